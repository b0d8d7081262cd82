// Stand-in for the Honeywell RFID service SDK's RfidReaderException.
package com.honeywell.rfidservice.rfid;

public class RfidReaderException extends Exception {
    public RfidReaderException(String sMessage) { super(sMessage); }
}
