/*
 * Level 7: the player on (928, 520) makes the sheet appear and keeps it. Page 103 leads through
 * 100 to 8.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N3Test {

	@Test
	public void botonHojaYLasDosPaginasDelDiario() throws Throwable {
		jugar(enEstado(0), entrar(7), enEstado(7), esperar(5), jugadorEn(928, 520),
				hojaVisible(), mismaHoja(), jugadorEn(1168, 560), enEstado(103),
				tecla(Input.KEY_ENTER), enEstado(100), tecla(Input.KEY_ENTER), enEstado(8));
	}
}
