package com.midanor.tracerplus.barcode.readerparams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_ReaderParams_Zebra
 *
 * Settings of the built-in Zebra scanner. With "emdkenabled" false the device takes scans from
 * DataWedge intents instead of the EMDK. "readdelay" is the pause in ms before the next read is
 * queued; the timers and timeouts are in ms as the scanner takes them.
 */
public class PTS_ReaderParams_Zebra extends PTS_ReaderParams {

    /**
     * These defaults hold until initFromJson sees the matching key. A later call with fewer keys
     * keeps the earlier values.
     */
    private boolean m_bEmdkEnabled = true;
    private int m_iReadDelay = 100;
    private ePTS_AimType m_eAimType = ePTS_AimType.Trigger;
    private int m_iAimTimer = 0;
    private ePTS_Picklist m_ePicklistType = ePTS_Picklist.Disabled;
    private ePTS_Inverse1DMode m_eInverse1DMode = ePTS_Inverse1DMode.Disabled;
    private int m_iDiffSymbolTimeout = 0;
    private int m_iSameSymbolTimeout = 0;

    public PTS_ReaderParams_Zebra() {
        super(ePTS_BarcodeScannerType.Zebra);
    }

    public boolean getEmdkEnabled() { return m_bEmdkEnabled; }
    public int getReadDelay() { return m_iReadDelay; }
    public ePTS_AimType getAimType() { return m_eAimType; }
    public int getAimTimer() { return m_iAimTimer; }
    public ePTS_Picklist getPicklistType() { return m_ePicklistType; }
    public ePTS_Inverse1DMode getInverse1DMode() { return m_eInverse1DMode; }
    public int getDiffSymbolTimeout() { return m_iDiffSymbolTimeout; }
    public int getSameSymbolTimeout() { return m_iSameSymbolTimeout; }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        m_bEmdkEnabled = optBoolean(json, "emdkenabled", m_bEmdkEnabled);
        m_iReadDelay = optInt(json, "readdelay", m_iReadDelay);
        // Enum keys are read only when present. An unknown number becomes the first constant of
        // its enum (Trigger, Disabled), not an error.
        if (json.has("aimtype")) {
            m_eAimType = ePTS_AimType.fromInt(json.getInt("aimtype"));
        }
        m_iAimTimer = optInt(json, "aimtimer", m_iAimTimer);
        if (json.has("picklisttype")) {
            m_ePicklistType = ePTS_Picklist.fromInt(json.getInt("picklisttype"));
        }
        if (json.has("inverse1dmode")) {
            m_eInverse1DMode = ePTS_Inverse1DMode.fromInt(json.getInt("inverse1dmode"));
        }
        m_iDiffSymbolTimeout = optInt(json, "diffsymboltimeout", m_iDiffSymbolTimeout);
        m_iSameSymbolTimeout = optInt(json, "samesymboltimeout", m_iSameSymbolTimeout);
    }
}
