// Stand-in for the Zebra RFID API3 SDK's eventHandling.StatusEvents: one SDK-internal status event as its listeners get it.
package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.common.StatusEventData;

public class StatusEvents {
    public StatusEventData StatusEventData;
    private Object m_pSource;

    public StatusEvents() { }

    /** An event sent by pSource. */
    public StatusEvents(Object pSource) { m_pSource = pSource; }

    public void setStatusEventData(StatusEventData pData) { StatusEventData = pData; }
}
