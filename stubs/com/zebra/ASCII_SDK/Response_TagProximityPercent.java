// Stand-in for the Zebra ASCII SDK's Response_TagProximityPercent: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_TagProximityPercent extends ResponseMsg {
    public String Proximitypercent;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }
}
