// Stand-in for the Zebra ASCII SDK's Response_SupportedLinkProfiles: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_SupportedLinkProfiles extends ResponseMsg {
    public int RFModeIndex;
    public int BDR;
    public ENUM_DEVIDE_RATIO DivideRatio;
    public boolean EPCHAGTCConformance;
    public ENUM_FORWARD_LINK_MODULATION FLM;
    public ENUM_MODULATION M;
    public int MaxTari;
    public int MinTari;
    public int PIE;
    public ENUM_SPECTRAL_MASK_INDICATOR SpectralMaskIndicator;
    public int StepTari;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
    }
}
