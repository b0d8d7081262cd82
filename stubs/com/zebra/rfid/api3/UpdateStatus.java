// Stand-in for the Zebra RFID API3 SDK's UpdateStatus: progress of a firmware or radio configuration update (percentage and message), as the update reports it.
package com.zebra.rfid.api3;

public class UpdateStatus {
    public String m_sUpdateInfo = "";
    public int m_nPercentage = 0;

    public int getPercentage() { return m_nPercentage; }

    public String getUpdateInfo() { return m_sUpdateInfo; }
}
