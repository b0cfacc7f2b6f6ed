/*
 * Follows the intro through its counter values and checks for each whether the animation is drawn.
 * At the end the game must reach state 4 by itself.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;

public class IntroTest {

	/**
	 * Returns false, so it keeps waiting, until contador matches and texto is non-blank. Only then
	 * does it assert that pintar equals animacion.
	 */
	private static Paso paso(int contador, boolean animacion) {
		return j -> {
			// el texto se elige al pintar, un fotograma despues del cambio de contador
			if ((int) campo(j.estado(), "contador") != contador || ((String) campo(j.estado(), "texto")).isBlank())
				return false;
			assertEquals(animacion, (boolean) campo(j.estado(), "pintar"));
			return true;
		};
	}

	@Test
	public void laIntroMuestraSusTextosYEntraSolaEnElNivel1() throws Throwable {
		// The counter values must appear in the order 0, 1, 25, 13, 14, 15. pintar is true for the
		// first four and false for 14 and 15.
		jugar(enEstado(0), entrar(45), enEstado(45), paso(0, true), paso(1, true), paso(25, true),
				paso(13, true), paso(14, false), paso(15, false), enEstado(4));
	}
}
