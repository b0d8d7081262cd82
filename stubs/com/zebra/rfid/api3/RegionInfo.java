// Stand-in for the Zebra RFID API3 SDK's RegionInfo: one region a reader supports.
package com.zebra.rfid.api3;

public class RegionInfo {
    public String m_sRegionCode = "";
    public String m_sName = "";
    public boolean m_bHoppingConfigurable = false;
    public String[] m_SupportedChannels = new String[0];
    public boolean isChannelSelectable = false;
    private String m_sStandardName = "";
    private boolean m_bLBTConfigurable = false;

    public void setStandardName(String sName) { m_sStandardName = sName; }

    public void setLBTConfigurable(boolean bConfigurable) { m_bLBTConfigurable = bConfigurable; }

    public String getRegionCode() { return m_sRegionCode; }

    public String getName() { return m_sName; }

    public boolean isHoppingConfigurable() { return m_bHoppingConfigurable; }

    public String[] getSupportedChannels() { return m_SupportedChannels; }
    public int m_index;
    public String standardName = "";
    public int m_userNVM;
    public String m_skuId = "";
    public byte m_communicationStandardCode;
    public byte m_regulatoryDomainCode;
}
