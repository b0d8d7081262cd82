// Stand-in for the Zebra RFID API3 SDK's common.regLBT: an NGE radio's listen-before-talk settings.
package com.zebra.rfid.api3.common;

public class regLBT {
    public int typeLBT;
    public byte thrshldLBT;
    public int filterBWIdx;
    public int measurementTime_ms;
}
