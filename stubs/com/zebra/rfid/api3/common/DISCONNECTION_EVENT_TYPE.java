// Stand-in for the Zebra RFID API3 SDK's common.DISCONNECTION_EVENT_TYPE (SDK-internal disconnection causes): the constants its callers use.
package com.zebra.rfid.api3.common;

public enum DISCONNECTION_EVENT_TYPE {
    READER_INITIATED_DISCONNECTION, READER_EXCEPTION, CONNECTION_LOST;

    /** Its code as the NGE radio reports it: 0 reader initiated, 1 reader exception, 2 connection lost. */
    public int getValue() { return ordinal(); }
}
