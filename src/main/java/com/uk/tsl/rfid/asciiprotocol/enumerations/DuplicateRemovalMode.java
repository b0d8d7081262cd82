package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/// <summary>
/// DuplicateRemovalMode Enumeration
/// </summary>
public class DuplicateRemovalMode extends EnumerationBase {

    /// <summary>
    /// Enumerates unknown values
    /// </summary>
    public static final DuplicateRemovalMode NOT_SPECIFIED = null;

    private DuplicateRemovalMode(String value, String description) {
        super(value, description);

        // The map is made on first construction because constants are built in declaration order
        // before any Parse call.
        if (valueMap == null) {
            valueMap = new HashMap<String, DuplicateRemovalMode>();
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
    public static final DuplicateRemovalMode Parse(String value) {
        // Matches the short codes such as "rnd" and "clr" exactly after trimming; unknown or
        // differently cased text throws.
        String key = value.trim();
        if (!valueMap.containsKey(key))
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, DuplicateRemovalMode.class.getName()));
        return (DuplicateRemovalMode) valueMap.get(key);
    }

    /// <summary>
    /// Off
    /// </summary>
    public static final DuplicateRemovalMode OFF = new DuplicateRemovalMode("off", "duplicate removal is off");

    /// <summary>
    /// On
    /// </summary>
    public static final DuplicateRemovalMode ON = new DuplicateRemovalMode("on", "duplicate removal is on");

    /// <summary>
    /// Only for the current inventory round
    /// </summary>
    public static final DuplicateRemovalMode ROUND = new DuplicateRemovalMode("rnd", "duplicate removal is on and applies only to each inventory round");

    /// <summary>
    /// Report duplicates without removing them
    /// </summary>
    public static final DuplicateRemovalMode REPORT = new DuplicateRemovalMode("rep", "duplicates are recognised, but not removed, only reported ");

    /// <summary>
    /// Clear the duplicate cache
    /// </summary>
    public static final DuplicateRemovalMode CLEAR = new DuplicateRemovalMode("clr", "The duplicate cache will be cleared");

    /// <summary>
    /// A ordered array of all of the values in this enumeration.
    /// </summary>
    private static final DuplicateRemovalMode[] values = {NOT_SPECIFIED, OFF, ON, ROUND, REPORT, CLEAR};
    public static final DuplicateRemovalMode[] getValues() {return values;}
}
