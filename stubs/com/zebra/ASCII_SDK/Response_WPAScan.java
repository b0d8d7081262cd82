// Stand-in for the Zebra ASCII SDK's Response_WPAScan: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_WPAScan extends ResponseMsg {
    public String ssid;
    public String macaddress;
    public String Protocol;
    public String Level;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }
}
