// Stand-in for the Zebra RFID API3 SDK's BatteryStatistics: the statistics of a reader's battery.
package com.zebra.rfid.api3;

public class BatteryStatistics {
    private int m_nPercentage;
    private int m_nVoltage;
    private int m_nTemperature;
    private String m_sCurrentState = "";

    public int getPercentage() { return m_nPercentage; }

    public int getVoltage() { return m_nVoltage; }

    public int getTemperature() { return m_nTemperature; }

    public String getCurrentState() { return m_sCurrentState; }
}
