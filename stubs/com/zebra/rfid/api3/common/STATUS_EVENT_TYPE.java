// Stand-in for the Zebra RFID API3 SDK's common.STATUS_EVENT_TYPE (the SDK-internal status event kinds): the constants its callers use.
package com.zebra.rfid.api3.common;

public enum STATUS_EVENT_TYPE {
    FIRMWARE_UPDATE_EVENT;
}
