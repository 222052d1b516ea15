package com.caltelor.mcnet.network.client;

import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.netevent.NetEvent;
import com.caltelor.mcnet.netevent.NetEventQueueWorker;
import com.caltelor.mcnet.netevent.NetListener;
import com.caltelor.mcnet.pgen.elements.NetworkPackage;
import com.caltelor.mcnet.pgen.elements.NetworkQuery;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import net.dplib.network.Client;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * This class is the main class for handling any outgoing data with the client.
 * The class will also be used for connecting and disconnecting the
 * client from the server.
 * The data is processed and sent in queries.
 *
 */
public class ClientSender {
	
	/**
	 * The {@link NetEventQueueWorker NetEventQueueWorker} that is
	 * responsible for dispatching the {@link NetEvent NetEvents} triggered 
	 * through this class to the {@link NetListener NetListeners}.
	 */
	private NetEventQueueWorker netEventQueueWorker;
	/**
	 * The client socket of this remote system.
	 */
	private Client client;
	
	/** Constructs a new ClientSender object. */
	public ClientSender() {
		this.client = new Client();
		client.addListener(new ServerReceiver(this));
		this.netEventQueueWorker = new NetEventQueueWorker();
	}
	
	/**
	 * Tries to establish a connection to the server for this client.
	 * The return value may be false if the connection could not be
	 * established or if the client is already connected.
	 * 
	 * @return True if the connection was successfully established,
	 * 			false otherwise.
	 */
	public boolean connectClient() {
		if (client.isRunning()) {
			return false;
		}
		
		if (!client.start(ConfigFileHandler.getInstance().getIP(), ConfigFileHandler.getInstance().getIPPort())) {
			return false;
		}
		
		client.send(new NetworkPackage(new NetworkQuery("cc")).prepare());
		
		return true;
	}
	
	/**
	 * Tries to disconnect from the server for this client.
	 * The return value is false if the client isn't connected.
	 * 
	 * @return True if the disconnection was processed,
	 * 			false otherwise.
	 */
	public boolean disconnectClient() {
		if (!client.isRunning()) {
			return false;
		}
		
		client.send(new NetworkPackage(new NetworkQuery("cd")).prepare());
		client.stop();
		
		return true;
	}
	
	/**
	 * Returns whether the client connected successfully to the server
	 * or whether the client is already connected.
	 * 
	 * @return True if the client is connected, false otherwise.
	 */
	public boolean isClientConnected() {
		return client.isRunning();
	}
	
	/**
	 * Sends a player message to the server for this specific client.
	 * If the client isn't connected to the server, or was otherwise
	 * unable to send the message to the server, the method will shut down
	 * without sending the message.
	 * If you want to ensure that the client will always send all
	 * messages to the server, use a {@link NetListener NetListener}
	 * to get notified if the client isn't connected.
	 * 
	 * @param _playerName The name of the player who sent this message
	 * 			to the client.
	 * @param _msg The message that was sent.
	 */
	public void sendPlayerMessage(String _playerName, String _msg) {
		if (!client.isRunning()) {
			
			if (ConfigFileHandler.getInstance().isInDebugMode()) {
				NetPrinter.infoConsole("Tried to send chat message but client is not connected.");
			}
			
			return;
		}
		
		NetworkQuery q = new NetworkQuery("m");
		q.addArgument("usr", _playerName);
		q.addArgument("msg", _msg);
		
		String msg = new NetworkPackage(q).prepare();
		
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Sending query to server: " + msg);
		}
		
