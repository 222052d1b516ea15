// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's plug-in manager: enables and disables plug-ins and fires events at the
 * {@link EventHandler} methods of their listeners.
 */
public class PluginManager
{
    private final Server server;
    private final CopyOnWriteArrayList<Object[]> listeners = new CopyOnWriteArrayList<Object[]>();

    public PluginManager(Server _server)
    {
        server = _server;
    }

    public void registerEvents(Listener _listener, JavaPlugin _plugin)
    {
        listeners.add(new Object[] {_listener, _plugin});
    }

    /**
     * Calls every handler whose parameter takes this event.
     */
    public void callEvent(Object _event)
    {
        for(Object[] entry : listeners)
        {
            for(Method method : entry[0].getClass().getMethods())
            {
                // Handlers run in registration order and, within one listener, in getMethods
                // order; this stub's EventHandler has no priority or ignoreCancelled, which Bukkit
                // uses to order and skip handlers.
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(_event))
                {
                    try
                    {
                        method.invoke(entry[0], _event);
                    }
                    catch(InvocationTargetException | IllegalAccessException e)
                    {
                        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                        server.getLogger().log(Level.SEVERE, "Could not pass " + _event.getClass().getSimpleName()
                                + " to " + ((JavaPlugin) entry[1]).getName(), cause);
                    }
                }
            }
        }
    }

    public void enablePlugin(JavaPlugin _plugin)
    {
        server.getLogger().info("Enabling " + _plugin.getName());
        _plugin.setEnabled(true);
        try
        {
            _plugin.onEnable();
        }
        catch(Throwable t)
        {
            server.getLogger().log(Level.SEVERE, "Error while enabling " + _plugin.getName(), t);
            disablePlugin(_plugin);
        }
    }

    /**
     * Calls onDisable once and drops the plug-in's listeners.
     */
    public void disablePlugin(JavaPlugin _plugin)
    {
        if(!_plugin.isEnabled())
        {
            return;
        }
        server.getLogger().info("Disabling " + _plugin.getName());
        _plugin.setEnabled(false);
        listeners.removeIf(entry -> entry[1] == _plugin);
        _plugin.onDisable();
    }
}
