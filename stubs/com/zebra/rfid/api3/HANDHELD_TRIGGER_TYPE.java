// Stand-in for the Zebra RFID API3 SDK's HANDHELD_TRIGGER_TYPE: which handheld trigger (RFID, scan or both) an event is for.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_TYPE {
    HANDHELD_TRIGGER_RFID, HANDHELD_TRIGGER_SCAN, HANDHELD_TRIGGER_DUAL;

    // The protocols' trigger code: 0 RFID, 1 scan, 2 dual (the declaration order).
    public static HANDHELD_TRIGGER_TYPE GetHandleTriggerTypeValue(Integer value) {
        if (value == null || value < 0 || value >= values().length) return null;
        return values()[value];
    }
}
