/*
 * Walks the closing pages 114, 115 and 116 with Enter, checking each page. From 2000 the game
 * reaches 24 with no key pressed, with music playing, and Enter there returns to state 0.
 */
package videojuego;

import static videojuego.DiarioTest.pagina;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class FinalTest {

	@Test
	public void contratosFinYCreditosVuelvenAlMenu() throws Throwable {
		jugar(enEstado(0), entrar(114), enEstado(114), pagina(), tecla(Input.KEY_ENTER), enEstado(115), pagina(),
				tecla(Input.KEY_ENTER), enEstado(116), pagina(), tecla(Input.KEY_ENTER), enEstado(2000),
				enEstado(24), j -> j.getMusic().playing(), tecla(Input.KEY_ENTER), enEstado(0));
	}
}
