// Stand-in for the Zebra ASCII SDK's ENUM_STATE: the inventoried state a query targets (A = 0, B = 1,
// A/B flip = 2).
package com.zebra.ASCII_SDK;

public enum ENUM_STATE {
    STATE_A, STATE_B, STATE_AB_FLIP;

    public int getEnumValue() { return ordinal(); }

    /** The state of that number, or null. */
    public static ENUM_STATE getEnum(String value) {
        int n = Integer.parseInt(value.trim());
        return n >= 0 && n < values().length ? values()[n] : null;
    }
}
