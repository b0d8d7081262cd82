/*
 * Scans for Bluetooth LE devices that advertise one service UUID, for a fixed period, and opens a
 * peripheral connection to each new device address the scan reports. The device's scanning flag is
 * set just before the scan starts. A callback posted to the main looper clears it once the period
 * ends, and the catch clears it if setup throws. JavaScript hears of the scan's start and end
 * through events that carry the service UUID.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * PTS_DevicePeripheral_BLE_Factory
 *
 * finds the BLE devices that advertise a service: scans for SCAN_PERIOD_MS and connects to every
 * device found (each reports back through PTS_Device.handleBleConnectionSuccess).
 */
@SuppressLint("MissingPermission")
public class PTS_DevicePeripheral_BLE_Factory {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_BLE_Factory";
    /**
     * Read once per call, when the stop is scheduled, so a change only affects scans started
     * afterwards.
     */
    public static long SCAN_PERIOD_MS = 10000;

    /**
     * Starts the scan; false when the host has no Bluetooth LE scanner (or Bluetooth is off).
     */
    public static boolean findAvailableBleDevices(final PTS_Device pDevice, final ArrayList<PTS_DevicePeripheral_BLE> aDevices, final UUID oServiceUUID)
    {
        try
        {
            BluetoothAdapter pAdapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter gives null on hardware without Bluetooth; both that and a disabled
            // adapter end the call before any state is touched.
            if(pAdapter == null || !pAdapter.isEnabled())
            {
                return false;
            }
            final BluetoothLeScanner pScanner = pAdapter.getBluetoothLeScanner();
            if(pScanner == null)
            {
                return false;
            }

            // The list of seen addresses is local to one call, so a later scan connects again to
            // devices found before. Within one scan the default settings report a device on every
            // advertisement, and this list makes sure only its first report connects.
            final ArrayList<String> aSeen = new ArrayList<String>();
            final ScanCallback pCallback = new ScanCallback()
            {
                @Override
                public void onScanResult(int callbackType, ScanResult result)
                {
                    String sAddress = result.getDevice().getAddress();
                    if(aSeen.contains(sAddress)) { return; }
                    aSeen.add(sAddress);
                    PTS_DevicePeripheral_BLE pBle = new PTS_DevicePeripheral_BLE(pDevice, result.getDevice(), oServiceUUID);
                    pBle.connect();
                }
            };

            ArrayList<ScanFilter> aFilters = new ArrayList<ScanFilter>();
            // The filter keeps devices that do not advertise oServiceUUID from ever reaching the
            // callback.
            aFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(oServiceUUID)).build());
            // The flag is raised before startScan so the catch below can lower it if starting the
            // scan throws.
            pDevice.setIsScanningForBleDevice(true);
            pScanner.startScan(aFilters, new ScanSettings.Builder().build(), pCallback);
            _sendScanning(PTS_Device.JSON_PROP_EVENTTYPE_BLE_SCANNING, oServiceUUID);

            // The stop runs on the main thread whatever thread started the scan, SCAN_PERIOD_MS
            // after the start.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // A failed stop is only logged, so the flag is still cleared and the
                        // stopped event still goes out.
                        pScanner.stopScan(pCallback);
                    }
                    catch(Exception ex)
                    {
                        Log.d(STR_LOG_TAG, "stopScan: " + ex.getMessage());
                    }
                    pDevice.setIsScanningForBleDevice(false);
                    _sendScanning(PTS_Device.JSON_PROP_EVENTTYPE_BLE_SCANNINGSTOPPED, oServiceUUID);
                }
            }, SCAN_PERIOD_MS);
            // True only means the scan started; connections happen later, asynchronously.
            return true;
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "findAvailableBleDevices: " + ex.getMessage());
            pDevice.setIsScanningForBleDevice(false);
        }
        return false;
    }

    /**
     * Sends the event type and the service UUID as a JSON object; failures are logged, not thrown,
     * so they never abort a scan start or stop.
     */
    private static void _sendScanning(String sEvent, UUID oServiceUUID)
    {
        try
        {
            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, sEvent);
            pJson.put(PTS_Device.JSON_PROP_BLESERVICE, oServiceUUID.toString());
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "_sendScanning: " + ex.getMessage());
        }
    }
}
