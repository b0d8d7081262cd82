/*
 * Parses a WPA notification from comma-separated text, copying the "Type" and "ssid" entries
 * verbatim into the matching fields; a missing or blank entry leaves its field null.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_WPAEvent extends Notification {

    public String Type;
    public String ssid;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.WPAEVENT;
    }

    public static Notification_WPAEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_WPAEvent ev = new Notification_WPAEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Type");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Type = value;

        value = ZIOTCUtil.GetNodeValue1(args, "ssid");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.ssid = value;

        return ev;
    }
}
