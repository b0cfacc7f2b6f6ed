/*
 * Plays level 14 to its end. The steps are: burn a board, blow the box with wind until the sheet
 * appears, burn the box, and walk to the diary page, whose Enter leads to 15.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N10Test {

	@Test
	public void fuegoEnLaTablaVientoHastaElBotonHojaYDiario() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0), entrar(14), enEstado(14), esperar(5), elegir("fuego"),
				clic(176, 112, 1), j -> {
					// Board 6 in cuerposMadera must be null right after the fire click at (176,
					// 112).
					assertNull(((Body[]) campo(j.estado(), "cuerposMadera"))[6]);
					return true;
				}, esperar(60), elegir("viento"),
				soplarHasta("cuerpoCaja", 0, -8, -8, hojaVisible()), mismaHoja(),
				elegir("fuego")));
		guion.addAll(List.of(j -> {
			// Body positions are in meters. Multiplying by 10 gives window pixels, so the press
			// lands on the box centre.
			Body caja = campo(j.estado(), "cuerpoCaja");
			raton(Math.round(caja.getPosition().x * 10), Math.round(caja.getPosition().y * 10), true);
			return true;
		}, j -> {
			// Releases the button, then waits until fire has left cuerpoCaja null.
			raton(0, 0, false);
			return campo(j.estado(), "cuerpoCaja") == null;
		}, jugadorEn(1200, 470), enEstado(110),
				tecla(Input.KEY_ENTER), enEstado(15)));
		jugar(guion.toArray(new Paso[0]));
	}
}
