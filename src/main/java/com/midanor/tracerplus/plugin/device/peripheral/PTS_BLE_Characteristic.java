package com.midanor.tracerplus.plugin.device.peripheral;

import java.util.UUID;

/**
 * PTS_BLE_Characteristic
 *
 * a BLE characteristic the app listens to, with the format its value is handed to JS in (see
 * PTS_DevicePeripheral_BLE.formatValue).
 */
public class PTS_BLE_Characteristic {

    private UUID m_oUUID = null;
    /**
     * -1 means no format was registered, and formatValue then hands the value over as UTF-8 text.
     */
    private int m_nDataFormat = -1;

    public void setUUID(UUID oUUID) { m_oUUID = oUUID; }
    public UUID getUUID() { return m_oUUID; }
    public void setDataFormat(int nDataFormat) { m_nDataFormat = nDataFormat; }
    public int getDataFormat() { return m_nDataFormat; }
}
