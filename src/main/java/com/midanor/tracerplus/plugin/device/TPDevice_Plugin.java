/*
 * Routes actions from the Cordova WebView to one PTS_Device instance. initialize picks the device
 * class once, based on Build.MANUFACTURER and Build.DEVICE. execute is the single entry point: it
 * stores the newest callback in the static gcmCallbackContext, matches the action name by string
 * comparison, parses the JSON arguments, and either calls the device on the calling thread or
 * hands the work to Cordova's thread pool. Actions that need runtime permissions (init, Bluetooth
 * connect, beacon scan, camera on Alien) ask for them and return early. onRequestPermissionResult
 * then resumes them by request code, using the args and callbacks stored in the
 * m_*ForPermissionRequest fields. execute does nothing and returns false until initialize has
 * created the device.
 */
package com.midanor.tracerplus.plugin.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.midanor.lib.general.PTS_GenLib;
import com.midanor.tracerplus.barcode.PTS_Factory_Symbology;
import com.midanor.tracerplus.barcode.PTS_Symbology;
import com.midanor.tracerplus.barcode.readerparams.PTS_Factory_BcReaderParams;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Rfid;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the actions sent from Cordova for the TracerPlus device plugin.
 */
public class TPDevice_Plugin extends CordovaPlugin
{
    /**
     * Action names that execute compares with String.equals. A name that matches none of them
     * falls through the dispatch chain, and execute still returns true without sending a result.
     * handleAppPaused and handleAppResumed are accepted, but their branches do nothing.
     */
    public static String ACTION_INITIALIZE = "initialize";
    public static String ACTION_REGISTERMSGCALLBACK = "registermsgcallback";
    public static String ACTION_SHUTDOWN = "shutdown";
    public static String ACTION_SCAN = "scan";
    public static String ACTION_BLE_SCAN = "ble_scan";
    public static String ACTION_BLE_STOPSCAN = "ble_stopscan";
    public static String ACTION_CONNECT_BLUETOOTH = "bt_connect";
    public static final String ACTION_BLUETOOTH_DISCONNECT = "bt_disconnect";
    public static String ACTION_BT_DEVICE_SELECTED = "bt_device_selected";
    public static String ACTION_CANCEL_SELECT_BT_DEVICE = "cancel_select_bt_device";
    public static final String ACTION_BLUETOOTH_WRITE = "bt_write";
    public static final String ACTION_BLUETOOTH_READ = "bt_read";
    public static final String ACTION_KEYDOWN = "keydown";
    public static final String ACTION_KEYUP = "keyup";
    public static String ACTION_HANDLEAPPPAUSED = "handleAppPaused";
    public static String ACTION_HANDLEAPPRESUMED = "handleAppResumed";
    public static String ACTION_BARCODE_ENABLE = "barcode_enable";
    public static String ACTION_BARCODE_DISABLE = "barcode_disable";
    public static String ACTION_BARCODE_ISENABLED = "barcode_isenabled";
    public static String ACTION_RFID_ENABLE = "rfid_enable";
    public static String ACTION_RFID_DISABLE = "rfid_disable";
    public static String ACTION_RFID_ISENABLED = "rfid_isenabled";
    public static String ACTION_RFID_READTAG = "rfid_readtag";
    public static String ACTION_RFID_WRITETAG = "rfid_writetag";
    public static String ACTION_RFID_LOCKTAG = "rfid_locktag";
    public static String ACTION_RFID_SETTAGMASK = "rfid_settagmask";
    public static String ACTION_RFID_SETPOWER = "rfid_setpower";
    public static String ACTION_RFID_TOGGLESCAN = "rfid_togglescan";
    public static String ACTION_RFID_SETEPCFILTERLIST = "rfid_setepcfilterlist";
    public static String ACTION_RFID_CLEAREPCFILTERLIST = "rfid_clearepcfilterlist";
    public static String ACTION_RFID_ISTRIGGERDEPRESSED = "rfid_istriggerdepressed";
    /**
     * These go straight to the device. The reconnect, pairing-barcode and peripheral-name actions
     * pass the callback on. The three disconnect actions send no reply from this class.
     */
    public static final String ACTION_RECONNECT_PERIPHERALS = "reconnect_peripherals";
    public static final String ACTION_DISCONNECT_PERIPHERALS = "disconnect_all_peripherals";
    public static final String ACTION_DISCONNECT_MANUAL_PERIPHERALS = "disconnect_manualconnect_peripherals";
    public static final String ACTION_DISCONNECT_BC_PERIPHERALS = "disconnect_barcode_peripherals";
    public static final String ACTION_GETPAIRBARCODE_ZEBRA = "get_pairingbarcode_zebra";
    public static String ACTION_GET_PERIPHERAL_NAMES = "get_peripheral_names";

    /**
     * Matched as substrings of Build.MANUFACTURER after upper-casing, so "Zebra Technologies"
     * matches ZEBRA. initialize tests the CIPHER/COSHIP/MOBIWIRE group first, then
     * SYMBOL/MOTO/ZEBRA, then ALIEN, then JANAM, and the first hit decides the device class.
     * _initDevice checks ALIEN again to decide whether camera permission is needed.
     */
    public static String MANUFACTURER_ALIEN = "ALIEN";
    public static String MANUFACTURER_CIPHER = "CIPHER";
    public static String MANUFACTURER_COSHIP = "COSHIP";
    public static String MANUFACTURER_JANAM = "JANAM";
    public static String MANUFACTURER_MOBIWIRE = "MOBIWIRE";
    public static String MANUFACTURER_MOTO = "MOTO";
    public static String MANUFACTURER_SYMBOL = "SYMBOL";
    public static String MANUFACTURER_TRIMBLE = "TRIMBLE";
    public static String MANUFACTURER_ZEBRA = "ZEBRA";

    /**
     * Substrings of Build.DEVICE, tested only inside the SYMBOL/MOTO/ZEBRA branch. Unlike the
     * manufacturer test, there is no upper-casing, so the match is case-sensitive. A device string
     * "MC92N0" selects PTS_Device_Symbol, but "mc92n0" goes to PTS_Device_Symbol_EMDK. "CC"
     * matches any device string that contains those two capitals.
     */
    private static final String SYMBOL_DEVICETYPE_PREFIX_MC32 = "MC32";
    private static final String SYMBOL_DEVICETYPE_PREFIX_MC67 = "MC67";
    private static final String SYMBOL_DEVICETYPE_PREFIX_MC92 = "MC92";
    private static final String SYMBOL_DEVICETYPE_PREFIX_CONCIERGE = "CC";

    /**
     * Keys of the nested "rfidenable" object that _enableDevice reads. All six are fetched with
     * getInt or getBoolean, so a missing key throws and the action answers ERROR.
     */
    public static String JSON_ATTRIB_RFID_ENABLE = "rfidenable";
    public static String JSON_ATTRIB_RFID_RADIOPOWER = "radiopower";
    public static String JSON_ATTRIB_RFID_EPCLENGTH = "epcmembanklength";
    public static String JSON_ATTRIB_RFID_USERLENGTH = "usermembanklength";
    public static String JSON_ATTRIB_RFID_SCANSTOP = "scanstop";
    public static String JSON_ATTRIB_RFID_TAGSESSION = "tagsession";
    public static String JSON_ATTRIB_RFID_SCANALLBANKS = "scanallmembanks";
    /**
     * Names of the nested objects that the readtag, writetag, locktag and settagmask actions
     * expect inside args[0][0]. "resultcontrolid", "message" and "value" are also the keys of the
     * reply that _readTag builds.
     */
    public static String JSON_ATTRIB_RFID_READ = "read";
    public static String JSON_ATTRIB_RFID_RESULTCONTROLID = "resultcontrolid";
    public static String JSON_ATTRIB_RFID_RESULTMSG = "message";
    public static String JSON_ATTRIB_RFID_VALUE = "value";
    public static String JSON_ATTRIB_RFID_WRITE = "write";
    public static String JSON_ATTRIB_RFID_LOCK = "lock";
    public static String JSON_ATTRIB_RFID_MASK = "mask";
    public static String JSON_ATTRIB_RFID_EPCFORMAT = "epcformat";
    public static String JSON_ATTRIB_RFID_USERBANKFORMAT = "userbankformat";
    /**
     * Fields inside those nested objects. epc, membank, valuetowrite, lockbank and lockaction are
     * required, because they are read with getString or getInt. The format, word offset, word
     * count and password keys are optional and have defaults in execute.
     */
    public static String JSON_ATTRIB_RFID_EPC = "epc";
    public static String JSON_ATTRIB_RFID_MEMBANK = "membank";
    public static String JSON_ATTRIB_RFID_WORDOFFSET = "wordoffset";
    public static String JSON_ATTRIB_RFID_WORDCOUNT = "wordcount";
    public static String JSON_ATTRIB_RFID_VALUETOWRITE = "valuetowrite";
    public static String JSON_ATTRIB_RFID_LOCKBANK = "lockbank";
    public static String JSON_ATTRIB_RFID_LOCKACTION = "lockaction";
    public static String JSON_ATTRIB_RFID_PASSWORD = "password";
    /**
     * "power" is read from the object under "rfidpower" by the setpower action.
     */
    public static String JSON_ATTRIB_RFID_POWER = "power";
    public static String JSON_ATTRIB_RFID_RFIDPOWER = "rfidpower";

