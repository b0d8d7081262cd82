// Stand-in for the Zebra RFID API3 SDK's TagData: one tag read by the reader, with the result of an access operation on it.
package com.zebra.rfid.api3;

public class TagData {
    public final LocationInfo LocationInfo = new LocationInfo();
    private String m_sTagID = "";
    private short m_nPeakRSSI = 0;
    private ACCESS_OPERATION_CODE m_eOpCode = null;
    private ACCESS_OPERATION_STATUS m_eOpStatus = null;
    private MEMORY_BANK m_eMemoryBank = null;
    private String m_sMemoryBankData = "";
    private boolean m_bContainsLocationInfo = false;

    public static class LocationInfo {
        private short m_nRelativeDistance = 0;

        public short getRelativeDistance() { return m_nRelativeDistance; }

        public void setRelativeDistance(short nDistance) { m_nRelativeDistance = nDistance; }
    }

    public String getTagID() { return m_sTagID; }

    public void setTagID(String sTagID) { m_sTagID = sTagID; }

    public short getPeakRSSI() { return m_nPeakRSSI; }

    public void setPeakRSSI(short nRssi) { m_nPeakRSSI = nRssi; }

    public ACCESS_OPERATION_CODE getOpCode() { return m_eOpCode; }

    public void setOpCode(ACCESS_OPERATION_CODE eOpCode) { m_eOpCode = eOpCode; }

    public ACCESS_OPERATION_STATUS getOpStatus() { return m_eOpStatus; }

    public void setOpStatus(ACCESS_OPERATION_STATUS eOpStatus) { m_eOpStatus = eOpStatus; }

    public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

    public void setMemoryBank(MEMORY_BANK eBank) { m_eMemoryBank = eBank; }

    public String getMemoryBankData() { return m_sMemoryBankData; }

    public void setMemoryBankData(String sData) { m_sMemoryBankData = sData; }

    public boolean isContainsLocationInfo() { return m_bContainsLocationInfo; }

    public void setContainsLocationInfo(boolean bContains) { m_bContainsLocationInfo = bContains; }
}
