/*
 * Plays the opening cutscene as a timed script. enter resets all state, starts the clock and holds
 * a fifteen-frame animation on its first frame. update moves contador through a chain of steps,
 * each waiting a set number of seconds counted from segundos. render draws either the animation or
 * the desert backdrop, with the line of text picked by contador. The animation is started twice,
 * and frame checks at frames 4 and 14 pause it and hand control back to the text script, which
 * ends by switching the game to state 4.
 */
package videojuego;

import java.awt.Font;
import java.util.Date;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class Inicio extends BasicGameState
{
	private int mover;
	private static final int ID=45;
	private Image[] imagenes;//imagenes para la animacion
	private Animation anim;
	private String texto;
	/**
	 * Script step: it picks both the text drawn by render and the wait applied in update. Steps -1
	 * and -3 show a blank line, and -3 has no case in update, so the script waits there until a
	 * frame check moves it on.
	 */
	private int contador;
	private UnicodeFont font;
	/**
	 * Time in milliseconds at which the current step began; each step change resets it so every
	 * wait counts from its own start.
	 */
	private long segundos;
	private Color color;
	private Image imagen;
	/**
	 * True while the animation is drawn; step 13 sets it false so the final steps show the desert
	 * image.
	 */
	private boolean pintar;
	/**
	 * One-shot guards so each frame check in update fires only once; without detener1 the second
	 * run of the animation, which resumes at frame 4, would be stopped again at once.
	 */
	private boolean detener1;
	private boolean detener2;
	private StateBasedGame game;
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
	public void init(GameContainer gc, StateBasedGame sbg) throws SlickException
	{
		imagen = new Image("res/desierto.png");
		// Frames 0 to 14 of the animation, loaded once here and reused by enter on every visit.
		imagenes = new Image[15];
		imagenes[0] = new Image("res/inicial/1.png");
		imagenes[1] = new Image("res/inicial/2.png");
		imagenes[2] = new Image("res/inicial/3.png");
		imagenes[3] = new Image("res/inicial/4.png");
		imagenes[4] = new Image("res/inicial/5.png");
		imagenes[5] = new Image("res/inicial/6.png");
		imagenes[6] = new Image("res/inicial/7.png");
		imagenes[7] = new Image("res/inicial/8.jpg");
		imagenes[8] = new Image("res/inicial/9.jpg");
		imagenes[9] = new Image("res/inicial/10.jpg");
		imagenes[10] = new Image("res/inicial/11.jpg");
		imagenes[11] = new Image("res/inicial/12.jpg");
		imagenes[12] = new Image("res/inicial/13.jpg");
		imagenes[13] = new Image("res/inicial/14.jpg");
		imagenes[14] = new Image("res/inicial/15.jpg");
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
		// The animation draws its current frame even while stopped, so its first frame stays on
		// screen until update starts it.
		if(pintar)
			anim.draw(0,0);
		else
			imagen.draw(0,0);
		//Elige el texto segun el valor del contador
		switch(contador)
		{
			case 0:
				texto="            ¿Dónde estás?... Huele a hospital...";
				break;
			case 1:
				texto="             No eres capaz de abrir los ojos,\n                     estás demasiado débil.";
				break;
			case 2:
				texto="                  ¿Oyes esas voces? Escucha.\n                       Están hablando de ti.";
				break;
			case 3:
				texto="                      '¿Ha salido todo bien?'";
				break;
			case 4:
				texto="'Sí. ¿Recuerda algo de lo sucedido, enfermera?'";
				break;
			case 5:
				texto="                                            ...";
				break;
			case 6:
				texto="                   ¿De qué están hablando?";
				break;
			case 7:
				texto="                                 'No, doctor.\nNo recuerda absolutamente nada de su vida.'";
				break;
			case 8:
				texto="                      ¿Puedes recordar algo?";
				break;
			case 9:
				texto="                                       Nada...";
				break;
			case 10:
				texto="                               ¿Quién eres?\n                        ¿Qué te han hecho?";
				break;
			case 11:
				texto="                          Y lo más importante\n                    ¿Por qué te lo han hecho?...";
				break;
			case 12:
				texto="       Así que te preguntas quién soy \n        y porque solo me escuchas tú.\n                  ¿Acaso no está claro?";
				break;
			case 13:
				texto="                Soy tu mente, tu 'conciencia',\n                     si prefieres llamar así...";
				break;
			case 14:
				texto="  Al salir del hospital solo recordabas esto,\n                 ¿recuerdas ahora algo más?";
				break;
			case 15:
				texto="       Vaya...Pues vamos a explorar un poco \n                  a ver si puedes recordar.";
				break;
			case 16:
				texto="                                            ...";
				break;
			case 25:
				texto="           ¿Quién es el responsable de esto?";
				break;
			default:
				texto=" ";
		}
		//Pintado del texto
		font.drawString(150-mover,550,texto,color);
	}
	@Override
	/**
	 * metodo de actualizacion de imagenes y elementos
	 * @param gc
	 * @param sbg
	 * @param delta
	 * @throws SlickException
	 */
	public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException 
	{
		// First pause: after the start at step 0 the animation plays frames 0 to 4, about 600 ms
		// at 150 ms per frame. segundos is not reset here, so the two seconds of step 1 count from
		// the animation start.
		if(detener1==true && anim.getFrame()==4)
		{
			anim.stop();
			contador=1;
			detener1=false;
		}
		// Second pause at the last frame, reached after the restart at step 11; the text turns
		// black for the remaining steps, starting with step 25.
		if(detener2==true && anim.getFrame()==14)
		{
			anim.stop();
			contador=25;
			detener2=false;
			color  = new Color(Color.black);
		}
		// Step order is not numeric: -1, 0, -3, then 1, 18, 2 through 6, 16, 7 through 11, -3
		// again, then 25, 12, 13, 14 and 15.
		switch(contador)
		{
			case -1:
				// The elapsed time is divided as a long, so it counts whole seconds: 999 ms gives
				// 0 and 1000 ms gives 1, so this step waits a full second.
				if(((new Date().getTime()-segundos)/1000)>=0.7)
				{
					segundos=new Date().getTime();
					contador=0;
				}
				break;
			case 0://Activa la animacion
				if(((new Date().getTime()-segundos)/1000)>=2)
				{
					segundos = new Date().getTime();
					// Step -3 hands timing to the animation until the frame 4 check.
					contador=-3;
					anim.start();
				}
				break;
			case 1:
				if(((new Date().getTime()-segundos)/1000)>=2)
				{
					segundos = new Date().getTime();
					contador=18;
					
				}
				break;
			case 2:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=3;
				}
				break;
			case 3:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=4;
				}
				break;
			case 4:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=5;
				}
				break;
			case 5:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=6;
				}
				break;
			case 6:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=16;
				}
				break;
			case 7:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=8;
				}
				break;
			case 8:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=9;
				}
				break;
			case 9:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=10;
				}
				break;
			case 10:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=11;
				}
				break;
			case 11:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					// Restarts the animation from frame 4, where the first pause left it, so it
					// runs on to frame 14.
					contador=-3;
					anim.start();
				}
				break;
			case 12:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=13;
				}
				break;
			case 13:
				if(((new Date().getTime()-segundos)/1000)>=5)
				{
					segundos = new Date().getTime();
					pintar = false;
					contador=14;
				}
				break;
			case 14:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=15;
				}
				break;
			case 15:
				if(((new Date().getTime()-segundos)/1000)>=5)
				{
					segundos = new Date().getTime();
					// Setting -3 before leaving stops later update calls from repeating the state
					// switch; enter puts the step back to -1 on the next visit.
					contador=-3;
					game.enterState(4);
				}
				break;
			case 16:
				if(((new Date().getTime()-segundos)/1000)>=2)
				{
					segundos = new Date().getTime();
					contador=7;
				}
				break;
			case 18:
				if(((new Date().getTime()-segundos)/1000)>=2)
				{
					segundos = new Date().getTime();
					contador=2;
				}
				break;
			case 25:
				if(((new Date().getTime()-segundos)/1000)>=3)
				{
					segundos = new Date().getTime();
					contador=12;
				}
				break;
		}
	}
	@Override
	/**
	 * metodo previo a entrar en el estado
	 * @param gc
	 * @param sbg
	 * @throws SlickException
	 */
	public void enter(GameContainer gc, StateBasedGame sbg) throws SlickException 
	{
		game=sbg;
		gc.setVSync(true);
		pintar = true;
		detener1 = true;
		detener2 = true;
		//Inicializa la animacion
		anim = new Animation(imagenes,150);
		// A new Animation plays at once, so it is stopped here and the script starts it at step 0.
		anim.stop();
		//Carga la fuente
		Font f2 = new Font("Nueva Std",Font.BOLD,50);
		// The font is rebuilt on every entry, and the previous one is destroyed first to release
		// its glyph resources.
		if(font!=null)
			font.destroy();
		font = new UnicodeFont(f2);
		font.addAsciiGlyphs();
		ColorEffect c2 = new ColorEffect(java.awt.Color.WHITE);
		font.getEffects().add(c2);
		font.loadGlyphs();
		//Las otras variables indican contadores
		contador=-1;
		// Text starts white again on each entry, since the previous visit left it black.
		color= new Color(Color.white);
		segundos = new Date().getTime();
		((Juego)game).setMusic("res/music/Ghostpocalypse - 3 Road of Trials.ogg");
	}
}
