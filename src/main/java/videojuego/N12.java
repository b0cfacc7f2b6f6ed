/*
 * A Slick2D game state runs one level on a JBox2D world. enter builds the level from a Tiled
 * collision layer and fixed pixel positions: crates, wood blocks, two flames, falling ash blocks,
 * spike strips, a button and the player. update steps the physics at a fixed rate and applies
 * movement and the mouse powers, and render draws every body with a horizontal camera that
 * switches between two positions. Contact callbacks mostly raise flags (destruir, died, crearhoja,
 * salir, canJump), and update acts on them after world.step returns. The cent flag decides whether
 * enter rebuilds the level. It is set by init, by Escape and on exit, and cleared once a build
 * finishes.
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

public class N12 extends BasicGameState implements ContactListener, KeyListener {

    /**
     * Power names picked with the mouse wheel. update compares anims[selected] against "viento",
     * "hielo" and "fuego" to decide what a left click does.
     */
    private String[] anims;
    /**
     * Index into anims. enter starts it at the last slot, which is "neutro", so no power is active
     * until the wheel is used.
     */
    private int selected;
    /**
     * A new world is created each time enter rebuilds the level, so bodies from an earlier run are
     * not reused.
     */
    private World world;
    private TiledMap map;
    /**
     * Pixels per meter. Pixel positions are divided by it for physics, and physics positions are
     * multiplied by it for drawing, so 320 px becomes 32 m.
     */
    private final static float PTM = 10f;
    private Input entrada;
    /**
     * Origin offset added by tileACoordenadas and tileMapToWorld. Both are zero, so map pixels and
     * world pixels coincide.
     */
    private final static int MAP_X = 0, MAP_Y = 0;
    /**
     * Fixed physics step of 1/60 s. timeStepMillis holds the same step in milliseconds, about
     * 16.67 ms.
     */
    private final float timeStep = 1 / 60f;
    private final float timeStepMillis = timeStep * 1000;
    private final int velocityIterations = 6, positionIterations = 2;
    /**
     * Each real millisecond adds 5 ms to the accumulator. A 16 ms frame adds 80 ms, which gives 4
     * steps with about 13.3 ms carried over.
     */
    private final float timeMultiplier = 5f;
    private float timeAccumulator = 0f;
    private final static int ID = 16;
    private StateBasedGame game;
    private GameContainer container;
    /**
     * The player's pixel position. It is refreshed in render and read in update, so update works
     * with the value from the last drawn frame.
     */
    private Vector2 playerPosition = new Vector2();

    /**
     * Cleared by a jump and set again only by a contact that passes the ground test in
     * jugadorColision, which allows one jump per landing.
     */
    private boolean canJump = true;
    private Image imagen;
    private Image fondo;
    private Image imagenCaja;
    private Personaje personaje;

    private int color = 1;
    /**
     * When true, the next enter rebuilds the whole level. When false, entering the state again
     * resumes the existing world.
     */
    private boolean cent;

    private Vector2[] posicionescajas;
    /**
     * Crate bodies parallel to posicionescajas. A slot becomes null once the crate is burned, so
     * every loop over this array skips null entries.
     */
    private Body cuerposCajas[];

    private Vector2[] posicionesMadera;
    /**
     * Wood bodies parallel to posicionesMadera. Slots 0 and 1 sit under the two flames, and
     * burning either one removes its flame in the next render.
     */
    private Body cuerposMadera[];
    private Image imagenMadera;

    /**
     * Becomes true on the first player contact with the button and stays true until enter rebuilds
     * the level.
     */
    private boolean botonPresionado;
    private Vector2 posicionboton;
    private Body cuerpoboton;
    private Image imagenboton;
    private Image imagenbotonPulsado;

    private Vector2 posicionhoja;
    private Body cuerpohoja;
    private Image imagenhoja;

    private Vector2[] posicionesLlamas;
    /**
     * Flame bodies. Slot i is destroyed by render once wood slot i is null, and destruirLlama1 and
     * destruirLlama2 keep that from happening twice.
     */
    private Body cuerposLlamas[];
    private Image imagenLlamas;

    private Vector2[] posicioncaen;
    /**
     * Ash block bodies. They are never set to null, so render draws them without a null check.
     */
    private Body cuerposcaen[];
    private Image imagencaen;

    /**
     * Respawn request raised by a deadly contact. update handles it after the world step.
     */
    private boolean destruir = false;

    private boolean destruirLlama1, destruirLlama2;

    private Vector2 camaraPosicion;
    /**
     * Camera screen, either 0 or 1. It switches when the player crosses physics x 105, which is
     * pixel 1050.
     */
    private int pantalla = 0;
    /**
     * Set to 1 by a death so that render puts the camera back for the spawn point. render clears
     * it again.
     */
    private int died = 0;

    /**
     * Raised by touching the leaf. update then leaves for state 112.
     */
    private boolean salir = false;
    /**
     * crearhoja asks update to build the leaf once. creada records that the leaf body exists so
     * render may draw it.
     */
    private boolean crearhoja = false;
    private boolean creada = false;

    /**
     * The camera x stored on entering screen 1. The mouse hit tests add it to screen x to get
     * world x.
     */
    private double desplazamientoCamara;

    public int getID() {
        return ID;
    }

    /**
     * Stores the shared Personaje. Its body, spawn point and animations are read and replaced by
     * every method below.
     */
    public N12(Personaje p) {
        personaje = p;

    }

    /**
     * Marks the level for building so the first enter creates the world.
     */
    public void init(GameContainer g, StateBasedGame sbg) throws SlickException {
        cent = true;

    }

    /**
     * Draws only while this state is current. The camera translate runs before the camera is
     * updated, so a camera change shows from the next frame on.
     */
    @Override
    public void render(GameContainer container, StateBasedGame sbg, Graphics g) throws SlickException {

        if (sbg.getCurrentState().getID() == N12.ID) {
            fondo.draw(0, 0);
            Vec2 temp = personaje.getPlayerBody().getPosition();

            // Converts the physics position to pixels. For example, the spawn (3.5, 55.5) m
            // becomes (35, 555) px.
            playerPosition.set(temp.x, temp.y).mult(PTM);
            
            // Only x is translated, so the view scrolls sideways and never vertically.
            g.translate(-camaraPosicion.getX(), 0);
            // After a death the camera is set to 568 + player x − half the window width. With an
            // 800-pixel window and the player at 35 px, that gives 203. The view also returns to
            // screen 0.
            if (died == 1) {
                camaraPosicion.set(568 + playerPosition.getX()
                        - (container.getWidth() / 2), 0);
                died = 0;
                pantalla = 0;
            }

            // Entering screen 1: the camera is set to player x − 100 − half the window width, and
            // the same value is saved for the mouse hit tests. At 1060 px with an 800-pixel
            // window, both are 560.
            if (temp.x > 105 && pantalla == 0) {
                pantalla = 1;
                desplazamientoCamara = (-100 + playerPosition.getX()
                        - (container.getWidth() / 2));
                camaraPosicion.set(-100 + playerPosition.getX()
                        - (container.getWidth() / 2), 0);
            }
            // Going back to screen 0 places the camera 450 px left of the player's centred view.
            // This value is not saved to desplazamientoCamara.
            if (temp.x < 105 && pantalla == 1) {
                pantalla = 0;
                camaraPosicion.set(-450 + playerPosition.getX()
                        - (container.getWidth() / 2), 0);
            }
            // The map is drawn after the translate, so it scrolls with the camera. The background
            // was drawn before it.
            map.render(MAP_X, MAP_Y);

            // Centred on the body using the size of the p1.png image, while the visible frame
            // comes from personaje.getAnim(0).
            personaje.getAnim(0).draw(playerPosition.getX() - (imagen.getWidth() / 2), playerPosition.getY() - (imagen.getHeight() / 2));

            for (int i = 0; i < cuerposCajas.length; i++) {
                if (cuerposCajas[i] != null) {
                    Vector2 temp2 = new Vector2();
                    Vec2 posicion = cuerposCajas[i].getPosition();
                    temp2.set(posicion.x, posicion.y).mult(PTM);
                    imagenCaja.draw(temp2.getX() - (imagenCaja.getWidth() / 2), temp2.getY() - (imagenCaja.getHeight() / 2));
                }
            }

            // Ash blocks are drawn at their current physics position, so they follow the fall that
            // jugadorColision starts.
            for (int i = 0; i < cuerposcaen.length; i++) {
                Vector2 temp2 = new Vector2();
                Vec2 posicion = cuerposcaen[i].getPosition();
                temp2.set(posicion.x, posicion.y).mult(PTM);
                imagencaen.draw(temp2.getX() - (imagencaen.getWidth() / 2), temp2.getY() - (imagencaen.getHeight() / 2));
            }

            for (int i = 0; i < cuerposMadera.length; i++) {
                if (cuerposMadera[i] != null) {
                    Vector2 temp2 = new Vector2();
                    Vec2 posicion = cuerposMadera[i].getPosition();
                    temp2.set(posicion.x, posicion.y).mult(PTM);
                    imagenMadera.draw(temp2.getX() - (imagenMadera.getWidth() / 2), temp2.getY() - (imagenMadera.getHeight() / 2));
                }
            }

            // Al quemar la madera de debajo se apaga su llama (solo una vez)
            if (cuerposMadera[0] == null && !destruirLlama1) {
                // Flame bodies are destroyed here in render, the first time their wood slot is
                // found empty.
                world.destroyBody(cuerposLlamas[0]);
                destruirLlama1 = true;
            }

            if (cuerposMadera[1] == null && !destruirLlama2) {
                world.destroyBody(cuerposLlamas[1]);
                destruirLlama2 = true;
            }

            // A flame is drawn only while its body still exists.
            if (!destruirLlama1) {
                Vector2 temp2 = new Vector2();
                Vec2 posicion = cuerposLlamas[0].getPosition();
                temp2.set(posicion.x, posicion.y).mult(PTM);
                imagenLlamas.draw(temp2.getX() - (imagenLlamas.getWidth() / 2), temp2.getY() - (imagenLlamas.getHeight() / 2));
            }
            if (!destruirLlama2) {
                Vector2 temp5 = new Vector2();
                Vec2 posicion5 = cuerposLlamas[1].getPosition();
                temp5.set(posicion5.x, posicion5.y).mult(PTM);
                imagenLlamas.draw(temp5.getX() - (imagenLlamas.getWidth() / 2), temp5.getY() - (imagenLlamas.getHeight() / 2));
            }

            // The button image is chosen by botonPresionado. The pressed sprite is drawn 2 px
            // lower because it is shorter.
            Vector2 temp3 = new Vector2();
            Vec2 posicion3 = cuerpoboton.getPosition();
            temp3.set(posicion3.x, posicion3.y).mult(PTM);
            if (!botonPresionado) {
                imagenboton.draw(temp3.getX() - (imagenboton.getWidth() / 2), temp3.getY() - (imagenboton.getHeight() / 2));
            }
            if (botonPresionado) {
                imagenbotonPulsado.draw(temp3.getX() - (imagenbotonPulsado.getWidth() / 2), (temp3.getY() + 2) - (imagenbotonPulsado.getHeight() / 2));
            }
            // The leaf is drawn only once update has created its body, which sets creada.
            if (botonPresionado && creada) {
                Vector2 temp4 = new Vector2();
                Vec2 posicion2 = cuerpohoja.getPosition();
                temp4.set(posicion2.x, posicion2.y).mult(PTM);
                imagenhoja.draw(temp4.getX() - (imagenhoja.getWidth() / 2), temp4.getY() - (imagenhoja.getHeight() / 2));
            }
        }

    }

    /**
     * Runs the level logic only while this state is current. The order is: physics steps, respawn,
     * movement, mouse powers, button result, and finally exit.
     */
    @Override
    public void update(GameContainer container, StateBasedGame sbg, int delta) throws SlickException {

        if (sbg.getCurrentState().getID() == N12.ID) {

            // Scaled elapsed time is added to the accumulator. A fixed number of steps then
            // consumes it, and any remainder under one step is carried to the next frame.
            timeAccumulator += delta * timeMultiplier;

            // The comparison is strict, so an accumulator exactly equal to one step waits until
            // the next frame.
            while (timeAccumulator > timeStepMillis) {
                world.step(timeStep, velocityIterations, positionIterations);
                timeAccumulator -= timeStepMillis;
            }

            // The player body is rebuilt at the spawn point here rather than in the contact
            // callback, because the callback runs inside world.step, where bodies cannot be
            // created or destroyed.
            if (destruir) {
                world.destroyBody(personaje.getPlayerBody());
                Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
                personaje.setPlayerBody(playerBody);
                destruir = false;
            }

            // force works out numerically to delta in milliseconds. A 16 ms frame pushes with 16
            // sideways and always −15 vertically, which is a slight upward lift.
            float seconds = delta / 1000f;
            float force = seconds * 1000;
            if (entrada.isKeyDown(Input.KEY_LEFT) || entrada.isKeyDown(Input.KEY_A)) {
                personaje.getPlayerBody().applyForce(new Vec2(-force, -15f), personaje.getPlayerBody().getPosition());
                personaje.setAnim("cizq");
            }
            if (entrada.isKeyDown(Input.KEY_RIGHT) || entrada.isKeyDown(Input.KEY_D)) {
                personaje.getPlayerBody().applyForce(new Vec2(force, -15f), personaje.getPlayerBody().getPosition());
                personaje.setAnim("caminando");
            }
            // Near the left edge (below 10 px) the velocity is replaced by a small rightward
            // speed, 1.6 m/s for a 16 ms frame, and the vertical speed is zeroed.
            if (playerPosition.getX() < 10) {
                personaje.getPlayerBody().setLinearVelocity(new Vec2(force * 0.1f, 0));
            }

            //Si sale por arriba del mapa lo empujamos hacia abajo
            if (playerPosition.getY() < 0 - imagen.getHeight() / 2) {
                // Positive y points down, so half the jump strength is applied downward while the
                // body is above the top edge.
                personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, personaje.getFuerzaSalto() * 0.5f), new Vec2());
            }

            //Muerte por caerse del mapa
            if (playerPosition.getY() > 700) {
                world.destroyBody(personaje.getPlayerBody());
                Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
                personaje.setPlayerBody(playerBody);
                died = 1;
            }

            //seleccionamos una caja
            if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("viento")) {

                for (int i = 0; i < cuerposCajas.length; i++) {
                    if (cuerposCajas[i] != null) {
                        double desplazamiento = 0;
                        Vec2 tempcaja = cuerposCajas[i].getPosition();
                        Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
                        // desplazamientoCamara is the camera offset saved when the second screen
                        // was entered; adding it turns the screen-space mouse x into world x,
                        // while y needs no offset because the camera only moves horizontally.
                        if (pantalla == 1) {
                            desplazamiento = desplazamientoCamara;
                        } else {
                            desplazamiento = 0;
                        }

                        // The lower band, from +5 to +16 px below the crate centre and within ±16
                        // px sideways, lifts the crate with impulse (0, −20). With the centre at
                        // (208, 624), a mouse at (200, 630) on screen 0 falls here.
                        if (entrada.getMouseX() + desplazamiento >= vc.getX() - 16 && entrada.getMouseX() + desplazamiento <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() + 5 && entrada.getMouseY() <= vc.getY() + 16) {
                            //Soltamos la caja con ayuda del viento
                            cuerposCajas[i].applyLinearImpulse(new Vec2(0, -20), new Vec2());
                        }
                        //Movemos la caja a izquierda o derecha
                        if (entrada.getMouseX() + desplazamiento >= vc.getX() && entrada.getMouseX() + desplazamiento <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() < vc.getY() + 5) {
                            cuerposCajas[i].applyLinearImpulse(new Vec2(-7, -1), new Vec2());
                        }

                        if (entrada.getMouseX() + desplazamiento >= vc.getX() - 16 && entrada.getMouseX() + desplazamiento <= vc.getX() && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() < vc.getY() + 5) {
                            cuerposCajas[i].applyLinearImpulse(new Vec2(7, -1), new Vec2());
                        }
                    }
                }
            }

            //seleccionamos una caja para convertirla en hielo
            if (entrada.isMousePressed(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("hielo")) {

                for (int i = 0; i < cuerposCajas.length; i++) {
                    if (cuerposCajas[i] != null) {
                        double desplazamiento = 0;
                        Vec2 tempcaja = cuerposCajas[i].getPosition();
                        Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
                        if (pantalla == 1) {
                            desplazamiento = desplazamientoCamara;
                        } else {
                            desplazamiento = 0;
                        }

                        //Si seleccionamos la caja la convertimos en hielo
                        if (entrada.getMouseX() + desplazamiento >= vc.getX() - 16 && entrada.getMouseX() + desplazamiento <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() <= vc.getY() + 16) {

                            // Friction switches between 0.01 and 0.001, once per click; the exact
                            // float compare works because only these two literals are ever stored.
                            if (cuerposCajas[i].m_fixtureList.getFriction() == 0.01f) {
                                cuerposCajas[i].m_fixtureList.setFriction(0.001f);
                            } else {
                                cuerposCajas[i].m_fixtureList.setFriction(0.01f);
                            }

                        }

                    }
                }
            }

            //seleccionamos una caja para hacerla desaparecer
            if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("fuego")) {

                for (int i = 0; i < 12; i++) {
                    if (cuerposCajas[i] != null) {
                        double desplazamiento = 0;
                        Vec2 tempcaja = cuerposCajas[i].getPosition();
                        Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
                        if (pantalla == 1) {
                            desplazamiento = desplazamientoCamara;
                        } else {
                            desplazamiento = 0;
                        }

                        //si seleccionamos la caja con fuego desaparece
                        if (entrada.getMouseX() + desplazamiento >= vc.getX() - 16 && entrada.getMouseX() + desplazamiento <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() <= vc.getY() + 16) {
                            // The slot is set to null after destroying the body, so later loops
                            // and render skip it.
                            world.destroyBody(cuerposCajas[i]);
                            cuerposCajas[i] = null;
                        }

                    }
                }
            }

            //seleccionamos un trozo de madera para hacerlo desaparecer
            if (entrada.isMouseButtonDown(Input.MOUSE_LEFT_BUTTON) && anims[selected].equals("fuego")) {

                // The bound 33 matches the length of posicionesMadera. Burning wood slot 0 or 1
                // also makes render destroy the flame above it.
                for (int i = 0; i < 33; i++) {
                    if (cuerposMadera[i] != null) {
                        double desplazamiento = 0;
                        Vec2 tempcaja = cuerposMadera[i].getPosition();
                        Vector2 vc = new Vector2(tempcaja.x, tempcaja.y).mult(PTM);
                        if (pantalla == 1) {
                            desplazamiento = desplazamientoCamara;
                        } else {
                            desplazamiento = 0;
                        }

                        //si seleccionamos la madera con fuego desaparece
                        if (entrada.getMouseX() + desplazamiento >= vc.getX() - 16 && entrada.getMouseX() + desplazamiento <= vc.getX() + 16 && entrada.getMouseY() >= vc.getY() - 16 && entrada.getMouseY() <= vc.getY() + 16) {
                            world.destroyBody(cuerposMadera[i]);
                            cuerposMadera[i] = null;
                        }

                    }
                }
            }

            // Runs once after the button is first touched. It creates the static exit leaf at
            // pixel (272, 112) and swaps the dynamic button for a static pressed one at (1472,
            // 400), 5 px shorter than its image.
            if (botonPresionado && crearhoja) {
                cuerpohoja = createBoxBody(convertirAVectorFisico(posicionhoja), imagenhoja.getWidth(), imagenhoja.getHeight(), BodyType.STATIC, "hoja");
                cuerpoboton.getPosition();
                world.destroyBody(cuerpoboton);
                cuerpoboton = createBoxBody(convertirAVectorFisico(tileMapToWorld(1440, 384).add(32, 16)), imagenbotonPulsado.getWidth(), imagenbotonPulsado.getHeight() - 5, BodyType.STATIC, "boton");
                // Clearing crearhoja keeps the leaf from being built again. creada lets render
                // draw it.
                crearhoja = false;
                creada = true;
            }

            // Leaving sets cent so that the next visit to this state rebuilds the level from
            // scratch.
            if (salir) {
                game.enterState(112);
                cent = true;
            }

        }

    }

    /**
     * Records this state's ID as the last one on the Juego instance before another state takes
     * over.
     */
    @Override
    public void leave(GameContainer container, StateBasedGame g) throws SlickException {
        ((Juego) g).setLastState(ID);
    }

    /**
     * Builds the whole level when cent is set. The world must be created before any createBoxBody
     * call, and the map before the collision scan and the tile conversions.
     */
    @Override
    public void enter(GameContainer g, StateBasedGame sbg) throws SlickException {

        if (cent) {
            desplazamientoCamara = 0;
            game = sbg;
            ((Juego) game).setMusic("res/music/Failing Defense.ogg");
            container = g;
            botonPresionado = false;
            destruirLlama2 = false;
            destruirLlama1 = false;
            pantalla = 0;

            g.setVSync(true);

            fondo = new Image("res/bosque_3.png");

            // Registers this state for key and mouse-wheel events, which drive keyPressed,
            // keyReleased and mouseWheelMoved.
            g.getInput().addListener(this);

            //Cargamos mundo
            world = new World(new Vec2(0, 9.81f), true);
            world.setContactListener(this);

            entrada = g.getInput();

            anims = new String[]{"fuego", "salto", "hielo", "viento", "neutro", "neutro"};
            // Starts on index 5, "neutro".
            selected = anims.length - 1;

            imagenCaja = new Image("res/n1/Caja_Madera-Pequeña.png");
            imagenMadera = new Image("res/n4/madera.png");

            map = new TiledMap("res/n4/Fuego 4.tmx");
            
             salir = false;

            imagen = new Image("res/p1.png");
            imagenboton = new Image("res/n1/botón- pequeño.png");
            imagenhoja = new Image("res/n2/Bloques Pequeños/hoja.png");
            imagenLlamas = new Image("res/n4/llama.png");
            imagenbotonPulsado = new Image("res/n1/boton-pulsado.png");

            posicionboton = new Vector2();
            // The positions passed to tileMapToWorld are in pixels. Adding half a block's size
            // turns its top-left corner into the centre that Box2D expects, so 1440 + 32 gives x
            // 1472 for the 64-px button.
            posicionboton = tileMapToWorld(1440, 96).add(32, 16);

            posicionhoja = new Vector2();
            posicionhoja = tileMapToWorld(256, 96).add(16, 16);

            posicionesLlamas = new Vector2[2];
            cuerposLlamas = new Body[2];
            posicionesLlamas[0] = tileMapToWorld(1216, 128).add(16, 16);
            posicionesLlamas[1] = tileMapToWorld(1248, 128).add(16, 16);

            imagencaen = new Image("res/n4/ceniza.png");
            posicioncaen = new Vector2[7];
            cuerposcaen = new Body[7];
            posicioncaen[0] = tileMapToWorld(544, 512).add(16, 16);
            posicioncaen[1] = tileMapToWorld(608, 480).add(16, 16);
            posicioncaen[2] = tileMapToWorld(672, 448).add(16, 16);
            posicioncaen[3] = tileMapToWorld(704, 448).add(16, 16);
            posicioncaen[4] = tileMapToWorld(1024, 320).add(16, 16);
            posicioncaen[5] = tileMapToWorld(1312, 320).add(16, 16);
            posicioncaen[6] = tileMapToWorld(832, 384).add(16, 16);

            camaraPosicion = new Vector2();

            posicionescajas = new Vector2[12];
            cuerposCajas = new Body[12];
            posicionescajas[0] = tileMapToWorld(192, 608).add(16, 16);
            posicionescajas[1] = tileMapToWorld(256, 608).add(16, 16);
            posicionescajas[2] = tileMapToWorld(384, 608).add(16, 16);
            posicionescajas[3] = tileMapToWorld(160, 576).add(16, 16);
            posicionescajas[4] = tileMapToWorld(288, 576).add(16, 16);
            posicionescajas[5] = tileMapToWorld(224, 544).add(16, 16);
            posicionescajas[6] = tileMapToWorld(320, 544).add(16, 16);
            posicionescajas[7] = tileMapToWorld(96, 224).add(16, 16);
            posicionescajas[8] = tileMapToWorld(192, 256).add(16, 16);
            posicionescajas[9] = tileMapToWorld(160, 288).add(16, 16);
            posicionescajas[10] = tileMapToWorld(864, 320).add(16, 16);
            posicionescajas[11] = tileMapToWorld(864, 288).add(16, 16);

            posicionesMadera = new Vector2[33];
            cuerposMadera = new Body[33];
            posicionesMadera[0] = tileMapToWorld(1216, 160).add(16, 16);
            posicionesMadera[1] = tileMapToWorld(1248, 160).add(16, 16);
            posicionesMadera[2] = tileMapToWorld(1440, 128).add(16, 16);
            posicionesMadera[3] = tileMapToWorld(1472, 128).add(16, 16);
            posicionesMadera[4] = tileMapToWorld(1504, 128).add(16, 16);
            posicionesMadera[5] = tileMapToWorld(96, 608).add(16, 16);
            posicionesMadera[6] = tileMapToWorld(128, 608).add(16, 16);
            posicionesMadera[7] = tileMapToWorld(160, 608).add(16, 16);
            posicionesMadera[8] = tileMapToWorld(224, 608).add(16, 16);
            posicionesMadera[9] = tileMapToWorld(288, 608).add(16, 16);
            posicionesMadera[10] = tileMapToWorld(320, 608).add(16, 16);
            posicionesMadera[11] = tileMapToWorld(352, 608).add(16, 16);
            posicionesMadera[12] = tileMapToWorld(416, 608).add(16, 16);

            posicionesMadera[13] = tileMapToWorld(128, 576).add(16, 16);
            posicionesMadera[14] = tileMapToWorld(192, 576).add(16, 16);
            posicionesMadera[15] = tileMapToWorld(224, 576).add(16, 16);
            posicionesMadera[16] = tileMapToWorld(256, 576).add(16, 16);
            posicionesMadera[17] = tileMapToWorld(320, 576).add(16, 16);
            posicionesMadera[18] = tileMapToWorld(352, 576).add(16, 16);
            posicionesMadera[19] = tileMapToWorld(384, 576).add(16, 16);

            posicionesMadera[20] = tileMapToWorld(160, 544).add(16, 16);
            posicionesMadera[21] = tileMapToWorld(192, 544).add(16, 16);
            posicionesMadera[22] = tileMapToWorld(256, 544).add(16, 16);
            posicionesMadera[23] = tileMapToWorld(288, 544).add(16, 16);

            posicionesMadera[24] = tileMapToWorld(192, 512).add(16, 16);
            posicionesMadera[25] = tileMapToWorld(224, 512).add(16, 16);
            posicionesMadera[26] = tileMapToWorld(256, 512).add(16, 16);

            posicionesMadera[27] = tileMapToWorld(96, 256).add(16, 16);
            posicionesMadera[28] = tileMapToWorld(128, 256).add(16, 16);
            posicionesMadera[29] = tileMapToWorld(160, 256).add(16, 16);

            posicionesMadera[30] = tileMapToWorld(192, 288).add(16, 16);
            posicionesMadera[31] = tileMapToWorld(128, 288).add(16, 16);
            posicionesMadera[32] = tileMapToWorld(128, 224).add(16, 16);

            // Every tile on the "colision" layer whose "transparente" property is "true" becomes a
            // static one-tile "suelo" box. Tiles without the property return null and are skipped.
            int layerIndex = map.getLayerIndex("colision");

            for (int tileX = 0; tileX < map.getWidth(); tileX++) {
                for (int tileY = 0; tileY < map.getHeight(); tileY++) {
                    int tileID = map.getTileId(tileX, tileY, layerIndex);
                    String tipo = map.getTileProperty(tileID,
                            "transparente", null);
                    if (tipo != null) {
                        if (tipo.equals("true")) {
                            // The tile index is turned into pixels and then moved to the tile
                            // centre. With 32-px tiles, tile (3, 19) gives (112, 624) px, which is
                            // (11.2, 62.4) m.
                            Vector2 posicion = tileACoordenadas(tileX, tileY);
                            posicion.add(map.getTileWidth() / 2,
                                    map.getTileHeight() / 2);
                            Vec2 physicsPosition = convertirAVectorFisico(posicion);

                            createBoxBody(physicsPosition,
                                    map.getTileWidth(),
                                    map.getTileHeight(), BodyType.STATIC, "suelo");
                        }
                    }
                }
            }

            for (int j = 0; j < posicionescajas.length; j++) {
                cuerposCajas[j] = (createBoxBody(convertirAVectorFisico(posicionescajas[j]), imagenCaja.getWidth(), imagenCaja.getHeight(), BodyType.DYNAMIC, "caja" + j));
                // Crates start with friction 0.01, one of the two values the ice power switches
                // between.
                cuerposCajas[j].m_fixtureList.setFriction(0.01f);
            }

            for (int j = 0; j < posicionesMadera.length; j++) {
                // Wood is kinematic, so gravity and collisions do not move it. It only disappears
                // when burned.
                cuerposMadera[j] = (createBoxBody(convertirAVectorFisico(posicionesMadera[j]), imagenMadera.getWidth(), imagenMadera.getHeight(), BodyType.KINEMATIC, "madera" + j));
            }

            //Pinchos abajo            
            createBoxBody(convertirAVectorFisico(tileMapToWorld(544, 576).add(96, 16)), 192, 32, BodyType.STATIC, "pinchos");

            //Pinchos arriba
            createBoxBody(convertirAVectorFisico(tileMapToWorld(736, 544).add(240, 16)), 480, 32, BodyType.STATIC, "pinchos");

            //Pinchos 2         
            createBoxBody(convertirAVectorFisico(tileMapToWorld(1216, 512).add(80, 16)), 160, 32, BodyType.STATIC, "pinchos");

            //Pinchos 3
            createBoxBody(convertirAVectorFisico(tileMapToWorld(1376, 480).add(112, 16)), 224, 32, BodyType.STATIC, "pinchos");

            for (int j = 0; j < posicionesLlamas.length; j++) {
                // The tags "llama0" and "llama1" are what jugadorColision checks for a deadly
                // touch.
                cuerposLlamas[j] = (createBoxBody(convertirAVectorFisico(posicionesLlamas[j]), imagenLlamas.getWidth(), imagenLlamas.getHeight(), BodyType.KINEMATIC, "llama" + j));
            }

            for (int j = 0; j < posicioncaen.length; j++) {
                // The tags caen0 to caen6 let jugadorColision find the matching body when the
                // player lands on one.
                cuerposcaen[j] = (createBoxBody(convertirAVectorFisico(posicioncaen[j]), imagencaen.getWidth(), imagencaen.getHeight(), BodyType.KINEMATIC, "caen" + j));
            }

            // The button is dynamic and 2 px narrower than its image.
            cuerpoboton = createBoxBody(convertirAVectorFisico(posicionboton), imagenboton.getWidth() - 2, imagenboton.getHeight(), BodyType.DYNAMIC, "boton");
            // The spawn is pixel (35, 555). Every respawn reuses it with a 30 px wide box as tall
            // as p1.png.
            personaje.setPlayerSpawn(tileMapToWorld(35, 555));

            Body playerBody = createBoxBody(convertirAVectorFisico(personaje.getPlayerSpawn()), 30, imagen.getHeight(), BodyType.DYNAMIC, "player");
            personaje.setPlayerBody(playerBody);
            // Clearing cent means that coming back from a state that did not set it resumes this
            // world as it was.
            cent = false;
        }
    }

    /**
     * Escape sets cent so that the next entry rebuilds the level, then switches to state 5.
     * Releasing either move key returns to the idle animation.
     */
    public void keyReleased(int key, char c) {
        if (game != null && game.getCurrentState().getID() == N12.ID) {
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
     * A jump is an upward impulse, negative y, of the character's jump strength. canJump stays
     * false until a qualifying contact sets it again.
     */
    public void keyPressed(int key, char c) {
        if (game != null && game.getCurrentState().getID() == N12.ID) {
            if (canJump) {
                if (key == Input.KEY_UP || key == Input.KEY_W) {
                    personaje.getPlayerBody().applyLinearImpulse(new Vec2(0, -personaje.getFuerzaSalto()), new Vec2());
                    canJump = false;
                }
            }
        }
    }

    /**
     * Works out which fixture belongs to the player and passes the other body's tag to
     * jugadorColision. Contacts that do not involve the player are ignored.
     */
    public void beginContact(Contact c) {
        if (game != null && game.getCurrentState().getID() == N12.ID) {
            Fixture fixtureA = c.getFixtureA();
            Fixture fixtureB = c.getFixtureB();
            Object dataA = fixtureA.getBody().getUserData();
            Object dataB = fixtureB.getBody().getUserData();
            if (dataA != null && dataA.equals("player")) {
                jugadorColision(c, fixtureA.getBody(), fixtureB.getBody().getUserData());
            } else if (dataB != null && dataB.equals("player")) {
                jugadorColision(c, fixtureB.getBody(), fixtureA.getBody().getUserData());
            }
        }
    }

    @Override
    public void endContact(Contact c) {
    }

    @Override
    public void preSolve(Contact c, Manifold m) {
    }

    @Override
    public void postSolve(Contact c, ContactImpulse ci) {
    }

    /**
     * Converts tile indices to the pixel coordinates of the tile's top-left corner.
     */
    private Vector2 tileACoordenadas(int x, int y) {
        // funcion para convertir coordenadas de tiles a coordenadas
        return new Vector2(MAP_X + map.getTileWidth() * x, MAP_Y
                + map.getTileHeight() * y);
    }

    /**
     * Builds a single box fixture around a centre given in meters. width and height are in pixels,
     * so a 32-px block becomes a 1.6 m half-extent. Every body gets linear damping of 0.5.
     */
    private Body createBoxBody(Vec2 position, float width, float height,
            BodyType type, String userData) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position = position;
        bodyDef.type = type;
        bodyDef.linearDamping = 0.5f;
        FixtureDef fixDef = new FixtureDef();
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(0.5f * width / PTM, 0.5f * height / PTM);
        fixDef.shape = boxShape;
        Body body = world.createBody(bodyDef);
        body.createFixture(fixDef);
        // The string tag stored here is what contact handling compares against, such as "player",
        // "pinchos" or "caen3".
        if (userData != null) {
            body.setUserData(userData);
        }
        return body;
    }

    /**
     * Divides pixels by PTM. For example, (1472, 112) px becomes (147.2, 11.2) m.
     */
    private Vec2 convertirAVectorFisico(Vector2 vector) {
        return new Vec2(vector.getX() / PTM, vector.getY() / PTM);
    }

    /**
     * Called from beginContact with the player's body and the other body's tag. It sets flags for
     * update, except for the ash blocks, which get their velocity set directly.
     */
    private void jugadorColision(Contact c, Body jugador, Object userData) {
        // The ground test: the manifold normal must have negative y and the local point must have
        // x exactly 0. Only then can the player jump again.
        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            canJump = true;
        }
        // Spikes and either flame kill the player. destruir makes update respawn the body, and
        // died makes render reset the camera.
        if (userData.equals("pinchos") || userData.equals("llama0") || userData.equals("llama1")) {
            destruir = true;
            died = 1;
        }
        // Only the first button touch counts, because botonPresionado stays true afterwards.
        if (userData.equals("boton") && !botonPresionado) {
            botonPresionado = true;
            crearhoja = true;
        }
        if (userData.equals("hoja")) {
            salir = true;            
        }     

        // Landing on an ash block, by the same ground test, sends it downward at 8 m/s, which is
        // 80 px/s. Each of the seven tags moves only its own array slot.
        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen0")) {
                cuerposcaen[0].setLinearVelocity(new Vec2(0, 8));
            }
        }
        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen1")) {
                cuerposcaen[1].setLinearVelocity(new Vec2(0, 8));
            }
        }

        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen2")) {
                cuerposcaen[2].setLinearVelocity(new Vec2(0, 8));
            }
        }

        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen3")) {
                cuerposcaen[3].setLinearVelocity(new Vec2(0, 8));
            }
        }

        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen4")) {
                cuerposcaen[4].setLinearVelocity(new Vec2(0, 8));
            }
        }

        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen5")) {
                cuerposcaen[5].setLinearVelocity(new Vec2(0, 8));
            }
        }

        if (c.getManifold().localNormal.y < 0
                && c.getManifold().localPoint.x == 0) {
            if (userData.equals("caen6")) {
                cuerposcaen[6].setLinearVelocity(new Vec2(0, 8));
            }
        }

    }

    /**
     * Adds the map origin to coordinates that are already in pixels.
     */
    private Vector2 tileMapToWorld(float x, float y) {
        return new Vector2(MAP_X + x, MAP_Y + y);
    }

    /**
     * Any wheel movement picks a uniformly random slot. Because "neutro" fills two of the six
     * slots, no power is chosen a third of the time.
     */
    public void mouseWheelMoved(int newValue) {
        if (game != null && game.getCurrentState().getID() == ID) {
            selected = (int) (Math.random() * anims.length); //elige al azar entre: fuego, salto, hielo, viento o neutro
            personaje.changeAnim(anims[selected]);
            personaje.setAnim("parado");
        }
    }

}
