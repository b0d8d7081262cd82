// Stand-in for the Zebra RFID API3 SDK's ReportFilterRssi: the RSSI report filter, as RfidGlobalData keeps it.
package com.zebra.rfid.api3;

public class ReportFilterRssi {
    public byte Enable;
    public byte RSSI_thresholdA;
    public byte RSSI_thresholdB;
}
