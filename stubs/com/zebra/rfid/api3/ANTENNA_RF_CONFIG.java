// Stand-in for the Zebra RFID API3 SDK's ANTENNA_RF_CONFIG: the record of one antenna's RF settings that Response_AntennaRFConfig fills.
package com.zebra.rfid.api3;

public class ANTENNA_RF_CONFIG {
    public ANTENNA_STOP_TRIGGER antennaStopTrigger;
    public int transmitPowerIndex;
    public ENVIRONMENT_MODE environment_mode;
    public int receivePort;
    public int transmitPort;
    public short receiveSensitivityIndex;
    public short transmitFrequencyIndex;
    public long rfModeTableIndex;
    public long tari;
}
