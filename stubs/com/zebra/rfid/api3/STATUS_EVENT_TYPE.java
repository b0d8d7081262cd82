// Stand-in for the Zebra RFID API3 SDK's STATUS_EVENT_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum STATUS_EVENT_TYPE {
    HANDHELD_TRIGGER_EVENT, DISCONNECTION_EVENT;
}
