/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine.physics;

import java.util.List;

import jig.engine.ImageResource;
import jig.engine.RenderingContext;
import jig.engine.ResourceFactory;
import jig.engine.util.Vector2D;

/**
 * Something drawn from a frame set at a position, its top-left corner.
 */
public abstract class Body
{
	private final List<ImageResource> frames;
	private ImageResource frame;
	private Vector2D position = new Vector2D(0, 0);
	private boolean active = true;

	public Body(String frameSetName)
	{
		frames = ResourceFactory.getFactory().getFrames(frameSetName);
		frame = frames.get(0);
	}

	public void setFrame(int index)
	{
		frame = frames.get(index);
	}

	public int getWidth()
	{
		return frame.getImage().getWidth();
	}

	public int getHeight()
	{
		return frame.getImage().getHeight();
	}

	public Vector2D getPosition()
	{
		return position;
	}

	public void setPosition(Vector2D position)
	{
		this.position = position;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActivation(boolean active)
	{
		this.active = active;
	}

	public void render(RenderingContext rc)
	{
		rc.getGraphics().drawImage(frame.getImage(), (int) position.getX(), (int) position.getY(), null);
	}

	public abstract void update(long deltaMs);
}
