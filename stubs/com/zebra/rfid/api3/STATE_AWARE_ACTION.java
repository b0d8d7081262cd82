// Stand-in for the Zebra RFID API3 SDK's STATE_AWARE_ACTION: the constants its callers use.
package com.zebra.rfid.api3;

public enum STATE_AWARE_ACTION {
    STATE_AWARE_ACTION_INV_A_NOT_INV_B, STATE_AWARE_ACTION_INV_B_NOT_INV_A;
}
