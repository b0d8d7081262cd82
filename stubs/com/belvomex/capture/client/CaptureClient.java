// Stand-in for the Belvomex Capture SDK's CaptureClient: the app's link to the Capture service (CaptureService here),
// which tells the client about the scanners it knows and passes on their data.
package com.belvomex.capture.client;

import com.belvomex.capture.AppKey;
import com.belvomex.capture.CaptureError;

public class CaptureClient {
    public interface Listener {
        void onDeviceManagerStateEvent(DeviceManagerStateEvent pEvent);

        void onDeviceStateEvent(DeviceStateEvent pEvent);

        void onData(DataEvent pEvent);

        void onError(CaptureError pError);
    }

    private final AppKey m_pAppKey;
    private Listener m_pListener = null;
    private ConnectionCallback m_pConnectionCallback = null;
    private boolean m_bConnected = false;

    public CaptureClient(AppKey pAppKey) { m_pAppKey = pAppKey; }

    public void setListener(Listener pListener) { m_pListener = pListener; }

    /** Connects to the Capture service: the callback hears the link is ready, then the listener hears of the scanners. */
    public void connect(ConnectionCallback pCallback) {
        m_pConnectionCallback = pCallback;
        m_bConnected = true;
        pCallback.onConnectionStateChanged(new ConnectionState(ConnectionState.READY, null));
        CaptureService.attach(this);
    }

    public boolean isConnected() { return m_bConnected; }

    public void disconnect() {
        m_bConnected = false;
        CaptureService.detach(this);
        ConnectionCallback pCallback = m_pConnectionCallback;
        m_pConnectionCallback = null;
        if (pCallback != null) pCallback.onConnectionStateChanged(new ConnectionState(ConnectionState.DISCONNECTED, null));
    }

    Listener listener() { return m_pListener; }
}
