// Stand-in for the Zebra RFID API3 SDK's RfidStatusEvents: a reader status notification (trigger, disconnection).
package com.zebra.rfid.api3;

/**
 * Carries one status notification: its event type and a handheld trigger record, whose event
 * StandinReader leaves null on disconnection.
 */
public class RfidStatusEvents extends java.util.EventObject {
    public final StatusEventData StatusEventData;

    public RfidStatusEvents(Object pSource, StatusEventData pData) {
        super(pSource);
        StatusEventData = pData;
    }

    public static class StatusEventData {
        public final HandheldTriggerEventData HandheldTriggerEventData;
        private final STATUS_EVENT_TYPE m_eType;

        public StatusEventData(STATUS_EVENT_TYPE eType, HANDHELD_TRIGGER_EVENT_TYPE eHandheldEvent) {
            m_eType = eType;
            HandheldTriggerEventData = new HandheldTriggerEventData(eHandheldEvent);
        }

        public STATUS_EVENT_TYPE getStatusEventType() { return m_eType; }
    }

    public static class HandheldTriggerEventData {
        private final HANDHELD_TRIGGER_EVENT_TYPE m_eEvent;

        public HandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE eEvent) { m_eEvent = eEvent; }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() { return m_eEvent; }
    }
}
