/*
 * Acts as the hub between a Cordova plugin and the attached scanning hardware: barcode, RFID, TSL,
 * Bluetooth serial and printer, generic BLE and BLE beacon peripherals. Most barcode and RFID
 * commands go first to one primary barcode or RFID peripheral, then to every entry of
 * m_aDevicePeripheral. Results and events reach JavaScript through one static, kept-alive
 * callback. Lifecycle callbacks of the activity named MainActivity drive connections: start and
 * resume attach to Zebra reader events and reconnect, pause detaches and disconnects, destroy
 * shuts down. RFID enable settings are cached in pending fields so the next reader found can be
 * re-enabled the same way, and a shared reentrant lock serialises Zebra reader discovery.
 */
package com.midanor.tracerplus.plugin.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.midanor.tracerplus.barcode.PTS_Symbology;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams;
import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_BLE_Characteristic;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_BLE;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_BLE_Beacon;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_BLE_Factory;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_BTPrinter;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Barcode;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Barcode_Factory;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_EltaLiaRfid;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_HoneywellRfid;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_JanamRfid;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Rfid;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Rfid_Factory;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_Socket;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_TSL;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_ZebraRFID3;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

// Receives Activity lifecycle callbacks and Zebra RFID reader events
public class PTS_Device implements Application.ActivityLifecycleCallbacks, Readers.RFIDReaderEventHandler {

    /**
     * Log tag for the Log.d calls in this class; it is static and not final, so reassigning it
     * changes the tag for every instance.
     */
    public static String STR_LOG_TAG = "PTS_Device";

    // PUBLIC JSON PROPERTY VALUES
    public static String JSON_PROP_DEVICETYPE = "devicetype";
    // Same value as JSON_PROP_EVENTTYPE_BLE_SCANNING
    public static String JSON_PROP_DEVICETYPE_BLE_BEACONSCANNER = "ble_scanning";
    /**
     * Public key names and event-type strings for JSON event payloads. Being static but not final,
     * any code can reassign them at runtime, which changes the names for every user of the class.
     */
    public static String JSON_PROP_CONTROLID = "controlid";
    public static String JSON_PROP_CONNECTED = "connected";
    public static String JSON_PROP_MAC = "mac";
    public static String JSON_PROP_NAME = "name";
    public static String JSON_PROP_EVENT = "event";
    public static String JSON_PROP_EVENTDATA = "data";
    public static String JSON_PROP_EVENTTYPE_BARCODE = "barcode";
    public static String JSON_PROP_EVENTTYPE_BTDEVFOUND = "bt_device_found";
    public static String JSON_PROP_EVENTTYPE_SELBTDEVICE = "select_bt_device";
    public static String JSON_PROP_EVENTTYPE_BLE_CONNECTED = "ble_connected";
    public static String JSON_PROP_EVENTTYPE_BLE_SCANNING = "ble_scanning";
    public static String JSON_PROP_EVENTTYPE_BLE_SCANNINGSTOPPED = "ble_scanningstopped";
    public static String JSON_PROP_EVENTTYPE_BLE_BEACONED = "ble_beaconed";
    public static String JSON_PROP_EVENTTYPE_RFID = "rfid";
    public static String JSON_PROP_RFID_USERMEMBANK = "usermembank";
    public static String JSON_PROP_RFID_RSSI = "rssi";
    public static String JSON_PROP_EVENTTYPE_BLE_UUID = "ble_uuid";
    public static String JSON_PROP_BLE_DATA = "ble_beacon_data";
    public static String JSON_PROP_BLESERVICE = "ble_service";
    public static String JSON_PROP_BLECHARACTERISTIC = "ble_characteristic";
    public static String JSON_PROP_BLE_MAC = "ble_beacon_mac";
    public static String JSON_PROP_BLE_RSSI = "ble_beacon_rssi";
    public static String JSON_PROP_BLE_TEMP = "ble_beacon_temp";
    public static String JSON_PROP_BLE_VOLTS = "ble_beacon_volts";
    public static String JSON_PROP_BLE_DISTANCE = "ble_beacon_distance";
    public static String JSON_PROP_BLE_NAMESPACE = "ble_beacon_namespace";
    public static String JSON_PROP_BLE_INSTANCE = "ble_beacon_instance";
    public static String JSON_PROP_BLE_URL = "ble_beacon_url";
    public static String JSON_PROP_BLE_IBEACON_MAJOR = "ble_ibeacon_major";
    public static String JSON_PROP_BLE_IBEACON_MINOR = "ble_ibeacon_minor";
    public static String JSON_PROP_EVENTTYPE_BLE_ADDRESS = "ble_address";
    public static String JSON_PROP_SOFTSCAN = "softtrigger";
    public static String JSON_PROP_BT_CONNECTED = "bt_connected";
    public static String JSON_PROP_BT_CONNECTING = "bt_connecting";
    public static String JSON_PROP_BT_MACADDRESS = "bt_macaddress";
    public static String JSON_SCAN_RESULT = "";
    public static String JSON_PROP_BARCODETYPE = "type";

    /**
     * Keys for TPDeviceMgr.getPeripheralConnectedId; in this class only the TSL key is read, by
     * _initTslPeripheral, to fetch the last connected serial number.
     */
    public static String DB_APPSTATE_LASTCONNECTED_HONEYWELL = "peripheral_honeywell";
    public static String DB_APPSTATE_LASTCONNECTED_TSL = "peripheral_tsl";

    public static String JSON_PROP_DATACOLLECTORMODE = "datacollectormode";
    public static String JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED = "barcode_peripheral";
    public static String JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED = "rfid_peripheral";
    public static String JSON_PROP_EVENTTYPE_TRIGGERPRESS = "triggerpress";
    public static String JSON_PROP_EVENTTYPE_TRIGGERRELEASE = "triggerrelease";

    /**
     * Cordova host set once by the constructor and returned by getContext. Background work reaches
     * the thread pool through it, and UI work reaches the activity through it, so it must be
     * non-null before any of those methods run.
     */
    private CordovaInterface m_pContext = null;

    public CordovaInterface getContext() { return m_pContext; }

    /**
     * Plugin that owns runtime permission requests in scanForBarcode; on Android 12 and later it
     * must be set through setCordovaPlugin before barcode discovery runs.
     */
    private CordovaPlugin m_pPlugin = null;

    public void setCordovaPlugin(CordovaPlugin plugin) { m_pPlugin = plugin; }

    public CordovaPlugin getPlugin() { return m_pPlugin; }

    /**
     * Configuration array of JSON objects. Each object's "type" is read as a long, cast to int and
     * mapped with ePTS_PeripheralType.fromInt; both _initPeripheralList and
     * getJsonPropertiesForDeviceType walk it in order.
     */
    protected JSONArray m_aPeripheralParams = null;

    public void setPeripheralParams(JSONArray peripheralParams) {
        m_aPeripheralParams = peripheralParams;
    }

    /**
     * Replaces the primary RFID reference directly; the previous peripheral, if any, is not shut
     * down by this setter.
     */
    public void setPeripheral_Rfid(PTS_DevicePeripheral_Rfid rfid) {
        m_pDevicePeripheralRfid = rfid;
    }

    public void setPeripheral_Barcode(PTS_DevicePeripheral_Barcode barcode) {
        m_pDevicePeripheralBarcode = barcode;
    }

    /**
     * Values reported through the getters below; only the RFID flag has a setter in this class.
     */
    protected boolean m_bSoftBarcodeScanAvailable = false;
    protected boolean m_bSoftRfidScanAvailable = false;
    // PROTECTED PERIPHERAL VARIABLES
    protected PTS_DevicePeripheral m_pPeripheralBeingSelected = null; // Peripheral awaiting a device selection
    /**
     * Primary barcode peripheral, found by scanForBarcode through the factory and set back to null
     * after shutdown by the disconnect methods; while it is non-null, scanForBarcode returns at
     * once without searching again.
     */
    protected PTS_DevicePeripheral_Barcode m_pDevicePeripheralBarcode = null;

    public void setPeripheralBeingSelected(PTS_DevicePeripheral peripheral) {
        this.m_pPeripheralBeingSelected = peripheral;
    }

    /**
     * Primary RFID peripheral. While it is non-null, scanForRfid returns early; RFIDReaderAppeared
     * and RFIDReaderDisappeared cast it to the Zebra RFID3 type to compare reader devices.
     */
    protected PTS_DevicePeripheral_Rfid m_pDevicePeripheralRfid = null;
    protected PTS_DevicePeripheral_BLE_Beacon m_pDevicePeripheralBeaconScanner = null; // BLE Beacon Scanner, only scans beacon data
    protected PTS_DevicePeripheral_BTPrinter m_pDevicePeripheralBTPRinter = null; // Used to talk to Bluetooth printers
    /**
     * Grown lazily by getBluetoothDeviceByMac with one entry per MAC address; shutdown stops each
     * entry but leaves it in the list, so later lookups return the same objects.
     */
    protected ArrayList<PTS_DevicePeripheral_BTPrinter> m_aDevicePeripheralBTSerial = null; // Serial bluetooth devices looked up by MAC address
    protected PTS_DevicePeripheral_BLE m_pBleDevice = null; // Generic BLE Device
    /**
     * Filled by handleBleConnectionSuccess, which skips duplicates by identity, and handed to the
     * BLE factory by ble_scanForService.
     */
    protected ArrayList<PTS_DevicePeripheral_BLE> m_aBleDevices = null;  // Generic Collection of BLE Devices
    /**
     * Searched by getDataFormatForCharacteristic; duplicates may be added, and the first entry
     * with a matching UUID wins.
     */
    protected ArrayList<PTS_BLE_Characteristic> m_aCharacteristicList = null;  // Collection of Characteristics to parse data with
    /**
     * Created by _initTslPeripheral; _initPeripheralList also places it in m_aDevicePeripheral
     * when it is enabled, so TSL commands reach it through the common fan-out loops.
     */
    protected PTS_DevicePeripheral_TSL m_pDevicePeripheralTsl = null; // Used for TSL based devices
    /**
     * Secondary peripherals. Every fan-out method walks this list after handling the primary
     * peripheral. Entries are added only by _initPeripheralList and none are removed in this
     * class, so a disconnected peripheral stays in the list for later reconnects.
     */
    protected ArrayList<PTS_DevicePeripheral> m_aDevicePeripheral = new ArrayList<PTS_DevicePeripheral>();

