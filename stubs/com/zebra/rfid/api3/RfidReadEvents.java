// Stand-in for the Zebra RFID API3 SDK's RfidReadEvents: the "tags were read" notification.
package com.zebra.rfid.api3;

public class RfidReadEvents extends java.util.EventObject {
    private final Object m_pReadEventData;

    public RfidReadEvents(Object pSource, Object pReadEventData) {
        super(pSource);
        m_pReadEventData = pReadEventData;
    }

    public Object getReadEventData() { return m_pReadEventData; }
}
