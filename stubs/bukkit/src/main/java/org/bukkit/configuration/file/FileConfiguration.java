// Stand-in for the Bukkit API and its game server (stubs/bukkit), not the real one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a YAML configuration, read with SnakeYAML; keys are paths such as "Server.Port".
 */
public class FileConfiguration
{
    private Map<?, ?> root = new HashMap<String, Object>();

    public void load(File _file) throws IOException
    {
        try(Reader reader = Files.newBufferedReader(_file.toPath(), StandardCharsets.UTF_8))
        {
            Object loaded = new Yaml().load(reader);
            // A document whose top level is not a map loads as empty in this stub, where Bukkit's
            // YAML configuration throws InvalidConfigurationException.
            root = loaded instanceof Map ? (Map<?, ?>) loaded : new HashMap<String, Object>();
        }
    }

    public Object get(String _path)
    {
        Object node = root;
        for(String key : _path.split("\\."))
        {
            if(!(node instanceof Map))
            {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public boolean getBoolean(String _path)
    {
        return Boolean.TRUE.equals(get(_path));
    }

    public int getInt(String _path)
    {
        Object value = get(_path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String _path)
    {
        Object value = get(_path);
        return value == null ? null : String.valueOf(value);
    }
}
