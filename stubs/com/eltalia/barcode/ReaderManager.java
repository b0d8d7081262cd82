// Stand-in for the EltaLia barcode SDK's ReaderManager: the built-in imager service. Once bound it announces itself with the SERVICE_CONNECTED broadcast; while active, a soft trigger decodes the next barcode of the barcode input (standin.BarcodeInput, property barcode.scans) and broadcasts it as SOFTTRIGGER_DATA, laid out by the output configuration (prefix, code type, data, code length, suffix).
package com.eltalia.barcode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoderparams.ReaderOutputConfiguration;

import standin.BarcodeInput;

public class ReaderManager {
    private final Context m_pContext;
    private boolean m_bActive = false;
    private ReaderOutputConfiguration m_pOutputConfig = new ReaderOutputConfiguration();

    private ReaderManager(Context pContext) { m_pContext = pContext; }

    /** Binds to the imager service; SERVICE_CONNECTED follows once bound. */
    public static ReaderManager InitInstance(Context pContext) {
        final ReaderManager pManager = new ReaderManager(pContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { pContext.sendBroadcast(new Intent("com.eltalia.barcodebaseapi.SERVICE_CONNECTED")); }
        });
        return pManager;
    }

    public void Get_ReaderOutputConfiguration(ReaderOutputConfiguration pConfig) { pConfig.copyFrom(m_pOutputConfig); }

    public void Set_ReaderOutputConfiguration(ReaderOutputConfiguration pConfig) {
        m_pOutputConfig = new ReaderOutputConfiguration();
        m_pOutputConfig.copyFrom(pConfig);
    }

    public void SetActive(boolean bActive) { m_bActive = bActive; }

    public void SoftScanTrigger() {
        if (!m_bActive) return;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return;
        ReaderOutputConfiguration c = m_pOutputConfig;
        String sOut = c.szPrefixCode
                + (c.showCodeType == Enable_State.TRUE ? pScan.symbology + c.useDelim : "")
                + pScan.data
                + (c.showCodeLen == Enable_State.TRUE ? String.valueOf(c.useDelim) + pScan.data.length() : "")
                + c.szSuffixCode;
        m_pContext.sendBroadcast(new Intent("com.eltalia.barcodebaseapi.SOFTTRIGGER_DATA").putExtra("Decoder_Data", sOut));
    }

    public void Release() { m_bActive = false; }
}
