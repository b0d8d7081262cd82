// Stand-in for the Zebra scanner-control SDK's DCSScannerInfo: one scanner the SDK can see.
package com.zebra.scannercontrol;

public class DCSScannerInfo {
    private final int m_nScannerID;
    private final String m_sScannerName;
    private final String m_sHWSerialNumber;
    private final DCSSDKDefs.DCSSDK_CONN_TYPES m_eConnectionType;
    private boolean m_bActive = false;

    public DCSScannerInfo(int nScannerID, String sScannerName, String sHWSerialNumber, DCSSDKDefs.DCSSDK_CONN_TYPES eConnectionType) {
        m_nScannerID = nScannerID;
        m_sScannerName = sScannerName;
        m_sHWSerialNumber = sHWSerialNumber;
        m_eConnectionType = eConnectionType;
    }

    public int getScannerID() { return m_nScannerID; }

    public String getScannerName() { return m_sScannerName; }

    public String getScannerHWSerialNumber() { return m_sHWSerialNumber; }

    public DCSSDKDefs.DCSSDK_CONN_TYPES getConnectionType() { return m_eConnectionType; }

    public boolean isActive() { return m_bActive; }

    public void setActive(boolean bActive) { m_bActive = bActive; }
}
