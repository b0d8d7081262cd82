// Stand-in for the Zebra RFID API3 SDK's LOCK_DATA_FIELD: the constants its callers use.
package com.zebra.rfid.api3;

public enum LOCK_DATA_FIELD {
    LOCK_KILL_PASSWORD, LOCK_ACCESS_PASSWORD, LOCK_EPC_MEMORY, LOCK_TID_MEMORY, LOCK_USER_MEMORY;
}
