// Stand-in for the Zebra ASCII SDK's Response_RegulatoryConfig: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_RegulatoryConfig extends ResponseMsg {
    public boolean HoppingConfigurable;
    public String SupportedChannels;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REGULATORYCONFIG;
    }
}
