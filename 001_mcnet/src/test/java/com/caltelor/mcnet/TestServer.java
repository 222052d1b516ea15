package com.caltelor.mcnet;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.standin.Host;

/**
 * The stand-in server in-process with MCNet loaded from the test class path, driven by console
 * lines. Waits for printed lines with a time limit.
 */
public class TestServer
{
    public static final long TIMEOUT_MS = 10000;

    private final Host host = new Host(new Server(System.out));
    private int mark;

    public TestServer() throws Exception
    {
        try(InputStream input = TestServer.class.getClassLoader().getResourceAsStream("plugin.yml"))
        {
            host.load(TestServer.class.getClassLoader(), new String(input.readAllBytes(), StandardCharsets.UTF_8));
        }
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
            List<String> printed = host.getServer().getPrinted();
            for(String line : printed.subList(Math.min(mark, printed.size()), printed.size()))
            {
                if(line.contains(_text))
                {
                    return line;
                }
            }
            sleep(20);
        }
        fail("no line \"" + _text + "\" in " + host.getServer().getPrinted());
        return null;
    }

    /**
     * @return Whether a line since the last run holds the text, after the others asked for came.
     */
    public boolean printed(String _text)
    {
        List<String> printed = host.getServer().getPrinted();
        return printed.subList(Math.min(mark, printed.size()), printed.size()).stream().anyMatch(l -> l.contains(_text));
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
