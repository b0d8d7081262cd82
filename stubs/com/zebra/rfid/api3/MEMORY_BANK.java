// Stand-in for the Zebra RFID API3 SDK's MEMORY_BANK: the constants its callers use.
package com.zebra.rfid.api3;

public enum MEMORY_BANK {
    MEMORY_BANK_RESERVED, MEMORY_BANK_EPC, MEMORY_BANK_TID, MEMORY_BANK_USER;
}
