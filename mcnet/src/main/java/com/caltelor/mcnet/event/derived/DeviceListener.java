/*
 * Turns edited signs whose main line reads like "[MCNet:OUT]" into devices, and tears devices down
 * when their sign post is broken. onDeviceCreate lets DeviceCreator.checkDevice pick the type,
 * then builds an input device, or an output device only if redstone is attached. onDeviceDestroy
 * finds the device at the broken sign's position, clears its base blocks and drops it from
 * DeviceHandler's list. The public isDevice(Block) is also used by DeviceStateListener.
 */
package com.caltelor.mcnet.event.derived;

import com.caltelor.mcnet.data.Device;
import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.DeviceCreator;
import com.caltelor.mcnet.handler.DeviceHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.serialized.Position;
import com.caltelor.mcnet.util.NetPrinter;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.PluginManager;

public class DeviceListener implements Listener
{
	// -----------------------------------------------------------------------
	// Variables
	
	private DeviceCreator deviceCreator = new DeviceCreator();
	
	
	// -----------------------------------------------------------------------
	// Device build event listener
	
	@EventHandler
	public void onDeviceCreate(SignChangeEvent event)
	{
		if (!isDevice(event)) return;
		
		int deviceType = deviceCreator.checkDevice(event);
		
		switch (deviceType)
		{
		case DeviceCreator.TYPE_INPUT_DEVICE:
			deviceCreator.createInputDevice(event);
			return;
		case DeviceCreator.TYPE_OUTPUT_DEVICE:
			if (!deviceCreator.isRedstoneAttached(event))
			{
				NetPrinter.errorChat(Strings.ERROR_NOREDSTONE, event.getPlayer());
				// The main line is rewritten in the Strings.ERROR_DEVICE form with "OUT]" so the
				// failure shows on the sign; no device is created.
				event.setLine(DeviceCreator.MAIN_LINE, String.format(Strings.ERROR_DEVICE, "OUT]"));
				return;
			}
			deviceCreator.createOutputDevice(event);
			return;
		default:
			return;
		}
	}
	
	
	// -----------------------------------------------------------------------
	// Device remove event listener
	
	@EventHandler
	public void onDeviceDestroy(BlockBreakEvent event)
	{
		// Only free-standing sign posts are checked, which also makes the Sign cast in
		// isDevice(Block) hold.
		if (event.getBlock().getType() != Material.SIGN_POST) return;
		if (!isDevice(event.getBlock())) return;
		
		ArrayList<Device> tmpDeviceList = DeviceHandler.getInstance().getDevices();
		for (int i = 0; i < tmpDeviceList.size(); i++)
		{
			if (tmpDeviceList.get(i).getPosition().compare(Position.parsePosition(event.getBlock().getLocation())))
			{
				tmpDeviceList.get(i).removeBase();
				// Removing inside the loop does no harm because the method returns right after.
				DeviceHandler.getInstance().getDevices().remove(tmpDeviceList.get(i));
				NetPrinter.infoChat(Strings.DEVICE_REMOVED, event.getPlayer());
				return;
			}
		}
	}
	
	
	// -----------------------------------------------------------------------
	// Methods
	
	public boolean isDevice(Block _block)
	{
		Sign tmpSign = (Sign) _block.getState();
		
		// Example: "[MCNet:OUT]" splits into "[MCNet" and "OUT]"; text without a colon gives one
		// part and is rejected.
		String[] tmpSplitArray = tmpSign.getLine(DeviceCreator.MAIN_LINE).split(":");
		
		if (tmpSplitArray.length < 2) return false;
		// A placed sign must carry the aqua colour code before the prefix, unlike the plain prefix
		// checked while the sign is being written.
		if (!tmpSplitArray[0].equalsIgnoreCase(ChatColor.AQUA + "[MCNet")) 		return false;
		
		return true;
	}

	private boolean isDevice(SignChangeEvent _event)
	{
		String[] tmpSplitArray = _event.getLine(DeviceCreator.MAIN_LINE).split(":");
		
		if (tmpSplitArray.length < 2) return false;
		if (!tmpSplitArray[0].equalsIgnoreCase("[MCNet")) 		return false;
		
		return true;
	}
	
	
	// -----------------------------------------------------------------------
	// Module register

	public void register(MCNet _main, PluginManager _pm)
	{
		_pm.registerEvents(this, _main);
	}
}
