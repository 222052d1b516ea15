package com.caltelor.mcnet.network.client;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.netevent.NetEvent;
import com.caltelor.mcnet.netevent.NetEventQueueWorker;
import com.caltelor.mcnet.pgen.elements.NetworkArg;
import com.caltelor.mcnet.pgen.elements.NetworkPackage;
import com.caltelor.mcnet.pgen.elements.NetworkQuery;
import com.caltelor.mcnet.pgen.exceptions.PackageParseException;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import net.dplib.network.event.ClientEvent;
import net.dplib.network.event.ClientListener;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The ServerReceiver class acts as a processor for all querys that
 * are sent from the server to this clientDevice.
 * The class also implements mechanisms for managing the client state
 * according to the received events from the socket.
 *
 */
public class ServerReceiver implements ClientListener {
	
	/** The {@link ClientSender ClientSender} object used in conjunction
	 * with this class. <br>
	 * <code>handle</code> is used to manage the client state.
	 */
	private ClientSender handle;
	
	/** Constructs a new server handle.
	 * 
	 * @param _handle The ClientSender of this client device.
	 */
	public ServerReceiver(ClientSender _handle) {
		this.handle = _handle;
	}

	@Override
	public void onClientConnected(ClientEvent _e) {
	}

	@Override
	public void onClientDisconnect(ClientEvent _e) {
	}

	@Override
	public void onException(ClientEvent _e) {
	}

	@Override
	public void onServerDisconnect(ClientEvent _e) {
		NetPrinter.infoConsole("Client: Server shut down, client disconnected!");
		handle.getClient().stop();
	}

	@Override
	public void onServerInput(ClientEvent _e) {
		if (ConfigFileHandler.getInstance().isInDebugMode()) {
			NetPrinter.infoConsole("Client received: " + _e.getEventMessage());
		}
		
		NetworkPackage p = null;
		
		try {
			p = NetworkPackage.extract(_e.getEventMessage());
		} catch (PackageParseException exception) {
			NetPrinter.warningConsole("Client: Client received an invalid message, this shouldn't happen!");
			return;
		}
		
		for (int i = 0; i < p.queries().size(); i++) {
			NetworkQuery q = p.queries().get(i);
			if (q.getIdent().equals("m")) {
				NetEvent e = new NetEvent(q.getArgument("usr").value(0),
										q.getArgument("msg").value(0));
				handle.registerEvent(NetEventQueueWorker.NEQW_MESSAGE, e);
			} else if (q.getIdent().equals("s")) {
				NetEvent e = new NetEvent(
						Integer.parseInt(q.getArgument("id").value(0)),
						q.getArgument("grp").value(0),
						q.getArgument("pw").value(0),
						q.getArgument("nr").value(0).equals("1"));
				handle.registerEvent(NetEventQueueWorker.NEQW_STATE, e);
			} else if (q.getIdent().equals("ir")) {
				processInventoryRequest(q.getArgument("usr").value(0),
										q.getArgument("idl"),
										q.getArgument("al"));
			}
		}
	}
	
	private void processInventoryRequest(String _user, NetworkArg _itemIDs, NetworkArg _itemAmounts) {
		final Player player = PluginController.getInstance().getServer().getPlayerExact(_user);
		if (player == null) {
			NetPrinter.warningConsole("A player requested an inventory but logged out in the process.");
			return;
		}
		
		if (_itemIDs == null && _itemAmounts == null) {
			//There is no inventory on the server for this player, save the
			//local inventory to the server.
			handle.sendInventorySave(player);
			NetPrinter.infoChat(Strings.INVENTORY_SAVED, player);
			return;
		}
		
		ArrayList<String> itemIDs = _itemIDs.values();
		ArrayList<String> itemAmounts = _itemAmounts.values();
		
		PlayerInventory pInv = player.getInventory();
		pInv.clear();
		
		for (int i = 0; i < itemIDs.size(); i++) {
			pInv.setItem(i, new ItemStack(Integer.parseInt(itemIDs.get(i)),
										Integer.parseInt(itemAmounts.get(i))));
		}
		
		NetPrinter.infoChat(Strings.INVENTORY_REC, player);
	}
}
