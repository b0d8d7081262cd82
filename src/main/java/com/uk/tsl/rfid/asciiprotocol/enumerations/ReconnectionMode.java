/*
 * Maps the short codes "off", "rfc" and "iap" to shared ReconnectionMode instances, with
 * NOT_SPECIFIED held as null ahead of them. Each constant adds itself to a code-keyed map while it
 * is built during static initialisation. Parse looks codes up in that map after trimming its
 * input, and getValues returns the ordered array including the null entry.
 */
package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/**
 * Values for the reconnection mode
 */
public class ReconnectionMode extends EnumerationBase {

    private static HashMap valuesByCode;

    public static final ReconnectionMode NOT_SPECIFIED = null; // Not specified must be the first value
    public static final ReconnectionMode NONE = new ReconnectionMode("off", "The value is specified as Off");
    public static final ReconnectionMode RFCOMM = new ReconnectionMode("rfc", "The value is specified as RFCOMM");
    public static final ReconnectionMode IAP = new ReconnectionMode("iap", "The value is specified as IAP");

    private static final ReconnectionMode[] valueArray = new ReconnectionMode[]
            {
                    NOT_SPECIFIED,
                    NONE,
                    RFCOMM,
                    IAP
            };

    private ReconnectionMode(String code, String description)
    {
        super(code, description);

        if (valuesByCode == null) {
            valuesByCode = new HashMap();
        }
        valuesByCode.put(code, this);
    }
    /**
     * Surrounding whitespace is ignored, so " rfc " yields RFCOMM, but the null NOT_SPECIFIED has
     * no code and is never returned; an unknown code throws IllegalArgumentException quoting the
     * untrimmed input.
     */
    public static final ReconnectionMode Parse(String value)
    {
        String trimmedValue = value.trim();
        if (valuesByCode.containsKey(trimmedValue)) {
            // Has a value recognised by its code
            return (ReconnectionMode) valuesByCode.get(trimmedValue);
        }
        else
        {
            // Value is not recognised
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, ReconnectionMode.class.getName()));
        }
    }

    public static final ReconnectionMode[] getValues() {
        return valueArray;
    }
}
