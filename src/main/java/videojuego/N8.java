package videojuego;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.tiled.TiledMap;

/**
 * N8 se trata del nivel en el que gestionaremos la mecánica del hielo y el viento.
 */
public class N8 extends BasicGameState implements ContactListener,
		KeyListener {

	// Animaciones del jugador
	private String[] anims;
	private int selected;

	// Mundo, Mapa y demás
	private World world;
	private TiledMap map;
	private static final float PTM = 10.0f;
	private Input entrada;
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;

	// Configuración del mundo
	private final float timeStep = (1f / 60f);
	private final float timeStepMillis = timeStep * 1000;
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	private final float timeMultiplier = 5f;
	private float timeAccumulator = 0f;

	// Jugador
	private final static int ID = 12;
	private StateBasedGame game;
	private GameContainer container;
	private Vector2 playerPosition = new Vector2();
	private boolean canJump = true;

	// Sprites
	private Image imagen; // Sprite principal del jugador
	private Image fondo, imagenCaja;
	private Personaje personaje;
	private int color = 1;
	private boolean salir; // Si sales del nivel

	// Condiciones de derrota
	private boolean destruir = false; // Si destruir al jugador

	// Variables para avanzar
	private boolean botonPresionado, hojaCogida;

	// Cajas
	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;

	// Botón
	private Vector2 posicionboton;
	private Body cuerpoboton;
	private Image imagenboton, imagenbotonPulsado;

	// Hoja
	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;

	// Plataforma
	private Vector2[] posicionPlataforma;
	private Body[] cuerposPlataforma;
	private Image imagenPlataforma;
	private boolean mov = true;

	// Booleanos auxiliares
	private boolean cent;
	private boolean entrar;
	private boolean crear;

	/**
	 * Devuelve el ID del estado.
	 * 
	 * @return ID del estado.
	 */
	@Override
	public int getID() {
		return ID;
	}

	/**
	 * Constructor del estado.
	 * 
	 * @param Personaje
	 *            sus elementos.
	 */
	public N8(Personaje p) {
		this.personaje = p;
	}

	/**
	 * Metodo para inicializar el estado.
	 * 
	 * @param GameContainer
	 *            container: contenedor.
	 * @param StateBasedGame
	 *            game.
	 */
	@Override
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
		cent = true;
	}

	/**
	 * Gestion del gráfico.
	 * 
	 * @param GameContainer
	 *            container: contenedor.
	 * @param StateBasedGame
	 *            game.
	 * @param Graphics
	 *            g: gráficos.
	 */
	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g)
			throws SlickException {
		// Physics state is drawn only while this is the active state.
		if (sbg.getCurrentState().getID() == getID()) {
			fondo.draw(0, 0, 0.67f);
			Vec2 posicionJugador = personaje.getPlayerBody().getPosition();
			playerPosition.set(posicionJugador.x, posicionJugador.y).mult(
					PTM);
			map.render(MAP_X, MAP_Y);
			// The player sprite is centred on the body, and playerPosition, in pixels, is also
			// read by update for its limit checks.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth()
					/ 2, playerPosition.getY() - imagen.getHeight() / 2);

			for (int i = 0; i < cuerposCajas.length; i++) {
				Vector2 pantalla = new Vector2();
				Vec2 posicionFisica = cuerposCajas[i].getPosition();
				pantalla.set(posicionFisica.x, posicionFisica.y).mult(PTM);

				imagenCaja.draw(pantalla.getX() - imagenCaja.getWidth() / 2,
						pantalla.getY() - imagenCaja.getHeight() / 2);
			}

			for (int i = 0; i < cuerposPlataforma.length; i++) {
				Vector2 pantalla = new Vector2();
				Vec2 posicionFisica = cuerposPlataforma[i].getPosition();
				pantalla.set(posicionFisica.x, posicionFisica.y).mult(PTM);

				imagenPlataforma.draw(pantalla.getX()
						- imagenPlataforma.getWidth() / 2,
						pantalla.getY() - imagenPlataforma.getHeight() / 2);
			}

			Vector2 pantallaBoton = new Vector2();
			Vec2 posicionBotonFisica = cuerpoboton.getPosition();
			pantallaBoton.set(posicionBotonFisica.x, posicionBotonFisica.y)
					.mult(PTM);

			if (!botonPresionado) {
				imagenboton.draw(pantallaBoton.getX() - imagenboton.getWidth()
						/ 2, pantallaBoton.getY() - imagenboton.getHeight() / 2);
			}

			if (botonPresionado) {
				imagenbotonPulsado.draw(pantallaBoton.getX()
						- imagenbotonPulsado.getWidth() / 2,
						pantallaBoton.getY() + 2f - imagenbotonPulsado.getHeight() / 2);
			}
			// The leaf is drawn only after its body has been created, meaning crear is false.
			// Without this check, cuerpohoja would still be null.
			if (botonPresionado && !hojaCogida && !crear) {
				Vector2 pantallaHoja = new Vector2();
				Vec2 posicionHojaFisica = cuerpohoja.getPosition();
				pantallaHoja.set(posicionHojaFisica.x, posicionHojaFisica.y)
						.mult(PTM);
				imagenhoja.draw(pantallaHoja.getX() - imagenhoja.getWidth() / 2,
						pantallaHoja.getY() - imagenhoja.getHeight() / 2);

			}
			
			// Plataforma móvil
			Vec2 platPos = new Vec2(0,0);
			// The platform direction is decided from the first tile only. All three tiles get the
			// same velocity every frame, so they keep their spacing and move as one block.
			platPos = cuerposPlataforma[0].getPosition();
			
			// The platform bounces between x = 33.6 and x = 52.5 in physics units, which is 336 to
			// 525 px at PTM = 10. This runs inside render, so its velocity is updated once per
			// drawn frame and not once per physics step.
			if (mov) {
				cuerposPlataforma[0].setLinearVelocity(new Vec2(4 ,0));
				cuerposPlataforma[1].setLinearVelocity(new Vec2(4 ,0));
				cuerposPlataforma[2].setLinearVelocity(new Vec2(4 ,0));
				if(platPos.x > 52.5)
					mov = false;
			}

			// This is a separate check rather than an else. On the frame where mov turns false,
			// this block runs straight away and reverses the velocity in that same frame.
			if (!mov) {
				cuerposPlataforma[0].setLinearVelocity(new Vec2(-4 ,0));
				cuerposPlataforma[1].setLinearVelocity(new Vec2(-4 ,0));
				cuerposPlataforma[2].setLinearVelocity(new Vec2(-4 ,0));
				if(platPos.x <33.6)
					mov = true;
			}
			
		}

	}

	/**
	 * Actualización del gráfico.
	 * 
	 * @param GameContainer
	 *            container: contenedor.
	 * @param StateBasedGame
	 *            game.
	 * @param int delta: cada frame
	 */

	@Override
	public void update(GameContainer container, StateBasedGame sbg, int delta)
			throws SlickException {
		if (sbg.getCurrentState().getID() == getID()) {
			// timeMultiplier makes physics run five times faster than real time, so a 16 ms frame
			// advances the world by about 80 ms of simulated time.
			timeAccumulator += delta * timeMultiplier;
			// Fixed-step loop: the accumulated, scaled time is spent in whole steps of
			// timeStepMillis (about 16.67 ms), and the remainder carries over to the next frame.
			// With delta = 16 and timeMultiplier = 5, 80 ms are added, so four steps run and about
			// 13.3 ms stay in the accumulator.
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// Si has sido destruído
			if (destruir) {
				world.destroyBody(personaje.getPlayerBody());
				Body playerBody = createBoxBody(
						convertirAVectorFisico(personaje.getPlayerSpawn()),
						30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);

				destruir = false; // Vuelve a comprobar si has sido destruído
			}

			// The impulse equals delta in milliseconds, so the movement force grows with frame
			// time. The -15 in y gives a slight upward lift while walking.
			float time = delta / 1000.0f;
			float impulse = time * 1000.0f;

			// Controles de movimiento
			if (entrada.isKeyDown(Input.KEY_LEFT)
					|| entrada.isKeyDown(Input.KEY_A)) {
				personaje.getPlayerBody().applyForce(
						new Vec2(-impulse, -15),
						personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");
			}
			if (entrada.isKeyDown(Input.KEY_RIGHT)
					|| entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(impulse, -15),
						personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}

			// Limita la posición del jugador para que no salga del mapa
			if (playerPosition.getX() < 10) {
				personaje.getPlayerBody().setLinearVelocity(
						new Vec2(impulse * 0.1f, 0));
			}
			// If the player goes above the top edge, a half-strength downward impulse is applied.
			// Positive y points down in this world, since gravity is +9.81.
			if (playerPosition.getY() < 0 - (imagen.getHeight() / 2)) {
				personaje.getPlayerBody().applyLinearImpulse(
						new Vec2(0, personaje.getFuerzaSalto()*0.5f), new Vec2());
			}
			// Below 700 px the player is treated as having fallen off the map and respawns at the
			// spawn point.
			if (playerPosition.getY() > 700f) {
				world.destroyBody(personaje.getPlayerBody());
				Body personBody = createBoxBody(
						convertirAVectorFisico(personaje.getPlayerSpawn()),
						30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(personBody);
			}

			// Crear la hoja y hundir el botón
			if (botonPresionado && !hojaCogida && crear) {
				cuerpohoja = createBoxBody(
						convertirAVectorFisico(posicionhoja),
						imagenhoja.getWidth(), imagenhoja.getHeight(),
						BodyType.STATIC, "hoja");
				world.destroyBody(cuerpoboton);
				cuerpoboton = createBoxBody(
						convertirAVectorFisico(posicionboton),
						imagenbotonPulsado.getWidth(),
						imagenbotonPulsado.getHeight()-5, BodyType.STATIC, "boton");
				crear = false;
			}

			// Hoja cogida: se elimina y se pasa al estado 108
			if (hojaCogida && entrar) {
				world.destroyBody(cuerpohoja);
				cuerpohoja = null;
				game.enterState(108);

				entrar = false;
			}

			// Sale del nivel cuando va hacia la derecha y has cogido la hoja
			if (playerPosition.getX() > (1200f) && hojaCogida) {
				salir = true;
				game.enterState(13);
			}
			
            // Mecánica de la caja
			if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("viento")) {
				for(int i = 0; i < cuerposCajas.length; i++) {
					Vec2 posicionCaja = cuerposCajas[i].getPosition();
					Vector2 centroCaja = 
							new Vector2(posicionCaja.x, posicionCaja.y).mult(PTM);
					//por debajo de la caja
					if(entrada.getMouseX() >= centroCaja.getX()-16f && 
					   entrada.getMouseX() <= centroCaja.getX() +16f && 
					   entrada.getMouseY() >= centroCaja.getY() +5f &&
					   entrada.getMouseY() <= centroCaja.getY() +16f){
						cuerposCajas[i].applyLinearImpulse(new Vec2(0,-20), new Vec2());
					}
					//mitad abierta derecha
					if(entrada.getMouseX() >= centroCaja.getX() && 
					   entrada.getMouseX() <= centroCaja.getX() +16f && 
					   entrada.getMouseY() >= centroCaja.getY() -16f &&
					   entrada.getMouseY() < centroCaja.getY() +5f){
						cuerposCajas[i].applyLinearImpulse(new Vec2(-7,-1), new Vec2());
					}
					//mitad abierta izquierda
					if(entrada.getMouseX() >= centroCaja.getX()-16f && 
					   entrada.getMouseX() <= centroCaja.getX()&& 
					   entrada.getMouseY() >= centroCaja.getY() -16f &&
					   entrada.getMouseY() < centroCaja.getY() +5f){
						cuerposCajas[i].applyLinearImpulse(new Vec2(7,-1), new Vec2());
					}
				}
			}
			// Mecánica del hielo
			if (entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("hielo")){
				for(int i = 0; i < cuerposCajas.length; i++) {
					Vec2 posicionCaja = cuerposCajas[i].getPosition();
					Vector2 centroCaja = new Vector2(posicionCaja.x, posicionCaja.y).mult(PTM);
					if(entrada.getMouseX() >= centroCaja.getX() -16f &&
					   entrada.getMouseX() <= centroCaja.getX() +16f &&
					   entrada.getMouseY() >= centroCaja.getY() -16f &&
					   entrada.getMouseY() <= centroCaja.getY() +16f ){
						// The friction toggles on exact float equality with the 0.01f value set at
						// creation, once per click.
						if(cuerposCajas[i].m_fixtureList.getFriction() == 0.01f)
							cuerposCajas[i].m_fixtureList.setFriction(0.001f);
						else
							cuerposCajas[i].m_fixtureList.setFriction(0.01f);
					}
				}
			}
		}
	}

	/**
	 * Referencia al estado en el juego.
	 * 
	 * @param GameContainer
	 *            container: contenedor.
	 * @param StateBasedGame
	 *            game.
	 */
	public void enter(GameContainer g, StateBasedGame sbg)
			throws SlickException {
		// cent guards the one-time setup of the whole level. It is set true by init, by Escape and
		// by leave when salir is set, and set false at the end of this block. Re-entering from
		// state 108 therefore keeps the current world.
		if (cent) {
			botonPresionado = false;
			hojaCogida = false;
			salir = false;
			entrar = true;
			crear = true;
			
			game = sbg;
			((Juego) game).setMusic("res/music/Frost Waltz (Alternate).ogg");
			container = g;
			g.setVSync(true);
			
			// Imagen de fondo
			fondo = new Image("res/cueva.png");

			// Obtener entrada
			g.getInput().addListener(this);

			// Inicializar mundo
			world = new World(new Vec2(0.0f, 9.81f), true);
			world.setContactListener(this);
			entrada = g.getInput();

			// Animaciones del personaje
			anims = new String[] { 
					"salto", "hielo", "viento", "neutro", "neutro" };
			// Selection starts on the last entry, "neutro". mouseWheelMoved later picks a random
			// index from 0 to 4, and that index must stay within the bounds of anims.
			selected = anims.length - 1;

			// Creación de los sprites del nivel
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");

			// Mapa + jugador
			map = new TiledMap("res/n3/hielo 2.tmx");
			imagen = new Image("res/p1.png");
			
			//Boton
			imagenboton = new Image("res/n1/botón- pequeño.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
			//Hoja
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			
			// Posiciones del boton
			posicionboton = new Vector2();
			// Map pixel coordinates are offset by half the object's size, because Box2D positions
			// are body centres. For example, the 64×32 button at 1088,416 ends up with its centre
			// at 1120,432.
			posicionboton = tileMapToWorld(1088f, 416f).add(32f, 16f);
			// Posicion de la hoja
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(864f, 192f).add(16f, 16f);
			
			// Posiciones de las cajas
			posicionescajas = new Vector2[5];
			cuerposCajas = new Body[5];
			posicionescajas[0] = tileMapToWorld(160f,448f).add(16f, 16f);
			posicionescajas[1] = tileMapToWorld(736f,32f).add(16f, 16f);
			posicionescajas[2] = tileMapToWorld(896f,32f).add(16f, 16f);
			posicionescajas[3] = tileMapToWorld(1024f,32f).add(16f, 16f);
			posicionescajas[4] = tileMapToWorld(1024f,320f).add(16f, 16f);

			imagenPlataforma = new Image("res/n3/hielo_invertido.png");
			posicionPlataforma = new Vector2[3];
			cuerposPlataforma = new Body[3];
			posicionPlataforma[0] = tileMapToWorld(320f,256f).add(16f, 8f);
			posicionPlataforma[1] = tileMapToWorld(352f,256f).add(16f, 8f);
			posicionPlataforma[2] = tileMapToWorld(384f,256f).add(16f, 8f);
			
			
			// Creación del nivel
			int collisionIndex = map.getLayerIndex("colision");
			// Each tile on the "colision" layer that has the property transparente = "true"
			// becomes a static body one tile in size, centred on that tile.
			for (int tx = 0; tx < map.getWidth(); tx++) {
				for (int ty = 0; ty < map.getHeight(); ty++) {
					int tileID = map.getTileId(tx, ty, collisionIndex);
					String value = map.getTileProperty(tileID, "transparente",
							null);
					if (value != null
							&& value.equals("true")) {
						Vector2 position = tileACoordenadas(tx, ty);
						position.add(map.getTileWidth() / 2, map.getTileHeight() / 2);
						Vec2 physicsPosition = convertirAVectorFisico(position);
						createBoxBody(physicsPosition, map.getTileWidth(),
								map.getTileHeight(), BodyType.STATIC, "suelo");
					}
				}
			}

			// Cajas							
			for (int i = 0; i < posicionescajas.length; i++) {
				cuerposCajas[i] = createBoxBody(
						convertirAVectorFisico(posicionescajas[i]),	imagenCaja.getWidth()-1, 
						imagenCaja.getHeight()-1, BodyType.DYNAMIC, "caja" + i);
				cuerposCajas[i].m_fixtureList.setFriction(0.01f);
			}
			
			//Pinchos
			createBoxBody(convertirAVectorFisico(tileMapToWorld(320f, 544f).add(144f, 16f))
					, 288f, 32f, BodyType.STATIC, "pinchos");

			// Boton
			cuerpoboton = createBoxBody(
					convertirAVectorFisico(posicionboton),
					imagenboton.getWidth(), imagenboton.getHeight(),
					BodyType.KINEMATIC, "boton");
			
			// Plataforma
			for (int i = 0; i < posicionPlataforma.length; i++) {
				cuerposPlataforma[i] = createBoxBody(
						convertirAVectorFisico(posicionPlataforma[i]), imagenPlataforma.getWidth(), 
						imagenPlataforma.getHeight(), BodyType.KINEMATIC, "plataforma");
			}

			// Posición inicial del jugador
			personaje.setPlayerSpawn(tileMapToWorld(0, 525f));
			Body playerBody = createBoxBody(
					convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
					imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);

			cent = false;
		}
	}

	/**
	 * Salir del estado.
	 * 
	 * @param GameContainer
	 *            container: contenedor.
	 * @param StateBasedGame
	 *            game.
	 */
	@Override
	public void leave(GameContainer container, StateBasedGame game)
			throws SlickException {
		((Juego) game).setLastState(ID);
		if (salir) {
			cent = true;
			game = null;
			container = null;
			fondo = null;
			world = null;
			entrada = null;
			anims = null;

			imagenCaja = null;
			imagenboton = null;
			imagenhoja = null;

			map = null;
			imagen = null;
			posicionescajas = null;
			cuerposCajas = null;
			posicionboton = null;
			posicionboton = null;
			posicionhoja = null;
			cuerpoboton = null;

		}
	}

	/**
	 * Volver al menú.
	 * 
	 * @param int key: tecla
	 * @param char c: controla los controles.
	 */
	@Override
	public void keyReleased(int key, char c) {
		// pasar al otro estado (menu)
		if (game != null) {
			if (game.getCurrentState().getID() == getID()) {
				if (key == Input.KEY_ESCAPE) {
					cent = true;

					game.enterState(5);
				}
				if (key == Input.KEY_LEFT || key == Input.KEY_A) {
					personaje.setAnim("parado");
				}
				if (key == Input.KEY_RIGHT || key == Input.KEY_D) {
					personaje.setAnim("parado");
				}
			}
		}
	}

	/**
	 * Salto.
	 * 
	 * @param int key: tecla
	 * @param char c: controla los controles.
	 */
	@Override
	public void keyPressed(int key, char c) {
		if (game != null) {
			if (game.getCurrentState().getID() == getID()) {
				if (canJump) {
					if (key == Input.KEY_UP || key == Input.KEY_W) {
						personaje.getPlayerBody().applyLinearImpulse(
								new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
						canJump = false;
					}
				}
				
			}
		}
	}

	/**
	 * Si el contacto entre elementos o fixtures ha comenzado en este punto
	 * (físicas).
	 * 
	 * @param contact
	 *            Punto de contacto.
	 */
	@Override
	public void beginContact(Contact contact) {
		// Se ejecuta cuando dos elementos colisionan
		if (game != null) {
			if (game.getCurrentState().getID() == getID()) {
				Fixture f1 = contact.getFixtureA();
				Fixture f2 = contact.getFixtureB();

				Object bodyUserData1 = f1.getBody().getUserData();
				Object bodyUserData2 = f2.getBody().getUserData();

				if (bodyUserData1 != null && bodyUserData1.equals("player")) {
					jugadorColision(contact, f1.getBody(), f2.getBody()
							.getUserData());
				} else if (bodyUserData2 != null
						&& bodyUserData2.equals("player")) {
					jugadorColision(contact, f2.getBody(), f1.getBody()
							.getUserData());
				}

				
				// bodyUserData1 and bodyUserData2 are dereferenced without a null check here.
				// Every body created through createBoxBody gets a non-null tag, so this relies on
				// all bodies being made that way. Only box index 3 ("caja3") presses the button.
				if ((bodyUserData1.equals("boton") && bodyUserData2.equals("caja3")) 
					|| (bodyUserData1.equals("caja3") && bodyUserData2.equals("boton"))) {
					botonPresionado = true;
				}

			}
		}
	}

	/**
	 * Si el contacto entre elementos o fixtures ha terminado en este punto
	 * (físicas).
	 * 
	 * @param contact
	 *            Punto de contacto.
	 */
	@Override
	public void endContact(Contact contact) {

	}

	/**
	 * IGNORAR
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	/**
	 * IGNORAR
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	// MÉTODOS SUPLEMENTARIOS

	/**
	 * Obtener las coordenadas en píxeles de una casilla del mapa.
	 * 
	 * @param int tx: eje-x
	 * @param int ty: eje-y
	 */
	private Vector2 tileACoordenadas(int tx, int ty) {
		return new Vector2(MAP_X + map.getTileWidth() * tx, MAP_Y + map.getTileHeight()
				* ty);
	}

	/**
	 * Invocamos a un objeto y le damos unas físicas con el BodyDef.
	 * 
	 * @param Vec2
	 *            position. 
	 * @param float width. 
	 * @param float height. 
	 * @param BodyType type. 
	 * @param String userData.
	 */
	private Body createBoxBody(Vec2 position, float width, float height,
			BodyType type, String userData) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = type;
		bodyDef.linearDamping = 0.5f;

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape boxShape = new PolygonShape();
		// setAsBox takes half extents in physics units, so a 32 px wide tile at PTM = 10 becomes a
		// half width of 1.6.
		boxShape.setAsBox((width * 0.5f / PTM), (height * 0.5f / PTM));
		fixtureDef.shape = boxShape;

		Body body = world.createBody(bodyDef);
		// The fixture uses the FixtureDef defaults, including density. The ice toggle reads
		// m_fixtureList, which only looks at this single fixture.
		body.createFixture(fixtureDef);

		if (userData != null) {
			body.setUserData(userData);
		}
		return body;
	}

	/**
	 * Convierte una posición en píxeles a coordenadas del mundo físico.
	 * 
	 * @param Vector2
	 *            vector.
	 */
	private Vec2 convertirAVectorFisico(Vector2 vector) {
		return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
	}

	/**
	 * Métodos para recibir las colisiones.
	 * 
	 * @param Contact
	 *            contact.
	 */
	private void jugadorColision(Contact contact, Body jugador, Object bodyData) {
		// Jumping is re-enabled only when the contact normal points up in the manifold's local
		// frame and the local point x is exactly 0.
		if (contact.getManifold().localNormal.y < 0f
				&& contact.getManifold().localPoint.x == 0f) {
			canJump = true;
		}

		if (bodyData.equals("pinchos")) {
			destruir = true;
		}
		// Touching the leaf sets hojaCogida and switches to state 108 straight away. update also
		// switches to 108 once if entrar is still true, so the leaf body is removed there.
		if (bodyData.equals("hoja")) {
			hojaCogida = true;
			game.enterState(108);
		}

	}
	
	/**
	 * Método que transforma pixeles del mapa al mundo
	 * @param px : posicion de pixeles x del mapa
	 * @param py : posicion de pixeles y del mapa
	 * @return Vector2 : devuelve las coordenadas en el mundo
	 */
	private Vector2 tileMapToWorld(float px, float py) {
		return new Vector2(MAP_X + px, MAP_Y + py);
	}
	public void mouseWheelMoved(int newValue) {
		if (game != null) {
			if (game.getCurrentState().getID() == getID()) {
				selected = (int)(Math.random()*5);
				personaje.changeAnim(anims[selected]);
				personaje.setAnim("parado");
			}
		}
	}
}
