// Stand-in for the Zebra RFID API3 SDK's eventHandling.EventListener: a listener of SDK-internal events (status events here).
package com.zebra.rfid.api3.eventHandling;

public interface EventListener {
    void eventStatusNotify(StatusEvents pEvents);
}
