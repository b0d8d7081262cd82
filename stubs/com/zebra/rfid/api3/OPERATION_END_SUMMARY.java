// Stand-in for the Zebra RFID API3 SDK's OPERATION_END_SUMMARY: the data of an operation-end summary event.
package com.zebra.rfid.api3;

public class OPERATION_END_SUMMARY {
    private int totalRounds;
    private int totalTags;
    private long totalTimeuS;

    public void setTotalRounds(int totalRounds) { this.totalRounds = totalRounds; }

    public int getTotalRounds() { return totalRounds; }

    public void setTotalTags(int totalTags) { this.totalTags = totalTags; }

    public int getTotalTags() { return totalTags; }

    public void setTotalTimeuS(long totalTimeuS) { this.totalTimeuS = totalTimeuS; }

    public long getTotalTimeuS() { return totalTimeuS; }
}
