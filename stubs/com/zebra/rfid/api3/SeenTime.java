// Stand-in for the Zebra RFID API3 SDK's SeenTime: when a tag was seen (wall clock and uptime, ms), taken when it is made.
package com.zebra.rfid.api3;

import android.os.SystemClock;

public class SeenTime {
    private final UpTime upTime = new UpTime();

    public UpTime getUpTime() { return upTime; }
    private final UTCTime utcTime = new UTCTime();
    public UTCTime getUTCTime() { return utcTime; }
}
