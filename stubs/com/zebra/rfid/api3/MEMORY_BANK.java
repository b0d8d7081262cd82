// Stand-in for the Zebra RFID API3 SDK's MEMORY_BANK: the constants its callers use.
package com.zebra.rfid.api3;

public enum MEMORY_BANK {
    MEMORY_BANK_RESERVED(0), MEMORY_BANK_EPC(1), MEMORY_BANK_TID(2), MEMORY_BANK_USER(3), MEMORY_BANK_ALL(4);

    /** The bank's number: a tag's banks 0 to 3, then all of them. */
    public final int ordinal;

    MEMORY_BANK(int nValue) { ordinal = nValue; }

    public int getValue() { return ordinal; }

    /** The bank of number nValue, or null for none. */
    public static MEMORY_BANK GetMemoryBankValue(int nValue) {
        for (MEMORY_BANK eBank : values()) if (eBank.ordinal == nValue) return eBank;
        return null;
    }

    /** The bank of the name sName (a constant's name, as toString gives it; case ignored), or null for none. */
    public static MEMORY_BANK GetMemoryBankValue(String sName) {
        for (MEMORY_BANK eBank : values()) if (eBank.name().equalsIgnoreCase(sName.trim())) return eBank;
        return null;
    }
}
