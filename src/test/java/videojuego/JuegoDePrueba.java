package videojuego;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;

/**
 * el juego real, con un guion de pasos que se ejecuta fotograma a fotograma despues de cada update.
 * El bucle del juego corre dentro del constructor de Juego, por eso el guion va en campos estaticos.
 */
public class JuegoDePrueba extends Juego {

	/** un paso del guion: se llama en cada fotograma hasta que devuelve true */
	public interface Paso {
		/**
		 * any exception is kept as the test failure and stops the game.
		 */
		boolean hecho(JuegoDePrueba juego) throws Exception;
	}

	/** fotogramas que puede tardar un paso (unos 90 por segundo con Xvfb) */
	private static final int LIMITE = 6000;
	/**
	 * shared with the game loop, which only reaches this class through the constructor.
	 */
	private static Paso[] pasos;
	private static int actual, fotogramas;
	private static Throwable error;
	/**
	 * saved so steps can reach the real key listeners of the input.
	 */
	static GameContainer contenedor;

	private JuegoDePrueba() throws SlickException {
		super("IMPOSSIBLE TO FORGET");
	}

	/** arranca el juego, ejecuta los pasos en orden y lo cierra; relanza el primer fallo */
	public static void jugar(Paso... guion) throws Throwable {
		// the script must be set first, because the constructor runs the whole game before
		// returning.
		pasos = guion;
		new JuegoDePrueba();
		// the first failure is rethrown here, outside the game loop.
		if (error != null)
			throw error;
		// closing the window before the last step is also a failure.
		if (actual < pasos.length)
			throw new AssertionError("el juego se cerro en el paso " + actual);
	}

	/**
	 * la entrada del contenedor, que el guion maneja en lugar del teclado y el raton de X: ninguna
	 * tecla mantenida, el boton izquierdo y la posicion del raton en la ventana
	 */
	public static class Entrada extends Input {
		/**
		 * static so steps can set them without holding the input instance.
		 */
		public static boolean boton;
		public static int ratonX, ratonY;

		Entrada() {
			// 700 is the height passed to Input's constructor.
			super(700);
		}

		@Override
		public boolean isKeyDown(int key) {
			// no key ever counts as held, so the player moves only through steps that place its
			// body.
			return false;
		}

		@Override
		public boolean isMouseButtonDown(int b) {
			return b == Input.MOUSE_LEFT_BUTTON && boton;
		}

		/** como en Input, cada pulsacion del boton se lee una sola vez */
		private static boolean leida;

		@Override
		public boolean isMousePressed(int b) {
			// true only on the first frame the button is down; if the button stays down for 3
			// frames the results are true, false, false.
			boolean nueva = isMouseButtonDown(b) && !leida;
			leida = isMouseButtonDown(b);
			return nueva;
		}

		@Override
		public int getMouseX() {
			return ratonX;
		}

		@Override
		public int getMouseY() {
			return ratonY;
		}
	}

	@Override
	public void initStatesList(GameContainer gc) throws SlickException {
		try {
			// the input is swapped before the states are created, so they start with Entrada.
			java.lang.reflect.Field f = GameContainer.class.getDeclaredField("input");
			f.setAccessible(true);
			Entrada entrada = new Entrada();
			// the game stays a primary listener of the new input, so it still receives its events.
			entrada.addPrimaryListener(this);
			f.set(gc, entrada);
		} catch (ReflectiveOperationException e) {
			throw new SlickException("no se pudo cambiar la entrada", e);
		}
		super.initStatesList(gc);
		// with force exit off, gc.exit ends the loop without System.exit, so jugar can return and
		// report.
		gc.setForceExit(false);
		// keeps rendering while the window has no focus.
		gc.setAlwaysRender(true);
		contenedor = gc;
	}

	@Override
	protected void postUpdateState(GameContainer gc, int delta) throws SlickException {
		try {
			// one step is tried per update; success moves to the next and resets the frame count.
			if (pasos[actual].hecho(this)) {
				actual++;
				fotogramas = 0;
			} else if (++fotogramas > LIMITE) {
				throw new AssertionError("el paso " + actual + " no se cumplio a tiempo");
			}
		} catch (Throwable t) {
			// catching Throwable also keeps assertion errors from escaping the game loop.
			error = t;
		}
		// ends after the first failure or once every step is done.
		if (error != null || actual == pasos.length)
			gc.exit();
	}

