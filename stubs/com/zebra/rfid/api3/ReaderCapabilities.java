// Stand-in for the Zebra RFID API3 SDK's ReaderCapabilities: what the connected reader can do. Read from the stand-in reader (StandinReader) once connected.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class ReaderCapabilities {
    public int m_hReaderHandle;
    public final SupportedRegionsList SupportedRegions = new SupportedRegionsList();
    private int[] m_aTransmitPowerLevels = new int[0];

    public static class SupportedRegionsList {
        public ArrayList<Object> m_SupportedRegions = new ArrayList<Object>();
    }

    public void getReaderCaps() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "getReaderCaps");
        m_aTransmitPowerLevels = StandinReader.POWER_LEVELS.clone();
    }

    public boolean isUTCClockSupported() { return false; }

    public int[] getTransmitPowerLevelValues() { return m_aTransmitPowerLevels; }

    public void dispose() { }
}
