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

public class N5 extends BasicGameState implements ContactListener, KeyListener {

	private String[] anims;
	private int selected;

	private World world;
	private TiledMap map;
	private static final float PTM = 10.0f;

	private Input entrada;
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;

	private final float timeStep = 1 / 60.0f;
	private final float timeStepMillis = 1000 / 60.0f;
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	private final float timeMultiplier = 5.0f;
	private float timeAccumulator = 0.0f;

	private static final int ID = 9;

	private StateBasedGame game;
	private GameContainer container;

	private Vector2 playerPosition = new Vector2();
	private boolean canJump = true;

	private Image imagen;
	private Image fondo;
	private Personaje personaje;
	private int color = 1;
	private Vector2 camaraPosicion;
	private int pantalla = 0;
	private int died = 0;
	private boolean botonPresionado;
	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;
	private Image imagenCaja;
	private Vector2 posicionboton;
	private Body cuerpoboton;
	private Image imagenboton;
	private Image imagenbotonPulsado;
	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;
	private boolean cent;
	private Vector2[] posicioncaen;
	private Body[] cuerposcaen;
	private Image imagencaen;
	private boolean hojaCogida;
	private boolean crearhoja;
	private double desplazamientoCamara;

	/**
	 * Constructor del mundo de viento
	 * 
	 * @param personaje
	 *            recibe el personaje con su cuerpo, animaciones y salto
	 */
	public N5(Personaje personaje) {
		this.personaje = personaje;

	}

	/**
	 * Indica el id del mundo
	 * 
	 * @return devuelve el id del mundo
	 */
	@Override
	public int getID() {
		return ID;
	}

