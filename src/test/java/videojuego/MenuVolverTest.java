/*
 * Escape in state 2 and in state 3 must each return to state 0.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class MenuVolverTest {

	@Test
	public void escapeEnInstruccionesYOpcionesVuelveAlMenu() throws Throwable {
		jugar(enEstado(0), entrar(2), enEstado(2), tecla(Input.KEY_ESCAPE), enEstado(0),
				entrar(3), enEstado(3), tecla(Input.KEY_ESCAPE), enEstado(0));
	}
}
