// Stand-in for the Zebra RFID API3 SDK's OLIO_s: an NGE radio's per-antenna inventory slot (OLIO) parameter block.
package com.zebra.rfid.api3;

public class OLIO_s {
    public short enabled;
    public short virtTxAnt;
    public short virtRxAnt;
    public short txPwr;
    public int LPIdx;
    public short stopCondType;
    public short stopCondValue;
    public int selectOpsBitMask;
    public short invParamIdx;
    public long accessOpsBitMask;
}
