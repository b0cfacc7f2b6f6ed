/*
 * Toggles music on the options screen, state 3, with Enter. After each Escape back to state 0 and
 * a wait, it checks that playback still matches the last setting.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class OpcionesMusicaTest {

	/**
	 * The returned step passes only when the music flag, actual playback and the first entry of
	 * the current state's options array all agree with activada. PausaMusicaTest reuses it.
	 */
	static Paso musica(boolean activada) {
		return j -> {
			assertEquals(activada, j.isMusic());
			assertEquals(activada, j.getMusic().playing());
			assertEquals(activada ? "Música SI" : "Música NO", ((String[]) campo(j.estado(), "options"))[0]);
			return true;
		};
	}

	@Test
	public void laMusicaSeApagaYSeEnciendeYSigueApagadaEnOtrasPantallas() throws Throwable {
		jugar(enEstado(0), entrar(3), enEstado(3), musica(true), tecla(Input.KEY_ENTER), musica(false),
				tecla(Input.KEY_ESCAPE), enEstado(0), esperar(3), j -> !j.getMusic().playing(),
				entrar(3), enEstado(3), musica(false), tecla(Input.KEY_ENTER), musica(true),
				tecla(Input.KEY_ESCAPE), enEstado(0), j -> j.getMusic().playing());
	}
}
