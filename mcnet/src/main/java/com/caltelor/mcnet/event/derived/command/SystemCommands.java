/*
 * Handles the /mcnet command by picking a subcommand from the first argument, compared
 * case-insensitively with one alias each, and turning it into calls on the server side (sSender),
 * the client side (cSender), the plugin config or the chat handler. Starting, stopping,
 * connecting, disconnecting, state and reload run for any non-player sender, or for a player who
 * passes checkAdmin; other players get the no-permission error. Join and leave exist only for
 * players and need mcnet.chat or admin rights. Every handled branch returns true, while a missing
 * or unknown subcommand returns false so Bukkit prints the command's usage text.
 */
package com.caltelor.mcnet.event.derived.command;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.ChatHandler;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.network.client.ClientSender;
import com.caltelor.mcnet.network.server.ServerSender;
import com.caltelor.mcnet.util.NetPrinter;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SystemCommands implements CommandExecutor {
    /**
     * Client side whose connect, disconnect and connected state back the cc, dcc, state and join
     * branches; sSender is the server side used by start, stop and state.
     */
    private ClientSender cSender; //Reference to the network
    private ServerSender sSender;

    //Constructor
    public SystemCommands(ClientSender _cSender, ServerSender _sSender) {
        this.cSender = _cSender;
        this.sSender = _sSender;
    }

    //Override of the methode
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Only reacting to our command
        if (!cmd.getName().equalsIgnoreCase("mcnet")) {
            return true;
        }
        //Splitting into several arguments
        if (args.length < 1) { //No argument, shows the usage for the user
            // With no subcommand, returning false makes Bukkit send the usage text registered for
            // the command.
            return false;
        }
        //starting server
        else if (args[0].equalsIgnoreCase("start") ||
                args[0].equalsIgnoreCase("startserver")) {
            //Checks if he is an op
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                // The boolean from startServer decides the message: true means it started, false
                // is reported as the server already running.
                NetPrinter.info(sSender.startServer() ? "Server successfully started!" : "Server is already running!", sender);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //stopping server
        else if (args[0].equalsIgnoreCase("stop") ||
                args[0].equalsIgnoreCase("stopserver")) {
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                NetPrinter.info(sSender.stopServer() ? "Server stopped successfully!" : "Server is not running!", sender);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //Setting up connection
        else if (args[0].equalsIgnoreCase("cc") ||
                args[0].equalsIgnoreCase("conclient")) {
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                // A false from connectClient is reported as a possible already-running client,
                // since the boolean alone does not give the reason.
                NetPrinter.info(cSender.connectClient() ? "Client connected!" : "Client could not connect, maybe the client is already running?", sender);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //Deleting connection
        else if (args[0].equalsIgnoreCase("dcc") ||
                args[0].equalsIgnoreCase("discclient")) {
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                NetPrinter.info(cSender.disconnectClient() ? "Client disconnected!" : "Client is not connected!", sender);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //Requesting Network State
        else if (args[0].equalsIgnoreCase("state") ||
                args[0].equalsIgnoreCase("s")) {
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                // The status words carry their own color codes, green for up and red for down,
                // placed after the white text that CHAT_PREFIX switches to.
                String serverStatus = sSender.isServerRunning() ? ChatColor.GREEN + "Running" : ChatColor.RED + "Stopped";
                String clientStatus = cSender.isClientConnected() ? ChatColor.GREEN + "Connected" : ChatColor.RED + "Not connected";
                String[] msg =
                {
                    Strings.CHAT_PREFIX + "MCNet connection state:",
                    Strings.CHAT_PREFIX + "****************************",
                    Strings.CHAT_PREFIX + "Server: " + serverStatus,
                    Strings.CHAT_PREFIX + "Client:   " + clientStatus,
                    Strings.CHAT_PREFIX + "****************************"
                };
                // The array form sends each of the five lines as its own chat message, each
                // starting with the MCNet prefix.
                sender.sendMessage(msg);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //Reloading configuration file
        else if (args[0].equalsIgnoreCase("reload")) {
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                PluginController.getInstance().reloadConfig();
                NetPrinter.info("Config file reloaded!", sender);
                return true;
            } else {
                NetPrinter.err(Strings.ERROR_NOPERM, sender);
                return true;
            }
        }
        //Printing out help-window
        else if (args[0].equalsIgnoreCase("help") ||
                args[0].equalsIgnoreCase("?")) {
            // Admins and the console get the full list; other players only see join and leave, the
            // two commands they can run.
            if (!(sender instanceof Player) || checkAdmin(sender)) {
                NetPrinter.info("MCNet help:", sender);
                NetPrinter.info("****************************", sender);
                NetPrinter.info("/mcnet start - Starts the server.", sender);
                NetPrinter.info("/mcnet stop - Stops the server.", sender);
                NetPrinter.info("/mcnet cc - Connects your client to the server.", sender);
                NetPrinter.info("/mcnet dcc - Disconnects your client from the server.", sender);
                NetPrinter.info("/mcnet state - Shows the current connection state.", sender);
                NetPrinter.info("/mcnet join - Adds you to the global chat.", sender);
                NetPrinter.info("/mcnet leave - Removes you from the global chat.", sender);
                NetPrinter.info("/mcnet reload - Reloads the config-file.", sender);
                NetPrinter.info("****************************", sender);
                return true;
            } else {
                NetPrinter.info("MCNet help:", sender);
                NetPrinter.info("****************************", sender);
                NetPrinter.info("/mcnet join - Adds you to the global chat.", sender);
                NetPrinter.info("/mcnet leave - Removes you from the global chat.", sender);
                NetPrinter.info("****************************", sender);
                return true;
            }
        }
        //////Commands for players only
        else if ((sender instanceof Player)) {
            Player player = (Player) sender;
            //Joining global chat
            if (args[0].equalsIgnoreCase("join") ||
                    args[0].equalsIgnoreCase("j")) {
                // Joining needs the chat permission and a connected client, since the global chat
                // is only offered while cSender reports a connection.
                if (checkAdmin(sender) || sender.hasPermission("mcnet.chat")) {
                    if (cSender.isClientConnected()) {
                        ChatHandler.getInstance().joinChat(player);
                        return true;
                    } else {
                        NetPrinter.errorChat(Strings.ERROR_CHAT_CLIENTNC, player);
                        return true;
                    }
                } else {
                    NetPrinter.errorChat(Strings.ERROR_NOPERM, player);
                    return true;
                }
                //leaving global chat
            } else if (args[0].equalsIgnoreCase("leave") ||
                    args[0].equalsIgnoreCase("l")) {
                // Leaving checks only the permission, not the connection, so a player can still
                // leave after the client has disconnected.
                if (checkAdmin(sender) || sender.hasPermission("mcnet.chat")) {
                    ChatHandler.getInstance().leaveChat(player);
                    return true;
                } else {
                    NetPrinter.errorChat(Strings.ERROR_NOPERM, player);
                    return true;
                }
            }
        }
        // Unknown subcommands end here, and so do join and leave from non-players, showing the
        // usage text.
        return false;
    }

    //Method used to check if the sender is an op
    private boolean checkAdmin(CommandSender sender) {
        // Either the mcnet.admin permission or op status counts as admin.
        if (sender.hasPermission("mcnet.admin") || sender.isOp()) {
            return true;
        }
        return false;
    }
}
