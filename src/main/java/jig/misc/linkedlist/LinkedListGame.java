/*
 * Runs a sorting puzzle in which each column of shapes is a SinglyLinkedList whose implementation
 * class is found at startup by scanning a directory of compiled classes and keeping one that
 * passes an instance check. The constructor loads that class, then loadLevel builds the columns
 * and fills them with seeded random shapes. Each frame, update finds the hovered shape and lays
 * out every list by node order, and a click either cuts nodes into the held `selection` list or
 * splices them into the clicked column. After each click, countReferences checks that every shape
 * sits in exactly one place and isSolved checks the ordering. Problems from the list
 * implementation go through error(), which builds the text shown at the bottom of the screen.
 */
package jig.misc.linkedlist;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import javax.imageio.spi.ServiceRegistry;

import jig.engine.FontResource;
import jig.engine.PaintableCanvas;
import jig.engine.RenderingContext;
import jig.engine.ResourceFactory;
import jig.engine.hli.ImageBackgroundLayer;
import jig.engine.hli.StaticScreenGame;
import jig.engine.physics.AbstractBodyLayer;
import jig.engine.physics.Body;
import jig.engine.util.Vector2D;

/**
 * StaticScreenGame supplies the gameframe, mouse, keyboard and gameObjectLayers that this class
 * uses.
 */
public class LinkedListGame extends StaticScreenGame 
{
	///////////////////////////////////
	// Setting Constants
	//
	///////////////////////////////////
	
    /** The size of the window */
    public final static int SCREEN_WIDTH = 800;
    public final static int SCREEN_HEIGHT = 600;
    	
    /** Coordinate parameters */
    public final static int TITLE_X_OFFSET = 30,
    						TITLE_Y_OFFSET = 30,
							
							STATUS_X_OFFSET = 30,
							STATUS_Y_OFFSET = 80,
							
							ERROR_X_OFFSET = 30,
							ERROR_Y_OFFSET = 500,
							
							OBJECTS_X_OFFSET = 30,
							OBJECTS_Y_OFFSET = 130,
							
							INFO_X_OFFSET = 500,
							INFO_Y_OFFSET = 130,
							
							OBJECTS_X_MARGIN = 60,
							
							ROW_COUNT = 7;
    
    /** The maximum number of errors reported */
    public final static int MAX_ERRORS = 5;
    
    /** The number of levels in the game */
    public final static int MAX_LEVELS = 4;
    
    /** The seed used to generate each level */
    private static final int seed = 1337;

	
	///////////////////////////////////
	// Settings Variables
	//
	///////////////////////////////////
	
	/** Path settings */
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final boolean ECLIPSE = false;
	/**
	 * Relative to the working directory; loadSolutions appends "linkedlist", so classes are looked
	 * for in src/linkedlist, using the platform separator.
	 */
	private static final String DATA_DIR = "src" + FILE_SEPARATOR;

    /** The fonts to use in the game */
	private FontResource titleText, statusText, plainText, errorText;
    
	/** The random object */
	private Random random;
	
	/** The linked list class */
	private Class<? extends SinglyLinkedList> linkedListClass = null;

    /** The containers */
    private ArrayList<SinglyLinkedList> linkedListList;
    /**
     * Receives shapes that countReferences finds unreferenced, and is drawn one gap to the right
     * of the last column. It is not in linkedListList, so isSolved and the reference crawl never
     * look at it.
     */
    private SinglyLinkedList orphanList;
    /**
     * Top-left anchor of each list's column; updateListItemPositions reads it, and the held
     * selection's entry is moved to the mouse every frame.
     */
    private HashMap<SinglyLinkedList, Vector2D> linkedListPosition;
    
    /** The currently selected list */
    private SinglyLinkedList selection = null;
    /**
     * Shape under the cursor; it is recomputed only while nothing is held, and selectObject grabs
     * it.
     */
    private LinkedListData hoverSelection = null;
    
    /** The layer that posesses all of the shapes */
    private AbstractBodyLayer<LinkedListData> shapesLayer;
    
    /**
     * Edge flag, so a button held across frames causes only one select or place.
     */
    private boolean mousePressed = false;
    
