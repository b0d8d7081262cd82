// Stand-in for the Belvomex Capture SDK's CaptureClient: the link to the Capture service, which reports scanners and their data. The service is not installed here, so a connect gets no answer and no scanner appears.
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

    public CaptureClient(AppKey pAppKey) { m_pAppKey = pAppKey; }

    public void setListener(Listener pListener) { m_pListener = pListener; }

    public void connect(ConnectionCallback pCallback) { m_pConnectionCallback = pCallback; }

    /** True while the Capture service has answered a connect; it never does here. */
    public boolean isConnected() { return false; }

    public void disconnect() {
        ConnectionCallback pCallback = m_pConnectionCallback;
        m_pConnectionCallback = null;
        if (pCallback != null) pCallback.onConnectionStateChanged(new ConnectionState(ConnectionState.DISCONNECTED, null));
    }
}
