// Stand-in for the Belvomex Capture SDK's DeviceManagerStateEvent.
package com.belvomex.capture.client;

public class DeviceManagerStateEvent {
    private final DeviceClient m_pDevice;

    public DeviceManagerStateEvent(DeviceClient pDevice) { m_pDevice = pDevice; }

    public DeviceClient getDevice() { return m_pDevice; }
}
