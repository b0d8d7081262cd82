// Stand-in for the Zebra RFID API3 SDK's GpioStart: which GPIO lines start an NGE radio's inventory, and their hold times.
package com.zebra.rfid.api3;

public class GpioStart {
    public byte GpioBitMask;
    public short Gpio1HoldTime;
    public short Gpio2HoldTime;
}
