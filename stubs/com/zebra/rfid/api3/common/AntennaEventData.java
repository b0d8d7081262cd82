// Stand-in for the Zebra RFID API3 SDK's common.AntennaEventData: which antenna was connected or disconnected.
package com.zebra.rfid.api3.common;

public class AntennaEventData {
    private short m_nAntennaID;
    private ANTENNA_EVENT_TYPE m_eAntennaEvent;

    public void SetAntennaEventData(short nAntennaID, ANTENNA_EVENT_TYPE eAntennaEvent) {
        m_nAntennaID = nAntennaID;
        m_eAntennaEvent = eAntennaEvent;
    }
    public short getAntennaID() { return m_nAntennaID; }
    public ANTENNA_EVENT_TYPE getAntennaEvent() { return m_eAntennaEvent; }
}
