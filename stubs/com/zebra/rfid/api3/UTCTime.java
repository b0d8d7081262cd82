// Stand-in for the Zebra RFID API3 SDK's UTCTime: when a tag was first and last seen, as calendar fields.
package com.zebra.rfid.api3;

public class UTCTime {
    public SYSTEMTIME m_FirstSeenTimeStamp = new SYSTEMTIME();
    public SYSTEMTIME m_LastSeenTimeStamp = new SYSTEMTIME();

    public void setFirstSeenTimeStamp(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
        m_FirstSeenTimeStamp = new SYSTEMTIME(year, month, dayOfWeek, day, hour, minute, second, milliseconds);
    }

    public void setLastSeenTimeStamp(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
        m_LastSeenTimeStamp = new SYSTEMTIME(year, month, dayOfWeek, day, hour, minute, second, milliseconds);
    }
}
