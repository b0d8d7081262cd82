// Stand-in for the Zebra RFID API3 SDK's ACCESS_OPERATION_STATUS: the constants its callers use.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_STATUS {
    ACCESS_SUCCESS;
}
