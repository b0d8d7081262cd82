// Stand-in for the Zebra RFID API3 SDK's InvalidUsageException: a call that does not fit the reader's state.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {
    private final String m_sInfo;

    public InvalidUsageException(String sVendorMessage, String sInfo) {
        super(sVendorMessage + sInfo);
        m_sInfo = sInfo;
    }

    public String getVendorMessage() { return getMessage(); }
}
