/*
 * Level 6: a box at (128, 555) makes the sheet appear and keeps it. The player makes a falling
 * body drop, then reaches page 102, whose Enter leads to 7.
 */
package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N2Test {

	@Test
	public void cajaEnElBotonPiedrasHojaYDiario() throws Throwable {
		jugar(enEstado(0), entrar(6), enEstado(6), esperar(5), cajaEn("cuerposCajas", 0, 128, 555),
				hojaVisible(), mismaHoja(), jugadorEn(976, 266),
				j -> ((Body[]) campo(j.estado(), "cuerposcaen"))[0].getLinearVelocity().y > 0,
				jugadorEn(1136, 585), enEstado(102), tecla(Input.KEY_ENTER), enEstado(7));
	}
}
