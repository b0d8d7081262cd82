// Stand-in for the Honeywell RFID service SDK's AntennaPower: read and write power of one antenna.
package com.honeywell.rfidservice.rfid;

public class AntennaPower {
    private final int m_nAntenna;
    private final int m_nReadPower;
    private final int m_nWritePower;

    public AntennaPower(int nAntenna, int nReadPower, int nWritePower) {
        m_nAntenna = nAntenna;
        m_nReadPower = nReadPower;
        m_nWritePower = nWritePower;
    }

    public int getReadPower() { return m_nReadPower; }
}
