package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/**
 * Values for use with commands that can be started and stopped
 */
public class StartStop extends EnumerationBase
{

    /**
     * Filled only by the constructor while START and STOP are created, so this must stay without
     * an initializer.
     */
    private static HashMap valuesByCode;

    public static final StartStop NOT_SPECIFIED = null; // Not specified must be the first value
    public static final StartStop START = new StartStop("art", "Start the command's action");
    public static final StartStop STOP = new StartStop("op", "Stop the command's action");

    private static final StartStop[] valueArray = new StartStop[]
            {
                    NOT_SPECIFIED,
                    START,
                    STOP
            };

    private StartStop(String code, String description)
    {
        super(code, description);

        // The first constant constructed creates the map, and later ones reuse it.
        if (valuesByCode == null)
        {
            valuesByCode = new HashMap();
        }
        valuesByCode.put(code, this);
    }

    public static final StartStop Parse(String value)
    {
        String trimmedValue = value.trim();
        // The trimmed code must match exactly, e.g. "op" gives STOP. Anything else throws,
        // including an empty string.
        if (valuesByCode.containsKey(trimmedValue))
        {
            // Has a value recognised by its code
            return (StartStop) valuesByCode.get(trimmedValue);
        }
        else
        {
            // Value is not recognised
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, StartStop.class.getName()));
        }
    }

    /**
     * Index 0 is null. The returned array is shared, not copied.
     */
    public static final StartStop[] getValues()
    {
        return valueArray;
    }
}
