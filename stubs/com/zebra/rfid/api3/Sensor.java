// Stand-in for the Zebra RFID API3 SDK's Sensor: a temperature sensor reading of an NGE radio.
package com.zebra.rfid.api3;

public class Sensor {
    public short Measurement;
}