	/**
	 * Inicializa el mundo
	 * 
	 * @param g
	 *            recibe el game container
	 * @param sbg
	 *            recibe el state based game
	 */
	@Override
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
		cent = true; // El mundo se puede cargar
	}

	/**
	 * Renderiza las imagenes del mundo en el tiled map
	 * 
	 * @param container
	 *            recibe el game container
	 * @param sbg
	 *            recibe el state based game
	 * @param g
	 *            recibe el gráfico
	 */
	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g) throws SlickException {
		if (sbg.getCurrentState().getID() == ID) {
			fondo.draw(0, 0);
			Vec2 temp;
			temp = personaje.getPlayerBody().getPosition();
			playerPosition.set(temp.x, temp.y).mult(PTM);
			// The translation is applied before any world drawing, so the map, player, boxes and
			// button all scroll horizontally with the camera. The background drawn above stays
			// fixed on screen.
			g.translate(-camaraPosicion.getX(), 0);

			if (died == 1) { // Cuando el personaje muere
				// After a respawn the camera is recentred from the spawn position with a 570 pixel
				// offset, and pantalla goes back to 0 so the screen switch below can fire again.
				camaraPosicion.set(570 + playerPosition.getX() - container.getWidth() / 2, 0);
				died = 0;
				pantalla = 0;
			}
			// El personaje se mueve a la derecha y la camara cambia
			if (temp.x > 105 & pantalla == 0) {
				pantalla = 1;
				// desplazamientoCamara stores the same camera offset that is set on the next line, so
				// update can shift mouse X into world space while pantalla is 1.
				desplazamientoCamara = 200 + playerPosition.getX() - container.getWidth() / 2;
				camaraPosicion.set(200 + playerPosition.getX() - container.getWidth() / 2, 0);
			}
			// El personaje se mueve a la izquierda y la camara cambia
			if (temp.x < 105 & pantalla == 1) {
				pantalla = 0;
				camaraPosicion.set(-405 + playerPosition.getX() - container.getWidth() / 2, 0);
			}

			// Renderiza el mapa
			map.render(MAP_X, MAP_Y);
			// Renderiza el personaje
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2,
					playerPosition.getY() - imagen.getHeight() / 2);

			// Renderiza las cajas
			for (int i = 0; i < cuerposCajas.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposCajas[i].getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
			}

			// Renderiza la hierba
			for (int i = 0; i < cuerposcaen.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposcaen[i].getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				imagencaen.draw(temp2.getX() - imagencaen.getWidth() / 2, temp2.getY() - imagencaen.getHeight() / 2);
			}

			Vector2 temp3 = new Vector2();
			Vec2 posicion = cuerpoboton.getPosition();
			temp3.set(posicion.x, posicion.y).mult(PTM);
			if (!botonPresionado) { // Renderiza el boton si no está pulsado
				imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2,temp3.getY()
								- imagenboton.getHeight() / 2);
			}
			if (botonPresionado) { // Renderiza el boton si está pulsado
				imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2,
						temp3.getY() + 2 - imagenbotonPulsado.getHeight() / 2);
			}

			if (botonPresionado) { // Renderiza la hoja cuando se haya pulsado el botón
				Vector2 temp4 = new Vector2();
				Vec2 posicion2 = cuerpohoja.getPosition();
				temp4.set(posicion2.x, posicion2.y).mult(PTM);
				imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2, temp4.getY() - imagenhoja.getHeight() / 2);
			}
		}
	}

	/**
	 * Actualiza el mundo en el tiled map
	 * 
	 * @param container
	 *            recibe el game container
	 * @param sbg
	 *            recibe el state based game
	 * @param delta
	 *            incrementos de tiempo
	 */
	@Override
	public void update(GameContainer container, StateBasedGame sbg, int delta) throws SlickException {
		if (sbg.getCurrentState().getID() == ID) {
			// Avanza el motor de físicas
			timeAccumulator += delta * timeMultiplier;
			// Time elapsed is greater than physics step
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}
			float seconds = delta / 1000.0f;
			float force = seconds * 1000;
			// El personaje se mueve a la izquierda
			if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)) {
				personaje.getPlayerBody().applyForce(new Vec2(-force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");
			}
			// El personaje se mueve a la derecha
			if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}

			// Below 10 pixels of world X, the velocity is overwritten with a small rightward push
			// and zero vertical speed, which keeps the player off the left edge.
			if (playerPosition.getX() < 10) {
				personaje.getPlayerBody().setLinearVelocity(new Vec2(force * 0.1f, 0));
			}
			// El personaje se sale por arriba de la pantalla
			if (playerPosition.getY() < 0 - imagen.getHeight() / 2) {
				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, 0.50f * personaje.getFuerzaSalto()),
						new Vec2());
			}
			// El personaje se sale por abajo de la pantalla
			if (playerPosition.getY() > 700) {
				// The old body must be destroyed before a new one is created at the spawn.
				// Otherwise two bodies tagged "player" would stay in the world.
				world.destroyBody(personaje.getPlayerBody());

				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
						imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
				died = 1;
			}

			// Si se pulsa el botón, el botón cambia y se crea la hoja
			if (botonPresionado && crearhoja) {
				cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(),
						imagenhoja.getHeight(), BodyType.STATIC, "hoja");
				world.destroyBody(cuerpoboton);
				cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(),
						imagenbotonPulsado.getHeight() - 5, BodyType.STATIC, "boton");
				crearhoja = false;
			}
		}
		// Si el personaje se sale por la derecha de la pantalla se cambia el nivel
		if (playerPosition.getX() > 1600) {
			cent = true;
			game.enterState(10);
		}

		// Cuando se clicka con el botón izquierdo del ratón los objetos se mueven en la
		// dirección del viento
		if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && (anims[selected].equals("viento"))) {
			double desplazamiento = 0;
			// El viento solo afectará a las cajas
			for (int i = 0; i < cuerposCajas.length; i++) {
				// Las cajas están más pequeñas que las imágenes y se regulan aquí las acciones
				// del viento
				Vec2 tempcaja = cuerposCajas[i].getPosition();
				Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
				if (pantalla == 1) {
					// On the first screen the camera sits at 0, so no shift is applied.
					desplazamiento = desplazamientoCamara;
				} else {
					desplazamiento = 0;
				}
				if ((entrada.getMouseX() + desplazamiento) >= (vc.getX() - 16) && (entrada.getMouseX() + desplazamiento) <= (vc.getX() + 16)
						&& (entrada.getMouseY()) >= (vc.getY() + 5)
						&& (entrada.getMouseY()) <= (vc.getY() + 16)) {
					cuerposCajas[i].applyLinearImpulse(new Vec2(0, -20), new Vec2());
				}
				if ((entrada.getMouseX() + desplazamiento) >= (vc.getX()) && (entrada.getMouseX() + desplazamiento) <= (vc.getX() + 16)
						&& (entrada.getMouseY()) >= (vc.getY() - 16)
						&& (entrada.getMouseY()) < (vc.getY() + 5)) {
					cuerposCajas[i].applyLinearImpulse(new Vec2(-7, -1), new Vec2());
				}
				if ((entrada.getMouseX() + desplazamiento) >= (vc.getX() - 16) && (entrada.getMouseX() + desplazamiento) <= (vc.getX())
						&& (entrada.getMouseY()) >= (vc.getY() - 16)
						&& (entrada.getMouseY()) < (vc.getY() + 5)) {
					cuerposCajas[i].applyLinearImpulse(new Vec2(7, -1), new Vec2());
				}
			}

		}
	}

	/**
	 * Método para entrar en el juego y se ocupa de inicializar los diferentes
	 * componentes del juego
	 *
	 * @param g
	 *            El objeto de la clase GameContainer
	 * @param sbg
	 *            El objeto de la clase StateBasedGame
	 */
	@Override
	public void enter(GameContainer g, StateBasedGame sbg) throws SlickException {
		// cent gates the whole setup, so re-entering after leave without the leaf keeps the
		// existing world, bodies and positions. It is set back to true by init, by Escape, by the
		// exit on the right, or by leave once the leaf has been collected.
		if (cent) {
			// game
			game = sbg;
			// la posicion de la partida anterior volveria a sacar al jugador por la derecha
			playerPosition.set(0, 0);
			((Juego) game).setMusic("res/music/Anamalie.ogg");
			container = g;
			botonPresionado = false;
			hojaCogida = false;
			desplazamientoCamara=0;
			g.setVSync(true);
			fondo = new Image("res/campo 2.png");
			// The listener is added on every full setup. After cent has been reset, this instance
			// can therefore be registered more than once.
			g.getInput().addListener(this);

			// Crea el mundo
			world = new World(new Vec2(0, 9.81f), true);
			world.setContactListener(this);
			// Entrada
			entrada = g.getInput();

			// Imágenes
			anims = new String[] { "salto", "viento", "neutro", "neutro" };
			// The player starts with the last entry, "neutro", so wind is inactive until the mouse
			// wheel picks "viento".
			selected = anims.length - 1;
			map = new TiledMap("res/n2/Viento 2.tmx");
			imagen = new Image("res/p1.png");
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			imagenboton = new Image("res/n1/botón- pequeño.png");
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
			pantalla = 0;

			// Posiciones y cuerpos de los objetos
			posicionboton = new Vector2();
			posicionboton = tileMapToWorld(1056, 480).add(32, 16);
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(1568, 352).add(16, 16);
			// La cámara empieza en la posición 0 de X
			camaraPosicion = new Vector2();

			imagencaen = new Image("res/n2/hierbapequeña/Hierba2.png");
			posicioncaen = new Vector2[3];
			cuerposcaen = new Body[3];
			posicioncaen[0] = tileMapToWorld(448, 576).add(16, 16);
			posicioncaen[1] = tileMapToWorld(480, 576).add(16, 16);
			posicioncaen[2] = tileMapToWorld(512, 576).add(16, 16);

			posicionescajas = new Vector2[4];
			cuerposCajas = new Body[4];
			posicionescajas[0] = tileMapToWorld(256, 544).add(16, 16);
			posicionescajas[1] = tileMapToWorld(416, 480).add(16, 16);
			posicionescajas[2] = tileMapToWorld(768, 416).add(16, 16);
			posicionescajas[3] = tileMapToWorld(1152, 544).add(16, 16);

			// Cuerpos del suelo a partir de la capa de colisión
			int layerIndex = map.getLayerIndex("colision");
			for (int tileX = 0; tileX < map.getWidth(); tileX++) {
				for (int tileY = 0; tileY < map.getHeight(); tileY++) {
					int tileID = map.getTileId(tileX, tileY, layerIndex);
					// Only the tile property decides collision. The map property read on this line
					// is overwritten straight away by the next line.
					String tipo = map.getMapProperty("transparente", null);
					tipo = map.getTileProperty(tileID, "transparente", null);
					if (tipo != null) {
						if (tipo.equals("true")) {
							Vector2 posicion = tileACoordenadas(tileX, tileY);
							// Box bodies are positioned by their centre, so half a tile is added
							// to the top-left corner that tileACoordenadas returns.
							posicion.add(map.getTileWidth() / 2, map.getTileHeight() / 2);
							Vec2 physicsPosition = convertirAVectorFisico(posicion);
							createBoxBody(physicsPosition, map.getTileWidth(), map.getTileHeight(), BodyType.STATIC,
									"suelo");
						}
					}
				}
			}
			for (int j = 0; j < posicioncaen.length; j++) {
				cuerposcaen[j] = createBoxBody(convertirAVectorFisico(posicioncaen[j]), imagencaen.getWidth(),
						imagencaen.getHeight(), BodyType.KINEMATIC, "caen" + j);
			}

			for (int j = 0; j < posicionescajas.length; j++) {
				cuerposCajas[j] = createBoxBody(convertirAVectorFisico(posicionescajas[j]), imagenCaja.getWidth(),
						imagenCaja.getHeight(), BodyType.DYNAMIC, "caja" + j);
				// The boxes have very low friction, so wind impulses can slide them along the
				// ground.
				cuerposCajas[j].m_fixtureList.setFriction(0.01f);
			}
			// The spawn is set in pixel coordinates here, before the player body is created from
			// it just below.
			personaje.setPlayerSpawn(tileMapToWorld(30, 525));

			// Crear cuerpo del botón
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(),
					imagenboton.getHeight(), BodyType.KINEMATIC, "boton");

			// Crear cuerpo del Jugador
			Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(),
					BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);
			cent = false;
		}

	}

	/**
	 * Se ejecuta cuando se sale del mundo y almacena dicho estado
	 *
	 * @param container
	 *            el game container
	 * @param game
	 *            el state based game
	 * @throws SlickException
	 *             excepción
	 */
	@Override
	public void leave(GameContainer container, StateBasedGame game) throws SlickException {
		((Juego) game).setLastState(ID);
		// State is released only after the leaf has been collected, so the next enter rebuilds the
		// level. Assigning null to game and container changes only the parameters, not the fields
		// with the same names.
		if (hojaCogida==true) {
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
	 * Indica las acciones que se realizan cuando se suelta una tecla
	 * 
	 * @param key
	    	devuelve la letra de la tecla
	 * @param c
	    	caracter que se imprime
	 */
	public void keyReleased(int key, char c) {
		// The listener receives input in every state, so each handler checks that this level is
		// the current one.
		if (game != null && game.getCurrentState().getID() == ID) {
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

	/**
	 * Indica las acciones que realiza el personaje cuando se presiona una tecla de
	 * salto
	 * 
	 * @param key
	    	devuelve la letra de la tecla
	 * @param c
	    	caracter que se imprime
	 */
	@Override
	public void keyPressed(int key, char c) {
		if (game != null && game.getCurrentState().getID() == ID) {
			// canJump is cleared by the jump and set again only in jugadorColision, when contact
			// comes from below.
			if (canJump) {
				// Las teclas a usar para saltar son W y UP
				if (key == Input.KEY_UP || (key == Input.KEY_W)) {
					personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
					canJump = false;
				}
			}
		}
	}

	/**
	 * LLamado cuando dos cuerpos entran en contacto. Desde este método podemos
	 * obtener los cuerpos que han colisionado para efectuar una acción.
	 * 
	 * @param contact
	    	objeto que contienen la información de la colisión
	 */
	@Override
	public void beginContact(Contact contact) {
		if (game != null && game.getCurrentState().getID() == ID) {
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			Object userA = fixtureA.getBody().getUserData();
			Object userB = fixtureB.getBody().getUserData();

			// Pregunto cual de los dos cuerpos es el Player
			if (userA != null && userA.equals("player")) {
				// Either fixture may be the player, so the other body's user data is passed on.
				// jugadorColision calls equals on it, which requires every body touching the
				// player to carry a non-null tag.
				jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
			} else if (userB != null && userB.equals("player")) {
				jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());

			}
		}
	}

	/**
	 * Convierte la coordenada del mapa de texturas a coordenadas
	 * 
	 * @param tileX,
	 *            posicionx de la coordenada
	 * @param tileY,
	 *            posiciony de la coordenada
	 * @return devuelve las coordenadas correspondientes a las posiciones recibidas
	 */
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y + map.getTileHeight() * tileY);
	}

	/**
	 * Crea un cuerpo de un bloque colisionador
	 * 
	 * @param position,
	 *            la posición del bloque colisionador
	 * @param width,
	 *            la anchura del bloque colisionador
	 * @param height,
	 *            la altura del bloque colisionador
	 * @param type,
	 *            si el objeto es dinámico, estático o cinemático
	 * @param userData,
	 *            el nombre del cuerpo
	 * @return the body
	 */
	private Body createBoxBody(Vec2 position, float width, float height, BodyType type, String userData) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = type;
		bodyDef.linearDamping = 0.5f;

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape boxShape = new PolygonShape();
		// setAsBox takes half extents in physics units. A 32 pixel tile therefore becomes 1.6 by
		// 1.6 units at PTM 10.
		boxShape.setAsBox((width * 0.5f) / PTM, (height * 0.5f) / PTM);
		fixtureDef.shape = boxShape;

		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		if (userData != null) {
			body.setUserData(userData);
		}
		return body;
	}

	private Vec2 convertirAVectorFisico(Vector2 vector) {
		// Pixels are divided by PTM. For example, pixel (300, 500) becomes physics (30, 50), with
		// y pointing down as it does on screen.
		return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
	}

	/**
	 * Método donde se decide las acciones a realizar cuando se choca con algún
	 * objeto del juego
	 * 
	 * @param contact,
	 *            se indica si el personaje ha chocado con algún cuerpo.
	 * @param jugador,
	 *            cuerpo del personaje que ha chocado
	 * @param data,
	 *            el nombre del cuerpo
	 */
	private void jugadorColision(Contact contact, Body jugador, Object data) {
		// A negative local normal y with localPoint.x exactly 0 is taken as landing on top of
		// something. Only then is jumping allowed again and grass set falling.
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0) {
			canJump = true;
		}
		// Cuando el jugador toca con la hierba, la hierba se cae
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0 && data.equals("caen0")) {
			// The grass bodies are kinematic, so a set velocity moves them at a constant rate and
			// gravity does not act on them.
			cuerposcaen[0].setLinearVelocity(new Vec2(0, 8));
		}
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0 && data.equals("caen1")) {
			cuerposcaen[1].setLinearVelocity(new Vec2(0, 8));
		}
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0 && data.equals("caen2")) {
			cuerposcaen[2].setLinearVelocity(new Vec2(0, 8));
		}
		// Cuando el jugador toca el botón la hoja se crea y el jugador la puede coger
		if (data.equals("boton") && !botonPresionado) {
			botonPresionado = true;
			crearhoja = true;
		}
		// Cuando el jugador toca la hoja, se cambia de estado
		if (data.equals("hoja")) {
			hojaCogida = true;
			// The state is changed while a physics contact callback is still running, and
			// hojaCogida is set first so that leave releases the level.
			game.enterState(105);
		}
	}

	/**
	 * Convierte la posición del TiledMap a coordenadas del mundo
	 * 
	 * @param x
	    	la posición en x
	 * @param y
	    	la posición en y
	 * @return la posición en X i en Y
	 */
	private Vector2 tileMapToWorld(float x, float y) {
		return new Vector2(MAP_X + x, MAP_Y + y);
	}

	@Override
	public void mouseWheelMoved(int newValue) {
		if (game != null && game.getCurrentState().getID() == ID) {
			// This picks a random index in the range 0 to 3 regardless of the wheel direction, so
			// the same ability can come up again.
			selected = (int) (Math.random() * 4);
			personaje.changeAnim(anims[selected]);
			personaje.setAnim("parado");
		}
	}

	/**
	 * Método sin uso
	 * 
	 * @param contact
	 * @param oldManifold
	 */
	@Override
	public void preSolve(final Contact contact, final Manifold oldManifold) {
	}

	/**
	 * Método sin uso
	 * 
	 * @param contact
	 * @param impulse
	 */
	@Override
	public void postSolve(final Contact contact, final ContactImpulse impulse) {
	}

	public void endContact(Contact contact) {

	}
}
