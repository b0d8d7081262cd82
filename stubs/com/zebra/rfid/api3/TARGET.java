// Stand-in for the Zebra RFID API3 SDK's TARGET: the constants its callers use.
package com.zebra.rfid.api3;

public enum TARGET {
    TARGET_INVENTORIED_STATE_S1;
}
