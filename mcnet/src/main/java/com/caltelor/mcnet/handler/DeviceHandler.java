package com.caltelor.mcnet.handler;

import com.caltelor.mcnet.data.Device;
import com.caltelor.mcnet.data.OutputDevice;

import java.util.ArrayList;

/**
 * A single shared instance is created on the first getInstance call. The public constructors make
 * separate instances that getInstance never returns.
 */
public class DeviceHandler {
    //Variables
    //Singleton
    private static DeviceHandler instance;
    //Vector with server-/clientDevices
    private ArrayList<Device> devices;
    
    //Constructor
    public DeviceHandler(){
        devices = new ArrayList<Device>();
    }
    //Constructor with init vector
    public DeviceHandler(ArrayList<Device> _devices){
        // Stores the caller's list itself, so changes made through either reference are shared.
        this.devices = _devices;
    }
    
    //Adds a device to the list
    public void addDevice(Device _device){
        this.devices.add(_device);
    }
    
    //Removes a device from the list
    public void removeDevice(Device _device){
        // ArrayList.remove uses equals and removes only the first match.
        this.devices.remove(_device);
    }
    
    //Getters
    //Returns the OutputDevices
    public ArrayList<OutputDevice> getOutputDevices(){
        // Returns a new list each call, but it holds the same device objects.
        ArrayList<OutputDevice> out = new ArrayList<OutputDevice>();
        for(int i=0; i<this.getDevices().size(); i++){
            // The cast relies on the type code.
            if (this.getDevices().get(i).getDeviceType() == DeviceCreator.TYPE_OUTPUT_DEVICE) {
                out.add((OutputDevice) this.getDevices().get(i));
            }
        }
        return out;
    }
    //Returns the vector with all devices
    public ArrayList<Device> getDevices(){
        // Returns the live list, not a copy.
        return devices;
    }
    //Returns the singleton instance
    public static DeviceHandler getInstance(){
        if(instance == null) {
            instance = new DeviceHandler();
        }
        return instance;
    }
    
    //Setters
    public void setDevices(ArrayList<Device> _devices){
        this.devices = _devices;
    }
    
}
