// Stand-in for the Zebra RFID API3 SDK's LocationInfo: how near a located tag is (relative distance, 0-100), as a tag report carries it.
package com.zebra.rfid.api3;

public class LocationInfo {
    public short m_RelativeDistance = 0;

    public short getRelativeDistance() { return m_RelativeDistance; }

    public void setRelativeDistance(short nDistance) { m_RelativeDistance = nDistance; }
}
