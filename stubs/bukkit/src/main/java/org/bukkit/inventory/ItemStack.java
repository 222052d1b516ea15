// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.inventory;

/**
 * Stand-in for a stack of items, by numeric type id.
 */
public class ItemStack
{
    private final int typeId;
    private final int amount;

    public ItemStack(int _typeId, int _amount)
    {
        typeId = _typeId;
        amount = _amount;
    }

    public int getTypeId()
    {
        return typeId;
    }

    public int getAmount()
    {
        return amount;
    }
}
