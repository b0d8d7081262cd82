// Stand-in for the Zebra RFID API3 SDK's BATCH_MODE: the batch mode a batch-mode event reports, by its code.
package com.zebra.rfid.api3;

public enum BATCH_MODE {
    BATCH_MODE_0, BATCH_MODE_1, BATCH_MODE_2;

    /** The constant for a code (its ordinal); null for an unknown code. */
    public static BATCH_MODE GetBatchModeCodeValue(int code) {
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
