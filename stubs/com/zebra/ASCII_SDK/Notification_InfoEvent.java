// Stand-in for the Zebra ASCII SDK's Notification_InfoEvent: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_InfoEvent extends Notification {
    public String Cause;

}
