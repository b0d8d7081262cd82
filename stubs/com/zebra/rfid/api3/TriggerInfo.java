// Stand-in for the Zebra RFID API3 SDK's TriggerInfo: start and stop trigger settings of an inventory.
package com.zebra.rfid.api3;

public class TriggerInfo {
    public StartTrigger StartTrigger = new StartTrigger();
    public StopTrigger StopTrigger = new StopTrigger();
    public ReportTriggers ReportTriggers = new ReportTriggers();
    private int m_nTagReportTrigger = 1;

    /** After how many tags the reader reports them. */
    public int getTagReportTrigger() { return m_nTagReportTrigger; }
}
