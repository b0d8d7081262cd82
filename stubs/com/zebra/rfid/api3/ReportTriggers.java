// Stand-in for the Zebra RFID API3 SDK's ReportTriggers: when an inventory reports its tags (TriggerInfo.ReportTriggers).
package com.zebra.rfid.api3;

public class ReportTriggers {
    private int m_nPeriodicReportTrigger;

    /** The period of the tag reports, 0 for none. */
    public int getPeriodicReportTrigger() { return m_nPeriodicReportTrigger; }
}