    /** The level data */
    private int currentLevelNumber;
    /**
     * Never reset, so it sums moves over all levels, while moveCount is zeroed by loadLevel.
     */
    private int totalMoveCount = 0;
    private int moveCount = 0;
    /**
     * Set by the spacebar; while it is set, the next grab removes a single node instead of the
     * whole tail.
     */
    private boolean usingPowerup = false;
    private int powerups = 0;
    
    /** Status messages */
    private String statusMessage = "";
    
    /** Error data */
    private int errorCount = 0;
    /**
     * Accumulates every recorded message, and render wraps it at the bottom of the screen.
     */
    private String errorMessage = "";
    
    /**
     * Order matters: loadSolutions must run before loadLevel, which returns early without a list
     * class, and shapesLayer and the containers must exist before the first level fills them.
     */
    public LinkedListGame() 
    {
        super(SCREEN_WIDTH, SCREEN_HEIGHT, false);
       
        /** Set the window title */
        this.gameframe.setTitle("Linked List Game");
        
        /** Make the random */
        this.random = new Random(seed);
        
        /** load the solutions */
        loadSolutions();
        
        /** Load the fonts for the game */        
        titleText = ResourceFactory.getFactory().getFontResource(new Font("Sans Serif", Font.BOLD, 18), Color.white, null); 
        statusText = ResourceFactory.getFactory().getFontResource(new Font("Sans Serif", Font.BOLD, 18), Color.white, null); 
        plainText = ResourceFactory.getFactory().getFontResource(new Font("Sans Serif", Font.BOLD, 12), Color.white, null); 
        errorText = ResourceFactory.getFactory().getFontResource(new Font("Sans Serif", Font.BOLD, 12), Color.white, null); 

		
		/** Add the background layer */
		String backgroundRsc = PaintableCanvas.loadStandardFrameResource(100,100,PaintableCanvas.JIGSHAPE.RECTANGLE,  Color.black);
		ImageBackgroundLayer backgroundLayer = new ImageBackgroundLayer(ResourceFactory.getFactory().getFrames(backgroundRsc).get(2), SCREEN_WIDTH, SCREEN_HEIGHT, 3);
		gameObjectLayers.add(backgroundLayer);

		/** Make the shapes layer */
		shapesLayer = new AbstractBodyLayer.IterativeUpdate<LinkedListData>(); 
		gameObjectLayers.add(shapesLayer);
        				
        /** Create list for lists */
		linkedListList = new ArrayList<SinglyLinkedList>();
        linkedListPosition = new HashMap<SinglyLinkedList, Vector2D>(20);
        
        /** Load the first level */
        currentLevelNumber = 1;
        loadLevel(currentLevelNumber);
    }
    
