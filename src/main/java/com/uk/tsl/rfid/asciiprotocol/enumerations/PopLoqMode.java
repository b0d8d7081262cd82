/*
 * Defines a fixed set of PopLoqMode values keyed by short codes, with a null first entry standing
 * for "not specified". Each private constructor call registers its instance in a static map as the
 * constants initialise in order. Parse then maps a trimmed code back to that instance, and
 * getValues exposes the full ordered array.
 */
package com.uk.tsl.rfid.asciiprotocol.enumerations;

import java.util.HashMap;

/**
 * Values for the PopLoq mode
 */
public class PopLoqMode extends EnumerationBase {
    private static HashMap valuesByCode;

    public static final PopLoqMode NOT_SPECIFIED = null; // Not specified must be the first value
    public static final PopLoqMode CHARGE_ONLY = new PopLoqMode("co", "Charge only ");
    public static final PopLoqMode CHARGE_DATA = new PopLoqMode("cd", "Charge and data ");

    private static final PopLoqMode[] valueArray = new PopLoqMode[]
            {
                    NOT_SPECIFIED,
                    CHARGE_ONLY,
                    CHARGE_DATA,
            };

    private PopLoqMode(String code, String description)
    {
        super(code, description);

        // The map has no initializer, so the first constant built creates it and later constants
        // add to the same map.
        if (valuesByCode == null) {
            valuesByCode = new HashMap();
        }
        valuesByCode.put(code, this);
    }
    public static final PopLoqMode Parse(String value)
    {
        String trimmedValue = value.trim();
        if (valuesByCode.containsKey(trimmedValue)) {
            // Has a value recognised by its code
            return (PopLoqMode) valuesByCode.get(trimmedValue);
        }
        else
        {
            // Value is not recognised
            throw new IllegalArgumentException(String.format("'%s' is not recognised as a value of %s", value, PopLoqMode.class.getName()));
        }
    }

    public static final PopLoqMode[] getValues() {
        return valueArray;
    }

}
