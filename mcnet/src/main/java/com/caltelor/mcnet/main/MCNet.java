package com.caltelor.mcnet.main;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * This class represents the main-class of the MCNet-plugin, which handles the basic event-listener-methods
 * of a Bukkit-plugin.
 */
public class MCNet extends JavaPlugin
{

    @Override
    public void onEnable()
    {
        // All startup and shutdown work is delegated to the PluginController singleton.
        PluginController.getInstance().initialize(this);
    }

    @Override
    public void onDisable()
    {
        PluginController.getInstance().destroy();
    }
}