    /**
     * Clamps the level to 1..MAX_LEVELS and uses level+1 as the difficulty, which sets both the
     * column count and the number of shape types. Level 1 gives 2 columns and level 4 gives 5. The
     * powerup, its flag and the level move count are reset here.
     */
    public void loadLevel(int levelNumber)
    {
    	if(linkedListClass == null)
    		return;
    	
    	if(levelNumber < 1)
    	{
    		levelNumber = 1;
    	}
    	else if(levelNumber > MAX_LEVELS)
    	{
    		levelNumber = MAX_LEVELS;
    	}
    		
    	/** Get the difficulty */
    	int difficulty = levelNumber + 1;
    	powerups = 1;
    	usingPowerup = false;
    	moveCount = 0;
    	
        /** Clear the lists */
        linkedListList.clear();
        shapesLayer.clear();
        
        /** Initialize the list */
        try
        {
        	// Columns start at (30,130) and step 60 px right. With difficulty 2 they sit at x=30
        	// and x=90, the loop leaves placement at 150, and the orphan list lands at 210.
        	Vector2D placement = new Vector2D(OBJECTS_X_OFFSET, OBJECTS_Y_OFFSET);
	        for(int i = 0; i < difficulty; ++i)
	        {
	        	SinglyLinkedList newList = getNewLinkedList();
	        	linkedListPosition.put(newList, placement);
	            linkedListList.add(newList);
	            
	            placement = placement.translate(new Vector2D(OBJECTS_X_MARGIN, 0));
	        }
	        
	        placement = placement.translate(new Vector2D(OBJECTS_X_MARGIN, 0));
	        
	        orphanList = getNewLinkedList();
	        linkedListPosition.put(orphanList, placement);

	        
	        /** Insert the random items */
	        try
	        {
		        LinkedListData.GameShape[] gsValues = LinkedListData.GameShape.values();
		        int[] idArray = new int[gsValues.length];
		        for(int i = 0; i < idArray.length; ++i)
		        {
		        	idArray[i] = 0;
		        }
		        
		        // The shape count is 1+(7d+d²)/2: d=2 gives 1+18/2=10 shapes, and d=5 gives
		        // 1+60/2=31.
		        for(int shapesRemaining = 1+(7*difficulty+difficulty*difficulty)/2; shapesRemaining > 0; shapesRemaining--)
		        {
			        /** Get the linked list to put the object into */
			        int column = (int) Math.floor(this.random.nextDouble() * difficulty);
			        SinglyLinkedList insertList = this.linkedListList.get(column);

			        /** Insert at the head or at the last node */
			        LinkedListNode insertionPoint = insertList.getHead();
			        if(this.random.nextBoolean())
			        {
			        	insertionPoint = insertList.getLast();
			        	if(insertionPoint == null)
			        	{
			        		error("There is a problem with your getLast function. It should never return null like it did.");
			        	}
			        }
			        
			        /** Pick the least used shape type */
			        LinkedListData.GameShape type = LinkedListData.GameShape.DIAMOND;
			        int min = Integer.MAX_VALUE;
			        
			        // Only the first min(difficulty, type count) shape types are dealt, and the
			        // least-used one wins, with ties going to the lowest ordinal, so types are
			        // handed out round-robin.
			        int maxShape = Math.min(difficulty, gsValues.length);
			        for(int i = 0; i < maxShape; ++i)
			        {
			        	if(idArray[i] < min)
			        	{
			        		min = idArray[i]; 
			        		type = gsValues[i];
			        	}
			        }
			        
			        // Post-increment gives each type its own numbers 0, 1, 2, … with no
			        // duplicates.
			        int number = idArray[type.ordinal()]++;
			        
			        /** Insert the shape */
			        LinkedListData shape = new LinkedListData(type, number);
			        // Every dealt shape is added to the layer, and countReferences treats the
			        // layer as the full set of shapes that must be referenced.
			        shapesLayer.add(shape);
			        
			        insertList.insertAfter(insertionPoint, new LinkedListNode(shape));
		        }
	        }
	        catch(Exception e)
	        {
	        	error("Your implementation has a problem when adding items to the linked list", e);
	        }
        }
        catch(Exception e)
        {
        	error("Your implementation has a problem when creating the initial linked list head", e);
        }
        
        /** Count the references */
        countReferences();
    }
    
    /**
     * Returns false while a selection is held. Each column, after its data-less dummy head, must
     * hold a single type with strictly increasing numbers: 0,2,5 passes and 0,2,2 fails. A
     * head-only column passes. One type split across two ascending columns also passes. Finally,
     * every shape must be referenced exactly once.
     */
    public boolean isSolved()
    {
    	/** You can't solve it if you have something attached */
    	if(this.selection != null)
    	{
    		return false;
    	}
    	
    	for(SinglyLinkedList ll : this.linkedListList)
    	{
    		/** Check for ordered types */
    		LinkedListNode current = ll.getHead();
    		// Shape numbers start at 0, so the first shape in a column always passes the ascending
    		// check.
    		int currentVal = -1;
    		LinkedListData.GameShape currentType = null;
    		do
    		{
    			LinkedListData data = current.getData();
    			if(data != null)
    			{
	    			if(currentVal >= data.getNumber())
	    			{
	    				return false;
	    			}
	    			else
	    			{
	    				currentVal = data.getNumber();
	    			}
	    			
	    			if(currentType == null)
	    			{
	    				currentType = data.getType();
	    			}
	    			else if(currentType != data.getType())
	    			{
	    				return false;
	    			}
    			}
    			
    			current = current.getNext();
    		}while(current != null);
    	}
    	
    	/** Count references */
    	return this.countReferences();
    }
    
