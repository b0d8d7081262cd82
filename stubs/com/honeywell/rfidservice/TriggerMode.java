// Stand-in for the Honeywell RFID service SDK's TriggerMode: what the reader's trigger starts.
package com.honeywell.rfidservice;

public enum TriggerMode {
    RFID, BARCODE
}
