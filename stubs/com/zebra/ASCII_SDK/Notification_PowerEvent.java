// Stand-in for the Zebra ASCII SDK's Notification_PowerEvent: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_PowerEvent extends Notification {
    public String Cause;
    public float Voltage;
    public float Current;
    public float Power;

}
