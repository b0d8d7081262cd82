// Stand-in for the Zebra RFID API3 SDK's INVENTORY_STATE: the constants its callers use.
package com.zebra.rfid.api3;

public enum INVENTORY_STATE {
    INVENTORY_STATE_A, INVENTORY_STATE_B, INVENTORY_STATE_AB_FLIP;

    /** Its number: 0 (A), 1 (B) or 2 (AB flip). */
    public int getValue() { return ordinal(); }

    /** The state of number 0 (A), 1 (B) or 2 (AB flip); any other number gives null. */
    public static INVENTORY_STATE GetInventoryState(int nState) {
        return nState >= 0 && nState < values().length ? values()[nState] : null;
    }
}
