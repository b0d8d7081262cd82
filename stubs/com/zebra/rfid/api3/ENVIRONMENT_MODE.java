// Stand-in for the Zebra RFID API3 SDK's ENVIRONMENT_MODE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ENVIRONMENT_MODE {
    LOW_INTERFERENCE, HIGH_INTERFERENCE, VERY_HIGH_INTERFERENCE, AUTO_DETECT, DEMO;
}
