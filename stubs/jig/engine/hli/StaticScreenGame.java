/* Stand-in for the game engine that the Linked List Game runs on: only what the game calls. */
package jig.engine.hli;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

import jig.engine.Layer;
import jig.engine.RenderingContext;

/**
 * A game in a window of a fixed size: its layers are updated and drawn once a frame, and the
 * window's mouse and key events are kept for the game to read between frames.
 */
public class StaticScreenGame
{
	private static final long FRAME_MS = 16;

	protected JFrame gameframe;
	protected List<Layer> gameObjectLayers = new ArrayList<Layer>();
	protected Mouse mouse = new Mouse();
	protected Keyboard keyboard = new Keyboard();

	/** The last frame drawn, which the window shows. */
	private final BufferedImage frame;
	private final JPanel screen;

	/** The window is never full screen here. */
	public StaticScreenGame(int width, int height, boolean fullScreen)
	{
		frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		screen = new JPanel()
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				synchronized(frame)
				{
					g.drawImage(frame, 0, 0, null);
				}
			}
		};
		screen.setPreferredSize(new Dimension(width, height));
		screen.addMouseListener(mouse);
		screen.addMouseMotionListener(mouse);

		gameframe = new JFrame();
		gameframe.setContentPane(screen);
		gameframe.addKeyListener(keyboard);
		gameframe.setResizable(false);
		gameframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		gameframe.pack();
	}

	public void update(long deltaMs)
	{
		for(Layer layer : gameObjectLayers)
			layer.update(deltaMs);
	}

	public void render(RenderingContext rc)
	{
		for(Layer layer : gameObjectLayers)
			layer.render(rc);
	}

	/**
	 * Shows the window, then updates and draws the game once a frame until the window is closed,
	 * which ends the program.
	 */
	public void run()
	{
		gameframe.setVisible(true);
		long last = System.currentTimeMillis();
		while(true)
		{
			long now = System.currentTimeMillis();
			update(now - last);
			last = now;
			synchronized(frame)
			{
				Graphics2D g = frame.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				render(new RenderingContext(g));
				g.dispose();
			}
			screen.repaint();
			try
			{
				Thread.sleep(Math.max(0, FRAME_MS - (System.currentTimeMillis() - now)));
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	/**
	 * The pointer's place in game coordinates and which buttons are down.
	 */
	public static class Mouse extends MouseAdapter
	{
		private volatile Point location = new Point(0, 0);
		private volatile boolean left, right;

		public Point getLocation()
		{
			return location;
		}

		public boolean isLeftButtonPressed()
		{
			return left;
		}

		public boolean isRightButtonPressed()
		{
			return right;
		}

		@Override
		public void mouseMoved(MouseEvent e)
		{
			location = e.getPoint();
		}

		@Override
		public void mouseDragged(MouseEvent e)
		{
			location = e.getPoint();
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			location = e.getPoint();
			setButton(e.getButton(), true);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			location = e.getPoint();
			setButton(e.getButton(), false);
		}

		private void setButton(int button, boolean down)
		{
			if(button == MouseEvent.BUTTON1)
				left = down;
			else if(button == MouseEvent.BUTTON3)
				right = down;
		}
	}

	/**
	 * Which keys are down.
	 */
	public static class Keyboard extends KeyAdapter
	{
		private final Set<Integer> pressed = ConcurrentHashMap.newKeySet();

		public boolean isPressed(int keyCode)
		{
			return pressed.contains(keyCode);
		}

		@Override
		public void keyPressed(KeyEvent e)
		{
			pressed.add(e.getKeyCode());
		}

		@Override
		public void keyReleased(KeyEvent e)
		{
			pressed.remove(e.getKeyCode());
		}
	}
}
