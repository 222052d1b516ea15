// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in game server host: in the folder it runs in, it loads each plugins/*.jar, enables it and
 * reads console lines (see ../shared/JOBS.md) until "stop" or the end of input.
 */
public class Host
{
    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    public Host(Server _server)
    {
        server = _server;
    }

    public static void main(String[] _args) throws IOException
    {
        Host host = new Host(new Server(System.out));
        host.loadPlugins(new File("plugins"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while((line = input.readLine()) != null && host.run(line))
        {
        }
        host.stop();
        System.exit(0);
    }

    public Server getServer()
    {
        return server;
    }

    /**
     * Loads every jar of the folder in its own class loader, so that its manifest's Class-Path counts.
     */
    public void loadPlugins(File _folder)
    {
        File[] jars = _folder.listFiles((dir, name) -> name.endsWith(".jar"));
        if(jars == null)
        {
            return;
        }
        // Loading follows file-name order only; Bukkit orders plug-ins by the depend, softdepend
        // and loadbefore lists of plugin.yml, which this stub ignores.
        Arrays.sort(jars);
        for(File jar : jars)
        {
            try(JarFile jarFile = new JarFile(jar))
            {
                String description;
                try(InputStream input = jarFile.getInputStream(jarFile.getEntry("plugin.yml")))
                {
                    description = new String(input.readAllBytes(), StandardCharsets.UTF_8);
                }
                load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Host.class.getClassLoader()), description);
            }
            catch(Exception e)
            {
                server.getLogger().log(Level.SEVERE, "Could not load " + jar, e);
            }
        }
    }

    /**
     * Creates the plug-in that the plugin.yml text describes from the class loader, declares its
     * commands and permissions and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader _loader, String _description) throws ReflectiveOperationException
    {
        Map<String, Object> description = new Yaml().load(_description);
        String name = String.valueOf(description.get("name"));
        Map<String, Command> commands = new HashMap<String, Command>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
        for(Map.Entry<String, Map<String, Object>> entry : declared.entrySet())
        {
            Map<String, Object> values = entry.getValue() == null ? Collections.emptyMap() : entry.getValue();
            Object aliases = values.getOrDefault("aliases", Collections.emptyList());
            Command command = new Command(entry.getKey(), (String) values.get("usage"),
                    aliases instanceof List ? (List<String>) aliases : Collections.singletonList(String.valueOf(aliases)));
            commands.put(entry.getKey(), command);
            server.registerCommand(command);
        }
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Collections.emptyMap());
        for(Map.Entry<String, Map<String, Object>> entry : permissions.entrySet())
        {
            server.registerPermission(entry.getKey(), String.valueOf(entry.getValue().getOrDefault("default", "op")));
        }
        JavaPlugin plugin = (JavaPlugin) _loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        // A server has its plugins folder; a plug-in makes only its own data folder in it.
        new File("plugins").mkdirs();
        plugin.init(server, name, commands);
        plugins.add(plugin);
        // Each plug-in is enabled as soon as it is loaded and no onLoad runs; Bukkit loads every
        // plug-in, calling onLoad, before it enables any.
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /**
     * Disables every plug-in.
     */
    public void stop()
    {
        // Plug-ins are disabled in load order, whereas Bukkit disables them in reverse load order.
        for(JavaPlugin plugin : plugins)
        {
            server.getPluginManager().disablePlugin(plugin);
        }
    }

