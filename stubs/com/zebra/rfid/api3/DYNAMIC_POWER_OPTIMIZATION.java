// Stand-in for the Zebra RFID API3 SDK's DYNAMIC_POWER_OPTIMIZATION: the constants its callers use.
package com.zebra.rfid.api3;

public enum DYNAMIC_POWER_OPTIMIZATION {
    DISABLE, ENABLE;
}
