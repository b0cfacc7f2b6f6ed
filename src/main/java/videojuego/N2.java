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

public class N2 extends BasicGameState implements ContactListener, KeyListener {

	private String anims[];
	private int selected;
	private World world;
	private TiledMap map;

	/**
	 * Distancia en pixeles que corresponde con un metro en el mundo fisico
	 */
	private static final float PTM = 10f; // Rate motor box2d 10 pixeles = 1 m

	private Input entrada;
	
	//Constantes del tiledmap
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0; //La compensación es la cantidad de píxeles a la izquierda o encima del tilemap desde una posición de
		// dibujo de 0,0. Esto permite desplazar fácilmente el mapa para que no ocupe toda la
		//pantalla, pero que se puede poner en cualquier ubicación.

	/**
	 * Escala de tiempo
	 */
	private final float timeStep = 1f / 60f; // Velocidad del mundo: 60hz
	private final float timeStepMillis = timeStep * 1000f;

	/**
	 * Iteraciones de velocidad por paso
	 */
	private final int velocityIterations = 6;
	/**
	 * Cantidad de iteraciones que se realizan
	 */
	private final int positionIterations = 2;
	
	/**
	 * Variables para solucionar el problema del paso del tiempo distinto al normal (box2d bloquea el tiempo)
	 */
	private final float timeMultiplier = 5.0f;
	private float timeAccumulator = 0;
	
	private static final int ID = 6; 	private StateBasedGame game;
	private GameContainer container;
	private Vector2 playerPosition = new Vector2(); // Posicion del jugador
	private boolean canJump = true;
	private Image imagen; // Imagen del jugador
	private Image fondo; //Fondo
	private Image imagenCaja; //Imagen de las cajas
	private Personaje personaje; //Personaje creado
	private int color = 1;
	private Vector2 posicionescajas [];  //Posiciones de las cajas
	private Body cuerposCajas [];  //Cuerpos de las cajas
	private boolean destruir = false; //Comprobacion de que hay que destruir los jugadores
	private Vector2 posicionboton; //Posicion del boton
	private Body cuerpoboton; //Cuerpo del boton
	private Image imagenboton; //Imagen del boton
	private Image imagenbotonPulsado; //Imagen del boton pulsado
	private Vector2 posicioncaen []; //Posicion de la piedra que cae
	private Body cuerposcaen []; //Cuerpos de las piedras que caen
	private Image imagencaen; //Imagen de las piedras que caen
	private Vector2 posicionhoja; 
	private Body cuerpohoja;
	private Image imagenhoja;
	private boolean cent = true;
	private boolean botonPresionado;
	private boolean hojaCogida;
	private boolean crearhoja = false;
	private boolean cajaDestruida;
		
	public int getID() {
		return ID;
	}
	
	public N2(Personaje jugador) {
		this.personaje = jugador;
	}

	
	public void init(GameContainer container, StateBasedGame sbg) throws SlickException {}

