// Stand-in for the Zebra RFID API3 SDK's CONNECTION_STATE: the state of an adapter's link to its radio.
package com.zebra.rfid.api3;

public enum CONNECTION_STATE {
    CONNECTION_IDLE, CONNECTED, CONNECTION_CLOSE_NOTIFIED;
}
