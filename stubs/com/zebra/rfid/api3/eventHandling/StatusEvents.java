// Stand-in for the Zebra RFID API3 SDK's eventHandling.StatusEvents: one SDK-internal status event as its listeners get it.
package com.zebra.rfid.api3.eventHandling;

import com.zebra.rfid.api3.common.StatusEventData;

public class StatusEvents {
    public StatusEventData StatusEventData;

    public void setStatusEventData(StatusEventData pData) { StatusEventData = pData; }
}
