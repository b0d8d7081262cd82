/*
 * Parses a database notification from comma-separated text. The lookup keys contain spaces
 * ("Database Event", "Entries Used", "Entries Remaining") while the field names do not, so
 * renaming a field does not change which entry it reads.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_DatabaseEvent extends Notification {

    public String DatabaseEvent;
    public int EntriesUsed;
    public int EntriesRemaining;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.DATABASEEVENT;
    }

    public static Notification_DatabaseEvent FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_DatabaseEvent ev = new Notification_DatabaseEvent();

        String value = ZIOTCUtil.GetNodeValue1(args, "Database Event");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.DatabaseEvent = value;

        value = ZIOTCUtil.GetNodeValue1(args, "Entries Used");
        // A missing or blank count leaves the field at 0, which callers cannot tell apart from a
        // reported zero.
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.EntriesUsed = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        value = ZIOTCUtil.GetNodeValue1(args, "Entries Remaining");
        if (!ZIOTCUtil.isNullOrBlank(value)) ev.EntriesRemaining = (int) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        return ev;
    }
}
