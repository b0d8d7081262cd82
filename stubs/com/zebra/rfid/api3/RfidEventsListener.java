// Stand-in for the Zebra RFID API3 SDK's RfidEventsListener: receives read and status notifications.
package com.zebra.rfid.api3;

public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents ev);

    void eventStatusNotify(RfidStatusEvents ev);
}
