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

    private int status;

    public void setStatus(int status) { this.status = status; }

    private int current;

    public void setCurrent(int current) { this.current = current; }

    private int health;

    public void setHealth(int health) { this.health = health; }

    private String modelNumber;

    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }

    private String manufactureDate;

    public void setManufactureDate(String manufactureDate) { this.manufactureDate = manufactureDate; }

    private int fullChargeCapacity;

    public void setFullChargeCapacity(int fullChargeCapacity) { this.fullChargeCapacity = fullChargeCapacity; }

    private int cycleCount;

    public void setCycleCount(int cycleCount) { this.cycleCount = cycleCount; }

    private int serialNumber;

    public void setSerialNumber(int serialNumber) { this.serialNumber = serialNumber; }

    private int timeToFullCharge;

    public void setTimeToFullCharge(int timeToFullCharge) { this.timeToFullCharge = timeToFullCharge; }

    private int charging;

    public void setCharging(int charging) { this.charging = charging; }

    private int remainingCapacity;

    public void setRemainingCapacity(int remainingCapacity) { this.remainingCapacity = remainingCapacity; }

    private int chargeStatus;

    public void setChargeStatus(int chargeStatus) { this.chargeStatus = chargeStatus; }

    private int designCapacity;

    public void setDesignCapacity(int designCapacity) { this.designCapacity = designCapacity; }

    private String batteryId;

    public void setBatteryId(String batteryId) { this.batteryId = batteryId; }

    public void setPercentage(int percentage) { m_nPercentage = percentage; }

    public void setVoltage(int voltage) { m_nVoltage = voltage; }

    public void setTemperature(int temperature) { m_nTemperature = temperature; }
    public void setCurrentState(String sState) { m_sCurrentState = sState; }
    private String m_sHealthState = "";
    public void setHealthState(String sState) { m_sHealthState = sState; }
    private int m_nCriticalLevel;
    public void setCriticalLevel(int nLevel) { m_nCriticalLevel = nLevel; }
    private String m_sPowerSourceType = "";
    public void setPowerSourceType(String sType) { m_sPowerSourceType = sType; }
}
