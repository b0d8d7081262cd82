// Stand-in for the Zebra RFID API3 SDK's common.FIRMWARE_UPDATE_EVENT_TYPE: the constants its callers use.
package com.zebra.rfid.api3.common;

public enum FIRMWARE_UPDATE_EVENT_TYPE {
    StatusMessage, Progress, UpdateStatus;
}
