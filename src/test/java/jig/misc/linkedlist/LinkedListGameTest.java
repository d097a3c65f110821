/*
 * Drives the game in this JVM through its window, and in a separate JVM through its printed
 * output. PlayedGame sends each mouse or key event to the window and then runs one 16 ms update,
 * so the game has handled the input before the next step reads the board. The board is read back
 * from the shapes in layer 1, grouped by x into columns and ordered by y. Private counters and
 * messages are read by reflection. The loading test starts the game in a temporary folder and
 * checks the lines it prints.
 */
package jig.misc.linkedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import linkedlist.LosingLinkedList;

/**
 * Plays the game as a player does: its window shown, mouse and key events delivered to it, each
 * followed by a frame's update; the board is read from where the shapes are drawn.
 */
public class LinkedListGameTest
{
	/**
	 * Gives each test a new empty folder that JUnit deletes afterwards, so a launched game finds
	 * only the class files that the test copies in.
	 */
	@Rule
	public TemporaryFolder folders = new TemporaryFolder();

	static class PlayedGame extends LinkedListGame
	{
		PlayedGame()
		{
			// Loads MouseEvent before a window is shown, as the window's thread needs it under the
			// lock that loading it takes.
			MouseEvent.getMouseModifiersText(0);
			gameframe.setVisible(true);
			// One update runs before any test reads the board.
			update(16);
		}

		void mouse(int id, int x, int y, int button)
		{
			Component screen = gameframe.getContentPane();
			// The event goes to the content pane, with no modifiers, a click count of 1 and no
			// popup trigger.
			screen.dispatchEvent(new MouseEvent(screen, id, System.currentTimeMillis(), 0, x, y, 1, false, button));
			update(16);
		}

		void click(int x, int y)
		{
			// Moving first puts the pointer at the target. Press and release then each get their
			// own update, so the game sees the button go down and then up at that point.
			mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
			mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
			mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
		}

		void lift(LinkedListData shape)
		{
			// A shape's position is its top-left corner, so an offset of 20 px puts the click
			// inside the shape.
			click((int) shape.getPosition().getX() + 20, (int) shape.getPosition().getY() + 20);
		}

		void drop(int column, boolean top)
		{
			// Column c is at x = OBJECTS_X_OFFSET + c * OBJECTS_X_MARGIN. For column 1 the click
			// is at that x plus 20; y 100 targets the column's top and y 590 its bottom.
			click(OBJECTS_X_OFFSET + column * OBJECTS_X_MARGIN + 20, top ? 100 : 590);
		}

