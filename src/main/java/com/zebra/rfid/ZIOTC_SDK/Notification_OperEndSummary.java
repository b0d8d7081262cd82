/*
 * Parses the summary for the end of an operation: total time, tag count and round count. Each is
 * read from its own key in the comma-separated text and left at 0 when missing or blank.
 */
package com.zebra.rfid.ZIOTC_SDK;

@SuppressWarnings("ALL")
public class Notification_OperEndSummary extends Notification {

    /**
     * Stored as long and parsed with the "long" type name, so totals beyond the int range still
     * fit; the cast must stay in step with that type name.
     */
    public long TotalTimeuS;
    public int TotalTags;
    public int TotalRounds;

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.OPERENDSUMMARY;
    }

    public static Notification_OperEndSummary FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_OperEndSummary op = new Notification_OperEndSummary();

        String value = ZIOTCUtil.GetNodeValue1(args, "TotalTimeuS");
        if(!ZIOTCUtil.isNullOrBlank(value)) op.TotalTimeuS =(long) ZIOTCUtil.ParseValueTypeFromString(value, "long", "");

        value = ZIOTCUtil.GetNodeValue1(args, "TotalTags");
        if(!ZIOTCUtil.isNullOrBlank(value)) op.TotalTags = (int) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        value = ZIOTCUtil.GetNodeValue1(args, "TotalRounds");
        if(!ZIOTCUtil.isNullOrBlank(value)) op.TotalRounds = (int) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");

        return op;
    }

}
