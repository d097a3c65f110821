/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

/**
 * Something the game updates and draws once a frame, in the order of its layers.
 */
public interface Layer
{
	public void update(long deltaMs);

	public void render(RenderingContext rc);
}
