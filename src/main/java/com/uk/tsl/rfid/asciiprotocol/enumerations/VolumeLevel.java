/*
 * Provides LOW, MEDIUM and HIGH volume settings as single shared objects identified by the codes
 * "low", "med" and "hig", preceded by a null NOT_SPECIFIED. Each constructor registers its
 * instance in a static code map as the constants initialise, which is what Parse resolves codes
 * against. getValues lists all four entries in declaration order.
 */
package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/**
 * Values for the volume level
 */
public class VolumeLevel extends EnumerationBase {

    private static HashMap valuesByCode;

    public static final VolumeLevel NOT_SPECIFIED = null; // Not specified must be the first value
    public static final VolumeLevel LOW = new VolumeLevel("low", "A low volume level");
    public static final VolumeLevel MEDIUM = new VolumeLevel("med", "A medium volume level");
    public static final VolumeLevel HIGH = new VolumeLevel("hig", "A high volume level");

    /**
     * NOT_SPECIFIED sits at index 0 as null, so code looping over this array must handle a null
     * element before calling its methods.
     */
    private static final VolumeLevel[] valueArray = new VolumeLevel[]
            {
                    NOT_SPECIFIED,
                    LOW,
                    MEDIUM,
                    HIGH
            };

    private VolumeLevel(String code, String description)
    {
        super(code, description);

        if (valuesByCode == null) {
            valuesByCode = new HashMap();
        }
        valuesByCode.put(code, this);
    }
    public static final VolumeLevel Parse(String value)
    {
        String trimmedValue = value.trim();
        if (valuesByCode.containsKey(trimmedValue)) {
            // Has a value recognised by its code
            return (VolumeLevel) valuesByCode.get(trimmedValue);
        }
        else
        {
            // Value is not recognised
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, VolumeLevel.class.getName()));
        }
    }

    /**
     * Returns the same array instance on every call rather than a copy.
     */
    public static final VolumeLevel[] getValues() {
        return valueArray;
    }
}
