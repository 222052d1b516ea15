/*
 * Watches redstone current changes on MCNet sign posts and reports the new states of input devices
 * to the network. The changed block is matched by position against DeviceHandler's devices. For an
 * input device whose power differs from the stored flag, the flag is updated and ClientSender
 * sends the id, group, password and state. It depends on the DeviceListener passed in for the sign
 * check.
 */
package com.caltelor.mcnet.event.derived;

import com.caltelor.mcnet.data.Device;
import com.caltelor.mcnet.handler.DeviceCreator;
import com.caltelor.mcnet.handler.DeviceHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.network.client.ClientSender;
import com.caltelor.mcnet.serialized.Position;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.plugin.PluginManager;

public class DeviceStateListener implements Listener
{
	// -----------------------------------------------------------------------
	// Variables
	
	private ClientSender cSender;
	private DeviceListener dListener;
	
	
	// -----------------------------------------------------------------------
	// Constructors
	
	public DeviceStateListener(ClientSender _cSender, DeviceListener _dListener)
	{
		cSender = _cSender;
		dListener = _dListener;
	}
	
	
	// -----------------------------------------------------------------------
	// Redstone change event listener
	
	@EventHandler
	public void onDeviceStateChange(BlockRedstoneEvent event)
	{
		if (event.getBlock().getType() != Material.SIGN_POST) return;
		if (!dListener.isDevice(event.getBlock())) return;
		
		ArrayList<Device> tmpDeviceList = DeviceHandler.getInstance().getDevices();
		for (int i = 0; i < tmpDeviceList.size(); i++)
		{
			if (tmpDeviceList.get(i).getPosition().compare(Position.parsePosition(event.getBlock().getLocation())))
			{
				switch (tmpDeviceList.get(i).getDeviceType())
				{
				case DeviceCreator.TYPE_INPUT_DEVICE:
					Device tmpDevice = tmpDeviceList.get(i);
					// BlockRedstoneEvent fires on each current change, so this comparison keeps
					// repeated events from sending the same state twice; with stored true and the
					// block still powered, nothing is sent.
					if (event.getBlock().isBlockPowered() == tmpDevice.isPowered()) return; // Ignore events that don't change the stored state
					
					tmpDevice.setPowered(event.getBlock().isBlockPowered());
					cSender.sendStateChanged(tmpDevice.getID(), tmpDevice.getGroup(), tmpDevice.getPass(), tmpDevice.isPowered());
					return;
				default:
					// This break leaves only the switch, so the search goes on to later devices.
					break;
				}
			}
		}
	}
	
	// -----------------------------------------------------------------------
	// Module register

	public void register(MCNet _main, PluginManager _pm)
	{
		_pm.registerEvents(this, _main);
	}
}
