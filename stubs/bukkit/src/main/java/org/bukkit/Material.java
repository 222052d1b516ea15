// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit;

/**
 * Stand-in for Bukkit's block types: the ones the plug-in and the console use.
 */
public enum Material
{
    AIR,
    BEDROCK,
    REDSTONE_WIRE,
    REDSTONE_TORCH_ON,
    SIGN_POST
}
