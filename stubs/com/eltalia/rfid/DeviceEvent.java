// Stand-in for the EltaLia RFID SDK's DeviceEvent: the event kinds the service reports in its SERVICE_EVENT broadcast, each with the mask value carried in the broadcast.
package com.eltalia.rfid;

public enum DeviceEvent {
    LowBattery(1), PowerSavingMode(2), OverTemperature(4), ScannerFailure(8);

    private final int m_nValue;

    DeviceEvent(int nValue) { m_nValue = nValue; }

    public int getValue() { return m_nValue; }
}
