// Stand-in for the Zebra RFID API3 SDK's ReaderCapabilities: what the connected reader can do. Without a connected reader there are no capabilities to read.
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
        ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderCaps", RFIDResults.RFID_COMM_NO_CONNECTION, true);
    }

    public boolean isUTCClockSupported() { return false; }

    public int[] getTransmitPowerLevelValues() { return m_aTransmitPowerLevels; }

    public void dispose() { }
}
