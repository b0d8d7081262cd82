package com.midanor.tracerplus.plugin.device.peripheral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.eltalia.rfid.BeepType;
import com.eltalia.rfid.DeviceEvent;
import com.eltalia.rfid.DeviceResponse;
import com.eltalia.rfid.FWUpdateErrorCode;
import com.eltalia.rfid.Gen2Settings;
import com.eltalia.rfid.LockTarget;
import com.eltalia.rfid.NotificationParams;
import com.eltalia.rfid.RFIDMemoryBank;
import com.eltalia.rfid.RFIDMode;
import com.eltalia.rfid.RfidEpcFilter;
import com.eltalia.rfid.ScanMode;
import com.eltalia.rfid.SessionSettings;
import com.eltalia.rfid.WorkMode;
import com.eltalia.rfidapi.RfidManager;
import com.midanor.lib.general.PTS_GenLib;
import com.midanor.tracerplus.plugin.device.PTS_Device;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// ------------------------------------------------------
/// @class  PTS_DevicePeripheral_EltaLiaRfid
///
/// @brief  Manages EltaLia RFID peripherals.
///         This class provides the functionality for the
///         RFID peripheral using the EltaLia SDK.
/// ------------------------------------------------------
public class PTS_DevicePeripheral_EltaLiaRfid extends PTS_DevicePeripheral_Rfid {

	// Constants and Definitions.
	public static String             STR_DEVICE_TYPE_READABLE_ELTALIA   = "Cipher Lab RFID Reader";     ///< The device type.
	/**
	 * Bounds used by setRadioPower. Reads and writes use 30 directly.
	 */
	private static int               MAX_RADIOPOWER                       = 30;                           ///< The maximum radio power.
    private static int               MIN_RADIOPOWER                       = 5;                            ///< The minimum radio power.
	public        static String      STR_LOG_TAG                          = "PTS_DevicePeripheral_EltaLiaRfid"; ///< The debug log tag.

    // Variables.
    RfidManager                      m_pRfidManager                       = null;                         ///< The RFID SDK manager object.
    /**
     * Shared between the thread running a read or write and the broadcast receiver that reports
     * its result. Each access resets them before it starts.
     */
    private String                   m_sTagAccessResult                   = "";                           ///< The last access result.
    private Boolean                  m_bTagAccessInProgress               = false;                        ///< If tag access is currently in progress.
    private Boolean                  m_bTagAccessSuccess                  = false;                        ///< Whether or not the last tag access was successful.

    // Locks.
    private Lock                     m_lock;                                                              ///< The general lock.

    // ------------------------------------------------------
    /// @fn PTS_DevicePeripheral_EltaLiaRfid()
    ///
    /// @brief  Default constructor for this class.
    // ------------------------------------------------------
    public PTS_DevicePeripheral_EltaLiaRfid(PTS_Device m_pParentDevice) {

        // Set the peripheral type as well as basic parameters.
        m_ePeripheralType            = ePTS_PeripheralType.EltaLiaRFID;
        this.m_pParentDevice         = m_pParentDevice;
        m_bDoesHaveRfidReader        = true;

        // Create the locks.
        m_lock                       = new ReentrantLock();
    }