	/** el estado actual con su tipo, para leer sus campos o llamar a sus metodos */
	@SuppressWarnings("unchecked")
	public <T extends BasicGameState> T estado() {
		// unchecked: a wrong T only fails where the result is used.
		return (T) getCurrentState();
	}

	// pasos comunes

	public static Paso enEstado(int id) {
		return j -> j.getCurrentStateID() == id;
	}

	/** suelta una tecla: la reciben todos los oyentes de la entrada, como en Input.poll */
	public static Paso tecla(int key) {
		return j -> {
			// listeners that are not accepting input are skipped.
			for (KeyListener l : oyentes())
				if (l.isAcceptingInput())
					l.keyReleased(key, ' ');
			return true;
		};
	}

	@SuppressWarnings("unchecked")
	private static List<KeyListener> oyentes() throws Exception {
		Input entrada = contenedor.getInput();
		// listeners still waiting to be added count too, without duplicates, so a state entered
		// this frame also receives the key.
		List<KeyListener> todos = new ArrayList<>(campo(entrada, "keyListeners"));
		for (KeyListener l : (List<KeyListener>) campo(entrada, "keyListenersToAdd"))
			if (!todos.contains(l))
				todos.add(l);
		return todos;
	}

	/** pulsa o suelta el boton izquierdo en un punto de la ventana */
	public static void raton(int x, int y, boolean pulsado) {
		Entrada.ratonX = x;
		Entrada.ratonY = y;
		Entrada.boton = pulsado;
	}

	/** mantiene el boton izquierdo en un punto de la ventana durante n fotogramas y lo suelta */
	public static Paso clic(int x, int y, int n) {
		// one-element array so the lambda can count its own calls.
		int[] cuenta = { 0 };
		return j -> {
			Entrada.ratonX = x;
			Entrada.ratonY = y;
			// the button stays down for the first n calls and is released on call n+1, which ends
			// the step; with n 1 the press lasts one frame.
			Entrada.boton = ++cuenta[0] <= n;
			return !Entrada.boton;
		};
	}

	/** gira la rueda del raton hasta que el nivel elige ese elemento */
	public static Paso elegir(String elemento) {
		return j -> {
			BasicGameState nivel = j.estado();
			String[] anims;
			int elegido;
			try {
				// levels name these fields either anims and selected or animaciones and
				// seleccionada.
				anims = campo(nivel, "anims");
				elegido = campo(nivel, "selected");
			} catch (NoSuchFieldException e) {
				anims = campo(nivel, "animaciones");
				elegido = campo(nivel, "seleccionada");
			}
			if (anims[elegido].equals(elemento))
				return true;
			// one wheel step per frame; a name that is not in anims never matches and ends at the
			// time limit.
			nivel.mouseWheelMoved(1);
			return false;
		};
	}

	/**
	 * pulsa el boton izquierdo un fotograma en un punto relativo al centro de una caja (en la
	 * ventana) y devuelve en el paso siguiente la velocidad que le ha dado el poder
	 */
	public static Paso[] clicEnCaja(String campoCajas, int caja, int dx, int dy, java.util.function.Predicate<Vec2> velocidad) {
		return new Paso[] { j -> {
			Vec2 p = caja(j, campoCajas, caja).getPosition();
			// bodies use 10 px per unit: a box at (12.34, 5.06) is clicked at (123 + dx, 51 + dy).
			Entrada.ratonX = Math.round(p.x * 10) + dx;
			Entrada.ratonY = Math.round(p.y * 10) + dy;
			Entrada.boton = true;
			return true;
		}, j -> {
			Entrada.boton = false;
			Vec2 v = caja(j, campoCajas, caja).getLinearVelocity();
			if (!velocidad.test(v))
				throw new AssertionError("velocidad de la caja " + caja + ": " + v);
			return true;
		} };
	}

