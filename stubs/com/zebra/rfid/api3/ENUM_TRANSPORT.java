// Stand-in for the Zebra RFID API3 SDK's ENUM_TRANSPORT: the constants its callers use.
package com.zebra.rfid.api3;

public enum ENUM_TRANSPORT {
    ALL, SERVICE_USB, BLUETOOTH, SERVICE_SERIAL, RE_SERIAL;
}
