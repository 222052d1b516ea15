/*
 * Relays chat from players whom ChatHandler marks as in chat to the network device, cancelling
 * local delivery while a client is connected. Otherwise the player gets an error and the message
 * stays in server chat.
 */
package com.caltelor.mcnet.event.derived;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.ChatHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.network.NetworkDevice;
import com.caltelor.mcnet.util.NetPrinter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;

public class ChatListener implements Listener
{
	private NetworkDevice netDevice;
	
	public ChatListener(NetworkDevice _netDevice)
	{
		netDevice = _netDevice;
	}

	@EventHandler
	public void onChatMessage(AsyncPlayerChatEvent event)
	{
		if(ChatHandler.getInstance().isPlayerInChat(event.getPlayer()))
		{
			if(netDevice.isClientConnected())
			{
				netDevice.sendPlayerMessage(event.getPlayer().getName(), event.getMessage());
				// Cancelling keeps the relayed message from also reaching local players.
				event.setCancelled(true);
			}else
			{
				NetPrinter.errorChat(Strings.ERROR_CHAT_CLIENTNC, event.getPlayer());
			}
		}
	}
	
	/**
	 * Without this call onChatMessage never receives events.
	 */
	public void register(MCNet _main,PluginManager _pm)
	{
		_pm.registerEvents(this, _main);
	}
}
