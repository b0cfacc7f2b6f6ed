/*
 * Level 11: wind held below box 2's centre pushes it onto the button until the sheet appears, and
 * keeps it there. Page 107 returns to the same world, and (1210, 360) exits to 12.
 */
package videojuego;

import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N7Test {

	@Test
	public void elVientoSubeLaCajaAlBotonHojaDiarioYSalida() throws Throwable {
		jugar(enEstado(0), entrar(11), enEstado(11), esperar(30), elegir("viento"),
				soplarHasta("cuerposCajas", 2, 0, 10, hojaVisible()),
				// el viento sigue apretando la caja contra el boton pulsado
				soplarHasta("cuerposCajas", 2, 0, 10, mismaHoja()), guardarMundo(),
				jugadorEn(80, 360), enEstado(107), tecla(Input.KEY_ENTER), enEstado(11), mismoNivel(),
				jugadorEn(1210, 360), enEstado(12));
	}
}