    /**
     * Collects the SinglyLinkedList implementations registered as service providers on the
     * classpath. It keeps the first whose simple name is not StudentLinkedListNode; if every one
     * has that name, the last one examined remains in linkedListClass.
     */
    @SuppressWarnings("unchecked")
	private void loadProviders()
	{
        /** Get all classes */
        LinkedList<SinglyLinkedList> linkedListProviders = new LinkedList<SinglyLinkedList>();
		Iterator<?> providerIterator = ServiceRegistry.lookupProviders(SinglyLinkedList.class);
	   	while(providerIterator.hasNext())
	   	{
	   		linkedListProviders.add((SinglyLinkedList)providerIterator.next());
	   	}
	   	
	   	if(linkedListProviders.size() != 0)
	   	{
		   	for(SinglyLinkedList instance : linkedListProviders)
		   	{
		   		linkedListClass = (Class<? extends SinglyLinkedList>) instance.getClass();
		   		
		   		/** Skip the StudentLinkedListNode class */
		   		if(!linkedListClass.getSimpleName().equals("StudentLinkedListNode"))
		   			break;
		   	}
	   	}
	   	else
	   	{
	   		error("The system could not find the java student class you were supposed to create. Make sure you have a compiled class file in the same directory as the JAR.");
	   	}

	   	System.out.println("LinkedListClass is " + linkedListClass.toString());
	}
    
    /**
     * Reflectively builds a fresh list, which needs a public no-argument constructor. On failure
     * it records an error and returns null.
     */
    private SinglyLinkedList getNewLinkedList()
    {
    	if(linkedListClass == null)
    	{
    		error("The system could not find the java student class you were supposed to create. Make sure you have a compiled class file in the same directory as the JAR.");
    		return null;
    	}
    	
    	try
    	{
			return linkedListClass.newInstance();
		}
		catch (IllegalAccessException e)
		{
			error("The system could not instantiate the class because of illegal access", e);
		}
		catch (InstantiationException e)
		{
			error("The system could not instantiate the class", e);
		}
		return null;
    }
    
    /**
     * Resets every shape's count, then walks each column and the held selection, incrementing once
     * per node that carries the shape. It returns true only if every count is exactly 1. The
     * orphan list is not crawled, so a shape parked there is reported again on each call, but it
     * is inserted there only once.
     */
    public boolean countReferences()
    {
    	/** clear references */
    	for(LinkedListData b: shapesLayer)
    	{
    		b.setReferenceCount(0);
    	}
    	

    	/** crawl each list and up their reference counts */
    	for(SinglyLinkedList ll : this.linkedListList)
    	{
	    	LinkedListNode current = ll.getHead();
	    	while(current != null)
	    	{
	    		LinkedListData data = current.getData();
	    		if(data != null)
	    			data.incrementReferenceCount();
	    		current = current.getNext();
	    	}
    	}
    	
    	/** Add any current selections */
		if(selection != null)
		{
	    	// Starts at the selection's dummy head, whose null data is skipped.
	    	LinkedListNode current = selection.getHead();
	    	do
	    	{
	    		LinkedListData data = current.getData();
	    		if(data != null)
	    			data.incrementReferenceCount();
	    		current = current.getNext();
	    	}while(current != null);
		}
    	
    	/** Insure all objects have one and only one reference */
    	boolean noErrors = true;
    	for(LinkedListData b: shapesLayer)
    	{
    		if(b.getReferenceCount() == 0)
    		{
    			error("Your linked lists do not have any references to " + b + "... There should always be one reference to any object.");
    			
    			/** To prevent crashes, add the orphan to the orphan list */
    			noErrors = false;
    			   			
    			// A null predecessor means the shape is not yet in the orphan list, so it is added
    			// at the top.
    			if(orphanList.findPredecessor(orphanList.getHead(), b) == null)
				{
    				orphanList.insertAfter(orphanList.getHead(), new LinkedListNode(b));
				}
    		}
    		else if(b.getReferenceCount() > 1)
    		{
    			error("Your linked lists contain " + b.getReferenceCount() + " references to " + b + "... There should only be one reference to any object.");
    			noErrors = false;
    		}
    	}
    	
    	return noErrors;
    }
    
