// Stand-in for the Zebra RFID API3 SDK's AccessFilter: the tag patterns an access operation is limited to.
package com.zebra.rfid.api3;

public class AccessFilter {
    public TagPatternBase TagPatternA;
    public TagPatternBase TagPatternB;
    private FILTER_MATCH_PATTERN m_eMatchPattern = FILTER_MATCH_PATTERN.A;

    public FILTER_MATCH_PATTERN getAccessFilterMatchPattern() { return m_eMatchPattern; }
}
