// Stand-in for the Zebra RFID API3 SDK's common.GpioReadWrite: the level bits of an NGE radio's GPIO lines.
package com.zebra.rfid.api3.common;

public class GpioReadWrite {
    public byte GpioRdWrt;
}
