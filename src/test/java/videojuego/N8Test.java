/*
 * Level 12: a platform moves sideways from the start. Box 3 placed at (1120, 400) shows the sheet.
 * Pages 108 and 99 return to 12, and (1210, 420) exits to 13.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N8Test {

	@Test
	public void plataformaCaja3EnElBotonHojaDosPaginasYSalida() throws Throwable {
		jugar(enEstado(0), entrar(12), enEstado(12), esperar(5), j -> {
			// Checked five frames after entry, so the platform moves without any input.
			assertNotEquals(0f, ((Body[]) campo(j.estado(), "cuerposPlataforma"))[0].getLinearVelocity().x);
			return true;
		}, cajaEn("cuerposCajas", 3, 1120, 400), hojaVisible(), jugadorEn(880, 215), enEstado(108),
				tecla(Input.KEY_ENTER), enEstado(99), tecla(Input.KEY_ENTER), enEstado(12), jugadorEn(1210, 420),
				enEstado(13));
	}
}
