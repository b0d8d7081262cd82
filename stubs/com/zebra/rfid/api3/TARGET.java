// Stand-in for the Zebra RFID API3 SDK's TARGET: the constants its callers use.
package com.zebra.rfid.api3;

public enum TARGET {
    // Declared in the order whose ordinal the protocols switch on: SL flag, then sessions S0 to S3.
    TARGET_SL, TARGET_INVENTORIED_STATE_S0, TARGET_INVENTORIED_STATE_S1, TARGET_INVENTORIED_STATE_S2,
    TARGET_INVENTORIED_STATE_S3;

    public final int ordinal = ordinal();
}
