// Stand-in for the Zebra ZIOTC SDK's ReplyDetails: the kind of a reader reply and the command it names.
package com.zebra.rfid.ZIOTC_SDK;

public class ReplyDetails {
    public REPLY_TYPE replyType;
    public String command;
}
