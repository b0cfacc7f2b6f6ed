/*
 * Runs one level as a Slick2D game state backed by a jbox2d physics world built from a Tiled map.
 * enter builds the world once while cent is true: static boxes for tiles marked transparente, four
 * dynamic crates, a kinematic button and the player. update advances physics in fixed steps, turns
 * keys into forces and mouse clicks into crate impulses, and render maps body positions back to
 * pixels through PTM. Player contacts go to jugadorColision, which re-arms jumping, marks the
 * button pressed so update swaps its body and adds the leaf, and changes state when the leaf is
 * touched.
 */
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

public class N4 extends BasicGameState implements ContactListener, KeyListener {
	/**
	 * Names passed to Personaje.changeAnim; selected indexes it, and only "viento" enables the
	 * mouse push in update.
	 */
	private String[] anims;

	private int selected;

	private World world;
	private TiledMap map;
	/**
	 * Pixels per physics meter: body positions times PTM give screen pixels, and pixel sizes
	 * divided by PTM give Box2D extents.
	 */
	private static final float PTM = 10f;

	private Input entrada;

	private static final int MAP_X = 0, MAP_Y = 0;

	/**
	 * A 1/60 s physics step; timeStepMillis (about 16.67 ms) is what the accumulator in update is
	 * measured against.
	 */
	private final float timeStep = 1.0f / 60.0f, timeStepMillis = timeStep * 1000;
	private final int velocityIterations = 6, positionIterations = 2;
	/**
	 * With 5, a 16 ms frame adds 80 ms to the accumulator, which runs 4 steps and carries about
	 * 13.3 ms to the next frame.
	 */
	private final float timeMultiplier = 5f;
	private float timeAccumulator = 0f;

	private static final int ID = 8;
	private StateBasedGame game;
	private GameContainer container;

	/**
	 * Player pixel position, refreshed in render and read in update, so update sees the value from
	 * the last render.
	 */
	private Vector2 playerPosition = new Vector2();
	/**
	 * Cleared by a jump in keyPressed and set again only by a qualifying contact in
	 * jugadorColision.
	 */
	private boolean canJump = true;

	/**
	 * While true, the next enter rebuilds the level; set by init, by Escape in keyReleased and by
	 * leave once the leaf was reached.
	 */
	private boolean cent;

	private Image imagen;
	private Image fondo;

	private Personaje personaje;

	private int color = 1;

	private boolean botonpulsado;

	private boolean hojaCogida;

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

	/**
	 * One-shot request from the contact callback to update, so bodies are created and destroyed
	 * outside world.step, where jbox2d keeps the world locked.
	 */
	private boolean crearhoja = false;

	@Override
	public int getID() {
		return ID;
	}

	public N4(Personaje p) {
		this.personaje = p;
	}

