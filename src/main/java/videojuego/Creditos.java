/*
 * Shows the credits text in white at a fixed position and returns to state 0 when Enter is
 * released. Every entry sets the music through Juego, builds the draw color and loads a fresh
 * 24-point UnicodeFont. render draws with that font, so it depends on enter having run.
 * keyReleased uses the game reference stored by enter, while render checks the current state
 * through its own sbg argument.
 */
package videojuego;

import java.awt.Font;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class Creditos extends BasicGameState {
    
    private static final int ID = 24;
    private Color color;
    /**
     * Lines are split with newline characters, and a double newline leaves a blank line between
     * credit groups.
     */
    private static final String texto = "Diseñadora Gráfica: Lucía Romero Vidal\n\n" +
                                "Programadores: Tomás Andrés Soto Ruiz,Pablo Herrera Gil y Carlos Javier Ortega Molina\n\n" +
                                "Diseñadores de Niveles: Sergio Navarro Blanco,Raúl Castro Méndez, Tomás Andrés Soto Ruiz\n" +
                                "Lucía Romero Vidal, Carlos Javier Ortega Molina\n\n" +
                                "Musica realizada por : Adrián Lobo / Nivalis, Kevin Macleod \nbajo la licencia Creative Commons By Attribution 3.0\n\n" +
                                "Jefe de proyecto: Tomás Andrés Soto Ruiz";
    private StateBasedGame game;
    
    private UnicodeFont font;
    
    
    @Override
    public int getID() {
        return ID;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame juego) throws SlickException {
        
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
        if(sbg.getCurrentState().getID() == ID) {
            // The text starts 20 pixels from the left and 200 from the top, in the color built in
            // enter.
            font.drawString(20, 200, texto,color);
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int i) throws SlickException {
    }

    /**
     * The font is rebuilt on every entry, so its glyphs are regenerated each time the credits are
     * shown; the previous font's glyph textures are released first.
     */
    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        this.game = game;
        ((Juego)game).setMusic("res/music/Reawakening.ogg");
        color = new Color(Color.white);
        Font awtFont = new Font ("Nueva Std",Font.PLAIN,24);
        
        if(font != null)
            font.destroy();
        font = new UnicodeFont(awtFont);
        // Only the ASCII range is queued as glyphs. loadGlyphs then renders the queued glyphs with
        // the ColorEffect added just before it, which is why the effect must be in place first.
        font.addAsciiGlyphs();
        ColorEffect colorEffect = new ColorEffect(java.awt.Color.WHITE);
        font.getEffects().add(colorEffect);
        font.loadGlyphs();
    }
    
    @Override
    public void keyReleased(int key, char c) {
        if(game.getCurrentState().getID() == ID && key == Input.KEY_ENTER) {
            game.enterState(0);
        } 
    }
}
