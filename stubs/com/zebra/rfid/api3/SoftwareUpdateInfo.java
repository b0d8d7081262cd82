// Stand-in for the Zebra RFID API3 SDK's SoftwareUpdateInfo: where a reader's firmware update comes from, and whether the reader's settings go back to their defaults after it.
package com.zebra.rfid.api3;

public class SoftwareUpdateInfo {
    private final String m_sHostName;
    private final String m_sUserName;
    private final String m_sPassword;
    private final boolean m_bResetFactoryDefaults;

    public SoftwareUpdateInfo(String sHostName, String sUserName, String sPassword, boolean bResetFactoryDefaults) {
        m_sHostName = sHostName;
        m_sUserName = sUserName;
        m_sPassword = sPassword;
        m_bResetFactoryDefaults = bResetFactoryDefaults;
    }

    public String getHostName() { return m_sHostName; }
}
