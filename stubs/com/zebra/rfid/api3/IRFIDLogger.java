// Stand-in for the Zebra RFID API3 SDK's IRFIDLogger: the SDK's java.util.logging logger.
package com.zebra.rfid.api3;

public class IRFIDLogger extends java.util.logging.Logger {
    protected IRFIDLogger(String sName) { super(sName, null); }

    public static IRFIDLogger getLogger(String sName) { return new IRFIDLogger(sName); }

    public void setRFIDReader() { }
}
