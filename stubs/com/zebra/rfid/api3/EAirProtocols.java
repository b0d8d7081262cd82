// Stand-in for the Zebra RFID API3 SDK's EAirProtocols: the air protocols an RF mode table is for.
package com.zebra.rfid.api3;

public enum EAirProtocols {
    AirProtocols_Unspecified(0), AirProtocols_EPCGlobalClass1Gen2(1);

    private final int code;

    EAirProtocols(int code) { this.code = code; }

    public int getCode() { return code; }
}