		client.send(msg);
	}
	
	/**
	 * This method will send a state change to the server for this specific
	 * client.
	 * If the client is not connected to the server, the method
	 * returns without sending anything.
	 * 
	 * @param _id The id of the component that was changed.
	 * @param _grp The name of the component group the component
	 * 			belongs to.
	 * @param _pwd The password that is needed to access the 
	 * 			component group.
	 * @param _state The new state of the component.
	 */
	public void sendStateChanged(int _id, String _grp, String _pwd, boolean _state) {
		if (!client.isRunning()) {
			if (ConfigFileHandler.getInstance().isInDebugMode()) {
				NetPrinter.infoConsole("Tried to send state change but client is not connected.");
			}
			return;
		}
		NetworkQuery q = new NetworkQuery("s");
		q.addArgument("grp", _grp);
		q.addArgument("pw", _pwd);
		
		int n = 0;
		if (_state) {
			n = 1;
		}
		
		q.addArgument("nr", String.valueOf(n));
		q.addArgument("id", String.valueOf(_id));
		
		String msg = new NetworkPackage(q).prepare();
		
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			//The query contains the group password, so it is not logged in full.
			NetPrinter.infoConsole("Sending state change query to server for group " + _grp + ", id " + _id);
		}
		
		client.send(msg);
	}
	
	/**
	 * Sends an inventory request to the server.
	 * If the client isn't connected to the server, or was otherwise
	 * unable to send the inventory request to the server, the method
	 * will shut down without sending the request.
	 * If you want to ensure that an inventory request will always be
	 * sent to the server, use a {@link NetListener NetListener}
	 * to get notified if the client isn't connected.
	 * 
	 * @param _playerName The name of the player for which the request
	 * 			is sent.
	 */
	public void sendInventoryRequest(String _playerName) {
		if (!client.isRunning()) {
			
			if (ConfigFileHandler.getInstance().isInDebugMode()) {
				NetPrinter.infoConsole("Tried to send inventory request but client is not connected.");
			}
			
			return;
		}
		
		NetworkQuery q = new NetworkQuery("ir");
		q.addArgument("usr", _playerName);
		
		String msg = new NetworkPackage(q).prepare();
		
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Sending query to server: " + msg);
		}
		
		client.send(msg);
	}
	
	/**
	 * Sends an inventory save request to the server for the specified player.
	 * If the client isn't connected to the server, or was otherwise
	 * unable to send the inventory save to the server, the method
	 * will shut down without sending the inventory.
	 * If you want to ensure that an inventory save will always be
	 * sent to the server, use a {@link NetListener NetListener}
	 * to get notified if the client isn't connected.
	 * 
	 * @param _player The {@link Player} that owns the inventory.
	 */
	public void sendInventorySave(Player _player) {
		if (!client.isRunning()) {
			
			if (ConfigFileHandler.getInstance().isInDebugMode()) {
				NetPrinter.infoConsole("Tried to send inventory save but client is not connected.");
			}
			
			return;
		}
		
		client.send(new NetworkPackage(getQueryForInventory(_player)).prepare());
	}
	
	/**
	 * Adds a {@link NetListener NetListener} that will be notified
	 * if an event occurs. Notifying occurs asynchronous.
	 * 
	 * @param _listener The NetListener that will be notified for net events.
	 */
	public void addNetListener(NetListener _listener) {
		this.netEventQueueWorker.addNetListener(_listener);
	}
	
	/**
	 * Removes a {@link NetListener NetListener} that was previously
	 * registered with {@link #addNetListener(NetListener)}. If the NetListener was
	 * never registered, the method will shut down without making any
	 * changes.
	 * 
	 * @param _listener The NetListener to be removed.
	 * @see #addNetListener(NetListener)
	 */
	public void removeNetListener(NetListener _listener) {
		this.netEventQueueWorker.removeNetListener(_listener);
	}
	
	/**
	 * Queues a new NetEvent to be dispatched.
	 * The event will be dispatched to all registered {@link NetListener NetListeners}.
	 * Registered NetListeners will be directed to an appropiate method depending
	 * on the type of the event. The type of the event has to be sent
	 * to this method.
	 * 
	 * @param _type The type for the event (0 = message received, 1 = state changed).
	 * @param _e The NetEvent to be queued to be dispatched to the NetListeners.
	 */
	public void registerEvent(int _type, NetEvent _e) {
		switch (_type) {
			case NetEventQueueWorker.NEQW_MESSAGE:
				netEventQueueWorker.addMessageReceivedEvent(_e);
				break;
			case NetEventQueueWorker.NEQW_STATE:
				netEventQueueWorker.addStateChangedEvent(_e);
				break;
		}
		//Just to be certain, check if the thread is running, if not, help it.
		this.netEventQueueWorker.start();
	}
	
	/**
	 * Returns the socket used by this client to connect to the
	 * server. This socket may be used to register listeners
	 * with it.
	 * 
	 * @return The Socket of this client.
	 */
	public Client getClient() {
		return client;
	}
	
	private NetworkQuery getQueryForInventory(Player _player) {
		ItemStack[] rawInv = _player.getInventory().getContents();
		
		ArrayList<ItemStack> tmpInv = new ArrayList<ItemStack>();
		
		for (int i = 0; i < rawInv.length; i++) {
			if (rawInv[i] != null) {
				tmpInv.add(rawInv[i]);
			}
		}
		
		ItemStack[] inv = tmpInv.toArray(new ItemStack[tmpInv.size()]);
		
		NetworkQuery q = new NetworkQuery("is");
		
		String[] idValues = new String[inv.length];
		String[] amountValues = new String[inv.length];
		
		for (int i = 0; i < inv.length; i++) {
			idValues[i] = String.valueOf(inv[i].getTypeId());
			amountValues[i] = String.valueOf(inv[i].getAmount());
		}
		
		q.addArgument("usr", _player.getName());
		q.addArgument("idl", idValues);
		q.addArgument("al", amountValues);
		
		return q;
	}
}
