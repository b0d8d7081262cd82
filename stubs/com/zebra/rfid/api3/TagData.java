// Stand-in for the Zebra RFID API3 SDK's TagData: one tag read by the reader, with the result of an access operation on it.
package com.zebra.rfid.api3;

public class TagData {
    public LocationInfo LocationInfo = new LocationInfo();
    String m_sTagID = "";
    short m_PeakRSSI = 0;
    ACCESS_OPERATION_CODE m_eOpCode = null;
    ACCESS_OPERATION_STATUS m_eOpStatus = null;
    MEMORY_BANK m_eMemoryBank = null;
    String m_MemoryBankData = "";
    int m_nMemoryBankDataOffset = 0;
    boolean m_bContainsLocationInfo = false;
    // what the radio reports with the tag
    short m_AntennaID = 0;
    short m_ChannelIndex = 0;
    int m_TagSeenCount = 0;
    short m_CRC = 0;
    int m_PC = 0;
    short m_XPC = 0;
    short m_PhaseInfo = 0;
    short m_TagControlData = 0;
    long m_TagEventTimeStamp = 0;
    // what a ZIOTC tag report carries as text
    String m_ResponseData;
    String m_sCRC;
    String m_Channel;
    String m_TID;
    String m_User;
    String m_PermaLockData;
    int m_nNumWordsWritten = 0;
    GEN2V2_OPERATION_CODE m_eG2v2OpCode = null;
    GEN2V2_OPERATION_STATUS m_eG2v2Status = null;
    /** Whether the tag reported brand data, and whether its brand ID was valid (above 0). */
    boolean m_brandIDStatus = false;
    short m_brandValid = 0;
    /** The radio's error code of a failed access operation. */
    int AccessOptErrorCode = 0;
    /** When the tag was seen, and when it was shown to the user. */
    SeenTime SeenTime = null;
    SeenTime m_UISeenTime = null;
    /** Set when the tag is reported by a multi-tag locate, with MultiTagLocateInfo filled. */
    boolean m_bContainsMultiTagLocateInfo = false;
    public final MultiTagLocateInfo MultiTagLocateInfo = new MultiTagLocateInfo();

    public static class MultiTagLocateInfo {
        private String m_sRssiValueLimit = "";

        public void setRssiValueLimit(String sLimit) { m_sRssiValueLimit = sLimit; }
    }

    public String getTagID() { return m_sTagID; }

    public void setTagID(String sTagID) { m_sTagID = sTagID; }

    public short getPeakRSSI() { return m_PeakRSSI; }

    public void setPeakRSSI(short nRssi) { m_PeakRSSI = nRssi; }

    public ACCESS_OPERATION_CODE getOpCode() { return m_eOpCode; }

    public void setOpCode(ACCESS_OPERATION_CODE eOpCode) { m_eOpCode = eOpCode; }

    public ACCESS_OPERATION_STATUS getOpStatus() { return m_eOpStatus; }

    public void setOpStatus(ACCESS_OPERATION_STATUS eOpStatus) { m_eOpStatus = eOpStatus; }

    public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

    public void setMemoryBank(MEMORY_BANK eBank) { m_eMemoryBank = eBank; }

    public String getMemoryBankData() { return m_MemoryBankData; }

    public void setMemoryBankData(String sData) { m_MemoryBankData = sData; }

    /** The access result, as getOpStatus gives it. */
    public void setAccessOperationStatus(ACCESS_OPERATION_STATUS eOpStatus) { m_eOpStatus = eOpStatus; }

    public ACCESS_OPERATION_STATUS getAccessOperationStatus() { return m_eOpStatus; }

    public void setM_nMemoryBankDataOffset(int nOffset) { m_nMemoryBankDataOffset = nOffset; }

    public int getM_nMemoryBankDataOffset() { return m_nMemoryBankDataOffset; }

    public void setAntennaID(short nAntennaID) { m_AntennaID = nAntennaID; }

    public short getAntennaID() { return m_AntennaID; }

    public void setChannelIndex(short nIndex) { m_ChannelIndex = nIndex; }

    public short getChannelIndex() { return m_ChannelIndex; }

    public void setTagSeenCount(short nCount) { m_TagSeenCount = nCount; }

    public short getTagSeenCount() { return (short) m_TagSeenCount; }

    public void setCRC(short nCRC) { m_CRC = nCRC; }

    public short getCRC() { return m_CRC; }

    public void setPC(short nPC) { m_PC = nPC; }

    public short getPC() { return (short) m_PC; }

    public void setXPCW1(short nXPC) { m_XPC = nXPC; }

    public short getXPCW1() { return m_XPC; }

    public void setM_PhaseInfo(short nPhase) { m_PhaseInfo = nPhase; }

    public short getM_PhaseInfo() { return m_PhaseInfo; }

    public void setTagControlData(short nData) { m_TagControlData = nData; }

    public short getTagControlData() { return m_TagControlData; }

    public void setTagEventTimeStamp(long nTimeStamp) { m_TagEventTimeStamp = nTimeStamp; }

    public long getTagEventTimeStamp() { return m_TagEventTimeStamp; }

    public void setM_brandValid(short nValid) { m_brandValid = nValid; }

    public short getM_brandValid() { return m_brandValid; }

    public void setUISeenTime(SeenTime pSeenTime) { m_UISeenTime = pSeenTime; }

    public boolean isContainsLocationInfo() { return m_bContainsLocationInfo; }

    public void setContainsLocationInfo(boolean bContains) { m_bContainsLocationInfo = bContains; }
    public AccessOperationResult AccessOperationResult;
    private String m_sChannelFreq;
    public void setChannelFreq(String sFreq) { m_sChannelFreq = sFreq; }
}
