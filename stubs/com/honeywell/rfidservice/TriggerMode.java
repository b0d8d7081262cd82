// Stand-in for the Honeywell RFID service SDK's TriggerMode.
package com.honeywell.rfidservice;

public enum TriggerMode {
    RFID, BARCODE_SCAN
}
