// Stand-in for the Zebra ASCII SDK's ENUM_ACTION: the values its callers name (Gen2 select actions 0 to 7).
package com.zebra.ASCII_SDK;

public enum ENUM_ACTION {
    INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL, INV_A_OR_ASRT_SL, NOT_INV_B_OR_NOT_DSRT_SL,
    INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL, INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL, INV_B_OR_DSRT_SL,
    NOT_INV_A_OR_NOT_ASRT_SL, NOT_INV_A2BB2A_OR_NOT_NEG_SL;

    public int getEnumValue() { return ordinal(); }
}
