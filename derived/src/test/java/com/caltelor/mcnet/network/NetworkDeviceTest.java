/*
 * Starts the plug-in on a test server with AutoStart and AutoConnect turned off, then runs a
 * NetworkDevice whose own server and client link to each other. The first test loads derived's
 * ChatListener beside the plug-in's, relays one chat line and sends a state change that lights an
 * output device's torch. The second test connects a raw socket and sends malformed protocol lines,
 * then checks which lines are echoed back. Both tests share the one device and test server set up
 * before them and stopped after them.
 */
package com.caltelor.mcnet.network;

import static org.junit.Assert.assertEquals;

import com.caltelor.mcnet.TestServer;
import com.caltelor.mcnet.event.NetServerListener;
import com.caltelor.mcnet.handler.ChatHandler;
import com.caltelor.mcnet.main.MCNet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.plugin.PluginManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The older network layer, with derived's ChatListener, on the plug-in's settings. The plug-in
 * runs without its own link server and client, so the device can take their port.
 */
public class NetworkDeviceTest
{
    private static final String DERIVED_CHAT_LISTENER = "com.caltelor.mcnet.event.derived.ChatListener";

    private static TestServer server;
    private static NetworkDevice device;

    @BeforeClass
    public static void start() throws Exception
    {
        File config = new File("plugins/MCNet/config.yml");
        config.getParentFile().mkdirs();
        try(InputStream input = NetworkDeviceTest.class.getClassLoader().getResourceAsStream("config.yml"))
        {
            // Both flags are switched off before the TestServer is created, so the plug-in starts
            // with these settings.
            Files.write(config.toPath(), new String(input.readAllBytes(), StandardCharsets.UTF_8).replace("AutoStart: true", "AutoStart: false")
                    .replace("AutoConnect: true", "AutoConnect: false").getBytes(StandardCharsets.UTF_8));
        }
        server = new TestServer();

        device = new NetworkDevice();
        device.addNetListener(new NetServerListener());
        device.startServer();
        device.connectClient();
        // Blocks until the client's link is logged, so no test sends before the connection is up.
        server.await("Connection established to: 127.0.0.1");
    }

    @AfterClass
    public static void stop()
    {
        // The client is disconnected before its server stops, and the test server shuts down last.
        device.disconnectClient();
        device.stopServer();
        server.stop();
    }

    @Test
    public void chatLineAndStateChangeComeBackThroughTheDevice() throws Exception
    {
        // The plug-in creates mcnet's ChatListener; derived's, of the same name, comes from its own loader.
        ClassLoader derived = new URLClassLoader(new URL[] {new File(System.getProperty("derived.classes")).toURI().toURL()},
                NetworkDeviceTest.class.getClassLoader())
        {
            @Override
            protected Class<?> loadClass(String _name, boolean _resolve) throws ClassNotFoundException
            {
                // Holding the per-name loading lock and checking findLoadedClass keeps the class
                // from being defined twice, which would throw a LinkageError.
                synchronized(getClassLoadingLock(_name))
                {
                    Class<?> loaded = findLoadedClass(_name);
                    // Only this class is loaded child-first; every other name goes to the parent,
                    // so NetworkDevice and MCNet stay the same Class objects that getConstructor
                    // and getMethod look up.
                    if(loaded == null && _name.equals(DERIVED_CHAT_LISTENER))
                    {
                        loaded = findClass(_name);
                    }
                    return loaded != null ? loaded : super.loadClass(_name, _resolve);
                }
            }
        };
        Class<?> listenerClass = derived.loadClass(DERIVED_CHAT_LISTENER);
        Object listener = listenerClass.getConstructor(NetworkDevice.class).newInstance(device);
        listenerClass.getMethod("register", MCNet.class, PluginManager.class)
                .invoke(listener, server.getPlugin(), server.getHost().getServer().getPluginManager());

        server.run("join Cleo");
        // Puts Cleo in the global channel directly, so her chat line goes over the network and
        // comes back with the [Global] tag.
        ChatHandler.getInstance().joinChat(server.getHost().getServer().getPlayerExact("Cleo"));
        server.run("chat Cleo hello over the old layer").await("[Cleo] [Global] Cleo: hello over the old layer");

        // The wire at z=1 is the sign's +z neighbour, so the output device stores 500 62 1, two
        // blocks below the wire, which is where the torch is checked.
        server.run("setblock 500 64 1 REDSTONE_WIRE", "sign Cleo 500 64 0 [MCNet:OUT]|9|old|pw");
        device.sendStateChanged(9, "old", "pw", true);
        server.awaitRun("block 500 62 1", "500 62 1: REDSTONE_TORCH_ON");
    }

    @Test
    public void malformedQueriesAreNotRelayedAndStopNeitherServerNorClient() throws Exception
    {
        server.run("join Dora", "setblock 510 64 1 REDSTONE_WIRE", "sign Dora 510 64 0 [MCNet:OUT]|8|old|pw");
        try(Socket raw = new Socket("localhost", 25570))
        {
            // The 10-second limit makes a missing echo fail readLine instead of hanging the test.
            raw.setSoTimeout(10000);
            BufferedReader input = new BufferedReader(new InputStreamReader(raw.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter output = new PrintWriter(new OutputStreamWriter(raw.getOutputStream(), StandardCharsets.UTF_8), true);
            server.await("Connection established to: 127.0.0.1");
            String s = Protocol.SEPERATOR;
            // These two lines lack a group and an id respectively, and the MESSAGE carries only a
            // name. The two readLine checks below pass only if none of the first five lines is
            // echoed.
            output.println(Protocol.STATECHANGED + s + Protocol.GRP_TAG + s + "old" + s + Protocol.STATE_TAG + s + "1");
            output.println(Protocol.STATECHANGED + s + Protocol.ID_TAG + s + "9" + s + Protocol.STATE_TAG + s + "1");
            output.println(Protocol.MESSAGE + s + Protocol.NAME_TAG + s + "Cleo");
            // A non-numeric id and a last tag without its value are dropped by the server's handler.
            output.println(Protocol.STATECHANGED + s + Protocol.ID_TAG + s + "nine" + s + Protocol.GRP_TAG + s + "old");
            output.println(Protocol.STATECHANGED + s + Protocol.ID_TAG + s + "9" + s + Protocol.GRP_TAG);
            // Relayed, as the handler reads only id and group; the device's client drops it.
            String noState = Protocol.STATECHANGED + s + Protocol.ID_TAG + s + "8" + s + Protocol.GRP_TAG + s + "old" + s + Protocol.STATE_TAG;
            output.println(noState);
            String valid = Protocol.STATECHANGED + s + Protocol.ID_TAG + s + "8" + s + Protocol.GRP_TAG + s + "old" + s
                    + Protocol.PWD_TAG + s + "pw" + s + Protocol.STATE_TAG + s + "1";
            output.println(valid);
            assertEquals(noState, input.readLine());
            assertEquals(valid, input.readLine());
        }
        // Only the valid line for id 8 can light the torch under Dora's sign.
        server.awaitRun("block 510 62 1", "510 62 1: REDSTONE_TORCH_ON");
    }
}
