package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class MenuSeleccionTest {

	/**
	 * selected is read with an assertion, so a wrong value fails the run at once instead of
	 * waiting.
	 */
	private static Paso seleccion(int esperada) {
		return j -> {
			assertEquals(esperada, (int) campo(j.estado(), "selected"));
			return true;
		};
	}

	@Test
	public void lasFlechasMuevenLaSeleccionYDanLaVuelta() throws Throwable {
		// Up from the initial 0 wraps to 3, and Down from 3 wraps back to 0. So the menu has
		// indices 0 to 3.
		jugar(enEstado(0), tecla(Input.KEY_UP), seleccion(3), tecla(Input.KEY_DOWN), seleccion(0),
				tecla(Input.KEY_DOWN), tecla(Input.KEY_DOWN), seleccion(2));
	}
}
