package videojuego;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;

/**
 * el juego real, con un guion de pasos que se ejecuta fotograma a fotograma despues de cada update.
 * El bucle del juego corre dentro del constructor de Juego, por eso el guion va en campos estaticos.
 */
public class JuegoDePrueba extends Juego {

	/** un paso del guion: se llama en cada fotograma hasta que devuelve true */
	public interface Paso {
		boolean hecho(JuegoDePrueba juego) throws Exception;
	}

	/** fotogramas que puede tardar un paso (unos 90 por segundo con Xvfb) */
	private static final int LIMITE = 9000;
	private static Paso[] pasos;
	private static int actual, fotogramas;
	private static Throwable error;
	static GameContainer contenedor;

	private JuegoDePrueba() throws SlickException {
		super("IMPOSSIBLE TO FORGET");
	}

	/** arranca el juego, ejecuta los pasos en orden y lo cierra; relanza el primer fallo */
	public static void jugar(Paso... guion) throws Throwable {
		pasos = guion;
		new JuegoDePrueba();
		if (error != null)
			throw error;
		if (actual < pasos.length)
			throw new AssertionError("el juego se cerro en el paso " + actual);
	}

	@Override
	public void initStatesList(GameContainer gc) throws SlickException {
		super.initStatesList(gc);
		gc.setForceExit(false);
		gc.setAlwaysRender(true);
		contenedor = gc;
	}

	@Override
	protected void postUpdateState(GameContainer gc, int delta) throws SlickException {
		try {
			if (pasos[actual].hecho(this)) {
				actual++;
				fotogramas = 0;
			} else if (++fotogramas > LIMITE) {
				throw new AssertionError("el paso " + actual + " no se cumplio a tiempo");
			}
		} catch (Throwable t) {
			error = t;
		}
		if (error != null || actual == pasos.length)
			gc.exit();
	}

	/** el estado actual con su tipo, para leer sus campos o llamar a sus metodos */
	@SuppressWarnings("unchecked")
	public <T extends BasicGameState> T estado() {
		return (T) getCurrentState();
	}

	// pasos comunes

	public static Paso enEstado(int id) {
		return j -> j.getCurrentStateID() == id;
	}

	public static Paso tecla(int key) {
		return j -> {
			j.getCurrentState().keyReleased(key, ' ');
			return true;
		};
	}

	public static Paso esperar(int n) {
		int[] cuenta = {0};
		return j -> ++cuenta[0] >= n;
	}

	public static Paso entrar(int id) {
		return j -> {
			j.enterState(id);
			return true;
		};
	}

	/** pulsa la tecla y comprueba que el estado termina el programa con System.exit(0) */
	@SuppressWarnings("removal")
	public static Paso teclaQueSale(int key) {
		return j -> {
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(java.security.Permission p) {
				}

				@Override
				public void checkExit(int estado) {
					throw new SecurityException("exit " + estado);
				}
			});
			try {
				j.getCurrentState().keyReleased(key, ' ');
				throw new AssertionError("el programa no termino");
			} catch (SecurityException e) {
				if (!e.getMessage().equals("exit 0"))
					throw e;
			} finally {
				System.setSecurityManager(null);
			}
			return true;
		};
	}

	/** lee un campo privado de un estado o del personaje */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object objeto, String nombre) throws Exception {
		java.lang.reflect.Field f = objeto.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return (T) f.get(objeto);
	}
}
