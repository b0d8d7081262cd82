// Stand-in for the Zebra RFID API3 SDK's SESSION: the constants its callers use.
package com.zebra.rfid.api3;

public enum SESSION {
    SESSION_S0, SESSION_S1, SESSION_S2, SESSION_S3;

    /** Its number, 0 to 3. */
    public int getValue() { return ordinal(); }

    /** The session of number 0 to 3; any other number gives null. */
    public static SESSION GetSession(int nSession) {
        return nSession >= 0 && nSession < values().length ? values()[nSession] : null;
    }
}
