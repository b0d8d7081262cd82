/*
 * Connects a barcode scanner through the capture library's CaptureClient and forwards each scan to
 * JavaScript as a JSON barcode event. initialize applies the peripheral configuration. If the
 * peripheral is enabled, it builds an AppKey from the host package name, registers m_pListener and
 * starts an asynchronous connect reported through connectionCallback. Device state events then
 * store the DeviceClient that enable, disable, connect and disconnect act on, so those calls
 * change only local state until the library has reported a device. Connection errors become toast
 * messages on the UI thread, and listener errors for a closed or invalid client rebuild the
 * library connection.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.belvomex.capture.AppKey;
import com.belvomex.capture.CaptureError;
import com.belvomex.capture.Property;
import com.belvomex.capture.client.CaptureClient;
import com.belvomex.capture.client.ConnectionCallback;
import com.belvomex.capture.client.ConnectionState;
import com.belvomex.capture.client.DataEvent;
import com.belvomex.capture.client.DeviceClient;
import com.belvomex.capture.client.DeviceManagerStateEvent;
import com.belvomex.capture.client.DeviceStateEvent;
import com.belvomex.capture.client.callbacks.PropertyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Barcode peripheral whose scanner is driven entirely by library callbacks; the parent device
 * supplies the Android context and receives connection-change and scan events.
 */
public class PTS_DevicePeripheral_Socket extends PTS_DevicePeripheral_Barcode
{
    static public String                 STR_LOG_TAG                          = "PTS_DevicePeripheral_Socket";

    /**
     * Joined with the host package name to form the app ID, e.g. "android:" + "com.example.app"
     * gives "android:com.example.app".
     */
    static public String                 SOCKET_APP_ID_PREFIX                 = "android:";
    /**
     * Passed to AppKey together with the app ID and developer ID each time the library is
     * initialized.
     */
    static public String                 SOCKET_APP_SIGNATURE                 = "YOUR_SOCKET_APP_SIGNATURE";
    static public String                 SOCKET_DEV_ID                        = "YOUR_SOCKET_DEVELOPER_ID";
    /**
     * Replaced by a fresh client on every call to _initializeSocketLibrary, including
     * re-initialization triggered from onError.
     */
    CaptureClient m_pSocketClient = null;
    /**
     * Null until the first device state event, then overwritten by every such event, including the
     * "gone" state.
     */
    private DeviceClient    m_pDeviceClient    = null;
    /**
     * Set true when the device reaches the ready state and false when it is gone.
     */
    private boolean         m_bScannerIsAvailable  = false;
    private boolean         m_bRegisteredForEvents = false;

    /**
     * Only records the type and parent; initialize must be called before any library connection
     * exists.
     */
    public PTS_DevicePeripheral_Socket(PTS_Device p_pParentDevice)
    {
        super();

        m_ePeripheralType = ePTS_PeripheralType.Socket;
        m_pParentDevice = p_pParentDevice;
    }

    /**
     * Returns false only when configuration leaves the peripheral disabled; otherwise returns
     * true, even if library setup failed or threw, because the result of _initializeSocketLibrary
     * is not checked.
     */
    @Override
    public boolean initialize(PTS_Device p_pParentDevice)
    {
        try
        {
            m_pParentDevice = p_pParentDevice;

            _initPeripheralParameters(p_pParentDevice);

            if(!m_bIsEnabled)
                return false;

            _initializeSocketLibrary();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "initialize: Exception: " + e.getMessage());
        }

