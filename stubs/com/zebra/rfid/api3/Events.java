// Stand-in for the Zebra RFID API3 SDK's Events: the listeners and the event switches of a reader connection, and its connection state.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class Events {
    public int m_hReaderHandle;
    public String m_sHostName;
    public boolean m_IsUTCClockSupported = false;

    private final Actions m_pActions;
    private final ArrayList<RfidEventsListener> m_aListeners = new ArrayList<RfidEventsListener>();
    private RfidConnectionState m_eState = RfidConnectionState.CONNECTION_IDLE;

    public Events(Actions pActions) { m_pActions = pActions; }

    public void init(NativeLibParams pParams) { }

    public void dispose() { m_aListeners.clear(); }

    public RfidConnectionState getRfidConnectionState() { return m_eState; }

    public void setRfidConnectionState(RfidConnectionState eState) { m_eState = eState; }

    public void addEventsListener(RfidEventsListener pListener) throws InvalidUsageException, OperationFailureException { m_aListeners.add(pListener); }

    public void removeEventsListener(RfidEventsListener pListener) throws InvalidUsageException, OperationFailureException { m_aListeners.remove(pListener); }

    /** Tells the listeners the connection came back; false when it has not. */
    public boolean setRfidReConnectionStateEvents() { return m_eState == RfidConnectionState.CONNECTED; }

    public void setTagReadEvent(boolean b) { }

    public void setHandheldEvent(boolean b) { }

    public void setInventoryStartEvent(boolean b) { }

    public void setInventoryStopEvent(boolean b) { }

    public void setReaderDisconnectEvent(boolean b) { }

    public void setBatteryEvent(boolean b) { }

    public void setBatchModeEvent(boolean b) { }
}
