// Stand-in for the Zebra RFID API3 SDK's eventHandling.ReadEvents: an SDK-internal tag read event (the tags wait in the inventory's queue).
package com.zebra.rfid.api3.eventHandling;

public class ReadEvents {
    private final Object m_pSource;

    public ReadEvents(Object pSource) { m_pSource = pSource; }
}
