// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours: each prints as the section sign and its code.
 */
public enum ChatColor
{
    DARK_GREEN('2'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    WHITE('f');

    public static final char COLOR_CHAR = '\u00A7';

    private final char code;

    ChatColor(char _code)
    {
        code = _code;
    }

    @Override
    public String toString()
    {
        return "" + COLOR_CHAR + code;
    }

    /**
     * @return The text without colour codes.
     */
    public static String stripColor(String _text)
    {
        return _text == null ? null : _text.replaceAll(COLOR_CHAR + ".", "");
    }
}