		void space()
		{
			// Space is pressed and then released, with an update after each, so the game sees the
			// key down for exactly one frame.
			for(int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
			{
				gameframe.dispatchEvent(new KeyEvent(gameframe, id, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
				update(16);
			}
		}

		@SuppressWarnings("unchecked")
		List<LinkedListData> shapes()
		{
			List<LinkedListData> shapes = new ArrayList<LinkedListData>();
			((Iterable<LinkedListData>) gameObjectLayers.get(1)).forEach(shapes::add);
			return shapes;
		}

		/** The shapes drawn at x, top to bottom. */
		List<LinkedListData> at(double x)
		{
			// Only shapes at exactly this x are kept. This works because every shape in a column
			// is drawn at the same computed x.
			return shapes().stream().filter(s -> s.getPosition().getX() == x)
					.sorted(Comparator.comparingDouble(s -> s.getPosition().getY())).collect(Collectors.toList());
		}

		List<LinkedListData> column(int column)
		{
			return at(OBJECTS_X_OFFSET + column * OBJECTS_X_MARGIN);
		}

		List<LinkedListData> held()
		{
			// A held chain is drawn at the pointer's x, so it is found only while the pointer
			// stays where the last event left it.
			return at(mouse.getLocation().x);
		}

		long columns()
		{
			// Counts distinct x positions. After level n is dealt this is n+1, and 5 once all
			// levels are beaten.
			return shapes().stream().map(s -> s.getPosition().getX()).distinct().count();
		}

		Object read(String name) throws ReflectiveOperationException
		{
			Field field = LinkedListGame.class.getDeclaredField(name);
			// This lets the test read private fields declared on LinkedListGame itself.
			field.setAccessible(true);
			return field.get(this);
		}

		/**
		 * Sorts the board by moves: each kind's shapes, largest first, go to the top of that kind's
		 * column once the shapes below them are moved to the bottom of the shortest other column. Stops when
		 * the next level is dealt.
		 */
		void sort(int kinds)
		{
			// Keeps the first shape as dealt. When shapes() no longer starts with it, a new level
			// has replaced the board.
			List<LinkedListData> dealt = shapes();
			List<LinkedListData> order = new ArrayList<LinkedListData>(dealt);
			// Sorts by kind in enum order, then by number from largest to smallest. Each shape is
			// placed on top of the one before it, so numbers 3, 1, 2 of one kind are placed as 3,
			// 2, 1 and end up top to bottom as 1, 2, 3.
			order.sort(Comparator.comparing(LinkedListData::getType).thenComparing(LinkedListData::getNumber, Comparator.reverseOrder()));
			for(LinkedListData shape : order)
			{
				// Inverts the column formula. Casting x minus the offset to int before dividing
				// gives the column index.
				int from = (int) (shape.getPosition().getX() - OBJECTS_X_OFFSET) / OBJECTS_X_MARGIN;
				List<LinkedListData> column = column(from);
				int place = column.indexOf(shape);
				if(place + 1 < column.size())
				{
					lift(column.get(place + 1));
					// Lifting the shape below takes it and everything after it. That chain goes to
					// the bottom of the shortest column among 0 to kinds-1, other than this
					// column.
					drop(IntStream.range(0, kinds).filter(c -> c != from).boxed().min(Comparator.comparing(c -> column(c).size())).get(), false);
				}
				// Stops as soon as a move completes the level, because the rest of the order
				// refers to the old board.
				if(shapes().get(0) != dealt.get(0))
					return;
				// Nothing lies below the shape now, so the lift takes only it. It goes on top of
				// the column whose index is its kind's ordinal.
				lift(shape);
				drop(shape.getType().ordinal(), true);
				if(shapes().get(0) != dealt.get(0))
					return;
			}
		}
	}

	@Test
	public void startDealsLevelOne() throws Exception
	{
		PlayedGame game = new PlayedGame();
		assertEquals(10, game.shapes().size());
		// The two counts add up to all 10 shapes, so every shape is in column 0 or 1.
		assertEquals(10, game.column(0).size() + game.column(1).size());
		assertTrue(game.countReferences());
		assertEquals("", game.read("errorMessage"));
	}

	@Test
	public void clickLiftsTheShapeAndEveryShapeAfterIt()
	{
		PlayedGame game = new PlayedGame();
		List<LinkedListData> column = game.column(1);
		// Lifting the shape at index 3 leaves the three above it in the column and holds it
		// together with everything below it.
		game.lift(column.get(3));
		assertEquals(column.subList(0, 3), game.column(1));
		assertEquals(column.subList(3, column.size()), game.held());
	}

	@Test
	public void powerupLiftsOneShapeOnceALevel()
	{
		PlayedGame game = new PlayedGame();
		List<LinkedListData> column = game.column(1);
		// After space, a lift takes only the clicked shape and the column closes up around it.
		game.space();
		game.lift(column.get(3));
		assertEquals(column.subList(3, 4), game.held());
		List<LinkedListData> rest = new ArrayList<LinkedListData>(column);
		rest.remove(3);
		assertEquals(rest, game.column(1));

		game.drop(0, false);
		// Pressing space again in the same level does nothing, so this lift takes the whole tail
		// again.
		game.space();
		game.lift(rest.get(3));
		assertEquals(rest.subList(3, rest.size()), game.held());
	}

	@Test
	public void dropPutsTheChainOnTopOrAtTheBottomAndCountsTheMove() throws Exception
	{
		PlayedGame game = new PlayedGame();
		List<LinkedListData> expected = new ArrayList<LinkedListData>(game.column(0));
		List<LinkedListData> column = game.column(1);
		game.lift(column.get(5));
		// A click away from every drop target leaves the chain held.
		game.click(450, 300);
		assertEquals(column.subList(5, column.size()), game.held());
		// A top drop puts the chain ahead of column 0's shapes; the bottom drop below appends
		// after them.
		game.drop(0, true);
		expected.addAll(0, column.subList(5, column.size()));
		assertEquals(expected, game.column(0));

		game.lift(column.get(3));
		game.drop(0, false);
		expected.addAll(column.subList(3, 5));
		assertEquals(expected, game.column(0));
		// Each drop counts one move in both the level counter and the total counter.
		assertEquals(2, game.read("moveCount"));
		assertEquals(2, game.read("totalMoveCount"));
	}

	@Test
	public void sortingEachLevelDealsTheNextUntilTheLast() throws Exception
	{
		PlayedGame game = new PlayedGame();
		int[] shapes = {10, 16, 23, 31};
		for(int level = 1; level <= LinkedListGame.MAX_LEVELS; ++level)
		{
			assertEquals(shapes[level - 1], game.shapes().size());
			// Level n deals shapes[n-1] shapes over n+1 columns, which is why sort gets level + 1
			// kinds.
			assertEquals(level + 1, game.columns());
			game.sort(level + 1);
			assertTrue(((String) game.read("statusMessage")).startsWith("You beat level " + level + " in "));
		}
		assertTrue(game.isSolved());
		// After the last level no new board is dealt, so the final 31 shapes stay in 5 columns.
		assertEquals(31, game.shapes().size());
		assertEquals(5, game.columns());
		assertTrue(((String) game.read("statusMessage")).contains("You beat all the levels in"));
	}

	/** Starts the game as the README does, from the folder, and reads its output up to the line. */
	private static List<String> play(File folder, String until) throws Exception
	{
		String classes = Paths.get(LinkedListGame.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// Runs the built classes with this JVM's java. "src" is resolved against the working
		// folder, so the game finds only the class files the test puts there.
		Process game = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classes + File.pathSeparator + "src", LinkedListGame.class.getName())
				.directory(folder).redirectErrorStream(true).start();
		// Kills the game after 30 seconds, so the read loop cannot wait forever for a line that
		// never comes.
		CompletableFuture.delayedExecutor(30, TimeUnit.SECONDS).execute(game::destroy);
		List<String> lines = new ArrayList<String>();
		try(BufferedReader output = new BufferedReader(new InputStreamReader(game.getInputStream())))
		{
			for(String line = output.readLine(); line != null; line = output.readLine())
			{
				lines.add(line);
				// The matching line is kept before stopping, so the last element returned is that
				// line.
				if(line.contains(until))
					break;
			}
		}
		finally
		{
			// Destroying the process here also ends a game that is still running once the line has
			// been read.
			game.destroy();
		}
		return lines;
	}

	@Test
	public void faultsOfTheLoadedClassAreReported() throws Exception
	{
		File folder = folders.newFolder();
		File classes = new File(folder, "src/linkedlist");
		classes.mkdirs();
		// With an empty src/linkedlist the game has no list class to load, and the error is the
		// last line read.
		List<String> output = play(folder, "ERROR");
		assertTrue(output.get(output.size() - 1).startsWith("ERROR: No valid solutions found."));

		// Puts LosingLinkedList's compiled class in the folder's package directory, so the game
		// loads it as the list.
		Files.copy(Paths.get(LosingLinkedList.class.getResource("LosingLinkedList.class").toURI()), new File(classes, "LosingLinkedList.class").toPath());
		output = play(folder, "Maximum errors reached.");
		List<String> errors = output.stream().filter(line -> line.startsWith("ERROR: ")).collect(Collectors.toList());
		// Exactly five ERROR lines come before the game stops with its final line.
		assertEquals(5, errors.size());
		assertTrue(errors.get(0).startsWith("ERROR: Your linked lists do not have any references to "));
		assertTrue(output.get(output.size() - 1).startsWith("Maximum errors reached."));
	}
}
