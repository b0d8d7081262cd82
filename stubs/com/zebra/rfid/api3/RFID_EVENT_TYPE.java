// Stand-in for the Zebra RFID API3 SDK's RFID_EVENT_TYPE: the kinds of event a reader protocol reports; getValue() is the number the protocol hands back for one.
package com.zebra.rfid.api3;

public enum RFID_EVENT_TYPE {
    INVALID_NO_EVENT,
    INVENTORY_START_EVENT,
    INVENTORY_STOP_EVENT,
    TAG_READ_EVENT,
    HANDHELD_TRIGGER_EVENT,
    OPERATION_END_SUMMARY_EVENT,
    BATCH_MODE_EVENT,
    POWER_EVENT,
    TEMPERATURE_ALARM_EVENT,
    BATTERY_EVENT,
    WPA_EVENT,
    INFO_EVENT,
    CRADLE_EVENT,
    SCAN_DATA_EVENT,
    DISCONNECTION_EVENT,
    FIRMWARE_UPDATE_EVENT,
    HEARTBEAT_EVENT;

    public int getValue() { return ordinal(); }
}
