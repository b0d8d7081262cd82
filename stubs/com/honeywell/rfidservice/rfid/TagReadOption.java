// Stand-in for the Honeywell RFID service SDK's TagReadOption: what an inventory reports with each tag.
package com.honeywell.rfidservice.rfid;

public class TagReadOption {
    private boolean m_bReadCount = false;
    private boolean m_bRssi = false;
    private boolean m_bData = false;

    public void setReadCount(boolean b) { m_bReadCount = b; }

    public void setRssi(boolean b) { m_bRssi = b; }

    public void setData(boolean b) { m_bData = b; }

    public boolean getData() { return m_bData; }
}
