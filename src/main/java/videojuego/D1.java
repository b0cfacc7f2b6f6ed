/*
 * Shows the level 1 page image and moves the game to state 4 when Enter is released. enter loads
 * the image, stores the game for render and keyReleased, and requests one track. leave clears the
 * image and requests a second track, so the music changes as the page closes, before state 4 takes
 * over.
 */
package videojuego;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class D1 extends BasicGameState {
    
    private StateBasedGame game;
    private static final int ID = 101;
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
        ((Juego)game).setMusic("res/music/Lord of the Land.ogg");
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        imagen = new Image("res/diario/Nivel 1.png");
        this.game = game;
        ((Juego)game).setMusic("res/music/Easy Lemon.ogg");
    }
    
    @Override
    public void keyReleased(int key, char c) {
        // Both conditions must hold: this must be the current state, ID 101, and the released key
        // must be Enter.
        if(game.getCurrentState().getID() == ID && key == Input.KEY_ENTER) {
            game.enterState(4);
        }
    }
}
