// Stand-in for the Zebra ASCII SDK's Response_ReaderFriendlyName: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_ReaderFriendlyName extends ResponseMsg {
    public String FriendlyName;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERFRIENDLYNAME;
    }
}
