package jig.misc.linkedlist;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

import jig.engine.FontResource;
import jig.engine.PaintableCanvas;
import jig.engine.RenderingContext;
import jig.engine.ResourceFactory;
import jig.engine.physics.Body;
import jig.engine.util.Vector2D;

/**
 * This class represents the state of one of our node objects
 */

public class LinkedListData extends Body
{
    /* offsets applied to the rendering position of the number text */
    public static final int TEXT_Y_OFFSET=-5;
    /**
     * Negative offsets move the number up and left of the node position.
     */
    public static final int TEXT_X_OFFSET=-5;
    public static final int SHAPE_SIZE = 40;

    /* Shapes that we know about */
    public enum GameShape {
        /**
         * The declaration order sets each ordinal, which feeds hashCode and shortString, so
         * reordering these constants changes both.
         */
        TRIANGLE,
        CIRCLE,
        HEART,
        SQUARE,
        DIAMOND,
        DOWN_TRIANGLE

    }

    /* the shape and number of this node */
    private GameShape type;
    private int number;
    /**
     * A new node starts at zero and so draws its number in red until the count is raised.
     */
    private int referenceCount = 0;

    /* the graphical assets to use for displaying the number and nodes */
    static FontResource whiteText = ResourceFactory
            .getFactory().getFontResource(
                    new Font("Sans Serif", Font.BOLD, 14),
                    Color.white, null);

    static FontResource grayText = ResourceFactory
            .getFactory().getFontResource(
                    new Font("Sans Serif", Font.BOLD, 14),
                    Color.gray, null);

    static FontResource redText = ResourceFactory
            .getFactory().getFontResource(
                    new Font("Sans Serif", Font.BOLD, 14),
                    Color.RED, null);

    /* keep track of the names of the real assets */
    private static HashMap<GameShape,String> rscNames = new HashMap<GameShape,String>();

    /* load all of the needed rsources into memory */
    static {
        // load the images
        for(GameShape shape : GameShape.values())
            rscNames.put(shape, loadShapeImage(shape));
    }

    /**
     * Creates a node with the given shape and number.
     * @param type the shape of the node
     * @param number the number shown on the node
     */
    public LinkedListData(GameShape type, int number) {
        // Get the SpriteSheet from the ResourceFactory
        super(rscNames.get(type));

        // set the frame before setting the render so that we size the object properly
        setFrame(1);

        // set the start position as 0,0
        setPosition(new Vector2D(0,0));

        // don't allow collisions
        setActivation(false);

        this.type = type;
        this.number = number;
    }

    public static String loadShapeImage(GameShape type) {
        PaintableCanvas.JIGSHAPE shape;
        Color preferredColor;

        switch(type) {
            case TRIANGLE: // up triangle
                shape = PaintableCanvas.JIGSHAPE.NORTH;
                preferredColor = Color.yellow;
                break;

            case CIRCLE:
                shape = PaintableCanvas.JIGSHAPE.CIRCLE;
                preferredColor = Color.blue;
                break;

            case HEART:
                shape = PaintableCanvas.JIGSHAPE.HEART;
                preferredColor = new Color(255, 10, 10);
                break;

            case DIAMOND:
                shape = PaintableCanvas.JIGSHAPE.DIAMOND;
                preferredColor = new Color(67, 253, 255);
                break;

            case DOWN_TRIANGLE:
                shape = PaintableCanvas.JIGSHAPE.SOUTH;
                    preferredColor = Color.red;
                break;

            case SQUARE:
                // SQUARE shares the default branch, so every path assigns both shape and
                // preferredColor before the load below.
                default:
                    shape = PaintableCanvas.JIGSHAPE.RECTANGLE;
                    preferredColor = new Color(28, 254, 0);
        }

        // The returned name is what rscNames stores and what the constructor passes to super, so
        // each shape is loaded once and shared.
        return PaintableCanvas.loadStandardFrameResource(SHAPE_SIZE, SHAPE_SIZE, shape, preferredColor);


    }

    /**
     * The count has no upper bound here and is never lowered except through setReferenceCount.
     */
    public void incrementReferenceCount() {
        referenceCount++;
    }

    /* set the reference count */
    public void setReferenceCount(int count) {
        this.referenceCount = count;
    }


    /**
     * Get the current reference count.
     * @return the reference count
     */
    public int getReferenceCount() {
        return referenceCount;
    }

    @Override
    public void setPosition(Vector2D p) {
        super.setPosition(p);
    }

    public int getNumber() {
        return number;
    }
    public GameShape getType() {
        return type;
    }

    /**
     * Update the data for this object; does nothing.
     * @param deltaMs elapsed time in milliseconds
     */

    public void update(long deltaMs) {

    }

    @Override
    public void render(RenderingContext rc) {
        // first render ourselves with the standard library
        super.render(rc);

        // now render the number on top of the shape
        if(referenceCount == 0)
            redText.render(""+number, rc, AffineTransform.getTranslateInstance(getPosition().getX() + TEXT_X_OFFSET, getPosition().getY() + TEXT_Y_OFFSET));
        else if(referenceCount == 1)
            whiteText.render(""+number, rc, AffineTransform.getTranslateInstance(getPosition().getX() + TEXT_X_OFFSET, getPosition().getY() + TEXT_Y_OFFSET));
        else
            grayText.render(""+number, rc, AffineTransform.getTranslateInstance(getPosition().getX() + TEXT_X_OFFSET, getPosition().getY() + TEXT_Y_OFFSET));

    }
    /**
     * Identity rests only on number and shape, so two nodes with the same shape and number hash
     * alike even when position or reference count differ. For example, CIRCLE (ordinal 1) with
     * number 5 gives 31*(31*1+5)+1 = 1117.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + number;
        result = prime * result + type.ordinal();
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LinkedListData other = (LinkedListData) obj;
        if (number != other.number)
            return false;
        if (type != other.type)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return type.toString() +" " +number;
    }
    /**
     * The format is ordinal, dash, number, e.g. "1-5" for CIRCLE 5. It does not show the shape
     * name, so it depends on enum order.
     */
    public String shortString() {
        return "" + type.ordinal() + "-" + number;
    }





}
