// Stand-in for the Zebra ASCII SDK's MetaData: the header line of a reply, naming the command it answers;
// the data lines that follow are read as that command's response type.
package com.zebra.ASCII_SDK;

public class MetaData implements IMsg {
    private final String command;
    private final RESPONSE_TYPE responseType;

    public MetaData(String command, RESPONSE_TYPE responseType) {
        this.command = command;
        this.responseType = responseType;
    }

    public RESPONSE_TYPE getResponseType() { return responseType; }

    @Override
    public MSG_TYPE getMsgType() { return MSG_TYPE.METADATA; }
}
