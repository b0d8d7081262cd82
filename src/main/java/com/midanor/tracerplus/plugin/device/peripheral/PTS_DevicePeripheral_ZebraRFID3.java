/*
 * Drives an RFID reader through the Zebra RFID API3 library as a peripheral of a PTS_Device.
 * findAvailableAddons discovers readers and picks one by transport, connectToReader and enable
 * connect it and register an EventHandler, and trigger presses or toggleRfidScan start and stop
 * inventory, tag-locating or read-sequence scans. Tag reads arrive in
 * EventHandler.eventReadNotify, are filtered, packed into JSON and passed to
 * PTS_Device.sendJavascript, alongside trigger and connection events. Single-tag reads, writes and
 * locks go through readWait, writeWait and lockWait with dynamic power optimization switched off
 * around them. One ReentrantLock guards discovery, connection, event registration and scan
 * start/stop, and flags such as m_bReaderDisconnectedEventSet and m_bDeviceSupportsBeep carry
 * state between these calls.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.content.Context;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.zebra.rfid.api3.ACCESS_OPERATION_CODE;
import com.zebra.rfid.api3.ACCESS_OPERATION_STATUS;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.BEEPER_VOLUME;
import com.zebra.rfid.api3.DYNAMIC_POWER_OPTIMIZATION;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.FILTER_ACTION;
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.LOCK_DATA_FIELD;
import com.zebra.rfid.api3.LOCK_PRIVILEGE;
import com.zebra.rfid.api3.MEMORY_BANK;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.PreFilters;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;
import com.zebra.rfid.api3.START_TRIGGER_TYPE;
import com.zebra.rfid.api3.STATE_AWARE_ACTION;
import com.zebra.rfid.api3.STATUS_EVENT_TYPE;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.TARGET;
import com.zebra.rfid.api3.TagAccess;
import com.zebra.rfid.api3.TagData;
import com.zebra.rfid.api3.TagStorageSettings;
import com.zebra.rfid.api3.TriggerInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on PTS_DevicePeripheral_Rfid: its getters for tag mask, scan stop mode, tag session,
 * radio power, memory bank byte counts and the scan-all-banks flag, plus its scanning and trigger
 * flags, are read here and turned into RFIDReader configuration and actions.
 */
public class PTS_DevicePeripheral_ZebraRFID3 extends PTS_DevicePeripheral_Rfid
{
    public static String STR_LOG_TAG = "PTS_DevicePeripheral_ZebraRFID3";

    private boolean m_bDeviceShutDown = false;
    /**
     * Chooses how tag locating runs: true uses the reader's TagLocationing API, false runs a
     * prefiltered inventory whose peak RSSI feeds m_pGeigerThread. findAvailableAddons sets it
     * false for RE_USB and RE_SERIAL transports, and nothing in this class sets it back to true.
     */
    private boolean m_bUseZebraGeigerAPI = true;
    /**
     * Volume read from the reader in _registerForEvents and written back by _deinitializeReader;
     * that write happens only when m_bDeviceSupportsBeep is true, which is set only after this
     * read succeeded.
     */
    private BEEPER_VOLUME  m_vOriginalVolume = BEEPER_VOLUME.MEDIUM_BEEP;
    /**
     * Result of the beeper probe in _registerForEvents; it gates every beeper call and, when
     * false, makes locating feedback use startlocatebeepingTimer instead.
     */
    private boolean m_bDeviceSupportsBeep = false;
    /**
     * Set by the disconnection status event and cleared by connectToReader, reconnectToReader and
     * _disconnectFromReader; while set, enable calls reconnectToReader before registering events.
     */
    private boolean m_bReaderDisconnectedEventSet = false;
    /**
     * Gates every setDPOState call; findAvailableAddons clears it for RE_USB and RE_SERIAL
     * readers, so those readers never receive DPO changes from this class.
     */
    private boolean m_bDeviceSupportsDPO = true;
    /**
     * Upper bound passed to getReadTags on each read notification; it starts at GETTAGS_COUNT
     * (100) and is not changed in this class.
     */
    private int m_nGetTagsPerRead = GETTAGS_COUNT;


    public static final int GETTAGS_COUNT = 100;
    public static final int NO_OF_BITS = 16;
    /**
     * Retry count given to setWriteRetries for user and reserved bank writes; the EPC branch of
     * writeToTag does not set retries.
     */
    public static final int TAGACCESS_WRITE_RETRIES = 4;

    /**
     * Shared by discovery, connect, reconnect, disconnect, event (un)registration and scan
     * start/stop; it is reentrant, so shutdown can run inside findAvailableAddons while the lock
     * is held.
     */
    private Lock m_lock = new ReentrantLock();

    /**
     * Readers found by the last discovery; shutdown clears it, and a clear on a still-null list is
     * swallowed there.
     */
    private ArrayList<ReaderDevice> availableRFIDReaderList;
    /**
     * The chosen device and its reader are stored separately; setReaderDevice and setReader change
     * one without the other.
     */
    private ReaderDevice m_pReaderDevice = null;
    private RFIDReader m_pReader = null;

    /**
     * Created in findAvailableAddons and disposed in shutdown.
     */
    private Readers m_pReaders = null;
    /**
     * Created lazily by _registerForEvents and discarded by _unregisterForEvents, so each new
     * registration attaches a fresh handler.
     */
    private EventHandler m_eventHandler = null;

    /**
     * The one prefilter this class adds for EPC writes, kept so _setAccessPrefilter can delete
     * exactly it rather than every filter.
     */
    private PreFilters.PreFilter AccessPreFilter;

    /**
     * Lets _registerForEvents return early when already attached and tells _unregisterForEvents
     * whether there is a listener to remove.
     */
    private boolean m_bRegisteredForEvents = false;

    //--------------------------------------------------------------------------------------------------------
    public PTS_DevicePeripheral_ZebraRFID3()
    {
        super();

        // The same type is the key _initPeripheralParameters uses to fetch this peripheral's JSON
        // properties from the parent device.
        m_ePeripheralType = ePTS_PeripheralType.ZebraRFIDScanner;
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean initialize(PTS_Device pParentDevice)
    {
        // Stores the parent, loads settings and, when auto-connect is configured, connects at
        // once. Only a failed auto-connect yields false; an exception anywhere is logged and the
        // method still returns true, so true does not prove a connection exists.
        try
        {
            this.m_pParentDevice = pParentDevice;

            this._initPeripheralParameters(pParentDevice);

            if ( m_bAutoConnect)
            {
                // connectToReader returns false at once when no RFIDReader has been chosen, so
                // auto-connect succeeds only after findAvailableAddons or setReader has supplied
                // one.
                if ( !this.connectToReader() )
                {
                    return false;
                }
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "initialize: Exception: " + ex.getMessage());
        }

        return true;
    }


    //--------------------------------------------------------------------------------------------------------
    private void _initPeripheralParameters(PTS_Device pParentDevice)
    {
        try
        {
            // Enabled is set before the null check, so even a call without a parent leaves the
            // peripheral enabled; the JSON parsing runs afterwards, and findAvailableAddons
            // consults getIsEnabled right after calling this method.
            this.m_bIsEnabled = true;

            if (pParentDevice == null)
            {
                return;
            }

            // When this lookup yields null, the superclass parser is skipped and the current
            // settings stay as they were.
            JSONObject jsonProperties = pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.ZebraRFIDScanner);

            if (jsonProperties != null)
            {
                super._initPeripheralParametersFromJson(jsonProperties);
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + ex.getMessage());
        }
    }

    public ReaderDevice getReaderDevice() {
        return m_pReaderDevice;
    }
    public boolean setReaderDevice(ReaderDevice device) {

        // Returns false and keeps the current device when the new one has the same name and
        // transport, compared case-insensitively; otherwise it replaces the device and returns
        // true. m_pReader keeps pointing at the previous reader until setReader is called.
        if ((m_pReaderDevice != null) && m_pReaderDevice.getName().equalsIgnoreCase(device.getName()) && m_pReaderDevice.getTransport().equalsIgnoreCase(device.getTransport())) {
            return false;
        }
        m_pReaderDevice = device;
        return true;
    }

    public void setReader(RFIDReader reader) {
        // Replaces the reader used by every operation without disconnecting the old one or moving
        // the event registration.
        this.m_pReader = reader;
    }


