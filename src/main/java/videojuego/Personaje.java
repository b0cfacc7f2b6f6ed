/*
 * Player character state: the physics body, position, spawn point, jump strength and the sprite
 * animations for each element. All animations are loaded in the constructor. changeAnim then
 * selects an element set (neutro, hielo, salto, viento or fuego) by rebinding the walking,
 * walking-left and standing arrays, and setAnim points the current array at one of those three,
 * which is the array getAnim reads. Because setAnim copies an array reference, a changeAnim call
 * only shows up in getAnim after setAnim is called again. Jump strength is switched together with
 * the element inside changeAnim.
 */
package videojuego;

import org.jbox2d.dynamics.Body;
import org.newdawn.slick.Animation;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class Personaje {
	private Body playerBody;
	/**
	 * anim is the array getAnim reads; animC, animCizq and animP are the walking, walking-left and
	 * standing arrays of the chosen element, and the fields below hold each element's own arrays.
	 */
	private Animation[] anim, animP, animC, animCizq;
    private Animation[] animSaltoP, animVientoP, animHieloP, animFuegoP, animNeutroP;
    private Animation[] animSaltoC, animVientoC, animHieloC, animFuegoC, animNeutroC;
    private Animation[] animSaltoCizq, animVientoCizq, animHieloCizq, animFuegoCizq, animNeutroCizq;
    /**
     * The getters and setters hand out and store these Vector2 references directly, so a caller
     * that mutates the returned position changes this character's position; playerSpawn stays null
     * until setPlayerSpawn is called.
     */
    private Vector2 playerPosition = new Vector2();
	private Vector2 playerSpawn;
	/**
	 * Default jump strength; changeAnim raises it to 21 for the salto element and puts it back to
	 * 14.5 for any other type.
	 */
	private float fuerzaSalto = 14.5f;
    
	public Personaje() throws SlickException{
		cargarImagenes();
		}
	/**
	 * Reflects the last changeAnim call: 21 after "salto", otherwise 14.5.
	 */
	public float getFuerzaSalto() {
		return fuerzaSalto;
	}

	/**
	 * Any string other than "salto", including an unrecognised one, resets the strength to 14.5; a
	 * null argument throws NullPointerException.
	 */
	private void setFuerzaSalto(String salto) {
		if(salto.equals("salto"))
			fuerzaSalto=21f;
		else
			fuerzaSalto=14.5f;
	}
	public Vector2 getPlayerPosition() {
		return playerPosition;
	}

	public void setPlayerPosition(Vector2 playerPosition) {
		this.playerPosition = playerPosition;
	}

	public Vector2 getPlayerSpawn() {
		return playerSpawn;
	}

	public void setPlayerSpawn(Vector2 playerSpawn) {
		this.playerSpawn = playerSpawn;
	}

	public Body getPlayerBody() {
		return playerBody;
	}

	/**
	 * cargarImagenes fills only index 0 of each array, so i = 0 is the only index that returns an
	 * animation; 1 to 4 give null and anything else throws ArrayIndexOutOfBoundsException.
	 */
	public Animation getAnim(int i) {
		return anim[i];
	}

	public void setPlayerBody(Body playerBody) {
		this.playerBody = playerBody;
	}

	/**
	 * Stores the same array reference as animC, animP or animCizq; an unrecognised tipo leaves
	 * anim unchanged.
	 */
	public void setAnim(String tipo) {
    	if(tipo.equals("caminando"))
    		{anim = animC;}
    	else if (tipo.equals("parado"))
    		{anim = animP;}
    	else if (tipo.equals("cizq"))
    		{anim = animCizq;}
    }
	
	/**
	 * The jump strength is set before the type check, so an unknown tipo still resets it to 14.5
	 * while the animation arrays stay as they were. Example: changeAnim("salto") sets strength 21
	 * and the salto arrays, and a later changeAnim("hielo") drops it back to 14.5. anim itself is
	 * not touched here, so a setAnim call must follow for the new element to be drawn.
	 */
	public void changeAnim(String tipo) {
		setFuerzaSalto(tipo);
		if(tipo.equals("neutro"))
    	{
    		animC=animNeutroC;
    		animCizq=animNeutroCizq;
    		animP=animNeutroP;
    	}
    		else if(tipo.equals("hielo"))
    		{
    	        animC=animHieloC;
        		animCizq=animHieloCizq;
        		animP=animHieloP;
    		}
    		else if(tipo.equals("salto"))
    		{
    	        animC=animSaltoC;
        		animCizq=animSaltoCizq;
        		animP=animSaltoP;
    		}
    		else if(tipo.equals("viento"))
    		{	
    	        animC=animVientoC;
        		animCizq=animVientoCizq;
        		animP=animVientoP;
    		}
    		else if(tipo.equals("fuego"))
    		{
    	        animC=animFuegoC;
        		animCizq=animFuegoCizq;
        		animP=animFuegoP;
    		}
    }
	
	/**
	 * Loads every frame from res/ and builds one ping-pong animation per element and direction; a
	 * missing or unreadable file makes the Image constructor, and so the Personaje constructor,
	 * throw SlickException.
	 */
	private void cargarImagenes() throws SlickException{
		Image[] imagenesSaltoC, imagenesHieloC, imagenesVientoC, imagenesFuegoC, imagenesNeutroC;
        Image[] imagenesSaltoCizq, imagenesHieloCizq, imagenesVientoCizq, imagenesFuegoCizq, imagenesNeutroCizq;
        Image[] imagenesSaltoP, imagenesHieloP, imagenesVientoP, imagenesFuegoP, imagenesNeutroP;
        
        // Side views have four frames per element except neutro, which has five; front views have
        // three.
        imagenesSaltoC=(new Image[4]);
        imagenesHieloC=(new Image[4]);
        imagenesVientoC=(new Image[4]);
        imagenesFuegoC=(new Image[4]);
        imagenesNeutroC=(new Image[5]);

        imagenesSaltoCizq=(new Image[4]);
        imagenesHieloCizq=(new Image[4]);
        imagenesVientoCizq=(new Image[4]);
        imagenesFuegoCizq=(new Image[4]);
        imagenesNeutroCizq=(new Image[5]);
        
        imagenesSaltoP=(new Image[3]);
        imagenesHieloP=(new Image[3]);
        imagenesVientoP=(new Image[3]);
        imagenesFuegoP=(new Image[3]);
        imagenesNeutroP=(new Image[3]);
        
        //1.-INICIALIZAR
        animP = new Animation[5];
        animC = new Animation[5];
        animCizq = new Animation[5];
        
        animFuegoP = new Animation[5];
        animFuegoC = new Animation[5];
        animFuegoCizq = new Animation[5];
        
        animNeutroP = new Animation[5];
        animNeutroC = new Animation[5];
        animNeutroCizq = new Animation[5];

        animVientoP = new Animation[5];
        animVientoC = new Animation[5];
        animVientoCizq = new Animation[5];

        animSaltoP = new Animation[5];
        animSaltoC = new Animation[5];
        animSaltoCizq = new Animation[5];
        
        animHieloP = new Animation[5];
        animHieloC = new Animation[5];
        animHieloCizq = new Animation[5];
       
        //2.-CARGAR IMAGENES
        imagenesSaltoC[0]=new Image("res/lado/salto/Postura1Salto_1.png"); 
        imagenesSaltoC[1]=new Image("res/lado/salto/Postura2Salto_1.png");
        imagenesSaltoC[2]=new Image("res/lado/salto/Postura3Salto_1.png");
        imagenesSaltoC[3]=new Image("res/lado/salto/Postura4Salto_1.png");

        imagenesSaltoCizq[0]=new Image("res/lado/salto/izq/Postura1Salto_1.png");
        imagenesSaltoCizq[1]=new Image("res/lado/salto/izq/Postura2Salto_1.png");
        imagenesSaltoCizq[2]=new Image("res/lado/salto/izq/Postura3Salto_1.png");
        imagenesSaltoCizq[3]=new Image("res/lado/salto/izq/Postura4Salto_1.png");

        imagenesSaltoP[0]=new Image("res/Frente/personaje_frente1_salto.png");        
        imagenesSaltoP[1]=new Image("res/Frente/personaje_frente2_salto.png");
        imagenesSaltoP[2]=new Image("res/Frente/personaje_frente3_salto.png");

      
        imagenesNeutroC[0]=new Image("res/lado/neutro/Postura1.png"); 
        imagenesNeutroC[1]=new Image("res/lado/neutro/Postura2.png");
        imagenesNeutroC[2]=new Image("res/lado/neutro/Postura3.png");
        imagenesNeutroC[3]=new Image("res/lado/neutro/Postura4.png");
        imagenesNeutroC[4]=new Image("res/lado/neutro/Postura5.png");
        

        imagenesNeutroCizq[0]=new Image("res/lado/neutro/izq/Postura1.png");
        imagenesNeutroCizq[1]=new Image("res/lado/neutro/izq/Postura2.png");
        imagenesNeutroCizq[2]=new Image("res/lado/neutro/izq/Postura3.png");
        imagenesNeutroCizq[3]=new Image("res/lado/neutro/izq/Postura4.png");
        imagenesNeutroCizq[4]=new Image("res/lado/neutro/izq/Postura5.png");
        

        imagenesNeutroP[0]=new Image("res/Frente/personaje_frente1.png");        
        imagenesNeutroP[1]=new Image("res/Frente/personaje_frente2.png");
        imagenesNeutroP[2]=new Image("res/Frente/personaje_frente3.png");
        

        imagenesFuegoC[0]=new Image("res/lado/fuego/1.png"); 
        imagenesFuegoC[1]=new Image("res/lado/fuego/2.png");
        imagenesFuegoC[2]=new Image("res/lado/fuego/3.png");
        imagenesFuegoC[3]=new Image("res/lado/fuego/4.png");

        imagenesFuegoCizq[0]=new Image("res/lado/fuego/izq/1.png"); 
        imagenesFuegoCizq[1]=new Image("res/lado/fuego/izq/2.png");
        imagenesFuegoCizq[2]=new Image("res/lado/fuego/izq/3.png");
        imagenesFuegoCizq[3]=new Image("res/lado/fuego/izq/4.png");

        imagenesFuegoP[0]=new Image("res/Frente/personaje_frente1_fuego.png");        
        imagenesFuegoP[1]=new Image("res/Frente/personaje_frente2_fuego.png");
        imagenesFuegoP[2]=new Image("res/Frente/personaje_frente3_fuego.png");
        

        imagenesHieloC[0]=new Image("res/lado/hielo/Postura1Hielo_1.png"); 
        imagenesHieloC[1]=new Image("res/lado/hielo/Postura2Hielo_1.png");
        imagenesHieloC[2]=new Image("res/lado/hielo/Postura3Hielo_1.png");
        imagenesHieloC[3]=new Image("res/lado/hielo/Postura4Hielo_1.png");

        imagenesHieloCizq[0]=new Image("res/lado/hielo/izq/Postura1Hielo_1.png"); 
        imagenesHieloCizq[1]=new Image("res/lado/hielo/izq/Postura2Hielo_1.png");
        imagenesHieloCizq[2]=new Image("res/lado/hielo/izq/Postura3Hielo_1.png");
        imagenesHieloCizq[3]=new Image("res/lado/hielo/izq/Postura4Hielo_1.png");

        imagenesHieloP[0]=new Image("res/Frente/personaje_frente1_hielo.png");        
        imagenesHieloP[1]=new Image("res/Frente/personaje_frente1_hielo.png");
        imagenesHieloP[2]=new Image("res/Frente/personaje_frente1_hielo.png");

        imagenesVientoC[0]=new Image("res/lado/viento/Postura1Viento_1.png"); 
        imagenesVientoC[1]=new Image("res/lado/viento/Postura2Viento_1.png");
        imagenesVientoC[2]=new Image("res/lado/viento/Postura3Viento_1.png");
        imagenesVientoC[3]=new Image("res/lado/viento/Postura4Viento_1.png");

        imagenesVientoCizq[0]=new Image("res/lado/viento/izq/Postura1Viento_1.png");
        imagenesVientoCizq[1]=new Image("res/lado/viento/izq/Postura2Viento_1.png");
        imagenesVientoCizq[2]=new Image("res/lado/viento/izq/Postura3Viento_1.png");
        imagenesVientoCizq[3]=new Image("res/lado/viento/izq/Postura4Viento_1.png");

        imagenesVientoP[0]=new Image("res/Frente/personaje_frente1_viento.png");        
        imagenesVientoP[1]=new Image("res/Frente/personaje_frente2_viento.png");
        imagenesVientoP[2]=new Image("res/Frente/personaje_frente3_viento.png");
      
        //3.-ANIMACIONES
        animFuegoC[0]=new Animation(imagenesFuegoC,255);
        animFuegoC[0].setPingPong(true);
        animFuegoCizq[0]=new Animation(imagenesFuegoCizq,255);
        animFuegoCizq[0].setPingPong(true);
        animFuegoP[0]=new Animation(imagenesFuegoP,255);
        animFuegoP[0].setPingPong(true);
        
        animHieloC[0]=new Animation(imagenesHieloC,255);
        animHieloC[0].setPingPong(true);
        animHieloCizq[0]=new Animation(imagenesHieloCizq,255);
        animHieloCizq[0].setPingPong(true);
        animHieloP[0]=new Animation(imagenesHieloP,255);
        animHieloP[0].setPingPong(true);

        animVientoC[0]=new Animation(imagenesVientoC,255);
        animVientoC[0].setPingPong(true);
        animVientoCizq[0]=new Animation(imagenesVientoCizq,255);
        animVientoCizq[0].setPingPong(true);
        animVientoP[0]=new Animation(imagenesVientoP,255);
        animVientoP[0].setPingPong(true);

        animSaltoC[0]=new Animation(imagenesSaltoC,255);
        animSaltoC[0].setPingPong(true);
        animSaltoCizq[0]=new Animation(imagenesSaltoCizq,255);
        animSaltoCizq[0].setPingPong(true);
        animSaltoP[0]=new Animation(imagenesSaltoP,255);
        animSaltoP[0].setPingPong(true);

        animNeutroC[0]=new Animation(imagenesNeutroC,255);
        animNeutroC[0].setPingPong(true);
        animNeutroCizq[0]=new Animation(imagenesNeutroCizq,255);
        animNeutroCizq[0].setPingPong(true);
        animNeutroP[0]=new Animation(imagenesNeutroP,255);
        animNeutroP[0].setPingPong(true);
        
        // The three working arrays are pointed at the neutro set, replacing the ones allocated
        // above, and anim starts on the standing set; this matches the 14.5 default jump strength.
        animP=animNeutroP;
        animC=animNeutroC;
        animCizq=animNeutroCizq;
        anim=animP;
	}
}
