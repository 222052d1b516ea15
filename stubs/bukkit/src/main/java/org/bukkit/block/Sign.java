// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.block;

/**
 * Stand-in for a sign's block state: the four lines of its block.
 */
public class Sign
{
    private final Block block;

    public Sign(Block _block)
    {
        block = _block;
    }

    public String getLine(int _index)
    {
        return block.lines()[_index];
    }
}
