// Stand-in for the Zebra RFID API3 SDK's STOP_TRIGGER_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE {
    // Declared in the order whose ordinal the NGE protocol switches on: immediate, duration, GPI, tag observation, N attempts, handheld.
    STOP_TRIGGER_TYPE_IMMEDIATE, STOP_TRIGGER_TYPE_DURATION, STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT, STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT,
    STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT, STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT, STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT;
    public final int ordinal = ordinal();
    public int getValue() { return ordinal(); }
}
