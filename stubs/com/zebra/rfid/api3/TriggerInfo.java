// Stand-in for the Zebra RFID API3 SDK's TriggerInfo: start and stop trigger settings of an inventory.
package com.zebra.rfid.api3;

public class TriggerInfo {
    public StartTrigger StartTrigger = new StartTrigger();
    public StopTrigger StopTrigger = new StopTrigger();
}
