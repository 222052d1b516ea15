/*
 * Checks what enabling creates, what disabling frees and which data is loaded again on a later
 * start. Before each test the plugin folder is deleted, so each start has to rebuild it. Each test
 * builds its own server and stops it in finally.
 */
package com.caltelor.mcnet;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;

/**
 * Enable, disable, and what survives a restart.
 */
public class PluginLifecycleTest
{
    @Before
    public void removePluginFolder() throws Exception
    {
        TestServer.delete(new File("plugins/MCNet"));
    }

    @Test
    public void enableCreatesFilesAndStartsServerAndClient() throws Exception
    {
        TestServer server = new TestServer();
        try
        {
            // These are the text, config, certificate and two data files that enabling the plugin
            // must create.
            for(String name : new String[] {"strings.txt", "config.yml", "mnetcert", "Data/devices.bin", "Data/playerData.bin"})
            {
                assertTrue(name, new File("plugins/MCNet", name).isFile());
            }
            server.run("mcnet state").await("Server: Running");
            server.await("Client:   Connected");
        }
        finally
        {
            server.stop();
        }
        // Disabling stopped the link server: its port is free again.
        try(ServerSocket probe = new ServerSocket())
        {
            probe.setReuseAddress(true);
            probe.bind(new InetSocketAddress(25570));
        }
    }

    @Test
    public void devicesInventoriesAndEditedStringsSurviveRestart() throws Exception
    {
        TestServer server = new TestServer();
        server.run("join Lena").await("Saved your inventory on the main-server");
        server.run("setblock 101 64 1 REDSTONE_WIRE", "sign Lena 101 64 0 [MCNet:OUT]|71|life|pw").await("Output-device saved");
        server.run("join Mo", "chat Mo /mcn join").await("You joined the global channel");
        // Mo's line comes back through the link server after it has stored what Lena's quit sent.
        server.run("give Lena 3 12", "quit Lena", "chat Mo sync").await("[Mo] [Global] Mo: sync");
        server.stop();

        Path strings = new File("plugins/MCNet/strings.txt").toPath();
        String text = new String(Files.readAllBytes(strings), StandardCharsets.UTF_8);
        // The message file is edited between the two starts; the removal message at the end shows
        // the edited text was loaded.
        Files.write(strings, text.replace("DEVICE_REMOVED: Device removed!", "DEVICE_REMOVED: Gone for good").getBytes(StandardCharsets.UTF_8));

        server = new TestServer();
        try
        {
            // A new server has a new world: the stored inventory and device come from the files.
            server.run("join Lena").await("Received your shared inventory");
            server.run("inv Lena").await("Inventory of Lena: 0=3x12");
            // A new input device with the stored output's id, group and password switches that
            // stored device.
            server.run("sign Lena 105 64 0 [MCNet:IN]|71|life|pw").await("Input-device saved");
            server.run("power 105 64 0 on");
            server.awaitRun("block 101 62 1", "101 62 1: REDSTONE_TORCH_ON");
            server.run("break Lena 105 64 0").await("[Lena] [MCNet] Gone for good");
        }
        finally
        {
            // The message file is restored first, so the next test finds the original text even if
            // the stop fails.
            Files.write(strings, text.getBytes(StandardCharsets.UTF_8));
            server.stop();
        }
    }
}
