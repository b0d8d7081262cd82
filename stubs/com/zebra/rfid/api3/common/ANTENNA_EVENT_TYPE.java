// Stand-in for the Zebra RFID API3 SDK's common.ANTENNA_EVENT_TYPE (SDK-internal antenna event kinds): the constants its callers use.
package com.zebra.rfid.api3.common;

public enum ANTENNA_EVENT_TYPE {
    ANTENNA_DISCONNECTED, ANTENNA_CONNECTED;

    /** Its code as the NGE radio reports it: 0 disconnected, 1 connected. */
    public int getCode() { return ordinal(); }
}
