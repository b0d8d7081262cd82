// Stand-in for the Zebra RFID API3 SDK's START_TRIGGER_TYPE: the constants its callers use.
package com.zebra.rfid.api3;

public enum START_TRIGGER_TYPE {
    START_TRIGGER_TYPE_IMMEDIATE, START_TRIGGER_TYPE_HANDHELD, START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY, START_TRIGGER_TYPE_GPI, START_TRIGGER_TYPE_PERIODIC;
    public int getValue() { return ordinal(); }
}
