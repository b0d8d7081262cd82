// Stand-in for the Zebra RFID API3 SDK's SL_FLAG: the constants its callers use.
package com.zebra.rfid.api3;

public enum SL_FLAG {
    SL_ALL, SL_FLAG_ASSERTED, SL_FLAG_DEASSERTED;

    /** Its number: 0 (asserted), 1 (deasserted) or 2 (all), as GetSLFlag takes it. */
    public int getValue() {
        switch (this) {
            case SL_FLAG_ASSERTED: return 0;
            case SL_FLAG_DEASSERTED: return 1;
            default: return 2;
        }
    }

    /** The flag of number 0 (asserted), 1 (deasserted) or 2 (all); any other number gives null. */
    public static SL_FLAG GetSLFlag(int nFlag) {
        switch (nFlag) {
            case 0: return SL_FLAG_ASSERTED;
            case 1: return SL_FLAG_DEASSERTED;
            case 2: return SL_ALL;
            default: return null;
        }
    }
}
