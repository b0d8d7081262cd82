// Stand-in for the Zebra RFID API3 SDK's STATE_UNAWARE_ACTION: what a state-unaware pre-filter does to matching and non-matching tags
// (select or unselect them, or leave them), in the order of its code (0 to 5).
package com.zebra.rfid.api3;

public enum STATE_UNAWARE_ACTION {
    STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT, STATE_UNAWARE_ACTION_SELECT, STATE_UNAWARE_ACTION_NOT_UNSELECT,
    STATE_UNAWARE_ACTION_UNSELECT, STATE_UNAWARE_ACTION_UNSELECT_NOT_SELECT, STATE_UNAWARE_ACTION_NOT_SELECT;

    public int getValue() { return ordinal(); }
}
