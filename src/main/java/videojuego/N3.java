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

public class N3 extends BasicGameState implements ContactListener, KeyListener {

	// Nombres de las animaciones que se eligen con la rueda del raton.
	private String[] anims;
	// Indice del array anims, para seleccionar la animacion en ese indice.
	private int selected;
	// Mundo Box2D.
	private World world;

	private TiledMap map;

	// Pixeles por metros, ya que Box2D trabaja con MKS (metro, kilogramo,
	// segundo)
	private static final float PTM = 10f;

	private Input entrada;

	// Medidas en pixeles.
	private static final int MAP_X = 0, MAP_Y = 0;

	// El timestep del mundo de Box2D
	private final float timeStep = 1.0f / 60.0f;
	// El timestep del mundo en milisegundos y flotante.
	private final float timeStepMillis = timeStep * 1000f;
	// Numero de iteraciones de velocidad de los cuerpos, para simular fisicas
	private final int velocityIterations = 6;
	// posicion de los cuerpos
	private final int positionIterations = 2;
	// Multiplicador del tiempo, para hacer mover a los objetos "mas rapido".
	private final float timeMultiplier = 5.0f;
	// Acumulador del tiempo.
	private float timeAccumulator = 0;

	private static final int ID = 7;

	private StateBasedGame game;
	private GameContainer container;

	// Vector en pixeles.
	private Vector2 playerPosition = new Vector2();

	// Se establece si el jugador puede saltar o no (por defecto puede).
	private boolean canJump = true;
	private Image imagen;
	private Image fondo;
	private Image imagenCaja;
	private Personaje personaje;
	private int color = 1;

	private boolean destruir = false;

	private Vector2 posicionboton;
	private Body cuerpoboton;
	private Image imagenboton;
	private Image imagenbotonPulsado;

	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;

	private boolean botonPresionado = false;
	private boolean hojaCogida = false;
	private boolean cent = true;

	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;

	private boolean crearhoja = false;

