// Stand-in for the Zebra ASCII SDK's Notification_TriggerEvent: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_TriggerEvent extends Notification {
    public ENUM_TRIGGER_ID TriggerValue;
    public ENUM_TRIGGER_TYPE TriggerType;

}
