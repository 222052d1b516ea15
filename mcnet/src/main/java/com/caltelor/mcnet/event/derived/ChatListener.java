/*
 * Redirects chat from players who are in network chat, as tracked by ChatHandler, to the
 * ClientSender instead of the local server chat; other players' chat is left alone.
 */
package com.caltelor.mcnet.event.derived;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.ChatHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.network.client.ClientSender;
import com.caltelor.mcnet.util.NetPrinter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;

public class ChatListener implements Listener
{
	// -----------------------------------------------------------------------
	// Variables

	private ClientSender cSender; 
	
	
	// -----------------------------------------------------------------------
	// Constructors
	
	public ChatListener(ClientSender _cSender)
	{
		cSender = _cSender;
	}
	
	
	// -----------------------------------------------------------------------
	// Chat message event listener
	
	@EventHandler
	public void onChatMessage(AsyncPlayerChatEvent event)
	{
		// AsyncPlayerChatEvent may fire off the main server thread, so ChatHandler and
		// ClientSender are reached from that thread.
		if (ChatHandler.getInstance().isPlayerInChat(event.getPlayer()))
		{
			// Without a connection the player gets an error and the event is not cancelled, so the
			// message still reaches local chat.
			if (!cSender.isClientConnected())
			{
				NetPrinter.errorChat(Strings.ERROR_CHAT_CLIENTNC, event.getPlayer());
				return;
			}
			cSender.sendPlayerMessage(event.getPlayer().getName(), event.getMessage());
			// Cancelling after sending keeps the message from also appearing in local chat.
			event.setCancelled(true);
		}
	}
	
	
	// -----------------------------------------------------------------------
	// Module register

	public void register(MCNet _main, PluginManager _pm)
	{
		_pm.registerEvents(this, _main);
	}
}
