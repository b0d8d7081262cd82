// Stand-in for the Honeywell RFID service SDK's TagReadData: one tag read.
package com.honeywell.rfidservice.rfid;

public class TagReadData {
    private final String m_sEpcHex;
    private final int m_nRssi;
    private final byte[] m_aAdditionData;

    public TagReadData(String sEpcHex, int nRssi, byte[] aAdditionData) {
        m_sEpcHex = sEpcHex;
        m_nRssi = nRssi;
        m_aAdditionData = aAdditionData;
    }

    public String getEpcHexStr() { return m_sEpcHex; }

    public int getRssi() { return m_nRssi; }

    public byte[] getAdditionData() { return m_aAdditionData; }
}
