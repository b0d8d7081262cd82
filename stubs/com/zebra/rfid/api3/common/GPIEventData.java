// Stand-in for the Zebra RFID API3 SDK's common.GPIEventData: which general-purpose input changed, and whether it went high.
package com.zebra.rfid.api3.common;

public class GPIEventData {
    private short m_nPortNumber;
    public boolean m_bGPIEvent;

    public void SetGPIEventData(short nPortNumber, boolean bGPIEvent) {
        m_nPortNumber = nPortNumber;
        m_bGPIEvent = bGPIEvent;
    }
    public short getPortNumber() { return m_nPortNumber; }
    public boolean getGPIEvent() { return m_bGPIEvent; }
}