    /**
     * Creates the Zebra scanner SDK handler on first call, using the activity current at that
     * moment, and returns the same instance afterwards. It returns null while there is no Cordova
     * context.
     */
    public SDKHandler getBarcodeSdkHandler() {
        if (m_pContext != null && m_pSdkHandler == null) {
            m_pSdkHandler = new SDKHandler(m_pContext.getActivity());
        }
        return m_pSdkHandler;
    }

    public String getLastConnectedBcScannerName() {
        return m_sLastConnectedBcScannerName;
    }

    public void setLastConnectedBcScannerName(String sPeripheralName) {
        m_sLastConnectedBcScannerName = sPeripheralName;
    }

    /**
     * Set from outside through setIsScanningForBleDevice; while it is true, ble_scanForService
     * refuses to start another search and returns false.
     */
    protected boolean m_bIsScanningForBleDevice = false;

    /**
     * Snapshot of the last RFID enable settings. rfid_enable writes it, and so do the disconnect
     * methods when the reader was enabled; scanForRfid replays it while m_bPending_RfidEnable is
     * true.
     */
    private int m_nPending_RadioPower;
    private int m_nPending_EPCMembankLength;
    private int m_nPending_UserMemBankLength;

    private PTS_DevicePeripheral_Rfid.ePTS_RfidScanStop m_ePending_ScanStop;
    private PTS_DevicePeripheral_Rfid.ePTS_TagSession m_ePending_TagSession;
    private boolean m_bPending_ScanAllMemBanks;

    /**
     * Barcode reader parameters searched by getBcParamsForType; the first entry whose
     * BarcodeReaderType matches is returned.
     */
    protected ArrayList<PTS_ReaderParams> m_aBcReaderParams = new ArrayList<PTS_ReaderParams>();
    protected ArrayList<PTS_Symbology> m_aSymbologies = new ArrayList<PTS_Symbology>();

    /**
     * When true, scanForBarcode returns before any permission check or factory search.
     */
    protected boolean m_bDisableDevicePeripheralBarcode = false;
    protected boolean m_bRenraTorRfid_IsUhf = false;
    /**
     * onActivityResumed resets this to false; it has no setter in this class.
     */
    protected boolean m_bIsSelectingTslDevice = false;

