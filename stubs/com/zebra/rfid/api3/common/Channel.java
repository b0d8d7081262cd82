// Stand-in for the Zebra RFID API3 SDK's common.Channel: one radio channel of an NGE radio (on or off, frequency, top power).
package com.zebra.rfid.api3.common;

public class Channel {
    public byte Enable;
    public short MaxPwrValue;
    public int FreqkHz;
}
