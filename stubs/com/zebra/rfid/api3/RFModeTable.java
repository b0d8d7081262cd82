// Stand-in for the Zebra RFID API3 SDK's RFModeTable: the RF modes (link profiles) a reader offers for one air protocol.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class RFModeTable {
    public int protocolID;
    public ArrayList<RFModeTableEntry> m_RFModeTableEntries = new ArrayList<RFModeTableEntry>();

    public RFModeTableEntry getRFModeTableEntryInfo(int index) { return m_RFModeTableEntries.get(index); }

    public int length() { return m_RFModeTableEntries == null ? 0 : m_RFModeTableEntries.size(); }
}
