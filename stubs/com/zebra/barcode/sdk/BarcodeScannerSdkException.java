// Stand-in for the Zebra barcode SDK's BarcodeScannerSdkException: a failing SDK status, as a message.
package com.zebra.barcode.sdk;

public class BarcodeScannerSdkException extends Exception {
    public BarcodeScannerSdkException(String message) {
        super(message);
    }
}
