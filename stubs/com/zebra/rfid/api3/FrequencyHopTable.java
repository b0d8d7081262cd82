// Stand-in for the Zebra RFID API3 SDK's FrequencyHopTable: one frequency hop table of a region.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class FrequencyHopTable {
    public int hopTableID;
    public int[] m_FrequencyHopValues;
    public int getHopTableID() { return hopTableID; }
}
