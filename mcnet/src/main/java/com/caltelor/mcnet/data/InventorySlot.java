/*
 * Unchangeable record of one inventory stack: a numeric item type id, a stack amount and the index
 * of the slot it occupied. Inventory.parseInventory fills these records and applyToPlayer reads
 * them back.
 */
package com.caltelor.mcnet.data;

import java.io.Serializable;

public class InventorySlot implements Serializable
{
	// -----------------------------------------------------------------------
	// Variables

	private static final long serialVersionUID = 3409310136503251141L;
	private int itemID;
	private int amount;
	private int slot;


	// -----------------------------------------------------------------------
	// Constructors

	public InventorySlot(int _ID, int _amount, int _slot)
	{
		itemID = _ID;
		amount = _amount;
		slot = _slot;
	}


	// -----------------------------------------------------------------------
	// Getters and setters

	public int getItemID()
	{
		return itemID;
	}

	public int getAmount()
	{
		return amount;
	}

	public int getSlot()
	{
		return slot;
	}
}
