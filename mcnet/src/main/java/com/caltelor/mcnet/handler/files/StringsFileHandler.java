package com.caltelor.mcnet.handler.files;

import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.main.MCNet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This handler-class contains functionality to handle the strings-file.
 */
public class StringsFileHandler
{
    /**
     * Created lazily by getInstance(). There is no explicit constructor, so the default public one
     * can still create other instances, each with its own map.
     */
    private static StringsFileHandler instance;
    
    /**
     * A map containing all chat-messages.
     */
    private HashMap<String, String> chatMessages = new HashMap<String, String>();

    ////////////////////////////////////////////////////////////////////////////
    //
    // MEMBER-FUNCTIONS
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Writes all strings to the {@link Strings}-class that are used to communicate with a
     * player or in the console.
     */
    public void initMessages()
    {
        // Must run after readMessages(). HashMap.get returns null for a missing key, so any key
        // absent from the file leaves the matching Strings field null.
        Strings.OUTPUT_SAVED = this.chatMessages.get("OUTPUT_SAVED");
        Strings.INPUT_SAVED = this.chatMessages.get("INPUT_SAVED");
        Strings.DEVICE_REMOVED = this.chatMessages.get("DEVICE_REMOVED");
        
        Strings.SERVER_START = this.chatMessages.get("SERVER_START");
        Strings.SERVER_STOP = this.chatMessages.get("SERVER_STOP");
        Strings.CLIENTS_CONNECT = this.chatMessages.get("CLIENTS_CONNECT");
        Strings.CLIENTS_DISCONNECT = this.chatMessages.get("CLIENTS_DISCONNECT");
        Strings.CONFIG_RELOADED = this.chatMessages.get("CONFIG_RELOADED");
        
        Strings.CHAT_JOIN = this.chatMessages.get("CHAT_JOIN");
        Strings.CHAT_LEAVE = this.chatMessages.get("CHAT_LEAVE");
        
        Strings.INVENTORY_REQ = this.chatMessages.get("INVENTORY_REQ");
        Strings.INVENTORY_REC = this.chatMessages.get("INVENTORY_REC");
        Strings.INVENTORY_SAVED = this.chatMessages.get("INVENTORY_SAVED");
        
        Strings.ERROR_SERVER_NOTRUNNING = this.chatMessages.get("ERROR_SERVER_NOTRUNNING");
        Strings.ERROR_SERVER_ALRDYRUNNING = this.chatMessages.get("ERROR_SERVER_ALRDYRUNNING");
        Strings.ERROR_CLIENTS_CONNECT_SERVERNOTRUNNING = this.chatMessages.get("ERROR_CLIENTS_CONNECT_SERVERNOTRUNNING");
        Strings.ERROR_CLIENTS_DISCONNECT_SERVERNOTRUNNING = this.chatMessages.get("ERROR_CLIENTS_DISCONNECT_SERVERNOTRUNNING");
        Strings.ERROR_CLIENTS_DISCONNECT_NOCLIENTSCON = this.chatMessages.get("ERROR_CLIENTS_DISCONNECT_NOCLIENTSCON");
        
        Strings.ERROR_NOPERM = this.chatMessages.get("ERROR_NOPERM");
        Strings.ERROR_NOGRP = this.chatMessages.get("ERROR_NOGRP");
        Strings.ERROR_NOID = this.chatMessages.get("ERROR_NOID");
        Strings.ERROR_NOPASS = this.chatMessages.get("ERROR_NOPASS");
        Strings.ERROR_FORMAT_GRP = this.chatMessages.get("ERROR_FORMAT_GRP");
        Strings.ERROR_FORMAT_ID = this.chatMessages.get("ERROR_FORMAT_ID");
        Strings.ERROR_NOREDSTONE = this.chatMessages.get("ERROR_NOREDSTONE");
        Strings.ERROR_DEVICEPROTECTION = this.chatMessages.get("ERROR_DEVICEPROTECTION");
        
        Strings.ERROR_CHAT_CLIENTNC = this.chatMessages.get("ERROR_CHAT_CLIENTNC");
        Strings.ERROR_CHAT_NOTENABLED = this.chatMessages.get("ERROR_CHAT_NOTENABLED");
        Strings.ERROR_CHAT_ALRDYINCHANNEL = this.chatMessages.get("ERROR_CHAT_ALRDYINCHANNEL");
        Strings.ERROR_CHAT_NOTINCHANNEL = this.chatMessages.get("ERROR_CHAT_NOTINCHANNEL");
    }

