/*
 * Holds the active regulatory region's settings in protected fields that package code fills in,
 * since the protected constructor sets nothing; the public getters expose only four of them.
 */
package com.zebra.rfid.api3;

public class ActiveRegionInfo {
    protected String m_sRregionName         = "";
    protected String m_sStandardName        = "";
    protected boolean m_bIsHoppingOn        = false;
    protected int[] m_ChanneIndexList       = {};

    protected String[] m_SelectedChannels;
    protected String[] m_SupportedChannels;
    protected short m_MaxPower;
    protected int m_NoOfChannels;
    protected int m_CommSTD;

    protected REGION_CODE m_RegionCode;
    protected int m_RegulatoryCode;
    protected String m_Country;

    protected ActiveRegionInfo()
    {

    }

    public String getRegionName()
    {
        return m_sRregionName;
    }
    public String getStandardName()
    {
        return m_sStandardName;
    }
    public boolean getIsHoppingOn()
    {
        return m_bIsHoppingOn;
    }
    /**
     * Returns the field's own array, so changes a caller makes to it show up in this object.
     */
    public int[] getChannelIndexList()
    {
        return m_ChanneIndexList;
    }

}
