// Stand-in for the Zebra RFID API3 SDK's BEEPER_VOLUME: the constants its callers use.
package com.zebra.rfid.api3;

public enum BEEPER_VOLUME {
    HIGH_BEEP, MEDIUM_BEEP, LOW_BEEP, QUIET_BEEP;
}
