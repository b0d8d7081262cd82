// Stand-in for the Zebra RFID API3 SDK's fixedFreqInfoT: the fixed frequencies of a region that does not hop.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class fixedFreqInfoT {
    public int numFreq;
    public ArrayList<Integer> pFreqList;
}
