// Stand-in for the Zebra ASCII SDK's ENUM_SESSION: the Gen2 query session, numbered 0 to 3.
package com.zebra.ASCII_SDK;

public enum ENUM_SESSION {
    SESSION_S0, SESSION_S1, SESSION_S2, SESSION_S3;

    public int getEnumValue() { return ordinal(); }

    /** The session of that number, or null. */
    public static ENUM_SESSION getEnum(String value) {
        int n = Integer.parseInt(value.trim());
        return n >= 0 && n < values().length ? values()[n] : null;
    }
}
