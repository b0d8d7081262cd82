// Stand-in for the Zebra RFID API3 SDK's SleepAfterStart: whether an NGE radio sleeps once started.
package com.zebra.rfid.api3;

public class SleepAfterStart {
    public byte enable;
}
