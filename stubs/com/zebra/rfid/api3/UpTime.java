// Stand-in for the Zebra RFID API3 SDK's UpTime: a tag's first and last seen times as the reader's uptime, ms.
package com.zebra.rfid.api3;

public class UpTime {
    public long m_FirstSeenTimeStamp;
    public long m_LastSeenTimeStamp;
}
