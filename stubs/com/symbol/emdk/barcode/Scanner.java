// Stand-in for the Zebra EMDK's Scanner: the built-in scanner's state (enabled, read pending, configuration) and its listeners. Status and data reach the listeners on the main thread, after the call that caused them. Enabling reports IDLE; a pending read is the trigger pulled over the next barcode of the barcode input (standin.BarcodeInput, property barcode.scans): it is handed to the data listeners and IDLE follows. With no barcode left the read stays pending.
package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import standin.BarcodeInput;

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
    private final Handler m_pHandler = new Handler(Looper.getMainLooper());
    private ScannerConfig m_pConfig = new ScannerConfig();
    private volatile boolean m_bEnabled = false;
    private volatile boolean m_bReadPending = false;

    Scanner() { }

    public synchronized void addDataListener(DataListener pListener) { m_aDataListeners.add(pListener); }

    public synchronized void removeDataListener(DataListener pListener) { m_aDataListeners.remove(pListener); }

    public synchronized void addStatusListener(StatusListener pListener) { m_aStatusListeners.add(pListener); }

    public synchronized void removeStatusListener(StatusListener pListener) { m_aStatusListeners.remove(pListener); }

    public boolean isEnabled() { return m_bEnabled; }

    public boolean isReadPending() { return m_bReadPending; }

    /**
     * Only IDLE is ever reported here. The EMDK also reports WAITING, SCANNING and DISABLED, and
     * disable() here reports nothing.
     */
    public void enable() throws ScannerException {
        m_bEnabled = true;
        m_pHandler.post(this::reportIdle);
    }

    public void disable() throws ScannerException {
        m_bEnabled = false;
        m_bReadPending = false;
    }

    /** Queues a read; refused while the scanner is disabled. */
    public void read() throws ScannerException {
        if (!m_bEnabled) throw new ScannerException("Scanner is not enabled");
        m_bReadPending = true;
        m_pHandler.post(this::decode);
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
        m_pHandler.removeCallbacksAndMessages(null);
    }

    /** The pending read takes the next barcode in front of the scanner, if any. */
    private void decode() {
        // Decoder settings are never checked, so a read takes any symbology. The EMDK does not
        // decode disabled symbologies.
        if (!m_bEnabled || !m_bReadPending) return;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return;
        m_bReadPending = false;
        ArrayList<ScanDataCollection.ScanData> aData = new ArrayList<ScanDataCollection.ScanData>();
        aData.add(new ScanDataCollection.ScanData(pScan.data, pScan.symbology));
        ScanDataCollection pCollection = new ScanDataCollection(ScannerResults.SUCCESS, aData);
        ArrayList<DataListener> aListeners;
        synchronized (this) { aListeners = new ArrayList<DataListener>(m_aDataListeners); }
        for (DataListener pListener : aListeners) pListener.onData(pCollection);
        reportIdle();
    }

    private void reportIdle() {
        if (!m_bEnabled) return;
        ArrayList<StatusListener> aListeners;
        synchronized (this) { aListeners = new ArrayList<StatusListener>(m_aStatusListeners); }
        for (StatusListener pListener : aListeners) pListener.onStatus(new StatusData(StatusData.ScannerStates.IDLE));
    }
}
