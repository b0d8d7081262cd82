// Stand-in for the Zebra EMDK's ScannerException: a scanner call refused in the scanner's current state.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {
    public ScannerException(String sMessage) { super(sMessage); }
}
