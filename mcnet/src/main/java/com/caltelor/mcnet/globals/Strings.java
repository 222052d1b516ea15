/*
 * Holds chat colors, fixed prefixes and console texts as final constants, and the user-facing
 * messages as static fields without initializers. Those message fields stay null until code
 * elsewhere assigns them, so any read before that yields null.
 */
package com.caltelor.mcnet.globals;

import org.bukkit.ChatColor;

public class Strings {

    //Prefixes
    public static final ChatColor NOTIF_COLOR = ChatColor.WHITE;
    public static final ChatColor PREFIX_COLOR = ChatColor.GREEN;
    public static final ChatColor GLOBAL_PREFX_COLOR = ChatColor.DARK_GREEN;
    public static final ChatColor ERROR_COLOR = ChatColor.RED;
    public static final ChatColor CDEVICE_COLOR = ChatColor.AQUA;
    public static final String MSG_STATE_ERROR = "[!ERROR!] ";
    public static final String MSG_STATE_WARNING = "[WARNING] ";
    public static final String LOG_PREFIX = "[MCNet] ";
    /**
     * ChatColor's text form is a color code, so this renders "[MCNet] " in green and switches the
     * text after it back to white.
     */
    public static final String CHAT_PREFIX = PREFIX_COLOR + "[MCNet] " + NOTIF_COLOR;
    /**
     * The %s is filled by String.format with the speaker's name, giving a dark green "[Global]
     * name: " followed by white message text.
     */
    public static final String GLOBAL_PREFIX = GLOBAL_PREFX_COLOR + "[Global] %s: " + NOTIF_COLOR;
    /**
     * The bracket is left open because callers pass the closing part: DeviceCreator formats it
     * with "IN]" or "OUT]", giving a red "[MCNet:IN]" sign line, and CORRECT_DEVICE works the same
     * way in aqua.
     */
    public static final String ERROR_DEVICE = ERROR_COLOR + "[MCNet:%s";
    public static final String CORRECT_DEVICE = CDEVICE_COLOR + "[MCNet:%s";

    //Messages for the console
    public static final String SYS_STRINGS_F = "strings.txt found! Reading...";
    public static final String SYS_DEVICES_F = "devices.bin found! Reading...";
    public static final String SYS_CMD_ONLY_PLAYERS = "This command can only be performed by a Player";
    public static final String SYS_STRINGS_NF = "strings.txt not found! Writing...";
    public static final String SYS_DEVICES_NF = "devices.bin not found! Creating...";

    //Messages init
    // Normal Status messages
    public static String OUTPUT_SAVED;
    public static String INPUT_SAVED;
    public static String DEVICE_REMOVED;
    public static String SERVER_START;
    public static String SERVER_STOP;
    public static String CLIENTS_CONNECT;
    public static String CLIENTS_DISCONNECT;
    public static String CONFIG_RELOADED;
    public static String CHAT_JOIN;
    public static String CHAT_LEAVE;
    public static String INVENTORY_REQ;
    public static String INVENTORY_REC;
    public static String INVENTORY_SAVED;
    
    //Error messages
    public static String ERROR_SERVER_NOTRUNNING;
    public static String ERROR_SERVER_ALRDYRUNNING;
    public static String ERROR_CLIENTS_CONNECT_SERVERNOTRUNNING;
    public static String ERROR_CLIENTS_DISCONNECT_SERVERNOTRUNNING;
    public static String ERROR_CLIENTS_DISCONNECT_NOCLIENTSCON;
    public static String ERROR_NOPERM;
    public static String ERROR_NOGRP;
    public static String ERROR_NOID;
    public static String ERROR_NOPASS;
    public static String ERROR_FORMAT_GRP;
    public static String ERROR_FORMAT_ID;
    public static String ERROR_NOREDSTONE;
    public static String ERROR_DEVICEPROTECTION;
    public static String ERROR_CHAT_CLIENTNC;
    public static String ERROR_CHAT_NOTENABLED;
    public static String ERROR_CHAT_ALRDYINCHANNEL;
    public static String ERROR_CHAT_NOTINCHANNEL;
    public static String ERROR_LISTINGS_IDFORMAT;
    public static String ERROR_LISTINGS_GROUPNF;
    public static String ERROR_LISTINGS_IDNF;

}
