/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

import java.awt.Graphics2D;

/**
 * What the render calls draw on: the graphics of the frame being drawn.
 */
public class RenderingContext
{
	private final Graphics2D graphics;

	public RenderingContext(Graphics2D graphics)
	{
		this.graphics = graphics;
	}

	public Graphics2D getGraphics()
	{
		return graphics;
	}
}
