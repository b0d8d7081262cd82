// Stand-in for the EltaLia RFID SDK's DeviceVoltageInfo: the reader's battery state as the service reports it.
package com.eltalia.rfid;

public class DeviceVoltageInfo {
    public int Percentage;
    public int Voltage;
    public int ChargeStatus;
}
