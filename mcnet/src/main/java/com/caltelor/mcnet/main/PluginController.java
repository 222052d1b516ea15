package com.caltelor.mcnet.main;

import com.caltelor.mcnet.event.NetServerListener;
import com.caltelor.mcnet.event.derived.ChatListener;
import com.caltelor.mcnet.event.derived.DeviceListener;
import com.caltelor.mcnet.event.derived.DeviceStateListener;
import com.caltelor.mcnet.event.derived.PlayerListener;
import com.caltelor.mcnet.event.derived.command.SystemCommands;
import com.caltelor.mcnet.handler.DeviceHandler;
import com.caltelor.mcnet.handler.FileHandler;
import com.caltelor.mcnet.handler.PlayerDataHandler;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.handler.files.DeviceFileHandler;
import com.caltelor.mcnet.network.client.ClientSender;
import com.caltelor.mcnet.network.server.ServerSender;
import com.caltelor.mcnet.util.NetPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * This class is a singleton-pattern that represents the controller of the plugin, which is responsible
 * for the initialization of the several handlers and listeners.
 */
public class PluginController
{
    /**
     * Created eagerly, so getInstance() never returns null. The fields stay null until
     * initialize() runs.
     */
    private static PluginController instance = new PluginController();

    /**
     * Set when initialize() aborts. destroy() checks it because the handlers and senders may still
     * be null in that case.
     */
    private boolean startupFailure;
    
    /**
     * The handler that is responsible for the creation and management of a new device.
     */
    private DeviceHandler deviceHandler;
    
    /**
     * The handler that is responsible for the reading and writing of files.
     */
    private FileHandler fileHandler;
    
    /**
     * The handler that is responsible for the management of player-data.
     */
    private PlayerDataHandler playerHandler;
    
    /**
     * The handler that is responsible for the management of the client-side connection.
     */
    private ClientSender cSender;

    /**
     * The handler that is responsible for the management of the server-side connection.
     */
    private ServerSender sSender;
    
    /**
     * The event-listener that is responsible for the event-handling of network-related events.
     */
    private NetServerListener netServerListener;
    
    /**
     * The controller-reference to the Bukkit-plugin.
     */
    private MCNet main;
    
    /**
     * The event-listener that is responsible for the event-handling of device-creation-related events.
     */
    private DeviceListener deviceListener;
    
    /**
     * The event-listener that is responsible for the event-handling of device-state-change-related
     * events.
     */
    private DeviceStateListener deviceStateListener;
    
    /**
     * The event-listener that is responsible for the event-handling of chat-related events.
     */
    private ChatListener chatListener;
    
    /**
     * The event-listener that is responsible for the event-handling of player-related events.
     */
    private PlayerListener pListener;
    
    /**
     * The event-listener that is responsible for the event-handling of system-command-related events.
     */
    private SystemCommands sysCommand;

    /**
     * Initializes and starts the plugin.
     *
     * @param plugin The Bukkit-plugin main-class.
     */
    public void initialize(MCNet plugin)
    {
        this.main = plugin;

        /* If a dependency is not found, MCNet must be disabled, since it can't be run properly. */
        if(!this.checkDependencies())
        {
            this.startupFailure = true;
            // Bukkit's disablePlugin calls onDisable and therefore destroy(). startupFailure is
            // set first so that destroy() returns at once.
            this.main.getServer().getPluginManager().disablePlugin(this.main);
            return;
        }

        // These JSSE properties are JVM-wide and are read when the default SSL context is first
        // created. Both stores name the file that checkCert() ensures exists before the server is
        // started or the client connects below.
        System.setProperty("javax.net.ssl.trustStore", "plugins/MCNet/mnetcert");
        System.setProperty("javax.net.ssl.trustStorePassword", "<KEYSTORE_PASSWORD>");
        System.setProperty("javax.net.ssl.keyStore", "plugins/MCNet/mnetcert");
        System.setProperty("javax.net.ssl.keyStorePassword", "<KEYSTORE_PASSWORD>");
        
        /* Handler and listener filed are now initialized with null. So here we have to init them to
         * have actual object-references in the variables. */
        this.initMembers();
        // Runs after initMembers() because it registers the objects that call creates.
        this.initEvents();
        
        /* Certificates are used for network encryption. So the program cannot run without it. No
         * certificate file -> no default certificate -> failure state -> plugin disable. */
        try
        {
            this.checkCert();
        }
        catch(Exception e)
        {
            // Marked as failed so that destroy(), reached through the disable, skips saving and
            // network shutdown.
            this.startupFailure = true;
            NetPrinter.errorConsole("Failed to create certificate("
                    + e.getClass().getSimpleName() + "), disabling MCNet...");
            this.main.getServer().getPluginManager().disablePlugin(this.main);
            return;
        }
        // Only reached when the certificate file exists. The server is started before the client
        // connects.
        if(ConfigFileHandler.getInstance().isAutoStartEnabled())
        {
            this.sSender.startServer();
        }
        if(ConfigFileHandler.getInstance().isAutoConnectEnabled())
        {
            this.cSender.connectClient();
        }
    }

