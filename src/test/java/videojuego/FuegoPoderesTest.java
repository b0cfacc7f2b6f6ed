/*
 * Checks the power effects on boxes in levels 15 and 16. Ice sets a box's friction to 0.001, and
 * wind pushes a box away from the side it is clicked on.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class FuegoPoderesTest {

	@Test
	public void hieloEnN11YVientoALosLadosEnN12() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0), entrar(15), enEstado(15), esperar(5), elegir("hielo")));
		// The predicate accepts any velocity, so this click only applies ice to box 0; the
		// friction is read in the next step.
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 0, 0, 0, v -> true)));
		guion.addAll(List.of(j -> {
			assertEquals(0.001f, caja(j, "cuerposCajas", 0).m_fixtureList.getFriction());
			return true;
		}, entrar(16), enEstado(16), esperar(30), elegir("viento")));
		// The offset (8, -8) presses right of and above the box centre in window pixels. The
		// expected x velocity below -5 means the box was pushed left.
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 2, 8, -8, v -> v.x < -5)));
		// The 60 frames between the two wind clicks let box 2 move before box 1 is clicked.
		guion.add(esperar(60));
		// Clicking left of the centre, at offset (-8, -8), must push box 1 right, with x velocity
		// above 5.
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 1, -8, -8, v -> v.x > 5)));
		jugar(guion.toArray(new Paso[0]));
	}
}
