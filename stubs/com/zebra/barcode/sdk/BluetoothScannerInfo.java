// Stand-in for the Zebra barcode SDK's BluetoothScannerInfo: BarcodeScannerInfo of a Bluetooth (SPP) scanner.
package com.zebra.barcode.sdk;

public class BluetoothScannerInfo extends BarcodeScannerInfo {
}
