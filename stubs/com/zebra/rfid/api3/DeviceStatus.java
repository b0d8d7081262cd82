// Stand-in for the Zebra RFID API3 SDK's DeviceStatus: the status of a reader device.
package com.zebra.rfid.api3;

public class DeviceStatus {
    public int numOfAntennas;
    /** Each antenna's state by antenna number (1-based). */
    public final java.util.HashMap<Integer, String> antennaStatus = new java.util.HashMap<Integer, String>();
    public String radioActivity;
    public String temperature;
    public String powerNegotiation;
    public String powerSource;
    public String radioConnection;
    public String systemTime;
    public String uptime;
}
