// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event;

/**
 * Stand-in for Bukkit's marker of a class with {@link EventHandler} methods.
 */
public interface Listener
{
}
