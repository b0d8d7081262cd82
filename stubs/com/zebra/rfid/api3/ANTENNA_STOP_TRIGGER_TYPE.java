// Stand-in for the Zebra RFID API3 SDK's ANTENNA_STOP_TRIGGER_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ANTENNA_STOP_TRIGGER_TYPE {
    ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS, ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS, ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS, GPI,
    SINGLE_INVENTORY_LIMITED_DURATION;

    /** Its code as the NGE radio takes it for an antenna stop condition. */
    public short getValue() { return (short) ordinal(); }
}
