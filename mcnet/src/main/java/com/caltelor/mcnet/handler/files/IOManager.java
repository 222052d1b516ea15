package com.caltelor.mcnet.handler.files;

import com.caltelor.mcnet.util.NetPrinter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves and loads serializable objects to and from files.
 */
public class IOManager {

    private static IOManager instance = null;

    /**
     * Writes the object to the file, replacing its content.
     *
     * @param _path Path of the file
     * @param _object A Serializable object
     */
    public void save(String _path, Object _object) {
        try (ObjectOutputStream output = new ObjectOutputStream(new FileOutputStream(_path))) {
            output.writeObject(_object);
        } catch (Exception ex) {
            NetPrinter.errorConsole("Could not save " + _path + "(" + ex.getClass().getSimpleName() + "): " + ex.getMessage());
        }
    }

    /**
     * Reads the object that save wrote to the file.
     *
     * @param _path Path of the file
     * @return The object, or null if the file cannot be read
     */
    public Object load(String _path) {
        try (ObjectInputStream input = new ObjectInputStream(new FileInputStream(_path))) {
            return input.readObject();
        } catch (Exception ex) {
            NetPrinter.errorConsole("Could not load " + _path + "(" + ex.getClass().getSimpleName() + "): " + ex.getMessage());
            return null;
        }
    }

    /**
     * Singleton
     *
     * @return IOManager
     */
    public static IOManager getInstance() {
        if (instance == null) {
            instance = new IOManager();
        }
        return instance;
    }
}
