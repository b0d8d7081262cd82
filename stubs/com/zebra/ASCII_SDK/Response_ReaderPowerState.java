// Stand-in for the Zebra ASCII SDK's Response_ReaderPowerState: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_ReaderPowerState extends ResponseMsg {
    public int Power_State;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERPOWERSTATE;
    }
}
