// Stand-in for the Zebra RFID API3 SDK's RFModeTableEntry: one RF mode (link profile) of a reader.
package com.zebra.rfid.api3;

public class RFModeTableEntry {
    public long modeIdentifer;
    public MODULATION modulation;
    public DIVIDE_RATIO divideRatio;
    public FORWARD_LINK_MODULATION forwardLinkModulationType;
    public long pieValue;
    public long minTariValue;
    public long maxTariValue;
    public long stepTariValue;
    public long bdrValue;
    public boolean epcHAGTCConformance;
    public SPECTRAL_MASK_INDICATOR spectralMaskIndicator;

    public int getModeIdentifer() { return (int) modeIdentifer; }
}
