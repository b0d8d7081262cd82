// Stand-in for the Zebra RFID API3 SDK's TAG_EVENT_REPORT_TRIGGER: the constants its callers use.
package com.zebra.rfid.api3;

public enum TAG_EVENT_REPORT_TRIGGER {
    IMMEDIATE;
}
