// Stand-in for the Zebra RFID API3 SDK's DISCONNECTION_EVENT_TYPE: the cause of a disconnection event.
package com.zebra.rfid.api3;

public enum DISCONNECTION_EVENT_TYPE {
    READER_INITIATED_DISCONNECTION, READER_EXCEPTION, CONNECTION_LOST;
}
