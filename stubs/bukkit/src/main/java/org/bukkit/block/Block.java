// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for a Bukkit block: its type, its redstone power and, for a sign, four lines.
 */
public class Block
{
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private boolean powered;
    private String[] lines = {"", "", "", ""};

    public Block(World _world, int _x, int _y, int _z)
    {
        world = _world;
        x = _x;
        y = _y;
        z = _z;
    }

    public Location getLocation()
    {
        return new Location(world, x, y, z);
    }

    public synchronized Material getType()
    {
        return type;
    }

    /**
     * A new type drops the sign's lines.
     */
    public synchronized void setType(Material _type)
    {
        type = _type;
        lines = new String[] {"", "", "", ""};
    }

    public synchronized boolean isBlockPowered()
    {
        return powered;
    }

    public synchronized void setPowered(boolean _powered)
    {
        powered = _powered;
    }

    /**
     * @return The sign view of this block.
     */
    public Sign getState()
    {
        return new Sign(this);
    }

    synchronized String[] lines()
    {
        return lines;
    }

    public synchronized void setLines(String[] _lines)
    {
        lines = _lines.clone();
    }
}
