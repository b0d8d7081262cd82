/*
 * Parses a cradle notification from comma-separated text, keeping Cause as raw text and onCradle
 * as a parsed boolean. Absent keys leave Cause null and onCradle false.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_CradleEvent extends Notification {

    public String Cause;
    public boolean onCradle;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.CRADLE_EVENT;
    }

    public static Notification_CradleEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_CradleEvent ev = new Notification_CradleEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Cause");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Cause = value;

        // The boolean is parsed only when IsNodePresent reports the key; otherwise onCradle is
        // forced to false.
        if (ZIOTCUtil.IsNodePresent(args, "onCradle"))
            ev.onCradle = (boolean)ZIOTCUtil.ParseValueTypeFromString(ZIOTCUtil.GetNodeValue1(args, "onCradle"), "boolean", "");
        else ev.onCradle = false;

        return ev;
    }
}
