/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Collections;

/**
 * Paints plain shapes into frame sets.
 */
public class PaintableCanvas
{
	public enum JIGSHAPE
	{
		NORTH, SOUTH, CIRCLE, HEART, DIAMOND, RECTANGLE
	}

	private static final int FRAME_COUNT = 3;

	/**
	 * Paints the shape in the colour once as every frame of a new set, stores the set with the
	 * ResourceFactory and returns its name; the same arguments give the same name.
	 */
	public static String loadStandardFrameResource(int width, int height, JIGSHAPE shape, Color color)
	{
		String name = shape + "-" + width + "x" + height + "-" + Integer.toHexString(color.getRGB());
		if(ResourceFactory.getFactory().getFrames(name) == null)
		{
			ResourceFactory.getFactory().putFrames(name, Collections.nCopies(FRAME_COUNT, new ImageResource(paint(width, height, shape, color))));
		}
		return name;
	}

	private static BufferedImage paint(int w, int h, JIGSHAPE shape, Color color)
	{
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		switch(shape)
		{
			case NORTH:
				g.fillPolygon(new Polygon(new int[] {w / 2, w, 0}, new int[] {0, h, h}, 3));
				break;
			case SOUTH:
				g.fillPolygon(new Polygon(new int[] {0, w, w / 2}, new int[] {0, 0, h}, 3));
				break;
			case CIRCLE:
				g.fillOval(0, 0, w, h);
				break;
			case HEART:
				g.fillOval(0, 0, w / 2, h / 2);
				g.fillOval(w / 2, 0, w / 2, h / 2);
				g.fillPolygon(new Polygon(new int[] {0, w, w / 2}, new int[] {h / 4, h / 4, h}, 3));
				break;
			case DIAMOND:
				g.fillPolygon(new Polygon(new int[] {w / 2, w, w / 2, 0}, new int[] {0, h / 2, h, h / 2}, 4));
				break;
			default:
				g.fillRect(0, 0, w, h);
		}
		g.dispose();
		return image;
	}
}
