// Stand-in for the Zebra RFID API3 SDK's RssiRangeFilter: the RSSI range of PostFilter. Its callers only create it.
package com.zebra.rfid.api3;

public class RssiRangeFilter {
    private MATCH_RANGE m_eMatchRange = MATCH_RANGE.WITHIN_RANGE;
    private short m_nPeakRSSILowerLimit;
    private short m_nPeakRSSIUpperLimit;
    public MATCH_RANGE getMatchRange() { return m_eMatchRange; }
    public short getPeakRSSILowerLimit() { return m_nPeakRSSILowerLimit; }
    public short getPeakRSSIUpperLimit() { return m_nPeakRSSIUpperLimit; }
}
