package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class N7Test {

	private static Object mundo;

	@Test
	public void elVientoSubeLaCajaAlBotonHojaDiarioYSalida() throws Throwable {
		jugar(enEstado(0), entrar(11), enEstado(11), esperar(30), elegir("viento"),
				soplarHasta("cuerposCajas", 2, 0, 10, hojaVisible()), j -> {
					mundo = campo(j.estado(), "world");
					return true;
				}, jugadorEn(80, 360), enEstado(107), tecla(Input.KEY_ENTER), enEstado(11), j -> {
					assertSame(mundo, campo(j.estado(), "world"));
					return true;
				}, jugadorEn(1210, 360), enEstado(12));
	}
}
