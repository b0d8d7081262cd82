// Stand-in for the Zebra RFID API3 SDK's ALARM_LEVEL: the levels of a temperature alarm its callers use.
package com.zebra.rfid.api3;

public enum ALARM_LEVEL {
    LOW, HIGH, CRITICAL;
}
