/*
 * Drives a TSL RFID and barcode reader through the library's shared AsciiCommander, and reports
 * tags, barcodes, trigger presses and connection changes to the parent device as JSON through
 * PTS_Device.sendJavascript. initialize creates the commander and ReaderManager once, hooks three
 * reader-list observers and a local broadcast receiver, and then either opens the reader-picker
 * activity or connects to a reader it already knows. When the commander reports a connection, the
 * receiver resets the reader, attaches the responders and programs the trigger for the enabled
 * RFID/barcode mode. enable, disable, setTagMask and setRadioPower reprogram the trigger later.
 * m_pReader, the enable flags, the tag counters and the geiger range are shared by all these
 * callbacks, and m_lock guards connecting, disconnecting and responder registration.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.uk.tsl.rfid.DeviceListActivity;
import com.uk.tsl.rfid.asciiprotocol.AsciiCommander;
import com.uk.tsl.rfid.asciiprotocol.commands.AlertCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.BarcodeCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.FactoryDefaultsCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.FindTagCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.InventoryCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.LockCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.ReadTransponderCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.SwitchActionCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.WriteTransponderCommand;
import com.uk.tsl.rfid.asciiprotocol.device.ConnectionState;
import com.uk.tsl.rfid.asciiprotocol.device.IAsciiTransport;
import com.uk.tsl.rfid.asciiprotocol.device.ObservableReaderList;
import com.uk.tsl.rfid.asciiprotocol.device.Reader;
import com.uk.tsl.rfid.asciiprotocol.device.ReaderManager;
import com.uk.tsl.rfid.asciiprotocol.device.TransportType;
import com.uk.tsl.rfid.asciiprotocol.enumerations.AlertDuration;
import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySelect;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QuerySession;
import com.uk.tsl.rfid.asciiprotocol.enumerations.QueryTarget;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SelectAction;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SelectTarget;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchAction;
import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.IBarcodeReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ICommandResponseLifecycleDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ISignalStrengthCountDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ISignalStrengthReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ISwitchStateReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.ITransponderReceivedDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.LoggerResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.SignalStrengthResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.SwitchResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.TransponderData;
import com.uk.tsl.utils.HexEncoding;
import com.uk.tsl.utils.Observable;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the TSL transport to the RFID base class. Tag reads, writes and locks run as synchronous
 * commands that block until the reader replies. Trigger-driven scans instead arrive through
 * responders registered on the commander, and each result is forwarded as a JSON event.
 */
public class PTS_DevicePeripheral_TSL extends PTS_DevicePeripheral_Rfid
{
    /**
     * Reader currently in use. It is set by the picker result and by _autoSelectReader, and
     * cleared by the updated and removed observers or after a failed connect. While it is null,
     * readTag, writeToTag, lockTag, the connect calls and event registration return early.
     */
    private Reader m_pReader = null;
    /**
     * Compared against readers in the updated and removed observers, and reset to null when an
     * event concerns that same reader.
     */
    private Reader m_pLastUserDisconnectedReader = null;
    /**
     * Holds the inventory settings that the trigger's INVENTORY action uses. It is sent with
     * take-no-action set so the settings are stored, and _unregisterForEvents sends it again with
     * that flag turned off.
     */
    private InventoryCommand m_pInventoryCommand;
    private ReadTransponderCommand m_pReadCommand = null;
    /**
     * Fallback geiger inventory. It is built lazily and used only after the reader has rejected
     * FindTag.
     */
    private InventoryCommand m_pInventoryCommandForGeiger;
    /**
     * Receives the FindTag signal-strength stream. It is attached while a tag mask is active and
     * detached whenever the mask is cleared or events are registered again.
     */
    private SignalStrengthResponder m_pSignalStrengthResponder;
    private FindTagCommand m_pFindTagCommand;
    /**
     * An InventoryCommand that is never executed. It only acts as a responder that captures the
     * transponder lines produced by trigger-started inventories.
     */
    private InventoryCommand m_pInventoryResponder;
    private BarcodeCommand m_pBarcodeResponder;
    /**
     * Counterpart of m_pInventoryResponder for the READ trigger action, used when all memory banks
     * are scanned.
     */
    private ReadTransponderCommand m_pReadResponder = null;
    private SwitchResponder m_pSwitchResponder = null;
    /**
     * Mode last programmed into the trigger. _enableTriggersForModes compares against it so the
     * switch command is sent only on a change, and its ordinal goes into trigger press and release
     * events.
     */
    private ePTS_DeviceMode m_eCurrentMode = ePTS_DeviceMode.None;
    /**
     * When true, the inventory responder drops any EPC already in m_aUniqueTransponders. The map
     * is recreated on each single trigger press, so uniqueness lasts only for one press.
     */
    private boolean mUniquesOnly = false;
    /**
     * Counts tags reported since the last single trigger press. With scan stop eTagRead, every
     * reply after the first one is ignored until the next press.
     */
    private int m_nTagsSeen = 0;
    /**
     * Running RSSI bounds used to scale geiger readings to a 0 to 100 percentage. They start at
     * -35 and -70 and only ever widen. For example, a reading of -52 gives (-52+70)*100/(-35+70) =
     * 1800/35 = 51 with integer division.
     */
    private int m_nRangeMaximum = -35;
    private int m_nRangeMinimum = -70;
    private AlertCommand m_pAlertCommand;
    private boolean mAnyTagSeen;
    /**
     * Time of the last alert beep, as a System.nanoTime() value. It starts at construction, so the
     * first alert can come only after the repeat delay has passed.
     */
    private long m_lAlertLastIssueTime = System.nanoTime();
    /**
     * Compared with differences of System.nanoTime(), so it counts nanoseconds: 400000000 ns
     * leaves at least 0.4 s between alert beeps.
     */
    private static final long m_lAlertRepeatDelayMs = 400000000;
    /**
     * EPC to transponder map. It is filled only in uniques-only mode and replaced by a new empty
     * map on each single trigger press.
     */
    private HashMap<String, TransponderData> m_aUniqueTransponders = new HashMap<String, TransponderData>();
    /**
     * Makes enable(...) open the reader picker at most once per instance, even if it is called
     * again while no serial number is known.
     */
    private boolean m_bAutoConnectFirstTime = false;

    /**
     * Becomes true only when the responders were attached while the commander was connected. A
     * call made while disconnected leaves it false, so the connect receiver's later call attaches
     * them.
     */
    private boolean m_bRegisteredForEvents = false;
    private boolean m_bDeviceShutDown = false;
    private boolean m_bDeviceSupportsBeep = false;
    /**
     * When true, enable() forces a reconnect even if the commander reports a connection.
     * connectToReader, reconnectToReader and _disconnectFromReader clear it.
     */
    private boolean m_bReaderDisconnectedEventSet = false;
    /**
     * True while the picker activity is open. It stops handleReconnectPeripherals from opening the
     * picker again and stops handleAppOnPause from disconnecting the reader during the selection.
     */
    private boolean m_bIsSelectingReader = false;
    /**
     * Starts true and is set from the FindTag result in _setFindTagCommandProps. Once it is false
     * nothing sets it back, so geiger searches use the fallback inventory for the rest of the
     * instance's life.
     */
    private boolean m_bUseFindTagCommand = true;
    /**
     * Serial number of the reader last connected. An empty or null value means no reader is known,
     * which makes initialize and the first enable(...) open the picker; a value lets
     * _autoSelectReader pick the matching Bluetooth reader.
     */
    private String m_sLastConnectedSerialNumber = "";
    /**
     * Serialises connect, disconnect, registration and observer removal. It is reentrant because
     * those paths can nest on the same thread.
     */
    private Lock m_lock = new ReentrantLock();
    public static String STR_LOG_TAG = "PTS_DevicePeripheral_TSL";

    /**
     * Transmit power limits used by setRadioPower only when the reader's device properties are not
     * available.
     */
    public static int MAX_ANTENNA_XMIT_POWER = 30;
    public static int MIN_ANTENNA_XMIT_POWER = 5;

    /**
     * Marks this peripheral as the TSL type and as having an RFID reader before any parent device
     * is attached.
     */
    public PTS_DevicePeripheral_TSL()
    {
        super();
        m_ePeripheralType = ePTS_PeripheralType.TSL;
        m_bDoesHaveRfidReader = true;
    }

