/*
 * Creates input and output devices by placing signs on a fresh server with one player, then reads
 * blocks back to see what the plugin built. Sign lines are given split by "|": header, id, group
 * and password. Each test uses its own x coordinates, so no two tests touch the same blocks.
 */
package com.caltelor.mcnet;

import static org.junit.Assert.assertFalse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Creating input and output devices from signs, the refusals, and removal.
 */
public class DeviceTest
{
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new TestServer();
        server.run("join Dora").await("Dora joined the game");
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    @Test
    public void inputDeviceSignMakesADevice()
    {
        server.run("sign Dora 200 64 0 [MCNet:IN]|12|devgrp|abc").await("[Dora] [MCNet] Input-device saved");
        // Once saved, the header line is recoloured, the password is masked and bedrock is placed
        // under the sign.
        server.run("block 200 64 0").await("200 64 0: SIGN_POST unpowered §b[MCNet:IN]|12|devgrp|XXX");
        server.run("block 200 63 0").await("200 63 0: BEDROCK");
    }

    @Test
    public void outputDeviceNeedsARedstoneWireBeside()
    {
        // The wire is placed first, one block beside the sign at z 1. The plugin then lays bedrock
        // two deep under both the sign and the wire.
        server.run("setblock 210 64 1 REDSTONE_WIRE", "sign Dora 210 64 0 [MCNet:OUT]|13|devgrp|abc").await("[Dora] [MCNet] Output-device saved");
        for(String block : new String[] {"210 63 0", "210 62 0", "210 63 1", "210 62 1"})
        {
            server.run("block " + block).await(block + ": BEDROCK");
        }
        server.run("sign Dora 220 64 0 [MCNet:OUT]|13|devgrp|abc").await("[Dora] [MCNet] There's no redstone-wire attached to the sign");
        // A refused sign keeps its text, recoloured red.
        server.run("block 220 64 0").await("§c[MCNet:OUT]|13|devgrp|abc");
    }

    @Test
    public void badSignLinesAreRefused()
    {
        // These are an empty group, a non-numeric id and a group with a digit; each is refused
        // with its own message.
        server.run("sign Dora 230 64 0 [MCNet:IN]|14||abc").await("[Dora] [MCNet] Fill out all lines");
        server.run("sign Dora 231 64 0 [MCNet:IN]|1a|devgrp|abc").await("[Dora] [MCNet] The id may contain numbers only (Line 2)");
        server.run("sign Dora 232 64 0 [MCNet:IN]|14|dev1|abc").await("[Dora] [MCNet] The groupname may contain letters only (Line 3)");
        server.run("block 232 64 0").await("§c[MCNet:IN]|14|dev1|abc");
        // A refused sign gets no bedrock under it.
        server.run("block 232 63 0").await("232 63 0: AIR");
    }

    @Test
    public void breakingTheSignRemovesTheDevice()
    {
        // Two output devices share an id, group and password with one input device.
        server.run("setblock 240 64 1 REDSTONE_WIRE", "sign Dora 240 64 0 [MCNet:OUT]|15|rmgrp|abc",
                "setblock 250 64 1 REDSTONE_WIRE", "sign Dora 250 64 0 [MCNet:OUT]|15|rmgrp|abc",
                "sign Dora 260 64 0 [MCNet:IN]|15|rmgrp|abc").await("Input-device saved");
        server.run("break Dora 240 64 0").await("[Dora] [MCNet] Device removed!");
        server.run("block 240 63 0").await("240 63 0: AIR");
        server.run("block 240 62 1").await("240 62 1: AIR");

        // The removed device no longer answers the input device; the other one does.
        server.run("power 260 64 0 on");
        // The torch comes only after the state change has gone through the link server, so the
        // block is polled.
        server.awaitRun("block 250 62 1", "250 62 1: REDSTONE_TORCH_ON");
        server.run("block 240 62 1").await("240 62 1: AIR");

        // A header that is not a device header makes no device, so breaking that sign removes
        // nothing.
        server.run("sign Dora 270 64 0 [MCNet|x|y|z", "break Dora 270 64 0", "block 270 64 0").await("270 64 0: AIR");
        assertFalse(server.printed("Device removed!"));
    }
}
