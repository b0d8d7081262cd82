// Stand-in for the Zebra RFID API3 SDK's ReadTagObjects: a tag MultiTagLocate tracks, with when it was last reported (uptime ms).
package com.zebra.rfid.api3;

public class ReadTagObjects {
    public TagData m_Tag;
    public long m_lastReportTime;

    public ReadTagObjects(TagData pTag, long nLastReportTime) {
        m_Tag = pTag;
        m_lastReportTime = nLastReportTime;
    }
}
