// Stand-in for the Zebra RFID API3 SDK's TRUNCATE_ACTION: whether a pre-filter truncates the reply; ordinal is the number the protocols switch on.
package com.zebra.rfid.api3;

public enum TRUNCATE_ACTION {
    TRUNCATE_ACTION_UNSPECIFIED,
    TRUNCATE_ACTION_DO_NOT_TRUNCATE,
    TRUNCATE_ACTION_TRUNCATE;

    public final int ordinal = ordinal();
}
