// Stand-in for the Zebra RFID API3 SDK's RfidConnectionState: the constants its callers use.
package com.zebra.rfid.api3;

public enum RfidConnectionState {
    CONNECTION_IDLE, CONNECTED, CONNECTION_LOST, READER_INITIATED_DISCONNECTION;
}
