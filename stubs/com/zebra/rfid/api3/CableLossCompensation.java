// Stand-in for the Zebra RFID API3 SDK's CableLossCompensation: the cable length and loss of one antenna. Kept as set.
package com.zebra.rfid.api3;

public class CableLossCompensation {
    private int m_nAntennaID;
    private long m_nCableLengthInFeet;
    private long m_nCableLossPer100Feet;

    public void setAntennaID(int nAntennaID) { m_nAntennaID = nAntennaID; }

    public long getCableLengthInFeet() { return m_nCableLengthInFeet; }

    public void setCableLengthInFeet(int nLength) { m_nCableLengthInFeet = nLength; }

    public long getCableLossPer100Feet() { return m_nCableLossPer100Feet; }

    public void setCableLossPer100Feet(int nLoss) { m_nCableLossPer100Feet = nLoss; }
}