    /**
     * mouseX and mouseY are not read; the target comes from hoverSelection, which update
     * maintains. selectAll chooses between cutting the whole tail and cutting one node.
     */
    public void selectObject(int mouseX, int mouseY, boolean selectAll)
    {
    	/** If something is already attached, do nothing */
    	if(selection != null)
    	{
    		return;
    	}
    	
    	/** Nothing to grab without a hovered shape */
    	if(hoverSelection == null)
    		return;
    	
    	/** Search for removal data */
    	LinkedListNode search = null;
    	SinglyLinkedList listWithSearch = null;
    	for(SinglyLinkedList ll : this.linkedListList)
    	{
    		try
    		{	
    			// The search stops at the first column that yields a predecessor, and that column
    			// is the one cut from.
    			search = ll.findPredecessor(ll.getHead(), this.hoverSelection);
    		}
    		catch(Exception e)
    		{
    			error("Your implementation has a problem when searching for the selected shape using the findPredecessor function", e);
    		}
    		
    		if(search != null)
    		{
    			listWithSearch = ll;
    			break;
    		}
    	}
    	
    	/** Detect errors */
    	if(search == null)
    	{
    		error("Your implementation could not find the selected shape in any linked list. You may have ophaned a link or your findPredecessor method may not be functioning correctly."); 
    	}
    	else
    	{   	
    		try
    		{
    			/** Get the linked list that we can add to */
	    		this.selection = getNewLinkedList();
	        	
	    		/** Get the removed node */
	        	if(!selectAll)
	        	{
	        		LinkedListNode removed = listWithSearch.removeNext(search);
	        		if(removed == null)
	        		{
	        			error("Your implementation has an error with the removeNext function. It should never return null like it did.");
	        			this.selection  = null;
	        		}
	        		else
	        		{
		        		// next is read directly because it is package-visible. A multi-node result
		        		// is reported but still inserted whole.
		        		if(removed.next != null)
		        		{
		        			error("Your implementation has an error with the removeNext function. The returned linked list should only have one element.");
		        		}
		        		// The removed chain is placed after the selection's dummy head, so
		        		// selection.getHead().getNext() is the first moved node, which
		        		// placeSelection splices in.
		        		this.selection.insertAfter(this.selection.getHead(), removed);
	        		}
	        	}
	        	else
	        	{
	        		LinkedListNode removed = listWithSearch.removeRemaining(search);
	        		if(removed == null)
	        		{
	        			error("Your implementation has an error with the removeRemaining function. It should never return null like it did.");
	        			this.selection  = null;
	        		}
	        		else
	        		{
	        			this.selection.insertAfter(this.selection.getHead(), removed);
	        		}
	        	}
    		}
    		catch(Exception e)
    		{
    			error("Your implementation has a problem when removing the selected object from the list. You may have an error in your removeNext function", e);
    		}
    	}
    }
    
    /**
     * Targets the column whose x range strictly contains mouseX. A click above y=130, for example
     * y=100, inserts at the top; any lower click appends after getLast. If no column matches or
     * the insert throws, the selection stays held and no move is counted.
     */
    public void placeSelection(int mouseX, int mouseY)
    {
    	for(SinglyLinkedList ll : this.linkedListList)
    	{
    		/** get the bounds of the object */ 	
    		double dataX = linkedListPosition.get(ll).getX();
    		double dataWidth = LinkedListData.SHAPE_SIZE;
    				
    		if(mouseX > dataX && mouseX < dataX+dataWidth)
    		{
    			if(mouseY < OBJECTS_Y_OFFSET)
    			{
    				try
    				{
    					ll.insertAfter(ll.getHead(), selection.getHead().getNext());
    				}
    				catch(Exception e)
    				{
    					error("Your implementation has an error when inserting into a list. You may have an error in your insertList function.", e);
    					return;
    				}
    				selection = null;
    				moveCount++;
    	    		totalMoveCount++;
    			}
    			else
    			{
    				try
    				{
    					ll.insertAfter(ll.getLast(), selection.getHead().getNext());
    					selection = null;
    					moveCount++;
    		    		totalMoveCount++;
    				}
    				catch(Exception e)
    				{
    					error("Your implemenation has an error when searching for the last link. You may have an error in your findLast function.", e);
    				}
    			}
	    		break;
    		}
    	}
    }
    
