package jig.misc.linkedlist;

/**
 * The game runs these on dummy-headed lists and reports a null from getLast, removeNext or
 * removeRemaining as an implementation error. A null from findPredecessor means the shape is not
 * in that list. insertAfter receives whole chains, so it must keep their tails attached.
 */
public interface SinglyLinkedList 
{


    /**
    * getHead
    * <P>
    * Gets the dummy head of the linked list. The head does not store any data
    * and is not considered an element of the list.
    * <P>
    * @return The dummy head
    **/
	public LinkedListNode getHead();



    /**
    * insertAfter(LinkedListNode predecessor, LinkedListNode toInsert)
    * <P>
    * Inserts the given link, and any links chained after it, after the given predecessor.
    * <P>
    * @param predecessor the link to insert after
    * @param toInsert the link to insert
    **/
	public void insertAfter(LinkedListNode predecessor, LinkedListNode toInsert);



    /**
    * getLast
    * <P>
    * Returns the last link in the list.
    * <P>
    * @return the last link in the list
    **/
	public LinkedListNode getLast();
	



    /**
    * removeNext
    * <P>
    * Removes the node following the given predecessor from the list
    * <P>
    * @see findPredecessor
    * @param predecessor the link before the one to remove
    * @return the removed node
    **/
	public LinkedListNode removeNext(LinkedListNode predecessor);



    /**
    * removeRemaining
    * <P>
    * Returns a LinkedListNode that is the head of the remaining sublist
    * <P>
    * @param fromHere the link to start removal taken from the LinkedListNode 
    * returned by findPredecessors
    * @return a LinkedListNode head that is the head of the remaining sublist
    **/
	public LinkedListNode removeRemaining(LinkedListNode fromHere);
	



    /**
    * findPredecessor
    * <P>
    * Returns a the predecessor of the data node in the list. If the start list is specified, ensures that all predecessors must come after startList
    * <P>
    * @param startList the head of a list to start searching from
    * @param data the data node to search for
    * @return the linked list node
    **/
	public LinkedListNode findPredecessor(LinkedListNode startList, Object data);

}
