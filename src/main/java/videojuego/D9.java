package videojuego;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Diary screen for level 9; same shape as D8_2 but the music switches on entry instead of on exit.
 */
public class D9 extends BasicGameState
{
	private StateBasedGame game;
	private static final int ID=109;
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
		// game is only assigned in enter, so this check needs enter to have run at least once.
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
		imagen=null;
	}
	@Override
	/**
	 * metodo que se basicamente carga imagenes cuando se entra en este estado
	 * @param container
	 * @param game
	 * @throws SlickException
	 */
	public void enter (GameContainer container, StateBasedGame game) throws SlickException {
		// Loaded on each enter and set to null in leave, so every visit reads the file again.
		imagen=new Image("res/diario/Nivel 9.png");
		this.game=game;
		((Juego)game).setMusic("res/music/Touching Moments Three - Deeper.ogg");
	}
	/**
	 * Enter moves to state 14, and only while this state is the current one.
	 */
	public void keyReleased(int key, char c){
		if(game.getCurrentState().getID()==ID && key == Input.KEY_ENTER){
			game.enterState(14);
		}
	}
	
}
