// Stand-in for the Zebra ASCII SDK's message kinds that IMsg.getMsgType reports.
package com.zebra.ASCII_SDK;

public enum MSG_TYPE {
    COMMAND, METADATA, RESPONSE_MSG, NOTIFICATION
}
