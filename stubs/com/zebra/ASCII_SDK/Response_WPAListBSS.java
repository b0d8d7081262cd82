// Stand-in for the Zebra ASCII SDK's Response_WPAListBSS: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_WPAListBSS extends ResponseMsg {
    public String ssid;
    public String password;
    public String state;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }
}
