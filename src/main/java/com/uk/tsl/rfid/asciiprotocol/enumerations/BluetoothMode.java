package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/// <summary>
/// BluetoothMode Enumeration
/// </summary>
public class BluetoothMode extends EnumerationBase {

    /// <summary>
    /// Enumerates unknown values
    /// </summary>
    public static final BluetoothMode NOT_SPECIFIED = null;

    private BluetoothMode(String value, String description) {
        super(value, description);

        // The first constant's constructor creates the map, as static fields initialise in order.
        if (valueMap == null) {
            valueMap = new HashMap<String, BluetoothMode>();
        }
        valueMap.put(value, this);
    }

    /// <summary>
    /// A dictionary of values
    /// </summary>
    private static HashMap valueMap;

    /// <summary>
    /// Parses a value
    /// </summary>
    /// <param name="value">the value to parse</param>
    /// <returns>A value</returns>
    /// <exception cref="IllegalArgumentException">if value is unknown.</exception>
    public static final BluetoothMode Parse(String value) {
        // Matches the lower-case wire codes exactly after trimming; null input throws
        // NullPointerException.
        String key = value.trim();
        if (!valueMap.containsKey(key))
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, BluetoothMode.class.getName()));
        return (BluetoothMode) valueMap.get(key);
    }

    /// <summary>
    /// SPP Mode
    /// </summary>
    public static final BluetoothMode SPP = new BluetoothMode("spp", "SPP mode");

    /// <summary>
    /// HID Mode
    /// </summary>
    public static final BluetoothMode HID = new BluetoothMode("hid", "HID Mode");

    /// <summary>
    /// Apple HID Mode
    /// </summary>
    public static final BluetoothMode HII = new BluetoothMode("hii", "Apple HID Mode");

    /// <summary>
    /// BLE HID over GATT Mode
    /// </summary>
    public static final BluetoothMode HOG = new BluetoothMode("hog", "BLE HID over GATT Mode");

    /// <summary>
    /// BLE Serial over GATT Mode
    /// </summary>
    public static final BluetoothMode SOG = new BluetoothMode("sog", "BLE Serial over GATT Mode");

    /// <summary>
    /// A ordered array of all of the values in this enumeration.
    /// </summary>
    private static final BluetoothMode[] values = {NOT_SPECIFIED, SPP, HID, HII, HOG, SOG};
    public static final BluetoothMode[] getValues() {return values;}
}
