/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * A font in one colour.
 */
public class FontResource
{
	private final Font font;
	private final Color color;
	private final FontMetrics metrics;

	FontResource(Font font, Color color)
	{
		this.font = font;
		this.color = color;
		this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
	}

	/** Draws the text with the transform's translation as its top-left corner. */
	public void render(String text, RenderingContext rc, AffineTransform at)
	{
		Graphics2D g = rc.getGraphics();
		g.setFont(font);
		g.setColor(color);
		g.drawString(text, (float) at.getTranslateX(), (float) at.getTranslateY() + metrics.getAscent());
	}

	public int getHeight()
	{
		return metrics.getHeight();
	}

	public int getStringWidth(String text)
	{
		return metrics.stringWidth(text);
	}
}
