// Stand-in for the Zebra RFID API3 SDK's ReaderCapabilities: what the connected reader can do. Read from the stand-in reader (StandinReader) once connected.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class ReaderCapabilities {
    public int m_hReaderHandle;
    public SupportedRegionsList SupportedRegions = new SupportedRegionsList();
    private int[] m_aTransmitPowerLevels = new int[0];
    public int m_nNumAntennaSupported;
    public int m_nMaxNumPreFilters;
    public int m_nMaxNumOperationsInAccessSequence;
    public boolean m_bIsTagInventoryStateAwareSingulationSupported;
    public String m_sModelName = "";
    public String m_sAirProtocolVersion = "";
    public String m_sAsciiVersion = "";
    public String m_sBDAddress = "";
    public String m_sScannerName = "";
    public String m_sSerialNumber = "";
    public String m_sFirwareVersion = "";
    public String m_sManufacturerName = "";
    public ReaderID ReaderID = new ReaderID();
    public int m_nNumGPIPorts;
    public int m_nNumGPOPorts;
    public COMMUNICATION_STANDARD m_eCommunicationStandard;
    public int[] m_TransmitPowerLevelValues = new int[0];

    public static class SupportedRegionsList {
        public ArrayList<RegionInfo> m_SupportedRegions = new ArrayList<RegionInfo>();

        public RegionInfo getRegionInfo(int index) { return m_SupportedRegions.get(index); }
    }

    /**
     * Fills only the power levels, antenna count, prefilter and access-operation limits,
     * state-aware support and the names, all from StandinReader. Every other capability here keeps
     * its default (false, 0, empty or null). The SDK's getReaderCaps reads them all from the
     * connected reader.
     */
    public void getReaderCaps() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "getReaderCaps");
        m_TransmitPowerLevelValues = m_aTransmitPowerLevels = StandinReader.POWER_LEVELS.clone();
        m_nNumAntennaSupported = StandinReader.ANTENNAS;
        m_nMaxNumPreFilters = StandinReader.MAX_PRE_FILTERS;
        m_nMaxNumOperationsInAccessSequence = StandinReader.MAX_ACCESS_OPERATIONS;
        // its prefilters take state-aware actions
        m_bIsTagInventoryStateAwareSingulationSupported = true;
        // the stand-in reader's name is its model and serial number
        String sName = StandinReader.attachedName();
        m_sModelName = m_sSerialNumber = sName == null ? "" : sName;
    }

    /**
     * Always false in this stub, even after setUTCClockSupported(true), because that setter writes
     * m_bIsUTCClockSupported and this getter never reads it. The SDK answers from the connected
     * reader's capabilities.
     */
    public boolean isUTCClockSupported() { return false; }

    public int[] getTransmitPowerLevelValues() { return m_TransmitPowerLevelValues; }

    public int getNumAntennaSupported() { return m_nNumAntennaSupported; }

    public int getMaxNumPreFilters() { return m_nMaxNumPreFilters; }

    public int getMaxNumOperationsInAccessSequence() { return m_nMaxNumOperationsInAccessSequence; }

    public boolean isTagInventoryStateAwareSingulationSupported() { return m_bIsTagInventoryStateAwareSingulationSupported; }

    public String getModelName() { return m_sModelName; }

    public String getSerialNumber() { return m_sSerialNumber; }

    public void dispose() { }
    public boolean m_bIsUTCClockSupported;
    public boolean m_bIsBlockEraseSupported;
    public boolean m_bIsBlockWriteSupported;
    public boolean m_bIsRSSIFilterSupported;
    public boolean m_bIsTagEventReportingSupported;
    public boolean m_bIsBlockPermalockSupported;
    public boolean m_bIsRecommisionSupported;
    public boolean m_bIsWriteUMISupported;
    public boolean m_bIsRadioPowerControlSupported;
    public boolean m_bIsNXPCommandSupported;
    public boolean m_bIsFujitsuCommandSupported;
    public boolean m_bIsTagLocationingSupported;
    public boolean m_bIsImpinjCommandSupported;
    public boolean m_bIsTagPhaseReportingSupported;
    public boolean m_radioTransmitDelaySupported;
    public boolean m_SledBatteryStatusSupported;
    public boolean m_IsPeriodicTagReportsSupported;
    public boolean m_IsZoneSuppported;
    public boolean m_IsAntennaRFConfigSupported;
    public boolean m_IsTagMovingStationarySupported;
    public boolean m_bIsHoppingEnabled;
    public String m_sManufacturingDate = "";
    public int m_nCountryCode;
    public int[] m_ReceiveSensitivityValues = new int[0];
    public int[] m_FixedFreqValues = new int[0];
    public short[] m_DutyCycleValues;
    public FrequencyHopInfoList FrequencyHopInfo = new FrequencyHopInfoList();
    public RFModeList RFModes = new RFModeList();
    public static class FrequencyHopInfoList { public ArrayList<FrequencyHopTable> m_FrepuencyHopTables = new ArrayList<FrequencyHopTable>(); public int Length() { return m_FrepuencyHopTables.size(); } public FrequencyHopTable getFrepuencyHopTablesInfo(int index) { return m_FrepuencyHopTables.get(index); } }
    public static class RFModeList { public ArrayList<RFModeTable> m_RFModeTables = new ArrayList<RFModeTable>(); public RFModeTable getRFModeTableInfo(int index) { return m_RFModeTables.get(index); } }
    public String getFirwareVersion() { return m_sFirwareVersion; }
    public void setFirwareVersion(String v) { m_sFirwareVersion = v; }
    public int getNumGPIPorts() { return m_nNumGPIPorts; }
    public void setNumGPIPorts(int v) { m_nNumGPIPorts = v; }
    public int getNumGPOPorts() { return m_nNumGPOPorts; }
    public void setNumGPOPorts(int v) { m_nNumGPOPorts = v; }
    public int getCountryCode() { return m_nCountryCode; }
    public void setCountryCode(int v) { m_nCountryCode = v; }
    public COMMUNICATION_STANDARD getCommunicationStandard() { return m_eCommunicationStandard; }
    public void setCommunicationStandard(COMMUNICATION_STANDARD v) { m_eCommunicationStandard = v; }
    public int[] getFixedFreqValues() { return m_FixedFreqValues; }
    public void setFixedFreqValues(int[] v) { m_FixedFreqValues = v; }
    public short[] getDutyCycleValues() { return m_DutyCycleValues; }
    public void setDutyCycleValues(short[] v) { m_DutyCycleValues = v; }
    public int[] getReceiveSensitivityValues() { return m_ReceiveSensitivityValues; }
    public void setReceiveSensitivityValues(int[] v) { m_ReceiveSensitivityValues = v; }
    public boolean isHoppingEnabled() { return m_bIsHoppingEnabled; }
    public void setHoppingEnabled(boolean v) { m_bIsHoppingEnabled = v; }
    public void setModelName(String v) { m_sModelName = v; }
    public void setNumAntennaSupported(int v) { m_nNumAntennaSupported = v; }
    public void setMaxNumOperationsInAccessSequence(int v) { m_nMaxNumOperationsInAccessSequence = v; }
    public void setMaxNumPreFilters(int v) { m_nMaxNumPreFilters = v; }
    public void setTagInventoryStateAwareSingulationSupported(boolean v) { m_bIsTagInventoryStateAwareSingulationSupported = v; }
    public void setTransmitPowerLevelValues(int[] v) { m_TransmitPowerLevelValues = v; }
    public void setUTCClockSupported(boolean v) { m_bIsUTCClockSupported = v; }
    public boolean isBlockEraseSupported() { return m_bIsBlockEraseSupported; }
    public void setBlockEraseSupported(boolean v) { m_bIsBlockEraseSupported = v; }
    public boolean isBlockWriteSupported() { return m_bIsBlockWriteSupported; }
    public void setBlockWriteSupported(boolean v) { m_bIsBlockWriteSupported = v; }
    public boolean isRSSIFilterSupported() { return m_bIsRSSIFilterSupported; }
    public void setRSSIFilterSupported(boolean v) { m_bIsRSSIFilterSupported = v; }
    public boolean isTagEventReportingSupported() { return m_bIsTagEventReportingSupported; }
    public void setTagEventReportingSupported(boolean v) { m_bIsTagEventReportingSupported = v; }
    public boolean isBlockPermalockSupported() { return m_bIsBlockPermalockSupported; }
    public void setBlockPermalockSupported(boolean v) { m_bIsBlockPermalockSupported = v; }
    public boolean isRecommisionSupported() { return m_bIsRecommisionSupported; }
    public void setRecommisionSupported(boolean v) { m_bIsRecommisionSupported = v; }
    public boolean isWriteUMISupported() { return m_bIsWriteUMISupported; }
    public void setWriteUMISupported(boolean v) { m_bIsWriteUMISupported = v; }
    public boolean isRadioPowerControlSupported() { return m_bIsRadioPowerControlSupported; }
    public void setRadioPowerControlSupported(boolean v) { m_bIsRadioPowerControlSupported = v; }
    public boolean isNXPCommandSupported() { return m_bIsNXPCommandSupported; }
    public void setNXPCommandSupported(boolean v) { m_bIsNXPCommandSupported = v; }
    public boolean isTagLocationingSupported() { return m_bIsTagLocationingSupported; }
    public void setTagLocationingSupported(boolean v) { m_bIsTagLocationingSupported = v; }
    public boolean isPeriodicTagReportsSupported() { return m_IsPeriodicTagReportsSupported; }
    public void setPeriodicTagReportsSupported(boolean v) { m_IsPeriodicTagReportsSupported = v; }
    public boolean isZoneSuppported() { return m_IsZoneSuppported; }
    public void setZoneSuppported(boolean v) { m_IsZoneSuppported = v; }
    public boolean isAntennaRFConfigSupported() { return m_IsAntennaRFConfigSupported; }
    public void setAntennaRFConfigSupported(boolean v) { m_IsAntennaRFConfigSupported = v; }
    public boolean isTagMovingStationarySupported() { return m_IsTagMovingStationarySupported; }
    public void setTagMovingStationarySupported(boolean v) { m_IsTagMovingStationarySupported = v; }
    public boolean getIsTagPhaseReportingSupported() { return m_bIsTagPhaseReportingSupported; }
}
