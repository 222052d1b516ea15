/*
 * Shares inventories between servers through ClientSender: a joining player's inventory is
 * requested from the main server, and a leaving player's inventory is sent to it. Both handlers do
 * nothing when inventory sharing is off in ConfigFileHandler or the client is not connected. In
 * debug mode each one logs the step to the console.
 */
package com.caltelor.mcnet.event.derived;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.network.client.ClientSender;
import com.caltelor.mcnet.util.NetPrinter;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;

public class PlayerListener implements Listener
{
	// -----------------------------------------------------------------------
	// Variables
	
	private ClientSender cSender;
	
	
	// -----------------------------------------------------------------------
	// Constructors
	
	public PlayerListener(ClientSender _cSender)
	{
		cSender = _cSender;
	}
	
	
	// -----------------------------------------------------------------------
	// Events

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent _e)
	{
		// The checks come before sending, so with sharing off or no connection the join handler
		// neither requests anything nor tells the player.
		if (!ConfigFileHandler.getInstance().isInventoryShareEnabled() || !cSender.isClientConnected()) return;
		cSender.sendInventoryRequest(_e.getPlayer().getName());
		
		if (ConfigFileHandler.getInstance().isInDebugMode())
		{
			NetPrinter.infoConsole("Client: " + _e.getPlayer().getName() + " requests his inventory from the main-server.");
		}
		// The player is told only after the request has been sent.
		NetPrinter.info(Strings.INVENTORY_REQ, _e.getPlayer());
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent _e)
	{
		if (!ConfigFileHandler.getInstance().isInventoryShareEnabled() || !cSender.isClientConnected()) return;
		cSender.sendInventorySave(_e.getPlayer());
		
		if (ConfigFileHandler.getInstance().isInDebugMode())
		{
			NetPrinter.infoConsole("Client: " + _e.getPlayer().getName() + " did send his inventory to the main-server.");
		}
	}


	// -----------------------------------------------------------------------
	// Module register

	public void register(MCNet _main, PluginManager _pm)
	{
		_pm.registerEvents(this, _main);
	}
}
