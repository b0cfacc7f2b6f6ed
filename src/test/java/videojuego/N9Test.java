/*
 * Starts from state 0, enters state 13, places body 0 of cuerpoCaja at (1056, 420) and, once the
 * sheet shows and the player is at (1168, 150) in state 109, expects Enter to reach state 14.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N9Test {

	@Test
	public void cajaEnElBotonHojaYEnterEnElDiarioLlevaAN10() throws Throwable {
		jugar(enEstado(0), entrar(13), enEstado(13), esperar(5), cajaEn("cuerpoCaja", 0, 1056, 420), hojaVisible(), mismaHoja(), jugadorEn(1168, 150), enEstado(109),
				tecla(Input.KEY_ENTER), enEstado(14));
	}
}
