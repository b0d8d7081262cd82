/*
 * Holds the shared settings and state of a device peripheral and supplies default bodies for its
 * lifecycle, query and event methods, which return fixed values or do nothing.
 * _initPeripheralParametersFromJson fills the enabled, auto-connect and keep-awake flags from a
 * JSON config. _handleDeviceConnectionChange toggles screen keep-on through the parent device,
 * then passes the change to _sendPeripheralConnectionChangeToJS, which builds a JSON event for
 * PTS_Device.sendJavascript. The parent must be set through setParentDevice first, or the screen
 * handling is skipped.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_DevicePeripheral
 *
 * base class for device peripherals
 */

public class PTS_DevicePeripheral {

    /**
     * Static Members
     */

    public static String STR_LOG_TAG = "PTS_DevicePeripheral";
    /**
     * Config keys read by _initPeripheralParametersFromJson; a key that is absent leaves its
     * field's default in place.
     */
    public static String JSON_PROP_PERIPHERAL_ENABLED = "enabled";
    public static String JSON_PROP_PERIPHERAL_AUTOCONNECT = "autoconnect";
    public static String JSON_PROP_PERIPHERAL_KEEPAWAKE = "keepawake";

    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN      = "ALIEN";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_ELTALIA  = "ELTALIA";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL  = "HONEYWELL";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_JANAM      = "JANAM";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_RENRATOR = "RENRATOR";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_SOCKET     = "SOCKET";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL     = "SYMBOL";
    public static String JSON_PROP_DEVICETYPE_PERIPHERAL_TSL        = "TSL";

    // ********************************************************************************************
    // * enums
    // ********************************************************************************************
    public enum ePTS_DataCollectorType
    {
        Barcode,
        RFID;

