// Stand-in for the Zebra RFID API3 SDK's SingulationControlInfo: one antenna's singulation settings as RfidGlobalData keeps them (readerDefaults until a control is set).
package com.zebra.rfid.api3;

public class SingulationControlInfo {
    public boolean readerDefaults = true;
    public Antennas.SingulationControl singulationControl;
}