    /**
     * Runs in this order: engine update, then hover or drag tracking, then layout of every list,
     * then mouse and keyboard input.
     */
    @Override
    public void update(final long deltaMs) 
    {    	
		super.update(deltaMs);
		
		/** Get mouse position */
		int mouseX = this.mouse.getLocation().x;
		int mouseY = this.mouse.getLocation().y;
		
		/** Update selection if we are truly selecting something */
		if(selection == null)
		{	
	    	/** Update hover selection */
			hoverSelection = null;
	    	for(LinkedListData b: this.shapesLayer)
	    	{
	    		if(b.isActive())
		    	{
	    			/** get the bounds of the object */ 	
		    		double dataX = b.getPosition().getX();
		    		double dataY = b.getPosition().getY();
		    		double dataWidth = b.getWidth();
		    		double dataHeight = b.getHeight();
		    		
		    		// Strict bounds checks. When shapes overlap, the last matching active shape in
		    		// layer order wins.
		    		if(mouseX > dataX && mouseX < dataX+dataWidth
		    				&& mouseY > dataY && mouseY < dataY+dataHeight)
		    		{
		    			hoverSelection = b;
		    		}
		    	}
	    	}
		}
		else
		{
			/** Update the selection pos */
			linkedListPosition.put(selection, new Vector2D(mouseX,mouseY));
			// The held chain is laid out from the cursor, so it follows the mouse.
			updateListItemPositions(selection);
		}
		
		/** Iterate over all lists to update positions */
		for(SinglyLinkedList ll: this.linkedListList)
		{
			updateListItemPositions(ll);
		}
		
		/** Update the orphan list */
		updateListItemPositions(orphanList);
		
    	/** detect mouse input */
    	if(!mousePressed && (mouse.isLeftButtonPressed() || mouse.isRightButtonPressed()))
    	{
    		if(selection == null)
    		{
    			// The powerup flag is cleared after any grab attempt, even one that finds nothing
    			// hovered.
    			selectObject(mouseX, mouseY, !usingPowerup);
    			countReferences();
    			usingPowerup = false;
    		}
    		else
    		{
    			placeSelection(mouseX, mouseY);  
    			countReferences();
    			
    			if(isSolved())
    			{
    				this.statusMessage = "You beat level " + this.currentLevelNumber + " in " + this.moveCount + " moves.";
    				if(this.currentLevelNumber < MAX_LEVELS)
    				{	    					
    					// Pre-increment advances the level before it loads. After the last level,
    					// the game stays there with the final message appended.
    					this.loadLevel(++currentLevelNumber);
    				}
    				else
    				{
    					this.statusMessage += " You beat all the levels in " + this.totalMoveCount + " moves!";
    				}
    			}
    		}
    		
    		mousePressed = true;
    	}
    	else if(!mouse.isLeftButtonPressed() && !mouse.isRightButtonPressed())
    	{
    		mousePressed = false;
    	}
    	
    	/** detect keyboard input */
    	if(keyboard.isPressed(KeyEvent.VK_SPACE))
    	{
    		// The !usingPowerup check means holding space across frames spends only one powerup.
    		if(!this.usingPowerup && powerups > 0)
    		{
    			powerups--;
    			this.usingPowerup = true;
    		}
    	}
    }
    
    /**
     * Splits on newlines, then on spaces, and measures each word with a trailing space. A word
     * that would pass maxWidth starts a new line. Each newline-separated part starts its own line,
     * so "\n\n" leaves a blank line. Line spacing is 1.1 × font height, so a height of 20 gives 22
     * px.
     */
    public void renderFontWordWrap(RenderingContext rc, FontResource font, String string, int maxWidth, int x, int y)
    {
    	int lineHeight = (int) (font.getHeight() * 1.1);
    	int currentLine = 0;
    	int currentWidth = 0;
    	
    	/** Split lines */
    	String[] lines = string.split("\n");
    	
    	/** Render each line */
    	for (String line : lines)
    	{
    		/** Split words */
    		String[] words = line.split(" ");
    		
   			/** Render each word */
    		for(String word: words)
    		{
    			int wordWidth = font.getStringWidth(word + " ");
    			
    			// A single word wider than maxWidth is not split; it is pushed down a line and
    			// overflows the width.
    			if(currentWidth + wordWidth > maxWidth)
    			{
    				currentWidth = 0;
    				currentLine++;
    			}
    			
    	    	font.render(word + " ", rc, AffineTransform.getTranslateInstance(x+currentWidth, y+ currentLine * lineHeight));  
    	    	currentWidth += wordWidth;
    		}  
    		
    		/** Reset line values */
			currentWidth = 0;
    		currentLine++;
    	}
    }
    
