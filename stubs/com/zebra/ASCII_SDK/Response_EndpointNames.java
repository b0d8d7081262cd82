// Stand-in for the Zebra ASCII SDK's Response_EndpointNames: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_EndpointNames extends ResponseMsg {
    public String Endpointnames;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.ENDPOINTNAMES;
    }
}
