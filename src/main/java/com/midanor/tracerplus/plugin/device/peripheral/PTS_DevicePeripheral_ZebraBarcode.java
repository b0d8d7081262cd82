/*
 * Connects a Zebra barcode scanner to the parent device through the scanner SDK and turns its
 * decoded scans and session changes into JSON events for the page's JavaScript.
 * findAvailableAddons runs first: it takes the SDK handler from the parent device, sets the
 * transport modes, registers this object as the SDK delegate, fills the shared scanner list and
 * picks a preferred scanner id. connect() then opens a session using that id and list, and the SDK
 * calls back into the dcssdkEvent* methods. enable and disable subscribe and unsubscribe the event
 * mask. shutdown tears things down in reverse and closes the handler.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.zebra.scannercontrol.BarCodeView;
import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.FirmwareUpdateEvent;
import com.zebra.scannercontrol.IDcsSdkApiDelegate;
import com.zebra.scannercontrol.SDKHandler;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PTS_DevicePeripheral_ZebraBarcode
        extends PTS_DevicePeripheral_Barcode
        implements IDcsSdkApiDelegate
{
        /**
         * Tag used by most of this class's log lines; the SDK callbacks also log under a separate
         * "SCANNER" tag.
         */
        public static String STR_LOG_TAG = "PTS_DevicePeripheral_ZebraBarcode";

        // List of available scanners
        public static ArrayList<DCSScannerInfo> m_aScannerList = new ArrayList<DCSScannerInfo>();

        /** Handler for the Zebra scanner SDK, obtained from the parent device */
        private SDKHandler m_pSdkHandler = null;

        // Barcode scanner ID of the current session
        private int m_nScannerId = -1;

        // Boolean for tracking registered status
        private boolean m_bRegisteredForEvents = false;

        /*------------------------ Constructors ------------------------*/

        public PTS_DevicePeripheral_ZebraBarcode()
        {
            // The type tag decides which block of the parent device's JSON properties initialize
            // and _initPeripheralParameters read.
            m_ePeripheralType = PTS_DevicePeripheral.ePTS_PeripheralType.ZebraBTScanner;
        }

        /*------------------------ Initialization, shutdown ------------------------*/

        public boolean initialize(PTS_Device pParentDevice)
        {
            // An exception here, such as from reading the JSON, is logged and the method still
            // returns true. The only false result comes from a failed auto-connect.
            try
            {
                // Stored before connect() runs, because connect() uses it to record the name of
                // the scanner it connects to.
                m_pParentDevice = pParentDevice;

                // Get auto-connect from json props
                JSONObject oJSONProps = pParentDevice.getJsonPropertiesForDeviceType(PTS_DevicePeripheral.ePTS_PeripheralType.ZebraBTScanner);
                // If the key is missing, m_bAutoConnect keeps the value it already had. The same
                // flag controls whether dcssdkEventScannerAppeared connects on its own.
                if( oJSONProps != null && oJSONProps.has(JSON_PROP_PERIPHERAL_AUTOCONNECT) )
                {
                    m_bAutoConnect = oJSONProps.getBoolean(JSON_PROP_PERIPHERAL_AUTOCONNECT);
                }

                if( m_bAutoConnect )
                {
                    if( connect() == false )
                    {
                        return false;
                    }
                }
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "initialize: Exception: " + pEx.getMessage());
            }

            return true;
        }

        /**
         * Steps run in order: unsubscribe from events, deinitialize, end the session, then close
         * the SDK handler. Closing the handler last keeps it available to the earlier steps.
         */
        public boolean shutdown()
        {
            try
            {
                disable();

                _deinitializeReader();

                // _disconnectFromReader returns false only when it throws. In that case the
                // handler is left open and not set to null.
                if( _disconnectFromReader() == false )
                {
                    return false;
                }

                if(m_pSdkHandler != null)
                {
                    m_pSdkHandler.dcssdkClose();
                    m_pSdkHandler = null;
                }

            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "shutdown: Exception: " + pEx.getMessage());
            }

            return true;
        }

        /*------------------------ Enable ------------------------*/

        public boolean enable()
        {
            // The parent enable runs first. _registerForEvents returns true straight away if
            // events are already subscribed, so repeated enable calls subscribe once.
            super.enable();

            if( _registerForEvents() == false )
            {
                return false;
            }

            return true;
        }

        public boolean disable()
        {
            // Unsubscribing clears m_bRegisteredForEvents, so a later enable subscribes again.
            super.disable();

            if( _unregisterForEvents() == false )
            {
                return false;
            }

            return true;
        }

        /*------------------------ Connections ------------------------*/

        public boolean reconnect()
        {
            // Always reports success. Re-opening a dropped session is left to the SDK's automatic
            // re-establishment, which connect() turns on.
            return true;
        }

        /**
         * Establishes a communication session with a scanner.
         *
         * Tries the current scanner id first, then scanners from the available
         * list whose name starts with "RFD" (the model prefix, like "RFD8500"),
         * then any scanner from the list.
         *
         * @return Returns true if a session was established otherwise false.
         */
        public boolean connect()
        {
            // Starting from FAILURE means a missing handler falls through to the FAILURE branch
            // below. That branch clears the name and reports the peripheral as disconnected.
            DCSSDKDefs.DCSSDK_RESULT pResult = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;

            try
            {
                if( m_pSdkHandler != null )
                {
                    // A negative id means no scanner has been chosen yet, so the first attempt is
                    // skipped.
                    if( m_nScannerId >= 0 )
                        pResult = m_pSdkHandler.dcssdkEstablishCommunicationSession(m_nScannerId);

                    if( pResult != DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS )
                    {
                        // Example: the list holds id 3 named with the prefix and id 5 without it,
                        // and id 3 fails. This pass tries 3, and the next pass tries 3 again and
                        // then 5.
                        for( DCSScannerInfo pScannerInfo : m_aScannerList )
                        {
                            // Scanners with no name are skipped here but are still tried in the
                            // any-scanner pass below.
                            if( pScannerInfo.getScannerName() == null )
                                continue;

                            if( pScannerInfo.getScannerName().startsWith("RFD") )
                            {
                                m_nScannerId = pScannerInfo.getScannerID();
                                pResult = m_pSdkHandler.dcssdkEstablishCommunicationSession(m_nScannerId);
                                if( pResult == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS )
                                    break;
                            }
                        }
                    }

                    if( pResult != DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS )
                    {
                        for( DCSScannerInfo pScannerInfo : m_aScannerList )
                        {
                            // m_nScannerId is overwritten on each try, so after a full failure it
                            // holds the last id tried, not the earlier choice.
                            m_nScannerId = pScannerInfo.getScannerID();
                            pResult = m_pSdkHandler.dcssdkEstablishCommunicationSession(m_nScannerId);
                            if( pResult == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS )
                                break;
                        }
                    }

                    if( pResult == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS )
                    {
                        // Asks the SDK to reopen the session by itself after a drop.
                        // _disconnectFromReader turns this off before ending the session.
                        m_pSdkHandler.dcssdkEnableAutomaticSessionReestablishment(true, m_nScannerId);
                    }

                }

                if( pResult == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS)
                {
                    // Looks up the connected id in the shared list to get its name. If ids repeat,
                    // the last match sets the name. Without a parent device the name is not
                    // updated.
                    for( DCSScannerInfo pScannerInfo : m_aScannerList )
                    {
                        if( pScannerInfo.getScannerID() == m_nScannerId )
                        {
                            if( m_pParentDevice != null )
                            {
                                m_sName = pScannerInfo.getScannerName();
                                m_pParentDevice.setLastConnectedBcScannerName(m_sName);
                            }
                        }
                    }

                    // Success
                    return true;
                }
                else if( pResult == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE )
                {
                    // Only an explicit FAILURE result clears the name and sends the disconnected
                    // event. Any other non-success result just returns false.
                    m_sName = "";
                    _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);
                }
            }
            catch (Exception pEx)
            {
                Log.d(STR_LOG_TAG, "_connect: Exception: " + pEx.getMessage());
                pEx.printStackTrace();
            }

            return false;
        }

        /*------------------------ Discovering devices ------------------------*/

        public boolean findAvailableAddons(PTS_Device pParentDevice)
        {
            // Stays false unless the list fills. The catch path returns it as it stood when the
            // exception was thrown.
            boolean bFoundScanner = false;

            System.out.println("TRACERPLUS findAvailableAddons - Zebra Barcode");

            try
            {
                // Init parameters
                _initPeripheralParameters(pParentDevice);

                // Determine if enabled (from json option enabled)
                if( getIsEnabled() == false )
                {
                    // A peripheral disabled in the JSON properties never touches the SDK here.
                    return false;
                }

                // Setup SDK
                if (m_pSdkHandler == null)
                {
                    // The handler is fetched and set up only on the first call. Later calls reuse
                    // it and only re-register and rebuild the list.
                    m_pSdkHandler = pParentDevice.getBarcodeSdkHandler();
                    Log.d("PTS_Peri_ZebraBarcode", "Barcode SDK version: " + m_pSdkHandler.dcssdkGetVersion());


                    try {

                        // Bluetooth mode is requested only when an adapter exists and is on. A
                        // failure here is logged and does not stop the SNAPI and USB CDC setup
                        // below.
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
                        {
                            m_pSdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
                        }
                    } catch (Exception pEx)
                    {
                        Log.d(STR_LOG_TAG, "findAvailableAddons: BT Exception: " + pEx.getMessage());
                    }

                    // SNAPI and USB CDC modes are always requested, whatever the Bluetooth state.
                    m_pSdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
                    m_pSdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

                    // Set delegate
                    m_pSdkHandler.dcssdkSetDelegate(this);
                }

                // Register events
                _registerForEvents();

                // Clear scanner list
                if( m_aScannerList != null )
                    m_aScannerList.clear();

                // Add all scanners
                if(
                    m_pSdkHandler.dcssdkGetAvailableScannersList(m_aScannerList) != DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS ||
                    m_pSdkHandler.dcssdkGetActiveScannersList(m_aScannerList) != DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS
                )
                {
                    // Events are unsubscribed when the list cannot be read, so a failed discovery
                    // leaves no subscription behind.
                    _unregisterForEvents();
                    return false;
                }

                // Determine if found
                if( m_aScannerList.size() > 0 )
                {
                    bFoundScanner = true;
                }

                // If scanner found
                if( bFoundScanner )
                {
                    boolean bFoundUsbScanner = false;

                    // Loop through scanners, prefer a USB CDC one
                    for( DCSScannerInfo pInfo : m_aScannerList )
                    {
                        if( pInfo.getConnectionType() == DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC )
                        {
                            m_nScannerId = pInfo.getScannerID();
                            bFoundUsbScanner = true;
                        }
                    }

                    // If not found
                    if( bFoundUsbScanner == false )
                    {
                        // Try last connected
                        String sLastConnectedBcScannerName = pParentDevice.getLastConnectedBcScannerName();
                        if( sLastConnectedBcScannerName.length() > 0 )
                        {
                            // Foreach scanner
                            for( DCSScannerInfo pInfo : m_aScannerList )
                            {
                                // If name is same as last connected
                                if( sLastConnectedBcScannerName.equals(pInfo.getScannerName()) )
                                {
                                    // Use it
                                    m_nScannerId = pInfo.getScannerID();
                                }
                            }
                        }

                    }
                }
            }
            catch (Exception pEx)
            {
                Log.d(STR_LOG_TAG, "findAvailableAddons: Exception: " + pEx.getMessage());
                pEx.printStackTrace();
                return bFoundScanner;
            }

            // When no scanner was found, the subscription made above is removed again.
            if( bFoundScanner == false )
            {
                try
                {
                    _unregisterForEvents();
                }
                catch (Exception pEx)
                {
                    Log.d(STR_LOG_TAG, "findAvailableAddons: Exception: " + pEx.getMessage());
                    pEx.printStackTrace();
                }
            }

            return bFoundScanner;
        }

        /**
         * Leaves all settings unchanged when there is no parent device or no JSON block for this
         * peripheral type. JSON errors are logged, not thrown.
         */
        private void _initPeripheralParameters(PTS_Device pParentDevice)
        {
            if( pParentDevice == null )
                return;

            try
            {
                JSONObject oJSONProps = pParentDevice.getJsonPropertiesForDeviceType(PTS_DevicePeripheral.ePTS_PeripheralType.ZebraBTScanner);
                if( oJSONProps != null )
                {
                    _initPeripheralParametersFromJson(oJSONProps);
                }
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + pEx.getMessage());
            }
        }

        /*------------------------ Pairing barcode ------------------------*/

        public String getPairingBarcode()
        {
            // An empty string is returned when the handler or the Bluetooth adapter is missing or
            // drawing or encoding the barcode fails. The barcode carries this device's address.
            String sBase64Barcode = "";

            try
            {
                // Throws if the handler has not been set up by findAvailableAddons or no Bluetooth
                // adapter exists. The catch then keeps the empty result.
                BarCodeView pBarCodeView = m_pSdkHandler.dcssdkGetPairingBarcode(
                        DCSSDKDefs.DCSSDK_BT_PROTOCOL.SPP_BT_SLAVE,
                        DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG.KEEP_CURRENT,
                        BluetoothAdapter.getDefaultAdapter().getAddress());

                // The bitmap below takes its dimensions from the view, so this size, 250 by 50,
                // sets the image size.
                pBarCodeView.setSize(250, 50);

                // ARGB_8888 uses 4 bytes per pixel, so 250 by 50 means 50,000 bytes before PNG
                // compression.
                Bitmap bitmap = Bitmap.createBitmap(pBarCodeView.getWidth(), pBarCodeView.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // The view is laid out at its current bounds before drawing so that it draws into
                // the bitmap at that size.
                pBarCodeView.layout(pBarCodeView.getLeft(), pBarCodeView.getTop(), pBarCodeView.getRight(), pBarCodeView.getBottom());
                pBarCodeView.draw(canvas);
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, so callers get a multi-line
                // string.
                String sEncodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                // Get base 64 string for barcode
                sBase64Barcode = sEncodedImage;
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "getPairingBarcode: Exception: " + pEx.getMessage());
            }

            return sBase64Barcode;
        }

        /*------------------------ Reader operation ------------------------*/

        /**
         * Disconnects from a reader
         *
         * @return Returns true if successfully disconnects otherwise false.
         */
        private boolean _disconnectFromReader()
        {
            boolean bResult = false;

            try
            {
                if( m_pSdkHandler != null )
                {
                    // Automatic re-establishment is turned off before the session ends. Otherwise
                    // the SDK could reopen the session it was just told to close.
                    m_pSdkHandler.dcssdkEnableAutomaticSessionReestablishment(false, m_nScannerId);
                    m_pSdkHandler.dcssdkTerminateCommunicationSession(m_nScannerId);
                }

                // The disconnected event is sent even when there is no handler, so the page always
                // sees the scanner drop during shutdown.
                _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                bResult = true;
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "_disconnectFromReader: Exception: " + pEx.getMessage());
            }

            return bResult;
        }

        /**
         * Deinitializes the selected reader; nothing to do for this scanner.
         *
         * @return Always true.
         */
        private boolean _deinitializeReader()
        {
            return true;
        }

        /*------------------------ Scanner events ------------------------*/

        /**
         * Register for scanner events
         *
         * Registers for Barcode and session events, also register for
         * arrival and departure of peripheral from the parent device.
         */
        private boolean _registerForEvents()
        {
            // The already-registered check keeps enable and findAvailableAddons from subscribing
            // twice. With a null handler the call below throws, the flag stays false and the
            // result is false.
            boolean bResult = true;

            // If already registered
            if(m_bRegisteredForEvents)
                return true;

            try
            {
                // Events to fire/register
                int nEvents =
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value;

                // Submit events
                m_pSdkHandler.dcssdkSubsribeForEvents(nEvents);

                // Detection of new scanners
                m_pSdkHandler.dcssdkEnableAvailableScannersDetection(true);

                // Set flag that event are registered
                m_bRegisteredForEvents = true;
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "_registerForEvents: Exception: " + pEx.getMessage());
                bResult = false;
            }

            return bResult;
        }

        private boolean _unregisterForEvents()
        {
            // Unlike registration, this has no already-unregistered check, so it always calls the
            // SDK when a handler exists.
            boolean bResult = false;

            try
            {
                // Events to unregister
                int nEvents =
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value |
                        DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value;

                // Submit events
                m_pSdkHandler.dcssdkUnsubsribeForEvents(nEvents);

                // Clear registered flag
                m_bRegisteredForEvents = false;

                bResult = true;
            }
            catch(Exception pEx)
            {
                Log.d(STR_LOG_TAG, "_unregisterForEvents: Exception: " + pEx.getMessage());
            }

            return bResult;
        }

        /**
         * Bytes are decoded as UTF-8 and the symbology number is sent as a decimal string.
         * Example: type 3 becomes "3". fromScannerID is not put in the event, so scans from any
         * scanner look the same to the page.
         */
        public void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int fromScannerID)
        {
            try
            {
                String sBarcodeString = new String(barcodeData, "UTF-8");
                String sJsonEventBarcodeType = String.valueOf(barcodeType);

                JSONObject oJSONEvent = new JSONObject();
                oJSONEvent.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BARCODE);
                oJSONEvent.put(PTS_Device.JSON_PROP_BARCODETYPE, sJsonEventBarcodeType);
                oJSONEvent.put(PTS_Device.JSON_PROP_EVENTDATA, sBarcodeString); //UTF8
                // The device-type value comes from the parent class's symbol constant, not from a
                // Zebra-specific one.
                oJSONEvent.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL);

                // Call javascript function implemented in PTS_Device class
                PTS_Device.sendJavascript(oJSONEvent);
            }
            catch (JSONException pEx)
            {
                Log.d(STR_LOG_TAG, "dcssdkEventBarcode: JSONException: " + pEx.getMessage());
            }
            catch (UnsupportedEncodingException pEx)
            {
                Log.d(STR_LOG_TAG, "dcssdkEventBarcode: Exception: " + pEx.getMessage());
                pEx.printStackTrace();
            }

        }



        /**
         * Only an active scanner that appears while auto-connect is on is connected. Setting
         * m_nScannerId first makes connect() try this scanner before the list fallbacks.
         */
        public void dcssdkEventScannerAppeared(DCSScannerInfo oDCSScannerInfo)
        {
            try
            {
                Log.d("SCANNER","appeared");

                if( m_bAutoConnect == true )
                {
                    if( oDCSScannerInfo.isActive() )
                    {
                        m_nScannerId = oDCSScannerInfo.getScannerID();
                        connect();
                    }
                }
            }
            catch (Exception pEx)
            {
                Log.d(STR_LOG_TAG, "dcssdkEventScannerAppeared: JSONException: " + pEx.getMessage());
            }
        }

        public void dcssdkEventScannerDisappeared(int nScannerId)
        {
            // No state changes on disappearance. The session-terminated callback is what reports a
            // disconnect.
            Log.d("SCANNER","disappeared.");
        }

        /**
         * Fired when a communication session with a scanner is established.
         */
        public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo oDCSScannerInfo)
        {
            try
            {
                // The name comes from the SDK callback. It covers sessions the SDK re-establishes
                // by itself as well as ones opened by connect().
                m_sName = oDCSScannerInfo.getScannerName();

                _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                Log.d("SCANNER","success");
            }
            catch (Exception pEx)
            {
                Log.d(STR_LOG_TAG, "dcssdkEventCommunicationSessionEstablished: JSONException: " + pEx.getMessage());
            }
        }

        /**
         * Fired when scanner is disconnected from the device via Bluetooth/USB
         */
        public void dcssdkEventCommunicationSessionTerminated(int nTerminatedScannerId)
        {
            try
            {
                // Runs for any terminated id, not only m_nScannerId, and always reports the
                // peripheral as disconnected.
                m_sName = "";

                _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                Log.d("SCANNER","disconnect");
            }
            catch (Exception pEx)
            {
                Log.d(STR_LOG_TAG, "dcssdkEventCommunicationSessionTerminated: JSONException: " + pEx.getMessage());
            }
        }

        /**
         * The interface requires these callbacks. Their events are not in the subscription mask,
         * and their bodies do nothing.
         */
        public void dcssdkEventImage(byte[] imageData, int actualLength){}
        public void dcssdkEventVideo(byte[] videoData, int actualLength){}
        public void dcssdkEventBinaryData(byte[] binaryData, int actualLength){}
        public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent){}
        public void dcssdkEventAuxScannerAppeared(DCSScannerInfo dcsScannerInfo, DCSScannerInfo dcsScannerInfo1){}

    }
