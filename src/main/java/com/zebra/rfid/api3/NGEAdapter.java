package com.zebra.rfid.api3;

import android.content.Context;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.communication.ICommunication;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;
import com.zebra.rfid.api3.common.AntennaEventData;
import com.zebra.rfid.api3.common.DisconnectionEventData;
import com.zebra.rfid.api3.common.GPIEventData;
import com.zebra.rfid.api3.common.TemperatureAlarmData;
import android.util.Log;
import com.zebra.rfid.api3.common.GpioDir;
import com.zebra.rfid.api3.common.GpioReadWrite;
import com.zebra.rfid.api3.common.UserNVM;
import java.util.TreeMap;
import com.zebra.rfid.api3.common.Channel;
import com.zebra.rfid.api3.common.HopLogic;
import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;
import org.json.JSONArray;
import com.zebra.rfid.api3.common.PixieModelInfo;
import java.util.Arrays;
import com.zebra.rfid.api3.common.PerRadioStop;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import com.zebra.rfid.api3.accessOp.AccessOperations;
import java.util.BitSet;
import com.zebra.rfid.api3.eventHandling.ReadEvents;
import java.util.Iterator;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import android.os.SystemClock;
import com.zebra.rfid.api3.common.AccessCriteria;
import com.zebra.rfid.api3.common.CriteriaFilter;
import com.zebra.rfid.api3.common.SelectNxpBrandIds;
import java.nio.ByteOrder;
import android.text.TextUtils;
import java.util.HashMap;
import java.util.Map;
import com.zebra.rfid.api3.accessOp.ImpinjQts;

/**
 * Receives read and status events from the reader layer, updates shared reader state, and queues
 * an NGEEvents entry for each event type the application has registered. The registration list and
 * events queue are static, so they are shared by every instance.
 */
/**
 * Bridges API trigger, antenna, singulation and access settings into NGE parameter structures,
 * pushing each one through ngeApi.NGE_setParam.
 */
/**
 * Drives tag access operations through ngeApi. Each operation is written as an access config
 * entry, the antennas are enabled with a bitmask of those entries, and the reader is started once
 * under a stop trigger.
 */
/***
 * Adapter that builds the reader access operations used to run the
 * access sequence, based on the data held in rfidGlobalData.
 */
/**
 * Adapter between the RFID API and the underlying NGE interface layer.
 */
/**
 * Adapter between the NGE transport (NGEApi) and the RFID API; it receives NGE events and turns
 * them into numeric event codes and cached reader state.
 */
public class NGEAdapter implements EventListener {

    private static final String TAG = "ngeAdapter";
    private final static double MAX_DUTY_CYCLE = 0.5;

    protected static String transport;

    public static List<String> ngeAdapter_getAvailableCOMPorts_comPorts;
    private static final long ERROR_NUMBER_ALLOWED = 3;
    /**
     * Logger object
     **/
    /**
     * -----------------------------------------------------------------------------------------
     * MEMBER VARIABLES
     * -----------------------------------------------------------------------------------------
     */
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private static final boolean DEBUG = com.zebra.rfidhostlib.BuildConfig.DEBUG;
	/*
	 * Events Handling Definitions
	 */
    /**
     * Static list, shared by all adapter instances in the process.
     */
    private static List<EventRegistration> eventRegistrationStatus = new ArrayList<>();
    // ***********************************************************************************
    // ***********************************************************************************
    //                             Member variables
    // ***********************************************************************************
    // ***********************************************************************************
    private NGEApi ngeApi;
    private com.zebra.rfid.api3.eventHandling.Events events;
    /**
     * Static, so every adapter instance feeds the same queue of events.
     */
    /**
     * Static queue, so every adapter instance in the process shares one event stream; the
     * constructor hands it to NGEApi, which fills it, and WaitForEventNotification drains it.
     */
    private static BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    public Antennas.SingulationControl ngeAdapter_getSingulationControl_singulationControl;
    public TagData ngeAdapterGetAccessTagData_tagData;
    public static long MIN_RFTIME_REQUIRED = 40;
    public long RFTIME_MIN_VALUE;
    public long RFTIME_MAX_VALUE;
    public long LOOP_TIME_MIN_VALUE;
    public long LOOP_TIME_MAX_VALUE;
    /**
     * Resolved once when the class is first loaded, so it holds whatever IReaders.getContext()
     * returned at that moment.
     */
    protected static Context m_scontext = IReaders.getContext();
    public ANTENNA_RF_CONFIG NgeAdapterRFID_ANTENNA_RF_CONFIG;
    Antennas.RFMode NgeAdapterRFMode;
    /**
     * Represent FX board type variable
     **/
    RADIO_BOARD_TYPE boardType;
    List<String> channels;
    ICommunication connection;
    Context contextGlobal;
    int defaultLinkProfileIdx;
    public fixedFreqInfoT fixedFreqInfo;
    /**
     * Hardware id reported by the reader
     **/
    int hardwareID;
    String host;
    int maxLinkProfiles;
    public int ngeAdapter_ConfigSelectFilters_filterParamIndex;
    protected Antennas.SingulationControl ngeAdapter_ConfigSelectFilters_singulationControl;
    short ngeAdapter_GetAntennaConfig_ReceiveSensitivityIndex;
    short ngeAdapter_GetAntennaConfig_TransmitFrequencyIndex;
    short ngeAdapter_GetAntennaConfig_TransmitPowerIndex;
    public short ngeAdapter_GetDutyCycle_pDutyCycleIndex;
    CommunicationStandardInfo[] ngeAdapter_GetRegionStandardList_StandardInfoList;
    String[] ngeAdapter_GetSupportedRegionList_regionNameList;
    TagData ngeAdapter_ReadWait_tagData;
    TagData ngeAdapter_Read_tagData;
    public TagStorageSettings ngeAdapter_TagStorageSettings;
    TagData ngeAdapter_WriteWait_TagData;
    TagData ngeAdapter_Write_TagData;
    CommunicationStandardInfo ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo;
    //Get port state
    GPI_PORT_STATE ngeAdapter_getPortState_state;
    PRE_FILTER ngeAdapter_preFilter_AddPreFilter;
    LINK_PROFILE_DATA[] ngeLinkProfileData;
    /**
     * represent supported Rf modes count from nge
     **/
    int numRfModesSupported;
    int numberOfChannels;
    int operationSequence_ngeAdapter_addSequence;
    TagAccess.Sequence.Operation operation_ngeAdapter_addSequence;
    private int[] powerLevels;
    short powerTableLength;
    int regulatoryDomain;
    private long rfTime;
    private String serial;
    TagStorageSettings tagStorageSettings;
    public final int PROT_C1G2;
    long count;
    long loopStart;
    long lastLoopTime;
    List<Integer> powerTableValue;
    private final int maxPath;
    ArrayList<Integer> frequenciesOfChannels;
    boolean uniqueTagReport;
    int communicationStandard;
    public final int MAX_RF_MODES_SUPPORTED;
    public final int MAX_NUM_FREQUENCY_HOP_TABLES;
    public final int MAX_POWER_VALUES;
    public final int HOPPING_TABLE_ID;
    /**
     * represent supported Rf modes data object from nge
     **/
    List<UhfC1G2RfModeEntryT> rfModeData;
    private IReaders mReaders;
    protected boolean isPeriodic;
    private final int NumOfLockDataFields;
    boolean IsConnectionFromRM;
    public final int ALL_ANTENNA_CONFIG;
    protected long waitBeforeStart;
    protected long waitBeforeStop;
    private Integer HHeventData;
    private Integer HHeventType;
    private boolean enableNGEErrorLogs;
    private boolean enableNGELogs;
    Object lockEvent;
    private final Object balanceLock;
    int retryCount;
    private boolean IsStartStopRequested;
    public final int MAX_CHANNELS;
    private boolean IsRSSIFilterApplied;
    public final int SELECT_NXP_BRAND_ID_ENABLE;
    private final int TRUCATE_TAG_PCSTARTBIT;
    private final int TRUCATE_TAG_PCCRCBIT_LEN;
    private final int TRUCATE_TAG_EPCSTARTBIT;
    boolean setTargetFromFilter;
    protected boolean isPowerManagementEnabled;
    String port;
    int baudRate;
    public RfidGlobalData rfidGlobalData;
    /**
     * Represent maximum number of antennas
     **/
    short maxNumberofAntennas;
    /**
     * Represent maximum number of general purpose input port
     **/
    short maxNumberofGPI;
    /**
     * Represent maximum number of general purpose output port
     **/
    short maxNumberofGPO;
    /**
     * Represent maximum number of access sequence
     **/
    short maxNumOperationsInAccessSequence;
    /**
     * Represent maximum number of pre filters
     **/
    short maxNumPreFilters;
    /**
     * Reader model name
     **/
    String modelName;
    /**
     * Reader date of manufacture
     **/
    int manufactureDate;
    String firmWareVersion;
    /**
     * Represent whether UTC clock supported ?
     **/
    boolean utcClockSupported;
    /**
     * Represent whether BLOCK_ERASE supported ?
     **/
    boolean blockEraseSupported;
    /**
     * Represent whether BLOCK_WRITE supported ?
     **/
    boolean blockWriteSupported;
    /**
     * Represent whether STATE_AWARE_SINGULATION supported ?
     **/
    boolean stateAwareSingulationSupported;
    /**
     * Represent whether RECOMMISSION supported ?
     **/
    boolean recommissionSupported;
    /**
     * Represent whether BLOCK_PERMALOCK supported ?
     **/
    boolean blockPermalockSupported;
    /**
     * Represent whether WRITE_UMI supported ?
     **/
    boolean writeUMISupported;
    /**
     * Represent whether RADIO_POWER_CONTROL supported ?
     **/
    boolean radioPowerControlSupported;
    /**
     * Represent whether RADIO_TRANSMIT_DELAY supported ?
     **/
    boolean radioTransmitDelaySupported;
    /**
     * Represent whether TAG_EVENT_REPORTING supported ?
     **/
    boolean tagEventReportingSupported;
    /**
     * Represent whether RSSI_FILTER supported ?
     **/
    boolean rssiFilterSupported;
    /**
     * Represent whether NXP commands supported ?
     **/
    boolean nXPCommandsSupported;
    /**
     * Represent whether TAG_LOCATIONING supported ?
     **/
    boolean tagLocationingSupported;
    /**
     * Represent whether FUJITSU commands supported ?
     **/
    boolean fujitsuCommandsSupported;
    /**
     * Represent whether IMPINJ commands supported ?
     **/
    boolean impinjCommandSupported;
    /**
     * Represent whether SLED_BATTERY_STATUS supported ?
     **/
    boolean sledBatteryStatusSupported;
    /**
     * Represent whether PERIODIC_TAG_REPORTS supported ?
     **/
    boolean periodicTagReportsSupported;
    /**
     * Represent whether TAG_PHASE_REPORTING supported ?
     **/
    boolean tagPhaseReportingSupported;
    /**
     * Represent whether ZONE supported ?
     **/
    boolean zoneSuppported;
    /**
     * Represent whether ANTENNA_RF_CONFIG supported ?
     **/
    boolean antennaRFConfigSupported;
    /**
     * Represent whether TAG_MOVING_STATIONARY supported ?
     **/
    boolean tagMovingStationarySupported;
    /**
     * Reader ID for FX
     **/
    ReaderID readerID;
    public FrequencyHopInfoT freqHopInfo;
    boolean isHoppingEnabled;
    short countryCode;
    public RfidConnectionState rfidConnectionState;
    /**
     * FX dutycycle object
     **/
    public DutyCycle dutyCycle;
    TransmitPowerLevelTable transmitPowerLevelTable;
    /**
     * minimum power bound
     **/
    short powerMin;
    /**
     * maximum power bound
     **/
    short powerMax;
    /**
     * power step
     **/
    short powerStep;
    /**
     * default power value
     **/
    public short powerDefault;
    /**
     * default power index
     **/
    public short powerDefaultIndex;
    CONNECTION_STATE connectionToReaderStatus;
    short uMACRegulatoryId;
    short uPowerMaxRegulatory;
    private Date date;

    /**
     * Fixed limits and capability flags are set before NGEApi is built; the events object and the
     * queue hookup come after it, because both depend on ngeApi existing.
     */
    public NGEAdapter(int baudRate, String port, String transport) {
        PROT_C1G2 = 1;
        count = 0;
        loopStart = 0;
        lastLoopTime = 0;
        powerTableValue = new ArrayList<>();
        maxPath = 260;
        frequenciesOfChannels = new ArrayList<>();
        uniqueTagReport = false;
        communicationStandard = 0;
        MAX_RF_MODES_SUPPORTED = 50;
        MAX_NUM_FREQUENCY_HOP_TABLES = 16;
        MAX_POWER_VALUES = 256;
        HOPPING_TABLE_ID = 1;
        rfModeData = new ArrayList<>();
        mReaders = IReaders.getInstance();
        isPeriodic = false;
        NumOfLockDataFields = 5;
        IsConnectionFromRM = false;
        ALL_ANTENNA_CONFIG = 0;
        waitBeforeStart = 0;
        waitBeforeStop = 0;
        HHeventData = null;
        HHeventType = null;
        enableNGEErrorLogs = false;
        enableNGELogs = false;
        lockEvent = new Object();
        balanceLock = new Object();
        retryCount = 0;
        IsStartStopRequested = false;
        MAX_CHANNELS = 50;
        IsRSSIFilterApplied = false;
        SELECT_NXP_BRAND_ID_ENABLE = 3;
        TRUCATE_TAG_PCSTARTBIT = 16;
        TRUCATE_TAG_PCCRCBIT_LEN = 21;
        TRUCATE_TAG_EPCSTARTBIT = 32;
        setTargetFromFilter = true;
        isPowerManagementEnabled = false;
        LOGGER.log(Level.INFO, " NGEAdapter initialize with values: " + baudRate + " " + port + " " + transport);
        ngeApi = new NGEApi(port, baudRate, transport);
        LOGGER.log(Level.INFO, " NGEAdapter initialized!");
        // Must follow construction of ngeApi; GetDeviceStatus publishes through this reference.
        events = ngeApi.events;
        NGEAdapter.transport = transport;
        this.port = port;
        this.baudRate = baudRate;
        readerType = READER_TYPE.RE;
        rfidGlobalData = new RfidGlobalData();
        maxNumberofAntennas = 0;
        maxNumberofGPI = 0;
        maxNumberofGPO = 0;
        maxNumOperationsInAccessSequence = 0;
        maxNumPreFilters = 0;
        modelName = "";
        manufactureDate = 0;
        firmWareVersion = "";
        utcClockSupported = false;
        blockEraseSupported = false;
        blockWriteSupported = false;
        stateAwareSingulationSupported = false;
        recommissionSupported = false;
        blockPermalockSupported = false;
        writeUMISupported = false;
        radioPowerControlSupported = true;
        radioTransmitDelaySupported = true;
        tagEventReportingSupported = false;
        rssiFilterSupported = false;
        nXPCommandsSupported = false;
        tagLocationingSupported = false;
        fujitsuCommandsSupported = false;
        impinjCommandSupported = false;
        sledBatteryStatusSupported = false;
        periodicTagReportsSupported = false;
        tagPhaseReportingSupported = false;
        zoneSuppported = false;
        antennaRFConfigSupported = false;
        tagMovingStationarySupported = false;
        readerID = new ReaderID();
        freqHopInfo = new FrequencyHopInfoT();
        isHoppingEnabled = false;
        countryCode = 0;
        rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
        dutyCycle = new DutyCycle();
        transmitPowerLevelTable = new TransmitPowerLevelTable();
        powerMin = 0;
        powerMax = 0;
        powerStep = 0;
        powerDefault = 0;
        powerDefaultIndex = 0;
        connectionToReaderStatus = CONNECTION_STATE.CONNECTION_IDLE;
        uMACRegulatoryId = 0;
        uPowerMaxRegulatory = 0;
        date = new Date();
        // Last step: only from here on does NGEApi post events to the shared queue that
        // WaitForEventNotification takes from.
        ngeApi.setEventsQueue(eventsQueue);
    }

    /**
     * Blocks until the next queued event and maps it to its numeric event code.
     *
     * @return the event code, -1 when the event has no code, 255 when there is no queue or on error
     */
    public int WaitForEventNotification() {
        try {

            // The queue is assigned at declaration and never reset in this class, so the 255
            // branch is reached only if it is cleared elsewhere.
            if (eventsQueue != null) {
                // Blocks indefinitely until an event arrives. An interrupt ends up in the catch
                // below and returns 255.
                NGEEvents _ngeEvent = eventsQueue.take();
                // Event handling is serialized on lockEvent, so the handheld trigger fields are
                // not written by two threads at once.
                synchronized (lockEvent) {
                    switch (_ngeEvent.EventType) {
                        case INVENTORY_START_EVENT:
                            return 4;
                        case TAG_READ_EVENT:
                            return 1;
                        case ANTENNA_EVENT:
                            return 3;
                        // Smart resume returns no code. The handheld start-trigger path runs on
                        // this thread before control falls through to -1. Any other trigger type
                        // starts the cycle on a new thread, and this call returns -1 at once.
                        case INVENTORY_SMART_RESUME_EVENT:
                            // Throws into the catch (result 255) if no trigger info or start
                            // trigger is set.
                            if (rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD)
                                performInvByHHTrigger();
                            else {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        performSmartInventoryCycle();
                                    }
                                }).start();
                            }
                            // Break, not return, so this case and the default both end at the
                            // trailing return -1.
                            break;
                        case ACCESS_STOP_EVENT:
                            return 7;
                        case ACCESS_START_EVENT:
                            return 6;
                        case RF_SURVEY_START_EVENT:
                            return 17;
                        case RF_SURVEY_DATA_READ_EVENT:
                            return 19;
                        case BATTERY_EVENT:
                            return 18;
                        case DISCONNECTION_EVENT:
                            LOGGER.log(Level.INFO, "Wait for event notification: Disconnection Event");
                            return 8;
                        case INVENTORY_STOP_EVENT:
                            return 5;
                        case READER_EXCEPTION_EVENT:
                            return 11;
                        case HANDHELD_TRIGGER_EVENT:
                            // Caches the trigger state as 1 for pressed and 0 for any other value,
                            // to be read back after code 12 is returned.
                            if(_ngeEvent.statusEvents.StatusEventData.handheldTriggerEventData.getHandheldEvent()==
                                    HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
                                HHeventData = new Integer(1);
                             else
                                HHeventData = new Integer(0);

                            // Trigger types other than RFID, SCAN and DUAL leave HHeventType at
                            // its previous value.
                            if(_ngeEvent.statusEvents.StatusEventData.handheldTriggerEventData.m_eHandheldTriggerType == HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_RFID)
                                HHeventType = new Integer(0);
                            else if(_ngeEvent.statusEvents.StatusEventData.handheldTriggerEventData.m_eHandheldTriggerType == HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_SCAN)
                                HHeventType = new Integer(1);
                             else if(_ngeEvent.statusEvents.StatusEventData.handheldTriggerEventData.m_eHandheldTriggerType == HANDHELD_TRIGGER_TYPE.HANDHELD_TRIGGER_DUAL)
                                HHeventType = new Integer(2);
                            return 12;
                        case TEMPERATURE_ALARM_EVENT:
                            return 14;
                        case NXP_EAS_ALARM_EVENT:
                            return 10;
                        case STATUS_EVENT:
                            return 16;
                        case OPERATION_END_SUMMARY_EVENT:
                            return 15;
                        case BUFFER_FULL_WARNING_EVENT:
                            return 2;
                        case BUFFER_FULL_EVENT:
                            return 9;
                        case DEBUG_INFO_EVENT:
                            return 13;
                        case FIRMWARE_UPDATE_EVENT:
                            return 23;
                        case GPI_EVENT:
                            return 0;
                        // Unknown event types are logged and reported as -1, the same as smart
                        // resume.
                        default:
                            LOGGER.log(Level.INFO,"Invalid Event");
                    }
                }
            } else {
                return 255;
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "error in Wait for event notifcation call: " + ex.toString());
            return 255;
        }
        return -1;
    }

    /**
     * Code 0 maps to disconnected and 1 to connected. Any other code keeps the default,
     * ANTENNA_DISCONNECTED.
     */
    private ANTENNA_EVENT_TYPE ConvertNGEAntennEventTypeToRFID4AntennaEventType
            (com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE antenna_event_type) {
        ANTENNA_EVENT_TYPE eventType = ANTENNA_EVENT_TYPE.ANTENNA_DISCONNECTED;
        switch (antenna_event_type.getCode()) {
            case 0:
                eventType = ANTENNA_EVENT_TYPE.ANTENNA_DISCONNECTED;
                break;
            case 1:
                eventType = ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED;
                break;
        }
        return eventType;
    }

    /**
     * Codes 0, 1 and 2 map one-to-one. Any other value keeps the default, CONNECTION_LOST.
     */
    private DISCONNECTION_EVENT_TYPE ConvertNGEDisconnectEventTypeToRFID4DisconnectEventType
            (com.zebra.rfid.api3.common.DISCONNECTION_EVENT_TYPE disconnect_event_type) {
        DISCONNECTION_EVENT_TYPE eventType = DISCONNECTION_EVENT_TYPE.CONNECTION_LOST;
        switch (disconnect_event_type.getValue()) {
            case 0:
                eventType = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
                break;
            case 1:
                eventType = DISCONNECTION_EVENT_TYPE.READER_EXCEPTION;
                break;
            case 2:
                eventType = DISCONNECTION_EVENT_TYPE.CONNECTION_LOST;
                break;
        }
        return eventType;
    }

    /**
     * Always returns success: a missing battery string or malformed JSON only skips the battery
     * update. A JSON parse failure is logged, and the status event is not sent.
     */
    public RFIDResults GetDeviceStatus(){
        RFIDResults status = RFIDResults.RFID_API_SUCCESS;
        String battInfo = API3TransportWrapper.getBatteryStatus();
        if(battInfo != null){
            // Removes every backslash so escaped quotes become plain JSON. For example,
            // "{\"Level\":\"80\"}" with its outer quotes becomes {"Level":"80"} once those quotes
            // are dropped below.
            battInfo = battInfo.replaceAll("\\\\", "");
            try{
                // Drops the first and last characters, which are taken to be wrapping quotes. A
                // string shorter than 2 characters makes substring throw, and that exception is
                // not caught here.
                JSONObject obj = new JSONObject(battInfo.substring(1,battInfo.length()-1));
                rfidGlobalData.battery_event = new BATTERY_EVENT();
                // Level must be a string holding an integer. A non-numeric value throws
                // NumberFormatException, which is not caught here.
                rfidGlobalData.battery_event.setLevel(Integer.parseInt(obj.getString("Level")));
                // Only "discharging", in any letter case, is treated as not charging; every other
                // status counts as charging.
                if(Objects.requireNonNull(obj.getString("Status")).equalsIgnoreCase("discharging")){
                    rfidGlobalData.battery_event.setCharging(false);
                }
                else{
                    rfidGlobalData.battery_event.setCharging(true);
                }
                rfidGlobalData.battery_event.setCause("User Request");
                // The event carries only its type. Listeners read the battery values from
                // rfidGlobalData, so those are filled in first.
                StatusEventData stat= new StatusEventData();
                stat.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.BATTERY_EVENT);
                events.notifyStatusEvent(stat);
            }
            catch (JSONException ex){
                LOGGER.log(Level.WARNING,"Battery status is not proper json string");
            }
        }
        return status;
    }

    private READER_TYPE readerType;
    private long loopTime;

	// Retries the reconnection recursively while the retry count stays within three attempts
	private void TryReconnect(){
		try{
			LOGGER.log(Level.INFO, "trying to reconnect");
			++retryCount;
			if (contextGlobal == null) {
				LOGGER.log(Level.WARNING, "Context val = NULL");
			}else{
				LOGGER.log(Level.INFO, "trying to reconnect - 2");
				ngeApi.TryReconnect(contextGlobal, baudRate);
			}

		}
		catch(Exception ex){
			// retryCount is bumped before this check and never reset here. So at most four
			// attempts are made in all: the first call plus retries at counts 1, 2 and 3. After
			// that, the exception is dropped without a trace.
			if (retryCount <= 3){
				LOGGER.log(Level.INFO, "trying to reconnect - 3");
				TryReconnect();
			}
		}
	}

	/**
	 * Copies the latest pending event of the given type into the caller's eventData. It returns
	 * RFID_NO_REPORTED_EVENTS when nothing is pending. An unknown type code gives
	 * RFID_API_PARAM_ERROR. The caller must pass an eventData of the class that matches the type,
	 * or the cast throws ClassCastException.
	 */
	public RFIDResults RFID_GetEventData(RFID_EVENT_TYPE eventType, Object eventData) {
		LOGGER.log(Level.INFO, "RFID_GetEventData");
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		// The case labels are raw values of RFID_EVENT_TYPE.getValue(). The same codes are used in
		// RegisterEventNotification and DeregisterEventNotification, so all three switches must
		// stay in step.
		switch (eventType.getValue()) {
		case 0: // GPI event
			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 1");
				IEvents.GPIEventData gpiData = (IEvents.GPIEventData) eventData;
				GPIEventData eventdata= ngeApi.getInventoryOperation().GetgpiEventData();
				if(eventdata == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 2");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No GPI event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 3");
					gpiData.setGPIEventData(eventdata.getPortNumber(), eventdata.getGPIEvent());
				}
			}
			break;
		case 3: // antenna event
			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 4");
				IEvents.AntennaEventData antennaData = (IEvents.AntennaEventData) eventData;
				AntennaEventData aantennaEventData = ngeApi.getInventoryOperation().GetAntennaEventData();
				if(aantennaEventData == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 5");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Antenna event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 6");
					antennaData.SetAntennaEventData(aantennaEventData.getAntennaID(), ConvertNGEAntennEventTypeToRFID4AntennaEventType( aantennaEventData.getAntennaEvent() ));
				}
			}
			break;
		case 14: // temperature alarm event

			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 7");
				TemperatureAlarmData temperatureData = (TemperatureAlarmData) eventData;
				TemperatureAlarmData tempData = ngeApi.getInventoryOperation().GetTemperatureAlarmData();
				if(tempData == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 8");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Temperature event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 9");
					temperatureData.setAlarmLevel(tempData.getAlarmLevel());
					temperatureData.setSourceName(tempData.getSourceName());
					temperatureData.setCurrentTemperature(tempData.getCurrentTemperature());
				}
			}
			break;
			
		case 8: // disconnection event

			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " ngeAdapter DISCONNECTION_EVENT 1");
				IEvents.DisconnectionEventData disconnectEventData = ( IEvents.DisconnectionEventData) eventData;
				DisconnectionEventData data = ngeApi.getInventoryOperation().GetDisconnectEventData();
				
				// The reported type is always READER_INITIATED_DISCONNECTION. The fetched data is
				// only checked for null; its contents are not read.
				DISCONNECTION_EVENT_DATA disconnectEvent = new DISCONNECTION_EVENT_DATA();
				disconnectEvent.eventInfo = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
				
				if(data == null){
					LOGGER.log(Level.INFO, " DISCONNECTION_EVENT 2");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Temperature event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " DISCONNECTION_EVENT 3");
					disconnectEventData.setDisconnectionEvent(disconnectEvent);
				}
			}
			break;

	 // Unlike the other cases, this one does not take balanceLock.
	 case 18: // battery event
		 if(rfidGlobalData.battery_event != null){
            IEvents.BatteryData batteryData = ( IEvents.BatteryData) eventData;
            batteryData.setBatteryData(rfidGlobalData.battery_event.getCause(),
                    rfidGlobalData.battery_event.getLevel(),
                    rfidGlobalData.battery_event.getCharging());
            // Clearing the stored event makes each battery event reach the caller only once. A
            // second call before the next event gets RFID_NO_REPORTED_EVENTS.
            rfidGlobalData.battery_event=null;
			}else{
			 result = RFIDResults.RFID_NO_REPORTED_EVENTS;
		 }
		 break;

	 // There is no pending check here, so this case always succeeds. It passes the current update
	 // status, with 100 as the fixed third argument.
	 case 23: // firmware update event
		 IEvents.FirmwareUpdateEvent firmwareUpdateEvent = ( IEvents.FirmwareUpdateEvent) eventData;
		 firmwareUpdateEvent.SetWPAEventData(rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo, rfidGlobalData.FirmwareUpdateStatus.m_nPercentage, 100);
		 break;
		 
       case 12: // handheld trigger event
       	synchronized (balanceLock) {
			// This guard applies only to the if/else below. If the type code is 12 but is not the
			// HANDHELD_TRIGGER_EVENT constant, the result stays RFID_API_SUCCESS and eventData is
			// not filled.
			if(eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)
				if(HHeventData != null){
					IEvents.HandheldTriggerEventData handheldTriggerEventData = ( IEvents.HandheldTriggerEventData) eventData;
					handheldTriggerEventData.SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(HHeventData));
					handheldTriggerEventData.SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE.GetHandleTriggerTypeValue(HHeventType));
					// Only HHeventData is cleared, and it alone marks a trigger as pending.
					// HHeventType keeps its last value until it is next set.
					HHeventData = null;
				}else{
					result = RFIDResults.RFID_NO_REPORTED_EVENTS;
				}
		}	
           break;
		
		case 15: // operation end summary event
			synchronized (balanceLock) {
				if(eventType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT){
					OPERATION_END_SUMMARY operationEndSummaryEvent = ngeApi.getInventoryOperation().GetOperationEndSummaryData();
					if(operationEndSummaryEvent != null){
						IEvents.OperationEndSummaryData opendata = (IEvents.OperationEndSummaryData)eventData;
						// The raw fields are assigned first. The setter call below then reads them
						// back through the getters.
						opendata.m_totalTags = operationEndSummaryEvent.getTotalTags();
						opendata.m_totalTimeuS = operationEndSummaryEvent.getTotalTimeuS();
						opendata.m_totalRounds = operationEndSummaryEvent.getTotalRounds();
						opendata.setOperationEndSummaryData(opendata.getTotalTimeuS(), opendata.getTotalTags(), opendata.getTotalRounds());
					}else{
						result = RFIDResults.RFID_NO_REPORTED_EVENTS;
					}
				}else{
					result = RFIDResults.RFID_NO_REPORTED_EVENTS;
				}
			}
			break;

		
		default:
			LOGGER.log(Level.INFO, "Invalid Event");
			result = RFIDResults.RFID_API_PARAM_ERROR;			
		}
		return result;
	}

	/**
	 * Marks the matching entry in the shared static list as not registered. The entry stays in the
	 * list, so registering again reuses it. Codes that are unknown or have no entry are ignored,
	 * and SUCCESS is always returned.
	 */
	public static RFIDResults DeregisterEventNotification(RFID_EVENT_TYPE event) {		
		LOGGER.log(Level.INFO, "DeregisterEventNotification - Adapter");
		RFIDResults res = RFIDResults.RFID_API_SUCCESS;
		// reg is declared outside the switch, but each case searches from null and handles one
		// event type only.
		EventRegistration reg = null;
		switch(event.getValue()) {
		case 1:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 3:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 0:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 2:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 9:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 4:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 5:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 6:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 7:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 8:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 12:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
		case 15:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
		// Code 23, the firmware update event, has no case here. It can be registered but not
		// deregistered through this method.
		case 18:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;

		default:
			break;
		}
		return res;
	}

	/**
	 * Sets the matching entry as registered, and adds a new entry for most types if none exists.
	 * The list is static, so registrations are shared by all adapter instances. Unknown codes are
	 * ignored, and SUCCESS is always returned.
	 */
	public static RFIDResults RegisterEventNotification(RFID_EVENT_TYPE event) {	
		LOGGER.log(Level.INFO, "RegisterEventNotification - Adapter");
		RFIDResults res = RFIDResults.RFID_API_SUCCESS;
		EventRegistration reg = null;
		switch(event.getValue()) {
		case 1:
			LOGGER.log(Level.INFO, "RegisterEventNotification - TAG_READ_EVENT");			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				LOGGER.log(Level.INFO, "RegisterEventNotification - TAG_READ_EVENT - 2");
				reg.setIsRegistered(true);
			}else{
				 reg = new EventRegistration();
				 reg.setIsRegistered(true);
				 reg.setEVENT_TYPE(NGE_EVENT_TYPE.TAG_READ_EVENT);
				 eventRegistrationStatus.add(reg);
			}
			break;
			
		case 3:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ANTENNA_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 0:				
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.GPI_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		// For codes 2, 9 and 8, only an entry that is already in the list is updated. If no entry
		// exists yet, the call still reports SUCCESS.
		case 2:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 9:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 4:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.INVENTORY_START_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 5:				
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 6:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ACCESS_START_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 7:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ACCESS_STOP_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 8:	
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT )){
					LOGGER.log(Level.INFO, "Register event notification: Disconnect Event");
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 12:							
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 15:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;

		case 18:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.BATTERY_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
		case 23:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
		default:
			break;

		}
		return res;
	}

    //Post reader connect init - on successful startup
    public RFIDResults PostConnectInitialize()
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        LOGGER.log(Level.INFO,"post connect initialize");

        // Listeners are added before the try, so they stay attached even when region loading
        // fails. Each call adds this adapter again.
        ngeApi.events.addEventsListener(this);
        ngeApi.getInventoryOperation().events.addEventsListener(this);
        ngeApi.getFirmwareUpdate().events.addEventsListener(this);
        // Replaces the static list, so the registration state is shared by every adapter and reset
        // on each connect. Every NGE_EVENT_TYPE starts out unregistered.
        eventRegistrationStatus = new ArrayList<EventRegistration>();
        for (NGE_EVENT_TYPE event_type : NGE_EVENT_TYPE.values()) {
            EventRegistration eventRegistration = new EventRegistration();
            eventRegistration.setIsRegistered(false);
            eventRegistration.setEVENT_TYPE(event_type);
            eventRegistrationStatus.add(eventRegistration);
        }
        try {
            rfidGlobalData.setActiveRegionInfo(new ActiveRegionInfo());
            PopulateSupportedRegionList();
            SetBoardAndModelType();
            GetCapabilitiesFromNge();
            updateReaderCapabilities();
            rfidResult = LoadRegionConfig();
            LOGGER.log(Level.INFO,"load region config - 1: " + rfidResult);
        }
        catch (Exception ex)
        {
            rfidResult  = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED ;
            LOGGER.log(Level.WARNING,"PostConnectInitialize exception: " + ex);
        }

        // Here the middle condition only matters when the region is not configured. It returns
        // early without InitAllCapabilities, and setActiveRegionInfo has already run, so any
        // exception in the try ends up here.
        if(rfidResult != RFIDResults.RFID_API_SUCCESS && rfidGlobalData.activeRegionInfo != null && rfidResult == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED){
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }

        // Every other non-success result from LoadRegionConfig is mapped to REGION_NOT_CONFIGURED
        // as well, but it skips InitAllCapabilities.
        if (rfidResult == RFIDResults.RFID_API_SUCCESS || rfidResult == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
            //region was loaded correctly or not set at all. Init the rest of the capabilities info and move on
            LOGGER.log(Level.INFO,"load region config - 2: ");
            InitAllCapabilities(true);
        } else {
            rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        return rfidResult;
    }

    private void updateReaderCapabilities(){

        LOGGER.log(Level.INFO,"updateReaderCapabilities");
        // fetchRfidConfigValue runs first so that the antenna and GPI counts are set before the
        // per-antenna lists below are sized.
        fetchRfidConfigValue();
        this.rfidGlobalData.m_UserPreFilterAction = new ArrayList<FILTER_ACTION>();
        for (int count = 1; count <= maxNumberofAntennas; count++)
        {
            this.rfidGlobalData.m_UserPreFilterAction.add(FILTER_ACTION.FILTER_ACTION_DEFAULT);
        }


        //Init antenna statuses
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            this.rfidGlobalData.antennaState.put((short) i, ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
        }

        ArrayList<TreeMap<Integer,PRE_FILTER>> preFilterMapArray = new ArrayList<TreeMap<Integer,PRE_FILTER>>();
        this.rfidGlobalData.setPreFilterList(preFilterMapArray);
        // One TreeMap and one SingulationControlInfo per antenna, kept in antenna order. Index 0
        // belongs to antenna 1.
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            this.rfidGlobalData.getPreFilterList().add(new TreeMap<Integer,PRE_FILTER>());
        }
        for (int i = 1; i <= maxNumberofAntennas; i++)
        {
            // This appends to the existing singulation list without clearing it, so a later call
            // adds another maxNumberofAntennas entries.
            this.rfidGlobalData.getSingulationInfoArray().add(new SingulationControlInfo());
        }
        if (this.rfidGlobalData.getGpiPorts() == null)
        {
            this.rfidGlobalData.setGpiPorts(new ArrayList<GPI>());
        }
        // GPI indexes start at 1. RFID_GetGPIState looks ports up by this index, not by list
        // position.
        for (int i = 1; i <= maxNumberofGPI; i++)
        {
            this.rfidGlobalData.getGpiPorts().add(new GPI(i, true, PORT_STATE.GPI_PORT_STATE_HIGH));
        }
        //Reset all configuration
        this.RFID_ResetGlobalDataTable();
        //Init inventory parameters
        initInventoryParams();

    }

    //Reads temperature status
    public RFIDResults RFID_GetTemperatureStatus(TemperatureStatus temperatureStatus)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        Sensor sensor = new Sensor();

        // The immediate-trigger path runs only while an inventory is active. Note that a null
        // ngeApi also enters this branch.
        if (ngeApi == null || ngeApi.getInventoryOperation().isInventoryOperation()) {
            try {
                if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE &&
                        rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE){
                    // While a start/stop is pending, nothing is queried and PATemperature is left
                    // unchanged.
                    if(!IsStartStopRequested) {
                        ngeApi.isTemperatureCall = true;
                        ngeApi.NGE_GetTemperature(sensor);
                        temperatureStatus.PATemperature = sensor.Measurement;
                    }
                }
            }
            catch (Exception oe) {
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            }
            // Clears the flag even after an exception, so later calls are not treated as
            // temperature requests.
            if (ngeApi != null) {
                ngeApi.isTemperatureCall = false;
            }
        }
        else {
            // Errors here are only logged. The result stays SUCCESS and PATemperature is
            // unchanged.
            try {
                ngeApi.NGE_getParam((short) 8448, sensor);
                temperatureStatus.PATemperature = sensor.Measurement;
            } catch (OperationFailureException e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            } catch (InvalidUsageException e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "RFID_GetTemperatureStatus: Faild to get temperature statuscustom: " + e.toString());
            }
        }
        return rfidResult;
    }

    //Updates software
    public RFIDResults UpdateSoftware(SoftwareUpdateInfo updateFile)
    {
        // Progress is reset before the update thread starts, so GetUpdateStatus reports in
        // progress until the thread moves it to 100.
        rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = 0;
        rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = "";
        LOGGER.log(Level.INFO,"ngeAdapter software update ");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if(contextGlobal == null)
        {
            LOGGER.log(Level.WARNING,"context global is null");
        }
        else
        {
            LOGGER.log(Level.INFO,"context global is NOT null");
        }
        LOGGER.log(Level.INFO,"ngeAdapter software update begin");
        ngeApi.StartFirmwareUpdateThread(updateFile.getHostName());
        Log.d("ngeAdapter","StartFirmwareUpdateThread");
        return rfidResults;
    }

    //get software update status
    public RFIDResults GetUpdateStatus(UpdateStatus status)
    {
        status.m_nPercentage = rfidGlobalData.FirmwareUpdateStatus.m_nPercentage;
        status.m_sUpdateInfo = rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo;
        // Below 100 counts as in progress whatever the info text says. An error is recognised only
        // once 100 is reached.
        if(status.getPercentage() < 100)
        {
            return RFIDResults.RFID_OPERATION_IN_PROGRESS ;
        }
        if(status.getUpdateInfo().contains("Error:"))
        {
            return RFIDResults.RFID_FIRMWARE_UPDATE_FAILED ;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    //Get GPO status
    protected RFIDResults RFID_GetGPOState(int gpoNumber, boolean[] gpoState)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        // if gpoNumber is out of range, return error
        if (gpoNumber <= 0 || gpoNumber > rfidGlobalData.readerCapabilities.getNumGPOPorts ())
        {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (rfidResults == RFIDResults.RFID_API_SUCCESS)
        {
            rfidResults = GetPortState(gpoNumber + 2, GPI_PORT_STATE.GPI_PORT_STATE_UNKNOWN);

            // The state arrives through the shared field, not a return value. If the read failed,
            // the field holds UNKNOWN, which maps to false here.
            if (ngeAdapter_getPortState_state == GPI_PORT_STATE.GPI_PORT_STATE_HIGH)
                gpoState[0] = true;
            else
                gpoState[0] = false;
        }

        return rfidResults;
    }

    //Get GPI status
    protected RFIDResults RFID_GetGPIState(int gpiNumber, boolean[] gpiEnabled, GPI_PORT_STATE[] gpiState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;

        // if gpiNumber is not a known port, return error
        if(rfidGlobalData.getGpiPorts() != null && rfidGlobalData.getGpiPorts().size() >0) {
            GPI gpi = null;

            //searching port whose index is parameter 'gpiNumber'
            for(int iGpi = 0; iGpi < rfidGlobalData.getGpiPorts().size(); iGpi++) {
                // No break, so if indexes repeat, the last matching port wins.
                if (((GPI) rfidGlobalData.getGpiPorts().get(iGpi)).getIndex() == gpiNumber)
                    gpi = (GPI) rfidGlobalData.getGpiPorts().get(iGpi);
            }
            if (gpi != null) {
                gpiEnabled[0] = gpi.getIsEnabled();
                //get current state
                GetPortState(gpiNumber, gpiState[0]);
                gpiState[0] = ngeAdapter_getPortState_state;
            } else
                rfidResult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return rfidResult;
    }

    private RFIDResults GetPortState(int portNumber, GPI_PORT_STATE gpiState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        try
        {
            GpioReadWrite readWrite = new GpioReadWrite();
            // Bit (portNumber - 1) of GpioRdWrt holds the level of that port, so port 1 is bit 0
            // and GPO 1 (port 3) is bit 2. The byte cast makes bit 7 come out negative, which then
            // reads as LOW.
            ngeApi.NGE_getParam((short) -12286, readWrite);
            // Set gpio_state variable based on portNumber
            if ((byte) (readWrite.GpioRdWrt & (1 << (portNumber - 1))) > 0)
            {
                // This only rebinds the local parameter. Callers must read the result from
                // ngeAdapter_getPortState_state, which is set after the try so it is written on
                // failure as well.
                gpiState = GPI_PORT_STATE.GPI_PORT_STATE_HIGH;
            }
            else
            {
                gpiState = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
            }

        }
        catch (Exception ex)
        {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
        }
        // If the read threw, this still holds the gpiState value that came in, so a failed read
        // reports whatever the caller passed in.
        ngeAdapter_getPortState_state = gpiState;
        return rfidResult;
    }

    //Set GPO
    protected RFIDResults RFID_SetGPOState(int gpoNumber, byte gpoState)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        // if gpoNumber is out of range, return error
        if (gpoNumber <= 0 || gpoNumber > rfidGlobalData.readerCapabilities.getNumGPOPorts ())
        {
            rfidResult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        // This is computed before the range check but only used when that check passes.
        int gpoNumber_Localized = gpoNumber + 2;
        if (rfidResult == RFIDResults.RFID_API_SUCCESS)
        {
            // Set GPIOs direction to output
            // GPO ports are offset by two in the GPIO numbering
            rfidResult = setGPIODirectionToOutput(gpoNumber_Localized);
            if (rfidResult == RFIDResults.RFID_API_SUCCESS)
            {
                GpioReadWrite readWrite = new GpioReadWrite();
                byte gpo_value = 0;
                // GPO 1 becomes port 3, so gpoState goes into bit 2. A gpoState other than 0 or 1
                // would spill into the bits above it.
                gpo_value = (byte) (gpoState << (gpoNumber_Localized - 1));
                // Sets a second bit four above the value bit, for example bit 6 for GPO 1.
                // setGPIODirectionToOutput uses the same offset.
                gpo_value |= (byte) (1 << (gpoNumber_Localized + 3));

                try
                {
                    readWrite.GpioRdWrt = gpo_value;
                    ngeApi.NGE_setParam((short) -12286, readWrite);
                }
                catch (OperationFailureException ex)
                {
                }
                catch (Exception ex)
                {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                }
            }
        }
        return rfidResult;
    }

    //Set GPIO direction to output
    private RFIDResults setGPIODirectionToOutput(int gpoNumber)
    {
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        GpioDir gpioDirection = new GpioDir();
        byte gpio_direction = 0;
        // Same +3 offset as the value write. Only this port's bit is set in the direction byte, so
        // the other bits are written as 0.
        gpio_direction = (byte) (1 << (gpoNumber + 3));
        try
        {
            gpioDirection.gpioDir = gpio_direction;
            ngeApi.NGE_setParam((short) -12287, gpioDirection.gpioDir);
        }
        catch (OperationFailureException ex)
        {
            LOGGER.log(Level.WARNING,"Failed to get GPO status. Error: " + ex.toString());
        }
        catch (Exception ex)
        {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING,"Failed to Set  GPIO Direction. " + rfidResult.toString());
        }
        return rfidResult;
    }

    private RFIDResults GetUserNVM(UserNVM value) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // A cached value of 0 or less counts as not cached and is read from the radio again.
        if(rfidGlobalData.getUserNVM() != null && rfidGlobalData.getUserNVM().value > 0)
        {
            LOGGER.log(Level.INFO,"Take user NVM from Global table:" + rfidGlobalData.getUserNVM().value);
            value.value = rfidGlobalData.getUserNVM().value;
        }
        else
        {
            int retryCount = 0;
            while (true)
            {
                try
                {
                    // Spins with no wait until ngeApi is set, logging on every pass.
                    while(ngeApi == null)
                    {
                        LOGGER.log(Level.WARNING,"Get user NVM ERROR!");
                    }
                    LOGGER.log(Level.INFO,"Get user NVM from Radio: 1: " + (value.value));
                    ngeApi.NGE_getNVMParam((short) 1036, value);
                    LOGGER.log(Level.INFO,"Get user NVM from Radio:" + (value.value));
                    rfidGlobalData.setUserNVM(new UserNVM());
                    rfidGlobalData.getUserNVM().value = (value.value);
                    break;
                }
                catch (Exception ex)
                {
                    retryCount++;
                    LOGGER.log(Level.WARNING,"Error while getting saved region configuration from NVRAM or Region not configured." +"Retry Count:" + retryCount);
                    // Gives up after the 10th failed read and reports the region as not
                    // configured. The cached value is left unchanged.
                    if (retryCount == 10)
                    {
                        results = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                        LOGGER.log(Level.WARNING,"Error while getting saved region configuration from NVRAM or Region not configured:" + ex.toString());
                        break;
                    }
                }
            }
        }

        return results;
    }

    private RFIDResults GetUserNVM2(UserNVM value) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if(rfidGlobalData.getUserNVM2() != null && rfidGlobalData.getUserNVM2().value > 0)
        {
            LOGGER.log(Level.INFO,"Take user NVM2 from Global table:" + rfidGlobalData.getUserNVM2().value);
            value.value = rfidGlobalData.getUserNVM2().value;
        }
        else
        {
                try
                {
                    while(ngeApi == null)
                    {
                        LOGGER.log(Level.WARNING,"Get user NVM ERROR!");
                    }
                    LOGGER.log(Level.INFO,"Get user NVM2 from Radio: 1: " + (value.value));
                    ngeApi.NGE_getNVMParam((short) 1046, value);
                    LOGGER.log(Level.INFO,"Get user NVM2 from Radio:" + (value.value));
                    // A value of 0 or less from the radio is replaced with 255, the same default
                    // used on failure, so a cached NVM2 is always greater than 0.
                    if (value.value <= 0)
                        value.value = 255;

                    rfidGlobalData.setUserNVM2(new UserNVM());
                    rfidGlobalData.getUserNVM2().value = (value.value);
                }
                catch (Exception ex)
                {
                    LOGGER.log(Level.WARNING,"Error while getting SKU Id from 2nd NVRAM. " +"Retry Count:" + 1);
                    LOGGER.log(Level.WARNING,"Error while getting SKU Id from 2nd NVRAM.");
                    // Fall back to the default SKU
                    rfidGlobalData.setUserNVM2(new UserNVM());
                    rfidGlobalData.getUserNVM2().value = (255);
                    value.value = 255;
                    results = RFIDResults.RFID_API_SUCCESS;
                }
        }

        return results;
    }

    private RFIDResults LoadRegionConfig() {
        LOGGER.log(Level.INFO, "LoadRegionConfig");
        RFIDResults lRet = RFIDResults.RFID_API_SUCCESS;
        ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
        int current_safe_region_id = 0;
        UserNVM userNVM = new UserNVM();
        if (GetUserNVM(userNVM) == RFIDResults.RFID_API_SUCCESS) {
            current_safe_region_id = userNVM.value;
            // A stored value that fails validation returns before anything is written to the
            // reader.
            if (!isvalidRegion(current_safe_region_id)) {
                return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
            }
        } else {
            activeRegionInfo = new ActiveRegionInfo();
            lRet = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
            LOGGER.log(Level.WARNING, "Error while getting saved region configuration from NVRAM or Region not configured.");
        }

        // This also catches the NVM read failure path, because the region id is still 0 there.
        // Both paths return the same result.
        if (current_safe_region_id == 0) {
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }

        // Region code layout: top byte is the communication standard, the next three bits the
        // regulatory domain, the low 21 bits a mask of the channels to enable.
        byte commStd = (byte) ((current_safe_region_id & 0xFF000000) >> 24);
        // The third byte is cast to a signed byte before the shift, so the shift keeps the sign.
        // For region 0x02600005 the byte is 0x60, and 0x60 >> 5 gives 3. A third byte of 0x80 or
        // more gives a negative domain that matches none of the DisableChannels cases.
        byte regDomain = (byte) ((byte) ((current_safe_region_id & 0x00FF0000) >> 16) >> 5);
        // The mask covers bits 0 to 20, so it never overlaps the domain bits 21 to 23. For region
        // 0x02600005 the mask is 5, which selects channels 0 and 2.
        int transmitPowerIndex = 0x001FFFFF &  current_safe_region_id;
        if (commStd < 1) {
            lRet = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        if (lRet == RFIDResults.RFID_API_SUCCESS) {
            try {
                com.zebra.rfid.api3.common.RegulatorRegion rgln_regulator = new com.zebra.rfid.api3.common.RegulatorRegion();
                rgln_regulator.regionIdx = (short) regDomain;
                // If this write fails, lRet is set and every channel and timing step below is
                // skipped, although the JSON record is still parsed.
                ngeApi.NGE_setNVMParam((short) 1024, rgln_regulator);
            } catch (Exception eReg) {
                lRet = RFIDResults.RFID_API_PARAM_ERROR;
                LOGGER.log(Level.WARNING,"Error while setting region regulatory domain: " + eReg);
            }
        }

        // The record is parsed even when lRet already holds an error. If no record is found for
        // commStd, activeRegionInfo keeps its defaults.
        String jsonRegionInfo = fetchJsonRegFromCommStd(commStd);
        JSONObject channelTimingJsonObject = null;
        if (jsonRegionInfo != null) {
            JSONArray jsonArray;
            try {
                JSONObject jsonObject = new JSONObject(jsonRegionInfo);
                activeRegionInfo.m_sRregionName = jsonObject.getString("RegionName");
                activeRegionInfo.m_sStandardName = jsonObject.getString("StandardName");
                activeRegionInfo.m_Country = jsonObject.getString("Country");

                jsonArray = jsonObject.getJSONArray("ChannelListWithPower");
                activeRegionInfo.m_SupportedChannels = fetchChannelOnFreqBands(jsonArray, activeRegionInfo);
                // Shared data gets the region's max power here. A JSON error on a later field
                // still leaves this value updated.
                rfidGlobalData.activeRegionInfo.m_MaxPower = activeRegionInfo.m_MaxPower;
                activeRegionInfo.m_NoOfChannels = jsonObject.getJSONArray("ChannelListWithPower").length();
                activeRegionInfo.m_bIsHoppingOn = jsonObject.getBoolean("HoppingConfigurable");
                channelTimingJsonObject = jsonObject.getJSONObject("ChannelTiming");
            } catch (JSONException e) {
                lRet = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                LOGGER.log(Level.WARNING,"Error while fetching regulatory record: " + e);
            }
        }

        if (lRet == RFIDResults.RFID_API_SUCCESS) {
            // ChIndex counts the channels actually written, so the slots 2049, 2050 and onward
            // stay contiguous with no gaps. Its final value is the number of enabled channels,
            // which sets where disabling starts and which timing rules apply.
            int ChIndex = 0;
            // A region without hopping and a hopping region with a zero mask both enable every
            // listed channel in order.
            if (!activeRegionInfo.m_bIsHoppingOn) {
                for (int nCntr = 0; nCntr < activeRegionInfo.m_NoOfChannels; nCntr++) {
                    Channel channel = new Channel();
                    try {
                        channel.Enable = 1;// enable
                        channel.MaxPwrValue = GetMaxPowerSupported();
                        channel.FreqkHz = Integer.parseInt(activeRegionInfo.m_SupportedChannels[nCntr]);
                        ngeApi.NGE_setParam((short) (2049 + ChIndex++), channel);
                    } catch (Exception  ediChStnd) {
                        lRet = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING,"Error while setting channel: " + channel.FreqkHz + " " + ediChStnd);
                        // On a failed write the loop stops, the channels after it are not written,
                        // and the later steps are skipped because lRet is no longer success.
                        break;
                    }
                }
            } else {
                if (transmitPowerIndex == 0) {// no channel mask: enable every channel of the region
                    for (int nCntr = 0; nCntr < activeRegionInfo.m_NoOfChannels; nCntr++) {
                        Channel channel = new Channel();
                        try {
                            channel.Enable = 1;// enable
                            channel.MaxPwrValue = GetMaxPowerSupported();
                            channel.FreqkHz = Integer.parseInt(activeRegionInfo.m_SupportedChannels[nCntr]);
                            ngeApi.NGE_setParam((short) (2049 + ChIndex++), channel);
                        } catch (Exception  ediChStnd) {
                            lRet = RFIDResults.RFID_API_PARAM_ERROR;
                            LOGGER.log(Level.WARNING,"Error while setting channel: " + channel.FreqkHz + " " + ediChStnd);
                            break;
                        }
                    }
                } else {
                    ChIndex = 0;
                    // Bit n of the mask selects channel n of the region list, and the mask shifts
                    // right once per channel whether or not the channel is used. With mask 5,
                    // channels 0 and 2 go to slots 2049 and 2050, and ChIndex ends at 2.
                    for (int nCntr = 0; nCntr < activeRegionInfo.m_NoOfChannels; nCntr++) {
                        // enable only the channels whose bit is set in the mask
                        if ((transmitPowerIndex & 1) != 0) {
                            Channel channel = new Channel();
                            try {
                                channel.Enable = 1;// enable
                                channel.MaxPwrValue = GetMaxPowerSupported();
                                channel.FreqkHz = Integer.parseInt(activeRegionInfo.m_SupportedChannels[nCntr]);
                                ngeApi.NGE_setParam((short) (2049 + ChIndex++), channel);
                            } catch (Exception ediChStnd) {
                                lRet = RFIDResults.RFID_API_PARAM_ERROR;
                                LOGGER.log(Level.WARNING,"Error while setting channel: " + channel.FreqkHz + " " + ediChStnd);
                                break;
                            }
                        }
                        transmitPowerIndex = transmitPowerIndex >> 1;
                    }
                }
            }

            if (lRet == RFIDResults.RFID_API_SUCCESS) {
                // This clears the slots after the last written one, up to a limit that depends on
                // the domain. A stale enabled channel left from an earlier region would otherwise
                // stay active.
                lRet = DisableChannels(ChIndex, regDomain);

                if (lRet == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        regLBT rfidLBTConfig = new regLBT();
                        if (activeRegionInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT")) {
                            rfidLBTConfig.typeLBT = 1;
                        } else {
                            rfidLBTConfig.typeLBT = 0;
                        }
                        rfidLBTConfig.thrshldLBT = (byte) 0xB6;// 182 -74
                        rfidLBTConfig.filterBWIdx = 3;
                        rfidLBTConfig.measurementTime_ms = 5;
                        ngeApi.NGE_setParam((short) 2180, rfidLBTConfig);
                    } catch (Exception  edrfLBTCfg) {
                        lRet = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING,"LoadRegionConfig: Error while setting RegLBT: " + edrfLBTCfg.toString());
                    }

                    // This step runs even if the LBT write failed. Both failures set the same
                    // result, so the caller cannot tell which one occurred.
                    try {
                        HopLogic hopLogic = new HopLogic();
                        hopLogic.hopLogic = 0;
                        ngeApi.NGE_setParam((short) 2181, hopLogic);
                    } catch (Exception edrfHpCfg) {
                        lRet = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING,"LoadRegionConfig: Error while setting HopLogic: " + edrfHpCfg);
                    }

                    // If the record has no ChannelTiming object, the on/off limits are never
                    // written.
                    if (channelTimingJsonObject != null) {
                        try {
                            short channelOnTime;
                            channelOnTime = Short.parseShort(channelTimingJsonObject.getString("ChannelOnTime"));
                            short channelOffTime;
                            channelOffTime = Short.parseShort(channelTimingJsonObject.getString("ChannelOffTime"));

                            // These overrides apply only to the ETSI 302 208 domain. ChIndex is
                            // the count of enabled channels, not a slot id.
                            if (regDomain == REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue()) {
                                if (ChIndex == 4) {
                                    // four channels: cap the dwell time at one second
                                    channelOnTime = 1000;
                                } else if (ChIndex == 1) {
                                    // single channel: use the no-hop off time
                                    channelOffTime = Short.parseShort(channelTimingJsonObject.getString("NoHopChannelOffTime"));
                                }
                            }

                            // This check runs after the ETSI rules, so for a single Japan_LBT
                            // channel it sets the on time last.
                            if (activeRegionInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT") && ChIndex == 1) {
                                // single Japan LBT channel: dwell time of four seconds
                                channelOnTime = 4000;
                            }

                            try {
                                regOnOff  regOnOff = new regOnOff();
                                regOnOff.msMaxOnTime = channelOnTime;
                                regOnOff.msMinOffTime = channelOffTime;
                                ngeApi.NGE_setParam((short) 2179, regOnOff);
                            } catch (Exception eChOnOffCfg) {
                                lRet = RFIDResults.RFID_API_PARAM_ERROR;
                                LOGGER.log(Level.WARNING,"Error while setting Channel On/Off Configuration: " + eChOnOffCfg);
                            }

                        } catch (JSONException eChOnTime) {
                            lRet = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                            LOGGER.log(Level.WARNING,"Error while fetching channel timing: " + eChOnTime);
                        }
                    }
                }
            }
        }
        return lRet;
    }

    /**
     * This overload always scans the fixed slots 2049 through 2098 (upper bound exclusive),
     * whatever the region. Per-slot errors are swallowed, so it always reports success.
     */
    private RFIDResults DisableChannels(int startIndex) {
        LOGGER.log(Level.INFO, "DisableChannels Freq Setting: 1: ");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        for (; startIndex < 50; startIndex++) {
            Channel channel = new Channel();
            try {
                NGEApi ngeApi = this.ngeApi;
                short paramId = (short) (startIndex + 2049);
                ngeApi.NGE_getParam(paramId, channel);
                // A slot is written only when it is currently enabled, which saves a write for
                // slots that are already off.
                if (channel.Enable > 0) {
                    channel.Enable = 0;
                    this.ngeApi.NGE_setParam(paramId, channel);
                }
            } catch (Exception e) {
                // a channel that cannot be read or written is skipped
            }
        }
        return result;
    }

    private RFIDResults DisableChannels(int startIndex, int regionDomain) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // The limit is 50 for domain 1, 4 for domain 2 and 6 for domain 3. Any other domain gets
        // 0, so the loop runs only when startIndex is 0. The bound is inclusive, so domain 2
        // clears slots up to 2053.
        int lastIndex = regionDomain != 1 ? regionDomain != 2 ? regionDomain != 3 ? 0 : 6 : 4 : 50;
        // If startIndex is already past lastIndex, nothing is touched and the method returns
        // success.
        for (; startIndex <= lastIndex; startIndex++) {
            Channel channel = new Channel();
            try {
                NGEApi ngeApi = this.ngeApi;
                short paramId = (short) (startIndex + 2049);
                ngeApi.NGE_getParam(paramId, channel);
                if (channel.Enable > 0) {
                    channel.Enable = 0;
                    this.ngeApi.NGE_setParam(paramId, channel);
                }
            } catch (Exception e) {
                // a channel that cannot be read or written is skipped
            }
        }
        return result;
    }

    /**
     * Packet types are enabled one call at a time. Any exception outside the inner block is logged
     * and stops the rest of the list.
     */
    private void initInventoryParams() {
        try {
            ngeApi.DisableAccessCritHandler();

            try {
                // Packet params
                PACKET_TYPE_ENABLE_s  packetTypeEnable = new PACKET_TYPE_ENABLE_s();
                packetTypeEnable.enable = 1;
                packetTypeEnable.packetRespType = 5;
                ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetTypeEnable);

                ngeApi.NGE_setParam((short) 9, 0xA671);
            } catch (OperationFailureException accessError) {
                LOGGER.log(Level.WARNING,"Faild to set custom tag filed: " + accessError.getResults().toString());
            } catch (Exception initEx) {
                // Type 8 is tried only when enabling type 5 or writing param 9 throws something
                // other than OperationFailureException. That exception type is only logged.
                PACKET_TYPE_ENABLE_s  packetTypeEnable = new PACKET_TYPE_ENABLE_s();
                packetTypeEnable.enable = 1;
                packetTypeEnable.packetRespType = 8;
                ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetTypeEnable);
            }

            // One object is reused for all the calls. Each call sends the packetRespType set just
            // before it, so the order of these pairs matters.
            PACKET_TYPE_ENABLE_s packetTypeEnable = new PACKET_TYPE_ENABLE_s();

            packetTypeEnable.enable = 1;
            packetTypeEnable.packetRespType = 657;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE,  packetTypeEnable);

            packetTypeEnable.enable = 1;
            packetTypeEnable.packetRespType = 776;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE,  packetTypeEnable);

            packetTypeEnable.enable = 1;
            packetTypeEnable.packetRespType = 902;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE,  packetTypeEnable);

            packetTypeEnable.enable = 1;
            packetTypeEnable.packetRespType = 901;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE,  packetTypeEnable);

            packetTypeEnable.enable = 1;
            packetTypeEnable.packetRespType = 903;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE,  packetTypeEnable);

        } catch (Exception err) {
            LOGGER.log(Level.WARNING, "Failed to reset init params: ");
        }
    }

    /*
        Resets the reader, then detaches and re-attaches the device.
    */
    public RFIDResults Reset() {
        RFIDResults status = RFIDResults.RFID_API_SUCCESS;
        try {
            Log.d("ngeAdapter", "Reader Reset started");
            // The two reader actions are separated by a two-second pause. If the thread is
            // interrupted during either sleep, the remaining steps, including re-attach, are
            // skipped and an unknown error is returned.
            API3TransportWrapper.performReaderAction(0);
            Thread.sleep(2000);
            API3TransportWrapper.performReaderAction(1);
            Log.d("ngeAdapter", "Reader Reset ended");

            // detach and re-attach the reader
            mReaders.NGEDeviceDeAttached("NODEVICE");

            // The reader stays detached for three seconds before the attach event is raised again.
            Thread.sleep(3000);

            mReaders.NGEDeviceAttached("NODEVICE");

        } catch (InterruptedException e) {
            status = RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return status;
    }

    public RFIDResults RFID_ResetConfigToFactoryDefaults() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // The local tables are rebuilt first, so they are already reset even if a device call
        // below throws.
        RFID_ResetGlobalDataTable();

        try {

            // clear the saved user NVM value
            ngeApi.NGE_setNVMParam((short) 1036, 0x0);

            UserNVM userNVM = new UserNVM();

            // The value is read back after clearing, so the cached copy holds what the device
            // reports and not the value that was written.
            ngeApi.NGE_getNVMParam((short) 1036, userNVM);

            rfidGlobalData.setUserNVM(new UserNVM());

            rfidGlobalData.getUserNVM().value = userNVM.value;

            // reset to default
            ngeApi.ResetToDefault();
            // The single-argument overload is used here, so all 50 slots are cleared whatever the
            // region.
            DisableChannels(0);

            mReaders.NGEDeviceDeAttached("NODEVICE");

            Thread.sleep(2000);

            mReaders.NGEDeviceAttached("NODEVICE");

        } catch (Exception ex) {
            result = RFIDResults.RFID_API_UNKNOWN_ERROR;
            LOGGER.log(Level.INFO, "Exception on RFID_ResetConfigToFactoryDefaults -> " + ex.getMessage());
        }
        return result;
    }

    /**
     * Every list and map is replaced, so repeated calls start from empty and do not accumulate
     * entries.
     */
    public RFIDResults RFID_ResetGlobalDataTable() {
        LOGGER.log(Level.INFO, "RFID_ResetGlobalDataTable");

        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        if(rfidGlobalData ==  null) rfidGlobalData = new RfidGlobalData();

        rfidGlobalData.setPreFilterList(new ArrayList<>());

        rfidGlobalData.m_UserPreFilterAction = new ArrayList<>();

        rfidGlobalData.AntennaState = new TreeMap<>();

        rfidGlobalData.setSingulationInfoArray(new ArrayList<>());

        rfidGlobalData.setGpiPorts(new ArrayList<>());

        TriggerInfo triggerInfo = new TriggerInfo();

        triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
        triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);

        rfidGlobalData.setTriggerInfo(triggerInfo);

        if (rfidGlobalData.getGpiPorts() == null) rfidGlobalData.setGpiPorts(new ArrayList<>());

        // GPI ports are numbered from 1. When maxNumberofGPI is 0 or negative, no ports are added.
        for (int port = 1; port <= maxNumberofGPI; port++) {
            GPI gpi = new GPI(port, true, PORT_STATE.GPI_PORT_STATE_HIGH);

            rfidGlobalData.getGpiPorts().add(gpi);
        }

        // Antennas are numbered from 1, and each pass appends one entry to every per-antenna list.
        // List position i therefore belongs to antenna i + 1. When no antennas are supported, all
        // these tables stay empty.
        for (short antenna_no = 1; antenna_no <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; antenna_no++) {
            rfidGlobalData.m_UserPreFilterAction.add(FILTER_ACTION.FILTER_ACTION_DEFAULT);

            rfidGlobalData.AntennaState.put(antenna_no, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);

            rfidGlobalData.getPreFilterList().add(new TreeMap());

            rfidGlobalData.getSingulationInfoArray().add(new SingulationControlInfo());

            Antennas ant = new Antennas(0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);

            Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();

            singulationControl.setSession(SESSION.SESSION_S0);

            singulationControl.setTagPopulation((short) 100);

            singulationControl.setTagTransitTime((short) 0);

            singulationControl.Action.setPerformStateAwareSingulationAction(false);

            singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_AB_FLIP);

            singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);

            rfidGlobalData.setSingulationControl(antenna_no, singulationControl);

            Antennas.Config config = ant.new Config();

            config.setReceiveSensitivityIndex((short) 0);

            config.setTransmitFrequencyIndex((short) 1);

            config.setTransmitPowerIndex((short) 270);

            // init rf config
            ANTENNA_RF_CONFIG rfConfig = new ANTENNA_RF_CONFIG();

            ANTENNA_STOP_TRIGGER antennaStopTrigger = new ANTENNA_STOP_TRIGGER();

            // Both branches use an attempt-count stop trigger. Multi-antenna readers get 10
            // attempts per antenna and single-antenna readers get 1.
            if (rfidGlobalData.readerCapabilities.m_nNumAntennaSupported > 1) {
                antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                antennaStopTrigger.stopTriggerValue = 10;
            } else {
                antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                antennaStopTrigger.stopTriggerValue = 1;
            }

            rfConfig.antennaStopTrigger = antennaStopTrigger;
            rfConfig.receivePort = 1;
            rfConfig.transmitPort = 1;
            rfConfig.receiveSensitivityIndex = 0;
            rfConfig.rfModeTableIndex = 0;
            rfConfig.tari = 0;
            rfConfig.transmitFrequencyIndex = 1;

            // Each antenna's RF config is pushed during the table reset, not only stored locally.
            RFID_SetAntennaRfConfig((short) antenna_no, rfConfig);

            TagStorageSettings tagStorageSettings = new TagStorageSettings();

            if (tagStorageSettings.getTag_field() != null) {
                LOGGER.log(Level.INFO,"RFID_ResetGlobalDataTable" + " and " + "tagStorageSettings " + tagStorageSettings.getTag_field().toString());
            } else {
                LOGGER.log(Level.INFO," tagStorageSettings.getTag_field() value is NULL");
            }

            // Clear the phase info bit
            tagStorageSettings.setTagFields(TAG_FIELD.getTagField(tagStorageSettings.getTag_field().getValue()
                    & ~TAG_FIELD.PHASE_INFO.getValue()));

            rfidGlobalData.SetTagStorageSettings(tagStorageSettings);
        }
        return result;
    }

    /**
     * Configures antenna settings
     *
     * @param antennaId               - antenna index
     * @param receiveSensitivityIndex - receiver sensitivity
     * @param transmitPowerIndex      - transmit power
     * @param transmitFrequencyIndex  - channel index
     * @return - RFID Result
     */
    public RFIDResults RFID_SetAntennaConfig(short antennaId, short receiveSensitivityIndex, short transmitPowerIndex, short transmitFrequencyIndex) {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;

        short ii;

        //Validate the antenna number
        if ((antennaId <= 0) || (antennaId > rfidGlobalData.readerCapabilities.m_nNumAntennaSupported)) {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            LOGGER.log(Level.WARNING, "AntennaID: " + antennaId + " is out of range" + " [1-" + rfidGlobalData.readerCapabilities.m_nNumAntennaSupported + "]");
        }
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            // Both index checks return at once, so later checks and any stored config are skipped
            // when one of them fails.
            if ((receiveSensitivityIndex < 0) || (receiveSensitivityIndex >= rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length)) {
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                LOGGER.log(Level.WARNING, String.format("Error Code: {0} receiveSensitivityIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), receiveSensitivityIndex, rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length));
                return rfidResults;
            }

            if ((transmitPowerIndex < 0) || (transmitPowerIndex >= rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues().length)) {
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitPowerIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), transmitPowerIndex, rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length));
                return rfidResults;
            }

            if(rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled){
                rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                for (int i = 0; i < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); i++) {
                    // While hopping is enabled, the result starts as out of range and becomes
                    // success only when the loop finds a matching hop table ID. Any other
                    // frequency index is rejected.
                    if (transmitFrequencyIndex == ((FrequencyHopTable) rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(0)).hopTableID) {
                        rfidResults = RFIDResults.RFID_API_SUCCESS;
                        break;
                    }
                }
                if(rfidResults != RFIDResults.RFID_API_SUCCESS){
                    LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitFrequencyIndex is out of Range", rfidResults.toString()));
                    return rfidResults;
                }
            } else {
                // Fixed-frequency indexes are 1-based. With 10 fixed frequencies, 1 through 10
                // pass, while 0 and 11 are rejected.
                if ((transmitFrequencyIndex < 1) || (transmitFrequencyIndex > rfidGlobalData.readerCapabilities.m_FixedFreqValues.length)) {
                    rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                    LOGGER.log(Level.WARNING, String.format("Error Code: {0} transmitFrequencyIndex:{1} is out of Range [0-{2}]", rfidResults.toString(), transmitFrequencyIndex, rfidGlobalData.readerCapabilities.m_FixedFreqValues.length));
                    return rfidResults;
                } else {
                    rfidResults = RFIDResults.RFID_API_SUCCESS;
                }
            }


        }

        ANTENNA_RF_CONFIG antennaRFConfig;
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            antennaRFConfig = new ANTENNA_RF_CONFIG();
            if (antennaId != 0) {
                // The lookup's result is read back from rfidGlobalDataAntennaRFConfig, not from
                // the object passed in, so the fields set below apply to that shared instance.
                rfidResults = rfidGlobalData.GetAntennaRfConfig(antennaId, antennaRFConfig);
                antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
                if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
                	antennaRFConfig.transmitPowerIndex = transmitPowerIndex;
                    antennaRFConfig.receiveSensitivityIndex = receiveSensitivityIndex;
                    antennaRFConfig.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(antennaId, antennaRFConfig);
                } else {
                    ANTENNA_RF_CONFIG antenna = new ANTENNA_RF_CONFIG();
                    antenna.transmitPowerIndex = transmitPowerIndex;
                    antenna.receiveSensitivityIndex = receiveSensitivityIndex;
                    antenna.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(antennaId, antenna);
                    rfidResults = RFIDResults.RFID_API_SUCCESS;
                }
            } else {
                // Antenna id is zero, Applying Antenna config for all Antennas
                for (ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
                	ANTENNA_RF_CONFIG antenna = new ANTENNA_RF_CONFIG();
                    antenna.transmitPowerIndex = transmitPowerIndex;
                    antenna.receiveSensitivityIndex = receiveSensitivityIndex;
                    antenna.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.AddAntennaRfConfig(ii, antennaRFConfig);
                }
            }
        }
        return rfidResults;
    }

    /**
     * Applies one power, RF mode and singulation setting to every supported antenna. As a side
     * effect, each antenna is also marked connected.
     */
    public void updateAntennaConfigForInventory(int powerLevel, int rfModeIndex, int session, int tagPopulation, int stateAwareness) {
        ANTENNA_RF_CONFIG antennaRFConfig;

        // for all antennas, for set antenna specific config
        for (short ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
            rfidGlobalData.AntennaState.put(ii, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);

            antennaRFConfig = new ANTENNA_RF_CONFIG();
            // As in RFID_SetAntennaConfig, the current config is taken from the shared
            // rfidGlobalDataAntennaRFConfig after the lookup.
            rfidGlobalData.GetAntennaRfConfig(ii, antennaRFConfig);
            antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

            // Set power
            antennaRFConfig.transmitPowerIndex = getPowerLevelIndex(powerLevel);

            // Tari is cleared only when the RF mode actually changes, so a tari chosen for the
            // current mode survives a repeated call with the same mode.
            if (antennaRFConfig.rfModeTableIndex != rfModeIndex) {
                // override RF Mode Table Index
                antennaRFConfig.rfModeTableIndex = rfModeIndex;
                antennaRFConfig.tari = 0;
            }
            rfidGlobalData.AddAntennaRfConfig(ii, antennaRFConfig);

            //Update the singulation control parameters
            Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
            // The existing singulation settings are loaded first, so fields not set below keep
            // their stored values.
            rfidGlobalData.getSingulationControl(ii, singulationControl);

            singulationControl.setSession(SESSION.GetSession(session));
            singulationControl.setTagPopulation((short) tagPopulation);
            singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(stateAwareness));
            rfidGlobalData.setSingulationControl(ii, singulationControl);

        }
    }

    /**
     * API for getting powerLevel valve for given power
     *
     * @param defaultPower default power
     * @return Power index, or the last index if the power is not in the table
     */
    public int getPowerLevelIndex(int defaultPower) {
        powerLevels = rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues();
        for (int tagIndex = 0; tagIndex < powerLevels.length; tagIndex++) {
            if (defaultPower == powerLevels[tagIndex]) {
                return tagIndex;
            }
        }
        return powerLevels.length - 1;
    }

    /**
     * Method to get transmit power level
     *
     * @return - int default power value
     */
    public int getPowerLevel() {

        int powerLevel = 0;
        for (short ii = 1; ii <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; ii++) {
            rfidGlobalData.AntennaState.put(ii, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED);
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            rfidGlobalData.GetAntennaRfConfig(ii, antennaRFConfig);
            antennaRFConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
            // Set power
            powerLevels = rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues();
            powerLevel = powerLevels[antennaRFConfig.transmitPowerIndex];
        }
        return powerLevel;
    }

	/**
	 * Arrays.binarySearch needs arr sorted in ascending order. setAntennaAndOlioMap always builds
	 * AntennaOlioMap that way. Any miss is reported as -1.
	 */
	public int findIndex( short arr[], int key)
	{
		int index = Arrays.binarySearch(arr, (short)key);
		return (index < 0) ? -1 : index;
	}

    /**
     * API for returning antenna number for given oliomap index
     *
     * @param index oliomap index
     * @return antenna number
     */
    private short GetMappedAntenna(int index) {
        // The map position is 0-based and antenna numbers are 1-based. An index that is not in the
        // map therefore gives antenna 0. With the map {1, 4}, index 4 gives antenna 2.
        int position = findIndex(this.rfidGlobalData.AntennaOlioMap,index);
        return (short)(position + 1);
    }

    /**
     * API for set CSP for given antenna id
     *
     * @param antennaID antenna number
     * @param CSP transmit power value
     * @return Result of RFID Operation or FAILURE
     */
    public RFIDResults SetAntennaConfigCSP(short antennaID, short CSP) {

        RFIDResults result;
        try {
            OLIO_s inVarParam = new OLIO_s();
            // antennaID is 1-based, so antenna 1 reads AntennaOlioMap[0]. An ID outside the map
            // throws, and the catch below turns that into RFID_API_UNKNOWN_ERROR.
            short olioId = rfidGlobalData.AntennaOlioMap[antennaID - 1];
            // The param ID is the olio base plus the mapped olio ID. Reading first keeps the other
            // olio fields unchanged when the record is written back.
            ngeApi.NGE_getParam((short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioId), inVarParam);
            inVarParam.txPwr = CSP;
            // The link profile index is reset on every CSP write, so any profile set earlier on
            // this olio is replaced.
            inVarParam.LPIdx = 0x0328;// set a default Link profile

            ngeApi.NGE_setParam((short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioId), inVarParam);
            result = RFIDResults.RFID_API_SUCCESS;

        } catch (Exception exception) {
            result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return result;
    }

    /**
     * API to set board capabilities
     *
     * @param boardtype Fx board type
     */
    void SetBoardTypeCaps(RADIO_BOARD_TYPE boardtype) {
        // Only the Pixie board sets GPI, GPO, access-sequence and pre-filter limits. For the
        // FX9600 boards and unknown boards, those fields keep whatever values they already had.
        switch (boardtype) {
            case RADIO_BOARD_TYPE_PIXIE:
                try {
                    com.zebra.rfid.api3.common.PixieModelInfo modelInfo = new com.zebra.rfid.api3.common.PixieModelInfo();
                    //get num of antennas from firmware.
                    ngeApi.NGE_getParam((short) 17, modelInfo);
                    //get num antennas
                    maxNumberofAntennas = (short) setAntennaAndOlioMap(modelInfo.NumOfAntennas);
                } catch (Exception exception) {
                }
                maxNumberofGPI = 2;
                maxNumberofGPO = 2;
                maxNumOperationsInAccessSequence = 8;
                maxNumPreFilters = 32;
                break;
            case RADIO_BOARD_TYPE_FX9600_PORT_4:
                maxNumberofAntennas = 4;
                break;
            case RADIO_BOARD_TYPE_FX9600_PORT_8:
                maxNumberofAntennas = 8;
                break;
            default:
                break;
        }
        rfidGlobalData.readerCapabilities.m_nNumAntennaSupported = maxNumberofAntennas;
        rfidGlobalData.readerCapabilities.m_nNumGPIPorts = maxNumberofGPI;
    }

    /**
     * API to set NumOfAntennas and OlioMaps
     *
     * @param numOfAnt total number of antennas
     * @return number of mapped antennas, 0 for an unsupported count
     */
    int setAntennaAndOlioMap(int numOfAnt) {
    	short loc = 1;
        switch (numOfAnt) {
            case 3:
                rfidGlobalData.AntennaOlioMap = new short[2];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                rfidGlobalData.AntennaOlioMap[loc] = 4;
                loc++;
                break;
            case 2:
                rfidGlobalData.AntennaOlioMap = new short[2];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                rfidGlobalData.AntennaOlioMap[loc] = 2;
                loc++;
                break;
            case 1:
                rfidGlobalData.AntennaOlioMap = new short[1];
                rfidGlobalData.AntennaOlioMap[loc - 1] = 1;
                break;
            case 4:
            	rfidGlobalData.AntennaOlioMap = new short[4];
                rfidGlobalData.AntennaOlioMap[0] = 1;
                rfidGlobalData.AntennaOlioMap[1] = 2;
                rfidGlobalData.AntennaOlioMap[2] = 3;
                rfidGlobalData.AntennaOlioMap[3] = 4;
                loc = 4;
                break;

            // A count outside 1 through 4 leaves AntennaOlioMap unchanged and returns 0, which
            // makes the reader report no antennas.
            default:
                loc = 0;
                break;
        }
        return loc;
    }

    /**
     * API for set board type
     */
    void SetBoardAndModelType() {
        int hwId = GgetHardwareID();
        hardwareID = hwId;

        // Only the Pixie hardware ID applies board caps here. The FX9600 cases set just the board
        // type, the model name and the power bounds.
        switch (hardwareID) {
            case 13: {
                try {
                    com.zebra.rfid.api3.common.PixieModelInfo modelInfo = new com.zebra.rfid.api3.common.PixieModelInfo();
                    ngeApi.NGE_getParam((short) 14, modelInfo);
                    // model string
                    modelName = modelInfo.ModelName;
                } catch (Exception exception) {
                    modelName = "RE40";
                }
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_PIXIE;
                SetBoardTypeCaps(boardType);
                // power boundaries
                SetPowerBoundary(1000, 2400, 10, 2400);
            }
            break;


            case 5: {
                // 8 antennas
                modelName = "96008";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_FX9600_PORT_8;
                // power boundaries
                SetPowerBoundary(1000, 3000, 10, 3000);
            }
            break;


            case 6: {
                // 4 antennas
                modelName = "96004";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_FX9600_PORT_4;
                // power boundaries
                SetPowerBoundary(1000, 3000, 10, 3000);
            }
            break;


            // For unknown hardware the power bounds are not touched, so they keep their earlier
            // values.
            default: {
                modelName = "Not Known";
                boardType = RADIO_BOARD_TYPE.RADIO_BOARD_TYPE_UNKNOWN;
            }
            break;
        }
    }

    /**
     * API for set board power boundary values
     *
     * @param min minimum power
     * @param max maximum power
     * @param step incremental value
     * @param defpow default power
     */
    void SetPowerBoundary(int min, int max, int step, int defpow) {
        powerMin = (short) min;
        powerMax = (short) max;
        powerStep = (short) step;
        powerDefault = (short) defpow;
        powerDefaultIndex = 0;

        if (powerDefault == 0) {
            if (powerDefault > powerMax) {
                powerDefault = powerMax;
            }
        }

        // With a step of 0 or less, no rounding is done and the default index stays 0.
        if (powerStep > 0) {
            powerMax = (short) (((short) ((powerMax - powerMin) / powerStep)) * powerStep);
            powerMax = (short) (powerMax + powerMin);

            powerDefaultIndex =
                    (short) ((short) ((powerDefault - powerMin) / powerStep));
            powerDefault = (short) (powerDefaultIndex * powerStep);
            powerDefault = (short) (powerMin + powerDefault);
        }
    }

    /**
     * API to set Regulatory base on regulatory region
     *
     * @param regulation region code
     */
    void SetRegulatoryDomain(short regulation) {
        switch (regulation) {
            case 2:
            case 6:
            case 24:
            case 25:
            case 28:
            case 31:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208.length;
                defaultLinkProfileIdx = 21;
                break;
            case 4:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_US_FCC_Part_15_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_ETSI_302_208.length;
                // 0x15 is 21, the same default index used for the ETSI region group.
                defaultLinkProfileIdx = 0x15;
                break;
            case 12:
            case 18:
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_Japan_9600;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_Japan_9600.length;
                defaultLinkProfileIdx = 11;
                break;
            // Any region code not listed gets the FCC domain and the FCC link profile table.
            default:// For all other Regions
                regulatoryDomain = REG_REGION_DOMAIN.REG_REGION_US_FCC_Part_15_STD.getValue();
                ngeLinkProfileData = NGELinkProfiles.ngeLinkProfileData_FCC_Part_15;
                maxLinkProfiles = NGELinkProfiles.ngeLinkProfileData_FCC_Part_15.length;
                defaultLinkProfileIdx = 23;
                break;
        }
    }

    /**
     * API to set reader capabilities
     */
    void InitBoardCapabilities() {
        try {
        	numRfModesSupported = 0;
        	rfModeData = new ArrayList<>();
            UhfC1G2RfModeEntryT RfMaxMode = null;
            utcClockSupported = true;
            blockEraseSupported = true;
            blockWriteSupported = true;
            stateAwareSingulationSupported = true;
            recommissionSupported = false;
            blockPermalockSupported = true;
            writeUMISupported = false;
            radioPowerControlSupported = true;
            radioTransmitDelaySupported = true;
            tagEventReportingSupported = false;
            rssiFilterSupported = true;
            nXPCommandsSupported = true;
            tagLocationingSupported = false;
            fujitsuCommandsSupported = false;
            impinjCommandSupported = true;
            sledBatteryStatusSupported = false;

            periodicTagReportsSupported = true;
            tagPhaseReportingSupported = true;
            zoneSuppported = false;
            antennaRFConfigSupported = true;
            tagMovingStationarySupported = false;

            // only the link profiles starting at ids 202, 808 and 908 are exposed as RF modes
            for (short cnt = 0, idx = 0; cnt < maxLinkProfiles; cnt++) {
                if ((ngeLinkProfileData[idx].radioLPStartId == 202) ||
                        (ngeLinkProfileData[idx].radioLPStartId == 808) ||
                        (ngeLinkProfileData[idx].radioLPStartId == 908)) {
                    UhfC1G2RfModeEntryT RfData = new UhfC1G2RfModeEntryT();
                    if (cnt == 0) {
                        RfData.modeId = 1;
                    } else {
                        RfData.modeId = (int) (cnt + 1);
                    }
                    RfData.drValue = ngeLinkProfileData[idx].DRValue;
                    RfData.bdr = ngeLinkProfileData[idx].BDRValue;
                    RfData.m = ngeLinkProfileData[idx].MValue;
                    RfData.flm = ngeLinkProfileData[idx].forwardLinkModulation;
                    RfData.pie = ngeLinkProfileData[idx].PIEValue;
                    RfData.minTari = ngeLinkProfileData[idx].minTari;
                    RfData.maxTari = ngeLinkProfileData[idx].maxTari;
                    RfData.stepTari = ngeLinkProfileData[idx].stepTari;
                    RfData.mod = ngeLinkProfileData[idx].spectralMaskIndicator.getCode();
                    RfData.epcHagConf = 1;

                    rfModeData.add(RfData);
                    // If several profiles start at 808, the last one becomes RfMaxMode.
                    if (ngeLinkProfileData[idx].radioLPStartId == 808) {
                        RfMaxMode = RfData;
                    }
                    numRfModesSupported += 1;
                }
                idx += 1;
            }

            // The 808 mode is also inserted at the front, so it appears twice in rfModeData.
            // numRfModesSupported counts both entries.
            if (rfModeData.size() > 0 && RfMaxMode != null) {
                rfModeData.add(0, RfMaxMode);
                numRfModesSupported += 1;
            }


        } catch (Exception exception) {
        }

        GenerateTransmitPowerTable();
    }

    /**
     * API for setting power from region valve
     *
     * @param maxPower - max power
     * @param DPLevel - default power
     */
    void SetPowerFromRegion(short maxPower, short DPLevel) {
        int powerLimit = maxPower * 10;
        short defaultPower = (short) (DPLevel * 10);

        // The region can only lower the board maximum, never raise it.
        powerMax = (short) (this.powerMax > powerLimit ? powerLimit : this.powerMax);
        // The region default replaces the board default with no clamp to max before the rounding
        // below.
        powerDefault = defaultPower;

        powerDefaultIndex = 0;
        if (powerDefault == 0) {
            if (powerDefault > powerMax) {
                powerDefault = powerMax;
            }
        }

        if (powerStep > 0) {
            powerMax = (short) (((short) ((powerMax - powerMin) / powerStep)) * powerStep);
            powerMax = (short) (powerMax + powerMin);

            powerDefaultIndex =
                    (short) (((short) ((powerDefault - powerMin) / powerStep)));
            powerDefault = (short) (powerDefaultIndex * powerStep);
            powerDefault = (short) (powerMin + powerDefault);
        }
    }

    /**
     * API for getting capabilities from NGE layer
     */
    void GetCapabilitiesFromNge() {
        LOGGER.log(Level.INFO, "GetCapabilitiesFromNge");
        getFirmwareVersion();
        readerID = new ReaderID();
        readerID.eIdType = EIdentificationTypeT.IdType_EPC;
        try {
            PixieModelInfo readerInfo = new PixieModelInfo();
            // A failed serial query leaves the reader ID as an empty string and does not abort
            // capability setup.
            ngeApi.NGE_getParam((short) 19, readerInfo);
            readerID.readerID = readerInfo.SerialNumber;
        } catch (Exception exception) {
            readerID.readerID = "";
        }

        try {
            PixieModelInfo readerInfo = new PixieModelInfo();
            ngeApi.NGE_getParam((short) 18, readerInfo);
            manufactureDate = readerInfo.manufactureDate;
        } catch (Exception exception) {
            // A manufacture date of 0 means the query failed.
            manufactureDate = 0;
        }

        // These two flags override the true values that InitBoardCapabilities sets. They stay
        // false only if this method runs after it.
        radioPowerControlSupported = false;
        radioTransmitDelaySupported = false;

        // dutyCycle must already be set. The list is rebuilt on every call with 17 values: 20, 25,
        // ... 100.
        dutyCycle.DutyCycleValueList = new ArrayList<>();
        for (int i =20; i<=100; i+=5)
        {
            dutyCycle.DutyCycleValueList.add((short)i);
        }
    }

    void PopulateRegionSettingsFromNGE()
    {
        LOGGER.log(Level.INFO,"PopulateRegionSettingsFromNGE");
        RFID_GetActiveRegionInfoNew();
        // uMACRegulatoryId is always 0 when InitAllCapabilities passes it to SetRegulatoryDomain.
        uMACRegulatoryId = 0;
        switch (rfidGlobalData.activeRegionInfo.m_RegulatoryCode)
          {
              case 0x01:
                  communicationStandard = COMMUNICATION_STANDARD.US_FCC_PART_15.getValue();
                  break;
              case 0x02:
                  communicationStandard = COMMUNICATION_STANDARD.ETSI_302_208.getValue();
                  break;
              case 0x03:
                  communicationStandard = COMMUNICATION_STANDARD.JAPAN_ARIB_STD_T89.getValue();
                  break;
              default:
                  communicationStandard = COMMUNICATION_STANDARD.UNSPECIFIED.getValue();
                  break;
        }
        numberOfChannels = rfidGlobalData.activeRegionInfo.m_NoOfChannels;

        isHoppingEnabled =rfidGlobalData.getActiveRegionInfo().m_bIsHoppingOn;

        if(!rfidGlobalData.activeRegionInfo.m_bIsHoppingOn) {
            frequenciesOfChannels = new ArrayList<>();
            for (int i = 0; i < rfidGlobalData.activeRegionInfo.m_SupportedChannels.length; i++) {
                frequenciesOfChannels.add(Integer.valueOf(rfidGlobalData.activeRegionInfo.m_SupportedChannels[i]));
            }
        }
        else
        {
            frequenciesOfChannels = new ArrayList<>();
            // channel indices are 1-based
            for (int i : rfidGlobalData.getActiveRegionInfo().m_ChanneIndexList) {
                // Hop channel indices are 1-based, so index 1 maps to m_SupportedChannels[0]; an
                // index of 0 or above the array length throws ArrayIndexOutOfBoundsException.
                frequenciesOfChannels.add(Integer.valueOf(rfidGlobalData.activeRegionInfo.m_SupportedChannels[i-1]));
            }
        }

        powerDefault =  rfidGlobalData.activeRegionInfo.m_MaxPower;
        uPowerMaxRegulatory = rfidGlobalData.activeRegionInfo.m_MaxPower;
        GenerateTransmitPowerTable();

        if(isHoppingEnabled) {
            // Exactly one hop table with ID 1 is built, and it shares the frequenciesOfChannels
            // list rather than holding a copy of it.
            freqHopInfo.numTables = 1;
            freqHopInfo.pFreqTables = new ArrayList<>();
            for(int i=0; i<freqHopInfo.numTables ;i++) {
                FREQUENCY_HOP_TABLE frequencyHopTable = new FREQUENCY_HOP_TABLE();
                frequencyHopTable.hopTableID = 1;
                // numFreq comes from the region's channel count, which need not equal the size of
                // the hop index list.
                frequencyHopTable.numFreq = (short) numberOfChannels;
                frequencyHopTable.freqList = new ArrayList<>();
                frequencyHopTable.freqList = frequenciesOfChannels;
                freqHopInfo.pFreqTables.add(frequencyHopTable);
            }

        }
        else  {
                fixedFreqInfo = new fixedFreqInfoT();
                // numFreq is set to 1 even though pFreqList holds every supported channel;
                // PopulateReaderCapabilityTables sizes the output from the list, not from numFreq.
                fixedFreqInfo.numFreq = 1;
                fixedFreqInfo.pFreqList = new ArrayList<>();
                fixedFreqInfo.pFreqList = frequenciesOfChannels;
            }
    }

    void InitAllCapabilities(boolean init)
    {
        LOGGER.log(Level.INFO,"InitAllCapabilities");
        // The order matters: region settings build the power and frequency tables that
        // PopulateReaderCapabilities then copies into readerCapabilities.
        PopulateRegionSettingsFromNGE();
        SetRegulatoryDomain(uMACRegulatoryId);
        InitBoardCapabilities();
        PopulateReaderCapabilities();
        // Passing false refreshes the capabilities but leaves the per-antenna configuration
        // unchanged.
        if(init == false)
        {
            return;
        }
        // Antennas are numbered from 1. Each one gets the last receive-sensitivity index and the
        // last transmit-power index, which is the highest table entry.
        for (short i = 1; i <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; i++) {

            if(rfidGlobalData.readerCapabilities.isHoppingEnabled()) {
                FrequencyHopTable hopTable = (FrequencyHopTable) rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(0);
                RFID_SetAntennaConfig(i, (short) (rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length - 1),
                        (short) (rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues.length - 1),
                        (short) (1));
            }
            else
            {
                RFID_SetAntennaConfig(i, (short) (rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues.length - 1),
                        (short) (rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues.length - 1),
                        (short) ( rfidGlobalData.readerCapabilities.m_FixedFreqValues.length));
            }

        }
    }

    private RFIDResults PopulateReaderCapabilities()
    {
        LOGGER.log(Level.INFO,"PopulateReaderCapabilities");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (null == rfidGlobalData.readerCapabilities)
            rfidGlobalData.readerCapabilities = new ReaderCapabilities();
        rfidGlobalData.readerCapabilities.m_sFirwareVersion = firmWareVersion;
        rfidGlobalData.readerCapabilities.m_sModelName = modelName;
        rfidGlobalData.readerCapabilities.m_sManufacturingDate = String.valueOf(manufactureDate);
        rfidGlobalData.readerCapabilities.m_nNumAntennaSupported = maxNumberofAntennas;
        rfidGlobalData.readerCapabilities.m_nNumGPIPorts = maxNumberofGPI;
        rfidGlobalData.readerCapabilities.m_nNumGPOPorts = maxNumberofGPO;
        rfidGlobalData.readerCapabilities.m_bIsUTCClockSupported = utcClockSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockEraseSupported = blockEraseSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockWriteSupported = blockWriteSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagInventoryStateAwareSingulationSupported = stateAwareSingulationSupported;
        rfidGlobalData.readerCapabilities.m_bIsRSSIFilterSupported = rssiFilterSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagEventReportingSupported = tagEventReportingSupported;
        rfidGlobalData.readerCapabilities.m_bIsBlockPermalockSupported = blockPermalockSupported;
        rfidGlobalData.readerCapabilities.m_bIsRecommisionSupported = recommissionSupported;
        rfidGlobalData.readerCapabilities.m_bIsWriteUMISupported = writeUMISupported;
        rfidGlobalData.readerCapabilities.m_bIsRadioPowerControlSupported = radioPowerControlSupported;
        rfidGlobalData.readerCapabilities.m_radioTransmitDelaySupported = radioTransmitDelaySupported;
        rfidGlobalData.readerCapabilities.m_bIsNXPCommandSupported = nXPCommandsSupported;
        rfidGlobalData.readerCapabilities.m_bIsFujitsuCommandSupported = fujitsuCommandsSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagLocationingSupported = tagLocationingSupported;
        rfidGlobalData.readerCapabilities.m_bIsImpinjCommandSupported = impinjCommandSupported;
        rfidGlobalData.readerCapabilities.m_SledBatteryStatusSupported = sledBatteryStatusSupported;
        rfidGlobalData.readerCapabilities.m_IsPeriodicTagReportsSupported = periodicTagReportsSupported;
        rfidGlobalData.readerCapabilities.m_bIsTagPhaseReportingSupported = tagPhaseReportingSupported;
        rfidGlobalData.readerCapabilities.m_IsZoneSuppported = zoneSuppported;
        rfidGlobalData.readerCapabilities.m_IsAntennaRFConfigSupported = antennaRFConfigSupported;
        rfidGlobalData.readerCapabilities.m_IsTagMovingStationarySupported = tagMovingStationarySupported;
        rfidGlobalData.readerCapabilities.ReaderID.m_eType = READER_ID_TYPE.GetReaderIDType(readerID.eIdType.getCode());
        rfidGlobalData.readerCapabilities.ReaderID.m_sID = readerID.readerID;
        rfidGlobalData.readerCapabilities.m_nMaxNumOperationsInAccessSequence = maxNumOperationsInAccessSequence;
        rfidGlobalData.readerCapabilities.m_nMaxNumPreFilters = maxNumPreFilters;
        rfidGlobalData.readerCapabilities.m_nCountryCode =  countryCode;
        rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled = isHoppingEnabled;
        rfidGlobalData.readerCapabilities.m_eCommunicationStandard = COMMUNICATION_STANDARD.GetCommunicationStandard(communicationStandard);
        rfidGlobalData.readerCapabilities.m_sSerialNumber = readerID.readerID;
        result = PopulateReaderCapabilityTables();
        return result;
    }

    RFIDResults PopulateReaderCapabilityTables()
    {
        LOGGER.log(Level.INFO,"PopulateReaderCapabilityTables");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // If powerTableLength is 0, the earlier transmit power array is left as it was.
        if(powerTableLength > 0) {
            rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues = new int[powerTableLength];
            for (int j = 0; j < powerTableLength; j++) {
                rfidGlobalData.readerCapabilities.m_TransmitPowerLevelValues[j] = powerTableValue.get(j);
            }
        }

        rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.clear();

        int noOfRfModes = numRfModesSupported;
        RFModeTable tables = new RFModeTable();

        // With zero RF modes the entry list is set to null; the loop then does not run, so the
        // null list is never added to.
        if(noOfRfModes == 0)
            tables.m_RFModeTableEntries = null;
        tables.protocolID = EAirProtocols.AirProtocols_EPCGlobalClass1Gen2.getCode();

        for (int i = 0;i < noOfRfModes ; i++)
        {
            RFModeTableEntry entry = new  RFModeTableEntry();
            entry.modeIdentifer = rfModeData.get(i).modeId;
            // Any modulation, divide ratio or forward-link code outside the listed cases leaves
            // that entry field unset.
            switch(rfModeData.get(i).m)
            {
                case 0:
                    entry.modulation = MODULATION.MV_FM0;break;
                case 1:
                    entry.modulation = MODULATION.MV_2;break;
                case 2:
                    entry.modulation = MODULATION.MV_4;break;
                case 3:
                    entry.modulation = MODULATION.MV_8;break;
            }
            switch(rfModeData.get(i).drValue)
            {
                case 0:
                    entry.divideRatio = DIVIDE_RATIO.DR_8;break;
                case 1:
                    entry.divideRatio = DIVIDE_RATIO.DR_64_3;break;
                default:
                    break;
            }


            switch(rfModeData.get(i).flm)
            {
                case 0:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK;break;
                case 1:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK;break;
                case 2:
                    entry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK;break;
                default:
                    break;
            }
            entry.pieValue = rfModeData.get(i).pie;
            entry.minTariValue = rfModeData.get(i).minTari;
            entry.maxTariValue = rfModeData.get(i).maxTari;
            entry.stepTariValue = rfModeData.get(i).stepTari;
            entry.bdrValue = rfModeData.get(i).bdr;
            if(rfModeData.get(i).epcHagConf == 1)
                entry.epcHAGTCConformance = true;
            else
                entry.epcHAGTCConformance = false;
            entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(rfModeData.get(i).mod);
            tables.m_RFModeTableEntries.add(entry);
        }
        rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.add(tables);

        if(null != fixedFreqInfo && fixedFreqInfo.numFreq > 0)
        {
            // This array is replaced a few lines later by one sized from pFreqList.
            rfidGlobalData.readerCapabilities.m_FixedFreqValues = new int[fixedFreqInfo.numFreq];
            int freqValues[] = new int[fixedFreqInfo.pFreqList.size()];
            for (int i = 0; i < fixedFreqInfo.pFreqList.size(); i++) {
                freqValues[i] = fixedFreqInfo.pFreqList.get(i);
            }
            rfidGlobalData.readerCapabilities.m_FixedFreqValues = freqValues;
        }

        // Receive sensitivity always has a single value, 0, so the antenna setup always uses index
        // 0.
        rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues = new int[1];
        rfidGlobalData.readerCapabilities.m_ReceiveSensitivityValues[0] = 0;

        rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.clear();

        short numFreqHopTables = freqHopInfo.numTables;

        rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled = isHoppingEnabled;

        // Hop tables are rebuilt only when hopping is on; the list was just cleared, so the
        // Length() check passes right after the clear.
        if (isHoppingEnabled && rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length() == 0 && numFreqHopTables > 0) {
            for (int i = 0; i < numFreqHopTables; i++) {
                FrequencyHopTable frequencyHopTable = new FrequencyHopTable();
                frequencyHopTable.hopTableID = freqHopInfo.pFreqTables.get(i).hopTableID;
                // A table whose numFreq is 0 is still added, but with no frequency values.
                if (freqHopInfo.pFreqTables.get(i).numFreq > 0) {
                    int freqValues[] = new int[freqHopInfo.pFreqTables.get(i).freqList.size()];
                    for (int j = 0 ; j < freqHopInfo.pFreqTables.get(i).freqList.size(); j++ ) {
                        freqValues[j] = freqHopInfo.pFreqTables.get(i).freqList.get(j);
                    }
                    frequencyHopTable.m_FrequencyHopValues = freqValues;
                }
                rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.add(frequencyHopTable);
            }
        }

        // Duty cycle values are filled in only once; after a non-empty array exists, later calls
        // keep it.
        if (null == rfidGlobalData.readerCapabilities.m_DutyCycleValues ||
                rfidGlobalData.readerCapabilities.m_DutyCycleValues.length == 0) {
            short numValues = dutyCycle.numValues;
            rfidGlobalData.readerCapabilities.m_DutyCycleValues = new short[numValues];

            int list_duty_cycle [] = new int[dutyCycle.DutyCycleValueList.size()];
            for (int i = 0; i < dutyCycle.DutyCycleValueList.size(); i++) {
                list_duty_cycle[i] = dutyCycle.DutyCycleValueList.get(i);
            }
            // Each value is narrowed to short, so anything outside the short range wraps.
            short duty_cycle[] = new short[list_duty_cycle.length];
            for (int i = 0; i <list_duty_cycle.length; i++) {
                duty_cycle[i] = (short)list_duty_cycle[i];
            }
            rfidGlobalData.readerCapabilities.m_DutyCycleValues = duty_cycle;
        }
        return result;
    }

    RFIDResults PopulateSupportedRegionList()
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        rfidGlobalData.readerCapabilities.SupportedRegions = new SupportedRegions();
        rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions = new ArrayList<>();
        UserNVM userNVM = new UserNVM();
        // The result from GetUserNVM2 is overwritten by the loop whenever at least one record
        // exists.
        result = GetUserNVM2(userNVM);
        //Pick up the user NVM region, and then pick the SKU id.
        //Insert the SKU ID to grab all the channel info.
        int snValue = userNVM.value;
        int i=1;
        // populate all the SKU Id present in the Regulatory file
        while (true) {
            // Records are fetched starting at 1 until a null comes back, so one record that is not
            // valid JSON stops the whole scan with a RuntimeException.
            String regulatoryRecord = API3TransportWrapper.fetchRegulatoryRecord(i++);
            if (regulatoryRecord == null) {
                break;
            }
            try {
                JSONObject obj = new JSONObject(regulatoryRecord);
                // With a known user NVM value, only that one SKU is collected; any other value
                // collects every listed SKU, and only the result of the last call ("IN") is kept.
                switch (snValue) {
                    case 5:
                        result = getRegionInfoBasedOnSKU(obj,null,"EA");
                        break;
                    case 2:
                        result = getRegionInfoBasedOnSKU(obj,null,"RW");
                        break;
    
                    case 1:
                        result = getRegionInfoBasedOnSKU(obj,null,"US");
                        break;

                    default:
                        getRegionInfoBasedOnSKU(obj,null,"US");
                        getRegionInfoBasedOnSKU(obj,null,"RW");
                        getRegionInfoBasedOnSKU(obj,null,"EA");
                        getRegionInfoBasedOnSKU(obj,null,"WR");
                        getRegionInfoBasedOnSKU(obj,null,"JP");
                        getRegionInfoBasedOnSKU(obj,null,"TH");
                        getRegionInfoBasedOnSKU(obj,null,"SL");
                        getRegionInfoBasedOnSKU(obj,null,"IL");
                        result = getRegionInfoBasedOnSKU(obj,null,"IN");

                        break;
                }
            }
            catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    private RFIDResults getRegionInfoBasedOnSKU(JSONObject obj, RegionInfo ri,String sku)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try {
            // Only records whose SKU matches, ignoring case, are added; other records leave the
            // list unchanged and still return success.
            if(obj.getString("SKU").equalsIgnoreCase(sku))
            {
                ri = new RegionInfo();

                ri.m_index = Integer.parseInt(obj.getString("Index"));
                ri.m_sRegionCode = obj.getString("Country");
                ri.m_sName = obj.getString("RegionName");
                ri.standardName = obj.getString("StandardName");
                ri.m_bHoppingConfigurable = obj.getBoolean("HoppingConfigurable");

                ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
                ri.m_SupportedChannels = fetchChannelFreqList(obj.getJSONArray("ChannelListWithPower"),activeRegionInfo);
                ri.m_userNVM = Integer.parseInt(obj.getString("UserNVM"));
                ri.m_skuId = obj.getString("SKU");
                // top byte of the user NVM holds the communication standard
                ri.m_communicationStandardCode = (byte)((ri.m_userNVM & 0xFF000000) >> 24);
                // A code below 1 marks the region as not configured; because of the byte cast, a
                // top byte of 0x80 or higher becomes negative and also lands here, and the region
                // is still added to the list.
                if (ri.m_communicationStandardCode < 1)
                {
                    result = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                    try{
                        throw new Exception("CommunicationsStandard_Unspecified: Region not configured.");
                    }
                    catch (Exception e)
                    {

                    }
                }
                // upper three bits of the third byte hold the regulatory domain
                ri.m_regulatoryDomainCode = (byte)(((byte)((ri.m_userNVM & 0x00FF0000) >> 16)) >> 5);

                rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.add(ri);
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return  result;
    }

    void GenerateTransmitPowerTable()
    {
        short power = 0;
        short maxTxPower = 0;
        short count = 0;
        powerTableValue.clear();
        GetMinPowerSupported();
        // GetMaxPowerSupported already returns tenths, and it is scaled by 10 again here, so a
        // return of 300 gives a ceiling of 3000 for the comparison with powerMin plus steps.
        maxTxPower = (short) (GetMaxPowerSupported() * 10);
        // At most 256 entries are produced; if powerStep is zero or negative the loop never breaks
        // early and all 256 entries are added.
        for (power = 0; power <= 255; power++)
        {
            // Each entry is powerMin plus power steps; for example powerMin 0 and powerStep 10
            // give 0, 10, 20 and so on until the sum passes maxTxPower.
            int txPower = powerMin + powerStep * power;
            if (txPower <= maxTxPower)
            {
                // Values are stored divided by 10 using integer division, so any fractional part
                // of a step is dropped.
                powerTableValue.add(txPower/10);
                count++;
            }
            else
            {
                break;
            }
    
        }
        powerTableLength = count;
    }

    protected short GetMaxPowerSupported()
    {
        String str = API3TransportWrapper.getServiceConfig(String.valueOf(19));
        // The service value is multiplied by 10 before the comparison, so a config of "30" gives
        // 300; a missing or non-numeric string throws NumberFormatException.
        short maxPowerAvailable = (short) (Short.parseShort(str) *10);
        // The result is the smaller of the region maximum and the configured service maximum.
        return rfidGlobalData.activeRegionInfo.m_MaxPower <= maxPowerAvailable ? rfidGlobalData.activeRegionInfo.m_MaxPower : maxPowerAvailable;

    }

    public void PacketTypeEnableSet(int enable, int packetRespType)
    {

        PACKET_TYPE_ENABLE_s s = new PACKET_TYPE_ENABLE_s();
        s.enable = (byte) enable;
        s.packetRespType = (short) packetRespType;
        short paramId = (short) Params.BIN_PARAM_PACKET_TYPE_ENABLE;
        try {
        // Any failure from NGE_setParam is swallowed, so callers cannot tell whether the parameter
        // was applied.
        ngeApi.NGE_setParam(paramId, s);
        }
        catch (Exception ex)
        {
        }
    }

    public void PerRadioSet(int time, int olioLoops, int tagCount, int gpioBitMask, int gpio1HoldTime, int gpio2HoldTime)
    {
        PerRadioStop perRadioStop = new PerRadioStop();
        perRadioStop.time = time;
        perRadioStop.olioLoops = (short)olioLoops;
        perRadioStop.tagCount = (short)tagCount;
        perRadioStop.gpioBitMask = (byte)gpioBitMask;
        perRadioStop.gpio1HoldTime = (short)gpio1HoldTime;
        perRadioStop.gpio2HoldTime = (short)gpio2HoldTime;
        // Parameter ID 5 is used directly here, not taken from Params.
        short param = 5;

        try
        {
            ngeApi.NGE_setParam(param, perRadioStop);
        }
        catch (Exception ex)
        {
        }
    }

    public void InventoryOperationSet(int supportedId, int enable, int protocol, int sel, int session, int target, int initQ)
    {
        INVENTORY_OP_s inventoryOp = new INVENTORY_OP_s();
        // The parameter ID is offset from BIN_PARAM_INV_PARAM_MIN by supportedId, so supportedId 0
        // selects the first inventory parameter.
        short paramId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + supportedId);
        // Each argument is narrowed to a byte, so values above 127 become negative and values
        // above 255 wrap.
        inventoryOp.enable = (byte) enable;
        inventoryOp.protocol = (byte) protocol;
        inventoryOp.cg_info.sel = (byte) sel;
        inventoryOp.cg_info.session = (byte) session;
        inventoryOp.cg_info.target = (byte) target;
        inventoryOp.cg_info.initQ = (byte) initQ;
        try
        {
            ngeApi.NGE_setParam(paramId, inventoryOp);
        }
        catch (Exception ex)
        {
        }
    }

    //*******************************************************************************************************************************
    //*******************************************************************************************************************************
    //OLIO params Setting
    //******************************************************************************************************************************* 
    //******************************************************************************************************************************* 
    public void OlioSet(int paramParamIndex, int enabled, int virtTxAnt, int virtRxAnt, int stopCondType,
                        int stopCondValue, int txPwr, int selectOpsBitMask, int invParamIdx,
                        int accessOpsBitMask, int LPParmIdx) {

        OLIO_s structPtr = new OLIO_s();
        // The parameter index is an offset added to BIN_PARAM_OLIO_PARAM_MIN, so 0 selects the
        // first OLIO parameter slot.
        short olioParamIndex = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + (short) paramParamIndex);
        // Each int is narrowed to short, and values beyond the short range wrap. The two bitmasks
        // keep their int width.
        structPtr.enabled = (short) enabled;
        structPtr.virtTxAnt = (short) virtTxAnt;
        structPtr.virtRxAnt = (short) virtRxAnt;
        structPtr.stopCondType = (short) stopCondType;
        structPtr.stopCondValue = (short) stopCondValue;
        structPtr.txPwr = (short) txPwr;
        structPtr.selectOpsBitMask = selectOpsBitMask;
        structPtr.invParamIdx = (short) invParamIdx;
        structPtr.accessOpsBitMask = accessOpsBitMask;
        structPtr.LPIdx = (short) LPParmIdx;

        // A failed set is only logged. The caller gets no result to tell whether the reader took
        // the values.
        try {
            ngeApi.NGE_setParam(olioParamIndex, structPtr);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Invalid Usage");
        }
    }

    /**
     * Compares elapsed wall-clock milliseconds with the duration. Exactly equal does not count as
     * expired, so a start 1000 ms ago with duration 1000 returns false.
     */
    private boolean IsTimerExpired(long m_StartTime, int m_Duration) {
        long lEndTime = new Date().getTime(); // Current time
        long difference = lEndTime - m_StartTime;
        return difference > m_Duration;
    }

    /**
     * Stops a running inventory, clears the inventory flags, queues a stop event for listeners,
     * and can then pull the reader logs. Returns RFID_NO_INVENTORY_IN_PROGRESS when nothing is
     * running.
     */
    public RFIDResults StopSmartInventory() {
        // A lost connection is only logged here. The method carries on to the inventory check
        // below.
        if (rfidConnectionState != RfidConnectionState.CONNECTED) {
            try {
                throw new Exception("Connection lost due to device disconnection");
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Connection lost due to device disconnection");
            }
        }
        if (!ngeApi.getInventoryStatus()) {
            return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
        }
        // Periodic inventory is stopped before NGE_stop so it can't restart a cycle after the
        // stop.
        stopPeriodicInventory(false);
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try {
            IsStartStopRequested = true;
            // Retry the stop call a few times
            int count = 0;
            // NGE_stop is tried up to 5 times and the loop breaks on the first success. If all
            // five fail, the state below is still reset and the result stays success.
            for (int i = 0; i < 5; i++) {

                try {
                    count = i;
                    ngeApi.NGE_stop();
                    break;
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, "RFID_StopInventory -Retry stop call Count: " + count + " with error " + ex.getMessage());
                }
            }
        } catch (Exception ex) {
        }
        // The local inventory state is cleared whether or not the reader took the stop command.
        ngeApi.getInventoryOperation().setInventoryOperation(false);
        ngeApi.getInventoryOperation().setPostFilterEnabled(false);
        API3TransportWrapper.performReaderAction(6);
        ngeApi.setInventoryStatus(false);
        StatusEvents statusEvents = new StatusEvents(NGEAdapter.this);
        StatusEventData data = new StatusEventData();
        data.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
        statusEvents.setStatusEventData(data);
        NGEEvents nsgEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, statusEvents);
        // The same stop event is put on the API's own queue and on the static queue shared by all
        // adapters. Consumers of either queue see one stop each.
        if (ngeApi != null)
            ngeApi.getEventsQueue().add(nsgEvents);
        eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, statusEvents));
        IsStartStopRequested = false;
        rfidGlobalData.IsBrandIDCheckEnable = false;
        try {
            // Waits 500 ms after the stop before the optional log commands are sent to the reader.
            Thread.sleep(500);
        } catch (InterruptedException e) {

        }

        if (enableNGELogs) {
            NGE_API_STATUS getLogcmdStatus = ngeApi.txtGetLogCmd();
            LOGGER.log(Level.INFO, "GTM get Log command response->" + getLogcmdStatus.toString());
        }

        if (enableNGEErrorLogs) {
            NGE_API_STATUS getErrorCmdStatus = ngeApi.txtGetErrLogCmd();
            LOGGER.log(Level.INFO, "GTM get ErrLog command response->" + getErrorCmdStatus.toString());
        }

        return res;

    }

    //******************************************************************************************************************************* 
//*************************************** Rfid Interfaces function Implementations ********************************************************      
//******************************************************************************************************************************* 

    public RFIDResults OpenConnection(Context context) {
        // Returns RFID_INVALID_ERROR_CODE only if the connect step throws nothing and post-connect
        // setup does not replace the result.
        RFIDResults result = RFIDResults.RFID_INVALID_ERROR_CODE;
        LOGGER.log(Level.INFO, "NGEAdapter connect");
        // The first context given is kept. Later calls do not replace it, though each connect uses
        // its own argument.
        if (contextGlobal == null) {
            contextGlobal = context;
        }
        IsConnectionFromRM = false;
        try {
            ngeApi.Connect(context);
            LOGGER.log(Level.INFO, "nge adapter connected");
            result = PostConnectInitialize();
            // An unconfigured region still counts as connected, so the caller can go on to set the
            // region.
            if (result == RFIDResults.RFID_API_SUCCESS || result == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED) {
                this.connectionToReaderStatus = CONNECTION_STATE.CONNECTED;
                this.rfidConnectionState = RfidConnectionState.CONNECTED;
                API3TransportWrapper.performReaderAction(7);
            } else {
                // Any other setup result closes the link again, and that result is returned.
                ngeApi.NGE_Disconnect();
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "NGEApi connect error: " + ex.getMessage());
            // If disconnecting after a failed connect also throws, the result keeps its earlier
            // value instead of RFID_COMM_NO_CONNECTION.
            try {
                ngeApi.NGE_Disconnect();
                result = RFIDResults.RFID_COMM_NO_CONNECTION;
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
            } catch (Exception exception) {
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
            }
        }
        return result;
    }

    /**
     * Connects without PostConnectInitialize, so reader capabilities and region are not loaded on
     * this path.
     */
    public RFIDResults OpenConnectionForCSP(Context context) {

        LOGGER.log(Level.INFO, "NGEAdapter for CSP connect");
        try {
            ngeApi.Connect(context);
            LOGGER.log(Level.INFO, "NGEAdapter for CSP connected");
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTED;
            this.rfidConnectionState = RfidConnectionState.CONNECTED;
            API3TransportWrapper.performReaderAction(7);
            return RFIDResults.RFID_API_SUCCESS;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "NGEApi CSP connect error: " + ex.getMessage());
            try {
                ngeApi.NGE_Disconnect();
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            } catch (Exception exception) {
                LOGGER.log(Level.INFO, "NGEApi CSP disconnect error: " + ex.getMessage());
                this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            }
        }
    }

    /**
     * Always returns success. A failure during disconnect only changes the state to idle instead
     * of close-notified.
     */
    public RFIDResults Disconnect() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try {
            isPeriodic = false;
            ngeApi.NGE_Disconnect();
            // Dispose clears ngeApi and rfidGlobalData, so every method that uses them needs a new
            // adapter or reinitialisation after this.
            Dispose();
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTION_CLOSE_NOTIFIED;
            this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;
        } catch (Exception ex) {
            this.connectionToReaderStatus = CONNECTION_STATE.CONNECTION_IDLE;
            this.rfidConnectionState = RfidConnectionState.CONNECTION_IDLE;

        }
        return result;
    }

    private void Dispose() {
        // The listeners are removed before ngeApi is cleared, because the listener sets can only
        // be reached through it.
        ngeApi.events.removeEventsListener(NGEAdapter.this);
        ngeApi.getInventoryOperation().events.removeEventsListener(NGEAdapter.this);
        ngeApi.getFirmwareUpdate().events.removeEventsListener(NGEAdapter.this);
        // The registration list is static, so clearing it affects every adapter instance.
        eventRegistrationStatus = null;
        ngeApi = null;
        rfidGlobalData = null;
    }

    public String RFID_GetErrorDescription(RFIDResults aRfidResults) {
        ErrorDescription err = null;
        ErrorDescription result = null;
        // Takes the first entry whose status code matches, and falls back to "unspecified error "
        // when none does.
        for (ErrorDescription errorDescription : ErrorDescription.g_oRFIDAPIErrorDescription) {
            if (errorDescription.rfidStatusCode == aRfidResults) {
                err = errorDescription;
                break;
            }

        }
        if (err != null) {
            for (ErrorDescription errorDescription : ErrorDescription.g_oRFIDAPIErrorDescription) {
                if (errorDescription.rfidStatusCode == aRfidResults) {
                    result = errorDescription;
                    break;
                }
            }
            return result.statusDesc;
        }
        return "unspecified error ";
    }

    /**
     * Copies the cached capabilities field by field into the caller's object. Returns
     * RFID_CAP_GET_FAILED when no capabilities are cached.
     */
    public RFIDResults GetReaderCaps(ReaderCapabilities aReaderCaps) {
        if (rfidGlobalData.readerCapabilities != null) {
            aReaderCaps.setFirwareVersion(rfidGlobalData.readerCapabilities.getFirwareVersion());
            aReaderCaps.setModelName(rfidGlobalData.readerCapabilities.getModelName());
            aReaderCaps.m_sManufacturingDate = rfidGlobalData.readerCapabilities.m_sManufacturingDate;
            aReaderCaps.setNumAntennaSupported(rfidGlobalData.readerCapabilities.getNumAntennaSupported());
            aReaderCaps.setNumGPIPorts(rfidGlobalData.readerCapabilities.getNumGPIPorts());
            aReaderCaps.setNumGPOPorts(rfidGlobalData.readerCapabilities.getNumGPOPorts());
            aReaderCaps.setUTCClockSupported(rfidGlobalData.readerCapabilities.isUTCClockSupported());
            aReaderCaps.setBlockEraseSupported(rfidGlobalData.readerCapabilities.isBlockEraseSupported());
            aReaderCaps.setBlockWriteSupported(rfidGlobalData.readerCapabilities.isBlockWriteSupported());
            aReaderCaps.setTagInventoryStateAwareSingulationSupported(rfidGlobalData.readerCapabilities.isTagInventoryStateAwareSingulationSupported());
            aReaderCaps.setRSSIFilterSupported(rfidGlobalData.readerCapabilities.isRSSIFilterSupported());
            aReaderCaps.setTagEventReportingSupported(rfidGlobalData.readerCapabilities.isTagEventReportingSupported());
            aReaderCaps.setBlockPermalockSupported(rfidGlobalData.readerCapabilities.isBlockPermalockSupported());
            aReaderCaps.setRecommisionSupported(rfidGlobalData.readerCapabilities.isRecommisionSupported());
            aReaderCaps.setWriteUMISupported(rfidGlobalData.readerCapabilities.isWriteUMISupported());
            aReaderCaps.setRadioPowerControlSupported(rfidGlobalData.readerCapabilities.isRadioPowerControlSupported());
            aReaderCaps.setNXPCommandSupported(rfidGlobalData.readerCapabilities.isNXPCommandSupported());
            aReaderCaps.m_bIsFujitsuCommandSupported = rfidGlobalData.readerCapabilities.m_bIsFujitsuCommandSupported;
            aReaderCaps.setTagLocationingSupported(rfidGlobalData.readerCapabilities.isTagLocationingSupported());
            aReaderCaps.m_bIsImpinjCommandSupported = rfidGlobalData.readerCapabilities.m_bIsImpinjCommandSupported;
            aReaderCaps.setPeriodicTagReportsSupported(rfidGlobalData.readerCapabilities.isPeriodicTagReportsSupported());
            aReaderCaps.m_bIsTagPhaseReportingSupported = rfidGlobalData.readerCapabilities.m_bIsTagPhaseReportingSupported;
            aReaderCaps.setZoneSuppported(rfidGlobalData.readerCapabilities.isZoneSuppported());
            aReaderCaps.setAntennaRFConfigSupported(rfidGlobalData.readerCapabilities.isAntennaRFConfigSupported());
            aReaderCaps.setTagMovingStationarySupported(rfidGlobalData.readerCapabilities.isTagMovingStationarySupported());
            aReaderCaps.ReaderID.setReaderIDType(rfidGlobalData.readerCapabilities.ReaderID.getReaderIDType());
            aReaderCaps.ReaderID.setID(rfidGlobalData.readerCapabilities.ReaderID.getID());
            aReaderCaps.setMaxNumOperationsInAccessSequence(rfidGlobalData.readerCapabilities.getMaxNumOperationsInAccessSequence());
            aReaderCaps.setMaxNumPreFilters(rfidGlobalData.readerCapabilities.getMaxNumPreFilters());
            aReaderCaps.setCountryCode(rfidGlobalData.readerCapabilities.getCountryCode());
            aReaderCaps.setCommunicationStandard(rfidGlobalData.readerCapabilities.getCommunicationStandard());
            aReaderCaps.setFixedFreqValues(rfidGlobalData.readerCapabilities.getFixedFreqValues());
            // From here the ReaderID, RFModes, FrequencyHopInfo and region list fields are
            // assigned by reference, not copied element by element.
            aReaderCaps.ReaderID = rfidGlobalData.readerCapabilities.ReaderID;
            aReaderCaps.setTransmitPowerLevelValues(rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues());

            //rfModes
            aReaderCaps.RFModes = rfidGlobalData.readerCapabilities.RFModes;

            //FixedFreqValues
            aReaderCaps.setFixedFreqValues(rfidGlobalData.readerCapabilities.getFixedFreqValues());

            //Frequency Hop Table
            aReaderCaps.setHoppingEnabled(rfidGlobalData.readerCapabilities.m_bIsHoppingEnabled);
            aReaderCaps.FrequencyHopInfo = rfidGlobalData.readerCapabilities.FrequencyHopInfo;

            //Duty Cycle
            aReaderCaps.setDutyCycleValues(rfidGlobalData.readerCapabilities.getDutyCycleValues());

            //Receive Sensitivity Values (dBm)
            aReaderCaps.setReceiveSensitivityValues(rfidGlobalData.readerCapabilities.getReceiveSensitivityValues());

            //Serial number
            aReaderCaps.m_sSerialNumber = API3TransportWrapper.getSerialNo(serial);

            //SupportedRegions
            aReaderCaps.SupportedRegions.m_SupportedRegions = rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions;

            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_CAP_GET_FAILED;
        }

    }

    /**
     * The singulation control is read only for an antenna in range. Otherwise the range error is
     * returned and the output object is left untouched.
     */
    public RFIDResults RFID_GetSingulationControl(short antennaId, Antennas.SingulationControl singulationControl) {
        LOGGER.log(Level.INFO, "RFID_GetSingulationControl: ");
        RFIDResults rfidresults = IsValidAntenna(antennaId);
        if (RFIDResults.RFID_API_SUCCESS == rfidresults) {
            LOGGER.log(Level.INFO, "RFID_GetSingulationControl: " + rfidresults);

            rfidresults = rfidGlobalData.getSingulationControl(antennaId, singulationControl);
        }
        return rfidresults;
    }

    private RFIDResults IsValidAntenna(short antennaId) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;

        LOGGER.log(Level.INFO, "IsValidAntenna ");

        // Valid ids are 1 to the supported antenna count inclusive, so 0 and negative ids are out
        // of range.
        if (antennaId <= 0 || antennaId > rfidGlobalData.readerCapabilities.getNumAntennaSupported()) {
            rfidresults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return rfidresults;
    }

    public RFIDResults RFID_SetSingulationControl(short antennaId, Antennas.SingulationControl singulationControl) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;
        // AB-flip inventory state and the SL_ALL flag both need antenna RF config support. Without
        // it the call stops here before any antenna check.
        if ((singulationControl.Action.getInventoryState() == INVENTORY_STATE.INVENTORY_STATE_AB_FLIP || singulationControl.Action.getSLFlag() == SL_FLAG.SL_ALL) && !rfidGlobalData.readerCapabilities.isAntennaRFConfigSupported()) {

            rfidresults = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;

        } else {

            // Antenna id 0 skips the range check and goes to the global data as it is.
            if (antennaId != 0) {
                rfidresults = IsValidAntenna(antennaId);
            }
            if (RFIDResults.RFID_API_SUCCESS == rfidresults) {

                boolean stateAwareSingulationSupported = rfidGlobalData.readerCapabilities.isTagInventoryStateAwareSingulationSupported();

                // Setting a state-aware action on a reader without state-aware singulation is a
                // parameter error, and nothing is stored.
                if (singulationControl.Action.isPerformStateAwareSingulationActionSet() == true && !stateAwareSingulationSupported) {
                    rfidresults = RFIDResults.RFID_API_PARAM_ERROR;

                }

                if (RFIDResults.RFID_API_SUCCESS == rfidresults) {
                    rfidresults = rfidGlobalData.setSingulationControl(antennaId, singulationControl);

                }
            }
        }
        return rfidresults;
    }

    public RFIDResults GetPhysicalAntennaProperties(short antennaId,
                                                    boolean[] antennaVisibiliy) {
        RFIDResults rfidresults = RFIDResults.RFID_API_SUCCESS;
        // A missing or empty antenna state map, and an antenna with no entry, both give an unknown
        // error, and the output array is left untouched. antennaVisibiliy must have at least one
        // element.
        if (rfidGlobalData.antennaState == null || rfidGlobalData.antennaState.size() <= 0) {
            rfidresults = RFIDResults.RFID_API_UNKNOWN_ERROR;
        } else if (rfidGlobalData.antennaState.containsKey(antennaId)) {
            if (rfidGlobalData.antennaState.get(antennaId) == ANTENNA_EVENT_TYPE.ANTENNA_CONNECTED) {
                antennaVisibiliy[0] = true;
            } else {
                antennaVisibiliy[0] = false;
            }
        } else {
            rfidresults = RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return rfidresults;
    }

    /**
     * Checks each index against the reader capabilities before storing the antenna RF config, and
     * returns early on the first value out of range.
     */
    public RFIDResults SetAntennaConfig(short antennaId,
                                        short receiveSensitivityIndex, short transmitPowerIndex,
                                        short transmitFrequencyIndex) {
        RFIDResults rfidresult = RFIDResults.RFID_API_SUCCESS;

        // Ids run from 1 to the supported antenna count, so 0 is rejected here as well.
        if ((antennaId <= 0 || antennaId > rfidGlobalData.readerCapabilities.getNumAntennaSupported())) {
            rfidresult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
            LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 1");
            // Receive sensitivity and transmit power are 0-based positions in the capability
            // arrays. With 10 power levels, 0 to 9 pass and 10 returns out of range.
            if ((receiveSensitivityIndex >= 0)
                    && (receiveSensitivityIndex < rfidGlobalData.readerCapabilities
                    .getReceiveSensitivityValues().length)) {
            } else {
                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 2: " + receiveSensitivityIndex);
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            }

            if ((transmitPowerIndex >= 0)
                    && (transmitPowerIndex < rfidGlobalData.readerCapabilities
                    .getTransmitPowerLevelValues().length)) {
            } else {
                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 3: " + transmitPowerIndex);
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
            }
            // With hopping on, the frequency index must match a hop table ID rather than a
            // position. The result starts as out of range and only a matching ID resets it to
            // success.
            if (rfidGlobalData.readerCapabilities.isHoppingEnabled()) {
                rfidresult = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;

                LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 4: ");
                for (int j = 0; j < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); j++) {
                    if (transmitFrequencyIndex == rfidGlobalData.readerCapabilities.FrequencyHopInfo
                            .getFrepuencyHopTablesInfo(j).getHopTableID()) {
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 5: " + transmitFrequencyIndex);
                        rfidresult = RFIDResults.RFID_API_SUCCESS;
                        break;
                    }
                }
                if (rfidresult != RFIDResults.RFID_API_SUCCESS) {
                    return rfidresult;
                }
            } else {
                rfidresult = RFIDResults.RFID_API_SUCCESS;

                // Fixed-frequency indices are 1-based: with 3 fixed frequencies, 1 to 3 are
                // accepted and 0 or 4 is rejected.
                if ((transmitFrequencyIndex < 1)
                        || (transmitFrequencyIndex > rfidGlobalData.readerCapabilities
                        .getFixedFreqValues().length)) {
                    return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            }
        }

        if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
            ANTENNA_RF_CONFIG oRfidAntennaConfig = new ANTENNA_RF_CONFIG();
            // Antenna id 0 stands for every antenna: one id updates a single entry, and 0 takes
            // the loop over all of them below.
            if (antennaId != 0) {
                rfidresult = rfidGlobalData.GetAntennaRfConfig(antennaId, oRfidAntennaConfig);

                // The new indices are written into the shared object
                // rfidGlobalData.rfidGlobalDataAntennaRFConfig and then stored under this antenna,
                // not into the config just read.
                ANTENNA_RF_CONFIG oExRfidAntennaConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

                if (RFIDResults.RFID_API_SUCCESS == rfidresult) {
                    LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - 6: " + rfidresult.toString());
                    {
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - transmitPowerIndex: " + transmitPowerIndex);
                        oExRfidAntennaConfig.transmitPowerIndex = transmitPowerIndex;
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - receiveSensitivityIndex: " + receiveSensitivityIndex);
                        oExRfidAntennaConfig.receiveSensitivityIndex = receiveSensitivityIndex;
                        LOGGER.log(Level.INFO, "ADAPTER SetAntennaConfig - transmitFrequencyIndex: " + transmitFrequencyIndex);
                        oExRfidAntennaConfig.transmitFrequencyIndex = transmitFrequencyIndex;

                        rfidGlobalData.addAntennaRfConfig(antennaId, oExRfidAntennaConfig);
                    }

                } else {
                    // When the stored config can't be read, a new one is built from the three
                    // indices alone, and the call still reports success.
                    ANTENNA_RF_CONFIG oRfidAntennaConfigs = new ANTENNA_RF_CONFIG();

                    oRfidAntennaConfigs.transmitPowerIndex = transmitPowerIndex;
                    oRfidAntennaConfigs.receiveSensitivityIndex = receiveSensitivityIndex;
                    oRfidAntennaConfigs.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.addAntennaRfConfig(antennaId, oRfidAntennaConfigs);
                    rfidresult = RFIDResults.RFID_API_SUCCESS;
                }
            }
            else
            {
                // Loops over antenna ids starting at 1 up to and including the supported count, so
                // with 4 antennas it visits ids 1, 2, 3 and 4.
                for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {
                    ANTENNA_RF_CONFIG oRfidAntennaConfigs = new ANTENNA_RF_CONFIG();
                    oRfidAntennaConfigs.transmitPowerIndex = transmitPowerIndex;
                    oRfidAntennaConfigs.receiveSensitivityIndex = receiveSensitivityIndex;
                    oRfidAntennaConfigs.transmitFrequencyIndex = transmitFrequencyIndex;
                    rfidGlobalData.addAntennaRfConfig(antenna, oRfidAntennaConfig);
                }
            }
        }
        return rfidresult;
    }

    public RFIDResults GetAntennaRfConfig(int nativeReaderId, short nativeAntennaId, ANTENNA_RF_CONFIG antennaRfConfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		rfidStatus = IsValidAntenna(nativeAntennaId);
		if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
		{
			rfidStatus = rfidGlobalData.GetAntennaRfConfig(nativeAntennaId, antennaRfConfig);
			if(rfidStatus == RFIDResults.RFID_CONFIG_GET_FAILED)
			{
				//if antenna related parameters requirement is not defined per antenna, check with provision per reader
				ANTENNA_RF_CONFIG readerAntennaRfConfig = new ANTENNA_RF_CONFIG();
				// Antenna 0 holds the reader-wide configuration used when no per-antenna entry
				// exists.
				rfidStatus = rfidGlobalData.GetAntennaRfConfig((short)0, readerAntennaRfConfig);
				if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
				{
					// Even when the reader-wide entry is found, the result is forced to
					// unsupported, so the port copy below never runs.
					rfidStatus = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
					if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
					{
						antennaRfConfig.transmitPort = readerAntennaRfConfig.transmitPort;
						antennaRfConfig.receivePort = readerAntennaRfConfig.receivePort;
					}				
				}
				else
				{
					rfidStatus = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
				}
			}
		}
		return rfidStatus;
	}

    public RFIDResults RFID_GetAntennaConfig(short antennaID, short receiveSensitivityIndex, short transmitPowerIndex,
            short transmitFreqIndex)
    {
        RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
        short nativeAntennaId = antennaID;
        rfidStatus = IsValidAntenna(nativeAntennaId);
        ANTENNA_RF_CONFIG antennaConfig = new ANTENNA_RF_CONFIG();
        if (RFIDResults.RFID_API_SUCCESS == rfidStatus)
        {
            LOGGER.log(Level.INFO, "(short) IsValidAntenna rfidStatus:" + rfidStatus.toString());
            rfidStatus = rfidGlobalData.GetAntennaRfConfig(nativeAntennaId, antennaConfig);
            // The output comes from the shared rfidGlobalDataAntennaRFConfig field rather than the
            // local object passed in, so it reflects whatever the last lookup stored there.
            antennaConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
        }
        if (RFIDResults.RFID_API_SUCCESS == rfidStatus)
        {
            LOGGER.log(Level.INFO, "(short) antennaConfig rfidStatus:" + rfidStatus.toString());
            ANTENNA_RF_CONFIG antennaRFConfig = antennaConfig;
            receiveSensitivityIndex = (short) antennaRFConfig.receiveSensitivityIndex;
            LOGGER.log(Level.INFO,
                    "(short) antennaRFConfig.receiveSensitivityIndex: " + receiveSensitivityIndex);
            transmitPowerIndex = (short) antennaRFConfig.transmitPowerIndex;
            LOGGER.log(Level.INFO, "(short) antennaRFConfig.transmitPowerIndex: " + transmitPowerIndex);
            transmitFreqIndex = (short) antennaRFConfig.transmitFrequencyIndex;
            LOGGER.log(Level.INFO,
                    "(short) antennaRFConfig.transmitFrequencyIndex: " + transmitFreqIndex);
        }

        // The parameters are passed by value, so the looked-up indexes are only visible to callers
        // through these fields; on failure the caller's input values are stored instead.
        this.ngeAdapter_GetAntennaConfig_ReceiveSensitivityIndex = receiveSensitivityIndex;
        this.ngeAdapter_GetAntennaConfig_TransmitPowerIndex = transmitPowerIndex;
        this.ngeAdapter_GetAntennaConfig_TransmitFrequencyIndex = transmitFreqIndex;
        return rfidStatus;
    }

    public RFIDResults RFID_SetAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaRFconfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{ 
			if(0 != antennaID)
			{
				rfidStatus = rfidGlobalData.addAntennaRfConfig(antennaID, antennaRFconfig);
			}
			else 
			{
				// antenna 0 applies the configuration to every supported antenna
				short nativeAntennaId = 0;
				// Antenna IDs run from 1 to the supported count inclusive; rfidStatus keeps only
				// the result of the last antenna.
				for(nativeAntennaId = 1; nativeAntennaId <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); nativeAntennaId++)
				{
					rfidStatus = rfidGlobalData.AddAntennaRfConfig(nativeAntennaId, antennaRFconfig);
				}
			}
		}
		return rfidStatus;
	}

    public String RFID_GetVersionInfo()
    {
        return rfidGlobalData.getVersionInfo();
    }

    public RFIDResults validateAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaRFConfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		rfidStatus =  IsValidAntenna(antennaID);
		// Capabilities are refreshed before the range checks, since every later check reads
		// readerCapabilities.
		PopulateReaderCapabilities();
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if((antennaRFConfig.receiveSensitivityIndex < 0) || 
					(antennaRFConfig.receiveSensitivityIndex >= rfidGlobalData.readerCapabilities.getReceiveSensitivityValues().length))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if((antennaRFConfig.transmitPowerIndex < 0) || 
					(antennaRFConfig.transmitPowerIndex >= rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues().length))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if(rfidGlobalData.readerCapabilities.isHoppingEnabled())
			{
				// With hopping on, the frequency index must match one of the hop table IDs rather
				// than fall in a 0-based range; no match leaves the status as out of range.
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				for(int index = 0; index < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); index++)
				{
					if(antennaRFConfig.transmitFrequencyIndex == ((FrequencyHopTable)rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(index)).getHopTableID())
					{
						rfidStatus = RFIDResults.RFID_API_SUCCESS;
						break;
					}
				}
			}
			else
			{
				// fixed frequency indexes are 1-based
				if((antennaRFConfig.transmitFrequencyIndex < 1) || 
						(antennaRFConfig.transmitFrequencyIndex > rfidGlobalData.readerCapabilities.getFixedFreqValues().length))
				{
					rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				}
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			// Only the first RF mode table is consulted for both the range check and the tari
			// check.
			if(antennaRFConfig.rfModeTableIndex >= rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0).length())
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			RFModeTable modeTable = (RFModeTable)rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.get(0);
			// When the mode's min and max tari are equal, any nonzero tari must equal that exact
			// value; a tari of 0 is accepted in every mode.
			if((modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue == modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).maxTariValue) &&
					antennaRFConfig.tari != 0 && antennaRFConfig.tari != modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue)
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_ERROR;
			}
			else if(antennaRFConfig.tari != 0 && (antennaRFConfig.tari < modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue ||
					antennaRFConfig.tari > modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).maxTariValue))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
			else
			{
				rfidStatus = RFIDResults.RFID_API_SUCCESS;
			}
		}

		return rfidStatus;
	}

    public RFIDResults BlockPermaLockWait(String memoryBankData,
            TagAccess.BlockPermalockAccessParams writeAccessParams, AntennaInfo antennas,
            TriggerInfo triggerhandler, TagData tagID)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		// Access operations are refused while an inventory is running, before any parameter is
		// checked.
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		if(null == memoryBankData)
		{
			rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
			try {
				throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
			} 
			catch(InvalidUsageException exception)
			{
				return rfidstatus;
			}
		}
		else
		{
			if(0 == memoryBankData.length())
			{
				rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
				try {
					throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
				} 
				catch(InvalidUsageException exception)
				{
					return rfidstatus;
				}
			}
			else
			{
				// The tag ID is a hex string, so it must have an even number of characters, two
				// per byte.
				if(0 != (memoryBankData.length() % 2))
				{
					rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					try {
						throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
					} 
					catch(InvalidUsageException exception)
					{
						return rfidstatus;
					}
				}
				else
				{
					if(null == writeAccessParams)
					{
						rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
						try {
							throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
						}
						catch(InvalidUsageException exception)
						{
							return rfidstatus;
						}
					}
					else
					{
						if(null == writeAccessParams.getMask())
						{
							rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
							try {
								throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
							}
							catch(InvalidUsageException exception)
							{
								return rfidstatus;
							}
						}
						else
						{
							if(0 == writeAccessParams.getMaskLength())
							{
								rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
								try {
									throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
								}
								catch(InvalidUsageException exception)
								{
									return rfidstatus;
								}
							}
							else
							{
								try
								{
									TagAccess tagAccess = new TagAccess();
									rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = tagAccess.new BlockPermalockAccessParams();  
									rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = writeAccessParams;
									// Bit 0 marks the password operation when one is set.
									BitSet accessMask = new BitSet(64);
									int accessCriteriaIndex = ConfigureAccessCriteria(memoryBankData);
									boolean isAccessPasswordSet = false;
									// A zero access password means no password operation is
									// configured.
									if(0L != writeAccessParams.getAccessPassword())
									{
										if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword())))
										{
											LOGGER.log(Level.INFO, "BlockPermalock: Failed to ConfigureAccessPasswordParams :" + rfidstatus.toString());
											return rfidstatus;
										}
										accessMask.set(0, true);
										isAccessPasswordSet = true;
									}
									// A stop count of 1 ends the operation after one tag;
									// BlockPermaLock passes 0 instead.
									if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureBlockPermaLockAccessParams(writeAccessParams, isAccessPasswordSet, accessCriteriaIndex, (short)1)))
									{
										return rfidstatus;
									}
									// The block permalock bit goes to position 1 when the password
									// operation holds bit 0, otherwise to bit 0; the mask value is
									// 1 or 3.
									accessMask.set(isAccessPasswordSet ? 1 : 0, true);
									int filterId = ConfigureSelectFilters(memoryBankData);
									if(null != antennas)
									{
										short[] antennaIDs = antennas.getAntennaID();
										for(short antenna : antennaIDs)
										{
											// The filter returned for this tag ID is applied on
											// each antenna so only the matching tag is accessed.
											UpdateAntennaConfigForAccessEvents(antenna, ConfigureInventoryParams(antenna), filterId, BitMaskArrayToULong(accessMask));
										}
									}
									else
									{
										// A null antenna list means all supported antennas, 1
										// through the supported count.
										for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++)
										{
											UpdateAntennaConfigForAccessEvents(antenna, ConfigureInventoryParams(antenna), filterId, BitMaskArrayToULong(accessMask));
										}
									}
									EnablePacketTypeForAccess();
									TriggerInfo trigger = new TriggerInfo();
									trigger.StopTrigger = new StopTrigger();
									// The stop trigger ends after one tag is observed or 500 ms
									// pass.
									trigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
									trigger.StopTrigger.TagObservation.setN((short)1);
									trigger.StopTrigger.TagObservation.setTimeout(500);
									if(null != trigger.StopTrigger)
									{
										UpdateRadioStopTrigger(trigger.StopTrigger);
									}
									ngeApi.getInventoryOperation().IsAccessOperation = true;
									// block permalock access operation
									ngeApi.getInventoryOperation().AccessOperationType = 8;
									ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
									if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = Start(trigger)))
									{
										// The access flag is cleared when the start fails so later
										// calls are not treated as being inside an access
										// operation.
										ngeApi.getInventoryOperation().IsAccessOperation = false;
									}
									else
									{
										TagData accessTagData = new TagData();
										if((rfidstatus = GetAccessTagData(memoryBankData, accessTagData)) == RFIDResults.RFID_API_SUCCESS)
										{
											// The reported tag must equal the requested ID and
											// report ACCESS_SUCCESS; otherwise the status is
											// mapped from the tag's operation status.
											if(!memoryBankData.equals(accessTagData.getTagID()) || 
													ACCESS_OPERATION_STATUS.ACCESS_SUCCESS != accessTagData.m_eOpStatus)
											{
												rfidstatus = GetRFIDErrorFromAcessResult(accessTagData.m_eOpStatus);
											}
											else
											{
												accessTagData.m_sTagID = accessTagData.getTagID();
												accessTagData.m_AntennaID = accessTagData.getAntennaID();
												accessTagData.m_CRC = accessTagData.getCRC();
												accessTagData.m_ChannelIndex = accessTagData.getChannelIndex();
												accessTagData.m_eMemoryBank = accessTagData.getMemoryBank();
												accessTagData.m_eOpCode = accessTagData.getOpCode();
												accessTagData.m_MemoryBankData = accessTagData.getMemoryBankData();
											}
										}
									}
								}
								catch(Exception ee)
								{
									// Any exception during setup or the run is reported as a
									// parameter error.
									rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
								}
							}
						}
					}
				}
			}
		}
		return rfidstatus;
	}

    private RFIDResults ConfigureBlockPermaLockAccessParams(TagAccess.BlockPermalockAccessParams blockPermalockAccessParams,
            boolean isAccessPasswordSet, int accessCriteriaIndex, short accessStopCount)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		// ExpectedAccessPackets is reset here and counts one packet per configured operation, so
		// it ends at 2 with a password and 1 without, unless the setParam call throws.
		ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
		// slot of this operation, after the password operation when there is one
		int accessOperationSlot;
		if(isAccessPasswordSet)
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
			accessOperationSlot = 2;
		}
		else
		{
			accessOperationSlot = 1;
		}
		AccessOperations accessOperations = new AccessOperations();
		accessOperations.Enabled = 1;
		accessOperations.AccessOpType = 8;
		accessOperations.blockPermaLockStruct.membank = (byte) blockPermalockAccessParams.getMemoryBank().getValue();
		accessOperations.blockPermaLockStruct.blockPointer = (short) blockPermalockAccessParams.getByteOffset();
		accessOperations.blockPermaLockStruct.blockRange = (byte) blockPermalockAccessParams.getByteCount();
		if(blockPermalockAccessParams.getReadLock())
		{
			accessOperations.blockPermaLockStruct.readLock = 1;
		}
		else
		{
			accessOperations.blockPermaLockStruct.readLock = 0;
		}
		accessOperations.accessStruct.password = (int) blockPermalockAccessParams.getAccessPassword();
		// The mask is read two bytes per word; with an odd mask length the loop reads one byte
		// past getMaskLength() on its last step, e.g. length 5 gives two words but a third read.
		int maskWordCount = blockPermalockAccessParams.getMaskLength() / 2;
		short[] maskWords = new short[maskWordCount];
		int byteIndex = 0;
		int wordIndex = 0;
		// Any exception while packing or sending is swallowed, so this method always returns
		// RFID_API_SUCCESS to its callers.
		try
		{
			// the mask bytes are packed into 16-bit words
			while(byteIndex < blockPermalockAccessParams.getMaskLength())
			{
				maskWords[wordIndex] = GetUshortFromTwoByteArray(blockPermalockAccessParams.getMask(), byteIndex, isLittleEndian());
				byteIndex += 2;
				wordIndex++;
			}
			List<Short> maskList = new ArrayList<>();
			for(int index = 0; index < maskWordCount; index++)
			{
				maskList.add(Short.valueOf(maskWords[index]));
			}
			accessOperations.blockPermaLockStruct.mask = maskList;
			accessOperations.AccessCriteriaIdx = (byte) accessCriteriaIndex;
			accessOperations.AccessStopCount = accessStopCount;
			// The slot number is offset by 768, giving 769 for the operation alone and 770 when a
			// password operation takes the first slot.
			accessOperationSlot += 768;
			ngeApi.NGE_setParam((short) accessOperationSlot, accessOperations);
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
		}
		catch(Exception e)
		{
		}
		return rfidstatus;
	}

    public RFIDResults BlockPermaLock(TagAccess.BlockPermalockAccessParams writeAccessParams, AccessFilter accessFilter,
            AntennaInfo antennas, TriggerInfo triggerhandler, TagData tagID)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		if(null == writeAccessParams)
		{
			rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
			try {
				throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
			}
			catch(InvalidUsageException exception)
			{
				return rfidstatus;
			}
		}
		else
		{
			if(null == writeAccessParams.getMask())
			{
				rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
				try {
					throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
				}
				catch(InvalidUsageException exception)
				{
					return rfidstatus;
				}
			}
			else
			{
				if(0 == writeAccessParams.getMaskLength())
				{
					rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					try {
						throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
					}
					catch(InvalidUsageException exception)
					{
						return rfidstatus;
					}
				}
				else
				{
					try
					{
						TagAccess tagAccess = new TagAccess();
						rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = tagAccess.new BlockPermalockAccessParams();
						rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = writeAccessParams;
						BitSet accessMask = new BitSet(64);
						// Unlike BlockPermaLockWait, the access criteria come from the caller's
						// filter instead of a tag ID, and filter ID 1 is used on every antenna.
						int accessCriteriaIndex = ConfigureAccessCriteria(accessFilter);
						boolean isAccessPasswordSet = false;
						if(0L != writeAccessParams.getAccessPassword())
						{
							if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword())))
							{
								return rfidstatus;
							}
							accessMask.set(0, true);
							isAccessPasswordSet = true;
						}
						if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureBlockPermaLockAccessParams(writeAccessParams, isAccessPasswordSet, accessCriteriaIndex, (short)0)))
						{
							return rfidstatus;
						}
						// The block permalock bit goes to position 1 when the password operation
						// holds bit 0, otherwise to bit 0; the mask value is 1 or 3.
						accessMask.set(isAccessPasswordSet ? 1 : 0, true);
						if(null != antennas)
						{
							short[] antennaIDs = antennas.getAntennaID();
							for(short antenna : antennaIDs)
							{
								UpdateAntennaConfigForAccessEvents(antenna, ConfigureAccessEventInventoryParams(antenna), 1, BitMaskArrayToULong(accessMask));
							}
						}
						else
						{
							for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++)
							{
								UpdateAntennaConfigForAccessEvents(antenna, ConfigureAccessEventInventoryParams(antenna), 1, BitMaskArrayToULong(accessMask));
							}
						}
						EnablePacketTypeForAccess();
						TriggerInfo trigger = new TriggerInfo();
						trigger.StopTrigger = new StopTrigger();
						// The stop trigger ends after one attempt or 500 ms.
						trigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
						trigger.StopTrigger.NumAttempts.setTimeout(500);
						trigger.StopTrigger.NumAttempts.setN((short)1);
						if(null != trigger.StopTrigger)
						{
							UpdateRadioStopTrigger(trigger.StopTrigger);
						}
						ngeApi.getInventoryOperation().IsAccessOperation = true;
						// block permalock access operation
						ngeApi.getInventoryOperation().AccessOperationType = 8;
						ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
						if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = Start(trigger)))
						{
							ngeApi.getInventoryOperation().IsAccessOperation = false;
						}
					}
					catch(Exception ee)
					{
						rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					}
				}
			}
		}
		return rfidstatus;
	}

    /**
     * Port numbers are 1-based and must not exceed the reader's GPI port count; anything else
     * returns RFID_API_PARAM_OUT_OF_RANGE. Only an enablePort value of exactly 1 enables the port;
     * every other value disables it.
     */
    protected RFIDResults RFID_EnableGPIPort(int GPIPortno,byte enablePort)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if (GPIPortno <= 0 || GPIPortno > rfidGlobalData.readerCapabilities.m_nNumGPIPorts) {
            rfidResults = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if(rfidResults == RFIDResults.RFID_API_SUCCESS) {
            try {
                GPI gpiPort1 = null;
                // An empty or null port list means the setting cannot be applied, reported as
                // RFID_CONFIG_SET_FAILED rather than out of range.
                if(rfidGlobalData.getGpiPorts()!=null && rfidGlobalData.getGpiPorts().size()>0) {
                    Iterator<GPI> gpiPorts = rfidGlobalData.getGpiPorts().iterator();
                    while (gpiPorts.hasNext()) {
                        GPI gpi = gpiPorts.next();
                        if (gpi.getIndex() == GPIPortno) {
                            gpiPort1 = gpi;
                            break;
                        }
                    }
                    if (gpiPort1 != null) {
                        if(enablePort == 1){
                            gpiPort1.setIsEnabled(true);
                        } else {
                            gpiPort1.setIsEnabled(false);
                        }
                        // Enabling or disabling resets the known level to UNKNOWN until the next
                        // GPI event reports it.
                        gpiPort1.setPortState(PORT_STATE.GPI_PORT_STATE_UNKNOWN);
                    } else{
                        return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                    }
                }else{
                    rfidResults = RFIDResults.RFID_CONFIG_SET_FAILED;
                }
            }
            catch (Exception ex) {
                rfidResults = RFIDResults.RFID_CONFIG_SET_FAILED;
            }
        }
        return rfidResults;
    }

    @Override
    public void eventReadNotify(ReadEvents arg0) {
        EventRegistration eventRegistration = null;
        for (EventRegistration eventRegObj:eventRegistrationStatus) {
            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT)){
                eventRegistration = eventRegObj;
                break;
            }
        }
        if((eventRegistration != null) && (eventRegistration.IsRegistred)){
            if(eventsQueue != null){
                NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.TAG_READ_EVENT, arg0);
                if(eventsQueue != null)
                    eventsQueue.add(ngeEvents);
            }
        }
    }

    @Override
    public void eventStatusNotify(StatusEvents arg0) {
        if(eventsQueue != null){
            EventRegistration eventRegistration = null;
            switch (arg0.StatusEventData.getStatusEventType()) {
                case FIRMWARE_UPDATE_EVENT:
                    switch (arg0.StatusEventData.FirmwareUpdateEventData.getFirmwareUpdateEventType()) {
                        case Progress:
                            String pre = arg0.StatusEventData.FirmwareUpdateEventData.getMessage();
                            // The progress message is parsed as a decimal and truncated, so "42.7"
                            // gives 42; a non-numeric message throws NumberFormatException out of
                            // this callback.
                            int preint = (int) Double.parseDouble(pre);
                            LOGGER.log(Level.INFO, "GTM Progress data -" + preint);
                            rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = preint;
                            break;
                        case StatusMessage:
                            LOGGER.log(Level.INFO, "GTM " + arg0.StatusEventData.FirmwareUpdateEventData.getMessage());
                            rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = arg0.StatusEventData.FirmwareUpdateEventData.getMessage();
                            break;
                        case UpdateStatus:
                            retryCount = 0;
                            // Status "0" is treated as success and triggers a reconnect cycle;
                            // "19" only sets an info message; any other value queues a
                            // disconnection event and disconnects.
                            if (arg0.StatusEventData.FirmwareUpdateEventData.getMessage().equals("0")) {
                                LOGGER.log(Level.INFO, "Call to reconnect method.");
                                //reconnect to reader
                                API3TransportWrapper.performReaderAction(0);
                                try {
                                    Thread.sleep(8000);
                                } catch (InterruptedException e) {
                                }
                                API3TransportWrapper.performReaderAction(1);

                                // Packet queuing is switched on before its thread starts, so the
                                // runnable sees queuing enabled from its first pass.
                                ngeApi.queuingPackets.setQueuing(true);
                                new Thread(ngeApi.queuingPackets).start();
                            }else if(arg0.StatusEventData.FirmwareUpdateEventData.getMessage().equals("19")) {
                                rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo = "Error: Firmware image already up-to-date";
                            }
                            else {
                                LOGGER.log(Level.INFO, "GTM Firmware update failed.");
                                NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.DISCONNECTION_EVENT, arg0);
                                eventsQueue.add(ngeEvents);
                                ngeApi.NGE_Disconnect();
                            }
                            // Every UpdateStatus outcome, including failure and the
                            // already-up-to-date case, reports 100 percent so progress polling can
                            // finish.
                            rfidGlobalData.FirmwareUpdateStatus.m_nPercentage = 100;
                            break;
                        default:
                            break;
                    }
                    // The firmware event is forwarded only after the update status above has been
                    // applied, so listeners see the final percentage and info text.
                    if((eventRegistrationStatus != null) && (!eventRegistrationStatus.isEmpty())) {
                        for (EventRegistration eventRegObj : eventRegistrationStatus) {
                            if (eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT)) {
                                eventRegistration = eventRegObj;
                                if (eventRegistration.IsRegistred) {
                                    NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT, arg0);
                                    eventsQueue.add(ngeEvents);
                                }
                                break;
                            }
                        }
                    }
                    break;
                case INVENTORY_START_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case INVENTORY_STOP_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, arg0);
                        LOGGER.log(Level.INFO,"ngeadapter INVENTORY_STOP_EVENT - 2");
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case ACCESS_START_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ACCESS_START_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case ACCESS_STOP_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    //If access stopped disable the access commands.
                    ngeApi.DisableAccessCritHandler();
                    ngeApi.DisableAccessParams();
                    ngeApi.DisableSelectParams();
                    disablePerradio();
                    DisableOlios();
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ACCESS_STOP_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case REINIT_INVENTORY_PARAMS_EVENT:
                    LOGGER.log(Level.INFO, "Inventory params Re-Init on Reader restart event callback");
                    RFIDResults res = RFIDResults.RFID_API_SUCCESS;

                    if (ngeApi != null) {
                        // The reader is woken before querying regions and capabilities again after
                        // a restart.
                        ngeApi.wakeUp(0);
                        try {
                            ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
                            // A fresh ActiveRegionInfo replaces the old one, so the region state
                            // is rebuilt from the reader rather than carried over from before the
                            // restart.
                            rfidGlobalData.setActiveRegionInfo(activeRegionInfo);
                            PopulateSupportedRegionList();
                            SetBoardAndModelType();
                            GetCapabilitiesFromNge();
                            updateReaderCapabilities();
                            // Only the result of LoadRegionConfig decides success here; an
                            // exception from any step before it is mapped to
                            // RFID_READER_REGION_NOT_CONFIGURED.
                            res = LoadRegionConfig();

                            LOGGER.log(Level.INFO, "READER Restart - 1: " + res);
                        } catch (Exception e) {
                            res = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                            LOGGER.log(Level.WARNING, "Reader restart exception: " + e);
                        }
                        if (res == RFIDResults.RFID_API_SUCCESS) {
                            LOGGER.log(Level.INFO, "Reader restart config - 2: ");
                            InitAllCapabilities(true);
                        }
                    } else {
                        res = RFIDResults.RFID_API_PARAM_ERROR;
                    }
                    // Any failure, including a null ngeApi, tears the connection down and reports
                    // the device as detached.
                    if (res != RFIDResults.RFID_API_SUCCESS) {
                        Disconnect();
                        mReaders.NGEDeviceDeAttached("NODEVICE");
                    }

                    break;
                case FREQUENCY_BAND_CHANGE_EVENT:
                    LoadRegionConfig();
                    LOGGER.log(Level.INFO, "FREQUENCY_BAND_CHANGE_EVENT is handled");
                    break;
                case READER_SUSPEND_EVENT:
                    // Suspend only acts while an inventory is running; it clears the periodic flag
                    // and inventory state, then queues a synthetic INVENTORY_STOP_EVENT with empty
                    // status data, even when no listener registered for that event.
                    if (ngeApi != null && ngeApi.getInventoryStatus()) {
                        isPeriodic = false;
                        ngeApi.getInventoryOperation().setInventoryOperation(false);
                        ngeApi.getInventoryOperation().setPostFilterEnabled(false);
                        ngeApi.setInventoryStatus(false);
                        //For surfacing the event to application
                        StatusEvents sEvent = new StatusEvents(this);
                        StatusEventData mEvent = new StatusEventData();
                        sEvent.setStatusEventData(mEvent);
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT, sEvent);
                        eventsQueue.add(ngeEvents);
                        LOGGER.log(Level.INFO, "Removed all the Inventory and initiated Stop Callback");
                    }
                    break;
                case HANDHELD_TRIGGER_EVENT:
                    if((eventRegistrationStatus != null)){
                        for (EventRegistration eventRegObj: eventRegistrationStatus) {
                            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)){
                                eventRegistration = eventRegObj;
                                LOGGER.log(Level.INFO, "Handheld Trigger Event found");
                                break;
                            }
                        }
                        if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                            NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, arg0);
                            eventsQueue.add(ngeEvents);
                        }
                    }
                    break;
                case ANTENNA_EVENT:
                    // Antenna state is only updated for antenna IDs already present in the map;
                    // unknown IDs are ignored rather than added.
                    if(arg0.StatusEventData.AntennaEventData != null && rfidGlobalData.AntennaState!=null && rfidGlobalData.AntennaState.size()>0)
                    {
                        if (rfidGlobalData.AntennaState.containsKey(arg0.StatusEventData.AntennaEventData.getAntennaID())) {
                            rfidGlobalData.AntennaState.put(arg0.StatusEventData.AntennaEventData.getAntennaID(), arg0.StatusEventData.AntennaEventData.getAntennaEvent());
                        }
                    }
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.ANTENNA_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BUFFER_FULL_WARNING_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BUFFER_FULL_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BUFFER_FULL_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case GPI_EVENT:
                    if(arg0.StatusEventData.GPIEventData!=null)
                    {
                        GPI gpiPort1 = null;
                        List<GPI> gpiPorts =  rfidGlobalData.getGpiPorts();
                        // getGpiPorts() is iterated without a null check here, unlike
                        // RFID_EnableGPIPort.
                        for (GPI gpi: gpiPorts) {
                            if(gpi.getIndex() == arg0.StatusEventData.GPIEventData.getPortNumber())
                            {
                                gpiPort1 = gpi;
                                break;
                            }
                        }
                        if(gpiPort1!=null){
                            // The event flag maps true to HIGH and false to LOW; a port number not
                            // in the list leaves every port unchanged but the event is still
                            // forwarded.
                            gpiPort1.setPortState(arg0.StatusEventData.GPIEventData.m_bGPIEvent?PORT_STATE.GPI_PORT_STATE_HIGH:PORT_STATE.GPI_PORT_STATE_LOW);
                        }
                    }
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.GPI_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case BATTERY_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.BATTERY_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case DISCONNECTION_EVENT:
                    LOGGER.log(Level.INFO, "Disconnect Event");
                    if((eventRegistrationStatus != null)){
                        for (EventRegistration eventRegObj: eventRegistrationStatus) {
                            if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT)){
                                eventRegistration = eventRegObj;
                                LOGGER.log(Level.INFO, "Disconnect Event found");
                                break;
                            }
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.DISCONNECTION_EVENT, arg0);
                        LOGGER.log(Level.INFO, "Disconnect Event added to events queue");
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                case OPERATION_END_SUMMARY_EVENT:
                    for (EventRegistration eventRegObj:eventRegistrationStatus) {
                        if(eventRegObj.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT)){
                            eventRegistration = eventRegObj;
                            break;
                        }
                    }
                    if((eventRegistration != null) && (eventRegistration.IsRegistred)){
                        NGEEvents ngeEvents = new NGEEvents(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, arg0);
                        eventsQueue.add(ngeEvents);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Tries the model info parameter first; if that throws, falls back to the release version
     * parameter and builds "major.minor.build.flag", for example 2.1.30.0. The fallback sets only
     * firmWareVersion, not the reader capabilities copy.
     */
    public void getFirmwareVersion() {
        try {
            PixieModelInfo pixieModelInfo = new PixieModelInfo();
            ngeApi.NGE_getParam((short) 0x000F,pixieModelInfo);
            firmWareVersion = pixieModelInfo.RevStr;
            if(rfidGlobalData != null && rfidGlobalData.readerCapabilities != null) {
                rfidGlobalData.readerCapabilities.m_sFirwareVersion = pixieModelInfo.RevStr;
                LOGGER.log(Level.INFO,"new firmware version: "+rfidGlobalData.readerCapabilities.getFirwareVersion());
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING,"failure: firmware update status anf try to get via rel version");
            try {
                REL_VERSION_s relVersion = new REL_VERSION_s();
                ngeApi.NGE_getParam((short) 0x1,relVersion);
                firmWareVersion = (int) relVersion.major+"."+(int) relVersion.minor+"."+(int) relVersion.build+"."+(int) relVersion.flag;
            } catch (Exception e2) {
                LOGGER.log(Level.WARNING,"Failed to get Release Version- "+e2.getMessage());
            }
        }
    }

    /**
     * Copies the stored settings into the caller's object and keeps a reference to that object;
     * returns RFID_CONFIG_GET_FAILED when nothing is stored.
     */
    public RFIDResults RFID_GetTagStorageSettings(TagStorageSettings  tagStorageSettings)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        TagStorageSettings tagStorageSettings1 = rfidGlobalData.GetTagStorageSettings();
        if(tagStorageSettings1 != null)
        {
            tagStorageSettings.setMaxTagCount(tagStorageSettings1.getMaxTagCount());
            tagStorageSettings.setMaxTagIDLength(tagStorageSettings1.getMaxTagIDLength());
            tagStorageSettings.setMaxMemoryBankByteCount(tagStorageSettings1.getMaxMemoryBankByteCount());
            tagStorageSettings.setTagFields(tagStorageSettings1.getTagFields());
            ngeAdapter_TagStorageSettings=tagStorageSettings;
        }
        else{
            rfidResults = RFIDResults.RFID_CONFIG_GET_FAILED;
        }
        return rfidResults;
    }

    /**
     * Tag count, tag ID length and memory bank byte count must be positive, and the byte count
     * must be even, for example 64 passes and 63 fails; any rejection returns RFID_API_PARAM_ERROR
     * before state is changed.
     */
    public RFIDResults RFID_SetTagStorageSettings( TagStorageSettings tagStorageSettings)
    {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        if(tagStorageSettings == null)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxTagCount() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxMemoryBankByteCount() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxMemoryBankByteCount() % 2 != 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        if(tagStorageSettings.getMaxTagIDLength() <= 0)
        {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            return rfidResults;
        }
        // The settings are stored globally and then pushed to the inventory operation, so a later
        // inventory uses the new tag count and discard setting.
        rfidGlobalData.SetTagStorageSettings(tagStorageSettings);
        ngeApi.setIsTagsOnInventoryStopDiscarded(tagStorageSettings.isTagsOnInventoryStopDiscarded());
        ngeApi.getInventoryOperation().SetTagStorageSettings(tagStorageSettings.getMaxTagCount(), tagStorageSettings.isTagsOnInventoryStopDiscarded());
        return rfidResults;
    }

    /**
     * Any exception from starting is reported as RFID_API_PARAM_ERROR and logged.
     */
    public RFIDResults StartRadio () {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            ngeApi.NGE_start();
        } catch ( Exception e ) {
            rfidResults = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "Failed to start: " + e.toString());
        }

        return rfidResults;

    }

    /**
     * Converts the tag reports held for this handle into the adapter's TagData form, copying only
     * the fields enabled in the tag storage settings. When useStoredDate is set, the first and
     * last seen times come from the stored date instead of the current clock.
     */
    public TagData[] GetReadTags(int handle, boolean useStoredDate) {
        List<TagData> tagData = ngeApi.getInventoryOperation().GetTagData(handle) ;
        TagData adapterTagData[] =  null;
        short segrantenna = 0;
        
        try {
            if(!(tagData != null && tagData.size()>0))
            {
                // An empty or null result returns null rather than an empty array, so callers must
                // check for null.
                return null ;
            }
            
            // Refreshes the stored tag storage settings before the mask is read, so this batch
            // follows the current settings rather than ones cached from an earlier call.
            RFID_GetTagStorageSettings(new TagStorageSettings());
            int countadptagdata = 0;
            
            // With no stored settings the mask stays 0 and no optional field is copied. Tag ID,
            // channel frequency, brand data, memory bank data, opcode, status and the error code
            // are still copied.
            if (ngeAdapter_TagStorageSettings != null){
                // The tag field mask is a bit set of TAG_FIELD values. Each optional field below
                // is copied only when its bit is set; fields whose bit is clear keep the defaults
                // of a new TagData.
                segrantenna = (short) ngeAdapter_TagStorageSettings.getTag_field().getValue();
            }
            
            // The array is sized to the source list, and each converted tag fills the next slot in
            // list order.
            adapterTagData = new TagData[tagData.size()];
            
            // Iterate from the list of tag data that came from the API sdk.
            TAG_FIELD tag_field;
            for(Iterator<TagData> ngeTagData = tagData.iterator() ; ngeTagData.hasNext() ;){
                TagData acTagData = ngeTagData.next();
                TagData AdapterTagData = new TagData();
                AdapterTagData.m_sTagID = acTagData.getTagID();
                try{
                    
                    // Channel indexes from the reader are 1-based, so index 1 reads the first
                    // entry of channels. A zero or out-of-range index, or a null channel list,
                    // throws here and is only logged, leaving the frequency unset for this tag
                    // while the loop continues.
                    AdapterTagData.setChannelFreq(channels.get((int) acTagData.getChannelIndex()-1));
                }catch (Exception e){
                    LOGGER.log(Level.WARNING,"error in channel frequency");
                }
                
                // Phase is copied only when the reader reports phase support and the phase bit is
                // set in the mask.
                if (rfidGlobalData.readerCapabilities.getIsTagPhaseReportingSupported()) {
                    tag_field = TAG_FIELD.PHASE_INFO;
                    if((tag_field.getValue() & segrantenna)!= 0 )
                        AdapterTagData.m_PhaseInfo = acTagData.getM_PhaseInfo();
                }
                
                // Brand check results are copied only while brand ID checking is enabled in the
                // global data.
                if (rfidGlobalData.IsBrandIDCheckEnable){
                    AdapterTagData.m_brandValid = acTagData.getM_brandValid();
                    AdapterTagData.m_brandIDStatus = acTagData.m_brandIDStatus;
                }
                
                tag_field = TAG_FIELD.ANTENNA_ID;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_AntennaID = GetMappedAntenna(acTagData.getAntennaID());
                
                tag_field = TAG_FIELD.PC;
                if((tag_field.getValue() & segrantenna)!= 0 ||
                        (TAG_FIELD.CRC.getValue() & segrantenna)!= 0) {
                    AdapterTagData.m_PC = acTagData.getPC();
                    AdapterTagData.m_CRC = acTagData.getCRC();
                }
                
                tag_field = TAG_FIELD.CHANNEL_INDEX;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_ChannelIndex = acTagData.getChannelIndex();
                
                tag_field = TAG_FIELD.PEAK_RSSI;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_PeakRSSI = acTagData.getPeakRSSI();
                
                
                
                tag_field = TAG_FIELD.FIRST_SEEN_TIME_STAMP;
                if((tag_field.getValue() & segrantenna)!= 0 ){
                    if(!useStoredDate) {
                        // Without a stored date, the timestamp is the moment this conversion runs,
                        // not the moment the reader saw the tag.
                        Calendar _timestamp = Calendar.getInstance();
                        // Calendar.MONTH is zero-based (January is 0) and DAY_OF_WEEK runs from 1
                        // (Sunday) to 7. The values are passed unchanged, so the receiving time
                        // fields use those same ranges.
                        AdapterTagData.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) _timestamp.get(Calendar.YEAR),
                                (short) _timestamp.get(Calendar.MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_WEEK),
                                (short) _timestamp.get(Calendar.HOUR_OF_DAY),
                                (short) _timestamp.get(Calendar.MINUTE),
                                (short) _timestamp.get(Calendar.SECOND),
                                (short) _timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }
                    else {
                        Calendar _timestamp = Calendar.getInstance();
                        // A stored-date request reads the date field. Both the UTC fields and the
                        // up-time millis then carry that stored instant instead of the current
                        // time.
                        _timestamp.setTime(date);
                        AdapterTagData.SeenTime.getUTCTime().setFirstSeenTimeStamp((short)_timestamp.get(Calendar.YEAR),
                                (short)_timestamp.get(Calendar.MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_WEEK),
                                (short)_timestamp.get(Calendar.HOUR_OF_DAY),
                                (short)_timestamp.get(Calendar.MINUTE),
                                (short)_timestamp.get(Calendar.SECOND),
                                (short)_timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }//end else
                    
                }
                tag_field = TAG_FIELD.LAST_SEEN_TIME_STAMP;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    if(!useStoredDate) {
                        Calendar _timestamp = Calendar.getInstance();
                        AdapterTagData.SeenTime.getUTCTime().setLastSeenTimeStamp((short) _timestamp.get(Calendar.YEAR),
                                (short) _timestamp.get(Calendar.MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_WEEK),
                                (short) _timestamp.get(Calendar.HOUR_OF_DAY),
                                (short) _timestamp.get(Calendar.MINUTE),
                                (short) _timestamp.get(Calendar.SECOND),
                                (short) _timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }
                    else {
                        Calendar _timestamp = Calendar.getInstance();
                        _timestamp.setTime(date);
                        AdapterTagData.SeenTime.getUTCTime().setLastSeenTimeStamp((short)_timestamp.get(Calendar.YEAR),
                                (short)_timestamp.get(Calendar.MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_WEEK),
                                (short)_timestamp.get(Calendar.HOUR_OF_DAY),
                                (short)_timestamp.get(Calendar.MINUTE),
                                (short)_timestamp.get(Calendar.SECOND),
                                (short)_timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                        
                    }
                
                tag_field = TAG_FIELD.TAG_SEEN_COUNT;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_TagSeenCount = acTagData.getTagSeenCount();
                
                AdapterTagData.setMemoryBankData(acTagData.getMemoryBankData());
                tag_field = TAG_FIELD.XPC;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_XPC = acTagData.getXPCW1();
                
                
                if(acTagData.getMemoryBank() != null){
                    // Raw bank numbers 0 to 3 map to reserved, EPC, TID and user. Any other number
                    // leaves m_eMemoryBank at its default.
                    switch (acTagData.getMemoryBank().getValue()) {
                        case 0:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_RESERVED.getValue());
                            break;
                        case 1:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_EPC.getValue());
                            break;
                        case 2:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_TID.getValue());
                            break;
                        case 3:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_USER.getValue());
                            break;
                    }
                }
                
                
                if(acTagData.getOpCode() != null){
                    // Only the listed raw opcodes are mapped; 6 and any other unlisted value leave
                    // m_eOpCode at its default. The access status below is still mapped whenever
                    // an opcode object is present.
                    switch (acTagData.getOpCode().getValue()) {
                        case 0:
                            AdapterTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ.getValue());
                            break;
                        case 1:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE.getValue());
                            break;
                        case 2:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK.getValue());
                            break;
                        case 3:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL.getValue());
                            break;
                        case 4:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE.getValue());
                            break;
                        case 5:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE.getValue());
                            break;
                        case 7:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK.getValue());
                            break;
                        // The QT write and QT read results also carry the tag's QT control data,
                        // so these two cases create an access result holder that no other opcode
                        // gets.
                        case 20:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE.getValue());
                            AdapterTagData.AccessOperationResult = new AccessOperationResult();
                            AdapterTagData.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                            AdapterTagData.AccessOperationResult.ImpinjQTData.m_QTControlData = acTagData.getTagControlData();
                            break;
                        case 21:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue());
                            AdapterTagData.AccessOperationResult = new AccessOperationResult();
                            AdapterTagData.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                            AdapterTagData.AccessOperationResult.ImpinjQTData.m_QTControlData = acTagData.getTagControlData();
                            break;
                    }
                    if (acTagData.getAccessOperationStatus() != null){
                        
                        // Statuses other than the eight listed leave m_eOpStatus at its default.
                        if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue());
                        }
                    } //end acTagData.getAccessOperationStatus
                }
                
                // The error code is copied whether or not an opcode is present.
                AdapterTagData.AccessOptErrorCode = acTagData.AccessOptErrorCode;
                
                adapterTagData[countadptagdata] = AdapterTagData;
                countadptagdata++;
                
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING,ex.toString());
        }
        return adapterTagData;
    }

    /**
     * Copies one tag from the inventory operation into tagData, or into a fresh TagData when
     * tagData is null; with a fresh object the data is not reachable by the caller, so only the
     * result code is useful then.
     */
    public RFIDResults GetReadTag(TagData tagData, boolean checkForDepop) {
        TagData ngeReadData = ngeApi.getInventoryOperation().GetTagData();
        TagData tag;
        Calendar instance;
        try {
            // No buffered tag is reported as RFID_NO_READ_TAGS rather than as an error.
            if (ngeReadData == null)
                return RFIDResults.RFID_NO_READ_TAGS;

            if (tagData == null) {
                tag = new TagData();
            } else {
                tag = tagData;
            }

            // Refreshes ngeAdapter_TagStorageSettings before the mask is read; if it is still null
            // afterwards the mask is 0 and all bit-gated fields are left untouched on the target
            // tag.
            RFID_GetTagStorageSettings(new TagStorageSettings());
            short ngeAdapterTagField = ((ngeAdapter_TagStorageSettings != null)
                    ? (short) ngeAdapter_TagStorageSettings.getTag_field().getValue() : 0);

            // The tag ID is copied unconditionally; every other optional field is copied only when
            // its TAG_FIELD bit is set in the storage settings, so a zero mask yields ID, memory
            // bank data, and the bank, opcode and status enums.
            tag.m_sTagID = ngeReadData.getTagID();

            if (rfidGlobalData.readerCapabilities.getIsTagPhaseReportingSupported() &&
                    (((short) (TAG_FIELD.PHASE_INFO.getValue()) & ngeAdapterTagField) != 0))
                tag.m_PhaseInfo = ngeReadData.getM_PhaseInfo();

            if (rfidGlobalData.IsBrandIDCheckEnable) {
                tag.m_brandValid = ngeReadData.getM_brandValid();
                tag.m_brandIDStatus = ngeReadData.m_brandIDStatus;
            }

            if (((short) (TAG_FIELD.ANTENNA_ID.getValue()) & ngeAdapterTagField) != 0) {
                tag.m_AntennaID = GetMappedAntenna((int) ngeReadData.getAntennaID());
            }

            // PC and CRC are always copied together, so requesting either one also fills the
            // other.
            if (((short) (TAG_FIELD.PC.getValue()) & ngeAdapterTagField) != 0 ||
                    ((short) (TAG_FIELD.CRC.getValue()) & ngeAdapterTagField) != 0) {
                tag.m_PC = ngeReadData.getPC();
                tag.m_CRC = ngeReadData.getCRC();
            }
            if (((short) (TAG_FIELD.CHANNEL_INDEX.getValue()) & ngeAdapterTagField) != 0)
                tag.m_ChannelIndex = ngeReadData.getChannelIndex();

            if (((short) (TAG_FIELD.PEAK_RSSI.getValue()) & ngeAdapterTagField) != 0)
                tag.m_PeakRSSI = ngeReadData.getPeakRSSI();

            if (((short) (TAG_FIELD.FIRST_SEEN_TIME_STAMP.getValue()) & ngeAdapterTagField) != 0) {
                if (!checkForDepop) {
                    instance = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, so January is stored as 0 and December as 11;
                    // callers reading this field must allow for that.
                    tag.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                } else {
                    instance = Calendar.getInstance();
                    // With checkForDepop set, the timestamps come from the stored date rather than
                    // the current clock, so every tag in the same pass gets the same time; date
                    // must be non-null here or the catch turns it into RFID_API_UNKNOWN_ERROR.
                    instance.setTime(date);
                    tag.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                }
            }
            if (((short) (TAG_FIELD.LAST_SEEN_TIME_STAMP.getValue()) & ngeAdapterTagField) != 0) {
                if (!checkForDepop) {
                    instance = Calendar.getInstance();
                    tag.SeenTime.getUTCTime().setLastSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    // The last-seen branch writes its milliseconds into m_FirstSeenTimeStamp, so
                    // with both bits set the up-time first-seen value ends up holding the
                    // last-seen time.
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                } else {
                    instance = Calendar.getInstance();
                    instance.setTime(date);
                    tag.SeenTime.getUTCTime().setLastSeenTimeStamp((short) instance.get(Calendar.YEAR), (short) instance.get(Calendar.MONTH),
                            (short) instance.get(Calendar.DAY_OF_MONTH), (short) instance.get(Calendar.DAY_OF_WEEK), (short) instance.get(Calendar.HOUR_OF_DAY),
                            (short) instance.get(Calendar.MINUTE), (short) instance.get(Calendar.SECOND), (short) instance.get(Calendar.MILLISECOND));
                    tag.SeenTime.getUpTime().m_FirstSeenTimeStamp = instance.getTimeInMillis();
                }
            }
            if (((short) (TAG_FIELD.TAG_SEEN_COUNT.getValue()) & ngeAdapterTagField) != 0)
                tag.m_TagSeenCount = ngeReadData.getTagSeenCount();

            tag.m_MemoryBankData = ngeReadData.getMemoryBankData();

            if (((short) (TAG_FIELD.XPC.getValue()) & ngeAdapterTagField) != 0)
                tag.m_XPC = ngeReadData.getXPCW1();

            if (ngeReadData.getMemoryBank() != null) {
                // raw memory bank values as reported by the reader
                switch (ngeReadData.getMemoryBank().getValue()) {
                    case 0:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_RESERVED.getValue());
                        break;
                    case 1:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_EPC.getValue());
                        break;
                    case 2:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_TID.getValue());
                        break;
                    case 3:
                        tag.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_USER.getValue());
                        break;
                    default:
                        break;
                }
            }

            if (ngeReadData.getOpCode() != null) {
                // raw access operation codes as reported by the reader
                switch (ngeReadData.getOpCode().getValue()) {
                    case 0:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ.getValue());
                        break;
                    case 1:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE.getValue());
                        break;
                    case 2:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK.getValue());
                        break;
                    case 3:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL.getValue());
                        break;
                    case 4:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE.getValue());
                        break;
                    case 5:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE.getValue());
                        break;
                    case 7:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK.getValue());
                        break;
                    case 21:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue());
                        tag.AccessOperationResult = new AccessOperationResult();
                        tag.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                        tag.AccessOperationResult.ImpinjQTData.m_QTControlData = ngeReadData.getTagControlData();
                        break;
                    case 20:
                        tag.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE.getValue());
                        tag.AccessOperationResult = new AccessOperationResult();
                        tag.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                        tag.AccessOperationResult.ImpinjQTData.m_QTControlData = ngeReadData.getTagControlData();
                        break;
                    default:
                        break;
                }
            }

            // Only the eight listed statuses are mapped; any other value leaves m_eOpStatus as it
            // was, while AccessOptErrorCode below is always copied.
            if (ngeReadData.getAccessOperationStatus() != null) {
                if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue());
                } else if (ngeReadData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue()) {
                    tag.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue());
                }
            }
            tag.AccessOptErrorCode = ngeReadData.AccessOptErrorCode;

        } catch (Exception e) {
            // Any exception during the copy is logged and reported as RFID_API_UNKNOWN_ERROR, and
            // fields already copied stay on the tag.
            LOGGER.log(Level.WARNING, e.toString());
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    protected RFIDResults RFID_DeletePreFilter(short antennaID, int pfilterIndex) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;

        return rfidGlobalData.DeletePrefilters(antennaID, pfilterIndex);
    }

    /**
     * Replaces the filter list with one empty map per antenna, 1 through maxNumberofAntennas, so
     * with 4 antennas the list holds 4 maps at indexes 0 to 3; with zero antennas it is empty.
     */
    protected RFIDResults RFID_DeleteAllPreFilters() {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        short nPort;

        try {
            ArrayList<TreeMap<Integer, PRE_FILTER>> preFilterList = new ArrayList<>();

            rfidGlobalData.setPreFilterList(preFilterList);
            for (nPort = 1; nPort <= this.maxNumberofAntennas; nPort++) {
                rfidGlobalData.getPreFilterList().add(new TreeMap<Integer, PRE_FILTER>());
            }

            return results;

        } catch (Exception e1) {
            LOGGER.log(Level.WARNING, "Error in deleting all pre-existing prefilters: " + e1.getMessage());
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * pfilterIndex must have at least one element; it receives the index that AddPrefilter
     * assigned to the filter, and it is not written on either parameter error.
     */
    public RFIDResults RFID_AddPreFilter(short antennaID, PRE_FILTER preFilter,
                                         final int[] pfilterIndex) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;

        if (preFilter == null) {
            // The last filter passed is recorded even when it is rejected, so this field can be
            // null or hold an invalid filter.
            ngeAdapter_preFilter_AddPreFilter = preFilter;
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        // A non-zero bit count with no pattern is rejected before the filter reaches the global
        // store, while a zero bit count may have a null pattern.
        if (preFilter.tagPatternBitCount != 0 && preFilter.tagPattern == null) {
            ngeAdapter_preFilter_AddPreFilter = preFilter;
            return RFIDResults.RFID_API_PARAM_ERROR;
        }

        results = rfidGlobalData.AddPrefilter(antennaID, preFilter);
        ngeAdapter_preFilter_AddPreFilter = preFilter;
        pfilterIndex[0] = preFilter.m_nFilterIndex;
        return results;
    }

    /**
     * The duty cycle is valid when on-time is at most half the period, e.g. 250 ms on in 500 ms
     * gives 0.5 and passes, 300 in 500 gives 0.6 and fails; a zero period with a positive on-time
     * gives infinity and fails, while zero over zero gives NaN and passes.
     */
    public static boolean checkDutyCycleValid(long onTime, long period) {
        double value = (double) TimeUnit.MILLISECONDS.toNanos(onTime) / (double) TimeUnit.MILLISECONDS.toNanos(period);
        return !(value > 0.5);
    }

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

    /**
     * Builds the access-criteria filter sent as parameter 897 and records the RSSI post filter in
     * rfidGlobalData for Start to apply. Returns bit 0 set (value 1) only when a tag pattern was
     * configured, otherwise 0. Any exception is swallowed, so a failure leaves 0 and the reader
     * keeps its previous criteria.
     */
    private long ConfigurePostFilter(PostFilter postFilter) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        long originalFilterBitmap = 0;
        try {
            AccessCriteria criteria = null;//filters
            criteria = new AccessCriteria();
            criteria.Enabled = 1;
            byte[] mask = new byte[]{0, 0};
            if (postFilter != null) {

                // filter1
                if (postFilter.TagPatternA != null) {
                    criteria.Filter1 = new CriteriaFilter();
                    criteria.Filter1.Membank = (byte) postFilter.TagPatternA.getMemoryBank().getValue();
                    // Word count is half the pattern length in bytes, so a 4-byte pattern gives 2
                    // words. An odd trailing byte is dropped from the count.
                    if (postFilter.TagPatternA.getTagPattern() != null && postFilter.TagPatternA.getTagPattern().length > 0)
                        criteria.Filter1.WordCount = (byte) (postFilter.TagPatternA.getTagPattern().length / 2);
                    else
                        criteria.Filter1.WordCount = 1;
                    // Converts the bit offset to a 16-bit word pointer, for example bit offset 32
                    // gives byte 4 and word 2. Offsets that are not a multiple of 16 are truncated
                    // down to the word.
                    criteria.Filter1.WordPointer = (short) ((postFilter.TagPatternA.getBitOffset() / 8) / 2);
                    // Filter1 is a matching filter for A, A_AND_B and A_AND_NOTB. In every other
                    // mode it selects non-matching tags.
                    if (postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_NOTB)
                        criteria.Filter1.Match_NonMatch = 1;
                    else
                        criteria.Filter1.Match_NonMatch = 0;
                    List<Short> tmpMask = new ArrayList<>();

                    List<Short> tmpBitPattern = new ArrayList<>();

                    if (postFilter.TagPatternA.getTagMask() != null && postFilter.TagPatternA.getTagMask().length > 0) {

                        // Packs the mask two bytes per short with the configured endianness, so
                        // the mask array length is expected to be even.
                        for (int i = 0; i < postFilter.TagPatternA.getTagMask().length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternA.getTagMask(), i, isLittleEndian());
                            tmpMask.add(shortValue);
                        }
                    } else {
                        // With no mask given, a single all-zero word is used, so Filter1 always
                        // carries at least one mask and pattern word.
                        for (int i = 0; i < mask.length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                            tmpMask.add(shortValue);
                        }
                    }
                    criteria.Filter1.Mask = tmpMask;

                    if (postFilter.TagPatternA.getTagPattern() != null && postFilter.TagPatternA.getTagPattern().length > 0) {
                        for (int i = 0; i < postFilter.TagPatternA.getTagPattern().length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternA.getTagPattern(), i, isLittleEndian());
                            tmpBitPattern.add(shortValue);
                        }
                    } else {
                        for (int i = 0; i < mask.length; i += 2) {
                            Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                            tmpBitPattern.add(shortValue);
                        }
                    }
                    criteria.Filter1.BitPattern = tmpBitPattern;
                }
                // filter2
                if (postFilter.TagPatternB != null) {
                    criteria.Filter2 = new CriteriaFilter();
                    // When the match pattern is A alone, Filter2 is created but left at its
                    // defaults, so pattern B is ignored.
                    if (postFilter.getPostFilterMatchPattern() != FILTER_MATCH_PATTERN.A) {
                        criteria.Filter2.Membank = (byte) postFilter.TagPatternB.getMemoryBank().getValue();
                        if (postFilter.TagPatternB.getTagPattern() != null && postFilter.TagPatternB.getTagPattern().length > 0)
                            criteria.Filter2.WordCount = (byte) (postFilter.TagPatternB.getTagPattern().length / 2);
                        else
                            criteria.Filter2.WordCount = 1;
                        criteria.Filter2.WordPointer = (short) ((postFilter.TagPatternB.getBitOffset() / 8) / 2);
                        // Filter2 matches only for A_AND_B and NOTA_AND_B. A_AND_NOTB and the
                        // remaining modes make it a non-matching filter.
                        if (postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B || postFilter.getPostFilterMatchPattern() == FILTER_MATCH_PATTERN.NOTA_AND_B)
                            criteria.Filter2.Match_NonMatch = 1;
                        else
                            criteria.Filter2.Match_NonMatch = 0;
                        List<Short> tmpMask = new ArrayList<>();
                        List<Short> tmpBitPattern = new ArrayList<>();
                        if (postFilter.TagPatternB.getTagMask() != null && postFilter.TagPatternB.getTagMask().length > 0) {

                            for (int i = 0; i < postFilter.TagPatternB.getTagMask().length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternB.getTagMask(), i, isLittleEndian());
                                tmpMask.add(shortValue);
                            }
                        } else {
                            for (int i = 0; i < mask.length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                                tmpMask.add(shortValue);
                            }
                        }
                        criteria.Filter2.Mask = tmpMask;

                        if (postFilter.TagPatternB.getTagPattern() != null && postFilter.TagPatternB.getTagPattern().length > 0) {
                            for (int i = 0; i < postFilter.TagPatternB.getTagPattern().length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(postFilter.TagPatternB.getTagPattern(), i, isLittleEndian());
                                tmpBitPattern.add(shortValue);
                            }
                        } else {
                            for (int i = 0; i < mask.length; i += 2) {
                                Short shortValue = GetUshortFromTwoByteArray(mask, i, isLittleEndian());
                                tmpBitPattern.add(shortValue);
                            }
                        }
                        criteria.Filter2.BitPattern = tmpBitPattern;
                    }
                }


                // Criteria are pushed only if at least one pattern exists. A post filter that
                // holds only an RSSI range leaves the criteria already on the reader untouched.
                if (postFilter.TagPatternA != null || postFilter.TagPatternB != null) {
                    ngeApi.NGE_setParam((short) 897, criteria);

                    TagAccess tagacess = new TagAccess();
                    TagAccess.ReadAccessParams readparams = tagacess.new ReadAccessParams();
                    readparams.setAccessPassword(0L);
                    readparams.setByteOffset(0x02);
                    readparams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                    readparams.setByteCount(0x02);

                    // The 64-bit set is turned into the returned bitmap. Only bit 0 is set, so the
                    // result is 1.
                    BitSet tmpBitSet = new BitSet(8 * 8);
                    ConfigureReadAccessParams(readparams, false, 0X01, (short) 0);
                    tmpBitSet.set(0, true);
                    originalFilterBitmap = BitMaskArrayToULong(tmpBitSet);
                }
                if (postFilter.isRSSIRangeFilterUsed() && postFilter.RssiRangeFilter != null) {
                    IsRSSIFilterApplied = true;
                    rfidGlobalData.reportFilterRssi = new ReportFilterRssi();

                    if (postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.OUTSIDE_RANGE) {

                    }
                    // Defaults span the whole signed byte range. A limit replaces a default only
                    // when it is tighter than it, and only then is detection enabled.
                    short rssiLowerLimit = -128;
                    short rssiUpperLimit = 127;
                    int enableRSSIDetection = 0;
                    if ((postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.GREATER_THAN_LOWER_LIMIT ||
                            postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.WITHIN_RANGE)
                            && rssiLowerLimit < postFilter.RssiRangeFilter.getPeakRSSILowerLimit()) {
                        rssiLowerLimit = postFilter.RssiRangeFilter.getPeakRSSILowerLimit();
                        enableRSSIDetection = 1;
                    }

                    if ((postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.LOWER_THAN_UPPER_LIMIT ||
                            postFilter.RssiRangeFilter.getMatchRange() == MATCH_RANGE.WITHIN_RANGE)
                            && rssiUpperLimit > postFilter.RssiRangeFilter.getPeakRSSIUpperLimit()) {
                        rssiUpperLimit = postFilter.RssiRangeFilter.getPeakRSSIUpperLimit();
                        enableRSSIDetection = 1;
                    }
                    if (enableRSSIDetection != 0) {
                        rfidGlobalData.reportFilterRssi.Enable = 1;
                        // Both limits are narrowed to single bytes, so for example -60 is stored
                        // as 0xC4. The upper limit goes to threshold A and the lower limit to
                        // threshold B.
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdA = (byte) (rssiUpperLimit & 0xFF);
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdB = (byte) (rssiLowerLimit & 0xFF);
                    } else {
                        rfidGlobalData.reportFilterRssi.Enable = 0;
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdA = (byte) (rssiUpperLimit & 0xFF);
                        rfidGlobalData.reportFilterRssi.RSSI_thresholdB = (byte) (rssiLowerLimit & 0xFF);
                    }
                } else {
                    // Clearing the stored RSSI filter here makes Start send a disabled RSSI report
                    // filter instead.
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                }
            } else {
                // postFilter == null
                criteria.Filter1 = new CriteriaFilter();
                criteria.Filter1.Membank = (byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
                criteria.Filter1.WordCount = 1;
                criteria.Filter1.WordPointer = 0;
                criteria.Filter1.Match_NonMatch = 1;
                byte[] mask1 = new byte[]{0, 0};
                List<Short> Mask = new ArrayList<>();
                for (int i = 0; i < mask1.length; i += 2) {
                    Short shortValue = GetUshortFromTwoByteArray(mask1, i, isLittleEndian());
                    Mask.add(shortValue);
                }
                criteria.Filter1.Mask = Mask;
                byte[] mask2 = new byte[]{0, 0};
                List<Short> FBitPattern = new ArrayList<>();
                for (int i = 0; i < mask2.length; i += 2) {
                    Short shortValue = GetUshortFromTwoByteArray(mask2, i, isLittleEndian());
                    FBitPattern.add(shortValue);
                }
                criteria.Filter1.BitPattern = FBitPattern;
                criteria.Filter2 = new CriteriaFilter();
                criteria.Filter2.Membank = (byte) MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                List<Short> mask1List = new ArrayList<Short>();
                mask1List.add((short) 0);
                criteria.Filter2.Mask = mask1List;
                ArrayList<Short> sBitPattern = new ArrayList<>();
                mask1List.add((short) 0);
                criteria.Filter2.BitPattern = sBitPattern;
                criteria.Filter2.WordCount = 0;
                criteria.Filter2.WordPointer = 0;
                criteria.Filter2.Match_NonMatch = 0;
                ngeApi.NGE_setParam((short) 897, criteria);
            }
        } catch (Exception ex) {
            ;
        }
        return originalFilterBitmap;
    }

    /**
     * Copies the channel frequencies to strings and clears the event queue before configuring
     * triggers. Report triggers are applied only for handheld start triggers.
     */
    private RFIDResults Start(TriggerInfo triggerInfo) {
        List<String> list = new ArrayList<>();
        for (Integer i : frequenciesOfChannels)
            list.add(String.valueOf(i));
        channels = list;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        PurgeQueue();
        if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            result = UpdateRadioStartTrigger(triggerInfo.StartTrigger);
        }else {
            result = UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
            result = UpdateRadioStartTrigger(rfidGlobalData.getTriggerInfo().StartTrigger);
        }
        if (result == RFIDResults.RFID_API_SUCCESS) {
            // The stored RSSI filter is applied once and then cleared whatever the outcome, so
            // every Start needs ConfigurePostFilter to run again beforehand. Only a
            // non-OperationFailureException turns into a parameter error.
            if (IsRSSIFilterApplied && rfidGlobalData.getReportFilterRssi() != null) {
                try {
                    ngeApi.NGE_setParam((short) 4349, rfidGlobalData.reportFilterRssi);
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                } catch (OperationFailureException ex) {
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                } catch (Exception ex) {
                    IsRSSIFilterApplied = false;
                    rfidGlobalData.reportFilterRssi = null;
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                }
            } else {
                // Disable RSSI Report In case if it is not needed
                try {
                    ReportFilterRssi tmpReportFilterRssi = new ReportFilterRssi();

                    tmpReportFilterRssi.Enable = 0;
                    tmpReportFilterRssi.RSSI_thresholdA = 0;
                    tmpReportFilterRssi.RSSI_thresholdB = 0;
                    ngeApi.NGE_setParam((short) 4349, tmpReportFilterRssi);
                } catch (Exception ex) {
                    ;
                }
            }

            if (result == RFIDResults.RFID_API_SUCCESS) {

                try {
                    // wait while a temperature call is pending
                    if (rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE
                            || rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() != STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE) {
                        while (ngeApi.isTemperatureCall) {
                            if (IsTimerExpired(new Date().getTime(), 1000)) {
                                break;
                            }
                        }
                    }

                    long start = SystemClock.elapsedRealtime();
                    LOGGER.log(Level.INFO, " INVENTORY START TIME : " + (SystemClock.elapsedRealtime() - start));
                    ngeApi.NGE_start();
                    StatusEventData statusEventData = new StatusEventData();
                    statusEventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                    StatusEvents statusEvents = new StatusEvents(this);
                    statusEvents.setStatusEventData(statusEventData);
                    // Inventory start is reported through the static queue, which all adapter
                    // instances share.
                    eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, statusEvents));
                    LOGGER.log(Level.INFO, " INVENTORY START POST CALL TIME : " + (SystemClock.elapsedRealtime() - start));
                    
                    result = RFIDResults.RFID_API_SUCCESS;
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "Failed to start: " + ex.toString());
                }
            }
        }
        return result;
    }

    private static byte[] toByteArray(BitSet map) {
        // Bytes are little-endian by bit, so bit 0 lands in the low bit of byte 0. An empty set
        // gives an empty array.
        byte[] bitString = new byte[(map.length() + 7) / 8];
        for (int i = 0; i < map.length(); i++) {
            if (map.get(i)) {
                bitString[i / 8] |= 1 << (i % 8);
            }
        }

        return bitString;
    }

    /**
     * Turns on brand-ID checking and runs a smart inventory. When no trigger is given it defaults
     * to a 500 ms smart periodic start with a 150 ms duration stop. Exceptions from the inventory
     * are printed, and the last result is returned.
     */
    public RFIDResults RFID_PerformNXPBrandCheck(PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, short brandID) {

        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        rfidGlobalData.IsBrandIDCheckEnable = true;
        result = ConfigBrandIDSelectFilters(brandID);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            try {
                TriggerInfo tmpTriggerInfo = null;
                if (triggerInfo == null) {
                    tmpTriggerInfo = new TriggerInfo();
                    tmpTriggerInfo.StartTrigger = new StartTrigger();
                    tmpTriggerInfo.StopTrigger = new StopTrigger();
                    tmpTriggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY);
                    tmpTriggerInfo.StartTrigger.Periodic.setPeriod(500);
                    tmpTriggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                    tmpTriggerInfo.StopTrigger.setDurationMilliSeconds(150);
                }

                result = PerformSmartInventory(postFilter, triggerInfo == null ? tmpTriggerInfo : triggerInfo, antennaInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Sends the brand ID as parameter 257 with Enable 0x0003. An OperationFailureException is
     * ignored, while any other exception is logged and rethrown unchecked.
     */
    private RFIDResults ConfigBrandIDSelectFilters(short brandID) {

        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        BitSet tmpfilterMask = new BitSet(4 * 8);

        try {

            SelectNxpBrandIds brandIds = new SelectNxpBrandIds();
            brandIds.Enable = 0X0003;
            brandIds.BrandID = brandID;
            ngeApi.NGE_setParam((short) 257, brandIds);

        } catch (OperationFailureException ofEx) {
        } catch (Exception ex) {
            RFIDResults errorResult = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                LOGGER.log(Level.WARNING, ex.toString() + "");
                throw new Exception(ex);
            } catch (Exception ex1) {
                LOGGER.log(Level.WARNING, ex1 + "");
                throw new RuntimeException(ex1);
            }
        }

        return result;
    }

    /**
     * Stops the inventory before the select parameters are disabled and the brand-check flag is
     * cleared.
     */
    public RFIDResults RFID_StopNXPBrandCheck() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // stop inventory
        StopInventory();
        ngeApi.DisableSelectParams();
        rfidGlobalData.IsBrandIDCheckEnable = false;
        return result;
    }

    /**
     * Parameter 4351 sets the last-report filter. A positive periodic trigger is used as its
     * duration. Failing that, unique-tag reporting enables it with 10000. Otherwise the filter is
     * disabled. A null trigger object sends nothing.
     */
    private RFIDResults UpdateReportTrigger(ReportTriggers triggers) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (triggers != null) {
            if (triggers.getPeriodicReportTrigger() > 0) {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = triggers.getPeriodicReportTrigger();
                filterLastReport.Enable = 1; // enabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            } else if (uniqueTagReport) {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = 10000;
                filterLastReport.Enable = 1; // enabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            } else {
                ReportFilterLastReport filterLastReport = new ReportFilterLastReport();
                filterLastReport.Duration = triggers.getPeriodicReportTrigger();
                filterLastReport.Enable = 0; // disabling
                filterLastReport.GlobalOrPerOlio = 0;
                try {
                    ngeApi.NGE_setParam((short) 4351, filterLastReport);
                } catch (OperationFailureException ofex) {
                } catch (Exception ex) {
                    result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                }
            }
        }
        return result;
    }

    /**
     * Only the flag is stored, and the antenna ID is ignored. The flag takes effect at the next
     * UpdateReportTrigger.
     */
    public RFIDResults SetUniqueTagReport(int antennaID, boolean uniqueTagReport) {
        LOGGER.log(Level.INFO, "SetUniqueTagReport");
        this.uniqueTagReport = uniqueTagReport;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Writes into element 0, so the caller must pass an array of at least one element.
     */
    public RFIDResults GetUniqueTagReport(int antennaID, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReportSetting) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (uniqueTagReport) {
            uniqueTagReportSetting[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
        } else if (!uniqueTagReport) {
            uniqueTagReportSetting[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
        }
        return result;
    }

    /**
     * RE readers reject tag report triggers above 1 and handheld start triggers. For GPI triggers,
     * the first port must lie between 1 and the reader's GPI port count.
     */
    private RFIDResults ValidateTriggers(TriggerInfo triggerInfo) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (triggerInfo.getTagReportTrigger() > 1) {
            if (readerType == READER_TYPE.RE)
                return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }
        if (triggerInfo.StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            if (readerType == READER_TYPE.RE)
                return RFIDResults.RFID_CAP_NOT_SUPPORTED;
        }
        if (triggerInfo.StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI) {

            int portnumber = triggerInfo.StartTrigger.GPI[0].getPortNumber();
            if (portnumber <= 0 || portnumber > rfidGlobalData.readerCapabilities.getNumGPIPorts())
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {

            int portnumber = triggerInfo.StopTrigger.GPI[0].getPortNumber();
            if (portnumber <= 0 || portnumber > rfidGlobalData.readerCapabilities.getNumGPIPorts())
                return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        return result;
    }

    /**
     * Builds a PER_RADIO_STOP_s from the trigger and always writes it as param 5, even when the
     * GPI port is disabled; the returned result reports that case without throwing.
     */
    private RFIDResults UpdateRadioStopTrigger(StopTrigger StopTrigger) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        PER_RADIO_STOP_s per_radio_stop_s = new PER_RADIO_STOP_s();
        // Starts as one zero byte so a disabled port still yields a gpioBitMask of 0 instead of
        // indexing an empty array.
        byte[] gpiStopTrigger = new byte[1];

        BitSet bitset = new BitSet(8);

        if (StopTrigger.getTriggerType() == null) {
            per_radio_stop_s.time = 0L;
            per_radio_stop_s.olioLoops = 0;
            per_radio_stop_s.tagCount = 0;
            per_radio_stop_s.gpioBitMask = 0;
            per_radio_stop_s.gpio1HoldTime = 0;
            per_radio_stop_s.gpio2HoldTime = 0;
        } else {
            switch (StopTrigger.getTriggerType().ordinal) {
                case 1: { // duration
                    // A zero duration is sent as 1 ms, so a duration trigger never carries a time
                    // of 0.
                    per_radio_stop_s.time = (StopTrigger.getDurationMilliSeconds() == 0) ? 1L : StopTrigger.getDurationMilliSeconds();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                }
                case 2: // GPI with timeout
                    GPI gpiPort = null;
                    for (GPI gp : rfidGlobalData.getGpiPorts()) {
                        // Only the first GPI entry is used; any further entries in StopTrigger.GPI
                        // are ignored.
                        if (gp.getIndex() == (StopTrigger.GPI[0].getPortNumber())) {
                            gpiPort = gp;
                            break;
                        }
                    }
                    if (gpiPort == null || !gpiPort.getIsEnabled()) {
                        result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        LOGGER.log(Level.WARNING, "GPIO Port " + StopTrigger.GPI[0].isGPIEvent() + " is disabled." + "Error: " + result.toString());
                    } else {
                        // Bit (port + 3) enables the port and bit (port - 1) holds the event
                        // level; for port 1 that is bits 4 and 0, and for port 2 bits 5 and 1, so
                        // a low event on port 2 gives 0x20.
                        bitset.set((byte) (StopTrigger.GPI[0].getPortNumber() + 3), true);
                        bitset.set((byte) (StopTrigger.GPI[0].getPortNumber() - 1), StopTrigger.GPI[0].isGPIEvent());
                        gpiStopTrigger = toByteArray((BitSet) bitset.clone());
                    }

                    // The timeout is copied even when the port was disabled, so the radio still
                    // gets a time-only stop.
                    per_radio_stop_s.time = StopTrigger.GPI[0].getTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = gpiStopTrigger[0];
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 3: // tag observation with timeout
                    per_radio_stop_s.time = StopTrigger.TagObservation.getTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = StopTrigger.TagObservation.getN();
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 4: // N attempts with timeout
                    per_radio_stop_s.time = StopTrigger.NumAttempts.getTimeout();
                    per_radio_stop_s.olioLoops = StopTrigger.NumAttempts.getN();
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                case 5: // handheld with timeout
                    gpiPort = null;
                    for (GPI gp : rfidGlobalData.getGpiPorts()) {
                        // The handheld trigger is tied to GPI index 1, which is why bit 4 and bit
                        // 0 are set below.
                        if (gp.getIndex() == 1) {
                            gpiPort = gp;
                            break;
                        }
                    }
                    if (gpiPort == null || !gpiPort.getIsEnabled()) {
                        result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        LOGGER.log(Level.WARNING, "GPIO Port false is disabled." + "Error: " + result.toString());
                    } else {
                        bitset.set((byte) 4, true);
                        // Bit 0 is set for every event except release, so the stop fires on the
                        // trigger level that is not released.
                        bitset.set((byte) 0, StopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED ? false : true);
                        gpiStopTrigger = toByteArray((BitSet) bitset.clone());
                        GpioStart gpioStart = new GpioStart();
                        // Also writes a GpioStart with mask 0x02 to param 4331; a failure there is
                        // printed and does not change the result.
                        gpioStart.GpioBitMask = 0x02;
                        try {
                            ngeApi.NGE_setParam((short) 4331, gpioStart);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    per_radio_stop_s.time = StopTrigger.Handheld.getHandheldTriggerTimeout();
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = gpiStopTrigger[0];
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
                default:
                    per_radio_stop_s.time = 0L;
                    per_radio_stop_s.olioLoops = 0;
                    per_radio_stop_s.tagCount = 0;
                    per_radio_stop_s.gpioBitMask = 0;
                    per_radio_stop_s.gpio1HoldTime = 0;
                    per_radio_stop_s.gpio2HoldTime = 0;
                    break;
            }
        }
        try {
            ngeApi.NGE_setParam((short) 5, per_radio_stop_s);
        } catch (OperationFailureException ofe) {
            LOGGER.log(Level.WARNING, "Failed to stop condition." + "Error: " + ofe.getResults().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Resets IsGpiStart, then writes a GpioStart to param -12285 whatever the outcome; an unset or
     * unrecognised trigger type leaves the mask and hold times at their defaults.
     */
    private RFIDResults UpdateRadioStartTrigger(StartTrigger start) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        byte[] gpiTrigger;
        ngeApi.IsGpiStart = false;
        GpioStart gpioStart = new GpioStart();


        if (start.getTriggerType() != null) {
            {
                int startTriggerCode = start.getTriggerType().getValue();
                BitSet bitset = new BitSet(8);
                GPI gpiPort = null;
                switch (startTriggerCode) {
                    // Types 0 and 1 both clear the mask and hold times, so neither uses a GPIO.
                    case 0:
                        gpioStart.GpioBitMask = 0x0000;
                        gpioStart.Gpio1HoldTime = 0x0000;
                        gpioStart.Gpio2HoldTime = 0x0000;
                        result = RFIDResults.RFID_API_SUCCESS;
                        break;
                    case 1:
                        gpioStart.GpioBitMask = 0x0000;
                        gpioStart.Gpio1HoldTime = 0x0000;
                        gpioStart.Gpio2HoldTime = 0x0000;
                        result = RFIDResults.RFID_API_SUCCESS;
                        break;
                    case 2: //GPI
                        for (GPI gp : rfidGlobalData.getGpiPorts()) {
                            if (gp.getIndex() == (start.GPI[0].getPortNumber())) {
                                gpiPort = gp;
                                break;
                            }
                        }
                        if (gpiPort == null || !gpiPort.getIsEnabled()) {
                            result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        } else {
                            // Uses the same bit layout as the stop trigger: enable bit at port + 3
                            // and level bit at port - 1.
                            bitset.set((byte) (start.GPI[0].getPortNumber() + 3), true);
                            bitset.set((byte) (start.GPI[0].getPortNumber() - 1), start.GPI[0].isGPIEvent());
                            gpiTrigger = toByteArray((BitSet) bitset.clone());

                            gpioStart = new GpioStart();
                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = (short) 0;
                            gpioStart.Gpio2HoldTime = (short) 0;
                            if (start.GPI[0].getPortNumber() == 1) {
                                gpioStart.GpioBitMask = gpiTrigger[0];
                                gpioStart.Gpio1HoldTime = 0;
                                gpioStart.Gpio2HoldTime = 0;
                            } else {
                                gpioStart.GpioBitMask = gpiTrigger[0];
                                gpioStart.Gpio1HoldTime = 0;
                                gpioStart.Gpio2HoldTime = 0;
                            }
                            // Set only when a GPI or handheld start was actually configured, so
                            // callers can tell a GPIO-driven start from one that is not.
                            ngeApi.IsGpiStart = true;
                        }
                        break;
                    case 3: //Handheld
                        gpiPort = null;
                        for (GPI gp : rfidGlobalData.getGpiPorts()) {
                            if (gp.getIndex() == 1) {
                                gpiPort = gp;
                                break;
                            }
                        }
                        if (gpiPort == null || !gpiPort.getIsEnabled()) {
                            result = RFIDResults.RFID_GPIO_PORT_DISABLED;
                        } else {
                            bitset.set((byte) 4, true);
                            // For a start, bit 0 is set only on press, which is the opposite of
                            // the stop-side test.
                            bitset.set((byte) 0, (start.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) ? true : false);
                            gpiTrigger = (byte[]) toByteArray((BitSet) bitset.clone());
                            gpioStart = new GpioStart();
                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = 0;
                            gpioStart.Gpio2HoldTime = 0;

                            gpioStart.GpioBitMask = gpiTrigger[0];
                            gpioStart.Gpio1HoldTime = 0;
                            gpioStart.Gpio2HoldTime = 0;
                            ngeApi.IsGpiStart = true;
                        }
                        break;
                }
            }
        }
        try {
            ngeApi.NGE_setParam((short) -12285, gpioStart);
        } catch (OperationFailureException ofe) {
            LOGGER.log(Level.WARNING, "Failed to start trigger condition." + "Error: " + ofe.getResults().toString());
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Writes one OLIO entry for the antenna. It uses the antenna's RF config when that lookup
     * succeeds and fixed defaults otherwise, and returns the lookup result rather than the write
     * result.
     */
    private RFIDResults UpdateAntennaConfig(short antennaID, short inventoryOpParamIndex, INVENTORY_STATE ngeInvState,
                                            int selectOpBitMask, long ngeOpPointer, int nAttempts) {
        RFIDResults result;
        ANTENNA_RF_CONFIG antennaRfConfig = new ANTENNA_RF_CONFIG();
        result = rfidGlobalData.GetAntennaRfConfig(antennaID, antennaRfConfig);
        // Reads the shared rfidGlobalDataAntennaRFConfig, not the local antennaRfConfig that was
        // passed to the lookup.
        ANTENNA_RF_CONFIG antennaData = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

        ANTENNA_STOP_TRIGGER_TYPE ngeStopTriggerType = antennaData.antennaStopTrigger.stopTriggerType;
        int stopConditionValue = antennaData.antennaStopTrigger.stopTriggerValue;

        if (result == RFIDResults.RFID_API_SUCCESS) {
            if (ngeStopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS) {
                ngeStopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS;
                // Seconds are converted to milliseconds, so 2 s becomes a value of 2000. The value
                // is later cast to short, so anything over 32767 ms wraps.
                stopConditionValue *= 1000;
            }
            // A single attempt overrides any configured stop trigger with N_ATTEMPTS = 1.
            if (nAttempts == 1) {
                ngeStopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                stopConditionValue = 1;
            }
            if (ngeInvState == INVENTORY_STATE.INVENTORY_STATE_AB_FLIP) {
                if (ngeStopTriggerType == ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS) {
                    // round an odd attempt count up to an even one for AB flip
                    if (stopConditionValue % 2 != 0) {
                        // For example, 3 becomes 4 and 1 becomes 2, so AB flip runs both A and B
                        // passes the same number of times.
                        stopConditionValue++;
                        stopConditionValue = (short) stopConditionValue;
                    }
                }
            }
            try {
                // antennaID is 1-based; an ID of 0 or one past the map length throws here, and the
                // exception is swallowed by the catch below.
                short olioIndex = rfidGlobalData.AntennaOlioMap[antennaID - 1];
                OLIO_s olioInParam = new OLIO_s();
                short olioParamId = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioIndex);
                olioInParam.enabled = 1;
                olioInParam.virtTxAnt = antennaID;
                olioInParam.virtRxAnt = antennaID;
                olioInParam.stopCondType = ngeStopTriggerType.getValue();
                olioInParam.stopCondValue = (short) stopConditionValue;
                // The power index is sent offset by 100, so index 170 is written as 270.
                olioInParam.txPwr = (short) (antennaData.transmitPowerIndex + 100);
                olioInParam.selectOpsBitMask = selectOpBitMask;
                olioInParam.invParamIdx = inventoryOpParamIndex;
                olioInParam.accessOpsBitMask = ngeOpPointer;
                olioInParam.LPIdx = getLPIndex((int) antennaData.rfModeTableIndex);
                ngeApi.NGE_setParam(olioParamId, olioInParam);

            } catch (Exception ex) {
            }
        } else {
            // fall back to default OLIO settings
            try {
                short olioIndex = rfidGlobalData.AntennaOlioMap[antennaID - 1];
                OLIO_s olioInParam = new OLIO_s();
                short olioParamId = (short) (Params.BIN_PARAM_OLIO_PARAM_MIN + olioIndex);
                olioInParam.enabled = 1;
                // This branch uses the OLIO index as the virtual antenna, while the success branch
                // uses the antenna ID.
                olioInParam.virtTxAnt = olioIndex;
                olioInParam.virtRxAnt = olioIndex;
                olioInParam.stopCondType = 2;
                olioInParam.stopCondValue = 100;
                olioInParam.txPwr = 270;
                olioInParam.selectOpsBitMask = selectOpBitMask;
                olioInParam.invParamIdx = inventoryOpParamIndex;
                olioInParam.accessOpsBitMask = ngeOpPointer;
                olioInParam.LPIdx = 908;
                ngeApi.NGE_setParam(olioParamId, olioInParam);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Maps an RF mode table index to its link profile start ID through the mode identifier.
     * Identifiers are 1-based, so an identifier of 1 reads ngeLinkProfileData[0].
     */
    private short getLPIndex(int mode) {
        RFModeTable rfModeTable = (RFModeTable) rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.get(0);
        int modeIdentifier = rfModeTable.getRFModeTableEntryInfo(mode).getModeIdentifer();
        short index = ngeLinkProfileData[modeIdentifier - 1].radioLPStartId;
        return index;
    }

    /**
     * Writes the singulation settings to inventory param slot inventoryParamIndex. Write failures
     * are swallowed, and the same index is always returned.
     */
    public short UpdateConfigQueryParams(short inventoryParamIndex, Antennas.SingulationControl singulationControl) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (singulationControl != null) {
            //get the singulationControl
            INVENTORY_OP_s inventoryOpIn = new INVENTORY_OP_s();
            inventoryOpIn.enable = 1;//always set the enable to 1
            //protocolID
            inventoryOpIn.protocol = 1;//always 1
            inventoryOpIn.cg_info.session = (byte) singulationControl.getSession().getValue();
            if (singulationControl.Action.isPerformStateAwareSingulationActionSet()) {
                // SL flag values 0, 1 and 2 map to sel 3, 2 and 1; any other value leaves sel at
                // the structure default.
                if (singulationControl.Action.getSLFlag().getValue() == 0)
                {
                    inventoryOpIn.cg_info.sel = 0x03;
                } else if (singulationControl.Action.getSLFlag().getValue() == 1)
                {
                    inventoryOpIn.cg_info.sel = 0x02;
                } else if (singulationControl.Action.getSLFlag().getValue() == 2)
                {
                    inventoryOpIn.cg_info.sel = 0x01;
                }
                inventoryOpIn.cg_info.target = (byte) singulationControl.Action.getInventoryState().getValue();
            } else {
                // A target set by a filter forces target 0. Otherwise S0 uses target 2 and the
                // other sessions use target 0, and all three paths use sel 1.
                if (setTargetFromFilter == true) {
                    inventoryOpIn.cg_info.target = (byte) 0;
                    inventoryOpIn.cg_info.sel = 1;
                } else if (singulationControl.getSession() == SESSION.SESSION_S0) {
                    inventoryOpIn.cg_info.target = (byte) 2;
                    inventoryOpIn.cg_info.sel = 1;
                } else {
                    inventoryOpIn.cg_info.target = (byte) 0;
                    inventoryOpIn.cg_info.sel = 1;
                }
            }
            inventoryOpIn.cg_info.initQ = TagCount2QValue(singulationControl.getTagPopulation());

            try {
                short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
                ngeApi.NGE_setParam(inParamId, inventoryOpIn);
            } catch (Exception ex) {
            }
        } else//set default params
        {
            INVENTORY_OP_s inv_op = new INVENTORY_OP_s();
            inv_op.enable = 1;
            inv_op.protocol = 1;
            inv_op.cg_info.sel = 1;
            // Defaults are session S0, target 2, sel 1 and initQ 12.
            inv_op.cg_info.session = (byte) 0;//default s0
            inv_op.cg_info.target = (byte) 2;
            inv_op.cg_info.initQ = 12;

            short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
            try {
                ngeApi.NGE_setParam(inParamId, inv_op);
            } catch (OperationFailureException ofe) {
            } catch (Exception e) {
            }
        }
        return inventoryParamIndex;
    }

    /**
     * Same as UpdateConfigQueryParams but always applies the state-aware action mapping. It
     * reports write failures: UNKNOWN_ERROR for an operation failure and PARAM_ERROR for anything
     * else.
     */
    public RFIDResults UpdateConfigQueryParamsFromCsp(short inventoryParamIndex, Antennas.SingulationControl singulationControl) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (singulationControl != null) {
            //get the singulationControl
            INVENTORY_OP_s inventoryOpIn = new INVENTORY_OP_s();
            inventoryOpIn.enable = 1;//always set the enable to 1
            //protocolID
            inventoryOpIn.protocol = 1;//always 1
            inventoryOpIn.cg_info.session = (byte) singulationControl.getSession().getValue();
            {
                if (singulationControl.Action.getSLFlag().getValue() == 0)
                {
                    inventoryOpIn.cg_info.sel = 0x03;
                } else if (singulationControl.Action.getSLFlag().getValue() == 1)
                {
                    inventoryOpIn.cg_info.sel = 0x02;
                } else if (singulationControl.Action.getSLFlag().getValue() == 2)
                {
                    inventoryOpIn.cg_info.sel = 0x01;
                }
                inventoryOpIn.cg_info.target = (byte) singulationControl.Action.getInventoryState().getValue();
            }
            inventoryOpIn.cg_info.initQ = TagCount2QValue(singulationControl.getTagPopulation());

            try {
                short inParamId = (short) (Params.BIN_PARAM_INV_PARAM_MIN + inventoryParamIndex);
                ngeApi.NGE_setParam(inParamId, inventoryOpIn);
                LOGGER.log(Level.INFO, "UpdateConfigQueryParams sucess:");
            } catch (OperationFailureException ofe) {
                result = RFIDResults.RFID_API_UNKNOWN_ERROR;
            } catch (Exception ex) {
                result = RFIDResults.RFID_API_PARAM_ERROR;
            }
        }
        return result;
    }

    /**
     * Uses "%X" without padding, so bytes below 0x10 give a single digit (0x0A becomes "A"), and
     * the output cannot be split back into bytes. Negative bytes format as two hex digits, for
     * example -1 becomes "FF".
     */
    public String convertByteToHexadecimal(byte[] byteArray) {
        String hex = "";
        // Iterating through each byte in the array
        for (byte i : byteArray) {
            hex += String.format("%X", i);
        }
        return hex;
    }

    /**
     * Builds a multi-word write access op (type 11) and writes it to param 769 when doWriteFlag is
     * set, or 768 otherwise. It also counts the expected access packets: one for the write flag
     * plus one per word.
     */
    private RFIDResults ConfigureWriteAccessParams(TagAccess.WriteAccessParams writeParams, boolean doWriteFlag, int accsOpIndex, short opCount) {

        InventoryOperations invOpt = ngeApi.getInventoryOperation();
        // The packet count is reset before it is accumulated, so repeated calls do not add up
        // across operations.
        invOpt.ExpectedAccessPackets = 0;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        BitSet bitSet = new BitSet(64);
        int paramId;
        if (doWriteFlag)
        {
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
            paramId = 2;
        } else {
            paramId = 1;
        }
        AccessOperations MultiWriteRead = new AccessOperations();
        MultiWriteRead.Enabled = 1;//always enable
        MultiWriteRead.AccessOpType = 11;
        MultiWriteRead.multiWordWriteStruct.membank = (byte) writeParams.getMemoryBank().getValue();
        MultiWriteRead.accessStruct.password = (int) writeParams.getAccessPassword();
        byte[] writeData = writeParams.getWriteData();
        // The word count is length / 2, so an odd-length writeData overflows the array in the loop
        // below and ends as PARAM_ERROR.
        short[] tempwritedata = new short[writeData.length / 2];
        int index = 0;
        int i = 0;
        try {
            while (index < writeData.length) {
                tempwritedata[i] = (short) GetUshortFromTwoByteArray(writeData, index, isLittleEndian());
                index += 2; // Move to the next pair of bytes
                i++;
            }
            // The word count is narrowed to a byte, so more than 127 words wraps negative.
            MultiWriteRead.multiWordWriteStruct.wordCount = (byte) (writeData.length / 2);
            ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + MultiWriteRead.multiWordWriteStruct.wordCount;
            MultiWriteRead.multiWordWriteStruct.wordPointer = (short) writeParams.getOffset();
            List<Short> sWriteData = new ArrayList<>();
            for (int j = 0; j < tempwritedata.length; j++) {
                sWriteData.add(tempwritedata[j]);
            }
            MultiWriteRead.multiWordWriteStruct.data = sWriteData;
            MultiWriteRead.AccessCriteriaIdx = (byte) accsOpIndex;
            MultiWriteRead.AccessStopCount = (short) opCount;
            // Adds the 768 base offset, so paramId 1 becomes 769 and paramId 2 becomes 770.
            paramId += 256 + 256 + 256;
            ngeApi.NGE_setParam((short) paramId, MultiWriteRead);
        } catch (InvalidUsageException e) {
        } catch (OperationFailureException oe) {
        } catch (Exception e) {
            result = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return result;
    }

    public RFIDResults WriteWait (String tagID, TagAccess.WriteAccessParams writeAccessParams,
                                     AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData){
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // This check returns before the cleanup at the end of the method, so a running inventory
        // is left untouched and the reader action that ends the access is not sent.
        if(ngeApi.getInventoryOperation().IsInventoryOperation) {
            StringBuilder response = new StringBuilder();
            response.append("Failed to start Access Operation. Inventory is in progress.");
            LOGGER.log(Level.INFO, response.toString());
            // Inventory already in progress
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        boolean doContinue= true;
        // Each parameter error is thrown and caught on the spot, so no exception ever reaches the
        // caller; only the returned RFIDResults code reports the failure, and doContinue stops the
        // access from being set up.
        if (tagID == null) {
            result = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
                doContinue= false;
            }
        }else if (tagID.length() == 0) {
                try {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
                } catch (InvalidUsageException e) {
                    doContinue= false;
                }
            } else if (tagID.length() % 2 != 0) {
                    try {
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
                    } catch (InvalidUsageException e) {
                        doContinue = false;
                    }
                }
                // Every path that gets past this point, whether it succeeds or fails, ends in the
                // inventory-status reset and reader action at the bottom of the method. The two
                // early returns on configuration errors below are the exception and skip that
                // reset.
                if (doContinue) {
                    if (writeAccessParams != null) {
                        if (writeAccessParams.getWriteData() != null) {
                            if (writeAccessParams.getWriteDataLength() != 0) {
                                boolean enableAccPasFilter = false;
                                TagAccess tagAccess = new TagAccess();
                                // The new instance is replaced on the next line, so the shared
                                // access info ends up holding the caller's own writeAccessParams
                                // object.
                                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = writeAccessParams;
                                // Bit i marks access olio i as enabled. With a password, bits 0
                                // and 1 are set and the mask value is 3. Without one, only bit 0
                                // is set and the value is 1.
                                BitSet enabledOlioBitArray = new BitSet(64);
                                //set Access Criteria
                                int AccessCriteriaFilter = ConfigureAccessCriteria(tagID);
                                // configure Access password
                                int olioIdx = 0;
                                if (writeAccessParams.getAccessPassword() != 0) {
                                    enableAccPasFilter = true;
                                    result = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                                    if (result != RFIDResults.RFID_API_SUCCESS) {
                                        return result;
                                    }
                                    enabledOlioBitArray.set(olioIdx, true);
                                    // The write olio takes the slot after the password olio when
                                    // there is one, and slot 0 otherwise.
                                    olioIdx=1;
                                }
                                // set WriteAccessParams
                                result = ConfigureWriteAccessParams(writeAccessParams, enableAccPasFilter, AccessCriteriaFilter, (short) 1);
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    return result;
                                }
                                enabledOlioBitArray.set(olioIdx, true);
                                //Configure SelectFilters
                                // get enabled filters
                                int enabledFilters = ConfigureSelectFilters(tagID);
                                short invParamIdx = 0;

                                // Olios are disabled before the per-antenna inventory params and
                                // access events are set up.
                                ngeApi.DisableOlios();
                                invParamIdx = 0;
                                // If no antennas are given, every antenna from 1 up to the
                                // supported count is configured.
                                if (antennaInfo != null) {
                                    for (short antennaId : antennaInfo.getAntennaID()
                                    ) {
                                        invParamIdx = ConfigureInventoryParams(antennaId);
                                        UpdateAntennaConfigForAccessEvents(antennaId, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                                    }
                                } else {
                                    for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {
                                        invParamIdx = ConfigureInventoryParams((short) antenna);
                                        UpdateAntennaConfigForAccessEvents((short) antenna, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                                    }
                                }

                                // This result is overwritten by the stop-trigger update below, so
                                // a failure here does not end the access.
                                result = EnablePacketTypeForAccess();
                                // The caller's triggerInfo is replaced. The wait ends after one
                                // tag observation or when the 500 timeout runs out.
                                triggerInfo = new TriggerInfo();
                                triggerInfo.StopTrigger = new StopTrigger();
                                triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                                triggerInfo.StopTrigger.TagObservation.setN((short) 1);
                                triggerInfo.StopTrigger.TagObservation.setTimeout(500);
                                if (triggerInfo.StopTrigger != null) {
                                    // Call update Radio Stop Trigger
                                    result = UpdateRadioStopTrigger(triggerInfo.StopTrigger);
                                }
                                // The access flags are set before Start so that events raised
                                // during the inventory are handled as a write access on the chosen
                                // memory bank.
                                ngeApi.getInventoryOperation().setIsAccessOperation(true);
                                ngeApi.getInventoryOperation().setAccessOperationType(11);
                                ngeApi.getInventoryOperation().setSelectedMemoryBankAccessOperation(writeAccessParams.getMemoryBank().getValue());
                                ngeApi.setInventoryStatus(true);
                                API3TransportWrapper.performReaderAction(5);
                                // start inventory
                                result = Start(triggerInfo);
                                // If Start fails, the inventory never ran, so only the access flag
                                // has to be cleared.
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    //stop not needed as the Inventory is not started
                                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                                } else {
                                    TagData localTagData = null;
                                    // If tagData is null, the tag result is filled into a local
                                    // object and the caller never sees it.
                                    if (tagData == null) {
                                        localTagData = new TagData();
                                    } else {
                                        localTagData = tagData;
                                    }

                                    TagData BMAccessCmdTagInfo = new TagData();
                                    result = GetAccessInfoTagData(tagID, BMAccessCmdTagInfo);
                                    if (result == RFIDResults.RFID_API_SUCCESS) {
                                        // The tag ID is compared without regard to case. A reply
                                        // from a different tag, or one without ACCESS_SUCCESS, is
                                        // turned into an error code from its op status.
                                        if (tagID.equalsIgnoreCase(BMAccessCmdTagInfo.getTagID()) && BMAccessCmdTagInfo.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                                            StringBuilder response = new StringBuilder();
                                            response.append("WRITE WAIT - 12");
                                            LOGGER.log(Level.INFO, response.toString());
                                            localTagData.m_sTagID = BMAccessCmdTagInfo.getTagID();
                                            localTagData.m_AntennaID = BMAccessCmdTagInfo.getAntennaID();
                                            localTagData.m_CRC = BMAccessCmdTagInfo.getCRC();
                                            localTagData.m_ChannelIndex = BMAccessCmdTagInfo.getChannelIndex();
                                            localTagData.m_eMemoryBank = BMAccessCmdTagInfo.getMemoryBank();
                                            localTagData.m_eOpCode = BMAccessCmdTagInfo.getOpCode();
                                            localTagData.m_eOpStatus = BMAccessCmdTagInfo.m_eOpStatus;
                                            localTagData.m_MemoryBankData = BMAccessCmdTagInfo.getMemoryBankData();
                                        } else {
                                            result = GetRFIDErrorFromAcessResult(BMAccessCmdTagInfo.m_eOpStatus);
                                        }
                                    }
                                }
                            } else {
                                result = RFIDResults.RFID_API_PARAM_ERROR;
                                try {
                                    throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
                                } catch (InvalidUsageException e) {
                                }
                            }
                        } else {
                            result = RFIDResults.RFID_API_PARAM_ERROR;
                            try {
                                throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
                            } catch (InvalidUsageException e) {
                            }
                        }
                    } else {
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        try {
                            throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
                        } catch (InvalidUsageException e) {
                        }
                    }
                }
        // Stop inventory
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return result;
    }

    /**
     * Unlike WriteWait, this method does not wait for a tag, does not clear the inventory status
     * when it finishes, and keeps the caller's tagData in ngeAdapter_Write_TagData.
     */
    public RFIDResults Write (TagAccess.WriteAccessParams writeAccessParams,
                      AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo , TagData tagData){
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        int olioIdx = 0;
        if(ngeApi.getInventoryOperation().isInventoryOperation()) {
            StringBuilder response = new StringBuilder();
            response.append("Faild to start Access Operation. Inventory is in progress.");
            LOGGER.log(Level.INFO, response.toString());
            // Inventory already in progress
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        if(writeAccessParams != null) {
            if(writeAccessParams.getWriteData() != null){
                if(writeAccessParams.getWriteDataLength() != 0) {
                    boolean enableAccPasFilter = false;
                    TagAccess tagAccess = new TagAccess();
                    rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                    rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = writeAccessParams;
                    BitSet enabledOlioBitArray = new BitSet(64);
                    //Configure Access Criteria
                    int AcessCriteriaFilter = ConfigureAccessCriteria(accessFilter);
                    // configure Access password
                    if (writeAccessParams.getAccessPassword() != 0) {
                        enableAccPasFilter = true;
                        result = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                        if (result != RFIDResults.RFID_API_SUCCESS) {
                            return result;
                        }
                        // The password olio uses bit 0, so the write olio moves to bit 1 when a
                        // password is set.
                        enabledOlioBitArray.set(olioIdx, true);
                        olioIdx++;
                    }
                    // Configure Write Access params
                    result = ConfigureWriteAccessParams(writeAccessParams, enableAccPasFilter, AcessCriteriaFilter, (short)0);
                    if (result != RFIDResults.RFID_API_SUCCESS) {
                        return result;
                    }
                    enabledOlioBitArray.set(olioIdx, true);

                    //Disable olios and Configure params
                    int enabledFilters = 0;
                    short invParamIdx = 0;
                    ngeApi.DisableOlios();
                    invParamIdx = 0;
                    if (antennaInfo != null) {
                        for (short antennaId : antennaInfo.getAntennaID()
                        ) {
                            invParamIdx = ConfigureInventoryParams(antennaId);
                            UpdateAntennaConfigForAccessEvents(antennaId, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                        }
                    } else {
                        for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {

                            invParamIdx = ConfigureInventoryParams((short) antenna);
                            UpdateAntennaConfigForAccessEvents((short) antenna, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                        }
                    }
                    result = EnablePacketTypeForAccess();
                    TriggerInfo trgInfo;
                    // When triggerInfo is given, or the stored stop trigger is handheld with
                    // timeout, the stored report and stop triggers are sent to the reader.
                    // Otherwise an immediate stop trigger is used.
                    if ((triggerInfo != null) || (rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT)) {
                        // Update Report Trigger
                        UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
                        // Call update Radio Stop Trigger
                        UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
                        trgInfo = triggerInfo;
                    } else {
                        // Setting TRIGGER_TYPE_IMMEDIATE for everything but handheld trigger
                        trgInfo = new TriggerInfo();
                        trgInfo.StopTrigger = new StopTrigger();
                        trgInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                        // Update Radio Stop Trigger
                        if (trgInfo.StopTrigger != null) {
                            // Call update Radio Stop Trigger
                            result = UpdateRadioStopTrigger(trgInfo.StopTrigger);
                        }
                    }

                    ngeApi.getInventoryOperation().IsAccessOperation = true;
                    ngeApi.getInventoryOperation().AccessOperationType = 11;
                    ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
                    ngeApi.setInventoryStatus(true);

                    API3TransportWrapper.performReaderAction(5);

                    // start inventory
                    result = Start(trgInfo);
                    // The access flag is cleared right after Start returns, whether or not Start
                    // succeeded.
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                } else {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    try {
                        throw new InvalidUsageException("WriteWait - writeAccessParams.Length",
                                "ERROR_PARAM_ZERO_LENGTH");
                    } catch (InvalidUsageException e) {
                    }
                }
            } else{
                result = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData",
                            "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException e) {
                }
            }
        } else{
            result = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("WriteWait - writeAccessParams is null",
                        "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }
        ngeAdapter_Write_TagData = tagData;
        return result;
    }

    /**
     * antenna is 1-based and indexes the pre-filter list. filterParamIndex is expected to start at
     * 1 because bit filterParamIndex - 1 is set in the mask. The final index and
     * singulationControl are kept in fields on every path that gets past the empty-list check.
     */
    public int ConfigSelectFilters(short antenna, int filterParamIndex, Antennas.SingulationControl singulationControl){
        SelectOPs ngeSelectOPs;
        BitSet selectMask = new BitSet(32);
        // Check if no pre-filters
        if (rfidGlobalData.getPreFilterList().size() == 0) {
            StringBuilder response = new StringBuilder();
            response.append("pre filter list is empty");
            LOGGER.log(Level.INFO, response.toString());
            return 0;
        } else if(rfidGlobalData.getPreFilterList().size() < antenna) {
            // Invalid prefilter index
            this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
            this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
            return 0;
        }
        // Pre-filters for the requested antenna
        TreeMap<Integer, PRE_FILTER> hashMap = (TreeMap<Integer, PRE_FILTER>) rfidGlobalData.getPreFilterList().get(antenna - 1);
        if(hashMap == null) {
            this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
            this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
            return 0;
        }
        // Filters are applied in ascending key order, because the map is a TreeMap.
        for (int idx: hashMap.keySet()){
            ngeSelectOPs = new SelectOPs();
            ngeSelectOPs.Enable = 1;

            // Check if standard filter
            if (hashMap.get(idx).filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                ngeSelectOPs.Target = (byte) ConvertRFIDAPI4ActionTargetToNGEActionTarget(hashMap.get(idx).filterActionParams.stateAwareParams.target);
                ngeSelectOPs.Action = (byte)hashMap.get(idx).filterActionParams.stateAwareParams.stateAwareAction.getValue();
                setTargetFromFilter = true;
            } else if (hashMap.get(idx).filterAction == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE) {
                int uValue =(hashMap.get(idx).filterActionParams.stateUnawareAction.getValue());
                byte commonBuffer[] = new byte[] { 0, 1, 2, 5, 4, 6 };
                ngeSelectOPs.Action = commonBuffer[uValue];//the action will be stateUnawareAction
                // For state-unaware filters, the session is used as the target, and singulation is
                // set to state A with all SL flags.
                ngeSelectOPs.Target = (byte)singulationControl.getSession().getValue();
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                singulationControl.Action.setPerformStateAwareSingulationAction(true);
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
            } else {
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                singulationControl.Action.setPerformStateAwareSingulationAction(true);
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                ngeSelectOPs.Target = (byte) singulationControl.getSession().getValue();
                setTargetFromFilter = true;
                ngeSelectOPs.Action = 0;
            }
            ngeSelectOPs.Membank = (byte) hashMap.get(idx).memoryBank.getValue();

            ngeSelectOPs.Pointer = hashMap.get(idx).bitOffset;
            ngeSelectOPs.Mask = new ArrayList<>();
            // The pattern is copied in whole bytes, rounding the bit count up: 12 bits copy 2
            // bytes.
            for (int k = 0; k < (hashMap.get(idx).tagPatternBitCount + 7) / 8; k++)
            {
                ngeSelectOPs.Mask.add((byte) hashMap.get(idx).tagPattern[k]);
            }
            ngeSelectOPs.Length = (byte) hashMap.get(idx).tagPatternBitCount;
            if (hashMap.get(idx).truncateAction == TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE)
            {
                // Example with the default value: 0x30000000 & 0xF8000000 shifted right by 23
                // gives 96. With a Length of 8 and a bitOffset of 32, 96 - 8 = 88, so Truncate is
                // 21 + 88 = 109.
                int truncatedBits = 0x30000000;//for default TRUNCATE
                // Only patterns that start at or before bit 16 and reach past bit 21 take the
                // truncate bits from their own mask bytes, using at most 4 of them.
                if ((hashMap.get(idx).bitOffset <= 16) && (ngeSelectOPs.Length + hashMap.get(idx).bitOffset > 21))
                {
                    int selectMaskBits;
                    selectMaskBits = 0;
                    for (int i = 0; (i < 4) && (i < ngeSelectOPs.Length / 8); i++)
                    {
                        selectMaskBits |= (ngeSelectOPs.Mask.get(i) << ((3 - i) * 8));
                    }
                    selectMaskBits <<= (16 - ngeSelectOPs.Pointer);
                    truncatedBits = selectMaskBits;
                }

                // Calculate truncated bits
                int tempShift = (truncatedBits & 0xF8000000) >> 23;
                tempShift  -=   (int)(ngeSelectOPs.Length + hashMap.get(idx).bitOffset - 32);
                // A negative shift means truncation is not possible, and Truncate is set to 0.
                if (tempShift >= 0) {
                    ngeSelectOPs.Truncate = (short) (21 + tempShift);
                } else {
                    ngeSelectOPs.Truncate = 0;
                }
            } else {
                ngeSelectOPs.Truncate = 0;
            }

            // store select op param
            try {
                // Select op parameters are stored at 256 plus the index. If storing one fails, its
                // mask bit is not set and the index does not advance, so the next filter reuses
                // that slot.
                ngeApi.NGE_setParam((short) (filterParamIndex + 256), ngeSelectOPs);
                selectMask.set(filterParamIndex - 1, true);
                filterParamIndex++;
            }
            catch (Exception ex) {
            }
            // Stopping at 33 keeps the mask within 32 bits, one for each index from 1 to 32.
            if (filterParamIndex == 33)
                break;
        }
        this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
        this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
        // return select mask of the configured select ops
        return (int) BitArrayToUint32(selectMask);
    }

    private static List<Byte> convertBytesToList(byte[] bytes) {
        List<Byte> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add(Byte.valueOf(b));
        }
        return list;
    }

    // Maps the API target ordinal to the NGE select target code
    private int ConvertRFIDAPI4ActionTargetToNGEActionTarget(TARGET target) {
        switch (target.ordinal) {
            case 0:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Bit i adds 2^i: bits 0 and 2 give 5. An empty BitSet gives 0. Bits above 31 would give a
     * value beyond 32 bits.
     */
    public long BitArrayToUint32(BitSet bits)
    {
        long value = 0;
        int i;

        for (i = 0; i < bits.length(); ++i) {
            value += bits.get(i) ? (1L << i) : 0L;
        }

        return value;
    }

    /**
     * Only the olio at BIN_PARAM_OLIO_PARAM_MIN is written with all fields zeroed. Errors are
     * swallowed, and the method always returns 0.
     */
    private int DisableOlios() {
        OLIO_s disableOLIOS;
        disableOLIOS = new OLIO_s();
        disableOLIOS.enabled = 0;
        disableOLIOS.virtTxAnt = 0;
        disableOLIOS.virtRxAnt = 0;
        disableOLIOS.stopCondType = 0;
        disableOLIOS.stopCondValue = 0;
        disableOLIOS.txPwr = 0;
        disableOLIOS.selectOpsBitMask = 0;
        disableOLIOS.invParamIdx = 0;
        disableOLIOS.accessOpsBitMask = 0;
        disableOLIOS.LPIdx = 0;
        try {
            this.ngeApi.NGE_setParam((short)Params.BIN_PARAM_OLIO_PARAM_MIN, disableOLIOS);
        }
        catch (Exception ex)
        {
        }
        return 0;
    }

    /**
     * rfMode is filled from rfidGlobalDataAntennaRFConfig, not from the local antennaRFConfig. On
     * an invalid antenna it is left unchanged, but it is still stored in NgeAdapterRFMode.
     */
    public RFIDResults RFID_GetRFMode(short antennaID, Antennas.RFMode rfMode) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults rfidResults = IsValidAntenna(antennaID);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            rfidResults = rfidGlobalData.GetAntennaRfConfig(antennaID, antennaRFConfig);
            if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
                rfMode.setTableIndex((int) rfidGlobalData.rfidGlobalDataAntennaRFConfig.rfModeTableIndex);
                rfMode.setTari((int) rfidGlobalData.rfidGlobalDataAntennaRFConfig.tari);
            }
        }
        NgeAdapterRFMode = rfMode;
        return rfidResults;
    }

    /**
     * antennaID 0 applies the mode to every antenna. Only the first RF mode table is checked, and
     * a tari of 0 passes every tari check.
     */
    public RFIDResults RFID_SetRFMode(short antennaID, int tableIndex, int tari) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        PopulateReaderCapabilityTables();
        PopulateReaderCapabilities();
        if (antennaID != 0) {
            results = IsValidAntenna(antennaID);
        }
        // A tableIndex out of range sets an error even when the antenna check has already failed.
        if (tableIndex >= rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0).length()) {
            results = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            RFModeTable rfModeTable = rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0);
            if (rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue == rfModeTable.getRFModeTableEntryInfo(tableIndex).maxTariValue) {
                // Mode has a single fixed Tari
                if (tari != 0 && tari != rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue) {
                    results = RFIDResults.RFID_API_PARAM_ERROR;
                }
            } else {
                // The tari range is inclusive at both ends.
                if (tari != 0 && (tari < rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue ||
                        tari > rfModeTable.getRFModeTableEntryInfo(tableIndex).maxTariValue)) {
                    results = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                } else {
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
        }
        // All checks passed, now update antenna rf config cache
        if (results == RFIDResults.RFID_API_SUCCESS) {
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            if (antennaID != 0) {
                results = RFID_GetAntennaRfConfig(antennaID, antennaRFConfig);
                // On success, the new values are written into the object held in
                // NgeAdapterRFID_ANTENNA_RF_CONFIG, which is then stored for this antenna.
                ANTENNA_RF_CONFIG storedConfig = NgeAdapterRFID_ANTENNA_RF_CONFIG;
                if (RFIDResults.RFID_API_SUCCESS == results) {
                    storedConfig.rfModeTableIndex = tableIndex;
                    storedConfig.tari = tari;
                    rfidGlobalData.AddAntennaRfConfig(antennaID, storedConfig);
                }
            } else {
                // The same antennaRFConfig object is passed for every antenna.
                for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; antenna++) {
                    antennaRFConfig.rfModeTableIndex = tableIndex;
                    antennaRFConfig.tari = tari;
                    rfidGlobalData.AddAntennaRfConfig((short)antenna, antennaRFConfig);
                }
            }
        }
        return results;
    }

    public RFIDResults RFID_GetAntennaRfConfig(short antennaID,ANTENNA_RF_CONFIG antennaRF_Config)
    {
        ANTENNA_RF_CONFIG NgeAdapter_ANTENNA_RF_CONFIG = antennaRF_Config;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        RFIDResults apiresult = result;
        result = IsValidAntenna(antennaID);
    	
        if(result ==  RFIDResults.RFID_API_SUCCESS)
        {
        	rfidGlobalData.GetAntennaRfConfig(antennaID,NgeAdapter_ANTENNA_RF_CONFIG);
            // GetAntennaRfConfig leaves its output in
            // rfidGlobalData.rfidGlobalDataAntennaRFConfig, so the config is read back from there
            // rather than from the argument passed in.
            NgeAdapter_ANTENNA_RF_CONFIG = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
        	
            // This branch falls back to antenna 0's transmit and receive ports only when result
            // equals RFID_CONFIG_GET_FAILED, and result here still holds the IsValidAntenna
            // outcome.
            if (result == RFIDResults.RFID_CONFIG_GET_FAILED)
            {
            	ANTENNA_RF_CONFIG t_antennaRF_Config = new ANTENNA_RF_CONFIG();
            
            	// using antenna 0 information
            	apiresult = rfidGlobalData.GetAntennaRfConfig((short)0, t_antennaRF_Config);
            	// As above, the antenna 0 config is taken from the shared global field, not from
            	// t_antennaRF_Config as filled by the call.
            	t_antennaRF_Config = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
            	
            	if (apiresult == RFIDResults.RFID_API_SUCCESS)
                {
                    result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                    if (result == RFIDResults.RFID_API_SUCCESS)
                    {
                    	NgeAdapter_ANTENNA_RF_CONFIG.transmitPort = t_antennaRF_Config.transmitPort;
                    	NgeAdapter_ANTENNA_RF_CONFIG.receivePort = t_antennaRF_Config.receivePort;
                    }
                }
                else
                    result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
            }
        }

        // The outcome is published through this field, so callers read
        // NgeAdapterRFID_ANTENNA_RF_CONFIG after the call instead of relying on the argument
        // object.
        NgeAdapterRFID_ANTENNA_RF_CONFIG = NgeAdapter_ANTENNA_RF_CONFIG;

        return result;
    }

    public RFIDResults RFID_SetDutyCycle(short dutyCycleIndex)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        short ngeAdapter_SetDutyCycle_dutyCycleIndex = dutyCycleIndex;

        // A null or empty duty cycle table means the reader does not support duty cycles;
        // otherwise the index must lie in 0 through length minus 1.
        if(rfidGlobalData.readerCapabilities.getDutyCycleValues() == null || rfidGlobalData.readerCapabilities.getDutyCycleValues().length  == 0)
        {
        	result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        }
        else if (dutyCycleIndex < 0 || dutyCycleIndex >= rfidGlobalData.readerCapabilities.getDutyCycleValues().length)
        {
        	result = RFIDResults.RFID_API_PARAM_ERROR;
        }
        
        if(result ==  RFIDResults.RFID_API_SUCCESS)
        {
			com.zebra.rfid.api3.common.DutyCycle dutyCycle = new com.zebra.rfid.api3.common.DutyCycle();
			
			// The capability value is narrowed to a byte, so values above 127 wrap negative; 100
			// stays 100.
			dutyCycle.Percentage = (byte) rfidGlobalData.readerCapabilities.getDutyCycleValues()[ngeAdapter_SetDutyCycle_dutyCycleIndex];
			
			try
			{
				// A failure to send is only logged, and the method still returns RFID_API_SUCCESS.
				ngeApi.NGE_setParam((short)8194, dutyCycle);
			}
			catch(Exception ex)
			{			
				LOGGER.log(Level.WARNING, "Failed to set duty cycle. Error: " + ex.toString());
			}		
		}

        return result;
    }

    private short ConfigureAccessEventInventoryParams( short invParamIdx)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        result = RFIDResults.RFID_API_SUCCESS;

		try
        {
            INVENTORY_OP_s InvParams = new INVENTORY_OP_s();
            InvParams.enable = 1;
            InvParams.protocol = 1;//GEN2
            InvParams.cg_info.sel = 1;//ALL
            InvParams.cg_info.session = 0;//S0
            InvParams.cg_info.target = 0;//A
            InvParams.cg_info.initQ = 6;
            // The inventory parameter id is the base id plus the index, so index 2 targets
            // BIN_PARAM_INV_PARAM_MIN + 2.
            short invParamId = (short)(Params.BIN_PARAM_INV_PARAM_MIN + invParamIdx);
            ngeApi.NGE_setParam(invParamId, InvParams);
            result = RFIDResults.RFID_API_SUCCESS;         
        }
        catch(Exception ep)
        {

        }

        // The given index is returned unchanged whether or not sending succeeded, and any
        // exception is swallowed.
        return invParamIdx;
    }

    private RFIDResults UpdateAntennaConfigForAccessEvents(short virtTxAnt, short invParamIdx, int selectOpsBitMask, long accessEventsBitMask)
    {
        RFIDResults retVal = RFIDResults.RFID_API_SUCCESS;
        ANTENNA_RF_CONFIG AntennaRFConfig    = new ANTENNA_RF_CONFIG();
           
        retVal = rfidGlobalData.GetAntennaRfConfig(virtTxAnt,AntennaRFConfig);
        if (retVal == RFIDResults.RFID_API_SUCCESS)
        {
            AntennaRFConfig  = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

            ANTENNA_STOP_TRIGGER_TYPE stopTriggerType = AntennaRFConfig.antennaStopTrigger.stopTriggerType;
            int stopTriggerValue = AntennaRFConfig.antennaStopTrigger.stopTriggerValue;

            OLIO_s olioParams = new OLIO_s();
            // AntennaOlioMap is indexed by antenna ID minus one, so IDs are 1-based; an ID of 0
            // throws ArrayIndexOutOfBoundsException here.
            short curAntennaOlioIndex = rfidGlobalData.AntennaOlioMap[virtTxAnt - 1];
            // The OLIO parameter id is the base id plus the antenna's mapped OLIO slot, so slot 3
            // gives BIN_PARAM_OLIO_PARAM_MIN + 3.
            short oliotIdx = (short)(Params.BIN_PARAM_OLIO_PARAM_MIN + curAntennaOlioIndex);
            olioParams.enabled = 1;    //#ASK whether to enable or not
            olioParams.virtTxAnt = virtTxAnt;
            olioParams.virtRxAnt = virtTxAnt;            
            olioParams.stopCondType = 1;
            olioParams.stopCondValue = 1;
            // Power is sent as 100 plus the configured power index, so index 50 gives txPwr 150.
            olioParams.txPwr = (short)(100 + AntennaRFConfig.transmitPowerIndex);
            olioParams.selectOpsBitMask = selectOpsBitMask;
            olioParams.invParamIdx = invParamIdx;
            olioParams.accessOpsBitMask = accessEventsBitMask;
            olioParams.LPIdx = 202;
            try
            {
            	ngeApi.NGE_setParam(oliotIdx, olioParams);
            }
            catch(Exception ep)
            {

            }
           
        }
        else
        {
            OLIO_s olioParams = new OLIO_s();
            short curAntennaOlioIndex = rfidGlobalData.AntennaOlioMap[virtTxAnt - 1];
            short oliotIdx = (short)(Params.BIN_PARAM_OLIO_PARAM_MIN + curAntennaOlioIndex);

            olioParams.enabled = 1;    //#ASK if undefined which value to populate?

            olioParams.virtTxAnt = virtTxAnt;
            olioParams.virtRxAnt = virtTxAnt;
            olioParams.stopCondType = 1;
            olioParams.stopCondValue = 1;

            // When the antenna config cannot be read, a fixed txPwr of 270 is used in place of the
            // 100-plus-index value.
            olioParams.txPwr = 270;
            olioParams.selectOpsBitMask = selectOpsBitMask;
            olioParams.invParamIdx = invParamIdx;
            olioParams.accessOpsBitMask = accessEventsBitMask;
            olioParams.LPIdx = 202;
            try
            {
            	ngeApi.NGE_setParam(oliotIdx, olioParams);
            }
            catch(Exception ep)
            {

            }
        }

        // retVal reports only whether the antenna config lookup succeeded; a failure in
        // NGE_setParam is swallowed in both branches and never changes it.
        return retVal;
    }

    public RFIDResults RFID_GetLastAccessResult(int[] nSuccessCount, int[] nFailureCount)
    {
    	 InventoryOperations ObjAccess = ngeApi.getInventoryOperation();       
       // The success and failure counts come from static fields on InventoryOperations, not from
       // the instance that getInventoryOperation returns.
       nSuccessCount[0] = InventoryOperations.SuccessCount;
    	 ObjAccess = ngeApi.getInventoryOperation();
       nFailureCount[0] = InventoryOperations.FailureCount;

        return RFIDResults.RFID_API_SUCCESS;
    }

    public RFIDResults Read(TagAccess.ReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData ngeApi_tagdata)
    {
        RFIDResults result;       

        // A read access is refused while an inventory is running.
        if (ngeApi.getInventoryOperation().isInventoryOperation())
        {
            LOGGER.log(Level.INFO, "Faild to start Access Operation. Inventory is in progress.");
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        if (readAccessParams == null)
        {
        	result =  RFIDResults.RFID_API_PARAM_ERROR;
            try
            {
                // The exception is thrown and caught at once; the caller sees only
                // RFID_API_PARAM_ERROR.
                throw new InvalidUsageException("ReadWait - readAccessParams", "ERROR_PARAMETER_NULL");
            }
            catch (InvalidUsageException e)
            {

            }

            return result;
        }
        int AccessOperationParamCount = 0;

        // Set the ReadAccessParams
        TagAccess  access = new TagAccess();
        rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = access.new ReadAccessParams();


        rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = readAccessParams;

        //Updating librfid accessmap with usage of configured parameters
        BitSet accessOperationMap = new BitSet(64);
        int selectOperationBitMask = 0;

        int isAccessCriteriaConfigurationRequired = 0;

        if (accessFilter != null)
        {
            isAccessCriteriaConfigurationRequired = ConfigureAccessCriteria(accessFilter);
        }

        // On Antenna or All Antenna ?
        short curTxAntenna = 0;
        short invParamIndex = 0;

        // Access operation slots are numbered in the order they are configured. With a password,
        // bit 0 is the password and bit 1 is the read, and the count ends at 2. Without one, the
        // read takes bit 0 and the count is 1.
        if (readAccessParams.getAccessPassword() != 0)
        {
            accessOperationMap.set(AccessOperationParamCount++, true);
            result = ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                return result;
            }
        }


        result = ConfigureReadAccessParams(readAccessParams, AccessOperationParamCount != 0, isAccessCriteriaConfigurationRequired, (short)0);
        if (result != RFIDResults.RFID_API_SUCCESS)
        {
            return result;
        }
        // This marks the read operation's slot; the map of set slots is the access operation mask
        // passed to UpdateAntennaConfig.
        accessOperationMap.set(AccessOperationParamCount++, true);

        // Disable all Access operations for previously enabled olios
        this.ngeApi.DisableOlios();

        if (antennaInfo == null) // all antennas
        {
            int antennaIndex = 1;
            // Antenna IDs run from 1 up to and including the supported count, matching the 1-based
            // AntennaOlioMap lookup.
            for (int cnt = antennaIndex; cnt <= this.rfidGlobalData.readerCapabilities.getNumAntennaSupported(); cnt++, cnt = (short)cnt)
            {
                RFIDResults selectResult = RFIDResults.RFID_API_SUCCESS;
                curTxAntenna = (short)cnt;

                Antennas ObjAntennas = new Antennas(0, this.rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl ObjSingulationControl = null;
                ObjSingulationControl = new Antennas.SingulationControl();
                this.rfidGlobalData.getSingulationControl((short)cnt, ObjSingulationControl);

                if (!this.rfidGlobalData.IsBrandIDCheckEnable)
                {
                	
                    // ConfigSelectFilters returns the select bitmask and leaves the next filter
                    // index and the updated singulation control in fields, so both must be read
                    // right after this call and before any other call can overwrite them.
                    selectOperationBitMask = ConfigSelectFilters(curTxAntenna, antennaIndex, ObjSingulationControl);

                    antennaIndex = ngeAdapter_ConfigSelectFilters_filterParamIndex;

                    ObjSingulationControl = ngeAdapter_ConfigSelectFilters_singulationControl;
                }
                else
                {
                    // With the brand ID check enabled, the select filters are not configured and a
                    // fixed select mask of 1 is used.
                    selectOperationBitMask = 1;
                }

                invParamIndex = UpdateConfigQueryParams((short)cnt, ObjSingulationControl);
                selectResult = UpdateAntennaConfig(curTxAntenna, invParamIndex, ObjSingulationControl.Action.getInventoryState(), selectOperationBitMask, BitMaskArrayToULong(accessOperationMap), this.rfidGlobalData.readerCapabilities.getNumAntennaSupported());
            }
           
        }
        else  // Perticular antennas
        {
            int antennaIndex = 1;
            // Only the listed antennas are configured, and the list length is passed as the
            // antenna count.
            for(short antIndx:antennaInfo.getAntennaID())
            {              
                Antennas ObjAntennas = new Antennas(0, this.rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl ObjSingulationControl = null;
                ObjSingulationControl = new Antennas.SingulationControl();
                this.rfidGlobalData.getSingulationControl(antIndx, ObjSingulationControl);
                RFIDResults selectResult = RFIDResults.RFID_API_SUCCESS;
                if (!this.rfidGlobalData.IsBrandIDCheckEnable)
                {
                    selectOperationBitMask = ConfigSelectFilters(antIndx, antennaIndex, ObjSingulationControl);
                    antennaIndex = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                    ObjSingulationControl = ngeAdapter_ConfigSelectFilters_singulationControl;
                }
                else
                {
                    selectOperationBitMask = 1;
                }
                curTxAntenna = antIndx;
                invParamIndex = UpdateConfigQueryParams(antIndx, ObjSingulationControl);                             
                selectResult = UpdateAntennaConfig(curTxAntenna, invParamIndex, ObjSingulationControl.Action.getInventoryState(), selectOperationBitMask, BitMaskArrayToULong(accessOperationMap), antennaInfo.getAntennaID().length);
            }

        }

        EnablePacketTypeForAccess();

        TriggerInfo t_triggerInfo = null;

        result = RFIDResults.RFID_API_SUCCESS;

        // When no trigger is given and the stored stop trigger is not handheld-with-timeout, the
        // read stops immediately instead of using the stored triggers.
        if((triggerInfo == null)&&( rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() != STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT))
        {
            t_triggerInfo = new TriggerInfo();
            t_triggerInfo.StopTrigger = new StopTrigger();
            t_triggerInfo.StopTrigger.setTriggerType( STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE );
            if (t_triggerInfo.StopTrigger != null)
            {
                result = this.UpdateRadioStopTrigger(t_triggerInfo.StopTrigger);
            }
        }
        else
        {
            result = this.UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
            // This assignment overwrites the report trigger result, so only the stop trigger
            // outcome remains in result, and that is then overwritten at 358.
            result = this.UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
            t_triggerInfo = triggerInfo;
        }

        // The access flags, type and memory bank are set before Start so the operation is handled
        // as a read access rather than an inventory.
        ngeApi.getInventoryOperation().setIsAccessOperation(true);
        ngeApi.getInventoryOperation().setAccessOperationType(1);
        ngeApi.getInventoryOperation().setSelectedMemoryBankAccessOperation(readAccessParams.getMemoryBank().getValue());
        ngeApi.getInventoryOperation().MemoryBankOffSet = readAccessParams.getByteOffset();
        ngeApi.setInventoryStatus(true);
        API3TransportWrapper.performReaderAction(5);

        result = Start(t_triggerInfo);
        // IsAccessOperation is cleared once Start returns, so later operations are treated as
        // plain inventory again.
        ngeApi.getInventoryOperation().IsAccessOperation = false;

        

        return result;
    }

    /**
     * Only the JVM's native byte order decides the result; the os.name value is read but never
     * used.
     */
    private boolean isLittleEndian()
    {
    	String os = System.getProperty("os.name").toLowerCase();
    	ByteOrder nativeByteOrder = ByteOrder.nativeOrder();
    	
        return !(nativeByteOrder.equals(ByteOrder.BIG_ENDIAN));
    }

    /**
     * Returns 0 for a null filter and 1 for any non-null filter. The 1 is also returned when an
     * exception occurs after the count has been set, so it does not signal success.
     */
    private int ConfigureAccessCriteria(AccessFilter objAccessFilter)
    {
        // 0 while no filter has been given, 1 once a filter is being configured
        int AccessCriteriaCount = 0;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try
        {
            AccessCriteria t_accessCriteria = new AccessCriteria();
            t_accessCriteria.Enabled = 1;

            // Even with no filter, a default criteria block is sent: Filter1 on the reserved bank
            // matching an all-zero word, and Filter2 zeroed.
            if (objAccessFilter == null)
            {
                //pack the structure
                t_accessCriteria.Filter1 = new CriteriaFilter();
                t_accessCriteria.Filter1.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter1.WordCount = 0x01;
                t_accessCriteria.Filter1.WordPointer = 0x00;
                t_accessCriteria.Filter1.Match_NonMatch = 1;

                String t_macString = "0000";
                // "0000" gives 4 / 2 = 2 zero bytes; the loop steps by 2 over a 2-byte buffer, so
                // it runs once and yields a single zero word.
                byte[] t_accessFilter1Mask = new byte[t_macString.length() / 2];//Accessfilter1 mask pointer initialization

                //getting values in mask
                byte[] b1 = new byte[2];
                List<Short> t_lWord = new ArrayList<Short>();                   
                for (int t_counter = 0; t_counter < b1.length; t_counter = t_counter + 2)
                {
                    t_lWord.add(GetUshortFromTwoByteArray(t_accessFilter1Mask, t_counter,
                            isLittleEndian()));
                }
                t_accessCriteria.Filter1.Mask = t_lWord;
                

                t_macString = "0000";
                byte[] t_accessFilter1BitPattern = new byte[t_macString.length() / 2];//Accessfilter1 bitpattern pointer initialization

                b1 = new byte[2];
                t_lWord = new ArrayList<Short>();
                for (int i = 0; i < b1.length; i = i + 2)
                {
                    t_lWord.add(GetUshortFromTwoByteArray(t_accessFilter1BitPattern, i,
                            isLittleEndian()));
                }
                t_accessCriteria.Filter1.BitPattern = t_lWord;
                // setting complete for Accessfilter1

                //Accessfilter2 setting start here
                t_accessCriteria.Filter2 = new CriteriaFilter();
                t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.WordCount = 0x00;
                t_accessCriteria.Filter2.WordPointer = 0x00;
                t_accessCriteria.Filter2.Match_NonMatch = 0x00;

                //To set access criteria
                ngeApi.NGE_setParam((short)897, t_accessCriteria);
                return AccessCriteriaCount;
            }

            AccessCriteriaCount = 1;

            if (objAccessFilter.TagPatternA != null)
            {
                t_accessCriteria.Filter1 = new CriteriaFilter();
                t_accessCriteria.Filter1.Membank = (byte)objAccessFilter.TagPatternA.getMemoryBank().getValue();

                if ((objAccessFilter.TagPatternA != null))
                {
                    if ((objAccessFilter.TagPatternA.getTagPattern() != null) && (objAccessFilter.TagPatternA.getTagPattern().length > 1))
                    {
                        // WordCount is the pattern length in bytes divided by 2, so 4 bytes give 2
                        // words. WordPointer is the bit offset divided by 16, so offset 32 gives
                        // word 2.
                        t_accessCriteria.Filter1.WordCount = (byte)(objAccessFilter.TagPatternA.getTagPattern().length / 2);
                        t_accessCriteria.Filter1.WordPointer = (short)(objAccessFilter.TagPatternA.getBitOffset() / 8 / 2);
                    }

                    else
                    {
                        // A pattern that is null or a single byte falls back to one word at word
                        // pointer 2.
                        t_accessCriteria.Filter1.WordCount = 0x01;
                        t_accessCriteria.Filter1.WordPointer = (short)2;
                    }
                }
                // Filter1 is set to match for the A, A_AND_B and A_AND_NOTB patterns and to
                // non-match for every other pattern.
                if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_NOTB)
                {
                    t_accessCriteria.Filter1.Match_NonMatch = 1;
                }
                else
                    t_accessCriteria.Filter1.Match_NonMatch = 0;

                List<Short> Mask = new ArrayList<Short>();
                List<Short> BitPattern = new ArrayList<Short>();
                if (objAccessFilter.TagPatternA != null)
                {
                    if (objAccessFilter.TagPatternA.getTagMask() != null && objAccessFilter.TagPatternA.getTagMask().length > 0)
                    {
                        // Each pair of mask bytes becomes one word in native byte order, so a
                        // 4-byte mask gives 2 words.
                        for (int cnt = 0; cnt < objAccessFilter.TagPatternA.getTagMask().length; cnt = cnt + 2)
                        {
                            Mask.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternA.getTagMask(), cnt,
                                    isLittleEndian()));
                        }
                    }
                    else
                    {
                        // A missing or empty mask becomes a single zero word; the same rule
                        // applies to the pattern at 496.
                        for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                        {
                            Mask.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                    isLittleEndian()));
                        }
                    }
                    t_accessCriteria.Filter1.Mask = Mask;

                    if (objAccessFilter.TagPatternA.getTagPattern() != null && objAccessFilter.TagPatternA.getTagPattern().length > 0)
                    {
                        for (int cnt = 0; cnt < objAccessFilter.TagPatternA.getTagPattern().length; cnt = cnt + 2)
                        {
                            BitPattern.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternA.getTagPattern(), cnt,
                                    isLittleEndian()));
                        }
                    }
                    else
                    {
                        for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                        {
                            BitPattern.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                    isLittleEndian()));
                        }
                    }
                    t_accessCriteria.Filter1.BitPattern = BitPattern;                           
                }                       
            }
            //Filter 2 check
            if (objAccessFilter.TagPatternB != null)
            {
                // Check if valid match pattern is used for two filters
                if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A) //<--- Invalid Match Pattern Selection for two filters A
                {
                    //Pack the structure with dummy values
                    t_accessCriteria.Filter2 = new CriteriaFilter();
                    t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                    t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                    t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                    t_accessCriteria.Filter2.WordCount = 0x00;
                    t_accessCriteria.Filter2.WordPointer = 0x00;
                    t_accessCriteria.Filter2.Match_NonMatch = 0x00;
                }
                else
                {
                    t_accessCriteria.Filter2 = new CriteriaFilter();
                    t_accessCriteria.Filter2.Membank = (byte)objAccessFilter.TagPatternB.getMemoryBank().getValue();

                    if ((objAccessFilter.TagPatternB != null))
                    {
                        // Unlike Filter1, any non-empty pattern counts here, and WordPointer is
                        // always derived from the bit offset, even when WordCount falls back to 1.
                        if ((objAccessFilter.TagPatternB.getTagPattern() != null) && (objAccessFilter.TagPatternB.getTagPattern().length > 0))
                        {
                            t_accessCriteria.Filter2.WordCount = (byte)(objAccessFilter.TagPatternB.getTagPattern().length / 2);
                        }

                        else
                        {
                            t_accessCriteria.Filter2.WordCount = 0x01;
                        }
                        t_accessCriteria.Filter2.WordPointer = (short)(objAccessFilter.TagPatternB.getBitOffset() / 8 / 2);
                    }
                    // Filter2 is set to match for the A_AND_B and NOTA_AND_B patterns and to
                    // non-match otherwise.
                    if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.NOTA_AND_B)
                    {
                        t_accessCriteria.Filter2.Match_NonMatch = 1;
                    }
                    else
                        t_accessCriteria.Filter2.Match_NonMatch = 0;

                    List<Short> Mask = new ArrayList<Short>();
                    List<Short> BitPattern = new ArrayList<Short>();
                    if (objAccessFilter.TagPatternB != null)
                    {
                        if (objAccessFilter.TagPatternB.getTagMask() != null && objAccessFilter.TagPatternB.getTagMask().length > 0)
                        {
                            for (int cnt = 0; cnt < objAccessFilter.TagPatternB.getTagMask().length; cnt = cnt + 2)
                            {
                                Mask.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternB.getTagMask(), cnt,
                                        isLittleEndian()));
                            }
                        }
                        else
                        {
                            for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                            {
                                Mask.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                        isLittleEndian()));
                            }
                        }
                        t_accessCriteria.Filter2.Mask = Mask;

                        if (objAccessFilter.TagPatternB.getTagPattern() != null && objAccessFilter.TagPatternB.getTagPattern().length > 0)
                        {
                            for (int cnt = 0; cnt < objAccessFilter.TagPatternB.getTagPattern().length; cnt = cnt + 2)
                            {
                                BitPattern.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternB.getTagPattern(), cnt,
                                        isLittleEndian()));
                            }
                        }
                        else
                        {
                            for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                            {
                                BitPattern.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                        isLittleEndian()));
                            }
                        }
                        t_accessCriteria.Filter2.BitPattern = BitPattern;
                    }
                }
            }
            else
            {
                // Filter B is null hence send dummy values.
                t_accessCriteria.Filter2 = new CriteriaFilter();
                t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.WordCount = 0x00;
                t_accessCriteria.Filter2.WordPointer = 0x00;
                t_accessCriteria.Filter2.Match_NonMatch = 0x00;
            }
            // The criteria are sent under the same parameter id as the null-filter path, so either
            // path replaces the previously sent criteria.
            ngeApi.NGE_setParam((short)897, t_accessCriteria);
        }

        catch (InvalidUsageException Ex)
        {
            return AccessCriteriaCount;
        }
        catch (OperationFailureException Ex)
        {
            return AccessCriteriaCount;
        }

        catch (Exception ex)
        {
            return AccessCriteriaCount;
        }
        return AccessCriteriaCount;
    }

    /**
     * A string holding only whitespace counts as empty.
     */
    public static boolean IsNullOrEmpty(String value)
    {
        return (value == null || value.trim().length() == 0);
    }

    private short ConfigureInventoryParams( short invParamIdx)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        result = RFIDResults.RFID_API_SUCCESS;

        try
        {
            INVENTORY_OP_s InvParams = new INVENTORY_OP_s();
            InvParams.enable = 1;
            InvParams.protocol = 1;//GEN2
            InvParams.cg_info.sel = 1;//ALL
            InvParams.cg_info.session = 0;//S0
            InvParams.cg_info.target = 0;//A
            InvParams.cg_info.initQ = 6;
            // This sends the same fixed Gen2 settings as ConfigureAccessEventInventoryParams and,
            // like it, returns the given index even if sending fails.
            ngeApi.NGE_setParam((short)(Params.BIN_PARAM_INV_PARAM_MIN + invParamIdx), InvParams);

            result = RFIDResults.RFID_API_SUCCESS;
        }
        catch(Exception ep)
        {

        }

        return invParamIdx;
    }

// contains all properties required for
											// reader management

	/**
	 * Returns the last non-zero byte of the first four bytes of the bit mask
	 * @param bitSet
	 * @return int
	 */
	private int BitMaskArrayToUInt32(BitSet bitSet)
	{
		int uintResult = 0;

		try
		{
			final byte[] EPC_Bytes = bitSet.toByteArray();
			final byte[] EPC_Bytes_UIntLength = new byte[4];
			// Copies as many bytes as toByteArray returns; a set bit at index 32 or above gives
			// five or more bytes and the copy throws, which the empty catch turns into a result of
			// 0.
			System.arraycopy(EPC_Bytes, 0, EPC_Bytes_UIntLength, 0, bitSet.toByteArray().length);

			byte last_value_is_non_zero = (byte) 0x00;
			int i;
			for (i = 0; i < 4; i++)
			{
				byte currentValue = (byte) 0x00;

				currentValue = EPC_Bytes_UIntLength[i];

				if (currentValue != 0)
					last_value_is_non_zero = currentValue;
			}
			// The result is the last non-zero byte among the first four, sign-extended, not a
			// packed 32-bit value. With only bit 0 set the bytes are 01 00 00 00 and the result is
			// 1.
			uintResult = last_value_is_non_zero;
		}
		catch (Exception e)
		{
		}

		return uintResult;
	}

	private void disablePerradio()
	{
		PER_RADIO_STOP_s perRadio = new PER_RADIO_STOP_s();

		perRadio.time = 0L;
		perRadio.olioLoops = 1;
		perRadio.tagCount = 0;
		perRadio.gpioBitMask = 0;
		perRadio.gpio1HoldTime = 0;
		perRadio.gpio2HoldTime = 0;

		try
		{
			ngeApi.NGE_setParam((short) 5, perRadio);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	public RFIDResults ReadWait(String tagID, TagAccess.ReadAccessParams m_ReadAccessParams, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		// Access operations share the inventory engine, so they are refused while an inventory is
		// running.
		if (ngeApi.getInventoryOperation().isInventoryOperation())
		{
			dwResult = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			LOGGER.log(Level.INFO, "Failed to start ReadWait Operation. Inventory is in progress.");
			return dwResult;
		}

		try
		{
			if (!IsNullOrEmpty(tagID))
			{
				if (tagID.length() % 2 != 0)
				{
					dwResult = RFIDResults.RFID_API_PARAM_ERROR;
					InvalidUsageException invaidusage = new InvalidUsageException(
							"ReadWait - tagID is Invalid", " ERROR_PARAMETER_LENGTH_INVALID");
					throw invaidusage;
				}
			}

			if (m_ReadAccessParams != null)
			{
				TagAccess tagAccess = new TagAccess();
				rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = tagAccess.new ReadAccessParams();
				rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = m_ReadAccessParams;

				BitSet dwAccessOperation = new BitSet(64);
				// Criteria must be written before the read operation, which refers to it by index.
				int accessCriteriaIndex = ConfigureAccessCriteria(tagID);

				int accessOperationIndex = 0;
				// A password of 0 means no password step. Bit 0 then holds the read itself instead
				// of the password.
				if (m_ReadAccessParams.getAccessPassword() != 0)
				{
					dwResult = ConfigureAccessPasswordParams(m_ReadAccessParams.getAccessPassword());
					if (dwResult != RFIDResults.RFID_API_SUCCESS)
						return dwResult;
					// set access operations bit mask - bit position 0
					dwAccessOperation.set(0, true);
					accessOperationIndex = 1;
				}

				if ((dwResult = ConfigureReadAccessParams(m_ReadAccessParams, accessOperationIndex != 0,
						accessCriteriaIndex, (short) 1)) != RFIDResults.RFID_API_SUCCESS)
				{
					return dwResult;
				}
				// set access operations bit mask - bit position as per
				// accessOperationIndex
				dwAccessOperation.set(accessOperationIndex, true);

				// Disable OLIOs
				ngeApi.DisableOlios();
				int uSelectCount;
				if (antennaInfo != null)
				{
					for (short antennaID : antennaInfo.getAntennaID())
					{
						short inventoryIndex = ConfigureInventoryParams(antennaID);
						uSelectCount = ConfigureSelectFilters(tagID);
						long accessOperationParams = BitMaskArrayToULong(dwAccessOperation);

						UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, uSelectCount,
								accessOperationParams);

					}
				}
				else
				{
					for (short nAntennaNo = 1; nAntennaNo <= rfidGlobalData.readerCapabilities
							.getNumAntennaSupported(); nAntennaNo++)
					{
						short currentIndex = ConfigureInventoryParams(nAntennaNo);
						uSelectCount = ConfigureSelectFilters(tagID);
						long dword = BitMaskArrayToULong(dwAccessOperation);

						UpdateAntennaConfigForAccessEvents(nAntennaNo, currentIndex, uSelectCount, dword);
					}
				}
				// Enable OIDs so the respective events are initiated
				EnablePacketTypeForAccess();

				// Start operation

				triggerInfo = new TriggerInfo();
				triggerInfo.StopTrigger = new StopTrigger();
				triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);

				// Stop after one tag observation or on timeout
				triggerInfo.StopTrigger.TagObservation.setN((short) 1);
				triggerInfo.StopTrigger.TagObservation.setTimeout(500);
				// Update the trigger if we have one
				if (triggerInfo != null && triggerInfo.StopTrigger != null)
				{
					UpdateRadioStopTrigger(triggerInfo.StopTrigger);
				}

				ngeApi.getInventoryOperation().IsAccessOperation = true;
				ngeApi.getInventoryOperation().AccessOperationType = 1;

				ngeApi.getInventoryOperation()
						.setSelectedMemoryBankAccessOperation((m_ReadAccessParams.getMemoryBank()).getValue());
				// The offset is in words, and the stored value is in bytes (2 per word).
				ngeApi.getInventoryOperation().MemoryBankOffSet = 2 * m_ReadAccessParams.getOffset();

				ngeApi.getInventoryOperation().clearAccessInfo();

				ngeApi.setInventoryStatus(true);
				// Actions 5 and 6 bracket the operation. Every exit after this point goes through
				// the reset at the end of the method, except the early returns above it.
				API3TransportWrapper.performReaderAction(5);
				if ((dwResult = Start(triggerInfo)) != RFIDResults.RFID_API_SUCCESS)
					ngeApi.getInventoryOperation().IsAccessOperation = false;

				TagData accessTagData = new TagData();
				dwResult = GetAccessInfoTagData(tagID, accessTagData);
				LOGGER.log(Level.INFO, "received get data");
				if (dwResult == RFIDResults.RFID_API_SUCCESS)
				{
					// A null or empty tagID sets no access criteria, so the tag that was read is
					// taken whatever its ID.
					if ((IsNullOrEmpty(tagID) || tagID.equalsIgnoreCase(accessTagData.getTagID()))
							&& accessTagData.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
					{

						tagData.m_sTagID = accessTagData.getTagID();
						tagData.m_AntennaID = accessTagData.getAntennaID();
						tagData.m_CRC = accessTagData.getCRC();
						tagData.m_ChannelIndex = accessTagData.getChannelIndex();
						tagData.m_eMemoryBank = m_ReadAccessParams.getMemoryBank();
						tagData.m_eOpCode = accessTagData.getOpCode();
						tagData.m_eOpStatus = accessTagData.m_eOpStatus;
						tagData.m_MemoryBankData = accessTagData.getMemoryBankData();
					}
					else
						dwResult = GetRFIDErrorFromAcessResult(accessTagData.m_eOpStatus);
				}
			}
			else
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("ReadWait - readAccessParams",
						"ERROR_PARAMETER_NULL");
				throw invaidusage;
			}

		}
		catch (InvalidUsageException exc)
		{
			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}

		// Runs on both success and parameter error so the inventory flag is always cleared.
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return dwResult;
	}

	/**
	 * Enables the relevant packet bits
	 * @return RFIDResults
	 */
	private RFIDResults EnablePacketTypeForAccess()
	{
		RFIDResults CommandResult = RFIDResults.RFID_API_SUCCESS;
		try
		{
			PACKET_TYPE_ENABLE_s packetType = new PACKET_TYPE_ENABLE_s();

			// Each packet type is enabled in its own call. The first exception stops the rest. An
			// operation failure is ignored, and any other exception enables only type 0x08
			// instead.
			packetType.enable = 1;
			packetType.packetRespType = 0x30c;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x308;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x386;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x385;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x387;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x291;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x05;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);
			ngeApi.NGE_setParam((short) 0x0009, 0xa671);

		}
		catch (OperationFailureException ofe)
		{
		}

		catch (Exception ofe)
		{
			PACKET_TYPE_ENABLE_s packetType = new PACKET_TYPE_ENABLE_s();

			packetType.enable = 1;
			packetType.packetRespType = 0x08;
			try
			{
				ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);
			}
			catch (Exception e)
			{

			}
		}
		// This is always success, whatever the outcome above.
		return CommandResult;
	}

	/**
	 * Gets the relevant access RFIDResults from the Access Result
	 * @param accessResult
	 * @return RFIDResults
	 */
	private RFIDResults GetRFIDErrorFromAcessResult(ACCESS_OPERATION_STATUS accessResult)
	{
		RFIDResults Error = RFIDResults.RFID_API_SUCCESS;

		switch ((accessResult.getValue()))
		{
		case 1:
			Error = RFIDResults.RFID_ACCESS_TAG_NON_SPECIFIC_ERROR;
			break;

		case 2:
			Error = RFIDResults.RFID_ACCESS_READER_NON_SPECIFIC_ERROR;
			break;

		case 3: // NO_REPLY_FROM_TAG
			Error = RFIDResults.RFID_ACCESS_NO_RESPONSE_FROM_TAG;
			break;

		case 4:
			Error = RFIDResults.RFID_ACCESS_INSUFFIFICENT_POWER;
			break;

		case 5:
			Error = RFIDResults.RFID_ACCESS_TAG_MEMORY_LOCKED_ERROR;
			break;

		case 6:
			Error = RFIDResults.RFID_ACCESS_TAG_MEMORY_OVERRUN_ERROR;
			break;

		case 7:
			Error = RFIDResults.RFID_ACCESS_ZERO_KILL_PASSWORD_ERROR;
			break;

		case 9:// REGULATION_TIMEOUT_ERROR
			Error = RFIDResults.TAG_ACCESS_REGULATORY_TIMEOUT_ERROR;
			break;

		// Any status not listed, including 8, is reported as a tag non-specific error.
		default:
			Error = RFIDResults.RFID_ACCESS_TAG_NON_SPECIFIC_ERROR;
			break;
		}

		return Error;
	}

	/**
	 * Configures Access Read Parameters
	 * @param m_ReadAccessParams Access Operation Parameter
	 * @param hasPassword Has Password or not
	 * @param accessCriteriaIndex access criteria index
	 * @param stopCount access stop count
	 * @return RFIDResults
	 */
	private RFIDResults ConfigureReadAccessParams(TagAccess.ReadAccessParams m_ReadAccessParams, boolean hasPassword,
			int accessCriteriaIndex, short stopCount)
	{
		RFIDResults WriteResult = RFIDResults.RFID_API_SUCCESS;
		// The counter is reset here and then raised once per operation written: 1 for a read
		// alone, 2 for a password followed by a read.
		ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
		int accessIndex = 1;

		if (hasPassword == true)
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets
					+ 1;
			// Password operation takes index 1, so the read goes to index 2
			accessIndex = 2;
		}

		AccessOperations AccessOperationsStruct = new AccessOperations();
		AccessOperationsStruct.Enabled = 1;
		AccessOperationsStruct.AccessOpType = 1;
		AccessOperationsStruct.ReadStruct.membank = (byte) m_ReadAccessParams.getMemoryBank().getValue();
		AccessOperationsStruct.ReadStruct.wordPointer = (short) m_ReadAccessParams.getOffset();
		// The count is cast to a byte, so word counts above 255 wrap.
		AccessOperationsStruct.ReadStruct.wordCount = (byte) m_ReadAccessParams.getCount();
		AccessOperationsStruct.ReadStruct.wordCountExpected = (byte) m_ReadAccessParams.getCount();
		AccessOperationsStruct.AccessCriteriaIdx = (byte) accessCriteriaIndex;
		AccessOperationsStruct.AccessStopCount = stopCount;
		AccessOperationsStruct.accessStruct.password = (int) (m_ReadAccessParams.getAccessPassword());

		try
		{
			// Set the access operation for the read operation
			ngeApi.NGE_setParam((short) (0x300 + accessIndex), AccessOperationsStruct);
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation()
					.ExpectedAccessPackets + 1;

		}
		catch (OperationFailureException ofe)
		{

		}
		catch (InvalidUsageException ex)
		{
			WriteResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		catch (Exception exc)
		{
			WriteResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		return WriteResult;

	}

	/**
	 * Converts BitMaskarray to UInt64
	 * @param bitMask Bitmask
	 * @return unsigned long
	 */
	private long BitMaskArrayToULong(BitSet bitMask)
	{
		// toLongArray returns an empty array when no bit is set, so callers must set at least one
		// bit first or this throws. Bits at 64 and above are dropped.
		long[] inputArray = bitMask.toLongArray();
		// Only the first 64 bits are used
		return (inputArray[0]);
	}

	protected void PurgeQueue()
	{
		ngeApi.getInventoryOperation().PurgeQueue();
	}

	/**
	 * Configures select filters
	 * @param tagID
	 * @return uint
	 */
	private int ConfigureSelectFilters(String tagID)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		if (!IsNullOrEmpty(tagID))
		{
			byte[] tagInfo;
			int dwTagLen;
			// This compares references, not contents. An empty string was already excluded by
			// IsNullOrEmpty above, so the else branch is reached only in that way.
			if (tagID != "")
			{
				dwTagLen = tagID.length() / 2;
				tagInfo = new byte[dwTagLen];

				int index;
				// Decodes four hex digits per step, so a tag ID whose length is a multiple of 2
				// but not 4 leaves its last byte as zero. For example, "AABBCC" fills bytes 0 and
				// 1 and leaves byte 2 at 0.
				for (index = 0; index < tagID.length() / 4; index++)
				// 4 hex digits give us back two bytes
				{
					// Process the input EPC and get the bytes
					int decodedValue = Integer.parseInt(tagID.substring(index * 4, index * 4 + 2), 16);
					tagInfo[index * 2] = (byte) decodedValue;
					decodedValue = Integer.parseInt(tagID.substring(index * 4 + 2, index * 4 + 4), 16);
					tagInfo[index * 2 + 1] = (byte) decodedValue;

				}

			}
			else
			{
				tagInfo = null;
				dwTagLen = 0;
			}

			SelectOPs Select = new SelectOPs();

			Select.Enable =(byte) 1;
			Select.Target = 0X00;
			Select.Action = 0x00;
			Select.Membank =(byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
			// The mask starts at EPC bit 0x20, the same place as word pointer 2 used by the access
			// criteria below.
			Select.Pointer = 0x20;
			// The byte cast wraps once the mask passes 255 bits, that is at tag IDs longer than 31
			// bytes (62 hex digits).
			Select.Length =(byte) (8 * dwTagLen);// Convert to bits
			List<Byte> selVal = new ArrayList<Byte>();

			// If tagInfo were null this loop would throw; only the non-empty branch above reaches
			// it.
			for (int rawIndx = 0; rawIndx < tagInfo.length; rawIndx++)
			{
				selVal.add(tagInfo[rawIndx]);
			}

			Select.Mask = selVal;

			final BitSet dwSelectOperation = new BitSet(32);
			// set the LSB bit for the select operations
			dwSelectOperation.set(0, true);
			// With only bit 0 set this always yields 1, the select count passed on for the antenna
			// configuration.
			int dwBitMaskArray = BitMaskArrayToUInt32(dwSelectOperation);

			try
			{

				// Set the select operations
				if (ngeApi.NGE_setParam((short) 257, Select) == NGE_API_STATUS.NGE_API_STATUS_SUCCESS)
				{
					LOGGER.log(Level.INFO, "Config Select Filter Write status is success");
				}
			}
			catch (InvalidUsageException exc)
			{
				exc.printStackTrace();
			}

			catch (OperationFailureException ex)
			{

				// A failed set still returns the select mask, so the caller configures antennas as
				// if the filter were in place.
				return dwBitMaskArray;
			}
			catch (Exception exc)
			{

			}
			return dwBitMaskArray;
		}
		// A null or empty tag ID configures no select filter and reports a count of 0.
		return 0;
	}

	/**
	 * Configures Access password
	 * @param accessPassword
	 * @return RFIDResults
	 */
	private RFIDResults ConfigureAccessPasswordParams(long accessPassword)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		AccessOperations selectStruct = new AccessOperations();
		selectStruct.Enabled =(byte) 1;
		selectStruct.AccessOpType = 0x05;
		selectStruct.accessStruct.password = accessPassword;
		selectStruct.AccessCriteriaIdx = 0x01;
		selectStruct.AccessStopCount = 0x01;
		try
		{
			// Set the access password operation
			ngeApi.NGE_setParam((short) 0x301, selectStruct);
			dwResult = RFIDResults.RFID_API_SUCCESS;
		}
		catch (Exception exc)
		{

		}
		return dwResult;
	}

	/**
	 * Gets Short data from pair of byte array
	 * @param byteData
	 * @param offset
	 * @param reAlign
	 * @return short
	 */
	private short GetUshortFromTwoByteArray(byte[] byteData, int offset, boolean reAlign)
	{
		byte MSB, LSB;
		MSB = byteData[offset + 0];
		if (byteData.length == 1)
			LSB = 0;
		else
			LSB = byteData[offset + 1];

		// Both branches build the same big-endian value, so reAlign has no effect. Bytes 0x12,
		// 0x34 give 0x1234. A one-byte array gives MSB << 8 with a zero low byte.
		return (short) (reAlign ? (LSB & 0xff) | (MSB << 8) : (LSB & 0xff) | (MSB << 8));

	}

	/**
	 * Converts a hex string to a byte array
	 * @param data
	 * @return byte array
	 */
	public byte[] hexStringToByteArray(String data)
	{
		int len = data.length();
		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			// The length must be even: an odd length reads one character past the end and throws.
			// Character.digit returns -1 for a non-hex character, which corrupts the byte but does
			// not throw.
			bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4) + Character.digit(data.charAt(i + 1), 16));
		}
		return bytes;
	}

	/**
	 * Configures Access Criteria
	 * @param tagID
	 * @return uint
	 */
	private int ConfigureAccessCriteria(String tagID)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		try
		{
			if (!IsNullOrEmpty(tagID))
			{
				byte[] tagInfo;
				int dwTagLen;
				if (tagID.trim().length() != 0)
				{
					// This pre-sized array is replaced on the next line; the length is then taken
					// from the decoded bytes.
					dwTagLen = tagID.length() / 2;
					tagInfo = new byte[dwTagLen];

					tagInfo = hexStringToByteArray(tagID);
					dwTagLen = tagInfo.length;

				}
				else
				{
					tagInfo = null;
					dwTagLen = 0;
				}

				AccessCriteria accessCriteriaStruct = new AccessCriteria();
				accessCriteriaStruct.Filter1 = new CriteriaFilter();
				accessCriteriaStruct.Enabled =(byte) 1;
				accessCriteriaStruct.Filter1.Membank =(byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
				// Word count is bytes divided by 2. A 12-byte EPC gives 6 words; an odd byte count
				// drops the last byte from the criteria.
				accessCriteriaStruct.Filter1.WordCount =(byte) (dwTagLen / 2);
				accessCriteriaStruct.Filter1.WordPointer =(short) 2;
				// Match entry
				accessCriteriaStruct.Filter1.Match_NonMatch =(byte) 1;

				// for mask
				int maskLen;
				// The mask is two bytes longer than the tag so that reading a pair at the last
				// even index stays in range.
				maskLen = dwTagLen + 2;
				byte[] maskArray = new byte[maskLen];

				for (int iIndex = 0; iIndex < maskLen; iIndex++)
				{
					maskArray[iIndex] = (byte) 0xff;
				}

				List<Short> selMask = new ArrayList<Short>();
				// With an odd dwTagLen the pattern loop below reads one byte past tagBytesCriteria
				// and throws, which is caught and ends in returning 1.
				for (int i = 0; i < dwTagLen; i += 2)
				{
					selMask.add(GetUshortFromTwoByteArray(maskArray, i, isLittleEndian()));

				}
				accessCriteriaStruct.Filter1.Mask = selMask;

				final byte[] tagBytesCriteria = new byte[dwTagLen];

				System.arraycopy(tagInfo, 0, tagBytesCriteria, 0, dwTagLen);

				List<Short> pattern = new ArrayList<Short>();
				for (int i = 0; i < dwTagLen; i = i + 2)
				{
					pattern.add(GetUshortFromTwoByteArray(tagBytesCriteria, i, isLittleEndian()));

				}

				accessCriteriaStruct.Filter1.BitPattern = pattern;

				// The second filter is zeroed, with one placeholder word in each list, so only
				// Filter1 matches.
				accessCriteriaStruct.Filter2 = new CriteriaFilter();
				accessCriteriaStruct.Filter2.Membank =(short) 0x00;
				final List<Short> tmpUShortArray = new ArrayList<Short>();
				tmpUShortArray.add((short) 0);
				accessCriteriaStruct.Filter2.Mask = tmpUShortArray;
				final List<Short> tmpshortArray = new ArrayList<Short>();
				tmpshortArray.add((short) 0);
				accessCriteriaStruct.Filter2.BitPattern = tmpshortArray;
				accessCriteriaStruct.Filter2.WordCount = (byte) 0x00;
				accessCriteriaStruct.Filter2.WordPointer = (short) 0;
				accessCriteriaStruct.Filter2.Match_NonMatch = (byte) 0x00;

				ngeApi.NGE_setParam((short) 0x0381, accessCriteriaStruct);
			}

		}
		catch (InvalidUsageException exc)
		{

			return 1;
		}
		catch (OperationFailureException exc)
		{

			return 1;
		}
		catch (Exception exc)
		{
			LOGGER.log(Level.WARNING, "Failed to configure access criteria " + exc.toString());
			return 1;
		}

		// Every path returns criteria index 1, including failures, matching the fixed index that
		// ConfigureAccessPasswordParams uses.
		return 1;
	}

	public RFIDResults KillWait(String tagID, TagAccess.KillAccessParams m_KillAccessParams, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		if (ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			dwResult = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			LOGGER.log(Level.INFO, "Failed to start Access Operation. Inventory is in progress.");
			return dwResult;
		}

		try
		{
			if (tagID == null)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID", "ERROR_PARAMETER_NULL");
				throw invaidusage;
			}

			if (tagID.length() == 0)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is empty",
						"ERROR_PARAMETER_EMPTY");
				throw invaidusage;
			}

			if ((tagID.length() % 2) != 0)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is invalid",
						"ERROR_PARAMETER_LENGTH_INVALID");
				throw invaidusage;
			}
			// A null kill parameter is reported with the length-invalid message and code.
			if (m_KillAccessParams == null)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is invalid",
						"ERROR_PARAMETER_LENGTH_INVALID");
				throw invaidusage;
			}

			TagAccess tagAccess = new TagAccess();
			rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = m_KillAccessParams;

			// Disable all OLIO events before configuring the antennas
			ngeApi.DisableOlios();
			int dwTagLen;

			if (antennaInfo != null)
			{
				for (short antennaID : antennaInfo.getAntennaID())
				{
					// Criteria, kill operation and select filter are all rewritten for every
					// antenna. Only the last antenna's UpdateAntennaConfigForAccessEvents result
					// is kept in dwResult.
					int accessFilterIndex = ConfigureAccessCriteria(tagID);

					long accessOperationParams = ConfigureKillAccessParams(m_KillAccessParams, false, accessFilterIndex,
							(short) 1);

					short inventoryIndex = ConfigureInventoryParams(antennaID);

					dwTagLen = ConfigureSelectFilters(tagID);

					dwResult = UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, dwTagLen,
							accessOperationParams);

				}
			}
			else
			{
				for (short nAntennaNo = 1; nAntennaNo <= rfidGlobalData.readerCapabilities
						.getNumAntennaSupported(); nAntennaNo++)
				{
					int accessFilterIndex = ConfigureAccessCriteria(tagID);

					long accessOperationParams = ConfigureKillAccessParams(m_KillAccessParams, false, accessFilterIndex,
							(short) 1);

					short inventoryIndex = ConfigureInventoryParams(nAntennaNo);

					dwTagLen = ConfigureSelectFilters(tagID);

					dwResult = UpdateAntennaConfigForAccessEvents(nAntennaNo, inventoryIndex, dwTagLen,
							accessOperationParams);
				}
			}

			// Enable OIDs so the respective events are initiated
			dwResult = EnablePacketTypeForAccess();

			// Start operation

			triggerInfo = new TriggerInfo();
			triggerInfo.StopTrigger = new StopTrigger();
			triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);

			// Stop after one tag observation or on timeout
			triggerInfo.StopTrigger.TagObservation.setN((short) 1);
			triggerInfo.StopTrigger.TagObservation.setTimeout(500);
			// Update the trigger if we have one
			if (triggerInfo != null && triggerInfo.StopTrigger != null)
			{
				dwResult = UpdateRadioStopTrigger(triggerInfo.StopTrigger);
			}

			ngeApi.getInventoryOperation().setIsAccessOperation(true);

			ngeApi.getInventoryOperation().setAccessOperationType(3);

			// This repeats the setter on the previous line by direct field access.
			ngeApi.getInventoryOperation().IsAccessOperation = true;
			ngeApi.setInventoryStatus(true);
			API3TransportWrapper.performReaderAction(5);
			dwResult = Start(triggerInfo);
			if (dwResult == RFIDResults.RFID_API_SUCCESS)
			{
				TagData tagData = new TagData();
				dwResult = GetAccessInfoTagData(tagID, tagData);

				if (dwResult == RFIDResults.RFID_API_SUCCESS)
				{
					// A tag ID mismatch with a successful status maps to an access-success value,
					// which falls into the default case and becomes a tag non-specific error.
					if (!tagID.toLowerCase().equals(tagData.getTagID().toLowerCase())
							|| tagData.m_eOpStatus != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
						dwResult = GetRFIDErrorFromAcessResult(tagData.m_eOpStatus);
				}
				else
				{
					// Reset the access
					ngeApi.getInventoryOperation().IsAccessOperation = false;
				}
			}
			else
			{
				// Reset the access
				ngeApi.getInventoryOperation().IsAccessOperation = false;
			}

		}
		catch (InvalidUsageException exc)
		{
			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		catch (Exception exc)
		{

			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return dwResult;
	}

    public RFIDResults Kill(TagAccess.KillAccessParams m_KillAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // An access operation is refused while an inventory is running, before any global state is
        // touched.
        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_KillAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    // The exception is thrown and caught at once, so the caller sees only
                    // RFID_API_PARAM_ERROR and no exception leaves this method.
                    throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else {
                //Step 1 : save the kill access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = tagAccess.new KillAccessParams();
                // The freshly created KillAccessParams is replaced at once by the caller's object,
                // so the global data holds a reference to the argument itself.
                rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = m_KillAccessParams;


                short inventoryIndex = 0;

                // Olios are disabled before the per-antenna access configuration is written.
                ngeApi.DisableOlios();

                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 2 : Configure Access access criteria associated with access Operation
                        //We will associate the corresponding Index value to AccessInfo structure
                        int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                        //Step 3 : Finally configure the access parameters
                        long accessOpsBitMask = ConfigureKillAccessParams(m_KillAccessParams, false, accessCriteriaTableIndex, (short) 0);
                        //Step 4 : Now for the necessary antennas update the
                        //the Access tag operation
                        inventoryIndex = ConfigureAccessEventInventoryParams(antennaID);

                        //Step 5: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, accessOpsBitMask);
                    }
                } else {
                    // Without antenna info every antenna from 1 to the reader's supported count is
                    // configured; antenna numbering starts at 1.
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 2 : Configure Access access criteria associated with access Operation
                        //We will associate the corresponding Index value to AccessInfo structure
                        int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                        //Step 3 : Finally configure the access parameters
                        long accessOpsBitMask = ConfigureKillAccessParams(m_KillAccessParams, false, accessCriteriaTableIndex, (short) 0);
                        //Step 4 : Now for the necessary antennas update the
                        //the Access tag operation
                        inventoryIndex = ConfigureAccessEventInventoryParams(antennaID);

                        //Step 5: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, accessOpsBitMask);
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                stopTrigger.StopTrigger.NumAttempts.setN((short) 1);

                // The null check always passes because StopTrigger was just assigned.
                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type
                ngeApi.getInventoryOperation().setIsAccessOperation(true);
                ngeApi.getInventoryOperation().setAccessOperationType(3);
                // The flag is set both through the setter and directly on the field.
                ngeApi.getInventoryOperation().IsAccessOperation = true;

                // Inventory status and reader action 5 are switched on just before Start, and the
                // matching reset with action 6 at the end of the method runs on every path that
                // reaches the try block.
                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);
                // The access flag is cleared only on failure; on success it stays set for the
                // running access operation.
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                }
            }
        } catch (Exception ex) {
            // Any unexpected exception during configuration or start is reported as a parameter
            // error.
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        // This runs after both success and failure, including the null-parameter path, so the
        // inventory status is always cleared before returning.
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    public RFIDResults BlockWrite(TagAccess.WriteAccessParams m_WriteAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo, TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_WriteAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else if (m_WriteAccessParams.getWriteData() == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }

            } else if (m_WriteAccessParams.getWriteDataLength() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else {
                //Step 1 : save the write access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = m_WriteAccessParams;

                short inventoryIndex = 0;
                // Bit positions in this 64-bit mask select entries in the access parameter table
                // for each antenna.
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_WriteAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_WriteAccessParams.getAccessPassword());
                    // This early return skips the closing reset of inventory status and reader
                    // action 6, which is safe only because neither has been set yet at this point.
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block write access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockWriteAccessParams(m_WriteAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 0);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                // With a password the write occupies bit 1 of the access operation mask, otherwise
                // bit 0, matching the table order where the password entry comes first.
                accOpBitMask.set(nStatus);

                //Step 5 : Now for the necessary antennas update the
                //the Access tag operation
                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                // The trigger type is N attempts with timeout, and the count is set through
                // NumAttempts to 1 with no explicit timeout.
                stopTrigger.StopTrigger.NumAttempts.setN((short) 1);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                ngeApi.getInventoryOperation().AccessOperationType = 6;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_WriteAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);

                //Reset the access operation flag
                ngeApi.getInventoryOperation().IsAccessOperation = false;
            }
        } catch (Exception ex) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    public RFIDResults BlockWriteWait(String tagID, TagAccess.WriteAccessParams m_WriteAccessParams, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo, TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        try {
            if (ngeApi.getInventoryOperation().IsInventoryOperation)
                return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
            // Unlike the other methods, validation errors here are thrown into the outer catch,
            // which keeps the already-set RFID_API_PARAM_ERROR and still runs the final status
            // reset.
            if (tagID == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
            } else if (tagID.length() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
            } else if (tagID.length() % 2 != 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
            } else if (m_WriteAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
            } else if (m_WriteAccessParams.getWriteData() == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
            } else if (m_WriteAccessParams.getWriteDataLength() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
            } else {
                //Step 1 : save the write access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = m_WriteAccessParams;

                short inventoryIndex = 0;
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(tagID);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_WriteAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_WriteAccessParams.getAccessPassword());
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block write access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockWriteAccessParams(m_WriteAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 1);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                accOpBitMask.set(nStatus);

                //Step 5 : Configure Select Filters for the tag ID
                ConfigureSelectFilters(tagID);

                if (antennaInfo == null) {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);
                        // ConfigureSelectFilters is called again for each antenna and its result
                        // is used as the select filter value for that antenna's access
                        // configuration.
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, ConfigureSelectFilters(tagID), BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, ConfigureSelectFilters(tagID), BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with tag observation count = 1 and timeout = 500ms
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                // The wait variant stops after one observation of the tag or after 500 ms,
                // whichever comes first.
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                stopTrigger.StopTrigger.TagObservation.setN((short) 1);
                stopTrigger.StopTrigger.TagObservation.setTimeout(500);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                ngeApi.getInventoryOperation().AccessOperationType = 6;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_WriteAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model and look for only this tag.
                ret = Start(stopTrigger);
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                } else {
                    TagData accessResult = new TagData();
                    TagData tagSelected;
                    // When the caller passes no TagData, the result is copied into a local object
                    // and the caller does not see it.
                    if (tagData == null) tagSelected = new TagData();
                    else tagSelected = tagData;

                    ret = GetAccessTagData(tagID, accessResult);
                    //Step 9: Update the final status of the write to the tag data
                    if (ret == RFIDResults.RFID_API_SUCCESS) {
                        // Results are copied only if the reported tag matches the requested ID and
                        // the operation succeeded; otherwise the access status is turned into an
                        // RFID error code.
                        if (tagID.equals(accessResult.getTagID()) && (accessResult.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                            tagSelected.m_sTagID = accessResult.getTagID();
                            tagSelected.m_AntennaID = accessResult.getAntennaID();
                            tagSelected.m_CRC = accessResult.getCRC();
                            tagSelected.m_ChannelIndex = accessResult.getChannelIndex();
                            tagSelected.m_eMemoryBank = accessResult.getMemoryBank();
                            tagSelected.m_eOpCode = accessResult.getOpCode();
                            tagSelected.m_eOpStatus = accessResult.m_eOpStatus;
                            tagSelected.m_MemoryBankData = accessResult.getMemoryBankData();
                        } else {
                            ret = GetRFIDErrorFromAcessResult(accessResult.m_eOpStatus);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    /**
     * Method to configure Block write access structure with access operation parameters
     * @param m_WriteAccessParams write access parameters
     * @param isAccessPwdPresent whether an access password operation precedes the write
     * @param accessCriteriaIdx access criteria table index
     * @param cmdCnt access stop count
     * @return result of the configuration
     */
    private RFIDResults ConfigureBlockWriteAccessParams(TagAccess.WriteAccessParams m_WriteAccessParams, boolean isAccessPwdPresent, int accessCriteriaIdx, short cmdCnt)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        //Set default value of expected number of access packets.
        ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
        int nIndex = 0;

        //Add 1 more access operation.
        if(isAccessPwdPresent)
        {
            // A password operation adds one access packet to the count the inventory expects back.
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
            nIndex = 2;
        }
        else
        {
            nIndex = 1;
        }

        //Build the NGE data structure and populate with data from the write access parameters
        AccessOperations accOps = new AccessOperations();
        accOps.Enabled = 1;
        // The operation is stored at table index 768 plus its slot: slot 1 without a password,
        // slot 2 when a password operation precedes it.
        short NgeTableIndex = (short)(768 + nIndex);
        accOps.AccessOpType = 6;
        accOps.blockWriteStruct.membank =(byte)m_WriteAccessParams.getMemoryBank().getValue();
        accOps.accessStruct.password = (int)m_WriteAccessParams.getAccessPassword();

        byte[] m_WriteData = m_WriteAccessParams.getWriteData();
        int m_WriteDataLength = m_WriteAccessParams.getWriteDataLength();

        // The array is sized by getWriteDataLength() and the loop below fills one slot per two
        // bytes of getWriteData(), so write data longer than twice that length overflows the array
        // and is reported as RFID_API_PARAM_ERROR by the generic catch.
        short[] uiDataWrite = new short[m_WriteDataLength];
        int index = 0,k=0;
        try {
            while (index < (m_WriteData.length))
            {
                // Each entry packs two consecutive bytes into one 16-bit word, in the byte order
                // given by isLittleEndian(); for example 6 bytes produce 3 words at indices 0, 1
                // and 2.
                uiDataWrite[k] = GetUshortFromTwoByteArray(m_WriteData, index, isLittleEndian());
                index= index+2;
                k++;
            }

            // The word count is cast to a byte, so a length above 127 wraps to a negative value
            // and a length of 256 or more keeps only its low eight bits.
            accOps.blockWriteStruct.wordCount = (byte)m_WriteAccessParams.getWriteDataLength();

            // Expected access packets are half the word count, rounded up, added to the password
            // packet if one was counted: 5 words give 3 packets, 4 words give 2, and with a
            // password 5 words give 4.
            if(accOps.blockWriteStruct.wordCount % 2!=0)
            {
                ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + (byte)(accOps.blockWriteStruct.wordCount/2+1);
            }
            else{
                ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + (byte)(accOps.blockWriteStruct.wordCount / 2);
            }

            accOps.blockWriteStruct.wordPointer = (short) m_WriteAccessParams.getOffset();

            List<Short> netData = new ArrayList<Short>();
            // Only the first getWriteDataLength() words are passed on; if the data holds fewer
            // bytes, the remaining words stay zero.
            for (int j=0;j<m_WriteDataLength;j++) {
                netData.add(uiDataWrite[j]);
            }
            accOps.blockWriteStruct.data = netData;

            accOps.AccessCriteriaIdx = (byte)accessCriteriaIdx;
            accOps.AccessStopCount = cmdCnt;

            ngeApi.NGE_setParam(NgeTableIndex, accOps);
        } catch (OperationFailureException e) {
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }

    public RFIDResults BlockErase(TagAccess.BlockEraseAccessParams m_BlockEraseAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_BlockEraseAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    // The message text names a lock operation although this method performs a
                    // block erase.
                    throw new InvalidUsageException("LockWait - lockAccessParams", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    ex.printStackTrace();
                }
            } else {
                //Step 1 : save the block erase access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams = tagAccess.new BlockEraseAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams = m_BlockEraseAccessParams;

                short inventoryIndex = 0;
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_BlockEraseAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_BlockEraseAccessParams.getAccessPassword());
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block erase access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockEraseAccessParams(m_BlockEraseAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 0);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                // As with the write, the erase occupies bit 1 when a password is configured and
                // bit 0 otherwise.
                accOpBitMask.set(nStatus);

                //Step 5 : Now for the necessary antennas update the
                //the Access tag operation
                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1 and timeout = 500ms
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                stopTrigger.StopTrigger.NumAttempts.setN((short) 1);
                // The block erase stops after one attempt or after 500 ms.
                stopTrigger.StopTrigger.NumAttempts.setTimeout(500);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                // Operation type 7 marks a block erase, compared with 6 for a block write and 3
                // for a kill.
                ngeApi.getInventoryOperation().AccessOperationType = 7;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_BlockEraseAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                }
            }
        } catch (Exception ex) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    /**
     * Erases memory on the tag whose ID is tagID, then waits for that tag's access result. It
     * refuses to run while an inventory is active. Parameter errors are thrown inside the try, so
     * the caller only ever sees RFID_API_PARAM_ERROR for them.
     */
    public  RFIDResults BlockEraseWait(String tagID, TagAccess.BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
				if(tagID==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
				}
				else if(tagID.length()==0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
				}
				else if(tagID.length()%2 !=0) 
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
				}
					
				if(blockEraseAccessParams==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
				}
				else
				{
					TagAccess tagAccess = new TagAccess();
					rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams=tagAccess.new BlockEraseAccessParams();
					// The caller's params object replaces the new one assigned on the line before,
					// so currentAccessOpInfo refers to the caller's instance.
					rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams=blockEraseAccessParams;
					boolean bIsSerialisedConfigReq = false;
					int nIndex = 0;
					// Bit 0 marks the password step and bit nIndex marks the erase step. This
					// gives a mask of 3 with a password and 1 without, matching the config slots
					// written.
					BitSet nMaskValue = new BitSet(64);
					int nMaskCrtieriaIndex = ConfigureAccessCriteria(tagID);
					// A password of 0 means no password step, so the erase goes in the first slot.
					if (blockEraseAccessParams.getAccessPassword() != 0) {
						bIsSerialisedConfigReq = true;
						result = ConfigureAccessPasswordParams(blockEraseAccessParams.getAccessPassword());
						if (result != RFIDResults.RFID_API_SUCCESS) {
							return result;
						}
						nMaskValue.set(0, true);
						nIndex = 1;
					}
					result = ConfigureBlockEraseAccessParams(blockEraseAccessParams, bIsSerialisedConfigReq, nMaskCrtieriaIndex, (short) 1);
					if (result != RFIDResults.RFID_API_SUCCESS) {
						return result;
					}
					else
					{
						nMaskValue.set(nIndex, true);
					}

					//configure Select filter
					nMaskCrtieriaIndex = ConfigureSelectFilters(tagID);

					if(antennaInfo!=null)
					{
						///For Setting Specific Antenna for Access operation.

						for(short nAntenna : antennaInfo.getAntennaID())
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCrtieriaIndex,BitMaskArrayToULong(nMaskValue));
						}
					}
					else
					{
						// With no antenna list given, every antenna from 1 to the supported count
						// is enabled.
						for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							////Enable all the antenna for access
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCrtieriaIndex,BitMaskArrayToULong(nMaskValue));
						}
					}

					EnablePacketTypeForAccess();

					TriggerInfo triggerInfoEx = new TriggerInfo();
					triggerInfoEx.StopTrigger = new StopTrigger();
					// The stop trigger ends the run once one tag is seen, or after the 500
					// timeout.
					triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
					triggerInfoEx.StopTrigger.TagObservation.setN((short) 1);
					triggerInfoEx.StopTrigger.TagObservation.setTimeout(500);

					// This check is always true, because StopTrigger was assigned just above.
					if(triggerInfoEx.StopTrigger != null)
					{
						UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
					}
					// These flags have to be set before Start, so that the access result is stored
					// for GetAccessTagData.
					ngeApi.getInventoryOperation().IsAccessOperation = true;
					ngeApi.getInventoryOperation().AccessOperationType = 7;
					ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = blockEraseAccessParams.getMemoryBank().getValue();
					ngeApi.setInventoryStatus(true);

					API3TransportWrapper.performReaderAction(5);
					result = this.Start(triggerInfoEx);
					if(result ==RFIDResults.RFID_API_SUCCESS)
					{
						TagData tagData = new TagData();
						result = GetAccessTagData(tagID, tagData);
						if(result ==RFIDResults.RFID_API_SUCCESS)
						{
							// A different tag answering, or any status other than ACCESS_SUCCESS,
							// is mapped to the matching error result.
							if(!tagID.equals(tagData.getTagID()) || !(tagData.m_eOpStatus== ACCESS_OPERATION_STATUS.ACCESS_SUCCESS))
							{
								result = GetRFIDErrorFromAcessResult(tagData.m_eOpStatus);
							}
						}
					}
					else
					{
						ngeApi.getInventoryOperation().IsAccessOperation = false;
					}
				}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		// Runs after both the success path and the exception path, clearing the inventory status
		// and sending reader action 6, which pairs with action 5 before Start.
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}

	/**
	 * Writes the block erase entry. It goes in config slot 769, or 770 when slot 769 holds the
	 * password step. The method adds to ExpectedAccessPackets without resetting it first, so the
	 * caller's earlier additions stay in the count.
	 */
	private RFIDResults ConfigureBlockEraseAccessParams(TagAccess.BlockEraseAccessParams BlockEraseAccessParams, boolean bIsSerializedTagOperation, int nMaskCrtieriaIndex, short nAccessStopCriteria)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		byte nConfigIndex = 1;

		if(bIsSerializedTagOperation )
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
			nConfigIndex ++;
		}
		AccessOperations BlockEraseParms = new AccessOperations();
		
		BlockEraseParms.Enabled = 1;
		BlockEraseParms.AccessOpType = 7;
		BlockEraseParms.blockEraseStruct.membank=(byte) BlockEraseAccessParams.getMemoryBank().getValue();
		// The byte count is halved into 16-bit words. For example, a byte count of 7 gives 3
		// words, because integer division drops the odd byte.
		BlockEraseParms.blockEraseStruct.wordCount=(byte) (BlockEraseAccessParams.getByteCount()/2);
		// One to three words are expected to come back in a single access packet.
		if((BlockEraseParms.blockEraseStruct.wordCount >= 1) && (BlockEraseParms.blockEraseStruct.wordCount < 4))
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + 1;
		}
		else
		{
			// one access packet per started group of four words
			if(BlockEraseParms.blockEraseStruct.wordCount % 4 != 0)
				ngeApi.getInventoryOperation().ExpectedAccessPackets=(ngeApi.getInventoryOperation().ExpectedAccessPackets)+ (byte) ((BlockEraseParms.blockEraseStruct.wordCount/4) + 1);
			else
				ngeApi.getInventoryOperation().ExpectedAccessPackets=(ngeApi.getInventoryOperation().ExpectedAccessPackets)+(byte) (BlockEraseParms.blockEraseStruct.wordCount/4);
		}
		BlockEraseParms.blockEraseStruct.wordPointer=(short)(BlockEraseAccessParams.getOffset());
		BlockEraseParms.AccessCriteriaIdx=(byte) nMaskCrtieriaIndex;
		BlockEraseParms.AccessStopCount=nAccessStopCriteria;
		try
		{
			// access operation config indices start at 768
			ngeApi.NGE_setParam((short) (768+(nConfigIndex)), BlockEraseParms);
		}
		catch(OperationFailureException e)
		{
		}
		catch(Exception e)
		{
			result = RFIDResults.RFID_API_PARAM_ERROR;
		}
		return result;
	}

/**
 * Returns a bitmask of the slots that were written. Bit 0 is the password step and bit
 * nConfigIndex-1 is the kill step. With a password the result is 3; without one it is 1.
 */
private long ConfigureKillAccessParams(TagAccess.KillAccessParams killAccessParams, boolean bIsSerializedTagOperation, int nMaskCriteriaIndex, short nAccessStopCriteria )
{

    RFIDResults result = RFIDResults.RFID_API_SUCCESS;

    // The packet count restarts here, so any count set before this call is discarded.
    ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
    BitSet nconfigIndex =new BitSet(64);
    int nConfigIndex=1;
    if(bIsSerializedTagOperation)
    {
        nconfigIndex.set(0,true);
        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        nConfigIndex ++;
    }
		/* Configure Access Operation 1 */
    AccessOperations NGE_KillAccessParms = new AccessOperations();

    NGE_KillAccessParms.Enabled = 1;
    NGE_KillAccessParms.AccessOpType = 3;
    NGE_KillAccessParms.killStruct.password = killAccessParams.getKillPassword();
    NGE_KillAccessParms.killStruct.recom = 0;
    NGE_KillAccessParms.AccessCriteriaIdx = (byte)nMaskCriteriaIndex;
    NGE_KillAccessParms.AccessStopCount = nAccessStopCriteria;

    try{
        // The kill packet and the kill bit are recorded only after the write succeeds. A failed
        // write leaves them out of the count and the mask.
        ngeApi.NGE_setParam((short)(nConfigIndex + 768), NGE_KillAccessParms);
        ngeApi.getInventoryOperation().ExpectedAccessPackets ++;
        nconfigIndex.set(nConfigIndex-1,true);
    } catch (InvalidUsageException | OperationFailureException e)
    {

    } catch(Exception e)
    {
        LOGGER.log(Level.WARNING, "Failed to set ConfigureKillAccessParams. " + e.toString());
    }

    return (BitMaskArrayToULong(nconfigIndex));
	}

/**
 * Writes the lock entry, with slot numbering as for block erase. The packet count is reset first,
 * then incremented for the password step and again once the lock write succeeds.
 */
private RFIDResults ConfigureLockAccessParams(TagAccess.LockAccessParams lockAccessParams, boolean m_bIsSerializedTagConfigRequired,int nAccessCriteriaIdx,short accessStopCount)
{
    RFIDResults result = RFIDResults.RFID_API_SUCCESS;
    ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
    int nConfigIndex=1;
    if(m_bIsSerializedTagConfigRequired)
    {
        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        nConfigIndex ++;
    }


    AccessOperations ngeLockAccessParms = new AccessOperations();

    ngeLockAccessParms.Enabled = 1;
    ngeLockAccessParms.AccessOpType = 4;
    ngeLockAccessParms.AccessCriteriaIdx = (byte)nAccessCriteriaIdx;
    ngeLockAccessParms.AccessStopCount = accessStopCount;
    ngeLockAccessParms.killStruct.password = (int)lockAccessParams.getAccessPassword();
    int maskAction = 0;
    try
    {
        // Exactly five privileges are read, in the order kill, access, EPC, TID, user. The array
        // from getLockPrivilege must have at least five entries.
        for(int i = 0; i < 5; i++)
            maskAction = GetMaskAction(maskAction, i, lockAccessParams.getLockPrivilege()[i]);

        ngeLockAccessParms.lockStruct.maskAction = maskAction;

        ngeApi.NGE_setParam((short) (nConfigIndex + 768), ngeLockAccessParms);

        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
    } catch (InvalidUsageException | OperationFailureException e)
    {

    } catch (Exception e)
    {
        result = RFIDResults.RFID_API_PARAM_ERROR;
    }

    return result;
	}

    // adds the lock mask and action bits of one memory field
    private int GetMaskAction(int maskAction, int i, LOCK_PRIVILEGE lockPriviledge)
    {
        switch(i)
        {
            case 0: // KIll Access
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x80200);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xC0300);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xC0100);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x80000);
                        break;
                }

                break;

            case 1: // Access
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x20080);
                        break;
                    case 2:
                        maskAction = (maskAction | 0x300C0);
                        break;
                    case 3:
                        maskAction = (maskAction | 0x30040);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x20000);
                        break;
                }

                break;
            case 2: // EPC
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x8020);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xC030);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xC010);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x8000);
                        break;
                }

                break;
            case 3: // TID
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x2008);
                        break;
                    case 2:
                        maskAction = (maskAction | 0x300c);
                        break;
                    case 3:
                        maskAction = (maskAction | 0x3004);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x2000);
                        break;


                }
                break;
            case 4: // User
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x802);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xc03);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xc01);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x800);
                        break;


                }
                break;
        }
        return maskAction;
    }

	/**
	 * Same sequence as BlockEraseWait, but with a lock entry, access type 4, and the olios
	 * disabled before the antennas are set up.
	 */
	public RFIDResults LockWait(String tagID, TagAccess.LockAccessParams m_LockAccessParams, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
				if(tagID==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
				}
				else if(tagID.length()==0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_EMPTY");
				}
				else if(tagID.length()%2 !=0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_LENGTH_INVALID");
				}

				if(m_LockAccessParams==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
				}
				else
				{
					TagAccess tagAccess = new TagAccess();
					// Only the reference is stored, so later changes the caller makes to the
					// params object are visible through currentAccessOpInfo.
					rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=m_LockAccessParams;

					boolean bIsSerialisedConfigReq = false;
					//set AccessMask
					BitSet nMask = new BitSet(64);
					int nMaskCIndex = ConfigureAccessCriteria(tagID);

					int nIndex = 0;
					//check if pwd is provided and add required configuration in NGE_Config
					if(m_LockAccessParams.getAccessPassword()!=0)
					{
						bIsSerialisedConfigReq = true;
						RFIDResults result1 = ConfigureAccessPasswordParams(m_LockAccessParams.getAccessPassword());
						if(result1 != RFIDResults.RFID_API_SUCCESS)
						{
							LOGGER.log(Level.INFO, "LockWait: Faild to ConfigureAccessPasswordParams :"+result1.toString());
							return result1;
						}
						nMask.set(0, true);
						nIndex = 1;
					}
					result= ConfigureLockAccessParams(m_LockAccessParams, bIsSerialisedConfigReq, nMaskCIndex,(short)1);
					if( result != RFIDResults.RFID_API_SUCCESS)
					{
						return result;
					}
					else
					{
						nMask.set(nIndex, true);
					}
					//configure Select filter
					nMaskCIndex = ConfigureSelectFilters(tagID);

					ngeApi.DisableOlios();

					if(antennaInfo!=null)
					{
						///For Setting Specific Antenna for Access operation.

						for(short nAntenna : antennaInfo.getAntennaID())
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							UpdateAntennaConfigForAccessEvents(nAntenna, inventoryIndex ,nMaskCIndex, BitMaskArrayToULong(nMask));
						}
					}
					else
					{
						for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							////Enable all the antenna for access
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCIndex,BitMaskArrayToULong(nMask));
						}
					}

					EnablePacketTypeForAccess();

					TriggerInfo triggerInfoEx = new TriggerInfo();
					triggerInfoEx.StopTrigger = new StopTrigger();
					triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
					triggerInfoEx.StopTrigger.TagObservation.setN((short) 1);
					triggerInfoEx.StopTrigger.TagObservation.setTimeout(500);

					if(triggerInfoEx.StopTrigger != null)
					{
						UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
					}

					ngeApi.getInventoryOperation().setIsAccessOperation(true);
					ngeApi.getInventoryOperation().setAccessOperationType(4);
					ngeApi.setInventoryStatus(true);

					API3TransportWrapper.performReaderAction(5);
					result = this.Start(triggerInfoEx);
					if(result ==RFIDResults.RFID_API_SUCCESS)
					{
						TagData tagData = new TagData();
						result = GetAccessInfoTagData(tagID, tagData);
						if(result ==RFIDResults.RFID_API_SUCCESS)
						{
							// The tag ID is compared ignoring case, so hex IDs in upper or lower
							// case match.
							if(!tagID.toLowerCase().equals(tagData.getTagID().toLowerCase()) || !(tagData.getOpStatus()==ACCESS_OPERATION_STATUS.ACCESS_SUCCESS))
							{
								result = GetRFIDErrorFromAcessResult(tagData.getOpStatus());
							}
						}
					}
					else
					{
						ngeApi.getInventoryOperation().IsAccessOperation = false;
					}
				}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}

	/**
	 * Locks every tag that passes accessFilter, rather than one tag ID. It uses a stop count of 0
	 * and access criteria index 0 on the antennas. It returns only the Start result, without
	 * checking per-tag status.
	 */
	public RFIDResults Lock(TagAccess.LockAccessParams lockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
			if(lockAccessParams==null)
			{
				result= RFIDResults.RFID_API_PARAM_ERROR;
				throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
			}
			else
			{
				TagAccess tagAccess = new TagAccess();
				rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=tagAccess.new LockAccessParams();
				rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=lockAccessParams;
				boolean bIsSerialisedConfigReq = false;
				//set AccessMask
				BitSet nMask = new BitSet(64);
				int nMaskCIndex = ConfigureAccessCriteria(accessFilter);
				int nIndex = 0;
				//check if pwd is provided and add required configuration in NGE_Config
				if(lockAccessParams.getAccessPassword()!=0)
				{
					bIsSerialisedConfigReq = true;
					RFIDResults result1 = ConfigureAccessPasswordParams(lockAccessParams.getAccessPassword());
					if(result1 != RFIDResults.RFID_API_SUCCESS)
					{
						return result1;
					}
					nMask.set(0, true);
					nIndex = 1;
				}

				//configure Lock Access Param
				result = ConfigureLockAccessParams(lockAccessParams, bIsSerialisedConfigReq, nMaskCIndex, (short) 0);
				if( result != RFIDResults.RFID_API_SUCCESS)
				{
					return result;
				}
				else
				{
					nMask.set(nIndex, true);
				}

				ngeApi.DisableOlios();

				if(antennaInfo!=null)
				{
					///For Setting Specific Antenna for Access operation.
					for(short nAntenna : antennaInfo.getAntennaID())
					{
						short inventoryIndex =  ConfigureAccessEventInventoryParams(nAntenna);
						UpdateAntennaConfigForAccessEvents(nAntenna, inventoryIndex ,0, BitMaskArrayToULong(nMask));
					}
				}
				else
				{
					for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
					{
						short inventoryIndex =  ConfigureAccessEventInventoryParams(nAntenna);
						////Enable all the antenna for access
						UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex , 0, BitMaskArrayToULong(nMask));

					}
				}
				EnablePacketTypeForAccess();
				TriggerInfo triggerInfoEx = new TriggerInfo();
				triggerInfoEx.StopTrigger = new StopTrigger();
				// Unlike the wait variants, this stops after N attempts or the 5000 timeout.
				triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
				triggerInfoEx.StopTrigger.NumAttempts.setN((short) 1);
				triggerInfoEx.StopTrigger.NumAttempts.setTimeout(5000);
				if(triggerInfoEx.StopTrigger != null)
				{
					UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
				}
				ngeApi.getInventoryOperation().setIsAccessOperation(true);
				ngeApi.getInventoryOperation().setAccessOperationType(4);
				ngeApi.getInventoryOperation().IsAccessOperation = true;
				ngeApi.setInventoryStatus(true);

				API3TransportWrapper.performReaderAction(5);
				result = this.Start(triggerInfoEx);
					
				// The access flag is cleared whatever Start returned.
				ngeApi.getInventoryOperation().IsAccessOperation = false;
			}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}

	/**
	 * Copies the stored access tag into tagData. It returns RFID_ACCESS_TAG_NOT_FOUND when no
	 * access operation is flagged or no tag was stored.
	 */
	private RFIDResults GetAccessInfoTagData (String tagID, TagData tagData)
	{
		RFIDResults result = RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
        if (ngeApi.getInventoryOperation().IsAccessOperation)
        {
        	TagData accessTagData =ngeApi.getInventoryOperation().getAcccessInfoTag();
			if(accessTagData!=null)
			{
				tagData.m_sTagID = accessTagData.getTagID();
				tagData.m_AntennaID = accessTagData.getAntennaID();
				tagData.m_CRC = accessTagData.getCRC();
				tagData.m_ChannelIndex = accessTagData.getChannelIndex();
				tagData.m_eOpCode = accessTagData.m_eOpCode;
				tagData.setAccessOperationStatus(accessTagData.getAccessOperationStatus()); 
				tagData.m_eOpStatus=accessTagData.m_eOpStatus;
				tagData.m_MemoryBankData = accessTagData.getMemoryBankData();
				result = RFIDResults.RFID_API_SUCCESS;
			}
        }

        return result;

    }

	/**
	 * Polls the read-tag queue until the first tag of a poll has the ID tagId, then copies its
	 * fields into tagData. It gives up with RFID_ACCESS_TAG_NOT_FOUND after 10 s or as soon as the
	 * access operation is no longer running. Either way, tagData is also kept in
	 * ngeAdapterGetAccessTagData_tagData.
	 */
	private RFIDResults GetAccessTagData(String tagId, TagData tagData) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		Date currentDate = new Date();
		long startupTime = currentDate.getTime();
		do {
			if (ngeApi.getInventoryOperation().IsAccessOperation) {
				// Only one tag is taken per pass, so a matching tag that sits behind a
				// non-matching one is found only on a later pass.
				TagData[] tag = GetReadTags(1, false);
				if (tag != null && tag.length > 0) {
					if (tag != null && tag[0].getTagID().equals(tagId)) {
						tagData.m_sTagID = tag[0].getTagID();
						tagData.m_AntennaID = tag[0].getAntennaID();
						tagData.m_CRC = tag[0].getCRC();
						tagData.m_ChannelIndex = tag[0].getChannelIndex();
						tagData.m_eMemoryBank = tag[0].getMemoryBank();
						tagData.m_eOpCode = tag[0].getOpCode();
						tagData.m_eOpStatus = tag[0].m_eOpStatus;
						tagData.m_MemoryBankData = tag[0].getMemoryBankData();
						tagData.m_nMemoryBankDataOffset = tag[0].m_nMemoryBankDataOffset;
						tagData.AccessOperationResult = tag[0].AccessOperationResult;
						result = RFIDResults.RFID_API_SUCCESS;
						break;
					}
				}
			}
			Date date = new Date();
			
			long currentTime = date.getTime();
			long timeDiff = currentTime - startupTime;
			// The time is checked after every pass. A match breaks out earlier, so the timeout
			// never overwrites a success result.
			if (timeDiff >= 10000 || !ngeApi.getInventoryOperation().IsAccessOperation)// 10 Sec delay
			{
				result = RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
				break;
			}

		}
		while (true);
		// This is stored on every exit path, including a timeout, so the field may hold a tagData
		// that was never filled.
		ngeAdapterGetAccessTagData_tagData = tagData;
		return result;
	}

	/**
	 * Ends an access run by stopping the inventory and returning that result unchanged.
	 */
	public RFIDResults RFID_StopAccessSequence() {

		return (StopInventory());

	}

	/**
	 * Builds the entry that sends an access password ahead of an operation. It always uses
	 * criteria index 1 and stop count 1, not the index returned by ConfigureAccessCriteria.
	 */
	private AccessOperations AddAccessPassword(long accesspassword) {
		AccessOperations tempAccessOpration = new AccessOperations();
		tempAccessOpration.Enabled =(byte) 0x01;
		tempAccessOpration.AccessOpType = 0x05;
		tempAccessOpration.accessStruct.password = accesspassword;
		tempAccessOpration.AccessCriteriaIdx =(byte) 0x1;
		tempAccessOpration.AccessStopCount = 0x1;
		return tempAccessOpration;
	}

	/**
	 * Turns each stored sequence operation into one or more AccessOperations entries, sends them
	 * to the reader and starts the access run. The order of AccessOptInfo, the bits of bitMask_m
	 * and the parameter numbers all share the same index m. For example, a read with a nonzero
	 * password followed by a kill gives three entries: the password, the read and the kill. Bits 0
	 * to 2 are set and the parameters are 769, 770 and 771.
	 */
	public RFIDResults RFID_PerformSequence(AccessFilter filter, TriggerInfo triggerInfo, AntennaInfo antennas) {
		// The queue is purged before the inventory check, so it is emptied even when the call
		// returns RFID_INVENTORY_IN_PROGRESS.
		PurgeQueue();
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;

		if (ngeApi.getInventoryOperation().IsInventoryOperation) {
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		// A new list replaces the entries built by any earlier call. Only the current sequence is
		// sent.
		ngeApi.getInventoryOperation().AccessOptInfo = new ArrayList< >();
		int m = 0;
        BitSet bitMask_m = new BitSet(64);

 	   // A null triggerInfo keeps the trigger already stored in rfidGlobalData, and that stored
 	   // trigger is what gets used at the start.
 	   if (triggerInfo != null)
	    {
			rfidGlobalData.setTriggerInfo(triggerInfo);
        }
        if ((rfidGlobalData.OpSequence == null) || (rfidGlobalData.OpSequence.size() == 0)) {
            results = RFIDResults.RFID_ACCESS_SEQUENCE_EMPTY;
        }
       
        if (results == RFIDResults.RFID_API_SUCCESS) {
            int criteriaIndex = ConfigureAccessCriteria(filter);
            // The map's key order decides the order of the operations and of their bitmask bits.
            for (Integer opSequenceIterator:rfidGlobalData.OpSequence.keySet()) {
            	int opSeqIdx=opSequenceIterator;
            	switch(rfidGlobalData.OpSequence.get(opSeqIdx).getAccessOperationCode().getValue())
                {
                    case 0: //ACCESS_OPERATION_READ
                        // A nonzero password adds its own entry just before the operation. That
                        // entry uses up a bit and a parameter number of its own.
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long) rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);                            
                            bitMask_m.set(m, true);
                            m++;
                        }
    	                AccessOperations ngeAccessOp =    new AccessOperations();
                        ngeAccessOp.Enabled = (byte)0x01;
                        ngeAccessOp.AccessOpType = 1;
                        ngeAccessOp.ReadStruct.membank = (byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getMemoryBank().getValue());
                        LOGGER.log(Level.INFO, "byte offset deprecated method");
                        ngeAccessOp.ReadStruct.wordPointer = (short)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getOffset());
                        // This is true only when the count is zero. The default word count is
                        // written back into the stored params, so later calls see it as a
                        // user-supplied count.
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount() *2 == 0)
                        {
                            // no count given: use a default word count for the memory bank
                            switch(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getMemoryBank().getValue())
                            {
                                case 0:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(4);
                                    break;
                                case 1:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(8);
                                    break;
                                case 2:
                                case 3:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(6);
                                    break;
                                default:
                                	rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(0);
                            }

                        }
                        // The word count is narrowed to a byte, so only its low 8 bits reach the
                        // reader.
                        ngeAccessOp.ReadStruct.wordCount =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount());
                        ngeAccessOp.ReadStruct.wordCountExpected =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount());
                        ngeAccessOp.AccessCriteriaIdx = (byte)criteriaIndex;
                        ngeAccessOp.AccessStopCount = 0;
                        ngeAccessOp.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(ngeAccessOp);
                        break;                      
                    
                    case 1: //ACCESS_OPERATION_WRITE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations multiWordWrite  = new AccessOperations();
                        multiWordWrite.Enabled = 0x01;
                        multiWordWrite.AccessOpType = 0x0B;
                        multiWordWrite.writeStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getMemoryBank().getValue();
                        multiWordWrite.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword();
                        short[] dataWriteArrayWord;
                        // Two data bytes form one word. For example, 6 bytes of write data give 3
                        // words, a word count of 3, and a loop that reads offsets 0, 2 and 4. The
                        // write data length is expected to be even.
                        dataWriteArrayWord = new short[rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength() / 2];
                        int dataCounter1 = 0, wordCounter1 = 0;
                        while (dataCounter1 < (int) rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength())
                        {
                            // isLittleEndian() decides the byte order in which each pair of bytes
                            // is combined into a word.
                            dataWriteArrayWord[wordCounter1++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteData(), dataCounter1, isLittleEndian());
                            dataCounter1 += 2; //2 Bytes make one word of data written
                        }
                        multiWordWrite.multiWordWriteStruct.wordCount = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength()/2);//2 Bytes make 1 word
                        multiWordWrite.multiWordWriteStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getOffset());
                        List<Short> storeDataArray = new ArrayList<>();
                        for(int i = 0; i<dataWriteArrayWord.length;i++)
                        {
                            storeDataArray.add(dataWriteArrayWord[i]);
                        }
                        multiWordWrite.multiWordWriteStruct.data = storeDataArray;
                        multiWordWrite.AccessCriteriaIdx =(byte) criteriaIndex;
                        multiWordWrite.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        ngeApi.getInventoryOperation().AccessOptInfo.add(multiWordWrite);
                        m++;
                        break;
                    
                    case 2: //ACCESS_OPERATION_LOCK
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getAccessPassword());                            
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);                            
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations lockOp  = new AccessOperations();
                        lockOp.Enabled = 0x01;
                        lockOp.AccessOpType = 0x4;
                        lockOp.AccessCriteriaIdx =(byte) criteriaIndex;
                        lockOp.AccessStopCount = 0;
                        int lockBitMaskAction = 0;
                        // The five lock privileges are folded one by one into a single mask-action
                        // value, and each step builds on the previous result.
                        for(int i = 0; i < 5; i++)
                        {
                            lockBitMaskAction = GetMaskAction(lockBitMaskAction, i, rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getLockPrivilege()[i]);
                        }
                        bitMask_m.set(m, true);
                        m++;
                        lockOp.lockStruct.maskAction = lockBitMaskAction;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(lockOp);
                        break;
                    
                    case 3: //ACCESS_OPERATION_KILL
                        // Kill takes no separate password entry; its kill password goes straight
                        // into killStruct.
                        AccessOperations killOp  = new AccessOperations();
                        killOp.Enabled = 0x01;
                        killOp.AccessOpType = 0x3;
                        killOp.killStruct.password = (int) (rfidGlobalData.OpSequence.get(opSeqIdx).KillAccessParams.getKillPassword());
                        // Zero is always sent here; the kill parameters give no way to set it.
                        killOp.killStruct.recom = 0;
                        killOp.AccessCriteriaIdx =(byte) criteriaIndex;
                        killOp.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(killOp);
                        break;
                    
                    case 4: //ACCESS_OPERATION_BLOCK_WRITE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponent  = new AccessOperations();
                        accessOpComponent.Enabled = 0x01;
                        accessOpComponent.AccessOpType = 0x06;
                        accessOpComponent.blockWriteStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getMemoryBank().getValue();
                        accessOpComponent.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword();
                        short[] dataWriteArray;
                        dataWriteArray = new short[rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength()/2];
                        int dataCounter =0, wordCounter=0;
                        while (dataCounter < (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength())
                        {
                            dataWriteArray[wordCounter++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteData(), dataCounter, isLittleEndian());
                            dataCounter += 2; //2 Bytes make one word of data written
                        }
                        accessOpComponent.blockWriteStruct.wordCount = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength()/2);//2 Bytes make 1 word
                        accessOpComponent.blockWriteStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getOffset());
                        List<Short> dataArrayList = new ArrayList<>();
                        for(int i = 0; i<dataWriteArray.length;i++)
                        {
                            dataArrayList.add(dataWriteArray[i]);
                        }
                        accessOpComponent.blockWriteStruct.data = dataArrayList;
                        accessOpComponent.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponent.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponent);
                        break;
                    
                    case 5: //ACCESS_OPERATION_BLOCK_ERASE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations BlockErase = new AccessOperations();
                        BlockErase.Enabled =(byte) 0x01;
                        BlockErase.AccessOpType = 0x07;
                        BlockErase.blockEraseStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getMemoryBank().getValue();
                        BlockErase.blockEraseStruct.wordCount =(byte) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getCount());
                        // The erase offset is doubled before it is sent. For example, an offset of
                        // 3 becomes a pointer of 6, while the count is sent unchanged.
                        BlockErase.blockEraseStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getOffset()*2);
                        BlockErase.AccessCriteriaIdx =(byte) criteriaIndex;
                        BlockErase.AccessStopCount = 0;                        
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(BlockErase);
                        break;   
                    
                    case 7: //ACCESS_OPERATION_BLOCK_PERMALOCK
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponentTemp  = new AccessOperations();
                        accessOpComponentTemp.Enabled =(byte) 0x01;
                        accessOpComponentTemp.AccessOpType = 0x08;
                        accessOpComponentTemp.blockPermaLockStruct.membank =(byte) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMemoryBank().getValue();
                        // Both the pointer and the range are doubled. For example, an offset of 2
                        // and a count of 4 give a blockPointer of 4 and a blockRange of 8.
                        accessOpComponentTemp.blockPermaLockStruct.blockPointer =(short)(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getOffset()*2);
                        accessOpComponentTemp.blockPermaLockStruct.blockRange =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getCount()*2);
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getReadLock())
                        {
                            accessOpComponentTemp.blockPermaLockStruct.readLock = 0x01;
                        }
                        else
                        {
                            accessOpComponentTemp.blockPermaLockStruct.readLock = 0x00;
                        }
                        accessOpComponentTemp.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword();
                        short[] maskBuffer;
                        // The mask is packed two bytes per word, in the same way as the write
                        // data.
                        maskBuffer = new short[rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMaskLength()/2];
                        int dataCounter2 =0, wordCounter2=0;
                        while (dataCounter2 < (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMaskLength())
                        {
                            maskBuffer[wordCounter2++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMask(), dataCounter2, isLittleEndian());
                            dataCounter2 += 2; //2 Bytes make one word of mask
                        }
                        List<Short> maskDataList = new ArrayList<>();
                        for(int i = 0; i<maskBuffer.length;i++)
                        {
                            maskDataList.add(maskBuffer[i]);
                        }
                        accessOpComponentTemp.blockPermaLockStruct.mask = maskDataList;
                        accessOpComponentTemp.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponentTemp.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponentTemp);
                        break;   

                    case 20: //QT write
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponentQT  = new AccessOperations();
                        accessOpComponentQT.Enabled =(byte) 0x01;
                        accessOpComponentQT.AccessOpType = 0x41;
                        // readWrite 1 marks a write, which uses the caller's persistence flag and
                        // control data.
                        accessOpComponentQT.ImpinjQTStruct.readWrite =(byte) 0x01;
                        accessOpComponentQT.ImpinjQTStruct.persistence = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.m_bQTPersist ? 0x01 : 0x00);
                        accessOpComponentQT.ImpinjQTStruct.qtControl = rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.m_QTControlData;
                        accessOpComponentQT.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponentQT.AccessStopCount = 0;
                        accessOpComponentQT.accessStruct.password = rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponentQT);
                        break;
                    case 21: //QT read
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOptQT  = new AccessOperations();
                        accessOptQT.Enabled =(byte) 0x01;
                        accessOptQT.AccessOpType = 0x41;
                        // A read sends zero for both persistence and control; only the password
                        // comes from the params.
                        accessOptQT.ImpinjQTStruct.readWrite =(byte) 0x00;
                        accessOptQT.ImpinjQTStruct.persistence =(byte) 0x00;
                        accessOptQT.ImpinjQTStruct.qtControl =(byte) 0x00;
                        accessOptQT.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOptQT.AccessStopCount = 0;
                        accessOptQT.accessStruct.password = rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOptQT);
                        break;                      
                }
            }
            // This is reached even with a non-empty sequence when none of its operation codes
            // matched a case. That outcome is reported as an empty sequence.
            if (ngeApi.getInventoryOperation().AccessOptInfo.size() > 0)
            {
                int l = 0;
                for (AccessOperations accessOpComponent :ngeApi. getInventoryOperation().AccessOptInfo) {

                    // access operation params are numbered from 769
                    short paramnumber = (short)(769 + l++);
                    // A failed setParam is only printed. The remaining entries are still sent, and
                    // the access run still starts.
                    try {
                    	ngeApi.NGE_setParam(paramnumber, accessOpComponent);
    				} catch (Exception e1) {
    					e1.printStackTrace();
                    }
                }

            	// A null antennas applies the same access bitmask to every antenna from 1 to the
            	// supported count.
            	if (antennas == null) {
            		for (short antennaID=1;antennaID<=rfidGlobalData.readerCapabilities.getNumAntennaSupported();antennaID++) {
            			UpdateAntennaConfigForAccessEvents(antennaID, ConfigureInventoryParams(antennaID), 0, (long) BitMaskArrayToULong(bitMask_m));
            		}
            	} else {
            		for (short antennaID:antennas.getAntennaID()) {
            			UpdateAntennaConfigForAccessEvents(antennaID, ConfigureInventoryParams(antennaID), 0, (long) BitMaskArrayToULong(bitMask_m));
            		}
            	}
                // The packet types and the access flag are set before the start, so access results
                // are handled from the first event.
                EnablePacketTypeForAccess();
                ngeApi.getInventoryOperation().IsAccessOperation = true;

                // The stop trigger is applied before the start, and the start runs only if that
                // succeeds.
                results = UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    results = Start(rfidGlobalData.getTriggerInfo());
                    // The flag is cleared on a failed start, so GetAccessTagData stops waiting at
                    // once.
                    if (results != RFIDResults.RFID_API_SUCCESS) {
                        ngeApi.getInventoryOperation().IsAccessOperation = false;
                    }
                }
            }
            else
            {
                results = RFIDResults.RFID_ACCESS_SEQUENCE_EMPTY;
            }
        }

        return results;
	}

	/**
	 * A null operation returns RFID_API_PARAM_ERROR without touching the sequence. The two fields
	 * are still copied from rfidGlobalData, so they may hold values from an earlier add.
	 */
	protected RFIDResults RFID_AddOperationToAccessSequence(TagAccess.Sequence.Operation operation, int operationSequence) {
		RFIDResults result = operation != null ? rfidGlobalData.AddOperationToAccessSequence(operation, operationSequence) : RFIDResults.RFID_API_PARAM_ERROR;
	    operation_ngeAdapter_addSequence = rfidGlobalData.AddOperationToAccessSequence_operation;
	    operationSequence_ngeAdapter_addSequence = rfidGlobalData.AddOperationToAccessSequence_operationIndex;
		return result;
	}

	/**
	 * Always returns success; the outcome of the delete is not checked.
	 */
	protected RFIDResults RFID_DeleteOperationFromAccessSequence(int operationSequence) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		rfidGlobalData.DeleteOperationFromAccessSequence(operationSequence);
		return results;
	}

    public java.util.List<String> GetChannelsStatus() {
        java.util.List<String> statusList = new ArrayList<>();
        Channel ch = new Channel();

        // Channel slots 0x0801..0x0832 (50 entries) are polled with a 10 ms pause between reads. A
        // failed read is logged but still skipped over. The same Channel object is reused, so a
        // failure after an earlier success does not add an entry for that slot.
        for (int i = 0; i < 50; i++) {
            try {
                ngeApi.NGE_getParam((short) (0x0801 + i), ch);
                Thread.sleep(10);
                statusList.add(i + "  " + ch.FreqkHz + " : " + (ch.Enable == 1 ? "enable" : "Disable"));
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "Error in getting channel status loop: ");
            }
        }

        return statusList;
    }

    public Map<String, Object> RFID_SetActiveRegion(String regionName, String standardName) {
        LOGGER.log(Level.INFO, "RFID_SetActiveRegion");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        Map<String, Object> regionDisplayList = new HashMap<>();

        // Both name checks run. When both names are empty, the region-name message overwrites the
        // standard-name one.
        if (IsNullOrEmpty(standardName)) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            regionDisplayList.put("Status", rfidResult);
            regionDisplayList.put("Message", "Standard name is NULL");
            LOGGER.log(Level.WARNING, "Standard name is NULL");
        }
        if (IsNullOrEmpty(regionName)) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            regionDisplayList.put("Status", rfidResult);
            regionDisplayList.put("Message", "Region name is NULL.");
            LOGGER.log(Level.WARNING, "Region name is NULL");
        }
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            String region = fetchJsonRegFromCountry(regionName, standardName);
            if (region != null) {
                try {
                    JSONObject jsonRegulatoryConfig = new JSONObject(region);
                    rfidResult = SetActiveRegion(jsonRegulatoryConfig);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                regionDisplayList.put("Message", "Wrong region name or communication standard name given");
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                LOGGER.log(Level.WARNING, "Wrong region name or communication standard name given");
            }
            regionDisplayList.put("Status", rfidResult);
        }
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            // Capabilities are refreshed only after the region is fully applied.
            InitAllCapabilities(true);
        }
        return regionDisplayList;
    }

    private RFIDResults SetActiveRegion(JSONObject jsonRegulatoryConfig) {
        LOGGER.log(Level.INFO, "SetActiveRegionNew");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;

        int userNVMValue = 0;
        try {
            userNVMValue = Integer.parseInt(jsonRegulatoryConfig.getString("UserNVM"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Bits 31..24 of the UserNVM word hold the communication-standard code and the top three
        // bits of byte 2 (bits 23..21) hold the regulatory code. For 0x03A00000, commCode is 3 and
        // regCode is 0xA0 >> 5 = 5.
        byte commCode = (byte) (((userNVMValue & 0xFF000000) >> 24) & 0xFF);
        // The inner cast to byte sign-extends before the shift, so a byte of 0x80 or more gives a
        // negative regCode. For example, 0xE0 becomes -32 and then -1 after the shift. Comparisons
        // against REG_REGION_DOMAIN values see that signed result.
        byte regCode = (byte) ((byte) ((userNVMValue & 0x00FF0000) >> 16) >> 5);
        com.zebra.rfid.api3.common.RegulatorRegion reg_cfg_RegulatoryConfig = new com.zebra.rfid.api3.common.RegulatorRegion();
        reg_cfg_RegulatoryConfig.regionIdx = regCode;
        try {
            ngeApi.NGE_setNVMParam((short) 1024, reg_cfg_RegulatoryConfig);
        } catch (Exception ex) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting region regulator: " + ex.toString());
        }

        int channelIndex = 0;
        try {
            ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
            String[] allSupportedChannelsList = fetchChannelOnFreqBands(jsonRegulatoryConfig.getJSONArray("ChannelListWithPower"), activeRegionInfo);
            rfidGlobalData.activeRegionInfo.m_MaxPower = activeRegionInfo.m_MaxPower;

            // Frequencies are written to consecutive channel slots starting at param 0x0801.
            // channelIndex ends as the count actually written, and slots from that count onward
            // are then disabled. The first failure stops the loop, leaving earlier slots already
            // written.
            for (String freq : allSupportedChannelsList) {
                try {
                    Channel ch = new Channel();
                    try {
                        ch.Enable = 1;
                        ch.MaxPwrValue = GetMaxPowerSupported();
                        ch.FreqkHz = Integer.parseInt(freq);
                        // A single channel record carries both the frequency and the reader-wide
                        // maximum power.
                        ngeApi.NGE_setParam((short) (channelIndex + 0x0801), ch);
                        channelIndex++;
                    } catch (Exception e) {
                        rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel: " + ch.FreqkHz + " " + e.toString());
                        break;
                    }
                } catch (Exception ex) {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex.toString());
                    break;
                }
            }
        } catch (Exception ex) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex.toString());
        }
        // The later steps run only if every earlier write succeeded, so a partial failure leaves
        // the reader with whatever had been applied up to that point.
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            rfidResult = DisableChannels(channelIndex);
            if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                try {
                    // LBT
                    regLBT reg_LBTThresholdConfig = new regLBT();
                    // Only the region named Japan_LBT enables LBT type 1. All other regions use
                    // type 0, with the same threshold and timing values.
                    if (jsonRegulatoryConfig.getString("RegionName").equalsIgnoreCase("Japan_LBT")) {
                        reg_LBTThresholdConfig.typeLBT = 1;
                    } else {
                        reg_LBTThresholdConfig.typeLBT = 0;
                    }
                    reg_LBTThresholdConfig.thrshldLBT = -74;
                    reg_LBTThresholdConfig.filterBWIdx = 3;
                    reg_LBTThresholdConfig.measurementTime_ms = 5;
                    try {
                        ngeApi.NGE_setParam((short) 0x0884, reg_LBTThresholdConfig);
                    } catch (Exception e) {
                        rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting RegLBT: " + e.toString());
                    }
                    if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                        // Hop logic
                        HopLogic hopLogic = new HopLogic();
                        hopLogic.hopLogic = 0;
                        try {
                            // A failure here sets the error but does not stop the on/off
                            // configuration below from being written.
                            ngeApi.NGE_setParam((short) 0x0885, hopLogic);
                        } catch (Exception e) {
                            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting HopLogic: " + e.toString());
                        }

                        // Channel On/Off Configuration
                        JSONObject channelTimingJSON = jsonRegulatoryConfig.getJSONObject("ChannelTiming");
                        // These throw NumberFormatException for values outside the short range,
                        // -32768..32767. The outer handler only catches JSONException, so that
                        // exception propagates to the caller.
                        short channelOnTime = Short.parseShort(channelTimingJSON.getString("ChannelOnTime"));
                        short channelOffTime = Short.parseShort(channelTimingJSON.getString("ChannelOffTime"));
                        // Under ETSI 302 208, four active channels get a fixed 1000 ms on-time. A
                        // single channel uses the NoHopChannelOffTime value from the JSON instead
                        // of ChannelOffTime.
                        if (regCode == REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue()) {
                            if (channelIndex == 4) {
                                channelOnTime = 1000;
                            } else if (channelIndex == 1) {
                                channelOffTime = Short.parseShort(channelTimingJSON.getString("NoHopChannelOffTime"));
                            }
                        }
                        if (jsonRegulatoryConfig.getString("RegionName").equalsIgnoreCase("Japan_LBT")) {
                            if (channelIndex == 1) {
                                channelOnTime = 4000; // Japan LBT with a single channel: on time 4 sec
                            }
                        }
                        try {
                            regOnOff reg_ChannelOnOffConfig = new regOnOff();
                            reg_ChannelOnOffConfig.msMaxOnTime = channelOnTime;
                            reg_ChannelOnOffConfig.msMinOffTime = channelOffTime;
                            ngeApi.NGE_setParam((short) 0x0883, reg_ChannelOnOffConfig);
                        } catch (Exception e) {
                            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting Channel On/Off Configuration: " + e.toString());
                        }
                        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                            try {
                                //channelMapping
                                int channelMapping = 0;
                                try {
                                    // Every byte here is zero, so channelMask is 0 and switchLBT
                                    // takes the else branch. The saved word therefore carries no
                                    // channel mask, which RFID_GetActiveRegionInfoNew reads as
                                    // "all channels enabled".
                                    byte[] blen = {00, 00, 00};
                                    short channelMask = (short) ((blen[0] & 0xFF) | ((blen[1] & 0xFF) << 8));
                                    byte switchLBT = blen[2];
                                    if (switchLBT != 0) {
                                        switchLBT = (byte) (switchLBT & 0x1F);
                                        switchLBT |= commCode;
                                    } else {
                                        switchLBT = commCode;
                                    }
                                    commCode = switchLBT;
                                    // This rebuilds the same layout that was decoded above:
                                    // regCode goes back into bits 23..21 and commCode into bits
                                    // 31..24. With regCode 5 and commCode 3, the result is
                                    // 0x03A00000 before the mask is added.
                                    channelMapping = (regCode << 5) << 16;
                                    // commCode is a byte, so a value of 0x80 or more sign-extends
                                    // when promoted to int. The shift by 24 still leaves the high
                                    // byte correct, because the extended bits are pushed out.
                                    channelMapping |= (commCode << 24);
                                    channelMapping |= channelMask;
                                } catch (Exception ex) {
                                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                    LOGGER.log(Level.WARNING, "Error while saving region configuration: " + ex.toString());
                                    return rfidResult;
                                }
                                try {
                                    ngeApi.NGE_setNVMParam((short) 1036, channelMapping);
                                    // The cached UserNVM is reset right after the write. It is
                                    // then refreshed from the reader, so if the read-back fails
                                    // the cache keeps this empty object.
                                    rfidGlobalData.setUserNVM(new UserNVM());
                                } catch (Exception e) {
                                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                    LOGGER.log(Level.WARNING, "Error while saving region configuration: " + e.toString());
                                    return rfidResult;
                                }
                                UserNVM userNVM;
                                try {
                                    userNVM = new UserNVM();
                                    ngeApi.NGE_getNVMParam((short) 1036, userNVM);
                                    rfidGlobalData.setUserNVM(userNVM);
                                } catch (Exception ex) {
                                    // a failed read-back of the saved value is ignored
                                }

                            } catch (Exception e) {
                                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                LOGGER.log(Level.WARNING, "Error while saving region configuration: " + e.toString());
                                return rfidResult;
                            }
                        }
                    }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return rfidResult;
    }

    public String fetchJsonRegFromCountry(String countryName, String standardName) {
        LOGGER.log(Level.INFO, "fetchJsonRegFromCountry");
        for (int index = 0; index < rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.size(); index++) {
            // The region code and standard name are matched case-insensitively, and the first
            // matching supported region wins.
            if ((rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_sRegionCode).equalsIgnoreCase(countryName) && (rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_sName).equalsIgnoreCase(standardName)) {
                return API3TransportWrapper.fetchRegulatoryRecord(rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_index);
            }
        }
        return null;
    }

    /**
     * Channel numbers are 1-based: channel n sets bit n-1, and only the first 15 entries count.
     * For {1,3}, the result is 0b101 = 5. A channel of 16 lands on the sign bit, and channel 0
     * gives a shift of -1, which Java masks to bit 31 and truncates away.
     */
    private short encodeChanMask(int[] chnArr, short val) {
        int chanCnt;
        if (chnArr.length <= 15) {
            chanCnt = chnArr.length;
        } else {
            chanCnt = 15;
        }
        short chMask = 0;
        for (int index = 0; index < chanCnt; index++) {
            chMask |= (short) (1 << (chnArr[index] - 1));
        }
        return chMask;
    }

    public RFIDResults RFID_GetSupportedRegionList(String[] regionNameList) {
        LOGGER.log(Level.INFO, "reader region: 3");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        RegionConfig regionConfig = new RegionConfig();
        if (!(regionConfig.NGERegionInfo.size() > 0)) {
            rfidResults = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        } else {
            // The first and last RegionConfig entries are excluded from the list, so a size of 1
            // gives a negative array size.
            regionNameList = new String[regionConfig.NGERegionInfo.size() - 2];
            LOGGER.log(Level.INFO, "reader region: 4: " + regionConfig.NGERegionInfo.size());
            for (int index = 1; index < regionConfig.NGERegionInfo.size() - 1; index++) {
                regionNameList[index - 1] = regionConfig.NGERegionInfo.get(index).RegionName;
            }
        }
        LOGGER.log(Level.INFO, "reader region: 5: ");
        // Java passes the array reference by value, so the caller's variable is never updated. The
        // result is only available through this field.
        this.ngeAdapter_GetSupportedRegionList_regionNameList = regionNameList;
        return rfidResults;
    }

    public ActiveRegionInfo RFID_GetActiveRegionInfoNew() {
        LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        ActiveRegionInfo ActiveRegionInfo = null;

        UserNVM nvmParam = new UserNVM();
        int regionNvmParam;
        if (GetUserNVM(nvmParam) == RFIDResults.RFID_API_SUCCESS) {
            regionNvmParam = nvmParam.value;
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew 1: " + regionNvmParam);
        } else {
            ActiveRegionInfo = new ActiveRegionInfo();
            RegionConfig reg_cfg_RegionInfo = new RegionConfig();
            regionNvmParam = 0;
            // get(0) throws if NGERegionInfo is empty.
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew 2: " + reg_cfg_RegionInfo.NGERegionInfo.get(0).RegionName);
            ActiveRegionInfo.m_sRregionName = reg_cfg_RegionInfo.NGERegionInfo.get(0).RegionName;
        }
        // A zero NVM word, or a failed read, means no region is configured. The zero case returns
        // null. When the read failed, the object built above with the first RegionConfig entry's
        // name is returned instead.
        if (regionNvmParam != 0) {
            ActiveRegionInfo = new ActiveRegionInfo();
            // This decodes the same layout that SetActiveRegion writes to NVM param 1036. A
            // commCode below 1 is only logged: execution still goes on to the lookup with that
            // code.
            byte commCode = (byte) (((regionNvmParam & 0xFF000000) >> 24) & 0xFF);
            if (commCode < 1) {
                rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                try {
                    throw new Exception("CommunicationsStandard_Unspecified: Region not configured.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ActiveRegionInfo.m_CommSTD = commCode;
            byte regCode = (byte) ((regionNvmParam & 0x00FF0000) >> 16);
            regCode = (byte) ((byte) (regCode) >> 5);
            ActiveRegionInfo.m_RegulatoryCode = regCode;
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew - commCode: " + commCode);
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew - regDomain: " + regCode);

            String region = fetchJsonRegFromCommStd(commCode);
            if (region != null) {
                try {
                    JSONObject jsonRegulatoryConfig = new JSONObject(region);
                    ActiveRegionInfo.m_sRregionName = jsonRegulatoryConfig.getString("RegionName");
                    ActiveRegionInfo.m_SupportedChannels = fetchChannelFreqList(jsonRegulatoryConfig.getJSONArray("ChannelListWithPower"), ActiveRegionInfo);
                    ActiveRegionInfo.m_NoOfChannels = jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length();
                    ActiveRegionInfo.m_sStandardName = jsonRegulatoryConfig.getString("StandardName");
                    ActiveRegionInfo.m_Country = jsonRegulatoryConfig.getString("Country");

                    List<Integer> activeIndexList = new ArrayList<>();
                    boolean hoppingConfigurable = jsonRegulatoryConfig.getBoolean("HoppingConfigurable");
                    if (hoppingConfigurable) {
                        // The low 21 bits are the channel-enable mask. Bit 0 is channel index 1,
                        // so a mask of 0b101 activates channels 1 and 3. Bits past the JSON
                        // channel count are ignored by the loop below.
                        int channelMaskVal = (0x001FFFFF & regionNvmParam);
                        LOGGER.log(Level.INFO, "channel mask val: " + channelMaskVal);

                        // A zero mask means every listed channel is active and hopping is on. A
                        // nonzero mask turns hopping on only when more than one bit is set.
                        if (channelMaskVal != 0) {
                            for (int i = 0; i < jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length(); i++) {
                                if ((channelMaskVal & 0x01) != 0) {
                                    activeIndexList.add(i + 1);
                                }
                                // Shift the mask to the right
                                channelMaskVal >>= 1;
                                LOGGER.log(Level.INFO, "channel mask val - 2: " + channelMaskVal);
                            }

                            LOGGER.log(Level.INFO, "activeIndexList1: " + activeIndexList);
                            int[] activeIndexArray = new int[activeIndexList.size()];
                            for (int i = 0; i < activeIndexList.size(); i++) {
                                activeIndexArray[i] = activeIndexList.get(i);
                            }
                            ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                            ActiveRegionInfo.m_bIsHoppingOn = activeIndexList.size() > 1;
                        } else {
                            for (int i = 0; i < jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length(); i++) {
                                activeIndexList.add(i + 1);
                            }

                            LOGGER.log(Level.INFO, "activeIndexList2: " + activeIndexList);
                            int[] activeIndexArray = new int[activeIndexList.size()];
                            for (int i = 0; i < activeIndexList.size(); i++) {
                                activeIndexArray[i] = activeIndexList.get(i);
                            }
                            ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                            ActiveRegionInfo.m_bIsHoppingOn = true;
                        }
                    } else {
                        LOGGER.log(Level.INFO, "activeIndexList3: " + activeIndexList);
                        int[] activeIndexArray = new int[activeIndexList.size()];
                        for (int i = 0; i < activeIndexList.size(); i++) {
                            activeIndexArray[i] = activeIndexList.get(i);
                        }
                        ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                        ActiveRegionInfo.m_bIsHoppingOn = false;
                    }
                    LOGGER.log(Level.INFO, "Get Active Region Info: country name: " + ActiveRegionInfo.m_Country);
                    LOGGER.log(Level.INFO, "Get Active Region Info: region name: " + ActiveRegionInfo.m_sRregionName);
                    LOGGER.log(Level.INFO, "Get Active Region Info: standard name: " + ActiveRegionInfo.m_sStandardName);
                    LOGGER.log(Level.INFO, "Get Active Region Info: supported channels" + Arrays.toString(ActiveRegionInfo.m_SupportedChannels));
                    LOGGER.log(Level.INFO, "Get Active Region Info: channel index" + Arrays.toString(ActiveRegionInfo.m_ChanneIndexList));

                    // A fresh ActiveRegionInfo replaces the global one before its fields are
                    // copied in below. Any field not copied here reverts to its default.
                    rfidGlobalData.setActiveRegionInfo(new ActiveRegionInfo());
                    if (ActiveRegionInfo.m_ChanneIndexList.length > 0) {
                        String[] temp = new String[ActiveRegionInfo.m_ChanneIndexList.length];
                        for (int i = 0; i < ActiveRegionInfo.m_ChanneIndexList.length; i++) {
                            // The indices in m_ChanneIndexList are 1-based, hence the -1. An index
                            // larger than the supported-channel count would throw
                            // ArrayIndexOutOfBoundsException here.
                            temp[i] = ActiveRegionInfo.m_SupportedChannels[ActiveRegionInfo.m_ChanneIndexList[i] - 1];
                        }
                        ActiveRegionInfo.m_SelectedChannels = temp;
                        rfidGlobalData.activeRegionInfo.m_SelectedChannels = temp;
                    }
                    LOGGER.log(Level.INFO, "Get Active Region Info: selected channels" + Arrays.toString(ActiveRegionInfo.m_SelectedChannels));

                    rfidGlobalData.activeRegionInfo.m_SupportedChannels = ActiveRegionInfo.m_SupportedChannels;
                    rfidGlobalData.activeRegionInfo.m_ChanneIndexList = ActiveRegionInfo.getChannelIndexList();
                    rfidGlobalData.activeRegionInfo.m_bIsHoppingOn = ActiveRegionInfo.m_bIsHoppingOn;
                    rfidGlobalData.activeRegionInfo.m_sRregionName = ActiveRegionInfo.m_sRregionName;
                    rfidGlobalData.activeRegionInfo.m_sStandardName = ActiveRegionInfo.m_sStandardName;
                    rfidGlobalData.activeRegionInfo.m_Country = ActiveRegionInfo.m_Country;
                    rfidGlobalData.activeRegionInfo.m_CommSTD = ActiveRegionInfo.m_CommSTD;
                    rfidGlobalData.activeRegionInfo.m_RegulatoryCode = ActiveRegionInfo.m_RegulatoryCode;
                    rfidGlobalData.activeRegionInfo.m_MaxPower = ActiveRegionInfo.m_MaxPower;
                } catch (JSONException e) {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "Invalid region configuration.");
                    throw new RuntimeException(e);
                }
            } else {
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                LOGGER.log(Level.WARNING, "Invalid region configuration.");
                try {
                    throw new Exception("Invalid region configuration.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
            try {
                throw new Exception("Error while getting saved region configuration from NVRAM or Region not configured.");
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Error while getting saved region configuration from NVRAM or Region not configured.");
            }
        }
        return ActiveRegionInfo;
    }

    public String[] fetchChannelFreqList(JSONArray channelListWithPower, ActiveRegionInfo ActiveRegionInfo) {
        List<String> freqList = new ArrayList<>();
        String[] freqArray = new String[]{};
        if (channelListWithPower != null) {
            for (int i = 0; i < channelListWithPower.length(); i++) {
                JSONObject channelListWithPowerJSON;
                try {
                    channelListWithPowerJSON = channelListWithPower.getJSONObject(i);
                    freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    // Every entry overwrites m_MaxPower, so the last channel's Power is the value
                    // kept.
                    ActiveRegionInfo.m_MaxPower = Short.parseShort(channelListWithPowerJSON.getString("Power"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
            freqArray = freqList.toArray(new String[freqList.size()]);
        }

        return freqArray;
    }

    public String[] fetchChannelOnFreqBands(JSONArray channelListWithPower, ActiveRegionInfo ActiveRegionInfo) {
        List<String> freqList = new ArrayList<>();
        String[] freqArray = new String[]{};
        String freq_band = API3TransportWrapper.getFrequencyBand();
        String FrequencyBandInfo = null;

        if (!TextUtils.isEmpty(freq_band)) {
            // Only the last character of the band string picks the frequency key: "5" selects
            // FrequencyBand5, "8" selects FrequencyBand8, and anything else selects Frequency.
            FrequencyBandInfo = freq_band.substring(freq_band.length() - 1);
        }
        LOGGER.log(Level.INFO, "Freq Band -> " + freq_band + ", Band Info -" + FrequencyBandInfo);

        if (channelListWithPower != null) {
            for (int i = 0; i < channelListWithPower.length(); i++) {
                JSONObject channelListWithPowerJSON;
                try {
                    channelListWithPowerJSON = channelListWithPower.getJSONObject(i);

                    if (TextUtils.isEmpty(FrequencyBandInfo)) {
                        freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    } else if (FrequencyBandInfo.equalsIgnoreCase("5")) {
                        freqList.add(channelListWithPowerJSON.getString("FrequencyBand5"));
                    } else if (FrequencyBandInfo.equalsIgnoreCase("8")) {
                        freqList.add(channelListWithPowerJSON.getString("FrequencyBand8"));
                    } else {
                        freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    }

                    ActiveRegionInfo.m_MaxPower = Short.parseShort(channelListWithPowerJSON.getString("Power"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
            freqArray = freqList.toArray(new String[freqList.size()]);
        }

        return freqArray;
    }

    public String fetchJsonRegFromCommStd(byte commStd) {
        LOGGER.log(Level.INFO, "fetchJsonRegFromCommStd");
        for (int index = 0; index < rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.size(); index++) {
            // The first supported region whose communication-standard code matches is used.
            // Returning null means no region matches.
            if ((rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_communicationStandardCode == commStd)) {
                return API3TransportWrapper.fetchRegulatoryRecord(rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_index);
            }
        }
        return null;
    }

	/**
	 * Retrieves the active region standard information for the RFID reader.
	 * The retrieved information is kept in ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo.
	 *
	 * @param currentActiveRegionStandardInfo Must not be null.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_GetActiveRegionStandardInfo(CommunicationStandardInfo currentActiveRegionStandardInfo)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		try
		{
			// The error is recorded and the rest of the method is skipped; the argument itself is
			// never written to.
			if (currentActiveRegionStandardInfo == null)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "CurrentActiveRegionStandardInfo is NULL");
			}
			UserNVM userNVM = null;
			int nNVMValue = 0;
			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				userNVM = new UserNVM();
				try
				{
					ngeApi.NGE_getNVMParam((short) 1036, userNVM);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
				}
				// A zero NVM word means the region was never stored, and a failed read is reported
				// the same way.
				if(error != RFIDResults.RFID_API_SUCCESS || userNVM.value == 0 )
				{
					error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
				}
				else
				{
					nNVMValue = userNVM.value;
				}

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					// Communication standard in the top byte, regulatory code in the upper bits of the next byte
					byte commStd = (byte) ((nNVMValue & 0xFF000000) >> 24);
					// Bits 21-23 of the NVM word hold the regulatory code; the inner byte cast
					// sign-extends, so a top bit of 1 in that byte gives a negative code after the
					// shift, e.g. byte 0xE0 yields -1 rather than 7.
					byte regCode = (byte) ((byte) ((nNVMValue & 0x00FF0000) >> 16) >> 5);
					// The byte cast makes a top byte of 0x80 or above negative, so those values
					// are rejected here the same as zero.
					if (commStd < 1)
					{
						error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
					}
					if (error == RFIDResults.RFID_API_SUCCESS)
					{
						// On success this call refreshes the class field that callers read back,
						// not the object passed in.
						error = RFID_GetRegionStandardList(commStd, regCode);
					}
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_GetRegionStandardList: Failed to get active region standard List.");
			}
			catch (Exception ex){}
		}
		return error;

	}

	/**
	 * Retrieves a list of communication standard information based on the specified communication standard code and regulatory code.
	 *
	 * @param m_CommSTDCode The communication standard code.
	 * @param m_RegulatoryCode The regulatory code.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_GetRegionStandardList(byte m_CommSTDCode, byte m_RegulatoryCode)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		CommunicationStandardInfo csi = new CommunicationStandardInfo();

		try
		{
			// The returned string is parsed as JSON text directly, so it must be the region
			// document itself and not a path.
			String fileName = fetchJsonRegFromCommStd(m_CommSTDCode);
			// Only slot 0 is ever filled; slot 1 stays null.
			CommunicationStandardInfo[] standardInfoList = new CommunicationStandardInfo[2];
			if (fileName != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(fileName);
					csi.m_CommSTDCode = m_CommSTDCode;
					csi.m_RegulatoryCode = m_RegulatoryCode;
					csi.m_sRregionName = jsonObject.getString("RegionName");
					csi.m_sCountry = jsonObject.getString("Country");
					csi.m_sStandardName = jsonObject.getString("StandardName");

					JSONObject channelTimingObject = jsonObject.getJSONObject("ChannelTiming");
					csi.m_msMaxOnTime = Short.parseShort(channelTimingObject.getString("ChannelOnTime"));
					csi.m_msMaxOffTime = Short.parseShort(channelTimingObject.getString("ChannelOffTime"));
					csi.m_NoHopChannelOffTime = Short.parseShort(channelTimingObject.getString("NoHopChannelOffTime"));
					csi.m_bIsHoppingConfigurable = jsonObject.getBoolean("HoppingConfigurable");
					// The channel count comes from the same array whose entries supply the
					// frequencies, so the index list and frequency list have equal length.
					int nChannelCount = jsonObject.getJSONArray("ChannelListWithPower").length();
					if(csi.m_bIsHoppingConfigurable)
					{
						csi.m_ChannelFrequencyValueList = new int[nChannelCount];
						csi.m_ChannelIndexList = new int[nChannelCount];

						ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
						// This replaces the array allocated just above with one holding the parsed
						// frequencies in kHz.
						csi.m_ChannelFrequencyValueList = Arrays.stream(fetchChannelOnFreqBands(jsonObject.getJSONArray
								("ChannelListWithPower"), activeRegionInfo)).mapToInt(str -> Integer.parseInt(str)).toArray();
						csi.m_MaxPower = activeRegionInfo.m_MaxPower;

						for (int freq = 0; freq < nChannelCount; freq++)
						{
							// Channel indices are 1-based, e.g. three channels give {1, 2, 3};
							// callers subtract 1 to reach the frequency list.
							csi.m_ChannelIndexList[freq] = freq+1;
						}
					}
					standardInfoList[0] = csi;
					// The global data and both class fields are updated only after every JSON
					// field has parsed, so a malformed document leaves the previous values in
					// place.
					rfidGlobalData.setActiveCommunicationStandardInfo(csi);
					//Class level copy read back after RFID_GetActiveRegionStandardInfo().
					ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo = csi;
					ngeAdapter_GetRegionStandardList_StandardInfoList = standardInfoList;
				}
				catch (JSONException e)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
					LOGGER.log(Level.WARNING, "Invalid region configuration.");
					// The runtime exception is caught by the outer handler, so the method still
					// returns the parameter error instead of throwing.
					throw new RuntimeException(e);
				}
			}
			else
			{
				error = RFIDResults.RFID_CONFIG_GET_FAILED;
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_GetRegionStandardList: Failed to get region standard List for region:" + csi.m_sCountry);
			}
			catch (Exception ex){}
		}
		return error;

	}

	/**
	 * Sets the frequency settings for the RFID reader based on the provided channel index list.
	 *
	 * @param channelFrequencyList The 1-based channel indices to enable.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_SetFrequencySetting(int[] channelFrequencyList)
	{
		LOGGER.log(Level.INFO, "RFID_SetFrequencySetting");
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		CommunicationStandardInfo currentActiveRegionStandardInfo = null;

		try
		{
			if (channelFrequencyList == null || channelFrequencyList.length < 1)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "ChannelIndexList is empty");
			}

			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				currentActiveRegionStandardInfo = new CommunicationStandardInfo();
				// The returned info object is ignored; the region data is taken from the class
				// field set as a side effect of this call.
				error = RFID_GetActiveRegionStandardInfo(currentActiveRegionStandardInfo);
				currentActiveRegionStandardInfo = ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo;

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 1: " + error);
					// The hopping check comes before the count check because the index list is
					// only allocated for regions with configurable hopping.
					if (!currentActiveRegionStandardInfo.m_bIsHoppingConfigurable)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Hopping is not configurable");
					}
					else if (channelFrequencyList.length > currentActiveRegionStandardInfo.m_ChannelIndexList.length || channelFrequencyList.length == 0)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Number of channels selected exceeds the number of channels allowed.");
					}
					else
					{
						LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 2: " + currentActiveRegionStandardInfo.m_ChannelIndexList.length);
						int nChannelCount = currentActiveRegionStandardInfo.m_ChannelIndexList.length;
						for (int channel = 0; channel < channelFrequencyList.length; channel++)
						{
							int nRequestedChannelIndex = channelFrequencyList[channel];
							// Each index must lie in 1..channel count, e.g. with 4 channels the
							// values 0 and 5 are rejected.
							if (nRequestedChannelIndex > nChannelCount||nRequestedChannelIndex<=0)
							{
								error = RFIDResults.RFID_API_PARAM_ERROR;
								LOGGER.log(Level.WARNING, "Invalid channel index.");
								break;
							}
							// This inner break leaves only the duplicate scan, so the outer loop
							// keeps checking the remaining entries; the error value stays set
							// either way.
							for (int secondChannel = channel+1; secondChannel < channelFrequencyList.length; secondChannel++)
							{
								if (channelFrequencyList[channel] == channelFrequencyList[secondChannel])
								{
									error = RFIDResults.RFID_API_PARAM_ERROR;
									LOGGER.log(Level.WARNING, "Duplicate channel index.");
									break;
								}
							}
						}
					}

					if (error == RFIDResults.RFID_API_SUCCESS)
					{
						LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 4: " + error);
						ActiveRegionInfo activeRegionInfo = RFID_GetActiveRegionInfoNew();
						// Channels are written only when a region name is active; otherwise the
						// method still returns success without changing anything.
						if (activeRegionInfo != null && !(IsNullOrEmpty(activeRegionInfo.m_sRregionName)))
						{
							error = SetActiveRegionWithFreq(currentActiveRegionStandardInfo, channelFrequencyList);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_SetFrequencySetting: Failed to set Frequency Setting.");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// Capabilities are reloaded only after a successful write so that they reflect the new
		// channel set.
		if(error == RFIDResults.RFID_API_SUCCESS)
		{
			InitAllCapabilities(true);
		}

		return error;
	}

	/**
	 * Sets the active region with the provided frequency setting.
	 *
	 * @param currentActiveRegionStandardInfo The object containing the current active region standard information.
	 * @param channelFrequencyList The 1-based channel indices to enable.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	private RFIDResults SetActiveRegionWithFreq(CommunicationStandardInfo currentActiveRegionStandardInfo, int[] channelFrequencyList)
	{
		LOGGER.log(Level.INFO, "SetActiveRegionNewF");
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		// The mask has one bit per channel position, with bit n set for channel index n+1.
		BitSet frequencyMask = new BitSet(21);
		int channelCount = 0;
		UserNVM userNVM = null;
		int nNVMValue = 0;
		Channel chan = null;
		short maxOnTime = 0, maxOffTime = 0;

		// Set the frequency regulator
		try
		{
			// The regulatory code is written before any channel so that the channel table is
			// programmed under the new regulation.
			ngeApi.NGE_setNVMParam((short) 1024, currentActiveRegionStandardInfo.m_RegulatoryCode);
		}
		catch(Exception ex)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting frequency regulator: " + ex);
		}

		try
		{
			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				//Disable All Channels from Index.0
				error = DisableChannels(0);

				rfidGlobalData.activeRegionInfo.m_MaxPower=currentActiveRegionStandardInfo.m_MaxPower;

				//Enable required channels
				short configIndex = (short) 0x801; // first entry of the channel table
				if(channelFrequencyList!=null||channelFrequencyList.length>0)
				{
					LOGGER.log(Level.INFO, "Set Active Region Freq Setting: 2: " + channelFrequencyList.length);
					for (int channel = 0; channel < channelFrequencyList.length; channel++)
					{
						int nIndex = channelFrequencyList[channel];

						chan = new Channel();
						try
						{
							chan.Enable = 1;
							chan.MaxPwrValue = GetMaxPowerSupported();
							// Callers pass 1-based indices, so index 1 maps to element 0 of the
							// frequency list.
							chan.FreqkHz = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList[nIndex-1];
							ngeApi.NGE_setParam(configIndex++, chan);
							frequencyMask.set(nIndex-1, true);
							channelCount++;
						}
						catch (Exception e)
						{
							error = RFIDResults.RFID_API_PARAM_ERROR;
							break;
						}
					}
				}
				else
				{
					for (int freqIndex = 0, freqCount = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList.length; freqIndex < freqCount; ++freqIndex)
					{
						int freq = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList[freqIndex];
						chan = new Channel();
						try
						{
							ngeApi.NGE_getParam(configIndex, chan);
						}
						catch (Exception e)
						{
							LOGGER.log(Level.WARNING," Error in set channel");
						}
						try
						{
							chan.Enable = 1;
							chan.MaxPwrValue = GetMaxPowerSupported();
							chan.FreqkHz = freq;
							ngeApi.NGE_setParam(configIndex++, chan);
							channelCount++;
						}
						catch (Exception e)
						{
							error = RFIDResults.RFID_API_PARAM_ERROR;
							LOGGER.log(Level.WARNING," Error in set channel");
							break;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex);
		}

		LOGGER.log(Level.INFO, "Set Active Region Freq Setting: 3: " + channelCount);

		if(error == RFIDResults.RFID_API_SUCCESS)
		{
			// Set LBT param
			regLBT LBT = new regLBT();
			// Listen-before-talk is turned on only for the region named Japan_LBT; all other
			// regions get type 0 with the same threshold, filter and timing values.
			if (currentActiveRegionStandardInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT"))
				LBT.typeLBT = 1;
			else
				LBT.typeLBT = 0;
			LBT.thrshldLBT = -74;
			LBT.filterBWIdx = 3;
			LBT.measurementTime_ms = 5;
			try
			{
				ngeApi.NGE_setParam((short) 2180, LBT);
			}
			catch(Exception ex)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting JapanLBT: " + ex);
			}

			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				HopLogic hoppinglogic = new HopLogic();
				// Set Hoping table as a rolling
				hoppinglogic.hopLogic = 0;
				try
				{
					ngeApi.NGE_setParam((short) 2181, hoppinglogic);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
					LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting HopLogic: " + ex);
				}

				// Fix the max on time to 1 sec when four channels are selected.
				maxOnTime = currentActiveRegionStandardInfo.m_msMaxOnTime;
				maxOffTime = currentActiveRegionStandardInfo.m_msMaxOffTime;
				// Under this regulation four channels raise the on-time to 1000 ms, and a single
				// channel switches to the no-hop off-time.
				if (currentActiveRegionStandardInfo.m_RegulatoryCode == REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue())
				{
					if (channelCount == 4)
					{
						maxOnTime = 1000;
					}
					else if (channelCount == 1)
					{
						maxOffTime = currentActiveRegionStandardInfo.m_NoHopChannelOffTime;
					}
				}
				// This check runs after the ETSI rule, so for a single Japan_LBT channel the 4000
				// ms on-time applies regardless of that rule.
				if( currentActiveRegionStandardInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT") && channelCount == 1)
				{
					maxOnTime = 4 * 1000;
				}

				try
				{
					regOnOff timingConfig = new regOnOff();
					timingConfig.msMaxOnTime = maxOnTime;
					timingConfig.msMinOffTime = maxOffTime;
					ngeApi.NGE_setParam((short) 2179, timingConfig);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
				}

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					byte commStd = (byte) currentActiveRegionStandardInfo.m_CommSTDCode;
					// The regulatory code is shifted into bits 5-7 of its byte, the same place it
					// is read from when the region is loaded.
					byte RegCode = (byte) ((byte) currentActiveRegionStandardInfo.m_RegulatoryCode << 5);
					int frequencyMaskEpcc = (int) BitArrayToUint32(frequencyMask);
					// The masked zero leaves the word empty; the fields below are then ORed in:
					// standard in bits 24-31, regulatory code in bits 21-23, channel mask in the
					// low bits.
					nNVMValue = (0 & 0xFFE00000);
					// Since the code byte is signed, a value with bit 7 set sign-extends and also
					// sets bits 24-31 before the standard is ORed in.
					nNVMValue = nNVMValue | (RegCode << 16);
					nNVMValue = (nNVMValue | (commStd << 24)) | frequencyMaskEpcc;

					try
					{
						//store it to persistent storage.
						ngeApi.NGE_setNVMParam((short) 1036, nNVMValue);
						userNVM = new UserNVM();
						// The empty object is stored first, so the global copy is blank if the
						// read-back below fails.
						rfidGlobalData.setUserNVM(userNVM);

						try
						{
							userNVM = new UserNVM();
							//make sure it is successfully stored
							ngeApi.NGE_getNVMParam((short) 1036, userNVM);
							//update to SDK data base
							rfidGlobalData.setUserNVM(userNVM);
						}
						catch (Exception ex)
						{
							LOGGER.log(Level.WARNING, "Error while getting frequency configuration(NGE_getNVMParam): " + ex);
						}
					}
					catch (Exception ex)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Error while saving frequency configuration(NGE_setNVMParam): " + ex);
					}
				}
			}
		}
		return error;
	}

	/**
	 * Converts a BitSet array to a 16-bit value: the last non-zero byte of the first four bytes.
	 *
	 * @param array The bitset array to convert.
	 * @return The converted value, or 0 if the bitset does not fit in four bytes.
	 */
	private short BitMaskArrayToUInt16(BitSet array)
	{
		short result = 0;
		try
		{
			int Max = 4;
			byte[] temp = new byte[Max];
			// A bitset longer than four bytes makes the copy throw, and the method then returns 0.
			System.arraycopy(array.toByteArray(), 0, temp, 0, array.toByteArray().length);
			for (int n = 0; n < Max; n++)
			{
				// Later non-zero bytes overwrite earlier ones, so only the highest non-zero byte
				// survives, sign-extended into the short.
				if (temp[n] != 0)
				{
					result = temp[n];
				}
			}

		}
		catch (Exception e)
		{

		}
		return result;
	}

	/**
	 * Performs a QT read wait operation.
	 *
	 * @param tagId The tag ID to perform the QT read wait operation on.
	 * @param readAccessParams The read access parameters for the QT read wait operation.
	 * @param antennaInfo The antenna info for the QT read wait operation.
	 * @param tagData The tag data retrieved from the QT read wait operation.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults QTReadWait(String tagId, Impinj.QTReadAccessParams readAccessParams, AntennaInfo antennaInfo, TagData tagData)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		BitSet bitMask = null;
		InvalidUsageException ex = null;
		int selFlags = 0;
		short configIndex = 0;
		int accessCriteria = 0;

		if (ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			error = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			return error;
		}
		// An odd-length hex tag ID cannot form whole bytes; an empty or null ID skips this check.
		if (!(IsNullOrEmpty(tagId)) && (tagId.length() % 2 != 0))
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			try
			{
				throw new InvalidUsageException("ReadWait - tagID is Invalid", " ERROR_PARAMETER_LENGTH_INVALID");
			}
			catch (InvalidUsageException e)
			{
				// The exception is only kept in a local and never thrown, so callers see just the
				// returned code.
				ex = e;

			}
			return error;
		}

		if (readAccessParams == null)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			try
			{
				throw new InvalidUsageException("QTReadWait - readAccessParams", "ERROR_PARAMETER_NULL");
			}
			catch (InvalidUsageException e)
			{
				ex = e;

			}
			return error;
		}

		new TagAccess();

		//update tag mask data
		bitMask = new BitSet(64);
		accessCriteria = ConfigureAccessCriteria(tagId);

		boolean isAccessPasswordSetReqd = false;
		if (readAccessParams.getAccessPassword() != 0)
		{
			error = ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
			if (error != RFIDResults.RFID_API_SUCCESS)
			{
				return error;
			}
			isAccessPasswordSetReqd = true;
			// Mask bits are given in the order the access operations were configured: the password
			// op, when present, takes bit 0 and the read takes the next bit.
			bitMask.set(configIndex++, true);
		}

		error = ConfigureQTReadAccessParams(readAccessParams, isAccessPasswordSetReqd, accessCriteria, (short) 1);
		if (error != RFIDResults.RFID_API_SUCCESS)
		{
			return error;
		}
		bitMask.set(configIndex++, true);

		selFlags = ConfigureSelectFilters(tagId);

		//set tag mask data
		if (antennaInfo != null)
		{
			for (short antennaId : antennaInfo.getAntennaID())
			{
				UpdateAntennaConfigForAccessEvents(antennaId, ConfigureInventoryParams(antennaId), selFlags, BitMaskArrayToULong(bitMask));
			}
		}
		else
		{
			for (short index = 1; index <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); index++)
			{
				UpdateAntennaConfigForAccessEvents(index, ConfigureInventoryParams(index), selFlags, BitMaskArrayToULong(bitMask));
			}
		}

		EnablePacketTypeForAccess();



		TriggerInfo triggerInfo = new TriggerInfo();
		triggerInfo.StopTrigger = new StopTrigger();

		triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
		triggerInfo.StopTrigger.TagObservation.setN((short) 1);
		// The read stops after one tag is seen or after 500, whichever comes first.
		triggerInfo.StopTrigger.TagObservation.setTimeout(500);


		if (triggerInfo.StopTrigger != null)
		{
			UpdateRadioStopTrigger(triggerInfo.StopTrigger);
		}

		ngeApi.getInventoryOperation().IsAccessOperation = true;
		ngeApi.getInventoryOperation().AccessOperationType = 65;

		error = Start(triggerInfo);

		if (error != RFIDResults.RFID_API_SUCCESS)
		{
			// The access flag is cleared here only because Start failed; on success it stays set
			// for the code that handles the access result.
			ngeApi.getInventoryOperation().IsAccessOperation = false;
			return error;
		}

		TagData tagInfo = new TagData();
		error = GetAccessTagData(tagId, tagInfo);
		if (error == RFIDResults.RFID_API_SUCCESS)
		{
			// A result from a different tag, or a failed status, is turned into an error instead
			// of being copied out.
			if (tagId.equals(tagInfo.getTagID()) && tagInfo.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
			{
				tagData.m_sTagID = tagInfo.getTagID();
				tagData.m_AntennaID = tagInfo.getAntennaID();
				tagData.m_CRC = tagInfo.getCRC();
				tagData.m_ChannelIndex = tagInfo.getChannelIndex();
				tagData.AccessOperationResult = new AccessOperationResult();
				tagData.AccessOperationResult.ImpinjQTData = tagInfo.AccessOperationResult.ImpinjQTData;
				tagData.m_eOpCode = tagInfo.getOpCode();
				tagData.m_eOpStatus = tagInfo.m_eOpStatus;
				tagData.m_MemoryBankData = tagInfo.getMemoryBankData();
			}
			else
			{
				error = GetRFIDErrorFromAcessResult(tagInfo.m_eOpStatus);
			}
		}
		return error;
	}

    /**
     * Starts an asynchronous QT read on the given antennas, or on every supported antenna when
     * antennaInfo is null. Results arrive as events, not as a return value. It is refused while an
     * inventory is running.
     */
    public RFIDResults QTReadEvent(Impinj.QTReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo){
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if(ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        if (readAccessParams != null) {

            new TagAccess();

            // Bit positions follow the access-step order. Bit 0 is the password step when a
            // non-zero password is given, and the QT step takes the next position. With a password
            // bits 0 and 1 are set; without one only bit 0 is set.
            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            AccessFilterIndex = ConfigureAccessCriteria(accessFilter);

            // A zero password means no password step, so the QT step becomes step 0.
            if (readAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                //Set Bit Array
                BitArray.set(0,true);
            }

            // The read uses a stop count of 0, while QTWriteWait passes 1.
            ret = ConfigureQTReadAccessParams(readAccessParams, (i == 1) ? true : false, AccessFilterIndex, (short) 0);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    // No select-filter mask is applied here; only the access criteria from
                    // accessFilter narrow the tags.
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            }
            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            // The radio stops after one attempt or at its timeout, so the operation runs a single
            // pass.
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
            triggerInfo.StopTrigger.NumAttempts.setN((short) 1);

            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }

            // The access flags must be set before Start so that incoming packets are treated as
            // access results. They are cleared again if Start fails, so a later operation is not
            // blocked.
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType= 65;

            ret = Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }

        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTReadEvent - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }

        return ret;
    }

    /**
     * Runs a QT write and waits for its result for the given tag. The stop trigger ends it after
     * one observation of the tag or after 500 ms. Results are copied into tagData, or into a fresh
     * object when tagData is null.
     */
    public RFIDResults QTWriteWait(String TagId,Impinj.QTWriteAccessParams writeAccessParams, AntennaInfo antennaInfo,TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if(ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        // A non-empty tag ID must have an even number of characters. A null or empty ID passes
        // this check.
        if(!IsNullOrEmpty(TagId) && TagId.length() % 2 !=0) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("ReadWait - tagID is Invalid"," ERROR_PARAMETER_LENGTH_INVALID");
            } catch (InvalidUsageException e) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
            }
        }
        else if (writeAccessParams != null) {

            new TagAccess();

            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            // Unlike the event variants, both the access criteria and the select filters are built
            // from the tag ID.
            AccessFilterIndex = ConfigureAccessCriteria(TagId);

            if (writeAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                BitArray.set(0,true);
            }

            ret = ConfigureQTWriteAccessParams(writeAccessParams,(i == 1) ? true : false, AccessFilterIndex, (short)1);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            int selectFilterOpsBitMask = ConfigureSelectFilters(TagId);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), selectFilterOpsBitMask, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), selectFilterOpsBitMask, BitMaskArrayToULong(BitArray));
                }
            }

            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            // Stops after one tag observation or a 500 ms timeout, whichever comes first.
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
            triggerInfo.StopTrigger.TagObservation.setN((short) 1);
            triggerInfo.StopTrigger.TagObservation.setTimeout(500);


            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType=65;

            TagData mtagdata=null;

            if(tagData!=null)
            {
                mtagdata=tagData;
            }
            else
            {
                mtagdata=new TagData();
            }

            ret=Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }else{

                TagData lTagData = new TagData();
                // The result is copied only when the returned tag matches TagId and the operation
                // reported success. Any other status is turned into an RFIDResults error, and the
                // caller's tagData is left untouched.
                ret = GetAccessTagData(TagId,lTagData);
                if(ret==RFIDResults.RFID_API_SUCCESS) {
                    if (TagId.equals(lTagData.getTagID()) && lTagData.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                        mtagdata.m_sTagID = lTagData.getTagID();
                        mtagdata.m_AntennaID = lTagData.getAntennaID();
                        mtagdata.m_CRC = lTagData.getCRC();
                        mtagdata.m_ChannelIndex = lTagData.getChannelIndex();
                        mtagdata.AccessOperationResult=new AccessOperationResult();
                        // The QT data object is shared with lTagData, not copied.
                        mtagdata.AccessOperationResult.ImpinjQTData=lTagData.AccessOperationResult.ImpinjQTData;
                        mtagdata.m_eOpCode=lTagData.getOpCode();
                        mtagdata.m_eOpStatus=lTagData.m_eOpStatus;

                    } else {
                        ret = GetRFIDErrorFromAcessResult(lTagData.m_eOpStatus);
                    }

                }
            }
        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTWriteWait - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }
        return ret;
    }

    /**
     * Asynchronous QT write; it mirrors QTReadEvent but sends the caller's QT control and
     * persistence values.
     */
    public RFIDResults QTWriteEvent(Impinj.QTWriteAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (readAccessParams != null) {

            new TagAccess();

            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            AccessFilterIndex = ConfigureAccessCriteria(accessFilter);

            if (readAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                //Set Bit Array
                BitArray.set(0,true);
            }

            ret = ConfigureQTWriteAccessParams(readAccessParams,(i == 1) ? true : false, AccessFilterIndex, (short)0);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            }
            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
            triggerInfo.StopTrigger.NumAttempts.setN((short) 1);


            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType=65;

            ret = Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }

        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTWriteWait - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }

        return ret;
    }

    /**
     * Writes the QT read operation into the reader's access-operation packet slots and records how
     * many access packets to expect. Slots start at 768: without a password the QT operation goes
     * to 769, and with a password it goes to 770 after the password slot at 769.
     * ExpectedAccessPackets is reset to 0 here, so it ends at 1 or 2 and counts only the steps
     * that were configured.
     */
    private RFIDResults ConfigureQTReadAccessParams(Impinj.QTReadAccessParams readAccessParams, boolean AccessPasswordEnabled, int accessFilterIndex, short accessStopCount) {

        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // access operation packets are numbered from 768
        int packetIndex = 768;

        ngeApi.getInventoryOperation().ExpectedAccessPackets=0;
        // This flag marks the pending QT operation as a read. The write path clears it, so
        // whichever configuration ran last decides it.
        ngeApi.getInventoryOperation().ImpinjQTRead=true;

        BitSet BitArray = new BitSet(64);

        if (AccessPasswordEnabled) {
            // The password step takes a slot and an expected packet even though it is not written
            // here; ConfigureAccessPasswordParams is called for it before this method.
            packetIndex++;
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        }
        packetIndex++;
        AccessOperations accessopers = new AccessOperations();

        accessopers.Enabled = (byte)1;
        accessopers.AccessOpType = 65;
        //QTReadWrite
        accessopers.ImpinjQTStruct = new ImpinjQts();
        // A read carries no persistence or control data, so readWrite, persistence and qtControl
        // are all zero.
        accessopers.ImpinjQTStruct.readWrite = 0;
        accessopers.ImpinjQTStruct.persistence = 0 ;
        accessopers.ImpinjQTStruct.qtControl = 0;

        accessopers.AccessCriteriaIdx = (byte) accessFilterIndex;
        accessopers.AccessStopCount = accessStopCount;

        //Tag Access Struct
        accessopers.accessStruct.password = readAccessParams.getAccessPassword();

        short shortpacketIndex= (short) packetIndex;
        try {
            ngeApi.NGE_setParam(shortpacketIndex, accessopers);

            // The QT packet is counted only when the parameter write returns normally. An
            // OperationFailureException leaves the count unchanged but still returns success.
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        } catch (OperationFailureException e) {

        } catch (InvalidUsageException e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }

    /**
     * Write counterpart of ConfigureQTReadAccessParams. It uses the same slot numbering and packet
     * counting, but sets readWrite to 1 and takes persistence and control data from the caller.
     */
    private RFIDResults ConfigureQTWriteAccessParams(Impinj.QTWriteAccessParams readAccessParams, boolean AccessPasswordEnabled, int accessFilterIndex, short accessStopCount) {

        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // access operation packets are numbered from 768
        int packetIndex = 768;

        ngeApi.getInventoryOperation().ExpectedAccessPackets=0;
        ngeApi.getInventoryOperation().ImpinjQTRead=false;

        BitSet BitArray = new BitSet(64);

        if (AccessPasswordEnabled) {
            packetIndex++;
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        }
        packetIndex++;

        AccessOperations accessopers = new AccessOperations();

        accessopers.Enabled = (byte)1;
        accessopers.AccessOpType = 65;
        //QTReadWrite
        accessopers.ImpinjQTStruct.readWrite = 1;
        // The persist flag maps to 1 or 0 in the packet byte.
        accessopers.ImpinjQTStruct.persistence = (byte) (readAccessParams.m_bQTPersist ? 1 : 0);
        accessopers.ImpinjQTStruct.qtControl = readAccessParams.m_QTControlData;

        accessopers.AccessCriteriaIdx = (byte) accessFilterIndex;
        accessopers.AccessStopCount = accessStopCount;

        //Tag Access Struct
        accessopers.accessStruct.password = readAccessParams.getAccessPassword();

        short shortpacketIndex= (short) packetIndex;
        try {
            ngeApi.NGE_setParam(shortpacketIndex, accessopers);

            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        } catch (OperationFailureException e) {

        } catch (InvalidUsageException e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }

    /**
     * Sends the sleep-after-start enable flag as a one-byte value. Any exception, like any
     * non-success status, is reported as RFID_API_PARAM_ERROR.
     */
    public RFIDResults sleepAfterStart(boolean param) {
        NGE_API_STATUS nge_api_status;
        SleepAfterStart sleepAfterStart = new SleepAfterStart();
        sleepAfterStart.enable = param == true?(byte) 1:(byte) 0;
        if(DEBUG) {
            LOGGER.log(Level.INFO, " Sleep after start: enable="+ sleepAfterStart.enable);
        }
        try {
            nge_api_status = ngeApi.NGE_setParam((short) 0x10F7, sleepAfterStart);
        } catch (Exception e) {
            nge_api_status = null;
            LOGGER.log(Level.WARNING, e.getMessage());
        }
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    public RFIDResults Sleep() {
        NGE_API_STATUS nge_api_status = ngeApi.Sleep();
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS)
            return RFIDResults.RFID_API_SUCCESS;
        else
            return RFIDResults.RFID_API_PARAM_ERROR;
    }

    public RFIDResults wakeUp() {
        // Wakes the reader at the baud rate stored in this adapter, so baudRate must be set before
        // this call.
        NGE_API_STATUS nge_api_status = ngeApi.wakeUp(baudRate);
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * Only records the setting; nothing is sent to the reader here.
     */
    public RFIDResults isPowerManagementEnabled(boolean param) {
        this.isPowerManagementEnabled = param;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Stores the trigger in the shared global trigger info, replacing the previous one. A null
     * trigger is rejected and the stored trigger is kept.
     */
    public RFIDResults SetStartTriggerSettings(StartTrigger startTrigger){
        if(startTrigger!=null) {
            rfidGlobalData.getTriggerInfo().StartTrigger = startTrigger;
            return RFIDResults.RFID_API_SUCCESS;
        }
        else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    public RFIDResults SetStopTriggerSettings(StopTrigger stopTrigger){
        if(stopTrigger!=null) {

            rfidGlobalData.getTriggerInfo().StopTrigger = stopTrigger;
            return RFIDResults.RFID_API_SUCCESS;
        }
        else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * Returns the stored object itself, so changes made to it affect later operations.
     */
    public StartTrigger GetStartTriggerSettings(){

        return rfidGlobalData.getTriggerInfo().StartTrigger;
    }

    public StopTrigger GetStopTriggerSettings(){
        return rfidGlobalData.getTriggerInfo().StopTrigger;
    }

    /**
     * Starts an inventory run. The checks run in order, so a call made while inventory is running
     * reports that before any region or access check. Throws only when the reader is not
     * connected; every other refusal comes back as a result code.
     */
    public RFIDResults PerformInventory(PostFilter postFilter,  TriggerInfo trigInfo, AntennaInfo antennaInfo) throws Exception {

        int nFilterCount = 0;
        long PostfilterOpsBitmask = 0;

        if (rfidConnectionState != RfidConnectionState.CONNECTED)
            throw new Exception("Connection lost due to device disconnection!");

        if(ngeApi.getInventoryOperation().isInventoryOperation())
        {
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        // A missing or zero user NVM value means the region was never set, so no radio setting is
        // touched.
        if((rfidGlobalData.getUserNVM() == null) || (rfidGlobalData.getUserNVM().value == 0))
        {
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        if(ngeApi.getInventoryOperation().IsAccessOperation)
        {
            return RFIDResults.RFID_ACCESS_IN_PROGRESS;
        }

        TriggerInfo currentInfo = trigInfo;
        // A missing trigger or a missing start or stop part falls back to immediate start and
        // stop. This does not apply when the stored start trigger is handheld; then currentInfo
        // can stay null and the stored trigger info stays in force.
        if( currentInfo == null || (currentInfo.StartTrigger == null ) || ( currentInfo.StopTrigger  == null)){
            if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType()!= START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
                currentInfo = new TriggerInfo();
                currentInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                currentInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            }
        }

        ngeApi.getInventoryOperation().setIsGpiStart(false);
        if(!rfidGlobalData.IsBrandIDCheckEnable)
            ngeApi.DisableSelectParams();

        if (currentInfo != null)
            rfidGlobalData.setTriggerInfo(currentInfo);


        if(postFilter != null)
        {
            ngeApi.getInventoryOperation().IsPostFilterEnabled = true;
            // The post-filter bitmask is computed once and passed to every antenna below.
            PostfilterOpsBitmask = ConfigurePostFilter(postFilter);
            ngeApi.getInventoryOperation().AccessOperationType = 1;
        }
        else
        {
            ngeApi.getInventoryOperation().IsPostFilterEnabled = false;
            ngeApi.getInventoryOperation().AccessOperationType = 0;
            PostfilterOpsBitmask = 0;
        }
        ngeApi.DisableOlios();
        ngeApi.DisableInvHandler();

        if (antennaInfo != null ) {
            short[] AntennaListTemp;

            AntennaListTemp = antennaInfo.getAntennaID();
            // The filter index starts at 1 and carries over between antennas. Each
            // ConfigSelectFilters call leaves the next free index in
            // ngeAdapter_ConfigSelectFilters_filterParamIndex, so filters from different antennas
            // do not overwrite each other.
            nFilterCount = 1;

            for (int nAntennaCount = 0; nAntennaCount < AntennaListTemp.length; nAntennaCount++) {
                short mAntennaID = AntennaListTemp[nAntennaCount];
                Antennas antennas = new Antennas((short) 0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl singulationCtrl = new Antennas.SingulationControl();

                rfidGlobalData.getSingulationControl(mAntennaID, singulationCtrl);

                int SelectOpsBitMask = 1;
                if(!rfidGlobalData.IsBrandIDCheckEnable)
                {
                    SelectOpsBitMask = ConfigSelectFilters(mAntennaID, nFilterCount, singulationCtrl);
                    nFilterCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                }

                // The last argument is the number of requested antennas. The all-antennas branch
                // below passes 0 instead.
                UpdateAntennaConfig(mAntennaID, UpdateConfigQueryParams(mAntennaID,singulationCtrl), singulationCtrl.Action.getInventoryState(), SelectOpsBitMask, PostfilterOpsBitmask, antennaInfo.getAntennaID().length);
            }
        }
        else
        {
            nFilterCount = 1;

            // Antenna IDs are 1-based here, from 1 up to the supported count.
            for(short nAntennaCount = 1 ; nAntennaCount <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); nAntennaCount++)
            {
                int SelectOpsBitMask = 1;

                Antennas antennas = new Antennas((short) 0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl singulationCtrl = new Antennas.SingulationControl();
                rfidGlobalData.getSingulationControl((short) nAntennaCount, singulationCtrl);

                if(!rfidGlobalData.IsBrandIDCheckEnable)
                {
                    SelectOpsBitMask = ConfigSelectFilters((short) nAntennaCount, nFilterCount, singulationCtrl);
                    nFilterCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                }

                UpdateAntennaConfig((short) nAntennaCount, UpdateConfigQueryParams((short) nAntennaCount,singulationCtrl), singulationCtrl.Action.getInventoryState(), SelectOpsBitMask, PostfilterOpsBitmask, 0);
            }
        }

        try {
            PACKET_TYPE_ENABLE_s pkt = new PACKET_TYPE_ENABLE_s();
            pkt.enable = 1;
            pkt.packetRespType = 5;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, pkt);
            // inventory feature flags; the brand ID check adds its own flag
            int enficsel = rfidGlobalData.IsBrandIDCheckEnable ? 304753 : 42609;

            ngeApi.NGE_setParam((short) 9, enficsel);

        }catch (OperationFailureException ofe)
        {
            ofe.printStackTrace();
        }
        catch (Exception ex)
        {
            // For any failure other than OperationFailureException, it retries with response type
            // 8 instead of 5. A failure in this retry is not caught and leaves the method.
            PACKET_TYPE_ENABLE_s pkt = new PACKET_TYPE_ENABLE_s();
            pkt.enable = 1;
            pkt.packetRespType = 8;
            ngeApi.NGE_setParam((short)Params.BIN_PARAM_PACKET_TYPE_ENABLE,pkt);
        }


        // The start and stop triggers are applied only if the report trigger succeeded, and the
        // first failing result is returned.
        RFIDResults results = UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
        if( RFIDResults.RFID_API_SUCCESS == results)
        {
            UpdateRadioStartTrigger(rfidGlobalData.getTriggerInfo().StartTrigger);
            results = UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
        }

        if( RFIDResults.RFID_API_SUCCESS != results)
            return results;

        ngeApi.getInventoryOperation().IsInventoryOperation = true;

        // The channel frequencies are kept as strings in channels, one entry per value in
        // frequenciesOfChannels.
        List<String> freqlist = new ArrayList<>();
        for(int freq : frequenciesOfChannels){
            freqlist.add(String.valueOf(freq));
        }
        channels = freqlist;
        try {
            LOGGER.log(Level.INFO, "Inventory Start");
            ngeApi.NGE_start();
            ngeApi.setInventoryStatus(true);
            API3TransportWrapper.performReaderAction(5);
            // The start event is queued only when neither the given trigger nor the stored trigger
            // is handheld.
            if(currentInfo != null && (currentInfo.StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD && rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD )) {
                StatusEventData eventData = new StatusEventData();
                eventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                StatusEvents statusEvents = new StatusEvents(this);
                statusEvents.setStatusEventData(eventData);
                eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, statusEvents));
            }
        }catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "Inventory Start exception " + ex.getMessage());
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Stops inventory. When disconnected it skips NGE_stop but still wakes the device and clears
     * the inventory status.
     */
    public RFIDResults StopInventory()
    {
        try {
            if(rfidConnectionState == RfidConnectionState.CONNECTED) {
                LOGGER.log(Level.INFO, "Inventory method entered: Stop");
                ngeApi.NGE_stop();
            }
            else
                LOGGER.log(Level.WARNING, "Connection lost due to device disconnection");

            ngeApi.wakeUp(0);
            API3TransportWrapper.performReaderAction(6);
            ngeApi.setInventoryStatus(false);
        }catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "INVENTORY Stop exception " + ex.getMessage());
            // Wakes the device on failure as well, so it is not left asleep after a failed stop.
            ngeApi.wakeUp(0);
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    public int getNumAntennaSupported() {
        return rfidGlobalData.readerCapabilities.getNumAntennaSupported();
    }

    /**
     * Reads four numeric limits from service config keys 11, 12, 14 and 15. Long.parseLong throws
     * NumberFormatException if a value is absent or not numeric.
     */
    public void fetchRfidConfigValue(){
        RFTIME_MIN_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(11)));
        RFTIME_MAX_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(12)));
        LOOP_TIME_MIN_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(14)));
        LOOP_TIME_MAX_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(15)));
    }

    public RFIDResults setNGEErrorLogs(boolean enable){
        enableNGEErrorLogs=enable;
        return RFIDResults.RFID_API_SUCCESS;
    }

    public RFIDResults setNGELogs(boolean enable){
        enableNGELogs=enable;
        return RFIDResults.RFID_API_SUCCESS;
    }

    public RFIDResults SetUserDutyCycle(ENUM_DUTY_CYCLE eDutyCycle)
    {
        return rfidGlobalData.setUserDutyCycle(eDutyCycle);
    }

    public ENUM_DUTY_CYCLE GetUserDutyCycle()
    {
        return rfidGlobalData.getUserDutyCycle();
    }

    // Q value from a tag count: index of the highest set bit
    private byte TagCount2QValue(int nTagCount)
    {
        // Halves the search window in steps of 16, 8, 4, 2 and 1 bits. For example, 300 gives 8,
        // because its highest set bit is 256. Both 1 and 0 give 0.
        int mask = 0;

        if(nTagCount == 1)
        {
            return 0;
        }

        if((nTagCount & (~0xFFFF)) != 0)
            mask += 16;

        if( (nTagCount & (0xFF << (mask + 8))) != 0 )
            mask += 8;

        if ( (nTagCount & (0x0F << (mask + 4))) != 0 )
            mask += 4;

        if( (nTagCount & ( 0x03 << (mask + 2))) != 0 )
            mask += 2;

        if( (nTagCount & ( 0x01 << (mask + 1))) != 0 )
            mask += 1;

        return (byte)mask;

    }

    /**
     * Valid only when the value is positive and its top byte is at least 1. Since the value is
     * positive, that byte falls in 0..127. For example, 0x01000000 passes and 0x00FFFFFF fails.
     */
    private boolean isvalidRegion(int nRegion)
    {
        byte nFirstByte;

        if(nRegion <= 0)
            return false;

        nFirstByte = (byte)((nRegion & 0xFF000000) >>  24);

        if(nFirstByte < 1)
            return false;

        return true;

    }

    protected short GetMinPowerSupported()
    {
        return 0;
    }

    public int GgetHardwareID()
    {
        return 13;
    }
}
