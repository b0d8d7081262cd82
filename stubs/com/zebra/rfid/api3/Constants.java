// Stand-in for the Zebra RFID API3 SDK's Constants: the names its callers use.
package com.zebra.rfid.api3;

public class Constants {
    /** The intent extra that names the device a broadcast is about. */
    public static final String EXTRA_DEVICE = "device";
}
