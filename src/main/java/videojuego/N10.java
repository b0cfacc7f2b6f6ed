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

public class N10 extends BasicGameState implements ContactListener,KeyListener{

	// Arreglo de las animaciones disponibles: fuego, salto, hielo, viento, neutro.
	private String anims[];
	private int selected;
	// Instancia del mundo de JBox2D.
	private World world;
	// El mapa de tiles.
	private TiledMap map;
	// Coeficiente de conversion de coordenadas.
	private static final float PTM = 10f;
	// Entrada de teclado.
	private Input entrada;
	// La posicion x del mapa, en pantalla.
	private static final int MAP_X = 0;
	// La posicion y del mapa, en pantalla.
	private static final int MAP_Y = 0;
	// Tiempo global de actualizaciones para que algo se mueva a una
	// determinada velocidad.
	private final float timeStep = 1f / 60f;
	private final float timeStepMillis = timeStep * 1000f;
	// Las velocidades y posiciones de las iteraciones.
	private final int velocityIterations = 6;
	private final int positionIterations = 2;
	private final float timeMultiplier = 5f;
	// Acumulador de tiempo.
	private float timeAccumulator = 0f;
	// Numero de identificación de estado
	private static final int ID = 14;
	// El juego.
	private StateBasedGame game;

	
	private GameContainer container;

	// Utilizados para representar datos 2D.
	private Vector2 playerPosition = new Vector2();

	// Representación del jugador.
	private boolean canJump = true;
	private Image imagen;

	private Image fondo;
	// Imagen de la caja con la que interacciona el nivel
	private Image imagenCaja;
	
	private Personaje personaje;
	private int color = 1;
	// Si hay que recolocar al jugador porque ha tocado los pinchos
	private boolean destruir = false;
	
	// ES falso cuando no esta el boton pulsado, y verdadero cuando lo esta
	private boolean botonPresionado;
	
	// La posicion de la caja
	private Vector2 posicioncaja;
	
	// El cuerpo de la caja
	private Body cuerpoCaja;
	
	// Posicion del boton
	private Vector2 posicionboton;
	
	// El cuerpo del boton
	private Body cuerpoboton;
	
	// La imagen del boton no pulsado
	private Image imagenboton;
	
	// La imagen del boton pulsado
	private Image imagenbotonPulsado;
	// Variable que controla cuando hacemos el centinela en el enter
	private boolean cent;
	
	// La posicion de la hoja
	private Vector2 posicionhoja;
	
	// El cuerpo de la hoja
	private Body cuerpohoja;
	
	// Imagen de la hoja
	private Image imagenhoja;
	
	// La posicion de los trozos de madera
	private Vector2[] posicionesMadera; 
	// Los cuerpos de los trozos de madera
	private Body[] cuerposMadera;
	
	// La imagen de los trozos de madera;
	private Image imagenMadera;
	
	// Para saber si el jugador ha cogido la hoja
	private boolean hojaCogida;

	// Variable que controla que cuando el boton esta pulsado una sola vez, se cree la hoja.
	private boolean crearhoja = false;
		
	@Override
	public int getID() {
		return ID;
	}
	
	public N10(Personaje personaje){
		super();
		this.personaje = personaje;
	}

	@Override
	public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
		
