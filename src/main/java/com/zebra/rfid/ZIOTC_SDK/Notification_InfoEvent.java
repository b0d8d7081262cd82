/*
 * Parses an info notification from comma-separated text, keeping only the Cause entry as raw text;
 * Cause stays null when that entry is missing or blank.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_InfoEvent extends Notification {

    public String Cause;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.INFOEVENT;
    }

    public static Notification_InfoEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_InfoEvent ev = new Notification_InfoEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Cause");
        if(!ZIOTCUtil.isNullOrBlank(value))ev.Cause = value;
        return ev;
    }
}
