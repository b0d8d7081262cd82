// Stand-in for the Zebra RFID API3 SDK's DutyCycle: the duty cycle values a radio offers.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class DutyCycle {
    public short numValues;
    public ArrayList<Short> DutyCycleValueList = new ArrayList<Short>();
}
