/*
 * Listens for Bluetooth LE advertisements, turns each iBeacon or Eddystone frame into a Beacon,
 * and forwards the ones the filter list lets through to JavaScript as JSON events. scan starts one
 * low-latency scan on m_pScanCallback, whose results go to handleScanResult. That method runs
 * parseAdvertisement, passesFilters and estimateDistance before calling PTS_Device.sendJavascript.
 * m_bIsScanning is the shared state: scan ignores a second call while it is set, and stopScan,
 * shutdown and onScanFailed clear it and report the stopped state. Filters are plain Beacon
 * objects built by addFilter and checked on every result, so a change applies to the next result
 * received.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * PTS_DevicePeripheral_BLE_Beacon
 *
 * BLE beacon scanner: reads iBeacon and Eddystone (UID, URL, TLM) advertisements and sends each
 * one that passes the filters to JS as a "ble_beaconed" event. With no filter every beacon
 * passes; otherwise a beacon must match one filter, whose empty / negative fields match anything.
 */
@SuppressLint("MissingPermission")
public class PTS_DevicePeripheral_BLE_Beacon extends PTS_DevicePeripheral {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_BLE_Beacon";

    /** Beacon types of a filter (JSON "beacontype"). */
    public static final int BEACONTYPE_ANY = 0;
    /**
     * Compared with Beacon.BeaconType. ANY only has meaning in a filter, since parseAdvertisement
     * sets one of the other two before it returns a beacon.
     */
    public static final int BEACONTYPE_IBEACON = 1;
    public static final int BEACONTYPE_EDDYSTONE = 2;

    /** Eddystone frame types (JSON "es_frametype"). */
    public static final int ES_FRAMETYPE_UID = 0x00;
    /**
     * Frame types are the high nibble of the first service-data byte, because parseAdvertisement
     * masks it with 0xF0. Any other nibble falls through the switch and the frame is dropped.
     */
    public static final int ES_FRAMETYPE_URL = 0x10;
    public static final int ES_FRAMETYPE_TLM = 0x20;

    /**
     * Company identifier used to look up the manufacturer-specific data; only data under this id
     * is read as an iBeacon.
     */
    private static final int MANUFACTURER_ID_APPLE = 0x004C;
    /**
     * Service-data key for Eddystone frames: the 16-bit id placed in the standard Bluetooth base
     * UUID.
     */
    private static final ParcelUuid UUID_EDDYSTONE = ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB");
    /**
     * Indexed by the URL frame's scheme byte, 0 to 3; a larger byte adds no prefix.
     */
    private static final String[] ES_URL_SCHEMES = { "http://www.", "https://www.", "http://", "https://" };
    /**
     * Indexed by URL body bytes 0 to 13, which expand to these suffixes; every other byte is
     * copied as one ASCII character.
     */
    private static final String[] ES_URL_CODES = { ".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov" };

    /** One beacon as read from an advertisement, also used as a filter. */
    public static class Beacon
    {
        /**
         * Empty strings and negative numbers mean "not set". A filter skips such fields in
         * matches, and a parsed beacon keeps them for the fields its frame type does not carry.
         */
        public String MacAddress = "";
        public int BeaconType = BEACONTYPE_ANY;
        public String IBeaconUUID = "";
        public int Major = -1;
        public int Minor = -1;
        public int FrameType = -1;
        public String Namespace = "";
        public String Instance = "";
        public String Url = "";
        /**
         * Signed calibrated power from the frame. It stays 0 for TLM frames, which makes
         * estimateDistance answer -1.
         */
        public int TxPower = 0;
        /**
         * Volts -1 and Temp -1000 mark values not read. Only a TLM frame replaces them, and
         * handleScanResult sends each one only when it differs from its mark.
         */
        public double Volts = -1;
        public double Temp = -1000;

        /** True when this filter lets pBeacon through. */
        public boolean matches(Beacon pBeacon)
        {
            // Every set field must match. Url, TxPower, Volts and Temp are never compared, so a
            // filter cannot select on them. Strings compare ignoring case, so a MAC or UUID filter
            // may be given in either case.
            if(!MacAddress.isEmpty() && !MacAddress.equalsIgnoreCase(pBeacon.MacAddress)) return false;
            if(BeaconType != BEACONTYPE_ANY && BeaconType != pBeacon.BeaconType) return false;
            if(!IBeaconUUID.isEmpty() && !IBeaconUUID.equalsIgnoreCase(pBeacon.IBeaconUUID)) return false;
            // Major and Minor stay -1 on Eddystone beacons, so a filter with a Major of 0 or more
            // never matches an Eddystone frame.
            if(Major >= 0 && Major != pBeacon.Major) return false;
            if(Minor >= 0 && Minor != pBeacon.Minor) return false;
            if(FrameType >= 0 && FrameType != pBeacon.FrameType) return false;
            if(!Namespace.isEmpty() && !Namespace.equalsIgnoreCase(pBeacon.Namespace)) return false;
            if(!Instance.isEmpty() && !Instance.equalsIgnoreCase(pBeacon.Instance)) return false;
            return true;
        }
    }

