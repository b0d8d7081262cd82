// Stand-in for the Belvomex Capture SDK's DeviceStateEvent: a scanner appeared, opened, or went away.
package com.belvomex.capture.client;

public class DeviceStateEvent {
    private final DeviceClient m_pDevice;
    private final Integer m_nState;

    public DeviceStateEvent(DeviceClient pDevice, int nState) {
        m_pDevice = pDevice;
        m_nState = nState;
    }

    public DeviceClient getDevice() { return m_pDevice; }

    public Integer getState() { return m_nState; }
}
