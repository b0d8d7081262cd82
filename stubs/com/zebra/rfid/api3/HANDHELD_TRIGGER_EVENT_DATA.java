// Stand-in for the Zebra RFID API3 SDK's HANDHELD_TRIGGER_EVENT_DATA: the data of a handheld trigger event, as RfidGlobalData keeps it.
package com.zebra.rfid.api3;

public class HANDHELD_TRIGGER_EVENT_DATA {
}
