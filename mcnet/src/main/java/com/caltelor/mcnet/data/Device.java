/*
 * Abstract serializable base for network devices built from signs. It holds a type code, the
 * sign's position, the world name, a powered flag, and the id, group and password that identify
 * the device on the network. Subclasses place and clear their support blocks through buildBase and
 * removeBase, and decide what setPowered does to the world.
 */
package com.caltelor.mcnet.data;

import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.serialized.Position;

import java.io.Serializable;

import org.bukkit.World;

public abstract class Device implements Serializable
{
	// -----------------------------------------------------------------------
	// Variables
	
	private static final long serialVersionUID = -4562708692783853549L;
	private int deviceType;
	protected Position position;
	/**
	 * Kept as a name so the object stays serializable; getWorld resolves it on each call and gets
	 * null when no loaded world has that name.
	 */
	protected String world;
	protected boolean isPowered;
	
	protected int id;
	protected String grp;
	protected String pw;
	
	
	// -----------------------------------------------------------------------
	// Constructors
	
	public Device(int _deviceType, Position _position, String _world, int _id, String _grp, String _pw, boolean _isPowered)
	{
		deviceType = _deviceType;
		position = _position;
		world = _world;
		isPowered = _isPowered;
		
		id = _id;
		grp = _grp;
		pw = _pw;
	}

	
	// -----------------------------------------------------------------------
	// Methods
	
	abstract public void buildBase();
	abstract public void removeBase();
	abstract public void setPowered(boolean _isPowered);
	
	
	// -----------------------------------------------------------------------
	// Getters and setters
	
	public int getDeviceType()
	{
		return deviceType;
	}
	
	public Position getPosition()
	{
		return position;
	}
	
	public World getWorld()
	{
		return PluginController.getInstance().getServer().getWorld(world);
	}
	
	public boolean isPowered()
	{
		return isPowered;
	}
	
	public int getID()
	{
		return id;
	}
	
	public String getGroup()
	{
		return grp;
	}
	
	public String getPass()
	{
		return pw;
	}
}
