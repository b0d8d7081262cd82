// Stand-in for the SocketCam SDK's SocketCamC820Manager: runs the C820 screen's decoder (while the screen is resumed)
// and hands each decoded barcode to the capture engine for the screen's device handle, then tells the screen. In
// continuous mode a barcode read again straight after itself is not handed on again; in single mode the screen
// finishes after one barcode.
package com.belvomex.capture.socketcam.client;

import android.os.Bundle;

import com.belvomex.capture.engine.CaptureEngine;
import com.belvomex.capture.socketcam.view.SocketCamC820Activity;
import com.belvomex.capture.socketcam.view.SocketCamC820View;

import java.util.Arrays;

public class SocketCamC820Manager {
    public interface DataDecodedListener {
        void onDataDecoded();
    }

    private static final String STATE_PREVIOUS = "SocketCamC820Manager.previous";

    private final SocketCamC820Activity m_pActivity;
    private final SocketCamC820View m_pView;
    private final int m_nDeviceHandle;
    private final boolean m_bContinuous;
    private final CaptureEngine m_pEngine;
    private DataDecodedListener m_pListener = null;
    private byte[] m_baPrevious = null;

    public SocketCamC820Manager(SocketCamC820Activity pActivity, Bundle pSavedState, SocketCamC820View pView, int nDeviceHandle,
                                boolean bContinuous, CaptureEngine pEngine) {
        m_pActivity = pActivity;
        m_pView = pView;
        m_nDeviceHandle = nDeviceHandle;
        m_bContinuous = bContinuous;
        m_pEngine = pEngine;
        if (pSavedState != null) m_baPrevious = pSavedState.getByteArray(STATE_PREVIOUS);
        pView.setDecodeListener(new SocketCamC820View.DecodeListener() {
            @Override
            public void onDecoded(byte[] baData, int nSymbologyId) {
                decoded(baData, nSymbologyId);
            }
        });
    }

    public void setDataDecodedListener(DataDecodedListener pListener) { m_pListener = pListener; }

    private void decoded(byte[] baData, int nSymbologyId) {
        boolean bRepeat = m_bContinuous && Arrays.equals(baData, m_baPrevious);
        m_baPrevious = baData;
        if (bRepeat) return;
        m_pEngine.onDataScanned(m_nDeviceHandle, baData, nSymbologyId);
        if (m_pListener != null) m_pListener.onDataDecoded();
        if (!m_bContinuous) {
            m_pView.setDecoding(false);
            m_pActivity.finish();
        }
    }

    public void onDataScanCanceled() { m_pEngine.onDataScanCanceled(m_nDeviceHandle); }

    public void onResume() { m_pView.setDecoding(true); }

    public void onPause() { m_pView.setDecoding(false); }

    public void onDestroy() {
        m_pView.setDecoding(false);
        m_pView.setDecodeListener(null);
    }

    public void onSaveInstanceState(Bundle pOutState) { pOutState.putByteArray(STATE_PREVIOUS, m_baPrevious); }
}
