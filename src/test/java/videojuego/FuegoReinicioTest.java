/*
 * Runs the fall-and-reset script from DesiertoReinicioTest on levels 14, 15 and 16. Between
 * levels, the player is dropped onto a point and must return to spawn. Level 16 also checks that
 * falling while the second view is shown resets the camera to view 0.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.DesiertoReinicioTest.caidaYReinicio;
import static videojuego.JuegoDePrueba.*;
import static videojuego.N12Test.pantalla;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class FuegoReinicioTest {

	@Test
	public void pinchosLlamasCaidaYReinicioEnLosNivelesDeFuego() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0)));
		// Level 14: the player is dropped at x 600, y 750 and must come back to spawn. Then Esc
		// twice rebuilds the level.
		guion.addAll(List.of(caidaYReinicio(14, 600)));
		// morir despues de quemar una tabla
		guion.addAll(List.of(elegir("fuego"), clic(176, 112, 1), esperar(30), jugadorEn(560, 600), enSalida()));
		// The burn step clicks (176, 112) for a single frame with fire, waits 30 frames and then
		// drops the player. So the death happens with the board already gone.
		guion.addAll(List.of(caidaYReinicio(15, 600)));
		guion.addAll(List.of(jugadorEn(240, 590), enSalida()));
		guion.addAll(List.of(caidaYReinicio(16, 300)));
		// Once the player is at (1232, 130) and back at spawn, moving to x 1100 switches to view
		// 1; the later fall must undo that.
		guion.addAll(List.of(jugadorEn(1232, 130), enSalida(),
				// caer en la segunda vista devuelve la camara a la vista de la salida
				esperar(5), jugadorEn(1100, 170), pantalla(1), jugadorEn(1100, 750), enSalida(), esperar(5), j -> {
					// Camera x must lie within 100 pixels of 0, so a camera still at the second
					// view fails.
					assertEquals(0, (int) campo(j.estado(), "pantalla"));
					assertEquals(0, ((Vector2) campo(j.estado(), "camaraPosicion")).getX(), 100);
					return true;
				}));
		jugar(guion.toArray(new Paso[0]));
	}
}
