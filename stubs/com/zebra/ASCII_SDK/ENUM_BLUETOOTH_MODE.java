// Stand-in for the Zebra ASCII SDK's ENUM_BLUETOOTH_MODE: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_BLUETOOTH_MODE {
    BLUETOOTH_CDCMODE, BLUETOOTH_HIDMODE;
}
