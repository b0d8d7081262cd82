// Stand-in for the Zebra RFID API3 SDK's HANDHELD_TRIGGER_EVENT_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum HANDHELD_TRIGGER_EVENT_TYPE {
    HANDHELD_TRIGGER_PRESSED, HANDHELD_TRIGGER_RELEASED;

    // The protocols' event code: 1 pressed, 0 released; any other code has no constant here.
    public static HANDHELD_TRIGGER_EVENT_TYPE GetHandleTriggerEventTypeValue(Integer value) {
        if (value == null) return null;
        switch (value) {
            case 1: return HANDHELD_TRIGGER_PRESSED;
            case 0: return HANDHELD_TRIGGER_RELEASED;
            default: return null;
        }
    }
}
