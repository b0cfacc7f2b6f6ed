/*
 * Options screen (state 5) with three entries: toggle music, go to state 0, or exit the program.
 * Up and Down move a wrapping selection, and Enter acts on it. Escape returns to whichever state
 * the level recorded through Juego.setLastState. On each entry the music label is refreshed from
 * Juego.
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

public class OpcionesJuego extends BasicGameState {
  private static final int ID = 5;
  private static final String TITULO = "IMPOSSIBLE TO FORGET";
  private String[] options;
  private StateBasedGame game;
  private UnicodeFont font;
  private int selected;
  private Image menu;

  public int getID() {
    return ID;
  }

  public void init(GameContainer container, StateBasedGame game)
      throws SlickException {
    this.game = game;
    // The first label is overwritten by enter, so its initial text is only a default.
    this.options = new String[] {"Música SI","Salir al menú", "Salir del juego" };

    Font awtFont = new Font("Comic Sans MS", Font.PLAIN, 24);
    this.font = new UnicodeFont(awtFont);
    this.font.addAsciiGlyphs();
    ColorEffect col = new ColorEffect(Color.WHITE);
    this.font.getEffects().add(col);
    this.font.loadGlyphs();

    this.selected = 0;
    this.menu = new Image("res/fondoPrincipal.png");
  }

  public void render(GameContainer container, StateBasedGame game,
      Graphics g) throws SlickException {
    if (game.getCurrentState().getID() == OpcionesJuego.ID) {
      this.menu.draw(0, 0, .67f);
      // Text is centered on x = 600 by subtracting half its rendered width.
      this.font.drawString(600 - this.font.getWidth(TITULO) / 2, 50, TITULO,
          org.newdawn.slick.Color.white);
      this.font.drawString(600 - this.font.getWidth("OPCIONES") / 2, 100,
          "OPCIONES", org.newdawn.slick.Color.orange);
      for (int i = 0; i < this.options.length; i++) {
        this.font.drawString(600 - this.font.getWidth(this.options[i]) / 2,
            200 + i * 50, this.options[i],
            org.newdawn.slick.Color.white);
        if (this.selected == i)
          g.drawRect(300, 190 + i * 50, 600, 50);
      }
      this.font.drawString(600 - this.font.getWidth("Pulsa escape para volver") / 2, 550,
              "Pulsa escape para volver", org.newdawn.slick.Color.orange);
    }
  }

  public void update(GameContainer container, StateBasedGame game, int delta)
      throws SlickException {}

  /**
   * the music label shows the current setting each time the pause menu opens
   */
  public void enter(GameContainer container, StateBasedGame game)
      throws SlickException {
    this.options[0] = ((Juego) this.game).isMusic() ? "Música SI" : "Música NO";
  }

  public void keyReleased(int key, char c) {
    // Key events reach this state even when it is inactive, so each one is ignored unless this is
    // the current state.
    if (this.game.getCurrentState().getID() == OpcionesJuego.ID) {
      if (key == Input.KEY_ESCAPE) {
    	this.game.enterState(((Juego) this.game).getLastState());
      }
      if (key == Input.KEY_DOWN) {
        // Down past the last entry wraps to 0, and Up from 0 wraps to the last entry.
        this.selected += 1;
        if (this.selected >= this.options.length) {
          this.selected = 0;
        }
      }
      if (key == Input.KEY_UP) {
        this.selected -= 1;
        if (this.selected < 0) {
          this.selected = this.options.length - 1;
        }
      }
      if (key == Input.KEY_ENTER)
        switch (this.selected) {
        case 0:
            // The label and the music state are switched together so the text shows the current
            // setting.
            if(((Juego) this.game).isMusic()) {
            	this.options[this.selected]="Música NO";
            	((Juego) this.game).getMusic().pause();
            	((Juego) this.game).setMusic(false);
            }
            else {
            	this.options[this.selected]="Música SI";
            	((Juego) this.game).getMusic().resume();
            	((Juego) this.game).setMusic(true);
            }
            break;

        case 1:
          this.game.enterState(0);
          break;
        case 2:
          // Ends the JVM at once.
          System.exit(0);
          break;
        }
    }
  }
}
