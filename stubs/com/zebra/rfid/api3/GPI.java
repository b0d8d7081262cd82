// Stand-in for the Zebra RFID API3 SDK's GPI: one general-purpose input port of the reader, as RfidGlobalData lists them.
package com.zebra.rfid.api3;

public class GPI {
    private int m_nIndex;
    private boolean m_bIsEnabled;
    private PORT_STATE m_ePortState;

    public GPI(int nIndex, boolean bIsEnabled, PORT_STATE ePortState) {
        m_nIndex = nIndex;
        m_bIsEnabled = bIsEnabled;
        m_ePortState = ePortState;
    }

    public int getIndex() { return m_nIndex; }

    public boolean getIsEnabled() { return m_bIsEnabled; }

    public void setIsEnabled(boolean bIsEnabled) { m_bIsEnabled = bIsEnabled; }

    public void setPortState(PORT_STATE ePortState) { m_ePortState = ePortState; }
}
