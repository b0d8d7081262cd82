// Stand-in for the Zebra ASCII SDK's Response_CertificatesManagement: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_CertificatesManagement extends ResponseMsg {
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CERTIFICATE_MANAGEMENT;
    }
}
