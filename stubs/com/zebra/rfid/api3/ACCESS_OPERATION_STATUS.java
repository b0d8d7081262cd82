// Stand-in for the Zebra RFID API3 SDK's ACCESS_OPERATION_STATUS: the constants its callers use.
package com.zebra.rfid.api3;

public enum ACCESS_OPERATION_STATUS {
    ACCESS_SUCCESS, ACCESS_NO_RESPONSE_FROM_TAG, ACCESS_TAG_MEMORY_LOCKED_ERROR, ACCESS_TAG_MEMORY_OVERRUN_ERROR, ACCESS_TAG_NON_SPECIFIC_ERROR,
    ACCESS_CAUSE_UNKNOWN_ERROR, ACCESS_READER_NON_SPECIFIC_ERROR, ACCESS_ZERO_KILL_PASSWORD_ERROR, ACCESS_INSUFFICIENT_POWER,
    TAG_ACCESS_REGULATORY_TIMEOUT_ERROR;

    /** The status an ASCII reply line gives as text: "ok" is success, otherwise a constant's name (case ignored); anything else is an unknown error. */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(String status) {
        if ("ok".equalsIgnoreCase(status.trim())) return ACCESS_SUCCESS;
        for (ACCESS_OPERATION_STATUS value : values()) {
            if (value.name().equalsIgnoreCase(status.trim())) return value;
        }
        return ACCESS_CAUSE_UNKNOWN_ERROR;
    }
    public int getValue() { return ordinal(); }

    /** The status with the given code (its getValue()); an unknown code is an unknown error. */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(int nValue) { return nValue >= 0 && nValue < values().length ? values()[nValue] : ACCESS_CAUSE_UNKNOWN_ERROR; }
}
