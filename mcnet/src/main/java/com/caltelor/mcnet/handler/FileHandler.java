/*
 * Prepares the plugin's folders and files when constructed: it creates the main and Data folders,
 * then handles strings, devices, config and player data in that order. For the strings, device and
 * player-data files the pattern is the same: if the file is missing, defaults or the current
 * in-memory data are written to create it, and then it is read back either way. The config step is
 * left entirely to ConfigFileHandler.
 */
package com.caltelor.mcnet.handler;

import com.caltelor.mcnet.globals.Globals;
import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.files.ConfigFileHandler;
import com.caltelor.mcnet.handler.files.DeviceFileHandler;
import com.caltelor.mcnet.handler.files.StringsFileHandler;
import com.caltelor.mcnet.main.MCNet;
import com.caltelor.mcnet.main.PluginController;
import com.caltelor.mcnet.util.NetPrinter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FileHandler {

    //File- and dirpointers
    private File mainDir;
    private File dataDir;
    private File strings;
    private File devices;
    private File playerData;

    //Constructor
    public FileHandler() {
        this.initDirs();
        this.initFiles();
    }

    //Inits the dirs
    private void initDirs() {
        mainDir = new File(Globals.PATH_DIR_MAIN);
        dataDir = new File(Globals.PATH_DIR_DATA);
        if (!mainDir.exists()) {
            mainDir.mkdir();
        }
        // mkdir creates only one level, so the Data folder can only be made because the main
        // folder was created just before.
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }
    }

    //Init onload
    private void initFiles() {
        this.initStringFile();
        this.initDeviceFile();
        this.initConfigFile();
        this.initPlayerDataFile();
    }

    //String-file init
    private void initStringFile() {
        strings = new File(Globals.PATH_DIR_MAIN, Globals.NAME_FILE_STRINGS);
        if (!strings.exists()) {
            NetPrinter.warningConsole(Strings.SYS_STRINGS_NF);
            try {
                // Default messages are written through this PrintWriter before the same file is
                // read below.
                PrintWriter output = new PrintWriter(new FileOutputStream(strings));
                StringsFileHandler.getInstance().writeDefaultMessages(output);
            } catch (FileNotFoundException ex) {
                // A failed create is only logged, and the read below still runs.
                Logger.getLogger(MCNet.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            NetPrinter.infoConsole(Strings.SYS_STRINGS_F);
        }
        // Runs on both paths, so messages come from the file whether it was just written or
        // already existed; initMessages follows readMessages.
        StringsFileHandler.getInstance().readMessages(strings);
        StringsFileHandler.getInstance().initMessages();
    }

    //DeviceFile init
    private void initDeviceFile() {
        devices = new File(Globals.PATH_DIR_DATA, Globals.NAME_FILE_DEVICES);
        if (!devices.exists()) {
            NetPrinter.warningConsole(Strings.SYS_DEVICES_NF);
            // Saving the current list creates the file; on a freshly created DeviceHandler that
            // list is empty.
            DeviceFileHandler.getInstance().saveDevices(DeviceHandler.getInstance().getDevices());
        } else {
            NetPrinter.infoConsole(Strings.SYS_DEVICES_F);
        }
        // The loaded list replaces the DeviceHandler's list wholesale, also right after the save
        // above.
        DeviceHandler.getInstance().setDevices(DeviceFileHandler.getInstance().loadDevices());
    }
    
     //Player data init
    private void initPlayerDataFile(){
        playerData = new File(Globals.PATH_FILE_PLAYERDATA);
        if (!playerData.exists()) {
            NetPrinter.warningConsole("playerData.bin not found, writing...");
            // Same create-then-load pattern: the player handler's current data is saved to make
            // the file, then loaded below.
            PluginController.getInstance().getPlayerHandler().save();
        } else {
            NetPrinter.infoConsole("playerData.bin found, reading...");
        }
        PluginController.getInstance().getPlayerHandler().load();
    }

    //Config init
    private void initConfigFile() {
        ConfigFileHandler.getInstance().checkConfigFile();
    }
}
