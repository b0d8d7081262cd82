// Stand-in for the Zebra barcode SDK's BarcodeScannerType: how a scanner is attached.
package com.zebra.barcode.sdk;

public enum BarcodeScannerType {
    BLUETOOTH, BLUETOOTH_LE, USB
}
