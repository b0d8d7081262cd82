package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/// <summary>
/// AudibleAlertMode
/// </summary>
public class AudibleAlertMode extends EnumerationBase {

    /// <summary>
    /// Enumerates unknown values
    /// </summary>
    public static final AudibleAlertMode NOT_SPECIFIED = null;

    private AudibleAlertMode(String value, String description) {
        super(value, description);

        // Static fields start in declaration order, so the map is made lazily by the first
        // constant's constructor.
        if (valueMap == null) {
            valueMap = new HashMap<String, AudibleAlertMode>();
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
    public static final AudibleAlertMode Parse(String value) {
        // Lookup ignores surrounding whitespace but is case-sensitive; a null value throws
        // NullPointerException.
        String key = value.trim();
        if (!valueMap.containsKey(key))
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, AudibleAlertMode.class.getName()));
        return (AudibleAlertMode) valueMap.get(key);
    }

    /// <summary>
    /// alert for each round of tag reading
    /// </summary>
    public static final AudibleAlertMode PER_ROUND = new AudibleAlertMode("off", "alert sound for each round returning tags");

    /// <summary>
    /// alert for each tag read
    /// </summary>
    public static final AudibleAlertMode PER_TAG = new AudibleAlertMode("on", "alert sound for each tag returned");

    /// <summary>
    /// A ordered array of all of the values in this enumeration.
    /// </summary>
    private static final AudibleAlertMode[] values = {NOT_SPECIFIED, PER_ROUND, PER_TAG};
    public static final AudibleAlertMode[] getValues() {return values;}
}
