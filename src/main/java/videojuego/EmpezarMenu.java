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

/**
 * clase con los componentes del menu para empezar la partida
 */
public class EmpezarMenu extends BasicGameState {
	/**
	 * constantes y otros atributos 
	 */
	private static final int ID=1;
	private static final String TITULO="IMPOSSIBLE TO FORGET";
	private StateBasedGame game;

	private Image[] imagenes;
	private int selected;

	private Image menu;
	private UnicodeFont font;
	/**
	 * 
	 * @return id del estado
	 */
	@Override
	public int getID(){
		return ID;
	}
	@Override
	/**
	 * metodo para iniciar los objetos necesarios
	 * @param gc
	 * @param juego
	 * @throws SlickException
	 */
	public void init(GameContainer gc, StateBasedGame juego) throws SlickException {
		// A one-slot array, so selected must stay 0; any other index throws on draw.
		imagenes=new Image[1];
		selected=0;
		imagenes[0]=new Image("res/image.png");
		game=juego;
		Font f=new Font("Comic Sans MS", Font.PLAIN, 24);
		font = new UnicodeFont(f);
		font.addAsciiGlyphs();
		ColorEffect c = new ColorEffect(Color.WHITE);
		font.getEffects().add(c);
		font.loadGlyphs();
		menu=new Image("res/fondoPrincipal.png");
	}
	@Override
	/**
	 * metodo para render de las grficas 
	 * @param gc
	 * @param sbg
	 * @param g
	 * @throws SlickException
	 */
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
		if(game.getCurrentState().getID()==ID){
			// Background drawn at 0.67 scale.
			menu.draw(0,0,0.67f);
			// 600 is half of the 1200-pixel window width set in Juego, so text is centred; for
			// example a 300-pixel title starts at x=450.
			font.drawString(600-font.getWidth(TITULO)/2, 50, TITULO, org.newdawn.slick.Color.white);
			font.drawString(600-font.getWidth("Elige tu personaje (utiliza las flechas de dirección)")/2, 100, "Elige tu personaje (utiliza las flechas de dirección)", org.newdawn.slick.Color.orange);
			// The sprite is drawn three times larger, so its centring offset uses 3*width/2.
			imagenes[selected].draw(600-3*imagenes[selected].getWidth()/2, 150, 3);
			font.drawString(600-font.getWidth("Jugar")/2, 550, "Jugar", org.newdawn.slick.Color.yellow);
			// The box hugs the "Jugar" text, 40 pixels high, at the same x as the label.
			g.drawRect(600-font.getWidth("Jugar")/2, 550, font.getWidth("Jugar"), 40);
		}
		
	}
	@Override
	/**
	 * metodo para actualizar
	 * @param gc
	 * @param sbg
	 * @param delta
	 * @throws SlickException
	 */
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		
	}
	/**
	 * metodo para el manejo del teclado
	 * @param key
	 * @param c char indica caracter que se introduce
	 */
	public void keyReleased(int key, char c){
		if(game.getCurrentState().getID()==ID){
			if(key == Input.KEY_ENTER){
				game.enterState(4);
			}
			if(key == Input.KEY_ESCAPE){
				game.enterState(0);
			}
		}
	}
}