    /**
     * Fields of the single object at args[0] for keydown and keyup. A missing code becomes -1.
     */
    public static String JSON_ATTRIB_KEYCODE = "code";
    public static String JSON_ATTRIB_KEYRPTCNT = "repeatcount";

    /**
     * Special value of the "uuid" field. When it equals this text, ble_scan sets up beacon
     * filtering and scanning instead of treating the value as a service UUID. The comparison runs
     * before UUID.fromString, which would reject this text.
     */
    public static String JSON_UUID_FOR_BEACON_SCANNING = "BLE Beacons";
    public static String JSON_ATTRIB_BLE_SERVICE_UUID = "uuid";
    public static String JSON_ATTRIB_BLE_CHARS = "characteristics";
    public static String JSON_ATTRIB_BLE_DATAFORMAT = "dataformat";

    /**
     * Keys read from each object in the "filters" array. A missing MAC, iBeacon UUID, namespace or
     * instance becomes an empty string. A missing major, minor or frame type becomes -1, and a
     * missing beacon type becomes 0. All of these go unchanged to addFilter.
     */
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS = "filters";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_TYPE = "type";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_VAL = "value";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_MAC = "macaddress";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_BEACONTYPE = "beacontype";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_UUID = "ibeacon_uuid";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MAJOR = "ibeacon_major";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MINOR = "ibeacon_minor";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_ES_FRAMETYPE = "es_frametype";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_ES_NAMESPACE = "es_namespace";
    public static String JSON_ATTRIB_BLE_BEACON_FILTERS_ES_INSTANCE = "es_instance";

    /**
     * Fields of the single object at args[0] for bt_read and bt_write. The same "mac" key names
     * the device for bt_disconnect and bt_device_selected. The text "value" is shared with
     * JSON_ATTRIB_RFID_VALUE and the beacon filter value key.
     */
    public static final String JSON_ATTRIB_BT_WRITE_VALUE = "value";
    public static final String JSON_ATTRIB_BT_READ_INITIALCMD = "command";
    public static final String JSON_ATTRIB_BT_READ_MSGTERM = "msgterm";
    public static final String JSON_ATTRIB_BT_READ_MSGLEN = "msglen";
    public static final String JSON_ATTRIB_BT_READ_TIMEOUT = "timeout";
    public static final String JSON_ATTRIB_BT_READ_RETRIES = "retries";
    public static final String JSON_ATTRIB_BT_MAC = "mac";

    /**
     * Fields of the object nested under "connectbt" in args[0][0] for bt_connect. _pairBtDevice
     * reads macaddress, paironly and connonly, and inverts connonly into its connect-and-pair
     * flag.
     */
    public static String JSON_ATTRIB_CONNECTBT = "connectbt";
    public static String JSON_ATTRIB_BT_MACADDRESS = "macaddress";
    public static String JSON_ATTRIB_BT_PAIRNAME = "pairname";
    public static String JSON_ATTRIB_BT_PAIRONOLY = "paironly";
    public static String JSON_ATTRIB_BT_CONNONLY = "connonly";

    public static String JSON_PROP_ZEBRA_BTDISBALED = "disabled";

    /**
     * Keys of the init object. JSON_PROP_BC_TYPE and JSON_PROP_SYM_TYPE are both "type". The same
     * field therefore selects the peripheral type, the reader-params scanner type or the symbology
     * type, depending on which array holds the entry.
     */
    public static String JSON_PROP_SYMBOLOGIES = "symbologies";
    public static String JSON_PROP_READERPARAMS = "readerparams";
    public static String JSON_PROP_BARCODE = "barcode";
    public static String JSON_PROP_BC_TYPE = "type";
    public static String JSON_PROP_SYM_TYPE = "type";
    public static final String JSON_PROP_PERIPHERALS = "peripherals";
    public static String JSON_PROP_PERIPHERAL_ENABLED = "enabled";
    /**
     * Optional booleans at the top level of the init object. Both default to false in _initDevice.
     */
    public static String JSON_PROP_DISABLEZEBRABTSCANNER = "disablezebrabtscanner";
    public static String JSON_PROP_MSRFID_ISUHF = "microsensysrfid_isuhf";
    public static String JSON_PROP_PERIPHERALTYPE_RENRATOR = "renrator";
    public static String JSON_PROP_PERIPHERALTYPE_ZEBRABT_BARCODE = "zebra_bt_barcode";

    /**
     * Keys of the OK reply from _initDevice, reporting whether soft barcode and soft RFID scanning
     * are available.
     */
    public static String JSON_PROP_IS_SOFT_BC_SCAN_AVAILABLE = "is_soft_scan_available_barcode";
    public static String JSON_PROP_IS_SOFT_RFID_SCAN_AVAILABLE = "is_soft_scan_available_rfid";

    public static String STR_LOG_TAG = "TPDevice_Plugin";
    /**
     * Static, so every instance of this plugin class shares it, and each execute call overwrites
     * it before dispatch. _readTag, _writeTag, _lockTag, _initDevice and onRequestPermissionResult
     * reply through it. A permission result therefore goes to whichever call came last, not
     * necessarily the one that asked.
     */
    private static CallbackContext gcmCallbackContext;
    /**
     * Sent as the ERROR payload from onRequestPermissionResult when any requested permission is
     * denied.
     */
    public static final int PERMISSION_DENIED_ERROR = 20;
    /**
     * Request codes given to PermissionHelper and switched on in onRequestPermissionResult to
     * choose what to resume. BLUETOOTH_ADMIN_PERMISSION is used by both _initDevice and bt_connect
     * on every API level, including when they ask for BLUETOOTH_CONNECT and BLUETOOTH_SCAN on API
     * 31 and later.
     */
    public static final int ACCESS_BLE_PERMISSION = 1;
    public static final int USECAMERFORSCAN_PERMISSION = 2;
    public static final int BLUETOOTH_ADMIN_PERMISSION = 3;
    public static final int BLUETOOTH_CONNECT_PERMISSION = 4;
    public static final int BLUETOOTH_PERMISSION_HONEYWELL = 5;

    /**
     * Set once in initialize and never replaced afterwards. execute returns false while it is
     * still null.
     */
    private PTS_Device m_pDevice = null;
    /**
     * Args of the most recent bt_connect call, kept so a permission grant can pass them to
     * _pairBtDevice.
     */
    private JSONArray m_aTmpBtPropsForPermissionRequest = null;
    /**
     * Args of the most recent _initDevice call. They are stored before the permission check so
     * that a grant under BLUETOOTH_ADMIN_PERMISSION can re-run init with them.
     */
    private JSONArray m_aTmpInitPropsForPermissionRequest = null;
    /**
     * Non-null only while a bt_connect request waits for permission. onRequestPermissionResult
     * reads and clears it. Whether it is set decides if a BLUETOOTH_ADMIN_PERMISSION grant resumes
     * pairing or re-runs init.
     */
    private CallbackContext m_pTmpBtCallbackForPermissionRequest = null;

    public TPDevice_Plugin()
    {
    }

    /**
     * Returns the device chosen in initialize, or null before initialize has run.
     */
    public PTS_Device getDevice()
    {
        return m_pDevice;
    }

