// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for Bukkit's plug-in base class. Its data folder is plugins/&lt;name&gt;; its config is
 * that folder's config.yml.
 */
public abstract class JavaPlugin
{
    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, Command> commands;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * Called by the host before onEnable.
     */
    public final void init(Server _server, String _name, Map<String, Command> _commands)
    {
        server = _server;
        name = _name;
        dataFolder = new File("plugins", _name);
        commands = _commands;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public Server getServer()
    {
        return server;
    }

    public String getName()
    {
        return name;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean _enabled)
    {
        // Only sets the flag; Bukkit's setEnabled also calls onEnable or onDisable when the state
        // changes.
        enabled = _enabled;
    }

    public Command getCommand(String _name)
    {
        return commands.get(_name);
    }

    public FileConfiguration getConfig()
    {
        if(config == null)
        {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig()
    {
        // Unlike Bukkit, this stub does not set the jar's config.yml as defaults of the new
        // config, so keys missing from the file have no default.
        config = new FileConfiguration();
        File file = new File(dataFolder, "config.yml");
        if(file.exists())
        {
            try
            {
                config.load(file);
            }
            catch(IOException | RuntimeException e)
            {
                server.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
    }

    /**
     * Copies the jar's config.yml into the data folder when the file is missing.
     */
    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if(file.exists())
        {
            return;
        }
        try(InputStream input = getClass().getClassLoader().getResourceAsStream("config.yml"))
        {
            if(input == null)
            {
                throw new IOException("the jar holds no config.yml");
            }
            dataFolder.mkdirs();
            Files.copy(input, file.toPath());
        }
        catch(IOException e)
        {
            server.getLogger().log(Level.SEVERE, "Cannot save the default config.yml of " + name, e);
        }
    }
}
