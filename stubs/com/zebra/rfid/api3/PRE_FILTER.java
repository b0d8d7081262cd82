// Stand-in for the Zebra RFID API3 SDK's PRE_FILTER: one select filter as RfidGlobalData stores it per antenna.
package com.zebra.rfid.api3;

public class PRE_FILTER {
    public MEMORY_BANK memoryBank;
    public FILTER_ACTION filterAction;
    public int m_nFilterIndex;
    public short antennaID;
    public short bitOffset;
    public byte[] tagPattern;
    public short tagPatternBitCount;
    public FILTER_ACTION_PARAMS filterActionParams;
    public TRUNCATE_ACTION truncateAction;
}
