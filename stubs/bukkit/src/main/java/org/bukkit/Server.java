// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for a game server: one world "world", the online players, the operators, the declared
 * permissions and commands. What players and the console are sent is printed, colour codes left out.
 */
public class Server
{
    private final PrintStream out;
    private final List<String> printed = new ArrayList<String>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager(this);
    private final World world = new World("world");
    private final ConcurrentHashMap<String, Player> players = new ConcurrentHashMap<String, Player>();
    private final ConcurrentHashMap<String, PlayerInventory> inventories = new ConcurrentHashMap<String, PlayerInventory>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final ConcurrentHashMap<String, String> permissionDefaults = new ConcurrentHashMap<String, String>();
    private final ConcurrentHashMap<String, Command> commands = new ConcurrentHashMap<String, Command>();
    private final CommandSender console = new CommandSender()
    {
        @Override
        public void sendMessage(String _message)
        {
            print(ChatColor.stripColor(_message));
        }

        @Override
        public boolean hasPermission(String _node)
        {
            return true;
        }

        @Override
        public boolean isOp()
        {
            return true;
        }
    };

    public Server(PrintStream _out)
    {
        out = _out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler()
        {
            @Override
            public void publish(LogRecord _record)
            {
                String text = "[" + _record.getLevel() + "] " + _record.getMessage();
                if(_record.getThrown() != null)
                {
                    StringWriter trace = new StringWriter();
                    _record.getThrown().printStackTrace(new PrintWriter(trace));
                    text += System.lineSeparator() + trace;
                }
                print(text);
            }

            @Override
            public void flush()
            {
            }

            @Override
            public void close()
            {
            }
        });
    }

    public Logger getLogger()
    {
        return logger;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public World getWorld(String _name)
    {
        return world.getName().equals(_name) ? world : null;
    }

    public Player getPlayerExact(String _name)
    {
        return players.get(_name);
    }

    public int broadcastMessage(String _message)
    {
        for(Player player : players.values())
        {
            player.sendMessage(_message);
        }
        console.sendMessage(_message);
        return players.size();
    }

    // -----------------------------------------------------------------------
    // The host's part

    public void print(String _line)
    {
        synchronized(printed)
        {
            printed.add(_line);
            out.println(_line);
            out.flush();
        }
    }

    /**
     * @return A copy of every line printed so far.
     */
    public List<String> getPrinted()
    {
        synchronized(printed)
        {
            return new ArrayList<String>(printed);
        }
    }

    public CommandSender getConsole()
    {
        return console;
    }

    public World getWorld()
    {
        return world;
    }

    /**
     * The player comes online with the inventory he had at his last quit on this server.
     */
    public Player join(String _name)
    {
        Player player = new Player(_name, this, inventories.computeIfAbsent(_name, k -> new PlayerInventory()));
        players.put(_name, player);
        return player;
    }

    public void quit(String _name)
    {
        players.remove(_name);
    }

    public void setOp(String _name)
    {
        ops.add(_name);
    }

    public boolean isOp(String _name)
    {
        return ops.contains(_name);
    }

    /**
     * @param _default "true" (everyone), "op" (operators) or "false" (nobody).
     */
    public void registerPermission(String _node, String _default)
    {
        permissionDefaults.put(_node, _default);
    }

    /**
     * An undeclared node is the operators'.
     */
    public boolean hasPermission(Player _player, String _node)
    {
        // Only "true" and "op" grant anything in this stub; any other default, including Bukkit's
        // "not op", which Bukkit grants to non-operators, grants nobody here.
        String def = permissionDefaults.getOrDefault(_node, "op");
        return def.equals("true") || (def.equals("op") && _player.isOp());
    }

    public void registerCommand(Command _command)
    {
        commands.put(_command.getName().toLowerCase(), _command);
        for(String alias : _command.getAliases())
        {
            commands.put(alias.toLowerCase(), _command);
        }
    }

    /**
     * Runs a command line, without its slash, as the sender.
     */
    public void dispatchCommand(CommandSender _sender, String _line)
    {
        // The line is trimmed and any run of whitespace separates arguments here, whereas Bukkit's
        // command map splits on each single space, so "tp  a" gives an empty argument there but
        // not here.
        String[] tokens = _line.trim().split("\\s+");
        Command command = commands.get(tokens[0].toLowerCase());
        if(command == null)
        {
            _sender.sendMessage("Unknown command. Type \"help\" for help.");
            return;
        }
        String[] args = new String[tokens.length - 1];
        System.arraycopy(tokens, 1, args, 0, args.length);
        command.execute(_sender, tokens[0], args);
    }
}
