/*
 * Holds the plugin's folder and file paths as constants, relative to the server's working
 * directory, with each file path built from a folder and a file name.
 */
package com.caltelor.mcnet.globals;

public class Globals {
    
    //Paths
    public static final String PATH_DIR_MAIN = "plugins/MCNet";
    public static final String PATH_DIR_DATA = "plugins/MCNet/Data/";
    
    //Names
    public static final String NAME_FILE_STRINGS = "strings.txt";
    public static final String NAME_FILE_CONFIG = "config.yml";
    public static final String NAME_FILE_DEVICES = "devices.bin";
    public static final String NAME_FILE_PLAYERDATA = "playerData.bin";
    
    //Files
    public static final String PATH_FILE_DEVICES = PATH_DIR_DATA + NAME_FILE_DEVICES;
    /**
     * PATH_DIR_MAIN has no trailing slash, so files under it are built from the literal folder
     * with a slash; the Data folder constant already ends in one.
     */
    public static final String PATH_FILE_STRINGS = "plugins/MCNet/" + NAME_FILE_STRINGS;
    public static final String PATH_FILE_CONFIG = "plugins/MCNet/" + NAME_FILE_CONFIG;
    public static final String PATH_FILE_PLAYERDATA = PATH_DIR_DATA + NAME_FILE_PLAYERDATA;
    
}
