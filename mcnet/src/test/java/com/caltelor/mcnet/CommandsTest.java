/*
 * Checks the /mcnet command, its short /mcn form and its aliases by running console lines on one
 * server that all tests share, and comparing the replies. Lines sent with "chat <player> ..." run
 * as that player, and the replies come back prefixed with the player's name in brackets. Any test
 * that stops the link server, disconnects the client or edits the config puts that back before it
 * ends. This keeps the order in which JUnit runs the tests from mattering.
 */
package com.caltelor.mcnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The /mcnet subcommands, their aliases and who may run them.
 */
public class CommandsTest
{
    /**
     * Players without op get this refusal for each admin subcommand; the permission test counts it
     * per command.
     */
    private static final String NO_PERMISSION = "You don't have sufficient permissions";
    private static final String USAGE = "/mcn <start|stop|cc|dcc|state|reload|help|join|leave>";

    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new TestServer();
        // Only the second player is made an operator, so the other two act as plain players. The
        // wait is on the last join, so no test starts before all four lines have taken effect.
        server.run("join Pete", "join Opal", "op Opal", "join Jo").await("Jo joined the game");
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    @Test
    public void startAndStopTheLinkServer()
    {
        // Stopping the link server also drops this server's own client, so both messages come from
        // this one run.
        server.run("mcnet stop").await("[MCNet] Server stopped successfully!");
        server.await("Client: Server shut down, client disconnected!");
        // The state command is repeated until it reports the client gone, and the next wait reads
        // the rest of that same report.
        server.awaitRun("mcnet s", "Client:   Not connected");
        server.await("Server: Stopped");
        // A second stop, under its long alias, is refused because nothing is running.
        server.run("mcnet stopserver").await("[MCNet] Server is not running!");
        server.run("chat Opal /mcn startserver").await("[Opal] [MCNet] Server successfully started!");
        server.run("mcnet start").await("[MCNet] Server is already running!");
        // The client was dropped with the old link server and has to be connected again.
        server.run("mcnet cc").await("[MCNet] Client connected!");
        server.run("chat Opal /mcnet state").await("[Opal] [MCNet] Server: Running");
        server.await("[Opal] [MCNet] Client:   Connected");
    }

    @Test
    public void connectAndDisconnectTheClient()
    {
        // The client is still connected from setup, so a second connect is refused.
        server.run("mcnet cc").await("Client could not connect, maybe the client is already running?");
        server.run("mcnet dcc").await("[MCNet] Client disconnected!");
        server.run("mcnet discclient").await("[MCNet] Client is not connected!");
        server.run("chat Opal /mcn conclient").await("[Opal] [MCNet] Client connected!");
        server.run("mcnet state").await("Client:   Connected");
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception
    {
        Path config = new File("plugins/MCNet/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        try
        {
            // Switching EnableServerChat off must make a reload refuse joins to the global
            // channel.
            Files.write(config, text.replace("EnableServerChat: true", "EnableServerChat: false").getBytes(StandardCharsets.UTF_8));
            server.run("mcnet reload").await("[MCNet] Config file reloaded!");
            server.run("chat Jo /mcn join").await("[Jo] [MCNet] The global channel is disabled");
        }
        finally
        {
            // Restored in finally and reloaded, so later tests see the channel enabled even if an
            // assertion failed.
            Files.write(config, text.getBytes(StandardCharsets.UTF_8));
            server.run("chat Opal /mcnet reload").await("[Opal] [MCNet] Config file reloaded!");
        }
    }

    @Test
    public void helpIsFullForAdminsAndShortForPlayers()
    {
        // The console and the operator get the admin entries; a plain player gets only the player
        // entries.
        server.run("mcnet help").await("[MCNet] /mcnet reload - Reloads the config-file.");
        server.run("chat Opal /mcnet ?").await("[Opal] [MCNet] /mcnet start - Starts the server.");
        server.run("chat Pete /mcn help").await("[Pete] [MCNet] /mcnet leave - Removes you from the global chat.");
        assertFalse(server.printed("[Pete] [MCNet] /mcnet start"));
    }

    @Test
    public void playersWithoutRightsGetNoPermissionAndBadArgumentsTheUsage()
    {
        server.run("chat Pete /mcnet start", "chat Pete /mcnet stop", "chat Pete /mcn cc", "chat Pete /mcn dcc",
                "chat Pete /mcn state", "chat Pete /mcn reload").await(NO_PERMISSION);
        // Exactly six refusals must appear, one for each of the six admin subcommands sent above.
        long refusals = server.lines().stream().filter(l -> l.equals("[Pete] [MCNet] " + NO_PERMISSION)).count();
        assertEquals(6, refusals);
        server.run("chat Pete /mcn").await("[Pete] " + USAGE);
        server.run("chat Pete /mcn bogus").await("[Pete] " + USAGE);
        // The console gets the usage line for join.
        server.run("mcnet join").await("/mcnet <start|stop");
    }

    @Test
    public void playersJoinAndLeaveTheGlobalChannel()
    {
        server.run("chat Jo /mcn j").await("[Jo] [MCNet] You joined the global channel! /mcn leave to leave");
        server.run("chat Jo /mcnet join").await("[Jo] [MCNet] You are already in the global channel");
        server.run("chat Jo /mcn l").await("[Jo] [MCNet] You left the global channel...");
        server.run("chat Jo /mcnet leave").await("[Jo] [MCNet] Your are not in the global channel");
        // A disconnected client makes joining fail; reconnecting keeps later tests working.
        server.run("mcnet dcc", "chat Jo /mcn join").await("[Jo] [MCNet] MCNet client unavailable");
        server.run("mcnet cc").await("Client connected!");
    }
}
