// Stand-in for the Zebra ASCII SDK's Notification_BatchModeEvent: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_BatchModeEvent extends Notification {
    public int Repeat;

}