    /**
     * Linear search that returns the first symbology whose enum matches, so a duplicate added
     * later through addSymbology is never returned. It returns null when the list is null or
     * nothing matches; an exception during the walk is printed and also yields null.
     */
    public PTS_Symbology getSymbologyForType(final PTS_Symbology.ePTS_Symbology eSymbology) {
        if (m_aSymbologies == null) {
            return null;
        }

        try {
            for (int i = 0; i < m_aSymbologies.size(); i++) {
                if (m_aSymbologies.get(i).Symbology == eSymbology) {
                    return m_aSymbologies.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Clears in place rather than replacing the list, so any caller holding the list sees it
     * emptied; exceptions are dropped silently.
     */
    public void clearSymbologies() {
        if (m_aSymbologies == null) {
            return;
        }
        try {
            m_aSymbologies.clear();
        } catch (Exception e) {
        }
    }

    /**
     * A null argument is ignored, and no duplicate check is made; the list is recreated if it was
     * null.
     */
    public void addSymbology(final PTS_Symbology pSymbology) {
        if (pSymbology == null) {
            return;
        }
        if (m_aSymbologies == null) {
            m_aSymbologies = new ArrayList<PTS_Symbology>();
        }
        m_aSymbologies.add(pSymbology);
    }

    /**
     * Same first-match search as getSymbologyForType, keyed on the barcode scanner type; returns
     * null on a null list, no match or an exception.
     */
    public PTS_ReaderParams getBcParamsForType(final PTS_ReaderParams.ePTS_BarcodeScannerType eType) {
        if (m_aBcReaderParams == null) {
            return null;
        }
        try {
            for (int i = 0; i < m_aBcReaderParams.size(); i++) {
                if (m_aBcReaderParams.get(i).BarcodeReaderType == eType) {
                    return m_aBcReaderParams.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearBcReaderParams() {
        if (m_aBcReaderParams == null) {
            return;
        }
        try {
            m_aBcReaderParams.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument is ignored; entries are appended without a duplicate check, so the earliest
     * entry for a type wins in lookups.
     */
    public void addBcReaderParams(final PTS_ReaderParams pParams) {
        if (pParams == null) {
            return;
        }
        try {
            if (m_aBcReaderParams == null) {
                m_aBcReaderParams = new ArrayList<PTS_ReaderParams>();
            }
            m_aBcReaderParams.add(pParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that the static sendJavascript overloads can reach it. It is shared by every
     * PTS_Device instance, so the most recent registerMsgCallback replaces any earlier one.
     */
    private static CallbackContext m_cmCallbackContext;

    /**
     * Only stores the flag; it takes effect the next time scanForBarcode runs and does not shut
     * down a barcode peripheral that already exists.
     */
    public void setDisableBTPeripheralBarcode(boolean bDisactivateIt) {
        m_bDisableDevicePeripheralBarcode = bDisactivateIt;
    }

    public void setRenraTorRfid_IsUhf(boolean bIsUhf) {
        m_bRenraTorRfid_IsUhf = bIsUhf;
    }

    public boolean getRenraTorRfid_IsUhf() {
        return m_bRenraTorRfid_IsUhf;
    }

    public PTS_DevicePeripheral_BTPrinter getBTPrinterPeripheral() {
        return m_pDevicePeripheralBTPRinter;
    }

    /**
     * Returns the first configuration object whose "type" maps to the requested enum, or null. An
     * entry without a numeric "type" makes getLong throw, which ends the search with null even
     * when a later entry would have matched.
     */
    public JSONObject getJsonPropertiesForDeviceType(PTS_DevicePeripheral.ePTS_PeripheralType ePeripheralType) {
        try {

            if (m_aPeripheralParams == null) {
                return null;
            }
            JSONObject oParam = null;
            int nLen = m_aPeripheralParams.length();

            for (int i = 0; i < nLen; i++) {
                oParam = m_aPeripheralParams.getJSONObject(i);
                if (ePeripheralType == PTS_DevicePeripheral.ePTS_PeripheralType.fromInt((int) oParam.getLong("type"))) {
                    return oParam;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ########## Methods ##########

    // CONSTRUCTOR
    public PTS_Device(CordovaInterface pContext) {
        try {
            // Registers with the whole Application, so lifecycle events from every activity arrive
            // here; the callbacks below filter them by the simple class name MainActivity. A
            // failure here is swallowed, which leaves the object without lifecycle-driven attach,
            // reconnect and shutdown.
            m_pContext = pContext;
            try {
                m_pContext.getActivity().getApplication().registerActivityLifecycleCallbacks(this);
            } catch (Exception ex5968) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * Tears down the primary peripherals, then restarts discovery. It returns true at once because
     * discovery runs on pool threads, so true does not mean a device was found.
     */
    public boolean initialize(CallbackContext pContext) {
        disconnectPeripherals();
        scanForPeripherals(); // Start the listeners back up
        return true;
    }

    /**
     * Queues RFID and barcode discovery as two separate pool tasks, then builds the secondary
     * peripheral list on the calling thread. The list build can therefore run before, during or
     * after either discovery task.
     */
    public void scanForPeripherals() {
        // Rfid and Barcode Scanners
        try {
            getContext().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // False and false mean this call is not due to a resume and not user
                        // initiated, so a manually connecting reader is found but not told to
                        // connect.
                        scanForRfid(false, false);
                    } catch (Exception dc8174) {
                    }
                }
            });

            getContext().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Detect or instanciate the barcode

                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        scanForBarcode(false);
                    } catch (Exception dc8175) {
                    }
                }
            });

            _initPeripheralList();

        } catch (Exception ex481) {
        }
    }

    public void connectPeripherals() {
        try {
            // The size is read once before the loop; the first exception from any connect ends the
            // loop and is logged, so later peripherals are not connected.
            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pPeripheral = null;
            for (int i = 0; i < nSize; i++) {
                pPeripheral = m_aDevicePeripheral.get(i);
                if (pPeripheral != null) {
                    pPeripheral.connect();
                }
            }
        } catch (Exception ex62b) {

            Log.d(STR_LOG_TAG, "connectPeripherals: Exception: " + ex62b.getMessage());
        }
    }

    /**
     * Order matters here. The RFID settings are snapshotted before shutdown so scanForRfid can
     * re-enable the next reader with the same power, bank sizes, stop mode, session and all-banks
     * flag. The primary references are then cleared, and the secondary peripherals are only
     * disconnected, not removed.
     */
    public void disconnectPeripherals() {
        try {
            // Rfid
            if (m_pDevicePeripheralRfid != null) {
                if (m_pDevicePeripheralRfid.getIsEnabled()) {
                    // Marks the snapshot as pending; scanForRfid checks this flag after it finds a
                    // reader.
                    m_bPending_RfidEnable = true;
                    m_nPending_RadioPower = m_pDevicePeripheralRfid.getRadioPower();
                    m_nPending_EPCMembankLength = m_pDevicePeripheralRfid.getEPCMemoryBankByteCount();
                    m_nPending_UserMemBankLength = m_pDevicePeripheralRfid.getUserMemoryBankByteCount();

                    m_ePending_ScanStop = m_pDevicePeripheralRfid.getScanStop();
                    m_ePending_TagSession = m_pDevicePeripheralRfid.getTagSession();
                    m_bPending_ScanAllMemBanks = m_pDevicePeripheralRfid.getScanAllMemBanks();

                }
                // Clearing the reference after shutdown is what lets scanForRfid search again
                // instead of returning early.
                m_pDevicePeripheralRfid.shutdown();
                m_pDevicePeripheralRfid = null;
            }

            // Barcode
            if (m_pDevicePeripheralBarcode != null) {
                m_pDevicePeripheralBarcode.shutdown();
                m_pDevicePeripheralBarcode = null;
            }

            // Secondary peripherals stay in the list, so reconnectPeripherals can later call
            // handleReconnectPeripherals on the same objects.
            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pPeipheral = null;
            for (int i = 0; i < nSize; i++) {
                pPeipheral = m_aDevicePeripheral.get(i);
                if (pPeipheral != null) {
                    pPeipheral.disconnect();
                }
            }
        } catch (Exception exfgdg) {
            Log.d(STR_LOG_TAG, "disconnectPeripherals: Exception: " + exfgdg.getMessage());
        }

    }

    /**
     * Barcode-only teardown; the RFID reader, its pending settings and the secondary list are left
     * as they are.
     */
    public void disconnectPeripherals_Barcode() {
        try {
            // Barcode
            if (m_pDevicePeripheralBarcode != null) {
                m_pDevicePeripheralBarcode.shutdown();
                m_pDevicePeripheralBarcode = null;
            }
        } catch (Exception exfgdg) {
            Log.d(STR_LOG_TAG, "disconnectPeripherals: Exception: " + exfgdg.getMessage());
        }
    }

    /**
     * Same sequence as disconnectPeripherals, including the RFID settings snapshot, so a manually
     * connected reader that is removed here is re-enabled the same way when it is rediscovered.
     */
    public void disconnectManuallyConnectingPeripherals() {
        try {

            // Rfid
            if (m_pDevicePeripheralRfid != null && !m_pDevicePeripheralRfid.getIsAutoConnect()) {//auto-connecting devices are left connected

                if (m_pDevicePeripheralRfid.getIsEnabled()) {
                    m_bPending_RfidEnable = true;
                    m_nPending_RadioPower = m_pDevicePeripheralRfid.getRadioPower();
                    m_nPending_EPCMembankLength = m_pDevicePeripheralRfid.getEPCMemoryBankByteCount();
                    m_nPending_UserMemBankLength = m_pDevicePeripheralRfid.getUserMemoryBankByteCount();

                    m_ePending_ScanStop = m_pDevicePeripheralRfid.getScanStop();
                    m_ePending_TagSession = m_pDevicePeripheralRfid.getTagSession();
                    m_bPending_ScanAllMemBanks = m_pDevicePeripheralRfid.getScanAllMemBanks();

                }
                m_pDevicePeripheralRfid.shutdown();
                m_pDevicePeripheralRfid = null;
            }

            // Barcode
            if (m_pDevicePeripheralBarcode != null && !m_pDevicePeripheralBarcode.getIsAutoConnect()) {//auto-connecting devices are left connected
                m_pDevicePeripheralBarcode.shutdown();
                m_pDevicePeripheralBarcode = null;
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pPeipheral = null;
            for (int i = 0; i < nSize; i++) {
                pPeipheral = m_aDevicePeripheral.get(i);
                if (pPeipheral != null && !pPeipheral.getIsAutoConnect()) {//auto-connecting devices are left connected
                    pPeipheral.disconnect();
                }
            }
        } catch (Exception exfgdg) {
            Log.d(STR_LOG_TAG, "disconnectManuallyConnectingPeripherals: Exception: " + exfgdg.getMessage());
        }
    }

    /**
     * Runs the full cycle on one pool thread in a fixed order: disconnect, pause, RFID discovery,
     * barcode discovery, then handleReconnectPeripherals on each secondary peripheral. OK is sent
     * to pContext when it is given. The method returns before any of this happens.
     */
    public void reconnectPeripherals(final CallbackContext pContext, final boolean bDueToOnResume, final boolean bUserInitiated) {
        try {
            getContext().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    disconnectPeripherals();

                    try {
                        // Fixed 500 ms gap between teardown and rediscovery; an interrupt is
                        // printed and the sequence carries on.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        // bUserInitiated is passed through, so a manually connecting reader is
                        // told to connect only when the user asked for the reconnect.
                        scanForRfid(bDueToOnResume, bUserInitiated);
                    } catch (Exception dc8176) {
                    }

                    try {
                        // Detect or instanciate the barcode
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        scanForBarcode(bUserInitiated);
                    } catch (Exception dc8177) {
                        Log.d(STR_LOG_TAG, "reconnectPeripherals: Exception: " + dc8177.getMessage());
                    }

                    // The same list entries that disconnectPeripherals disconnected receive the
                    // resume flag here.
                    int nSize = m_aDevicePeripheral.size();
                    PTS_DevicePeripheral pPeipheral = null;
                    for (int i = 0; i < nSize; i++) {
                        pPeipheral = m_aDevicePeripheral.get(i);
                        if (pPeipheral != null) {
                            pPeipheral.handleReconnectPeripherals(bDueToOnResume);
                        }
                    }

                    if (pContext != null) {
                        // Sent whatever happened above, because every discovery failure is caught,
                        // so OK confirms only that the sequence finished.
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                }
            });
        } catch (Exception ex481) {
        }
    }

    /**
     * Replies OK on a pool thread with the pairing barcode string, or with an empty string when
     * there is no barcode peripheral or the peripheral throws.
     */
    public void getPairingBarcodeZebra(final CallbackContext pContext) {
        try {
            getContext().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String sBarcode = "";
                    try {
                        if (m_pDevicePeripheralBarcode != null) {
                            sBarcode = m_pDevicePeripheralBarcode.getPairingBarcode();
                        }
                    } catch (Exception exggfgg) {
                    }

                    if (pContext != null) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, sBarcode));
                    }
                }
            });
        } catch (Exception exz) {
            Log.d(STR_LOG_TAG, "getPairingBarcodeZebra exception: " + exz.getMessage());
        }
    }

    /**
     * Builds a comma-separated name list on a pool thread, in this order: primary barcode, primary
     * RFID, then each secondary peripheral with a non-empty name. A comma is added only when text
     * already exists; for example, barcode "A", no RFID, and secondary names "B" and "" give
     * "A,B".
     */
    public void getPeripheralNames(final CallbackContext pContext) {
        try {
            getContext().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String sNames = "";
                    try {
                        // Barcode
                        if (m_pDevicePeripheralBarcode != null) {
                            sNames = m_pDevicePeripheralBarcode.getName();
                        }

                        // Rfid
                        if (m_pDevicePeripheralRfid != null) {
                            if (!sNames.isEmpty()) {
                                sNames += ",";
                            }
                            sNames += m_pDevicePeripheralRfid.getName();
                        }

                        if (m_aDevicePeripheral != null) {
                            int nSize = m_aDevicePeripheral.size();
                            PTS_DevicePeripheral pPeipheral = null;
                            for (int i = 0; i < nSize; i++) {
                                pPeipheral = m_aDevicePeripheral.get(i);
                                if (pPeipheral != null && pPeipheral.getName() != null && !pPeipheral.getName().isEmpty()) {
                                    if (!sNames.isEmpty()) {
                                        sNames += ",";
                                    }
                                    sNames += pPeipheral.getName();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "getPeripheralNames inner exception: " + ex.getMessage());
                    }
                    if (pContext != null) {
                        // OK is sent even after an inner exception, carrying whatever names were
                        // gathered before it.
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, sNames));
                    }
                }
            });
        } catch (Exception exz) {
            Log.d(STR_LOG_TAG, "getPeripheralNames exception: " + exz.getMessage());
        }
    }

    /**
     * Names registered through addPeripheralToLookFor. getIsPeripheralConnectable uses
     * ArrayList.contains, which is an exact, case-sensitive equals match; it returns false while
     * nothing has been registered.
     */
    protected ArrayList<String> m_aDevicePeripherals = null;

    public void addPeripheralToLookFor(String sPeripheralName) {
        if (m_aDevicePeripherals == null) {
            m_aDevicePeripherals = new ArrayList<String>();
        }
        m_aDevicePeripherals.add(sPeripheralName);
    }

    public boolean getIsPeripheralConnectable(String sPeripheralName) {
        if (m_aDevicePeripherals == null) {
            return false;
        }
        return m_aDevicePeripherals.contains(sPeripheralName);
    }

    /**
     * Window flags must change on the UI thread, so the change is posted there and this method
     * returns before the flag is applied.
     */
    public void keepScreenOn(final boolean bOn) {
        try {
            getContext().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bOn) {
                        getContext().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        getContext().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });

        } catch (Exception ex8345) {
            Log.d(STR_LOG_TAG, "keepScreenOn exception: " + ex8345.getMessage());
        }
    }

    public boolean getSoftBarcodeScanAvailable() {
        return m_bSoftBarcodeScanAvailable;
    }

    public boolean getSoftRfidScanAvailable() {
        return m_bSoftRfidScanAvailable;
    }

    public void setIsSoftRfidScanAvailable(boolean bIsSoftRfidScanAvailable) {
        m_bSoftRfidScanAvailable = bIsSoftRfidScanAvailable;
    }

    public PTS_DevicePeripheral_Barcode getDevicePeripheralBarcode() {
        return m_pDevicePeripheralBarcode;
    }

    public PTS_DevicePeripheral_Rfid getDevicePeripheralRfid() {
        return m_pDevicePeripheralRfid;
    }

    public ArrayList<PTS_DevicePeripheral> getDevicePeripherals() {
        return m_aDevicePeripheral;
    }

    public PTS_DevicePeripheral_Rfid getDevicePeripheralTslRfid() {
        return m_pDevicePeripheralTsl;
    }

    /**
     * The JavaScript callback is dropped first, so no further events are sent during teardown. The
     * Zebra event handler is then detached, and the RFID reader, Bluetooth printer, BLE devices,
     * Bluetooth serial devices and beacon scanner are shut down. The list entries stay in their
     * lists after shutdown.
     */
    public void shutdown() {
        try {
            _unRegisterScanCallback();

            Readers.deattach(this); // Shutdown RFID reader

            if (m_pDevicePeripheralRfid != null) {
                Log.d(STR_LOG_TAG, "Begin RFID3 shutdown");
                m_pDevicePeripheralRfid.shutdown();
                m_pDevicePeripheralRfid = null;
            }

            // Shutdown BT Printer
            if (m_pDevicePeripheralBTPRinter != null) {
                m_pDevicePeripheralBTPRinter.shutdown();
                m_pDevicePeripheralBTPRinter = null;
            }

            // shutdown BLE Devices
            if (m_aBleDevices != null) {
                int nSize = m_aBleDevices.size();
                PTS_DevicePeripheral_BLE pDev = null;
                for (int i = 0; i < nSize; i++) {
                    pDev = m_aBleDevices.get(i);
                    if (pDev != null) {
                        pDev.shutdown();
                    }
                }
            }

            // shutdown BT Devices
            if (m_aDevicePeripheralBTSerial != null) {
                int nSize = m_aDevicePeripheralBTSerial.size();
                PTS_DevicePeripheral_BTPrinter pDev = null;
                for (int i = 0; i < nSize; i++) {
                    pDev = m_aDevicePeripheralBTSerial.get(i);
                    if (pDev != null) {
                        pDev.shutdown();
                    }
                }
            }

            // Shutdown BLE Beacon Scanner
            if (m_pDevicePeripheralBeaconScanner != null) {
                m_pDevicePeripheralBeaconScanner.shutdown();
                m_pDevicePeripheralBeaconScanner = null;
            }
        } catch (Exception e7644) {
            Log.d(STR_LOG_TAG, "shutdown exception: " + e7644.getMessage());
        }
    }

    /**
     * The return value reflects only the primary barcode peripheral, and it is false when there is
     * none or project settings disable it. Secondary peripherals enabled by project settings are
     * enabled for barcode collection, but their results are ignored.
     */
    public boolean enableBarcodeScanner() {
        boolean bRet = false;
        if (m_pDevicePeripheralBarcode != null && m_pDevicePeripheralBarcode.getIsEnabledByProjectSettings()) {
            bRet = m_pDevicePeripheralBarcode.enable();
        }

        int nSize = m_aDevicePeripheral.size();
        PTS_DevicePeripheral pDev = null;
        for (int i = 0; i < nSize; i++) {
            pDev = m_aDevicePeripheral.get(i);
            if (pDev != null) {
                if (pDev.getIsEnabledByProjectSettings()) {
                    pDev.enable(PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode);
                }
            }
        }

        return bRet;
    }

    /**
     * Unlike enableBarcodeScanner, no project-setting check is made, so every peripheral is asked
     * to disable; the return value again reflects only the primary peripheral.
     */
    public boolean disableBarcodeScanner() {
        boolean bRet = false;
        if (m_pDevicePeripheralBarcode != null) {
            bRet = m_pDevicePeripheralBarcode.disable();
        }

        int nSize = m_aDevicePeripheral.size();
        PTS_DevicePeripheral pDev = null;
        for (int i = 0; i < nSize; i++) {
            pDev = m_aDevicePeripheral.get(i);
            if (pDev != null) {
                pDev.disable(PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode);
            }
        }

        return bRet;
    }

    /**
     * In effect an OR over the primary reader and every secondary peripheral that has an RFID
     * reader. A true value is never turned back to false: with the primary off and secondary
     * readers off then on, the result goes false, false, true. A null entry throws, and the value
     * reached so far is returned.
     */
    public boolean isRfidScannerEnabled() {

        boolean bIsEnabled = false;
        try {
            if (m_pDevicePeripheralRfid != null) {
                bIsEnabled = m_pDevicePeripheralRfid.getIsEnabled();
            }


            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {
                    if (bIsEnabled || pDev.getIsEnabled(PTS_DevicePeripheral.ePTS_DataCollectorType.RFID)) {
                        bIsEnabled = true;
                    } else {
                        bIsEnabled = false;
                    }
                }
            }
        } catch (Exception exd) {
        }

        return bIsEnabled;
    }

    // Handle RFID that temporarily connects
    @Override
    public void RFIDReaderAppeared(ReaderDevice readerDevice) {
        // On a reader appearing, the lock is taken and the method returns early if this reader is
        // already ours and connected. Otherwise it shows a toast, creates a Zebra RFID3 peripheral
        // only when no primary exists, binds the new ReaderDevice, initialises it and re-enables
        // it if it reports enabled. The finally block releases the lock on every path.
        Log.d("Symbol", "PTS_DevicePeripheral_ZebraRFID3::RFIDReaderAppeared - READER APPEARED :)");
        try {
            // The lock is shared with scanForRfid, so a reader that appears during discovery waits
            // until that discovery has finished.
            m_lockZebraRfidReconnect.lock(); // lock this so only one thread can get in here at a time
            try {
                // Nothing to do if the APPEARED ReaderDevice is the one we are already connected to
                if (getDevicePeripheralRfid() != null) {
                    ReaderDevice readDeviceCheck = ((PTS_DevicePeripheral_ZebraRFID3) getDevicePeripheralRfid()).getReaderDevice();
                    // A reader counts as the current one only when both serial number and
                    // transport compare equal.
                    if (readDeviceCheck != null && readDeviceCheck.getSerialNumber() == readerDevice.getSerialNumber() && readDeviceCheck.getTransport() == readerDevice.getTransport()) {
                        if ((((PTS_DevicePeripheral_ZebraRFID3) getDevicePeripheralRfid()).getIsConnected())) {
                            // Returning here still passes through the outer finally, so the lock
                            // is released.
                            return;
                        }
                    }
                }

                final Activity pActivity = m_pContext.getActivity();
                final String sMessage = "RFID reader connected: " + readerDevice.getName() + " - " + readerDevice.getTransport();

                if (pActivity != null) {
                    pActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sMessage != null && sMessage.length() > 0) {
                                Toast.makeText(pActivity, sMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            } catch (Exception exfgd) {
                Log.d(STR_LOG_TAG, "RFIDReaderAppeared exception: " + exfgd.getMessage());
            }


            // An existing primary peripheral is reused and pointed at the new ReaderDevice rather
            // than replaced.
            if (getDevicePeripheralRfid() == null) {
                m_pDevicePeripheralRfid = PTS_DevicePeripheral_Rfid_Factory.createPeripheralZebraRfid3();
            }

            PTS_DevicePeripheral_Rfid_Factory.setZebraParents(getDevicePeripheralRfid(), readerDevice);

            getDevicePeripheralRfid().initialize(this);

            // Re-enables only when the peripheral reports itself enabled after initialize; enable
            // is called with no arguments here, unlike rfid_enable.
            if (getDevicePeripheralRfid().getIsEnabled()) { //If it was enabled before, enable it again
                getDevicePeripheralRfid().enable();
            }

        } catch (Exception exh0c) {
        } finally {
            m_lockZebraRfidReconnect.unlock();
        }
    }

    // Handle RFID that temporarily connects
    @Override
    public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
        // Takes no lock. It skips the event only when the departing reader matches ours by serial
        // number and transport and ours is already disconnected; in every other case the toast is
        // shown and the primary RFID peripheral, if any, is disconnected.
        Log.d("Symbol", "PTS_DevicePeripheral_ZebraRFID3::RFIDReaderAppeared - READER DISAPPEARED :(");
        try {
            // Skip if the reader that disappeared is ours and is already disconnected
            if (getDevicePeripheralRfid() != null) {
                ReaderDevice readDeviceCheck = ((PTS_DevicePeripheral_ZebraRFID3) getDevicePeripheralRfid()).getReaderDevice();
                if (readDeviceCheck != null && readDeviceCheck.getSerialNumber() == readerDevice.getSerialNumber() && readDeviceCheck.getTransport() == readerDevice.getTransport()) {
                    if ((!((PTS_DevicePeripheral_ZebraRFID3) getDevicePeripheralRfid()).getIsConnected())) {
                        return;
                    }
                }
            }

            final Activity pActivity = m_pContext.getActivity();

            if (pActivity != null) {
                pActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(pActivity, "RFID Reader connection was lost.", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            if (getDevicePeripheralRfid() != null) {
                getDevicePeripheralRfid().disconnect();
            }
        } catch (Exception eg7h) {
        }
    }

    /**
     * True while enable settings are waiting to reach a primary reader. rfid_enable and the
     * disconnect snapshots set it; a successful primary enable or rfid_disable clears it.
     */
    private boolean m_bPending_RfidEnable = false;

    /**
     * Serialises Zebra reader discovery between scanForRfid and RFIDReaderAppeared; it is
     * reentrant, so the same thread may take it again.
     */
    private Lock m_lockZebraRfidReconnect = new ReentrantLock();

    /**
     * The null check runs before the lock is taken. Inside the lock the factory searches for a
     * reader. A found reader that does not auto-connect is connected only for a user-initiated
     * call. Pending enable settings are then replayed. A factory exception leaves the primary
     * null, and the finally block still unlocks.
     */
    public void scanForRfid(boolean bDueToOnResume, boolean bUserInitiated) {
        // Detect and instanciate the rfid scanner
        if (m_pDevicePeripheralRfid != null) {
            return;
        }

        try {
            // only one thread at a time may run the following code
            m_lockZebraRfidReconnect.lock();

            m_pDevicePeripheralRfid = PTS_DevicePeripheral_Rfid_Factory.findAvailableRfidAddon(this);

            if (m_pDevicePeripheralRfid != null && !m_pDevicePeripheralRfid.getIsAutoConnect() && bUserInitiated) {//auto-connecting devices handle their own connection
                m_pDevicePeripheralRfid.connectToReader();
            }

            if (
                    m_pDevicePeripheralRfid != null && m_bPending_RfidEnable
            ) {
                // rfid_enable stores the same values as pending again and clears the flag only
                // when the primary enable returns true.
                rfid_enable(m_nPending_RadioPower, m_nPending_EPCMembankLength, m_nPending_UserMemBankLength, m_ePending_ScanStop, m_ePending_TagSession, m_bPending_ScanAllMemBanks);
            }
        } catch (Exception ey5s) {

        } finally {
            m_lockZebraRfidReconnect.unlock();
        }
    }

    /**
     * Returns early when barcode peripherals are disabled or one already exists. Before Android 12
     * it searches straight away. From Android 12 on it needs both Bluetooth connect and scan
     * permissions: when either is missing it requests both and ends this call with no peripheral,
     * so searching happens on a later call.
     */
    public void scanForBarcode(Boolean bUserInitiated) {
        if (m_bDisableDevicePeripheralBarcode) {
            return;
        }

        if (m_pDevicePeripheralBarcode != null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+ needs runtime Bluetooth permissions
                if (!PermissionHelper.hasPermission(m_pPlugin, Manifest.permission.BLUETOOTH_CONNECT) ||
                        !PermissionHelper.hasPermission(m_pPlugin, Manifest.permission.BLUETOOTH_SCAN)) {
                    // 4 is passed as the request code that accompanies this permission request;
                    // m_pPlugin must be set for the request to go out.
                    PermissionHelper.requestPermissions(m_pPlugin, 4,
                            new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                    );
                } else {
                    m_pDevicePeripheralBarcode = PTS_DevicePeripheral_Barcode_Factory.findAvailableBarcodeAddon(this);
                    // A found peripheral that does not auto-connect is connected only on a
                    // user-initiated call; auto-connecting ones are left to connect themselves.
                    if (m_pDevicePeripheralBarcode != null && !m_pDevicePeripheralBarcode.getIsAutoConnect() && bUserInitiated) {
                        m_pDevicePeripheralBarcode.connect();
                    }
                }
            } else {
                m_pDevicePeripheralBarcode = PTS_DevicePeripheral_Barcode_Factory.findAvailableBarcodeAddon(this);
                if (m_pDevicePeripheralBarcode != null && !m_pDevicePeripheralBarcode.getIsAutoConnect() && bUserInitiated) {
                    m_pDevicePeripheralBarcode.connect();
                }
            }

        } catch (Exception ex909j) {
        }
    }

    // ########## Protected ##########

    // searches through m_aDevicePeripheral, returns the peripheral if found,
    // null otherwise
    private PTS_DevicePeripheral _getPeripheralByType(final PTS_DevicePeripheral.ePTS_PeripheralType eType) {
        try {
            if (m_aDevicePeripheral == null) {
                return null;
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pPeripheral = null;
            for (int i = 0; i < nSize; i++) {
                pPeripheral = m_aDevicePeripheral.get(i);
                // The first peripheral of the matching type wins; a null entry throws, and the
                // catch turns that into a null result.
                if (pPeripheral.getPeripheralType().equals(eType)) {
                    return pPeripheral;
                }
            }
        } catch (Exception e8375) {
        }
        return null;
    }

    /**
     * For each configuration entry, the type is mapped and an existing list peripheral of that
     * type is reused or a new one is created. The peripheral is then initialised, and it is added
     * to the list only when it is new and reports enabled. Otherwise both collectors are disabled.
     * An exception on any entry ends the loop for all remaining entries.
     */
    private void _initPeripheralList() {
        // Check for devices
        try {
            if (m_aPeripheralParams == null) {
                return;
            }

            int nLen = m_aPeripheralParams.length();
            JSONObject oParam = null;
            boolean bAdd = false;
            PTS_DevicePeripheral pPeripheral = null;
            for (int i = 0; i < nLen; i++) {
                bAdd = false;
                oParam = m_aPeripheralParams.getJSONObject(i);
                PTS_DevicePeripheral.ePTS_PeripheralType eType = PTS_DevicePeripheral.ePTS_PeripheralType.fromInt((int) oParam.getLong("type"));

                // bAdd records whether the type was absent from the list, so rerunning this method
                // re-initialises existing peripherals without adding duplicates.
                pPeripheral = _getPeripheralByType(eType);
                if (pPeripheral == null) {
                    bAdd = true;
                }

                switch (eType) {
                    case TSL:
                        // TSL goes through its own initialiser. When the TSL configuration is
                        // disabled, m_pDevicePeripheralTsl may still be null, and the entry is
                        // then skipped below.
                        _initTslPeripheral();
                        pPeripheral = m_pDevicePeripheralTsl;
                        break;
                    case Honeywell:
                        if (pPeripheral == null) {
                            pPeripheral = new PTS_DevicePeripheral_HoneywellRfid(this);
                        }
                        pPeripheral.initialize(this);
                        break;
                    case Janam:
                        if (pPeripheral == null) {
                            pPeripheral = new PTS_DevicePeripheral_JanamRfid(this);
                        }
                        pPeripheral.initialize(this);
                        break;
                    case EltaLiaRFID:
                        if (pPeripheral == null) {
                            pPeripheral = new PTS_DevicePeripheral_EltaLiaRfid(this);
                        }
                        pPeripheral.initialize(this);
                        break;
                    case Socket:
                        if (pPeripheral == null) {
                            pPeripheral = new PTS_DevicePeripheral_Socket(this);
                        }
                        pPeripheral.initialize(this);
                        break;
                    default:
                        // Types without a case here get no peripheral and are skipped.
                        pPeripheral = null;
                        break;
                }

                if (pPeripheral != null) {
                    if (pPeripheral.getIsEnabled()) {
                        if (bAdd) {
                            m_aDevicePeripheral.add(pPeripheral);
                        }
                    } else {
                        // An already listed peripheral that is now disabled stays in the list but
                        // has both collectors turned off and its enabled flag cleared.
                        pPeripheral.disable(PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode);//make sure
                        pPeripheral.disable(PTS_DevicePeripheral.ePTS_DataCollectorType.RFID);//make sure
                        pPeripheral.setIsEnabled(false);
                    }
                }
            }
        } catch (Exception ex934j) {
        }
    }

    /**
     * Reads the TSL configuration entry. Only when its enabled property is present and true does
     * it fetch the last connected serial number under the TSL key and create the TSL peripheral
     * once, then pass it that serial and initialise it. A missing enabled key counts as disabled,
     * which only clears the enabled flag of an existing TSL peripheral.
     */
    private void _initTslPeripheral() {
        try {

            JSONObject oParam = getJsonPropertiesForDeviceType(PTS_DevicePeripheral.ePTS_PeripheralType.TSL);
            if (oParam == null) {
                return;
            }

            String sSerialNumber = "";
            if (oParam.has(PTS_DevicePeripheral.JSON_PROP_PERIPHERAL_ENABLED) && oParam.getBoolean(PTS_DevicePeripheral.JSON_PROP_PERIPHERAL_ENABLED)) {

                TPDeviceMgr pMgr = new TPDeviceMgr(m_pContext);
                sSerialNumber = pMgr.getPeripheralConnectedId(DB_APPSTATE_LASTCONNECTED_TSL);

                if (oParam.has(PTS_DevicePeripheral_TSL.JSON_PROP_PERIPHERAL_AUTOCONNECT)) {
                    boolean bAutoConnect = oParam.getBoolean(PTS_DevicePeripheral_TSL.JSON_PROP_PERIPHERAL_AUTOCONNECT);
                    // read but currently not used
                }

                if (m_pDevicePeripheralTsl == null) {
                    m_pDevicePeripheralTsl = new PTS_DevicePeripheral_TSL();
                }

                m_pDevicePeripheralTsl.setLastConnectedSerialNumber(sSerialNumber);
                m_pDevicePeripheralTsl.initialize(this);

            } else {
                if (m_pDevicePeripheralTsl != null) {
                    m_pDevicePeripheralTsl.setIsEnabled(false);
                }
            }
        } catch (Exception ex984) {
        }
    }

    /**
     * Find-or-create: each entry's formatted MAC is compared with the argument ignoring case, and
     * a new entry stores the argument as given. With a null argument no comparison can match, so a
     * new entry is appended on each call.
     */
    public PTS_DevicePeripheral_BTPrinter getBluetoothDeviceByMac(String sMacAddress) {
        try {
            if (m_aDevicePeripheralBTSerial == null) {
                m_aDevicePeripheralBTSerial = new ArrayList<PTS_DevicePeripheral_BTPrinter>();
            }

            int nSize = m_aDevicePeripheralBTSerial.size();
            PTS_DevicePeripheral_BTPrinter pPrinter = null;
            for (int i = 0; i < nSize; i++) {
                pPrinter = m_aDevicePeripheralBTSerial.get(i);
                if (pPrinter != null && pPrinter.getFormattedMACAddress().equalsIgnoreCase(sMacAddress)) {
                    return pPrinter;
                }
            }

            // Not found, add a new device for this MAC address
            pPrinter = new PTS_DevicePeripheral_BTPrinter();
            pPrinter.setMACAddress(sMacAddress);
            m_aDevicePeripheralBTSerial.add(pPrinter);
            return pPrinter;
        } catch (Exception exb0g) {
        }
        return null;
    }

    /**
     * Guards connectToBluetooth; tryLock makes a concurrent call return false at once instead of
     * waiting.
     */
    ReentrantLock m_lockBTPair = new ReentrantLock();

    /**
     * Reuses one printer object for every call. It returns false when the lock is busy, while
     * bonding is in progress, or on any Throwable. Otherwise it sets the MAC, pair name and
     * pair-only flag, optionally reinitialises Bluetooth, and returns the findAvailableAddons
     * result. The finally block unlocks on every path after the lock was taken.
     */
    public boolean connectToBluetooth(String sMacAddress, String sPairName, boolean bJustPair, final boolean bForceBTInit) {

        if (!m_lockBTPair.tryLock()) {
            return false;
        }

        try {
            if (m_pDevicePeripheralBTPRinter == null) {
                m_pDevicePeripheralBTPRinter = new PTS_DevicePeripheral_BTPrinter();
            }

            if (m_pDevicePeripheralBTPRinter.getIsBonding()) {
                return false;
            }

            m_pDevicePeripheralBTPRinter.setMACAddress(sMacAddress);
            m_pDevicePeripheralBTPRinter.setPairName(sPairName);
            m_pDevicePeripheralBTPRinter.setPairOnly(bJustPair);

            if (bForceBTInit) {
                m_pDevicePeripheralBTPRinter.initBT();
            }

            return m_pDevicePeripheralBTPRinter.findAvailableAddons(this);
        } catch (Throwable ey1g) {
        } finally {
            m_lockBTPair.unlock();
        }

        return false;
    }

    public void disconnectFromBluetooth() {
        try {
            if (m_pDevicePeripheralBTPRinter == null) {
                return;
            }
            // The printer object is kept after shutdown, so the next connectToBluetooth reuses it
            // with new settings.
            m_pDevicePeripheralBTPRinter.shutdown();

        } catch (Exception ey2k) {
        }
    }


    /**
     * Works on the per-MAC entry from getBluetoothDeviceByMac, not on the single printer used by
     * connectToBluetooth. It connects when needed and leaves the connection open after reading. It
     * returns the last read result, an empty string when connecting or reading fails, or the
     * exception message when something throws.
     */
    public String readFromBluetooth(String sMacAddress, String sFullString, String sStop, int nCount, int nTimeout, int nMaxTime) {
        String sRet = "";
        try {

            PTS_DevicePeripheral_BTPrinter pTempPrinter = getBluetoothDeviceByMac(sMacAddress);
            if (pTempPrinter == null) {
                return sRet;
            }

            boolean bConnected = pTempPrinter.getIsConnected();

            if (!bConnected) {
                bConnected = pTempPrinter.connect();
            }

            if (!bConnected || !pTempPrinter.readData(sFullString, sStop, nCount, nTimeout, nMaxTime)) {
                sRet = "";
            } else {
                sRet = pTempPrinter.getLastReadResult();
            }

        } catch (Exception ey2u) {
            sRet = ey2u.getMessage();
        }

        return sRet;
    }

    public void writeToBluetooth(String sMacAddress, String sData) {
        try {

            PTS_DevicePeripheral_BTPrinter pTempPrinter = getBluetoothDeviceByMac(sMacAddress);
            if (pTempPrinter == null) {
                return;
            }

            boolean bNeedsDisconnect = false;

            if (!pTempPrinter.getIsConnected()) {
                // connect returns whether this call opened the link, which decides the shutdown
                // below; if connecting fails, sendData is still called.
                bNeedsDisconnect = pTempPrinter.connect();
            }

            pTempPrinter.sendData(sData);

            // Disconnect again if this call opened the connection
            if (bNeedsDisconnect) {
                pTempPrinter.shutdown();
            }
        } catch (Exception ey1a) {
        }

    }

    /**
     * A MAC address not seen before gets a new entry through the lookup, which is then shut down
     * at once and stays in the list.
     */
    public void disconnectFromBluetooth(String sMacAddress) {

        try {

            PTS_DevicePeripheral_BTPrinter pTempPrinter = getBluetoothDeviceByMac(sMacAddress);

            if (pTempPrinter == null) {
                return;
            }

            pTempPrinter.shutdown();

        } catch (Exception ey2a) {
        }
    }

    public void handleBtDeviceSelected(String sMacAddress) {
        try {
            // Forwards the chosen MAC to the peripheral that started the selection; it does
            // nothing when no selection is pending.
            if (m_pPeripheralBeingSelected != null) {
                m_pPeripheralBeingSelected.handleDeviceSelected(sMacAddress);
            }
        } catch (Exception ey3c) {
        }
    }

    public void handleCancelBtSelectDevice() {
        try {
            if (m_pPeripheralBeingSelected != null) {
                m_pPeripheralBeingSelected.handleCancelBtDeviceSelection();
            }
        } catch (Exception ey4d) {
        }
    }

    public void handleBtPermissionsSet() {
        try {
            // Only a pending Honeywell peripheral restarts its Bluetooth search once permissions
            // are granted; other types are ignored.
            if (m_pPeripheralBeingSelected != null && m_pPeripheralBeingSelected.getPeripheralType().equals(PTS_DevicePeripheral.ePTS_PeripheralType.Honeywell)) {
                ((PTS_DevicePeripheral_HoneywellRfid) m_pPeripheralBeingSelected).findBluetoothDevices();
            }
        } catch (Exception ey5e) {
        }
    }

    // BLE
    public boolean toggleBle(final UUID oUUID) {
        try {

            // Acts as a toggle. The first known device that provides the service and is connected
            // is closed, and true is returned; when none is connected, a scan for the service
            // starts and its result is returned.
            if (m_aBleDevices != null) {
                int nSize = m_aBleDevices.size();
                PTS_DevicePeripheral_BLE pPeripheral = null;
                for (int i = 0; i < nSize; i++) {
                    pPeripheral = m_aBleDevices.get(i);
                    if (pPeripheral != null && pPeripheral.doesDeviceProvideService(oUUID)) {
                        if (pPeripheral.getIsConnected()) {
                            pPeripheral.close();
                            return true;
                        }
                    }
                }
            }
            return ble_scanForService(oUUID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public PTS_DevicePeripheral_BLE_Beacon getBeaconScanner() {
        // Created and initialised on first use; the same scanner is returned until shutdown clears
        // it.
        if (m_pDevicePeripheralBeaconScanner == null) {
            m_pDevicePeripheralBeaconScanner = new PTS_DevicePeripheral_BLE_Beacon();
            m_pDevicePeripheralBeaconScanner.initialize(this);
        }
        return m_pDevicePeripheralBeaconScanner;
    }

    public boolean toggleBleScanner() {
        PTS_DevicePeripheral_BLE_Beacon pScanner = getBeaconScanner();
        if (pScanner == null) {
            return false;
        }

        // Flips between scanning and stopped and always returns true, because getBeaconScanner
        // creates the scanner when it is missing.
        if (pScanner.getIsScanning()) {
            pScanner.stopScan();
        } else {
            pScanner.scan();
        }

        return true;
    }

    public void setIsScanningForBleDevice(final boolean bIsScanning) {
        m_bIsScanningForBleDevice = bIsScanning;
    }

    public boolean ble_scanForService(final UUID oUUID) {
        // While a device search is flagged as running, the call returns false without touching any
        // device.
        if (m_bIsScanningForBleDevice) {
            return false;
        }

        if (m_aBleDevices == null) {
            m_aBleDevices = new ArrayList<PTS_DevicePeripheral_BLE>();
        }

        if (m_aBleDevices != null) {
            int nSize = m_aBleDevices.size();
            PTS_DevicePeripheral_BLE pPeripheral = null;
            for (int i = 0; i < nSize; i++) {
                pPeripheral = m_aBleDevices.get(i);
                if (pPeripheral != null) {
                    // A known device for this service that had been connected before is
                    // reconnected instead of starting a new search; only the first such device is
                    // tried.
                    if (pPeripheral.doesDeviceProvideService(oUUID) && pPeripheral.getWasConnected()) {
                        pPeripheral.reConnect();
                        return true;
                    }
                }
            }
        }

        if (m_aBleDevices != null) {
            int nSize = m_aBleDevices.size();
            PTS_DevicePeripheral_BLE pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aBleDevices.get(i);
                // Every known BLE device is shut down before a new search, even those serving
                // other services, and the shared list is then handed to the factory.
                if (pDev != null) {
                    pDev.shutdown();
                }
            }
        }

        return PTS_DevicePeripheral_BLE_Factory.findAvailableBleDevices(this, m_aBleDevices, oUUID);
    }

    public void handleBleConnectionSuccess(PTS_DevicePeripheral_BLE pDevice) {
        if (m_aBleDevices == null) {
            m_aBleDevices = new ArrayList<PTS_DevicePeripheral_BLE>();
        }

        int nSize = m_aBleDevices.size();
        PTS_DevicePeripheral_BLE pTempDev = null;

        for (int i = 0; i < nSize; i++) {
            pTempDev = m_aBleDevices.get(i);
            // Compared by identity, so the same object is never listed twice, while a distinct
            // object for the same device would be added.
            if (pTempDev != null && pTempDev == pDevice) {
                return;
            }
        }

        m_aBleDevices.add(pDevice);
    }

    public void addCharacteristic(final UUID oUUID, final int eDataFormat) {
        if (m_aCharacteristicList == null) {
            m_aCharacteristicList = new ArrayList<PTS_BLE_Characteristic>();
        }

        // Appended without a duplicate check; getDataFormatForCharacteristic returns the format of
        // the first entry with the matching UUID.
        PTS_BLE_Characteristic pNew = new PTS_BLE_Characteristic();
        pNew.setUUID(oUUID);
        pNew.setDataFormat(eDataFormat);
        m_aCharacteristicList.add(pNew);
    }

    public void clearCharacteristics() {
        if (m_aCharacteristicList == null) {
            return;
        }
        m_aCharacteristicList.clear();
    }

    public int getDataFormatForCharacteristic(final UUID oUUID) {
        if (m_aCharacteristicList == null) {
            // -1 is the result both when no characteristics exist and when the UUID is not listed.
            return -1;
        }

        int nSize = m_aCharacteristicList.size();
        PTS_BLE_Characteristic pChar = null;
        for (int i = 0; i < nSize; i++) {
            pChar = m_aCharacteristicList.get(i);
            if (pChar.getUUID().equals(oUUID)) {
                return pChar.getDataFormat();
            }
        }
        return -1;
    }

    // ########## RFID ##########

    public boolean rfid_enable(int nRadioPower, int nEPCMemoryBankByteCount, int nUserMemoryByteCount, PTS_DevicePeripheral_Rfid.ePTS_RfidScanStop eScanStop, PTS_DevicePeripheral_Rfid.ePTS_TagSession nTagSession, boolean bScanAllMemBanks) {
        // Settings are stored as pending first, so when no primary reader exists yet, scanForRfid
        // applies them once one is found. Secondary RFID readers enabled by project settings are
        // enabled too, but only the primary result is returned and clears the pending flag. With
        // no primary and one secondary reader, the return is false and the settings stay pending.
        boolean bRet = false;
        try {
            m_bPending_RfidEnable = true;
            m_nPending_RadioPower = nRadioPower;
            m_nPending_EPCMembankLength = nEPCMemoryBankByteCount;
            m_nPending_UserMemBankLength = nUserMemoryByteCount;
            m_ePending_ScanStop = eScanStop;
            m_ePending_TagSession = nTagSession;
            m_bPending_ScanAllMemBanks = bScanAllMemBanks;

            if (m_pDevicePeripheralRfid != null && m_pDevicePeripheralRfid.getIsEnabledByProjectSettings()) {
                bRet = m_pDevicePeripheralRfid.enable(nRadioPower, nEPCMemoryBankByteCount, nUserMemoryByteCount, eScanStop, nTagSession, bScanAllMemBanks);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                // Peripherals that report an RFID reader are cast to the RFID type; a failed cast
                // is caught and makes the method return false.
                if (pDev.getDoesHaveRfidReader() && pDev.getIsEnabledByProjectSettings()) {
                    ((PTS_DevicePeripheral_Rfid) pDev).enable(nRadioPower, nEPCMemoryBankByteCount, nUserMemoryByteCount, eScanStop, nTagSession, bScanAllMemBanks);
                }
            }

            if (bRet) {
                m_bPending_RfidEnable = false;
            }
        } catch (Exception fdgt) {
            fdgt.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    public boolean rfid_disable() {
        // The pending flag is cleared before anything else, so a later rediscovery will not
        // re-enable the reader. The return value is the primary disable result, or false when
        // there is no primary.
        m_bPending_RfidEnable = false;
        boolean bRet = false;
        try {
            boolean bTmpRet = false;
            if (m_pDevicePeripheralRfid != null) {

                bTmpRet = m_pDevicePeripheralRfid.disable();
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev != null) {
                    pDev.disable(PTS_DevicePeripheral.ePTS_DataCollectorType.RFID);
                }
            }

            bRet = bTmpRet;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;
    }

    public boolean rfid_writeTag(String sCurrentTagEPC, String sData, final PTS_DevicePeripheral_Rfid.ePTS_MemBank eBank, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat currentTagEPCFormat, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat dataFormat, StringBuilder sErrorMsg, int nPtr, int nPtrBitCount, String sPW) {
        // Writes through the primary reader and then each secondary reader that has an RFID
        // reader. bTmpRet starts true, so with no readers at all the result is true. Once any
        // write fails, the remaining secondary readers skip the write, and an exception yields
        // false.
        boolean bRet = false;
        // The original data is kept so each secondary reader pads the ASCII text to its own bank
        // size, instead of re-converting data the primary branch already turned into hex.
        final String sOrigData = sData;
        try {
            String sCurEpcHex = sCurrentTagEPC;

            boolean bTmpRet = true;

            if (m_pDevicePeripheralRfid != null) {

                // An ASCII EPC is turned into hex padded to this reader's EPC byte count, and the
                // reader is switched to the ASCII EPC format.
                if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, m_pDevicePeripheralRfid.getEPCMemoryBankByteCount());
                    m_pDevicePeripheralRfid.setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                }

                // ASCII data is converted to hex before it is written to the bank
                if (eBank == PTS_DevicePeripheral_Rfid.ePTS_MemBank.eEPC && currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sData = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sData, m_pDevicePeripheralRfid.getEPCMemoryBankByteCount());
                } else if (eBank == PTS_DevicePeripheral_Rfid.ePTS_MemBank.eUser && dataFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sData = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sData, m_pDevicePeripheralRfid.getUserMemoryBankByteCount());
                }
                bTmpRet = m_pDevicePeripheralRfid.writeToTag(sCurEpcHex, sData, eBank, sErrorMsg, nPtr, nPtrBitCount, sPW);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {

                    if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, ((PTS_DevicePeripheral_Rfid) pDev).getEPCMemoryBankByteCount());
                        ((PTS_DevicePeripheral_Rfid) pDev).setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                    }

                    // ASCII data is converted to hex before it is written to the bank
                    if (eBank == PTS_DevicePeripheral_Rfid.ePTS_MemBank.eEPC && currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sData = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sOrigData, ((PTS_DevicePeripheral_Rfid) pDev).getEPCMemoryBankByteCount());
                    } else if (eBank == PTS_DevicePeripheral_Rfid.ePTS_MemBank.eUser && dataFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sData = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sOrigData, ((PTS_DevicePeripheral_Rfid) pDev).getUserMemoryBankByteCount());
                    }

                    // A secondary reader writes only while every earlier write succeeded; the same
                    // sErrorMsg builder is handed to each reader.
                    if (bTmpRet) {
                        if (((PTS_DevicePeripheral_Rfid) pDev).writeToTag(sCurEpcHex, sData, eBank, sErrorMsg, nPtr, nPtrBitCount, sPW)) {
                            bTmpRet = true;
                        } else {
                            bTmpRet = false;
                        }
                    }

                }
            }

            bRet = bTmpRet;

        } catch (Exception sd) {
        }
        return bRet;
    }


    /**
     * Same primary-then-secondary pattern as rfid_writeTag, with the EPC converted per reader.
     * Every reader receives the same oResult and sLastError builders. Reading stops at the first
     * failure, and the result is true when no reader exists.
     */
    public boolean rfid_readTag(String sCurrentTagEPC, final PTS_DevicePeripheral_Rfid.ePTS_MemBank eBank, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat currentTagEPCFormat, StringBuilder oResult, StringBuilder sLastError, int nPtr, int nCount, String sPW) {
        boolean bRet = false;
        try {
            String sCurEpcHex = sCurrentTagEPC;

            boolean bTmpRet = true;

            if (m_pDevicePeripheralRfid != null) {

                if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, m_pDevicePeripheralRfid.getEPCMemoryBankByteCount());
                    m_pDevicePeripheralRfid.setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                }

                bTmpRet = m_pDevicePeripheralRfid.readTag(sCurEpcHex, eBank, oResult, sLastError, nPtr, nCount, sPW);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {

                    if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, ((PTS_DevicePeripheral_Rfid) pDev).getEPCMemoryBankByteCount());
                        ((PTS_DevicePeripheral_Rfid) pDev).setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                    }

                    if (bTmpRet) {
                        if (((PTS_DevicePeripheral_Rfid) pDev).readTag(sCurEpcHex, eBank, oResult, sLastError, nPtr, nCount, sPW)) {
                            bTmpRet = true;
                        } else {
                            bTmpRet = false;
                        }
                    }

                }
            }

            bRet = bTmpRet;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bRet;
    }

    /**
     * Same pattern for locking. The EPC is converted to padded hex per reader when it is ASCII,
     * locking stops at the first failure, and the result is true when no reader exists and false
     * on an exception.
     */
    public boolean rfid_lockTag(String sCurrentTagEPC, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat currentTagEPCFormat, PTS_DevicePeripheral_Rfid.ePTS_LockBank nBank, PTS_DevicePeripheral_Rfid.ePTS_LockType nLockType, String sPW, StringBuilder sErrorMsg) {
        boolean bRet = false;
        try {
            String sCurEpcHex = sCurrentTagEPC;

            boolean bTmpRet = true;

            if (m_pDevicePeripheralRfid != null) {

                if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, m_pDevicePeripheralRfid.getEPCMemoryBankByteCount());
                    m_pDevicePeripheralRfid.setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                }

                bTmpRet = m_pDevicePeripheralRfid.lockTag(sCurEpcHex, nBank, nLockType, sPW, sErrorMsg);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {

                    if (currentTagEPCFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sCurEpcHex = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sCurrentTagEPC, ((PTS_DevicePeripheral_Rfid) pDev).getEPCMemoryBankByteCount());
                        ((PTS_DevicePeripheral_Rfid) pDev).setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                    }

                    if (bTmpRet) {
                        if (((PTS_DevicePeripheral_Rfid) pDev).lockTag(sCurEpcHex, nBank, nLockType, sPW, sErrorMsg)) {
                            bTmpRet = true;
                        } else {
                            bTmpRet = false;
                        }
                    }

                }
            }

            bRet = bTmpRet;
        } catch (Exception df) {
        }

        return bRet;
    }

    /**
     * Sets the tag mask on every RFID reader. An ASCII mask is padded per reader from the original
     * text kept in sOrigMask, and a hex mask is passed through unchanged.
     */
    public void rfid_setTagMask(String sNewMask, final PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat newTagMaskFormat) {
        final String sOrigMask = sNewMask;
        try {
            if (m_pDevicePeripheralRfid != null) {

                if (newTagMaskFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                    sNewMask = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sNewMask, m_pDevicePeripheralRfid.getEPCMemoryBankByteCount());
                    m_pDevicePeripheralRfid.setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                }

                m_pDevicePeripheralRfid.setTagMask(sNewMask);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {

                    if (newTagMaskFormat.equals(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII)) {
                        sNewMask = PTS_DevicePeripheral_Rfid.asciiToHexPadded(sOrigMask, ((PTS_DevicePeripheral_Rfid) pDev).getEPCMemoryBankByteCount());
                        ((PTS_DevicePeripheral_Rfid) pDev).setEPCTagFormat(PTS_DevicePeripheral_Rfid.ePTS_MemBankFormat.ASCII);
                    }

                    ((PTS_DevicePeripheral_Rfid) pDev).setTagMask(sNewMask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the same power value to each reader without range checks; a failing reader ends the
     * loop silently.
     */
    public void rfid_setPower(int nPower) {
        try {


            if (m_pDevicePeripheralRfid != null) {
                m_pDevicePeripheralRfid.setRadioPower(nPower);
            }

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pDev = null;
            for (int i = 0; i < nSize; i++) {
                pDev = m_aDevicePeripheral.get(i);
                if (pDev.getDoesHaveRfidReader()) {
                    ((PTS_DevicePeripheral_Rfid) pDev).setRadioPower(nPower);
                }
            }
        } catch (Exception csx) {
        }
    }

    /**
     * Only the primary reader toggles scanning. When the TSL peripheral is enabled, a toast saying
     * the action is unsupported is shown in addition to that toggle.
     */
    public void rfid_toggleScan() {
        try {


            if (m_pDevicePeripheralRfid != null) {
                m_pDevicePeripheralRfid.toggleRfidScan();
            }

            // Send a toast when trying to scan on a TSL device
            if (m_pDevicePeripheralTsl != null && m_pDevicePeripheralTsl.getIsEnabled()) {
                try {
                    final Activity pActivity = m_pContext.getActivity();
                    if (pActivity != null) {
                        pActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(pActivity, "This action is not supported with TSL devices.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception exdbv) {
                    Log.d(STR_LOG_TAG, "rfid_toggleScan exception: " + exdbv.getMessage());
                }

            }
        } catch (Exception ex905j) {
        }
    }

    /**
     * Returns false when there is no primary reader or its getter throws.
     */
    public boolean rfid_istriggerDepressed() {
        if (m_pDevicePeripheralRfid == null) {
            return false;
        }
        try {
            return m_pDevicePeripheralRfid.getIsTriggerDepressed();
        } catch (Exception ox) {
            return false;
        }
    }

    // ########## RFID EPC FILTERING ##########

    protected ArrayList<String> m_aRfidEpcFilterList = new ArrayList<String>();

    /**
     * Recreates the list if it was set to null, so callers always get a usable list object.
     */
    public ArrayList<String> getRfidEpcFilterList() {
        try {
            if (m_aRfidEpcFilterList == null) {
                m_aRfidEpcFilterList = new ArrayList<String>();
            }
        } catch (Exception ex456) {
            Log.d(STR_LOG_TAG, "getRfidEpcFilterList: " + ex456.getMessage());
        }
        return m_aRfidEpcFilterList;
    }

    HashSet<String> m_hsRfidEpcFilterList = new HashSet<String>();

    public HashSet<String> getRfidEpcFilterHashSet() {
        try {
            if (m_hsRfidEpcFilterList == null) {
                m_hsRfidEpcFilterList = new HashSet<String>();
            }
        } catch (Exception ex456) {
            Log.d(STR_LOG_TAG, "getRfidEpcFilterHashSet: " + ex456.getMessage());
        }
        return m_hsRfidEpcFilterList;
    }


    private boolean m_bUseRfidHashSet = true; // we default this to true and then only set it to false if we need to (slow) run a starts/ends with/contains

    /**
     * The list keeps each filter in its original case and rejects exact duplicates; the hash set
     * keeps the upper-cased form. A single "%" anywhere in a filter switches matching to the
     * slower list path.
     */
    public void addRfidEPCFilter(String sEPC) {
        try {
            if (sEPC.contains("%")) { //we need to use the EpcList which bypasses using the HashSet since we are sending in something like %SOMETHING%
                // Nothing sets this back to true, including clearRfidEPCFilterList, so once any
                // wildcard filter has been added, all later checks on this object use the list
                // path, which still matches exact filters ignoring case.
                m_bUseRfidHashSet = false;
            }

            {
                if (!getRfidEpcFilterList().contains(sEPC)) {
                    getRfidEpcFilterList().add(sEPC);
                }
            }
            {
                // The hash set holds upper-case values, as the hash path upper-cases the EPC it
                // checks.
                if (!getRfidEpcFilterHashSet().contains(sEPC.toUpperCase())) {
                    getRfidEpcFilterHashSet().add(sEPC.toUpperCase());
                }
            }

        } catch (Exception ex457) {
            Log.d(STR_LOG_TAG, "addRfidEPCFilter: " + ex457.getMessage());
        }
    }

    public void setRfidEPCFilterList(ArrayList<String> aEPCS) {
        try {
            // Filters are cleared before the new ones are added; a null argument throws after the
            // clear, which leaves no filters at all.
            clearRfidEPCFilterList();

            for (String sEPC : aEPCS) {
                addRfidEPCFilter(sEPC);
            }

        } catch (Exception ex458) {
            Log.d(STR_LOG_TAG, "setRfidEPCFilterList: " + ex458.getMessage());
        }
    }

    public void clearRfidEPCFilterList() {
        try {

            {
                getRfidEpcFilterList().clear();
            }
            {
                getRfidEpcFilterHashSet().clear();
            }

        } catch (Exception ex459) {
            Log.d(STR_LOG_TAG, "clearRfidEPCFilterList: " + ex459.getMessage());
        }
    }

    /**
     * With no filters every EPC passes. In the list path, "%X%" means contains, "%X" means ends
     * with and "X%" means starts with, each case-sensitive, while a filter without "%" is an exact
     * match ignoring case. For example, filter "AB%" passes "AB12" but not "ab12". A filter that
     * is only "%" makes substring throw, which is caught and gives false.
     */
    public boolean checkRfidEpcFilterList(String sEpc) {
        boolean bRet = false; // true once the EPC matches any of the filters
        try {
            if (getRfidEpcFilterHashSet().isEmpty() && getRfidEpcFilterList().isEmpty()) { //no filters to apply, return true
                bRet = true;
            } else {
                if (!m_bUseRfidHashSet) {
                    for (String sEPC : getRfidEpcFilterList()) {

                        // A filter of exactly "%" matches both tests here, and substring(1, 0)
                        // then throws, so the check returns false.
                        if (sEPC.startsWith("%") && sEPC.endsWith("%")) { // search for EPC contained inside
                            String sEpcFilterValue = sEPC.substring(1, sEPC.length() - 1);
                            if (!sEpc.contains(sEpcFilterValue)) { // no match, try the next filter
                                continue;
                            }
                        } else if (sEPC.startsWith("%")) { // search for EPC ending with
                            String sEpcFilterValue = sEPC.substring(1);
                            if (!sEpc.endsWith(sEpcFilterValue)) { // no match, try the next filter
                                continue;
                            }
                        } else if (sEPC.endsWith("%")) { //search for EPC starting with
                            String sEpcFilterValue = sEPC.substring(0, sEPC.length() - 1);
                            if (!sEpc.startsWith(sEpcFilterValue)) { // no match, try the next filter
                                continue;
                            }
                        } else {// search for EPC equals to
                            // This exact-value branch ignores case, as the hash-set path does.
                            if (!sEPC.equalsIgnoreCase(sEpc)) {// no match, try the next filter
                                continue;
                            }
                        }
                        // Matched the EPC value on one of the checks so return true
                        bRet = true;
                        break;
                    }
                } else { // MUCH FASTER, just use the hash, all EPCs contain exact values, no wildcards
                    // The stored filters and the incoming EPC are both upper-cased, so exact
                    // values match whatever their case.
                    String sCompareValue = sEpc.toUpperCase();
                    bRet = getRfidEpcFilterHashSet().contains(sCompareValue);
                }
            }
        } catch (Exception ex456) {
            Log.d(STR_LOG_TAG, "checkRfidEpcFilterList: " + ex456.getMessage());
        }

        return bRet;
    }

    // ########## Return Data ##########
    public static void sendJavascript(JSONObject pJsonToSend) {
        //will return to JS who will interpret the JSON object returned
        if (m_cmCallbackContext == null) {
            return;
        }

        // keepCallback leaves the JavaScript callback open for later events; until
        // registerMsgCallback runs, nothing is sent, and any send error is dropped.
        try {
            PluginResult oReturnResult = new PluginResult(PluginResult.Status.OK, pJsonToSend);
            oReturnResult.setKeepCallback(true);
            m_cmCallbackContext.sendPluginResult(oReturnResult);
        } catch (Exception ex) {
        }
    }

    public static void sendJavascript(JSONArray pJsonArrayToSend) {
        //will return to JS who will interpret the JSON array returned
        if (m_cmCallbackContext == null) {
            return;
        }

        // Array payloads follow the same rules as the object overload: no-op without a registered
        // callback, and the callback is kept open.
        try {
            PluginResult oReturnResult = new PluginResult(PluginResult.Status.OK, pJsonArrayToSend);
            oReturnResult.setKeepCallback(true);
            m_cmCallbackContext.sendPluginResult(oReturnResult);
        } catch (Exception ex) {
        }
    }

    public boolean registerMsgCallback(CallbackContext pContext) {
        try {
            // Replaces any earlier callback for all instances, because the field is static.
            PTS_Device.m_cmCallbackContext = pContext;

            // NO_RESULT with keepCallback gives JavaScript nothing now but keeps the callback
            // alive for sendJavascript.
            PluginResult pResult = new PluginResult(PluginResult.Status.NO_RESULT);
            pResult.setKeepCallback(true); // Keep callback
            pContext.sendPluginResult(pResult);
            return true;
        } catch (Exception e) {
            pContext.error(e.getMessage());
        }
        return false;
    }

    // ########## Protected Methods ##########
    protected void _unRegisterScanCallback() {
        // After this, both sendJavascript overloads return without sending anything.
        PTS_Device.m_cmCallbackContext = null;
    }

    public boolean isBarcodeScannerEnabled() {

        return false;
    }

    /**
     * Filled lazily by getBarcodeSdkHandler and never cleared in this class.
     */
    private SDKHandler m_pSdkHandler = null;
    private String m_sLastConnectedBcScannerName = "";

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Only the activity whose simple class name is MainActivity drives the plugin, since
            // lifecycle events from every activity of the application arrive here.
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                System.out.println("TRACERPLUS STARTED");
                Readers.attach(this); // Attach to RFID Reader
            }
        } catch (Exception e998) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Attaches again for Zebra reader events and queues reconnectPeripherals as a resume that
        // the user did not initiate. handleAppOnResume is then called on each secondary peripheral
        // on this thread, which can happen before the queued reconnect has disconnected or
        // rediscovered anything.
        try {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                System.out.println("TRACERPLUS RESUMED");
                Readers.attach(this); // Attach to RFID Reader

                reconnectPeripherals(null, true, false);

                int nSize = m_aDevicePeripheral.size();
                PTS_DevicePeripheral pPeripheral = null;
                for (int i = 0; i < nSize; i++) {
                    pPeripheral = m_aDevicePeripheral.get(i);
                    if (pPeripheral != null) {
                        pPeripheral.handleAppOnResume(activity.getApplicationContext());
                    }
                }

                m_bIsSelectingTslDevice = false; //set the value to false when we come out of the process
            }
        } catch (Exception ex632) {
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Unlike the other callbacks, this one checks for a null activity. Zebra events are
        // detached, and the primary peripherals are shut down synchronously on the calling thread
        // before each secondary peripheral receives handleAppOnPause.
        try {
            if (activity != null && activity.getClass().getSimpleName().equals("MainActivity")) {
                System.out.println("TRACERPLUS PAUSED");
                Readers.deattach(this); // Detach from RFID Reader

                disconnectPeripherals();

                int nSize = m_aDevicePeripheral.size();
                PTS_DevicePeripheral pPeripheral = null;
                for (int i = 0; i < nSize; i++) {
                    pPeripheral = m_aDevicePeripheral.get(i);
                    if (pPeripheral != null) {
                        pPeripheral.handleAppOnPause(activity.getApplicationContext());
                    }
                }
            }
        } catch (Exception ex70b) {
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                System.out.println("TRACERPLUS STOPPED");
            }
        } catch (Exception ex389) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying the main activity runs the full shutdown, which also drops the JavaScript
        // callback.
        try {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                shutdown();
            }
        } catch (Exception ex389) {
        }
    }

    /**
     * Forwards activity results only to the secondary peripherals; the first exception stops
     * delivery to the rest.
     */
    public void handleActivityResult(int nRequestCode, int nResultCode, Intent oData) {
        try {

            int nSize = m_aDevicePeripheral.size();
            PTS_DevicePeripheral pPeripheral = null;

            for (int i = 0; i < nSize; i++) {
                pPeripheral = m_aDevicePeripheral.get(i);
                if (pPeripheral != null) {
                    pPeripheral.handleActivityResult(nRequestCode, nResultCode, oData);
                }
            }

        } catch (Exception ex8y5) {
        }
    }

    public void handleHardwareKeyDown(int nKeyCode) {

    }

    public void handleHardwareKeyUp(int nKeyCode) {

    }

    public void scan() {
    }
}
