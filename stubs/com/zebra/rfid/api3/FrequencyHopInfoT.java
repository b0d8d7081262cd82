// Stand-in for the Zebra RFID API3 SDK's FrequencyHopInfoT: the frequency hop tables of a region.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class FrequencyHopInfoT {
    public short numTables;
    public ArrayList<FREQUENCY_HOP_TABLE> pFreqTables;
}
