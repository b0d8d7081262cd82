/*
 * Parses a trigger notification from comma-separated text, mapping the "TriggerValue" and
 * "TriggerType" entries to enum constants through each enum's getEnum.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_TriggerEvent extends Notification {

    public ENUM_TRIGGER_ID TriggerValue;
    /**
     * Starts as TRIGGER_RFID, which FromString keeps when the "TriggerType" entry is missing or
     * blank.
     */
    public ENUM_TRIGGER_TYPE TriggerType = ENUM_TRIGGER_TYPE.TRIGGER_RFID;


    @Override
    public NOTIFICATION_TYPE getNotificationType() {
            return NOTIFICATION_TYPE.TRIGGEREVENT;
    }

    public static Notification_TriggerEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_TriggerEvent ev = new Notification_TriggerEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "TriggerValue");
        // TriggerValue has no initial value, so it stays null without its entry.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.TriggerValue =ENUM_TRIGGER_ID.getEnum( value);

        value = ZIOTCUtil.GetNodeValue1(args, "TriggerType");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.TriggerType =  ENUM_TRIGGER_TYPE.getEnum(value);

        return ev;
    }
}
