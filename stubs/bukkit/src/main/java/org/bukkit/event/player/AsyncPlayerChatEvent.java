// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in: a player said a line in chat; unless cancelled, every player sees it.
 */
public class AsyncPlayerChatEvent
{
    private final Player player;
    private final String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player _player, String _message)
    {
        player = _player;
        message = _message;
    }

    public Player getPlayer()
    {
        return player;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean _cancelled)
    {
        cancelled = _cancelled;
    }
}
