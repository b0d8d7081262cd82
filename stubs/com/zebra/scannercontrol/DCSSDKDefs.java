// Stand-in for the Zebra scanner-control SDK's DCSSDKDefs: the result codes, modes and event masks its callers use.
package com.zebra.scannercontrol;

public class DCSSDKDefs {
    public enum DCSSDK_RESULT {
        DCSSDK_RESULT_SUCCESS, DCSSDK_RESULT_FAILURE, DCSSDK_RESULT_SCANNER_NOT_AVAILABLE, DCSSDK_RESULT_SCANNER_NOT_ACTIVE,
        DCSSDK_RESULT_INVALID_PARAMS
    }

    public enum DCSSDK_MODE {
        DCSSDK_OPMODE_DISABLED, DCSSDK_OPMODE_BT_NORMAL, DCSSDK_OPMODE_SNAPI, DCSSDK_OPMODE_USB_CDC
    }

    public enum DCSSDK_CONN_TYPES {
        DCSSDK_CONNTYPE_INVALID, DCSSDK_CONNTYPE_BT_NORMAL, DCSSDK_CONNTYPE_USB_SNAPI, DCSSDK_CONNTYPE_USB_CDC
    }

    public enum DCSSDK_BT_PROTOCOL {
        SPP_BT_SLAVE
    }

    public enum DCSSDK_BT_SCANNER_CONFIG {
        KEEP_CURRENT
    }

    /** Event kinds; value is the bit of each in the subscription mask. */
    public enum DCSSDK_EVENT {
        DCSSDK_EVENT_BARCODE(1), DCSSDK_EVENT_SESSION_ESTABLISHMENT(2), DCSSDK_EVENT_SESSION_TERMINATION(4),
        DCSSDK_EVENT_SCANNER_APPEARANCE(8), DCSSDK_EVENT_SCANNER_DISAPPEARANCE(16);

        public final int value;

        DCSSDK_EVENT(int nValue) { value = nValue; }
    }
}
