/*
 * One game level as a Slick2D state backed by a JBox2D world. enter builds the map collision,
 * spikes, buttons, boxes, wood, ash blocks, moving spike platforms and the player once per `cent`
 * cycle. update steps the physics on a fixed timestep, then applies player input and the selected
 * power, and render converts body positions from meters to pixels to draw them. beginContact and
 * jugadorColision only raise flags (`boton1`, `boton2`, `destruir`, `canJump`), and update or
 * keyPressed act on them later, so bodies are destroyed and created outside `world.step`. render
 * and update dereference the arrays filled in enter, so enter must run first.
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

/**
 * The world calls the contact methods during `world.step`, and the key methods are called once
 * enter registers this object with the container's Input.
 */
public class N11  extends BasicGameState implements ContactListener, KeyListener
{
	/**
	 * Power names. `selected` indexes this array, and update compares the entry against "viento",
	 * "hielo" and "fuego" to choose a mouse action.
	 */
	private String[] anims;
	private int selected;
	private World world;
	private TiledMap map;

	/**
	 * Ten pixels per meter, so a 32 px tile becomes a 3.2 m body, and a body at 40 m is drawn at
	 * 400 px.
	 */
	private static final float PTM = 10f; // Conversor de pixeles a metros
	private Input entrada;

	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;
	private final float timeStep = 1f / 60f;
	private final float timeStepMillis = timeStep * 1000;
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	/**
	 * Each real millisecond counts as five simulated ones, so the physics runs five times faster
	 * than the wall clock.
	 */
	private final float timeMultiplier = 5f;
	private float timeAccumulator = 0f;
	private static final int ID = 15;
	private StateBasedGame game;
	private GameContainer container;
	/**
	 * Player position in pixels, refreshed in render. update reads it for its bounds checks, so it
	 * always sees the value from the last frame drawn.
	 */
	private Vector2 playerPosition = new Vector2();

	private boolean canJump = true;
	private Image imagen;
	private Image fondo;
	private Image imagenCaja;
	private Personaje personaje;
	private int color = 1;
	/**
	 * Set when the player touches spikes, and cleared once update has respawned the player.
	 */
	private boolean destruir = false;
	/**
	 * These latch once a box reaches its button. They choose the pressed sprite, and for the
	 * second button they start the platform motion.
	 */
	private boolean botonPresionado1 = false;
	private boolean botonPresionado2 = false;
	/**
	 * When true, the next enter rebuilds the whole level.
	 */
	private boolean cent = true;

	private Vector2[] posicionboton;
	private Body[] cuerpoboton;
	private Image imagenboton;
	private Image imagenbotonPulsado;

	private Vector2[] posicioncaen;
	private Body[] cuerposcaen;
	private Image imagencaen;

	private Vector2[] posicionesMadera;
	private Body[] cuerposMadera;

	private Image imagenMadera;

	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;

	private Vector2[] posicionPlataforma;
	private Body[] cuerposPlataforma;
	private Image imagenPlataforma;

	/**
	 * Direction of the platform oscillation: true moves right, false moves left.
	 */
	private boolean mov = true;

	/**
	 * Set by beginContact when box i touches button i. Only enter clears them, so once set, update
	 * replaces the button body on every frame.
	 */
	private boolean boton1;
	private boolean boton2;

	/**
	 * Only the character is stored here. Its body is created in enter.
	 */
	public N11(Personaje personaje) {

		this.personaje = personaje;
	}

	public int getID() {
		return ID;
	}