    /**
     * Filters are ORed: one match is enough, and an empty list lets every beacon through.
     */
    private final ArrayList<Beacon> m_aFilters = new ArrayList<Beacon>();
    private BluetoothLeScanner m_pScanner = null;
    private boolean m_bIsScanning = false;

    public PTS_DevicePeripheral_BLE_Beacon()
    {
        m_sName = "BLE Beacons";
    }

    @Override
    public boolean initialize(PTS_Device _inParentDevice)
    {
        // Only keeps the parent device; scanning needs no setup here, so this always succeeds.
        m_pParentDevice = _inParentDevice;
        return true;
    }

    public boolean getIsScanning() { return m_bIsScanning; }

    public void clearFilters() { m_aFilters.clear(); }

    /**
     * Null strings become empty, which matches anything. Pass -1 for Major, Minor or FrameType,
     * and BEACONTYPE_ANY, to leave those fields open.
     */
    public void addFilter(String sMacAddress, int nBeaconType, String sIBeaconUUID, int nMajor, int nMinor, int nFrameType, String sNamespace, String sInstance)
    {
        Beacon pFilter = new Beacon();
        pFilter.MacAddress = sMacAddress == null ? "" : sMacAddress;
        pFilter.BeaconType = nBeaconType;
        pFilter.IBeaconUUID = sIBeaconUUID == null ? "" : sIBeaconUUID;
        pFilter.Major = nMajor;
        pFilter.Minor = nMinor;
        pFilter.FrameType = nFrameType;
        pFilter.Namespace = sNamespace == null ? "" : sNamespace;
        pFilter.Instance = sInstance == null ? "" : sInstance;
        m_aFilters.add(pFilter);
    }

    public boolean passesFilters(Beacon pBeacon)
    {
        if(m_aFilters.isEmpty()) return true;
        for(Beacon pFilter : m_aFilters)
        {
            if(pFilter.matches(pBeacon)) return true;
        }
        return false;
    }

