// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;

/**
 * Stand-in for a Bukkit world: blocks by whole coordinates, AIR where none was set.
 */
public class World
{
    private final String name;
    private final ConcurrentHashMap<String, Block> blocks = new ConcurrentHashMap<String, Block>();

    public World(String _name)
    {
        name = _name;
    }

    public String getName()
    {
        return name;
    }

    public Block getBlockAt(int _x, int _y, int _z)
    {
        return blocks.computeIfAbsent(_x + "," + _y + "," + _z, k -> new Block(this, _x, _y, _z));
    }

    public Block getBlockAt(Location _loc)
    {
        return getBlockAt((int) Math.floor(_loc.getX()), (int) Math.floor(_loc.getY()), (int) Math.floor(_loc.getZ()));
    }
}
