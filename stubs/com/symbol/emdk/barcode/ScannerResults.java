// Stand-in for the Zebra EMDK's ScannerResults: the outcome of a scan.
package com.symbol.emdk.barcode;

public enum ScannerResults {
    /**
     * Only SUCCESS exists here; the EMDK also has failure results.
     */
    SUCCESS
}
