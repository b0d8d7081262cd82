// Stand-in for the Zebra RFID API3 SDK's common.AntennaInfo: the antenna an NGE radio reports it switched to (olio index, physical receive and transmit antennas, time stamp).
package com.zebra.rfid.api3.common;

public class AntennaInfo {
    public short olioIdx;
    public short phyRxAnt;
    public short phyTxAnt;
    public short timeStamp;
}
