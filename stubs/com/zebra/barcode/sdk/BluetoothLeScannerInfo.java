// Stand-in for the Zebra barcode SDK's BluetoothLeScannerInfo: BarcodeScannerInfo of a Bluetooth LE scanner.
package com.zebra.barcode.sdk;

public class BluetoothLeScannerInfo extends BarcodeScannerInfo {
}