    /**
     * Returns false only when the peripheral is disabled. Connection problems are logged and still
     * return true, because the outcome of a connect arrives later through the broadcast receiver.
     */
    @Override
    public boolean initialize(PTS_Device pParentDevice)
    {
        m_pParentDevice = pParentDevice;
        // Loads the JSON parameters before the m_bIsEnabled check, so the check sees any
        // configuration that was applied.
        _initPeripheralParameters(pParentDevice);

        if(!m_bIsEnabled)
            return false;

        _initTslCommander();

        try
        {
            m_lock.lock();
            // Auto-connect with no remembered serial: opens the reader picker, and
            // handleActivityResult picks up the choice.
            if(m_bAutoConnect && (m_sLastConnectedSerialNumber == null || m_sLastConnectedSerialNumber.isEmpty()))
            {
                chooseTslDevice();
            }
            else if(m_bAutoConnect && (m_sLastConnectedSerialNumber == null || m_sLastConnectedSerialNumber.isEmpty()) == false)
            {
                if(null == m_pReader)
                {
                    // Clearing the list and initialising it again makes ReaderManager report the
                    // readers once more. Each report reaches m_pAddedObserver and
                    // _autoSelectReader, which connects the reader whose serial matches.
                    ReaderManager.sharedInstance().getReaderList().clearList(false);
                    ReaderManager.sharedInstance().initialiseList();
                }
                else if(m_pReader.isConnected() == false && m_pReader.isConnecting() == false)
                {
                    // A reader already chosen is connected only when it is neither connected nor
                    // mid-connect, so a connect already in progress is not started twice.
                    m_pReader.connect();
                }

            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "findAvailableAddons: Exception: " + e.getMessage());
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    /**
     * Only stores the reference. Callers that also need the commander to use this reader call
     * getCommander().setReader themselves, as handleActivityResult does.
     */
    public void setReader(Reader pReader)
    {
        m_pReader = pReader;
    }

    public Reader getReader()
    {
        return m_pReader;
    }

    /**
     * Sets the lastConnectedSerialNumber value
     */
    public void setLastConnectedSerialNumber(String sLastConnectedSerialNumber)
    {
        m_sLastConnectedSerialNumber = sLastConnectedSerialNumber;
    }


    /**
     * Reads the TSL section of the parent's JSON properties. A null parent or a missing section
     * leaves the current values unchanged, and exceptions are logged rather than thrown.
     */
    private void _initPeripheralParameters(PTS_Device pParentDevice)
    {
        if(null == pParentDevice)
        {
            return;
        }

        try
        {
            JSONObject jsonPeripheralParams = pParentDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.TSL);
            if(jsonPeripheralParams != null)
            {
                _initPeripheralParametersFromJson(jsonPeripheralParams);
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initPeripheralParameters: Exception: " + e.getMessage());
        }
    }


    /**
     * Runs its body only while the process-wide commander does not exist yet, so the observers and
     * the broadcast receiver are hooked once even if several instances call initialize.
     */
    private void _initTslCommander()
    {
        try
        {
            if(null == getCommander())
            {
                AsciiCommander.createSharedInstance(m_pParentDevice.getContext().getContext());

                AsciiCommander pCommander  = getCommander();

                // The responder list is reset to the logger plus the synchronous responder, which
                // the synchronousCommand() instances used later in this class need for their
                // replies.
                pCommander.clearResponders();
                pCommander.addResponder(new LoggerResponder());
                pCommander.addSynchronousResponder();

                ReaderManager.create(m_pParentDevice.getContext().getContext());

                ReaderManager.sharedInstance().getReaderList().readerAddedEvent().addObserver(m_pAddedObserver);
                ReaderManager.sharedInstance().getReaderList().readerUpdatedEvent().addObserver(m_pUpdatedObserver);
                ReaderManager.sharedInstance().getReaderList().readerRemovedEvent().addObserver(m_pRemovedObserver);
                // The commander announces connect and disconnect through this local broadcast
                // action. mCommanderMessageReceiver handles it; handleAppOnPause and
                // handleAppOnResume unregister and register the receiver again.
                LocalBroadcastManager.getInstance(m_pParentDevice.getContext().getContext()).registerReceiver(mCommanderMessageReceiver, new IntentFilter("TSLAsciiCommanderStateChangedNotification"));
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initTslCommander: Exception: " + e.getMessage());
        }
    }

    @Override
    public boolean shutdown()
    {
        try
        {
            // Set before anything else. No other member of this class reads it.
            m_bDeviceShutDown = true;

            try
            {
                LocalBroadcastManager.getInstance(m_pParentDevice.getContext().getContext()).unregisterReceiver(mCommanderMessageReceiver);

                // Disconnect from the reader - if not selecting a different device
                if(!getIsSelectingDevice() && (ReaderManager.sharedInstance().didCauseOnPause() == false))
                {
                    if(null != m_pReader)
                    {
                        m_pReader.disconnect();
                    }
                }
                // Reader manager housekeeping
                ReaderManager.sharedInstance().onPause();
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "shutdown: Exception: " + e.getMessage());
            }

            // After the ReaderManager pause, teardown runs in this order: detach responders, clear
            // the enabled flag in disable, remove the reader-list observers, disconnect if still
            // connected, and drop the reader.
            _unregisterForEvents();

            disable();

            _deinitializeReader();

            _disconnectFromReader();

            m_pReader = null;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "shutdown: Exception: " + e.getMessage());
        }

        return true;
    }


    /**
     * Returns early if both the general and the RFID flags are set. Otherwise it reconnects when
     * the commander is disconnected or a disconnect was flagged, attaches responders, and
     * reprograms the trigger without forcing it, so the switch command is sent only if the mode
     * changes.
     */
    @Override
    public boolean enable()
    {
        if(m_bIsEnabled && m_bIsEnabled_Rfid)
            return true;

        super.enable();

        try
        {
            if(!getCommander().isConnected() || m_bReaderDisconnectedEventSet)
            {
                if(!reconnectToReader())
                {
                    return false;
                }
            }

            if(!_registerForEvents())
                return false;

            _enableTriggersForModes(false);

            m_bIsEnabled = true;
            m_bIsEnabled_Rfid = true;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable: Exception: " + e.getMessage());
        }
        return true;
    }
    /**
     * The flags are set before super.enable and the connection work, so a call that re-enters
     * during this one returns immediately. It returns true even when registration fails or an
     * exception is logged.
     */
    @Override
    public boolean enable(int nRadioPower, int nEPCMemByteCount, int nUserMemByteCount, ePTS_RfidScanStop eScanStop, ePTS_TagSession eTagSession, boolean bAllBanks)
    {
        if(m_bIsEnabled && m_bIsEnabled_Rfid)
            return true;

        m_bIsEnabled = true;
        m_bIsEnabled_Rfid = true;

        super.enable(nRadioPower,nEPCMemByteCount, nUserMemByteCount, eScanStop, eTagSession, bAllBanks);

        try
        {
            // The picker opens only on the first such call and only when no serial number is
            // remembered. Later calls rely on the observers and the connect receiver instead.
            if(m_bAutoConnect && !m_bAutoConnectFirstTime &&
            (m_sLastConnectedSerialNumber == null || m_sLastConnectedSerialNumber.isEmpty()))
            {
                m_bAutoConnectFirstTime = true;
                chooseTslDevice();
            }

            _registerForEvents();

            _enableTriggersForModes(false);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable: Exception: " + e.getMessage());
        }

        return true;
    }
    /**
     * Passes the RFID settings to enable(...) unless RFID is already on. The result of enable(...)
     * is ignored, and this method always reports true.
     */
    public boolean enable_Rfid(int nRadioPower, int nEPCMemByteCount, int nUserMemByteCount, ePTS_RfidScanStop eScanStop, ePTS_TagSession eTagSession, boolean bAllBanks)
    {
        try
        {
            if(m_bIsEnabled_Rfid)
                return true;

            enable(nRadioPower,nEPCMemByteCount, nUserMemByteCount, eScanStop, eTagSession, bAllBanks);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable_Rfid: Exception: " + e.getMessage());
        }
        return true;
    }
    /**
     * Turning barcode on only sets the flag and reprograms the trigger. The barcode responder is
     * attached by _registerForEvents and stays attached.
     */
    public boolean enable_Barcode()
    {
        try
        {
            if(m_bIsEnabled_Barcode)
                return true;

            m_bIsEnabled_Barcode = true;

            _enableTriggersForModes(false);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable_Barcode: Exception: " + e.getMessage());
        }
        return true;
    }
    /**
     * Only Barcode and RFID are handled. Any other collector type returns false. The RFID branch
     * reuses the settings stored in the base class.
     */
    @Override
    public boolean enable(ePTS_DataCollectorType eType)
    {
        boolean result = false;

        try
        {
            if(eType.equals(ePTS_DataCollectorType.Barcode))
                return enable_Barcode();
            else if(eType.equals(ePTS_DataCollectorType.RFID))
                return enable_Rfid(getRadioPower(), getEPCMemoryBankByteCount(), getUserMemoryBankByteCount(), getScanStop(), getTagSession(), getScanAllMemBanks());
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "enable: Exception: " + e.getMessage());
        }

        return result;
    }
    /**
     * Mirror of enable(eType). Unknown types return false, and both handled types always return
     * true.
     */
    @Override
    public boolean disable(ePTS_DataCollectorType eType)
    {
        boolean result = false;

        try
        {
            if(eType.equals(ePTS_DataCollectorType.Barcode))
                return disable_Barcode();
            else if(eType.equals(ePTS_DataCollectorType.RFID))
                return disable_Rfid();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "disable: Exception: " + e.getMessage());
        }

