// Stand-in for the Zebra RFID API3 SDK's common.DutyCycle: the duty cycle an NGE radio is set to.
package com.zebra.rfid.api3.common;

public class DutyCycle {
    public byte Percentage;
}
