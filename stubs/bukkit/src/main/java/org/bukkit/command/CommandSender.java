// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.command;

/**
 * Stand-in for whoever runs a command: the console or a player.
 */
public abstract class CommandSender
{
    public abstract void sendMessage(String _message);

    public void sendMessage(String[] _messages)
    {
        for(String message : _messages)
        {
            sendMessage(message);
        }
    }

    public abstract boolean hasPermission(String _node);

    public abstract boolean isOp();
}