    /**
     * Sets the context of the application and CordovaWebView.  This function automatically decides
     * what type of device implementation is to be used, based on the manufacturer and device type.
     * @param cordova
     * @param webView
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView)
    {
        // Must run first because it sets the inherited cordova field. The thread-pool helpers
        // below use that field through cordova.getThreadPool().
        super.initialize(cordova, webView);

        // A second initialize call keeps the existing device instead of building another one.
        if(m_pDevice != null) return;

        String sMf = Build.MANUFACTURER;

        // The string is upper-cased before each contains test, so case does not matter. When a
        // string holds more than one token, the branch order below decides.
        if(sMf.toUpperCase().contains(MANUFACTURER_CIPHER) ||
           sMf.toUpperCase().contains(MANUFACTURER_COSHIP) || sMf.toUpperCase().contains(MANUFACTURER_MOBIWIRE))
        {
            m_pDevice = new PTS_Device_EltaLia(cordova);
        }
        else if(sMf.toUpperCase().contains(MANUFACTURER_SYMBOL) ||
                sMf.toUpperCase().contains(MANUFACTURER_MOTO) ||
                sMf.toUpperCase().contains(MANUFACTURER_ZEBRA))
        {
            // Only reached for SYMBOL, MOTO or ZEBRA manufacturers. The device string is compared
            // as-is, with no change of case.
            String sDevice = Build.DEVICE;
            if(sDevice.contains(SYMBOL_DEVICETYPE_PREFIX_MC32) || sDevice.contains(SYMBOL_DEVICETYPE_PREFIX_MC67) ||
               sDevice.contains(SYMBOL_DEVICETYPE_PREFIX_CONCIERGE) || sDevice.contains(SYMBOL_DEVICETYPE_PREFIX_MC92))
            {
                m_pDevice = new PTS_Device_Symbol(cordova);
            }
            else
            {
                // A device string that contains none of the four prefixes gets
                // PTS_Device_Symbol_EMDK.
                m_pDevice = new PTS_Device_Symbol_EMDK(cordova);
            }
        }
        else if(sMf.toUpperCase().contains(MANUFACTURER_ALIEN))
        {
            m_pDevice = new PTS_Device_Alien(cordova);
        }
        else if(sMf.toUpperCase().contains(MANUFACTURER_JANAM))
        {
            m_pDevice = new PTS_Device_Janam(cordova);
        }
        else
        {
            // Manufacturers that match no token fall back to the base PTS_Device class.
            m_pDevice = new PTS_Device(cordova);
        }

        if(m_pDevice != null)
        {
            // Gives the device a back-reference to this plugin. Every branch above assigns
            // m_pDevice, so this always runs.
            m_pDevice.setCordovaPlugin(this);
        }
    }

    /**
     * Handles an activity result from a launched activity.
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if(m_pDevice != null)
        {
            // Every activity result is forwarded to the device after Cordova's own handling,
            // whatever its request code.
            m_pDevice.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Only calls Cordova's handler. Nothing on the device is paused here.
     */
    @Override
    public void onPause(boolean multitasking)
    {
        super.onPause(multitasking);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Shuts the device down when the plugin is destroyed. The shutdown action reaches the same
        // call.
        if(m_pDevice != null)
        {
            m_pDevice.shutdown();
        }
    }