		cent = true;
	}

	@Override
	public void render(GameContainer c, StateBasedGame s, Graphics g)throws SlickException {

		if(s.getCurrentState().getID() == ID){
			
			fondo.draw(0, 0,0.67f);
		
			// Obtenemos posición del jugador.
			Vec2 temp = personaje.getPlayerBody().getPosition();
			// playerPosition is refreshed only here, in pixels; update reads this value, so its
			// bounds checks use the position from the previous render.
			playerPosition.set(temp.x, temp.y).mult(PTM);
			
			// Dibujamos el mapa de tiles.
			map.render(MAP_X, MAP_Y);
			// Dibujamos al jugador.
			personaje.getAnim(0).draw(playerPosition.getX() - imagen.getWidth() / 2, playerPosition.getY() - imagen.getHeight() / 2);
			
			if(cuerpoCaja != null){
			
				// Creamos un vector para la imagen.
				Vector2 temp2 = new Vector2();
				Vec2 posicion = cuerpoCaja.getPosition();
				temp2.set(posicion.x, posicion.y).mult(PTM);
				//La dibujamos.
				imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
			
			}
			Vector2 temp3 = new Vector2();
			Vec2 posicion3 = cuerpoboton.getPosition();
			temp3.set(posicion3.x, posicion3.y).mult(PTM);
			// Si el boton no esta pulsado, dibujamos el boton
			if(botonPresionado == false)
				imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2, temp3.getY() - imagenboton.getHeight() / 2);
					
			// Si esta pulsado, dibujamos el boton pulsado
			if(botonPresionado == true)
				imagenbotonPulsado.draw(temp3.getX() - imagenbotonPulsado.getWidth() / 2, temp3.getY() + 2 - imagenbotonPulsado.getHeight() / 2);
					
			// Dibujamos la hoja al final.
			if(botonPresionado == true){
			
				// Creamos un vector para la imagen.
				Vector2 temp4 = new Vector2();
				Vec2 posicion2 = cuerpohoja.getPosition();
				temp4.set(posicion2.x, posicion2.y).mult(PTM);
				//La dibujamos.
				imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2, temp4.getY() - imagenhoja.getHeight() / 2);
			
			}
			
			// Dibujamos los trozos de Madera
			for(int i=0;i<cuerposMadera.length;i++){
				if(cuerposMadera[i] != null){
					// Creamos un vector para la imagen.
					Vector2 temp2 = new Vector2();
					Vec2 posicion = cuerposMadera[i].getPosition();
					temp2.set(posicion.x, posicion.y).mult(PTM);
					//La dibujamos.
					imagenMadera.draw(temp2.getX() - imagenMadera.getWidth() / 2, temp2.getY() - imagenMadera.getHeight() / 2);
				}
			}
		}
	}

	@Override
	public void update(GameContainer c, StateBasedGame s, int delta)throws SlickException {

		if(s.getCurrentState().getID() == ID){
			// Actualizamos el mundo si ha pasado el tiempo suficiente.
			timeAccumulator += delta * timeMultiplier;
			// Fixed-step loop: each frame adds delta scaled by timeMultiplier, then steps the
			// world once per whole 1/60 s slice. At delta 16 ms the accumulator gains 80 ms, so
			// about 4 or 5 steps run and physics plays at roughly five times real time. The
			// remainder carries over to the next frame.
			while(timeAccumulator > timeStepMillis){
				world.step(timeStep, velocityIterations, positionIterations);
				timeAccumulator -= timeStepMillis;
			}

			// The respawn waits until here because beginContact runs inside world.step, where
			// JBox2D locks the world and bodies cannot be destroyed or created; the contact only
			// sets the flag.
			if(destruir){
				world.destroyBody(personaje.getPlayerBody());
				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
				destruir = false;
			}
		
			
		
			float seconds = delta / 1000f;
			float force = seconds * 1000f;
			
			if(entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)){
				personaje.getPlayerBody().applyForce(new Vec2(-force, -15f), personaje.getPlayerBody().getPosition());
				personaje.setAnim("cizq");
			}
			if(entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)){
				personaje.getPlayerBody().applyForce(new Vec2(force, -15f), personaje.getPlayerBody().getPosition());
				personaje.setAnim("caminando");
			}

			// Near the left edge the velocity is overwritten, not added to, which also cancels any
			// vertical speed at that moment.
			if(playerPosition.getX() < MAP_X + 10){
				// No dejamos que se aleje a la izquierda.
				personaje.getPlayerBody().setLinearVelocity(new Vec2(force * 0.1f, 0f));
			}

			if(playerPosition.getY() < MAP_Y - imagen.getHeight() / 2){
				personaje.getPlayerBody().applyLinearImpulse(new Vec2(0f, 0.5f * personaje.getFuerzaSalto()), new Vec2());
			}

			// Falling below 700 px respawns the player at once. This is safe here because update
			// runs outside world.step.
			if(playerPosition.getY() > 700f){
				world.destroyBody(personaje.getPlayerBody());
				Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
				personaje.setPlayerBody(playerBody);
			}
			
			
			// crearhoja is set together with botonPresionado on contact and cleared here, so the
			// leaf and the pressed button are built once even if the box keeps touching the
			// button.
			if(botonPresionado == true && crearhoja == true){
				
				// Creamos el cuerpo de la hoja
				cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(), imagenhoja.getHeight(), BodyType.STATIC, "hoja");
				// Borramos el boton sin pulsar
				world.destroyBody(cuerpoboton);
				// Creamos el boton pulsado
				cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(), imagenbotonPulsado.getHeight() - 5, BodyType.STATIC, "boton");
				// Para que no vuelva a crear la hoja
				crearhoja = false;
			}
			
			//////////////////////////////////////////////////////////////////////////////////////////////////
			// Poderes:
			// FUEGO: ATRAVIEZA LOS TABLONES DE MADERA, Y SI LE PEGA A LA CAJA DE MADERA LA DESTRUYE.
			// VIENTO: ECHA LA CAJA PARA ARRIBA.
			// HIELO: SI LE PEGAS, SE DESLIZA.
			
			//////////////////////////////////////////////////////////////////////////////////////////////////
			// Codigo del Viento, si le das al bloque de madera se va para arriba
			if(entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("viento") && cuerpoCaja != null){
				
				// Cogemos el vector del cuerpo y lo pasamos a vector2
				Vec2 tempcaja = cuerpoCaja.getPosition();
				Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);
				
				// Si se pulsa en la parte baja de la caja, sale para arriba.
				if(entrada.getMouseX() >= vc.getX() - 16 && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() + 5 && entrada.getMouseY() <= vc.getY() + 16){
					cuerpoCaja.applyLinearImpulse(new Vec2(0,-20), new Vec2());
				}
				// Comprobamos si se le da arriba a la derecha y sale para la izquierda
				if(entrada.getMouseX() >= vc.getX() && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16  && entrada.getMouseY() < vc.getY() + 5 ){
					cuerpoCaja.applyLinearImpulse(new Vec2(-7,-1), new Vec2());
				}
				// Comprobamos si se le da arriba a la izquierda, y sale para la derecha
				if(entrada.getMouseX() >= vc.getX() -16 && entrada.getMouseX() <= vc.getX() && entrada.getMouseY() >= vc.getY() - 16  && entrada.getMouseY() < vc.getY() + 5 ){

					cuerpoCaja.applyLinearImpulse(new Vec2(7,-1), new Vec2());
				}
							
			}
			
			/////////////////////////////////////////////////////////////////////////////////////////////////////
			// Codigo del Hielo, si le das al bloque cambia la friccion de la caja, y se puede deslizar
			if(entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("hielo") && cuerpoCaja != null){
				
				// Cogemos el vector del cuerpo y lo pasamos a vector2
				Vec2 tempcaja = cuerpoCaja.getPosition();
				Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);

									
				// The hit box is a fixed 32x32 px square centred on the box, which assumes the box
				// image is about 32 px wide.
				if(entrada.getMouseX() >= vc.getX() -16 && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16  && entrada.getMouseY() <= vc.getY() + 16 ){
					// Si le pegas a cualquier lado de la caja, la hacemos resbaladiza o dejamos de hacerla lisa, dependiendo de su estado actual.
					if(cuerpoCaja.m_fixtureList.getFriction() == 0.01f){
						cuerpoCaja.m_fixtureList.setFriction(0.001f);
					}else{
						cuerpoCaja.m_fixtureList.setFriction(0.01f);
					}
				}		
			}
			
			//////////////////////////////////////////////////////////////////////////////////////////////////
			// Codigo del Fuego, si le das a la caja, se destruye
			if(entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("fuego") && cuerpoCaja != null){
				
				// Cogemos el vector del cuerpo y lo pasamos a vector2
				Vec2 tempcaja = cuerpoCaja.getPosition();
				Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);

									
				if(entrada.getMouseX() >= vc.getX() -16 && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16  && entrada.getMouseY() <= vc.getY() + 16 ){
					// Setting the field to null after destroying the body keeps render and the
					// other powers from using a destroyed body, since they all test cuerpoCaja for
					// null.
					world.destroyBody(cuerpoCaja);
					// Para que si le vuelve a dar, pare y no casque.
					cuerpoCaja = null;
				}
			}
			
			//////////////////////////////////////////////////////////////////////////////////////////////////
			// Codigo del Fuego, si le das a los tablones de madera se destruyen
			if(entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("fuego")){
				for(int i=0; i< cuerposMadera.length;i++){
					if(cuerposMadera[i] != null){
						// Cogemos el vector del cuerpo y lo pasamos a vector2
						Vec2 tempcaja = cuerposMadera[i].getPosition();
						Vector2 vc = new Vector2(tempcaja.x,tempcaja.y).mult(PTM);
	
											
						if(entrada.getMouseX() >= vc.getX() -16 && entrada.getMouseX() <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16  && entrada.getMouseY() <= vc.getY() + 16 ){
							// Array slots are nulled rather than removed, so the indices stay tied
							// to posicionesMadera and every loop must skip null entries.
							world.destroyBody(cuerposMadera[i]);
							// Para que si le vuelve a dar, pare y no casque.
							cuerposMadera[i] = null;
						}
					}
				}
			}
		}
	}

	@Override
	public void enter(GameContainer g, StateBasedGame s) throws SlickException {

		// cent keeps the level from being rebuilt on every enter: it starts true in init, is
		// cleared at the end of setup, and is set again only by Escape or by leaving after the
		// leaf is taken.
		if(cent){
			game = s;
			((Juego) game).setMusic("res/music/Midsummer Sky.ogg");
			container = g;
			
			hojaCogida = false;
			// AL comienzo del nivel, el boton no esta pulsado
			botonPresionado = false;
			
			g.setVSync(true);
			fondo = new Image("res/bosque.png");
			g.getInput().addListener(this);
			// Inicializamos el mundo de JBox2D teniendo en cuenta la gravedad de la tierra.
			world = new World(new Vec2(0f, 9.81f), true);
			world.setContactListener(this);
			// Obtenemos el Input
			entrada = g.getInput();
			// Iniciamos el arreglo de las animaciones.
			anims = new String[]{"fuego","salto","hielo","viento","neutro","neutro"};
			selected = anims.length - 1;
			//cargamos la imagen de la caja
			imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
			
			imagenboton = new Image("res/n1/botón- pequeño.png");
			
			imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");
			
			// Cargamos el mapa del nivel.
			map = new TiledMap("res/n4/Fuego 1.tmx");
			
			imagenMadera = new Image ("res/n4/madera.png");
			
			// Cargamos la imagen del jugador.
			imagen = new Image("res/p1.png");
			
			posicionesMadera = new Vector2[8]; 
			cuerposMadera = new Body[8];
			// The positions are in pixels; adding 16,16 moves a 32 px tile's top-left corner to
			// its centre, because Box2D places bodies by their centre. For example, (128, 32)
			// becomes (144, 48), or (14.4, 4.8) in world units.
			posicionesMadera[0] = tileMapToWorld(128, 32).add(16,16);
			posicionesMadera[1] = tileMapToWorld(160, 32).add(16,16);
			posicionesMadera[2] = tileMapToWorld(192, 32).add(16,16);
			posicionesMadera[3] = tileMapToWorld(128, 64).add(16,16);
			posicionesMadera[4] = tileMapToWorld(192, 64).add(16,16);
			posicionesMadera[5] = tileMapToWorld(128, 96).add(16,16);
			posicionesMadera[6] = tileMapToWorld(160, 96).add(16,16);
			posicionesMadera[7] = tileMapToWorld(192, 96).add(16,16);
		
			// La posicion del boton
			posicionboton = new Vector2();
			// For wide pieces the offset is half the total width: the button adds 32, so it is 64
			// px wide, and the five-tile spikes add 16*5 = 80.
			posicionboton = tileMapToWorld(34 * 32, 19 * 32).add(32,16);
			
			// Cargamos la imagen de la hoja
			imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
			
			// La posicion de la hoja
			posicionhoja = new Vector2();
			posicionhoja = tileMapToWorld(37 * 32, 14 * 32).add(16,16);
			
			// Creamos el vector de la posicion de la caja
			posicioncaja = tileMapToWorld(5 * 32, 2 * 32).add(16,16);
			
			// Obtenemos el indice de la capa donde se encuentran los tipos de terreno.
			int layerIndex = map.getLayerIndex("colision");
		
			// Iteramos todos los tiles de colisionado para ir creando los cuerpos correspondientes.
			for(int tileX = 0; tileX < map.getWidth(); tileX++){
				for(int tileY = 0; tileY < map.getHeight(); tileY++){
					final int tileID = map.getTileId(tileX, tileY, layerIndex);
					String tipo = map.getTileProperty(tileID, "transparente", null);
					if(tipo != null && tipo.equals("true")){
						// Hay colisión y por lo tanto hay que añadir un cuerpo estático.
						// Obtenemos las coordenadas de dentro del mundo a partir de las coordenadas del tile.
						Vector2 posicion = tileACoordenadas(tileX, tileY);
						// Integer division gives the tile centre; for 32 px tiles this adds 16.
						posicion.add(map.getTileWidth() / 2, map.getTileHeight() / 2);
						// Convertimos las coordenadas a "JBoxianas" :3
						Vec2 physicsPosition = convertirAVectorFisico(posicion);
						// Creamos el cuerpo.
						createBoxBody(physicsPosition, map.getTileWidth(), map.getTileHeight(), BodyType.STATIC, "suelo");
					}
				}
			}
			
			// The body is one pixel smaller than the image on each axis, which leaves a little
			// room so it is less likely to catch on neighbouring tiles.
			cuerpoCaja = createBoxBody(convertirAVectorFisico(posicioncaja), imagenCaja.getWidth() - 1 , imagenCaja.getHeight() - 1, BodyType.DYNAMIC, "caja");
			// Le bajamos un pelin la friccion
			cuerpoCaja.m_fixtureList.setFriction(0.01f); 
			
			createBoxBody(convertirAVectorFisico(tileMapToWorld(17*32     , 19*32).add(16,16)),32,32,BodyType.STATIC,"pinchos"); 
			createBoxBody(convertirAVectorFisico(tileMapToWorld(22*32     , 19*32).add(16*5,16)),32*5,32,BodyType.STATIC,"pinchos"); 
			createBoxBody(convertirAVectorFisico(tileMapToWorld(30*32     , 19*32).add(16*3,16)),32*3,32,BodyType.STATIC,"pinchos");
			
			// Creamos el cuerpo del boton
			
			cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(), imagenboton.getHeight(), BodyType.KINEMATIC, "boton");
			
			// Creamos los cuerpos de los trozos de Madera.
			for(int j = 0; j < posicionesMadera.length;j++){
				cuerposMadera[j] = createBoxBody(convertirAVectorFisico(posicionesMadera[j]), imagenMadera.getWidth(), imagenMadera.getHeight(), BodyType.KINEMATIC, "madera" + j);
			}
			
			// Unlike the other positions, the spawn is given in raw pixels, not tile multiples
			// times 32.
			personaje.setPlayerSpawn(tileMapToWorld(35, 550));
			
			Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
			personaje.setPlayerBody(playerBody);
			
			cent = false;
		}
		
	}
	
	public void leave(GameContainer container, StateBasedGame game) throws SlickException{
		
		((Juego) game).setLastState(ID);
		// State is cleared only once the leaf has been taken; leaving any other way keeps the
		// built world so that entering again resumes the level.
		if(hojaCogida){
			// Podemos resetear todo.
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
			posicioncaja = null;
			cuerpoCaja = null;
			posicionboton = null;
			posicionboton = null;
			posicionhoja = null;
			cuerpoboton = null;
		}
	}	
	
	@Override
	public void keyReleased(int key, char c) {
		// Listeners stay registered while other states are active, so each callback checks that
		// this state is the current one.
		if(game != null && game.getCurrentState().getID() == ID){
			if(key == Input.KEY_ESCAPE){
				cent = true;
				
				// Retornamos al estado principal.
				game.enterState(5);
			}
			if(key == Input.KEY_LEFT || key == Input.KEY_A){
				personaje.setAnim("parado");
			}
			if(key == Input.KEY_RIGHT || key == Input.KEY_D){
				personaje.setAnim("parado");
			}
		}
		
	}
	@Override
	public void keyPressed(int key, char c) {
		if(game != null && game.getCurrentState().getID() == ID){
			// The jump is allowed only once until jugadorColision detects ground contact and
			// resets canJump.
			if(canJump){
				if(key == Input.KEY_UP || key == Input.KEY_W){
					personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
					canJump = false;
				}
			}
		}
		
	}
	
	@Override
	public void beginContact(Contact contact) {
		// Manejamos las colisiones del jugador.
		if(game != null && game.getCurrentState().getID() == ID){
			Fixture fixtureA = contact.getFixtureA();
			Fixture fixtureB = contact.getFixtureB();
			Object dataA = fixtureA.getBody().getUserData();
			Object dataB = fixtureB.getBody().getUserData();
	
			if(dataA != null && dataA.equals("player")){
				jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
			}else{
				if(dataB != null && dataB.equals("player")){
					jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());
				}
			}
		
			// dataA and dataB are dereferenced without a null check, so every body in this world
			// must carry user data; createBoxBody only sets it when the label is non-null.
			if(!botonPresionado && ((dataA.equals("boton") && dataB.equals("caja")) || (dataA.equals("caja") && dataB.equals("boton")))){
				botonPresionado = true;
				crearhoja = true;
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
	
	// Función para convertir las coordenadas de tile a coordenadas del mapa.
	private Vector2 tileACoordenadas(int tileX, int tileY){
		return new Vector2(MAP_X + map.getTileWidth() * tileX, MAP_Y + map.getTileHeight() * tileY);
	}
	
	// Creamos un cuerpo de una caja.
	private Body createBoxBody(Vec2 position, float width, float height, BodyType type, String userData){
		final BodyDef bodyDef = new BodyDef();
		bodyDef.position = position;
		bodyDef.type = type;
		bodyDef.linearDamping = 0.5f;
		final FixtureDef fixtureDef = new FixtureDef();
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(0.5f * width / PTM, 0.5f * height / PTM);
		fixtureDef.shape = boxShape;
		final Body body = world.createBody(bodyDef);
		body.createFixture(fixtureDef);
		if(userData != null){
			body.setUserData(userData);
		}
		return body;
	}
	
	// Convierte las coordenadas a JBox2D.
	private Vec2 convertirAVectorFisico(Vector2 vector){
		return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
	}
	
	// Función para manejar las colisiones del jugador.
	private void jugadorColision(Contact contact, Body jugador, Object userData){
		// Si ha tocado el suelo, puede volver a saltar.
		if(contact.getManifold().localNormal.y < 0f && contact.getManifold().localPoint.x == 0f){
			canJump = true;
		}
		if(userData.equals("pinchos")){
		destruir = true;
		}
		if(userData.equals("hoja")){
			hojaCogida = true;
			// Changing state from inside a contact callback; hojaCogida is set first so that leave
			// resets the level.
			game.enterState(110);
		}
	}
	
	// Función para convertir las coordenadas del mapa a coordenadas del mundo.
	private Vector2 tileMapToWorld(float x, float y){
		return new Vector2(MAP_X + x, MAP_Y + y);
	}
	
	
	public void mouseWheelMoved(int newValue){
		if(game != null && game.getCurrentState().getID() == ID){
			
				// The wheel does not step through the list but picks a random power from 0 to 5;
				// newValue is ignored.
				selected = (int)(Math.random() * 6);
				personaje.changeAnim(anims[selected]);
				personaje.setAnim("parado");
		}
	}

}
