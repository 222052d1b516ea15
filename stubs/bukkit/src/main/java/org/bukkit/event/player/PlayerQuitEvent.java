// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in: a player is about to log out.
 */
public class PlayerQuitEvent
{
    private final Player player;

    public PlayerQuitEvent(Player _player)
    {
        player = _player;
    }

    public Player getPlayer()
    {
        return player;
    }
}
