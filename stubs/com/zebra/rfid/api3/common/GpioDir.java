// Stand-in for the Zebra RFID API3 SDK's common.GpioDir: the direction bits of an NGE radio's GPIO lines.
package com.zebra.rfid.api3.common;

public class GpioDir {
    public byte gpioDir;
}
