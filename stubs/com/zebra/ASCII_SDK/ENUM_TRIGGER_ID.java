// Stand-in for the Zebra ASCII SDK's ENUM_TRIGGER_ID: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_TRIGGER_ID {
    TRIGGER_PRESS, TRIGGER_RELEASE;

    public int getEnumValue() { return ordinal(); }
}
