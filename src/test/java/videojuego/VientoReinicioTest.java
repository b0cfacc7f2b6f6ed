/*
 * Joins the fall-and-restart script from DesiertoReinicioTest for states 8, 9 and 10, each given
 * 600, into one run that starts from state 0.
 */
package videojuego;

import static videojuego.DesiertoReinicioTest.caidaYReinicio;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class VientoReinicioTest {

	@Test
	public void caidaYReinicioEnLosNivelesDeViento() throws Throwable {
		// An ArrayList is needed so that addAll can append each array of steps, and the list is
		// turned back into an array for jugar.
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0)));
		guion.addAll(List.of(caidaYReinicio(8, 600)));
		guion.addAll(List.of(caidaYReinicio(9, 600)));
		guion.addAll(List.of(caidaYReinicio(10, 600)));
		jugar(guion.toArray(new Paso[0]));
	}
}
