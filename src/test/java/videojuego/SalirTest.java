/*
 * From menu state 0, pressing Up then Enter must end the program, as checked by teclaQueSale.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class SalirTest {

	@Test
	public void salirEnElMenuTerminaElPrograma() throws Throwable {
		jugar(enEstado(0), tecla(Input.KEY_UP), teclaQueSale(Input.KEY_ENTER));
	}
}