	/**
	 * Runs only while this state is current, so a second instance or a state sharing the game loop
	 * does not step this world or read input.
	 */
	public void update(GameContainer container, StateBasedGame sbg, int delta) throws SlickException {
		if (sbg.getCurrentState().getID() == ID) {

			//AQUI SE SOLUCIONA EL PROBLEMA DE QUE BOX2D BLOQUEA EL TIEMPO AL PASO ESTANDAR
			timeAccumulator += delta * timeMultiplier;
			// The world advances in fixed 1/60 s steps. With the multiplier of 5, each real
			// millisecond adds 5 ms of simulated time: a 16 ms frame adds 80 ms, which is four
			// steps of about 16.67 ms, with about 13.3 ms carried over to the next frame.
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// Control de la velocidad del jugador
			float deltaSeconds = delta / 1000f;
			// The force scales with frame time so the push stays roughly the same at any frame
			// rate: a 16 ms frame gives a force of 16.
			float force = deltaSeconds * 1000;  //Velocidad del jugador
			// A body is never destroyed inside beginContact, where the world is locked during the
			// step. Contacts only set this flag, and the body is swapped here after all steps of
			// the frame have finished.
			if (destruir) { //Si se ha tocado los pinchos
				world.destroyBody(personaje.getPlayerBody());  //Se destruye el cuerpo del jugador actual
				Body b = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(),
						BodyType.DYNAMIC, "player");  //Se crea uno nuevo
				personaje.setPlayerBody(b);
				destruir = false;  //Pasamos el valor a false para que no se repita
			}
			
			// crearhoja makes this run once per press. Without it a new hoja body and a new button
			// body would be created every frame while botonPresionado stays true.
			if (botonPresionado && crearhoja) {
					cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(), imagenhoja.getHeight(),
							BodyType.STATIC, "hoja");
					world.destroyBody(cuerpoboton);
					cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(), imagenbotonPulsado.getHeight() - 5,
							BodyType.STATIC, "boton");
					crearhoja = false;
			}
			
			// playerPosition is refreshed in render, so this check uses the position from the last
			// drawn frame. Unlike the spike respawn, destruir is not touched here.
			if (playerPosition.getY() > 700) {
				world.destroyBody(personaje.getPlayerBody());
				Body b = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(),
						BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(b);
			}

			// Movimientos que puede realizar
			if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)) {
				personaje.getPlayerBody().applyForce(new Vec2(-force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");
			}

			if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(force, -15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}

			// Comprobar colisiones con los bordes
			if (playerPosition.getX() < 10) { 
				// Left edge guard: the velocity is replaced with a small push to the right, so any
				// fall speed is lost while the player is within 10 px of the edge.
				personaje.getPlayerBody().setLinearVelocity(new Vec2((force * .1f), 0));
			}

			// Comprobar si se ha salido por arriba del mapa
			if (playerPosition.getY() < MAP_Y + (0 - imagen.getHeight() / 2)) {
				 personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, 0.5f *
				 personaje.getFuerzaSalto()), new Vec2());
			}

		}

	}

	/**
	 * Cada vez que se entra al nivel
	 */

	public void enter(GameContainer container, StateBasedGame sbg) throws SlickException {
		
		// cent makes the level build only once. Leaving to a pause state keeps the world and its
		// bodies, and cent is set back to true only by Escape or by picking up the hoja in leave.
		if (cent) {		
			game = sbg;
			((Juego) game).setMusic("res/music/Lord of the Land.ogg");
			this.container = container;
			botonPresionado = false;
			hojaCogida = false;
			cajaDestruida = false;
			container.setVSync(true);
			fondo = new Image("res/desierto 2.png");
			container.getInput().addListener(this);
			// Positive y gravity, because screen and box2d coordinates share the same y axis here
			// and y grows downward.
			world = new World(new Vec2(0.0f, 9.81f), true); //Gravedad
			world.setContactListener(this);
			entrada = container.getInput();				
			anims = new String[] { "salto", "neutro", "neutro" };
			// selected starts on the last entry. mouseWheelMoved later picks any of the three
			// entries at random.
			selected = anims.length - 1;
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			imagenboton = new Image("res/n1/botón- pequeño.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			map = new TiledMap("res/n1/Desierto 2.tmx");
			imagen = new Image("res/p1.png");
			
			int numCajas = 0;
			posicionescajas = new Vector2[6];
			cuerposCajas = new Body[6];
			// Positions are in pixels. Adding half a tile (16,16) turns the top-left corner of a
			// 32 px tile into its centre, which createBoxBody expects as the body position.
			posicionescajas[0] = tileMapToWorld(160, 512).add(16,  16);
			posicionescajas[1] = tileMapToWorld(224, 512).add(16,  16);
			posicionescajas[2] = tileMapToWorld(1120, 32).add(16,  16);
			posicionescajas[3] = tileMapToWorld(1152, 32).add(16,  16);
			posicionescajas[4] = tileMapToWorld(1120, 64).add(16,  16);
			posicionescajas[5] = tileMapToWorld(1152, 64).add(16,  16);
			
			posicionboton = new Vector2();
			posicionboton = tileMapToWorld(96, 576).add(32, 16);
			
			imagencaen = new Image("res/n1/Piedra_Piramide (1).png");
			posicioncaen = new Vector2[2];
			cuerposcaen = new Body[2];
			posicioncaen[0] = tileMapToWorld(960, 288).add(16, 16);
			posicioncaen[1] = tileMapToWorld(992, 288).add(16, 16);
			
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(1120, 576).add(16, 0);
			
	        // Loop a traves de los tiles de la capa de colision
	        int indiceColision = map.getLayerIndex("colision"); // Obtenemos el indice de la capa de colision
	        // One static 32×32 body is created per marked tile, so a map with many marked tiles
	        // yields many bodies. Tiles without the property, or with any value other than "true",
	        // get no body.
	        for (int x = 0; x < map.getWidth(); x++) {
	            for (int y = 0; y < map.getHeight(); y++) {
	                int idglobal = map.getTileId(x, y, indiceColision); // Obtenemos la id del tile en la capa de colision

	                String solido = map.getTileProperty(idglobal, "transparente", null); // Obtener la propiedad transparente del tile
	                if (solido != null && solido.equals("true")) {  // Verificar si el tile tiene la propiedad transparente
	                	Vector2 posicion = tileACoordenadas(x, y); // Convertir las coordenadas del tile del mapa a las coordenadas del mundo
	                    posicion.add(map.getTileWidth() / 2, map.getTileHeight() / 2);  // Centro del tile para el cuerpo 
	                    Vec2 posicionFisica = convertirAVectorFisico(posicion);  // Convertir las coordenadas del mundo a las coordenadas fisicas usadas en box2d
	                    createBoxBody(posicionFisica, map.getTileWidth(), map.getTileHeight(), BodyType.STATIC, "suelo"); // Crear un cuerpo estático para el tile
	                }
	            }
	        }		
			for(int i = 0; i < posicionescajas.length; i++) {
				// The id "caja"+i is matched by name in beginContact, so only the box with index 0
				// ("caja0") can press the button.
				cuerposCajas[i] = createBoxBody(convertirAVectorFisico(posicionescajas[i]), imagenCaja.getWidth(), imagenCaja.getHeight(), BodyType.DYNAMIC, "caja"+i);
				cuerposCajas[i].m_fixtureList.setFriction(0.01f);
			}
			
			for(int i = 0; i < posicioncaen.length; i++) {
				// Kinematic bodies are not moved by gravity. They stay in place until
				// jugadorColision gives them a velocity.
				cuerposcaen[i] = createBoxBody(convertirAVectorFisico(posicioncaen[i]), imagencaen.getWidth(), imagencaen.getHeight(), BodyType.KINEMATIC, "caen"+i);
			}
			
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(), imagenboton.getHeight(),
		            	BodyType.KINEMATIC, "boton");
			
			//Difernetes pinchos que hay en el segundo nivel
			 createBoxBody(convertirAVectorFisico(tileMapToWorld(384, 576).add(32, 16)), 64, 32, BodyType.STATIC, "pinchos");
			
			 // The width is 352 px, and the x offset of 176 is half of that, so the body's centre
			 // falls at the middle of the strip that starts at x=608.
			 createBoxBody(convertirAVectorFisico(tileMapToWorld(608, 576).add(176, 16)), 352, 32, BodyType.STATIC, "pinchos");
			 
			 createBoxBody(convertirAVectorFisico(tileMapToWorld(1024, 416).add(80, 16)), 160, 32, BodyType.STATIC, "pinchos");
			 // Crear el cuerpo del jugador
			 personaje.setPlayerSpawn(tileMapToWorld(32, 0));
			 // The player box is 30 px wide, narrower than the image, while its height matches the
			 // image.
			 Body b = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(),
					 BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(b); 
			 
			cent = false;
		}
	}

	/**
	 * El bucle interno del juego en función de sus métodos render
	 */
	
	public void render(GameContainer container, StateBasedGame sbg, Graphics g) throws SlickException {

		if (sbg.getCurrentState().getID() == ID) {
			fondo.draw(0,0);
			Body playerBody = personaje.getPlayerBody();
			Vec2 temp = playerBody.getPosition();
			// The body position is in metres and is multiplied by PTM to get pixels; for example,
			// 12.5 m becomes 125 px.
			playerPosition.set(temp.x, temp.y).mult(PTM);
			map.render(MAP_X,  MAP_Y);
			
			// The sprite is centred on the body, because box2d positions are body centres.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2,
					playerPosition.getY() - imagen.getHeight() / 2);

			for(int i=0; i < cuerposCajas.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicionMundo = cuerposCajas[i].getPosition();
				temp2.set(posicionMundo.x, posicionMundo.y).mult(PTM);
				imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2,
						temp2.getY() - imagenCaja.getHeight() / 2);
			}
			
			for(int i=0; i < cuerposcaen.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicionMundo = cuerposcaen[i].getPosition();
				temp2.set(posicionMundo.x, posicionMundo.y).mult(PTM);
				imagencaen.draw(temp2.getX() - imagencaen.getWidth() / 2,
						temp2.getY() - imagencaen.getHeight() / 2);
			}
			
			Vector2 temp3 = new Vector2();
			Vec2 posicionMundo = cuerpoboton.getPosition();
			temp3.set(posicionMundo.x, posicionMundo.y).mult(PTM);
			if (!botonPresionado) {
			imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2,
					temp3.getY() - imagenboton.getHeight() / 2);
			}
			if (botonPresionado) {
				imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2,
							temp3.getY() + 2 - imagenbotonPulsado.getHeight() / 2);
			}
			
			if (botonPresionado && cuerpohoja != null) {
				Vector2 temp4 = new Vector2();
				Vec2 posicionhoja = cuerpohoja.getPosition();
				temp4.set(posicionhoja.x, posicionhoja.y).mult(PTM);
				imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2,
						temp4.getY() - imagenhoja.getHeight() / 2);
			}
		}
	}

	/**
	 * Evento del teclado cuando se le deja de pulsar
	 */
	
	public void keyReleased(int key, char c) {

		if (game != null && game.getCurrentState().getID() == ID) {
			if (key == Input.KEY_ESCAPE) {
				// Setting cent lets the next enter rebuild the level from scratch, but nothing is
				// cleared here, so the old world is replaced only when enter runs.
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
	 * Evento del teclado cuando se le pulsa
	 */
	
	public void keyPressed(int key, char c) {

		// Jumping is allowed only after a contact that counts as standing has set canJump back to
		// true.
		if (game != null && game.getCurrentState().getID() == ID && canJump) {

			if (key == Input.KEY_UP || key == Input.KEY_W) {
				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
				canJump = false;
			}

		}

	}

	//Para cuando los cuerpos colisionan:

	public void beginContact(Contact contact) {
		if (game != null && game.getCurrentState().getID() == ID) {

			// Obtener los Fixtures involucrados en la colision
			Fixture a = contact.getFixtureA();
			Fixture b = contact.getFixtureB();

			// Obtener los UserData de los cuerpos
			Object ca = a.getBody().getUserData();
			Object cb = b.getBody().getUserData();

			// Si uno de los cuerpos es el jugador, pasar el contacto, su cuerpo y los datos
			// del otro cuerpo a jugadorColision()

			if (ca != null && ca.equals("player")) {
				jugadorColision(contact, a.getBody(), b.getBody().getUserData());
			} else if (cb != null && cb.equals("player")) {
				jugadorColision(contact, b.getBody(), a.getBody().getUserData());
			}
			
			// ca and cb are dereferenced without a null check, so every body in this world must be
			// given a user data id.
			if (!botonPresionado && (ca.equals("boton") && cb.equals("caja0") || ca.equals("caja0") && cb.equals("boton"))) {
				botonPresionado = true;
				crearhoja = true;
			}
		}
	}

	
	public void endContact(Contact contact) {

	}

	
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	
	private Vector2 tileACoordenadas(int x, int y) {
		return new Vector2(MAP_X + map.getTileWidth() * x, MAP_Y + map.getTileHeight() * y);
	}
	
	/**
	 * Crear un cuerpo rectangular del tamaño indicado
	 */
		
	private Body createBoxBody(Vec2 position, float width, float height, BodyType type, String id) {
		BodyDef def = new BodyDef();
		def.position = position;
		def.type = type;
		def.linearDamping = 0.5f; // Amortiguacion lineal
		// Crear un cuerpo
		FixtureDef fDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents in metres: a 32 px tile at PTM 10 gives 1.6 × 1.6.
		shape.setAsBox(width * 0.5f / PTM, height * 0.5f / PTM);
		fDef.shape = shape;
		// Because def.position holds the Vec2 passed in, each caller passes a fresh vector.
		Body b = world.createBody(def);
		b.createFixture(fDef);
		if (id != null) {
			b.setUserData(id);
		}
		return b;
	}

	private Vec2 convertirAVectorFisico(Vector2 v) {
		return new Vec2(v.getX() / PTM, v.getY() / PTM);
	}
	
	public void leave(GameContainer container, StateBasedGame sbg) throws SlickException {
		((Juego)game).setLastState(ID);
		// The level is torn down only after it has been completed. Leaving any other way keeps all
		// its state for a later return.
		if (hojaCogida) {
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
			imagencaen = null;
			posicioncaen = null;
			cuerposcaen = null;
			posicionhoja = null;
			cuerpoboton = null;
		}
	}

	/**
	 * Colision entre el jugador y otros cuerpos
	 * 
	 * @param contact
	 * @param otro
	 * @param userData
	 */

	private void jugadorColision(Contact contact, Body jugador, Object userData) {

		/**
		 * Si el jugador está apoyado sobre un cuerpo
		 */
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0) {
			canJump = true;
		}
		
		if (userData.equals("pinchos")) { //Si el objeto al que ha colisionado es pinchos, destruiremos al jugador
			destruir = true;
		}
		
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0 && userData.equals("caen0")) {  //Si el jugador ha colisionado abajo de la pirte delantera con la piedra que cae
			// A y velocity of 8 m/s is about 80 px/s downward. Since the body is kinematic, it
			// keeps this speed until something sets a new one.
			cuerposcaen[0].setLinearVelocity(new Vec2(0, 8));  //Movemos hacia abajo a la piedra con su cuerpo ya la vez la imagen gracias
			//a que se colocó en la misma posicion.
		}
		
		if (contact.getManifold().localNormal.y < 0 && contact.getManifold().localPoint.x == 0 && userData.equals("caen1")) {  //Si el jugador ha colisionado abajo de la pirte delantera con la piedra que cae
			cuerposcaen[1].setLinearVelocity(new Vec2(0, 8));  //Movemos hacia abajo a la piedra con su cuerpo ya la vez la imagen gracias
			//a que se colocó en la misma posicion.
		}
		
		if (userData.equals("boton") && !botonPresionado) {
			botonPresionado = true;
			crearhoja = true;
		}
		
		if (userData.equals("hoja")) {
			hojaCogida = true;
			// State 102 follows the level. leave then runs with hojaCogida true, which clears the
			// level.
			game.enterState(102);
		}
		
	}

	
	private Vector2 tileMapToWorld(float x, float y) {
		return new Vector2(MAP_X + x, MAP_Y + y);
	}
	
	  public void mouseWheelMoved(int change) {		
			if ((game != null && game.getCurrentState().getID() == ID)) {
			// Picks an index from 0 to 2, so "neutro" is twice as likely as "salto".
			selected = (int) (Math.random() * 3);
			personaje.changeAnim(anims[selected]);
			personaje.setAnim("parado");
			}
	  }

}
