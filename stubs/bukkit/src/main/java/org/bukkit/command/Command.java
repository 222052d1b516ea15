// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.command;

import java.util.List;

/**
 * Stand-in for a command a plug-in declares in its plugin.yml.
 */
public class Command
{
    private final String name;
    private final String usage;
    private final List<String> aliases;
    private CommandExecutor executor;

    public Command(String _name, String _usage, List<String> _aliases)
    {
        name = _name;
        usage = _usage;
        aliases = _aliases;
    }

    public String getName()
    {
        return name;
    }

    public List<String> getAliases()
    {
        return aliases;
    }

    public void setExecutor(CommandExecutor _executor)
    {
        executor = _executor;
    }

    /**
     * Runs the executor and sends the usage, "<command>" replaced by the label, when it answers false.
     */
    public void execute(CommandSender _sender, String _label, String[] _args)
    {
        if(executor != null && !executor.onCommand(_sender, this, _label, _args) && usage != null)
        {
            _sender.sendMessage(usage.replace("<command>", _label));
        }
    }
}
