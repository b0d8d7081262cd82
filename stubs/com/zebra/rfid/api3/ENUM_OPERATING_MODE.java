// Stand-in for the Zebra RFID API3 SDK's ENUM_OPERATING_MODE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ENUM_OPERATING_MODE {
    CUSTOM_MODE, INVENTORY_MODE, PORTAL_MODE, SIMPLE_MODE, CONVEYOR_MODE;
}
