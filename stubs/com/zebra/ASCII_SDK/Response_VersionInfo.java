// Stand-in for the Zebra ASCII SDK's Response_VersionInfo: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_VersionInfo extends ResponseMsg {
    public String Device;
    public String Version;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.VERSIONINFO;
    }
}
