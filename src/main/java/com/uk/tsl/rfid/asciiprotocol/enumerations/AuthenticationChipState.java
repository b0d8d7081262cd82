package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/// <summary>
/// Enumerates reported value of changes to the state of the <see cref="!:ChipState">Chip State</see>.
/// </summary>
public class AuthenticationChipState extends EnumerationBase {
    private AuthenticationChipState(String value, String description) {
        super(value, description);

        // The map is created by the first constant's constructor because static fields initialise
        // in order.
        if (valueMap == null) {
            valueMap = new HashMap<String, AuthenticationChipState>();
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
    public static final AuthenticationChipState Parse(String value) {
        // Trims whitespace before lookup; matching is case-sensitive and null input throws
        // NullPointerException.
        String key = value.trim();
        if (!valueMap.containsKey(key))
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, AuthenticationChipState.class.getName()));
        return (AuthenticationChipState) valueMap.get(key);
    }

    /// <summary>
    /// The Chip is Not Present
    /// </summary>
    public static final AuthenticationChipState NOT_PRESENT = new AuthenticationChipState("Not fitted", "The chip is Not Present");

    /// <summary>
    /// The Chip Passed
    /// </summary>
    public static final AuthenticationChipState PASSED = new AuthenticationChipState("Passed", "The chip Passed");

    /// <summary>
    /// The Chip Failed
    /// </summary>
    public static final AuthenticationChipState FAILED = new AuthenticationChipState("Failed", "The chip Failed");


    /// <summary>
    /// A array of all of the values in this enumeration.
    /// </summary>
    private static final AuthenticationChipState[] values = {NOT_PRESENT, PASSED, FAILED};
    public static final AuthenticationChipState[] getValues() {return values;}
}
