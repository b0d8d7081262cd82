// Stand-in for the Zebra ASCII SDK's Notification_OperEndSummary: an event line of that kind, its fields filled from the
// "Name:value,..." part (ResponseMsg.fill).
package com.zebra.ASCII_SDK;

public class Notification_OperEndSummary extends Notification {
    public int TotalRounds;
    public int TotalTags;
    public long TotalTimeuS;

}
