// Stand-in for the Zebra RFID API3 SDK's STOP_TRIGGER_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT, STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT;
}
