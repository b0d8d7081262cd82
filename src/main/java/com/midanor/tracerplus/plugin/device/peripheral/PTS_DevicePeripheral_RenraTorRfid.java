package com.midanor.tracerplus.plugin.device.peripheral;

import com.midanor.io.PTS_BTClient;
import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONObject;

/**
 * PTS_DevicePeripheral_RenraTorRfid
 *
 * RenraTor HF or UHF reader on a Bluetooth serial link. The reader is the one named by the
 * "macaddress" (MAC or bonded name) of the RenraTor (type 3) entry of the peripherals list; it is
 * found when that device can be connected.
 */
public class PTS_DevicePeripheral_RenraTorRfid extends PTS_DevicePeripheral_Rfid {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_RenraTorRfid";
    public static String JSON_PROP_PERIPHERAL_MACADDRESS = "macaddress";

    private final boolean m_bIsUhf;
    private String m_sAddress = "";
    private PTS_BTClient m_pClient = null;

    public PTS_DevicePeripheral_RenraTorRfid(boolean bIsUhf)
    {
        m_bIsUhf = bIsUhf;
        m_ePeripheralType = ePTS_PeripheralType.RenraTor;
        m_bDoesHaveRfidReader = true;
    }

    public boolean getIsUhf() { return m_bIsUhf; }

    @Override
    public boolean findAvailableAddons(PTS_Device pTracerPlusDevice)
    {
        try
        {
            JSONObject oProps = pTracerPlusDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.RenraTor);
            if(oProps == null || !oProps.has(JSON_PROP_PERIPHERAL_MACADDRESS)) { return false; }
            m_sAddress = oProps.getString(JSON_PROP_PERIPHERAL_MACADDRESS);
            _initPeripheralParametersFromJson(oProps);
            m_pClient = new PTS_BTClient();
            return m_pClient.initialize(m_sAddress);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean initialize(PTS_Device pParentDevice)
    {
        m_pParentDevice = pParentDevice;
        if(m_pClient == null || (!m_bAutoConnect && !m_pClient.getIsConnected())) { return m_pClient != null; }
        return connectToReader();
    }

    @Override
    public boolean connectToReader()
    {
        if(m_pClient == null || !m_pClient.connect(false)) { return false; }
        m_sName = JSON_PROP_DEVICETYPE_PERIPHERAL_RENRATOR + (m_bIsUhf ? " UHF" : " HF");
        _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
        return true;
    }

    @Override
    public boolean reconnectToReader()
    {
        disconnect();
        return connectToReader();
    }

    @Override
    public boolean disconnect()
    {
        if(m_pClient != null && m_pClient.getIsConnected())
        {
            m_pClient.disconnect();
            _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
        }
        return true;
    }

    @Override
    public boolean shutdown()
    {
        return disconnect();
    }
}
