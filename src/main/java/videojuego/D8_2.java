package videojuego;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Diary screen shown between levels; it draws one full-screen image and waits for Enter.
 */
public class D8_2 extends BasicGameState
{
	private StateBasedGame game;
	private static final int ID=99;
	private Image imagen;
	@Override
	/**
	 * devuelve el ID
	 */
	public int getID(){
		return ID;
	}
	@Override
	/**
	 * 
	 * @param gc
	 * @param sbg
	 * @throws SlickException
	 */
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException{
	
	}
	@Override
	/**
	 * metodo para pintar graficos
	 * @param gc
	 * @param sbg
	 * @param g
	 * @throws SlickException
	 */
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException 
	{
		// Guard so only the active state draws; game is set in enter, so render before the first
		// enter would throw a NullPointerException.
		if(game.getCurrentState().getID()==ID){
			imagen.draw(0,0);
		}
		
	}
	@Override
	/**
	 * metodo de actualizacion de imagenes y elementos
	 * @param gc
	 * @param sbg
	 * @param delta
	 * @throws SlickException
	 */
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException{
	}
	@Override
	/**
	 * metodo que se pone en ejecucion cuando se sale de el estado
	 * @param container
	 * @param game
	 * @throws SlickException
	 */
	public void leave (GameContainer container, StateBasedGame game) throws SlickException{
		// The image is dropped on leave and rebuilt on every enter, so render relies on enter
		// having run first.
		imagen=null;
		((Juego)game).setMusic("res/music/Frost Waltz (Alternate).ogg");
	}
	@Override
	/**
	 * metodo que se basicamente carga imagenes cuando se entra en este estado
	 * @param container
	 * @param game
	 * @throws SlickException
	 */
	public void enter (GameContainer container, StateBasedGame game) throws SlickException {
		imagen=new Image("res/diario/Nivel 8.2.png");
		this.game=game;
	}
	/**
	 * Enter moves to state 12; the ID check keeps key presses from other states from triggering
	 * it.
	 */
	public void keyReleased(int key, char c){
		if(game.getCurrentState().getID()==ID && key == Input.KEY_ENTER){
			game.enterState(12);
		}
	}
	
}
