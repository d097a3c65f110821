/*
 * Loads SolutionLinkedList by name through its public no-argument constructor. It then checks the
 * links step by step: splicing in a chain, detaching on removeNext, searching from the head or
 * from a given node, and cutting off the tail.
 */
package linkedlist;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jig.misc.linkedlist.LinkedListData;
import jig.misc.linkedlist.LinkedListNode;
import jig.misc.linkedlist.SinglyLinkedList;

public class SolutionLinkedListTest
{
	private static LinkedListNode node(int number)
	{
		return new LinkedListNode(new LinkedListData(LinkedListData.GameShape.CIRCLE, number));
	}

	@Test
	public void listKeepsTheRulesTheGameRestsOn() throws Exception
	{
		SinglyLinkedList list = (SinglyLinkedList) Class.forName("linkedlist.SolutionLinkedList").getConstructor().newInstance();
		assertSame(list.getHead(), list.getLast());

		LinkedListNode a = node(0), b = node(1), c = node(2), d = node(3);
		list.insertAfter(list.getHead(), a);
		list.insertAfter(a, d);
		b.setNext(c);
		// b already points to c, so inserting b after a must splice in the whole b→c chain, giving
		// a→b→c→d.
		list.insertAfter(a, b);
		assertSame(d, c.getNext());
		assertSame(d, list.getLast());

		assertSame(b, list.removeNext(a));
		assertNull(b.getNext());
		assertSame(c, a.getNext());

		// Once detached, b is no longer reachable from the head, so its data is not found.
		assertNull(list.findPredecessor(null, b.getData()));
		assertSame(a, list.findPredecessor(null, c.getData()));
		// Starting at c checks only the nodes after c, so c's own data is not found.
		assertNull(list.findPredecessor(c, c.getData()));

		// a stays in the list as its last node, and the returned c still links to d.
		assertSame(c, list.removeRemaining(a));
		assertSame(d, c.getNext());
		assertSame(a, list.getLast());
	}
}
