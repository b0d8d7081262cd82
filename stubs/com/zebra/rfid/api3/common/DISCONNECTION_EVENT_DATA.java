// Stand-in for the Zebra RFID API3 SDK's common.DISCONNECTION_EVENT_DATA: why the radio's link went down.
package com.zebra.rfid.api3.common;

public class DISCONNECTION_EVENT_DATA {
    public DISCONNECTION_EVENT_TYPE eventInfo;
}
