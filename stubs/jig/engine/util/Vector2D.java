/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine.util;

/**
 * An immutable 2D vector.
 */
public class Vector2D
{
	private final double x;
	private final double y;

	public Vector2D(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	/** @return a new vector moved by the given offset; this one is left as it is */
	public Vector2D translate(Vector2D offset)
	{
		return new Vector2D(x + offset.x, y + offset.y);
	}
}
