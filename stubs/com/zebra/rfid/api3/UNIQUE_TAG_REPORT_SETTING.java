// Stand-in for the Zebra RFID API3 SDK's UNIQUE_TAG_REPORT_SETTING: whether a reader reports each tag once.
package com.zebra.rfid.api3;

public enum UNIQUE_TAG_REPORT_SETTING {
    DISABLE,
    ENABLE;
}
