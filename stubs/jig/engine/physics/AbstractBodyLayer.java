/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine.physics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jig.engine.Layer;
import jig.engine.RenderingContext;

/**
 * A layer of bodies that draws its active ones.
 */
public abstract class AbstractBodyLayer<T extends Body> implements Layer, Iterable<T>
{
	protected final List<T> members = new ArrayList<T>();

	public void add(T body)
	{
		members.add(body);
	}

	public void clear()
	{
		members.clear();
	}

	public Iterator<T> iterator()
	{
		return members.iterator();
	}

	public void render(RenderingContext rc)
	{
		for(T body : members)
		{
			if(body.isActive())
				body.render(rc);
		}
	}

	/**
	 * A layer that updates its active bodies one after another.
	 */
	public static class IterativeUpdate<T extends Body> extends AbstractBodyLayer<T>
	{
		public void update(long deltaMs)
		{
			for(T body : members)
			{
				if(body.isActive())
					body.update(deltaMs);
			}
		}
	}
}
