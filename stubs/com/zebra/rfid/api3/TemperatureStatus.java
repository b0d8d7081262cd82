// Stand-in for the Zebra RFID API3 SDK's TemperatureStatus: the radio temperatures a reader reports.
package com.zebra.rfid.api3;

public class TemperatureStatus {
    public short PATemperature;
}
