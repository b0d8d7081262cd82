// Stand-in for the Zebra RFID API3 SDK's FILTER_ACTION: the constants its callers use.
package com.zebra.rfid.api3;

public enum FILTER_ACTION {
    FILTER_ACTION_STATE_AWARE;
}
