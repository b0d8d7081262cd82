// Stand-in for the Zebra ASCII SDK's Response_SupportedRegions: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_SupportedRegions extends ResponseMsg {
    public String Name;
    public String RegionCode;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDREGIONS;
    }
}
