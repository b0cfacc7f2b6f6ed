/*
 * Plays level 9. A falling body drops, the camera moves to view 1, the sheet appears, and page 105
 * leads to 10. The right-hand exit at (1610, 390) also reaches 10, and re-entering 9 builds a new
 * world.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N5Test {

	@Test
	public void camaraHierbaBotonHojaYLasDosSalidas() throws Throwable {
		jugar(enEstado(0), entrar(9), enEstado(9), esperar(5), jugadorEn(464, 550),
				j -> ((Body[]) campo(j.estado(), "cuerposcaen"))[0].getLinearVelocity().y > 0,
				jugadorEn(1200, 550), j -> (int) campo(j.estado(), "pantalla") == 1, j -> {
					// In view 1 the camera x must be past 500 pixels.
					assertTrue(((Vector2) campo(j.estado(), "camaraPosicion")).getX() > 500);
					return true;
				}, jugadorEn(1088, 530), hojaVisible(), jugadorEn(1584, 380),
				enEstado(105), tecla(Input.KEY_ENTER), enEstado(10),
				// la salida por la derecha tambien lleva a N6, y N5 se vuelve a crear despues
				entrar(9), enEstado(9), esperar(5), guardarMundo(), jugadorEn(1610, 390), enEstado(10),
				entrar(9), enEstado(9), nivelNuevo(), esperar(10), j -> {
					// Ten frames after the rebuild, the game must still be in state 9.
					assertEquals(9, j.getCurrentStateID());
					return true;
				});
	}
}
