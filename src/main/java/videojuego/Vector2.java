package videojuego;

/**
 * vector de dos componentes float usado para las posiciones del mapa, del personaje y de los objetos
 */
public class Vector2 {
	private float x;
	private float y;

	/**
	 * both components start at 0, the default for float fields.
	 */
	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * cambia las dos componentes y devuelve el mismo vector para poder encadenar llamadas
	 */
	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * suma a cada componente y devuelve el mismo vector
	 */
	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	/**
	 * multiplica las dos componentes por f y devuelve el mismo vector
	 */
	public Vector2 mult(float f) {
		// scales in place and keeps the same object: (2, -3).mult(10) becomes (20, -30).
		x *= f;
		y *= f;
		return this;
	}
}
