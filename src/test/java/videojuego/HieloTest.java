/*
 * Checks that the ice power switches a box's friction between two values, both for a short click
 * and for a held click, in levels 11, 12 and 13.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class HieloTest {

	/**
	 * Reads friction from the box's fixture list, taking box index caja from the named field. If
	 * the field holds a single Body, the index is ignored.
	 */
	private static Paso friccion(String campoCajas, int caja, float esperada) {
		return j -> {
			assertEquals(esperada, caja(j, campoCajas, caja).m_fixtureList.getFriction());
			return true;
		};
	}

	/** un clic normal dura varios fotogramas: el hielo cambia la friccion una sola vez */
	private static Paso[] clicMantenido(int nivel, String campoCajas, int caja, float antes, float despues) {
		// Holds the button over the box centre until esperar(5) finishes. That is four frames
		// pressed, then released on the fifth. The friction must change only once despite the
		// hold.
		return new Paso[] { entrar(nivel), enEstado(nivel), esperar(30), elegir("hielo"), friccion(campoCajas, caja, antes),
				soplarHasta(campoCajas, caja, 0, 0, esperar(5)), friccion(campoCajas, caja, despues) };
	}

	@Test
	public void elHieloCambiaLaFriccionDeLaCajaPulsada() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0), entrar(11), enEstado(11), esperar(30), elegir("hielo"),
				friccion("cuerposCajas", 1, 0.01f)));
		// A one-frame click on box 1: its friction must go from 0.01 to 0.001.
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 1, 0, 0, v -> true)));
		guion.add(friccion("cuerposCajas", 1, 0.001f));
		// Ice on the same box again, this time held, brings its friction back to 0.01.
		guion.add(soplarHasta("cuerposCajas", 1, 0, 0, esperar(5)));
		guion.add(friccion("cuerposCajas", 1, 0.01f));
		guion.addAll(List.of(clicMantenido(12, "cuerposCajas", 0, 0.01f, 0.001f)));
		// Level 13 keeps its box in the single field cuerpoCaja, and ice moves its friction from
		// 0.6 to 0.01.
		guion.addAll(List.of(clicMantenido(13, "cuerpoCaja", 0, 0.6f, 0.01f)));
		jugar(guion.toArray(new Paso[0]));
	}
}
