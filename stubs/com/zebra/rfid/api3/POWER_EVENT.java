// Stand-in for the Zebra RFID API3 SDK's POWER_EVENT: the data of a power event.
package com.zebra.rfid.api3;

public class POWER_EVENT {
    private String cause;
    private float voltage;
    private float current;
    private float power;

    public void setCause(String cause) { this.cause = cause; }

    public String getCause() { return cause; }

    public void setVoltage(float voltage) { this.voltage = voltage; }

    public float getVoltage() { return voltage; }

    public void setCurrent(float current) { this.current = current; }

    public float getCurrent() { return current; }

    public void setPower(float power) { this.power = power; }

    public float getPower() { return power; }
}
