/*
 * Builds a batch-mode notification from comma-separated text, filling Repeat from its entry;
 * getNotificationType tags the result as BATCHMODEEVENT.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_BatchModeEvent extends Notification
{
    public int Repeat;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.BATCHMODEEVENT;
    }

    public static Notification_BatchModeEvent FromString(String strNotification)
    {
        // Limit -1 keeps trailing empty fields instead of dropping them.
        String[] args = strNotification.split(",",-1);

        Notification_BatchModeEvent ev = new Notification_BatchModeEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Repeat");
        // Without a non-blank entry, Repeat stays at its default 0.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.Repeat = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        return ev;
    }
}
