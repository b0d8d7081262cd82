// Stand-in for the Zebra ASCII SDK's ENUM_TARGET: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_TARGET {
    SESSION_S0, SESSION_S1, SESSION_S2, SESSION_S3, SL_FLAG;

    public int getEnumValue() { return ordinal(); }
}
