/*
 * Displays one more page image and hands control to state 2000 when Enter is released. The image
 * and game reference are set in enter and the image is cleared in leave, so render draws only
 * after enter has run. The music is left as it was.
 */
package videojuego;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class Contrato3 extends BasicGameState {
    
    private StateBasedGame game;
    private static final int ID = 116;
    private Image imagen;
    
    @Override
    public int getID() {
        return ID;
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
        // render and keyReleased use the game field stored by enter, not the sbg argument, so they
        // depend on enter having been called at least once.
        if(game.getCurrentState().getID() == ID) {
            imagen.draw(0, 0);
        }
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int i) throws SlickException {
    }
    
    @Override
    public void leave(GameContainer container, StateBasedGame game) throws SlickException {
        imagen = null;
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        imagen = new Image("res/diario/hoja hospital 3.png");
        this.game = game;
    }
    
    @Override
    public void keyReleased(int key, char c) {
        if(game.getCurrentState().getID() == ID && key == Input.KEY_ENTER) {
            game.enterState(2000);
        }
    }
}
