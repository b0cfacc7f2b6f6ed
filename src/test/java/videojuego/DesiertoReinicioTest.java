package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import org.junit.jupiter.api.Test;
import org.newdawn.slick.Input;

public class DesiertoReinicioTest {

	/**
	 * world saved by guardarMundo and later compared by identity, not by content.
	 */
	private static Object mundo;

	/**
	 * levels name their physics world either world or mundo; world is tried first.
	 */
	private static Object mundo(JuegoDePrueba j) throws Exception {
		try {
			return campo(j.estado(), "world");
		} catch (NoSuchFieldException e) {
			return campo(j.estado(), "mundo");
		}
	}

	static Paso guardarMundo() {
		return j -> {
			mundo = mundo(j);
			return true;
		};
	}

	/** el nivel se ha vuelto a crear y el jugador esta en su mundo */
	static Paso nivelNuevo() {
		return j -> {
			assertNotSame(mundo, mundo(j));
			// the player body must belong to the new world, not to the discarded one.
			assertSame(mundo(j), personaje(j).getPlayerBody().m_world);
			return true;
		};
	}

	/** el nivel sigue con el mismo mundo */
	static Paso mismoNivel() {
		return j -> {
			assertSame(mundo, mundo(j));
			return true;
		};
	}

	/** caer por debajo de la pantalla devuelve al jugador a la salida, y Esc en la pausa reinicia */
	static Paso[] caidaYReinicio(int nivel, float x) {
		// y 750 is below the screen, so the player goes back to the exit; the first Escape opens
		// state 5, the second restarts the level.
		return new Paso[] { entrar(nivel), enEstado(nivel), esperar(5), jugadorEn(x, 750), enSalida(),
				guardarMundo(), tecla(Input.KEY_ESCAPE), enEstado(5), tecla(Input.KEY_ESCAPE), enEstado(nivel),
				nivelNuevo() };
	}

	/**
	 * waits until the field has this value; a wrong value never fails here and only ends at the
	 * step time limit.
	 */
	static Paso bandera(String nombre, boolean valor) {
		return j -> (boolean) campo(j.estado(), nombre) == valor;
	}

	@Test
	public void pinchosCaidaYReinicioDesdeCero() throws Throwable {
		jugar(enEstado(0),
				// N1: caida; las plataformas vuelven a estar quietas tras reiniciar
				entrar(4), enEstado(4), esperar(5), jugadorEn(600, 750), enSalida(), jugadorEn(1040, 580),
				bandera("start", true), guardarMundo(), tecla(Input.KEY_ESCAPE), enEstado(5),
				tecla(Input.KEY_ESCAPE), enEstado(4), nivelNuevo(), esperar(5), bandera("start", false),
				j -> (int) campo(j.estado(), "posicion") == 0,
				// N2: pinchos y caida
				entrar(6), enEstado(6), esperar(5), jugadorEn(416, 560), enSalida(), esperar(5),
				jugadorEn(600, 750), enSalida(), guardarMundo(), tecla(Input.KEY_ESCAPE), enEstado(5),
				tecla(Input.KEY_ESCAPE), enEstado(6), nivelNuevo(),
				// N3: pinchos; el boton vuelve a estar sin pulsar tras reiniciar
				entrar(7), enEstado(7), esperar(5), jugadorEn(384, 650), enSalida(), jugadorEn(928, 520),
				bandera("botonPresionado", true), guardarMundo(), tecla(Input.KEY_ESCAPE), enEstado(5),
				tecla(Input.KEY_ESCAPE), enEstado(7), nivelNuevo(), bandera("botonPresionado", false),
				// N3 terminado: una partida nueva lo vuelve a crear
				jugadorEn(928, 520), hojaVisible(), guardarMundo(),
				jugadorEn(1168, 560), enEstado(103), entrar(0), enEstado(0), entrar(7), enEstado(7), nivelNuevo());
	}
}
