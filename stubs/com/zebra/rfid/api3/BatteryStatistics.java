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

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    private int current;

    public int getCurrent() { return current; }

    public void setCurrent(int current) { this.current = current; }

    private int health;

    public int getHealth() { return health; }

    public void setHealth(int health) { this.health = health; }

    private String modelNumber;

    public String getModelNumber() { return modelNumber; }

    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }

    private String manufactureDate;

    public String getManufactureDate() { return manufactureDate; }

    public void setManufactureDate(String manufactureDate) { this.manufactureDate = manufactureDate; }

    private int fullChargeCapacity;

    public int getFullChargeCapacity() { return fullChargeCapacity; }

    public void setFullChargeCapacity(int fullChargeCapacity) { this.fullChargeCapacity = fullChargeCapacity; }

    private int cycleCount;

    public int getCycleCount() { return cycleCount; }

    public void setCycleCount(int cycleCount) { this.cycleCount = cycleCount; }

    private int serialNumber;

    public int getSerialNumber() { return serialNumber; }

    public void setSerialNumber(int serialNumber) { this.serialNumber = serialNumber; }

    private int timeToFullCharge;

    public int getTimeToFullCharge() { return timeToFullCharge; }

    public void setTimeToFullCharge(int timeToFullCharge) { this.timeToFullCharge = timeToFullCharge; }

    private int charging;

    public int getCharging() { return charging; }

    public void setCharging(int charging) { this.charging = charging; }

    private int remainingCapacity;

    public int getRemainingCapacity() { return remainingCapacity; }

    public void setRemainingCapacity(int remainingCapacity) { this.remainingCapacity = remainingCapacity; }

    private int chargeStatus;

    public int getChargeStatus() { return chargeStatus; }

    public void setChargeStatus(int chargeStatus) { this.chargeStatus = chargeStatus; }

    private int designCapacity;

    public int getDesignCapacity() { return designCapacity; }

    public void setDesignCapacity(int designCapacity) { this.designCapacity = designCapacity; }

    private String batteryId;

    public String getBatteryId() { return batteryId; }

    public void setBatteryId(String batteryId) { this.batteryId = batteryId; }

    public void setPercentage(int percentage) { m_nPercentage = percentage; }

    public void setVoltage(int voltage) { m_nVoltage = voltage; }

    public void setTemperature(int temperature) { m_nTemperature = temperature; }
    public void setCurrentState(String sState) { m_sCurrentState = sState; }
    private String m_sHealthState = "";
    public void setHealthState(String sState) { m_sHealthState = sState; }
    public String getHealthState() { return m_sHealthState; }
    private int m_nCriticalLevel;
    public void setCriticalLevel(int nLevel) { m_nCriticalLevel = nLevel; }
    public int getCriticalLevel() { return m_nCriticalLevel; }
    private String m_sPowerSourceType = "";
    public void setPowerSourceType(String sType) { m_sPowerSourceType = sType; }
    public String getPowerSourceType() { return m_sPowerSourceType; }
}