    @Override
    public void render(RenderingContext rc) 
    {
    	// Draws the layers first, so the text is drawn over the shapes.
    	super.render(rc);
    	
    	/** Draw the title */
    	titleText.render("Linked List Game", rc, AffineTransform.getTranslateInstance(TITLE_X_OFFSET, TITLE_Y_OFFSET));
    	titleText.render("Level: " + this.currentLevelNumber, rc, AffineTransform.getTranslateInstance(230, TITLE_Y_OFFSET));
    	titleText.render("Moves: " + this.moveCount, rc, AffineTransform.getTranslateInstance(330, TITLE_Y_OFFSET));
    	titleText.render("Total Moves: " + this.totalMoveCount, rc, AffineTransform.getTranslateInstance(430, TITLE_Y_OFFSET));
    	
    	/** Draw the status messaage */
    	statusText.render(this.statusMessage, rc, AffineTransform.getTranslateInstance(STATUS_X_OFFSET, STATUS_Y_OFFSET)); 
    	
    	/** Draw the powerup messaage */
    	if(powerups > 0)
    	{
    		titleText.render("Powerup Remaining", rc, AffineTransform.getTranslateInstance(590, TITLE_Y_OFFSET));
    	}
    	else if(usingPowerup)
    	{
    		titleText.render("Using Powerup", rc, AffineTransform.getTranslateInstance(590, TITLE_Y_OFFSET));
    	}
    	
    	/** Draw the game description */
    	String gameInfo = "In this game you must move the shapes around so that each " +
    			"column has one type of shape in ascending order. " +
    			"\n\nClick on a shape to select it and everything after it. " +
    			"Then click on another column to insert all the shapes at the bottom. " +
    			"You can also click above the top element to insert the list at the top." +
    			"\n\nFinally, you get one powerup each level that will allow you to pull one shape out of the middle of a list. " +
    			"Simply press spacebar to use your powerup.";
    	
    	renderFontWordWrap(rc, plainText, gameInfo, 270, INFO_X_OFFSET, INFO_Y_OFFSET);
    	
    	/** Draw the error */
    	renderFontWordWrap(rc, errorText, errorMessage, 700, ERROR_X_OFFSET, ERROR_Y_OFFSET);
    } 
    
    /**
     * Only the first MAX_ERRORS (5) messages are printed and shown, and the fifth also adds the
     * cap notice. The count keeps rising, so later calls add nothing.
     */
    private void error(String message)
    {
    	/** Write the error to the console */
    	if(errorCount < MAX_ERRORS)
    	{
    		System.err.println("ERROR: " + message);
    		this.errorMessage += "ERROR: " + message + "\n";
    		if(errorCount == MAX_ERRORS-1)
    		{
    			System.err.println("Maximum errors reached. No more errors will be printed.");
    			this.errorMessage += "Maximum errors reached. No more errors will be printed.\n";
    		}
    	}
		
    	errorCount++;
    }
    
    /**
     * Skips the dummy head, then places each shape 43 px below the previous one: a column anchored
     * at (30,130) puts shapes at y=130, 173, 216. It also activates each shape, which makes it
     * hoverable. A node with null data still advances the position, leaving a gap.
     */
    public void updateListItemPositions(SinglyLinkedList list)
    {
    	if(list == null)
    		return;
    	
    	/** Iterate over the list items */
    	LinkedListNode current = list.getHead();
    	if(current == null)
    		return;
    	
    	Vector2D currentPosition = linkedListPosition.get(list); 
    	Vector2D offset = new Vector2D(0, 43.0);
    	for(current = current.getNext(); 
				current != null; 
				current = current.getNext())
    	{  
    		Body data = current.getData();
    		
    		if(data != null)
    		{
	    		/** Update the position */
    			data.setPosition(currentPosition);
    			data.setActivation(true);
	    		
    		}
    		
    		currentPosition = currentPosition.translate(offset);
    	}
    }
    