	/**
	 * All setup lives in enter, so the level can be rebuilt on re-entry.
	 */
	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
		// This only draws while this level is the current state.
		if (game.getCurrentState().getID() == ID) {


			// The background is drawn first and the map next, so the sprites drawn afterwards
			// appear on top.
			fondo.draw(0, 0);

			// Posicion del jugador en pixeles
			Vec2 temp = personaje.getPlayerBody().getPosition();
			// Meters to pixels, for example a body at (3.0, 40.0) m maps to (30, 400) px.
			playerPosition.set(temp.x, temp.y).mult(PTM);
			map.render(MAP_X, MAP_Y);

			// The frame is centered using the size of `imagen`, not the size of the animation
			// frame.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2, playerPosition.getY() - imagen.getHeight() / 2);

			for (int i = 0; i < cuerposCajas.length; i++) {
				Vector2 temp2 = new Vector2();
				if(cuerposCajas[i] != null){
					Vec2 posicion = cuerposCajas[i].getPosition();
					temp2.set(posicion.x, posicion.y).mult(PTM);
					imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
				}



			}
			for (int i = 0; i < cuerposcaen.length; i++) {
				Vector2 temp2 = new Vector2();
				// No null check here, because the ash bodies are never set to null, unlike boxes
				// and wood.
				Vec2 posicion = cuerposcaen[i].getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				imagencaen.draw(temp2.getX() - imagencaen.getWidth() / 2, temp2.getY() - imagencaen.getHeight()  / 2);

			}


			for (int i = 0; i < cuerpoboton.length; i++) {
				Vector2 temp3 = new Vector2();
				Vec2 posicion = cuerpoboton[i].getPosition();
				temp3.set(posicion.x, posicion.y).mult(PTM);
				if(i == 0 && !botonPresionado1){
					imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2, temp3.getY() - imagenboton.getHeight()  / 2);
				}
				if(i == 0 && botonPresionado1){
					// The pressed sprite is shifted 2 px down to sit on the ground.
					imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2, temp3.getY() + 2 - imagenbotonPulsado.getHeight() / 2);
				}
				if(i == 1 && !botonPresionado2){
					imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2, temp3.getY() - imagenboton.getHeight()  / 2);
				}
				if(i == 1 && botonPresionado2){
					imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2, temp3.getY() + 2 - imagenbotonPulsado.getHeight()  / 2);
				}
			}


			for (int i = 0; i < cuerposMadera.length; i++) {
				if (cuerposMadera[i] != null) {

					Vector2 temp2 = new Vector2();
					Vec2 posicion = cuerposMadera[i].getPosition();
					temp2.set(posicion.x, posicion.y).mult(PTM);
					imagenMadera.draw(temp2.getX() - imagenMadera.getWidth() / 2, temp2.getY() - imagenMadera.getHeight()  / 2);
				}
			}

			for (int i = 0; i < cuerposPlataforma.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposPlataforma[i].getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				imagenPlataforma.draw(temp2.getX() - imagenPlataforma.getWidth() / 2, temp2.getY() - imagenPlataforma.getHeight() / 2);
			}


			// The platform velocity is set from render, and kinematic bodies keep that velocity
			// between frames. Only the position of platform 0 is tested, and both platforms always
			// get the same velocity, so they move together.
			Vec2 platPos = new Vec2(0, 0);
			platPos = cuerposPlataforma[0].getPosition();
			if(botonPresionado2){

				if(mov){
					cuerposPlataforma[0].setLinearVelocity(new Vec2(  4,0));
					cuerposPlataforma[1].setLinearVelocity(new Vec2(  4,0));
					// 106 m is 1060 px, the right turning point.
					if(platPos.x > 106)
					{
						mov = false;
					}
				}
				if(!mov){
					cuerposPlataforma[0].setLinearVelocity(new Vec2( -4,0));
					cuerposPlataforma[1].setLinearVelocity(new Vec2( -4,0));
					// -128 + 200 = 72 m, which is 720 px and matches platform 0's start (704 +
					// 16). The platforms swing between 720 px and 1060 px.
					if(platPos.x < -128 + 200)
					{
						mov = true;
					}
				}
			}
		}
	}
	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		if (game.getCurrentState().getID() == ID) {

			// Fixed-step accumulator. For example, delta 16 ms × 5 adds 80. With steps of about
			// 16.67 ms, four steps run (80 → 63.3 → 46.7 → 30 → 13.3), and the 13.3 ms left over
			// carries into the next frame.
			timeAccumulator += delta * timeMultiplier;
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// The kinematic button is swapped for a static body 5 px shorter. Its user data
			// "boton" no longer matches "boton1" in beginContact.
			if(boton2){
				botonPresionado2 = true;
				world.destroyBody(cuerpoboton[1]);
				cuerpoboton[1] = createBoxBody(convertirAVectorFisico(posicionboton[1]),imagenbotonPulsado.getWidth(),imagenbotonPulsado.getHeight()-5, BodyType.STATIC,"boton");

			}

			if(boton1){
				botonPresionado1 = true;
				world.destroyBody(cuerpoboton[0]);
				cuerpoboton[0] = createBoxBody(convertirAVectorFisico(posicionboton[0]),imagenbotonPulsado.getWidth(),imagenbotonPulsado.getHeight()-5, BodyType.STATIC,"boton");

				// The ash blocks are kinematic, so gravity does not move them. They fall only at
				// this set 8 m/s.
				cuerposcaen[0].setLinearVelocity(new Vec2(0, 8));
				cuerposcaen[1].setLinearVelocity(new Vec2(0, 8));
			}


			// Respawn after touching spikes. The body is replaced here rather than in the contact
			// callback, because that callback runs inside the physics step.
			if (destruir) {
				world.destroyBody(personaje.getPlayerBody());

				// The player box is 30 px wide and as tall as `imagen`.
				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
				destruir = false;
			}

			// `force` equals `delta` in milliseconds, so a 16 ms frame pushes with 16 units. This
			// makes the push depend on frame length.
			float seconds = delta / 1000f;
			float force = seconds * 1000;

			if (entrada.isKeyDown( Input.KEY_LEFT) || entrada.isKeyDown(  Input.KEY_A)) {
				// A constant upward component of -15 is added, since y grows downward in this
				// world, where gravity is +9.81.
				personaje.getPlayerBody().applyForce(new Vec2(-force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");

			}
			if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}
			// Near the left edge, the velocity is replaced by a small rightward one, for example
			// delta 16 gives 1.6 m/s.
			if (playerPosition.getX() < (MAP_X + 10)) {
				personaje.getPlayerBody().setLinearVelocity(new Vec2(  (force * 0.1f), 0));
			}

			// Above the top of the map by half a sprite, a downward impulse of half the jump
			// strength pushes the player back in.
			if (playerPosition.getY() < (MAP_Y - imagen.getHeight()  / 2)) {

				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, 0.5f * personaje.getFuerzaSalto()), new Vec2());
			}

			// Below 700 px the player has fallen out, so it respawns at the spawn point.
			if (playerPosition.getY() > (700f )) {
				world.destroyBody(personaje.getPlayerBody());

				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,imagen.getHeight(), BodyType.DYNAMIC, "player");

				personaje.setPlayerBody(playerBody);
			}

			// Past 1200 px the game moves to state 16. `cent` is reset so that coming back
			// rebuilds the level.
			if (playerPosition.getX() > (1200 )) {
				cent = true;
				game.enterState(16);
			}

			// While the button is held, the cursor zone around each box decides the push.
			// Half-width is 32/2 = 16 px and 10/2 = 5. The lower band (center+5 to center+16 px)
			// lifts the box with (0, -20). The upper-right quarter pushes left with (-7, -1), and
			// the upper-left quarter pushes right with (7, -1). For example, a box at (300, 200)
			// px with the mouse at (305, 210) falls in the lower band and is lifted.
			if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) &&  anims[selected].equals("viento")) {


				for (int i = 0; i < cuerposCajas.length; i++) {
					if(cuerposCajas[i] != null){
						Vec2 tempcaja = cuerposCajas[i].getPosition();
						Vector2 vc = new Vector2( tempcaja.x, tempcaja.y).mult(PTM);
						if (entrada.getMouseX() >= (vc.getX() - 32 / 2) && entrada.getMouseX() <= (vc.getX() + 32 / 2) && entrada.getMouseY() >= (vc.getY() + 10 / 2) && entrada.getMouseY() <= (vc.getY() + 32 / 2)) {
							cuerposCajas[i].applyLinearImpulse(new Vec2(0, -20), new Vec2());
						}

						if (entrada.getMouseX() >= (vc.getX()) && entrada.getMouseX() <= (vc.getX() + 32 / 2) && entrada.getMouseY() >= (vc.getY() - 32 / 2) && entrada.getMouseY() < (vc.getY() + 10 / 2)) {
							cuerposCajas[i].applyLinearImpulse(new Vec2(-7, -1), new Vec2());
						}

						if (entrada.getMouseX() >= (vc.getX() - 32 / 2) && entrada.getMouseX() <= (vc.getX()) && entrada.getMouseY() >= (vc.getY() - 32 / 2) && entrada.getMouseY() < (vc.getY() + 10 / 2)) {
							cuerposCajas[i].applyLinearImpulse(new Vec2(7, -1), new Vec2());
						}
					}


				}
			}

			// isMousePressed fires once per click, so each click toggles friction a single time
			// rather than every frame.
			if (entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) &&  anims[selected].equals("hielo")) {


				for (int i = 0; i < cuerposCajas.length; i++) {
					if(cuerposCajas[i] != null){
						Vec2 tempcaja = cuerposCajas[i].getPosition();
						Vector2 vc = new Vector2( tempcaja.x, tempcaja.y).mult(PTM);
						if (entrada.getMouseX() >= (vc.getX() - 32 / 2) && entrada.getMouseX() <= (vc.getX() + 32 / 2) && entrada.getMouseY() >= (vc.getY() - 32 / 2) && entrada.getMouseY() <= (vc.getY() + 32 / 2)) {

							// This flips between 0.01 and 0.001. The comparison matches because
							// enter and the else branch store the same 0.01f literal.
							if(cuerposCajas[i].m_fixtureList.getFriction() == 0.01f){
								cuerposCajas[i].m_fixtureList.setFriction(0.001f);
							}
							else{
								cuerposCajas[i].m_fixtureList.setFriction(0.01f);
							}
						}

					}


				}
			}

			// Fire removes any box whose 32×32 px square around its center contains the cursor.
			// The slot is set to null, which every loop over `cuerposCajas` checks.
			if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) &&  anims[selected].equals("fuego")) {


				for (int i = 0; i < cuerposCajas.length; i++) {
					if(cuerposCajas[i] != null){
						Vec2 tempcaja = cuerposCajas[i].getPosition();
						Vector2 vc = new Vector2( tempcaja.x, tempcaja.y).mult(PTM);
						if (entrada.getMouseX() >= (vc.getX() - 32 / 2) && entrada.getMouseX() <= (vc.getX() + 32 / 2) && entrada.getMouseY() >= (vc.getY() - 32 / 2) && entrada.getMouseY() <= (vc.getY() + 32 / 2)) {

							world.destroyBody(cuerposCajas[i]);
							cuerposCajas[i] = null;
						}

					}
				}
			}

			// The same fire test applied to the wood blocks.
			if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) &&  anims[selected].equals("fuego")) {


				for (int i = 0; i < cuerposMadera.length; i++) {
					if(cuerposMadera[i] != null){
						Vec2 tempcaja = cuerposMadera[i].getPosition();
						Vector2 vc = new Vector2( tempcaja.x, tempcaja.y).mult(PTM);
						if (entrada.getMouseX() >= (vc.getX() - 32 / 2) && entrada.getMouseX() <= (vc.getX() + 32 / 2) && entrada.getMouseY() >= (vc.getY() - 32 / 2) && entrada.getMouseY() <= (vc.getY() + 32 / 2)) {

							world.destroyBody(cuerposMadera[i]);
							cuerposMadera[i] = null;
						}
					}
				}

			}
		}
	}
	/**
	 * The last active state is recorded in Juego when this level is left.
	 */
	@Override
	public void leave(GameContainer container, StateBasedGame sbg) throws SlickException {
		((Juego) sbg).setLastState(ID);
	}
	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {

		// The level is built only on the first enter, or after Escape or the exit past x 1200 set
		// cent back to true. Re-entering from elsewhere keeps the existing world and its bodies.
		if(cent){
			// The flags are reset here so that no press, respawn or platform motion carries over
			// from the previous run.
			this.game = game;
			// la posicion de la partida anterior volveria a sacar al jugador por la derecha
			playerPosition.set(0, 0);
			boton1 = false;
			boton2 = false;
			botonPresionado1 = false;
			botonPresionado2 = false;
			mov = true;
			canJump = true;
			destruir = false;

			((Juego) this.game).setMusic("res/music/Anguish.ogg");
			this.container = container;
			container.setVSync(true);

			fondo = new Image("res/bosque-2.png");

			// Agrega a este estado el oyente de las entradas para poder usar el teclado.
			container.getInput().addListener(this);
			// Iniciar el mundo permitiendo que caigan los cuerpos
			world = new World(new Vec2(0, 9.81f), true);
			// Establecer el oyente de colisiones
			world.setContactListener(this);
			entrada = container.getInput();
			anims = new String[] {
					"fuego",
					"salto",
					"hielo",
					"viento",
					"neutro",
					"neutro"
			};

			// Starts on the last "neutro" entry, so no power is active. With two "neutro" entries
			// out of six, the random wheel pick lands on neutral one time in three.
			selected = anims.length - 1;
			map = new TiledMap("res/n4/Fuego 2.tmx");

			// Agregar las imagenes
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			imagen = new Image("res/p1.png");

			imagenboton = new Image("res/n1/botón- pequeño.png");

			imagencaen = new Image("res/n4/ceniza.png");

			imagenMadera = new Image("res/n4/madera.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");

			// Inicializar los arrays con las posiciones
			posicionboton = new Vector2[2];
			cuerpoboton = new Body[2];
			// These positions are centers in pixels: the cell corner plus half the sprite size.
			// For example, (32, 256) + (32, 16) = (64, 272) px, which is (6.4, 27.2) m.
			posicionboton[0] = (tileMapToWorld(32, 256 ).add( 32,  16 )); //boton1
			posicionboton[1] = (tileMapToWorld(672, 192 ).add( 32,  16 )); //boton2



			// Inicializar los arrays con las posiciones
			posicioncaen = new Vector2[2];
			cuerposcaen = new Body[2];
			posicioncaen[0] = (tileMapToWorld(512, 416 ).add( 16,  16 )); //caen 1
			posicioncaen[1] = (tileMapToWorld(544, 416 ).add( 16,  16 )); //caen 2


			// Inicializar los arrays con las posiciones
			posicionescajas  = new Vector2[2];
			cuerposCajas = new Body[2];
			posicionescajas[0] = (tileMapToWorld(544, 96 ).add( 16,  16 )); //caja 1
			posicionescajas[1] = (tileMapToWorld(704, 96 ).add( 16,  16 )); //caja 2

			// Inicializar los arrays con las posiciones
			imagenPlataforma  = new Image("res/n1/pinchos_reves.png");
			posicionPlataforma = new Vector2[2];
			cuerposPlataforma = new Body[2];
			posicionPlataforma[0] = (tileMapToWorld(704, 576).add( 16,  8 ));
			posicionPlataforma[1] = (tileMapToWorld(736, 576).add( 16,  8 ));



			// Four blocks form a column at x 608, and eight ring the 3×3 cells from (672, 64) to
			// (736, 128). The middle cell (704, 96) is where box 2 starts, so that box stays
			// enclosed until the wood is burned.
			posicionesMadera= new Vector2[12];
			cuerposMadera= new Body[12];
			posicionesMadera[0] = (tileMapToWorld(608, 448).add( 16,  16 ));
			posicionesMadera[1] = (tileMapToWorld(608, 480).add( 16,  16 ));
			posicionesMadera[2] = (tileMapToWorld(608, 512).add( 16,  16 ));
			posicionesMadera[3] = (tileMapToWorld(608, 544).add( 16,  16 ));
			posicionesMadera[4] = (tileMapToWorld(672, 64).add( 16,  16 ));
			posicionesMadera[5] = (tileMapToWorld(704, 64).add( 16,  16 ));
			posicionesMadera[6] = (tileMapToWorld(736, 64).add( 16,  16 ));
			posicionesMadera[7] = (tileMapToWorld(672, 96).add( 16,  16 ));
			posicionesMadera[8] = (tileMapToWorld(736, 96).add( 16,  16 ));
			posicionesMadera[9] = (tileMapToWorld(672, 128).add( 16,  16 ));
			posicionesMadera[10] = (tileMapToWorld(704, 128).add( 16,  16 ));
			posicionesMadera[11] = (tileMapToWorld(736, 128).add( 16,  16 ));


			// Conseguir las capas que se definen en el mapa en el archivo de Tiled.
			int layerIndex = map.getLayerIndex("colision");

			// Recorrer todo el mapa
			for (int tileX = 0; tileX < map.getWidth(); tileX++)
			{
				for (int tileY = 0; tileY < map.getHeight(); tileY++)
				{
					// Obtener el mosaico
					int tileID = map.getTileId(tileX, tileY, layerIndex);
					// El tipo de mosaico es una propiedad personalizada
					String tipo = map.getTileProperty(tileID, "transparente", null);
					// Si hubiese una propiedad asociada...
					if (tipo != null)
					{
						// Revisar si el tipo es ... "true"
						if (tipo.equals("true")) {
							// En las coordenadas "(tileX,tipleY" se crea una plataforma.
							// Obtener las coordenadas de este mosaico.
							Vector2 posicion = tileACoordenadas(tileX, tileY);
							// Sumarle el ancho y largo de mosaico para que el origen de la plataforma sea
							// el centro de esta.
							posicion.add(map.getTileWidth() / 2, map.getTileHeight() / 2);
							// Convertirlo a coordenadas fisicas (metros)
							Vec2 posicionFisica = convertirAVectorFisico(posicion);

							// Collisiones
							createBoxBody(posicionFisica, map.getTileWidth(), map.getTileHeight(), BodyType.STATIC, "suelo");
						}
					}
				}
			}

			// Spike strips are given as a corner plus half size, for example the first is 480×32
			// px centered at (240, 592). Touching one sets `destruir` through jugadorColision.
			createBoxBody(convertirAVectorFisico(tileMapToWorld(0, 576 ).add(  240, 16  )), 480, 32,BodyType.STATIC,"pinchos");
			createBoxBody(convertirAVectorFisico(tileMapToWorld(160, 320 ).add(  16, 16  )), 32, 32,BodyType.STATIC,"pinchos");
			createBoxBody(convertirAVectorFisico(tileMapToWorld(416, 160 ).add(  32, 16  )), 64, 32,BodyType.STATIC,"pinchos");
			createBoxBody(convertirAVectorFisico(tileMapToWorld(704, 608 ).add(  208, 16  )), 416, 32,BodyType.STATIC,"pinchos");
			createBoxBody(convertirAVectorFisico(tileMapToWorld(1088, 480 ).add(  16, 32  )), 32, 64,BodyType.STATIC,"pinchos");

			for (int i = 0; i < posicioncaen.length; i++) {
				cuerposcaen[i] = createBoxBody(convertirAVectorFisico(posicioncaen[i]), imagencaen.getWidth(), imagencaen.getHeight(), BodyType.KINEMATIC, "caen"+i);
			}
			// The user data "boton0" and "boton1" is what beginContact matches against "caja0" and
			// "caja1".
			for (int i = 0; i < posicionboton.length; i++) {
				cuerpoboton[i] = createBoxBody(convertirAVectorFisico(posicionboton[i]), imagenboton.getWidth(), imagenboton.getHeight(), BodyType.KINEMATIC, "boton"+i);
			}

			for (int i = 0; i < posicionescajas.length; i++) {
				// Boxes are 1 px shorter than their image. Their low friction of 0.01 is what the
				// ice power toggles.
				cuerposCajas[i] = createBoxBody(convertirAVectorFisico(posicionescajas[i]), imagenCaja.getWidth(), imagenCaja.getHeight()-1, BodyType.DYNAMIC, "caja"+i);
				cuerposCajas[i].m_fixtureList.setFriction(0.01f);
			}

			for (int i = 0; i < posicionPlataforma.length; i++) {
				// Both platforms use the image size and share the user data "plataforma".
				cuerposPlataforma[i] = createBoxBody(convertirAVectorFisico(posicionPlataforma[i]), imagenPlataforma.getWidth(), imagenPlataforma.getHeight(), BodyType.KINEMATIC, "plataforma");
			}


			for (int i = 0; i < posicionesMadera.length; i++) {
				cuerposMadera[i] = createBoxBody(convertirAVectorFisico(posicionesMadera[i]), imagenMadera.getWidth(), imagenMadera.getHeight(), BodyType.KINEMATIC, "madera"+i);
			}

			// Spawn point in pixels, (30, 0). The same point is reused by every respawn in update.
			personaje.setPlayerSpawn(tileMapToWorld(30,0));
			Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30,imagen.getHeight(), BodyType.DYNAMIC, "player");

			personaje.setPlayerBody(playerBody);

			// Cleared only after everything is built, so later enters keep this world until Escape
			// or the level exit sets it again.
			cent = false;
		}

	}


	@Override
	public void keyReleased(int key, char c) {
		// `game` is null until the first enter, and key events also arrive while other states are
		// active.
		if(game != null && game.getCurrentState().getID() == ID){
			if ((key == Input.KEY_ESCAPE)) {
				cent = true;
				// Escape goes to state 5 and marks the level to be rebuilt next time.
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

	@Override
	public void keyPressed(int key, char c) {
		if(game != null && game.getCurrentState().getID() == ID) {
			// A jump is allowed once per ground contact. jugadorColision sets `canJump` back to
			// true.
			if (canJump && (  key == Input.KEY_UP ||  key == Input.KEY_W)) {

				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
				canJump = false;
			}

		}
	}

	@Override
	public void beginContact(Contact contact) {
		// This runs inside `world.step`, so it only sets flags that update acts on afterwards.
		if(game != null && game.getCurrentState().getID() == ID) {
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			Object userDataA = fixtureA.getBody().getUserData(),
					userDataB = fixtureB.getBody().getUserData();
			// Whichever fixture belongs to the player is passed as the player, together with the
			// other body's user data.
			if (userDataA != null && userDataA.equals("player"))
				jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());

			else if (userDataB != null && userDataB.equals("player"))
				jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());

			// Box 1 (`caja0`) on button 0 counts in either fixture order.
			if ((userDataA.equals("boton0") && userDataB.equals("caja0")) || (userDataA.equals("caja0") && userDataB.equals("boton0"))) {
				boton1 = true;
			}


			if ((userDataA.equals("boton1") && userDataB.equals("caja1")) || (userDataA.equals("caja1") && userDataB.equals("boton1"))) {
				boton2 = true;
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
	/**
	 * Tile indices to pixels, for example tile (3, 2) with 32 px tiles gives (96, 64).
	 */
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX,
				MAP_Y + map.getTileHeight() * tileY);
	}

	/**
	 * The position is already in meters, while the width and height are in pixels and are
	 * converted here. Every body gets linear damping 0.5.
	 */
	private Body createBoxBody(Vec2 posicion, float ancho, float largo, BodyType tipo, String userData) {
		// Crear la plantilla del cuerpo
		BodyDef bodyDef = new BodyDef();
		// Establecer su posicion
		bodyDef.position = posicion;
		// Establecer el tipo de cuerpo
		bodyDef.type = tipo;
		bodyDef.linearDamping = 0.5f;
		// Crear la plantilla de la fixture...
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape box = new PolygonShape();
		// ... y establecer el ancho y alto del body dentro de esta.
		// Se divide entre 2 el ancho y el largo porque Box2D los requiere
		// de esa manera.
		box.setAsBox((ancho * 0.5f) / PTM, (largo * 0.5f) / PTM);
		fixtureDef.shape = box;
		// Encargarle al mundo crear el cuerpo y la fixture
		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		if (userData != null)
			body.setUserData(userData);
		// Devolver el cuerpo
		return body;
	}
	// Convierte la posicion dada en un vector2 a coordenadas del mundo
	private Vec2 convertirAVectorFisico(Vector2 vector) {
		// Pixels to meters, for example (64, 272) px gives (6.4, 27.2) m.
		return new Vec2((vector.getX()) / PTM, (vector.getY()) / PTM);
	}

	private void jugadorColision(Contact contact, Body jugador, Object userDataKey) {

		Manifold manifold = contact.getManifold();
		// Jumping is re-enabled only when the manifold's local normal has negative y and its local
		// point has x exactly 0.
		if (manifold.localNormal.y < 0 && manifold.localPoint.x == 0) {
			canJump = true;
		}
		// Any contact with a "pinchos" body schedules a respawn for the next update.
		if (userDataKey.equals("pinchos")) {
			destruir = true;
		}

	}
	private Vector2 tileMapToWorld(float tileMapX, float tileMapY) {
		// The arguments are pixel offsets. With MAP_X and MAP_Y both 0, the same values come back.
		return new Vector2(MAP_X + tileMapX, MAP_Y + tileMapY);
	}

	@Override
	public void mouseWheelMoved(int newValue) {
		if(game != null && game.getCurrentState().getID() == ID) {
			// The new power is random, and the wheel's direction and amount are ignored.
			selected  = (int) (Math.random() * anims.length);
			personaje.changeAnim(anims[selected]);
			personaje.setAnim("parado");
		}
	}

}
