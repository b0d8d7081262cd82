// Stand-in for the TSL ASCII SDK's IBarcodeReceivedDelegate: told of each barcode the reader scanned.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface IBarcodeReceivedDelegate
{
    void barcodeReceived(String barcode);
}
