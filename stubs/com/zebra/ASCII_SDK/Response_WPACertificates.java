// Stand-in for the Zebra ASCII SDK's Response_WPACertificates: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_WPACertificates extends ResponseMsg {
    public java.util.List<String> wpaCertificates = new java.util.ArrayList<String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPA_CERTIFICATES;
    }
}
