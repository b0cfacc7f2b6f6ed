package videojuego;

import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N6Test {

	@Test
	public void cajaEnElBotonPinchosHojaYDiario() throws Throwable {
		// box 6 at (448, 560) sits on the button; the player at (512, 520) must go back to the
		// exit.
		jugar(enEstado(0), entrar(10), enEstado(10), esperar(5), cajaEn("cuerposCajas", 6, 448, 560), hojaVisible(), mismaHoja(),
				// el jugador sobre el boton ya pulsado tampoco vuelve a crear la hoja
				jugadorEn(481, 550), mismaHoja(), jugadorEn(512, 520), enSalida(), esperar(5),
				jugadorEn(1168, 540), enEstado(106), tecla(Input.KEY_ENTER), enEstado(11));
	}
}
