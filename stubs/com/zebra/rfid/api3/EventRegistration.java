// Stand-in for the Zebra RFID API3 SDK's EventRegistration: whether the reader asked to be told of one kind of NGE event.
package com.zebra.rfid.api3;

public class EventRegistration {
    public NGE_EVENT_TYPE EVENT_TYPE;
    public boolean IsRegistred;

    public void setEVENT_TYPE(NGE_EVENT_TYPE eventType) { EVENT_TYPE = eventType; }

    public void setIsRegistered(boolean isRegistered) { IsRegistred = isRegistered; }
}
