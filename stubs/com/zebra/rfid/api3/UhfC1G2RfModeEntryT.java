// Stand-in for the Zebra RFID API3 SDK's UhfC1G2RfModeEntryT: one Gen2 RF mode (link profile) of a radio.
package com.zebra.rfid.api3;

public class UhfC1G2RfModeEntryT {
    public int modeId;
    public int drValue;
    public int bdr;
    public int m;
    public int flm;
    public int pie;
    public int minTari;
    public int maxTari;
    public int stepTari;
    public int mod;
    public int epcHagConf;
}
