/*
 * Runs the fall-and-reset script on levels 11, 12 and 13. Between them the player touches a spike
 * point and must return to spawn. In level 13 the player is then moved to its button until the
 * sheet appears.
 */
package videojuego;

import static videojuego.DesiertoReinicioTest.caidaYReinicio;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class HieloReinicioTest {

	@Test
	public void pinchosCaidaYReinicioEnLosNivelesDeHielo() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0)));
		guion.addAll(List.of(caidaYReinicio(11, 600)));
		guion.addAll(List.of(jugadorEn(176, 590), enSalida()));
		guion.addAll(List.of(caidaYReinicio(12, 600)));
		guion.addAll(List.of(jugadorEn(464, 590), enSalida()));
		guion.addAll(List.of(caidaYReinicio(13, 600)));
		// (600, 580) sends the player back to spawn. (1056, 425) then presses the button, and the
		// step waits until cuerpohoja is set.
		guion.addAll(List.of(jugadorEn(600, 580), enSalida(), esperar(5), jugadorEn(1056, 425),
				hojaVisible()));
		jugar(guion.toArray(new Paso[0]));
	}
}
