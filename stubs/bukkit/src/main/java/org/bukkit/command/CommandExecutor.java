// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.command;

/**
 * Stand-in: runs a command; false makes the server send the command's usage.
 */
public interface CommandExecutor
{
    boolean onCommand(CommandSender _sender, Command _command, String _label, String[] _args);
}
