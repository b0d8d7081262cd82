// Stand-in for the Zebra RFID API3 SDK's TRACE_LEVEL: the constants its callers use.
package com.zebra.rfid.api3;

public enum TRACE_LEVEL {
    TRACE_LEVEL_OFF;
}
