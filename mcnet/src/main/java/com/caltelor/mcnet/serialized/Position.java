/*
 * Serializable block position that stores an nVector3 and a world name. parsePosition builds one
 * from a Bukkit Location by flooring its coordinates, and toLocation rebuilds a Location by
 * looking the world up by name on the plugin's server.
 */
package com.caltelor.mcnet.serialized;

import com.caltelor.mcnet.main.PluginController;

import java.io.Serializable;

import org.bukkit.Location;
import org.bukkit.World;

public class Position implements Serializable {
	
	private static final long serialVersionUID = 246500453081646310L;
	
	private nVector3 position;
	private String world;
	
	public Position(nVector3 _position, World _world) {
		position = _position;
		// Only the world's name is kept, so the World object itself is never serialized;
		// toLocation resolves the name again.
		world = _world.getName();
	}
	
	public nVector3 getPosition() {
		return position;
	}
	
	public String getWorld() {
		return world;
	}
	
	public Location toLocation() {
		return new Location(PluginController.getInstance().getServer().getWorld(world), position.x, position.y, position.z);
	}
	
	public static Position parsePosition(Location _loc) {
		
		// Rounds down to the block, so x = -0.5 becomes -1, not 0.
		return new Position(new nVector3((int)Math.floor(_loc.getX()), (int)Math.floor(_loc.getY()), (int)Math.floor(_loc.getZ())), _loc.getWorld());
	}
	
	/**
	 * Matches on x, y and z only; the two world names are not compared.
	 */
	public boolean compare(Position _pos) {
		if(this.position.x == _pos.getPosition().x) {
			if(this.position.y == _pos.getPosition().y) {
				if(this.position.z == _pos.getPosition().z) {
					return true;
				}
			}
		}
		
		return false;
	}

}
