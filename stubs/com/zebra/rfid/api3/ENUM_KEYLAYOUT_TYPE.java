// Stand-in for the Zebra RFID API3 SDK's ENUM_KEYLAYOUT_TYPE: a trigger key layout, carried by its numeric value (the keymap command writes the value, not a name). No caller names a layout, so the stand-in holds the number it was parsed from.
package com.zebra.rfid.api3;

public class ENUM_KEYLAYOUT_TYPE {
    private final int m_nValue;

    private ENUM_KEYLAYOUT_TYPE(int nValue) { m_nValue = nValue; }

    public int getEnumValue() { return m_nValue; }

    /** The layout of a decimal value; anything else gives null. */
    public static ENUM_KEYLAYOUT_TYPE getEnum(String value) {
        try {
            return new ENUM_KEYLAYOUT_TYPE(Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
