// Stand-in for the Belvomex Capture SDK's DeviceStateEvent: a scanner went away (0), became available (2), was opened
// (4) or is ready (8).
package com.belvomex.capture.client;

public class DeviceStateEvent {
    public static final int AVAILABLE = 2;
    public static final int OPEN = 4;
    public static final int READY = 8;

    private final DeviceClient m_pDevice;
    private final Integer m_nState;

    public DeviceStateEvent(DeviceClient pDevice, int nState) {
        m_pDevice = pDevice;
        m_nState = nState;
    }

    public DeviceClient getDevice() { return m_pDevice; }

    public Integer getState() { return m_nState; }
}
