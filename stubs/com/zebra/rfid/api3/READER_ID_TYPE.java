// Stand-in for the Zebra RFID API3 SDK's READER_ID_TYPE: what a reader id is.
package com.zebra.rfid.api3;

public enum READER_ID_TYPE {
    MAC_ADDRESS;
}
