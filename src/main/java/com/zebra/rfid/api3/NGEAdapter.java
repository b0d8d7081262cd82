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
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private static final boolean DEBUG = com.zebra.rfidhostlib.BuildConfig.DEBUG;
    /**
     * Static list, shared by all adapter instances in the process.
     */
    private static List<EventRegistration> eventRegistrationStatus = new ArrayList<>();
    private NGEApi ngeApi;
    private com.zebra.rfid.api3.eventHandling.Events events;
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
    RADIO_BOARD_TYPE boardType;
    List<String> channels;
    ICommunication connection;
    Context contextGlobal;
    int defaultLinkProfileIdx;
    public fixedFreqInfoT fixedFreqInfo;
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
    GPI_PORT_STATE ngeAdapter_getPortState_state;
    PRE_FILTER ngeAdapter_preFilter_AddPreFilter;
    LINK_PROFILE_DATA[] ngeLinkProfileData;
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
    short maxNumberofAntennas;
    short maxNumberofGPI;
    short maxNumberofGPO;
    short maxNumOperationsInAccessSequence;
    short maxNumPreFilters;
    String modelName;
    int manufactureDate;
    String firmWareVersion;
    boolean utcClockSupported;
    boolean blockEraseSupported;
    boolean blockWriteSupported;
    boolean stateAwareSingulationSupported;
    boolean recommissionSupported;
    boolean blockPermalockSupported;
    boolean writeUMISupported;
    boolean radioPowerControlSupported;
    boolean radioTransmitDelaySupported;
    boolean tagEventReportingSupported;
    boolean rssiFilterSupported;
    boolean nXPCommandsSupported;
    boolean tagLocationingSupported;
    boolean fujitsuCommandsSupported;
    boolean impinjCommandSupported;
    boolean sledBatteryStatusSupported;
    boolean periodicTagReportsSupported;
    boolean tagPhaseReportingSupported;
    boolean zoneSuppported;
    boolean antennaRFConfigSupported;
    boolean tagMovingStationarySupported;
    ReaderID readerID;
    public FrequencyHopInfoT freqHopInfo;
    boolean isHoppingEnabled;
    short countryCode;
    public RfidConnectionState rfidConnectionState;
    public DutyCycle dutyCycle;
    TransmitPowerLevelTable transmitPowerLevelTable;
    short powerMin;
    short powerMax;
    short powerStep;
    public short powerDefault;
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

}
