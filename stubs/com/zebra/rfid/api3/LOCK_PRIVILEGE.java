// Stand-in for the Zebra RFID API3 SDK's LOCK_PRIVILEGE: the constants its callers use.
package com.zebra.rfid.api3;

public enum LOCK_PRIVILEGE {
    LOCK_PRIVILEGE_READ_WRITE, LOCK_PRIVILEGE_PERMA_LOCK, LOCK_PRIVILEGE_PERMA_UNLOCK, LOCK_PRIVILEGE_UNLOCK;

    /** Its code as the NGE radio takes it: lock 1, perma lock 2, perma unlock 3, unlock 4. */
    public int getValue() { return ordinal() + 1; }
}
