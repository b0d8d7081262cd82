/*
 * Parses a radio error notification from comma-separated text. The description comes as raw text
 * from "Radio Error" and the code as an int from "Error Number".
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_RadioErrorEvent extends Notification {

    public String RadioError;
    public int ErrorNumber;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.RADIOERROREVENT;
    }

    public static Notification_RadioErrorEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_RadioErrorEvent ev = new Notification_RadioErrorEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Radio Error");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.RadioError = value;

        value = ZIOTCUtil.GetNodeValue1(args, "Error Number");
        // Without its entry, ErrorNumber stays 0, just as RadioError stays null without its own.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.ErrorNumber = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        return ev;
    }
}
