// Stand-in for the Zebra RFID API3 SDK's ACCESS_OPERATION_CODE: the constants its callers use.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_CODE {
    ACCESS_OPERATION_READ, ACCESS_OPERATION_WRITE, ACCESS_OPERATION_LOCK, ACCESS_OPERATION_KILL, ACCESS_OPERATION_BLOCK_WRITE,
    ACCESS_OPERATION_BLOCK_ERASE, ACCESS_OPERATION_BLOCK_PERMALOCK, ACCESS_OPERATION_IMPINJ_QT_READ, ACCESS_OPERATION_IMPINJ_QT_WRITE;

    /** The operation a ZIOTC access request names ("read", "write", "lock", "kill", "blockerase", ...): the constant's name without its prefix and underscores, case ignored; null for none. */
    public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(String sOperation) {
        for (ACCESS_OPERATION_CODE value : values()) {
            if (value.name().substring("ACCESS_OPERATION_".length()).replace("_", "").equalsIgnoreCase(sOperation.trim())) return value;
        }
        return null;
    }
    public int getValue() { return ordinal(); }

    /** The operation with the given code (its getValue()); null for none. */
    public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(int nValue) { return nValue >= 0 && nValue < values().length ? values()[nValue] : null; }
}
