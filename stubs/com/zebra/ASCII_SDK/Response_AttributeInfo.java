// Stand-in for the Zebra ASCII SDK's Response_AttributeInfo: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_AttributeInfo extends ResponseMsg {
    public int AttNum;
    public int Length;
    public int Offset;
    public String Type;
    public String Value;
    public String propertyVal;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }
}
