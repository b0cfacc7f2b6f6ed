/*
 * Level 8: dropping the player on (800, 420) shows the sheet. Page 104 then leads with Enter to 9.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N4Test {

	@Test
	public void caerSobreElBotonHojaYDiario() throws Throwable {
		jugar(enEstado(0), entrar(8), enEstado(8), esperar(5), jugadorEn(800, 420),
				hojaVisible(), mismaHoja(), jugadorEn(1168, 440), enEstado(104),
				tecla(Input.KEY_ENTER), enEstado(9));
	}
}
