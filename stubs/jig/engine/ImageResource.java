/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

import java.awt.image.BufferedImage;

/**
 * One drawable frame.
 */
public class ImageResource
{
	private final BufferedImage image;

	public ImageResource(BufferedImage image)
	{
		this.image = image;
	}

	public BufferedImage getImage()
	{
		return image;
	}
}
