// Stand-in for the Zebra RFID API3 SDK's ReaderDevice: one reader the SDK can see (name, serial number, transport) and its RFIDReader.
package com.zebra.rfid.api3;

public class ReaderDevice {
    private final String m_sName;
    private final String m_sSerialNumber;
    private final String m_sTransport;
    private final RFIDReader m_pReader;

    public ReaderDevice(String sName, String sSerialNumber, String sTransport, RFIDReader pReader) {
        m_sName = sName;
        m_sSerialNumber = sSerialNumber;
        m_sTransport = sTransport;
        m_pReader = pReader;
    }

    public String getName() { return m_sName; }

    public String getSerialNumber() { return m_sSerialNumber; }

    public String getTransport() { return m_sTransport; }

    public RFIDReader getRFIDReader() { return m_pReader; }
}
