// Stand-in for the Zebra ASCII SDK's ENUM_SL_FLAG: which SL flag a query selects; getEnumValue is the
// number ProtocolASCII reads back (0 or 1 all, 2 deasserted, 3 asserted).
package com.zebra.ASCII_SDK;

public enum ENUM_SL_FLAG {
    SL_ALL(0), SL_FLAG_DEASSERTED(2), SL_FLAG_ASSERTED(3);

    private final int value;

    ENUM_SL_FLAG(int value) { this.value = value; }

    public int getEnumValue() { return value; }
}
