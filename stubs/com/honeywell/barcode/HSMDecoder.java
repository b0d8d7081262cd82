// Stand-in for the SwiftDecoder SDK's HSMDecoder: the camera decoder of the SocketCam C860 screen. There is no camera
// here: a test holds a barcode before it with showNextBarcode(), which decodes the next barcode of standin.BarcodeInput
// ("barcode.scans"; its symbology id is the one the SocketCam capture engine gives that name, so that the engine names
// it again) and passes it to the result listeners. It decodes only while its licence is active (ActivationManager) and
// decodes every symbology.
package com.honeywell.barcode;

import android.content.Context;

import com.belvomex.capture.engine.CaptureEngine;
import com.honeywell.license.ActivationManager;
import com.honeywell.plugins.decode.DecodeResultListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.BarcodeInput;

public class HSMDecoder {
    private static HSMDecoder s_pInstance = null;

    private final List<DecodeResultListener> m_aListeners = new ArrayList<DecodeResultListener>();
    private final Set<Integer> m_aSymbologies = new HashSet<Integer>();
    private CaptureRequestBuilderListener m_pRequestListener = null;
    private boolean m_bFlashOnDecode = true;
    private boolean m_bSound = true;
    private boolean m_bAimer = false;
    private int m_nAimerColor = 0;
    private String m_sOverlayText = "";
    private int m_nOverlayTextColor = 0;
    private boolean m_bFlash = false;

    public static synchronized HSMDecoder getInstance(Context pContext) {
        if (s_pInstance == null) s_pInstance = new HSMDecoder();
        return s_pInstance;
    }

    public void setCaptureRequestBuilderListener(CaptureRequestBuilderListener pListener) { m_pRequestListener = pListener; }

    public void enableSymbology(int nSymbologyId) { m_aSymbologies.add(nSymbologyId); }

    public void enableFlashOnDecode(boolean bEnable) { m_bFlashOnDecode = bEnable; }

    public void enableSound(boolean bEnable) { m_bSound = bEnable; }

    public void enableAimer(boolean bEnable) { m_bAimer = bEnable; }

    public void setAimerColor(int nColor) { m_nAimerColor = nColor; }

    public void setOverlayText(String sText) { m_sOverlayText = sText; }

    public void setOverlayTextColor(int nColor) { m_nOverlayTextColor = nColor; }

    public void toggleFlash(boolean bOn) { m_bFlash = bOn; }

    public synchronized void addResultListener(DecodeResultListener pListener) {
        if (!m_aListeners.contains(pListener)) m_aListeners.add(pListener);
    }

    public synchronized void removeResultListener(DecodeResultListener pListener) { m_aListeners.remove(pListener); }

    /** Holds the next barcode before the camera: returns its data when it was decoded and passed on, else null. */
    public String showNextBarcode() {
        List<DecodeResultListener> aListeners;
        synchronized (this) { aListeners = new ArrayList<DecodeResultListener>(m_aListeners); }
        if (!ActivationManager.isActivated() || aListeners.isEmpty()) return null;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return null;
        int nSymbologyId = CaptureEngine.symbologyId(pScan.symbology);
        HSMDecodeResult[] aResults = { new HSMDecodeResult(pScan.data.getBytes(StandardCharsets.UTF_8), nSymbologyId, pScan.symbology) };
        for (DecodeResultListener pListener : aListeners) pListener.onHSMDecodeResult(aResults);
        return pScan.data;
    }

    /** Forgets the decoder (a fresh start). */
    public static synchronized void reset() { s_pInstance = null; }
}
