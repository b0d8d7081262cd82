// Stand-in for the Zebra RFID API3 SDK's FILTER_ACTION: the constants its callers use.
package com.zebra.rfid.api3;

public enum FILTER_ACTION {
    FILTER_ACTION_DEFAULT, FILTER_ACTION_STATE_AWARE, FILTER_ACTION_STATE_UNAWARE;

    /** Its code: 0 default, 1 state-aware, 2 state-unaware. */
    public int getValue() { return ordinal(); }
}
