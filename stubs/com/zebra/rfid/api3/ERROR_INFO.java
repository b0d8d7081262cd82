// Stand-in for the Zebra RFID API3 SDK's ERROR_INFO: the last error a reader protocol logged.
package com.zebra.rfid.api3;

public class ERROR_INFO {
    public String vendorMessage;
    public String statusDesc;
    public RFIDResults rfidStatusCode;
    public int enumRfidStatusCode;
    public SYSTEMTIME errorTimeStamp = new SYSTEMTIME();
}
