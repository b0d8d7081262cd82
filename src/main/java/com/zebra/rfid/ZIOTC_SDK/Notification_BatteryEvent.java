/*
 * Parses a battery notification from comma-separated text into Cause, Level and Charging. Each
 * field is looked up by its key in the split array and keeps its Java default when the entry is
 * absent.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_BatteryEvent extends Notification
{

    public String Cause;
    public int Level;
    public boolean Charging;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.BATTERYEVENT;
    }

    public static Notification_BatteryEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_BatteryEvent ev = new Notification_BatteryEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Cause");
        // Cause stays null if the entry is missing or blank, and Level likewise stays 0.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Cause = value;

        value = ZIOTCUtil.GetNodeValue1(args, "Level");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Level =(int)  ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        // Charging is set on both branches, so a message without the key yields false and no parse
        // is attempted.
        if (ZIOTCUtil.IsNodePresent(args, "Charging"))
            ev.Charging = (boolean)ZIOTCUtil.ParseValueTypeFromString(ZIOTCUtil.GetNodeValue1(args, "Charging"), "boolean", "");
        else ev.Charging = false;

        return ev;
    }
}
