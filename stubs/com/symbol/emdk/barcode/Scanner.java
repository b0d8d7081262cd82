// Stand-in for the Zebra EMDK's Scanner: the built-in scanner's state (enabled, read pending, configuration) and its listeners. Enabling reports IDLE to the status listeners; no imager is attached here, so a pending read decodes nothing.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class Scanner {
    public interface DataListener {
        void onData(ScanDataCollection pScanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData pStatusData);
    }

    public enum TriggerType { HARD }

    public TriggerType triggerType = TriggerType.HARD;

    private final ArrayList<DataListener> m_aDataListeners = new ArrayList<DataListener>();
    private final ArrayList<StatusListener> m_aStatusListeners = new ArrayList<StatusListener>();
    private ScannerConfig m_pConfig = new ScannerConfig();
    private boolean m_bEnabled = false;
    private boolean m_bReadPending = false;

    Scanner() { }

    public synchronized void addDataListener(DataListener pListener) { m_aDataListeners.add(pListener); }

    public synchronized void removeDataListener(DataListener pListener) { m_aDataListeners.remove(pListener); }

    public synchronized void addStatusListener(StatusListener pListener) { m_aStatusListeners.add(pListener); }

    public synchronized void removeStatusListener(StatusListener pListener) { m_aStatusListeners.remove(pListener); }

    public boolean isEnabled() { return m_bEnabled; }

    public boolean isReadPending() { return m_bReadPending; }

    public void enable() throws ScannerException {
        m_bEnabled = true;
        ArrayList<StatusListener> aListeners;
        synchronized (this) { aListeners = new ArrayList<StatusListener>(m_aStatusListeners); }
        for (StatusListener pListener : aListeners) pListener.onStatus(new StatusData(StatusData.ScannerStates.IDLE));
    }

    public void disable() throws ScannerException {
        m_bEnabled = false;
        m_bReadPending = false;
    }

    /** Queues a read; refused while the scanner is disabled. */
    public void read() throws ScannerException {
        if (!m_bEnabled) throw new ScannerException("Scanner is not enabled");
        m_bReadPending = true;
    }

    public void cancelRead() throws ScannerException {
        m_bReadPending = false;
    }

    public ScannerConfig getConfig() throws ScannerException {
        return m_pConfig;
    }

    /** Applies a configuration; refused while a read is pending. */
    public void setConfig(ScannerConfig pConfig) throws ScannerException {
        if (m_bReadPending) throw new ScannerException("A read is pending");
        m_pConfig = pConfig;
    }

    public void release() {
        m_bEnabled = false;
        m_bReadPending = false;
        synchronized (this) {
            m_aDataListeners.clear();
            m_aStatusListeners.clear();
        }
    }
}
