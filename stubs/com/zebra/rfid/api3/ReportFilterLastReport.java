// Stand-in for the Zebra RFID API3 SDK's ReportFilterLastReport: an NGE radio's periodic report filter.
package com.zebra.rfid.api3;

public class ReportFilterLastReport {
    public int Duration;
    public byte Enable;
    public byte GlobalOrPerOlio;
}
