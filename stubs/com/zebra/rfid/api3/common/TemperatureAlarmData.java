// Stand-in for the Zebra RFID API3 SDK's common.TemperatureAlarmData: a temperature alarm (where, how serious, how hot).
package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.ALARM_LEVEL;

public class TemperatureAlarmData {
    private TEMPERATURE_SOURCE m_eSourceName;
    private ALARM_LEVEL m_eAlarmLevel;
    private short m_nCurrentTemperature;

    public void setSourceName(TEMPERATURE_SOURCE eSource) { m_eSourceName = eSource; }

    public void setAlarmLevel(ALARM_LEVEL eLevel) { m_eAlarmLevel = eLevel; }

    public void setCurrentTemperature(short nTemperature) { m_nCurrentTemperature = nTemperature; }
    public TEMPERATURE_SOURCE getSourceName() { return m_eSourceName; }
    public ALARM_LEVEL getAlarmLevel() { return m_eAlarmLevel; }
    public short getCurrentTemperature() { return m_nCurrentTemperature; }
}
