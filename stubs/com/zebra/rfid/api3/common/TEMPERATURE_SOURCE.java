// Stand-in for the Zebra RFID API3 SDK's common.TEMPERATURE_SOURCE: where a temperature alarm is measured.
package com.zebra.rfid.api3.common;

public enum TEMPERATURE_SOURCE {
    AMBIENT, PA;
}
