// Stand-in for the Zebra RFID API3 SDK's RADIO_BOARD_TYPE: the kind of radio board behind an NGE adapter.
package com.zebra.rfid.api3;

public enum RADIO_BOARD_TYPE {
    RADIO_BOARD_TYPE_UNKNOWN, RADIO_BOARD_TYPE_PIXIE, RADIO_BOARD_TYPE_FX9600_PORT_4, RADIO_BOARD_TYPE_FX9600_PORT_8;
}
