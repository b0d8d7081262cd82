// Stand-in for the Zebra RFID API3 SDK's eventHandling.Events: an SDK-internal event source (the firmware update, the inventory) that hands its status events to the listeners added to it.
package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.common.StatusEventData;

import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    private final CopyOnWriteArrayList<EventListener> m_aListeners = new CopyOnWriteArrayList<EventListener>();

    public void addEventsListener(EventListener pListener) {
        m_aListeners.addIfAbsent(pListener);
    }

    /** Tells the listeners that tags were read. */
    public void notifyReadEvent() {
        ReadEvents pEvents = new ReadEvents(this);
        for (EventListener pListener : m_aListeners) pListener.eventReadNotify(pEvents);
    }

    public void removeEventsListener(EventListener pListener) {
        m_aListeners.remove(pListener);
    }

    public void notifyStatusEvent(StatusEventData pData) {
        StatusEvents pEvents = new StatusEvents();
        pEvents.setStatusEventData(pData);
        for (EventListener pListener : m_aListeners) pListener.eventStatusNotify(pEvents);
    }
}
