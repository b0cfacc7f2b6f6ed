/*
 * Shows the controls screen over the menu background and turns keys released while it is current
 * into state changes: Escape goes to state 0 and Enter to state 45, the intro cutscene. Both
 * render and keyReleased first check that this state is the current one, so the screen draws
 * nothing and ignores keys otherwise.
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

public class InstruccionesMenu extends BasicGameState {
	private static final int ID=2;
	private static final String TITULO="IMPOSSIBLE TO FORGET";
	private StateBasedGame game;
	private UnicodeFont font;
	private Image menu;
	@Override
	public int getID(){
		return ID;
	}
	@Override
	public void init(GameContainer gc, StateBasedGame juego) throws SlickException {
		game=juego;
		// Font and background are built once at init and kept for the life of the state; glyphs
		// must be loaded before drawString can show them.
		Font f=new Font("Comic Sans MS", Font.PLAIN, 24);
		font = new UnicodeFont(f);
		font.addAsciiGlyphs();
		ColorEffect c = new ColorEffect(Color.WHITE);
		font.getEffects().add(c);
		font.loadGlyphs();
		menu=new Image("res/fondoPrincipal.png");
	}
	
	@Override
	public void render(GameContainer gc, StateBasedGame sbg, Graphics g) throws SlickException {
		if(game.getCurrentState().getID()==ID){
			// Background is drawn scaled to 0.67.
			menu.draw(0,0,0.67f);
			font.drawString(600-font.getWidth(TITULO)/2, 50, TITULO, org.newdawn.slick.Color.white);
			// Every instruction block takes its x from the width of one fixed long sentence, not
			// from its own text. All blocks therefore share a left edge of 600 minus half that
			// width, where 600 is the centre of the 1200-pixel-wide window set in Juego.
			font.drawString(600-font.getWidth("Para usar poder viento: Para tirar caja arriba click parte de abajo de la caja")/2, 100, "Saltar: Flecha Arriba\nMover a la Izquierda: Flecha Izquierda\nMover a la Derecha: Flecha Derecha\nCambiar de poder: rueda raton", org.newdawn.slick.Color.white);
			
			font.drawString(600-font.getWidth("Para usar poder viento: Para tirar caja arriba click parte de abajo de la caja")/2, 300, "Para usar poder viento:\nPara tirar caja arriba click parte de abajo de la caja\nPara tirar caja hacia la derecha click en parte superior izquierda de la caja\nPara tirar caja hacia la izquierda click en parte superior derecha de la caja\n", org.newdawn.slick.Color.white);
			font.drawString(600-font.getWidth("Para usar poder viento: Para tirar caja arriba click parte de abajo de la caja")/2, 450, "Para usar poder hielo/fuego: click en la caja", org.newdawn.slick.Color.white);
			font.drawString(600-font.getWidth("Para usar poder viento: Para tirar caja arriba click parte de abajo de la caja")/2, 500, "Para recargar el nievl desde cero: pulsa Esc", org.newdawn.slick.Color.white);
			
			
			// These two lines are centred on their own width instead.
			font.drawString(600-font.getWidth("Pulsa escape para volver")/2, 600, "Pulsa escape para volver", org.newdawn.slick.Color.white);
			font.drawString(600-font.getWidth("Pulsa enter para jugar")/2, 650, "Pulsa enter para jugar", org.newdawn.slick.Color.white);
		}
		
	}
	@Override
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
		
	}
	public void keyReleased(int key, char c){
		if(game.getCurrentState().getID()==ID){
			if(key == Input.KEY_ESCAPE){
				game.enterState(0);
			}
			if(key == Input.KEY_ENTER){
				game.enterState(45);
			}
		}
	}
}
