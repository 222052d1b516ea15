// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Stand-in: a player wrote the four lines of a sign; the sign keeps them as the event leaves them.
 */
public class SignChangeEvent
{
    private final Block block;
    private final Player player;
    private final String[] lines;

    public SignChangeEvent(Block _block, Player _player, String[] _lines)
    {
        block = _block;
        player = _player;
        lines = _lines;
    }

    public Block getBlock()
    {
        return block;
    }

    public Player getPlayer()
    {
        return player;
    }

    public String[] getLines()
    {
        return lines;
    }

    public String getLine(int _index)
    {
        return lines[_index];
    }

    public void setLine(int _index, String _line)
    {
        lines[_index] = _line;
    }
}
