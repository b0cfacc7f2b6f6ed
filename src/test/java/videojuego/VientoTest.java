/*
 * Enters state 8, picks the wind tool and clicks three boxes at different spots, with 60-step
 * waits between clicks, checking the vector each click yields.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class VientoTest {

	@Test
	public void elVientoLevantaOEmpujaLaCajaSegunDondeSePulse() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0), entrar(8), enEstado(8), esperar(5), elegir("viento")));
		// Box 0 clicked at (0, 10) must give y below -10 and x exactly 0. Box 2 at (8, -8) needs x
		// below -5, and box 1 at (-8, -8) needs x above 5.
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 0, 0, 10, v -> v.y < -10 && v.x == 0)));
		guion.add(esperar(60));
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 2, 8, -8, v -> v.x < -5)));
		guion.add(esperar(60));
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 1, -8, -8, v -> v.x > 5)));
		jugar(guion.toArray(new Paso[0]));
	}
}
