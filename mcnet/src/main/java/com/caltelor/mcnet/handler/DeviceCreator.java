/*
 * Turns a sign placed by a player into an input or output device: checkDevice validates the four
 * sign lines and returns a type code or CREATION_FAILED, and the caller then uses
 * createInputDevice or createOutputDevice with the same event. Creation parses the ID line without
 * error handling, so it depends on checkDevice having passed, and an output device also needs a
 * redstone wire beside the sign, which isRedstoneAttached checks and getRedstoneLocation finds.
 * Each created device gets its base built, is added to the DeviceHandler list, the whole list is
 * saved to file, and the sign is rewritten with a colored header and a masked password.
 */
package com.caltelor.mcnet.handler;

import com.caltelor.mcnet.data.InputDevice;
import com.caltelor.mcnet.data.OutputDevice;
import com.caltelor.mcnet.globals.Strings;
import com.caltelor.mcnet.handler.files.DeviceFileHandler;
import com.caltelor.mcnet.util.NetPrinter;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.block.SignChangeEvent;

public class DeviceCreator {

    //Default parameters
    public static final int CREATION_FAILED = -1;
    /**
     * These values match Device.getDeviceType.
     */
    public static final int TYPE_INPUT_DEVICE = 0;
    public static final int TYPE_OUTPUT_DEVICE = 1;

    //Lines
    public static final int MAIN_LINE = 0;
    /**
     * Indexes into the sign's four text lines: header, numeric ID, letter-only group and password.
     */
    public static final int ID_LINE = 1;
    public static final int GRP_LINE = 2;
    public static final int PW_LINE = 3;

    //Types and Material
    public static final Material AIR_BLOCK = Material.AIR;
    public static final Material BASE_BLOCK_INPUT = Material.BEDROCK;
    public static final Material BASE_BLOCK_OUTPUT = Material.BEDROCK;
    public static final Material REDSTONE_WIRE_BLOCK = Material.REDSTONE_WIRE;
    public static final Material REDSTONE_TORCH_ON_BLOCK = Material.REDSTONE_TORCH_ON;

    //Constructor
    public DeviceCreator() {

    }

    //Checks if the device can be created
    public int checkDevice(SignChangeEvent _event) {
        //Splitting first line
        String[] lines = _event.getLines();
        // A header such as "[MCNet:IN]" splits into "[MCNet" and "IN]"; only the second part is
        // checked, which is why the closing bracket is part of the compared text.
        String[] tmpSplitArray = lines[MAIN_LINE].split(":");

        //Checking if at least two arguments and if the second is IN/OUT
        if (tmpSplitArray.length < 2) {
            // Signs without a colon are not treated as device signs, so they fail without any
            // message or change to the sign.
            return CREATION_FAILED;
        } else if (!((tmpSplitArray[1].equalsIgnoreCase("IN]"))
                || (tmpSplitArray[1].equalsIgnoreCase("OUT]")))) {
            return CREATION_FAILED;
        }
        //Checking if there are any empty lines
        for (int i = 1; i < _event.getLines().length; ++i) {
            // From here on the sign counts as a device attempt, so every failure also marks the
            // header red through ERROR_DEVICE; starting at index 1 skips the header, which the
            // split already covered.
            if (_event.getLine(i).equals("")) {
                NetPrinter.errorChat("Fill out all lines, dumbass!", _event.getPlayer());
                _event.setLine(MAIN_LINE, String.format(Strings.ERROR_DEVICE, tmpSplitArray[1]));
                return CREATION_FAILED;
            }
        }
        //Checking if the id is a number
        for (int i = 0; i < lines[ID_LINE].length(); ++i) {
            byte tmpByte = (byte) lines[ID_LINE].charAt(i);
            // 48 to 57 are the ASCII codes of '0' to '9', so "12a" fails at 'a'; with the
            // empty-line check this leaves a non-empty string of digits.
            if (tmpByte < 48 || tmpByte > 57) { //Char is not a number
                NetPrinter.errorChat(Strings.ERROR_FORMAT_ID, _event.getPlayer());
                _event.setLine(MAIN_LINE, String.format(Strings.ERROR_DEVICE, tmpSplitArray[1]));
                return CREATION_FAILED;
            }
        }
        //Checking if the id fits an int
        try {
            // Digits alone can still overflow: "2147483648" passes the loop, but parseInt throws,
            // so IDs beyond Integer.MAX_VALUE are rejected here.
            Integer.parseInt(lines[ID_LINE]);
        } catch (NumberFormatException ex) {
            NetPrinter.errorChat(Strings.ERROR_FORMAT_ID, _event.getPlayer());
            _event.setLine(MAIN_LINE, String.format(Strings.ERROR_DEVICE, tmpSplitArray[1]));
            return CREATION_FAILED;
        }
        //Checking if the group contains only letters
        for (int i = 0; i < lines[GRP_LINE].length(); ++i) {
            byte tmpByte = (byte) lines[GRP_LINE].charAt(i);
            // The two ranges are ASCII 'A' to 'Z' and 'a' to 'z', so digits, spaces and
            // underscores in the group are rejected.
            if ((tmpByte < 65 || tmpByte > 90) && (tmpByte < 97 || tmpByte > 122)) {
                NetPrinter.errorChat(Strings.ERROR_FORMAT_GRP, _event.getPlayer());
                _event.setLine(MAIN_LINE, String.format(Strings.ERROR_DEVICE, tmpSplitArray[1]));
                return CREATION_FAILED;
            }
        }
        // Only IN] or OUT] get this far, so anything that is not IN] is an output device; the
        // result matches the TYPE constants.
        return (tmpSplitArray[1].equalsIgnoreCase("IN]") ? TYPE_INPUT_DEVICE : TYPE_OUTPUT_DEVICE);
    }

