// Stand-in for the Honeywell RFID service SDK's RfidManager: connects a Bluetooth or USB reader and creates its RfidReader. No reader is reachable here: no USB reader is attached and a Bluetooth connect fails.
package com.honeywell.rfidservice;

import android.content.Context;

import com.honeywell.rfidservice.rfid.RfidReader;

import java.util.ArrayList;

public class RfidManager {
    public interface CreatedCallback {
        void onCreated(RfidManager pRfidManager);
    }

    private final ArrayList<EventListener> m_aListeners = new ArrayList<EventListener>();
    private RfidReader m_pReader = null;
    private String m_sConnectedAddress = null;
    private String m_sLocateEPC = "";

    private RfidManager(Context pContext) { }

    public static void create(Context pContext, CreatedCallback pCallback) {
        pCallback.onCreated(new RfidManager(pContext));
    }

    public void addEventListener(EventListener pListener) { m_aListeners.add(pListener); }

    public void removeEventListener(EventListener pListener) { m_aListeners.remove(pListener); }

    public boolean isUsbDevice() { return false; }

    public boolean connect(String sMacAddress) {
        m_sConnectedAddress = null;
        return false;
    }

    public boolean disconnect() {
        boolean bWasConnected = m_sConnectedAddress != null;
        m_sConnectedAddress = null;
        return bWasConnected;
    }

    /** Creates the reader of the connected device; without one the listeners hear a failure. */
    public void createReader() {
        m_pReader = m_sConnectedAddress == null ? null : new RfidReader();
        for (EventListener pListener : new ArrayList<EventListener>(m_aListeners)) pListener.onReaderCreated(m_pReader != null, m_pReader);
    }

    public void releaseReader() {
        if (m_pReader != null) m_pReader.release();
        m_pReader = null;
    }

    public void setLocateTagEPC(String sEpc) { m_sLocateEPC = sEpc; }
}
