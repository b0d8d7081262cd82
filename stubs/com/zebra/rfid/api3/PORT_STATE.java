// Stand-in for the Zebra RFID API3 SDK's PORT_STATE: the level of a reader's GPI port as its GPI record keeps it.
package com.zebra.rfid.api3;

public enum PORT_STATE {
    GPI_PORT_STATE_LOW, GPI_PORT_STATE_HIGH, GPI_PORT_STATE_UNKNOWN;
}
