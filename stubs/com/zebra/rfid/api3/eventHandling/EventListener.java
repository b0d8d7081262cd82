// Stand-in for the Zebra RFID API3 SDK's eventHandling.EventListener: a listener of SDK-internal events (tag reads and status events).
package com.zebra.rfid.api3.eventHandling;

public interface EventListener {
    void eventStatusNotify(StatusEvents pEvents);

    void eventReadNotify(ReadEvents pEvents);
}
