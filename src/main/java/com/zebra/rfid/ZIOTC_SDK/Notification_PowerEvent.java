/*
 * Parses a power notification from comma-separated text into Cause plus Voltage, Current and Power
 * readings. Each reading is parsed as a float on its own, so a message may carry any subset and
 * the rest stay 0.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_PowerEvent extends Notification {

    public String Cause;
    public float Voltage;
    public float Current;
    public float Power;


    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.POWEREVENT;
    }

    public static Notification_PowerEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_PowerEvent ev = new Notification_PowerEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Cause");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Cause = value;

        value = ZIOTCUtil.GetNodeValue1(args, "Voltage");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Voltage = (float) ZIOTCUtil.ParseValueTypeFromString(value, "float", "");

        value = ZIOTCUtil.GetNodeValue1(args, "Current");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Current = (float) ZIOTCUtil.ParseValueTypeFromString(value, "float", "");

        value = ZIOTCUtil.GetNodeValue1(args, "Power");
        // Power is read from its own entry and is not computed from Voltage and Current.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Power = (float) ZIOTCUtil.ParseValueTypeFromString(value, "float", "");

        return ev;

    }
}
