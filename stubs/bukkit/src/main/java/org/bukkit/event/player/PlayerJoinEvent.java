// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in: a player logged in.
 */
public class PlayerJoinEvent
{
    private final Player player;

    public PlayerJoinEvent(Player _player)
    {
        player = _player;
    }

    public Player getPlayer()
    {
        return player;
    }
}
