/*
 * Plays level 4. The player starts the platforms, a box placed on the button makes the sheet
 * appear, and the diary page 101 returns with Enter to the same world with hojaCogida set. The
 * exit at (1210, 600) then leads to state 6.
 */
package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N1Test {

	@Test
	public void plataformasBotonHojaDiarioYSalida() throws Throwable {
		// Waits until start is set and platform 0 has vertical velocity, showing that the player
		// at (1040, 580) started them.
		jugar(enEstado(0), entrar(4), enEstado(4), esperar(5), jugadorEn(1040, 580),
				j -> (boolean) campo(j.estado(), "start")
						&& ((Body[]) campo(j.estado(), "cuerposPlataforma"))[0].getLinearVelocity().y != 0,
				cajaEn("cuerposCajas", 0, 768, 260), hojaVisible(), guardarMundo(),
				jugadorEn(80, 175), enEstado(101), tecla(Input.KEY_ENTER), enEstado(4), mismoNivel(), j -> {
					// Checked after mismoNivel, so the sheet counts as taken on the same world,
					// not on a rebuilt one.
					assertTrue((boolean) campo(j.estado(), "hojaCogida"));
					return true;
				}, jugadorEn(1210, 600), enEstado(6));
	}
}
