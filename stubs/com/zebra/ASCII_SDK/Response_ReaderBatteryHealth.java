// Stand-in for the Zebra ASCII SDK's Response_ReaderBatteryHealth: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_ReaderBatteryHealth extends ResponseMsg {
    public int BatteryHealth;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERBATTERYHEALTH;
    }
}
