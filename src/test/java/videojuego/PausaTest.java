package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class PausaTest {

	private static Object mundo;

	@Test
	public void escapeVuelveAlNivelReiniciadoYLasSalidasFuncionan() throws Throwable {
		jugar(enEstado(0), entrar(4), enEstado(4), esperar(10), j -> {
			mundo = campo(j.estado(), "world");
			return true;
		}, tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_ESCAPE), enEstado(4), j -> {
			assertNotSame(mundo, campo(j.estado(), "world"));
			return true;
		}, tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_DOWN), tecla(Input.KEY_ENTER), enEstado(0),
				entrar(4), enEstado(4), tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_DOWN),
				teclaQueSale(Input.KEY_ENTER));
	}
}