    /**
     * Unlike the message, the exception text and stack trace are appended and printed even after
     * the error cap is reached.
     */
    private void error(String message, Exception e)
    {
    	/** Record the message first */
    	error(message);
    	
    	/** Print out the exception */
    	this.errorMessage += e.toString() + "\n";
    	
		/** Print out the stack trace */
		for(StackTraceElement element: e.getStackTrace())
		{
			this.errorMessage += element.toString() + "\n";
		}
		
    	/** Now write it to console */
		e.printStackTrace();
    }
    
    public static void main(String[] args) 
	{
		LinkedListGame game = new LinkedListGame();
		game.run();
	}
    
    /**
     * This method searches through a directory and loads all classes of the specified package.
     * 
     * @param path The path to the main package directory
     * @param packagename The name of the package to look for
     * @return An ArrayList of classes
     */
    @SuppressWarnings("rawtypes")
	private ArrayList<Class<?>> loadPackageFromDir(String path, String packagename)
    {
    	ArrayList<Class<?>> classList = new ArrayList<Class<?>>();
    	
    	/** Get the classes from the package directory */
    	File dir = new File(path);
    	FilenameFilter filter = new FilenameFilter() {
    		public boolean accept(File dir, String name) {
    			return name.endsWith(".class");
    		}
    	};
    	
    	String[] children = dir.list(filter);
    	
    	/** Check if the package directory existed */
    	if (children != null)
    	{
    		/** Load each class */
	    	for (int i=0; i<children.length; i++)
	    	{
	    		String className = packagename + "." + children[i].split("\\.class")[0];
	    		try 
	    		{   				    				 
	    			Class cls = Class.forName(className);
	    			classList.add(cls);
	    			System.out.println("Class Loaded: " + className);
	    		} 
	    		catch (ClassNotFoundException ex) 
	    		{
	    			System.out.println("Could not load Class: " + className + "\nMake sure the package is right and the file name matches the Class name.");
	    		}
	    	}
    	}
    	else
    	{
    		System.out.println("Invalid Class Loading Path " + path);
    	}
    	
    	return classList;
    }
    
	/** Loads all the solution classes */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadSolutions()
	{
		/** Load all the classes of the solution package from its directory */
        ArrayList<Class<?>> loadedClasses = loadPackageFromDir(DATA_DIR + "linkedlist", "linkedlist");
		
		/** Trim the list */
		ArrayList<Class> acceptedClasses = new ArrayList<Class>();
		acceptedClasses.add(SinglyLinkedList.class);
		ArrayList<Class<?>> solutions = enforceClass(loadedClasses, acceptedClasses);

		if(solutions.size() == 0)
			error("No valid solutions found. Make sure your solution has the correct package, it is in the 'linkedlist' folder, and it is compiled into a .class file.");
		else
			linkedListClass = (Class<? extends SinglyLinkedList>) solutions.get(0);
	}
	
	/** Enforces that all classes meet a particular class */
	@SuppressWarnings({ "rawtypes" })
	private ArrayList<Class<?>> enforceClass(ArrayList<Class<?>> list, ArrayList<Class> acceptedClasses)
	{
		ArrayList<Class<?>> enforcedList = new ArrayList<Class<?>>();
		
		for(Class<?> aClass : list)
		{
			/** Create an instance */
			try
			{
				Object instance = aClass.newInstance();
				
				/** See if it is a proper class */
				boolean found = false;
				for(Class bClass : acceptedClasses)
				{
					if(bClass.isInstance(instance))
					{
						enforcedList.add(aClass);
						found = true;
						break;
					}
				}
				
				/** Give warnings */
				if(!found)
				{
					System.out.println("The class " + aClass.getName() + " does not extend a valid class. It has been ignored.");
				}
			}
			catch (InstantiationException e)
			{
				System.out.println(aClass.getName() + ": Make sure your solution has a empty constructor that is public.");
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				System.out.println(aClass.getName() + ": Make sure your solution has a empty constructor that is public.");
				e.printStackTrace();
			}
		}
		
		
		return enforcedList;
	}
}
