// Stand-in for the Zebra RFID API3 SDK's ReaderCapabilities: what the connected reader can do. Read from the stand-in reader (StandinReader) once connected.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class ReaderCapabilities {
    public int m_hReaderHandle;
    public final SupportedRegionsList SupportedRegions = new SupportedRegionsList();
    private int[] m_aTransmitPowerLevels = new int[0];
    public int m_nNumAntennaSupported;
    public int m_nMaxNumPreFilters;
    public int m_nMaxNumOperationsInAccessSequence;
    public boolean m_bIsTagInventoryStateAwareSingulationSupported;
    private String m_sModelName = "";
    private String m_sSerialNumber = "";

    public static class SupportedRegionsList {
        public ArrayList<Object> m_SupportedRegions = new ArrayList<Object>();
    }

    public void getReaderCaps() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "getReaderCaps");
        m_aTransmitPowerLevels = StandinReader.POWER_LEVELS.clone();
        m_nNumAntennaSupported = StandinReader.ANTENNAS;
        m_nMaxNumPreFilters = StandinReader.MAX_PRE_FILTERS;
        m_nMaxNumOperationsInAccessSequence = StandinReader.MAX_ACCESS_OPERATIONS;
        // its prefilters take state-aware actions
        m_bIsTagInventoryStateAwareSingulationSupported = true;
        // the stand-in reader's name is its model and serial number
        String sName = StandinReader.attachedName();
        m_sModelName = m_sSerialNumber = sName == null ? "" : sName;
    }

    public boolean isUTCClockSupported() { return false; }

    public int[] getTransmitPowerLevelValues() { return m_aTransmitPowerLevels; }

    public int getNumAntennaSupported() { return m_nNumAntennaSupported; }

    public int getMaxNumPreFilters() { return m_nMaxNumPreFilters; }

    public int getMaxNumOperationsInAccessSequence() { return m_nMaxNumOperationsInAccessSequence; }

    public boolean isTagInventoryStateAwareSingulationSupported() { return m_bIsTagInventoryStateAwareSingulationSupported; }

    public String getModelName() { return m_sModelName; }

    public String getSerialNumber() { return m_sSerialNumber; }

    public void dispose() { }
}
