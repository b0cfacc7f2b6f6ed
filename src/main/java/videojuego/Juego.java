package videojuego;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;


/**
 * clase que representa el juego como una maquina de estados
 */
public class Juego extends StateBasedGame
{
	private AppGameContainer appgc;
	//musica principal del juego
	private Music song=new Music("res/The Seer.ogg");
	
	private Personaje personaje;
	//booleano para controlar si la musica esta activada o no
	private boolean music;
	
	private int lastState;
	
	/**
	 * constructor del juego
	 * @param name es el nombre del juego
	 * @throws SlickException indica errores de carga de winodw
	 */
	public Juego(String name) throws SlickException
	{
		// loop then stop leaves the track loaded but silent until something starts it.
		super(name);
		//inicia la musica y la deja lista
		song.loop();
		song.stop();
		//inicia otros atributos
		music=true;
		
		//creo el appgamecontainer para dibujar el juego en pantalla
		appgc=new AppGameContainer(this);		
		
		//meto atributos de la clase necesarios
		appgc.setShowFPS(false);
		appgc.setVSync(true);
		appgc.setDisplayMode(1200, 700, false);
		// start runs the game loop and calls initStatesList; it does not return until the game
		// window closes.
		appgc.start();
	}
	
	@Override
	/**
	 * metodo para iniciar la lista de estados
	 * @param gc
	 * @throws SlickException
	 */
	public void initStatesList(GameContainer gc) throws SlickException
	{
		//crea el personaje para enviarla a los estados para que todos los estados tengan la misma referencia al personaje
		this.personaje = new Personaje();
		//añado los diferentes estados
		addState(new Menu());
		addState(new OpcionesMenu());
		addState(new InstruccionesMenu());
		addState(new N1(this.personaje));
		addState(new N2(this.personaje));
		addState(new N3(this.personaje));
		addState(new N4(this.personaje));
		addState(new N5(this.personaje));
		addState(new N6(this.personaje));
		addState(new N7(this.personaje));
		addState(new N8(this.personaje));
		addState(new N9(this.personaje));
		addState(new N10(this.personaje));
		addState(new N11(this.personaje));
		addState(new N12(this.personaje));
		addState(new D1());
		addState(new D2());
		addState(new D3());
		addState(new D3_2());
		addState(new D4());
		addState(new D5());
		addState(new D6());
		addState(new D7());
		addState(new D8());
		addState(new D8_2());
		addState(new D9());
		addState(new D10());
		addState(new D12());
		addState(new D12_2());
		addState(new Inicio());
		addState(new OpcionesJuego());
		addState(new Creditos());
		addState(new Contrato1());
		addState(new Contrato2());
		addState(new Contrato3());
		addState(new End());
	}
	
	/**
	 * devuelve el estado previo
	 * @return int de referencia del estado previo del juego
	 */
	public int getLastState(){
		return lastState;
	}
	/**
	 * metodo para guardar el estado previo al actual, posteriormente utilizado por algunos estados
	 * @param lastState de tipo int estado previo al actual guardado en el juego al ser esta clase la principal del juego
	 */
	public void setLastState(int lastState) {
		this.lastState = lastState;
	}
	
	/**
	 * metodo para obtener la musica principal del juego
	 * @return Music indicando la instancia de la musica de fondo principal del juego
	 */
	public Music getMusic(){
		return song;
	}
	/**
	 * metodo para introducir la musica principal del juego para cambiarla cuando se cambie de estado
	 * @param music indica musica que se quiere introducir al motor
	 * @throws SlickException indica problemas en la carga del fichero de musica
	 */
	public void setMusic(String music) throws SlickException{
		this.song.stop();
		this.song=new Music(music);
		this.song.loop();
		//con la musica desactivada la nueva pista queda cargada y en pausa hasta que se active
		if(!this.music)
			this.song.pause();
	}
	
	/**
	 * metodo que devuelve true o false(que son respectivamente on y off) si la musica del juego esta o no activada
	 * @return music de tipo boolean indicando si musica esta on u off
	 */
	public boolean isMusic(){
		return music;
	}
	/**
	 * Only records the on/off flag; it does not start or stop the track.
	 */
	public void setMusic(boolean music){
		this.music=music;
	}
	
	public static void main(String args[]){
		try{
			new Juego("IMPOSSIBLE TO FORGET");
		}catch(SlickException e){
			e.printStackTrace();
		}
	}
}
