// Stand-in for the Belvomex Capture SDK's DeviceClient: one scanner known to the Capture service.
package com.belvomex.capture.client;

import com.belvomex.capture.CaptureError;
import com.belvomex.capture.Property;
import com.belvomex.capture.client.callbacks.PropertyCallback;

public class DeviceClient {
    private final String m_sName;
    private boolean m_bOpen = false;
    private boolean m_bTriggerEnabled = true;

    public DeviceClient(String sName) { m_sName = sName; }

    public String getDeviceName() { return m_sName; }

    public void open() { m_bOpen = true; }

    public void close() { m_bOpen = false; }

    public void triggerEnable(PropertyCallback pCallback) {
        m_bTriggerEnabled = true;
        pCallback.onComplete(null, new Property(0));
    }

    public void triggerDisable(PropertyCallback pCallback) {
        m_bTriggerEnabled = false;
        pCallback.onComplete(null, new Property(0));
    }
}
