// Stand-in for the Zebra RFID API3 SDK's VersionInfo: the connected reader's versions.
package com.zebra.rfid.api3;

public class VersionInfo {
    public int m_hReaderHandle;

    public String getVersion() throws InvalidUsageException, OperationFailureException {
        StandinReader.check(m_hReaderHandle, "getVersion");
        return StandinReader.FIRMWARE_VERSION;
    }

    public void Dispose() { }
}
