/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.List;

/**
 * Hands out fonts and keeps the frame sets stored under their names.
 */
public class ResourceFactory
{
	private static final ResourceFactory factory = new ResourceFactory();

	private final HashMap<String, List<ImageResource>> frames = new HashMap<String, List<ImageResource>>();

	public static ResourceFactory getFactory()
	{
		return factory;
	}

	/** The background colour is not drawn. */
	public FontResource getFontResource(Font font, Color color, Color background)
	{
		return new FontResource(font, color);
	}

	/** @return the frames stored under the name, or null when none are */
	public List<ImageResource> getFrames(String name)
	{
		return frames.get(name);
	}

	void putFrames(String name, List<ImageResource> frameSet)
	{
		frames.put(name, frameSet);
	}
}
