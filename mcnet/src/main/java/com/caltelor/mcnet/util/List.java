/*
 * Stores objects in a doubly linked list between two empty sentinel nodes, walked with one movable
 * cursor, plus a busy flag that block sets after sleep-polling and release clears.
 */
package com.caltelor.mcnet.util;

public class List {
	public static final int LIST_TIMEOUT = 5;
	
	private class ListItem
	{
		public ListItem prev;
		public ListItem next;
		public Object item;
	}
	
	private ListItem head, tail, pointer, iterator;
	private int length;
	private volatile boolean isBlocked;
	
	public List()
	{
		head = new ListItem();
		tail = new ListItem();
		// The cursor starts on head, whose item is null, so get returns null until toHead or next
		// runs.
		pointer = head;
		iterator = head;
		// Linked sentinels let add and remove splice without null checks; the list is empty when
		// head.next is tail.
		head.next = tail;
		tail.prev = head;
		length = 0;
		
		isBlocked = false;
	}
	
	// Waits until the list is released, then marks it as blocked; one caller at a time checks and sets
	public synchronized void block() {
		try
		{
			while (isBlocked)
				Thread.sleep(LIST_TIMEOUT);
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			isBlocked = true;
		}
	}
	
	public void release()
	{
		isBlocked = false;
	}
	
	public Object get()
	{
		return pointer.item;
	}
	
	public void add(Object item)
	{
		ListItem tmpItem = new ListItem();
		tmpItem.item = item;
		
		tmpItem.prev = tail.prev;
		tmpItem.next = tail;
		tail.prev.next = tmpItem;
		tail.prev = tmpItem;
		length++;
	}
	
	public void remove(Object item)
	{
		iterator = head.next;
		while (iterator != tail)
		{
			// Only the first match is unlinked, and equals is called on each stored item, so items
			// must not be null.
			if (iterator.item.equals(item))
			{
				iterator.prev.next = iterator.next;
				iterator.next.prev = iterator.prev;
				length--;
				break;
			}
			iterator = iterator.next;
		}
		iterator = head.next;
	}
	
	public void clear()
	{
		head.next = tail;
		tail.prev = head;
		pointer = head.next;
		iterator = head.next;
		length = 0;
	}
	
	public void next() { if (pointer != tail) pointer = pointer.next; }
	public void toHead() { pointer = head.next; }
	public boolean isOnTail() { if (pointer == tail) return true; else return false; }
	public int size() { return length; }
	public boolean isEmpty() { if (head.next == tail) return true; return false; }
}
