package com.caltelor.mcnet.handler.files;

import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.util.NetPrinter;

import java.io.File;

/**
 * This handler-class contains functionality to get settings from the 'config.yml'-file.
 */
public class ConfigFileHandler
{
    /**
     * Created lazily by getInstance(). The class keeps no state of its own; every getter reads the
     * live configuration held by PluginController.
     */
    private static ConfigFileHandler instance;

    ////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    ////////////////////////////////////////////////////////////////////////////

    private ConfigFileHandler()
    {
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // MEMBER-FUNCIONTS
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Checks if the configuration-file is accessible, if not it's created.
     * 
     * @return {@code true} If the file is accessible.
     */
    public boolean checkConfigFile()
    {
        // The path is relative, so it resolves against the working directory of the server
        // process.
        File config = new File("plugins/MCNet/config.yml");
        try
        {
            if(!config.exists())
            {
                // Runs only when the file is missing, so an existing file is never overwritten
                // with the defaults here.
                PluginController.getInstance().saveDefaultConfig();
            }
            // Any exception here, including a parse error, is caught below and becomes a false
            // result instead of propagating.
            PluginController.getInstance().getConfigFile().load(config);
            return true;
        }
        catch(Exception ex)
        {
            NetPrinter.errorConsole("Error occurd while loading config-file(" + ex.getClass()
                    .getSimpleName() + "): " + ex.getMessage());
            return false;
        }
    }

    /**
     * Reloads the configuration-file.
     */
    public void reload()
    {
        PluginController.getInstance().reloadConfig();
    }

    /**
     * Gets if permissions are enabled in the configuration-file.
     * 
     * @return {@code true} if permissions are enabled.
     */
    public boolean isUsingPerms()
    {
        return PluginController.getInstance().getConfigFile().getBoolean("General.UsePerms");
    }

    /**
     * Gets if the server-chat is enabled in the configuration-file.
     * 
     * @return {@code true} if server-chat is enabled.
     */
    public boolean isChatEnabled()
    {
        return PluginController.getInstance().getConfigFile().getBoolean("General.EnableServerChat");
    }

    /**
     * Gets if the inventory-sharing is enabled in the configuration-file.
     * 
     * @return {@code true} if inventory-sharing is enabled.
     */
    public boolean isInventoryShareEnabled()
    {
        return PluginController.getInstance().getConfigFile().getBoolean(
                "General.InventorySharing");
    }

    /**
     * Gets if MCNet is in debug-mode.
     * 
     * @return {@code true} if debug-mode is enabled.
     */
    public boolean isInDebugMode()
    {
        return PluginController.getInstance().getConfigFile().getBoolean("General.DebugMode");
    }

    /**
     * Gets if auto-start is enabled.
     * 
     * @return {@code true} if auto-start is enabled.
     */
    public boolean isAutoStartEnabled()
    {
        return PluginController.getInstance().getConfigFile().getBoolean("Server.AutoStart");
    }

    /**
     * Gets if auto-connect is enabled.
     * 
     * @return {@code true} if auto-connect is enabled.
     */
    public boolean isAutoConnectEnabled()
    {
        return PluginController.getInstance().getConfigFile().getBoolean("Server.AutoConnect");
    }

    /**
     * @return The port of the server.
     */
    public int getServerPort()
    {
        return PluginController.getInstance().getConfigFile().getInt("Server.Port");
    }

    /**
     * @return The IP-address of the server, pulled from the config-file and seperated from the
     *         port.
     */
    public String getIP()
    {
        // Client.IP is read as "host:port". Only the part before the first colon is returned, e.g.
        // "host:25565" gives "host".
        String[] tmpSplitArray = PluginController.getInstance().getConfigFile().getString("Client.IP").split(
                ":");
        return tmpSplitArray[0];
    }

    /**
     * @return The port the client is trying to connect to.
     */
    public int getIPPort()
    {
        // Returns the second colon-separated part, e.g. "host:25565" gives 25565. A value without
        // a colon throws ArrayIndexOutOfBoundsException, and a non-numeric port throws
        // NumberFormatException.
        String[] tmpSplitArray = PluginController.getInstance().getConfigFile().getString("Client.IP").split(
                ":");
        return Integer.parseInt(tmpSplitArray[1]);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // GETTER
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @return An instance of the ConfigFileHandler-class.
     */
    public static ConfigFileHandler getInstance()
    {
        // The check is not synchronized, so a single instance is guaranteed only under
        // single-threaded access.
        if(instance == null)
        {
            instance = new ConfigFileHandler();
        }
        return instance;
    }
}
