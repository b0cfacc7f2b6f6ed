/*
 * Options screen of a Slick state-based game, registered under state ID 3, that shows one
 * toggleable music entry over a background image. init builds the font, background and label once,
 * and enter refreshes the label from the game's music flag each time the state is entered. render
 * draws the centred titles, the entries and a box round the selected one. keyReleased moves the
 * selection, toggles music on Enter and returns to state 0 on Escape. The game passed to init must
 * be a Juego, since enter and keyReleased cast it to one.
 */
package videojuego;

import java.awt.Color;
import java.awt.Font;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class OpcionesMenu extends BasicGameState {

    /**
     * State number that render and keyReleased compare with the current state, so drawing and key
     * handling happen only while this screen is active.
     */
    private static final int ID = 3;

    private Image menu;
    private static final String TITULO = "IMPOSSIBLE TO FORGET";

    private String[] options;
    private StateBasedGame game;
    private UnicodeFont font;
    private int selected;
    private Input entrada;

    @Override
    public int getID() {
        return ID;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init(GameContainer gc, StateBasedGame juego) throws SlickException {
        game = juego;

        // With a single entry, the up/down wrap-around in keyReleased always lands back on index
        // 0.
        options = new String[1];
        options[0] = "Música SI";

        Font awtFont = new Font("Comic Sans MS", Font.PLAIN, 24);
        font = new UnicodeFont(awtFont);
        font.addAsciiGlyphs();
        ColorEffect colorEffect = new ColorEffect(Color.WHITE);
        font.getEffects().add(colorEffect);
        // loadGlyphs runs only after the ASCII range and the white effect are registered, because
        // glyphs are rendered with the effects present when they are loaded.
        font.loadGlyphs();

        selected = 0;
        entrada = gc.getInput();
        menu = new Image("res/fondoPrincipal.png");

    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics grphcs) throws SlickException {
        if (game.getCurrentState().getID() == ID) {
            menu.draw(0, 0, 0.67f);

            // Each string is centred on x = 600 by subtracting half its measured width, so a
            // 200-pixel-wide title starts at x = 500.
            font.drawString(600 - font.getWidth(TITULO) / 2, 50, TITULO, org.newdawn.slick.Color.white);
            font.drawString(600 - font.getWidth("OPCIONES") / 2, 100, "OPCIONES", org.newdawn.slick.Color.orange);
            for (int i = 0; i < options.length; i++) {
                font.drawString(600 - font.getWidth(options[i]) / 2, 200 + i * 50, options[i], org.newdawn.slick.Color.white);
                if (selected == i) {
                    // The box spans x 300 to 900, centred on the same 600 line, and starts 10
                    // pixels above row i's text at y = 200 + 50i.
                    grphcs.drawRect(300, 190 + i * 50, 600, 50);
                }
            }

            font.drawString(600 - font.getWidth("Pulsa escape para volver") / 2, 550, "Pulsa escape para volver", org.newdawn.slick.Color.orange);

        }

    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int i) throws SlickException {

    }

    @Override
    public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException {
        // the label shows the current setting, which the pause menu may have changed
        options[0] = ((Juego) game).isMusic() ? "Música SI" : "Música NO";
    }

    public void keyReleased(int key, char c) {
        if (game.getCurrentState().getID() == ID) {

            if (key == Input.KEY_DOWN) {
                selected++;
                if (selected >= options.length) {
                    selected = 0;
                }
            }
            if (key == Input.KEY_UP) {
                selected--;
                if (selected < 0) {
                    selected = options.length - 1;
                }
            }
            if (key == Input.KEY_ENTER) {
                switch (selected) {
                    case 0:
                        // The label, the music playback and the stored flag are switched together,
                        // so the next enter and render show the same state.
                        if (((Juego) game).isMusic()) {
                            options[selected] = "Música NO";
                            ((Juego)game).getMusic().pause();
                            ((Juego)game).setMusic(false);
                        } else {
                            options[selected] = "Música SI";
                            ((Juego)game).getMusic().resume();
                            ((Juego)game).setMusic(true);
                        }
                        break;

                    default:
                        break;
                }
            }

            if (key == Input.KEY_ESCAPE) {
                game.enterState(0);
            }

        }
    }

}
