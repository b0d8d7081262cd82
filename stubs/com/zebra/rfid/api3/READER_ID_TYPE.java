// Stand-in for the Zebra RFID API3 SDK's READER_ID_TYPE: what a reader id is.
package com.zebra.rfid.api3;

public enum READER_ID_TYPE {
    MAC_ADDRESS, EPC;

    // the reader id kind an NGE radio reports by its code (0 MAC address, 1 EPC)
    public static READER_ID_TYPE GetReaderIDType(int code) { return code == 1 ? EPC : MAC_ADDRESS; }
}
