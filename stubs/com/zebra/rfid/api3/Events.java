// Stand-in for the Zebra RFID API3 SDK's Events: the listeners and the event switches of a reader connection, and its connection state. The stand-in reader (StandinReader) reports tag reads, trigger presses and a lost connection through it, each kind only while switched on.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class Events {
    public int m_hReaderHandle;
    public String m_sHostName;
    public boolean m_IsUTCClockSupported = false;

    private final Actions m_pActions;
    private final ArrayList<RfidEventsListener> m_aListeners = new ArrayList<RfidEventsListener>();
    private RfidConnectionState m_eState = RfidConnectionState.CONNECTION_IDLE;
    private boolean m_bTagReadEvent = false;
    private boolean m_bHandheldEvent = false;
    private boolean m_bReaderDisconnectEvent = false;

    public Events(Actions pActions) { m_pActions = pActions; }

    public void init(NativeLibParams pParams) { StandinReader.register(m_hReaderHandle, this); }

    public void dispose() {
        StandinReader.unregister(this);
        synchronized (m_aListeners) {
            m_aListeners.clear();
        }
    }

    public RfidConnectionState getRfidConnectionState() { return m_eState; }

    public void setRfidConnectionState(RfidConnectionState eState) { m_eState = eState; }

    public void addEventsListener(RfidEventsListener pListener) throws InvalidUsageException, OperationFailureException {
        synchronized (m_aListeners) {
            m_aListeners.add(pListener);
        }
    }

    public void removeEventsListener(RfidEventsListener pListener) throws InvalidUsageException, OperationFailureException {
        synchronized (m_aListeners) {
            m_aListeners.remove(pListener);
        }
    }

    /** Tells the listeners the connection came back; false when it has not. */
    public boolean setRfidReConnectionStateEvents() { return m_eState == RfidConnectionState.CONNECTED; }

    public void setTagReadEvent(boolean b) { m_bTagReadEvent = b; }

    public void setHandheldEvent(boolean b) { m_bHandheldEvent = b; }

    /**
     * The stub ignores this switch and the next three, and never reports inventory start,
     * inventory stop, battery or batch-mode events; the SDK sends these to listeners as status
     * events once switched on.
     */
    public void setInventoryStartEvent(boolean b) { }

    public void setInventoryStopEvent(boolean b) { }

    public void setReaderDisconnectEvent(boolean b) { m_bReaderDisconnectEvent = b; }

    public void setBatteryEvent(boolean b) { }

    public void setBatchModeEvent(boolean b) { }

    /** A multi-tag locate has tags to report: the same as new tags in the reader's buffer. */
    public void notifyReadEventSchedule() { notifyRead(); }

    /** New tags wait in the reader's buffer. */
    void notifyRead() {
        if (!m_bTagReadEvent) return;
        for (RfidEventsListener pListener : listeners()) {
            try {
                pListener.eventReadNotify(new RfidReadEvents(this, null));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    void notifyStatus(STATUS_EVENT_TYPE eType, HANDHELD_TRIGGER_EVENT_TYPE eHandheldEvent) {
        if (eType == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT ? !m_bHandheldEvent : !m_bReaderDisconnectEvent) return;
        RfidStatusEvents pEvent = new RfidStatusEvents(this, new RfidStatusEvents.StatusEventData(eType, eHandheldEvent));
        for (RfidEventsListener pListener : listeners()) {
            try {
                pListener.eventStatusNotify(pEvent);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private ArrayList<RfidEventsListener> listeners() {
        synchronized (m_aListeners) {
            return new ArrayList<RfidEventsListener>(m_aListeners);
        }
    }
}
