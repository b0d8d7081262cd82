// Stand-in for the Zebra RFID API3 SDK's GPITrigger: a GPI port, its signal and debounce time, as a start or stop trigger condition. Kept as set.
package com.zebra.rfid.api3;

public class GPITrigger {
    public enum GPI_SIGNAL {
        GPI_SIGNAL_HIGH, GPI_SIGNAL_LOW;
    }

    private long m_nPortNumber;
    private boolean m_bSignal;
    private GPI_SIGNAL m_eGpiSignal;
    private long m_nDebounceTime;

    public int getPortNumber() { return (int) m_nPortNumber; }

    public void setPortNumber(int nPort) { m_nPortNumber = nPort; }

    public boolean getSinal() { return m_bSignal; }

    public void setSignal(boolean bSignal) { m_bSignal = bSignal; }

    public GPI_SIGNAL getGpi_signal() { return m_eGpiSignal; }

    public void setGpi_signal(GPI_SIGNAL eSignal) { m_eGpiSignal = eSignal; }

    public long getDebounceTime() { return m_nDebounceTime; }

    public void setDebounceTime(int nTime) { m_nDebounceTime = nTime; }
    private int m_nTimeout;

    /** Whether the trigger fires on the port's high level (its signal). */
    public boolean isGPIEvent() { return m_bSignal; }
    public int getTimeout() { return m_nTimeout; }
}
