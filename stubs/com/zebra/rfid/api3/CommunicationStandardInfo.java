// Stand-in for the Zebra RFID API3 SDK's CommunicationStandardInfo: the active communication standard of the reader's region, as RfidGlobalData keeps it.
package com.zebra.rfid.api3;

public class CommunicationStandardInfo {
    public String m_sRregionName;
    public String m_sStandardName;
    public boolean m_bIsHoppingConfigurable;
    public int[] m_ChannelIndexList;
    public int[] m_ChannelFrequencyValueList;
    public int m_CommSTDCode;
    public int m_RegulatoryCode;
    public String m_sCountry = "";
    public short m_msMaxOnTime;
    public short m_msMaxOffTime;
    public short m_NoHopChannelOffTime;
    public short m_MaxPower;
}