	public N3(Personaje personaje) {
		this.personaje = personaje;
	}

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
	}

	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g) throws SlickException {
		if (sbg.getCurrentState().getID() == ID) {

			fondo.draw(0, 0, 0.68f);

			Vec2 temp = personaje.getPlayerBody().getPosition();
			playerPosition.set(temp.x, temp.y).mult(PTM);

			// Render de los mapas.
			map.render(MAP_X, MAP_Y);

			personaje.getAnim(0).draw((playerPosition.getX() - imagen.getWidth() / 2),
					(playerPosition.getY() - imagen.getHeight() / 2));

			for (int i = 0; i < cuerposCajas.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposCajas[i].getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
			}

			Vector2 temp3 = new Vector2();
			Vec2 posicion = cuerpoboton.getPosition();
			temp3.set(posicion.x, posicion.y).mult(PTM);
			if (botonPresionado == false) {
				imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2, temp3.getY() - imagenboton.getHeight() / 2);
			}
			if (botonPresionado == true) {
				imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2,
						(temp3.getY() + 2) - imagenbotonPulsado.getHeight() / 2);
			}

			if (botonPresionado == true) {
				Vector2 temp4 = new Vector2();
				Vec2 posicion2 = cuerpohoja.getPosition();
				temp4.set(posicion2.x, posicion2.y).mult(PTM);
				imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2, (temp4.getY()) - imagenhoja.getHeight() / 2);
			}
		}

	}

	@Override
	public void update(GameContainer container, StateBasedGame sbg, int delta) throws SlickException {

		if (sbg.getCurrentState().getID() == ID) {
			// Avanza el mundo de Box2D segun el acumulador del tiempo.
			timeAccumulator += delta * timeMultiplier;
			// Fixed-step loop: the frame delta is scaled by timeMultiplier, so each real
			// millisecond adds 5 ms of simulated time. At delta = 16 ms the accumulator gains 80
			// ms and runs four steps of about 16.67 ms, leaving the remainder for the next frame.
			// The comparison is strict, so exactly one step's worth waits for the next update.
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// Respawn on spikes is deferred to here because beginContact runs inside world.step,
			// when Box2D does not allow destroying bodies. The flag carries the request out of the
			// step.
			if (destruir) {
				world.destroyBody(personaje.getPlayerBody());

				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
						imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);

				destruir = false;
			}

			// Calcula las fuerzas con el delta.
			float seconds = delta / 1000f;
			// speed is just delta in milliseconds, so the horizontal force grows with frame time:
			// a 16 ms frame pushes with 16 units.
			final float speed = seconds * 1000;

			// Movimiento del jugador con las flechas de direccion y las teclas
			// A y D.
			if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)) {
				// The constant -15 on y pushes slightly upward while walking, against gravity,
				// which points toward +y in this world.
				personaje.getPlayerBody().applyForce(new Vec2(-speed, -15.0f), personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");
			}
			if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(speed, -15.0f), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}

			// playerPosition is the value computed in the last render, in pixels, so these checks
			// lag one frame behind the physics body.
			if (playerPosition.getX() < 10.0f) {
				personaje.getPlayerBody().setLinearVelocity(new Vec2(speed * 0.1f, 0f));
			}

			// With MAP_Y = 0 this fires once the player's centre is half a sprite height above the
			// top edge, pushing it back down with half the jump impulse.
			if (playerPosition.getY() < (MAP_Y - imagen.getHeight() / 2)) {
				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0.0f, personaje.getFuerzaSalto() * 0.5f),
						new Vec2());
			}

			// Si el personaje (jugador) sale por debajo del mapa, se vuelve a
			// poner en su posicion original.
			if (playerPosition.getY() > 700.0f) {
				// Unlike the spike case this destroys the body right away, which is allowed
				// because update runs outside world.step.
				world.destroyBody(personaje.getPlayerBody());

				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
						imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
			}

			// Creating the leaf and swapping the button for a shorter pressed one is done here
			// rather than in the contact callback, since bodies cannot be created or destroyed
			// during a step. crearhoja makes it happen only once per press.
			if (botonPresionado && crearhoja) {

				cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(),
						imagenhoja.getHeight(), BodyType.STATIC, "hoja");

				world.destroyBody(cuerpoboton);

				// The pressed button body is 5 pixels shorter than its image, which matches render
				// drawing the pressed image 2 pixels lower.
				cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(),
						imagenbotonPulsado.getHeight() - 5, BodyType.STATIC, "boton");

				crearhoja = false;
			}

		}
	}

	@Override
	public void enter(GameContainer g, StateBasedGame sbg) throws SlickException {

		// El nivel solo se inicializa cuando cent es verdadero.
		if (cent) {
			botonPresionado = false;
			hojaCogida = false;
			game = sbg;
			((Juego) game).setMusic("res/music/Lord of the Land.ogg");
			container = g;
			g.setVSync(true);

			// Imagenes.
			// Fondo.
			fondo = new Image("res/desierto_atardecer.png");

			// Listener de teclas.
			g.getInput().addListener(this);

			// Creacion de Box2D.
			world = new World(new Vec2(0.0f, 9.81f), true);
			world.setContactListener(this);

			entrada = g.getInput();

			anims = new String[]{"salto", "neutro", "neutro"};
			// Es el ultimo valor del array de animacion.
			selected = anims.length - 1;

			// Mapas.
			map = new TiledMap("res/n1/Desierto 3.tmx");

			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");

			imagenboton = new Image("res/n1/botón- pequeño.png");

			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");

			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");

			imagen = new Image("res/p1.png");

			posicionboton = new Vector2();
			// Tile column 28 and row 17 on a 32-pixel grid, plus (32, 16) to reach the point used
			// as the body centre.
			posicionboton = tileMapToWorld(28 * 32, 17 * 32);
			// add is assigned back; positions below rely on it returning the vector to use.
			posicionboton = posicionboton.add(32, 32 / 2);

			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(36 * 32, 17 * 32);
			posicionhoja = posicionhoja.add(16, 16);

			posicionescajas = new Vector2[3];
			cuerposCajas = new Body[3];
			posicionescajas[0] = tileMapToWorld(7 * 32, 15 * 32);
			posicionescajas[0] = posicionescajas[0].add(16, 16);

			posicionescajas[1] = tileMapToWorld(30 * 32, 17 * 32);
			posicionescajas[1] = posicionescajas[1].add(16, 16);

			posicionescajas[2] = tileMapToWorld(31 * 32, 17 * 32);
			posicionescajas[2] = posicionescajas[2].add(16, 16);

			// Obtiene el Index del layer colisiones para comprobar si hay
			// coliders.
			int layerIndex = map.getLayerIndex("colision");

			// Bucle anidado para obtener todos los tileSet del layer
			// colisiones y ver si tiene coliders.
			for (int x = 0; x < map.getWidth(); x++) {
				for (int y = 0; y < map.getHeight(); y++) {
					int tileID = map.getTileId(x, y, layerIndex);
					String tipo = map.getTileProperty(tileID, "transparente", null);
					if ((tipo != null) && (tipo.equals("true"))) {
						Vector2 posAux = tileACoordenadas(x, y);
						// Box2D places a body at its centre, so half a tile is added to the tile's
						// top-left corner: tile (3, 2) with 32-pixel tiles becomes (112, 80).
						posAux.add(map.getTileWidth() / 2, map.getTileHeight() / 2);
						Vec2 physicsPosition = convertirAVectorFisico(posAux);
						createBoxBody(physicsPosition, map.getTileWidth(), map.getTileHeight(), BodyType.STATIC, "suelo");
					}

				}
			}

			// Pinchos 1
			createBoxBody(convertirAVectorFisico(tileMapToWorld(10 * 32, 21 * 32).add(4 * 32 / 2, 32 / 2)), 32 * 4,
					32, BodyType.STATIC, "pinchos");
			// Pinchos 2
			createBoxBody(convertirAVectorFisico(tileMapToWorld(23 * 32, 21 * 32).add(5 * 32 / 2, 32 / 2)), 32 * 5,
					32, BodyType.STATIC, "pinchos");
			// Pinchos 3
			createBoxBody(convertirAVectorFisico(tileMapToWorld(32 * 32, 14 * 32).add(32 / 2, 4 * 32 / 2)), 32,
					4 * 32, BodyType.STATIC, "pinchos");
			// Pinchos 4
			createBoxBody(convertirAVectorFisico(tileMapToWorld(33 * 32, 13 * 32).add(32 / 2, 32 / 2)), 32, 32,
					BodyType.STATIC, "pinchos");
			// Pinchos 5
			createBoxBody(convertirAVectorFisico(tileMapToWorld(34 * 32, 21 * 32).add(3 * 32 / 2, 32 / 2)), 3 * 32,
					32, BodyType.STATIC, "pinchos");
			// The button starts KINEMATIC, so gravity and pushes do not move it, and is replaced
			// by a STATIC one once pressed.
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(),
					imagenboton.getHeight(), BodyType.KINEMATIC, "boton");
			for (int i = 0; i < posicionescajas.length; i++) {
				cuerposCajas[i] = createBoxBody(convertirAVectorFisico(posicionescajas[i]), imagenCaja.getWidth(),
						imagenCaja.getHeight(), BodyType.DYNAMIC, "caja" + i);
				// Low friction lets the player push the boxes along the floor.
				cuerposCajas[i].m_fixtureList.setFriction(0.01f);
			}
			// Establece la posicion inicial del Jugador.
			personaje.setPlayerSpawn(tileMapToWorld(35f, 555f));

			// Crea el cuerpo del jugador.
			Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
					imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);

			cent = false;
		}
	}

	@Override
	public void leave(GameContainer container, StateBasedGame game) throws SlickException {
		// Necesario para devolver el estado al ultimo estado.
		((Juego) game).setLastState(ID);
		// Con la hoja cogida el nivel esta terminado y la proxima partida lo vuelve a crear.
		if (hojaCogida) {
			cent = true;
		}

	}

	// ------------------------- KEYLIST --------------------------------

	/**
	 * Eventos al levantar una tecla.
	 */
	@Override
	public void keyReleased(int key, char c) {
		if (game != null && game.getCurrentState().getID() == ID) {

			if (key == Input.KEY_ESCAPE) {
				cent = true;
				// Setting cent before leaving makes the next enter rebuild the whole level, the
				// world included.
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

	/**
	 * Eventos al presionar una tecla.
	 */
	@Override
	public void keyPressed(int key, char c) {
		if (game != null && game.getCurrentState().getID() == ID) {
			// Acciones que necesita el juego cuando se presionan las teclas.
			// Salto.
			if (canJump && (key == Input.KEY_UP || key == Input.KEY_W)) {
				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0.0f, -personaje.getFuerzaSalto()), new Vec2());
				canJump = false;
			}
		}
	}

	// ------------------------- CONTACTLISTENER --------------------------------

	/**
	 * A partir de aqui es para establecer los eventos del Listener.
	 */
	@Override
	public void beginContact(Contact contact) {
		if (game != null && game.getCurrentState().getID() == ID) {
			Fixture fa = contact.getFixtureA();
			Fixture fb = contact.getFixtureB();
			Object oa = fa.getBody().getUserData();
			Object ob = fb.getBody().getUserData();

			// Either fixture may be the player, so both orders are checked and the other body's
			// tag is passed on.
			if (oa != null && oa.equals("player")) {
				jugadorColision(contact, fa.getBody(), fb.getBody().getUserData());
			} else if (ob != null && ob.equals("player")) {
				jugadorColision(contact, fb.getBody(), fa.getBody().getUserData());
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	// -------------------------TILEMAP-------------------------------

	/**
	 * La funcion obtiene la posicion del tile del mapa y las devuelve a pixeles.
	 *
	 * @return Devueve un vector con las coordenadas en pixeles.
	 */
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y + map.getTileHeight() * tileY);
	}

	// -------------------------FUNCIONES PERSONAJE--------------------------------

	// Crea un cuerpo rectangular en el mundo de Box2D, con las medidas en
	// pixeles y la etiqueta indicada.
	private Body createBoxBody(Vec2 position, float width, float height, BodyType bodyType, String tag) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = bodyType;
		bodyDef.linearDamping = 0.5f;
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(width * 0.5f / (PTM), height * 0.5f / (PTM));
		fixtureDef.shape = boxShape;
		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		if (tag != null) {
			body.setUserData(tag);
		}

		return body;
	}

	/**
	 * Convierte unidades en pixeles a unidades en metros del mundo Box2D.
	 */
	private Vec2 convertirAVectorFisico(Vector2 vector) {
		return new Vec2((vector.getX() / PTM), (vector.getY() / PTM));
	}

	private void jugadorColision(Contact contact, Body jugador, Object userData) {

		// Ground test: a manifold normal pointing up (negative y) with a local point at x = 0 is
		// treated as standing on something.
		if (contact.getManifold().localNormal.y < 0f && contact.getManifold().localPoint.x == 0f) {
			canJump = true;
		}

		// userData can be null for bodies with no tag; tags are always set by createBoxBody here, so
		// equals is called on a String.
		if (userData.equals("pinchos")) {
			destruir = true;
		}

		if (userData.equals("boton") && !botonPresionado) {
			botonPresionado = true;
			crearhoja = true;
		}
		if (userData.equals("hoja")) {
			hojaCogida = true;
			// Picking up the leaf changes state from inside the physics step.
			game.enterState(103);
		}

	}

	/*
	 * Convierte coordenadas del mapa a coordenadas en pixeles del mundo.
	 */
	private Vector2 tileMapToWorld(float x, float y) {
		return new Vector2(MAP_X + x, MAP_Y + y);

	}

	/**
	 * Eventos para elegir una animacion cualquiera.
	 */
	@Override
	public void mouseWheelMoved(int newValue) {
		if (game != null && game.getCurrentState().getID() == ID) {
			// Picks index 0 to 2 at random; the wheel amount is ignored, and two of the three
			// entries are the same name.
			selected = (int) (Math.random() * 3);
			personaje.changeAnim(anims[selected]);
			personaje.setAnim("parado");
		}
	}

}