    /**
     * Saves all lists and file-data and terminates the server cleanly. If the initialization of the
     * plugin was unsuccessfull, nothing is done.
     */
    public void destroy()
    {
        if(this.startupFailure)
        {
            return;
        }
        
        // All data is saved before the client disconnects and the server stops.
        DeviceFileHandler.getInstance().saveDevices(DeviceHandler.getInstance().getDevices());
        this.playerHandler.save();
        this.cSender.disconnectClient();
        this.sSender.stopServer();
    }

    /**
     * Checks for the presence of the PGen.jar and DPLib.jar libaries. MCNet can not run properly
     * without them, so MCNet must be disabled if one or both are missing.
     *
     * @return {@code true} If all dependencies are accesible.
     */
    private boolean checkDependencies()
    {
        /* Try to locate PGen.jar */
        try
        {
            // Checks only that the class can be loaded. Class.forName also initializes it, but the
            // class is not otherwise used here.
            Class.forName("com.caltelor.mcnet.pgen.main.Protocoll");
        }
        catch(ClassNotFoundException e)
        {
            NetPrinter.errorConsole("The library PGen.jar could not be found at the expected "
                    + "location(lib/PGen.jar)!");
            NetPrinter.errorConsole("MCNet cannot run without this library, disabling MCNet...");
            return false;
        }

        /* Try to locate DPLib.jar */
        try
        {
            Class.forName("net.dplib.network.Client");
            return true;
        }
        catch(ClassNotFoundException e)
        {
            NetPrinter.errorConsole("The library DPLib.jar could not be found at the expected "
                    + "location(lib/DPLib.jar)!");
            NetPrinter.errorConsole("MCNet cannot run without this library, disabling MCNet...");
            return false;
        }
    }
    
    /**
     * Creates instances of all handlers and listeners, so that the members actually contain a reference
     * to a real object.
     */
    private void initMembers()
    {
        // The order matters. cSender and sSender are passed to the listeners and commands below,
        // and DeviceStateListener also needs deviceListener to exist first.
        this.playerHandler = new PlayerDataHandler();
        this.fileHandler = new FileHandler();
        this.cSender = new ClientSender();
        this.sSender = new ServerSender();
        this.deviceHandler = new DeviceHandler();
        this.netServerListener = new NetServerListener();

        this.deviceListener = new DeviceListener();
        this.deviceStateListener = new DeviceStateListener(cSender, deviceListener);
        this.chatListener = new ChatListener(cSender);
        this.pListener = new PlayerListener(cSender);
        
        this.sysCommand = new SystemCommands(cSender, sSender);
    }
    
    /**
     * Finally initializes and registers all event-listeners.
     */
    private void initEvents()
    {
        this.deviceListener.register(this.main, this.getServer().getPluginManager());
        this.deviceStateListener.register(this.main, this.getServer().getPluginManager());
        this.chatListener.register(this.main, this.getServer().getPluginManager());
        this.pListener.register(this.main, this.getServer().getPluginManager());
        // The network listener is attached to the client sender, not to the Bukkit plugin
        // manager.
        this.cSender.addNetListener(this.netServerListener);
        
        // "mcnet" must be declared in the plugin's plugin.yml. Otherwise getCommand returns null
        // and this line throws NullPointerException.
        this.main.getCommand("mcnet").setExecutor(this.sysCommand);
    }

    /**
     * Checks for the presence of the 'mnetcert'-certificate file. If it is not present within the
     * MCNet directory, the default certificate is copied there from the plugin's resources.
     *
     * @throws Exception If the file cannot be created.
     */
    private void checkCert() throws Exception
    {
        File cert = new File("plugins/MCNet/mnetcert");
        // An existing file is kept as it is and never replaced by the bundled default.
        if(cert.exists())
        {
            return;
        }
        // Throws IOException if plugins/MCNet does not exist. initialize() catches it and disables
        // the plugin.
        cert.createNewFile();

        // The relative name resolves against MCNet's package. If the resource is absent the stream
        // is null, and the read below throws NullPointerException, which initialize() also
        // catches.
        InputStream input = MCNet.class.getResourceAsStream("res/mnetcert");
        OutputStream output = new FileOutputStream(cert);
        
        int read = -1;
        // Copies one byte at a time until read() returns -1 at end of stream.
        while((read = input.read()) != -1)
        {
            output.write(read);
        }

        input.close();
        output.flush();
        output.close();
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // GETTER
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @return The FileConfiguration-object from the controller-plugin main-class, to access
     *         configuration-related properties and functions.
     */
    public FileConfiguration getConfigFile()
    {
        // Every ConfigFileHandler getter goes through here. They throw NullPointerException if
        // called before initialize() has set main.
        return this.main.getConfig();
    }

    /**
     * Reloads the configuration-file.
     */
    public void reloadConfig()
    {
        this.main.reloadConfig();
    }

    /**
     * Creates a default configuration-file if the configuration-file is not accessible or doesn't
     * exist.
     */
    public void saveDefaultConfig()
    {
        this.main.saveDefaultConfig();
    }

    /**
     * @return A Bukkit server-object loaded from the controller-plugin main-class.
     */
    public Server getServer()
    {
        return this.main.getServer();
    }

    /**
     * @return An instance of the PlayerDataHandler-class.
     */
    public PlayerDataHandler getPlayerHandler()
    {
        return this.playerHandler;
    }

    /**
     * @return An instance of the PluginController-class.
     */
    public static PluginController getInstance()
    {
        return instance;
    }
}
