/*
 * Starts the real game, waits five frames, and checks that the current state id is 0 and that
 * music is playing.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;

public class ArranqueTest {

	@Test
	public void arrancaEnElMenuConSuMusica() throws Throwable {
		jugar(esperar(5), j -> {
			assertEquals(0, j.getCurrentStateID());
			assertTrue(j.getMusic().playing());
			return true;
		});
	}
}
