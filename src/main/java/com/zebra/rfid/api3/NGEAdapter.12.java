package com.zebra.rfid.api3;
import android.os.SystemClock;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    /**
     * -----------------------------------------------------------------------------------------
     * MEMBER VARIABLES
     * -----------------------------------------------------------------------------------------
     */

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private static final boolean DEBUG = com.zebra.rfidhostlib.BuildConfig.DEBUG;
    private static BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    protected long waitBeforeStart;
    protected long waitBeforeStop;
    boolean setTargetFromFilter;
    private NGEApi ngeApi;
    private com.zebra.rfid.api3.eventHandling.Events events;
    public long RFTIME_MIN_VALUE;
    public long RFTIME_MAX_VALUE;
    public long LOOP_TIME_MIN_VALUE;
    public long LOOP_TIME_MAX_VALUE;

    public static long MIN_RFTIME_REQUIRED = 40L;

    List<String> channels;
    private long rfTime;
    private long loopTime;
    protected boolean isPeriodic;
    public int ngeAdapter_ConfigSelectFilters_filterParamIndex;
    protected Antennas.SingulationControl ngeAdapter_ConfigSelectFilters_singulationControl;

    public RfidConnectionState rfidConnectionState;
    public RfidGlobalData rfidGlobalData;


    /**
     * -----------------------------------------------------------------------------------------
     * PUBLIC INTEFACE METHODS
     * -----------------------------------------------------------------------------------------
     */

    /**
     * Starts smart periodic inventory.
     * Duration - stop trigger duration, the RF time of each cycle
     * Cycle - start trigger period, the loop time of each cycle
     */
    public RFIDResults PerformSmartInventory(PostFilter postfilter,
                                             TriggerInfo triggerInfo, AntennaInfo antennaInfo) throws Exception {
        // do not allow inventory cycle during previous one still in process
        boolean isInventoryRunning = isPeriodic || ngeApi.getInventoryOperation().isInventoryOperation();
        if (isInventoryRunning) {
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }

        //if region is not set then return with result REGION NOT CONFIGURED
        if (rfidGlobalData.getUserNVM() == null || rfidGlobalData.getUserNVM().value == 0) {
            LOGGER.log(Level.INFO, "Failed to start inventory.Reader region is not set");
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        if (triggerInfo == null || triggerInfo.StartTrigger == null || triggerInfo.StopTrigger == null) {
            return RFIDResults.RFID_READER_TriggerInfo_NOT_CONFIGURED;
        }

        START_TRIGGER_TYPE startTriggerInfo;
        STOP_TRIGGER_TYPE stopTriggerInfo;

        if (triggerInfo != null) {
            UpdateRadioStartTrigger(triggerInfo.StartTrigger);
            UpdateRadioStopTrigger(triggerInfo.StopTrigger);
        }

        startTriggerInfo = triggerInfo.StartTrigger.getTriggerType();
        stopTriggerInfo = triggerInfo.StopTrigger.getTriggerType();

        if (startTriggerInfo != START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY) {
            return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }
        if (stopTriggerInfo != STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
            return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }

        rfTime = triggerInfo.StopTrigger.getDurationMilliSeconds();
        loopTime = triggerInfo.StartTrigger.Periodic.getPeriod();
        // The range check runs on the caller's values before any antenna scaling, so scaled values
        // can go past RFTIME_MAX_VALUE or LOOP_TIME_MAX_VALUE; only checkDutyCycleValid sees them
        // afterwards.
        if (rfTime < RFTIME_MIN_VALUE || rfTime > RFTIME_MAX_VALUE || loopTime < LOOP_TIME_MIN_VALUE || loopTime > LOOP_TIME_MAX_VALUE) {
            return RFIDResults.RFID_INVENTORY_DUTY_CYCLE_API_PARAM_OUT_OF_RANGE;
        }
        // With two or more antennas, an RF time below 40 ms per antenna scales both times by the
        // antenna count, keeping the duty-cycle ratio. Example: 3 antennas, rfTime 100 and
        // loopTime 500 become 300 and 1500. At or above the per-antenna minimum nothing changes.
        if (antennaInfo != null && antennaInfo.getAntennaID().length >= 2) // adjust time limits for multiple antennas
        {
            if (rfTime < (MIN_RFTIME_REQUIRED * antennaInfo.getAntennaID().length)) {
                rfTime *= antennaInfo.getAntennaID().length;
                loopTime *= antennaInfo.getAntennaID().length;
                // The scaled values are written back into the caller's trigger object, so it is
                // changed in place and later reads of it see the scaled times.
                triggerInfo.StopTrigger.setDurationMilliSeconds((int) rfTime);
                triggerInfo.StartTrigger.Periodic.setPeriod((int) loopTime);
            }
        }

        if (!checkDutyCycleValid(rfTime, loopTime)) {
            return RFIDResults.RFID_INVENTORY_DUTY_CYCLE_OUT_OF_RANGE;
        }

        // The stored wait times use the scaled values, so the cycle timing and the log in
        // periodicInventory match what was sent to the reader.
        waitBeforeStart = loopTime;
        waitBeforeStop = rfTime;
        if (rfidConnectionState != RfidConnectionState.CONNECTED) {
            throw new Exception("Connection lost due to device disconnection!");
        }

        ngeApi.getInventoryOperation().setIsGpiStart(false);
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        this.setTargetFromFilter = false;

        // an access operation is already running
        if (ngeApi.getInventoryOperation().IsAccessOperation) {
            return RFIDResults.RFID_ACCESS_IN_PROGRESS;
        }

        // If application is not checking brand ID, disable the select records
        if (!rfidGlobalData.IsBrandIDCheckEnable) {
            ngeApi.DisableSelectParams();
        }

        if (triggerInfo != null) {
            results = (ValidateTriggers(triggerInfo));
            if (results == RFIDResults.RFID_API_SUCCESS) {
                rfidGlobalData.setTriggerInfo(triggerInfo);
            }
        }

        long facilityMask = 0;

        if (postfilter != null) {

            ngeApi.getInventoryOperation().IsPostFilterEnabled = true;
            facilityMask = ConfigurePostFilter(postfilter);
            ngeApi.getInventoryOperation().AccessOperationType = 1;
        } else {
            ngeApi.getInventoryOperation().IsPostFilterEnabled = false;
            ngeApi.getInventoryOperation().AccessOperationType = 0;
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            ngeApi.DisableOlios();
            ngeApi.DisableInvHandler();

            if (antennaInfo != null) {
                short[] antennaIDs = antennaInfo.getAntennaID();
                int selCount = 1;

                for (int i = 0; i < antennaIDs.length; i++) {
                    //SingulationControl
                    new Antennas(0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                    Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
                    short antennaId = antennaIDs[i];

                    rfidGlobalData.getSingulationControl(antennaId, singulationControl);

                    int selectMask;
                    if (!rfidGlobalData.IsBrandIDCheckEnable) {
                        selectMask = ConfigSelectFilters(antennaId, selCount, singulationControl);
                        // The filter index is carried across antennas through a shared field set
                        // by ConfigSelectFilters, so each antenna's select records continue
                        // numbering after the previous one's.
                        selCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                        // Only this branch adopts the adjusted singulation control; the
                        // all-antennas branch below keeps the one read from global data.
                        singulationControl = ngeAdapter_ConfigSelectFilters_singulationControl;
                    } else {
                        selectMask = 1;
                    }
                    short qvalue = UpdateConfigQueryParams(antennaId, singulationControl);

                    UpdateAntennaConfig(antennaId, qvalue,
                            singulationControl.Action.getInventoryState(),
                            selectMask, facilityMask, antennaInfo.getAntennaID().length);
                }

            } else //antennaInfo is null case
            {
                int selCount = 1;

                // Antenna IDs are 1-based here, running from 1 to the supported count inclusive.
                for (short i = 1; i <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); i++) {
                    new Antennas(0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                    Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
                    short antennaId = i;
                    rfidGlobalData.getSingulationControl(antennaId, singulationControl);

                    int selectMask;
                    if (!rfidGlobalData.IsBrandIDCheckEnable) {
                        selectMask = ConfigSelectFilters(antennaId, selCount, singulationControl);
                        selCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                    } else {
                        selectMask = 1;
                    }
                    short qvalue = UpdateConfigQueryParams(antennaId, singulationControl);

                    UpdateAntennaConfig(antennaId, qvalue, singulationControl.Action.getInventoryState(),
                            selectMask, facilityMask, 0);
                }
            }


            // The packet setup order matters: enabling response type 5 and the packet format comes
            // first, and when the post filter is on, response type 0x30C is written last so it is
            // the final setting sent.
            try {
                PACKET_TYPE_ENABLE_s packetTypes = new PACKET_TYPE_ENABLE_s();
                packetTypes.enable = 1;
                packetTypes.packetRespType = 5;      // 0x5
                ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetTypes);

                // response packet format, with more fields when brand ID check is enabled
                int packetFormat;
                if (rfidGlobalData.IsBrandIDCheckEnable) {
                    packetFormat = 0x0004a671;
                } else {
                    packetFormat = 0xa671;
                }
                ngeApi.NGE_setParam((short) 9, packetFormat);

            } catch (OperationFailureException e) {

            } catch (Exception e) {
                PACKET_TYPE_ENABLE_s packetTypes = new PACKET_TYPE_ENABLE_s();
                packetTypes.enable = 1;
                packetTypes.packetRespType = 8;      // 0x8
                ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetTypes);
            }
            if (ngeApi.getInventoryOperation().IsPostFilterEnabled) {
                PACKET_TYPE_ENABLE_s packetTypes = new PACKET_TYPE_ENABLE_s();
                packetTypes.enable = 1;
                packetTypes.packetRespType = 0x30C;      // 0x30C
                ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetTypes);
            }

            // The report and stop triggers are sent from the stored global trigger info, which was
            // set only if ValidateTriggers succeeded. If validation failed, the outer check
            // already skips this block.
            results = UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);

            if (results == RFIDResults.RFID_API_SUCCESS) {
                results = UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);

                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // When unique tag reporting is on, the reader's tag database is cleared so
                    // earlier reads are not treated as already reported. A failure here is only
                    // logged and does not stop the inventory from starting.
                    if (uniqueTagReport) {
                        try {
                            ngeApi.NGE_resetDb();
                        } catch (Exception e) {
                            LOGGER.log(Level.WARNING, "Error in resetting the DB " + e.getMessage());
                        }
                    }

                    // The inventory flag is set before the loop starts, so a second call is
                    // rejected at the in-progress check on entry.
                    ngeApi.getInventoryOperation().IsInventoryOperation = true;
                    LOGGER.log(Level.INFO, "Periodic Inventory enabled");
                    StartPeriodicInvThread(true, postfilter, triggerInfo, antennaInfo);
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
        }
        return results;
    }


    /**
     * performInvByHHTrigger - queues an inventory stop event
     */
    public void performInvByHHTrigger() {
        try {
            StatusEventData statusEventData = new StatusEventData();
            statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
            StatusEvents eventData = new StatusEvents(this);
            eventData.setStatusEventData(statusEventData);
            eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, (eventData)));

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Inventory Start exception " + e.getMessage());
        }
    }

    long count;
    long loopStart;
    long lastLoopTime;
    ArrayList<Integer> frequenciesOfChannels;
    boolean uniqueTagReport;

    public void performSmartInventoryCycle() {
        // The wait is the remaining loop time, but never less than 50 ms. Example: loopTime 500
        // with 420 ms elapsed sleeps 80 ms; with 480 ms elapsed it still sleeps 50.
        lastLoopTime = SystemClock.elapsedRealtime() - loopStart;
        SystemClock.sleep(Math.max(50, loopTime - lastLoopTime));

        // Clearing isPeriodic ends the cycle chain. The module is still woken so it does not stay
        // in sleep mode.
        if (!this.isPeriodic) {
            LOGGER.log(Level.INFO, String.format("******************* SMART PERIODIC INVENTORY CYCLE EXIT"));
            if (ngeApi == null) {
                return;
            }

            ngeApi.wakeUp(0);
            return;
        }

        if (DEBUG) {
            lastLoopTime = SystemClock.elapsedRealtime() - loopStart;
            LOGGER.log(Level.INFO, String.format("******************* SMART PERIODIC INVENTORY CYCLE #%d [%d/%d ms] (last loop in %d ms)", ++count, rfTime, loopTime, lastLoopTime));
        }

        loopStart = SystemClock.elapsedRealtime();

        if (ngeApi == null) {
            return;
        }
        ngeApi.wakeUp(0);

        SystemClock.sleep(50);

            int attempt = 0;
            // Up to three attempts are made. Each failure power-cycles the reader with a 2 s gap
            // and wakes it before retrying; a stop request seen between attempts returns at once.
            while (attempt < 3) {   // make sure sleep after start is successful before start
                RFIDResults res = sleepAfterStart(true);
                if (res == RFIDResults.RFID_API_SUCCESS) {
                    LOGGER.log(Level.INFO, "Sleep after start success");
                    break;
                }
                else {
                    if (this.isPeriodic == false) {
                        return;
                    }
                    LOGGER.log(Level.WARNING, "Error setting sleep after start, trying to reset and wake-up " + attempt + " times.");
                    try {
                        LOGGER.log(Level.INFO, "Reader Reset started");
                        API3TransportWrapper.performReaderAction(0);
                        Thread.sleep(2000);
                        API3TransportWrapper.performReaderAction(1);
                        LOGGER.log(Level.INFO, "Reader Reset ended");
                    } catch (InterruptedException e) {
                        LOGGER.log(Level.WARNING, "Reader Reset failed: " + e.getMessage());
                    }
                    if (ngeApi == null) {
                        return;
                    }
                    ngeApi.wakeUp(0);
                }
                attempt++;
                // After the third failure periodic mode is turned off and the reader disconnected,
                // so no later cycle runs.
                if (attempt >= 3) {
                    LOGGER.log(Level.WARNING, "<<<< Error setting sleep after start");
                    // something went wrong - disable periodic inventory mode and disconnect
                    this.isPeriodic = false;
                    ngeApi.NGE_Disconnect();
                    ngeApi.wakeUp(0);
                    return;
                }
            }

            try {
                // only start inventory if periodic mode is still enabled
                if (this.isPeriodic) {
                    ngeApi.NGE_start();
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "<<<< Start failed: " + e.getMessage());
                ngeApi.wakeUp(0);
                return;
            }
    }

    public void StartPeriodicInvThread(boolean isPeriodicInventory, PostFilter postFilter,
                                       TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        LOGGER.log(Level.INFO, "Periodic Inventory Thread");
        List<String> list = new ArrayList<>();
        // frequenciesOfChannels must be filled before this call; the channel strings are only
        // logged, and only in debug builds.
        for (Integer i : frequenciesOfChannels) {
            list.add(String.valueOf(i));
        }
        this.channels = list;
        if (DEBUG) {
            LOGGER.log(Level.INFO, "LIST OF CHANNELS WITH ACTIVE CHANNELS INDICATED.");
            for (String list_item : channels
                    ) {
                LOGGER.log(Level.INFO, list_item);
            }
        }

        // isPeriodic is set before the reader action and inventory status, so a cycle check made
        // during setup already sees periodic mode on.
        this.isPeriodic = true;
        API3TransportWrapper.performReaderAction(5);
        ngeApi.setInventoryStatus(true);
        LOGGER.log(Level.INFO, "INVENTORY_BEGIN.");
        periodicInventory(isPeriodicInventory, postFilter, triggerInfo, antennaInfo);
        return;
    }

    public void periodicInventory(boolean isPeriodicInventory, PostFilter postFilter,
                                 TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        if (DEBUG) LOGGER.log(Level.INFO, "Periodic Inventory method entered with boolean set to: " + isPeriodicInventory);
        this.isPeriodic = isPeriodicInventory;
        count = 0;
        loopStart = SystemClock.elapsedRealtime();
        LOGGER.log(Level.INFO, "******************* PERIODIC LOOP *****************, Inv Time: " + waitBeforeStop + "ms, Loop Time: " + waitBeforeStart + "ms");

        // runs a single cycle; every path leaves the loop
        while (this.isPeriodic) {
            if (DEBUG)LOGGER.log(Level.INFO, String.format("******************* SMART PERIODIC INVENTORY CYCLE #%d [%d/%d ms]", ++count, rfTime, loopTime));
            long timeToWait = SystemClock.elapsedRealtime();
            if (DEBUG) LOGGER.log(Level.INFO, ">>>> Wakes up RFID module from sleep mode ");
            this.ngeApi.wakeUp(0);
            if (DEBUG) LOGGER.log(Level.INFO, "<<<< Wakes up ends: " + (SystemClock.elapsedRealtime() - timeToWait));
            // failures is reset each pass and never incremented, so the debug log always reports
            // attempt 1.
            int failures = 0;

            if (DEBUG) LOGGER.log(Level.INFO, ">>>> Enters sleep mode after performing inventory");
            RFIDResults res = sleepAfterStart(true);
            if (res != RFIDResults.RFID_API_SUCCESS) {
                if (DEBUG)
                    LOGGER.log(Level.INFO, "<<<< Error detected. Try looping #" + (failures + 1));
            } else {
                if (DEBUG) LOGGER.log(Level.INFO, "<<<< Sleep after start ends: " + (SystemClock.elapsedRealtime() - timeToWait));
            }
            try {
                if (DEBUG) LOGGER.log(Level.INFO, ">>>> Start inventory: " + (SystemClock.elapsedRealtime() - timeToWait));
                NGE_API_STATUS apiStatus = ngeApi.NGE_start();
                if (apiStatus == NGE_API_STATUS.NGE_API_STATUS_SUCCESS) {
                    LOGGER.log(Level.INFO, "<<<< Start ends: " + (SystemClock.elapsedRealtime() - timeToWait));
                } else {
                    LOGGER.log(Level.WARNING, "<<<< Start failed");
                }
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "<<<< Start failed: " + e.getMessage());
                break;
            }
            StatusEventData statusEventData = new StatusEventData();
            statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
            StatusEvents eventData = new StatusEvents(this);
            eventData.setStatusEventData(statusEventData);
            eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, (eventData)));
            break;
        }
    }

    public void stopPeriodicInventory(boolean isPeriodicInventory) {
        if (DEBUG) LOGGER.log(Level.INFO, "<<<< Stop Periodic Inventory Thread");

        // isPeriodic is set from the argument, then forced false once the wake-up returns; it
        // stays at the argument's value only if the wake-up throws.
        this.isPeriodic = isPeriodicInventory;
        this.count = 0;
        this.loopStart = 0;
        this.lastLoopTime = 0;
        try {
            this.ngeApi.wakeUp(0);
            this.isPeriodic = false;
        } catch (Exception e) {
            // ignore any exceptions
        }
    }
}
