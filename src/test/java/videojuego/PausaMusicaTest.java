/*
 * Opens the pause menu, state 5, with Escape from state 4 and toggles music there with Enter.
 * Playback must stay off after returning to state 4 and waiting, then come back on when toggled
 * again.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;
import static videojuego.OpcionesMusicaTest.musica;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class PausaMusicaTest {

	@Test
	public void laMusicaDelMenuDePausaSigueElAjuste() throws Throwable {
		jugar(enEstado(0), entrar(4), enEstado(4), tecla(Input.KEY_ESCAPE), enEstado(5), musica(true),
				tecla(Input.KEY_ENTER), musica(false), tecla(Input.KEY_ESCAPE), enEstado(4), esperar(3),
				j -> !j.getMusic().playing(), tecla(Input.KEY_ESCAPE), enEstado(5), musica(false),
				tecla(Input.KEY_ENTER), musica(true));
	}
}
