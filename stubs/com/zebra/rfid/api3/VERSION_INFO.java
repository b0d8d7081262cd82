// Stand-in for the Zebra RFID API3 SDK's VERSION_INFO: the version of the SDK library.
package com.zebra.rfid.api3;

public class VERSION_INFO {
    public String dllVersion;
}
