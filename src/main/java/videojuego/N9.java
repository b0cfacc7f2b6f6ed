/*
 * Runs one level as a Slick game state backed by a JBox2D world. enter builds everything once
 * while cent is true: images, the tiled map, a static box for each "colision" tile marked
 * transparente, and bodies for the button, box, spikes and player. update advances physics with a
 * fixed-step accumulator, applies keyboard forces, respawns the player and applies the selected
 * power to the box through the mouse. render converts body positions from meters to pixels.
 * Contact callbacks only set flags (canJump, destruir, botonPresionado, crearhoja) that update
 * acts on after the step, except touching the leaf, which switches to state 109.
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

public class N9 extends BasicGameState implements ContactListener, KeyListener {


    // Animaciones mundo fisico
    private String[] anims;
    /**
     * Index into anims; starts at the last "neutro" entry and is re-rolled by the mouse wheel.
     */
    private int selected;

	private World world;

	// Tile map
	private TiledMap map;

	// Coeficiente de conversión a metros
	private static final float PTM = 10;

	// Entrada de datos
	private Input entrada;

	// Posicion del mapa
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;

	// Velocidad fijada
	private final float timeStep = 1.0f/60.0f;
	/**
	 * One fixed physics step in milliseconds, about 16.67 ms.
	 */
	private final float timeStepMillis = timeStep * 1000.0f;
	
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	/**
	 * Each real millisecond counts as five simulated ones. A 16 ms frame adds 80 to the
	 * accumulator, which runs 4 steps (66.7 ms) and carries the remaining 13.3 ms forward.
	 */
	private final float timeMultiplier = 5.0f;
	
	/**
	 * Holds the simulated time that has not yet been consumed by whole steps, across frames.
	 */
	private float timeAccumulator = 0.0f;

	/**
	 * Every callback compares the current state with this ID, because the input and contact
	 * listeners can fire while another state is active.
	 */
	private static final int ID = 13;

	private StateBasedGame game;      // Juego actual
	private GameContainer container;  // Contenedor del juego

	/**
	 * Pixel position of the player, refreshed only in render, so update reads the value from the
	 * previous frame.
	 */
	private Vector2 playerPosition = new Vector2();  // Posicion del personaje
	/**
	 * Cleared by a jump and set again by jugadorColision when a contact meets its ground test.
	 */
	private boolean canJump = true;    // Saltar o no
	private Image imagen;    // Imagen jugador

	private Image fondo;

	private Image imagenCaja;
	
	private Personaje personaje;
	private int color = 1;

	
	
	//BOTON
	private boolean botonPresionado;
	
	/**
	 * While true, the next enter rebuilds the whole level. init, Escape and leave (after the leaf
	 * is taken) set it.
	 */
	private boolean cent;
	
	private Vector2 posicionboton;
	/**
	 * Starts as a kinematic body and is replaced by a shorter static one once the button is
	 * pressed.
	 */
	private Body cuerpoboton;
	
	private Image imagenboton;
	private Image imagenbotonPulsado;

	
	//BOTON
	
	//HOJA
	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;
	//HOJA
	
	//Caja
	private Vector2 posicioncaja;
	private Body cuerpoCaja;
	//Caja
	
	private boolean destruir = false;
	
    private boolean hojaCogida;
    
    /**
     * One-shot request for update to create the leaf and swap the button body; it is reset right
     * after use.
     */
    private boolean crearhoja = false;
    
    
	public int getID() {
		return ID;
	}

	/**
	 * The Personaje is shared with other states; this level sets its spawn point and replaces its
	 * body.
	 */
	public N9(Personaje personaje) {
		this.personaje = personaje;
	}

	public void init(GameContainer gameContainer, StateBasedGame stateBasedGame) throws SlickException {
		
		// init only arms the rebuild; all loading happens in enter so a later re-entry can reload
		// the level.
		this.cent = true;
		
	}

	public void render(GameContainer container, StateBasedGame stateBasedGame,Graphics graphics) throws SlickException {
		if (stateBasedGame.getCurrentState().getID() == N9.ID) {
			fondo.draw(0f, 0f, 0.8f);
			Vec2 temp = personaje.getPlayerBody().getPosition();
			// Body position is in meters; multiplying by PTM (10) gives pixels, e.g. (3, 31) m →
			// (30, 310) px.
			playerPosition.set(temp.x, temp.y).mult(PTM);
			map.render(MAP_X, MAP_Y);
			// Sprites are centered on the body by subtracting half of p1.png's size.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2 ,
			playerPosition.getY() - imagen.getHeight() / 2);
			
			Vector2 temp2 = new Vector2();
			Vec2 posicion = cuerpoCaja.getPosition();
			temp2.set(posicion.x, posicion.y).mult(PTM);
			imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
			
			Vector2 temp3 = new Vector2();
			Vec2 posicion3 = cuerpoboton.getPosition();
			temp3.set(posicion3.x,posicion3.y).mult(PTM);
			if(!botonPresionado)
				imagenboton.draw(temp3.getX() -imagenboton.getWidth()/2,temp3.getY()-imagenboton.getHeight()/2);
			if (botonPresionado) {
				// The pressed sprite is drawn 2 px lower than the raised one.
				imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth()/2, temp3.getY()+2 - imagenbotonPulsado.getHeight()/2);
				
			}

			
			// The leaf body is created in update, after the step that set botonPresionado, so it
			// already exists when this draws.
			if (botonPresionado) {
			    Vector2 temp4 = new Vector2();
				Vec2 posicion2 = cuerpohoja.getPosition();
				temp4.set(posicion2.x, posicion2.y).mult(PTM);
				imagenhoja.draw(temp4.getX() - imagenhoja.getWidth()/2, temp4.getY() - imagenhoja.getHeight()/2);
			}

		}

	}

	public void update(GameContainer container, StateBasedGame stateBasedGame,int delta) throws SlickException 
	{
		if (stateBasedGame.getCurrentState().getID() == N9.ID) 
		{
			// Accumulate scaled time and spend it in whole fixed steps so physics does not depend
			// on the frame rate.
			timeAccumulator += delta * timeMultiplier;			
			while (timeAccumulator > timeStepMillis) 
			{
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}
			// destruir is set inside a contact callback. The body is removed here because the
			// world is locked during a step.
			if (this.destruir) {
				this.world.destroyBody(personaje.getPlayerBody());

						// The player box is 30 px wide and as tall as the sprite.
						Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
						personaje.setPlayerBody(playerBody);
						this.destruir = false;

	

			}
			// Leftward push force

			float seconds = (float) delta / 1000;

			// This is numerically delta in ms, e.g. a 16 ms frame gives a force of 16. The -15 y
			// term gives a slight upward push while walking.
			float force = seconds * 1000;

			if (this.entrada.isKeyDown(Input.KEY_LEFT)
					|| this.entrada.isKeyDown(Input.KEY_A)) {
				personaje.getPlayerBody().applyForce(new Vec2(-force, -15), personaje.getPlayerBody().getPosition());

				personaje.setAnim("cizq");
			}

			// Rightward push force
			if (this.entrada.isKeyDown(Input.KEY_RIGHT)
					|| this.entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(new Vec2(force,-15), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");

			}
			// Velocidad horizontal derecha cuando te sales de mapa
			if (this.playerPosition.getX() < 10) {
				// Near the left edge the velocity is replaced by a small rightward one, e.g. delta
				// 16 gives 1.6 m/s with no vertical speed.
				personaje.getPlayerBody().setLinearVelocity(
						new Vec2(force * 0.1f, 0));
			}
			

			// Empuje hacia abajo si sale por arriba del mapa
			if (playerPosition.getY() < 0 - imagen.getHeight() / 2 ) {
					// Gravity points to +y, so this impulse of half the jump strength pushes down
					// a player who has left the top of the screen.
					personaje.getPlayerBody().applyLinearImpulse(
							 new Vec2(0, 0.5f * personaje.getFuerzaSalto()),
							new Vec2());
			}

			// DESTRUIR
			if (this.playerPosition.getY() > 700) {
				// Falling below 700 px counts as death and respawns the player at the spawn point.
				this.world.destroyBody(personaje.getPlayerBody());

				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
			}
			
			
			
			//BOTON
			//Aparece la hoja y el boton queda pulsado
			if(this.botonPresionado==true && crearhoja==true) {

				// The leaf appears as a static body. The button body is rebuilt 5 px shorter so it
				// matches the pressed sprite.
				cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(),
						imagenhoja.getHeight(), BodyType.STATIC, "hoja");
				
				this.world.destroyBody(cuerpoboton);
				cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton),
						imagenbotonPulsado.getWidth(), imagenbotonPulsado.getHeight()-5 , BodyType.STATIC, "boton");
				crearhoja=false;


			}
			
			
			//COGER CAJA
			if (this.entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("hielo")){
				// Ice power: a click inside a 32×32 px square around the box center toggles its
				// friction between 0.6 and 0.01.
				Vec2 tempcaja = cuerpoCaja.getPosition();
				Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);
				if(entrada.getMouseX()>=vc.getX()-16 && entrada.getMouseX()<=vc.getX()+16 && entrada.getMouseY()>=vc.getY()-16 && entrada.getMouseY()<=vc.getY()+16) {
					// Exact float comparison works because only the literals 0.6f and 0.01f are
					// ever stored; each click toggles friction once.
					if(cuerpoCaja.m_fixtureList.getFriction()==0.6f) {
						cuerpoCaja.m_fixtureList.setFriction(0.01f);
					}
					else {
						cuerpoCaja.m_fixtureList.setFriction(0.6f);
					}
				}
			}

			//LANZAR CAJA
			
			if (this.entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("viento"))
			{
				// Wind power, applied every frame while the button is held. The lower band (y+5 to
				// y+16) pushes up. The upper right quarter pushes left and the upper left quarter
				// pushes right. For example, clicking 10 px right of and 3 px above the center
				// gives (-7, -1). At exactly the center column both side impulses apply and their
				// x parts cancel.
				Vec2 tempcaja = cuerpoCaja.getPosition();
				Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);
	            if(entrada.getMouseX()>=vc.getX()-16 && entrada.getMouseX()<=vc.getX()+16 && entrada.getMouseY()>=vc.getY()+5 && entrada.getMouseY()<=vc.getY()+16) //SIMBOLO ARRIBA
	            {
	            	//impulso arriba
	            	cuerpoCaja.applyLinearImpulse(new Vec2(0, -20), new Vec2());
	            }	
	            if (entrada.getMouseX() >= vc.getX() && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() < vc.getY() + 5) {
					cuerpoCaja.applyLinearImpulse(new Vec2(-7, -1), new Vec2());

				}
				if (entrada.getMouseX() >= vc.getX() - 16 && entrada.getMouseX() <= vc.getX() && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() < vc.getY() + 5) {
					cuerpoCaja.applyLinearImpulse(new Vec2(7, -1), new Vec2());

				}
	        }
		}
	}

	public void enter(GameContainer gameContainer,
			StateBasedGame stateBasedGame) throws SlickException {
		// Skipped when cent is false, so returning from elsewhere resumes the existing world.
		if(cent) {
			this.game = stateBasedGame;
			((Juego) this.game).setMusic("res/music/Brittle Rille.ogg");
			this.container = gameContainer;
	
			this.botonPresionado=false;
			
			this.hojaCogida=false;
	
			gameContainer.setVSync(true);
			this.fondo = new Image("res/hielo_3.png");
			gameContainer.getInput().addListener(this);
			// Positive y points down, matching screen coordinates.
			this.world = new World(new Vec2(0.0F, 9.81F), true);
			this.world.setContactListener(this);
			entrada = gameContainer.getInput();
			
	
			this.anims = new String[] { "salto", "hielo", "viento","neutro","neutro" };
			// Index 4, a "neutro" entry, is selected at first.
			this.selected = this.anims.length - 1;
	
			this.imagenCaja = new Image("res/n2/Bloques Pequeños/Caja_Metalica-Pequeña.png");
			this.imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
	
			// Mapa
			this.map = new TiledMap("res/n3/Hielo 3.tmx");
			this.imagen = new Image("res/p1.png");
	
	
			this.imagenboton = new Image("res/n1/botón- pequeño.png");
	
	
			this.imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
	
			this.posicionboton = new Vector2();
			// Arguments are pixel coordinates. The added offsets move the point to the center of
			// the button sprite.
			this.posicionboton = tileMapToWorld(1024, 448).add(32, 16);
	
			this.posicionhoja = new Vector2();
			this.posicionhoja = tileMapToWorld(1152, 128).add(16, 16);
	
			// Caja
	
			this.posicioncaja = tileMapToWorld(160, 256).add(16, 16);
	
	
	
			// Terreno basado en num de tiles
	
			int layerIndex = this.map.getLayerIndex("colision");
			// Scans every tile of the "colision" layer and turns each tile whose transparente
			// property is "true" into a static tile-sized box.
			for (int x = 0; x < this.map.getWidth(); x++) {
				for (int y = 0; y < this.map.getHeight(); y++) {
					int tileID = this.map.getTileId(x, y, layerIndex);
					String tipo = this.map.getTileProperty(tileID, "transparente",
							null);
					if (tipo != null && tipo.equals("true")) {
						Vector2 posicion = tileACoordenadas(x, y);
						// Centro del tile
						posicion.add(this.map.getTileWidth() / 2, this.map
								.getTileHeight() / 2);
						Vec2 physicsPosition = convertirAVectorFisico(posicion);
						createBoxBody(physicsPosition, this.map.getTileWidth(),
								this.map.getTileHeight(), BodyType.STATIC, "suelo");
	
					}
	
				}
			}
			
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton),
					imagenboton.getWidth(), imagenboton.getHeight(), BodyType.KINEMATIC, "boton");
			
			cuerpoCaja = createBoxBody(convertirAVectorFisico(posicioncaja),
					imagenCaja.getWidth() - 1, imagenCaja.getHeight() - 1, BodyType.DYNAMIC, "caja");
			
			// Uses the exact literal that the ice toggle compares against.
			cuerpoCaja.m_fixtureList.setFriction(0.6f);
	
	
	
			//AÑADIR PINCHOS TIENEN UNA ESTRATEGIA PARA LA CAIDA QUE SUPERE EL MAPA
			createBoxBody(convertirAVectorFisico(tileMapToWorld(0, 576).add(608, 16)), 1216, 32,BodyType.STATIC, "pinchos");
		    // Each single spike tile is 32×32, and the 16 px offset centers the box on the tile.
		    createBoxBody(convertirAVectorFisico(tileMapToWorld(736, 224).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");
		    createBoxBody(convertirAVectorFisico(tileMapToWorld(864, 128).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");   
		    createBoxBody(convertirAVectorFisico(tileMapToWorld(960, 320).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");
		    createBoxBody(convertirAVectorFisico(tileMapToWorld(1056, 192).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");
		    createBoxBody(convertirAVectorFisico(tileMapToWorld(1088, 256).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");
	
		    
		    
		    // Spawn is stored in pixels and converted to meters when a player body is created.
		    personaje.setPlayerSpawn(tileMapToWorld(30, 310));

			Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);
	
		    this.cent=false;
		}

	}
	
	public void leave(GameContainer container, StateBasedGame game) throws SlickException {
		  ((Juego) game).setLastState(N9.ID);
		  // Resources are dropped only after the leaf is taken; leaving for the pause menu keeps
		  // the world so the level can resume.
		  if(this.hojaCogida) {
			  this.cent=true;
			  this.game=null;
			  this.container=null;
			  this.fondo=null;
			  this.world=null;
			  this.entrada=null;
			  //escenario
			  this.anims=null;
			  //Imagenes
			  this.imagenCaja=null;
			  this.imagenboton=null;
			  this.imagenhoja=null;
			  this.map=null;
			  this.imagen=null;
			  //Vectores
			  this.posicioncaja=null;
			  this.posicionboton=null;
			  
			  //CuerpoPosicion
			  this.cuerpoCaja=null;
	
			  this.posicionboton=null;
			  this.posicionhoja=null;
			  
			  //Cuerpos
			  this.cuerpoboton=null;
			  
		  }
		 }


	public void keyReleased(int key, char c) {
		if (this.game != null && this.game.getCurrentState().getID() == N9.ID) {

			// Setting cent before entering options (state 5) makes the return through getLastState
			// rebuild the level from scratch.
			if (key == Input.KEY_ESCAPE) {
				this.cent=true;

				this.game.enterState(5);
			}
			if (key == Input.KEY_LEFT || key == Input.KEY_A) {
				// Player stand animation only for a left run
				personaje.setAnim("parado");
			}

			if (key == Input.KEY_RIGHT || key == Input.KEY_D) {
				// Player stand animation only for a right run
				personaje.setAnim("parado");
			}
		}


	}

	@Override
	public void keyPressed(int key, char c) {
		if (this.game != null
				&& (game.getCurrentState().getID() == N9.ID)
				&& this.canJump) {
			// Negative y is up; further jumps stay blocked until jugadorColision re-arms canJump.
			if (key == Input.KEY_UP || key == Input.KEY_W) {
				personaje.getPlayerBody().applyLinearImpulse(
						 new Vec2(0.0f, -personaje.getFuerzaSalto()),
						new Vec2());

				this.canJump = false;
			}
		}
	}       

	@Override
	public void beginContact(Contact contact) {
		if (this.game != null && game.getCurrentState().getID() == N9.ID) {

		    Fixture fixtureA = contact.getFixtureA();  
		    Fixture fixtureB = contact.getFixtureB(); 
		    Object bodyUserDataA = fixtureA.getBody().getUserData();
		    Object bodyUserDataB = fixtureB.getBody().getUserData();

		    
	        // Whichever fixture belongs to the player is passed as the player body, along with the
	        // other body's tag.
	        if(bodyUserDataA!=null && bodyUserDataA.equals("player"))
	        {
	        	
	        	jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
	        	
	        }
	        else if(bodyUserDataB!=null && bodyUserDataB.equals("player")) {
	        	
	        	jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());	        
	        }
	        
	        // A box landing on the button presses it just as the player does.
	        if (!botonPresionado && ((bodyUserDataA.equals("boton") && bodyUserDataB.equals("caja")) || (bodyUserDataA.equals("caja") && bodyUserDataB.equals("boton"))))
	        {
				botonPresionado=true;
				this.crearhoja = true;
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
	 * Converts tile indices to pixels, e.g. tile (3, 2) with 32 px tiles → (96, 64).
	 */
	private Vector2 tileACoordenadas(int x, int y) {
		return new Vector2(MAP_X + this.map.getTileWidth() * x, MAP_Y
				+ this.map.getTileHeight() * y);
	}
	
	
	/**
	 * Every body gets linear damping 0.5 and one box fixture. setAsBox takes half extents in
	 * meters, e.g. a 32 px width → 1.6 m.
	 */
	private Body createBoxBody(Vec2 position, float width, float height,BodyType type, String userData) {
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.position = position;
	    bodyDef.type = type;
	    bodyDef.linearDamping=0.5f;
	    
	    FixtureDef fixtureDef = new FixtureDef();
	    PolygonShape boxShape = new PolygonShape();
	    boxShape.setAsBox(width * 0.5F / PTM, height * 0.5F / PTM);
	    fixtureDef.shape = boxShape;
	    Body body = this.world.createBody(bodyDef);
	    body.createFixture(fixtureDef);
	    
        // The string tag is what the contact logic compares to identify bodies.
        if(userData!=null){
            body.setUserData(userData);
        }
	    
	    return body;
	}
	
	
	/**
	 * Pixels to meters, e.g. (320, 160) → (32, 16).
	 */
	private Vec2 convertirAVectorFisico(Vector2 vectorTiled) {
		return new Vec2(vectorTiled.getX() / PTM, vectorTiled.getY() / PTM);
	}
	
    private void jugadorColision(Contact contact, Body jugador, Object bodyUserData){
        // Jump is re-armed only when the manifold's local normal has negative y and its local
        // point has x equal to 0.
        if(contact.getManifold().localNormal.y<0 && contact.getManifold().localPoint.x == 0)
            canJump = true;
        if(bodyUserData.equals("pinchos")) {
        	destruir = true;
        }

	    if(bodyUserData.equals("boton") && !botonPresionado){
	
			botonPresionado=true;
			this.crearhoja = true;
		}
	    if(bodyUserData.equals("hoja")){
	    	
			this.hojaCogida = true;
		    	// The leaf ends the level. hojaCogida makes leave release this level's resources.
		    	this.game.enterState(109);
		    
		}
    }
        
	
	
	/**
	 * Only adds the map origin (0, 0), so the result is in the same pixel units as the input.
	 */
	private Vector2 tileMapToWorld(float x, float y) {
		return new Vector2(MAP_X + x, MAP_Y + y);
	}
	
    public void mouseWheelMoved(int wheel) {
        if (this.game != null
                && (game.getCurrentState().getID() == N9.ID)) {
            // Any wheel movement picks a random index from 0 to 4, whatever the direction; indices
            // 3 and 4 are both "neutro".
            this.selected = (int) (Math.random() * 5);
            personaje.changeAnim(this.anims[this.selected]);
            // Animación en reposo
    		personaje.setAnim("parado");
        }
    }

	

}
