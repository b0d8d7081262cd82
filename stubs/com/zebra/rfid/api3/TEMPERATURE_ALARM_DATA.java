// Stand-in for the Zebra RFID API3 SDK's TEMPERATURE_ALARM_DATA: the data of a temperature alarm.
package com.zebra.rfid.api3;

public class TEMPERATURE_ALARM_DATA {
    private String cause;
    private int ambientTemp;
    private int paTemp;

    public void setCause(String cause) { this.cause = cause; }

    public String getCause() { return cause; }

    public void setAmbientTemp(int ambientTemp) { this.ambientTemp = ambientTemp; }

    public int getAmbientTemp() { return ambientTemp; }

    public void setPATemp(int paTemp) { this.paTemp = paTemp; }

    public int getPATemp() { return paTemp; }
}
