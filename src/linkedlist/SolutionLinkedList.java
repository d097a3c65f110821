package linkedlist;

import jig.misc.linkedlist.LinkedListNode;
import jig.misc.linkedlist.SinglyLinkedList;

/**
 * A singly linked list behind a dummy head, as the game loads it from this folder.
 */
public class SolutionLinkedList implements SinglyLinkedList
{
	private final LinkedListNode head = new LinkedListNode();

	public LinkedListNode getHead()
	{
		return head;
	}

	public void insertAfter(LinkedListNode predecessor, LinkedListNode toInsert)
	{
		lastOf(toInsert).setNext(predecessor.getNext());
		predecessor.setNext(toInsert);
	}

	/** The head itself when the list is empty. */
	public LinkedListNode getLast()
	{
		return lastOf(head);
	}

	/** The removed node comes back detached. */
	public LinkedListNode removeNext(LinkedListNode predecessor)
	{
		LinkedListNode removed = predecessor.getNext();
		predecessor.setNext(removed.getNext());
		removed.setNext(null);
		return removed;
	}

	/** The removed nodes come back still chained. */
	public LinkedListNode removeRemaining(LinkedListNode fromHere)
	{
		LinkedListNode remaining = fromHere.getNext();
		fromHere.setNext(null);
		return remaining;
	}

	/** Searches from the head when startList is null; null when no node holds the data. */
	public LinkedListNode findPredecessor(LinkedListNode startList, Object data)
	{
		for(LinkedListNode current = (startList == null) ? head : startList; current.getNext() != null; current = current.getNext())
		{
			if(data.equals(current.getNext().getData()))
				return current;
		}
		return null;
	}

	private static LinkedListNode lastOf(LinkedListNode node)
	{
		while(node.getNext() != null)
			node = node.getNext();
		return node;
	}
}
