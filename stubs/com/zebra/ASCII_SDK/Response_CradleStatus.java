// Stand-in for the Zebra ASCII SDK's Response_CradleStatus: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_CradleStatus extends ResponseMsg {
    public String cradleStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CRADLESTATUS;
    }
}