    /**
     * Runs one console line.
     *
     * @return false for "stop".
     */
    public boolean run(String _line)
    {
        String[] t = _line.trim().split("\\s+");
        try
        {
            switch(t[0])
            {
                case "":
                    break;
                case "stop":
                    return false;
                case "join":
                    // The join line is fixed and printed before the event, as the quit line is
                    // after its event; Bukkit sends the join or quit message held by the event,
                    // which listeners may change or clear.
                    server.print(t[1] + " joined the game");
                    server.getPluginManager().callEvent(new PlayerJoinEvent(server.join(t[1])));
                    break;
                case "quit":
                    server.getPluginManager().callEvent(new PlayerQuitEvent(player(t[1])));
                    server.quit(t[1]);
                    server.print(t[1] + " left the game");
                    break;
                case "op":
                    server.setOp(t[1]);
                    server.print("Made " + t[1] + " a server operator");
                    break;
                case "chat":
                    chat(player(t[1]), rest(_line, 2));
                    break;
                case "give":
                    player(t[1]).getInventory().addItem(new ItemStack(Integer.parseInt(t[2]), Integer.parseInt(t[3])));
                    break;
                case "inv":
                    printInventory(t[1], player(t[1]).getInventory());
                    break;
                case "setblock":
                    block(t, 1).setType(Material.valueOf(t[4]));
                    break;
                case "sign":
                    sign(player(t[1]), block(t, 2), rest(_line, 5));
                    break;
                case "break":
                    Block broken = block(t, 2);
                    server.getPluginManager().callEvent(new BlockBreakEvent(broken, player(t[1])));
                    // The block becomes air even when a listener cancelled the event; Bukkit
                    // leaves a block whose break was cancelled in place.
                    broken.setType(Material.AIR);
                    break;
                case "power":
                    Block powered = block(t, 1);
                    powered.setPowered(t[4].equals("on"));
                    server.getPluginManager().callEvent(new BlockRedstoneEvent(powered));
                    break;
                case "block":
                    Block shown = block(t, 1);
                    server.print(t[1] + " " + t[2] + " " + t[3] + ": " + shown.getType() + (shown.isBlockPowered() ? " powered" : " unpowered")
                            + (shown.getType() == Material.SIGN_POST ? " " + String.join("|", signLines(shown)) : ""));
                    break;
                default:
                    server.dispatchCommand(server.getConsole(), _line);
            }
        }
        catch(RuntimeException e)
        {
            server.print("Cannot run \"" + _line.trim() + "\": " + e);
        }
        return true;
    }

    private Player player(String _name)
    {
        Player player = server.getPlayerExact(_name);
        if(player == null)
        {
            throw new IllegalArgumentException(_name + " is not online");
        }
        return player;
    }

    private Block block(String[] _tokens, int _from)
    {
        return server.getWorld().getBlockAt(Integer.parseInt(_tokens[_from]), Integer.parseInt(_tokens[_from + 1]), Integer.parseInt(_tokens[_from + 2]));
    }

    /**
     * @return The line after its first _count words.
     */
    private static String rest(String _line, int _count)
    {
        String[] parts = _line.trim().split("\\s+", _count + 1);
        return parts.length > _count ? parts[_count] : "";
    }

    private void chat(Player _player, String _text)
    {
        if(_text.startsWith("/"))
        {
            server.dispatchCommand(_player, _text.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(_player, _text);
        server.getPluginManager().callEvent(event);
        if(!event.isCancelled())
        {
            // The typed text goes out in a fixed "<name> text" form; Bukkit sends the event's
            // message through the event's format, and listeners may change both.
            server.broadcastMessage("<" + _player.getName() + "> " + _text);
        }
    }

    private void sign(Player _player, Block _block, String _text)
    {
        String[] lines = Arrays.copyOf(_text.split("\\|", -1), 4);
        for(int i = 0; i < lines.length; i++)
        {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        _block.setType(Material.SIGN_POST);
        SignChangeEvent event = new SignChangeEvent(_block, _player, lines);
        server.getPluginManager().callEvent(event);
        _block.setLines(event.getLines());
    }

    private static String[] signLines(Block _block)
    {
        String[] lines = new String[4];
        for(int i = 0; i < lines.length; i++)
        {
            lines[i] = _block.getState().getLine(i);
        }
        return lines;
    }

    private void printInventory(String _name, PlayerInventory _inventory)
    {
        ItemStack[] contents = _inventory.getContents();
        String text = "Inventory of " + _name + ":";
        for(int i = 0; i < contents.length; i++)
        {
            if(contents[i] != null)
            {
                text += " " + i + "=" + contents[i].getTypeId() + "x" + contents[i].getAmount();
            }
        }
        server.print(text);
    }
}
