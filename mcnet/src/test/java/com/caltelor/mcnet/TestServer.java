package com.caltelor.mcnet;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.Host;

/**
 * The stand-in server in-process with MCNet loaded from the test class path, driven by console
 * lines. Waits for printed lines with a time limit.
 */
public class TestServer
{
    public static final long TIMEOUT_MS = 10000;

    private final Host host = new Host(new Server(System.out));
    private final JavaPlugin plugin;
    private int mark;

    public TestServer() throws Exception
    {
        try(InputStream input = TestServer.class.getClassLoader().getResourceAsStream("plugin.yml"))
        {
            plugin = host.load(TestServer.class.getClassLoader(), new String(input.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public Host getHost()
    {
        return host;
    }

    public JavaPlugin getPlugin()
    {
        return plugin;
    }

    /**
     * Runs console lines; what they print is looked for by await.
     */
    public TestServer run(String... _lines)
    {
        mark = host.getServer().getPrinted().size();
        for(String line : _lines)
        {
            host.run(line);
        }
        return this;
    }

    /**
     * @return The first line printed since the last run that holds the text.
     */
    public String await(String _text)
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while(System.currentTimeMillis() < end)
        {
            for(String line : lines())
            {
                if(line.contains(_text))
                {
                    return line;
                }
            }
            sleep(20);
        }
        List<String> printed = host.getServer().getPrinted();
        fail("no line \"" + _text + "\" in " + printed.subList(Math.max(mark, printed.size() - 30), printed.size()));
        return null;
    }

    /**
     * Runs the line again until it prints the text, e.g. "block 1 62 1" until "1 62 1: REDSTONE_TORCH_ON".
     */
    public void awaitRun(String _line, String _expected)
    {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        do
        {
            run(_line);
            if(printed(_expected))
            {
                return;
            }
            sleep(20);
        }
        while(System.currentTimeMillis() < end);
        await(_expected);
    }

    /**
     * @return Whether a line since the last run holds the text, after the others asked for came.
     */
    public boolean printed(String _text)
    {
        return lines().stream().anyMatch(l -> l.contains(_text));
    }

    /**
     * @return The lines printed since the last run.
     */
    public List<String> lines()
    {
        List<String> printed = host.getServer().getPrinted();
        return printed.subList(Math.min(mark, printed.size()), printed.size());
    }

    public void stop()
    {
        host.stop();
    }

    public static void sleep(long _ms)
    {
        try
        {
            Thread.sleep(_ms);
        }
        catch(InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    public static void delete(File _file) throws IOException
    {
        File[] children = _file.listFiles();
        if(children != null)
        {
            for(File child : children)
            {
                delete(child);
            }
        }
        if(_file.exists() && !_file.delete())
        {
            throw new IOException("cannot delete " + _file);
        }
    }
}
