// Stand-in for the Zebra ASCII SDK's ENUM_TRIGGER_TYPE: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_TRIGGER_TYPE {
    TRIGGER_DUAL, TRIGGER_RFID, TRIGGER_SCAN;
}