    /**
     * Executes the commands and other operations in this singular function.
     * @param action
     * @param args
     * @param callbackContext
     * @return
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
    {
        // An exception thrown on this thread while parsing args or calling the device becomes an
        // ERROR result carrying its message. Exceptions inside thread-pool jobs are caught and
        // answered by those jobs themselves.
        try
        {
            // Returning false makes Cordova report the action as not handled. This happens only
            // before initialize has created a device.
            if(m_pDevice == null) return false;
            // Stored before dispatch, so the helpers that reply through the static field answer
            // this call.
            gcmCallbackContext = callbackContext;

            if(action.equals(ACTION_INITIALIZE))
            {
                // Runs synchronously on this thread. If it has to wait for permission it returns
                // with no reply, and the reply comes later from onRequestPermissionResult.
                _initDevice(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_REGISTERMSGCALLBACK))
            {
                // Hands this call's callback to the device.
                m_pDevice.registerMsgCallback(callbackContext);
            }
            else if(action.equals(ACTION_SHUTDOWN))
            {
                // shutdown and scan send no result from this class.
                m_pDevice.shutdown();
            }
            else if(action.equals(ACTION_SCAN))
            {
                m_pDevice.scan();
            }
            else if(action.equals(ACTION_BLE_SCAN))
            {
                //  Check for BLE scan parameters.
                JSONArray aBC = args.getJSONArray(0);
                // args[0] is itself an array, and only its first object is used. Characteristics
                // are cleared before the uuid is examined, so a beacon request, or one with no
                // "uuid", also empties the list.
                JSONObject jsonBC = aBC.getJSONObject(0);
                m_pDevice.clearCharacteristics();

                // Without a "uuid" key, nothing else happens and no result is sent.
                if(jsonBC.has(JSON_ATTRIB_BLE_SERVICE_UUID))
                {
                    String sUUID = jsonBC.getString(JSON_ATTRIB_BLE_SERVICE_UUID);

                    if(sUUID.equals(JSON_UUID_FOR_BEACON_SCANNING))
                    {
                        // Filters are replaced only when the request carries a "filters" array.
                        // Otherwise, filters from an earlier beacon request stay in force.
                        if(jsonBC.has(JSON_ATTRIB_BLE_BEACON_FILTERS))
                        {
                            m_pDevice.getBeaconScanner().clearFilters();
                            JSONArray aFilters = jsonBC.getJSONArray(JSON_ATTRIB_BLE_BEACON_FILTERS);
                            int iFilterCount = aFilters.length();
                            for(int i = 0; i < iFilterCount; i++)
                            {
                                JSONObject jsonFilter = aFilters.getJSONObject(i);

                                String sMacAddress = "";
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_MAC)) sMacAddress = jsonFilter.getString(JSON_ATTRIB_BLE_BEACON_FILTERS_MAC);

                                int iBeaconType = 0;
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_BEACONTYPE)) iBeaconType = jsonFilter.getInt(JSON_ATTRIB_BLE_BEACON_FILTERS_BEACONTYPE);

                                String sIBeaconUUID = "";
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_UUID))
                                    sIBeaconUUID = jsonFilter.getString(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_UUID);

                                int iMajor = -1;
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MAJOR))
                                    iMajor = jsonFilter.getInt(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MAJOR);

                                int iMinor = -1;
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MINOR))
                                    iMinor = jsonFilter.getInt(JSON_ATTRIB_BLE_BEACON_FILTERS_IBEACON_MINOR);

                                int iFrameType = -1;
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_FRAMETYPE))
                                    iFrameType = jsonFilter.getInt(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_FRAMETYPE);

                                String sNamespace = "";
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_NAMESPACE))
                                    sNamespace = jsonFilter.getString(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_NAMESPACE);

                                String sInstance = "";
                                if(jsonFilter.has(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_INSTANCE))
                                    sInstance = jsonFilter.getString(JSON_ATTRIB_BLE_BEACON_FILTERS_ES_INSTANCE);

                                // Adds one filter per array entry. An empty array leaves the
                                // scanner with no filters after clearFilters.
                                m_pDevice.getBeaconScanner().addFilter(
                                        sMacAddress, iBeaconType, sIBeaconUUID, iMajor, iMinor, iFrameType, sNamespace, sInstance);
                            }
                        }

                        //  Both coarse and fine location permissions are needed for beacon scanning.
                        if(!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                        {
                            // When coarse location is missing, both location permissions are
                            // requested together. toggleBleScanner is then called from
                            // onRequestPermissionResult under ACCESS_BLE_PERMISSION, and only if
                            // nothing was denied.
                            PermissionHelper.requestPermissions(this, ACCESS_BLE_PERMISSION,
                                    new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION });
                        }
                        else if(!PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
                        {
                            // Coarse location is already held, so only fine location is requested.
                            PermissionHelper.requestPermission(this, ACCESS_BLE_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                        else
                        {
                            // Both permissions are already held, so the scanner call happens
                            // immediately. No result is sent.
                            m_pDevice.toggleBleScanner();
                        }
                    }
                    else
                    {
                        // Any other uuid must be a valid UUID string. UUID.fromString throws
                        // IllegalArgumentException otherwise, and the outer catch reports ERROR
                        // before any characteristic is added.
                        UUID bleUUID = UUID.fromString(sUUID);

                        if(jsonBC.has(JSON_ATTRIB_BLE_CHARS))
                        {
                            JSONArray aChars = jsonBC.getJSONArray(JSON_ATTRIB_BLE_CHARS);
                            int iPropCount = aChars.length();
                            for(int j = 0; j < iPropCount; j++)
                            {
                                JSONObject jsonProp = aChars.getJSONObject(j);

                                String sCharUUID = "";
                                if(jsonProp.has(JSON_ATTRIB_BLE_SERVICE_UUID))
                                    sCharUUID = jsonProp.getString(JSON_ATTRIB_BLE_SERVICE_UUID);

                                // -1 is passed through when the entry has no data format.
                                int iDataFormat = -1;
                                if(jsonProp.has(JSON_ATTRIB_BLE_DATAFORMAT))
                                    iDataFormat = jsonProp.getInt(JSON_ATTRIB_BLE_DATAFORMAT);

                                // Each entry is parsed in turn. A malformed uuid throws here and
                                // ends the action with ERROR, while characteristics added from
                                // earlier entries stay registered.
                                UUID uuidProp = UUID.fromString(sCharUUID);
                                m_pDevice.addCharacteristic(uuidProp, iDataFormat);
                            }
                        }

                        // Called only after every characteristic has been added, so the device has
                        // the full list when toggleBle runs.
                        m_pDevice.toggleBle(bleUUID);
                    }
                }
            }
            else if(action.equals(ACTION_BLE_STOPSCAN))
            {
                // No result is sent for stopping the beacon scan.
                m_pDevice.getBeaconScanner().stopScan();
            }
            else if(action.equals(ACTION_BARCODE_ENABLE))
            {
                // Runs on the thread pool and replies through the callback captured here.
                _enableBarcode(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_BARCODE_DISABLE))
            {
                // No result is sent for disabling the barcode scanner.
                m_pDevice.disableBarcodeScanner();
            }
            else if(action.equals(ACTION_BARCODE_ISENABLED))
            {
                // Answers at once on this thread with a boolean payload. The RFID query below does
                // the same.
                boolean isEnabled = m_pDevice.isBarcodeScannerEnabled();
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, isEnabled);
                callbackContext.sendPluginResult(pluginResult);
            }
            else if(action.equals(ACTION_RFID_ISENABLED))
            {
                boolean isEnabled = m_pDevice.isRfidScannerEnabled();
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, isEnabled);
                callbackContext.sendPluginResult(pluginResult);
            }
            else if(action.equals(ACTION_RFID_ENABLE))
            {
                // _enableDevice parses the rfidenable object and calls the device on the thread
                // pool.
                _enableDevice(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_RFID_DISABLE))
            {
                // No result is sent for disabling RFID.
                m_pDevice.rfid_disable();
            }
            else if(action.equals(ACTION_RFID_READTAG))
            {
                // args[0] must be a JSONArray. The cast throws ClassCastException for anything
                // else, and the outer catch reports it as ERROR.
                JSONArray jsonArray = (JSONArray)args.get(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject jsonRead = jsonObject.getJSONObject(JSON_ATTRIB_RFID_READ);
                // epc, resultcontrolid and membank are required. getString and getInt throw
                // JSONException when they are absent.
                String sEPC = jsonRead.getString(JSON_ATTRIB_RFID_EPC);
                String sResultControlId = jsonRead.getString(JSON_ATTRIB_RFID_RESULTCONTROLID);
                int iMemBank = jsonRead.getInt(JSON_ATTRIB_RFID_MEMBANK);
                PTS_DevicePeripheral_Rfid.ePTS_MemBank eMemBank = PTS_DevicePeripheral_Rfid.ePTS_MemBank.fromInt(iMemBank);
                // The EPC format is hexadecimal unless "epcformat" supplies an integer, which is
                // mapped through fromInt.
                PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.Hexadecimal;
                if(jsonRead.has(JSON_ATTRIB_RFID_EPCFORMAT))
                {
                    int iFormat = jsonRead.getInt(JSON_ATTRIB_RFID_EPCFORMAT);
                    eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.fromInt(iFormat);
                }
                // When the keys are absent, -1 for offset and count and an empty password are
                // passed unchanged to the device.
                int iWordOffset = -1;
                if(jsonRead.has(JSON_ATTRIB_RFID_WORDOFFSET)) iWordOffset = jsonRead.getInt(JSON_ATTRIB_RFID_WORDOFFSET);
                int iWordCount = -1;
                if(jsonRead.has(JSON_ATTRIB_RFID_WORDCOUNT)) iWordCount = jsonRead.getInt(JSON_ATTRIB_RFID_WORDCOUNT);
                String sPassword = "";
                if(jsonRead.has(JSON_ATTRIB_RFID_PASSWORD)) sPassword = jsonRead.getString(JSON_ATTRIB_RFID_PASSWORD);

                // Runs synchronously on this thread. The reply goes through gcmCallbackContext,
                // which was set to this call's callback at the top of execute.
                _readTag(sEPC, eMemBank, sResultControlId, eFormat, iWordOffset, iWordCount, sPassword);
            }
            else if(action.equals(ACTION_RFID_WRITETAG))
            {
                JSONArray jsonArray = (JSONArray)args.get(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject jsonWrite = jsonObject.getJSONObject(JSON_ATTRIB_RFID_WRITE);
                String sEPC = jsonWrite.getString(JSON_ATTRIB_RFID_EPC);
                String sValueToWrite = jsonWrite.getString(JSON_ATTRIB_RFID_VALUETOWRITE);
                int iMemBank = jsonWrite.getInt(JSON_ATTRIB_RFID_MEMBANK);
                PTS_DevicePeripheral_Rfid.ePTS_MemBank eMemBank = PTS_DevicePeripheral_Rfid.ePTS_MemBank.fromInt(iMemBank);
                // By default the EPC is read as hexadecimal and the user-bank value as ASCII. Each
                // can be overridden separately.
                PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.Hexadecimal;
                PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eUserBankFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII;

                if(jsonWrite.has(JSON_ATTRIB_RFID_EPCFORMAT))
                {
                    int iFormat = jsonWrite.getInt(JSON_ATTRIB_RFID_EPCFORMAT);
                    eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.fromInt(iFormat);
                }
                if(jsonWrite.has(JSON_ATTRIB_RFID_USERBANKFORMAT))
                {
                    int iFormat = jsonWrite.getInt(JSON_ATTRIB_RFID_USERBANKFORMAT);
                    eUserBankFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.fromInt(iFormat);
                }
                int iWordOffset = -1;
                if(jsonWrite.has(JSON_ATTRIB_RFID_WORDOFFSET)) iWordOffset = jsonWrite.getInt(JSON_ATTRIB_RFID_WORDOFFSET);
                int iWordCount = -1;
                if(jsonWrite.has(JSON_ATTRIB_RFID_WORDCOUNT)) iWordCount = jsonWrite.getInt(JSON_ATTRIB_RFID_WORDCOUNT);
                String sPassword = "";
                if(jsonWrite.has(JSON_ATTRIB_RFID_PASSWORD)) sPassword = jsonWrite.getString(JSON_ATTRIB_RFID_PASSWORD);

                // Synchronous, like the read path. It replies through the static callback with the
                // device's message.
                _writeTag(sEPC, sValueToWrite, eMemBank, eFormat, eUserBankFormat, iWordOffset, iWordCount, sPassword);
            }
            else if(action.equals(ACTION_RFID_LOCKTAG))
            {
                JSONArray jsonArray = (JSONArray)args.get(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject jsonLock = jsonObject.getJSONObject(JSON_ATTRIB_RFID_LOCK);

                String sEPC = jsonLock.getString(JSON_ATTRIB_RFID_EPC);
                PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.Hexadecimal;
                if(jsonLock.has(JSON_ATTRIB_RFID_EPCFORMAT))
                {
                    int iFormat = jsonLock.getInt(JSON_ATTRIB_RFID_EPCFORMAT);
                    eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.fromInt(iFormat);
                }
                // Lock bank and lock action are required integers, mapped through their enums'
                // fromInt.
                int iLockBank = jsonLock.getInt(JSON_ATTRIB_RFID_LOCKBANK);
                PTS_DevicePeripheral_Rfid.ePTS_LockBank eLockBank = PTS_DevicePeripheral_Rfid.ePTS_LockBank.fromInt(iLockBank);
                int iLockAction = jsonLock.getInt(JSON_ATTRIB_RFID_LOCKACTION);
                PTS_DevicePeripheral_Rfid.ePTS_LockType eLockType = PTS_DevicePeripheral_Rfid.ePTS_LockType.fromInt(iLockAction);
                String sPassword = "";
                if(jsonLock.has(JSON_ATTRIB_RFID_PASSWORD)) sPassword = jsonLock.getString(JSON_ATTRIB_RFID_PASSWORD);

                // Synchronous. OK is sent only when the device reports the tag locked.
                _lockTag(sEPC, eFormat, eLockBank, eLockType, sPassword);
            }
            else if(action.equals(ACTION_RFID_SETTAGMASK))
            {
                JSONArray jsonArray = (JSONArray)args.get(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                JSONObject jsonMask = jsonObject.getJSONObject(JSON_ATTRIB_RFID_MASK);

                String sEPC = jsonMask.getString(JSON_ATTRIB_RFID_EPC);
                PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.Hexadecimal;
                if(jsonMask.has(JSON_ATTRIB_RFID_EPCFORMAT))
                {
                    int iFormat = jsonMask.getInt(JSON_ATTRIB_RFID_EPCFORMAT);
                    eFormat = PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.fromInt(iFormat);
                }

                // No result is sent for setting the tag mask.
                m_pDevice.rfid_setTagMask(sEPC, eFormat);
            }
            else if(action.equals(ACTION_RFID_SETPOWER))
            {
                JSONArray jsonArray = (JSONArray)args.get(0);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The power value sits one level deeper, at args[0][0].rfidpower.power. No result
                // is sent.
                JSONObject jsonPower = jsonObject.getJSONObject(JSON_ATTRIB_RFID_RFIDPOWER);
                int iPower = jsonPower.getInt(JSON_ATTRIB_RFID_POWER);
                m_pDevice.rfid_setPower(iPower);
            }
            else if(action.equals(ACTION_RFID_TOGGLESCAN))
            {
                m_pDevice.rfid_toggleScan();
            }
            else if(action.equals(ACTION_RFID_ISTRIGGERDEPRESSED))
            {
                // This and the following thread-pool helpers reply through the callback passed in,
                // not through the static field.
                _getIsTriggerDepressed(callbackContext);
            }
            else if(action.equals(ACTION_RFID_SETEPCFILTERLIST))
            {
                // The whole args array is passed in, and the helper treats args[0] as the list of
                // EPC strings.
                _setEPCFilterList(args, callbackContext);
            }
            else if(action.equals(ACTION_RFID_CLEAREPCFILTERLIST))
            {
                _clearEPCFilterList(callbackContext);
            }
            else if(action.equals(ACTION_CONNECT_BLUETOOTH))
            {
                // Both the connect action and _initDevice request permissions under
                // BLUETOOTH_ADMIN_PERMISSION. While a connect request waits for permission, its
                // callback is kept so onRequestPermissionResult runs _pairBtDevice with these
                // args after the grant. Any later connect call reuses this field.
                this.m_aTmpBtPropsForPermissionRequest = args;
                this.m_pTmpBtCallbackForPermissionRequest = callbackContext;
                // API 31 and later need the BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime
                // permissions. Earlier levels check BLUETOOTH_ADMIN instead.
                if(Build.VERSION.SDK_INT >= 31)
                {
                    if (!PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                        !PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN))
                    {
                        PermissionHelper.requestPermissions(
                                this,
                                BLUETOOTH_ADMIN_PERMISSION,
                                new String[] { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN });
                        // Returning without a result keeps the call open. The reply comes from
                        // _pairBtDevice once onRequestPermissionResult resumes it.
                        return true;
                    }
                }
                else if(!PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_ADMIN))
                {
                    PermissionHelper.requestPermission(this, BLUETOOTH_ADMIN_PERMISSION, Manifest.permission.BLUETOOTH_ADMIN);
                    return true;
                }

                // Cleared because no permission wait is pending. A later
                // BLUETOOTH_ADMIN_PERMISSION grant therefore re-runs init instead of replaying
                // this connect.
                this.m_pTmpBtCallbackForPermissionRequest = null;
                _pairBtDevice(this.m_aTmpBtPropsForPermissionRequest, callbackContext);
            }
            else if(action.equals(ACTION_BLUETOOTH_DISCONNECT))
            {
                // disconnect, device selection, cancel, write and read all run on the thread pool
                // and reply through this call's callback.
                _disconnectSerialBluetooth(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_BT_DEVICE_SELECTED))
            {
                _handleBtDeviceSelected(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_CANCEL_SELECT_BT_DEVICE))
            {
                _handleCancelBtSelectDevice(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_BLUETOOTH_WRITE))
            {
                _writeSerialBluetooth(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_BLUETOOTH_READ))
            {
                _readSerialBluetooth(args, gcmCallbackContext);
            }
            else if(action.equals(ACTION_KEYDOWN))
            {
                // args[0] is the key object itself, not a nested array as in the RFID actions.
                JSONObject jsonObject = args.getJSONObject(0);
                int iRepeatCnt = 0;
                int iCode = -1;
                if(jsonObject.has(JSON_ATTRIB_KEYCODE))
                {
                    iCode = jsonObject.getInt(JSON_ATTRIB_KEYCODE);
                }
                if(jsonObject.has(JSON_ATTRIB_KEYRPTCNT))
                {
                    iRepeatCnt = jsonObject.getInt(JSON_ATTRIB_KEYRPTCNT);
                    // Key-down reaches the device only when "repeatcount" is present and 0. For
                    // example, {code:25, repeatcount:0} calls handleHardwareKeyDown(25), while
                    // repeatcount 3 is ignored. A request with no repeatcount is ignored as well.
                    if(iRepeatCnt == 0) m_pDevice.handleHardwareKeyDown(iCode);
                }
            }
            else if(action.equals(ACTION_KEYUP))
            {
                JSONObject jsonObject = args.getJSONObject(0);
                int iCode = -1;
                if(jsonObject.has(JSON_ATTRIB_KEYCODE))
                {
                    iCode = jsonObject.getInt(JSON_ATTRIB_KEYCODE);
                }
                // Key-up always reaches the device, with -1 when no code was sent.
                m_pDevice.handleHardwareKeyUp(iCode);
            }
            else if(action.equals(ACTION_RECONNECT_PERIPHERALS))
            {
                if(m_pDevice != null)
                {
                    // The device receives the callback and handles any reply. The flag values
                    // false and true are fixed for this action.
                    m_pDevice.reconnectPeripherals(callbackContext, false, true);
                }
            }
            else if(action.equals(ACTION_DISCONNECT_PERIPHERALS))
            {
                if(m_pDevice != null)
                {
                    // This and the other two disconnect variants send no result.
                    m_pDevice.disconnectPeripherals();
                }
            }
            else if(action.equals(ACTION_DISCONNECT_MANUAL_PERIPHERALS))
            {
                if(m_pDevice != null)
                {
                    m_pDevice.disconnectManuallyConnectingPeripherals();
                }
            }
            else if(action.equals(ACTION_DISCONNECT_BC_PERIPHERALS))
            {
                if(m_pDevice != null)
                {
                    m_pDevice.disconnectPeripherals_Barcode();
                }
            }
            else if(action.equals(ACTION_GETPAIRBARCODE_ZEBRA))
            {
                if(m_pDevice != null)
                {
                    // The device receives the callback and answers with the pairing barcode
                    // itself.
                    m_pDevice.getPairingBarcodeZebra(callbackContext);
                }
            }
            else if(action.equals(ACTION_GET_PERIPHERAL_NAMES))
            {
                // The device receives the callback and sends the names through it.
                if(m_pDevice != null)
                    m_pDevice.getPeripheralNames(callbackContext);
            }
            else if(action.equals(ACTION_HANDLEAPPPAUSED))
            {
            }
            else if(action.equals(ACTION_HANDLEAPPRESUMED))
            {

            }
        }
        catch(Exception ex)
        {
            // Reports ex.getMessage(), which is null for exceptions that carry no message.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
        }
        // Once a device exists, true is returned for every action, including unrecognised and
        // failed ones, because failures are reported through the callback.
        return true;
    }

    /**
     * Initializes the device.
     * @param args
     * @param pCallbackContext
     */
    private void _initDevice(JSONArray args, CallbackContext pCallbackContext)
    {
        // Defaults for the reply: barcode available, RFID not. They change only when device
        // initialization runs. On an Alien device still lacking camera permission, the reply goes
        // out with these defaults.
        boolean isBcScannerAvailable = true, isRfidScannerAvailable = false;

        try
        {
            // Saved before the permission check so onRequestPermissionResult can re-run this
            // method with the same args.
            this.m_aTmpInitPropsForPermissionRequest = args;

            // The same permission pair as bt_connect, under the shared request code. Returning
            // here sends no reply yet.
            if(Build.VERSION.SDK_INT >= 31)
            {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                        !PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_SCAN))
                {
                    PermissionHelper.requestPermissions(
                            this,
                            BLUETOOTH_ADMIN_PERMISSION,
                            new String[] { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN });
                    return;
                }
            }
            else if(!PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_ADMIN))
            {
                PermissionHelper.requestPermission(this, BLUETOOTH_ADMIN_PERMISSION, Manifest.permission.BLUETOOTH_ADMIN);
                return;
            }

            // args[0] is the init object itself.
            JSONObject jsonObject = args.getJSONObject(0);
            boolean isDisableZebraBtBarcoode = jsonObject.has(JSON_PROP_DISABLEZEBRABTSCANNER) ? (boolean)jsonObject.getBoolean(JSON_PROP_DISABLEZEBRABTSCANNER) : false;
            boolean isRenraTorRfidUhf = jsonObject.has(JSON_PROP_MSRFID_ISUHF) ? (boolean)jsonObject.getBoolean(JSON_PROP_MSRFID_ISUHF) : false;
            // The top-level flag is applied first, and a ZebraBTScanner entry in "peripherals"
            // processed below overrides it. For example, disablezebrabtscanner false plus a
            // ZebraBTScanner entry with enabled false leaves the Bluetooth peripheral barcode
            // disabled.
            m_pDevice.setDisableBTPeripheralBarcode(isDisableZebraBtBarcoode);
            m_pDevice.setRenraTorRfid_IsUhf(isRenraTorRfidUhf);

            if (jsonObject.has(JSON_PROP_PERIPHERALS))
            {
                JSONArray aPeripherals = jsonObject.getJSONArray(JSON_PROP_PERIPHERALS);
                // The raw peripheral array goes to the device before _initPeripherals reads the
                // Zebra flag from it.
                this.getDevice().setPeripheralParams(aPeripherals);
                _initPeripherals(aPeripherals);
            }

            // Reader params are applied before symbologies. Each list is replaced only when its
            // key is present.
            if(jsonObject.has(JSON_PROP_BARCODE))
            {
                JSONObject jsonBarcode = jsonObject.getJSONObject(JSON_PROP_BARCODE);

                if(jsonBarcode.has(JSON_PROP_READERPARAMS))
                {
                    JSONArray jsonReaderParams = jsonBarcode.getJSONArray(JSON_PROP_READERPARAMS);
                    _initReaderParams(jsonReaderParams);
                }

                if(jsonBarcode.has(JSON_PROP_SYMBOLOGIES))
                {
                    JSONArray jsonSymbolgies = jsonBarcode.getJSONArray(JSON_PROP_SYMBOLOGIES);
                    _initSymbologies(jsonSymbolgies);
                }
            }
        }
        catch(JSONException e)
        {
            // Only JSONException is caught here, and it does not stop init: the device is still
            // initialized below with the settings applied before the failure. Other exceptions
            // propagate to the caller.
            e.printStackTrace();
        }

        try
        {
            // Alien devices need camera permission before init. If it is missing, it is requested,
            // and onRequestPermissionResult initializes the device under
            // USECAMERFORSCAN_PERMISSION.
            if(Build.MANUFACTURER.toUpperCase().contains(MANUFACTURER_ALIEN))
            {
                if(!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA))
                {
                    PermissionHelper.requestPermission(this, USECAMERFORSCAN_PERMISSION, Manifest.permission.CAMERA);
                }
                else
                {
                    // Soft-scan availability is queried only after a successful initialize. A
                    // failed one reports barcode unavailable and leaves RFID false.
                    if (m_pDevice.initialize(pCallbackContext))
                    {
                        isBcScannerAvailable = m_pDevice.getSoftBarcodeScanAvailable();
                        isRfidScannerAvailable = m_pDevice.getSoftRfidScanAvailable();
                    }
                    else
                    {
                        isBcScannerAvailable = false;
                    }
                }
            }
            else
            {
                if(m_pDevice.initialize(pCallbackContext))
                {
                    isBcScannerAvailable = m_pDevice.getSoftBarcodeScanAvailable();
                    isRfidScannerAvailable = m_pDevice.getSoftRfidScanAvailable();
                }
                else
                {
                    isBcScannerAvailable = false;
                }
            }

            JSONObject jsonBack = new JSONObject();
            jsonBack.put(JSON_PROP_IS_SOFT_BC_SCAN_AVAILABLE, isBcScannerAvailable);
            jsonBack.put(JSON_PROP_IS_SOFT_RFID_SCAN_AVAILABLE, isRfidScannerAvailable);

            // The reply goes to pCallbackContext, which is the static callback as it stood when
            // this method was called.
            pCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonBack));
        }
        catch(JSONException e)
        {
            // A failure while initializing or while building the reply sends a bare ERROR without
            // a message.
            pCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
        catch(Exception e)
        {
            pCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
    }

    /**
     * Initializes the peripherals.
     * @param aPeripherals
     */
    private void _initPeripherals(JSONArray aPeripherals)
    {
        try
        {
            // A null array or a missing device makes this a no-op.
            if(aPeripherals != null && m_pDevice != null)
            {
                int iCount = aPeripherals.length();
                for(int i = 0; i < iCount; i++)
                {
                    JSONObject jsonObject = aPeripherals.getJSONObject(i);
                    // Entries without "type" are skipped. Only ZebraBTScanner entries have any
                    // effect, and when several appear the last one decides.
                    if(jsonObject != null && jsonObject.has(JSON_PROP_BC_TYPE))
                    {
                        PTS_DevicePeripheral.ePTS_PeripheralType eType = PTS_DevicePeripheral.ePTS_PeripheralType.fromInt(jsonObject.getInt(JSON_PROP_BC_TYPE));
                        if (eType.equals(PTS_DevicePeripheral.ePTS_PeripheralType.ZebraBTScanner))
                        {
                            // "enabled" is required on such an entry. If getBoolean throws, the
                            // loop ends and the exception is swallowed, so later entries are not
                            // examined.
                            Boolean isEnabled = jsonObject.getBoolean(TPDevice_Plugin.JSON_PROP_PERIPHERAL_ENABLED);
                            m_pDevice.setDisableBTPeripheralBarcode(!isEnabled);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Initializes parameters for the reader.
     * @param aReaderParams
     */
    private void _initReaderParams(JSONArray aReaderParams)
    {
        try
        {
            if(aReaderParams != null && m_pDevice != null)
            {
                // Previous reader params are cleared before the loop. A failure midway leaves only
                // the entries added before it.
                m_pDevice.clearBcReaderParams();

                int iCount = aReaderParams.length();
                for(int i = 0; i < iCount; i++)
                {
                    JSONObject jsonObject = aReaderParams.getJSONObject(i);
                    if(jsonObject != null && jsonObject.has(JSON_PROP_BC_TYPE))
                    {
                        PTS_ReaderParams.ePTS_BarcodeScannerType eType = PTS_ReaderParams.ePTS_BarcodeScannerType.fromInt(jsonObject.getInt(JSON_PROP_BC_TYPE));
                        // The factory can return null for a scanner type it has no params for, and
                        // such entries are skipped.
                        PTS_ReaderParams ReaderParams = PTS_Factory_BcReaderParams.getBcReaderParams(eType);
                        if(ReaderParams != null)
                        {
                            // Each params object fills itself from the same JSON entry that named
                            // its type.
                            ReaderParams.initFromJson(jsonObject);
                            m_pDevice.addBcReaderParams(ReaderParams);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
        }

    }

    /**
     * Initializes the barcode symbologies.
     * @param aSymbols
     */
    private void _initSymbologies(JSONArray aSymbols)
    {
        try
        {
            if(aSymbols != null && m_pDevice != null)
            {
                // Same replace pattern as the reader params: the old symbologies are cleared, then
                // each entry with a usable type is added. An exception stops the loop without any
                // report.
                m_pDevice.clearSymbologies();

                int iCount = aSymbols.length();
                for(int i = 0; i < iCount; i++)
                {
                    JSONObject jsonObject = aSymbols.getJSONObject(i);
                    if (jsonObject != null && jsonObject.has(JSON_PROP_SYM_TYPE))
                    {
                        PTS_Symbology.ePTS_Symbology eType = PTS_Symbology.ePTS_Symbology.fromInt(jsonObject.getInt(JSON_PROP_SYM_TYPE));
                        // Null from the factory means no symbology object exists for that type,
                        // and the entry is dropped.
                        PTS_Symbology symbGy = PTS_Factory_Symbology.getSymbolgy(eType);
                        if(symbGy != null)
                        {
                            symbGy.initFromJson(jsonObject);
                            m_pDevice.addSymbology(symbGy);
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Gets the trigger depressed status.
     * @param pClbkCOntext
     */
    private void _getIsTriggerDepressed(final CallbackContext pClbkCOntext)
    {
        // Queried on the thread pool. With no device, it replies false instead of failing.
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    boolean isTriggerDepressed = false;
                    if(m_pDevice != null)
                    {
                        isTriggerDepressed = m_pDevice.rfid_istriggerDepressed();
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, isTriggerDepressed);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "getIsTriggerDepressed: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Sets the EPC filter list.
     * @param aEPCs
     * @param pClbkCOntext
     */
    private void _setEPCFilterList(final JSONArray aEPCs, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // aEPCs is the whole args array, and element 0 must be a JSONArray of strings.
                    // For example, [["AB12","CD34"]] gives a two-entry list.
                    if(aEPCs != null)
                    {
                        JSONArray aJsonEPCs = (JSONArray)aEPCs.get(0);
                        ArrayList<String> aEPCsList = new ArrayList<>();
                        for(int i = 0; i < aJsonEPCs.length(); i++)
                            aEPCsList.add(aJsonEPCs.getString(i));

                        // OK is sent even when no device exists.
                        if(m_pDevice != null) m_pDevice.setRfidEPCFilterList(aEPCsList);
                    }

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_setEPCFilterList: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Clears the EPC filter list.
     * @param pClbkCOntext
     */
    private void _clearEPCFilterList(final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // OK is sent whether or not a device exists.
                    if(m_pDevice != null) m_pDevice.clearRfidEPCFilterList();
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_clearEPCFilterList: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Enables the barcode scanner.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _enableBarcode(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Symbologies are optional. With empty args, a null first element or no
                    // "symbologies" key, the scanner is enabled with the symbologies already
                    // configured.
                    if(jsonData != null && jsonData.length() > 0 && !jsonData.isNull(0))
                    {
                        JSONObject jsonObject = jsonData.getJSONObject(0);
                        if(jsonObject != null && jsonObject.has(JSON_PROP_SYMBOLOGIES))
                        {
                            JSONArray jsonSymbolgies = jsonObject.getJSONArray(JSON_PROP_SYMBOLOGIES);
                            // _initSymbologies swallows its own exceptions, so a bad symbology
                            // entry does not stop the enable below.
                            _initSymbologies(jsonSymbolgies);
                        }
                    }

                    // Any exception from here on becomes an ERROR carrying its message.
                    m_pDevice.enableBarcodeScanner();
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_enableBarcode: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Enables the RFID scanner.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _enableDevice(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Expects args[0][0].rfidenable. All six fields are required, and a missing
                    // one fails the action before rfid_enable is called.
                    JSONArray jsonArray = (JSONArray)jsonData.get(0);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONObject jsonEnable = jsonObject.getJSONObject(JSON_ATTRIB_RFID_ENABLE);
                    int iRadioPower = jsonEnable.getInt(JSON_ATTRIB_RFID_RADIOPOWER);
                    int iEpcLen = jsonEnable.getInt(JSON_ATTRIB_RFID_EPCLENGTH);
                    int iUserLen = jsonEnable.getInt(JSON_ATTRIB_RFID_USERLENGTH);
                    int iScanStop = jsonEnable.getInt(JSON_ATTRIB_RFID_SCANSTOP);
                    // The integer codes from the request are converted with the enums' fromInt.
                    PTS_DevicePeripheral_Rfid.ePTS_RfidScanStop eScanStop = PTS_DevicePeripheral_Rfid.ePTS_RfidScanStop.fromInt(iScanStop);
                    int iTagSession = jsonEnable.getInt(JSON_ATTRIB_RFID_TAGSESSION);
                    PTS_DevicePeripheral_Rfid.ePTS_TagSession eTagSession = PTS_DevicePeripheral_Rfid.ePTS_TagSession.fromInt(iTagSession);
                    boolean isScanAllMemBanks = jsonEnable.getBoolean(JSON_ATTRIB_RFID_SCANALLBANKS);

                    m_pDevice.rfid_enable(iRadioPower, iEpcLen, iUserLen, eScanStop, eTagSession, isScanAllMemBanks);
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_enableDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Reads a tag.
     * @param sEPC
     * @param memBank
     * @param sResultControlId
     * @param eFormat
     * @param iWordOffset
     * @param iWordCount
     * @param sPassword
     */
    private void _readTag(String sEPC, final PTS_DevicePeripheral_Rfid.ePTS_MemBank memBank, final String sResultControlId,
                            final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat, int iWordOffset, int iWordCount, String sPassword)
    {
        // All three tag helpers follow one pattern. The device fills StringBuilder out-parameters
        // and returns a boolean, and that boolean alone chooses between OK and ERROR.
        boolean isRead = false;
        JSONObject jsonBack = new JSONObject();
        StringBuilder valueResult = new StringBuilder();
        StringBuilder sbResultMsg = new StringBuilder();

        try
        {
            // valueResult receives the tag data and sbResultMsg receives a message.
            isRead = m_pDevice.rfid_readTag(sEPC, memBank, eFormat, valueResult, sbResultMsg, iWordOffset, iWordCount, sPassword);
            // On success the reply is {resultcontrolid, value, message}. On failure it is only
            // {message}.
            if(isRead)
            {
                jsonBack.put(JSON_ATTRIB_RFID_RESULTCONTROLID, sResultControlId);
                jsonBack.put(JSON_ATTRIB_RFID_VALUE, valueResult.toString());
            }

            jsonBack.put(JSON_ATTRIB_RFID_RESULTMSG, sbResultMsg.toString());
        }
        catch(Exception ex)
        {
            // An exception leaves isRead false, so ERROR is sent. The object is empty if the
            // exception came before the message was stored.
            Log.d(STR_LOG_TAG, "_readTag: Exception: " + ex.getMessage());
        }

        if(isRead)
        {
            // Sent through the static callback, which at this point is the readtag call's own
            // callback.
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonBack));
        }
        else
        {
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, jsonBack));
        }
    }

    /**
     * Writes a tag.
     * @param sEPC
     * @param sValueToWrite
     * @param memBank
     * @param eEpcFormat
     * @param eUserBankFormat
     * @param iWordOffset
     * @param iWordCount
     * @param sPassword
     */
    private void _writeTag(String sEPC, final String sValueToWrite, final PTS_DevicePeripheral_Rfid.ePTS_MemBank memBank, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eEpcFormat,
                           final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eUserBankFormat, int iWordOffset, int iWordCount, String sPassword)
    {
        boolean isWrite = false;
        StringBuilder sbResultMsg = new StringBuilder();

        JSONObject jsonBack = new JSONObject();

        try
        {
            // Same pattern as _readTag, but the reply holds only the message, never a value.
            isWrite = m_pDevice.rfid_writeTag(sEPC, sValueToWrite, memBank, eEpcFormat, eUserBankFormat, sbResultMsg, iWordOffset, iWordCount, sPassword);
            jsonBack.put(JSON_ATTRIB_RFID_RESULTMSG, sbResultMsg.toString());
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "_readTag: Exception: " + ex.getMessage());
        }

        if(isWrite)
        {
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonBack));
        }
        else
        {
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, jsonBack));
        }
    }

    /**
     * Locks a tag.
     * @param sEPC
     * @param eFormat
     * @param eLockBank
     * @param eLockType
     * @param szPassword
     */
    private void _lockTag(String sEPC, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat eFormat, final PTS_DevicePeripheral_Rfid.ePTS_LockBank eLockBank, final PTS_DevicePeripheral_Rfid.ePTS_LockType eLockType, String szPassword)
    {
        boolean isLocked = false;
        StringBuilder sbResultMsg = new StringBuilder();

        JSONObject jsonBack = new JSONObject();
        try
        {
            // The reply holds only the device's message. OK is sent only when the device returns
            // true.
            isLocked = m_pDevice.rfid_lockTag(sEPC, eFormat, eLockBank, eLockType, szPassword, sbResultMsg);
            jsonBack.put(JSON_ATTRIB_RFID_RESULTMSG, sbResultMsg.toString());
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "_readTag: Exception: " + ex.getMessage());
        }

        if(isLocked)
        {
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonBack));
        }
        else
        {
            gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, jsonBack));
        }
    }

    /**
     * Reads from a serial Bluetooth device.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _readSerialBluetooth(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = jsonData.getJSONObject(0);
                    // A missing mac becomes an empty string and is passed on as is.
                    String sMac = jsonObject.has(JSON_ATTRIB_BT_MAC) ? jsonObject.getString(JSON_ATTRIB_BT_MAC) : "";
                    // The command and terminator go through PTS_GenLib.PTS_UnescapeJavaString
                    // before use. The mac is used as given.
                    String sInitialCommand = jsonObject.has(JSON_ATTRIB_BT_READ_INITIALCMD) ? PTS_GenLib.PTS_UnescapeJavaString(jsonObject.getString(JSON_ATTRIB_BT_READ_INITIALCMD)) : "";
                    String sMsgTerm = jsonObject.has(JSON_ATTRIB_BT_READ_MSGTERM) ? PTS_GenLib.PTS_UnescapeJavaString(jsonObject.getString(JSON_ATTRIB_BT_READ_MSGTERM)) : "";
                    // A missing length, timeout or retry count is passed as -1.
                    int iMsgLen = jsonObject.has(JSON_ATTRIB_BT_READ_MSGLEN) ? jsonObject.getInt(JSON_ATTRIB_BT_READ_MSGLEN) : -1;
                    int iTimeoutMs = jsonObject.has(JSON_ATTRIB_BT_READ_TIMEOUT) ? jsonObject.getInt(JSON_ATTRIB_BT_READ_TIMEOUT) : -1;
                    int iRetries = jsonObject.has(JSON_ATTRIB_BT_READ_RETRIES) ? jsonObject.getInt(JSON_ATTRIB_BT_READ_RETRIES) : -1;

                    String sResult = "";
                    if(m_pDevice != null)
                    {
                        sResult = m_pDevice.readFromBluetooth(sMac, sInitialCommand, sMsgTerm, iMsgLen, iTimeoutMs, iRetries);
                    }

                    // A non-empty string is the OK payload. Null or empty becomes ERROR with
                    // "Failed: " prefixed, so null gives "Failed: null". With no device, sResult
                    // stays empty and the result is ERROR "Failed: ".
                    PluginResult pluginResult = sResult != null && sResult.length() > 0 ? new PluginResult(PluginResult.Status.OK, sResult) :
                                                                                           new PluginResult(PluginResult.Status.ERROR, "Failed: " + sResult);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_initDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Writes to a serial Bluetooth device.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _writeSerialBluetooth(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = jsonData.getJSONObject(0);
                    String sMac = jsonObject.has(JSON_ATTRIB_BT_MAC) ? jsonObject.getString(JSON_ATTRIB_BT_MAC) : "";
                    // The value is sent as given, without the unescaping used on the read path.
                    String sValueToWrite = jsonObject.has(JSON_ATTRIB_BT_WRITE_VALUE) ? jsonObject.getString(JSON_ATTRIB_BT_WRITE_VALUE) : "";

                    if(m_pDevice != null)
                    {
                        m_pDevice.writeToBluetooth(sMac, sValueToWrite);
                    }

                    // OK is sent even with no device. writeToBluetooth returns nothing to this
                    // method.
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_initDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Pairs with and/or connects to a Bluetooth device.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _pairBtDevice(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        // With null args, no job is queued and no reply is sent.
        if(jsonData == null) return;
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Expects args[0][0].connectbt.
                    JSONArray jsonArray = (JSONArray)jsonData.get(0);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONObject jsonConnBt = jsonObject.getJSONObject(JSON_ATTRIB_CONNECTBT);

                    String sMacAddress = jsonConnBt.has(JSON_ATTRIB_BT_MACADDRESS) ? jsonConnBt.getString(JSON_ATTRIB_BT_MACADDRESS) : "";
                    // connonly is inverted. Absent gives true, {connonly:true} gives false, and
                    // {connonly:false} gives true. paironly defaults to false.
                    boolean isConnectAndPair = jsonConnBt.has(JSON_ATTRIB_BT_CONNONLY) ? !jsonConnBt.getBoolean(JSON_ATTRIB_BT_CONNONLY) : true;
                    boolean isPairOnly = jsonConnBt.has(JSON_ATTRIB_BT_PAIRONOLY) ? jsonConnBt.getBoolean(JSON_ATTRIB_BT_PAIRONOLY) : false;

                    // The second argument is always an empty string. A missing device and a false
                    // return both give a bare ERROR.
                    if(m_pDevice != null && m_pDevice.connectToBluetooth(sMacAddress, "", isPairOnly, isConnectAndPair))
                    {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                        pClbkCOntext.sendPluginResult(pluginResult);
                    }
                    else
                    {
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
                        pClbkCOntext.sendPluginResult(pluginResult);
                    }
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_pairBtDevice: Exception: " + ex.getMessage());
                }
            }
        });
    }

    /**
     * Handles the selected Bluetooth device.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _handleBtDeviceSelected(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = jsonData.getJSONObject(0);
                    // A missing mac becomes an empty string.
                    String sMac = jsonObject.has(JSON_ATTRIB_BT_MAC) ? jsonObject.getString(JSON_ATTRIB_BT_MAC) : "";

                    if(m_pDevice != null)
                    {
                        m_pDevice.handleBtDeviceSelected(sMac);
                    }

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_initDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Cancels selecting a Bluetooth device.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _handleCancelBtSelectDevice(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if(m_pDevice != null)
                    {
                        // Replies OK after forwarding the cancel, or at once when there is no
                        // device.
                        m_pDevice.handleCancelBtSelectDevice();
                    }

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_initDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Closes a serial Bluetooth connection.
     * @param jsonData
     * @param pClbkCOntext
     */
    private void _disconnectSerialBluetooth(final JSONArray jsonData, final CallbackContext pClbkCOntext)
    {
        cordova.getThreadPool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    JSONObject jsonObject = jsonData.getJSONObject(0);
                    String sMac = jsonObject.has(JSON_ATTRIB_BT_MAC) ? jsonObject.getString(JSON_ATTRIB_BT_MAC) : "";
                    if(m_pDevice != null)
                    {
                        // Forwards the disconnect for the given mac. OK follows either way.
                        m_pDevice.disconnectFromBluetooth(sMac);
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
                    pClbkCOntext.sendPluginResult(pluginResult);
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "_initDevice: Exception: " + ex.getMessage());
                    pClbkCOntext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
                }
            }
        });
    }

    /**
     * Handles the result of a permission request.
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @throws JSONException
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException
    {
        // The pending connect callback is taken and cleared before the grants are checked, so it
        // is used at most once, even when a permission is denied.
        CallbackContext pBtCallback = this.m_pTmpBtCallbackForPermissionRequest;
        this.m_pTmpBtCallbackForPermissionRequest = null;
        try
        {
            // A single denial stops processing and sends ERROR code 20 to the latest static
            // callback. An empty grantResults array passes this check.
            for (int result : grantResults)
            {
                if (result == PackageManager.PERMISSION_DENIED)
                {
                    gcmCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, TPDevice_Plugin.PERMISSION_DENIED_ERROR));
                    return;
                }
            }

            switch (requestCode)
            {
                case USECAMERFORSCAN_PERMISSION:
                    // Resumes the Alien path of _initDevice by initializing the device with the
                    // current static callback. _initDevice already sent the availability reply
                    // before asking for the camera.
                    m_pDevice.initialize(gcmCallbackContext);
                    break;
                case ACCESS_BLE_PERMISSION:
                    // Resumes the beacon path of ble_scan after location permission has been
                    // granted.
                    m_pDevice.toggleBleScanner();
                    break;
                case BLUETOOTH_ADMIN_PERMISSION:
                    // BLUETOOTH_ADMIN_PERMISSION is shared by the init and connect paths. A pending
                    // connect request is resumed with its stored args; otherwise the grant re-runs
                    // _initDevice with the last stored init args. If init was never called, that
                    // field is still null, and args.getJSONObject(0) inside _initDevice throws a
                    // NullPointerException. The outer catch-all here swallows it silently.
                    if(pBtCallback != null)
                        this._pairBtDevice(this.m_aTmpBtPropsForPermissionRequest, pBtCallback);
                    else
                        this._initDevice(this.m_aTmpInitPropsForPermissionRequest, gcmCallbackContext);
                    break;
                case BLUETOOTH_CONNECT_PERMISSION:
                    // Request code 4 leads to scanForBarcode(false).
                    m_pDevice.scanForBarcode(false);
                    break;
                case BLUETOOTH_PERMISSION_HONEYWELL:
                    // Request code 5 tells the device through handleBtPermissionsSet.
                    m_pDevice.handleBtPermissionsSet();
                    break;
            }
        }
        catch(Exception e)
        {
        }
    }
}
