// Stand-in for the Zebra RFID API3 SDK's PER_RADIO_STOP_s: when an NGE radio stops its inventory (time, loops, tags, GPIO).
package com.zebra.rfid.api3;

public class PER_RADIO_STOP_s {
    public long time;
    public short olioLoops;
    public short tagCount;
    public byte gpioBitMask;
    public short gpio1HoldTime;
    public short gpio2HoldTime;
}
