// Stand-in for the Zebra RFID API3 SDK's NGEEvents: one event of an NGE radio's inventory, queued for the SDK (NGEApi.getEventsQueue).
package com.zebra.rfid.api3;

import com.zebra.rfid.api3.eventHandling.ReadEvents;
import com.zebra.rfid.api3.eventHandling.StatusEvents;

public class NGEEvents {
    public NGE_EVENT_TYPE EventType;
    public StatusEvents statusEvents;

    public NGEEvents(NGE_EVENT_TYPE eEventType, StatusEvents pStatusEvents) {
        EventType = eEventType;
        statusEvents = pStatusEvents;
    }

    /** A tag read event: its tags wait in the inventory's queue. */
    public NGEEvents(NGE_EVENT_TYPE eEventType, ReadEvents pReadEvents) {
        EventType = eEventType;
    }
}
