/*
 * Connects a Honeywell RFID reader, through the Honeywell rfidservice RfidManager and RfidReader,
 * to the plugin's generic RFID peripheral. initialize loads this peripheral's parameters and the
 * last saved reader address, then creates the manager on a one-thread executor. The manager's
 * onCreated callback registers this object for events and, with auto-connect on, asks for a USB
 * reader, starts Bluetooth discovery, or connects to the saved address. The reader arrives in
 * onReaderCreated, which pushes the stored radio power and session. Trigger events then start and
 * stop reads, and tag batches from onTagRead become JSON events passed to
 * PTS_Device.sendJavascript.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.honeywell.rfidservice.EventListener;
import com.honeywell.rfidservice.RfidManager;
import com.honeywell.rfidservice.TriggerMode;
import com.honeywell.rfidservice.rfid.AntennaPower;
import com.honeywell.rfidservice.rfid.Gen2;
import com.honeywell.rfidservice.rfid.OnTagReadListener;
import com.honeywell.rfidservice.rfid.ReadTagListener;
import com.honeywell.rfidservice.rfid.RfidReader;
import com.honeywell.rfidservice.rfid.RfidReaderException;
import com.honeywell.rfidservice.rfid.TagAdditionData;
import com.honeywell.rfidservice.rfid.TagReadData;
import com.honeywell.rfidservice.rfid.TagReadOption;
import com.midanor.lib.general.PTS_GenLib;
import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.midanor.tracerplus.plugin.device.PTS_Device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.PermissionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the manager's event listener (addEventListener in onCreated) and as the
 * reader's tag listeners (setOnTagReadListener and setTagReadListener in onRfidTriggered), so
 * every callback below changes the same fields.
 */
public class PTS_DevicePeripheral_HoneywellRfid extends PTS_DevicePeripheral_Rfid implements EventListener, OnTagReadListener, ReadTagListener {
    public static String STR_LOG_TAG = "PTS_DevicePeripheral_HoneywellRfid";
    public static String STR_DEVICE_TYPE_READABLE_HONEYWELL = "Honeywell RFID Reader";

    /**
     * Bounds for the value handed to AntennaPower. setRadioPower multiplies a percentage by 100,
     * so 5% lands on this floor and 30% on the ceiling below.
     */
    private static int MIN_RADIOPOWER = 500;
    private static int MAX_RADIOPOWER = 3000;

    /**
     * Both stay null until their callbacks run: the manager is set in onCreated and the reader in
     * onReaderCreated. The read, write and lock methods return false while the reader is null.
     */
    RfidManager m_pRfidManager = null;
    RfidReader m_pRfidReader = null;


    /**
     * Kept so that _stopBluetoothFind can cancel the discovery that findBluetoothDevices started.
     */
    BluetoothAdapter m_pBTAdapter = null;



    /**
     * True from the read started on trigger press until stopRead on release. It keeps a release
     * with no active read from calling stopRead or removing listeners.
     */
    boolean m_bIsReading = false;
    /**
     * Counts onTagRead callbacks, which are batches and not single tags, since the last trigger
     * press. With the eTagRead scan stop, only the first batch is forwarded.
     */
    int m_nTagCountForInventory = 0;

    // Rssi range for feedback formula
    int m_nRangeMaximum = -35;
    /**
     * RSSI window used to scale locate readings to 0..100. onTagRead only widens it, and nothing
     * in this class resets it, so it keeps growing across triggers.
     */
    int m_nRangeMinimum = -70;

    /**
     * Created with a single thread in initialize. _createRfidManager submits to it, so it must
     * exist before the manager is created.
     */
    ExecutorService m_pExecutorService = null;  // Executor service that executes in a single thread


    /**
     * Bluetooth address of the chosen reader. Empty means none is chosen. It is loaded from the
     * database in initialize, set in handleDeviceSelected and cleared in
     * handleReconnectPeripherals.
     */
    private String m_sReaderMacAddress = "";

    /*
        CONSTRUCTORS / INITIALIZATION
     */
    public PTS_DevicePeripheral_HoneywellRfid(PTS_Device pParentDevice) {
        super();
        // Marks this peripheral as the Honeywell type and as having an RFID reader. initialize
        // later reads the Honeywell parameters with that type.
        m_ePeripheralType = ePTS_PeripheralType.Honeywell;
        m_pParentDevice = pParentDevice;
        m_bDoesHaveRfidReader = true;
    }

    /**
     * Returns false when the parameters leave the peripheral disabled. On the first call the
     * manager is created asynchronously, so the auto-connect choice is made later in onCreated. On
     * later calls, when a manager exists, auto-connect runs here directly. A true result means
     * setup was started, not that a reader is connected.
     */
    @Override
    public boolean initialize(PTS_Device pParentDevice) {

        m_pParentDevice = pParentDevice;

        // Get / update our parameters from database
        _initPeripheralParameters(pParentDevice);
        if(m_bIsEnabled == false) return false;

        boolean bRetVal = false;

        try {

            // Check the database to see if we have a device that we last connected to
            TPDeviceMgr pMgr = new TPDeviceMgr(pParentDevice.getContext());
            // This address is written by onDeviceConnected, so it is the last reader that actually
            // connected, not just the last one selected.
            String sDeviceAddress = pMgr.getPeripheralConnectedId(PTS_Device.DB_APPSTATE_LASTCONNECTED_HONEYWELL);

            // Save the device address if we previously connected to one
            if(sDeviceAddress != null && sDeviceAddress.isEmpty() == false)
                m_sReaderMacAddress = sDeviceAddress;

            if(m_pExecutorService == null) m_pExecutorService = Executors.newFixedThreadPool(1);

            // Only the first-call path checks for a USB reader. The later path relies on connect,
            // which handles USB itself.
            if(m_pRfidManager == null) {
                _createRfidManager();
            } else if(m_bAutoConnect) {
                if(m_sReaderMacAddress.isEmpty()) {  // We are a bluetooth device and have not selected one
                    findBluetoothDevices();
                } else { // We are a bluetooth device that has connected to one in the past
                    connect();
                }
            }

            bRetVal = true;

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "initialize: Exception: " + ex.getMessage());
        }

