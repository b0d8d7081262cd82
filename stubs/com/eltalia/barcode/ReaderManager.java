// Stand-in for the EltaLia barcode SDK's ReaderManager: the built-in imager service. No imager is attached here, so a soft trigger decodes nothing.
package com.eltalia.barcode;

import android.content.Context;

import com.eltalia.barcode.decoderparams.ReaderOutputConfiguration;

public class ReaderManager {
    private final Context m_pContext;
    private boolean m_bActive = false;
    private ReaderOutputConfiguration m_pOutputConfig = new ReaderOutputConfiguration();

    private ReaderManager(Context pContext) { m_pContext = pContext; }

    public static ReaderManager InitInstance(Context pContext) { return new ReaderManager(pContext); }

    public void Get_ReaderOutputConfiguration(ReaderOutputConfiguration pConfig) { pConfig.copyFrom(m_pOutputConfig); }

    public void Set_ReaderOutputConfiguration(ReaderOutputConfiguration pConfig) {
        m_pOutputConfig = new ReaderOutputConfiguration();
        m_pOutputConfig.copyFrom(pConfig);
    }

    public void SetActive(boolean bActive) { m_bActive = bActive; }

    public boolean GetActive() { return m_bActive; }

    public void SoftScanTrigger() { }

    public void Release() { m_bActive = false; }
}
