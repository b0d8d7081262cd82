// Stand-in for the Zebra RFID API3 SDK's IService: a service that links the SDK to a serial reader and hands the reader's data to a SerialDataHandler. No serial reader is attached to the stand-in: none is listed or connects, and writes fail as not connected.
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;

public abstract class IService {
    public static String m_ConnectedReaderName = null;

    public interface SerialDataHandler {
        void dataReceivedFromPort(String strData);
    }

    protected SerialDataHandler m_pHandler;
    private int m_nRfidPowerEnable = 0;

    public void setgeneric(SerialDataHandler pHandler) { m_pHandler = pHandler; }

    public ArrayList<String> GetAvailableReaders() { return new ArrayList<String>(); }

    /** Connects to the named reader if it is attached. */
    public boolean Connect(String sAddress) {
        if (!GetAvailableReaders().contains(sAddress)) return false;
        m_ConnectedReaderName = sAddress;
        return true;
    }

    public void Disconnect() { m_ConnectedReaderName = null; }

    public void write(byte[] aData) throws IOException {
        if (m_ConnectedReaderName == null) throw new IOException("No reader connected");
    }

    public void DeInit() { Disconnect(); }

    public void SetLedBlinkEnable(boolean bEnable) { }

    public void ledblink() { }

    public void ledBlink(int nOnTime, int nOffTime, int nCount, int nDuration) { }

    public void beep(int nVolume, int nPulseWidth, int nRepeat) { }

    public void performReaderAction(int nAction) { }

    public void switchmode() { }

    public boolean doFirmwareUpdate(String sFilePath, boolean bRefresh) { return false; }

    public void setRfidPowerEnable(int nValue) { m_nRfidPowerEnable = nValue; }

    public int getRfidPowerEnable() { return m_nRfidPowerEnable; }

    /** No service configuration without a reader. */
    public String getServiceConfig(String sName) { return null; }

    public boolean setServiceConfig(String sName, String sValue) { return false; }
}