	/** mantiene el boton sobre un punto relativo a la caja, que se mueve, hasta que se cumple la condicion */
	public static Paso soplarHasta(String campoCajas, int caja, int dx, int dy, Paso condicion) {
		return j -> {
			Vec2 p = caja(j, campoCajas, caja).getPosition();
			Entrada.ratonX = Math.round(p.x * 10) + dx;
			Entrada.ratonY = Math.round(p.y * 10) + dy;
			// the condition is checked before pressing, and the button is released on the frame it
			// holds.
			Entrada.boton = !condicion.hecho(j);
			return !Entrada.boton;
		};
	}

	public static Body caja(JuegoDePrueba j, String campoCajas, int i) throws Exception {
		Object cajas = campo(j.estado(), campoCajas);
		// the field holds either a single Body, with the index ignored, or an array of them.
		return cajas instanceof Body ? (Body) cajas : ((Body[]) cajas)[i];
	}

	public static Personaje personaje(JuegoDePrueba j) throws Exception {
		return campo(j, "personaje");
	}

	/** pone un cuerpo quieto en una posicion en pixeles */
	public static void mover(Body cuerpo, float x, float y) {
		// pixels to units by dividing by 10; the angle goes back to 0.
		cuerpo.setTransform(new Vec2(x / 10, y / 10), 0);
		cuerpo.setLinearVelocity(new Vec2());
		// wakes a sleeping body so the new place is simulated at once.
		cuerpo.setAwake(true);
	}

	/** pone al jugador en una posicion en pixeles */
	public static Paso jugadorEn(float x, float y) {
		return j -> {
			mover(personaje(j).getPlayerBody(), x, y);
			return true;
		};
	}

	/** pone una caja del nivel quieta en una posicion en pixeles */
	public static Paso cajaEn(String campoCajas, int i, float x, float y) {
		return j -> {
			mover(caja(j, campoCajas, i), x, y);
			return true;
		};
	}

	/** espera a que el nivel cree la hoja, al pulsarse su boton */
	public static Paso hojaVisible() {
		// null until the level creates the leaf.
		return j -> campo(j.estado(), "cuerpohoja") != null;
	}

	/** con algo sobre el boton ya pulsado, la hoja sigue siendo el mismo cuerpo durante un segundo */
	public static Paso mismaHoja() {
		Object[] hoja = { null };
		int[] cuenta = { 0 };
		return j -> {
			Object h = campo(j.estado(), "cuerpohoja");
			// the first call keeps the body; any later different object fails.
			if (cuenta[0]++ == 0)
				hoja[0] = h;
			else if (h != hoja[0])
				throw new AssertionError("la hoja se ha vuelto a crear");
			// passes on call 91, about one second at 90 frames per second.
			return cuenta[0] > 90;
		};
	}

	/** espera a que el jugador vuelva a su punto de salida */
	public static Paso enSalida() {
		return j -> {
			Vec2 p = personaje(j).getPlayerBody().getPosition();
			Vector2 s = personaje(j).getPlayerSpawn();
			// the player counts as at the exit within 20 px across and 40 px down or up of the
			// spawn.
			return Math.abs(p.x * 10 - s.getX()) < 20 && Math.abs(p.y * 10 - s.getY()) < 40;
		};
	}

	public static Paso esperar(int n) {
		int[] cuenta = {0};
		// counts from the first call, so each wait needs its own step object.
		return j -> ++cuenta[0] >= n;
	}

	public static Paso entrar(int id) {
		return j -> {
			// switches state at once, with no transition.
			j.enterState(id);
			return true;
		};
	}

	/** pulsa la tecla y comprueba que el estado termina el programa con System.exit(0) */
	@SuppressWarnings("removal")
	public static Paso teclaQueSale(int key) {
		return j -> {
			// recent JDKs refuse setSecurityManager unless the JVM enables it with an option.
			System.setSecurityManager(new SecurityManager() {
				// every other permission is allowed, so only exit is stopped.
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
				// any exit status other than 0 fails the step.
				if (!e.getMessage().equals("exit 0"))
					throw e;
			} finally {
				// removed in finally so later steps and the game run without it.
				System.setSecurityManager(null);
			}
			return true;
		};
	}

	/** lee un campo privado de un estado o del personaje */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object objeto, String nombre) throws Exception {
		// also searches superclasses, for fields declared in a parent state.
		for (Class<?> c = objeto.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(nombre);
				f.setAccessible(true);
				return (T) f.get(objeto);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(nombre);
	}
}
