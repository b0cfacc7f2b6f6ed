/*
 * Snapshots the world with guardarMundo, pauses and resumes level 4, and checks the result with
 * nivelNuevo. It then uses Down and Enter in the pause menu, first to return to menu state 0 and
 * on a second pass to exit the program.
 */
package videojuego;

import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class PausaTest {

	@Test
	public void escapeVuelveAlNivelReiniciadoYLasSalidasFuncionan() throws Throwable {
		jugar(enEstado(0), entrar(4), enEstado(4), esperar(10), guardarMundo(), tecla(Input.KEY_ESCAPE),
				enEstado(5), tecla(Input.KEY_ESCAPE), enEstado(4), nivelNuevo(), tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_DOWN),
				tecla(Input.KEY_ENTER), enEstado(0),
				entrar(4), enEstado(4), tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_DOWN),
				teclaQueSale(Input.KEY_ENTER));
	}
}
