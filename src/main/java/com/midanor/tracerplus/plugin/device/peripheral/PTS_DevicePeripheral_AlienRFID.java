package com.midanor.tracerplus.plugin.device.peripheral;

import android.os.Build;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONObject;

/**
 * PTS_DevicePeripheral_AlienRFID
 *
 * the reader built into Alien handhelds. It is found only on an Alien handheld; the trigger keys
 * (forwarded by PTS_Device_Alien) mark the trigger pressed or released and tell JS.
 */
public class PTS_DevicePeripheral_AlienRFID extends PTS_DevicePeripheral_Rfid {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_AlienRFID";

    public PTS_DevicePeripheral_AlienRFID()
    {
        m_ePeripheralType = ePTS_PeripheralType.Alien;
        m_bDoesHaveRfidReader = true;
    }

    @Override
    public boolean findAvailableAddons(PTS_Device pTracerPlusDevice)
    {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toUpperCase().contains(JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN);
    }

    @Override
    public boolean initialize(PTS_Device pParentDevice)
    {
        m_pParentDevice = pParentDevice;
        m_sName = JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN;
        m_bIsEnabledByProjectSettings = true;
        m_bIsEnabled = true;
        _initPeripheralParametersFromJson(pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.Alien));
        m_bSoftScanAvailable = true;
        pParentDevice.setIsSoftRfidScanAvailable(true);
        return true;
    }

    @Override
    public boolean shutdown()
    {
        setIsTriggerDepressed(false);
        return true;
    }

    @Override
    public void handleHardwareKeyDown(int nKeyCode)
    {
        if(getIsTriggerDepressed()) { return; }
        setIsTriggerDepressed(true);
        _sendTrigger(PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS);
    }

    @Override
    public void handleHardwareKeyUp(int nKeyCode)
    {
        if(!getIsTriggerDepressed()) { return; }
        setIsTriggerDepressed(false);
        _sendTrigger(PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE);
    }

    private void _sendTrigger(String sEvent)
    {
        try
        {
            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, sEvent);
            pJson.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN);
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
