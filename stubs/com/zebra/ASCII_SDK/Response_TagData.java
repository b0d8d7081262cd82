// Stand-in for the Zebra ASCII SDK's Response_TagData: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_TagData extends ResponseMsg {
    public String EPCId;
    public String PC;
    public String RSSI;
    public String Phase;
    public String ChannelIndex;
    public String TagSeenCount;
    public String Firstseentime;
    public String Lastseentime;
    public String BrandIdStatus;
    public String g2v2Accessoperation;
    public String response;
    public String result;
    public TagAccessOperation[] tagAcessOprations;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }

    /** One access operation's outcome within a tag data line. */
    public static class TagAccessOperation {
        public String opration;
        public String operationStatus;
        public String memoryBank;
        public String memoryBankData;
        public String BlockPermaLocakResult;
        public int wordsOperationSucceeded;
    }
}
