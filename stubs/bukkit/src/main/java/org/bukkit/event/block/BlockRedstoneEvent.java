// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Stand-in: the redstone power at a block changed.
 */
public class BlockRedstoneEvent
{
    private final Block block;

    public BlockRedstoneEvent(Block _block)
    {
        block = _block;
    }

    public Block getBlock()
    {
        return block;
    }
}
