// Stand-in for the Zebra RFID API3 SDK's common.CriteriaFilter: one tag filter of an access criteria (memory bank, place, mask and pattern in words).
package com.zebra.rfid.api3.common;

import java.util.List;

public class CriteriaFilter {
    public byte Membank;
    public byte WordCount;
    public short WordPointer;
    public byte Match_NonMatch;
    public List<Short> Mask;
    public List<Short> BitPattern;
}
