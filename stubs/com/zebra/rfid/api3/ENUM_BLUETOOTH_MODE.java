// Stand-in for the Zebra RFID API3 SDK's ENUM_BLUETOOTH_MODE: a reader's Bluetooth mode.
package com.zebra.rfid.api3;

public enum ENUM_BLUETOOTH_MODE {
    
}
