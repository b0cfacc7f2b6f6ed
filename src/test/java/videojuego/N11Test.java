package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;

public class N11Test {

	private static Body[] cuerpos(JuegoDePrueba j, String nombre) throws Exception {
		return campo(j.estado(), nombre);
	}

	@Test
	public void tablasBotonesPlataformasCenizaYSalida() throws Throwable {
		jugar(enEstado(0), entrar(15), enEstado(15), esperar(5), elegir("fuego"), clic(720, 144, 1), j -> {
			assertNull(cuerpos(j, "cuerposMadera")[10]);
			return true;
		}, j -> cuerpos(j, "cuerposPlataforma")[0].getLinearVelocity().x != 0, cajaEn("cuerposCajas", 0, 64, 230), j -> cuerpos(j, "cuerposcaen")[0].getLinearVelocity().y > 0, guardarMundo(), jugadorEn(1210, 550),
				enEstado(16),
				// una partida nueva vuelve a crear el nivel
				entrar(15), enEstado(15), nivelNuevo(), esperar(10), j -> {
					assertEquals(15, j.getCurrentStateID());
					return true;
				});
	}
}