        return result;
    }
    /**
     * Reports the per-collector flags, not the general m_bIsEnabled flag.
     */
    @Override
    public boolean getIsEnabled(ePTS_DataCollectorType eType)
    {
        if(eType.equals(ePTS_DataCollectorType.Barcode))
            return m_bIsEnabled_Barcode;
        else if(eType.equals(ePTS_DataCollectorType.RFID))
            return m_bIsEnabled_Rfid;

        return false;
    }
    /**
     * m_bIsEnabled is cleared only when unregistration succeeds. The RFID and barcode flags are
     * left as they are, so the next enable() can restore the same trigger mode.
     */
    @Override
    public boolean disable()
    {
        super.disable();

        try
        {
            if(!_unregisterForEvents())
                return false;

            m_bIsEnabled = false;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "disable: Exception: " + e.getMessage());
        }
        return true;
    }
    /**
     * Clears the RFID flag and reprograms the trigger. With barcode still on, that moves the mode
     * to Barcode.
     */
    public boolean disable_Rfid()
    {
        try
        {
            if(!m_bIsEnabled_Rfid)
                return true;

            m_bIsEnabled_Rfid = false;
            _enableTriggersForModes(false);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "disable_Rfid: Exception: " + e.getMessage());
        }
        return true;
    }
    public boolean disable_Barcode()
    {
        try
        {
            if(!m_bIsEnabled_Barcode)
                return true;

            m_bIsEnabled_Barcode = false;
            _enableTriggersForModes(false);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "disable_Barcode: Exception: " + e.getMessage());
        }
        return true;
    }

    /**
     * Clamps the power to the reader's own carrier limits when it reports them, otherwise to
     * 5..30. For example, 40 with no device properties becomes 30, and 2 becomes 5.
     */
    @Override
    public void setRadioPower(int nPower)
    {
        try
        {
            if(m_pReader != null && m_pReader.getDeviceProperties() != null)
            {
                if(nPower < m_pReader.getDeviceProperties().getMinimumCarrierPower())
                    nPower = m_pReader.getDeviceProperties().getMinimumCarrierPower();
                else if(nPower > m_pReader.getDeviceProperties().getMaximumCarrierPower())
                    nPower = m_pReader.getDeviceProperties().getMaximumCarrierPower();
            }
            else
            {
                if(nPower < MIN_ANTENNA_XMIT_POWER)
                    nPower = MIN_ANTENNA_XMIT_POWER;
                else if(nPower > MAX_ANTENNA_XMIT_POWER)
                    nPower = MAX_ANTENNA_XMIT_POWER;
            }

            super.setRadioPower(nPower);

            // The new power is sent to whichever command currently drives RFID: the stored
            // inventory when there is no tag mask, or the find-tag setup when a mask is set.
            if(getTagMask() == null || getTagMask().length() <= 0)
            {
                _initInventoryCommand();
            }
            else
            {
                _setFindTagCommandProps();
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "setRadioPower: Exception: " + e.getMessage());
        }
    }

    /**
     * Works out the trigger mode from the enable flags and the tag mask, and sends a
     * SwitchActionCommand when the mode changed or bForce is set. If the reader is not connected
     * it does nothing, and m_eCurrentMode keeps its old value.
     */
    private void _enableTriggersForModes(boolean bForce)
    {
        try
        {
            if(getCommander().getReader().isConnected() == false)
            {
                return;
            }

            boolean bHasTagMask = false;

            if(getTagMask() != null && getTagMask().length() > 0)
                bHasTagMask = true;

            ePTS_DeviceMode eOldDataCollectorMode = m_eCurrentMode;

            // Mode table: RFID with a mask is RfidGeiger whether or not barcode is on. RFID plus
            // barcode without a mask is Rfid_And_Barcode, RFID alone is Rfid, barcode alone is
            // Barcode, and neither is None.
            if(m_bIsEnabled_Rfid && m_bIsEnabled_Barcode)
            {
                if(bHasTagMask)
                    m_eCurrentMode = ePTS_DeviceMode.RfidGeiger;
                else
                    m_eCurrentMode = ePTS_DeviceMode.Rfid_And_Barcode;
            }
            else if(m_bIsEnabled_Rfid && !m_bIsEnabled_Barcode)
            {
                if(bHasTagMask)
                    m_eCurrentMode = ePTS_DeviceMode.RfidGeiger;
                else
                    m_eCurrentMode = ePTS_DeviceMode.Rfid;
            }
            else if(!m_bIsEnabled_Rfid && m_bIsEnabled_Barcode)
            {
                m_eCurrentMode = ePTS_DeviceMode.Barcode;
            }
            else
                m_eCurrentMode = ePTS_DeviceMode.None;

            if(!eOldDataCollectorMode.equals(m_eCurrentMode) || bForce)
            {
                SwitchActionCommand pSwitchCommand = SwitchActionCommand.synchronousCommand();
                // Asynchronous reporting makes the reader send switch-state changes, which
                // SwitchResponder passes to mSwitchDelegate as trigger press and release events.
                pSwitchCommand.setAsynchronousReportingEnabled(TriState.YES);

                // Single press runs the RFID action: FIND_TAG, or INVENTORY when a mask is set but
                // FindTag has failed; READ when all banks are scanned; INVENTORY otherwise. Double
                // press is BARCODE only when barcode is also enabled; for RFID alone it is OFF.
                if(m_bIsEnabled_Rfid && m_bIsEnabled_Barcode)
                {
                    if(bHasTagMask)
                    {
                        if(m_bUseFindTagCommand) pSwitchCommand.setSinglePressAction(SwitchAction.FIND_TAG);
                        else pSwitchCommand.setSinglePressAction(SwitchAction.INVENTORY);
                    }
                    else
                    {
                        if(getScanAllMemBanks())
                            pSwitchCommand.setSinglePressAction(SwitchAction.READ);
                        else
                            pSwitchCommand.setSinglePressAction(SwitchAction.INVENTORY);
                    }
                    pSwitchCommand.setDoublePressAction(SwitchAction.BARCODE);
                }
                else if(m_bIsEnabled_Rfid && !m_bIsEnabled_Barcode)
                {
                    if(bHasTagMask)
                    {
                        if (m_bUseFindTagCommand) pSwitchCommand.setSinglePressAction(SwitchAction.FIND_TAG);
                        else pSwitchCommand.setSinglePressAction(SwitchAction.INVENTORY);
                    }
                    else
                    {
                        if(getScanAllMemBanks())
                            pSwitchCommand.setSinglePressAction(SwitchAction.READ);
                        else
                            pSwitchCommand.setSinglePressAction(SwitchAction.INVENTORY);
                    }
                    pSwitchCommand.setDoublePressAction(SwitchAction.OFF);
                }
                else if(!m_bIsEnabled_Rfid && m_bIsEnabled_Barcode)
                {
                    // With barcode only, both press types scan a barcode.
                    pSwitchCommand.setSinglePressAction(SwitchAction.BARCODE);
                    pSwitchCommand.setDoublePressAction(SwitchAction.BARCODE);
                }
                else
                {
                    pSwitchCommand.setSinglePressAction(SwitchAction.OFF);
                    pSwitchCommand.setDoublePressAction(SwitchAction.OFF);
                }

                getCommander().executeCommand(pSwitchCommand);

                // The stored read or inventory settings are sent again after the switch change so
                // the new trigger action uses the current power and session. With a mask, the
                // find-tag settings apply instead and are left alone.
                if(m_bIsEnabled_Rfid && !bHasTagMask)
                {
                    if(getScanAllMemBanks())
                    {
                        _initReadCommand();
                        _initReadResponder();
                    }
                    else
                    {
                        _initInventoryCommand();
                        _initInventoryResponder();
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_enableTriggersForModes: Exception: " + e.getMessage());
        }
    }


    /**
     * Writes hex data to the one tag whose EPC starts with sFilterMask, at fixed power 30. It
     * returns true only when the command succeeds and at least one tag replies without error
     * codes. Error descriptions and the outcome text are appended to sResultMessage.
     */
    @Override
    public boolean writeToTag(String sFilterMask, String sTransponderWriteData, ePTS_MemBank eMemBank, StringBuilder sResultMessage, int nOffset, int nLength, String sAccessPassword)
    {
        if(m_pReader == null)
            return false;

        boolean bReturnValue = false;

        try
        {
            WriteTransponderCommand pWriteCommand = WriteTransponderCommand.synchronousCommand();
            pWriteCommand.setResetParameters(TriState.YES);
            // Select starts at bit 32 of the EPC bank, past the stored CRC and PC words, so the
            // mask is compared from the first EPC bit. The length is 4 bits per hex character, so
            // a 24-character mask selects 96 bits.
            pWriteCommand.setSelectOffset(32);
            pWriteCommand.setSelectLength(sFilterMask.length() * 4);
            pWriteCommand.setSelectData(sFilterMask);
            // Matching tags are set to B and the others to A in session 2, and the query asks only
            // for target B. Only tags that match the mask therefore take part.
            pWriteCommand.setSelectAction(SelectAction.DEASSERT_SET_B_NOT_ASSERT_SET_A);
            pWriteCommand.setSelectTarget(SelectTarget.SESSION_2);
            pWriteCommand.setQuerySelect(QuerySelect.ALL);
            pWriteCommand.setQuerySession(QuerySession.SESSION_2);
            pWriteCommand.setQueryTarget(QueryTarget.TARGET_B);
            pWriteCommand.setOutputPower(30);

            // An empty access password is replaced by a fixed eight-hex-digit password. A null
            // password throws, and the catch reports that through sResultMessage.
            if(!sAccessPassword.isEmpty())
                pWriteCommand.setAccessPassword(sAccessPassword);
            else
                pWriteCommand.setAccessPassword("00000000");

            pWriteCommand.setData(HexEncoding.stringToBytes(sTransponderWriteData));
            // The length is given in 16-bit words. For example, "11223344" decodes to 4 bytes,
            // which is 2 words.
            pWriteCommand.setLength(pWriteCommand.getData().length/2);

            if(eMemBank.equals(ePTS_MemBank.eUser))
            {
                pWriteCommand.setBank(Databank.USER);
                pWriteCommand.setOffset(nOffset < 0 ? 0 : nOffset);
            }
            else if(eMemBank.equals(ePTS_MemBank.eReserved))
            {
                pWriteCommand.setBank(Databank.RESERVED);
                pWriteCommand.setOffset(nOffset < 0 ? 0 : nOffset);
            }
            else if(eMemBank.equals(ePTS_MemBank.eEPC))
            {
                // For the EPC bank a negative offset defaults to word 2, past CRC and PC; the user
                // and reserved banks default to word 0. Any other bank is left unset on the
                // command.
                pWriteCommand.setBank(Databank.ELECTRONIC_PRODUCT_CODE);
                pWriteCommand.setOffset(nOffset < 0 ? 2 : nOffset);
            }


            // A one-element array, because the anonymous delegate can only capture effectively
            // final locals. It becomes true when any replying tag carries neither an access nor a
            // backscatter error.
            final boolean[] bTransponderRead = {false};
            pWriteCommand.setTransponderReceivedDelegate(new ITransponderReceivedDelegate()
            {
                @Override
                public void transponderReceived(TransponderData transponder, boolean moreAvailable)
                {
                    String sAccessError = transponder.getAccessErrorCode() == null ? "" : "\n" + transponder.getAccessErrorCode().getDescription() + " (EA)";
                    String sBackscatterError = transponder.getBackscatterErrorCode() == null ? "" : "\n" + transponder.getBackscatterErrorCode().getDescription() + " (EB)";
                    String sTransponderError = sAccessError + sBackscatterError;
                    if(sTransponderError.length() > 0)
                    {
                        sResultMessage.append(sTransponderError);

                        String sLogMessage = "Error: " + sTransponderError + "\n";
                        Log.d(STR_LOG_TAG, sLogMessage);
                    }
                    else
                        bTransponderRead[0] = true;
                }
            });

            getCommander().executeCommand(pWriteCommand);

            bReturnValue = pWriteCommand.isSuccessful() && bTransponderRead[0];

            if(bReturnValue)
                sResultMessage.append("Tag write successful");
            else if(!bTransponderRead[0])
                sResultMessage.append("No tags found to write.");
        }
        catch(Exception e)
        {
            sResultMessage.append(e.getMessage());
            Log.d(STR_LOG_TAG, "writeToTag: Exception: " + e.getMessage());
        }

        return bReturnValue;
    }

    /**
     * Reads one memory bank of the tag whose EPC matches sFilterMask and appends its hex data to
     * sResultData. It uses the same select and query scheme as writeToTag, but does not reset
     * parameters first. Success again needs both the command result and an error-free tag reply.
     */
    @Override
    public boolean readTag(String sFilterMask, ePTS_MemBank eMemBank, StringBuilder sResultData, StringBuilder sResultMessage, int nOffset, int nLength, String sAccessPassword)
    {
        if(m_pReader == null)
            return false;

        boolean bReturnValue = false;

        try
        {
            ReadTransponderCommand pReadCommand = ReadTransponderCommand.synchronousCommand();
            pReadCommand.setInventoryOnly(TriState.NO);
            pReadCommand.setOutputPower(30);
            pReadCommand.setSelectOffset(32);
            pReadCommand.setSelectLength(sFilterMask.length() * 4);
            pReadCommand.setSelectData(sFilterMask);
            pReadCommand.setSelectBank(Databank.ELECTRONIC_PRODUCT_CODE);
            pReadCommand.setSelectAction(SelectAction.DEASSERT_SET_B_NOT_ASSERT_SET_A);
            pReadCommand.setSelectTarget(SelectTarget.SESSION_2);
            pReadCommand.setQuerySelect(QuerySelect.ALL);
            pReadCommand.setQuerySession(QuerySession.SESSION_2);
            pReadCommand.setQueryTarget(QueryTarget.TARGET_B);

            if(!sAccessPassword.isEmpty())
                pReadCommand.setAccessPassword(sAccessPassword);
            else
                pReadCommand.setAccessPassword("00000000");

            if(eMemBank.equals(ePTS_MemBank.eUser))
            {
                pReadCommand.setBank(Databank.USER);
                nOffset = nOffset < 0 ? 0 : nOffset;
                // Negative lengths fall back to bank sizes in words: the user bank is its byte
                // count divided by 2 (64 bytes gives 32 words), the reserved bank is 4 words for
                // the two 32-bit passwords, the EPC bank is its byte count divided by 2, and the
                // TID bank is 2 words.
                nLength = nLength < 0 ? getUserMemoryBankByteCount()/2 : nLength;
            }
            else if(eMemBank.equals(ePTS_MemBank.eReserved))
            {
                pReadCommand.setBank(Databank.RESERVED);
                nOffset = nOffset < 0 ? 0 : nOffset;
                nLength = nLength < 0 ? 4 : nLength;
            }
            else if(eMemBank.equals(ePTS_MemBank.eEPC))
            {
                pReadCommand.setBank(Databank.ELECTRONIC_PRODUCT_CODE);
                nOffset = nOffset < 0 ? 2 : nOffset;
                nLength = nLength < 0 ? getEPCMemoryBankByteCount()/2 : nLength;
            }
            else if(eMemBank.equals(ePTS_MemBank.eTID))
            {
                pReadCommand.setBank(Databank.TRANSPONDER_IDENTIFIER);
                nOffset = nOffset < 0 ? 0 : nOffset;
                nLength = nLength < 0 ? 2 : nLength;
            }
            else
            {
                // Any other bank value ends up in the catch, which appends the exception text to
                // sResultMessage and returns false.
                throw new Exception("Invalid lock bank.");
            }

            pReadCommand.setOffset(nOffset);
            pReadCommand.setLength(nLength);

            final boolean[] bTransponderRead = {false};
            pReadCommand.setTransponderReceivedDelegate(new ITransponderReceivedDelegate()
            {
                @Override
                public void transponderReceived(TransponderData transponder, boolean moreAvailable)
                {
                    byte[] vDecodedData = transponder.getReadData();
                    String sHexString = vDecodedData == null ? "" : HexEncoding.bytesToString(vDecodedData);
                    String sAccessError = transponder.getAccessErrorCode() == null ? "" : "\n" + transponder.getAccessErrorCode().getDescription() + " (EA)";
                    String sBackscatterError = transponder.getBackscatterErrorCode() == null ? "" : "\n" + transponder.getBackscatterErrorCode().getDescription() + " (EB)";
                    String sTransponderError = sAccessError + sBackscatterError;
                    if(sTransponderError.length() > 0)
                    {
                        sResultMessage.append(sTransponderError);

                        String sLogMessage = "Error: " + sTransponderError + "\n";
                    }
                    else
                        bTransponderRead[0] = true;

                    // Data is appended even for replies that carry errors, and replies from
                    // several tags are concatenated one after another.
                    sResultData.append(sHexString);
                }
            });

            getCommander().executeCommand(pReadCommand);

            bReturnValue = pReadCommand.isSuccessful() && bTransponderRead[0];

            if(bReturnValue)
                sResultMessage.append("Tag read successful");
            else if(!bTransponderRead[0])
                sResultMessage.append("No tags read.");
        }
        catch(Exception e)
        {
            sResultMessage.append(e.getMessage());
            Log.d(STR_LOG_TAG, "readTag: Exception: " + e.getMessage());
        }

        return bReturnValue;
    }

    /**
     * Builds the 20-bit Gen2 lock payload: 10 mask bits followed by 10 action bits, with two bits
     * per area ordered kill password, access password, EPC, TID, user. For example, EPC with eLock
     * gives mask 0000100000 and action 0000100000, so 00001000000000100000 in binary is 32800
     * (0x8020). Any exception returns 0.
     */
    public static int _getLockBitsPayload(ePTS_LockBank eLockBank, ePTS_LockType eLockType)
    {
        int nReturnValue = 0;

        try
        {
            StringBuilder sTempLockValue = new StringBuilder("11");
            StringBuilder sTempUnlockValue = new StringBuilder("01");

            StringBuilder sTotalLockValue = new StringBuilder();
            StringBuilder sTotalUnlockValue = new StringBuilder();

            // Each lock type is a pair of (mask, action) bits for the chosen area: ePermaUnLock is
            // 11/01, ePermaLock is 11/11, eLock is 10/10 and eUnlock is 10/00.
            switch(eLockType)
            {
                case ePermaUnLock:
                    sTempLockValue = new StringBuilder("11");
                    sTempUnlockValue = new StringBuilder("01");
                    break;
                case ePermaLock:
                    sTempLockValue = new StringBuilder("11");
                    sTempUnlockValue = new StringBuilder("11");
                    break;
                case eLock:
                    sTempLockValue = new StringBuilder("10");
                    sTempUnlockValue = new StringBuilder("10");
                    break;
                case eUnlock:
                    sTempLockValue = new StringBuilder("10");
                    sTempUnlockValue = new StringBuilder("00");
                    break;
                default:
                    throw new Exception("No Lock Type Specified");
            }

            // The bank sets the position of the two-bit pair inside each 10-bit half: kill
            // password at bits 0-1, access password at 2-3, EPC at 4-5, TID at 6-7 and user at
            // 8-9, counting from the left.
            switch(eLockBank)
            {
                case eEPC:
                    sTotalLockValue.append("0000");
                    sTotalLockValue.append(sTempLockValue).append("0000");

                    sTotalUnlockValue.append("0000");
                    sTotalUnlockValue.append(sTempUnlockValue).append("0000");
                    break;
                case eTID:
                    sTotalLockValue.append("000000");
                    sTotalLockValue.append(sTempLockValue).append("00");

                    sTotalUnlockValue.append("000000");
                    sTotalUnlockValue.append(sTempUnlockValue).append("00");
                    break;
                case eUser:
                    sTotalLockValue.append("00000000");
                    sTotalLockValue.append(sTempLockValue);

                    sTotalUnlockValue.append("00000000");
                    sTotalUnlockValue.append(sTempUnlockValue);
                   break;
                case eAccessPassword:
                    sTotalLockValue.append("00");
                    sTotalLockValue.append(sTempLockValue).append("000000");

                    sTotalUnlockValue.append("00");
                    sTotalUnlockValue.append(sTempUnlockValue).append("000000");
                    break;
                case eKillPassword:
                    sTotalLockValue.append(sTempLockValue).append("00000000");
                    sTotalUnlockValue.append(sTempUnlockValue).append("00000000");
                    break;
                default:
                    throw new Exception("No Lock Bank Specified");
            }

            sTotalLockValue.append(sTotalUnlockValue);
            System.out.println(sTotalLockValue);

            nReturnValue = Integer.parseInt(sTotalLockValue.toString(), 2);
        }
        catch(Exception e){}

        return nReturnValue;
    }

    /**
     * Left-pads with '0' up to the given length and returns longer input unchanged. For example,
     * padLeftZeros("8020", 5) gives "08020".
     */
    public String padLeftZeros(String inputString, int length)
    {
        if(inputString.length() >= length)
            return inputString;

        StringBuilder sb = new StringBuilder();
        while(sb.length() < length - inputString.length())
            sb.append('0');

        sb.append(inputString);
        return sb.toString();
    }

    /**
     * Applies a lock to the tag whose EPC matches sFilterMask, using the same select and query
     * setup and fixed power as writeToTag. Success needs the command result and an error-free tag
     * reply, and exceptions are printed and reported through sResultMessage.
     */
    @Override
    public boolean lockTag(String sFilterMask, ePTS_LockBank eLockBank, ePTS_LockType eLockType, String sAccessPassword, StringBuilder sResultMessage)
    {
        if(m_pReader == null)
            return false;

        boolean bReturnValue = false;

        try
        {
            LockCommand pLockCommand = LockCommand.synchronousCommand();

            pLockCommand.setResetParameters(TriState.YES);
            pLockCommand.setSelectOffset(32);
            pLockCommand.setSelectLength(sFilterMask.length() * 4);
            pLockCommand.setSelectData(sFilterMask);
            pLockCommand.setSelectAction(SelectAction.DEASSERT_SET_B_NOT_ASSERT_SET_A);
            pLockCommand.setSelectTarget(SelectTarget.SESSION_2);
            pLockCommand.setQuerySelect(QuerySelect.ALL);
            pLockCommand.setQuerySession(QuerySession.SESSION_2);
            pLockCommand.setQueryTarget(QueryTarget.TARGET_B);
            pLockCommand.setOutputPower(30);

            if(!sAccessPassword.isEmpty())
                pLockCommand.setAccessPassword(sAccessPassword);
            else
                pLockCommand.setAccessPassword("00000000");

            int nLockBitValue = _getLockBitsPayload(eLockBank, eLockType);

            // The lock payload is sent as five hex digits, which covers the 20 bits. For example,
            // 32800 becomes "8020" and then "08020".
            pLockCommand.setLockPayload(padLeftZeros(Integer.toString(nLockBitValue, 16), 5));

            final boolean[] bTransponderRead = {false};
            pLockCommand.setTransponderReceivedDelegate(new ITransponderReceivedDelegate()
            {
                @Override
                public void transponderReceived(TransponderData transponder, boolean moreAvailable)
                {
                    String sAccessError = transponder.getAccessErrorCode() == null ? "" : "\n" + transponder.getAccessErrorCode().getDescription() + " (EA)";
                    String sBackscatterError = transponder.getBackscatterErrorCode() == null ? "" : "\n" + transponder.getBackscatterErrorCode().getDescription() + " (EB)";
                    String sTransponderError = sAccessError + sBackscatterError;
                    if(sTransponderError.length() > 0)
                    {
                        sResultMessage.append(sTransponderError);

                        String sLogMessage = "Error: " + sTransponderError + "\n";
                        Log.d(STR_LOG_TAG, sLogMessage);
                    }
                    else
                        bTransponderRead[0] = true;
                }
            });

            getCommander().executeCommand(pLockCommand);

            bReturnValue = pLockCommand.isSuccessful() && bTransponderRead[0];

            if(bReturnValue)
                sResultMessage.append("Tag lock successful");
            else if(!bTransponderRead[0])
                sResultMessage.append("No tags found to write.");
        }
        catch(Exception e)
        {
            sResultMessage.append(e.getMessage());
            e.printStackTrace();
        }

        return bReturnValue;
    }

    /**
     * An empty mask stops the find-tag search: FindTag is reset and executed with take-no-action
     * off, the signal responder is detached, and the trigger falls back to plain RFID. A non-empty
     * mask sets up FindTag, or the inventory fallback.
     */
    @Override
    public void setTagMask(String sTagMask)
    {
        try
        {
            super.setTagMask(sTagMask);

            if(getTagMask() == null || getTagMask().length() <= 0)
            {
                if(getCommander().isConnected())
                {
                    m_pFindTagCommand.setResetParameters(TriState.YES);
                    m_pFindTagCommand.setTakeNoAction(TriState.NO);
                    getCommander().executeCommand(m_pFindTagCommand);
                    getCommander().removeResponder(m_pSignalStrengthResponder);
                    _enableTriggersForModes(false);
                }
            }
            else
                _setFindTagCommandProps();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "setTagMask: Exception: " + e.getMessage());
        }
    }

    /**
     * Starts a connect on the current reader and clears the disconnect flag. The result of the
     * connect arrives later through the broadcast receiver, so true here only means the request
     * was issued.
     */
    @Override
    public boolean connectToReader()
    {
        if(m_pReader == null)
        {
            return false;
        }

        try
        {
            m_lock.lock();
            if(m_pReader != null)
            {
                m_pReader.connect();
            }
            m_bReaderDisconnectedEventSet = false;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_connectToReader: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    /**
     * Performs the same steps as connectToReader under the same lock.
     */
    @Override
    public boolean reconnectToReader()
    {
        if(m_pReader == null)
        {
            return false;
        }

        try
        {
            m_lock.lock();
            if(m_pReader != null)
            {
                m_pReader.connect();
            }
            m_bReaderDisconnectedEventSet = false;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "reconnectToReader: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return false;
    }

    @Override
    public boolean disconnect()
    {
        return _disconnectFromReader();
    }

    /**
     * Builds the inventory, find-tag and barcode objects, and attaches the inventory, barcode and
     * switch responders only while connected. If it is called again after a successful
     * registration it returns at once.
     */
    private boolean _registerForEvents()
    {
        if(null == m_pReader)
        {
            return false;
        }

        if(m_bRegisteredForEvents)
        {
            return true;
        }

        try
        {
            m_lock.lock();

            try
            {
                if(null == m_pSwitchResponder)
                {
                    m_pSwitchResponder = new SwitchResponder();
                    m_pSwitchResponder.setSwitchStateReceivedDelegate(mSwitchDelegate);
                }

                if (m_pAlertCommand == null)
                {
                    m_pAlertCommand = new AlertCommand();
                    m_pAlertCommand.setDuration(AlertDuration.SHORT);
                }

                _initInventoryCommand();
                _initInventoryResponder();
                _initTagFindCommand();
                _initBarcodeCommand();

                // Responders are attached only while connected. Otherwise the connect receiver
                // calls this again later and attaches them then.
                if(getCommander().isConnected())
                {
                    getCommander().addResponder(m_pInventoryResponder);
                    getCommander().addResponder(m_pBarcodeResponder);
                    getCommander().addResponder(m_pSwitchResponder);
                    // The signal-strength responder is detached here, so geiger percentages stop
                    // until _setFindTagCommandProps attaches it again for a mask.
                    getCommander().removeResponder(m_pSignalStrengthResponder);
                }

                m_bRegisteredForEvents = getCommander().isConnected();
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "_registerForEvents: Exception: " + e.getMessage());
                return false;
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_registerForEvents: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    /**
     * Stores the READ trigger settings: the full user bank from word 0, session 0, target A, and
     * select cleared with -1 and NOT_SPECIFIED. Take-no-action makes the reader keep these
     * settings instead of reading now. It returns the command's success, or false when there is no
     * reader or no connection.
     */
    public boolean _initReadCommand()
    {
        if(m_pReader == null)
            return false;

        boolean bReturnValue = false;
        try
        {
            if(!getCommander().isConnected())
            {
                return false;
            }

            if(null == m_pReadCommand)
            {
                m_pReadCommand = new ReadTransponderCommand();
            }

            m_pReadCommand.setOutputPower(getRadioPower());
            m_pReadCommand.setInventoryOnly(TriState.NO);
            m_pReadCommand.setQuerySelect(QuerySelect.ALL);
            m_pReadCommand.setQuerySession(QuerySession.SESSION_0);
            m_pReadCommand.setQueryTarget(QueryTarget.TARGET_A);
            m_pReadCommand.setSelectData(null);
            m_pReadCommand.setSelectOffset(-1);
            m_pReadCommand.setSelectLength(-1);
            m_pReadCommand.setSelectAction(SelectAction.NOT_SPECIFIED);
            m_pReadCommand.setSelectTarget(SelectTarget.NOT_SPECIFIED);
            m_pReadCommand.setBank(Databank.USER);
            m_pReadCommand.setOffset(0);
            m_pReadCommand.setLength(getUserMemoryBankByteCount()/2);
            m_pReadCommand.setTakeNoAction(TriState.YES);

            getCommander().executeCommand(m_pReadCommand);

            bReturnValue = m_pReadCommand.isSuccessful();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initReadCommand: Exception: " + e.getMessage());
        }

        return bReturnValue;
    }

    /**
     * Creates the read responder once and adds it to the commander on each call. Each captured
     * reply is sent as an RFID event with the EPC, the user data (or "No data!") and the raw RSSI.
     */
    public boolean _initReadResponder()
    {
        if(m_pReader == null)
            return false;

        try
        {
            if(m_pReadResponder == null)
            {
                m_pReadResponder = new ReadTransponderCommand();

                m_pReadResponder.setCaptureNonLibraryResponses(true);
                m_pReadResponder.setTransponderReceivedDelegate(new ITransponderReceivedDelegate()
                {
                    @Override
                    public void transponderReceived(TransponderData transponder, boolean moreAvailable)
                    {
                        // If scan until read, then only capture first read then ignore the rest
                        if(getScanStop().equals(ePTS_RfidScanStop.eTagRead) && m_nTagsSeen > 0)
                            return;

                        byte[] vDecodedData = transponder.getReadData();
                        String sVal = vDecodedData == null ? "" : HexEncoding.bytesToString(vDecodedData);

                        byte[] vDecodedUserData = transponder.getReadData();
                        String sUserVal = vDecodedUserData == null ? "No data!" : HexEncoding.bytesToString(vDecodedUserData);

                        String sAccessError = transponder.getAccessErrorCode() == null ? "" : "\n" + transponder.getAccessErrorCode().getDescription() + " (EA)";
                        String sBackscatterError = transponder.getBackscatterErrorCode() == null ? "" : "\n" + transponder.getBackscatterErrorCode().getDescription() + " (EB)";
                        String sTransponderError = sAccessError + sBackscatterError;
                        if(sTransponderError.length() > 0)
                        {
                            String sLogMessage = "Error: " + sTransponderError + "\n";
                        }


                        // The count goes up even for replies that carry error codes, so with
                        // eTagRead an errored first reply still blocks the rest of the press.
                        m_nTagsSeen += 1;

                        JSONArray jsonRoot = new JSONArray();
                        JSONObject jsonMessage = new JSONObject();
                        try
                        {
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENTDATA, transponder.getEpc());
                            jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);
                            jsonMessage.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, sUserVal);
                            jsonMessage.put(PTS_Device.JSON_PROP_RFID_RSSI, transponder.getRssi());

                            jsonRoot.put(jsonMessage);
                        }
                        catch(JSONException e) { return; }
                        catch(Exception e) { e.printStackTrace(); }

                        if(jsonRoot.length() > 0)
                            PTS_Device.sendJavascript(jsonRoot);

                        return;
                    }
                });
            }

            //Add the responder
            getCommander().addResponder(m_pReadResponder);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initReadResponder: Exception: " + e.getMessage());
        }

        return false;
    }

    /**
     * Stores the INVENTORY trigger settings on the reader with RSSI, checksum, PC and date/time
     * included. It does nothing while disconnected. A session value outside S0 to S3 leaves the
     * previous query session in place.
     */
    private void _initInventoryCommand()
    {
        try
        {
            if(!getCommander().isConnected())
            {
                return;
            }

            if(m_pInventoryCommand == null)
                m_pInventoryCommand = new InventoryCommand();

            m_pInventoryCommand.setResetParameters(TriState.YES);
            m_pInventoryCommand.setIncludeTransponderRssi(TriState.YES);
            m_pInventoryCommand.setIncludeChecksum(TriState.YES);
            m_pInventoryCommand.setIncludePC(TriState.YES);
            m_pInventoryCommand.setIncludeDateTime(TriState.YES);

            if(getTagSession().equals(ePTS_TagSession.S0))
                m_pInventoryCommand.setQuerySession(QuerySession.SESSION_0);
            else if(getTagSession().equals(ePTS_TagSession.S1))
                m_pInventoryCommand.setQuerySession(QuerySession.SESSION_1);
            else if(getTagSession().equals(ePTS_TagSession.S2))
                m_pInventoryCommand.setQuerySession(QuerySession.SESSION_2);
            else if(getTagSession().equals(ePTS_TagSession.S3))
                m_pInventoryCommand.setQuerySession(QuerySession.SESSION_3);

            m_pInventoryCommand.setOutputPower(getRadioPower());

            // If scanning all memory banks, setup to pick the strongest signal
            if(getScanAllMemBanks())
            {
                m_pInventoryCommand.setFilterStrongest(TriState.YES);
                m_pInventoryCommand.setInventoryOnly(TriState.NO);
            }
            else
            {
                // Otherwise set a normal INVENTORY
                m_pInventoryCommand.setFilterStrongest(TriState.NO);
                m_pInventoryCommand.setInventoryOnly(TriState.YES);
            }

            m_pInventoryCommand.setUseAlert(TriState.NO);
            m_pInventoryCommand.setTakeNoAction(TriState.YES);

            getCommander().executeCommand(m_pInventoryCommand);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initInventoryCommand: Exception: " + e.getMessage());
        }
    }

    /**
     * Creates the inventory responder once; its delegate filters tags, scales RSSI in geiger mode
     * and forwards each tag. The lifecycle delegate is set again on every call and drives the
     * alert beep.
     */
    private void _initInventoryResponder()
    {
        try
        {
            if(m_pInventoryResponder == null)
            {
                m_pInventoryResponder = new InventoryCommand();

                m_pInventoryResponder.setCaptureNonLibraryResponses(true);
                m_pInventoryResponder.setTransponderReceivedDelegate(new ITransponderReceivedDelegate()
                {
                    @Override
                    public void transponderReceived(TransponderData transponder, boolean moreAvailable)
                    {
                        // Skip tags without an EPC and, in uniques-only mode, tags already reported
                        if(transponder.getEpc() == null || (mUniquesOnly && m_aUniqueTransponders.containsKey(transponder.getEpc())))
                        {
                            if(!moreAvailable)
                                Log.d("TagCount", String.format("Tags seen: %s", m_nTagsSeen));
                            return;
                        }

                        mAnyTagSeen = true;

                        boolean bGeigerMode = true;
                        // Geiger mode applies only when a mask is set and FindTag is not in use,
                        // meaning the fallback inventory is producing these replies.
                        if(m_bUseFindTagCommand || getTagMask().isEmpty())
                        {
                            bGeigerMode = false;
                        }

                        // If scan until read, then only capture first read then ignore the rest
                        if(getScanStop().equals(ePTS_RfidScanStop.eTagRead) && m_nTagsSeen > 0 && !bGeigerMode)
                            return;

                        if(!bGeigerMode)
                        {
                            // The parent's EPC filter list can reject normal reads; geiger replies
                            // skip it because the select mask already limits them.
                            if(!m_pParentDevice.checkRfidEpcFilterList(transponder.getEpc()))
                                return;
                        }

                        JSONArray jsonRoot = new JSONArray();

                        int nTagPercentage = m_nRangeMinimum;
                        try
                        {
                            // If the RSSI cannot be read, the lowest range value is used. In
                            // geiger mode that scales to 0, which then gives no beep.
                            nTagPercentage = transponder.getRssi();
                        }
                        catch(Exception e)
                        {
                            nTagPercentage = m_nRangeMinimum;
                        }


                        if(bGeigerMode)
                        {
                            if (nTagPercentage < m_nRangeMinimum)
                                m_nRangeMinimum = nTagPercentage;

                            if (nTagPercentage > m_nRangeMaximum)
                                m_nRangeMaximum = nTagPercentage;

                            try
                            {
                                // The bounds are widened first, so the result stays within 0..100.
                                // For example, with bounds -70 and -35, a reading of -40 gives
                                // 30*100/35 = 85.
                                nTagPercentage = (nTagPercentage - m_nRangeMinimum) * 100 / (m_nRangeMaximum - m_nRangeMinimum);
                            }
                            catch (Exception e)
                            {
                                nTagPercentage = m_nRangeMinimum;
                            }
                        }

                        String epc = transponder.getEpc();
                        String tid = transponder.getTidData() == null ? "" : HexEncoding.bytesToString(transponder.getTidData());
                        String user = transponder.getReadData() != null ? HexEncoding.bytesToString(transponder.getReadData()) : "";

                        String tagDataForLogging = String.format(Locale.US, "\nRSSI: %d  PC: %04X  CRC: %04X", transponder.getRssi(), transponder.getPc(), transponder.getCrc());

                        Log.d("Read", "EPC: " + epc + tagDataForLogging +
                                "\nTID: " + tid +
                                "\n# " + m_nTagsSeen);

                        Log.d("Read", "User: " + epc + tagDataForLogging +
                                "\nUser: " + user +
                                "\n# " + m_nTagsSeen);

                        // Counting happens after all the filters, so only forwarded tags count
                        // toward the eTagRead limit.
                        m_nTagsSeen += 1;
                        if (mUniquesOnly)
                            m_aUniqueTransponders.put(transponder.getEpc(), transponder);

                        JSONObject jsonMessage = new JSONObject();
                        try
                        {
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENTDATA, transponder.getEpc());
                            jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);
                            jsonMessage.put(PTS_Device.JSON_PROP_RFID_RSSI, nTagPercentage);
                            jsonRoot.put(jsonMessage);
                        }
                        catch(JSONException e) { return; }
                        catch(Exception e) { e.printStackTrace(); }

                        // A non-zero geiger percentage is passed to startlocatebeepingTimer from
                        // the base class.
                        if(nTagPercentage > 0 && bGeigerMode)
                            startlocatebeepingTimer(nTagPercentage);

                        if(jsonRoot.length() > 0)
                            PTS_Device.sendJavascript(jsonRoot);

                        if(!moreAvailable)
                            Log.d("TagCount", String.format("Tags seen: %s", m_nTagsSeen));
                    }
                });
            }

            m_pInventoryResponder.setResponseLifecycleDelegate(new ICommandResponseLifecycleDelegate()
            {
                @Override
                public void responseEnded()
                {
                    // If a tag was seen issue an alert
                    if ((mAnyTagSeen) && (System.nanoTime() - m_lAlertLastIssueTime) > m_lAlertRepeatDelayMs)
                    {
                        getCommander().executeCommand(m_pAlertCommand);
                        m_lAlertLastIssueTime = System.nanoTime();
                    }

                    // Once the peripheral is disabled, take-no-action on the stored inventory is
                    // turned off in memory; the command is sent in that state by
                    // _unregisterForEvents.
                    if(m_bIsEnabled == false)
                    {
                        if(!mAnyTagSeen)
                            m_pInventoryCommand.getTakeNoAction();

                        m_pInventoryCommand.setTakeNoAction(TriState.NO);
                    }
                }

                @Override
                public void responseBegan()
                {
                    // Resets the per-batch flag so that responseEnded sees only tags from this
                    // batch.
                    mAnyTagSeen = false;
                }
            });

            getCommander().addResponder(m_pInventoryResponder);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initInventoryResponder: Exception: " + e.getMessage());
        }
    }

    /**
     * Creates the FindTag command and its signal-strength responder once. The responder sends
     * percentages to m_pGetPercentageSignalDelegate and counts to the logging delegate.
     */
    private void _initTagFindCommand()
    {
        try
        {
            if(m_pFindTagCommand == null)
            {
                m_pFindTagCommand = FindTagCommand.synchronousCommand();

                m_pSignalStrengthResponder = new SignalStrengthResponder();
                m_pSignalStrengthResponder.setPercentageSignalStrengthReceivedDelegate(m_pGetPercentageSignalDelegate);
                m_pSignalStrengthResponder.setSignalStrengthCountDelegate(m_pGetRawSignalCountDelegate);
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initTagFindCommand: Exception: " + e.getMessage());
        }
    }

    /**
     * Sets up a geiger search for the current mask. While FindTag is usable, it is reset, the
     * trigger is reprogrammed, and FindTag is sent again with the mask and power before the signal
     * responder is attached. If the reader rejects it, the inventory fallback is configured
     * instead.
     */
    private void _setFindTagCommandProps()
    {
        try
        {
            if(!getCommander().isConnected())
            {
                return;
            }

            if(m_bUseFindTagCommand)
            {
                // Reset FindTag before applying the new mask
                m_pFindTagCommand.setResetParameters(TriState.YES);
                m_pFindTagCommand.setTakeNoAction(TriState.YES);
                getCommander().executeCommand(m_pFindTagCommand);

                getCommander().removeResponder(m_pSignalStrengthResponder);
                _enableTriggersForModes(false);

                // Turning FindTag on
                m_pFindTagCommand.setResetParameters(TriState.YES);
                m_pFindTagCommand.setSelectData(getTagMask());
                m_pFindTagCommand.setSelectLength(getTagMask().length() * 4);
                m_pFindTagCommand.setSelectOffset(32);
                m_pFindTagCommand.setOutputPower(getRadioPower());
                m_pFindTagCommand.setTakeNoAction(TriState.YES);
                getCommander().executeCommand(m_pFindTagCommand);
                getCommander().addResponder(m_pSignalStrengthResponder);

                // This is the only place the flag is set. A failure here sends control straight
                // into the fallback below and keeps it there from then on.
                m_bUseFindTagCommand = m_pFindTagCommand.isSuccessful();
            }

            //if the above didn't work use Inventory for Geiger
            if(!m_bUseFindTagCommand)
            {
                if(m_pInventoryCommandForGeiger == null)
                    m_pInventoryCommandForGeiger = InventoryCommand.synchronousCommand();

                m_pInventoryCommandForGeiger.setResetParameters(TriState.YES);
                m_pInventoryCommandForGeiger.setTakeNoAction(TriState.YES);
                m_pInventoryCommandForGeiger.setIncludeTransponderRssi(TriState.YES);

                // The fallback selects matching tags into B on session 0 and queries target B, so
                // only tags that match the mask reply. Their RSSI is scaled by the inventory
                // responder.
                m_pInventoryCommandForGeiger.setQuerySession(QuerySession.SESSION_0);
                m_pInventoryCommandForGeiger.setQueryTarget(QueryTarget.TARGET_B);
                m_pInventoryCommandForGeiger.setInventoryOnly(TriState.NO);
                m_pInventoryCommandForGeiger.setSelectData(getTagMask());
                m_pInventoryCommandForGeiger.setSelectOffset(32);
                m_pInventoryCommandForGeiger.setSelectLength(getTagMask().length() * 4);
                m_pInventoryCommandForGeiger.setSelectAction(SelectAction.DEASSERT_SET_B_NOT_ASSERT_SET_A);
                m_pInventoryCommandForGeiger.setSelectTarget(SelectTarget.SESSION_0);

                m_pInventoryCommandForGeiger.setOutputPower(getRadioPower());

                m_pInventoryCommandForGeiger.setUseAlert(TriState.NO);

                getCommander().executeCommand(m_pInventoryCommandForGeiger);
                m_pInventoryCommandForGeiger.isSuccessful();
            }

        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_setFindTagCommandProps: Exception: " + e.getMessage());
        }
    }


    /**
     * Creates the barcode responder once. Each scanned barcode is sent as a barcode event with
     * type "Unknown via TSL", and JSON errors are ignored.
     */
    private void _initBarcodeCommand()
    {
        try
        {
            if(m_pBarcodeResponder == null)
            {
                m_pBarcodeResponder = new BarcodeCommand();

                m_pBarcodeResponder.setCaptureNonLibraryResponses(true);
                m_pBarcodeResponder.setUseEscapeCharacter(TriState.YES);
                m_pBarcodeResponder.setBarcodeReceivedDelegate(new IBarcodeReceivedDelegate()
                {
                    @Override
                    public void barcodeReceived(String barcode)
                    {
                        try
                        {
                            JSONObject jsonMessage = new JSONObject();
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BARCODE);
                            jsonMessage.put(PTS_Device.JSON_PROP_BARCODETYPE, "Unknown via TSL");
                            jsonMessage.put(PTS_Device.JSON_PROP_EVENTDATA, barcode);
                            jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);
                            PTS_Device.sendJavascript(jsonMessage);
                        }
                        catch(JSONException e)
                        {
                        }
                    }
                });
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_initBarcodeCommand: Exception: " + e.getMessage());
        }
    }

    /**
     * While connected, resends the stored inventory with take-no-action off and detaches the three
     * responders. The flag is cleared even when disconnected, so the next registration attaches
     * them again.
     */
    private boolean _unregisterForEvents()
    {
        if(m_pReader == null)
            return true;

        try
        {
            m_lock.lock();

            if(getCommander().isConnected())
            {
                m_pInventoryCommand.setTakeNoAction(TriState.NO);
                getCommander().executeCommand(m_pInventoryCommand);

                getCommander().removeResponder(m_pInventoryResponder);
                getCommander().removeResponder(m_pBarcodeResponder);
                getCommander().removeResponder(m_pSwitchResponder);
            }

            m_bRegisteredForEvents = false;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_unregisterForEvents: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    /**
     * Removes the three reader-list observers. It does nothing when no reader is set, in which
     * case they stay hooked.
     */
    private boolean _deinitializeReader()
    {
        if(m_pReader == null)
            return true;

        try
        {
            m_lock.lock();
            ReaderManager.sharedInstance().getReaderList().readerAddedEvent().removeObserver(m_pAddedObserver);
            ReaderManager.sharedInstance().getReaderList().readerUpdatedEvent().removeObserver(m_pUpdatedObserver);
            ReaderManager.sharedInstance().getReaderList().readerRemovedEvent().removeObserver(m_pRemovedObserver);
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_deinitializeReader: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }

    /**
     * Clears the disconnect flag and disconnects only a connected reader. Returning true without a
     * reader means there was nothing to do.
     */
    private boolean _disconnectFromReader()
    {
        if(m_pReader == null)
            return true;

        try
        {
            m_lock.lock();

            m_bReaderDisconnectedEventSet = false;
            if(m_pReader.isConnected())
            {
                m_pReader.disconnect();
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_disconnectFromReader: Exception: " + e.getMessage());
            return false;
        }
        finally
        {
            m_lock.unlock();
        }

        return true;
    }


    /**
     * Shifts the RSSI by 100 and scales it against the base class maximum after updating that
     * maximum. For example, -60 becomes 40; if the maximum is then 80, the result is 40/80*100 =
     * 50.
     */
    private int _getTPRssiValueForDevice(short nRssi)
    {
        double nReturnVal = 0;
        try
        {
            int nTemp = 100 + nRssi;
            nRssi = (short) nTemp;

            setMaxRssiValueIfGreater((int) nRssi);

            nReturnVal = nRssi / (getMaxRssiValue()*1.0) * 100.0;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_getTPRssiValueForDevice: Exception: " + e.getMessage());
        }

        return (int)nReturnVal;
    }

    /**
     * FindTag already reports a percentage, so it is forwarded unchanged. The event data is the
     * tag mask, because these reports carry no EPC.
     */
    public ISignalStrengthReceivedDelegate m_pGetPercentageSignalDelegate = new ISignalStrengthReceivedDelegate()
    {
        @Override
        public void signalStrengthReceived(Integer signalStrength)
        {
            try
            {
                Log.d(this.getClass().getName(), "PTS Geiger Level: " + signalStrength);

                if(null == signalStrength)
                {
                    return;
                }

                JSONArray jsonRoot = new JSONArray();

                JSONObject jsonMessage = new JSONObject();
                int nTagPercentage = signalStrength;
                String sTagMask = getTagMask();

                jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                jsonMessage.put(PTS_Device.JSON_PROP_EVENTDATA, sTagMask);
                jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);
                jsonMessage.put(PTS_Device.JSON_PROP_RFID_RSSI, nTagPercentage);
                jsonRoot.put(jsonMessage);

                PTS_Device.sendJavascript(jsonRoot);
            }
            catch(JSONException e)
            {
                Log.d(STR_LOG_TAG, "m_pGetPercentageSignalDelegate: Exception: " + e.getMessage());
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "m_pGetPercentageSignalDelegate: Exception: " + e.getMessage());
            }
        }
    };
    /**
     * Widens the shared geiger bounds with each raw value and scales it to a percentage the same
     * way as the inventory responder.
     */
    public ISignalStrengthReceivedDelegate m_pGetRawSignalDelegate = new ISignalStrengthReceivedDelegate()
    {
        @Override
        public void signalStrengthReceived(Integer signalStrength)
        {
            if(null == signalStrength)
            {
                return;
            }

            try
            {
                JSONObject jsonMessage = new JSONObject();
                int nTagPercentage = signalStrength;
                
                if(nTagPercentage < m_nRangeMinimum)
                    m_nRangeMinimum = nTagPercentage;

                if(nTagPercentage > m_nRangeMaximum)
                    m_nRangeMaximum = nTagPercentage;

                nTagPercentage = (nTagPercentage - m_nRangeMinimum) * 100 / (m_nRangeMaximum - m_nRangeMinimum);

                String sTagMask = getTagMask();

                jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
                jsonMessage.put(PTS_Device.JSON_PROP_EVENTDATA, sTagMask);
                jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);
                jsonMessage.put(PTS_Device.JSON_PROP_RFID_RSSI, nTagPercentage);
            }
            catch(JSONException e)
            {
                Log.d(STR_LOG_TAG, "m_pGetRawSignalDelegate: Exception: " + e.getMessage());
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "m_pGetRawSignalDelegate: Exception: " + e.getMessage());
            }
        }
    };
    /**
     * Only logs the count of signal-strength reports.
     */
    public ISignalStrengthCountDelegate m_pGetRawSignalCountDelegate = new ISignalStrengthCountDelegate()
    {
        @Override
        public void signalStrengthCount(Integer signalStrengthCount)
        {
            Log.d(this.getClass().getName(), "PTS Geiger Count: " + signalStrengthCount);
        }
    };

    /**
     * Always the process-wide commander, so every instance talks to the same reader connection.
     */
    public AsciiCommander getCommander()
    {
        return AsciiCommander.sharedInstance();
    }

    /**
     * Picks a reader to use: a USB reader whenever one is listed, otherwise (when no reader is set
     * yet) an idle reader whose serial matches the remembered one. It then connects the result if
     * it is disconnected and connectToReader is true. It does nothing while the parent is missing
     * or a device selection is running.
     */
    private void _autoSelectReader(boolean connectToReader)
    {
        try
        {
            if(m_pParentDevice == null)
                return;

            if(m_bIsSelectingDevice)
                return;

            ObservableReaderList readerList = ReaderManager.sharedInstance().getReaderList();

            // Do we have any rfidDevices
            Reader usbReader = null;
            boolean bIsUSB = false;
            if(readerList.list().size() >= 1)
            {
                for(Reader pTempReader : readerList.list())
                {
                    if(pTempReader.hasTransportOfType(TransportType.USB))
                    {
                        usbReader = pTempReader;
                        bIsUSB = true;
                        break;
                    }
                }

                // The serial search runs only when there is no current reader and no USB reader,
                // so a listed USB reader always wins.
                if(m_pReader != null || bIsUSB)
                {

                }
                else
                {
                    for(Reader tempReader: readerList.list())
                    {
                        if(tempReader.hasTransportOfType(TransportType.USB) == false)
                        {
                            if(tempReader != null && tempReader.getSerialNumber() != null)
                            {
                                if(m_sLastConnectedSerialNumber != null && tempReader.getSerialNumber().equals(m_sLastConnectedSerialNumber))
                                {
                                    if(tempReader.isConnecting() == false)
                                    {
                                        if(tempReader.isConnected() == false)
                                        {
                                            usbReader = tempReader;
                                            bIsUSB = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if(m_pReader == null)
            {
                if(usbReader != null)
                {
                    m_pReader = usbReader;
                    getCommander().setReader(m_pReader);
                }
            }
            else
            {
                // If the current reader is not on USB, switch to a USB reader when one is available
                IAsciiTransport activeTransport = m_pReader.getActiveTransport();
                // A current reader on a non-USB transport is replaced by a USB reader as soon as
                // one is listed, after the old one is disconnected.
                if ((activeTransport != null) && (activeTransport.type() != TransportType.USB))
                {
                    if (usbReader != null && bIsUSB == true)
                    {
                        m_pReader.disconnect();
                        m_pReader = usbReader;
                        getCommander().setReader(m_pReader);
                    }
                }
            }

            if(m_pReader != null && m_pReader.isConnecting() == false)
            {
                if(m_pReader.getActiveTransport() == null ||
                        m_pReader.getActiveTransport().connectionStatus().value() == ConnectionState.DISCONNECTED)
                {
                    if(connectToReader)
                    {
                        // A reader limited to one transport reconnects over the transport it used
                        // last; otherwise the library chooses the transport.
                        if(m_pReader.allowMultipleTransports() || m_pReader.getLastTransportType() == null)
                        {
                            m_pReader.connect();
                        }
                        else
                        {
                            m_pReader.connect(m_pReader.getLastTransportType());
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "_autoSelectReader: Exception: " + e.getMessage());
        }
    }

    /**
     * Stops listening for commander broadcasts and disconnects the reader, unless a selection is
     * running or ReaderManager itself caused the pause, then lets ReaderManager do its pause
     * handling.
     */
    @Override
    public void handleAppOnPause(Context pContex)
    {
        try
        {
            LocalBroadcastManager.getInstance(pContex).unregisterReceiver(mCommanderMessageReceiver);

            if(m_bIsSelectingReader == false && (ReaderManager.sharedInstance().didCauseOnPause() == false))
            {
                if(m_pReader != null)
                {
                    m_pReader.disconnect();
                }
            }

            ReaderManager.sharedInstance().onPause();
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "handleAppOnPause: Exception: " + e.getMessage());
        }
    }

    @Override
    public void handleAppOnResume(Context pContex)
    {
        try
        {
            LocalBroadcastManager.getInstance(pContex).registerReceiver(mCommanderMessageReceiver, new IntentFilter("TSLAsciiCommanderStateChangedNotification"));
            // Read before onResume runs, so that whether to connect reflects the pause that just
            // ended.
            boolean doConnect = ReaderManager.sharedInstance().didCauseOnPause() == false;
            ReaderManager.sharedInstance().onResume();
            ReaderManager.sharedInstance().updateList();
            _autoSelectReader(doConnect);

            // Returning from the picker also resumes the app, so the selection flag is cleared
            // here as well as in handleActivityResult.
            m_bIsSelectingReader = false;
        }
        catch(Exception e)
        {
            Log.d(STR_LOG_TAG, "handleAppOnResume: Exception: " + e.getMessage());
        }
    }

    @Override
    public void handleReconnectPeripherals(Boolean bRestored)
    {
        // Opens the picker only when no selection is running and the connection was not restored.
        try
        {
            if(m_bIsSelectingReader == false && bRestored == false)
                chooseTslDevice();
        }
        catch(Exception e) { }
    }

    /**
     * Handles the picker's result. Change or disconnect first disconnects the previous reader, and
     * disconnect also drops it. Change or connect installs the chosen reader on this object and on
     * the commander, and saves its serial number through TPDeviceMgr under "peripheral_tsl".
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code used by chooseTslDevice
        if(requestCode == 21316)
        {
            try
            {
                m_bIsSelectingReader = false;
                if(resultCode == Activity.RESULT_OK)
                {
                    Reader previousReader = this.getReader();
                    Reader newReader;

                    // A reader has been selected
                    int nPosition = intent.getExtras().getInt(DeviceListActivity.EXTRA_DEVICE_INDEX);
                    // The index refers to ReaderManager's list, so it is valid only if the list
                    // has not changed since the picker was shown.
                    newReader = ReaderManager.sharedInstance().getReaderList().list().get(nPosition);

                    int nSelectionType = intent.getExtras().getInt(DeviceListActivity.EXTRA_DEVICE_ACTION);

                    if(previousReader != null && (nSelectionType == DeviceListActivity.DEVICE_CHANGE || nSelectionType == DeviceListActivity.DEVICE_DISCONNECT))
                    {
                        // Cancel previous reader wanting to auto-connect
                        previousReader.disconnect();
                        if(nSelectionType == DeviceListActivity.DEVICE_DISCONNECT)
                        {
                            this.setReader(null);
                        }
                    }

                    if(nSelectionType == DeviceListActivity.DEVICE_CHANGE || nSelectionType == DeviceListActivity.DEVICE_CONNECT)
                    {
                        // A connect or change has taken place
                        // So set the final selected reader
                        this.setReader(newReader);

                        getCommander().setReader(newReader);


                        TPDeviceMgr tpDeviceMgr = new TPDeviceMgr(m_pParentDevice.getContext());
                        tpDeviceMgr.saveUsedPeripheral("peripheral_tsl", newReader.getSerialNumber());
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks a selection as running and opens the library's device list activity for a result with
     * request code 21316, preselecting the current reader when it appears in the list.
     */
    public void chooseTslDevice()
    {
        try
        {
            m_bIsSelectingReader = true;

            int deviceIndex = -1;
            if(getReader() != null)
            {
                deviceIndex = ReaderManager.sharedInstance().getReaderList().list().indexOf(getReader());
            }

            Intent selectIntent = new Intent(m_pParentDevice.getContext().getContext(), DeviceListActivity.class);
            if(deviceIndex >= 0)
                selectIntent.putExtra(DeviceListActivity.EXTRA_DEVICE_INDEX, deviceIndex);

            m_pParentDevice.getContext().startActivityForResult(m_pParentDevice.getPlugin(), selectIntent, 21316);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns trigger states into JavaScript events. A single press resets the tag count and the
     * unique map before sending the press event, and OFF sends the release event. Both include the
     * current mode's ordinal, and all other states are ignored.
     */
    private final ISwitchStateReceivedDelegate mSwitchDelegate = new ISwitchStateReceivedDelegate()
    {
        @Override
        public void switchStateReceived(SwitchState state)
        {
            try
            {
                if(state.equals(SwitchState.SINGLE))
                {
                    m_nTagsSeen = 0;
                    m_aUniqueTransponders = new HashMap<String, TransponderData>();

                    try
                    {
                        JSONObject jsonMessage = new JSONObject();
                        jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS);
                        jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);

                        jsonMessage.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, m_eCurrentMode.ordinal());
                        PTS_Device.sendJavascript(jsonMessage);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(state.equals(SwitchState.OFF))
                {
                    try
                    {
                        JSONObject jsonMessage = new JSONObject();
                        jsonMessage.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE);
                        jsonMessage.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_TSL);

                        jsonMessage.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, m_eCurrentMode.ordinal());
                        PTS_Device.sendJavascript(jsonMessage);
                    }
                    catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "switchStateReceived: Exception: " + e.getMessage());
            }
        }
    };

    /**
     * Every reader the list adds triggers auto-selection and, when needed, a connect.
     */
    Observable.Observer<Reader> m_pAddedObserver = new Observable.Observer<Reader>()
    {
        @Override
        public void update(Observable<? extends Reader> observable, Reader reader)
        {
            _autoSelectReader(true);
        }
    };
    /**
     * An update for another reader, or for the current reader while connected, runs auto-selection
     * again. An update showing the current reader disconnected drops it from this object and from
     * the commander.
     */
    Observable.Observer<Reader> m_pUpdatedObserver = new Observable.Observer<Reader>()
    {
        @Override
        public void update(Observable<? extends Reader> observable, Reader reader)
        {
            try
            {
                if(reader == m_pLastUserDisconnectedReader)
                {
                    m_pLastUserDisconnectedReader = null;
                }

                if((reader != m_pReader) || (reader == m_pReader && reader.isConnected()))
                    _autoSelectReader(true);
                else if(reader == m_pReader && !reader.isConnected())
                {
                    m_pReader = null;
                    getCommander().setReader(m_pReader);
                }
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "update: Exception: " + e.getMessage());
            }
        }
    };
    /**
     * Drops the current reader from this object and the commander when the list removes it.
     */
    Observable.Observer<Reader> m_pRemovedObserver = new Observable.Observer<Reader>()
    {
        @Override
        public void update(Observable<? extends Reader> observable, Reader reader)
        {
            try
            {
                if(reader == m_pLastUserDisconnectedReader)
                {
                    m_pLastUserDisconnectedReader = null;
                }

                // If the current reader has been removed
                if(reader == m_pReader)
                {
                    // And remove the reference
                    m_pReader = null;
                    getCommander().setReader(m_pReader);
                }
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "m_pRemovedObserver: Exception: " + e.getMessage());
            }
        }
    };

    /**
     * Reacts to commander state broadcasts. On connect it resets the reader, registers responders,
     * forces the trigger setup, stores the reader's name and serial, and reports both the RFID and
     * the barcode peripheral as connected. On a disconnect it reports both as disconnected.
     */
    private BroadcastReceiver mCommanderMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                if(getCommander().isConnected())
                {
                    try
                    {
                        // The factory reset clears reader-side settings even when m_eCurrentMode
                        // is unchanged, so the trigger setup below is forced; without that, the
                        // unchanged mode would skip the switch command.
                        getCommander().executeCommand(new FactoryDefaultsCommand());

                        _registerForEvents();
                        _enableTriggersForModes(true);
                        m_sName = m_pReader.getDisplayName();
                        setLastConnectedSerialNumber(m_pReader.getSerialNumber());


                        _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
                        _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if(getCommander().getConnectionState() == ConnectionState.DISCONNECTED)
                {
                    m_sName = "";
                    _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
                    _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_BC_PERIPHERAL_CONNECTED);

                    // After a failed connect attempt, the reader and the remembered serial are
                    // cleared, so the next initialize or first enable(...) opens the picker
                    // instead of retrying the same reader.
                    if(m_pReader != null && !m_pReader.wasLastConnectSuccessful())
                    {
                        m_pReader = null;
                        setLastConnectedSerialNumber("");
                    }
                }
            }
            catch(Exception e)
            {
                Log.d(STR_LOG_TAG, "mCommanderMessageReceiver: Exception: " + e.getMessage());
            }
        }
    };
}
