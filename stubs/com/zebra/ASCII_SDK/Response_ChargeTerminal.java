// Stand-in for the Zebra ASCII SDK's Response_ChargeTerminal: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_ChargeTerminal extends ResponseMsg {
    public String ChargeTerminalStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CHARGETERMINAL;
    }
}
