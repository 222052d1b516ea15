// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.inventory;

/**
 * Stand-in for a player's 36 inventory slots; an empty slot is null.
 */
public class PlayerInventory
{
    private final ItemStack[] slots = new ItemStack[36];

    public synchronized ItemStack[] getContents()
    {
        return slots.clone();
    }

    public synchronized void setItem(int _slot, ItemStack _item)
    {
        slots[_slot] = _item;
    }

    public synchronized void clear()
    {
        java.util.Arrays.fill(slots, null);
    }

    /**
     * Puts the stack into the first empty slot.
     *
     * @return false if no slot is empty.
     */
    public synchronized boolean addItem(ItemStack _item)
    {
        for(int i = 0; i < slots.length; i++)
        {
            if(slots[i] == null)
            {
                slots[i] = _item;
                return true;
            }
        }
        return false;
    }
}
