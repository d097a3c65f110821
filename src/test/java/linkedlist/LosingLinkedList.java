/*
 * Keeps a dummy head; getLast walks next links from it and returns the head itself when the list
 * is empty. removeNext, removeRemaining and findPredecessor return null and change no links.
 */
package linkedlist;

import jig.misc.linkedlist.LinkedListNode;
import jig.misc.linkedlist.SinglyLinkedList;

/**
 * A faulty list for the tests: insertAfter loses the nodes that followed the predecessor.
 */
public class LosingLinkedList implements SinglyLinkedList
{
	private final LinkedListNode head = new LinkedListNode();

	public LinkedListNode getHead()
	{
		return head;
	}

	public void insertAfter(LinkedListNode predecessor, LinkedListNode toInsert)
	{
		// Only the predecessor's link changes; toInsert's own next is left as it is.
		predecessor.setNext(toInsert);
	}

	public LinkedListNode getLast()
	{
		LinkedListNode last = head;
		while(last.getNext() != null)
			last = last.getNext();
		return last;
	}

	public LinkedListNode removeNext(LinkedListNode predecessor)
	{
		return null;
	}

	public LinkedListNode removeRemaining(LinkedListNode fromHere)
	{
		return null;
	}

	public LinkedListNode findPredecessor(LinkedListNode startList, Object data)
	{
		return null;
	}
}
