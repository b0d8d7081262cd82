// Stand-in for the Zebra RFID API3 SDK's STATE_AWARE_ACTION: the constants its callers use.
package com.zebra.rfid.api3;

public enum STATE_AWARE_ACTION {
    // Declared in the order whose ordinal the protocols switch on (0 to 7).
    STATE_AWARE_ACTION_INV_A_NOT_INV_B, STATE_AWARE_ACTION_INV_A, STATE_AWARE_ACTION_NOT_INV_B,
    STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A, STATE_AWARE_ACTION_INV_B_NOT_INV_A, STATE_AWARE_ACTION_INV_B,
    STATE_AWARE_ACTION_NOT_INV_A, STATE_AWARE_ACTION_NOT_INV_A2BB2A;

    public final int ordinal = ordinal();
    public int getValue() { return ordinal(); }
}
