/*
 * Parses a temperature notification from comma-separated text: Cause as text, plus two integer
 * temperatures from the "STM32 Temp" and "Radio PA Temp" entries. Absent or blank entries leave
 * Cause null and the temperatures 0.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_TemperatureEvent extends Notification {

    public String Cause;
    public int STM32Temp;
    public int RadioPATemp;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.TEMPERATUREEVENT;
    }

    public static Notification_TemperatureEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_TemperatureEvent ev = new Notification_TemperatureEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Cause");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Cause = value;

        value = ZIOTCUtil.GetNodeValue1(args, "STM32 Temp");
        // Each temperature is parsed only when its own entry has text, so one reading can be
        // present without the other.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.STM32Temp = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        value = ZIOTCUtil.GetNodeValue1(args, "Radio PA Temp");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.RadioPATemp = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
       return ev;

    }
}
