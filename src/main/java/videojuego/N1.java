/*
 * Level state with ID 4, built as a JBox2D world whose bodies are placed from pixel coordinates
 * divided by PTM. enter builds the whole level once, and the cent flag stops a rebuild until leave
 * or Escape sets it again. update steps the physics, moves the player and drives the level events.
 * beginContact sets flags such as canJump, start, botonPresionado and hojaCogida, and update and
 * render act on them. Reaching the far right after collecting the leaf sets salir, so leave drops
 * the level and the next entry starts fresh.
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

public class N1 extends BasicGameState implements ContactListener,KeyListener {
	
	private String[] anims;
	private int selected;
	private World world;
	private TiledMap map;
	
	/**
	 * Pixels per physics unit. A pixel x of 320 becomes 32 in the world, and render multiplies
	 * world positions back by 10.
	 */
	private static final float PTM = 10f; 
	private Input entrada;
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;
	private final float timeStep = 1f / 60f;
	/**
	 * About 16.67 ms of simulated time per physics step.
	 */
	private final float timeStepMillis = timeStep * 1000;
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	/**
	 * Scales real frame time before it is stepped. A 16 ms frame adds 80 ms, which runs 4 steps
	 * (80 → 13.33) and carries 13.33 ms into the next frame.
	 */
	private final float timeMultiplier = 5f;
	private float timeAccumulator = 0f;
	
	private static final int ID = 4;
	private StateBasedGame game;
	private GameContainer container;
	/**
	 * Player position in pixels, refreshed in render and read by update to check the level bounds.
	 */
	private Vector2 playerPosition = new Vector2();

	/**
	 * Set to false by a jump and back to true by a floor contact in jugadorColision.
	 */
	private boolean canJump = true;
	private Image imagen;
	private Image fondo;
	private Personaje personaje;
	private int color = 1;
	
	/**
	 * botonPresionado is set when the first box touches the button. hojaCogida is set when the
	 * player touches the leaf.
	 */
	private boolean botonPresionado, hojaCogida;
	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;
	private Image imagenCaja;
	
	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;
	
	private Vector2 posicioncaen;
	private Body cuerposcaen;
	private Image imagencaen;
	
	private Vector2 posicionboton;
	private Body cuerpoboton;
	private Image imagenboton,imagenbotonPulsado;
	
	private Vector2[] posicionPlataforma;
	private Body[] cuerposPlataforma;
	private Image imagenPlataforma;
	private boolean mov = false, start = false;
	/**
	 * Update counter for the platform cycle. It runs from 0 down to -135 while the platforms rise,
	 * then back up to 0 while they fall.
	 */
	private int posicion = 0;
	/**
	 * cent is true when the next enter must rebuild the level. crear stays true until the leaf
	 * body exists. entrar makes the leaf pickup switch state only once. salir marks that the level
	 * was left through its exit.
	 */
	private boolean cent = true,crear,entrar,salir;

	public N1(Personaje personaje){
		this.personaje = personaje;
	}
	public int getID() {
		return ID;
	}
	/**
	 * Only sets the exit flags. Everything else is built in enter, because leave can clear the
	 * level and it has to be rebuilt later.
	 */
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
		entrar = true;
		salir = false;
	}
	public void render(GameContainer container, StateBasedGame sbg, Graphics g) throws SlickException{

		 // Draws nothing unless this level is the current state, since the class is also
		 // registered as an input listener.
		 if(sbg.getCurrentState().getID() == ID){
			 fondo.draw(0,0);
			Vec2 temp = personaje.getPlayerBody().getPosition();
			playerPosition.set(temp.x, temp.y).mult(PTM);	
			map.render(MAP_X, MAP_Y);
				// The animation is centred using the size of p1.png, not the size of the animation
				// frame.
				personaje.getAnim(0).draw(playerPosition.getX()-(imagen.getWidth()/2), playerPosition.getY()-(imagen.getHeight()/2));
			for (int i = 0; i < cuerposCajas.length; i++) {//Cajas en el mundo
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposCajas[i].getPosition();
				
				temp2.set(posicion.x,posicion.y).mult(PTM);	
				imagenCaja.draw(temp2.getX()-(imagenCaja.getWidth()/2), temp2.getY()-(imagenCaja.getHeight()/2));
				
			}
			
			Vector2 temp2 = new Vector2();
			Vec2 posicion = cuerposcaen.getPosition();
			temp2.set(posicion.x,posicion.y).mult(PTM);	
			imagencaen.draw(temp2.getX()-(imagencaen.getWidth()/2), temp2.getY()-(imagencaen.getHeight()/2));
			
			Vector2 temp3 = new Vector2();
			Vec2 posicion2 = cuerpoboton.getPosition();
			temp3.set(posicion2.x,posicion2.y).mult(PTM);
			if(botonPresionado == false){
				imagenboton.draw(temp3.getX()-(imagenboton.getWidth()/2), temp3.getY()-(imagenboton.getHeight()/2));
				}
			else{
				// The pressed button image is drawn 2 px lower than the unpressed one.
				imagenbotonPulsado.draw(temp3.getX()-(imagenbotonPulsado.getWidth()/2), temp3.getY()+2-(imagenbotonPulsado.getHeight()/2));
			}
			for (int i = 0; i < cuerposPlataforma.length; i++) {
				Vector2 temp4 = new Vector2();
				Vec2 posicion3 = cuerposPlataforma[i].getPosition();
				temp4.set(posicion3.x,posicion3.y).mult(PTM);	
				imagenPlataforma.draw(temp4.getX()-(imagenPlataforma.getWidth()/2), temp4.getY()-(imagenPlataforma.getHeight()/2));
			}
			//Para que se crea la hoja despues de haber pisado en el boton
			if(botonPresionado && !hojaCogida&&crear==false){
				Vector2 temp4 = new Vector2();
				Vec2 posicion6 = cuerpohoja.getPosition();
				temp4.set(posicion6.x,posicion6.y).mult(PTM);
				imagenhoja.draw(temp4.getX()-(imagenhoja.getWidth()/2), temp4.getY()-(imagenhoja.getHeight()/2));
			}
			}

	}
	public void update(GameContainer container, StateBasedGame sbg, int delta) throws SlickException {	
		if(sbg.getCurrentState().getID() == ID){
		 timeAccumulator += delta * timeMultiplier;
	      // Runs whole fixed steps only and keeps the remainder, so the physics does not depend on
	      // frame length.
	      while (timeAccumulator > timeStepMillis) {
	            world.step(timeStep, velocityIterations, positionIterations);
	            timeAccumulator -= timeStepMillis;
	         
	        }
		float seconds = delta / 1000f;
		// The force equals delta in milliseconds. A 16 ms frame pushes with 16 sideways and -15
		// upward.
		float force = seconds * 1000;
		if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)){		
			
			personaje.getPlayerBody().applyForce(new Vec2(-force,-15), personaje.getPlayerBody().getPosition());
			personaje.setAnim("cizq");
		}
		
		if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
			
			personaje.getPlayerBody().applyForce(new Vec2(force, -15), personaje.getPlayerBody().getPosition());
			personaje.setAnim("caminando");
		}
		
		// Near the left edge (x < 10 px), the velocity is replaced with a small push to the right,
		// for example 1.6 for a 16 ms frame.
		if (playerPosition.getX() < 10) {
			personaje.getPlayerBody().setLinearVelocity(new Vec2(force*.1f, 0f));
		}
		
		// Above the top of the map, a downward impulse of half the jump strength is applied.
		if (playerPosition.getY() < MAP_Y-(imagen.getHeight()/2)) {
			personaje.getPlayerBody().applyLinearImpulse(new Vec2(0f, 0.5f * personaje.getFuerzaSalto()), new Vec2());
		}
		
		// Below 700 px the player has fallen off. The body is destroyed and a 30 px wide
		// replacement is created at the spawn point.
		if(playerPosition.getY()>(700)){
			world.destroyBody(personaje.getPlayerBody());
			Vec2 spawn = convertirAVectorFisico(personaje.getPlayerSpawn());
    		Body playerBody = createBoxBody(spawn, 30f, imagen.getHeight(), BodyType.DYNAMIC, "player");
    		personaje.setPlayerBody(playerBody);
		}
		//Para crear la hoja
		if(botonPresionado && !hojaCogida&&crear==true){
			cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(),imagenhoja.getHeight(), BodyType.STATIC, "hoja");
			world.destroyBody(cuerpoboton);
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton),imagenbotonPulsado.getWidth(), imagenbotonPulsado.getHeight()-5, BodyType.STATIC, "boton");
			crear = false;
		}
		
		// entrar limits this to one pass. The leaf body is removed and the state is switched to
		// 101.
		if(hojaCogida&&entrar){
			world.destroyBody(cuerpohoja);
			cuerpohoja = null;
			game.enterState(101);
			entrar = false;
		}
		
		// Leaving past x=1200 with the leaf sets salir, so leave releases the level.
		if((playerPosition.getX()>1200) &&hojaCogida==true){
			salir = true;
			game.enterState(6);
		}
		// The platforms move only after the player has landed on one. In the frame where the count
		// hits 0 or -135, the direction is checked again in the second branch, so the cycle never
		// stalls.
		if(start){
			if(mov){
				//Pongo hacia abajo
				cuerposPlataforma[0].setLinearVelocity(new Vec2(0f,4f));
				cuerposPlataforma[1].setLinearVelocity(new Vec2(0f,4f));
				cuerposPlataforma[2].setLinearVelocity(new Vec2(0f,4f));
				cuerposPlataforma[3].setLinearVelocity(new Vec2(0f,4f));
				posicion++;
				if(posicion==0){
					mov = false;
				}
			}
			if(mov==false){
				//Pongo hacia arriba
				cuerposPlataforma[0].setLinearVelocity(new Vec2(0f,-3.94f));
				cuerposPlataforma[1].setLinearVelocity(new Vec2(0f,-3.94f));
				cuerposPlataforma[2].setLinearVelocity(new Vec2(0f,-3.94f));
				cuerposPlataforma[3].setLinearVelocity(new Vec2(0f,-3.94f));
				posicion--;
				if(posicion==-135){
					mov = true;
				}
			}
		}
		}
	}
	
	/**
	 * Only rebuilds the level when cent is true, so returning from another state keeps the current
	 * world and its progress.
	 */
	public void enter(GameContainer g, StateBasedGame sbg)throws SlickException{
		if(cent){
			botonPresionado = false;
			hojaCogida = false;
			salir = false;
			entrar = true;
			crear = true;
			start = false;
			mov = false;
			posicion = 0;
			game = sbg;
			((Juego)game).setMusic("res/music/Lord of the Land.ogg");
			container = g;
			g.setVSync(true);
			fondo = new Image("res/desierto.png");
			g.getInput().addListener(this);
			// Gravity is positive y because screen y grows downward.
			world = new World(new Vec2(0f, 9.81f) ,true);
			world.setContactListener(this);
			entrada = g.getInput();
			anims = new String[]{"salto","neutro", "neutro"};
			selected = anims.length-1;
			map = new TiledMap("res/n1/Desierto4.tmx");
			
			imagen = new Image("res/p1.png");
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			imagenboton = new Image("res/n1/botón- pequeño.png");
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
			
			imagencaen = new Image("res/n1/Arena_2.png");
			posicioncaen = new Vector2();
			// Object positions are pixel points from the map, offset toward the centre because
			// bodies are placed by their centre.
			posicioncaen = tileMapToWorld(608, 352).add(16,16);
			
			posicionboton = new Vector2();
			posicionboton=tileMapToWorld(736, 288).add(32, 16); 
			
			posicionescajas =  new Vector2[3];//3 es el numero de cajas puestas en el nivel
			cuerposCajas = new Body[3];
			posicionescajas[0]= tileMapToWorld(672, 224).add(16,16);
			posicionescajas[1]= tileMapToWorld(416, 608).add(16,16);
			posicionescajas[2]= tileMapToWorld(768, 608).add(16,16);
			
			imagenPlataforma = new Image("res/n1/plataforma.png");
			posicionPlataforma = new Vector2[4]; //4 es el numero de plataformas
			cuerposPlataforma = new Body[4];
			posicionPlataforma[0] = tileMapToWorld(992,608).add(16,8);
			posicionPlataforma[1] = tileMapToWorld(1024,608).add(16,8);
			posicionPlataforma[2] = tileMapToWorld(1056,608).add(16,8);
			posicionPlataforma[3] = tileMapToWorld(1088,608).add(16,8);
			
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(64,160).add(16,0);
			
			int layerIndex = map.getLayerIndex("colision");
			
			// Adds a static one-tile box for each tile in the "colision" layer whose
			// "transparente" property is "true". With 32 px tiles, tile (3,2) becomes pixel
			// (112,80), which is physics (11.2,8.0).
			for (int tileX = 0; tileX < map.getWidth(); tileX++) {
				for (int tileY = 0; tileY < map.getHeight(); tileY++) {
					int tileID = map.getTileId(tileX, tileY, layerIndex);
					map.getMapProperty("transparente", null);
					String tipo = map.getTileProperty(tileID,"transparente", null);
					if (tipo != null){
						if(tipo.equals("true")){
							Vector2 posicion = tileACoordenadas(tileX, tileY);
							posicion.add(map.getTileWidth()/2, map.getTileHeight()/2);
							Vec2 physicsPosition = convertirAVectorFisico(posicion);
				    		createBoxBody(physicsPosition, map.getTileWidth() , map.getTileHeight(), BodyType.STATIC, "suelo");
						}
					}
				}
			}
			
			cuerposcaen = createBoxBody(convertirAVectorFisico(posicioncaen), imagencaen.getWidth(), imagencaen.getHeight(), BodyType.KINEMATIC, "caen");
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(), imagenboton.getHeight(), BodyType.STATIC, "boton");
			for (int j = 0; j < posicionescajas.length; j++) {
				cuerposCajas[j] = createBoxBody(convertirAVectorFisico(posicionescajas[j]),imagenCaja.getWidth(), imagenCaja.getHeight(), BodyType.DYNAMIC, "caja"+j);
				// Gives the boxes low friction on the first fixture, which is the only one each
				// box body has.
				cuerposCajas[j].m_fixtureList.setFriction(0.01f);
			}
			for (int j = 0; j < posicionPlataforma.length; j++) {
				cuerposPlataforma[j] = createBoxBody(convertirAVectorFisico(posicionPlataforma[j]), imagenPlataforma.getWidth(), imagenPlataforma.getHeight(), BodyType.KINEMATIC, "plataforma");
			}
			for (int i = 0; i < cuerposPlataforma.length; i++) {
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerposPlataforma[i].getPosition();
				
				temp2.set(posicion.x,posicion.y).mult(PTM);	
				imagenPlataforma.draw(temp2.getX()-(imagenPlataforma.getWidth()/2), temp2.getY()-(imagenPlataforma.getHeight()/2));
			}
			personaje.setPlayerSpawn(tileMapToWorld(137, 525));
			
			Vec2 spawn = convertirAVectorFisico(personaje.getPlayerSpawn());
    		Body playerBody = createBoxBody(spawn, 30f, imagen.getHeight(), BodyType.DYNAMIC, "player");//CONTROLA EL TAMAÑO DEL PERSONAJE DEL NIVEL 1
    		personaje.setPlayerBody(playerBody);
    		// Clearing cent makes later entries reuse this world.
    		cent = false;
		}
	}
	/**
	 * Always records this level as the last state in Juego. References are dropped only when salir
	 * is set, and cent is set so the next entry rebuilds.
	 */
	public void leave(GameContainer container, StateBasedGame game)throws SlickException {
		((Juego)game).setLastState(ID);
		if(salir){
			cent = true;
			this.game = null;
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

	public void keyReleased(int key, char c) {
		if ((game != null) && (game.getCurrentState().getID() == ID)){
			if (key == Input.KEY_ESCAPE) {
				// Setting cent makes the level rebuild from scratch when it is entered again after
				// state 5.
				cent = true;
				game.enterState(5);
	        }
			if (key == Input.KEY_LEFT || key == Input.KEY_A){
				personaje.setAnim("parado");
			}
			if (key == Input.KEY_RIGHT || key == Input.KEY_D){
				personaje.setAnim("parado");
			}
		}
	}
	public void keyPressed(int key, char c) { 
		if ((game != null) && (game.getCurrentState().getID() == ID)){
			 // Jumps once per floor contact. The impulse is negative y, which is upward.
			 if (canJump) {
			    	if (key == Input.KEY_UP || key == Input.KEY_W) {
			    		personaje.getPlayerBody().applyLinearImpulse(new Vec2(0f, -personaje.getFuerzaSalto()), new Vec2());//SALTO
			         canJump = false;
			        }
			    }
		}
	}
	
	public void beginContact(Contact contact) {      
		if ((game != null) && (game.getCurrentState().getID() == ID)){
	        Fixture fixtureA = contact.getFixtureA();
	        Fixture fixtureB = contact.getFixtureB();
	        
	        Object dataA = fixtureA.getBody().getUserData();
	        Object dataB = fixtureB.getBody().getUserData();
	        
	        // The player's body is found by its "player" user data on either fixture. The other
	        // body's data is passed on to jugadorColision.
	        if (dataA != null && dataA.equals("player")) {
	        	jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
	        }else if (dataB != null && dataB.equals("player")) {
	        	jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());
	        }
	        // Only the box tagged caja0 presses the button.
	        if(dataA.equals("boton")&& dataB.equals("caja0") || dataA.equals("caja0")&&dataB.equals("boton")){
	        	botonPresionado = true;
	        }	
	        if(botonPresionado){
	        	// While the button is pressed, each contact sets the falling block moving down at
	        	// 8.
	        	cuerposcaen.setLinearVelocity(new Vec2(0f,8.0f));
	        }
		}
	}

	public void endContact(Contact contact) {
	}

	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
	
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y + map.getTileHeight() * tileY);
	}
	
	/**
	 * Width and height are in pixels and become half-extents in world units. A 30×64 px box gives
	 * half-extents of 1.5×3.2.
	 */
	private Body createBoxBody(Vec2 position, float width, float height, BodyType type, String userData) {
	    BodyDef bodyDef = new BodyDef();
	    bodyDef.position = position;
	    bodyDef.type = type;
	    bodyDef.linearDamping = 0.5f;
	    FixtureDef fixtureDef = new FixtureDef();
	    PolygonShape boxShape = new PolygonShape();
	    boxShape.setAsBox((width * .5f) / PTM, (height * .5f) / PTM);
	    fixtureDef.shape = boxShape;
	    Body body = world.createBody(bodyDef);
	    body.createFixture(fixtureDef);
	    if (userData != null) {
	    	body.setUserData(userData);
	    }
	    return body;
	}
	
	private Vec2 convertirAVectorFisico(Vector2 vector) {
		return new Vec2(vector.getX()/PTM, vector.getY()/PTM);
	}
	/**
	 * Counts as landing only when the manifold normal points up (y < 0) and the local point has x
	 * of 0. That refills canJump and, on a platform, starts the platforms moving.
	 */
	private void jugadorColision(Contact contact, Body jugador, Object data) {
		//Juega con .y para la colision a lo alto
		if ((contact.getManifold().localNormal.y < 0) && (contact.getManifold().localPoint.x == 0)) {
			canJump = true;
		}
		if (((contact.getManifold().localNormal.y < 0) && (contact.getManifold().localPoint.x == 0)) && data.equals("plataforma")) {
			start = true;
		}
		if(data.equals("hoja")){
			hojaCogida = true;
		}
	}
	/**
	 * Only offsets by the map origin, so its arguments are pixels, unlike tileACoordenadas, which
	 * multiplies tile indices by the tile size.
	 */
	private Vector2 tileMapToWorld (float x, float y) {
	   
	    return  new Vector2(MAP_X + x, MAP_Y + y);
	}
	
	public void mouseWheelMoved(int newValue) {
		if ((game != null) && (game.getCurrentState().getID() == ID)){
			// Picks a random index from 0 to 2 in anims, so "neutro" is twice as likely as
			// "salto".
			selected = (int)(Math.random()*3);
			personaje.changeAnim(anims[selected]);
			personaje.setAnim("parado");
		}
	}
}
