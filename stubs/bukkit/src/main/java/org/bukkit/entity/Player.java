// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for an online player; a new object for every login.
 */
public class Player extends CommandSender
{
    private final String name;
    private final Server server;
    private final PlayerInventory inventory;

    public Player(String _name, Server _server, PlayerInventory _inventory)
    {
        name = _name;
        server = _server;
        inventory = _inventory;
    }

    public String getName()
    {
        return name;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    /**
     * Reaches the player only while this login is online.
     */
    @Override
    public void sendMessage(String _message)
    {
        if(server.getPlayerExact(name) == this)
        {
            server.print("[" + name + "] " + ChatColor.stripColor(_message));
        }
    }

    @Override
    public boolean hasPermission(String _node)
    {
        return server.hasPermission(this, _node);
    }

    @Override
    public boolean isOp()
    {
        return server.isOp(name);
    }
}