        return true;
    }

    /**
     * Returns true as soon as a connect has been requested; whether the connection succeeds is
     * only known later through connectionCallback. A null parent device leaves the client
     * untouched and returns false.
     */
    private boolean _initializeSocketLibrary()
    {
        boolean bSuccess = false;

        try
        {
            if(m_pParentDevice != null)
            {
                String sPackageName = m_pParentDevice.getContext().getActivity().getPackageName();

                AppKey pAppKey = new AppKey(SOCKET_APP_SIGNATURE,
                                            SOCKET_APP_ID_PREFIX + sPackageName,
                                            SOCKET_DEV_ID);

                m_pSocketClient = new CaptureClient(pAppKey);
                // The listener is attached before connecting so device and data events produced by
                // the connection reach m_pListener.
                m_pSocketClient.setListener(m_pListener);
                m_pSocketClient.connect(connectionCallback);

                bSuccess = true;
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, e.getMessage());
        }

        return(bSuccess);
    }

    /**
     * Maps a library error code to a user message and shows it as a long toast. Codes not listed
     * fall to the generic message, so every call produces a message; nothing is shown when the
     * parent has no activity.
     */
    private void _handleSocketLibraryError(int nError)
    {
        try
        {
            String sMessage = null;
            switch(nError)
            {
                // These three codes share the companion-service message.
                case -32500:
                case -587:
                case -586:
                    sMessage = "Socket Mobile Error: Unable to start Companion Service. Upgrade Companion from Play Store";
                    break;

                case -590:
                    sMessage = "Socket Mobile Error: Invalid client handle. Client handle is available as a result of opening Capture";
                    break;

                case -589:
                    sMessage = "Socket Mobile Error: Context is required while building CaptureExtension";
                    break;

                case -588:
                    sMessage = "Socket Mobile Error: Capture client is closed";
                    break;

                case -47:
                    sMessage = "Socket Mobile Error: Bluetooth permission is not granted";
                    break;

                default:
                    sMessage = "Socket Mobile Error: Unknown Error";
            }

            // A null parent device throws here and is only logged.
            Activity pActivity = m_pParentDevice.getContext().getActivity();

            if(pActivity != null)
            {
                final String sMessageF = sMessage;
                final Activity pActivityF = pActivity;
                // Toasts must be shown from the UI thread, so the message is posted to the
                // activity rather than shown from the callback's thread.
                pActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(sMessageF != null && sMessageF.length() > 0)
                            Toast.makeText(pActivityF, sMessageF, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_handleSocketLibraryError: Exception: " + e.getMessage());
        }
    }

    /**
     * Order matters: the trigger is disabled first, then the device is closed and the disconnect
     * reported, and only then is the capture client disconnected. Returns false only when closing
     * the device failed; an exception still yields true.
     */
    @Override
    public boolean shutdown()
    {
        try
        {
            disable();

            if(!_disconnectFromReader())
                return false;

            if(m_pSocketClient != null && m_pSocketClient.isConnected())
                m_pSocketClient.disconnect();
        }
        catch(Exception e)
        {
           Log.d(STR_LOG_TAG, "shutdown: Exception: " + e.getMessage());
        }

        return true;
    }

    @Override
    public boolean reconnect()
    {
        return(true);
    }

    /**
     * Only the Barcode collector type sets the flag and enables the trigger; other types change
     * nothing. Returns false on every path.
     */
    @Override
    public boolean enable(ePTS_DataCollectorType e_pDCType)
    {
        try
        {
            if(e_pDCType.equals(ePTS_DataCollectorType.Barcode))
            {
                m_bIsEnabled_Barcode = true;
                enable();
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable: Exception: " + e.getMessage());
        }

        return(false);
    }

    /**
     * Other collector types still return true; only an exception gives false.
     */
    @Override
    public boolean disable(ePTS_DataCollectorType e_pDCType)
    {
        boolean bSuccess = false;

        try
        {
            if(e_pDCType.equals(ePTS_DataCollectorType.Barcode))
            {
                m_bIsEnabled_Barcode = false;
                disable();
            }

            bSuccess = true;
        }
        catch(Exception e)
        {
           Log.d(STR_LOG_TAG, "disable: Exception: " + e.getMessage());
        }

        return(bSuccess);
    }

    /**
     * Base-class state is updated first, then the scanner trigger is enabled. The completion
     * callback is empty, so a failed trigger request goes unnoticed. Without a device client only
     * the base state changes.
     */
    @Override
    public boolean enable()
    {
        super.enable();

        if(m_pDeviceClient != null)
        {
            m_pDeviceClient.triggerEnable(new PropertyCallback()
            {
                @Override
                public void onComplete(CaptureError e_pError, Property e_pProperty)
                {
                }
            });
        }

        return(true);
    }

    /**
     * Mirrors enable(): base state first, then an unchecked trigger-disable request when a device
     * is known.
     */
    @Override
    public boolean disable()
    {
        super.disable();

        if(m_pDeviceClient != null)
        {
            m_pDeviceClient.triggerDisable(new PropertyCallback()
            {
                @Override
                public void onComplete(CaptureError e_pError, Property e_pProperty)
                {
                }
            });
        }

        return(true);
    }

    /**
     * Opening is asynchronous; progress arrives as "open" and "ready" device state events. Returns
     * false on every path, including a successful open request.
     */
    @Override
    public boolean connect()
    {
        try
        {
            if(m_pDeviceClient != null)
                m_pDeviceClient.open();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_connect: Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the result of _disconnectFromReader, or false if that throws.
     */
    @Override
    public boolean disconnect()
    {
        try
        {
            return _disconnectFromReader();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_connect: Exception: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The permission flag is ignored; reconnecting just reopens the last known device, if any.
     */
    @Override
    public void handleReconnectPeripherals(Boolean e_bHasPermissions)
    {
        try
        {
            connect();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * A null device or missing JSON for this peripheral type leaves the current parameters
     * unchanged.
     */
    private void _initPeripheralParameters(PTS_Device p_pPTSDevice)
    {
        if(p_pPTSDevice == null)
            return;

        try
        {
            JSONObject jPeripheralParams = p_pPTSDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.Socket);

            if(jPeripheralParams != null)
                _initPeripheralParametersFromJson(jPeripheralParams);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + e.getMessage());
        }
    }

    /**
     * Closes the device, clears the name and reports a disconnection. m_pDeviceClient is kept, so
     * a later connect reopens the same device. With no device known it does nothing and returns
     * true.
     */
    private boolean _disconnectFromReader()
    {
        boolean bSuccess = false;

        try
        {
            if(m_pDeviceClient != null)
            {
                m_pDeviceClient.close();

                m_sName = "";

                _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);
            }

            bSuccess = true;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_disconnectFromReader: Exception: " + e.getMessage());
        }

        return(bSuccess);
    }

    ////////////////////////////////////////////////////////////////////
    // socket mobile implementation
    CaptureClient.Listener m_pListener = new CaptureClient.Listener()
    {
        // Only logs; when no device has been reported yet the null access throws and is swallowed.
        @Override
        public void onDeviceManagerStateEvent(DeviceManagerStateEvent event)
        {
            try
            {
                Log.d(STR_LOG_TAG, "SOCKET FUNC: BLE " + m_pDeviceClient.getDeviceName());
            }
            catch(Exception e)
            {
            }
        }
        // Stores the event's device before inspecting the state, so later calls always use the
        // most recently reported device. States other than the four listed are ignored.
        @Override
        public void onDeviceStateEvent(DeviceStateEvent event)
        {
            try
            {
                m_pDeviceClient = event.getDevice();

                int nState = event.getState().intValue();

                switch (nState)
                {
                    // available
                    case 2:
                    {
                        // With auto-connect on, an available device is opened immediately, which
                        // leads to the open and ready events below.
                        if(getIsAutoConnect())
                            connect();

                        Log.d(STR_LOG_TAG, "SOCKET FUNC: device avaailable " + m_pDeviceClient.getDeviceName());
                    }
                    break;

                    // open
                    case 4:
                    {
                        Log.d(STR_LOG_TAG, "SOCKET FUNC: device open " + m_pDeviceClient.getDeviceName());
                    }
                    break;

                    // ready
                    case 8:
                    {
                        m_bScannerIsAvailable = true;

                        // The name is set before the connection change is reported so the
                        // notification carries the scanner's name.
                        m_sName = m_pDeviceClient.getDeviceName();

                        _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                        Log.d(STR_LOG_TAG, "SOCKET FUNC: device ready " + m_pDeviceClient.getDeviceName());
                    }
                    break;

                    // gone
                    case 0:
                    {
                        // Mirrors _disconnectFromReader's bookkeeping but without closing the
                        // device, which the library reports as already gone.
                        m_bScannerIsAvailable = false;

                        m_sName = "";

                        _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                        Log.d(STR_LOG_TAG, "SOCKET FUNC: device gone " + m_pDeviceClient.getDeviceName());
                    }
                    break;
                }
            }
            catch(Exception e)
            {
            }
        }

        // Builds one JSON event per scan, e.g. data "12345" from a source named "Code 128" becomes
        // a barcode event with barcode type "Code 128", event data "12345" and the socket
        // peripheral device type, then sends it to JavaScript. JSON errors are logged; anything
        // else is swallowed.
        @Override
        public void onData(DataEvent dataEvent)
        {
            try
            {
                try
                {
                    String sScannedData = dataEvent.getData().getString();
                    String sBarcodeType = dataEvent.getData().getDataSource().getName();

                    JSONObject jScannedData = new JSONObject();

                    jScannedData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BARCODE);
                    jScannedData.put(PTS_Device.JSON_PROP_BARCODETYPE, sBarcodeType);
                    jScannedData.put(PTS_Device.JSON_PROP_EVENTDATA, sScannedData);
                    jScannedData.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_SOCKET);

                    PTS_Device.sendJavascript(jScannedData);
                }
                catch (JSONException e)
                {
                    Log.d(STR_LOG_TAG, "onData: JSONException: " + e.getMessage());
                }
            }
            catch(Exception e)
            {
            }
        }

        @Override
        public void onError(CaptureError e_pError)
        {
            try
            {
                Log.d(STR_LOG_TAG, "SOCKET FUNC error:" + e_pError.getMessage());

                // Rebuilding creates a new CaptureClient and reconnects; every other error code is
                // only logged.
                int nError = e_pError.getCode();
                switch(nError)
                {
                    // invalid client handle or closed client: reinitialize
                    case -590:
                    case -588:
                        _initializeSocketLibrary();
                        break;
                }
            }
            catch(Exception e)
            {
            }
        }
    };

    /**
     * Only state 0 acts: when it carries an error, the error code is turned into a toast by
     * _handleSocketLibraryError. States 1 to 3 only log.
     */
    ConnectionCallback connectionCallback = new ConnectionCallback()
    {
        @Override
        public void onConnectionStateChanged(ConnectionState e_pState)
        {
            int nState = e_pState.intValue();
            switch(nState)
            {
                case 0:
                {
                    Log.d(STR_LOG_TAG, "SOCKET FUNC");

                    if(e_pState.hasError())
                    {
                        CaptureError pError = e_pState.getError();

                        _handleSocketLibraryError(pError.getCode());
                    }
                }
                break;
                case 1:
                {
                    Log.d(STR_LOG_TAG, "SOCKET FUNC");
                }
                break;
                case 2:
                {
                    Log.d(STR_LOG_TAG, "SOCKET FUNC");
                }
                break;
                case 3:
                {
                    Log.d(STR_LOG_TAG, "SOCKET FUNC");
                }
                break;
            }
        }
    };

    /**
     * This peripheral offers no pairing barcode, so the result is always an empty string.
     */
    @Override
    public String getPairingBarcode()
    {
        return "";
    }
}
