// Stand-in for the Zebra RFID API3 SDK's READER_POWER_STATE: a reader's power state.
package com.zebra.rfid.api3;

public enum READER_POWER_STATE {
    POWER_STATE_OFF,
    POWER_STATE_STANDBY,
    POWER_STATE_ACTIVE,
    POWER_STATE_RF_ACTIVE,
    POWER_STATE_BT_OFF,
    POWER_STATE_UNKNOWN;
}
