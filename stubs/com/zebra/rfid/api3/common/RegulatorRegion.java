// Stand-in for the Zebra RFID API3 SDK's common.RegulatorRegion: the regulatory region index written to an NGE radio.
package com.zebra.rfid.api3.common;

public class RegulatorRegion {
    public short regionIdx;
}
