// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit;

import org.bukkit.block.Block;

/**
 * Stand-in for Bukkit's Location: add and subtract change this location and return it.
 */
public class Location implements Cloneable
{
    private World world;
    private double x, y, z;

    public Location(World _world, double _x, double _y, double _z)
    {
        world = _world;
        x = _x;
        y = _y;
        z = _z;
    }

    public World getWorld()
    {
        return world;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getZ()
    {
        return z;
    }

    public Block getBlock()
    {
        return world.getBlockAt(this);
    }

    public Location add(double _x, double _y, double _z)
    {
        x += _x;
        y += _y;
        z += _z;
        return this;
    }

    public Location subtract(double _x, double _y, double _z)
    {
        return add(-_x, -_y, -_z);
    }

    @Override
    public Location clone()
    {
        return new Location(world, x, y, z);
    }
}
