/*
 * Runs one level as a Slick2D game state built on a JBox2D world. enter builds the world once per
 * load from a Tiled map, boxes, a button, spike strips and the player body. update advances the
 * world in fixed steps and applies keyboard and mouse forces, and render draws every body by
 * scaling its position by PTM. The class is also the world's contact listener: contacts only set
 * flags (respawn, button pressed, jump allowed), and update acts on them after stepping, because
 * bodies cannot be created or destroyed while the world is locked inside a step. A box or the
 * player touching the button reveals a leaf; touching the leaf sets hojaCogida and enters state
 * 106, and leave then drops the level so the next enter rebuilds it.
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

public class N6 extends BasicGameState implements ContactListener, KeyListener {
    /**
     * Tool names picked by the mouse wheel through seleccionada; only "viento" enables the mouse
     * push in update.
     */
    private String[] animaciones;
    private int seleccionada;
    /**
     * One physics step is 1/60 s; the millisecond form (about 16.67) is what update's accumulator
     * is compared against.
     */
    private final float timeStep = 1.0f / 60.0f;
    private final float timeStepMillis = timeStep * 1000.0f;
    private final int velocityIterations = 6;
    private final int positionIterations = 2;
    /**
     * Checked by render, update and the input and contact handlers, because listener events also
     * arrive while another state is current.
     */
    private static final int ID = 10;
    private StateBasedGame game;
    private Input entrada;
    private World mundo;
    private TiledMap mapa;
    private static final int MAP_X = 0;
    private static final int MAP_Y = 0;

    public int getID() {
        return ID;
    }

    public N6(Personaje personaje) {
        this.personaje = personaje;
    }

    /**
     * Pixels per meter: a 32-pixel sprite becomes a 3.2 m body, and body positions are multiplied
     * by 10 before drawing.
     */
    private static final float PTM = 10.0f;
    /**
     * Makes the physics run five times faster than the frame clock.
     */
    private final float timeMultiplier = 5.0f;
    private float timeAccumulator = 0;
    /**
     * True when enter must build the level; set by init, by Escape and by leaving after the leaf,
     * and cleared once loading finishes.
     */
    private boolean cargaPendiente;
    /**
     * Set from a spike contact during the step; update destroys and respawns the player after
     * stepping.
     */
    private boolean destruirJugador = false;

    /**
     * Cleared when a jump starts and set again by a player contact that passes the manifold test
     * in jugadorColision.
     */
    private boolean canJump = true;
    /**
     * Refreshed in render from the player body and read by update's boundary checks, so update
     * works from the last rendered position.
     */
    private Vector2 playerPosition = new Vector2();

    private GameContainer contenedorActual;

    private Image fondo;
    private Image imagenJugador;
    private Image imagenCaja;
    private Personaje personaje;
    private int color = 1;

    private Vector2 posicionboton;
    private Body cuerpoboton;

    private Image imagenboton;
    private Image imagenbotonPulsado;
    /**
     * Once true it stays true until the level is rebuilt; it selects the pressed sprite and makes
     * the leaf visible.
     */
    private boolean botonPresionado;

    private Vector2 posicionhoja;
    private Body cuerpohoja;
    private Image imagenhoja;
    /**
     * Read by leave to decide whether the level is torn down.
     */
    private boolean hojaCogida;
    /**
     * One-shot request for update to build the leaf and rebuild the button outside the physics
     * step.
     */
    private boolean crearHoja = false;


    /**
     * Parallel arrays: entry j of each belongs to the body tagged "caja"+j, which beginContact
     * matches by name.
     */
    private Vector2[] posicionescajas;
    private Body[] cuerposCajas;

    @Override
    public void init(GameContainer contenedor, StateBasedGame juego) throws SlickException {
        cargaPendiente = true;
    }

    @Override
    public void render(GameContainer contenedor, StateBasedGame juego, Graphics g) throws SlickException {
        if(juego.getCurrentState().getID() != this.ID) return;

        // Background first at 0.67 scale, so the map and bodies paint over it.
        fondo.draw(0, 0, 0.67f);

        Vec2 temp = personaje.getPlayerBody().getPosition();
        // Box2D positions are body centres in meters; after scaling, each sprite is offset by half
        // its size because Image.draw takes a top-left corner.
        playerPosition.set(temp.x, temp.y).mult(PTM);
        mapa.render(MAP_X, MAP_Y);
        personaje.getAnim(0).draw(playerPosition.getX() - imagenJugador.getWidth() / 2,
                playerPosition.getY() - imagenJugador.getHeight() / 2);

        for (int i = 0; i < cuerposCajas.length; i++) {
            Vector2 temp2 = new Vector2();
            Vec2 posicion = cuerposCajas[i].getPosition();
            temp2.set(posicion.x, posicion.y).mult(PTM);
            imagenCaja.draw(temp2.getX() - imagenCaja.getWidth() / 2, temp2.getY() - imagenCaja.getHeight() / 2);
        }

        Vector2 temp3 = new Vector2();
        Vec2 posicion = cuerpoboton.getPosition();
        temp3.set(posicion.x, posicion.y).mult(PTM);

        if(!botonPresionado){
            imagenboton.draw(temp3.getX() - imagenboton.getWidth() / 2, temp3.getY() - imagenboton.getHeight() / 2);
        }

        if(botonPresionado){
            // The pressed sprite is drawn 2 pixels lower than the raised one.
            imagenbotonPulsado.draw(temp3.getX() - this.imagenbotonPulsado.getWidth() / 2,temp3.getY() +2 - this.imagenbotonPulsado.getHeight() / 2);
        }

        // Contacts fire during the step at the top of update, and the leaf body is built later in
        // that same update, so cuerpohoja exists before render first sees botonPresionado.
        if (botonPresionado){
            Vector2 temp4 = new Vector2();
            Vec2 posicion2 = cuerpohoja.getPosition();
            temp4.set(posicion2.x, posicion2.y).mult(PTM);
            imagenhoja.draw(temp4.getX() - imagenhoja.getWidth() / 2, temp4.getY() - imagenhoja.getHeight() / 2);
        }


    }

    @Override
    public void update(GameContainer contenedor, StateBasedGame juego, int delta) throws SlickException {
        if(juego.getCurrentState().getID() != this.ID) return;
        // Fixed-step accumulator: a 16 ms frame adds 80 ms, giving four steps (80 → 63.3 → 46.7 →
        // 30 → 13.3) and carrying 13.3 ms into the next frame.
        timeAccumulator += (delta * timeMultiplier);
        while (timeAccumulator > timeStepMillis) {
            mundo.step(timeStep, velocityIterations, positionIterations);
            timeAccumulator -= timeStepMillis;
        }


        // Deferred respawn from a spike contact; the new body keeps the "player" tag so the
        // contact checks still find it.
        if(destruirJugador){
            mundo.destroyBody(personaje.getPlayerBody());
            Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagenJugador.getHeight(), BodyType.DYNAMIC, "player");
            personaje.setPlayerBody(playerBody);
            destruirJugador = false;

        }

        float seconds = delta / 1000f;
        // force equals delta numerically (16 for a 16 ms frame), so pushes grow with frame length;
        // the -15 y part lifts slightly, since y grows downward here.
        float force = seconds * 1000;
        //Controles del player en esta pantalla
        if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)) {
            personaje.getPlayerBody().applyForce(new Vec2(-force, -15), personaje.getPlayerBody().getPosition());
            personaje.setAnim("cizq");
        }
        if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
            personaje.getPlayerBody().applyForce(new Vec2(force, -15), personaje.getPlayerBody().getPosition());
            personaje.setAnim("caminando");
        }
        // Below x 10 the velocity is replaced by a small rightward value with zero vertical speed,
        // nudging the player back in.
        if (playerPosition.getX() < 10) {
            personaje.getPlayerBody().setLinearVelocity(new Vec2(force * 0.1f, 0));
        }
        // When the centre rises more than half a sprite above the map top, a downward impulse of
        // half the jump strength pushes it back.
        if (playerPosition.getY() < MAP_Y - imagenJugador.getHeight()/2) {
            personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, 0.5f * personaje.getFuerzaSalto()), new Vec2());
        }
        // Falling below y 700 respawns at once; this runs outside the step, so the body can be
        // destroyed directly.
        if (playerPosition.getY() > 700) {
            mundo.destroyBody(personaje.getPlayerBody());
            Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagenJugador.getHeight(), BodyType.DYNAMIC, "player");
            personaje.setPlayerBody(playerBody);
        }
        // The button is rebuilt as a static body with the pressed image's size, 5 pixels shorter,
        // so boxes settle lower on it.
        if (botonPresionado && crearHoja){
            cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(), imagenhoja.getHeight(), BodyType.STATIC, "hoja");


            mundo.destroyBody(cuerpoboton);
            cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenbotonPulsado.getWidth(),imagenbotonPulsado.getHeight()-5, BodyType.STATIC, "boton");

            crearHoja = false;

        }

        //LINEAS PARA EL CONTROL DEL JUEGO POR RATON*************************************
        if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && animaciones[seleccionada].equals("viento")) {
            for (int i = 0; i < cuerposCajas.length; i++) {
                Vec2 tempcaja = cuerposCajas[i].getPosition();
                Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);

                // Cursor in the lower band of the box (5 to 16 below its centre) blows it upward,
                // negative y being up.
                if (entrada.getMouseX() >= (vc.getX() - 16) && (entrada.getMouseX() <= vc.getX() + 16) && entrada.getMouseY() >= (vc.getY() + 5) && entrada.getMouseY() <= (vc.getY() + 16))  {
                    cuerposCajas[i].applyLinearImpulse(new Vec2(0, -20), new Vec2());
                }
                // The upper-right quarter pushes left and slightly up, and the upper-left pushes
                // right; at the exact centre column both fire and their horizontal parts cancel.
                if (entrada.getMouseX() >= (vc.getX()) && (entrada.getMouseX() <= vc.getX() + 16) && entrada.getMouseY() >= (vc.getY() - 16) && entrada.getMouseY() < (vc.getY() + 5))  {
                    cuerposCajas[i].applyLinearImpulse(new Vec2(-7, -1), new Vec2());
                }
                if (entrada.getMouseX() >= (vc.getX() - 16) && (entrada.getMouseX() <= vc.getX()) && entrada.getMouseY() >= (vc.getY() - 16) && entrada.getMouseY() < (vc.getY() + 5))  {
                    cuerposCajas[i].applyLinearImpulse(new Vec2(7, -1), new Vec2());
                }
            }
        }
    }

    @Override
    public void enter(GameContainer contenedor, StateBasedGame juego) throws SlickException {
        // The full load runs only when cargaPendiente is set, so re-entering without a reload
        // resumes the same world and positions.
        if(cargaPendiente){
            hojaCogida = false;
            botonPresionado = false;
            game = juego;
            ((Juego) game).setMusic("res/music/Anamalie.ogg");
            contenedorActual = contenedor;
            contenedor.setVSync(true);
            fondo = new Image("res/campo_3.png");
            // The state listens on the shared Input, which is why its key and wheel handlers check
            // the current state id.
            contenedor.getInput().addListener(this);
            // Gravity is +9.81 on y because screen y grows downward; the second argument lets
            // resting bodies sleep.
            mundo = new World(new Vec2(0, 9.81f), true);
            mundo.setContactListener(this);
            entrada = contenedor.getInput();
            animaciones = new String[]{"salto", "viento","neutro","neutro"};
            // Starts on the last entry, a "neutro", so wind is off until the wheel is turned.
            seleccionada = animaciones.length - 1;
            imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
            mapa = new TiledMap("res/n2/Viento 3.tmx");
            imagenJugador = new Image("res/p1.png");
            imagenboton = new Image("res/n1/botón- pequeño.png");
            imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
            imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");






            posicionboton = new Vector2();
            // Map pixel coordinates; the added offset moves the point from a corner toward the
            // object's centre, since body positions are centres.
            posicionboton = tileMapToWorld(416, 576).add(32, 16);

            posicionhoja = new Vector2();
            posicionhoja = tileMapToWorld(1152, 512).add(16, 16);


            posicionescajas = new Vector2[11];
            cuerposCajas = new Body[11];
            posicionescajas[0] = tileMapToWorld(96, 576).add(16, 16);
            posicionescajas[1] = tileMapToWorld(128, 576).add(16, 16);
            posicionescajas[2] = tileMapToWorld(224, 544).add(16, 16);
            posicionescajas[3] = tileMapToWorld(224, 576).add(16, 16);
            posicionescajas[4] = tileMapToWorld(320, 320).add(16, 16);
            posicionescajas[5] = tileMapToWorld(352, 576).add(16, 16);
            posicionescajas[6] = tileMapToWorld(512, 416).add(16, 16);
            posicionescajas[7] = tileMapToWorld(768, 192).add(16, 16);
            posicionescajas[8] = tileMapToWorld(800, 192).add(16, 16);
            posicionescajas[9] = tileMapToWorld(832, 192).add(16, 16);
            posicionescajas[10] = tileMapToWorld(832, 480).add(16, 16);




            // Each tile on the "colision" layer whose "transparente" property is the string "true"
            // becomes a static one-tile "suelo" box, centred by adding half a tile to its corner.
            int layerIndex = mapa.getLayerIndex("colision");
            for (int x = 0; x < mapa.getWidth(); x++) {
                for (int y = 0; y < mapa.getHeight(); y++) {
                    int tileID = mapa.getTileId(x, y, layerIndex);
                    String tipo = mapa.getTileProperty(tileID, "transparente", null);
                    if (tipo != null && tipo.equals("true")) {
                        Vector2 posicion = tileACoordenadas(x, y);
                        posicion.add(mapa.getTileWidth() / 2, mapa.getTileHeight() / 2);
                        Vec2 physicsPosition = convertirAVectorFisico(posicion);
                        createBoxBody(physicsPosition, mapa.getTileWidth(), mapa.getTileHeight(), BodyType.STATIC, "suelo");
                    }
                }
            }

            for (int j = 0; j < posicionescajas.length; j++) {
                // The tags "caja0" to "caja10" are what beginContact compares against the button.
                cuerposCajas[j] = createBoxBody(convertirAVectorFisico(posicionescajas[j]), imagenCaja.getWidth(), imagenCaja.getHeight(), BodyType.DYNAMIC, "caja" + j);
                // m_fixtureList is the single fixture createBoxBody adds; low friction lets the
                // wind pushes slide the boxes.
                cuerposCajas[j].m_fixtureList.setFriction(0.01f);
            }
            // Kinematic until pressed; update then swaps it for a static body 5 pixels shorter.
            cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth(), imagenboton.getHeight(), BodyType.KINEMATIC, "boton");




            //  PINCHOS   //

            createBoxBody(convertirAVectorFisico(tileMapToWorld(0, 0).add(592, 16)), 1184, 16, BodyType.STATIC,"pinchos");
            // Every spike strip is tagged "pinchos". Its x offset is half its width, so the left
            // edge sits on the listed x, and a y offset of 16 with height 16 spans 8 to 24 pixels
            // below the listed y; the full-width strip, 1184 wide and centred at x 592, covers x 0
            // to 1184.
            createBoxBody(convertirAVectorFisico(tileMapToWorld(192, 576).add(16, 16)), 32, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(256, 576).add(48, 16)), 96, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(384, 576).add(16, 16)), 32, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(448, 480).add(64, 16)), 128, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(480, 576).add(272, 16)), 544, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(736, 256).add(64, 16)), 128, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(864, 224).add(64, 16)), 128, 16, BodyType.STATIC,"pinchos");
            createBoxBody(convertirAVectorFisico(tileMapToWorld(992, 192).add(96, 16)), 192, 16, BodyType.STATIC,"pinchos");



            // The spawn is stored on personaje so both respawn paths in update recreate the
            // 30-pixel-wide body there.
            personaje.setPlayerSpawn(tileMapToWorld(137, 525));
            Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagenJugador.getHeight(), BodyType.DYNAMIC, "player");
            personaje.setPlayerBody(playerBody);
            // Cleared last, so if an image or map fails to load and throws, the flag stays set and
            // the next enter retries.
            cargaPendiente = false;
        }
    }

    @Override
    public void leave(GameContainer contenedor, StateBasedGame juego) throws SlickException {
        ((Juego) juego).setLastState(this.ID);
        // Only after the leaf is collected is the level dropped and marked for reload here; Escape
        // sets the flag on its own, and any other exit keeps the world.
        if (hojaCogida){
            cargaPendiente = true;
            juego = null;
            contenedor = null;
            fondo = null;
            mundo = null;
            entrada = null;
            animaciones = null;
            imagenCaja = null;
            imagenboton = null;
            imagenhoja = null;
            mapa = null;
            imagenJugador = null;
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
        // game is null until the first load, and the listener stays registered after leaving, so
        // both checks are needed.
        if (game == null || game.getCurrentState().getID() != this.ID) return;
        // Escape marks the level for a full reload and goes to state 5.
        if (key == Input.KEY_ESCAPE) {
            cargaPendiente = true;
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
        if (game == null || game.getCurrentState().getID() != this.ID) return;
        // One impulse per press; canJump blocks another jump until a qualifying contact resets it.
        if (canJump && (key == Input.KEY_UP || key == Input.KEY_W)) {
            personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
            canJump = false;
        }
    }

    @Override
    public void beginContact(Contact contact) {
        if (game == null || game.getCurrentState().getID() != this.ID) return;
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        Object dataA = fixtureA.getBody().getUserData();
        Object dataB = fixtureB.getBody().getUserData();

        // User data holds the tag string given to createBoxBody; the player body is passed with
        // the other body's tag, whichever fixture it was.
        if (dataA != null && dataA.equals("player")) {
            jugadorColision(contact, fixtureA.getBody(), fixtureB.getBody().getUserData());
        } else if (dataB != null && dataB.equals("player")) {
            jugadorColision(contact, fixtureB.getBody(), fixtureA.getBody().getUserData());
        }

        // Any of the 11 boxes touching the button presses it; the pair is checked in both fixture
        // orders because Box2D does not fix which body is A. Once pressed, contacts with the
        // rebuilt button are ignored, so the leaf is created only once.
        if (botonPresionado) return;
        if (dataA.equals("boton") && dataB.equals("caja0") || dataA.equals("caja0") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja1") || dataA.equals("caja1") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja2") || dataA.equals("caja2") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja3") || dataA.equals("caja3") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja4") || dataA.equals("caja4") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja5") || dataA.equals("caja5") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja6") || dataA.equals("caja6") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja7") || dataA.equals("caja7") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja8") || dataA.equals("caja8") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja9") || dataA.equals("caja9") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (dataA.equals("boton") && dataB.equals("caja10") || dataA.equals("caja10") && dataB.equals("boton")) {
            this.botonPresionado = true;
            this.crearHoja = true;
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
     * Tile column and row to the pixel of the tile's top-left corner, e.g. tile (3,2) with
     * 32-pixel tiles gives (96,64).
     */
    private Vector2 tileACoordenadas(int x, int y) {
        return new Vector2(MAP_X + mapa.getTileWidth() * x, MAP_Y + mapa.getTileHeight() * y);
    }

    /**
     * Sizes arrive in pixels; setAsBox takes half extents in meters, so a 32×32 sprite gives
     * 1.6×1.6. Every body made here gets linear damping 0.5 and exactly one fixture.
     */
    private Body createBoxBody(Vec2 position, float width, float height, BodyType tipo, String userData) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position = position;
        bodyDef.type = tipo;
        bodyDef.linearDamping = 0.5f;

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(0.5f * width / PTM, 0.5f * height / PTM);
        fixtureDef.shape = boxShape;

        Body body = mundo.createBody(bodyDef);
        body.createFixture(fixtureDef);
        if (userData != null) body.setUserData(userData);
        return body;
    }

    /**
     * Pixels to meters, e.g. (160, 320) becomes (16, 32).
     */
    private Vec2 convertirAVectorFisico(Vector2 vector) {
        return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
    }

    private void jugadorColision(Contact contact, Body jugador, Object userData) {
        // Jump is re-enabled only when the manifold's local normal points up (negative y) and its
        // local point has x equal to 0; other contacts leave canJump unchanged.
        if (contact.getManifold().localNormal.y < 0f && contact.getManifold().localPoint.x == 0) {
            canJump = true;
        }

        // Only flags are set here because this runs inside the step; update does the destroy and
        // respawn.
        if (userData.equals("pinchos")) {
            this.destruirJugador = true;
        }

        if (userData.equals("boton") && !botonPresionado) {
            this.botonPresionado = true;
            this.crearHoja = true;
        }
        if (userData.equals("hoja")){
            this.hojaCogida = true;
            // hojaCogida tells leave to drop the level when state 106 takes over.
            game.enterState(106);
        }
    }

    /**
     * Adds the map origin, which is (0,0) here, so the values pass through unchanged.
     */
    private Vector2 tileMapToWorld(float x, float y) {
        return new Vector2(MAP_X + x, MAP_Y + y);
    }

    @Override
    public void mouseWheelMoved(int change) {
        if (game == null || game.getCurrentState().getID() != this.ID) return;
        // A random pick rather than a step through the list: each index has a 1/4 chance, so
        // "neutro", listed twice, comes up half the time.
        seleccionada = (int) (Math.random() * animaciones.length);
        personaje.changeAnim(animaciones[seleccionada]);
        personaje.setAnim("parado");
    }







}