    public void scan()
    {
        try
        {
            // Stops a second startScan with the same callback while one is running.
            if(m_bIsScanning) return;
            BluetoothAdapter pAdapter = BluetoothAdapter.getDefaultAdapter();
            // The assignment inside the condition stores the scanner that stopScan uses later. A
            // missing adapter, Bluetooth turned off, or no LE scanner leaves the flag unset and
            // sends no event.
            if(pAdapter == null || !pAdapter.isEnabled() || (m_pScanner = pAdapter.getBluetoothLeScanner()) == null)
            {
                Log.d(STR_LOG_TAG, "scan: no Bluetooth LE scanner");
                return;
            }
            // Null filters ask for every advertisement; filtering happens afterwards in
            // passesFilters. The scanner stops a scan by its callback, so the same m_pScanCallback
            // instance must reach stopScan.
            m_pScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), m_pScanCallback);
            // The flag and the event come after the start, so a throwing startScan leaves the
            // state unchanged and is only logged.
            m_bIsScanning = true;
            _sendScanState(PTS_Device.JSON_PROP_EVENTTYPE_BLE_SCANNING);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "scan: " + ex.getMessage());
        }
    }

    public void stopScan()
    {
        try
        {
            if(m_pScanner != null && m_bIsScanning)
            {
                m_pScanner.stopScan(m_pScanCallback);
            }
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "stopScan: " + ex.getMessage());
        }
        // Sits outside the try, so the flag is cleared and JS is told even when stopScan throws.
        // When no scan is running, nothing is sent.
        if(m_bIsScanning)
        {
            m_bIsScanning = false;
            _sendScanState(PTS_Device.JSON_PROP_EVENTTYPE_BLE_SCANNINGSTOPPED);
        }
    }

    @Override
    public boolean shutdown()
    {
        // Always reports success; any stop error has already been logged.
        stopScan();
        return true;
    }

    /** Reads an advertisement: null when it is neither an iBeacon nor an Eddystone frame. */
    public static Beacon parseAdvertisement(String sMacAddress, ScanRecord pRecord)
    {
        // The MAC is copied as given; every other field keeps its "not set" value until a frame
        // fills it.
        if(pRecord == null) return null;
        Beacon pBeacon = new Beacon();
        pBeacon.MacAddress = sMacAddress;

        byte[] aApple = pRecord.getManufacturerSpecificData(MANUFACTURER_ID_APPLE);
        // iBeacon data: bytes 0-1 are 0x02 0x15, then 16 UUID bytes (2-17), major (18-19), minor
        // (20-21) and a signed power byte (22), 23 bytes in all. Shorter data falls through to the
        // Eddystone check.
        if(aApple != null && aApple.length >= 23 && aApple[0] == 0x02 && aApple[1] == 0x15)
        {
            pBeacon.BeaconType = BEACONTYPE_IBEACON;
            // The 32 hex digits are cut 8-4-4-4-12 into the usual UUID text, in upper case because
            // _hex writes upper case.
            String sHex = _hex(aApple, 2, 16);
            pBeacon.IBeaconUUID = sHex.substring(0, 8) + "-" + sHex.substring(8, 12) + "-" + sHex.substring(12, 16) + "-" + sHex.substring(16, 20) + "-" + sHex.substring(20);
            // Big-endian unsigned 16-bit value: bytes 0x01 0x02 give 258. The & 0xFF stops sign
            // extension, so 0xFF 0xFF gives 65535, not -1.
            pBeacon.Major = ((aApple[18] & 0xFF) << 8) | (aApple[19] & 0xFF);
            pBeacon.Minor = ((aApple[20] & 0xFF) << 8) | (aApple[21] & 0xFF);
            // Kept signed, so a byte 0xC5 gives -59.
            pBeacon.TxPower = aApple[22];
            return pBeacon;
        }

        // Only reached when there is no iBeacon match, so an advertisement carrying both is
        // reported as an iBeacon.
        byte[] aEs = pRecord.getServiceData(UUID_EDDYSTONE);
        if(aEs != null && aEs.length >= 2)
        {
            pBeacon.BeaconType = BEACONTYPE_EDDYSTONE;
            // The low nibble is dropped, so 0x10 and 0x1F both read as URL.
            pBeacon.FrameType = aEs[0] & 0xF0;
            switch(pBeacon.FrameType)
            {
                case ES_FRAMETYPE_UID:
                    // UID frame: byte 1 is the power, bytes 2-11 the namespace (20 hex digits) and
                    // bytes 12-17 the instance (12 hex digits). Shorter frames are dropped.
                    if(aEs.length < 18) return null;
                    pBeacon.TxPower = aEs[1];
                    pBeacon.Namespace = _hex(aEs, 2, 10);
                    pBeacon.Instance = _hex(aEs, 12, 6);
                    return pBeacon;
                case ES_FRAMETYPE_URL:
                    if(aEs.length < 3) return null;
                    pBeacon.TxPower = aEs[1];
                    StringBuilder sUrl = new StringBuilder();
                    int nScheme = aEs[2] & 0xFF;
                    if(nScheme < ES_URL_SCHEMES.length) sUrl.append(ES_URL_SCHEMES[nScheme]);
                    for(int i = 3; i < aEs.length; i++)
                    {
                        int nCode = aEs[i] & 0xFF;
                        if(nCode < ES_URL_CODES.length) sUrl.append(ES_URL_CODES[nCode]);
                        else sUrl.append(new String(new byte[] { aEs[i] }, StandardCharsets.US_ASCII));
                    }
                    pBeacon.Url = sUrl.toString();
                    return pBeacon;
                case ES_FRAMETYPE_TLM:
                    // TLM frame: bytes 2-3 hold battery millivolts, big-endian, and bytes 4-5 the
                    // temperature. TxPower is left at 0, so no distance is worked out for TLM.
                    if(aEs.length < 6) return null;
                    // Bytes 0x0B 0xB8 are 3000 mV, stored as 3.0.
                    pBeacon.Volts = (((aEs[2] & 0xFF) << 8) | (aEs[3] & 0xFF)) / 1000.0;
                    // The signed whole part plus the fraction byte: 0x15 0x80 gives 21 + 128/256 =
                    // 21.5, and 0xFD 0x80 gives -3 + 0.5 = -2.5.
                    pBeacon.Temp = aEs[4] + (aEs[5] & 0xFF) / 256.0; // signed 8.8 fixed point
                    return pBeacon;
            }
        }
        return null;
    }

    /** Distance in metres from the calibrated power at 1 m (iBeacon) or 0 m (Eddystone, 41 dB more). */
    public static double estimateDistance(Beacon pBeacon, int nRssi)
    {
        // A power of 0 means none was read (TLM), so -1 marks the distance as unknown.
        if(pBeacon.TxPower == 0) return -1;
        // Eddystone carries power at 0 m, so 41 is subtracted to get the 1 m value that an iBeacon
        // carries directly.
        int nPowerAt1m = pBeacon.BeaconType == BEACONTYPE_EDDYSTONE ? pBeacon.TxPower - 41 : pBeacon.TxPower;
        // Uses 20 dB per tenfold distance. Power -59 and RSSI -65 give 10^(6/20), about 2.0 m; an
        // RSSI equal to the 1 m power gives exactly 1 m.
        return Math.pow(10d, (nPowerAt1m - nRssi) / 20d);
    }

    protected void handleScanResult(ScanResult pResult)
    {
        try
        {
            // Advertisements that are not beacons, or that fail every filter, end here with no
            // event.
            Beacon pBeacon = parseAdvertisement(pResult.getDevice().getAddress(), pResult.getScanRecord());
            if(pBeacon == null || !passesFilters(pBeacon)) return;

            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BLE_BEACONED);
            pJson.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_Device.JSON_PROP_DEVICETYPE_BLE_BEACONSCANNER);
            pJson.put(PTS_Device.JSON_PROP_BLE_MAC, pBeacon.MacAddress);
            pJson.put(PTS_Device.JSON_PROP_BLE_RSSI, pResult.getRssi());
            pJson.put(PTS_Device.JSON_PROP_BLE_DISTANCE, estimateDistance(pBeacon, pResult.getRssi()));
            // An iBeacon sends its UUID as the data value. Eddystone frames send all their fields,
            // with empty values for those their frame type does not carry.
            if(pBeacon.BeaconType == BEACONTYPE_IBEACON)
            {
                pJson.put(PTS_Device.JSON_PROP_BLE_DATA, pBeacon.IBeaconUUID);
                pJson.put(PTS_Device.JSON_PROP_BLE_IBEACON_MAJOR, pBeacon.Major);
                pJson.put(PTS_Device.JSON_PROP_BLE_IBEACON_MINOR, pBeacon.Minor);
            }
            else
            {
                pJson.put(PTS_Device.JSON_PROP_BLE_NAMESPACE, pBeacon.Namespace);
                pJson.put(PTS_Device.JSON_PROP_BLE_INSTANCE, pBeacon.Instance);
                pJson.put(PTS_Device.JSON_PROP_BLE_URL, pBeacon.Url);
                if(pBeacon.Volts >= 0) pJson.put(PTS_Device.JSON_PROP_BLE_VOLTS, pBeacon.Volts);
                if(pBeacon.Temp > -1000) pJson.put(PTS_Device.JSON_PROP_BLE_TEMP, pBeacon.Temp);
                // URL frames send the URL as data, UID frames send namespace followed by instance
                // (32 hex digits), and TLM frames send an empty string.
                pJson.put(PTS_Device.JSON_PROP_BLE_DATA, pBeacon.FrameType == ES_FRAMETYPE_URL ? pBeacon.Url : pBeacon.Namespace + pBeacon.Instance);
            }
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "handleScanResult: " + ex.getMessage());
        }
    }

    /**
     * Sends only the event name and device type; shared by scan and both stop paths.
     */
    private void _sendScanState(String sEvent)
    {
        try
        {
            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, sEvent);
            pJson.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_Device.JSON_PROP_DEVICETYPE_BLE_BEACONSCANNER);
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "_sendScanState: " + ex.getMessage());
        }
    }

    private static String _hex(byte[] aData, int nOffset, int nLen)
    {
        StringBuilder sb = new StringBuilder();
        // Two upper-case hex digits per byte; Locale.US keeps the digits ASCII whatever the device
        // locale. nOffset + nLen must stay within the array, which the length checks before each
        // call ensure.
        for(int i = nOffset; i < nOffset + nLen; i++) sb.append(String.format(Locale.US, "%02X", aData[i]));
        return sb.toString();
    }

    /**
     * One instance for the life of the object, so start and stop always name the same callback.
     */
    private final ScanCallback m_pScanCallback = new ScanCallback()
    {
        // Every result goes straight to handleScanResult, which catches its own exceptions.
        @Override
        public void onScanResult(int callbackType, ScanResult result) { handleScanResult(result); }

        @Override
        public void onScanFailed(int errorCode)
        {
            // A failed scan never started, so the flag is reset and JS gets the same stopped event
            // that stopScan sends.
            Log.d(STR_LOG_TAG, "onScanFailed: " + errorCode);
            m_bIsScanning = false;
            _sendScanState(PTS_Device.JSON_PROP_EVENTTYPE_BLE_SCANNINGSTOPPED);
        }
    };
}
