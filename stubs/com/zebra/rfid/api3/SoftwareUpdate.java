// Stand-in for the Zebra RFID API3 SDK's SoftwareUpdate: a firmware update of the connected reader. The stand-in reader takes no firmware, so an update never succeeds.
package com.zebra.rfid.api3;

public class SoftwareUpdate {
    private boolean m_bUpdated = false;

    public void Update(SoftwareUpdateInfo pInfo) throws InvalidUsageException, OperationFailureException {
        if (pInfo == null || pInfo.getHostName() == null) throw new InvalidUsageException("Update : ", "ERROR_PARAMETER_NULL");
        m_bUpdated = false;
    }

    public boolean getUpdateStatus() { return m_bUpdated; }
}
