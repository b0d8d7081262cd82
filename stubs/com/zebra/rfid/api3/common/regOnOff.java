// Stand-in for the Zebra RFID API3 SDK's common.regOnOff: how long an NGE radio may stay on a channel and must stay off it.
package com.zebra.rfid.api3.common;

public class regOnOff {
    public short msMaxOnTime;
    public short msMinOffTime;
}
