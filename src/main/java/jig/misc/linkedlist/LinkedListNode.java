/*
 * Holds one shape and a link to the following node; the game chains these behind a data-less dummy
 * head to form each column.
 */
package jig.misc.linkedlist;

import jig.engine.util.Vector2D;

public class LinkedListNode
{
	/**
	 * Null marks the end of a chain; the game reads this field directly.
	 */
	protected LinkedListNode next = null;
	protected LinkedListData data = null;
	private Vector2D position;
	
	public LinkedListNode()
	{
		
	}
	
	public LinkedListNode(LinkedListData d)
	{
		data = d;
	}
	
	/** Bunch of get/set functions */
	public Vector2D getPosition() {
		return position;
	}

	public void setPosition(Vector2D position) {
		this.position = position;
	}

	public LinkedListData getData() {
		return data;
	}

	public void setData(LinkedListData givenData) {
		this.data = givenData;
	}

	public LinkedListNode getNext() {
		return next;
	}

	public void setNext(LinkedListNode givenNext)
	{
		this.next = givenNext;
	}
}
