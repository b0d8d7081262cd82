// Stand-in for the Zebra RFID API3 SDK's SdkVersion: the version string of the SDK library (here, of this stand-in).
package com.zebra.rfid.api3;

public class SdkVersion {
    public static final String sdk_version = "stand-in";
}
