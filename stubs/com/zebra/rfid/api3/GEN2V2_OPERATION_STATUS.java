// Stand-in for the Zebra RFID API3 SDK's GEN2V2_OPERATION_STATUS: the result of a Gen2 v2 operation (e.g. untraceable) as a tag report gives it.
package com.zebra.rfid.api3;

public enum GEN2V2_OPERATION_STATUS {
    G2V2_OPERATION_SUCCESS, G2V2_OPERATION_FAILURE, G2V2_OPERATION_UNKNOWN_ERROR;

    /** The status a reply gives as text: "ok" or "success" is success, otherwise a constant's name (case ignored); anything else is an unknown error. */
    public static GEN2V2_OPERATION_STATUS GetAccessOperationStatusValue(String status) {
        String sStatus = status.trim();
        if ("ok".equalsIgnoreCase(sStatus) || "success".equalsIgnoreCase(sStatus)) return G2V2_OPERATION_SUCCESS;
        for (GEN2V2_OPERATION_STATUS value : values()) {
            if (value.name().equalsIgnoreCase(sStatus)) return value;
        }
        return G2V2_OPERATION_UNKNOWN_ERROR;
    }
}
