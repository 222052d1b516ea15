/*
 * Input device: a sign with one support block directly below it. Its powered flag is only recorded
 * here, while DeviceStateListener detects changes and sends them out.
 */
package com.caltelor.mcnet.data;

import com.caltelor.mcnet.handler.DeviceCreator;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.serialized.Position;

import org.bukkit.Location;

public class InputDevice extends Device
{
	// -----------------------------------------------------------------------
	// Variables
	
	private static final long serialVersionUID = -2350646060038858853L;
	private Position basePosition;
	
	// -----------------------------------------------------------------------
	// Building and removing methods

	public InputDevice(Location _loc, int _id, String _grp, String _pw, boolean _isPowered)
	{
		super(DeviceCreator.TYPE_INPUT_DEVICE, Position.parsePosition(_loc), _loc.getWorld().getName(), _id, _grp, _pw, _isPowered);
		// Cloning keeps the caller's Location unchanged, since subtract modifies a Location in
		// place; a sign at y=64 gets its base at y=63.
		basePosition = Position.parsePosition(_loc.clone().subtract(0, 1, 0));
	}
	
	@Override
	public void buildBase()
	{
		PluginController.getInstance().getServer().getWorld(world).getBlockAt(basePosition.toLocation()).setType(DeviceCreator.BASE_BLOCK_INPUT);
	}
	
	@Override
	public void removeBase()
	{
		PluginController.getInstance().getServer().getWorld(world).getBlockAt(basePosition.toLocation()).setType(DeviceCreator.AIR_BLOCK);
	}
	
	/**
	 * Only the flag changes and no block is touched, unlike OutputDevice.
	 */
	public void setPowered(boolean _isPowered)
	{
		isPowered = _isPowered;
	}
	
	// -----------------------------------------------------------------------
	// Getter and setter
	
	public Position getBasePosition()
	{
		return basePosition;
	}
}