    //--------------------------------------------------------------------------------------------------------
    public boolean shutdown()
    {
        // findAvailableAddons returns false for as long as this flag is set. Its own internal
        // call to shutdown clears the flag again.
        m_bDeviceShutDown = true;

        // Order matters: the listener can only be removed and the beeper volume restored while the
        // reader is still connected, so both happen before _disconnectFromReader. disable calls
        // _unregisterForEvents again, which then finds nothing registered and just clears state.
        this._unregisterForEvents();
        this.disable();
        this._deinitializeReader();
        this._disconnectFromReader();

        // With the reader gone, every public operation that checks m_pReader returns early until
        // discovery or setReader provides a new one.
        this.m_pReader = null;

        // Dispose and clear sit in empty catch blocks, so a first call, when m_pReaders and the
        // list are still null, passes through; the method returns true in every case.
        try
        {
            this.m_pReaders.Dispose();
            this.m_pReaders = null;
        }
        catch (Exception ex)
        {
        }

        try
        {
            this.availableRFIDReaderList.clear();
        }
        catch (Exception ex)
        {
        }

        this.m_pReaderDevice = null;

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean findAvailableAddons(PTS_Device pParentDevice)
    {
        System.out.println("TRACERPLUS findAvailableAddons - Zebra RFID");

        if (m_bDeviceShutDown)
        {
            return false;
        }

        // Settings are reloaded from the parent on each discovery, so a peripheral disabled
        // through its JSON properties is not probed at all.
        this._initPeripheralParameters(pParentDevice);
        if (!this.getIsEnabled())
        {
            return false;
        }

        try
        {
            // The lock is held for the whole rescan; shutdown and the helpers it calls take the
            // same ReentrantLock again, which the owning thread is allowed to do.
            m_lock.lock();

            // Discovery starts from a clean slate: the previous reader, device and list are
            // released, then the flag that shutdown just set is cleared so later discovery calls
            // are not refused.
            this.shutdown();
            m_bDeviceShutDown = false;

            Readers.attach(pParentDevice);

            this.m_pReaders = new Readers(pParentDevice.getContext().getActivity(), ENUM_TRANSPORT.ALL);

            Readers.attach(pParentDevice);

            this.availableRFIDReaderList = m_pReaders.GetAvailableRFIDReaderList();
            // A null or empty list ends discovery with false; m_pReader is already null from
            // shutdown, and the finally block still unlocks.
            if ((this.availableRFIDReaderList == null) || (this.availableRFIDReaderList.size() <= 0))
            {
                return false;
            }

            // A single reader is taken whatever its transport. With several, the loops below pick
            // by transport in a fixed priority, SERVICE_USB, then RE_USB or RE_SERIAL, then
            // BLUETOOTH, then SERVICE_SERIAL, each taking the first match in list order; each loop
            // runs only while nothing is chosen, which holds at the start because shutdown cleared
            // the device. Example: a list of BLUETOOTH then RE_SERIAL selects the RE_SERIAL entry.
            // A list matching none of these leaves the device null and the method returns false.
            if (this.availableRFIDReaderList.size() == 1)
            {
                this.m_pReaderDevice = this.availableRFIDReaderList.get(0);
            }
            else if (this.availableRFIDReaderList.size() > 1)
            {
                int nListSize = this.availableRFIDReaderList.size();
                int nItemIndex;
                ReaderDevice pReaderDevice;

                // USB first.
                for (nItemIndex = 0; nItemIndex < nListSize; nItemIndex++)
                {
                    pReaderDevice = this.availableRFIDReaderList.get(nItemIndex);
                    if ("SERVICE_USB".equals(pReaderDevice.getTransport()))
                    {
                        this.m_pReaderDevice = pReaderDevice;
                        break;
                    }
                }
                if (this.m_pReaderDevice == null)
                {
                    // USB & Serial
                    for (nItemIndex = 0; nItemIndex < nListSize; nItemIndex++)
                    {
                        pReaderDevice = this.availableRFIDReaderList.get(nItemIndex);
                        if ("RE_USB".equals(pReaderDevice.getTransport()) || "RE_SERIAL".equals(pReaderDevice.getTransport()))
                        {
                            this.m_pReaderDevice = pReaderDevice;
                            break;
                        }
                    }
                }
                if (this.m_pReaderDevice == null)
                {
                    // Bluetooth
                    for (nItemIndex = 0; nItemIndex < nListSize; nItemIndex++)
                    {
                        pReaderDevice = this.availableRFIDReaderList.get(nItemIndex);
                        if ("BLUETOOTH".equals(pReaderDevice.getTransport()))
                        {
                            this.m_pReaderDevice = pReaderDevice;
                            break;
                        }
                    }
                }
                if (this.m_pReaderDevice == null)
                {
                    // In the event we didnt find USB connection,
                    // get the first Serial connection.
                    for (nItemIndex = 0; nItemIndex < nListSize; nItemIndex++)
                    {
                        pReaderDevice = this.availableRFIDReaderList.get(nItemIndex);
                        if ("SERVICE_SERIAL".equals(pReaderDevice.getTransport()))
                        {
                            this.m_pReaderDevice = pReaderDevice;
                            break;
                        }
                    }
                }
            }

            if (this.m_pReaderDevice != null)
            {
                // RE_USB and RE_SERIAL readers mark soft RFID scanning as available on the parent
                // and switch off both the locating API and DPO handling.
                if ("RE_USB".equals(this.m_pReaderDevice.getTransport()) || "RE_SERIAL".equals(this.m_pReaderDevice.getTransport()))
                {
                    pParentDevice.setIsSoftRfidScanAvailable(true);
                    this.m_bSoftScanAvailable = true;

                    this.m_bUseZebraGeigerAPI = false;
                    this.m_bDeviceSupportsDPO = false;
                }
                // The reader object comes from the chosen device but is not connected here;
                // connectToReader or initialize's auto-connect does that.
                this.m_pReader = this.m_pReaderDevice.getRFIDReader();
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "findAvailableAddons: Exception: " + ex.getMessage());
        }
        finally
        {
            m_lock.unlock();
        }

        // True means a reader object was obtained, not that it is connected.
        return (this.m_pReader != null);
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean enable()
    {
        // A reader flagged as disconnected by the status event is reconnected first, and a failed
        // reconnect returns false before events are registered. Registration returns true at once
        // when already registered, so repeated enable calls do not attach the listener twice.
        super.enable();

        if (m_bReaderDisconnectedEventSet)
        {
            if (!this.reconnectToReader() )
            {
                return false;
            }
        }

        if (!this._registerForEvents())
        {
            return false;
        }

        // m_bIsEnabled is set only after registration succeeded, while super.enable has already
        // run in every case.
        this.m_bIsEnabled = true;

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean enable  (int nTagsPerScan, int nMinimumScanIntervalMillisecs, int nMaxRssiValue, ePTS_RfidScanStop ScanStopOptions, ePTS_TagSession TagSessionOption, boolean bScanAllMemBanks )
    {
        // This overload hands the scan settings to the superclass, then tries a reconnect whose
        // result is not checked, so its outcome depends only on event registration.
        super.enable(nTagsPerScan, nMinimumScanIntervalMillisecs, nMaxRssiValue, ScanStopOptions, TagSessionOption, bScanAllMemBanks );

        if (m_bReaderDisconnectedEventSet)
        {
            this.reconnectToReader();
        }

        if (!this._registerForEvents())
        {
            return false;
        }

        this.m_bIsEnabled = true;

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean disable()
    {
        super.disable();

        // When unregistering fails, false is returned and m_bIsEnabled keeps its old value,
        // although super.disable has already run.
        if (!this._unregisterForEvents())
        {
            return false;
        }

        this.m_bIsEnabled = false;

        return true;
    }

    //----------------------------------------------------------------------------------------------------------
    public boolean writeToTag(String sTagId, String sTagData, ePTS_MemBank MemBank, StringBuilder sbStatus, int nOffsetBytes, int nWriteDataLengthBytes, String sAccessPassword  )
    {
        // Writes sTagData to the tag addressed by sTagId. User and reserved banks are written with
        // retries and a default offset of 0; the EPC bank is written under an access prefilter
        // with a default offset of 2. A negative nOffsetBytes selects those defaults, and status
        // text is appended to sbStatus.
        if ( this.m_pReader == null )
        {
            return false;
        }

        try
        {
            // DPO is switched off before tag access and back on afterwards when supported;
            // failures of either step are only printed, so the access goes ahead regardless.
            if ( this.m_bDeviceSupportsDPO )
            {
                this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            boolean bRetVal = true;

            if ( MemBank.equals(ePTS_MemBank.eUser) || MemBank.equals(ePTS_MemBank.eReserved) )
            {
                TagAccess TagAccess = new TagAccess();
                TagAccess.WriteAccessParams WriteAccessParams = TagAccess.new WriteAccessParams();
                WriteAccessParams.setAccessPassword( 0 );
                // The write length is the data string length divided by four, truncated: a
                // 24-character sTagData gives 6, a 10-character one gives 2.
                WriteAccessParams.setWriteDataLength( sTagData.length() / 4 );
                if ( MemBank.equals(ePTS_MemBank.eUser))
                {
                    WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                }
                else if ( MemBank.equals(ePTS_MemBank.eReserved))
                {
                    WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                }
                else
                {
                    throw new Exception("Invalid memory bank for write operation.");
                }
                if ( nOffsetBytes < 0 )
                {
                    nOffsetBytes = 0;
                }
                WriteAccessParams.setOffset(nOffsetBytes);
                WriteAccessParams.setWriteData(sTagData);
                WriteAccessParams.setWriteRetries(TAGACCESS_WRITE_RETRIES);

                // The password string is parsed as hexadecimal by prefixing 0x, so 12345678
                // becomes 305419896. An unparseable string is only logged, and the access then
                // proceeds with password 0.
                long nAccessPassword = 0;
                if ( !sAccessPassword.isEmpty() )
                {
                    try
                    {
                        nAccessPassword = Long.decode("0x" + sAccessPassword);
                    }
                    catch( Exception ex)
                    {
                        Log.w("ZebraRFID3::writeToTag", ex.getMessage());
                    }
                }
                WriteAccessParams.setAccessPassword( nAccessPassword );

                new TagData();
                try
                {
                    // This branch uses the writeWait overload with the extra true and false
                    // arguments; the EPC branch below uses the shorter overload after setting its
                    // prefilter.
                    this.m_pReader.Actions.TagAccess.writeWait(sTagId, WriteAccessParams, null, null, true, false);
                    sbStatus.append("Tag write successful");
                }
                catch (InvalidUsageException e)
                {
                    sbStatus.append(e.getVendorMessage());
                    Log.w("ZebraRFID3::writeToTag", e.getVendorMessage());
                    bRetVal = false;
                }
                catch (OperationFailureException e)
                {
                    // An OperationFailureException whose vendor message equals access success is
                    // still counted as a successful write; any other message fails the call.
                    if (e.getVendorMessage().equals("access success"))
                    {
                        sbStatus.append("Tag write successful");
                    }
                    else
                    {
                        sbStatus.append(e.getVendorMessage());
                        Log.w("ZebraRFID3::writeToTag", e.getVendorMessage());
                        bRetVal = false;
                    }
                }
                catch (Exception ex)
                {
                    sbStatus.append(ex.getMessage());
                    ex.printStackTrace();
                    bRetVal = false;
                }
            }
            else if ( MemBank.equals(ePTS_MemBank.eEPC) )
            {
                TagAccess TagAccess = new TagAccess();
                TagAccess.WriteAccessParams WriteAccessParams = TagAccess.new WriteAccessParams();
                long nAccessPassword = 0;
                if ( !sAccessPassword.isEmpty() )
                {
                    try
                    {
                        nAccessPassword = Long.decode("0x" + sAccessPassword);
                    }
                    catch( Exception ex)
                    {
                        Log.w("ZebraRFID3::writeToTag", ex.getMessage());
                    }
                }
                WriteAccessParams.setAccessPassword( nAccessPassword );
                WriteAccessParams.setWriteDataLength( sTagData.length() / 4 );

                WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);

                if ( nOffsetBytes < 0 )
                {
                    // EPC writes default to offset 2 rather than 0, the same default readTag uses
                    // for this bank and the offset _initAccessSequence reads from.
                    nOffsetBytes = 2;
                }
                WriteAccessParams.setOffset(nOffsetBytes);

                WriteAccessParams.setWriteData( sTagData );

                new TagData();
                try
                {
                    // The prefilter narrows the reader to the target tag's EPC during writeWait;
                    // it is removed after the branch together with the antenna reset that removal
                    // triggers.
                    this._setAccessPrefilter(sTagId, true);
                    this.m_pReader.Actions.TagAccess.writeWait(sTagId, WriteAccessParams, null, null);
                    sbStatus.append("Tag write successful");
                }
                catch (InvalidUsageException e)
                {
                    sbStatus.append(e.getVendorMessage());
                    Log.w("ZebraRFID3::writeToTag", e.getVendorMessage());
                    bRetVal = false;
                }
                catch (OperationFailureException e)
                {
                    if (e.getVendorMessage().equals("access success"))
                    {
                        sbStatus.append("Tag write successful");
                    }
                    else
                    {
                        sbStatus.append(e.getVendorMessage());
                        Log.w("ZebraRFID3::writeToTag", e.getVendorMessage());
                        bRetVal = false;
                    }
                }
                catch (Exception ex)
                {
                    sbStatus.append(ex.getMessage());
                    ex.printStackTrace();
                    bRetVal = false;
                }
            }
            else
            {
                // An unsupported bank jumps to the outer catch, which appends the message and
                // returns false; the prefilter removal and DPO re-enable below are then not
                // reached.
                throw new Exception("Invalid memory bank for write operation.");
            }

            // Runs after both user/reserved and EPC writes; even when no prefilter was added, the
            // false path still calls _initializeAntenna and reapplies power and singulation from
            // the current settings.
            this._setAccessPrefilter(sTagId, false);

            try
            {
                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
                }
            }
            catch (InvalidUsageException e)
            {
                e.printStackTrace();
            }
            catch (OperationFailureException e)
            {
                e.printStackTrace();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return bRetVal;
        }
        catch ( Exception ex )
        {
            sbStatus.append(ex.getMessage());
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------------------
    public boolean readTag(String sTagId, ePTS_MemBank MemoryBankToMount, StringBuilder sbTagData, StringBuilder sbStatus, int nOffsetBytes, int nReadDataLengthBytes, String sAccessPassword   )
    {
        // Reads one bank of the tag addressed by sTagId into sbTagData. A negative offset or
        // length picks a per-bank default: user 0 and getUserMemoryBankByteCount()/2, reserved 0
        // and 4, EPC 2 and getEPCMemoryBankByteCount()/2, TID 0 and 2. Example: with a user byte
        // count of 64, a length of -1 becomes a count of 32.
        if ( this.m_pReader == null )
        {
            return false;
        }

        try
        {
            if ( this.m_bDeviceSupportsDPO )
            {
                this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            boolean bRetVal = true;

            TagAccess TagAccess = new TagAccess();
            TagAccess.ReadAccessParams ReadAccessParams = TagAccess.new ReadAccessParams();
            long nAccessPassword = 0;
            if ( !sAccessPassword.isEmpty() )
            {
                try
                {
                    nAccessPassword = Long.decode("0x" + sAccessPassword);
                }
                catch( Exception ex)
                {
                    Log.w("ZebraRFID3::readTag", ex.getMessage());
                }
            }
            ReadAccessParams.setAccessPassword( nAccessPassword );

            if ( MemoryBankToMount.equals(ePTS_MemBank.eUser))
            {
                ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                if ( nOffsetBytes < 0 )
                {
                    nOffsetBytes = 0;
                }
                if ( nReadDataLengthBytes < 0 )
                {
                    nReadDataLengthBytes = this.getUserMemoryBankByteCount() / 2;
                }
                ReadAccessParams.setCount( nReadDataLengthBytes );
            }
            else if ( MemoryBankToMount.equals(ePTS_MemBank.eReserved))
            {
                ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                if ( nOffsetBytes < 0 )
                {
                    nOffsetBytes = 0;
                }
                if ( nReadDataLengthBytes < 0 )
                {
                    nReadDataLengthBytes = 4;
                }
                ReadAccessParams.setCount( nReadDataLengthBytes );
            }
            else if ( MemoryBankToMount.equals(ePTS_MemBank.eEPC))
            {
                ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                if ( nOffsetBytes < 0 )
                {
                    nOffsetBytes = 2;
                }
                if ( nReadDataLengthBytes < 0 )
                {
                    nReadDataLengthBytes = this.getEPCMemoryBankByteCount() / 2;
                }
                ReadAccessParams.setCount( nReadDataLengthBytes );
            }
            else if ( MemoryBankToMount.equals(ePTS_MemBank.eTID))
            {
                ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
                if ( nOffsetBytes < 0 )
                {
                    nOffsetBytes = 0;
                }
                if ( nReadDataLengthBytes < 0 )
                {
                    nReadDataLengthBytes = 2;
                }
                ReadAccessParams.setCount( nReadDataLengthBytes );
            }
            else
            {
                throw new Exception("Invalid memory bank selection.");
            }

            ReadAccessParams.setOffset( nOffsetBytes );

            TagData results = null;
            try
            {
                // Success requires the returned TagData to report ACCESS_SUCCESS; a thrown
                // exception leaves results null, so only the exception text reaches sbStatus.
                results = this.m_pReader.Actions.TagAccess.readWait(sTagId, ReadAccessParams, null, true);
                bRetVal = (results.getOpStatus() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
            }
            catch (InvalidUsageException e)
            {
                sbStatus.append(e.getVendorMessage());
                e.printStackTrace();
                bRetVal = false;
            }
            catch (OperationFailureException e)
            {
                sbStatus.append(e.getVendorMessage());
                e.printStackTrace();
                bRetVal = false;
            }
            catch (Exception ex)
            {
                sbStatus.append(ex.getMessage());
                ex.printStackTrace();
                bRetVal = false;
            }

            // On success the bank data is appended to whatever sbTagData already holds; on a
            // reported failure the status enum name goes to sbStatus instead.
            if (bRetVal)
            {
                if ( results != null )
                {
                    sbTagData.append(results.getMemoryBankData());
                    sbStatus.append("Tag read successful");
                    System.out.println(results.getMemoryBank().toString() + " : " + results.getMemoryBankData());
                }
            }
            else
            {
                if ( results != null )
                {
                    sbStatus.append( results.getOpStatus().toString() );
                }
            }

            try
            {
                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
                }
            }
            catch (InvalidUsageException e)
            {
                e.printStackTrace();
            }
            catch (OperationFailureException e)
            {
                e.printStackTrace();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return bRetVal;
        }
        catch ( Exception ex )
        {
            sbStatus.append(ex.getMessage());
        }

        return false;
    }

    //----------------------------------------------------------------------------------------------------------
    public boolean lockTag(String sTagId, ePTS_LockBank MemoryBankToLock, ePTS_LockType TypeOfLock, String sAccessPassword, StringBuilder sbStatus )
    {
        // Applies one lock privilege to one field of the tag. Banks map to lock data fields for
        // user memory, access password, kill password, TID and EPC, and lock types to perma-lock,
        // perma-unlock, unlock, and read-write for eLock. True is returned only when lockWait
        // completes without an exception.
        if ( this.m_pReader == null )
        {
            return false;
        }

        try
        {
            if ( this.m_bDeviceSupportsDPO )
            {
                this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // An invalid bank or lock type throws into the generic catch, which appends the message
        // and leaves bRetVal false; unlike writeToTag and readTag, the DPO re-enable below sits
        // outside that try and runs on every path past the null check.
        boolean bRetVal = false;

        try
        {
            TagAccess TagAccess = new TagAccess();
            TagAccess.LockAccessParams LockAccessParams = TagAccess.new LockAccessParams();

            LOCK_DATA_FIELD DataField = LOCK_DATA_FIELD.LOCK_EPC_MEMORY;
            if ( MemoryBankToLock.equals(ePTS_LockBank.eUser))
            {
                DataField = LOCK_DATA_FIELD.LOCK_USER_MEMORY;
            }
            else if ( MemoryBankToLock.equals(ePTS_LockBank.eAccessPassword))
            {
                DataField = LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD;
            }
            else if ( MemoryBankToLock.equals(ePTS_LockBank.eKillPassword))
            {
                DataField = LOCK_DATA_FIELD.LOCK_KILL_PASSWORD;
            }
            else if ( MemoryBankToLock.equals(ePTS_LockBank.eTID))
            {
                DataField = LOCK_DATA_FIELD.LOCK_TID_MEMORY;
            }
            else if ( MemoryBankToLock.equals(ePTS_LockBank.eEPC))
            {
                DataField = LOCK_DATA_FIELD.LOCK_EPC_MEMORY;
            }
            else
            {
                throw new Exception("Invalid lock bank.");
            }

            LOCK_PRIVILEGE Privilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE;
            if ( TypeOfLock.equals( ePTS_LockType.ePermaLock ))
            {
                Privilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK;
            }
            else if ( TypeOfLock.equals( ePTS_LockType.ePermaUnLock ) )
            {
                Privilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK;
            }
            else if ( TypeOfLock.equals( ePTS_LockType.eUnlock ) )
            {
                Privilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK;
            }
            else if ( TypeOfLock.equals( ePTS_LockType.eLock ) )
            {
                Privilege = LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE;
            }
            else
            {
                throw new Exception("Invalid lock type.");
            }

            long nAccessPassword = 0;
            if ( !sAccessPassword.isEmpty() )
            {
                try
                {
                    nAccessPassword = Long.decode("0x" + sAccessPassword);
                }
                catch( Exception ex)
                {
                    Log.w("ZebraRFID3::lockTag", ex.getMessage());
                }
            }

            LockAccessParams.setLockPrivilege(DataField, Privilege);
            LockAccessParams.setAccessPassword( nAccessPassword );

            this.m_pReader.Actions.TagAccess.lockWait(sTagId, LockAccessParams, null);
            sbStatus.append("Tag lock successful");
            bRetVal = true;
        }
        catch (InvalidUsageException e)
        {
            sbStatus.append(e.getVendorMessage());
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            sbStatus.append(e.getVendorMessage());
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            sbStatus.append(ex.getMessage());
            ex.printStackTrace();
        }

        try
        {
            if ( this.m_bDeviceSupportsDPO )
            {
                this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return bRetVal;
    }

    //--------------------------------------------------------------------------------------------------------
    public void toggleRfidScan()
    {
        // Without a reader the toggle does nothing. Starting through the toggle skips trigger
        // setup and the trigger-held check in _startScanning, and stopping through it issues the
        // explicit stop calls in _stopScanning.
        if (this.m_pReader == null)
        {
            return;
        }

        if (this.getIsScanning())
        {
            this._stopScanning(true);
        }
        else
        {
            this._startScanning(true);
        }
    }

    //--------------------------------------------------------------------------------------------------------
    private void _setAccessPrefilter(String sTagPattern, boolean bSet )
    {
        // Adds or removes the single access prefilter held in AccessPreFilter. Callers must have a
        // reader, since m_pReader is used unchecked. Only OperationFailureException and
        // InvalidUsageException are caught here; other exceptions reach the caller, where
        // writeToTag's handlers take them.
        Antennas.SingulationControl s1_singulationControl;

        try
        {
            if ( bSet )
            {
                // Any earlier access filter is deleted first, so at most one filter created by
                // this method exists on the reader at a time.
                if (this.AccessPreFilter != null)
                {
                    this.m_pReader.Actions.PreFilters.delete(this.AccessPreFilter);
                    this.AccessPreFilter = null;

                    Log.d(STR_LOG_TAG, "setAccessPrefilter -" + sTagPattern);
                }

                // A new filter is added only when the reader holds no prefilters at all; if
                // another filter is still present, the write runs without the access filter and
                // AccessPreFilter stays null.
                if ( this.m_pReader.Actions.PreFilters.length() == 0 )
                {
                    // Antenna 1 is switched to session S1, inventory state A and all SL flags
                    // before the filter is added, so singulation works on the same session the
                    // state-aware filter targets.
                    s1_singulationControl = this.m_pReader.Config.Antennas.getSingulationControl(1);

                    s1_singulationControl.setSession(SESSION.SESSION_S1);
                    s1_singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                    s1_singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                    this.m_pReader.Config.Antennas.setSingulationControl(1, s1_singulationControl);

                    this.AccessPreFilter = this.m_pReader.Actions.PreFilters.new PreFilter();
                    this.AccessPreFilter.setTagPattern(sTagPattern);
                    // The pattern is matched from bit 32 of the EPC bank with four bits per
                    // character: a 24-character EPC gives a 96-bit pattern.
                    this.AccessPreFilter.setBitOffset(32);
                    this.AccessPreFilter.setTagPatternBitCount(sTagPattern.length() * 4);
                    this.AccessPreFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                    this.AccessPreFilter.setFilterAction(FILTER_ACTION.FILTER_ACTION_STATE_AWARE);
                    this.AccessPreFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);
                    // INV_A_NOT_INV_B puts matching tags into state A of session S1 and the rest
                    // into B, and the singulation set above inventories state A, so only the
                    // addressed tag answers.
                    this.AccessPreFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A_NOT_INV_B);
                    this.m_pReader.Actions.PreFilters.add(this.AccessPreFilter);

                    Log.d(STR_LOG_TAG, "setAccessPrefilter +" + sTagPattern);
                }
            }
            else
            {
                if (this.AccessPreFilter != null)
                {
                    this.m_pReader.Actions.PreFilters.delete(this.AccessPreFilter);
                    this.AccessPreFilter = null;

                    Log.d(STR_LOG_TAG, "setAccessPrefilter -" + sTagPattern);
                }

                // Removing the filter also restores antenna 1's power and singulation from the
                // current settings through _initializeAntenna, undoing the S1/state A setup made
                // when the filter was added.
                this._initializeAntenna();
            }
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------------------
    private void _startScanning(boolean bFromToggle)
    {
        // Starts a scan under m_lock and reports the outcome through setIsScanning. With
        // bFromToggle true the scan starts at once; with false it configures start and stop
        // triggers and continues only while the handheld trigger is still held. Any exception
        // leaves bRetVal false, so the scanning flag ends up false.
        boolean bRetVal = false;

        try
        {
            m_lock.lock();

            PreFilters preFilters = new PreFilters();

            try
            {
                JSONObject jsonEventData = new JSONObject();
                // The page is told of the trigger press before the reader is touched, so it gets
                // this event even when the scan later fails or is abandoned because the trigger
                // was released.
                jsonEventData.put( PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS );
                jsonEventData.put( PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL );
                jsonEventData.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, ePTS_DeviceMode.Rfid.ordinal() );

                PTS_Device.sendJavascript(jsonEventData);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // A non-empty tag mask means tag locating; the same test appears in _stopScanning,
            // _initializeAntenna and the event handler, so setting the mask changes all of them
            // together.
            boolean bLocatingTag = (this.getTagMask() != null) && (this.getTagMask().length() > 0);
            if (bLocatingTag)
            {
                try
                {
                    if ( this.m_bDeviceSupportsBeep )
                    {
                        // The beeper goes to medium while locating and _stopScanning sets it back
                        // to quiet; without beeper support this is skipped and the event handler
                        // uses startlocatebeepingTimer instead.
                        this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.MEDIUM_BEEP);
                    }
                }
                catch (InvalidUsageException e)
                {
                }
            }
            else if ( (this.m_pReader.Actions.PreFilters != null) && (this.m_pReader.Actions.PreFilters.length() > 0) )
            {
                // Prefilters left from an earlier locate or write are removed before a normal
                // inventory, with DPO switched off around the deletion.
                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);
                }
                this.m_pReader.Actions.PreFilters.deleteAll();
                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
                }
            }

            // Antenna power and singulation are reapplied on each start, so changes to radio
            // power, tag session or tag mask take effect with the next scan.
            this._initializeAntenna();

            // Set the trigger based on how the scan was started.
            this.setIsScanning(true);

            // A trigger-started scan starts immediately and stops on trigger release, with a
            // handheld timeout of 0. In normal inventory with scan stop eTagRead, the stop trigger
            // becomes tag observation with N of 1, so the scan ends after one tag is seen.
            if ( !bFromToggle )
            {
                TriggerInfo triggerInfo = new TriggerInfo();

                triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
                triggerInfo.StopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED );
                triggerInfo.StopTrigger.Handheld.setHandheldTriggerTimeout( 0 );
                if (!bLocatingTag && (this.getScanStop() == ePTS_RfidScanStop.eTagRead) )
                {
                    triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                    triggerInfo.StopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
                    triggerInfo.StopTrigger.TagObservation.setN((short) 1);
                }
                this.m_pReader.Config.setStartTrigger(triggerInfo.StartTrigger);
                this.m_pReader.Config.setStopTrigger(triggerInfo.StopTrigger);

                // The trigger may have been released while this method was setting up; then the
                // scan is abandoned before any inventory starts. The return skips the final
                // setIsScanning call, but the flag is cleared here and finally still unlocks.
                if ( !this.getIsTriggerDepressed() )
                {
                    this.setIsScanning(false);
                    return;
                }
            }

            // Clear our tag list.
            this.m_pReader.Actions.purgeTags();

            // Perform the Inventory Operation.
            if ( this.getScanAllMemBanks() && !bLocatingTag )
            {
                // Scan-all-banks mode runs the access sequence from _initAccessSequence, an EPC
                // read then a user-bank read, instead of a plain inventory; DPO is switched off
                // here and turned back on in _stopScanning.
                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.DISABLE);
                }
                this._initAccessSequence();

                this.m_pReader.Actions.TagAccess.OperationSequence.performSequence();
            }
            else
            {
                if ( bLocatingTag )
                {
                    if ( this.m_bUseZebraGeigerAPI )
                    {
                        // With the locating API the reader itself tracks the masked tag and
                        // reports LocationInfo, which the event handler turns into a
                        // relative-distance value.
                        this.m_pReader.Actions.TagLocationing.Perform(this.getTagMask(), null, null);
                    }
                    else
                    {
                        // Without the locating API, locating is built from a state-aware prefilter
                        // on the mask that puts matching tags into state B of session S1
                        // (INV_B_NOT_INV_A), while antennas 1 and 2 inventory only state B in S1;
                        // the reads that result feed their peak RSSI to the geiger thread.
                        preFilters = new PreFilters();
                        PreFilters.PreFilter preFilter = preFilters.new PreFilter();
                        preFilter.setAntennaID((short) 0);
                        preFilter.setTagPattern(this.getTagMask());
                        preFilter.setTagPatternBitCount(this.getTagMask().length() * 4);
                        preFilter.setBitOffset(32);
                        preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                        preFilter.setFilterAction(FILTER_ACTION.FILTER_ACTION_STATE_AWARE);
                        preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);

                        preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B_NOT_INV_A);

                        try
                        {
                            this.m_pReader.Actions.PreFilters.add(preFilter);
                        }
                        catch (InvalidUsageException e)
                        {
                            e.printStackTrace();
                        }
                        catch (OperationFailureException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            Antennas.SingulationControl s_singulationControl;

                            s_singulationControl = this.m_pReader.Config.Antennas.getSingulationControl(1);

                            s_singulationControl.setSession(SESSION.SESSION_S1);
                            s_singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_B);
                            s_singulationControl.Action.setPerformStateAwareSingulationAction(true);
                            this.m_pReader.Config.Antennas.setSingulationControl(1, s_singulationControl);

                            s_singulationControl = this.m_pReader.Config.Antennas.getSingulationControl(2);

                            s_singulationControl.setSession(SESSION.SESSION_S1);
                            s_singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_B);
                            s_singulationControl.Action.setPerformStateAwareSingulationAction(true);
                            this.m_pReader.Config.Antennas.setSingulationControl(2, s_singulationControl);
                        }
                        catch (InvalidUsageException e)
                        {
                            e.printStackTrace();
                        }
                        catch (OperationFailureException e)
                        {
                            e.printStackTrace();
                        }

                        this.m_pReader.Actions.Inventory.perform(null, null, null);
                    }
                }
                else
                {
                    this.m_pReader.Actions.Inventory.perform(null, null, null);
                }
            }

            // setIsScanning(true) ran before trigger setup, so eventReadNotify accepts tags as
            // soon as the inventory begins; the final call keeps the flag true on success and
            // clears it if any step threw.
            bRetVal = true;

        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            m_lock.unlock();
        }

        this.setIsScanning(bRetVal);
    }

    //--------------------------------------------------------------------------------------------------------
    private void _stopScanning( boolean bFromToggle )
    {
        // Stops the current scan under m_lock. The scanning flag is cleared first, so
        // eventReadNotify stops forwarding tags at once. Explicit stop calls run only for toggle
        // stops; a trigger-started scan was given a stop trigger on handheld release in
        // _startScanning.
        try
        {
            m_lock.lock();

            this.setIsScanning(false);

            boolean bLocatingTag = (this.getTagMask() != null) && (this.getTagMask().length() > 0);
            if ( bFromToggle )
            {
                // The stop call must match how the scan was started, so the same mask and
                // scan-all-banks tests as in _startScanning choose between stopSequence,
                // TagLocationing.Stop and Inventory.stop.
                if (this.getScanAllMemBanks() && !bLocatingTag)
                {
                    this.m_pReader.Actions.TagAccess.OperationSequence.stopSequence();
                    if ( this.m_bDeviceSupportsDPO )
                    {
                        this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
                    }
                }
                else if (bLocatingTag)
                {
                    if ( this.m_bUseZebraGeigerAPI )
                    {
                        this.m_pReader.Actions.TagLocationing.Stop();
                    }
                    else
                    {
                        try
                        {
                            this.m_pReader.Actions.PreFilters.deleteAll();
                        }
                        catch (InvalidUsageException e)
                        {
                            e.printStackTrace();
                        }
                        catch (OperationFailureException e)
                        {
                            e.printStackTrace();
                        }

                        this.m_pReader.Actions.Inventory.stop();
                    }
                }
                else
                {
                    this.m_pReader.Actions.Inventory.stop();
                }
            }

            // This cleanup runs for toggled and trigger stops alike whenever the reader exposes
            // PreFilters: state-aware singulation on antenna 1 is switched off, every prefilter is
            // deleted, DPO is turned back on and the beeper returns to quiet.
            if (this.m_pReader.Actions.PreFilters != null)
            {
                Antennas.SingulationControl s1_singulationControl = this.m_pReader.Config.Antennas.getSingulationControl(1);
                s1_singulationControl.Action.setPerformStateAwareSingulationAction(false);
                this.m_pReader.Config.Antennas.setSingulationControl(1, s1_singulationControl);
                this.m_pReader.Actions.PreFilters.deleteAll();

                if ( this.m_bDeviceSupportsDPO )
                {
                    this.m_pReader.Config.setDPOState(DYNAMIC_POWER_OPTIMIZATION.ENABLE);
                }
                if ( m_bDeviceSupportsBeep )
                {
                    this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
                }
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The finally block clears the flag again, purges the reader's tag buffer and sends
            // the trigger-release event even when the stop calls threw; the lock is released last,
            // after the event has been sent.
            this.setIsScanning(false);

            try
            {
                // Clear our tag list.
                this.m_pReader.Actions.purgeTags();

                JSONObject jsonEventData = new JSONObject();
                jsonEventData.put( PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE );
                jsonEventData.put( PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL );
                jsonEventData.put( PTS_Device.JSON_PROP_DATACOLLECTORMODE, ePTS_DeviceMode.Rfid.ordinal() );

                PTS_Device.sendJavascript( jsonEventData );
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            m_lock.unlock();
        }
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean connectToReader()
    {
        // Connects the chosen reader when needed, records its host name as the peripheral name and
        // reports the connection to the page. Any exception yields false and leaves the
        // disconnected flag unchanged; the lock is taken only after the null check.
        if ( this.m_pReader == null )
        {
            return false;
        }

        try
        {
            m_lock.lock();

            if ( !this.m_pReader.isConnected() )
            {
                this.m_pReader.connect();
            }

            this.m_sName = this.m_pReader.getHostName();

            this._handleDeviceConnectionChange( true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED );

            // Clearing the flag stops the next enable call from running reconnectToReader.
            this.m_bReaderDisconnectedEventSet = false;
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    public boolean getIsConnected()
    {
        // Reports the library's own connection state; with no reader chosen the answer is false.
        if ( this.m_pReader == null)
        {
            return false;
        }

        return this.m_pReader.isConnected();
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean reconnectToReader()
    {
        // Reconnects after a disconnection event. On success it sets the beeper to quiet,
        // refreshes the name, reports the connection and returns the reader's current isConnected.
        // Each failure path makes one plain connect attempt, sets the beeper quiet and clears the
        // disconnected flag, but returns false whatever that attempt did, without updating the
        // name or notifying the page.
        if ( this.m_pReader == null )
        {
            return false;
        }

        try
        {
            m_lock.lock();

            if (!this.m_pReader.isConnected())
            {
                this.m_pReader.reconnect();
            }

            // Quiet is the same volume _registerForEvents sets, so a reconnected reader behaves as
            // it did after first registration.
            if ( this.m_bDeviceSupportsBeep )
            {
                this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
            }

            this.m_sName = this.m_pReader.getHostName();

            this._handleDeviceConnectionChange( true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED );

            this.m_bReaderDisconnectedEventSet = false;
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();

            try
            {
                if (!this.m_pReader.isConnected())
                {
                    this.m_pReader.connect();
                }

                if ( this.m_bDeviceSupportsBeep )
                {
                    this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
                }

                this.m_bReaderDisconnectedEventSet = false;
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }

            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();

            try
            {
                if (!this.m_pReader.isConnected())
                {
                    this.m_pReader.connect();
                }

                if ( this.m_bDeviceSupportsBeep )
                {
                    this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
                }

                this.m_bReaderDisconnectedEventSet = false;
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }

            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            try
            {
                if (!this.m_pReader.isConnected())
                {
                    this.m_pReader.connect();
                }

                if ( this.m_bDeviceSupportsBeep )
                {
                    this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
                }

                this.m_bReaderDisconnectedEventSet = false;
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }

            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return this.m_pReader.isConnected();
    }

    //--------------------------------------------------------------------------------------------------------
    public boolean disconnect()
    {
        // Only the connection is dropped here; events stay registered and the beeper volume is not
        // restored, unlike shutdown.
        return this._disconnectFromReader();
    }

    //--------------------------------------------------------------------------------------------------------
    public void handleAppOnResume( Context activityContext )
    {
    }

    //--------------------------------------------------------------------------------------------------------
    public void handleAppOnPause( Context activityContext )
    {
    }

    //--------------------------------------------------------------------------------------------------------
    public void handleTagMaskSet()
    {
        // A running scan is restarted so the new mask takes effect: it is stopped as a toggle,
        // which issues the explicit stop, then started as a trigger scan, which continues only
        // while the handheld trigger is held. A scan started by toggleRfidScan therefore ends here
        // unless the trigger is pressed at that moment.
        if ( this.getIsScanning() )
        {
            this._stopScanning( true );

            this._startScanning( false );
        }
    }

    //--------------------------------------------------------------------------------------------------------
    private boolean _setTagStorageSettings()
    {
        if ( this.m_pReader == null )
        {
            return false;
        }

        // The 4096/64/64 object is replaced by the reader's own settings before use, so the
        // reader's storage settings are written back unchanged; false means no reader or a failed
        // call.
        TagStorageSettings tss = new TagStorageSettings(4096, 64, 64);
        try
        {
            tss = this.m_pReader.Config.getTagStorageSettings();
            this.m_pReader.Config.setTagStorageSettings(tss);
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    @Override
    public void setTagMask(String sTagMask)
    {
        // Starts or stops the geiger thread when the mask changes, but only when locating runs
        // without the locating API. A non-empty mask creates and starts a new PTS_GeigerThread for
        // that mask; an empty or null mask tells the existing thread to stop. Exceptions are
        // logged and swallowed.
        try
        {
            super.setTagMask(sTagMask);

            if ((this.getTagMask() != null) && (this.getTagMask().length() > 0))
            {
                if ( !this.m_bUseZebraGeigerAPI )
                {
                    this.m_pGeigerThread = new PTS_DevicePeripheral_Rfid.PTS_GeigerThread("Zebra", this.getTagMask());
                    this.m_pGeigerThread.start();
                }
            }
            else
            {
                if ( !this.m_bUseZebraGeigerAPI )
                {
                    if (this.m_pGeigerThread != null)
                    {
                        this.m_pGeigerThread.setRunning(false);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "setTagMask: Exception: " + ex.getMessage());
        }

    }

    //--------------------------------------------------------------------------------------------------------
    private boolean _registerForEvents()
    {
        // Attaches the event handler and switches on the event types. No reader means false; an
        // existing registration returns true without touching the reader, which also skips the
        // beeper probe.
        if ( this.m_pReader == null )
        {
            return false;
        }

        if ( this.m_bRegisteredForEvents )
        {
            return true;
        }

        try
        {
            m_lock.lock();

            // The handler is created once and reused until _unregisterForEvents discards it.
            if ( this.m_eventHandler == null )
            {
                this.m_eventHandler = new PTS_DevicePeripheral_ZebraRFID3.EventHandler();
            }

            try
            {
                this.m_pReader.Events.addEventsListener(this.m_eventHandler);
                this.m_bRegisteredForEvents = true;
            }
            catch (InvalidUsageException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (OperationFailureException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }

            // These types are enabled after the listener is attached. Tag reads, handheld trigger
            // and disconnection events are acted on by the handler; battery, batch-mode and
            // inventory start/stop events only reach the final log print in eventStatusNotify.
            this.m_pReader.Events.setInventoryStartEvent(true);
            this.m_pReader.Events.setInventoryStopEvent(true);
            this.m_pReader.Events.setTagReadEvent(true);
            this.m_pReader.Events.setReaderDisconnectEvent(true);
            this.m_pReader.Events.setBatteryEvent(true);
            this.m_pReader.Events.setBatchModeEvent(true);
            this.m_pReader.Events.setHandheldEvent(true);

            try
            {
                // Beeper support is probed by reading and then changing the volume: success stores
                // the original for _deinitializeReader and makes the reader quiet, while any
                // failure marks the reader as having no beeper.
                this.m_vOriginalVolume = this.m_pReader.Config.getBeeperVolume();
                this.m_pReader.Config.setBeeperVolume(BEEPER_VOLUME.QUIET_BEEP);
                this.m_bDeviceSupportsBeep = true;

            }
            catch (InvalidUsageException e)
            {
                this.m_bDeviceSupportsBeep = false;
                e.printStackTrace();
            }
            catch (OperationFailureException e)
            {
                this.m_bDeviceSupportsBeep = false;
                e.printStackTrace();
            }
            catch (Exception e)
            {
                this.m_bDeviceSupportsBeep = false;
                e.printStackTrace();
            }
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    private boolean _unregisterForEvents()
    {
        // Unless removal throws, the listener is removed when the reader is connected and
        // registered, and the handler and flag are then cleared, so a disconnected reader counts
        // as unregistered without a library call. With no reader there is nothing to undo and true
        // is returned.
        if (this.m_pReader == null)
        {
            return true;
        }

        try
        {
            m_lock.lock();

            if ( this.m_pReader.isConnected() && this.m_bRegisteredForEvents )
            {
                this.m_pReader.Events.removeEventsListener(this.m_eventHandler);
            }
            this.m_eventHandler = null;

            this.m_bRegisteredForEvents = false;
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    private boolean _deinitializeReader()
    {
        // Restores the beeper volume saved by _registerForEvents, and only when the reader is
        // connected and the beeper probe succeeded.
        if (this.m_pReader == null)
        {
            return true;
        }

        try
        {
            m_lock.lock();

            if (this.m_pReader.isConnected() && this.m_bDeviceSupportsBeep )
            {
                this.m_pReader.Config.setBeeperVolume(this.m_vOriginalVolume);
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    private boolean _disconnectFromReader()
    {
        // Disconnects the reader if it is connected. The disconnected flag is cleared first, so a
        // deliberate disconnect is not followed by a reconnect in enable. The finally block clears
        // the name and reports the peripheral as disconnected even when disconnect threw, though
        // the method then returns false.
        if (this.m_pReader == null)
        {
            return true;
        }

        try
        {
            m_lock.lock();

            this.m_bReaderDisconnectedEventSet = false;

            if ( this.m_pReader.isConnected() )
            {
                this.m_pReader.disconnect();
            }
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            this.m_sName = "";

            this._handleDeviceConnectionChange( false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED );

            m_lock.unlock();
        }

        return true;
    }

    //--------------------------------------------------------------------------------------------------------
    private void _initAccessSequence()
    {
        // Builds the two-step read sequence used by scan-all-banks mode: an EPC read from offset 2
        // and a user-bank read from offset 0, both with password 0. Counts are the superclass byte
        // counts halved, so an EPC byte count of 16 gives a count of 8. An exception part-way
        // leaves only the operations added so far.
        if ( this.m_pReader == null )
        {
            return;
        }

        try
        {
            TagAccess tagAccess = new TagAccess();
            TagAccess.Sequence seq = tagAccess.new Sequence(tagAccess);
            try
            {
                // A fresh, empty Operation is passed to delete before the new operations are
                // added, with any error ignored.
                TagAccess.Sequence.Operation delOps   =   seq.new Operation();
                this.m_pReader.Actions.TagAccess.OperationSequence.delete(delOps);
            }
            catch(Exception ex)
            {

            }

            TagAccess.Sequence.Operation ops   =   seq.new Operation();
            ops.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
            ops.ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
            ops.ReadAccessParams.setCount( (int)(this.getEPCMemoryBankByteCount() / 2 ));
            ops.ReadAccessParams.setOffset(2);
            ops.ReadAccessParams.setAccessPassword( 0 );
            this.m_pReader.Actions.TagAccess.OperationSequence.add(ops);

            ops   =   seq.new Operation();
            ops.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
            ops.ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
            ops.ReadAccessParams.setCount((int)(this.getUserMemoryBankByteCount() / 2) );
            ops.ReadAccessParams.setOffset(0);
            ops.ReadAccessParams.setAccessPassword( 0 );
            this.m_pReader.Actions.TagAccess.OperationSequence.add(ops);
        }
        catch (InvalidUsageException e)
        {
            e.printStackTrace();
        }
        catch (OperationFailureException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------------------
    private void _initializeAntenna( )
    {
        // Applies radio power and singulation settings to antenna 1. Any exception is swallowed,
        // so a partly applied configuration is not reported to callers.
        if (this.m_pReader == null )
        {
            return;
        }

        try
        {
            int[] powerLevels = this.m_pReader.ReaderCapabilities.getTransmitPowerLevelValues();
            Antennas.Config antennaConfig = this.m_pReader.Config.Antennas.getAntennaConfig(1);

            // getRadioPower times ten is compared with the reader's power table. A value at or
            // below the first entry takes index 0, at or above the last entry takes the last
            // index; otherwise an index is set only where the table holds exactly that value, and
            // without such an entry the antenna keeps the index it already had. Example: with a
            // table running from 100 to 300 and radio power 30, 300 reaches the last entry and the
            // last index is used.
            for (int powIndex = 0; powIndex < powerLevels.length; powIndex++)
            {
                if (powIndex == 0)
                {
                    if ((this.getRadioPower() * 10) <= powerLevels[powIndex])
                    {
                        antennaConfig.setTransmitPowerIndex((short) 0);
                        break;
                    }
                    else if ((this.getRadioPower() * 10) >= powerLevels[powerLevels.length - 1])
                    {
                        antennaConfig.setTransmitPowerIndex((short) (powerLevels.length - 1));
                        break;
                    }
                }
                else
                {
                    if ((this.getRadioPower() * 10) <= powerLevels[powIndex] && (this.getRadioPower() * 10) >= powerLevels[powIndex])
                    {
                        antennaConfig.setTransmitPowerIndex((short) powIndex);
                    }
                }
            }

            // Set the Antenna Configuration settings.
            Antennas.SingulationControl singulationControl = this.m_pReader.Config.Antennas.getSingulationControl(1);

            boolean bLocatingTag = (this.getTagMask() != null) && (this.getTagMask().length() > 0);
            // Locating uses session S0, state B and state-aware singulation; normal inventory
            // flips between A and B, targets all SL states and takes its session from
            // getTagSession, falling back to S1 for any other value.
            if (bLocatingTag)
            {
                singulationControl.setSession(SESSION.SESSION_S0);
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_B);
                singulationControl.Action.setPerformStateAwareSingulationAction(true);
            }
            else {
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_AB_FLIP);
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                switch (this.getTagSession()) {
                    case S0:
                        singulationControl.setSession(SESSION.SESSION_S0);
                        break;
                    case S1:
                        singulationControl.setSession(SESSION.SESSION_S1);
                        break;
                    case S2:
                        singulationControl.setSession(SESSION.SESSION_S2);
                        break;
                    case S3:
                        singulationControl.setSession(SESSION.SESSION_S3);
                        break;
                    default:
                        singulationControl.setSession(SESSION.SESSION_S1);
                        break;
                }
            }
            // Singulation is written before the antenna config; only antenna 1 is configured here,
            // while the non-API locating path in _startScanning also sets antenna 2.
            this.m_pReader.Config.Antennas.setSingulationControl(1, singulationControl);

            this.m_pReader.Config.Antennas.setAntennaConfig(1, antennaConfig);
        }
        catch (Exception ex)
        {
        }
    }

    //--------------------------------------------------------------------------------------------------------
    // RSSI value for Vibro-Geiger signal from 0% to 100%... this does not correspond to actual RSSI values, but is normalized.
    private int _getTPRssiValueForDevice( short nRfidRssi )
    {
        // Turns a peak RSSI into a percentage of the largest shifted value recorded so far.
        // Example: an RSSI of -60 shifts to 40; if the stored maximum is then 80, the result is
        // 50. The maximum is updated with the shifted value before the division.
        double dRssiValue = 0;
        try
        {
            // Range: 0 to 200 instead of -100 to 100
            short nPeakRssi = (short)(nRfidRssi + 100);

            dRssiValue = (int)nPeakRssi;
            this.setMaxRssiValueIfGreater((int)dRssiValue);

            // Percentage: 0 to 100%
            dRssiValue = ((double)nPeakRssi / (double) this.getMaxRssiValue()) * 100.0d;
        }
        catch ( Exception ex )
        {
            Log.d(STR_LOG_TAG, "_getTPRssiValueForDevice: Exception: " + ex.getMessage());
            dRssiValue = 0;
        }

        return (int) dRssiValue;
    }

    //--------------------------------------------------------------------------------------------------------
    class EventHandler implements RfidEventsListener
    {
        /**
         * Receives the reader's read and status callbacks for the enclosing peripheral and works
         * on its state through the outer instance; _registerForEvents attaches it and
         * _unregisterForEvents detaches it.
         */
        @Override
        public void eventReadNotify(RfidReadEvents ev)
        {
            // Reads are ignored without a parent or while not scanning, so tags arriving after
            // _stopScanning cleared the flag stay in the reader buffer, which _stopScanning
            // purges.
            if ( (PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice == null) || !PTS_DevicePeripheral_ZebraRFID3.this.getIsScanning() )
            {
                return;
            }

            JSONArray jsonEventArray = new JSONArray();

            // Get the tags since the last event notification.
            TagData[] tags = PTS_DevicePeripheral_ZebraRFID3.this.m_pReader.Actions.getReadTags( PTS_DevicePeripheral_ZebraRFID3.this.m_nGetTagsPerRead );
            // At most m_nGetTagsPerRead tags, 100 by default, are fetched per notification; the
            // loop also ends early once scanning stops part-way through a batch.
            if ( tags != null)
            {
                int nReadTagsCount;

                for (nReadTagsCount = 0; nReadTagsCount < tags.length && PTS_DevicePeripheral_ZebraRFID3.this.getIsScanning(); nReadTagsCount++)
                {
                    JSONObject jsonEventData = new JSONObject();

                    boolean bLocatingTag = ((PTS_DevicePeripheral_ZebraRFID3.this.getTagMask() != null) && (PTS_DevicePeripheral_ZebraRFID3.this.getTagMask().length() > 0));

                    try
                    {
                        String sTagID = tags[nReadTagsCount].getTagID();
                        if ( !bLocatingTag )
                        {
                            // Outside locating, the parent's EPC filter list decides which tags
                            // are forwarded; a rejected tag is skipped before any JSON is built.
                            if ( !PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice.checkRfidEpcFilterList(sTagID) )
                            {
                                continue;
                            }
                        }

                        short nRSSI = 0;
                        // A tag that carries location info reports its relative distance as the
                        // RSSI value and is sent under the mask rather than its own ID.
                        if ( bLocatingTag && tags[nReadTagsCount].isContainsLocationInfo() )
                        {
                            nRSSI = tags[nReadTagsCount].LocationInfo.getRelativeDistance();
                            sTagID = PTS_DevicePeripheral_ZebraRFID3.this.getTagMask();
                        }

                        // Without the locating API, locating results bypass the page: a tag whose
                        // ID equals the mask, ignoring case, passes its peak RSSI to the geiger
                        // thread, and the handler then returns, skipping the rest of the batch and
                        // the sendJavascript call.
                        if ( bLocatingTag && !PTS_DevicePeripheral_ZebraRFID3.this.m_bUseZebraGeigerAPI )
                        {
                            if ( sTagID.equalsIgnoreCase( PTS_DevicePeripheral_ZebraRFID3.this.getTagMask() ) )
                            {
                                PTS_DevicePeripheral_ZebraRFID3.this.m_pGeigerThread.setTagReadRssi( PTS_DevicePeripheral_ZebraRFID3.this.getTagMask(), tags[nReadTagsCount].getPeakRSSI() );
                            }

                            return;
                        }

                        // Each entry carries the event type, tag ID, device type and an RSSI value
                        // that stays 0 unless location info supplied it.
                        jsonEventData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                        jsonEventData.put(PTS_Device.JSON_PROP_EVENTDATA, sTagID);
                        jsonEventData.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL);
                        jsonEventData.put(PTS_Device.JSON_PROP_RFID_RSSI, nRSSI);

                        if ( bLocatingTag )
                        {
                            // Readers without beeper support get locate feedback from
                            // startlocatebeepingTimer, driven by the relative distance; a value of
                            // zero starts nothing.
                            if ( !PTS_DevicePeripheral_ZebraRFID3.this.m_bDeviceSupportsBeep && (nRSSI > 0) )
                            {
                                try
                                {
                                    PTS_DevicePeripheral_ZebraRFID3.this.startlocatebeepingTimer( nRSSI );
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // A JSON failure abandons the whole notification without sending anything.
                        return;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    // A missing status (no access operation performed) counts as success.
                    boolean bAccessSucceeded = true;
                    if ((tags[nReadTagsCount].getOpStatus() != null) && tags[nReadTagsCount].getOpStatus() != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
                    {
                        bAccessSucceeded = false;
                    }

                    // In scan-all-banks mode each tag yields read results from the access
                    // sequence; only successful user-bank reads with data are sent, with the user
                    // bank contents added to the entry, while EPC-bank read results are dropped.
                    // Example: one tag read in both banks produces one entry.
                    if ((tags[nReadTagsCount].getOpCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) && bAccessSucceeded)
                    {
                        if (tags[nReadTagsCount].getMemoryBankData().length() > 0)
                        {
                            if (tags[nReadTagsCount].getMemoryBank() == MEMORY_BANK.MEMORY_BANK_USER)
                            {
                                try
                                {
                                    jsonEventData.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, tags[nReadTagsCount].getMemoryBankData());
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                jsonEventArray.put(jsonEventData);
                            }
                        }
                    }
                    else
                    {
                        // Check if we performed a read operation.
                        // If not, then add the Tag ID to the list we
                        // send to the web page.
                        if ( !PTS_DevicePeripheral_ZebraRFID3.this.getScanAllMemBanks() || bLocatingTag)
                        {
                            // Plain inventory and locating reads, and failed reads, are sent as
                            // bare tag entries, except in scan-all-banks mode outside locating,
                            // where they are dropped.
                            jsonEventArray.put(jsonEventData);
                        }
                    }
                }

                // The array is sent even when every tag was filtered out, so the page can receive
                // an empty list.
                PTS_Device.sendJavascript(jsonEventArray);
            }

            if (ev != null && ev.getReadEventData() != null)
            {
                System.out.println("Status Notification: " + ev.getReadEventData().toString());
            }
        }

        @Override
        public void eventStatusNotify(RfidStatusEvents ev)
        {
            // Handheld trigger events drive trigger scans: a press records the trigger state,
            // starts a non-toggle scan and keeps the screen on; any other handheld event counts as
            // a release and stops the scan. Screen handling is skipped when
            // m_bKeepScreenOnDuringConnection is set.
            if (ev.StatusEventData.getStatusEventType() == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)
            {
                if (ev.StatusEventData.HandheldTriggerEventData.getHandheldEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
                {
                    PTS_DevicePeripheral_ZebraRFID3.this.setIsTriggerDepressed( true );

                    // The trigger state is recorded first because _startScanning abandons a
                    // trigger scan when the trigger is not reported as held.
                    PTS_DevicePeripheral_ZebraRFID3.this._startScanning(false);

                    if ( (PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice != null) && !PTS_DevicePeripheral_ZebraRFID3.this.m_bKeepScreenOnDuringConnection ) {
                        PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice.keepScreenOn(true);
                    }
                }
                else
                {
                    PTS_DevicePeripheral_ZebraRFID3.this.setIsTriggerDepressed( false );

                    PTS_DevicePeripheral_ZebraRFID3.this._stopScanning(false);

                    if ( (PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice != null) && !PTS_DevicePeripheral_ZebraRFID3.this.m_bKeepScreenOnDuringConnection ) {
                        PTS_DevicePeripheral_ZebraRFID3.this.m_pParentDevice.keepScreenOn(false);
                    }
                }
            }
            else if (ev.StatusEventData.getStatusEventType() == STATUS_EVENT_TYPE.DISCONNECTION_EVENT)
            {
                if (ev != null && ev.StatusEventData != null)
                {
                    System.out.println("Status Notification: " + ev.StatusEventData.getStatusEventType());
                }

                PTS_DevicePeripheral_ZebraRFID3.this.setIsTriggerDepressed( false );

                // A disconnection sets the flag that makes the next enable call reconnectToReader,
                // and the trigger state is cleared so a later start does not treat the trigger as
                // held.
                PTS_DevicePeripheral_ZebraRFID3.this.m_bReaderDisconnectedEventSet = true;

                PTS_DevicePeripheral_ZebraRFID3.this.m_sName = "";
                // The page learns of the disconnect through the same event type used for connects,
                // with false as the connection state.
                PTS_DevicePeripheral_ZebraRFID3.this._handleDeviceConnectionChange( false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED );
            }

            if (ev != null && ev.StatusEventData != null)
            {
                System.out.println("Status Notification: " + ev.StatusEventData.getStatusEventType());
            }
        }
    }
}
