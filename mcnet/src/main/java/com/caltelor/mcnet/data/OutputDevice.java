/*
 * Output device: a sign plus four support block positions, two below the sign and two at a
 * separate torch location. All four are computed once in the constructor and stored in
 * deviceBlocks, indexed by the BASE_BLOCK to TORCH_BLOCK constants. buildBase sets all four to
 * DeviceCreator.BASE_BLOCK_OUTPUT and removeBase sets all four to air. setPowered rewrites only
 * the torch position, so network state changes show up in the world.
 */
package com.caltelor.mcnet.data;

import com.caltelor.mcnet.handler.DeviceCreator;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.serialized.Position;

import org.bukkit.Location;
import org.bukkit.World;

public class OutputDevice extends Device
{
	// -----------------------------------------------------------------------
	// Variables
	
	private static final long serialVersionUID = 5501721954051859856L;
	
	/**
	 * These four constants are indexes into deviceBlocks and must stay distinct and below
	 * BLOCK_BUILD_COUNT.
	 */
	public static final int BASE_BLOCK = 0;
	public static final int TORCH_HOLDER_BLOCK = 1;
	public static final int REDSTONE_HOLDER_BLOCK = 2;
	public static final int TORCH_BLOCK = 3;
	private static final int BLOCK_BUILD_COUNT = 4;
	
	private Position deviceBlocks[] = new Position[OutputDevice.BLOCK_BUILD_COUNT];
	
	
	// -----------------------------------------------------------------------
	// Building and removing methods

	public OutputDevice(Location _loc, Location _torchLocation, int _id, String _grp, String _pw)
	{
		// A new output device always starts unpowered.
		super(DeviceCreator.TYPE_OUTPUT_DEVICE, Position.parsePosition(_loc), _loc.getWorld().getName(), _id, _grp, _pw ,false);
		// Example: a sign at (10,70,5) with torch location (11,68,5) gives base (10,69,5), torch
		// holder (10,68,5), redstone holder (11,69,5) and torch (11,68,5); the clones keep the
		// passed Locations unchanged.
		deviceBlocks[OutputDevice.BASE_BLOCK] = Position.parsePosition(_loc.clone().subtract(0, 1, 0));
		deviceBlocks[OutputDevice.TORCH_HOLDER_BLOCK] = Position.parsePosition(_loc.clone().subtract(0, 2, 0));
		deviceBlocks[OutputDevice.REDSTONE_HOLDER_BLOCK] = Position.parsePosition(_torchLocation.clone().add(0, 1, 0));
		deviceBlocks[OutputDevice.TORCH_BLOCK] = Position.parsePosition(_torchLocation);
	}
	
	@Override
	public void buildBase()
	{
		World tmpWorld = PluginController.getInstance().getServer().getWorld(world);
		
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.BASE_BLOCK].toLocation()).setType(DeviceCreator.BASE_BLOCK_OUTPUT);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.TORCH_HOLDER_BLOCK].toLocation()).setType(DeviceCreator.BASE_BLOCK_OUTPUT);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.REDSTONE_HOLDER_BLOCK].toLocation()).setType(DeviceCreator.BASE_BLOCK_OUTPUT);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.TORCH_BLOCK].toLocation()).setType(DeviceCreator.BASE_BLOCK_OUTPUT);
	}
	
	@Override
	public void removeBase()
	{
		World tmpWorld = PluginController.getInstance().getServer().getWorld(world);

		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.BASE_BLOCK].toLocation()).setType(DeviceCreator.AIR_BLOCK);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.TORCH_HOLDER_BLOCK].toLocation()).setType(DeviceCreator.AIR_BLOCK);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.REDSTONE_HOLDER_BLOCK].toLocation()).setType(DeviceCreator.AIR_BLOCK);
		tmpWorld.getBlockAt(deviceBlocks[OutputDevice.TORCH_BLOCK].toLocation()).setType(DeviceCreator.AIR_BLOCK);
	}
	
	@Override
	public void setPowered(boolean _isPowered)
	{
		World tmpWorld = PluginController.getInstance().getServer().getWorld(world);
		
		isPowered = _isPowered;
		// Powered puts DeviceCreator.REDSTONE_TORCH_ON_BLOCK at the torch position; unpowered puts
		// the base block type back there.
		tmpWorld.getBlockAt(deviceBlocks[TORCH_BLOCK].toLocation()).setType(isPowered ? DeviceCreator.REDSTONE_TORCH_ON_BLOCK : DeviceCreator.BASE_BLOCK_OUTPUT);
	}
	
	
	// -----------------------------------------------------------------------
	// Getter and setter
	
	public Position[] getBaseBlocks()
	{
		// The internal array itself is returned, so changes made by a caller alter this device's
		// positions.
		return deviceBlocks;
	}
}
