package videojuego;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Closing screen, state 2000; it shows three lines and after more than five seconds moves to state
 * 24.
 */
public class End extends BasicGameState {

	private static final int ID = 2000;
	private UnicodeFont font;
	private UnicodeFont fontTit; //fuente titulo
	private long seg;
	private StateBasedGame game;

	@Override
	/**
	 * 
	 * @return id del estado
	 */
	public int getID() {
		return ID;
	}

	@Override
	/**
	 * metodo para iniciar los objetos necesarios
	 * @param container
	 * @param juego
	 * @throws SlickException
	 */
	public void init(GameContainer container, StateBasedGame juego)
			throws SlickException {
		game = juego;
		// Two sizes of the same font: 40 for measuring, 70 for the title lines.
		Font f = new Font("Juice ITC", Font.BOLD, 40);
		Font f2 = new Font("Juice ITC", Font.BOLD, 70);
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
	}

	@Override
	/**
	 * metodo previo a entrar en el estado
	 * @param container
	 * @param juego
	 */
	public void enter(GameContainer container, StateBasedGame juego) {
		// Start time taken on every entry, so the five-second wait restarts on each visit.
		seg = new Date().getTime();
	}

	@Override
	/**
	 * metodo para render de las grficas 
	 * @param container
	 * @param game
	 * @param g
	 */
	public void render(GameContainer container, StateBasedGame game, Graphics g) {
		if (game.getCurrentState().getID() == ID) {
			// Text is drawn with fontTit (70) but centred with the width from font (40), so the x
			// is worked out from the smaller measure; the centres 500, 350 and 370 are fixed by
			// hand.
			fontTit.drawString(500
					- font.getWidth("¿Y entonces qué vas a hacer?") / 2, 100,
					"¿Y entonces qué vas a hacer?", org.newdawn.slick.Color.white);
			fontTit.drawString(
					350
							- font.getWidth("'Voy a hacer pagar al mundo por mi desgracia.'")
							/ 2, 300,
					"'Voy a hacer pagar al mundo por mi desgracia.'",
					org.newdawn.slick.Color.white);
			fontTit.drawString(
					370 - font.getWidth("'Lo que haga será imposible de olvidar.'") / 2,
					500, "'Lo que haga será imposible de olvidar.'", org.newdawn.slick.Color.white);
		}
	}

	@Override
	/**
	 * metodo para actualizar
	 * @param container
	 * @param game
	 * @param delta
	 */
	public void update(GameContainer container, StateBasedGame game, int delta) {
		// Integer division by 1000 rounds down to whole seconds, so "> 5" only passes after at
		// least 6 full seconds, for example at 6000 ms.
		if (game.getCurrentState().getID() == ID
				&& (new Date().getTime() - seg) / 1000 > 5) {
			game.enterState(24);
		}
	}

	@Override
	/**
	 * metodo para el manejo del teclado
	 * @param key
	 * @param c char indica caracter que se introduce
	 */
	public void keyReleased(int key, char c) {

	}
}