    /**
     * Writes the default chat-messages into a given {@link PrintWriter}.
     * 
     * @param output The stream to use.
     */
    public void writeDefaultMessages(PrintWriter output)
    {
        // readMessages() skips the first line unread, so the header must stay here and every
        // message must start on the second line.
        output.println("Messages-file");
        // Each line is "KEY: text", and the key must match the names looked up in initMessages().
        // The text runs to the end of the line, so "A: b: c" stores "b: c".
        output.println("OUTPUT_SAVED: Output-device saved");
        output.println("INPUT_SAVED: Input-device saved");
        output.println("DEVICE_REMOVED: Device removed!");
        
        output.println("SERVER_STOP: MCNet-server stopped succesfully");
        output.println("SERVER_START: MCNet-server successfully started!");
        output.println("CLIENTS_CONNECT: Clients connected");
        output.println("CLIENTS_DISCONNECT: Clients disconnected");
        output.println("CONFIG_RELOADED: Config-file reloaded");
        
        output.println("CHAT_JOIN: You joined the global channel! /mcn leave to leave");
        output.println("CHAT_LEAVE: You left the global channel...");
        
        output.println("INVENTORY_REQ: An inventory request was send to the main-server...");
        output.println("INVENTORY_REC: Received your shared inventory from the server!");
        output.println("INVENTORY_SAVED: Saved your inventory on the main-server!");
        
        output.println("ERROR_SERVER_NOTRUNNING: The MCNet-server is not running");
        output.println("ERROR_SERVER_ALRDYRUNNING: The MCNet-server is already running.");
        output.println("ERROR_CLIENTS_CONNECT_SERVERNOTRUNNING: Start the MCNet-server before connecting the clients");
        output.println("ERROR_CLIENTS_DISCONNECT_SERVERNOTRUNNING: The MCNet-server is not running");
        output.println("ERROR_CLIENTS_DISCONNECT_NOCLIENTSCON: No clients connected");
        
        output.println("ERROR_NOPERM: You don't have sufficient permissions");
        output.println("ERROR_NOGRP: You have to define a group on line 3");
        output.println("ERROR_NOID: You have to define a device-id on line 2");
        output.println("ERROR_NOPASS: You have to define a password on line 4 ");
        output.println("ERROR_FORMAT_GRP: The groupname may contain letters only (Line 3)");
        output.println("ERROR_FORMAT_ID: The id may contain numbers only (Line 2)");
        output.println("ERROR_NOREDSTONE: There's no redstone-wire attached to the sign");
        output.println("ERROR_DEVICEPROTECTION: This block is part of a MCNet-device");
        
        output.println("ERROR_CHAT_CLIENTNC: MCNet client unavailable");
        output.println("ERROR_CHAT_NOTENABLED: The global channel is disabled");
        output.println("ERROR_CHAT_ALRDYINCHANNEL: You are already in the global channel");
        output.println("ERROR_CHAT_NOTINCHANNEL: Your are not in the global channel");
        
        // The writer is flushed but not closed, so closing it is left to the caller.
        output.flush();
    }
    
    /**
     * Reads the chat-messages from a file and puts them into a {@link HashMap}. The first line of
     * the file is a header and is skipped.
     * 
     * @param stringsFile The file to read from.
     */
    public void readMessages(File stringsFile)
    {
        try
        {
            BufferedReader reader = new BufferedReader(new FileReader(stringsFile));
            String tmpLine;
            try(reader)
            {
                // Discards the header line written by writeDefaultMessages().
                reader.readLine();
                tmpLine = reader.readLine();
                while(tmpLine != null)
                {
                    String[] tmpSplitArray = tmpLine.split(": ", 2);
                    // A duplicate key overwrites the earlier value. The map is never cleared, so
                    // entries from earlier calls remain. A line without ": ", such as an empty
                    // line, is skipped.
                    if(tmpSplitArray.length == 2)
                    {
                        this.chatMessages.put(tmpSplitArray[0], tmpSplitArray[1]);
                    }
                    tmpLine = reader.readLine();
                }
            }
            catch(IOException ex)
            {
                // Lines read before the failure stay in the map.
                Logger.getLogger(MCNet.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        catch(FileNotFoundException ex)
        {
            Logger.getLogger(MCNet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // GETTER
    //
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @return An instance of the StringsFileHandler-class.
     */
    public static StringsFileHandler getInstance()
    {
        if(instance == null)
        {
            instance = new StringsFileHandler();
        }
        return instance;
    }
    
    /**
     * Gets the chat-messages from the current {@link HashMap}.
     * 
     * @return The map with all defined chat-messages.
     */
    public Map<String, String> getChatMessages()
    {
        // This is the live map, not a copy. Changes made through it affect what initMessages()
        // copies into Strings.
        return this.chatMessages;
    }
}
