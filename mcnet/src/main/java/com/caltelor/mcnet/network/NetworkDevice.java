package com.caltelor.mcnet.network;

import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.netevent.NetEvent;
import com.caltelor.mcnet.netevent.NetEventQueueWorker;
import com.caltelor.mcnet.netevent.NetListener;
import com.caltelor.mcnet.util.NetPrinter;

/**
 * The NetworkDevice Object controls the client and server objects. It sends
 * queries that will be send to the right sub items.
 * 
 * It gives access to the functions that result in sending network commands
 * to other network devices and also controls the network communication.
 * 
 * You should avoid creating more than one NetworkDevice. 
 * 
 *
 */
public class NetworkDevice {
	private NetEventQueueWorker netEventQueueWorker;
	private Server server;
	private Client client;
	
	/**
	 * Initializes all the NetEvent receiver things and instantiates the
	 * server and client objects.
	 */
	public NetworkDevice() {
		server = new Server(ConfigFileHandler.getInstance().getServerPort());
		client = new Client(ConfigFileHandler.getInstance().getIP(), ConfigFileHandler.getInstance().getIPPort(), this);
		netEventQueueWorker = new NetEventQueueWorker();
	}
	
	/**
	 * Starts the server to take clients and communicate over for them.
	 */
	public void startServer() {
		if(!server.isRunning()) server.start();
		else NetPrinter.infoConsole("Server is already running.");
	}
	
	/**
	 * Stops the server to take clients and communicate over for them.
	 */
	public void stopServer() {
		if(server.isRunning()) server.stop();
		else NetPrinter.infoConsole("Server is not running.");
	}
	
	/**
	 * Tries to connect the client to the given ip and port and establish a connection
	 * to the server.
	 */
	public void connectClient() {
		if(!client.isConnected()) client.establishConnection();
		else NetPrinter.infoConsole("Client is already connected.");
	}
	
	/**
	 * Tries to disconnect the client from the ip and port.
	 */
	public void disconnectClient() {
		if(client.isConnected()) {
			client.sendQuery(Protocol.DISCONNECT + Protocol.SEPERATOR);
			client.disconnect();
		}
		else NetPrinter.infoConsole("Client is not connected.");
	}
	
	/**
	 * Returns the client connection state.
	 * @return the client connection state. 
	 */
	public boolean isClientConnected() { return client.isConnected(); }
	
	/**
	 * Sends a player message to the other networkdevices over the client.
	 * @param _playername
	 * @param _msg
	 */
	public void sendPlayerMessage(String _playername, String _msg) {
		if(client.isConnected()) {
			String query = Protocol.MESSAGE + Protocol.SEPERATOR + Protocol.NAME_TAG + Protocol.SEPERATOR + _playername + Protocol.SEPERATOR + Protocol.MSG_TAG + Protocol.SEPERATOR + _msg;
			client.sendQuery(query);
		} else 
			NetPrinter.infoConsole("Client is not connected.");
	}
	
	/**
	 * Sends a device-change message to the other networkdevices over the client.
	 * @param _id
	 * @param _grp
	 */
	public void sendStateChanged(int _id, String _grp, String _pwd, boolean _state) {
		if(client.isConnected()) {
			String query = Protocol.STATECHANGED + Protocol.SEPERATOR + Protocol.ID_TAG + Protocol.SEPERATOR + _id + Protocol.SEPERATOR + Protocol.GRP_TAG + Protocol.SEPERATOR + _grp + Protocol.SEPERATOR + Protocol.PWD_TAG + Protocol.SEPERATOR + _pwd + Protocol.SEPERATOR + Protocol.STATE_TAG + Protocol.SEPERATOR;
			if(_state) query += "1";
			else query += "0";
			client.sendQuery(query);
		} else
			NetPrinter.infoConsole("Client is not connected.");
	}
	
	/**
	 * Adds a NetEvent receiver object to the network device.
	 * @param _listener the receiver object to be added.
	 */
	public void addNetListener(NetListener _listener) { netEventQueueWorker.addNetListener(_listener); }
	
	/**
	 * Removes a NetEvent receiver object from the network device.
	 * @param _listener the receiver object to be removed.
	 */
	public void removeNetListener(NetListener _listener) { netEventQueueWorker.removeNetListener(_listener); }
	
	/**
	 * Registers a NetEvent as the given type to the network device.
	 * @param _type the type of the NetEvent.
	 * @param e the NetEvent object to be registered.
	 */
	public void registerEvent(int _type, NetEvent e) {
		switch(_type) {
		case NetEventQueueWorker.NEQW_MESSAGE:
			netEventQueueWorker.addMessageReceivedEvent(e);
			break;
		case NetEventQueueWorker.NEQW_STATE:
			netEventQueueWorker.addStateChangedEvent(e);
			break;
		}
		netEventQueueWorker.start();
	}
}
