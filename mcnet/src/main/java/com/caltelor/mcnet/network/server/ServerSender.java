package com.caltelor.mcnet.network.server;

import com.caltelor.mcnet.handler.files.ConfigFileHandler;

import net.dplib.network.MultiClientServer;

/**
 * This class is the main class for handling any outgoing data with the server.
 * The class will also be used for starting and stopping the server instance,
 * on the server device.
 * The data is processed and sent in queries.
 *
 */
public class ServerSender {
	
	/**
	 * The server that manages the connections to the client devices.
	 */
	private MultiClientServer server;
	
	/** Constructs a new ServerSender object. */
	public ServerSender() {
		this.server = new MultiClientServer();
		server.addListener(new ClientReceiver(this));
	}
	
	/**
	 * Starts to run the server which will afterwards be ready to
	 * accept client connections.
	 * 
	 * @return True if the server was started,
	 * 		false if the server was already running.
	 */
	public boolean startServer() {
		if (server.isRunning()) {
			return false;
		}
		server.start(ConfigFileHandler.getInstance().getServerPort());
		return true;
	}
	
	/**
	 * Shuts down the server and therefore disconnects of all clients.
	 * 
	 * @return True if the server was shut down,
	 * 		false if the server wasn't running at all.
	 */
	public boolean stopServer() {
		if (!server.isRunning()) {
			return false;
		}
		server.stop();
		return true;
	}
	
	/**
	 * Returns if the server is currently running.
	 * 
	 * @return True if the server is running,
	 * 		false otherwise.
	 */
	public boolean isServerRunning() {
		return server.isRunning();
	}
	
	/**
	 * Disconnects the Client specified through the ip argument if the client is
	 * currently connected. Otherwise nothing will happen.
	 * 
	 * @param _ip The IP of the client to be disconnected.
	 */
	public void disconnectClient(String _ip) {
		this.server.stop(_ip);
	}
	
	/** 
	 * Gets the {@link MultiClientServer MultiClientServer} of this ServerSender.
	 * 
	 * @return The {@link MultiClientServer MultiClientServer} of this ServerSender.
	 */
	public MultiClientServer getServer() {
		return server;
	}
}