	@Override
	public void init(GameContainer g, StateBasedGame sbg)
			throws SlickException {
		cent = true;
	}

	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g)
			throws SlickException {
		// Skipped when another state is current.
		if (sbg.getCurrentState().getID() != ID)
			return;

		fondo.draw(0, 0, 0.667f);

		Vec2 temp = personaje.getPlayerBody().getPosition();
		// Meters to pixels, e.g. a body at (3.5, 52.5) is drawn around (35, 525).
		playerPosition.set(temp.x, temp.y).mult(PTM);

		map.render(MAP_X, MAP_Y);

		// Centered with the size of imagen, not of the animation frame.
		personaje.getAnim(0).draw(
				playerPosition.getX() - imagen.getWidth() / 2,
				playerPosition.getY() - imagen.getHeight() / 2);
		for (int i = 0; i < cuerposCajas.length; i++) {
			Vector2 temp2 = new Vector2();
			Vec2 posicion = cuerposCajas[i].getPosition();
			temp2.set(posicion.x, posicion.y).mult(PTM);

			imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY()
					- imagenCaja.getHeight() / 2);
		}
		Vector2 temp3 = new Vector2();
		Vec2 posicion = cuerpoboton.getPosition();
		temp3.set(posicion.x, posicion.y).mult(PTM);
		if (botonpulsado == false) {
			imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2,
					temp3.getY() - imagenboton.getHeight() / 2);
		}

		if (botonpulsado == true) {
			// The pressed sprite is drawn 2 px lower than the raised one.
			imagenbotonPulsado.draw(temp3.getX()
					- imagenbotonPulsado.getWidth() / 2, (temp3.getY() + 2)
					- imagenbotonPulsado.getHeight() / 2);
		}

		// The contact that sets botonpulsado fires inside world.step earlier in update, and the
		// crearhoja block then creates cuerpohoja, so the leaf body exists by this render.
		if (botonpulsado == true) {
			Vector2 temp4 = new Vector2();
			Vec2 posicion2 = cuerpohoja.getPosition();
			temp4.set(posicion2.x, posicion2.y).mult(PTM);

			imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2, temp4.getY()
					- imagenhoja.getHeight() / 2);

		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame sbg, int delta)
			throws SlickException {
		if (sbg.getCurrentState().getID() != ID)
			return;

		// Fixed-step physics, accelerated by timeMultiplier
		timeAccumulator += delta * timeMultiplier;
		// Strict comparison: leftover time below one step carries over, so physics time tracks the
		// scaled frame time.
		while (timeAccumulator > timeStepMillis) {
			world.step(timeStep, velocityIterations, positionIterations);
			timeAccumulator -= timeStepMillis;
		}

		float realSpeed = (delta / 1000f);
		// Numerically equals delta, e.g. a 16 ms frame gives a force of 16; the -15 y component
		// adds a small upward pull while walking.
		float force = realSpeed * 1000;


		if (entrada.isKeyDown(Input.KEY_LEFT)
				|| entrada.isKeyDown(Input.KEY_A)) {

			personaje.getPlayerBody().applyForce(new Vec2(-force, -15),
					personaje.getPlayerBody().getPosition());
			personaje.setAnim("cizq");
		}
		if (entrada.isKeyDown(Input.KEY_RIGHT)
				|| entrada.isKeyDown(Input.KEY_D)) {

			personaje.getPlayerBody().applyForce(new Vec2(force, -15),
					personaje.getPlayerBody().getPosition());

			personaje.setAnim("caminando");

		}

		// Left of 10 px the velocity is replaced outright, e.g. delta 16 gives (1.6, 0), pushing
		// right and cancelling vertical motion.
		if (playerPosition.getX() < 10) {
			personaje.getPlayerBody().setLinearVelocity(new Vec2(force * 0.1f, 0));
		}

		// Positive y is down (gravity is +9.81), so above the screen top by half the sprite height
		// the player gets a downward impulse of half the jump strength.
		if (playerPosition.getY() < 0 - imagen.getHeight() / 2) {
			personaje.getPlayerBody().applyLinearImpulse(
					new Vec2(0, 0.5f * personaje.getFuerzaSalto()),
					new Vec2());
		}

		if (botonpulsado == true && crearhoja == true) {

			cuerpohoja = createBoxBody(
					convertirAVectorFisico(posicionhoja),
					imagenhoja.getWidth(), imagenhoja.getHeight(),
					BodyType.STATIC, "hoja");

			// The kinematic button is swapped for a static one 5 px shorter than the pressed
			// sprite, so it sits lower as pressed.
			world.destroyBody(cuerpoboton);

			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton),
					imagenbotonPulsado.getWidth(),
					imagenbotonPulsado.getHeight() - 5, BodyType.STATIC,
					"boton");
			crearhoja = false;

		}

		// Below 700 px the player body is destroyed and a 30 px wide box is recreated at the spawn
		// point.
		if (playerPosition.getY() > 700) {
			world.destroyBody(personaje.getPlayerBody());
			Body playerBody = createBoxBody(
					convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
					imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);
		}
		if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON)
				&& anims[selected].equals("viento")
				) {
						
			// Push each box away from the side the cursor is on
			for (int i = 0; i < cuerposCajas.length; i++) {

				Vec2 tempcaja = cuerposCajas[i].getPosition();
				Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
				// Zones are in pixels around the crate center; below it (y+5 to y+16) pushes it up
				// by 20.
				if (entrada.getMouseX() >= vc.getX() - 16
						&& entrada.getMouseX() <= vc.getX() + 16
						&& entrada.getMouseY() >= vc.getY() + 5
						&& entrada.getMouseY() <= vc.getY() + 16) {
					cuerposCajas[i]
							.applyLinearImpulse(new Vec2(0, -20), new Vec2());
				}

				// At exactly the center x both side zones match, so (-7,-1) and (7,-1) add to a
				// net (0,-2).
				if ((entrada.getMouseX() >= vc.getX())
						&& entrada.getMouseX() <= vc.getX() + 16
						&& entrada.getMouseY() >= vc.getY() - 16
						&& entrada.getMouseY() < vc.getY() + 5) {
					cuerposCajas[i].applyLinearImpulse(new Vec2(-7, -1),
							new Vec2());

				}

				if ((entrada.getMouseX() >= vc.getX() - 16)
						&& entrada.getMouseX() <= vc.getX()
						&& entrada.getMouseY() >= vc.getY() - 16
						&& entrada.getMouseY() < vc.getY() + 5) {
					cuerposCajas[i]
							.applyLinearImpulse(new Vec2(7, -1), new Vec2());
				}
			}
		}
	}

	@Override
	public void enter(GameContainer g, StateBasedGame sbg)
			throws SlickException {

		// Level objects are built only when cent is set, so re-entering after a plain leave
		// resumes the same world.
		if (cent == true) {
			game = sbg;
			((Juego) game).setMusic("res/music/Anamalie.ogg");
			container = g;
			botonpulsado = false;
			hojaCogida = false;
			g.setVSync(true);
			fondo = new Image("res/n2/campo.png");
			g.getInput().addListener(this);
			// Gravity along +y matches screen coordinates, where y grows downward.
			world = new World(new Vec2(0, 9.81f), true);
			world.setContactListener(this);
			entrada = g.getInput();

			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			imagenboton = new Image("res/n1/botón- pequeño.png");
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");

			anims = new String[] { "salto", "viento", "neutro", "neutro" };
			// Starts at index 3, "neutro", so the wind push stays off until the wheel picks
			// "viento".
			selected = anims.length - 1;


			map = new TiledMap("res/n2/Viento 1.tmx");
			imagen = new Image("res/p1.png");

			posicionescajas = new Vector2[4];
			cuerposCajas = new Body[4];
			// The (16,16) offset moves a corner pixel to the center, since Box2D positions bodies
			// by their center.
			posicionescajas[0] = tileMapToWorld(224, 608).add(16, 16);
			posicionescajas[1] = tileMapToWorld(256, 608).add(16, 16);
			posicionescajas[2] = tileMapToWorld(288, 608).add(16, 16);
			posicionescajas[3] = tileMapToWorld(416, 416).add(16, 16);
			
			
			posicionboton = new Vector2();
			posicionboton = tileMapToWorld(768, 448);
			posicionboton = posicionboton.add(32, 16);
			
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(1152, 416);
			posicionhoja = posicionhoja.add(16, 16);

			// Each colision tile flagged transparente "true" becomes a tile-sized static box; with
			// 32 px tiles, tile (3,5) spans from (96,160), is centered at (112,176) and placed at
			// (11.2,17.6) m.
			int layerIndex = map.getLayerIndex("colision");
			for (int i = 0; i < map.getWidth(); i++) {
				for (int j = 0; j < map.getHeight(); j++) {
					int tileID = map.getTileId(i, j, layerIndex);
					String tipo = map.getTileProperty(tileID, "transparente",
							null);

					if (tipo != null && tipo.equals("true")) {
						Vector2 posicion = tileACoordenadas(i, j);
						posicion.add(map.getTileWidth() / 2,
								map.getTileHeight() / 2);
						Vec2 physicsPosition = convertirAVectorFisico(posicion);
						createBoxBody(physicsPosition, map.getTileWidth(),
								map.getTileHeight(), BodyType.STATIC, "suelo");
					}
				}
			}
			for (int i = 0; i < posicionescajas.length; i++) {
				cuerposCajas[i] = (createBoxBody(
						convertirAVectorFisico(posicionescajas[i]),
						imagenCaja.getWidth(), imagenCaja.getHeight(),
						BodyType.DYNAMIC, "caja" + i));
			}


			// Kinematic, so gravity does not move it until update replaces it with a static body.
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton),
					imagenboton.getWidth(), imagenboton.getHeight(),
					BodyType.KINEMATIC, "boton");


			personaje.setPlayerSpawn(tileMapToWorld(35, 525));
			Body playerBody = createBoxBody(
					convertirAVectorFisico(personaje.getPlayerSpawn()), 30,
					imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);
			cent = false;
		}
	}
	
	@Override
	public void leave(GameContainer container, StateBasedGame game)
			throws SlickException {
		((Juego) game).setLastState(ID);
		// Only after the leaf was reached is the level released and cent set, forcing a rebuild on
		// the next enter.
		if (hojaCogida == true) {
			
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
			imagen=null;
			posicionescajas = null;
			cuerposCajas = null;
			posicionboton = null;
			posicionboton = null;
			posicionhoja = null;
			cuerpoboton = null;
			
		}
	}
	

	@Override
	public void keyReleased(int key, char c) {
		// The listener sits on the shared Input, so events arriving while another state is
		// current, or before enter set game, are ignored.
		if (game == null || game.getCurrentState().getID() != ID)
			return;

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

	@Override
	public void keyPressed(int key, char c) {
		if (game == null || game.getCurrentState().getID() != ID)
			return;

		// One impulse per jump; further presses do nothing until canJump is restored on contact.
		if (canJump && (key == Input.KEY_UP || key == Input.KEY_W)) {

			personaje.getPlayerBody().applyLinearImpulse(
					new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
			
			canJump = false;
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

	@Override
	public void beginContact(Contact contact) {
		// Body user data are the strings set by createBoxBody; whichever fixture belongs to
		// "player" is passed as the player, with the other body's tag.
		if (game == null || game.getCurrentState().getID() != ID)
			return;
		Fixture fixtureA = contact.getFixtureA(), fixtureB = contact
				.getFixtureB();

		Object dataA = fixtureA.getBody().getUserData(), dataB = fixtureB
				.getBody().getUserData();

		if (dataA != null && dataA.equals("player")) {
			jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody()
					.getUserData());
		} else if (dataB != null && dataB.equals("player")) {
			jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody()
					.getUserData());
		}
	}

	/**
	 * Tile indices times tile size plus the map origin give the tile's top-left pixel.
	 */
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y
				+ map.getTileHeight() * tileY);
	}

	/**
	 * Every body gets linear damping 0.5 and a single box fixture with default fixture settings.
	 */
	private Body createBoxBody(Vec2 position, float width, float height,
			BodyType type, String userData) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = type;
		bodyDef.linearDamping = 0.5f;

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape boxShape = new PolygonShape();
		// setAsBox takes half-extents in meters, e.g. a 30 px width becomes 1.5 m either side of
		// the center.
		boxShape.setAsBox(width * 0.5f / PTM, height * 0.5f / PTM);
		fixtureDef.shape = boxShape;

		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);

		if (userData != null)
			body.setUserData(userData);

		return body;
	}

	private Vec2 convertirAVectorFisico(Vector2 vector) {
		return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
	}

	private void jugadorColision(Contact contact, Body jugador, Object objeto) {
		// Jumping is re-armed only when the manifold's local normal has negative y and its local
		// point x is exactly 0.
		if (contact.getManifold().localNormal.y < 0
				&& contact.getManifold().localPoint.x == 0)
			canJump = true;
		if (contact.getManifold().localNormal.y < 0
				&& contact.getManifold().localPoint.x == 0
				&& objeto.equals("boton") && !botonpulsado) {
			botonpulsado = true;
			crearhoja = true;

		}
		// The leaf counts on contact from any direction and switches state at once.
		if (objeto.equals("hoja")) {
			hojaCogida = true;
			game.enterState(104);
		}
	}

	private Vector2 tileMapToWorld(float x, float y) {
		// Only adds the map origin; with MAP_X and MAP_Y at 0, (768,448) stays (768,448) before
		// enter adds (32,16).
		return new Vector2(MAP_X + x, MAP_Y + y);
	}

	@Override
	public void mouseWheelMoved(int newValue) {
		if (game == null || game.getCurrentState().getID() != ID)
			return;
		// Any wheel movement picks a random index from 0 to 3; "neutro" fills two slots, so it
		// comes up half the time.
		selected = (int) (Math.random() * anims.length);
		personaje.changeAnim(anims[selected]);
		personaje.setAnim("parado");

	}
}
