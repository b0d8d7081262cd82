// Stand-in for the Zebra EMDK's ScannerInfo: the name of a scanner and whether it is the device's default one.
package com.symbol.emdk.barcode;

public class ScannerInfo {
    private final String m_sFriendlyName;
    private final boolean m_bDefault;

    ScannerInfo(String sFriendlyName, boolean bDefault) {
        m_sFriendlyName = sFriendlyName;
        m_bDefault = bDefault;
    }

    public String getFriendlyName() { return m_sFriendlyName; }

    public boolean isDefaultScanner() { return m_bDefault; }
}
