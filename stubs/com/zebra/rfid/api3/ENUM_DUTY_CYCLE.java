// Stand-in for the Zebra RFID API3 SDK's ENUM_DUTY_CYCLE: the radio's duty cycle settings its callers use.
package com.zebra.rfid.api3;

public enum ENUM_DUTY_CYCLE {
    DUTY_CYCLE_MAX, DUTY_CYCLE_MIN, DUTY_CYCLE_MEDIUM;

    /** The name RfidGlobalData uses for the default (full) duty cycle. */
    public static final ENUM_DUTY_CYCLE MAX = DUTY_CYCLE_MAX;
}
