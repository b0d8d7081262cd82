// Stand-in for the Zebra RFID API3 SDK's LINK_PROFILE_DATA: one Gen2 link profile of a regulatory region.
package com.zebra.rfid.api3;

public class LINK_PROFILE_DATA {
    public short radioLPStartId;
    public int DRValue;
    public int BDRValue;
    public int MValue;
    public int forwardLinkModulation;
    public int PIEValue;
    public int minTari;
    public int maxTari;
    public int stepTari;
    public SPECTRAL_MASK_INDICATOR spectralMaskIndicator;
}
