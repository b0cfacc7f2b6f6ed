package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.DesiertoReinicioTest.*;
import static videojuego.JuegoDePrueba.*;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.jbox2d.dynamics.Body;
import org.junit.jupiter.api.Test;
import org.newdawn.slick.Image;

public class N11Test {

	private static Body[] cuerpos(JuegoDePrueba j, String nombre) throws Exception {
		return campo(j.estado(), nombre);
	}

	/** la imagen de un boton del nivel, que apunta en que x se dibuja */
	static class Dibujada extends Image {
		final Set<Float> xs = new HashSet<>();

		Dibujada(Image imagen) {
			super(imagen);
		}

		@Override
		public void draw(float x, float y) {
			xs.add(x);
			super.draw(x, y);
		}
	}

	/**
	 * index 0 wraps the unpressed button image, 1 the pressed one.
	 */
	private static Dibujada[] botones = new Dibujada[2];

	private static Dibujada dibujada(JuegoDePrueba j, String nombre) throws Exception {
		// the image fields are declared in N11 itself.
		Field f = N11.class.getDeclaredField(nombre);
		f.setAccessible(true);
		Dibujada d = new Dibujada((Image) f.get(j.estado()));
		// the level's image is replaced so its later draws are recorded.
		f.set(j.estado(), d);
		return d;
	}

	@Test
	public void tablasBotonesPlataformasCenizaYSalida() throws Throwable {
		// one frame of fire at (720, 144) removes plank 10, then platform 0 starts moving
		// sideways.
		jugar(enEstado(0), entrar(15), enEstado(15), esperar(5), elegir("fuego"), clic(720, 144, 1), j -> {
			assertNull(cuerpos(j, "cuerposMadera")[10]);
			return true;
		}, j -> cuerpos(j, "cuerposPlataforma")[0].getLinearVelocity().x != 0, j -> {
			// solo el boton 1 esta pulsado: cada boton se dibuja una vez, con su propia imagen
			botones[0] = dibujada(j, "imagenboton");
			botones[1] = dibujada(j, "imagenbotonPulsado");
			return true;
		}, esperar(3), j -> {
			assertEquals(1, botones[0].xs.size());
			assertEquals(1, botones[1].xs.size());
			assertTrue(botones[0].xs.iterator().next() < botones[1].xs.iterator().next());
			return true;
		}, cajaEn("cuerposCajas", 0, 64, 230), j -> cuerpos(j, "cuerposcaen")[0].getLinearVelocity().y > 0, guardarMundo(), jugadorEn(1210, 550),
				enEstado(16),
				// una partida nueva vuelve a crear el nivel, con los botones sin pulsar y las plataformas quietas
				entrar(15), enEstado(15), nivelNuevo(), esperar(10), j -> {
					// ten frames after entering, the rebuilt level must still be state 15.
					assertEquals(15, j.getCurrentStateID());
					assertFalse((boolean) campo(j.estado(), "botonPresionado1"));
					assertFalse((boolean) campo(j.estado(), "botonPresionado2"));
					assertEquals(0, cuerpos(j, "cuerposPlataforma")[0].getLinearVelocity().x);
					return true;
				});
	}
}
