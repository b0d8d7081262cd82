// Stand-in for the Belvomex Capture SDK's DeviceClient: one scanner known to the Capture service (CaptureService).
// Opening it makes it ready; its trigger can be turned off and on. The service knows it by its handle.
package com.belvomex.capture.client;

import com.belvomex.capture.Property;
import com.belvomex.capture.client.callbacks.PropertyCallback;

public class DeviceClient {
    private final CaptureClient m_pClient;
    private final String m_sName;
    private final int m_nHandle;
    private boolean m_bOpen = false;
    private boolean m_bTriggerEnabled = true;

    DeviceClient(CaptureClient pClient, String sName, int nHandle) {
        m_pClient = pClient;
        m_sName = sName;
        m_nHandle = nHandle;
    }

    public String getDeviceName() { return m_sName; }

    public void open() {
        m_bOpen = true;
        report(DeviceStateEvent.OPEN);
        report(DeviceStateEvent.READY);
    }

    public void close() { m_bOpen = false; }

    public void triggerEnable(PropertyCallback pCallback) {
        m_bTriggerEnabled = true;
        pCallback.onComplete(null, new Property(0));
    }

    public void triggerDisable(PropertyCallback pCallback) {
        m_bTriggerEnabled = false;
        pCallback.onComplete(null, new Property(0));
    }

    int getHandle() { return m_nHandle; }

    boolean isOpen() { return m_bOpen; }

    boolean isTriggerEnabled() { return m_bTriggerEnabled; }

    CaptureClient client() { return m_pClient; }

    void report(int nState) {
        CaptureClient.Listener pListener = m_pClient.listener();
        if (pListener != null) pListener.onDeviceStateEvent(new DeviceStateEvent(this, nState));
    }
}
