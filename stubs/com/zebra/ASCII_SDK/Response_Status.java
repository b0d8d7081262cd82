// Stand-in for the Zebra ASCII SDK's Response_Status: one reply line of that kind, its fields filled from the
// "Name:value,..." line (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Response_Status extends ResponseMsg {
    public String command;
    public String Status;

    /** Reads a reply header "me: <command> <status>" (or a bare "<command> <status>"). */
    public static Response_Status FromString(String line) {
        Response_Status status = new Response_Status();
        String text = line.trim();
        if (text.startsWith("me:")) text = text.substring(3).trim();
        int space = text.indexOf(' ');
        status.command = space < 0 ? text : text.substring(0, space);
        status.Status = space < 0 ? "" : text.substring(space + 1).trim();
        return status;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.STATUS;
    }
}
