// Stand-in for the Zebra RFID API3 SDK's AntennaInfo: the antennas an operation uses, by ID.
package com.zebra.rfid.api3;

public class AntennaInfo {
    private short[] m_aAntennaID;

    public short[] getAntennaID() { return m_aAntennaID; }

    public void setAntennaID(short[] aAntennaID) { m_aAntennaID = aAntennaID; }
}
