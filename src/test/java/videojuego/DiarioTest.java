/*
 * Runs every diary page through the same script. The test enters the page state, checks that it
 * shows an image with music, releases Enter, and waits for the state that page leads to.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class DiarioTest {

	/** cada pagina y el estado al que lleva Enter */
	private static final int[][] PAGINAS = { { 101, 4 }, { 102, 7 }, { 103, 100 }, { 100, 8 }, { 104, 9 },
			{ 105, 10 }, { 106, 11 }, { 107, 11 }, { 108, 99 }, { 99, 12 }, { 109, 14 }, { 110, 15 },
			{ 112, 113 }, { 113, 114 }, { 114, 115 }, { 115, 116 }, { 116, 2000 } };

	/**
	 * Fails at once through its assertions instead of waiting. The run then stops with that error,
	 * because jugar rethrows the first failure.
	 */
	static Paso pagina() {
		return j -> {
			assertNotNull(campo(j.estado(), "imagen"));
			assertTrue(j.getMusic().playing());
			return true;
		};
	}

	@Test
	public void cadaPaginaSeMuestraYEnterLlevaASuEstado() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0)));
		// Adds five steps for each pair. For example, {101, 4} enters 101, waits until 101 is
		// current, checks the page, releases Enter and waits for state 4.
		for (int[] p : PAGINAS)
			guion.addAll(List.of(entrar(p[0]), enEstado(p[0]), pagina(), tecla(Input.KEY_ENTER), enEstado(p[1])));
		// The steps run in list order, and each one may take up to the frame limit of
		// JuegoDePrueba before the run fails.
		jugar(guion.toArray(new Paso[0]));
	}
}
