/*
 * Marks itself as an Alien RFID peripheral when constructed, and reports whether it is available
 * from the manufacturer string. On initialize it turns itself on and applies the Alien settings
 * taken from the parent device.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.os.Build;

import com.midanor.tracerplus.plugin.device.PTS_Device;

/**
 * PTS_DevicePeripheral_AlienRFID
 *
 * the reader built into Alien handhelds. It is found only on an Alien handheld.
 */
public class PTS_DevicePeripheral_AlienRFID extends PTS_DevicePeripheral_Rfid {

    public PTS_DevicePeripheral_AlienRFID()
    {
        m_ePeripheralType = ePTS_PeripheralType.Alien;
        m_bDoesHaveRfidReader = true;
    }

    @Override
    public boolean findAvailableAddons(PTS_Device pTracerPlusDevice)
    {
        // A null manufacturer gives false before toUpperCase is reached.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains(JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN);
    }

    @Override
    public boolean initialize(PTS_Device pParentDevice)
    {
        m_pParentDevice = pParentDevice;
        m_sName = JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN;
        m_bIsEnabledByProjectSettings = true;
        m_bIsEnabled = true;
        // The parent device must already hold its settings, because the Alien entry is fetched
        // here; initialize returns true on every path that reaches the end.
        _initPeripheralParametersFromJson(pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.Alien));
        m_bSoftScanAvailable = true;
        pParentDevice.setIsSoftRfidScanAvailable(true);
        return true;
    }
}