        return bRetVal;
    }

    /**
     * Stops the executor from taking new tasks and has the manager release its reader. Any
     * exception is logged and makes the result false.
     */
    @Override
    public boolean shutdown() {

        boolean bRetVal = false;

        try {
            if(m_pExecutorService.isShutdown() == false) m_pExecutorService.shutdown();

            if(m_pRfidManager != null) {
                m_pRfidManager.releaseReader();
            }

            bRetVal = true;

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "shutdown: Exception: " + ex.getMessage());
        }

        return bRetVal;
    }

    /**
     * Loads the Honeywell-specific JSON properties from the parent device. A null parent or null
     * properties leaves the current settings unchanged, and an exception is logged.
     */
    private void _initPeripheralParameters(PTS_Device pParentDevice) {

        if(pParentDevice == null) return;

        try {
            JSONObject jsonParentDeviceParameters = pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.Honeywell);

            if(jsonParentDeviceParameters != null) {
                _initPeripheralParametersFromJson(jsonParentDeviceParameters);
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + ex.getMessage());
        }
    }

    /**
     * Returns at once. RfidManager.create runs on the executor thread, and the manager arrives
     * later in onCreated, so m_pRfidManager is still null when initialize returns. The guard stops
     * a second manager from being created.
     */
    private void _createRfidManager() {
        try {
            if(m_pRfidManager != null) return;

            m_pExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    RfidManager.create(m_pParentDevice.getContext().getContext(), new RfidManager.CreatedCallback(){
                        // This is a callback from the manager creation.
                        // You must have your app implement this callback to get your manager object.
                        @Override
                        public void onCreated(RfidManager pRfidManager) {
                            // The manager is stored before anything else runs because connect,
                            // findBluetoothDevices and the other event handlers all use
                            // m_pRfidManager.
                            m_pRfidManager = pRfidManager;

                            // We need to register this class to listen for events coming from the the manager
                            m_pRfidManager.addEventListener(PTS_DevicePeripheral_HoneywellRfid.this);

                            if(m_bAutoConnect) {
                                // A USB reader needs no address, so a reader is requested at once.
                                // It comes back through onReaderCreated.
                                if (m_pRfidManager.isUsbDevice()) {
                                    m_pRfidManager.createReader();
                                } else if (m_sReaderMacAddress.isEmpty()) // We are a bluetooth device and have not selected one
                                {
                                    findBluetoothDevices();
                                } else  // We are a bluetooth device that has connected to one in the past
                                {
                                    connect();
                                }
                            }
                        }
                    });
                }
            });



        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_createRfidManager: Exception: " + ex.getMessage());
        }
    }

    /*
        BLUETOOTH MANAGEMENT
     */

    @Override
    public boolean connect() {

        // For Bluetooth, returns what manager.connect returns for the saved address. The finished
        // connection is reported later through onDeviceConnected. For USB, the old reader is
        // released and a new one requested, and the result is true without waiting for
        // onReaderCreated. With no manager the result is false.
        boolean bRetVal = false;

        try {
            if(m_pRfidManager != null) {
                if(m_pRfidManager.isUsbDevice() == false) {
                    bRetVal = m_pRfidManager.connect(m_sReaderMacAddress);
                } else if(m_pRfidManager.isUsbDevice()) {  // USB readers are recreated instead of connected
                    if(m_pRfidReader != null) m_pRfidReader.release();

                    m_pRfidManager.createReader();
                    bRetVal = true;
                }
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "connect: Exception: " + ex.getMessage());
        }

        return bRetVal;
    }

    @Override
    public boolean disconnect() {

        // Returns the manager's disconnect result. The result is false when no manager exists yet.
        boolean bRetVal = false;

        try {
            if(m_pRfidManager != null) {
                bRetVal = m_pRfidManager.disconnect();
            }

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "disconnect: Exception: " + ex.getMessage());
        }

        return bRetVal;
    }

    @Override
    public void handleReconnectPeripherals(Boolean bIsReconnectingPreviouslyConnectedDevice) {

        // true reconnects to the saved address. false forgets that address and starts discovery so
        // the user can pick again. Nothing happens before the manager exists.
        try {

            if(m_pRfidManager != null) {
                if(bIsReconnectingPreviouslyConnectedDevice) {
                    connect();
                } else {
                    m_sReaderMacAddress = "";
                    findBluetoothDevices();
                }
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "handleReconnectPeripherals: Exception: " + ex.getMessage());
        }
    }



    /*
        DEVICE MANAGEMENT
     */
    @Override
    public boolean enable(ePTS_DataCollectorType eMode) {
        // RFID delegates to the overloaded enable with the current base-class settings, and its
        // result is returned. Barcode only sets its flag, and the return value is still false.
        // Other modes change nothing.
        boolean bRetVal = false;
        try {
            if (eMode.equals(ePTS_DataCollectorType.Barcode)) {
                m_bIsEnabled_Barcode = true;
            } else if (eMode.equals(ePTS_DataCollectorType.RFID)) {
                m_bIsEnabled_Rfid = true;
                bRetVal = enable(getRadioPower(), getEPCMemoryBankByteCount(), getUserMemoryBankByteCount(), getScanStop(), getTagSession(), getScanAllMemBanks());
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "enable: Exception: " + ex.getMessage());
        }
        return bRetVal;
    }

    @Override
    public boolean disable(ePTS_DataCollectorType eMode) {
        // Only the flag changes, and no reader call is made. The result is true unless eMode is
        // null, which throws inside the try.
        boolean bRetVal = false;
        try {
            if (eMode.equals(ePTS_DataCollectorType.Barcode)) {
                m_bIsEnabled_Barcode = false;
            } else if (eMode.equals(ePTS_DataCollectorType.RFID)) {
                m_bIsEnabled_Rfid = false;
            }
            bRetVal = true;
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "disable: Exception: " + ex.getMessage());
        }
        return bRetVal;
    }

    @Override
    public boolean getIsEnabled(ePTS_DataCollectorType eMode) {
        // Modes other than Barcode and RFID report false.
        boolean bRetVal = false;
        try {
            if (eMode.equals(ePTS_DataCollectorType.Barcode)) {
                bRetVal = m_bIsEnabled_Barcode;
            } else if (eMode.equals(ePTS_DataCollectorType.RFID)) {
                bRetVal = m_bIsEnabled_Rfid;
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "getIsEnabled: Exception: " + ex.getMessage());
        }
        return bRetVal;
    }

    /*
      READ / WRITE FUNCTIONS
    */
  @Override
    public boolean writeToTag(String sTagEpc, String sWriteData, ePTS_MemBank eBank, StringBuilder sbStatusMsg, int nStartIndex, int nWordCount, String sPassword) {

        // Gen2 bank numbers are used: 0 reserved, 1 EPC, 3 user. TID is not accepted for writing.
        // A negative start index picks the bank default. The EPC default is word 2, which skips
        // the CRC and PC words at the start of the Gen2 EPC bank. nWordCount is not passed to the
        // reader.
        int nUserMemIndex = 0;
        int nReserveMemIndex = 0;
        int nEpcMemIndex = 2;

        // With no reader this returns before writing anything to sbStatusMsg.
        if(m_pRfidReader == null) return false;

        boolean bRetVal;

        try {

            int nMemoryBank = 0;

            if (eBank.equals(ePTS_MemBank.eUser)) {
                nMemoryBank = 3;  // User bank
                if(nStartIndex < 0) nStartIndex = nUserMemIndex;

            } else if (eBank.equals(ePTS_MemBank.eReserved)) {
                nMemoryBank = 0;  // Reserved bank
                if(nStartIndex < 0) nStartIndex = nReserveMemIndex;

            } else if (eBank.equals(ePTS_MemBank.eEPC)) {
                nMemoryBank = 1;  // EPC bank
                if(nStartIndex < 0) nStartIndex = nEpcMemIndex;

            } else {
                throw new Exception("Invalid memory bank for write operation.");
            }


            // An empty password is passed as null, so the reader performs the write without an
            // access password.
            String sAccessPassword = null;

            if(sPassword.isEmpty() == false)
                sAccessPassword = sPassword;

            // sWriteData goes to the reader unchanged. Any RfidReaderException or other exception
            // is turned into a false result, and its message is appended to the status.
            m_pRfidReader.writeTagData(sTagEpc, nMemoryBank , nStartIndex, sAccessPassword, sWriteData);

            // Appends to the caller's builder without clearing it, so text already there stays.
            sbStatusMsg.append("Tag write successful");
            bRetVal = true;

        } catch (RfidReaderException rfidReaderEx) {
            sbStatusMsg.append(rfidReaderEx.getMessage());
            bRetVal = false;
            Log.d(STR_LOG_TAG, "readTag: Exception: " + rfidReaderEx.getMessage());
        } catch (Exception ex) {
            sbStatusMsg.append(ex.getMessage());
            bRetVal = false;
            Log.d(STR_LOG_TAG, "writeToTag: Exception: " + ex.getMessage());
        }

        return bRetVal;

    }

    @Override
    public boolean readTag(String sTagEpc, ePTS_MemBank eBank, StringBuilder sbResultData, StringBuilder sbStatusMsg, int nStartIndex, int nWordCount, String sPassword) {

        // This code is used to read any of the mem banks on an RFID tag.  This does not apply to
        // RFID tags programming.  This is only for read the product data that is programmed on
        // an RFID tag.

        int nUserMemIndex = 0;

        int nReserveMemIndex = 0;
        // The reserved bank holds the kill and access passwords, two words each in Gen2, so 4
        // words reads both.
        int nReserveMemLenWordCount = 4;

        int nEpcMemIndex = 2;
        int nTidIndex = 0;
        // TID reads default to 2 words (8 hex characters) from word 0.
        int nTidLenWordCount = 2;

        if(m_pRfidReader == null) return false;

        boolean bRetVal = false;

        try {

            // The caller's word count is used for every bank; bank defaults apply only when it is negative
            int nReadWordCount = nWordCount;

            int nMemoryBank = 0;

            // Defaults apply only to negative arguments. For example, a configured user byte count
            // of 64 with nWordCount -1 reads 64 / 2 = 32 words starting at word 0.
            if (eBank.equals(ePTS_MemBank.eUser)) {
                nMemoryBank = 3;  // User bank
                if(nStartIndex < 0) nStartIndex = nUserMemIndex;
                if (nReadWordCount < 0) nReadWordCount = getUserMemoryBankByteCount() / 2;

            } else if (eBank.equals(ePTS_MemBank.eReserved)) {
                nMemoryBank = 0;  // Reserved bank
                if(nStartIndex < 0) nStartIndex = nReserveMemIndex;
                if (nReadWordCount < 0) nReadWordCount = nReserveMemLenWordCount;

            } else if (eBank.equals(ePTS_MemBank.eEPC)) {
                nMemoryBank = 1;  // EPC bank
                if(nStartIndex < 0) nStartIndex = nEpcMemIndex;
                if (nReadWordCount < 0) nReadWordCount = getEPCMemoryBankByteCount() / 2;

            } else if (eBank.equals(ePTS_MemBank.eTID)) {
                nMemoryBank = 2;  // TID bank
                if(nStartIndex < 0) nStartIndex = nTidIndex;
                if (nReadWordCount < 0) nReadWordCount = nTidLenWordCount;

            } else {
                throw new Exception("Invalid memory bank for read operation.");
            }


            String sAccessPassword = null;

            if(sPassword.isEmpty() == false)
                sAccessPassword = sPassword;

            // Bank numbering matches writeToTag. The reader returns the data as a hex string.
            String sTagData = m_pRfidReader.readTagData(sTagEpc, nMemoryBank , nStartIndex, nReadWordCount, sAccessPassword);

            // Each 16-bit word is 4 hex characters, so a 2-word TID read must return exactly 8.
            // Any other length, or null, leaves the result false with no status message.
            if(sTagData != null && sTagData.length() == nReadWordCount * 4) {
                sbResultData.append(sTagData);
                sbStatusMsg.append("Tag read successful");
                bRetVal = true;
            }

        } catch (RfidReaderException rfidReaderEx) {

            sbStatusMsg.append(rfidReaderEx.getMessage());
            Log.d(STR_LOG_TAG, "readTag: Exception: " + rfidReaderEx.getMessage());

        } catch (Exception ex) {
            sbStatusMsg.append(ex.getMessage());
            Log.d(STR_LOG_TAG, "readTag: Exception: " + ex.getMessage());
        }

        return bRetVal;
    }

    @Override
    public boolean lockTag(String sTagEpc, ePTS_LockBank eLockBank, ePTS_LockType eLockType, String sPassword, StringBuilder sbStatusMsg) {

        if(m_pRfidReader == null) return false;

        boolean bRetVal = false;

        try {

            // Each branch below either sets these defaults or throws, so the starting values never
            // reach lockTag.
            Gen2.LockBank pLockBank = Gen2.LockBank.EPC;

            if (eLockBank.equals(ePTS_LockBank.eUser)) {
                pLockBank = Gen2.LockBank.USER;
            } else if (eLockBank.equals(ePTS_LockBank.eAccessPassword)) {
                pLockBank = Gen2.LockBank.ACCESS_PASSWORD;
            } else if (eLockBank.equals(ePTS_LockBank.eKillPassword)) {
                pLockBank = Gen2.LockBank.KILL_PASSWORD;
            } else if (eLockBank.equals(ePTS_LockBank.eTID)) {
                pLockBank = Gen2.LockBank.TID;
            } else if (eLockBank.equals(ePTS_LockBank.eEPC)) {
                pLockBank = Gen2.LockBank.EPC;
            } else {
                throw new Exception("Invalid lock bank.");
            }

            Gen2.LockType pLockType = Gen2.LockType.TEMPORARY_LOCK;

            if (eLockType.equals(ePTS_LockType.ePermaLock)) {
                // Both ePermaUnLock and eUnlock map to UNLOCK. Only ePermaLock produces
                // PERMANENT_LOCK.
                pLockType = Gen2.LockType.PERMANENT_LOCK;
            } else if (eLockType.equals(ePTS_LockType.ePermaUnLock)) {
                pLockType = Gen2.LockType.UNLOCK;
            } else if (eLockType.equals(ePTS_LockType.eUnlock)) {
                pLockType = Gen2.LockType.UNLOCK;
            } else if (eLockType.equals(ePTS_LockType.eLock)) {
                pLockType = Gen2.LockType.TEMPORARY_LOCK;
            } else {
                throw new Exception("Invalid lock type.");
            }

            String sAccessPassword = null;

            if(sPassword.isEmpty() == false)
                sAccessPassword = sPassword;

            // An empty password is passed as null, the same as in read and write.
            m_pRfidReader.lockTag(sTagEpc, pLockBank, pLockType, sAccessPassword);

            sbStatusMsg.append("Tag lock successful");

            bRetVal = true;


        } catch (Exception ex) {
            // Unlike the other tag operations, the error goes only to the status builder and the
            // stack trace, not to the log.
            sbStatusMsg.append(ex.getMessage());

            ex.printStackTrace();
        }

        return bRetVal;
    }

    /**
     * The mask decides the mode in onRfidTriggered and onTagRead. A null or empty mask restores
     * the configured session and clears the reader's locate EPC. A non-empty mask switches to S0
     * and sets the locate EPC on both reader and manager. Without a reader, only the base-class
     * mask is stored, and nothing here reapplies it to a later reader.
     */
    @Override
    public void setTagMask(String sTagMask) {

        try {
            super.setTagMask(sTagMask);

            if (getTagMask() == null || getTagMask().length() <= 0) {

                if (m_pRfidReader != null) {
                    _setReadSessionToReader(getTagSession());
                    m_pRfidReader.setLocateEPC("");
                }
            } else {

                if (m_pRfidReader != null) {
                    // Find Tag reads with session S0
                    _setReadSessionToReader(ePTS_TagSession.S0);

                    m_pRfidReader.setLocateEPC(sTagMask);
                    // The manager receives the locate EPC as well as the reader.
                    m_pRfidManager.setLocateTagEPC(sTagMask);
                }
            }

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "setTagMask: Exception: " + ex.getMessage());
        }


    }

    /**
     * The percentage is scaled by 100 and clamped. For example 20 gives 2000, 2 gives 500 after
     * clamping up, and 50 gives 3000 after clamping down. The base class stores the unclamped
     * percentage, which onReaderCreated later passes back here.
     */
    @Override
    public void setRadioPower(int nPowerPercent) {

        int nFinalRadioPowerMilliwatts = nPowerPercent * 100;

        try {

            if(nFinalRadioPowerMilliwatts < MIN_RADIOPOWER)
                nFinalRadioPowerMilliwatts = MIN_RADIOPOWER;
            else if(nFinalRadioPowerMilliwatts > MAX_RADIOPOWER) {
                nFinalRadioPowerMilliwatts = MAX_RADIOPOWER;
            }

            super.setRadioPower(nPowerPercent);

            if (m_pRfidReader != null) {
                // Only antenna 1 is configured, with a one-element array.
                AntennaPower[] pAntennaPower = new AntennaPower[1];
                AntennaPower pNewAntennaPower = new AntennaPower(1, nFinalRadioPowerMilliwatts, MAX_RADIOPOWER);
                pAntennaPower[0] = pNewAntennaPower;

                m_pRfidReader.setAntennaPower(pAntennaPower);
            }

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "setRadioPower: Exception: " + ex.getMessage());
        }

    }

    /*
    PRIVATE HELPER METHODS
    */
    private void _setReadSessionToReader(PTS_DevicePeripheral_Rfid.ePTS_TagSession eSession) {

        // Does nothing unless a reader exists and reports available. Sessions other than S0 to S3
        // are ignored, and a null session throws and is logged.
        try {
            if(m_pRfidReader != null && m_pRfidReader.available()) {
                if(eSession.equals(ePTS_TagSession.S0))
                    m_pRfidReader.setSession(Gen2.Session.Session0);
                else if(eSession.equals(ePTS_TagSession.S1))
                    m_pRfidReader.setSession(Gen2.Session.Session1);
                else if(eSession.equals(ePTS_TagSession.S2))
                    m_pRfidReader.setSession(Gen2.Session.Session2);
                else if(eSession.equals(ePTS_TagSession.S3))
                    m_pRfidReader.setSession(Gen2.Session.Session3);
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_setReadSessionToReader: Exception: " + ex.getMessage());
        }
    }


    /*
        EVENT CALLBACKS
     */
    @Override
    public void onDeviceConnected(Object obj) {

        // Called by the manager once a connection completes. Only an identifier that looks like a
        // Bluetooth address is saved and causes a new reader to be requested.
        try {

                // Parse the string for a mac address
                boolean bIsMacAddress = false;
                try {
                    String[] tokens = obj.toString().split(":");
                    // For example "00:11:22:33:44:55" splits into 6 tokens and counts as an
                    // address. Any other token count does not.
                    bIsMacAddress = tokens.length == 6;
                } catch (Exception ex) {

                }

                if(bIsMacAddress) {
                    try {
                        // Save the device address to the database
                        TPDeviceMgr pMgr = new TPDeviceMgr(m_pParentDevice.getContext());
                        // Saves the address under the key that initialize reads, so the next start
                        // reconnects to this reader. A failed save is ignored.
                        pMgr.saveUsedPeripheral(PTS_Device.DB_APPSTATE_LASTCONNECTED_HONEYWELL, obj.toString());
                    }
                    catch (Exception ex) {

                    }

                    // The old reader is released before a new one is requested. The new reader is
                    // delivered through onReaderCreated.
                    if(m_pRfidReader != null) m_pRfidReader.release();

                    m_pRfidManager.createReader();
                }

                // Set for every connection, address or not.
                m_sName = obj.toString(); // The connected device's identifier is used as the name

                _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "rfid_toggleScan exception: " + ex.getMessage());
        }

        Log.d(STR_LOG_TAG, "onDeviceConnected: " + obj.toString());
    }

    @Override
    public void onDeviceDisconnected(Object obj) {

        // Only the name and the connection state change. The reader object is kept, and
        // m_bIsReading is not reset.
        m_sName = "";
        _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
    }

    @Override
    public void onUsbDeviceAttached(Object obj) {
        try {
            Log.d(STR_LOG_TAG, "onUsbDeviceAttached - USB attached");
            if(m_pRfidReader != null) m_pRfidReader.release();

            m_pRfidManager.createReader();
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onUsbDeviceAttached exception: " + ex.getMessage());
        }

    }

    // This is a callback from creating the RfidReader object.
    // You must have your app implement this callback to get your reader instance.
    @Override
    public void onReaderCreated(boolean b, RfidReader pRfidReader) {

        // The boolean argument is ignored, and any non-null reader replaces the field. Settings
        // kept in the base class while no reader existed, such as radio power and session, are
        // applied to the new reader here.
        try {
            m_pRfidReader = pRfidReader;

            // Apply the configured radio power and session to the new reader
            if(m_pRfidReader != null) {
                setRadioPower(getRadioPower());
                _setReadSessionToReader(getTagSession());
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onReaderCreated: Exception: " + ex.getMessage());
        }

    }

    /**
     * Trigger mode changes are ignored.
     */
    @Override
    public void onTriggerModeSwitched(TriggerMode triggerMode) {

    }

    /**
     * Detaching does not clear m_pRfidReader. Later calls rely on available() to skip a reader
     * that is gone.
     */
    @Override
    public void onUsbDeviceDetached(Object obj) {

    }

    /**
     * Press: reset the batch counter, send a trigger-press event, then start a locate read or an
     * inventory read depending on the mask. Release: send a trigger-release event, then stop the
     * read and remove listeners. Both events are sent even when no reader is available.
     */
    @Override
    public void onRfidTriggered(boolean triggerState) {

        try {  // Disable all trigger activity in certain situations

            // With RFID disabled the trigger is ignored completely, and no event reaches the web
            // layer.
            if(getIsEnabled(ePTS_DataCollectorType.RFID) == false) return;

            m_nTagCountForInventory = 0; // set it back to zero when we scan again

            boolean isLocatingTag = false;
            if (getTagMask() != null && getTagMask().length() > 0) isLocatingTag = true;
            
            // Notify web control of trigger state
            if(triggerState) {
                try {

                    JSONObject jsonDataObject = new JSONObject();
                    jsonDataObject.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS);
                    jsonDataObject.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL);
                    jsonDataObject.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, ePTS_DeviceMode.Rfid.ordinal());
                    PTS_Device.sendJavascript(jsonDataObject);

                    // This return inside the try leaves the whole method, so the press is reported
                    // but no read starts.
                    if(m_pRfidReader == null || m_pRfidReader.available() == false) return;

                    if(isLocatingTag)
                    {
                        TagReadOption pReadOption = new TagReadOption();
                        // Locate reads ask for read count and RSSI, and register both listener
                        // kinds so the locate callbacks and onTagRead both fire.
                        pReadOption.setReadCount(true);
                        pReadOption.setRssi(true);

                        m_pRfidReader.setTagReadListener(this);
                        m_pRfidReader.setOnTagReadListener(this);

                        // The "None" addition-data selector asks for no extra memory-bank data
                        // during a locate read.
                        m_pRfidReader.read(TagAdditionData.get("None"), pReadOption);

                        m_bIsReading = true;

                    } else {

                        TagReadOption pReadOption = new TagReadOption();

                        m_pRfidReader.setOnTagReadListener(this);

                        if(getScanAllMemBanks() == false) {
                            // Without addition data, onTagRead receives only the EPC, and the
                            // user-memory field it sends is empty.
                            pReadOption.setData(false); // setData to false to not scan all mem banks

                            m_pRfidReader.read(pReadOption); // We are only scanning the EPC
                            m_bIsReading = true;
                        } else {

                            pReadOption.setData(true); // setData to true to scan all mem banks

                            m_pRfidReader.read(pReadOption);
                            m_bIsReading = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rethrown so that the outer catch logs the failure.
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }



            } else {
                try {

                    // Notify web control of trigger state

                    JSONObject jsonDataObject = new JSONObject();
                    jsonDataObject.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE);
                    jsonDataObject.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL);
                    jsonDataObject.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, ePTS_DeviceMode.Rfid.ordinal());
                    PTS_Device.sendJavascript(jsonDataObject);

                    if(m_pRfidReader == null || m_pRfidReader.available() == false) return;

                    // stopRead runs only after a press started a read. A release without a read,
                    // or after a reader change, leaves things as they are.
                    if(m_bIsReading) {
                        m_pRfidReader.stopRead();

                        // The mask is checked again at release, so the listeners removed match the
                        // current mask, not necessarily the one used on press.
                        if (isLocatingTag) {
                            m_pRfidReader.removeTagReadListener(this);
                            m_pRfidReader.removeOnTagReadListener(this);
                        } else {
                            m_pRfidReader.removeOnTagReadListener(this);
                        }
                        m_bIsReading = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onRfidTriggered: Exception: " + ex.getMessage());
        }

    }

    @Override
    public void onReceivedFindingTag(int rssi) {
        try {
            JSONArray jsonArr = new JSONArray();
            JSONObject jsonRfidData = new JSONObject();

            String sMask = getTagMask();

            jsonRfidData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
            jsonRfidData.put(PTS_Device.JSON_PROP_EVENTDATA, sMask);
            jsonRfidData.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL);
            jsonRfidData.put(PTS_Device.JSON_PROP_RFID_RSSI, rssi);
            jsonArr.put(jsonRfidData);
            PTS_Device.sendJavascript(jsonArr);


        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onReceivedFindingTag: Exception: " + ex.getMessage());
        }
    }

    @Override
    public void onLocateTagRead(int rssi) {
        try {
            JSONArray jsonArr = new JSONArray();
            JSONObject jsonRfidData = new JSONObject();

            String sMask = getTagMask();
            jsonRfidData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
            jsonRfidData.put(PTS_Device.JSON_PROP_EVENTDATA, sMask);
            jsonRfidData.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL);
            jsonRfidData.put(PTS_Device.JSON_PROP_RFID_RSSI, rssi);
            jsonArr.put(jsonRfidData);
            PTS_Device.sendJavascript(jsonArr);


        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onLocateTagRead: Exception: " + ex.getMessage());
        }
    }

    /**
     * Locate start and stop and inventory notifications are only logged.
     */
    @Override
    public void onStopLocateTag() {
        Log.d(STR_LOG_TAG, "onStopLocateTag");
    }

    @Override
    public void onStartLocateTag() {
        Log.d(STR_LOG_TAG, "onStartLocateTag");

    }

    @Override
    public void onInventoryTag() {

        Log.d(STR_LOG_TAG, "onInventoryTag");
    }

    /**
     * Handles one batch from the reader. Outside locate mode, the eTagRead scan stop forwards only
     * the first batch after each press, and later batches are dropped here without stopping the
     * read. Each tag becomes one JSON object, and the batch is sent as one array.
     */
    @Override
    public void onTagRead(TagReadData[] tagReadData) {

        try {
            boolean isLocatingTag = false;
            if (getTagMask() != null && getTagMask().length() > 0) isLocatingTag = true;

            m_nTagCountForInventory = m_nTagCountForInventory + 1;

            // The counter was incremented just before, so the first batch sees 1 and passes. The
            // second sees 2 and is dropped.
            if (isLocatingTag == false && getScanStop().equals(ePTS_RfidScanStop.eTagRead) && m_nTagCountForInventory > 1) {
                return;
            }

            JSONArray jsonArr = new JSONArray();

            for(TagReadData tagReadDataObj : tagReadData) {


                if(tagReadDataObj != null) {

                    // A tag rejected by the EPC filter list is skipped. The rest of the batch is
                    // still sent.
                    if(isLocatingTag == false && m_pParentDevice.checkRfidEpcFilterList(tagReadDataObj.getEpcHexStr()) == false)
                        continue;

                    JSONObject jsonRfidData = new JSONObject();

                    try {
                        int nRssi = 0;
                        try {
                            nRssi = tagReadDataObj.getRssi();
                        } catch (Exception ex) {
                            // A tag with no readable RSSI is treated as the weakest value in the
                            // window.
                            nRssi = m_nRangeMinimum;
                        }

                        // We need to maintain very simple logic to resize this range so that we can use RFID physical tactile feedback
                        if(isLocatingTag) {

                            // Widening comes before scaling, so the current reading always falls
                            // inside the window and the result stays between 0 and 100.
                            if (nRssi < m_nRangeMinimum) {
                                m_nRangeMinimum = nRssi;
                            }

                            if (nRssi > m_nRangeMaximum) {
                                m_nRangeMaximum = nRssi;
                            }
                            try {
                                // Worked example with the window -70..-35: a reading of -60 gives
                                // 10 * 100 / 35 = 28 with integer division. A reading of -30 first
                                // raises the maximum to -30 and then scales to 100. A reading
                                // equal to the minimum scales to 0.
                                nRssi = (nRssi - m_nRangeMinimum) * 100 / (m_nRangeMaximum - m_nRangeMinimum) ;  // example: (-60--60) * 100 / (-35--70) ;
                            } catch (Exception locatingTagFeedbackEx) {
                                nRssi = m_nRangeMinimum;
                            }
                        }

                        String sUserMemBankData = "";

                        // Hex of whatever addition data the reader returned, which is present when
                        // the read asked for all memory banks. Otherwise the field is an empty
                        // string.
                        if(tagReadDataObj.getAdditionData() != null && tagReadDataObj.getAdditionData().length > 0)
                            sUserMemBankData = PTS_GenLib.bytesToHex(tagReadDataObj.getAdditionData());

                        jsonRfidData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                        jsonRfidData.put(PTS_Device.JSON_PROP_EVENTDATA, tagReadDataObj.getEpcHexStr());
                        jsonRfidData.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, sUserMemBankData);
                        jsonRfidData.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_HONEYWELL);
                        jsonRfidData.put(PTS_Device.JSON_PROP_RFID_RSSI, nRssi);


                        // Beeping starts only for a scaled value above 0, so a reading at the
                        // bottom of the window stays silent.
                        if(isLocatingTag && nRssi > 0)
                            try {
                                startlocatebeepingTimer(nRssi);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        // Tags are added in the order the reader delivered them.
                        jsonArr.put(jsonRfidData);
                    } catch (JSONException jsonEx) {
                        // A JSON failure on one tag drops the entire batch. Other
                        // exceptions only skip that tag.
                        return;
                    } catch (Exception ex2) {
                        // Any other exception only skips that tag, and the rest of the batch
                        // continues.
                        ex2.printStackTrace();
                    }
                }



            }

            // Nothing is sent when every tag was filtered out or skipped.
            if(jsonArr != null && jsonArr.length() > 0)
                PTS_Device.sendJavascript(jsonArr);

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "onTagRead: Exception: " + ex.getMessage());
        }

    }


    /**
     * Discovery starts only when the Bluetooth permissions for this Android version and both
     * location permissions are all held. Otherwise permissions are requested with request code 5
     * and this peripheral is marked as the one being selected, and one call can issue two
     * requests. When all are held, the web layer is told to open its device picker, the
     * found-device receiver is registered, and adapter discovery starts.
     */
    public void findBluetoothDevices() {

        try {

            boolean hasRequiredPermissions = true;

            // From Android 12 (API 31) the runtime permissions are BLUETOOTH_CONNECT and
            // BLUETOOTH_SCAN.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)  // Android 12 uses bt connect and bt scan
            {
                if(!PermissionHelper.hasPermission(m_pParentDevice.getPlugin(),Manifest.permission.BLUETOOTH_CONNECT) || !PermissionHelper.hasPermission(m_pParentDevice.getPlugin(),Manifest.permission.BLUETOOTH_SCAN)) {
                    hasRequiredPermissions = false;
                    String[] permissions = { Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN };
                    m_pParentDevice.setPeripheralBeingSelected(this);
                    PermissionHelper.requestPermissions(m_pParentDevice.getPlugin(), 5, permissions);
                }
            } else { // For previous versions of android, we still need bluetooth
                // In this branch the version test is already true, so the condition reduces to
                // either BLUETOOTH or BLUETOOTH_ADMIN being missing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !PermissionHelper.hasPermission(m_pParentDevice.getPlugin(), Manifest.permission.BLUETOOTH) ||
                        !PermissionHelper.hasPermission(m_pParentDevice.getPlugin(), Manifest.permission.BLUETOOTH_ADMIN)) {
                    hasRequiredPermissions = false;
                    String[] permissions = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
                    m_pParentDevice.setPeripheralBeingSelected(this);
                    PermissionHelper.requestPermissions(m_pParentDevice.getPlugin(), 5, permissions);
                }
            }


            // We always need location to be able to scan for bluetooth devices
            if (PermissionHelper.hasPermission(m_pParentDevice.getPlugin(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                    PermissionHelper.hasPermission(m_pParentDevice.getPlugin(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                // A missing Bluetooth permission stops discovery here even though location is
                // granted. The permission request was already sent above.
                if (hasRequiredPermissions) {

                    try {

                        JSONObject jsonData = new JSONObject();

                        // Tells the web layer to open its device picker. The picker is then filled
                        // by BTDEVFOUND events from the receiver.
                        jsonData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_SELBTDEVICE);
                        jsonData.put(PTS_Device.JSON_PROP_DEVICETYPE, STR_DEVICE_TYPE_READABLE_HONEYWELL);

                        PTS_Device.sendJavascript(jsonData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

                    // From API 33 the receiver is registered as not exported. Discovery broadcasts
                    // come from the system, so they still reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)  // The receiver export flag is passed explicitly from API 33
                        m_pParentDevice.getContext().getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    else
                        m_pParentDevice.getContext().getActivity().registerReceiver(receiver, filter);

                    m_pBTAdapter = BluetoothAdapter.getDefaultAdapter();

                    if (m_pBTAdapter != null) {

                        // startDiscovery only starts the scan. Devices arrive one at a time
                        // through the receiver until _stopBluetoothFind cancels it.
                        boolean bScanning = m_pBTAdapter.startDiscovery();
                        Log.d(STR_LOG_TAG, "findBluetoothDevices: Is scanning: " + bScanning);
                        m_pParentDevice.setPeripheralBeingSelected(this);
                    }
                }
            } else {
                // Missing location permissions are requested instead of scanning.
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                m_pParentDevice.setPeripheralBeingSelected(this);
                PermissionHelper.requestPermissions(m_pParentDevice.getPlugin(), 5, permissions);

            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "findBluetoothDevices: Exception: " + ex.getMessage());
        }
    }

    /**
     * Cancels only a discovery started through m_pBTAdapter. Before any discovery the adapter is
     * null, and nothing happens.
     */
    private void _stopBluetoothFind() {

        try {

            if (m_pBTAdapter != null) {
                m_pBTAdapter.cancelDiscovery();

            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_stopBluetoothFind: Exception: " + ex.getMessage());
        }
    }

    /**
     * Called with the address the user picked from the BTDEVFOUND events. Discovery is stopped
     * before connecting. The address is written to the database only later, when onDeviceConnected
     * fires.
     */
    @Override
    public void handleDeviceSelected(String sMacAddress) {

        try {

            // Stop looking for new devices
            _stopBluetoothFind();
            // Clearing the selection tells the parent that no peripheral is picking a device now.
            m_pParentDevice.setPeripheralBeingSelected(null);

            m_sReaderMacAddress = sMacAddress;
            connect();

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "handleDeviceSelected: Exception: " + ex.getMessage());
        }

    }

    /**
     * Ends discovery and selection without connecting. m_sReaderMacAddress keeps its earlier
     * value.
     */
    @Override
    public void handleCancelBtDeviceSelection() {

        try {

            // Stop looking for new devices
            _stopBluetoothFind();
            m_pParentDevice.setPeripheralBeingSelected(null);

        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "handleCancelBtDeviceSelection: Exception: " + ex.getMessage());
        }
    }

    // Create a BroadcastReceiver for ACTION_FOUND
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs for each device discovery reports. A device with a name becomes one BTDEVFOUND
        // event carrying its name and address.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // A broadcast without a device extra is ignored.
                if(device == null)
                    return;

                // We in code send javascript to client as JSON to allow user to pick bt device.
                String sDeviceName = device.getName();
                String sDeviceMacAddress = device.getAddress();

                // Devices without a name are skipped
                if(sDeviceName == null || sDeviceName.isEmpty())
                    return;

                try {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BTDEVFOUND);
                    jsonData.put(PTS_Device.JSON_PROP_NAME, sDeviceName);
                    jsonData.put(PTS_Device.JSON_PROP_MAC, sDeviceMacAddress);

                    // Each found device is sent on its own, so the picker gets entries one at a
                    // time as they are reported.
                    PTS_Device.sendJavascript(jsonData);

                } catch (JSONException e) {
                    Log.d(STR_LOG_TAG, "onReceive: Exception: " + e.getMessage());
                }

            }

        }
    };
}
