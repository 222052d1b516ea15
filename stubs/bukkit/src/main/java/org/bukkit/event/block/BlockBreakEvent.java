// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in: a player breaks a block, which becomes AIR afterwards.
 */
public class BlockBreakEvent
{
    private final Block block;
    private final Player player;

    public BlockBreakEvent(Block _block, Player _player)
    {
        block = _block;
        player = _player;
    }

    public Block getBlock()
    {
        return block;
    }

    public Player getPlayer()
    {
        return player;
    }
}
