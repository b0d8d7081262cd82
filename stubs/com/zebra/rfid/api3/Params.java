// Stand-in for the Zebra RFID API3 SDK's Params: the ids of an NGE radio's binary parameters that the adapter reads and writes (inventory
// parameter sets and OLIO antenna entries are numbered from their MIN id).
package com.zebra.rfid.api3;

public class Params {
    public static final int BIN_PARAM_PACKET_TYPE_ENABLE = 0x0200;
    public static final int BIN_PARAM_INV_PARAM_MIN = 0x0300;
    public static final int BIN_PARAM_OLIO_PARAM_MIN = 0x0400;
}
