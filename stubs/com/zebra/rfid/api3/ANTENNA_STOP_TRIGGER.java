// Stand-in for the Zebra RFID API3 SDK's ANTENNA_STOP_TRIGGER: the record of an antenna's stop condition (type, and its value or GPI trigger) that Response_AntennaRFConfig fills.
package com.zebra.rfid.api3;

public class ANTENNA_STOP_TRIGGER {
    public ANTENNA_STOP_TRIGGER_TYPE stopTriggerType;
    public int stopTriggerValue;
    public GPITrigger gpiTrigger;
}
