/*
 * Plays level 16. The camera switches between views 0 and 1 with the player's x. A flame is burned
 * with a click at its camera-shifted screen x. The sheet appears and stays, and the diary pages
 * 112 and 113 lead by Enter to 114.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N12Test {

	/**
	 * Waits, without failing, until the level's pantalla field equals p.
	 */
	static Paso pantalla(int p) {
		return j -> (int) campo(j.estado(), "pantalla") == p;
	}

	@Test
	public void camaraBloquesLlamaBotonHojaYDiario() throws Throwable {
		jugar(enEstado(0), entrar(16), enEstado(16), esperar(5), jugadorEn(560, 490),
				j -> ((Body[]) campo(j.estado(), "cuerposcaen"))[0].getLinearVelocity().y > 0,
				jugadorEn(1100, 170), pantalla(1), jugadorEn(1000, 170), pantalla(0), jugadorEn(1100, 170),
				pantalla(1), elegir("fuego"), j -> {
					// Converts the world x 1232 to a window x by subtracting the camera offset.
					// For example, an offset of 600 gives a click at 632, y 176.
					raton((int) Math.round(1232 - (double) campo(j.estado(), "desplazamientoCamara")), 176, true);
					return true;
				}, j -> {
					raton(0, 0, false);
					// Releases the button, then waits for destruirLlama1 to become true.
					return (boolean) campo(j.estado(), "destruirLlama1");
				}, esperar(5), jugadorEn(1472, 75),
				hojaVisible(), jugadorEn(1472, 370), mismaHoja(), jugadorEn(272, 112), enEstado(112),
				tecla(Input.KEY_ENTER), enEstado(113), tecla(Input.KEY_ENTER), enEstado(114));
	}
}
