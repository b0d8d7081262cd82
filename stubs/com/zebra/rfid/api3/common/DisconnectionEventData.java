// Stand-in for the Zebra RFID API3 SDK's common.DisconnectionEventData: the data of a disconnection event.
package com.zebra.rfid.api3.common;

public class DisconnectionEventData {
    private DISCONNECTION_EVENT_DATA m_pDisconnectionEvent;

    public void setDisconnectionEvent(DISCONNECTION_EVENT_DATA pEvent) { m_pDisconnectionEvent = pEvent; }
}
