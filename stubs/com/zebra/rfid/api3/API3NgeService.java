// Stand-in for the Zebra RFID API3 SDK's API3NgeService: the serial link to an NGE radio (a reader module built into the device). The stand-in device has no such radio: the link is not connected, writes and baud rate changes fail.
package com.zebra.rfid.api3;

public class API3NgeService {
    private boolean m_bConnected = false;

    public boolean isConnected() { return m_bConnected; }

    /** Drops the data received and not yet read; none is received without a radio. */
    public void ClearQueue() { }

    public NGE_API_STATUS serialWriteData(byte[] aData, int nLength, int nTimeout) {
        return m_bConnected ? NGE_API_STATUS.NGE_API_STATUS_SUCCESS : NGE_API_STATUS.NGE_API_STATUS_NOT_CONNECTED;
    }

    public boolean ProgramBaudRate(int nBaudRate) { return m_bConnected; }
}
