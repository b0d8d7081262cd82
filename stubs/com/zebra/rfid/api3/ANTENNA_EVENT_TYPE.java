// Stand-in for the Zebra RFID API3 SDK's ANTENNA_EVENT_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ANTENNA_EVENT_TYPE {
    ANTENNA_DISCONNECTED, ANTENNA_CONNECTED;
}
