/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine.hli;

import java.awt.image.BufferedImage;

import jig.engine.ImageResource;
import jig.engine.Layer;
import jig.engine.RenderingContext;

/**
 * A layer that covers width x height with copies of one image.
 */
public class ImageBackgroundLayer implements Layer
{
	private final BufferedImage image;
	private final int width;
	private final int height;

	/** The last argument is not used. */
	public ImageBackgroundLayer(ImageResource image, int width, int height, int unused)
	{
		this.image = image.getImage();
		this.width = width;
		this.height = height;
	}

	public void update(long deltaMs)
	{
	}

	public void render(RenderingContext rc)
	{
		for(int y = 0; y < height; y += image.getHeight())
		{
			for(int x = 0; x < width; x += image.getWidth())
			{
				rc.getGraphics().drawImage(image, x, y, null);
			}
		}
	}
}
