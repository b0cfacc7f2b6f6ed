/*
 * Enter in state 0 opens 45. After re-entering 0, one Down and Enter opens 2. A second re-entry
 * with one more Down opens 3, so the selection is kept between visits.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class MenuEntradasTest {

	@Test
	public void enterAbreLaEntradaElegida() throws Throwable {
		jugar(enEstado(0), tecla(Input.KEY_ENTER), enEstado(45),
				entrar(0), enEstado(0), tecla(Input.KEY_DOWN), tecla(Input.KEY_ENTER), enEstado(2),
				entrar(0), enEstado(0), tecla(Input.KEY_DOWN), tecla(Input.KEY_ENTER), enEstado(3));
	}
}
