// Stand-in for the Zebra EMDK's StatusData: a scanner state change reported to status listeners.
package com.symbol.emdk.barcode;

public class StatusData {
    /**
     * Only IDLE exists here; the EMDK also has WAITING, SCANNING, DISABLED and ERROR.
     */
    public enum ScannerStates { IDLE }

    private final ScannerStates m_eState;

    public StatusData(ScannerStates eState) { m_eState = eState; }

    public ScannerStates getState() { return m_eState; }
}
