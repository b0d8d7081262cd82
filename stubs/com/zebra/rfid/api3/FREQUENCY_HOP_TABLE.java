// Stand-in for the Zebra RFID API3 SDK's FREQUENCY_HOP_TABLE: one hop table as an NGE adapter builds it (id and channel frequencies).
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class FREQUENCY_HOP_TABLE {
    public int hopTableID;
    public short numFreq;
    public ArrayList<Integer> freqList;
}
