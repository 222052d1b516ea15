/*
 * Sends chat, redstone state and inventories through the link server, which the plugin's own
 * client is connected to on one shared server. Each test checks what arrives back: who sees a chat
 * line, which output devices switch and what inventory a rejoining player gets. Tests that
 * disconnect the client reconnect it before they end.
 */
package com.caltelor.mcnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Global chat, the redstone link and inventory sharing end to end: the server's client is connected
 * to its own link server, so every message goes out through the link server and comes back.
 */
public class NetworkTest
{
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new TestServer();
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    @Test
    public void globalChatReachesChannelPlayersThroughTheLinkServer()
    {
        server.run("join Gina", "join Hal", "chat Gina /mcn join").await("[Gina] [MCNet] You joined the global channel");
        server.run("chat Gina hello world").await("[Gina] [Global] Gina: hello world");
        // A channel member's line is shown only in the global format, never as local chat. A
        // player outside the channel does not get it.
        assertFalse(server.printed("<Gina> hello world"));
        assertFalse(server.printed("[Hal] [Global]"));
        // Local chat from a player outside the channel still reaches the channel member.
        server.run("chat Hal just local").await("[Gina] <Hal> just local");

        // With the client down, a channel member is told the client is unavailable, and the line
        // falls back to local chat.
        server.run("mcnet dcc", "chat Gina nobody hears").await("[Gina] [MCNet] MCNet client unavailable");
        server.await("[Hal] <Gina> nobody hears");
        server.run("mcnet cc").await("Client connected!");
    }

    @Test
    public void poweringAnInputDeviceSwitchesMatchingOutputDevices()
    {
        // Three outputs share id 31 and the group; only two share the input's password.
        server.run("join Rex", "setblock 300 64 1 REDSTONE_WIRE", "setblock 310 64 1 REDSTONE_WIRE", "setblock 320 64 1 REDSTONE_WIRE",
                "sign Rex 300 64 0 [MCNet:OUT]|31|redlink|secret", "sign Rex 310 64 0 [MCNet:OUT]|31|redlink|secret",
                "sign Rex 320 64 0 [MCNet:OUT]|31|redlink|other", "sign Rex 330 64 0 [MCNet:IN]|31|redlink|secret")
                .await("[Rex] [MCNet] Input-device saved");

        server.run("power 330 64 0 on");
        server.awaitRun("block 300 62 1", "300 62 1: REDSTONE_TORCH_ON");
        server.awaitRun("block 310 62 1", "310 62 1: REDSTONE_TORCH_ON");
        // The output with the other password stays unswitched.
        server.run("block 320 62 1").await("320 62 1: BEDROCK");

        server.run("power 330 64 0 off");
        // Turning the input off puts the bedrock back under both matching outputs.
        server.awaitRun("block 300 62 1", "300 62 1: BEDROCK");
        server.awaitRun("block 310 62 1", "310 62 1: BEDROCK");
    }

    @Test
    public void inventoriesAreKeptOnTheLinkServer()
    {
        // The first join stores the inventory on the link server.
        server.run("join Ivy").await("[Ivy] [MCNet] Saved your inventory on the main-server!");
        server.run("give Ivy 5 7", "quit Ivy").await("Ivy left the game");
        server.run("join Ivy").await("[Ivy] [MCNet] Received your shared inventory from the server!");
        server.run("inv Ivy").await("Inventory of Ivy: 0=5x7");

        // Unconnected, the quit saves nothing: the next join gets what the link server kept.
        server.run("give Ivy 6 1", "mcnet dcc", "quit Ivy", "mcnet cc").await("Client connected!");
        server.run("join Ivy").await("[Ivy] [MCNet] Received your shared inventory from the server!");
        server.run("inv Ivy");
        // Comparing the whole line makes any extra item from the unsaved give fail the test.
        assertEquals("Inventory of Ivy: 0=5x7", server.await("Inventory of Ivy"));
    }
}
