// Stand-in for the Zebra RFID API3 SDK's ACCESS_OPERATION_CODE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_CODE {
    ACCESS_OPERATION_READ, ACCESS_OPERATION_WRITE, ACCESS_OPERATION_LOCK;
}
