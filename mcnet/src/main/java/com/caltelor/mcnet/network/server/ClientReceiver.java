package com.caltelor.mcnet.network.server;

import com.caltelor.mcnet.data.Inventory;
import com.caltelor.mcnet.data.InventorySlot;
import com.caltelor.mcnet.handler.PlayerDataHandler;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.pgen.elements.NetworkPackage;
import com.caltelor.mcnet.pgen.elements.NetworkQuery;
import com.caltelor.mcnet.pgen.exceptions.PackageParseException;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import net.dplib.network.event.MultiClientServerEvent;
import net.dplib.network.event.MultiClientServerListener;

/**
 * The ClientReceiver class acts as a processor for all querys that
 * are sent from one of the client devices to this server device.
 *
 */
public class ClientReceiver implements MultiClientServerListener {
	
	/** The {@link ServerSender ServerSender} object used in conjunction
	 * with this class. <br>
	 * <code>handle</code> is used to manage the server state.
	 */
	private ServerSender handle;
	/**
	 * A list which includes the ips of all clients that announced
	 * their connection to this server.
	 */
	private ArrayList<String> connectedClients;
	
	/**
	 * Constructs a ClientReceiver with the given {@link ServerSender}.
	 * 
	 * @param _handle The ServerSender that this server uses.
	 */
	public ClientReceiver(ServerSender _handle) {
		this.connectedClients = new ArrayList<String>();
		this.handle = _handle;
	}
	
	public void onClientConnected(MultiClientServerEvent _e) {
		NetPrinter.infoConsole("Server: A Client connected to the Server(" + _e.getIP() + ")!");
	}

	public void onClientDisconnected(MultiClientServerEvent _e) {
		NetPrinter.infoConsole("Server: Client(" + _e.getIP() + ") disconnected!");
		connectedClients.remove(_e.getIP());
	}

	public void onClientInput(MultiClientServerEvent _e) {
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Server received: " + _e.getEventMessage());
		}
		
		NetworkPackage p = null;
		
		try {
			p = NetworkPackage.extract(_e.getEventMessage());
		} catch (PackageParseException exception) {
			NetPrinter.warningConsole("Server: Server received an invalid message, this shouldn't happen!");
			return;
		}
		
		//Distribute message to connected clients
		for (int i = 0; i < p.queries().size(); i++) {
			NetworkQuery q = p.queries().get(i);
			if (q.getIdent().equals("cd")) {
				handle.disconnectClient(_e.getIP());
				connectedClients.remove(_e.getIP());
				continue;
			}
			//First client assignment to this server device
			if (q.getIdent().equals("cc")) {
				if (!connectedClients.contains(_e.getIP())) {
					connectedClients.add(_e.getIP());
				}
				continue;
			}
			
			if (q.getIdent().equals("ir")) {
				processInventoryRequest(_e.getIP(), q.getArgument("usr").value(0));
			} else if (q.getIdent().equals("is")) {
				processInventorySave(q.getArgument("usr").value(0),
									q.getArgument("idl").values(),
									q.getArgument("al").values());
			} else {
				for (int x = 0; x < connectedClients.size(); x++) {
					handle.getServer().send(connectedClients.get(x), p.prepare());
				}
			}
		}
	}
	
	private void processInventoryRequest(String _clientIP, String _user) {
		PlayerDataHandler pHandler = PluginController.getInstance().getPlayerHandler();
		
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Server: " + _user + " requested his inventory from the server.");
		}
		
		if (!pHandler.containsInventory(_user)) {
			NetworkQuery q = new NetworkQuery("ir");
			q.addArgument("usr", _user);
			handle.getServer().send(_clientIP, new NetworkPackage(q).prepare());
			return;
		}
		
		handle.getServer().send(_clientIP, pHandler.getInventoryPack(_user).prepare());
	}
	
	private void processInventorySave(String _user, ArrayList<String> _itemIDs, ArrayList<String> _itemAmounts) {
		PlayerDataHandler pHandler = PluginController.getInstance().getPlayerHandler();
		
		Inventory inv = new Inventory(_user);
		
		for (int i = 0; i < _itemIDs.size(); i++) {
			inv.addInventorySlot(new InventorySlot(
					Integer.parseInt(_itemIDs.get(i)),
					Integer.parseInt(_itemAmounts.get(i)),
					i));
		}
		
		pHandler.setInventory(_user, inv);
		
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Server: " + _user + "'s inventory was saved on the server.");
		}
	}

	public void onException(MultiClientServerEvent _e) {
		//Remove a client from the connection list
		if (connectedClients.contains(_e.getIP())) {
			connectedClients.remove(_e.getIP());
		}
	}

	public void onServerStarted(MultiClientServerEvent _e) {
	}

	public void onServerStopped(MultiClientServerEvent _e) {
	}
}
