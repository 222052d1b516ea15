package com.caltelor.mcnet.util;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.main.PluginController;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NetPrinter {
	
	/**
	 * Prints a message in the console window
	 * 
	 * @param message Message to print
	 */
	public static void infoConsole(String message) {
		// Console lines carry a plain "[MCNet] " tag, while chat messages use Strings.CHAT_PREFIX
		// instead.
		PluginController.getInstance().getServer().getLogger().info("[MCNet] " + message);
	}
	
	/**
	 * Prints an error message in the console window
	 * 
	 * @param message Message to print
	 */
	public static void errorConsole(String message) {
		PluginController.getInstance().getServer().getLogger().severe("[MCNet] [!ERROR!] " + message);
	}
	
	/**
	 * Prints a warning message in the console window
	 * 
	 * @param message Message to print
	 */
	public static void warningConsole(String message) {
		PluginController.getInstance().getServer().getLogger().warning("[MCNet] [WARNING] " + message);
	}
	
	/**
	 * Prints a message in the chat window
	 * 
	 * @param message Message to print
	 * @param player Player to send message to
	 */
	public static void infoChat(String message, Player player) {
		player.sendMessage(Strings.CHAT_PREFIX + message);
	}
	
	/**
	 * Prints an error message in the chat window
	 * 
	 * @param message Message to print
	 * @param player Player to send message to
	 */
	public static void errorChat(String message, Player player) {
		player.sendMessage(Strings.CHAT_PREFIX + Strings.ERROR_COLOR + message);
	}
	
	/**
	 * Sends a global chat message to a player, prefixed with its sender
	 * 
	 * @param message Message to print
	 * @param player Player to send message to
	 * @param from Name of the sender
	 */
	public static void globalChat(String message, Player player, String from) {
		// GLOBAL_PREFIX is a format string that takes the sender name as its one argument. The
		// message is appended after formatting, so a % in it is never interpreted.
		player.sendMessage(String.format(Strings.GLOBAL_PREFIX, from) + message);
	}
	
	/**
	 * Sends a message to a command sender, using the chat prefix for players
	 * 
	 * @param _message Message to print
	 * @param _cs Receiver of the message
	 */
	public static void info(String _message, CommandSender _cs) {
		// Players get the chat prefix. Any other sender, such as the console, gets the plain
		// console tag.
		if(_cs instanceof Player) {
			_cs.sendMessage(Strings.CHAT_PREFIX + _message);
		} else {
			_cs.sendMessage("[MCNet] " + _message);
		}
	}
	
	/**
	 * Sends an error message to a command sender, using the chat prefix for players
	 * 
	 * @param _message Message to print
	 * @param _cs Receiver of the message
	 */
	public static void err(String _message, CommandSender _cs) {
		if(_cs instanceof Player) {
			_cs.sendMessage(Strings.CHAT_PREFIX + Strings.ERROR_COLOR + _message);
		} else {
			_cs.sendMessage("[MCNet] [Error] " + _message);
		}
	}
	
	/**
	 * Broadcasts a message to the whole server
	 * 
	 * @param message Message to print
	 */
	public static void infoBroadcast(String message) {
		// No prefix is added here, so callers must include any tag in the message itself.
		PluginController.getInstance().getServer().broadcastMessage(message);
	}	
}
