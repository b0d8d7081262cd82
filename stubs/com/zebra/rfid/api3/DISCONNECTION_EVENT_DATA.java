// Stand-in for the Zebra RFID API3 SDK's DISCONNECTION_EVENT_DATA: the data of a disconnection event.
package com.zebra.rfid.api3;

public class DISCONNECTION_EVENT_DATA {
    private String readerName;
    public DISCONNECTION_EVENT_TYPE eventInfo;

    public void setreadername(String readerName) { this.readerName = readerName; }
}
