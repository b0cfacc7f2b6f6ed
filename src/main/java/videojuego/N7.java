/*
 * Runs one level of a Slick2D state-based game as a JBox2D physics scene. enter builds the world
 * from the tiled map's collision layer plus fixed crates, a button, spike strips and the player
 * body. update steps the simulation and reacts to input and flags, and render draws each body by
 * scaling its physics position back to pixels. Contact and key callbacks talk to update only
 * through boolean fields such as canJump, destruir, botonPresionado, crearhoja and hojaCogida, so
 * bodies are created and destroyed in update rather than inside the contact callback. enter builds
 * only while cent is true, and cent is set again by init, by Escape, or by leave after a
 * successful exit.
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

public class N7 extends BasicGameState implements ContactListener, KeyListener{
	/**
	 * Powers that the mouse wheel picks from; update acts only on "viento" and "hielo", and
	 * "neutro" appears twice, so two of the five picks give no power.
	 */
	private String anims[];
	/**
	 * Index into anims; enter starts it at the last entry, a "neutro".
	 */
	private int selected;

	//Objetos dinámicos
	private World world;
	private TiledMap map;
	/**
	 * Pixels per physics meter: positions are divided by 10 going into Box2D and multiplied by 10
	 * for drawing, so pixel 1120 becomes 112 m.
	 */
	private final static float PTM = 10.0f;
	private Input entrada;
	private static final int MAP_X = 0;
	private static final int MAP_Y = 0;
	/**
	 * Fixed physics step of 1/60 s, about 16.67 ms in timeStepMillis.
	 */
	private final float timeStep = 1.0f / 60.0f;
	private final float timeStepMillis = timeStep * 1000;
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	/**
	 * Frame time is scaled by 5 before accumulating, so a 16 ms frame adds 80 ms and runs four
	 * steps (80 → 63.3 → 46.7 → 30 → 13.3), carrying 13.3 ms into the next frame.
	 */
	private final float timeMultiplier = 5f;
	private float timeAccumulator = 0f;
	private final static int ID = 11;
	private StateBasedGame game;
	private GameContainer container;
	/**
	 * Player pixel position, written in render and read in update, so update works from the last
	 * drawn frame.
	 */
	private Vector2 playerPosition = new Vector2();
	/**
	 * Cleared by a jump; only jugadorColision sets it back to true.
	 */
	private boolean canJump = true;
	private Image imagen;
	private Image fondo;
	private Image imagenCaja;
	private Personaje personaje;
	private int color = 1;
	/**
	 * Set when the player touches "pinchos"; update then respawns the player and clears it.
	 */
	private boolean destruir = false;

	/*****************************Boton****************************/
	private boolean botonPresionado;
	private boolean hojaCogida;
	private Vector2 posicionboton;
	private Body cuerpoboton;
	private Image imagenboton;
	private Image imagenbotonPulsado;
	/*****************************Hoja****************************/
	private Vector2 posicionhoja;
	private Body cuerpohoja;
	private Image imagenhoja;
	/*************************************************************/
	private boolean cent;
	/**
	 * One-shot request, raised together with botonPresionado, for update to create the leaf body
	 * and swap the button body.
	 */
	private boolean crearhoja = false;
	private Vector2[] posicionescajas;
	private Body[] cuerposCajas;
	/**
	 * Set when the player leaves the right edge holding the leaf; leave then drops the level's
	 * references.
	 */
	private boolean salir;
	/**
	 * True after each build and consumed the first time the leaf is held, so that state change
	 * happens once per build.
	 */
	private boolean entrar;
	
	@Override
	public int getID() {
		return ID;
	}

	/**
	 * Keeps the shared Personaje, whose body this level replaces on every respawn.
	 */
	public N7(Personaje personaje) {
		this.personaje = personaje;
	}

	@Override
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
		// Loads nothing here; all resources are created in enter once cent is true.
		cent=true;
	}

	@Override
	public void render(GameContainer container, StateBasedGame sbg, Graphics g)
			throws SlickException {
		if (sbg.getCurrentState().getID() == ID) {
			fondo.draw(0, 0,0.67f);

			Vec2 temp = personaje.getPlayerBody().getPosition();
			// Converts meters to pixels, e.g. (12.5, 40) becomes (125, 400); update reads this
			// value.
			playerPosition.set(temp.x,temp.y).mult(PTM);

			map.render(MAP_X, MAP_Y);
			// Subtracting half the image size centres the sprite on the body, whose position is
			// its centre.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2,
					playerPosition.getY() - imagen.getHeight() / 2);

		    for (int i=0;i<cuerposCajas.length;i++) {
		        Vector2 temp2 = new Vector2();
		        Vec2 posicion = cuerposCajas[i].getPosition();
		        temp2.set(posicion.x,posicion.y).mult(PTM);
				imagenCaja.draw(temp2.getX()
		                - imagenCaja.getWidth() / 2, temp2.getY()
		                - imagenCaja.getHeight() / 2);
		    }

			Vector2 temp3 = new Vector2();
	        Vec2 posicion = cuerpoboton.getPosition();
	        temp3.set(posicion.x,posicion.y).mult(PTM);
	        if(!botonPresionado)
			imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2,
					temp3.getY() - imagenboton.getHeight() / 2);
	        // The pressed sprite is drawn 2 px higher than the body centre.
	        if(botonPresionado)
	            imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2,
	                    temp3.getY()-2 - imagenbotonPulsado.getHeight() / 2);
	        // The leaf shows only between the button press and its pickup; its body exists in that
	        // window because update creates it in the same update in which the contact sets
	        // botonPresionado.
	        if(botonPresionado&&!hojaCogida) {
	            Vector2 temp4 = new Vector2();
	            Vec2 posicion2 = cuerpohoja.getPosition();
	            temp4.set(posicion2.x,posicion2.y).mult(PTM);
	            imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2,
	                    temp4.getY() - imagenhoja.getHeight() / 2);
	        }

		
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame sbg, int delta)
			throws SlickException {

		if (sbg.getCurrentState().getID() == ID) {
			timeAccumulator += (delta) * timeMultiplier;
			while (timeAccumulator > timeStepMillis) {
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// Respawn after spikes: the old body is destroyed and a 30 px wide body is made at the
			// spawn point, converted to meters.
			if (destruir) {
				world.destroyBody(personaje.getPlayerBody());
				Body playerBody = createBoxBody(
						convertirAVectorFisico(personaje.getPlayerSpawn()),
						30f, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
				destruir = false;
			}

			// force equals delta in milliseconds, so a 16 ms frame pushes 16 sideways; the
			// constant -15 adds an upward push, since positive y points down.
			float seconds = delta / 1000f;
			float force = seconds * 1000;

			if (entrada.isKeyDown(Input.KEY_LEFT)
					|| entrada.isKeyDown(Input.KEY_A)) {
				personaje.getPlayerBody().applyForce(
						new Vec2(-force, -15f), personaje.getPlayerBody().getPosition());

				personaje.setAnim("cizq");
			}
			if (entrada.isKeyDown(Input.KEY_RIGHT)
					|| entrada.isKeyDown(Input.KEY_D)) {
				personaje.getPlayerBody().applyForce(
						new Vec2(force, -15f), personaje.getPlayerBody().getPosition());

				personaje.setAnim("caminando");
			}
			// Near the left edge, under 10 px, the velocity is replaced by a small rightward one
			// with no vertical part.
			if (playerPosition.getX() < 10)
				personaje.getPlayerBody().setLinearVelocity(
						new Vec2(force * 0.1f, 0));

			// Above the top of the map, a downward impulse of half the jump strength pushes the
			// player back in.
			if (playerPosition.getY() < 0 - imagen.getHeight() / 2) {// Si el player sale por arriba del mapa
				personaje.getPlayerBody().applyLinearImpulse(
						new Vec2(0, 0.5f * personaje.getFuerzaSalto()), new Vec2());
			}

			// Falling below 700 px respawns at once, in the same way as the spike case.
			if (playerPosition.getY() > 700) { // Si mato al jugador
				world.destroyBody(personaje.getPlayerBody());
				Body playerBody = createBoxBody(
						convertirAVectorFisico(personaje.getPlayerSpawn()),
						30f, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
			}
			// Runs once per press because crearhoja is cleared: it adds a static leaf and replaces
			// the kinematic button with a static one 5 px shorter than the pressed image.
			if(botonPresionado&&crearhoja&&!hojaCogida) {
			    cuerpohoja = createBoxBody(
	                    convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(),
	                    imagenhoja.getHeight(), BodyType.STATIC, "hoja");
			    
			    
				world.destroyBody(cuerpoboton);
	            cuerpoboton = createBoxBody(
	                    convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(),
	                    imagenbotonPulsado.getHeight()-5, BodyType.STATIC, "boton");
				crearhoja = false;
			}
			// The leaf body is destroyed and nulled before the state change; render no longer
			// touches it because hojaCogida is now true.
			if(hojaCogida&&entrar) {
				world.destroyBody(cuerpohoja);
				cuerpohoja=null;
			    game.enterState(107);
				entrar=false;
			}
			if(playerPosition.getX()>1200&&hojaCogida) {
				salir=true;
				game.enterState(12);
			}

            /*Empujar las cajas con el ratón*/
            if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("viento")) {
				for (int i=0;i<cuerposCajas.length;i++) {
					Vec2 tempcaja = cuerposCajas[i].getPosition();
					Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);

					//Ratón debajo: empuja hacia arriba
					if(entrada.getMouseX()>=vc.getX()-16&&entrada.getMouseX()<=vc.getX()+16&&entrada.getMouseY()>=vc.getY()+5&&entrada.getMouseY()<=vc.getY()+16)
						cuerposCajas[i].applyLinearImpulse(new Vec2(0,-20),new Vec2());

					//Ratón a la derecha: empuja hacia la izquierda
					if(entrada.getMouseX()>=vc.getX()&&entrada.getMouseX()<=vc.getX()+16&&entrada.getMouseY()>=vc.getY()-16&&entrada.getMouseY()<vc.getY()+5)
						cuerposCajas[i].applyLinearImpulse(new Vec2(-7,-1),new Vec2());
					//Ratón a la izquierda: empuja hacia la derecha
					if(entrada.getMouseX()>=vc.getX()-16&&entrada.getMouseX()<=vc.getX()&&entrada.getMouseY()>=vc.getY()-16&&entrada.getMouseY()<vc.getY()+5)
						cuerposCajas[i].applyLinearImpulse(new Vec2(7,-1),new Vec2());
				}
            }

            if (entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("hielo")) {
                for (int i=0;i<cuerposCajas.length;i++) {
                    Vec2 tempcaja = cuerposCajas[i].getPosition();
                    Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);

                    // The click must land in the 32×32 px square centred on the crate.
                    if (entrada.getMouseX() >= vc.getX() - 16
                            && entrada.getMouseX() <= vc.getX() + 16
                            && entrada.getMouseY() >= vc.getY() - 16
                            && entrada.getMouseY() <= vc.getY() + 16) {
                        // Toggles box friction between 0.01 and 0.001. The exact float comparison
                        // works because only these two literals are ever stored. The toggle fires
                        // once per click, however long the button is held.
                        if (cuerposCajas[i].m_fixtureList.getFriction()==0.01f)
                            cuerposCajas[i].m_fixtureList.setFriction(0.001f);
                        else
                            cuerposCajas[i].m_fixtureList.setFriction(0.01f);
                    }
                }
            }

		}
	}

	@Override
	public void enter(GameContainer g, StateBasedGame sbg)
			throws SlickException {
		// Everything below runs only on a fresh build; re-entering while cent is false keeps the
		// world exactly as it was left.
		if(cent){
			entrar=true;
			botonPresionado=false;
			hojaCogida=false;
			salir=false;
			game=sbg;
			((Juego)game).setMusic("res/music/Brittle Rille.ogg");
		container=g;
		g.setVSync(true);
		// Establecer imagen de fondo
		fondo = new Image("res/hielo.png");
		// Registers this object for key and mouse events; each handler checks game and the current
		// state ID, because the listener stays registered in other states.
		g.getInput().addListener(this);

		// Crear objeto Mundo
		world = new World(new Vec2(0f, 9.81f), true);
		world.setContactListener(this);

		/*
		 * La clase Input es usada para acceder al ratón, teclado y botones del
		 * control.
		 */
		entrada = g.getInput();
		anims = new String[] {"salto","hielo","viento", "neutro", "neutro"};
		selected = anims.length - 1;

		imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
		map = new TiledMap("res/n3/Hielo 1.tmx");// tsx(imagenes)tmx(mapa)
		imagen = new Image("res/p1.png");
		imagenboton = new Image("res/n1/botón- pequeño 1.png");
		imagenbotonPulsado = new Image("res/n1/boton-pulsado-reves.png");
		imagenhoja=new Image("res/n2/Bloques Pequeños/hoja.png");

		// Boton
		posicionboton = new Vector2();
		// tileMapToWorld only adds the map offset, so these are pixel corners; the added offsets
		// move a top-left corner to the body centre that createBoxBody expects.
		posicionboton = tileMapToWorld(1120, 512).add(32, 16);
		// Hoja
		posicionhoja = new Vector2();
		posicionhoja=tileMapToWorld(64, 320).add(16,16);
		
		// 3 Cajas
		posicionescajas = new Vector2[3];
		cuerposCajas = new Body[3];
		posicionescajas[0] = tileMapToWorld(1120, 576).add(16, 16);
		posicionescajas[1] = tileMapToWorld(1152, 352).add(16, 16);
		posicionescajas[2] = tileMapToWorld(1152, 576).add(16, 16);

		/*
		 * Buscamos la capa de colisión "colision" y recorreremos todos los ids de
		 * esta capa 
		 */
		int colisionLayer = map.getLayerIndex("colision");
		// tileX tileY son las coordenadas de mapa
		for (int tileX = 0; tileX < map.getWidth(); tileX++) {
			for (int tileY = 0; tileY < map.getHeight(); tileY++) {
				// obtenemos el id del tile en las coordenadas tile
				int id = map.getTileId(tileX, tileY, colisionLayer);
				String value = map.getTileProperty(id, "transparente", null);
				if (value == null) {
				} else {
					if (value.equals("true")) {
						Vector2 posicion = tileACoordenadas(tileX, tileY);
						// centro del tile
						posicion.add(map.getTileWidth() / 2,
								map.getTileHeight() / 2);
						Vec2 physicsPosition = convertirAVectorFisico(posicion);
						// createbody
						createBoxBody(physicsPosition, map.getTileWidth(),
								map.getTileHeight(), BodyType.STATIC, "suelo");
					}
				}
			}
		}

		// Crates get user data "caja0" to "caja2"; beginContact accepts only caja0 and caja2 on
		// the button.
		for (int i = 0; i < posicionescajas.length; i++) {
			cuerposCajas[i] = createBoxBody(
					convertirAVectorFisico(posicionescajas[i]),
					imagenCaja.getWidth(), imagenCaja.getHeight(),
					BodyType.DYNAMIC, "caja"+i);
			// 0.01 is one of the two values that the "hielo" toggle compares exactly.
			cuerposCajas[i].m_fixtureList.setFriction(0.01F);
		}
		
		cuerpoboton = createBoxBody(
				convertirAVectorFisico(posicionboton), imagenboton.getWidth(),
				imagenboton.getHeight(), BodyType.KINEMATIC, "boton");
	
		//Creacion de los pinchos del mapa
		createBoxBody(convertirAVectorFisico(tileMapToWorld(0, 288).add(48, 16)), 96, 32, BodyType.STATIC, "pinchos");
		createBoxBody(convertirAVectorFisico(tileMapToWorld(64, 608).add(112, 16)), 224, 32, BodyType.STATIC, "pinchos");
		createBoxBody(convertirAVectorFisico(tileMapToWorld(320, 288).add(96, 16)), 192, 32, BodyType.STATIC, "pinchos");
		createBoxBody(convertirAVectorFisico(tileMapToWorld(416, 608).add(16, 16)), 32, 32, BodyType.STATIC, "pinchos");
		createBoxBody(convertirAVectorFisico(tileMapToWorld(608, 608).add(144, 16)), 288, 32, BodyType.STATIC, "pinchos");
		createBoxBody(convertirAVectorFisico(tileMapToWorld(768, 288).add(112, 16)), 224, 32, BodyType.STATIC, "pinchos");
		
		// The spawn is pixel (30,0) at the top of the map; the respawn paths reuse it.
		personaje.setPlayerSpawn(tileMapToWorld(30, 00));

		Body playerBody = createBoxBody(
				convertirAVectorFisico(personaje.getPlayerSpawn()), 30f, imagen.getHeight(),
				BodyType.DYNAMIC, "player");
		personaje.setPlayerBody(playerBody);
		cent=false;
		}
	}

	@Override
	public void leave(GameContainer container, StateBasedGame game) throws SlickException {
		((Juego)game).setLastState(ID);
		// Only an exit holding the leaf releases the level and sets cent; leaving for any other
		// state keeps the world for the next enter.
		if(salir) {
			cent=true;
			game=null;
			container=null;
			fondo=null;
			world=null;
			entrada=null;
			anims=null;
			imagenCaja=null;
			imagenboton=null;
			imagenhoja=null;
			map=null;
			imagen=null;
			posicionescajas=null;
			cuerposCajas=null;
			posicionboton= null;
			posicionboton=null;
			posicionhoja=null;
			cuerpoboton=null;
		}
	}

	public void keyReleased(int key, char c) {
		if(game!=null)
			if (game.getCurrentState().getID() == ID) {
				if (key == Input.KEY_ESCAPE) {
					// Setting cent means that returning to this level rebuilds it from scratch.
					cent=true;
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
	 * A jump is an upward impulse of the full jump strength, allowed once until a qualifying
	 * contact sets canJump again.
	 */
	public void keyPressed(int key, char c) {
		if(game!=null)
			if (game.getCurrentState().getID() == ID) {
				if (canJump && (key == Input.KEY_UP || key == Input.KEY_W)) {
					personaje.getPlayerBody().applyLinearImpulse(
							new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
					canJump = false;
				}
			}

	}

	/**
	 * JBox2D calls this during world.step; the player is found by its "player" user data in either
	 * fixture order, and the other body's data is passed on.
	 */
	@Override
	public void beginContact(Contact contact) {
		if(game!=null)
			if (game.getCurrentState().getID() == ID) {
				Fixture fixtureA = contact.getFixtureA();
				Fixture fixtureB = contact.getFixtureB();
				Object userA = fixtureA.getBody().getUserData();
				Object userB = fixtureB.getBody().getUserData();
				if (userA!=null&&userA.equals("player")) {
					jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
				} else if (userB!=null&&userB.equals("player")) {
					jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());
				}
	

				
				// Only flags are set here, for caja0 or caja2 meeting the button in either order;
				// update does the body changes.
				if(!botonPresionado&&(userA.equals("boton")&&userB.equals("caja0")||userA.equals("caja0")&&userB.equals("boton")||userA.equals("boton")&&userB.equals("caja2")||userA.equals("caja2")&&userB.equals("boton"))) {
					botonPresionado=true;
					crearhoja=true;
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
	 * Converts tile indices to the pixel coordinates of the tile's top-left corner.
	 */
	private Vector2 tileACoordenadas(int tileX, int tileY) {
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y
				+ map.getTileHeight() * tileY);
	}

	/**
	 * Sizes arrive in pixels and setAsBox takes half-extents in meters, so a 30 px width becomes a
	 * half-width of 1.5 m; every body gets linear damping of 0.5.
	 */
	private Body createBoxBody(Vec2 position, float width, float height,
			BodyType bodyType, String udata) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = bodyType;
		bodyDef.linearDamping = 0.5f;

		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape boxShape = new PolygonShape();

		boxShape.setAsBox(0.5f * width / PTM, 0.5f * height / PTM);
		fixtureDef.shape = boxShape;

		Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);

		// The string stored here is what the contact code compares to tell bodies apart.
		if (udata != null) {
			body.setUserData(udata);
		}
		return body;
	}

	private Vec2 convertirAVectorFisico(Vector2 posicion) {
		return new Vec2(posicion.getX() / PTM, posicion.getY() / PTM);
	}

	/**
	 * canJump is restored only when the manifold's local normal has negative y and its local x is
	 * exactly zero; other contacts leave it unchanged.
	 */
	private void jugadorColision(Contact contact, Body jugador, Object suyo) {

		// Are we jumping?
		if (contact.getManifold().localNormal.y < 0f
				&& contact.getManifold().localPoint.x == 0f) {
			canJump = true;

		}

		if(suyo.equals("pinchos")){
			destruir=true;//Destruye al jugador
		}
		if(suyo.equals("hoja")) {
		hojaCogida=true;
		}
		
	}

	/**
	 * Adds only the map offset of (0,0), so the arguments are already pixel coordinates.
	 */
	private Vector2 tileMapToWorld(float x, float y) {
		return new Vector2(MAP_X + x, MAP_Y + y);
	}

	public void mouseWheelMoved(int newValue) {
		if(game!=null)
			if (game.getCurrentState().getID() == ID) {
				// Elegimos una posición al azar y cambiamos la animación
				selected = (int) (Math.random() * 5);
				personaje.changeAnim(anims[selected]);
				personaje.setAnim("parado");
            }
	}
}
