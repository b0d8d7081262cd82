// Stand-in for the Zebra RFID API3 SDK's common.DISCONNECTION_EVENT_TYPE (SDK-internal disconnection causes): the constants its callers use.
package com.zebra.rfid.api3.common;

public enum DISCONNECTION_EVENT_TYPE {
    READER_INITIATED_DISCONNECTION;
}
