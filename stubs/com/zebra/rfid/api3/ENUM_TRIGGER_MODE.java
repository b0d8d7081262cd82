// Stand-in for the Zebra RFID API3 SDK's ENUM_TRIGGER_MODE: what a reader's trigger starts.
package com.zebra.rfid.api3;

public enum ENUM_TRIGGER_MODE {
    BARCODE_MODE;
}