    //Creates an input device
    public void createInputDevice(SignChangeEvent _event) {
        InputDevice tmpDevice
                = new InputDevice(_event.getBlock().getLocation(), Integer.parseInt(_event.getLine(ID_LINE)), _event.getLine(GRP_LINE), _event.getLine(PW_LINE), _event.getBlock().isBlockPowered());
        tmpDevice.buildBase();
        DeviceHandler.getInstance().addDevice(tmpDevice);
        // Every creation rewrites the whole device list to file, not just the new entry.
        DeviceFileHandler.getInstance().saveDevices(DeviceHandler.getInstance().getDevices());
        NetPrinter.infoChat(Strings.INPUT_SAVED, _event.getPlayer());
        _event.setLine(MAIN_LINE, String.format(Strings.CORRECT_DEVICE, "IN]"));
        String tmpString = "";
        // The password line becomes one X per character, e.g. "abc" shows as "XXX", so only its
        // length stays visible on the sign.
        for (int i = 0; i < _event.getLine(PW_LINE).length(); i++) {
            tmpString = tmpString + "X";
        }
        _event.setLine(PW_LINE, tmpString);
    }

    //Creates an output-device
    public void createOutputDevice(SignChangeEvent _event) {
        OutputDevice tmpDevice
                = new OutputDevice(_event.getBlock().getLocation(), getRedstoneLocation(_event).subtract(0, 2, 0), Integer.parseInt(_event.getLine(ID_LINE)), _event.getLine(GRP_LINE), _event.getLine(PW_LINE));
        tmpDevice.buildBase();
        DeviceHandler.getInstance().addDevice(tmpDevice);
        DeviceFileHandler.getInstance().saveDevices(DeviceHandler.getInstance().getDevices());
        NetPrinter.infoChat(Strings.OUTPUT_SAVED, _event.getPlayer());
        _event.setLine(MAIN_LINE, String.format(Strings.CORRECT_DEVICE, "OUT]"));
        String tmpString = "";
        for (int i = 0; i < _event.getLine(PW_LINE).length(); i++) {
            tmpString = tmpString + "X";
        }
        _event.setLine(PW_LINE, tmpString);
    }

    //Checks if redstone is attached to the event sign
    public boolean isRedstoneAttached(SignChangeEvent _event) {
        // Checks the four horizontal neighbours at the sign's height (-x, -z, +x, +z); wire above
        // or below does not count, and clone is needed because add and subtract change the
        // Location they are called on.
        if ((_event.getBlock().getLocation().clone().subtract(1, 0, 0).getBlock().getType() != REDSTONE_WIRE_BLOCK)
                && (_event.getBlock().getLocation().clone().subtract(0, 0, 1).getBlock().getType() != REDSTONE_WIRE_BLOCK)
                && (_event.getBlock().getLocation().clone().add(1, 0, 0).getBlock().getType() != REDSTONE_WIRE_BLOCK)
                && (_event.getBlock().getLocation().clone().add(0, 0, 1).getBlock().getType() != REDSTONE_WIRE_BLOCK)) {
            return false;
        }
        return true;
    }

    //Gets the location of the redstone which is needed to be changed for turning the device on
    private Location getRedstoneLocation(SignChangeEvent _event) {
        // add and subtract change the Location in place, so a fresh clone is taken before each
        // probe; neighbours are tried in the same order as isRedstoneAttached and the first wire
        // found wins.
        Location tmpLoc = _event.getBlock().getLocation().clone();

        if (tmpLoc.subtract(1, 0, 0).getBlock().getType() == REDSTONE_WIRE_BLOCK) {
            return tmpLoc;
        }

        tmpLoc = _event.getBlock().getLocation().clone();
        if (tmpLoc.subtract(0, 0, 1).getBlock().getType() == REDSTONE_WIRE_BLOCK) {
            return tmpLoc;
        }

        tmpLoc = _event.getBlock().getLocation().clone();
        if (tmpLoc.add(1, 0, 0).getBlock().getType() == REDSTONE_WIRE_BLOCK) {
            return tmpLoc;
        }

        tmpLoc = _event.getBlock().getLocation().clone();
        if (tmpLoc.add(0, 0, 1).getBlock().getType() == REDSTONE_WIRE_BLOCK) {
            return tmpLoc;
        }

        // No adjacent wire gives null.
        return null;
    }
}
