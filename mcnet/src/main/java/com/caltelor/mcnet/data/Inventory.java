/*
 * Serializable snapshot of one player's inventory, kept as item id, amount and slot entries and
 * keyed by player name. parseInventory reads a live player's contents into a snapshot, skipping
 * empty slots. applyToPlayer writes a snapshot back onto the online player with that exact name.
 */
package com.caltelor.mcnet.data;

import com.caltelor.mcnet.main.PluginController;

import java.io.Serializable;
import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Inventory implements Serializable
{
	// -----------------------------------------------------------------------
	// Variables

	private static final long serialVersionUID = -8377429240035027798L;
	private String playerName;
	private ArrayList<InventorySlot> inventory = new ArrayList<InventorySlot>();


	// -----------------------------------------------------------------------
	// Constructors

	public Inventory(String _playerName)
	{
		playerName = _playerName;
	}


	// -----------------------------------------------------------------------
	// Methods

	public void addInventorySlot(InventorySlot _slot)
	{
		inventory.add(_slot);
	}


	// -----------------------------------------------------------------------
	// Getters and setters

	public String getPlayer()
	{
		return playerName;
	}

	public void applyToPlayer()
	{
		// A player who is not online yields null, and the snapshot is then silently not applied.
		Player player = PluginController.getInstance().getServer().getPlayerExact(playerName);
		if (player == null)
		{
			return;
		}

		PlayerInventory inv = player.getInventory();
		// Clearing first makes slots absent from the snapshot end up empty instead of keeping
		// their current items.
		inv.clear();

		for (int i = 0; i < inventory.size(); i++)
		{
			InventorySlot slot = inventory.get(i);

			inv.setItem(slot.getSlot(), new ItemStack(slot.getItemID(), slot.getAmount()));
		}
	}

	public int size()
	{
		return inventory.size();
	}

	public InventorySlot get(int _index)
	{
		return inventory.get(_index);
	}

	public static Inventory parseInventory(Player _player)
	{
		ItemStack[] rawInv = _player.getInventory().getContents();
		Inventory inventory = new Inventory(_player.getName());

		for (int i = 0; i < rawInv.length; i++)
		{
			// Empty slots are null
			if (rawInv[i] == null)
			{
				continue;
			}
			// The array index is stored as the slot, so applyToPlayer puts each stack back into
			// the same position; only type id and amount survive.
			inventory.addInventorySlot(new InventorySlot(rawInv[i].getTypeId(), rawInv[i].getAmount(), i));
		}

		return inventory;
	}
}
