// Stand-in for the Zebra barcode SDK's UsbScannerInfo: BarcodeScannerInfo of a USB scanner.
package com.zebra.barcode.sdk;

public class UsbScannerInfo extends BarcodeScannerInfo {
}
