/*
 * In state 2, releasing Enter must lead to state 45.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class InstruccionesTest {

	@Test
	public void enterEnInstruccionesEmpiezaLaIntro() throws Throwable {
		jugar(enEstado(0), entrar(2), enEstado(2), tecla(Input.KEY_ENTER), enEstado(45));
	}
}
