package videojuego;

import static org.junit.jupiter.api.Assertions.*;
import static videojuego.JuegoDePrueba.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class HieloTest {

	private static Paso friccion(float esperada) {
		return j -> {
			assertEquals(esperada, caja(j, "cuerposCajas", 1).m_fixtureList.getFriction());
			return true;
		};
	}

	@Test
	public void elHieloCambiaLaFriccionDeLaCajaPulsada() throws Throwable {
		List<Paso> guion = new ArrayList<>(List.of(enEstado(0), entrar(11), enEstado(11), esperar(30), elegir("hielo"),
				friccion(0.01f)));
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 1, 0, 0, v -> true)));
		guion.add(friccion(0.001f));
		guion.addAll(List.of(clicEnCaja("cuerposCajas", 1, 0, 0, v -> true)));
		guion.add(friccion(0.01f));
		jugar(guion.toArray(new Paso[0]));
	}
}
