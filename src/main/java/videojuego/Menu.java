/*
 * Main menu state with ID 0. init loads two white fonts, at 40 and 100 points, plus the background
 * and arrow images. render and keyReleased share the selected index: the key handler moves it, and
 * render draws the arrow beside that option. Enter either switches state through enterState or
 * ends the program. enter casts the game to Juego to change the music, using the game reference
 * that init stored.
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

public class Menu extends BasicGameState{
	private static final int ID = 0;
	private static final String TITULO = "IMPOSSIBLE TO FORGET";
	/**
	 * font draws the options at 40 pt and fontTit draws the title at 100 pt. Both get a white
	 * ColorEffect, and drawString then tints them with the colours given.
	 */
	private UnicodeFont font, fontTit;
	private String[] options = {"Empezar", "Instrucciones", "Opciones", "Salir"};
	/**
	 * Index into options, kept in 0..options.length-1 by the wrap-around in keyReleased.
	 */
	private int selected;
	private StateBasedGame game;
	private Image menu;
	private Image flecha;

	public  int getID(){
		return ID;
	}
	public void init(GameContainer container, StateBasedGame juego) throws SlickException{
		game = juego;
		
		Font f = new Font("Juice ITC",Font.BOLD,40);
		Font f2 = new Font("Juice ITC",Font.BOLD,100);
		fontTit = new UnicodeFont(f2);
		fontTit.addAsciiGlyphs();
		
		ColorEffect c2 = new ColorEffect(Color.WHITE);
		fontTit.getEffects().add(c2);
		fontTit.loadGlyphs();
		
		font = new UnicodeFont(f);
		font.addAsciiGlyphs();
		
		ColorEffect c = new ColorEffect(Color.WHITE);
		
		font.getEffects().add(c);
		font.loadGlyphs();
		menu = new Image("res/fondoPrincipal.png");
		flecha = new Image("res/flechaGuay.png");
		
	}
	public void render(GameContainer container, StateBasedGame game, Graphics g){

		// Draws nothing unless the menu is the current state.
		if(game.getCurrentState().getID() == ID){
			menu.draw(0,0, 0.67f);
			fontTit.drawString(350-(font.getWidth(TITULO))/2, 50, TITULO,new org.newdawn.slick.Color(255,129,43));/*Color hexadecimal: ff812b*/
			for(int i= 0; i<options.length; i++){
				// Centres each option on x=250 and spaces rows 50 px apart. For example, a 100 px
				// wide option in row 1 is drawn at (200, 250).
				font.drawString(250-(font.getWidth(options[i])/2), 200 + (i*50), options[i],new org.newdawn.slick.Color(231,181,37));/*Color hexadecimal : e7b525*/
				if(selected == i){
					// Drawn at a fixed x of 100, 10 px below the top of the option's row and
					// scaled to 10%.
					flecha.draw(100,210+(i*50), 0.1f);
				}
			}
		}	
	}
	public void update(GameContainer container, StateBasedGame game, int delta){

	}
	@Override
	public void enter(GameContainer container, StateBasedGame juego) throws SlickException {
		((Juego)game).setMusic("res/The Seer.ogg");
	}
	public void keyReleased(int key, char c) {
		// Key presses are ignored unless the menu is the current state.
		if(game.getCurrentState().getID() == ID){
			if(key ==  Input.KEY_DOWN){
				selected++;
				// Wraps from the last option to the first: 3 + 1 = 4, which is at least 4, so the
				// index becomes 0.
				if(selected >= options.length)
					selected = 0;
			}
			if(key ==  Input.KEY_UP){
				selected--;
				// Wraps from the first option to the last: 0 - 1 = -1, so the index becomes 3.
				if(selected < 0)
					selected = options.length-1;
			}
			if(key ==  Input.KEY_ENTER){
				// Each case index matches the position of its option in options, so reordering
				// that array changes what Enter does.
				switch(selected) {
				case 0:
					game.enterState(45);
					break;
				case 1:
					game.enterState(2);
					break;
				case 2:
					game.enterState(3);
					break;
				case 3:
					System.exit(0);
					break;
				}
			
			}
			
		}
	}

}
