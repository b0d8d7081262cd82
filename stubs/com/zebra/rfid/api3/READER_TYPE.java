// Stand-in for the Zebra RFID API3 SDK's READER_TYPE: the kind of fixed reader logged in to.
package com.zebra.rfid.api3;

public enum READER_TYPE {
    RE;
}
