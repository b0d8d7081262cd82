// Stand-in for the SocketCam SDK's SocketCamC820View: the camera preview with the C820 software decoder. There is no
// camera here: while the decoder runs (between its manager's onResume and onPause), the view sees the next barcode of
// standin.BarcodeInput ("barcode.scans") on the UI thread, decodes it and passes it to the manager, then the next one
// while it still runs, until none is left.
package com.belvomex.capture.socketcam.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belvomex.capture.engine.CaptureEngine;

import java.nio.charset.StandardCharsets;

import standin.BarcodeInput;

public class SocketCamC820View extends FrameLayout {
    /** Takes what the decoder decoded. */
    public interface DecodeListener {
        void onDecoded(byte[] baData, int nSymbologyId);
    }

    private final Handler m_pHandler = new Handler(Looper.getMainLooper());
    private final Runnable m_pFrame = new Runnable() {
        @Override
        public void run() {
            if (_decodeNextBarcode()) m_pHandler.post(this);
        }
    };
    private DecodeListener m_pListener = null;
    private boolean m_bDecoding = false;
    private boolean m_bTorchOn = false;
    private int m_nDeviceHandle = 0;

    public SocketCamC820View(Context pContext) { super(pContext); }

    public SocketCamC820View(Context pContext, AttributeSet pAttributes) { super(pContext, pAttributes); }

    public void setupDecoderForDeviceHandle(int nHandle) { m_nDeviceHandle = nHandle; }

    public void setTorchOn() { m_bTorchOn = true; }

    public void setTorchOff() { m_bTorchOn = false; }

    public void setDecodeListener(DecodeListener pListener) { m_pListener = pListener; }

    public void setDecoding(boolean bDecoding) {
        m_bDecoding = bDecoding;
        m_pHandler.removeCallbacks(m_pFrame);
        if (bDecoding) m_pHandler.post(m_pFrame);
    }

    /** Decodes the next barcode before the camera and passes it on: true when the decoder still runs after it. */
    private boolean _decodeNextBarcode() {
        DecodeListener pListener = m_pListener;
        if (!m_bDecoding || pListener == null) return false;
        BarcodeInput.Scan pScan = BarcodeInput.next();
        if (pScan == null) return false;
        pListener.onDecoded(pScan.data.getBytes(StandardCharsets.UTF_8), CaptureEngine.symbologyId(pScan.symbology));
        return m_bDecoding;
    }
}
