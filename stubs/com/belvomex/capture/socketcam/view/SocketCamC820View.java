// Stand-in for the SocketCam SDK's SocketCamC820View: the camera preview with the C820 software decoder. There is no
// camera here: a test holds a barcode before it with showNextBarcode(), which decodes the next barcode of
// standin.BarcodeInput ("barcode.scans"; a numeric symbology is the symbology id, else 0) while the decoder runs
// (between its manager's onResume and onPause) and passes it to the manager.
package com.belvomex.capture.socketcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.charset.StandardCharsets;

import standin.BarcodeInput;

public class SocketCamC820View extends FrameLayout {
    /** Takes what the decoder decoded. */
    public interface DecodeListener {
        void onDecoded(byte[] baData, int nSymbologyId);
    }

    private DecodeListener m_pListener = null;
    private boolean m_bDecoding = false;
    private boolean m_bTorchOn = false;
    private int m_nDeviceHandle = 0;

    public SocketCamC820View(Context pContext) { super(pContext); }

    public SocketCamC820View(Context pContext, AttributeSet pAttributes) { super(pContext, pAttributes); }

    public void setupDecoderForDeviceHandle(int nHandle) { m_nDeviceHandle = nHandle; }

    public void setTorchOn() { m_bTorchOn = true; }

    public void setTorchOff() { m_bTorchOn = false; }

    public boolean isTorchOn() { return m_bTorchOn; }

    public void setDecodeListener(DecodeListener pListener) { m_pListener = pListener; }

    public void setDecoding(boolean bDecoding) { m_bDecoding = bDecoding; }

    /** Holds the next barcode before the camera: returns its data when it was decoded and passed on, else null. */
    public String showNextBarcode() {
        DecodeListener pListener = m_pListener;
        if (!m_bDecoding || pListener == null) return null;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return null;
        int nSymbologyId = 0;
        try {
            nSymbologyId = Integer.parseInt(pScan.symbology.trim());
        } catch (NumberFormatException e) {
            // not a symbology id
        }
        pListener.onDecoded(pScan.data.getBytes(StandardCharsets.UTF_8), nSymbologyId);
        return pScan.data;
    }
}