    // ------------------------------------------------------
    /// @fn initialize()
    ///
    /// @brief  Initializes the peripheral and registers for
    ///         EltaLia service events.
    ///
    /// @retval true    The peripheral was initialized.
    /// @retval false   Something went wrong.
    // ------------------------------------------------------
    @Override
    public boolean initialize(PTS_Device pParentDevice) {

        // Define function return value.
        boolean bResult = false;

        // Store the parent device.
        m_pParentDevice = pParentDevice;

        // Initialize the peripheral parameters.
        _initPeripheralParameters(pParentDevice);

        // Bail if necessary.
        if (!m_bIsEnabled)                                                                               { return bResult; }

        // Reached only when the loaded properties leave the peripheral enabled. If this is skipped
        // or fails, m_pRfidManager stays null and later calls that go through it fail.
        try {
            // Initialize the EltaLia manager.
            m_pRfidManager = RfidManager.InitInstance(pParentDevice.getContext().getActivity());

            // Register receivers for EltaLia events.
            final IntentFilter   pDataFilter = new IntentFilter();
            // Each action added here has its own branch in m_pDataReceiver. An action that is not
            // registered here is never delivered to it.
            pDataFilter.addAction("com.eltalia.rfidservice.SERVICE_CONNECTED");
            pDataFilter.addAction("com.eltalia.rfidservice.SERVICE_TAG_DATA");
            pDataFilter.addAction("com.eltalia.rfidservice.SERVICE_EVENT");
            pDataFilter.addAction("com.eltalia.rfidservice.fwupdate_errormessage");
            pDataFilter.addAction("com.eltalia.rfidservice.fwupdate_percent");
            pDataFilter.addAction("com.eltalia.rfidservice.fwupdate_finish");
            pDataFilter.addAction("com.eltalia.rfidservice.GUN_Attached");
            pDataFilter.addAction("com.eltalia.rfidservice.GUN_Unattached");
            pDataFilter.addAction("com.eltalia.rfidservice.GUN_Power");

            pDataFilter.addAction("com.eltalia.keymappingmanager.SEND_KMPKEY_EVENT");
            pDataFilter.addAction("com.eltalia.keymappingmanager.Queueing_RECEIVE_KEY_EVENT");
            // The registerReceiver overload with flags exists only from API 33. RECEIVER_EXPORTED
            // lets broadcasts sent from outside this app reach the receiver.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pParentDevice.getContext().getActivity().registerReceiver(m_pDataReceiver, pDataFilter, Context.RECEIVER_EXPORTED);
            } else {
                pParentDevice.getContext().getActivity().registerReceiver(m_pDataReceiver, pDataFilter);
            }
            bResult = true;
        } catch(Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "initialize: Exception: " + ex.getMessage());
        }

        // Return function result.
        return bResult;
    }

    // ------------------------------------------------------
    /// @fn shutdown()
    ///
    /// @brief  Shuts down the peripheral by unregistering
    ///         the EltaLia event receiver.
    ///
    /// @retval true    Everything went fine.
    /// @retval false   Something went wrong.
    // ------------------------------------------------------
    @Override
    public boolean shutdown() {

        // Define function return value.
        boolean bResult = false;

        try {
            // Unregister EltaLia events.
            m_pParentDevice.getContext().getActivity().unregisterReceiver(m_pDataReceiver);
            bResult = true;
        } catch(Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "shutdown: Exception: " + ex.getMessage());
        }

        // Return function result.
        return bResult;
    }

    // ------------------------------------------------------
    /// @fn handleAppOnPause()
    ///
    /// @brief  Handles the app pausing.
    ///
    /// @param context  The app context.
    // ------------------------------------------------------
    @Override
    public void handleAppOnPause(Context context) { }

    // ------------------------------------------------------
    /// @fn handleAppOnResume()
    ///
    /// @brief  Handles the app resuming.
    ///
    /// @param context  The app context.
    // ------------------------------------------------------
    @Override
    public void handleAppOnResume(Context context) { }

    // ------------------------------------------------------
    /// @fn _initPeripheralParameters()
    ///
    /// @brief  Initializes basic peripheral parameters.
    ///
    /// @param  pParentDevice   The parent device.
    // ------------------------------------------------------
    private void _initPeripheralParameters(PTS_Device pParentDevice) {

        // Bail if necessary.
        if (pParentDevice == null)                                                                       { return; }

        try {
            // Get the associated device properties JSON.
            JSONObject pObj = pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.EltaLiaRFID);
            // Without properties for this device type, the current defaults stay in place.
            if (pObj != null) {
                _initPeripheralParametersFromJson(pObj);
            }
        } catch(Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "_initPeripheralParameters: Exception: " + ex.getMessage());
        }
    }

    // ------------------------------------------------------
    /// @fn connect()
    ///
    /// @brief Connects to the adapter associated with the
    ///         indicated data collection type.
    ///
    /// @retval true    The peripheral was connected.
    /// @retval false   Something went wrong.
    // ------------------------------------------------------
    @Override
    public boolean connect() {
        boolean bResult = false;

        return bResult;
    }

    // ------------------------------------------------------
    /// @fn disconnect()
    ///
    /// @brief  Disconnects from the peripheral.
    ///
    /// @retval true    The peripheral was disconnected.
    /// @retval false   Something went wrong.
    // ------------------------------------------------------
    @Override
    public boolean disconnect() {
        boolean bResult = false;

        return bResult;
    }

    // ------------------------------------------------------
    /// @fn handleReconnectPeripherals()
    ///
    /// @brief Attempts to reconnect EltaLia peripherals
    ///         that have dropped out.
    ///
    /// @param  bPerformDisconnect  If we are to disconnect
    ///                             before reconnecting.
    // ------------------------------------------------------
    @Override
    public void handleReconnectPeripherals(Boolean bPerformDisconnect) { }

    // ------------------------------------------------------
    /// @fn enable()
    ///
    /// @brief Stores the RFID settings and enables the
    ///         peripheral for RFID collection.
    ///
    /// @retval false   Always.
    // ------------------------------------------------------
    @Override
    public boolean enable(int nMaxTags, int nMaxTagsTimeout, int nDuplicateDelay, ePTS_RfidScanStop eRfidScanStop, ePTS_TagSession eTagSession, boolean bUserMemBankScanEnabled) {

        try {
            // The settings are stored in super first, because enable(RFID) reads them back through
            // the session, scan stop and memory bank getters.
            super.enable(nMaxTags, nMaxTagsTimeout, nDuplicateDelay, eRfidScanStop, eTagSession, bUserMemBankScanEnabled);
            enable(ePTS_DataCollectorType.RFID);
        } catch (Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "enable: Exception: " + ex.getMessage());
        }
        return false;
    }

    // ------------------------------------------------------
    /// @fn enable()
    ///
    /// @brief Enables the peripheral for the indicated data
    ///         collection type.
    ///
    /// @param eDataCollectorType The data collector to enable.
    ///
    /// @retval false   Always.
    // ------------------------------------------------------
    @Override
    public boolean enable(ePTS_DataCollectorType eDataCollectorType) {

        try {

            // Barcode only sets the flag, and no reader call is made.
            if (eDataCollectorType.equals(ePTS_DataCollectorType.Barcode)) {
                m_bIsEnabled_Barcode = true;
            } else if (eDataCollectorType.equals(ePTS_DataCollectorType.RFID)) {
                m_bIsEnabled_Rfid = true;

                // Enable the RFID switch.
                m_pRfidManager.SetRFIDSwitchStatus(true);
                // Set the RFID mode to inventory.
                m_pRfidManager.SetRFIDMode(RFIDMode.Inventory);

                // If we are enabled to scan all memory banks, also read the user memory bank.
                if (getScanAllMemBanks()) {
                    // Length is passed in words, the configured byte count halved, e.g. 64 bytes
                    // give 32 words, starting at word 0. A null EPC is passed.
                    m_pRfidManager.RFIDReadTagMassive(null, RFIDMemoryBank.User, 0, getUserMemoryBankByteCount() / 2);
                }

                // Set the session.
                Gen2Settings pGen2Settings = new Gen2Settings();
                // The current Gen2 settings are read first so that only Session changes when they
                // are written back. A session value not listed keeps what the reader had.
                m_pRfidManager.GetGen2(pGen2Settings);
                if (getTagSession() == ePTS_TagSession.S0) {
                    pGen2Settings.Session = SessionSettings.S0;
                } else if (getTagSession() == ePTS_TagSession.S1) {
                    pGen2Settings.Session = SessionSettings.S1;
                } else if (getTagSession() == ePTS_TagSession.S2) {
                    pGen2Settings.Session = SessionSettings.S2;
                } else if (getTagSession() == ePTS_TagSession.S3) {
                    pGen2Settings.Session = SessionSettings.S3;
                }
                m_pRfidManager.SetGen2(pGen2Settings);

                // Set the scan stop method.
                if (getScanStop().equals(ePTS_RfidScanStop.eTagRead)) {
                    // Stopping on the first read uses single scan with single-tag work mode. Every
                    // other stop method scans continuously in multi-tag mode. setTagMask changes
                    // these modes again.
                    m_pRfidManager.SetScanMode(ScanMode.Single);
                    m_pRfidManager.SetWorkMode(WorkMode.SingleTagMode);
                } else {
                    m_pRfidManager.SetScanMode(ScanMode.Continuous);
                    m_pRfidManager.SetWorkMode(WorkMode.MultiTagMode);
                }
            }
        } catch(Exception ex) {
			Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "enable: Exception: " + ex.getMessage());
        }

        // Return function result.
        return false;
    }

    // ------------------------------------------------------
    /// @fn disable()
    ///
    /// @brief Disables the peripheral for the indicated data
    ///         collection type.
    ///
    /// @param eDataCollectorType   The data collector to disable.
    ///
    /// @retval true    The peripheral was disabled.
    /// @retval false   Something went wrong.
    // ------------------------------------------------------
    @Override
    public boolean disable(ePTS_DataCollectorType eDataCollectorType) {

        // Define function return value.
        boolean bResult = false;

        try {
            if (eDataCollectorType.equals(ePTS_DataCollectorType.Barcode)) {
                m_bIsEnabled_Barcode = false;
            } else if (eDataCollectorType.equals(ePTS_DataCollectorType.RFID)) {
                m_bIsEnabled_Rfid = false;

                // Disable the RFID switch.
                m_pRfidManager.SetRFIDSwitchStatus(false);
            }

            // A type other than Barcode or RFID changes nothing but still returns true.
            bResult = true;
        } catch(Exception ex) {
			Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "disable: Exception: " + ex.getMessage());
        }

        // Return function result.
        return bResult;
    }

    // ------------------------------------------------------
    /// @fn getIsEnabled()
    ///
    /// @brief Gets whether the peripheral is enabled for the
    ///         indicated data collection type
    ///
    /// @param eDataCollectorType   The data collector type.
    ///
    /// @retval true    The peripheral is enabled.
    /// @retval false   The peripheral is not enabled.
    // ------------------------------------------------------
    @Override
    public boolean getIsEnabled(ePTS_DataCollectorType eDataCollectorType) {

        // Define function return value.
        boolean bResult = false;

        try {
            // Types other than Barcode and RFID report false.
            if (eDataCollectorType.equals(ePTS_DataCollectorType.Barcode)) {
                bResult = m_bIsEnabled_Barcode;
            } else if (eDataCollectorType.equals(ePTS_DataCollectorType.RFID)) {
                bResult = m_bIsEnabled_Rfid;
            }
        } catch(Exception ex) {
			Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "getIsEnabled: Exception: " + ex.getMessage());
        }

        // Return function result.
        return bResult;
    }

    @Override
    public boolean writeToTag(String sEPC, String sData, ePTS_MemBank eMemBank, StringBuilder sResult, int nWriteOffs, int nLength, String sAccessPassword) {
        int nTxPower;
        nTxPower = 30;
        try {
            // Determine which memory bank will be written.
            RFIDMemoryBank eBank = RFIDMemoryBank.EPC;
            if (eMemBank.equals(ePTS_MemBank.eUser)) {
                eBank = RFIDMemoryBank.User;
                // A negative offset selects the bank's default start, which is word 0 here and
                // word 2 for EPC.
                if (nWriteOffs < 0) {
                    nWriteOffs = 0;
                }
            } else if (eMemBank.equals(ePTS_MemBank.eReserved)) {
                eBank = RFIDMemoryBank.Reserved;
                if (nWriteOffs < 0) {
                    nWriteOffs = 0;
                }
            } else if (eMemBank.equals(ePTS_MemBank.eEPC)) {
                eBank = RFIDMemoryBank.EPC;
                // In the Gen2 EPC bank, words 0 and 1 hold the CRC and the PC, so a negative
                // offset skips them.
                if (nWriteOffs < 0) {
                    // EPC begins at word 2.
                    nWriteOffs = 2;
                }
            } else {
                // This is considered an error.
                throw new Exception("Invalid memory bank for write operation.");
            }

            // Convert password to a byte array.
            byte[] baAccessPassword = null;
            // An empty password passes null instead of a byte array. A null string throws here,
            // and the method returns false with the exception message.
            if (!sAccessPassword.isEmpty()) {
                baAccessPassword = PTS_GenLib.HexStringToByteArray(sAccessPassword);
            }

            // Set the tag write parameters.
            nWriteOffs = nWriteOffs * 2;                                                                ///< From words to bytes.
            // The shared access state is reset before the command is issued, so a result left over
            // from an earlier access cannot be taken for this one. The receiver fills these
            // fields.
            m_bTagAccessInProgress = true;
            m_bTagAccessSuccess    = false;
            m_sTagAccessResult     = "";

            // Set the TX power to max for the write operation.
            nTxPower = m_pRfidManager.GetTxPower();
            // Reads and writes run at 30, the same value as MAX_RADIOPOWER, and finally restores
            // the power read just above. If an exception occurs before that read, finally sets 30,
            // the initial value of nTxPower.
            m_pRfidManager.SetTxPower(30);

            // Convert the EPC and data strings to byte arrays.
            byte[] baEPC  = PTS_GenLib.HexStringToByteArray(sEPC);
            byte[] baData = PTS_GenLib.HexStringToByteArray(sData);

            // Write the tag.
            DeviceResponse eResult = m_pRfidManager.RFIDDirectWriteTagByEPC(baAccessPassword, baEPC, eBank, nWriteOffs, 2, baData);
            // Waits for the broadcast receiver to clear the in-progress flag on a type 5 reply.
            // 200 polls of 10 ms give up to about 2 seconds. When the time runs out the flag is
            // still set, and the success flag is whatever the receiver left, normally false from
            // the reset above.
            int nWait = 200;
            while (m_bTagAccessInProgress && nWait > 0) {
                Thread.sleep(10);

                // Decrement the wait count.
                nWait--;
            }
            // Success needs both the synchronous response and the success flag set by the
            // receiver. A command that was accepted but not confirmed within the wait counts as
            // failed, and the receiver's message goes into the exception text.
            if (eResult == DeviceResponse.OperationSuccess && m_bTagAccessSuccess) {
                sResult.append("Tag write successful");
            } else {
                throw new Exception("Tag write failed: " + m_sTagAccessResult);
            }
            return true;                                                                                ///< Success.
        } catch (Exception ex) {
            sResult.append(ex.getMessage());
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "writeToTag: Exception: " + ex.getMessage());
        } finally {
            // Restore the application TX power.
            m_pRfidManager.SetTxPower(nTxPower);
            // Only the success flag is reset here. The result text stays until the next access
            // overwrites it.
            m_bTagAccessSuccess    = false;
        }
        return false;                                                                                   ///< Failed.
    }

    @Override
    public boolean readTag(String sEPC, ePTS_MemBank eMemBank, StringBuilder sData, StringBuilder sResult, int nReadOffs, int nLength, String sAccessPassword) {
        int nTxPower = 30;;
        try {
            // Determine which memory bank will be read.
            RFIDMemoryBank eBank = RFIDMemoryBank.EPC;
            if (eMemBank.equals(ePTS_MemBank.eUser)) {
                eBank = RFIDMemoryBank.User;
                // A negative offset or length means defaults: offset 0, and the configured user
                // bank size halved into words, e.g. 64 bytes give 32 words.
                if (nReadOffs < 0) {
                    nReadOffs = 0;
                }
                if (nLength < 0) {
                    nLength = getUserMemoryBankByteCount() / 2;
                }
            } else if (eMemBank.equals(ePTS_MemBank.eReserved)) {
                eBank = RFIDMemoryBank.Reserved;
                if (nReadOffs < 0) {
                    nReadOffs = 0;
                }
                if (nLength < 0) {
                    // The reserved bank defaults to 4 words: the 32-bit kill password and the
                    // 32-bit access password of a Gen2 tag.
                    nLength = 4;
                }
            } else if (eMemBank.equals(ePTS_MemBank.eEPC)) {
                eBank = RFIDMemoryBank.EPC;
                if (nReadOffs < 0) {
                    // EPC begins at word 2.
                    nReadOffs = 2;
                }
                if (nLength < 0) {
                    // The default length is the configured EPC bank size in words, e.g. 12 bytes
                    // give 6 words, read from word 2.
                    nLength = getEPCMemoryBankByteCount() / 2;
                }
            } else if (eMemBank.equals(ePTS_MemBank.eTID)) {
                eBank = RFIDMemoryBank.TID;
                if (nReadOffs < 0) {
                    nReadOffs = 0;
                }
                // TID defaults to 2 words read from word 0.
                if (nLength < 0) {
                    // Default to 2 words.
                        nLength = 2;
                }
            } else {
                // This is considered an error.
                throw new Exception("Invalid memory bank for read operation.");
            }

            // Convert password to a byte array.
            byte[] baAccessPassword = null;
            if (!sAccessPassword.isEmpty()) {
                baAccessPassword = PTS_GenLib.HexStringToByteArray(sAccessPassword);
            }

            // Set the tag read parameters.
            nReadOffs = nReadOffs * 2;                                                                  ///< From words to bytes.
            // The reader takes offset and length in bytes while callers give words. For example,
            // offset 2 and length 6 words become byte offset 4 and 12 bytes.
            int nByteLength = nLength * 2;                                                              ///< Length (WORDS) supplied, need bytes for eltalia.
            // Reset before the read so that only the reply to this command can end the wait below.
            m_bTagAccessInProgress = true;
            m_bTagAccessSuccess    = false;
            m_sTagAccessResult     = "";

            // Set the TX power to max for the read operation.
            nTxPower = m_pRfidManager.GetTxPower();
            // Raised to 30 only for this read; finally puts back the value read just above.
            m_pRfidManager.SetTxPower(30);

            // Convert the EPC to a byte array.
            byte[] baEPC = PTS_GenLib.HexStringToByteArray(sEPC);

            // Read the memory bank.
            int nResult = m_pRfidManager.RFIDDirectReadTagByEPC(baAccessPassword, baEPC, eBank, nReadOffs, nByteLength, 2);

            // Wait for the tag read result with a timeout.
            int nWait = 200;
            // Same 2-second poll as for writes, ended by a type 3 reply. Afterwards the data is
            // accepted only if it has exactly four hex characters per requested word, e.g. 6 words
            // need 24 characters. A type 3 response 1 stores a status text instead of data, so it
            // normally fails this check.
            while (m_bTagAccessInProgress && nWait > 0) {
                Thread.sleep(10);

                // Decrement the wait count.
                nWait--;
            }

            // Each word is four hex characters.
            if (m_sTagAccessResult != null && m_sTagAccessResult.length() == nLength * 4) {
                // Return success.
                if (m_bTagAccessSuccess) {
                    sData.append(m_sTagAccessResult);
                    sResult.append("Tag read successful");
                    return true;
                }
            }

            // Reached on a timeout, a false success flag or data of the wrong length. The message
            // carries the synchronous return code and the manager's last error.
            throw new Exception("Failed reading tag memory bank: " + nResult + " - " + m_pRfidManager.GetLastError());
        } catch (Exception ex) {
            sResult.append(ex.getMessage());
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "readTag: Exception: " + ex.getMessage());
        } finally {
            // Reset the tag access state.
            m_bTagAccessSuccess    = false;
            // Resetting all shared state here leaves nothing stale for the next access, also after
            // a timeout.
            m_bTagAccessInProgress = false;
            m_sTagAccessResult     = "";

            // Restore the application TX power.
            m_pRfidManager.SetTxPower(nTxPower);
        }
        return false;                                                                                   ///< Failed.
    }

    @Override
    public boolean lockTag(String sEPC, ePTS_LockBank pLockBank, ePTS_LockType pLockType, String sAccessPassword, StringBuilder sResult) {
        boolean ret=false;
        try {

            // Determine which lock bank will be operated upon.
            LockTarget eBank = LockTarget.EPCBank;
            if (pLockBank.equals(ePTS_LockBank.eUser)) {
                eBank = LockTarget.UserBank;
            } else if (pLockBank.equals(ePTS_LockBank.eKillPassword)) {
                eBank = LockTarget.KillPassword;
            } else if (pLockBank.equals(ePTS_LockBank.eAccessPassword)) {
                eBank = LockTarget.AccessPassword;
            } else if (pLockBank.equals(ePTS_LockBank.eTID)) {
                eBank = LockTarget.TIDBank;
            } else if (pLockBank.equals(ePTS_LockBank.eEPC)) {
                eBank = LockTarget.EPCBank;
            } else {
                // This is considered an error.
                throw new Exception("Invalid lock bank for read operation.");
            }

            // Convert password to a byte array.
            byte[] baAccessPassword = null;
            if (!sAccessPassword.isEmpty()) {
                baAccessPassword = PTS_GenLib.HexStringToByteArray(sAccessPassword);
            }

            byte[] baEPC = PTS_GenLib.HexStringToByteArray(sEPC);

            // Lock the tag.
            DeviceResponse result = DeviceResponse.OperationFail;
            // An unknown lock type leaves OperationFail and is reported as failed. No receiver
            // reply is awaited.
            if (pLockType.equals(ePTS_LockType.eLock)) {
                result = m_pRfidManager.RFIDDirectLockTag(baAccessPassword, baEPC, eBank);
            } else if (pLockType.equals(ePTS_LockType.eUnlock)) {
                result = m_pRfidManager.RFIDDirectUnlockTag(baAccessPassword, baEPC, eBank);
            } else if (pLockType.equals(ePTS_LockType.ePermaLock)) {
                result = m_pRfidManager.RFIDDirectPermanentLockTag(baAccessPassword, baEPC, eBank);
            }

            // Determine result.
            ret = result==DeviceResponse.OperationSuccess;

            sResult.append(ret ? "Tag lock successful" : "Tag lock failed");
            return ret;                                                                                ///< Success.
        } catch (Exception ex) {
            sResult.append(ex.getMessage());
            ex.printStackTrace();
        } finally {
            // Clears the success flag that a type 6 reply may have set.
            m_bTagAccessSuccess = false;
        }
        return false;                                                                                 ///< Failed.
    }

    @Override
    public void setRadioPower(int nPower) {
        // Power is clamped to 5..30 before it is stored, e.g. 40 becomes 30 and 0 becomes 5, so
        // super only ever holds the clamped value.
        try {
            // Constrain the power value.
            if (nPower < MIN_RADIOPOWER) {
                nPower = MIN_RADIOPOWER;
            } else if (nPower > MAX_RADIOPOWER) {
                nPower = MAX_RADIOPOWER;
            }

            // Set in super as well.
            super.setRadioPower(nPower);

            // If this is during an activity, we need to change the TX power on the fly.
            if (m_pRfidManager != null) {
                // Before initialize the manager is null, and the value is only stored in super.
                m_pRfidManager.SetTxPower(nPower);
            }
        } catch(Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "setRadioPower: Exception: " + ex.getMessage());
        }
    }


    /**
     * A non-empty mask switches to geiger mode: continuous multi-tag scan, an EPC include filter
     * from bit 0, a muted beep and a new geiger thread. An empty or null mask removes the filter,
     * returns to comprehensive mode, restores the beep and stops the thread.
     */
    @Override
    public void setTagMask(String sTagMask) {
        try {
            super.setTagMask(sTagMask);

            // If the mask is in use, enable it.
            if (getTagMask() != null && getTagMask().length() > 0) {

                // Set the work mode to multi-tag mode.
                if (m_pRfidManager.GetWorkMode() != WorkMode.MultiTagMode) {
                    m_pRfidManager.SetWorkMode(WorkMode.MultiTagMode);
                    m_pRfidManager.SetScanMode(ScanMode.Continuous);
                }

                // Set the incoming EPC mask filter.
                RfidEpcFilter pFilter = new RfidEpcFilter();
                pFilter.EPCPattern1    = getTagMask();
                pFilter.Enable         = 1;                                                               ///< Enable a filter for EPC#1 only.
                pFilter.Startbit_LSB   = 0;
                pFilter.Startbit_MSB   = 0;
                // For example, "3000" gives 16 bits. The byte cast keeps only the low 8 bits, so
                // 64 hex characters give 0.
                pFilter.PatternLength_LSB = (byte) (getTagMask().length() * 4);                         ///< Hex char = 4 bits.
                pFilter.PatternLength_MSB = (byte) (getTagMask().length() * 4);
                m_pRfidManager.SetIncludedEPCFilter(pFilter);

                // Disable the beep for reads.
                NotificationParams notificationParams = new NotificationParams();
                notificationParams.ReaderBeep = BeepType.Mute;
                m_pRfidManager.SetNotification(notificationParams);

                // Create a new geiger thread now and start it.
                m_pGeigerThread = new PTS_GeigerThread(STR_DEVICE_TYPE_READABLE_ELTALIA, getTagMask());
                m_pGeigerThread.start();
            }
            // If this hasn't been set, reset the mask.
            else {
                // Disable the EPC filter.
                RfidEpcFilter pFilter = new RfidEpcFilter();
                pFilter.EPCPattern1    = "";
                pFilter.Enable         = 0;                                                               ///< Disable the filter.
                pFilter.Startbit_LSB   = 0;
                pFilter.Startbit_MSB   = 0;
                pFilter.PatternLength_LSB = 0;
                pFilter.PatternLength_MSB = 0;
                m_pRfidManager.SetIncludedEPCFilter(pFilter);

                // The scan mode is reapplied only when the work mode actually changes. If the
                // reader is already in comprehensive mode, its current scan mode is left as is.
                if (m_pRfidManager.GetWorkMode() != WorkMode.ComprehensiveMode) {
                    m_pRfidManager.SetWorkMode(WorkMode.ComprehensiveMode);
                    // If the tag scan is to be stopped after is was read, we need to set the scan mode accordingly.
                    if (getScanStop().equals(ePTS_RfidScanStop.eTagRead)) {
                        m_pRfidManager.SetScanMode(ScanMode.Single);
                    } else {
                        m_pRfidManager.SetScanMode(ScanMode.Continuous);
                    }
                }

                // Reset the audible beep.
                NotificationParams notificationParams = new NotificationParams();
                notificationParams.ReaderBeep = BeepType.Default;
                m_pRfidManager.SetNotification(notificationParams);

                // Stop the geiger thread, if any.
                if (m_pGeigerThread != null) {
                    // The thread is told to stop but the reference is kept. Setting a mask again
                    // creates a new thread.
                    m_pGeigerThread.setRunning(false);
                }
            }
        } catch(Exception ex) {
            Log.d(PTS_DevicePeripheral_EltaLiaRfid.STR_LOG_TAG, "setTagMask: Exception: " + ex.getMessage());
        }
    }

    ///
    /// Setup receiver for EltaLia events
    ///
    private final BroadcastReceiver m_pDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Registered without a handler, so this runs on the main thread. A read or write that
            // waits for these results on the main thread cannot see them before its wait ends.
            if(intent.getAction().equals("com.eltalia.rfidservice.SERVICE_CONNECTED")) {

                String sPackageName = intent.getStringExtra("PackageName");

                String sRFIDServiceApplicationVersionNumber = m_pRfidManager.GetServiceVersion();
                String sRFIDServiceAPIVersionNumber  = m_pRfidManager.GetAPIVersion();

                if(m_pRfidManager.GetConnectionStatus()) {
                    // A -1 switch status and ScanMode.Err mark a failed query, and GetLastError
                    // gives the reason. These values are only logged.
                    int nRFIDSwitchStatus = m_pRfidManager.GetRFIDSwitchStatus();
                    if(nRFIDSwitchStatus != -1) {
                    	Log.i(STR_LOG_TAG, "GetRFIDSwitchStatus = " + nRFIDSwitchStatus);
                    } else {
                        String lastError = m_pRfidManager.GetLastError();
                        Log.e(STR_LOG_TAG, "GetLastError = " + lastError);
                    }

                    ScanMode scanMode = ScanMode.Err;
                    scanMode = m_pRfidManager.GetScanMode();
                    if(scanMode == ScanMode.Err) {
                        String lastError = m_pRfidManager.GetLastError();
                        Log.e(STR_LOG_TAG, "GetLastError = " + lastError);
                    } else {
                    	Log.i(STR_LOG_TAG, "GetScanMode = " + scanMode);
                    }
                }
            }
            else if(intent.getAction().equals("com.eltalia.rfidservice.SERVICE_TAG_DATA")) {

                // Missing extras default to -1 for type and response and 0 for RSSI, so an event
                // without a type is handled as an inventory read.
                int type=intent.getIntExtra("type", -1);
                int response=intent.getIntExtra("response", -1);
                double rssi =intent.getDoubleExtra("rssi", 0);

                String sPC = intent.getStringExtra("PC");
                String sEPC = intent.getStringExtra("EPC");
                String sTID = intent.getStringExtra("TID");
                String sReadData = intent.getStringExtra("ReadData");

                int EPC_length =intent.getIntExtra("EPC_length", 0);
                int TID_length =intent.getIntExtra("TID_length", 0);
                int ReadData_length =intent.getIntExtra("ReadData_length", 0);

                // Direct read result.
                if(type == 3){
                    // Type 3 is the reply to a direct read. Response 0 carries the data in
                    // ReadData. Response 1 counts as success but stores a status text in place of
                    // data.
                    if(response == 0) {
                        m_sTagAccessResult = sReadData;
                        m_bTagAccessSuccess = true;
                    }
                    else if(response == 1) {
                        m_sTagAccessResult = "Tag read successful";
                        m_bTagAccessSuccess = true;
                    }
                    else {
                        // Codes 2, 6, 7 and 251 get specific messages. Any other code, including
                        // -1 for a missing extra, becomes Unknown Failure.
                        m_bTagAccessSuccess = false;
                        if(response == 2)
                        {
                            m_sTagAccessResult = "Timeout.";
                        }
                        else if(response == 6)
                        {
                            m_sTagAccessResult = "Incorrect Password.";
                        }
                        else if(response == 7)
                        {
                            m_sTagAccessResult = "Operation Failed.";
                        }
                        else if(response == 251)
                        {
                            m_sTagAccessResult = "Device Busy.";
                        }
                        else
                        {
                            m_sTagAccessResult = "Unknown Failure.";
                        }
                    }
                    // Result and success are written before the in-progress flag is cleared,
                    // because the waiting read or write reads them as soon as the flag drops.
                    m_bTagAccessInProgress = false;
                    return;
                }

                // Direct write result.
                if(type == 5)
                {
                    // Type 5 is the reply to a direct write, and responses 0 and 1 are both
                    // success.
                    if(response == 0) {
                        m_bTagAccessSuccess = true;
                        m_sTagAccessResult = "Tag write successful";
                    }
                    else if(response == 1) {
                        m_bTagAccessSuccess = true;
                        m_sTagAccessResult = "Tag write successful";
                    }
                    else {
                        m_bTagAccessSuccess = false;
                        if(response == 2)
                        {
                            m_sTagAccessResult = "Timeout.";
                        }
                        else if(response == 6)
                        {
                            m_sTagAccessResult = "Incorrect Password.";
                        }
                        else if(response == 7)
                        {
                            m_sTagAccessResult = "Operation Failed.";
                        }
                        else if(response == 251)
                        {
                            m_sTagAccessResult = "Device Busy.";
                        }
                        else
                        {
                            m_sTagAccessResult = "Unknown Failure.";
                        }
                    }
                    m_bTagAccessInProgress = false;
                    return;
                }

                // Direct lock result.
                if(type == 6) {
                    // Type 6 is the reply to a direct lock. Response 1 changes neither success nor
                    // message; it only ends the in-progress state. lockTag does not wait for this
                    // reply and uses the synchronous response instead.
                    if(response == 0) {
                        m_bTagAccessSuccess = true;
                        m_sTagAccessResult = "Tag lock operation successful";
                    }
                    else if(response != 1) {
                        m_bTagAccessSuccess = false;
                        if(response == 2)
                        {
                            m_sTagAccessResult = "Timeout.";
                        }
                        else if(response == 6)
                        {
                            m_sTagAccessResult = "Incorrect Password.";
                        }
                        else if(response == 7)
                        {
                            m_sTagAccessResult = "Operation Failed.";
                        }
                        else if(response == 251)
                        {
                            m_sTagAccessResult = "Device Busy.";
                        }
                        else
                        {
                            m_sTagAccessResult = "Unknown Failure.";
                        }
                    }
                    m_bTagAccessInProgress = false;
                    return;
                }

                // Authenticate result.
                if(type == 8)
                {
                    if(response == 0) {
                        String msg6 =String.format("Authenticate response data=%s", sReadData);
                        Log.i(STR_LOG_TAG, msg6);
                    }
                }

                // Any tag data event that is not a type 3, 5 or 6 reply arrives here, type 8
                // included, and is treated as an inventory read.
                JSONArray eventArray = new JSONArray();
                JSONObject obj2 = new JSONObject();
                boolean m_bTagMask = false;
                try {
                    m_bTagMask = (getTagMask() != null && getTagMask().length() > 0);

                    // If the tag mask was set, process tag read appropriately.
                    if (m_bTagMask) {
                        // With a mask set, reads only feed RSSI to the geiger thread, and no event
                        // is sent to JavaScript. setTagMask creates that thread when it is given a
                        // non-empty mask.
                        m_pGeigerThread.setTagReadRssi(sEPC, (int) rssi);
                        return;
                    }
                    // Only report tags that pass the EPC filter list.
                    else if (m_bTagMask || m_pParentDevice.checkRfidEpcFilterList(sEPC)) {
                        // Add the properties to the data collector.
                        obj2.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                        // EPC and user data are sent in upper case, and a null value stays null.
                        obj2.put(PTS_Device.JSON_PROP_EVENTDATA, sEPC != null ? sEPC.toUpperCase() : sEPC);
                        obj2.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, sReadData != null ? sReadData.toUpperCase() : sReadData);       ///< Will be null if undefined.
                        obj2.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_ELTALIA);
                        obj2.put(PTS_Device.JSON_PROP_RFID_RSSI, (int) rssi);

                        // Add this event to the event array.
                        eventArray.put(obj2);
                    }
                } catch (JSONException e) {
                    // A JSON error drops this read without logging or sending anything.
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Send the collected events.
                if (eventArray.length() > 0) {
                    // Nothing is sent when the EPC failed the filter list, because the array stays
                    // empty.
                    PTS_Device.sendJavascript(eventArray);
                }
            }
            else if(intent.getAction().equals("com.eltalia.rfidservice.SERVICE_EVENT")) {
                int iMask = intent.getIntExtra("mask", -1);

                // Device events are only logged, and an unmatched mask falls through silently.
                Log.d(STR_LOG_TAG, "[Intent_RFIDSERVICE_EVENT] DeviceEvent=" + iMask);

                if(iMask == DeviceEvent.LowBattery.getValue())
                {
                    Log.i("RFID_Service", "LowBattery ");
                }else if(iMask == DeviceEvent.PowerSavingMode.getValue())
                {
                    Log.i("RFID_Service", "PowerSavingMode ");
                }else if(iMask == DeviceEvent.OverTemperature.getValue())
                {
                    Log.i("RFID_Service", "OverTemperature ");
                }else if(iMask == DeviceEvent.ScannerFailure.getValue())
                {
                    Log.i("RFID_Service", "ScannerFailure ");
                }
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.fwupdate_errormessage")) {

                String sError = intent.getStringExtra("FWUpdate_ErrorMessage");
                int errorCode = intent.getIntExtra("FWUpdate_ErrorCode",-1);
                if(sError != null)
                {
                    Log.d(STR_LOG_TAG, "FWUpdate Error : "+ sError + "("+errorCode+")");
                    if(errorCode == FWUpdateErrorCode.SameVersion.getValue())
                    {
                        Log.d(STR_LOG_TAG, "SameVersion");
                    }
                }

                Log.d(STR_LOG_TAG, "Intent_FWUpdate_ErrorMessage");
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.fwupdate_percent")) {

                int percent = intent.getIntExtra("FWUpdate_Percent", 0);

                Log.d(STR_LOG_TAG, "Intent_FWUpdate_Percent: " + Integer.toString(percent));
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.fwupdate_finish")) {

                Log.d(STR_LOG_TAG, "Intent_FWUpdate_Finish");
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.GUN_Attached")) {

                Log.d(STR_LOG_TAG, "Intent_GUN_Attached");
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.GUN_Unattached")) {

                Log.d(STR_LOG_TAG, "Intent_GUN_Unattached");
            }
            else if (intent.getAction().equals("com.eltalia.rfidservice.GUN_Power")) {

                Log.d(STR_LOG_TAG, "Intent_GUN_Power");

                boolean ACPower = intent.getBooleanExtra("GUN_ACPower", false);
                boolean bAttached = intent.getBooleanExtra("GUN_Connected", false);
            }
            else if (intent.getAction().equals("com.eltalia.keymappingmanager.SEND_KMPKEY_EVENT")) {
                final KeyEvent keyEvent = (KeyEvent) intent.getExtras().get("KeyCode_Data");

                Log.d(STR_LOG_TAG, "KEY PRESSS1 ?" + keyEvent.getAction());
                Log.d(STR_LOG_TAG, "KEY PRESSS1 ?" + keyEvent.getKeyCode());
                // Key code 545 is the RFID trigger.
                if (keyEvent.getKeyCode() == 545) {
                    // Key down starts scanning, and any other action stops it. Only the trigger
                    // events reach JavaScript; the reader itself is not commanded here.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        _startScanning(false);
                    }
                    else {
                        _stopScanning(false);
                    }
                }
                // Logs every extra; no behavior depends on it.
                final Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    for(final String key : bundle.keySet()) {
                        String info = "KEY PRESSS1 " + key + " : "
                                + (bundle.get(key) != null ? bundle.get(key) : "NULL");
                        Log.e(STR_LOG_TAG, info);
                    }
                }
            }
            else if (intent.getAction().equals("com.eltalia.keymappingmanager.Queueing_RECEIVE_KEY_EVENT")) {
                final KeyEvent keyEvent = (KeyEvent) intent.getExtras().get("KeyCode_Data");
                // Key code 545 is the RFID trigger.
                if (keyEvent.getKeyCode() == 545) {
                    // Same trigger handling as for the key mapping event above.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        _startScanning(false);
                    }
                    else {
                        _stopScanning(false);
                    }
                }
                Log.d(STR_LOG_TAG, "KEY PRESSS2 ?" + keyEvent.getAction());
                Log.d(STR_LOG_TAG, "KEY PRESSS2 ?" + keyEvent.getKeyCode());
            }
        }
    };

    // ---------------------------------------
    /// @fn _startScanning()
    ///
    /// @brief Indicates that scanning has started.
    ///
    /// @param  bSuppressMessage    Currently ignored; the
    ///                             message is always sent.
    // ---------------------------------------
    private void _startScanning(boolean bSuppressMessage) {

        boolean bPressed = false;
        try {
            // Lock the thread.
            m_lock.lock();
            try {
                JSONObject obj = new JSONObject();
                obj.put(PTS_Device.JSON_PROP_EVENT,              PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS);
                obj.put(PTS_Device.JSON_PROP_DEVICETYPE,         JSON_PROP_DEVICETYPE_PERIPHERAL_ELTALIA);
                obj.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE,  ePTS_DeviceMode.Rfid.ordinal());

                PTS_Device.sendJavascript(obj);
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The inner catch swallows every JSON and send error, so the scanning flag is set even
            // when no message reached JavaScript.
            bPressed = true;
        } finally {
            if (bPressed) {
                // Indicate that scanning is now active.
                setIsScanning(true);
            }
            // Ensure variable is always reset.
            else {
                setIsScanning(false);
            }

            // Unlock the thread.
            m_lock.unlock();
        }
    }

    // ------------------------------------
    /// @fn _stopScanning()
    ///
    /// @brief Indicates that scanning has ended.
    ///
    /// @param  bSuppressMessage    Currently ignored; the
    ///                             message is always sent.
    // ------------------------------------
    private void _stopScanning(boolean bSuppressMessage) {

        // The flag is cleared before the release message is sent. This happens under the same lock
        // as _startScanning, so press and release handling do not interleave.
        try {
            // Lock the thread.
            m_lock.lock();
            // Indicate scanning is no longer active.
            setIsScanning(false);

            try {
                JSONObject obj = new JSONObject();
                obj.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE);
                obj.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_ELTALIA);
                obj.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, ePTS_DeviceMode.Rfid.ordinal());

                PTS_Device.sendJavascript(obj);
            } catch(JSONException ex) {
                ex.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
            m_lock.unlock();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