        /**
         * Any value other than 0 or 1, such as -1 or 7, falls back to Barcode instead of throwing.
         */
        public static ePTS_DataCollectorType fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Barcode;
                case 1:  return RFID;
            }
            return Barcode;
        }
    }

    public enum ePTS_PeripheralType
    {
        Unknown,
        ZebraBTScanner,
        ZebraRFIDScanner,
        RenraTor,
        Alien,
        TSL,
        Honeywell,
        Janam,
        EltaLiaRFID,
        Socket;

        /**
         * The cases follow the declaration order, so fromInt(4) gives Alien, the same as
         * values()[4]; anything outside 0..9, such as 10, gives Unknown. A new constant needs a
         * new case here too.
         */
        public static ePTS_PeripheralType fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Unknown;
                case 1:  return ZebraBTScanner;
                case 2:  return ZebraRFIDScanner;
                case 3:  return RenraTor;
                case 4:  return Alien;
                case 5:  return TSL;
                case 6:  return Honeywell;
                case 7:  return Janam;
                case 8:  return EltaLiaRFID;
                case 9:  return Socket;
            }
            return Unknown;
        }
    }

    public enum ePTS_DeviceMode
    {
        None,
        Rfid_And_Barcode,
        Barcode,
        Rfid,
        RfidGeiger;
    }

    // ********************************************************************************************
    // * Members
    // ********************************************************************************************
    protected PTS_Device m_pParentDevice = null;
    protected String m_sName = "";
    /**
     * Both enabled flags are set from the same "enabled" key, but setIsEnabled changes only the
     * user flag, so the two can differ later.
     */
    protected boolean m_bIsEnabledByProjectSettings = false; // project settings
    protected boolean m_bIsEnabled = false; // user settings
    /**
     * Stays true when the config has no "autoconnect" key.
     */
    protected boolean m_bAutoConnect = true;

    protected boolean m_bDoesHaveRfidReader = false;
    protected boolean m_bIsEnabled_Rfid = false;
    protected boolean m_bIsEnabled_Barcode = false;
    protected boolean m_bSoftScanAvailable = false;
    protected boolean m_bIsSelectingDevice = false;
    protected ePTS_PeripheralType m_ePeripheralType = ePTS_PeripheralType.Unknown;
    /**
     * Set on the first connect and never cleared in this class; it decides whether disconnect
     * events reach JavaScript.
     */
    private boolean m_bWasEverConnected = false;
    protected boolean m_bKeepScreenOnDuringConnection = false;

    public void setParentDevice(PTS_Device _inParent) { m_pParentDevice = _inParent; }
    public String getName() { return m_sName; }
    public boolean findAvailableAddons(PTS_Device _inParentDevice) { return false; }
    public boolean initialize(PTS_Device _inParentDevice) { return false; }
    public boolean shutdown() { return false; }
    /**
     * Unlike the other defaults, connect and disconnect report success.
     */
    public boolean connect() { return true; }
    public boolean disconnect() { return true; }
    public boolean enable(ePTS_DataCollectorType _inType) { return false; }
    public boolean disable(ePTS_DataCollectorType _inType) { return false; }

    public boolean getIsEnabled(ePTS_DataCollectorType _inType) { return false; }
    public boolean getIsEnabledByProjectSettings() { return m_bIsEnabledByProjectSettings; }
    public boolean getIsEnabled() { return m_bIsEnabled; }
    public void setIsEnabled(boolean _inIsEnabled) { m_bIsEnabled = _inIsEnabled; }
    public boolean getIsAutoConnect() { return m_bAutoConnect; }

    public boolean getDoesHaveRfidReader() { return m_bDoesHaveRfidReader; }
    public boolean getIsSelectingDevice() { return m_bIsSelectingDevice; }
    public String getPairingBarcode() { return ""; }
    public ePTS_PeripheralType getPeripheralType() { return m_ePeripheralType; }

    // ********************************************************************************************
    // * Event Handling
    // ********************************************************************************************
    public void handleActivityResult(int requestCode, int resultCode, Intent data) { }
    public void handleAppOnPause(Context context) { }
    public void handleAppOnResume(Context context) { }
    public void handleCancelBtDeviceSelection() { }
    public void handleDeviceSelected(String _inNewDeviceAddress) { }
    public void handleReconnectPeripherals(Boolean _inAutoConnectByProjectSetting) { }
    public void handleHardwareKeyDown(int _inKeyCode) { }
    public void handleHardwareKeyUp(int _inKeyCode) { }

    // ********************************************************************************************
    // * Internal Logic
    // ********************************************************************************************
    protected void _initPeripheralParametersFromJson(final JSONObject _inPeripheralConfig)
    {
        // A null config keeps every field at its default.
        if(_inPeripheralConfig == null) { return; }

        try
        {
            // getBoolean throws on a value that is not a boolean. The catch below then skips the
            // remaining keys but keeps the ones already read. For example, "enabled":"yes" leaves
            // autoconnect and keepawake unread.
            if( _inPeripheralConfig.has(JSON_PROP_PERIPHERAL_ENABLED) )
            {
                m_bIsEnabledByProjectSettings = _inPeripheralConfig.getBoolean(JSON_PROP_PERIPHERAL_ENABLED);
                // The user flag starts as a copy of the project flag.
                m_bIsEnabled = m_bIsEnabledByProjectSettings;
            }
            if( _inPeripheralConfig.has(JSON_PROP_PERIPHERAL_AUTOCONNECT) )
            {
                m_bAutoConnect = _inPeripheralConfig.getBoolean(JSON_PROP_PERIPHERAL_AUTOCONNECT);
            }
            if( _inPeripheralConfig.has(JSON_PROP_PERIPHERAL_KEEPAWAKE) )
            {
                m_bKeepScreenOnDuringConnection = _inPeripheralConfig.getBoolean(JSON_PROP_PERIPHERAL_KEEPAWAKE);
            }
        }
        catch(Exception _inEx)
        {
            Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + _inEx.getMessage());
        }

    }

    protected void _handleDeviceConnectionChange(final Boolean _inConnected, final String _inProduct)
    {
        try
        {
            // A null _inConnected throws when unboxed, and the catch below then stops any event
            // from being sent.
            if (_inConnected)
            {
                // The screen is kept on only when "keepawake" was configured and a parent device
                // is set; the disconnect branch releases it under the same conditions.
                if(m_bKeepScreenOnDuringConnection && m_pParentDevice != null)
                {
                    m_pParentDevice.keepScreenOn(true);
                }
            }
            else
            {
                if (m_bKeepScreenOnDuringConnection && m_pParentDevice != null)
                {
                    m_pParentDevice.keepScreenOn(false);
                }
            }

            // Runs for both connect and disconnect, after the screen state has been updated.
            _sendPeripheralConnectionChangeToJS(_inConnected, _inProduct);
        }
        catch (Exception _inEx)
        {
            _inEx.printStackTrace();
        }
    }

    private void _sendPeripheralConnectionChangeToJS(final Boolean _inConnected, final String _inEvent)
    {
        try
        {
            // The flag is set before the check below so that the first connect event itself goes
            // through.
            if (_inConnected)
            {
                // make sure we send a disconnect event when connected before
                m_bWasEverConnected = true;
            }

            // A disconnect before any connect returns here with nothing sent. A connect and then a
            // disconnect sends two events.
            if (!m_bWasEverConnected)
            {
                // never connected, lets not tell JS about any disconnects.
                return;
            }

            final JSONObject deviceDataJson = new JSONObject();

            // The product string passed to _handleDeviceConnectionChange becomes the event field.
            // The soft-scan flag tells JavaScript whether soft scanning is available.
            deviceDataJson.put(PTS_Device.JSON_PROP_EVENT, _inEvent);
            deviceDataJson.put(PTS_Device.JSON_PROP_NAME, m_sName);
            deviceDataJson.put(PTS_Device.JSON_PROP_CONNECTED, _inConnected);
            deviceDataJson.put(PTS_Device.JSON_PROP_SOFTSCAN, m_bSoftScanAvailable);

            PTS_Device.sendJavascript(deviceDataJson);
        }
        catch (JSONException _inJEx)
        {
            _inJEx.printStackTrace();
        }
        catch (Exception _inEx)
        {
            _inEx.printStackTrace();
        }
    }
}
