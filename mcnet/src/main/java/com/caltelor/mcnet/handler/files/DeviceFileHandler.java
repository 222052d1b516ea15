package com.caltelor.mcnet.handler.files;

import com.caltelor.mcnet.data.Device;

import java.util.ArrayList;

/**
 * Output- and inputdevices are being saved/loaded by this DeviceFileHandler.
 */
public class DeviceFileHandler {

    private static DeviceFileHandler instance = null;

    /**
     * Constructor
     */
    public DeviceFileHandler() {
    }

    /**
     * Saves the devices-array to file.
     *
     * @param _devices ArrayList [Object]
     */
    public void saveDevices(ArrayList<Device> _devices) {
        // Must stay the same path as in loadDevices so a saved list is what gets read back.
        IOManager.getInstance().save("plugins/MCNet/Data/devices.bin", _devices);
    }

    /**
     * Loads the devices-array from file.
     *
     * @return ArrayList [Object]
     */
    public ArrayList<Device> loadDevices() {
        // Unchecked cast: if the file holds other element types, the error appears only when
        // elements are used, not here.
        return (ArrayList<Device>) IOManager.getInstance().load("plugins/MCNet/Data/devices.bin");
    }

    /**
     * Singleton
     *
     * @return DeviceFileHandler
     */
    public static DeviceFileHandler getInstance() {
        if (instance == null) {
            instance = new DeviceFileHandler();
        }
        return instance;
    }
}
