// Stand-in for the Zebra ASCII SDK's Notification_BatteryEvent: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_BatteryEvent extends Notification {
    public String Cause;
    public int Level;
    public boolean Charging;

}
