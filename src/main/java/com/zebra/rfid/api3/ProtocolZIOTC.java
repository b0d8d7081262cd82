/*
 * Bridges the generic RFID protocol API to a reader driven by JSON commands: each request is a
 * Command that SerializeData wraps with its type, payload and connection token before
 * API3TransportWrapper writes it. Replies arrive on queues that initProtocol hands to a
 * ZIOTCHelper; GetStatus takes the next status within 3 s and checks it names the expected
 * command, and parsed results are then read from static collections on ZIOTCHelper. Many setters
 * only edit a SetModeCache, which PerformInventory and the access methods merge into one set-mode
 * command followed by an inventory command. Most entry points hold a non-blocking, non-reentrant
 * flag from lockApi until finally.
 */
package com.zebra.rfid.api3;

import com.zebra.rfid.ZIOTC_SDK.COMMAND_TYPE;
import com.zebra.rfid.ZIOTC_SDK.Command;
import com.zebra.rfid.ZIOTC_SDK.Command_Inventory;
import com.zebra.rfid.ZIOTC_SDK.Command_SetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_abort;
import com.zebra.rfid.ZIOTC_SDK.ENUM_TRIGGER_ID;
import com.zebra.rfid.ZIOTC_SDK.ENUM_TRIGGER_TYPE;
import com.zebra.rfid.ZIOTC_SDK.IMsg;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_Connect;
import com.zebra.rfid.ZIOTC_SDK.Response_Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.zebra.rfid.ZIOTC_SDK.Command_Connect;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedRegions;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedStandardList;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpiState;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpoState;
import com.zebra.rfid.ZIOTC_SDK.Command_GetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_GetReaderStatus;
import com.zebra.rfid.ZIOTC_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.rfid.ZIOTC_SDK.Command_GetVersionInfo;
import com.zebra.rfid.ZIOTC_SDK.Response_SupportedLinkProfiles;
import com.zebra.rfid.ZIOTC_SDK.Response_TagData;
import com.zebra.rfid.ZIOTC_SDK.Response_TagProximityPercent;
import java.util.Iterator;
import com.zebra.rfid.ZIOTC_SDK.Command_Read;
import com.zebra.rfid.ZIOTC_SDK.Command_SetQueryParams;
import com.zebra.rfid.ZIOTC_SDK.Command_SetReportConfig;
import com.zebra.rfid.ZIOTC_SDK.Command_SetSelectRecords;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStartTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStopTrigger;
import com.zebra.rfid.ZIOTC_SDK.ENUM_ACTION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_MEMORY_BANK;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SESSION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SL_FLAG;
import com.zebra.rfid.ZIOTC_SDK.ENUM_STATE;
import com.zebra.rfid.ZIOTC_SDK.ENUM_TARGET;
import com.zebra.rfid.ZIOTC_SDK.Param_AccessConfig;
import com.zebra.rfid.ZIOTC_SDK.Param_ReportConfig;
import com.zebra.rfid.ZIOTC_SDK.Param_SelectRecord;
import com.zebra.rfid.ZIOTC_SDK.Response_ReportConfig;
import java.util.concurrent.TimeUnit;
import com.zebra.rfid.ZIOTC_SDK.Command_BlockErase;
import com.zebra.rfid.ZIOTC_SDK.Command_BlockPermaLock;
import com.zebra.rfid.ZIOTC_SDK.Command_Kill;
import com.zebra.rfid.ZIOTC_SDK.Command_Lock;
import com.zebra.rfid.ZIOTC_SDK.Command_SetAccessCriteria;
import com.zebra.rfid.ZIOTC_SDK.Command_Write;
import com.zebra.rfid.ZIOTC_SDK.Param_Accesscriteria;
import java.util.Arrays;
import com.zebra.rfid.ZIOTC_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.rfid.ZIOTC_SDK.Response_StartTrigger;
import com.zebra.rfid.ZIOTC_SDK.Response_StopTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_GetRegion;
import com.zebra.rfid.ZIOTC_SDK.Command_SetAntennaConfiguration;
import com.zebra.rfid.ZIOTC_SDK.Command_SetRegulatory;
import com.zebra.rfid.ZIOTC_SDK.Response_AntennaRFConfig;
import com.zebra.rfid.ZIOTC_SDK.Response_SelectRecords;
import com.zebra.rfid.ZIOTC_SDK.ZIOTCUtil;
import java.util.HashMap;
import com.zebra.rfid.ZIOTC_SDK.CONFIG_TYPE;
import java.util.Map;
import com.zebra.rfid.ZIOTC_SDK.Command_GetCableCompensation;
import com.zebra.rfid.ZIOTC_SDK.Command_NetworkConfig;
import com.zebra.rfid.ZIOTC_SDK.Command_SetCableCompensation;
import com.zebra.rfid.ZIOTC_SDK.Response_RegulatoryConfig;
import android.content.Context;
import android.net.Uri;
import com.zebra.rfid.ZIOTC_SDK.Command_SetGpoState;
import com.zebra.rfid.ZIOTC_SDK.Command_UpdateFirmware;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/*
Protocol implementation of ZIOTC Protocol
 */
public class ProtocolZIOTC extends ProtocolAbstract {
    /**
     * Status string the reader sends for success; decodeZiotcStatus compares it exactly, so any
     * other value, e.g. "400", counts as a failure whose text is then parsed as the numeric status
     * code.
     */
    private static final String RESPONSE_OK = "200";
	// Shared logger
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");

    private static final long POLL_TIMEOUT = 4000;
    /**
     * Fixed bound of the inventory tag-report queue. It is an ArrayBlockingQueue of 1000, so once
     * 1000 reports wait unread, a put by the producer blocks and an offer is refused until
     * GetReadTags or GetReadTag takes some.
     */
    private static final int TAG_DATA_CAPACITY = 1000;
    /**
     * Bound shared by the three static single-access queues below; each holds at most 10 entries.
     */
    private static final int TAG_DATA_CAPCITY_SINGLEQ = 10;

    // Queues
    private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<IMsg>();
    /**
     * Tag reports from normal inventory and from access sequences, filled by the ZIOTCHelper built
     * in initProtocol and drained without waiting by GetReadTags and GetReadTag.
     */
    private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPACITY);
    /**
     * Static, so every instance of this class shares it; C1G2AccessKill and C1G2AccessWrite clear
     * it before a single-tag access starts.
     */
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
    /**
     * Static queue on which the single-tag access methods wait up to 4000 ms for the one tag
     * report that answers their access; each method clears it first so a report left from an
     * earlier access is not taken as the answer.
     */
    protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
    /**
     * Describes the pending access as AccessReqInfo records. The single-tag methods clear it and
     * put one record, and C1G2AccessSequence puts one record with a slot per operation, before the
     * set-mode command is sent; PerformInventory and DeleteAllPreFilters clear it so a plain
     * inventory starts with none queued.
     */
    public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<AccessReqInfo>(TAG_DATA_CAPCITY_SINGLEQ);
    /**
     * Mixed queue of event types and their payloads: each RFID_EVENT_TYPE is followed by that
     * event's values in the order WaitForEventNotification takes them. C1G2AccessWrite also puts
     * an INVENTORY_STOP_EVENT here when its internal event filtering ends.
     */
    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();

    /**
     * Held by lockApi through compareAndSet and cleared by unLockApi. It is not reentrant, so a
     * method holding it may only call helpers that don't lock, such as GetNetworkStatus,
     * fetchRegulatoryConfig or the no-argument StopInventory.
     */
    private AtomicBoolean APILock = new AtomicBoolean(false);

    /**
     * Last recorded error, replaced by each logError call and read by GetLastErrorInfo; it stays
     * null until the first logError.
     */
    private ERROR_INFO errorInfo;


    /**
     * Static flag raised whenever select records are placed in the cache and lowered by
     * DeletePreFilter and DeleteAllPreFilters.
     */
    private static boolean prefilterCheck = false;

    /**
     * Public static flags that mark a single-tag access of each kind as waiting for its report.
     * The read, write, kill and lock methods raise their own flag and lower it when done, and
     * C1G2AccessWrite reads syncWriteWait to decide whether to filter inventory events.
     */
    public static boolean syncReadWait = false;
    public static boolean syncWriteWait = false;
    public static boolean syncKillWait = false;
    public static boolean syncLockWait = false;
    public static boolean syncBlockWriteWait = false;
    public static boolean syncBlockEraseWait = false;
    public static boolean syncBlockPermaLockWait = false;

    /**
     * Built by initProtocol from this object's queues, so initProtocol must run before any command
     * whose reply is awaited.
     */
    private ZIOTCHelper mZIOTCHelper;

    /**
     * Snapshots that saveUserSettings takes before an access operation; restoreUserSettings writes
     * radioStopObj, tagStorageObject, environmentModeObject and postFilterObject back into the
     * cache afterwards.
     */
    private JSONObject accessObject;
    private JSONObject environmentModeObject;
    private JSONObject postFilterObject;
    private JSONObject radioStopObj;
    /**
     * Set only when GetReaderCaps completes every query. getPreFilterList, GetGPIState and
     * GetGPOState read antenna and port counts from it, so GetReaderCaps must have succeeded
     * before they are called.
     */
    private ReaderCapabilities reader_Caps;
    private JSONArray tagStorageObject;
    /**
     * Number of access results each tag report carries: 1 for single-tag access and plain
     * inventory, or the list size after C1G2AccessSequence. GetReadTags uses it to choose between
     * one TagData per report and one per access result; C1G2AccessOperation resets it to 1.
     */
    private int accessSeqInProgress = 1;
    /**
     * Raised when an access stop or start trigger is cached for a single-tag access; while it is
     * set, an INVENTORY_STOP_EVENT wakes the waiter in waitForStopEvent. C1G2AccessOperation
     * lowers it after a DPO or unknown error.
     */
    private boolean restoreTriggers = false;
    /**
     * Monitor and flag that pair waitForStopEvent with the INVENTORY_STOP_EVENT branch of
     * WaitForEventNotification; the flag is set before notify, so a wake that comes before the
     * wait starts is still seen by the loop check.
     */
    private Object stopEventAccess = new Object();
    private boolean stopEventAccessWait = false;
    /**
     * Payloads of the latest info and disconnection events, each replaced by
     * WaitForEventNotification when a new event of its type arrives.
     */
    private INFO_EVENT info_event = null;
    private DISCONNECTION_EVENT_DATA disconnect_event = null;
    private boolean storeRestore = false;
    /**
     * Stop timeout, in seconds, for the access stop trigger of normal single-tag accesses;
     * internal accesses pass 1000 to the first trigger call instead.
     */
    private int accessTimeout = 10;
    /**
     * Seconds waitForStopEvent allows for a stop event; 10 becomes 10 * 1000 = 10000 ms, used both
     * for the elapsed-time check and for each wait.
     */
    private int SINGLE_ACCESS_TIMEOUT = 10;
    /**
     * Operations collected by AddOperationToAccessSequence, at most 10, and sent together by
     * C1G2AccessSequence, which then empties the list.
     */
    private ArrayList<TagAccess.Sequence.Operation> operationList = new ArrayList<>();
    /**
     * Per-antenna set-mode settings that most setters write and that are merged into every
     * set-mode command. It is constructed with 8 entries, and GetReaderCaps trims or extends its
     * setModeList to the antenna count the reader reports.
     */
    private SetModeCache mSetModeCache = new SetModeCache(8);
    private SetConfigCache mSetConfigCache = new SetConfigCache();

    /**
     * Wraps a Command in the envelope written to the transport: its type name, the reader-side
     * command string, its JSON payload as a string, and the connect token. A JSONException becomes
     * an unchecked RuntimeException, and an argument that is not a Command fails the cast.
     */
    @Override
    protected JSONObject SerializeData(Object Data) {
        JSONObject requestJsonData = new JSONObject();
        Command cmd = (Command) Data;

        try {
            requestJsonData.put("command", cmd.getCommandType().toString());
            requestJsonData.put("ziotc-command", cmd.getCommand());
            requestJsonData.put("payload", cmd.ToJsonString());
            // The token is read from a static field of Response_Connect at each call, so every
            // instance sends the same token.
            requestJsonData.put("token", Response_Connect.token);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return requestJsonData;
    }

    /**
     * Takes the next status message, waiting up to 3 s, and accepts it if its command name
     * contains the expected one, ignoring case; e.g. expected "Setmode" matches "SETMODE". A
     * missing reply and a mismatch both return RFID_API_COMMAND_TIMEOUT, and a mismatched message
     * is consumed. Only replies equal to COMMAND_SETMODE, COMMAND_READ or COMMAND_SETREGION have
     * their status code checked; COMMAND_GETMODE and any other matched command count as success.
     */
    @Override
    protected RFIDResults GetStatus(String command, Object data) {
        IMsg resp = GetResponseDataReceived(command);
        // Casting null is legal in Java, so a timed-out poll reaches the null check below instead
        // of failing here.
        Response_Status status = (Response_Status) resp;
        if (resp==null){
             logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
             return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        }
        // Logging the queue size on a mismatch shows how many further statuses are waiting behind
        // the one just consumed.
        if(!status.command.toLowerCase().contains(command.toLowerCase())){
            LOGGER.log(Level.INFO,"RFIDPROTOZiotc: Command mismatch " + command +
                    " size " + responseStatusMessages.size() +
                    " status command " + status.command);
            logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        }
        else {
            // For a COMMAND_GETMODE reply the helper's parsed reader mode is read and success is
            // returned without looking at the status code; GetReaderCaps reads the mode from the
            // helper again after this returns.
            if (status.command.equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETMODE.toString())) {
                mZIOTCHelper.getResponseReaderMode();
                return RFIDResults.RFID_API_SUCCESS;
            } else if (status.command.equalsIgnoreCase(COMMAND_TYPE.COMMAND_SETMODE.toString())) {
                return decodeZiotcStatus(status);
            } else if (status.command.equalsIgnoreCase(COMMAND_TYPE.COMMAND_READ.toString())) {
                return decodeZiotcStatus(status);
            } else if (status.command.equalsIgnoreCase(COMMAND_TYPE.COMMAND_SETREGION.toString())) {
                return decodeZiotcStatus(status);
            }
            return RFIDResults.RFID_API_SUCCESS;
        }
    }
    /**
     * Maps status "200" to success. Otherwise it records the reader's message and numeric status,
     * e.g. "403" becomes 403, in errorInfo with RFID_API_OPTION_NOT_ALLOWED as the code, then
     * returns RFID_API_UNKNOWN_ERROR. logError must come first because it replaces errorInfo with
     * a fresh object that the next lines amend; a non-numeric status throws NumberFormatException.
     */
    private RFIDResults decodeZiotcStatus(Response_Status status) {
        if (status.Status.equals(RESPONSE_OK)) {
            return RFIDResults.RFID_API_SUCCESS;
        }
        logError(RFIDResults.RFID_API_OPTION_NOT_ALLOWED, status.message);
        errorInfo.statusDesc = status.message;
        errorInfo.rfidStatusCode = RFIDResults.RFID_API_OPTION_NOT_ALLOWED;
        errorInfo.enumRfidStatusCode = Integer.parseInt(status.Status);

        return RFIDResults.RFID_API_UNKNOWN_ERROR;
    }

    /////////////////////////    Event and Inventory Related   //////////////////////////////////////////

    private Integer HHeventData = null;
    /**
     * Handheld trigger kind decoded from the event queue: 0 for RFID, 1 for scan, 2 for dual;
     * HHeventData holds 1 for a press and 0 for anything else.
     */
    private Integer HHeventType = null;
    /**
     * Each field holds the payload of the latest event of its kind; WaitForEventNotification
     * replaces it with a new object under lockEventData.
     */
    private BATCH_MODE_EVENT BMeventData = null;
    private OPERATION_END_SUMMARY operation_end_summary = null;
    private POWER_EVENT power_event = null;
    private BATTERY_EVENT battery_event = null;
    private CRADLE_EVENT cradle_event = null;
    private WPA_EVENT wpa_event = null;
    private FIRMWARE_UPDATE_EVENT_DATA firmwareupdate_event;
    private HEARTBEAT_EVENT_DATA heartbeat_event;
    private TEMPERATURE_ALARM_DATA temperature_event = null;
    /**
     * Guards the event fields between WaitForEventNotification and GetEventData.
     */
    private Object lockEventData = new Object();

    /**
     * Blocks on responseEvent for an event type, then takes that event's payload values in a fixed
     * order and stores them in the matching field. The producer must enqueue the type before its
     * values and in exactly this order, or a cast fails or a value lands in the wrong field.
     * Returns the event's integer value, or INVALID_NO_EVENT for start and stop events hidden
     * during an internal access; an InterruptedException is logged and rethrown.
     */
    @Override
    protected int WaitForEventNotification() throws InterruptedException {
        LOGGER.log(Level.INFO,"WaitForEventNotification");

        try {

            RFID_EVENT_TYPE evtType = (RFID_EVENT_TYPE)responseEvent.take();
            // The payload takes happen inside the lock, so GetEventData waits until a whole event
            // has been read rather than seeing a half-filled object.
            synchronized (lockEventData) {

                if (evtType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                    // The press state is compared by reference with ENUM_TRIGGER_ID.TRIGGER_PRESS;
                    // any other value counts as a release.
                    Object trigCtrl = responseEvent.take();
                    if(trigCtrl == ENUM_TRIGGER_ID.TRIGGER_PRESS)
                        HHeventData = new Integer(1);
                    else
                        HHeventData = new Integer(0);

                    // A type other than RFID, scan or dual leaves HHeventType as it was after the
                    // previous trigger event.
                    ENUM_TRIGGER_TYPE type = (ENUM_TRIGGER_TYPE) responseEvent.take();
                    if(type == ENUM_TRIGGER_TYPE.TRIGGER_RFID)
                        HHeventType = new Integer(0);
                    else if(type == ENUM_TRIGGER_TYPE.TRIGGER_SCAN)
                        HHeventType = new Integer(1);
                    else if (type == ENUM_TRIGGER_TYPE.TRIGGER_DUAL)
                        HHeventType = new Integer(2);

                } else if (evtType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
                    BMeventData = new BATCH_MODE_EVENT();
                    // The batch mode value is always 0; the next queued Integer is the repeat
                    // flag, where 1 sets repeat and any other value clears it.
                    int bmEventType = 0;
                    BMeventData.setBATCH_MODE(bmEventType);
                    // Payload values are unboxed by cast, so the producer must enqueue an Integer
                    // here; any other boxed type throws ClassCastException.
                    int mode = (int) responseEvent.take();
                    if(mode == 1) {
                        BMeventData.setRepeatTrigger(true);
                    } else {
                        BMeventData.setRepeatTrigger(false);
                    }
                }
                else if (evtType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
                    operation_end_summary = new OPERATION_END_SUMMARY();
                    // The summary payload is total rounds and total tags as Integers, then the
                    // total time in microseconds as a Long.
                    int total_rounds = (int)responseEvent.take();
                    operation_end_summary.setTotalRounds(total_rounds);
                    int total_tags = (int) responseEvent.take();
                    operation_end_summary.setTotalTags(total_tags);
                    long timeuS = (long) responseEvent.take();
                    operation_end_summary.setTotalTimeuS(timeuS);
                }

                else if (evtType == RFID_EVENT_TYPE.POWER_EVENT) {
                    power_event = new POWER_EVENT();
                    // The power payload is a cause String followed by three Floats in the order
                    // voltage, current, power.
                    String cause = (String) responseEvent.take();
                    power_event.setCause(cause);
                    float voltage = (float) responseEvent.take();
                    power_event.setVoltage(voltage);
                    float current = (float) responseEvent.take();
                    power_event.setCurrent(current);
                    float power = (float) responseEvent.take();
                    power_event.setPower(power);
                }
                else if (evtType == RFID_EVENT_TYPE.BATTERY_EVENT) {
                    battery_event = new BATTERY_EVENT();
                    // The battery payload is a cause String, an Integer level and a Boolean
                    // charging flag.
                    String cause = (String) responseEvent.take();
                    battery_event.setCause(cause);
                    int level = (int) responseEvent.take();
                    battery_event.setLevel(level);
                    boolean charging = (boolean) responseEvent.take();
                    battery_event.setCharging(charging);
                }
                else if (evtType == RFID_EVENT_TYPE.CRADLE_EVENT) {
                    cradle_event = new CRADLE_EVENT();
                    String cause = (String) responseEvent.take();
                    cradle_event.setCause(cause);
                    boolean oncradle = (boolean) responseEvent.take();
                    cradle_event.setOnCradle(oncradle);
                }
                else if (evtType == RFID_EVENT_TYPE.WPA_EVENT) {
                    wpa_event = new WPA_EVENT();
                    String type = (String) responseEvent.take();
                    wpa_event.setType(type);
                    // The ssid is optional: it is taken only if another item is already queued at
                    // this moment, so the producer must enqueue it together with the type.
                    if(!(responseEvent.isEmpty())) {
                        String ssid = (String) responseEvent.take();
                        wpa_event.setssid(ssid);
                    }
                }
                else if (evtType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
                    temperature_event = new TEMPERATURE_ALARM_DATA();
                    String cause = (String) responseEvent.take();
                    temperature_event.setCause(cause);
                    int ambienttemp = (int) responseEvent.take();
                    temperature_event.setAmbientTemp(ambienttemp);
                    int patemp = (int) responseEvent.take();
                    temperature_event.setPATemp(patemp);
                }
                else if (evtType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT ) {
                    // Only while restoreTriggers is set does a stop event wake waitForStopEvent;
                    // the event value is still returned below either way.
                    if (restoreTriggers) {
                        synchronized (stopEventAccess) {
                            stopEventAccessWait = true;
                            stopEventAccess.notify();
                        }
                    }
                }
                else if (evtType == RFID_EVENT_TYPE.INFO_EVENT) {
                    info_event = new INFO_EVENT();
                    String cause = (String) responseEvent.take();
                    info_event.setCause(cause);
                }
                else if (evtType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
                    disconnect_event = new DISCONNECTION_EVENT_DATA();
                    String name = (String) responseEvent.take();
                    disconnect_event.setreadername(name);
                }
                else if (evtType == RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT) {
                    firmwareupdate_event = new FIRMWARE_UPDATE_EVENT_DATA();
                    String status = (String) responseEvent.take();
                    firmwareupdate_event.setStatus(status);
                    int imgDownLoadProg = (int) responseEvent.take();
                    firmwareupdate_event.setImageDownloadProgress(imgDownLoadProg);
                    int overallUpdateProg = (int) responseEvent.take();
                    firmwareupdate_event.setOverallUpdateProgress(overallUpdateProg);
                }
                else if (evtType == RFID_EVENT_TYPE.HEARTBEAT_EVENT) {
                    heartbeat_event = new HEARTBEAT_EVENT_DATA();
                    // The heartbeat payload is a whole JSONObject, stored as it arrives.
                    JSONObject status = (JSONObject) responseEvent.take();
                    heartbeat_event.setStatus(status);
                }
                // During internal access operations, only the first start event is passed on
                if (internalAccessOperation && (evtType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT || evtType == RFID_EVENT_TYPE.INVENTORY_START_EVENT)) {
                    // Example: a write with writeRetries 3 sets internalAccessOperation and
                    // firstStartEvent; the first start event passes and clears firstStartEvent,
                    // while later start events and all stop events return INVALID_NO_EVENT until
                    // C1G2AccessWrite lowers the flag.
                    if(firstStartEvent && evtType == RFID_EVENT_TYPE.INVENTORY_START_EVENT)
                        firstStartEvent = false;
                    else
                        return RFID_EVENT_TYPE.INVALID_NO_EVENT.getValue();
                }
            }
            LOGGER.log(Level.INFO, "eventType value : " + evtType.getValue());
            return evtType.getValue();
        } catch (InterruptedException e) {
            LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching eventtype");
            throw e;
        }
    }

    /**
     * Stores the post filter and trigger info in the cache, merges the cached settings of the
     * requested antennas into one set-mode JSON, sends it, and only after a successful setmode
     * status sends the inventory command, returning that command's status. A null antennaInfo or
     * antenna array falls back to antenna 1; an IOException maps to RFID_COMM_SEND_ERROR and the
     * lock is released in finally.
     */
    @Override
    protected RFIDResults PerformInventory(int antennaId, PostFilter filter, AntennaInfo antennaInfo,  TriggerInfo triggerInfo ) {
       RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (lockApi()) {
            try {
                if (antennaInfo == null ||  antennaInfo.getAntennaID() == null){
                    antennaInfo = new AntennaInfo();
                    antennaInfo.setAntennaID(new short[]{1});
                }
                // Clearing accessInfoQ drops any access description left by an earlier access call
                // before this inventory starts.
                accessInfoQ.clear();
                short antennaIds[] = antennaInfo.getAntennaID();
                mSetModeCache.setPostFilter(filter);
                mSetModeCache.setTriggerInfo(triggerInfo);
                JSONObject request_json;
                if(antennaInfo != null ) {
                    request_json = mSetModeCache.getMergedJSONObject(antennaIds);
                }else {
                    request_json = mSetModeCache.getSetModeObject(1).getJSONObject();
                }
                // Filter and accesses come from access operations; removing them from the merged
                // JSON means a plain inventory sends no access criteria or access commands.
                request_json.remove("filter");
                request_json.remove("accesses");



                Command_SetMode cmdSetMode = new Command_SetMode();
                cmdSetMode.setReaderMode(request_json);
                sendCommand(cmdSetMode);
                // A failed setmode returns its status unchanged and no inventory is started.
                results = GetStatus("Setmode", null);
                if (results != RFIDResults.RFID_API_SUCCESS){
                    return results;
                }
                Command_Inventory cmdInStart = new Command_Inventory();
                sendCommand(cmdInStart);
                return GetStatus("Inventory", null);

            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally {
                unLockApi();
            }
        }else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in performInventory");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Sends abort without the API lock and discards both the status and any IOException;
     * restoreUserSettings uses it while C1G2AccessOperation holds the lock.
     */
    protected void StopInventory() {
        try {
            Command_abort cmdAbort = new Command_abort();
            sendCommand(cmdAbort);
            GetStatus("abort", null);

        } catch (IOException e) {

        }
    }

    /**
     * Sends abort and returns the abort status. It goes ahead even when another caller holds the
     * lock, so a stop can reach the reader during a running operation; GetReaderCaps calls it
     * before taking the lock itself.
     */
    @Override
    protected RFIDResults StopInventory(int antenna) {
        boolean locked = lockApi();
        try {

            Command_abort cmdAbort = new Command_abort();
            sendCommand(cmdAbort);
            return GetStatus("abort", null);
        }
        catch (IOException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        finally {
            // The API lock is released only if this call acquired it, so a stop never frees a
            // lock held by another caller.
            if (locked) unLockApi();
        }
    }

	// internal access operation flag
    private boolean internalAccessOperation = false;

    @Override
    protected RFIDResults PerformBrandCheck(int readerIndex, String breand, int timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Raised together with internalAccessOperation by C1G2AccessWrite so that exactly the first
     * start event of the internal access is passed on.
     */
    private boolean firstStartEvent = false;


    /**
     * Copies the cached firmware update event into the caller's object, which must be an
     * IEvents.FirmwareUpdateEvent for that event type. Any other event type, or no firmware event
     * cached yet, yields RFID_API_UNKNOWN_ERROR; the cached event stays set, so a repeated call
     * returns the same values.
     */
    @Override
    protected RFIDResults GetEventData(int readerIndex, RFID_EVENT_TYPE eventType, Object eventData) {
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        synchronized (lockEventData) {
            if (eventType == RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT) {

                if (firmwareupdate_event != null) {
                    ((IEvents.FirmwareUpdateEvent) eventData).setStatus(firmwareupdate_event.getStatus());
                    ((IEvents.FirmwareUpdateEvent) eventData).setImageDownloadProgress(firmwareupdate_event.getImageDownloadProgress());
                    ((IEvents.FirmwareUpdateEvent) eventData).setOverallUpdateProgress(firmwareupdate_event.getOverallUpdateProgress());
                    wpa_event=null;
                    result = RFIDResults.RFID_API_SUCCESS;
                }
            }
        }

        LOGGER.log(Level.INFO, "GetEventData result : " + result + " eventType " + eventType);
        return result;
    }

    /**
     * Refreshes capabilities by running the full GetReaderCaps query chain.
     */
    @Override
    protected RFIDResults UpdateReaderCaps(int readerID, ReaderCapabilities reader_Caps) {
        return  GetReaderCaps(readerID,reader_Caps);
    }

	/**
	 * Fills ReaderCapabilities through a fixed chain of queries, each run only if the previous one
	 * succeeded: supported regions, each region's standard, version info, link profiles, Ethernet
	 * network status, reader status, GPI state, GPO state, verbose getmode and the active region's
	 * configuration. Each parsed reply lands in a static collection on ZIOTCHelper that is cleared
	 * just before the send and read after GetStatus returns. The first failure is logged and
	 * returned; reader_Caps is stored only when all succeed.
	 */
	@Override
	protected RFIDResults GetReaderCaps(int timeout , ReaderCapabilities results){
		RFIDResults lastResult = RFIDResults.RFID_API_SUCCESS;
		// The abort stops any running inventory first; it runs before this method takes the lock
		// because StopInventory(int) locks and releases on its own.
		StopInventory(1);

		if(lockApi()) {
			try {
				// Clearing before the send keeps region names from an earlier call out of this
				// result.
				ZIOTCHelper.supportedRegions.clear();
				sendCommand(new Command_GetAllSupportedRegions());
				lastResult = GetStatus("GetAllSupportedRegions", (Object) null);
				if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
					// Two passes: the first creates a RegionInfo per name, the second queries each
					// region's standard and copies the reply into that RegionInfo.
					results.SupportedRegions.m_SupportedRegions = new ArrayList();

					int index;
					for (index = 0; index < ZIOTCHelper.supportedRegions.size(); ++index) {
						RegionInfo count = new RegionInfo();
						count.m_sName = ZIOTCHelper.supportedRegions.get(index);
						results.SupportedRegions.m_SupportedRegions.add(count);
					}

					for (index = 0; index < ZIOTCHelper.supportedRegions.size(); ++index) {
						RegionInfo regionInfo = results.SupportedRegions.getRegionInfo(index);
						sendCommand(new Command_GetAllSupportedStandardList(regionInfo.getName()));
						// Each standard query overwrites the single static
						// regulatoryConfigResponse, so its fields are copied into this region
						// before the next query; the first failure ends the method.
						lastResult = GetStatus("GetAllSupportedStandardList", (Object) null);
						if (!lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
							logError(lastResult, "GetAllSupportedStandardList failed");
							return lastResult;
						}

						regionInfo.m_bHoppingConfigurable = ZIOTCHelper.regulatoryConfigResponse.HoppingConfigurable;
						regionInfo.m_SupportedChannels = ZIOTCHelper.regulatoryConfigResponse.SupportedChannels;
						regionInfo.isChannelSelectable = ZIOTCHelper.regulatoryConfigResponse.isChannelSelectable;
						regionInfo.setStandardName(ZIOTCHelper.regulatoryConfigResponse.StandardName);
						regionInfo.setLBTConfigurable(ZIOTCHelper.regulatoryConfigResponse.isLBTConfigurable);
						results.SupportedRegions.m_SupportedRegions.set(index, regionInfo);
						// A 50 ms pause between region queries, so 10 regions add about 0.5 s; an
						// interrupt during it ends the method with RFID_COMM_SEND_ERROR.
						Thread.sleep(50L);
					}

					ZIOTCHelper.versionInfo.clear();
					sendCommand(new Command_GetVersionInfo());
					lastResult = GetStatus("GetVersionInfo", (Object) null);
					if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
						results.m_sSerialNumber = ZIOTCHelper.versionInfo.get("serialNumber");
						results.m_sModelName = ZIOTCHelper.versionInfo.get("model");
						results.m_sFirwareVersion = ZIOTCHelper.versionInfo.get("readerApplication");
						ZIOTCHelper.linkedProfiles.clear();
						sendCommand(new Command_GetSupportedLinkprofiles());
						lastResult = GetStatus("GetSupportedLinkprofiles", (Object) null);
						if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
							// Each profile's contact is written in turn, so the manufacturer name
							// comes from the last profile in the list.
							Iterator profiles = ZIOTCHelper.linkedProfiles.iterator();

							while (profiles.hasNext()) {
								Response_SupportedLinkProfiles profile = (Response_SupportedLinkProfiles) profiles.next();
								results.m_sManufacturerName = profile.contact;
							}

							Network_IPConfig networkConfig = new Network_IPConfig();
							networkConfig.setType(NETWORK_CONFIG.ENET);
							// GetNetworkStatus takes no lock, so it can run here while this method
							// holds it; the Ethernet MAC address becomes the reader ID.
							lastResult = GetNetworkStatus(networkConfig);
							if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
								results.ReaderID.m_sID = networkConfig.getMacAddress();
								results.ReaderID.m_eType = READER_ID_TYPE.MAC_ADDRESS;
								ZIOTCHelper.readerStatus.clear();
								sendCommand(new Command_GetReaderStatus());
								lastResult = GetStatus("GetStatus", (Object) null);
								if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
									if (ZIOTCHelper.readerStatus.containsKey("numAntennasSupported")) {
										// The reported count resizes the per-antenna cache: with 8
										// cached and 4 reported, entries 4 to 7 are removed; with
										// 12 reported, four entries built for antennas 9 to 12 are
										// appended.
										results.m_nNumAntennaSupported = Integer.parseInt(ZIOTCHelper.readerStatus.get("numAntennasSupported"));
										this.mSetModeCache.setNumAntennasSupported(results.m_nNumAntennaSupported);
										// Trim or extend the per-antenna mode cache to the reported antenna count
										if (results.m_nNumAntennaSupported < this.mSetModeCache.setModeList.size()) {
											this.mSetModeCache.setModeList.subList(results.m_nNumAntennaSupported, this.mSetModeCache.setModeList.size()).clear();
										} else {
											for(int rfidResult = this.mSetModeCache.setModeList.size(); rfidResult < results.m_nNumAntennaSupported; ++rfidResult) {
												this.mSetModeCache.setModeList.add((new SetMOdeObject()).build(rfidResult + 1));
											}
										}

										// This loop only writes antenna states to the log; results
										// is not changed by it.
										for(int antenna = 1; antenna < results.m_nNumAntennaSupported; ++antenna) {
											String antennaState = (String)ZIOTCHelper.readerStatus.get("Antenna_" + antenna);
											Log.d("AntennaID", "ANtenna " + antenna + " state : " + antennaState);
										}
									}

									sendCommand(new Command_GetGpiState());
									lastResult = GetStatus("GetGpiState", (Object) null);
									if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
										if (ZIOTCHelper.responseGpiState != null) {
											// The GPI port count is the size of the parsed GPI
											// state map; without a parsed map it keeps its earlier
											// value.
											results.m_nNumGPIPorts = ZIOTCHelper.responseGpiState.GpiState.size();
										}

										sendCommand(new Command_GetGpoState());
										lastResult = GetStatus("GetGpoState", (Object) null);
										if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
											// A missing GPO state map is treated as a GetGpoState
											// failure and ends the method with
											// RFID_API_UNKNOWN_ERROR.
											if (ZIOTCHelper.responseGpoState != null) {
												results.m_nNumGPOPorts = ZIOTCHelper.responseGpoState.GpoState.size();
												Command_GetMode mode = new Command_GetMode();
												mode.setVerbose();
												sendCommand(mode);
												lastResult = GetStatus("Getmode", null);
												if (lastResult.equals(RFIDResults.RFID_API_SUCCESS)) {
													// The verbose getmode reply is handed to the cache
													// as its reader defaults.
													this.mSetModeCache.updateReaderDefault(this.mZIOTCHelper.getResponseReaderMode().getreaderMode());
													RegulatoryConfig config = new RegulatoryConfig();
													// fetchRegulatoryConfig is the unlocked form of
													// GetRegulatoryConfig, usable while this method
													// holds the lock.
													if (this.fetchRegulatoryConfig(1, config) == RFIDResults.RFID_API_SUCCESS) {
														results.m_eCommunicationStandard = new COMMUNICATION_STANDARD(config.getStandardName());
														// One entry per step from min to max inclusive: min
														// 10 and max 30 give 21 entries, 10, 11, ..., 30.
														// When the region is "NA", fetchRegulatoryConfig
														// doesn't set the limits, so the table is built from
														// whatever the new RegulatoryConfig already holds.
														results.m_TransmitPowerLevelValues = new int[config.maxTransmitPowerLevelValue - config.minTransmitPowerLevelValue + 1];
														results.m_TransmitPowerLevelValues[0] = config.minTransmitPowerLevelValue;

														for(int index2 = 0; index2 < results.m_TransmitPowerLevelValues.length; ++index2) {
															if (index2 > 0) {
																results.m_TransmitPowerLevelValues[index2] = results.m_TransmitPowerLevelValues[index2 - 1] + 1;
															}
														}

														this.reader_Caps = results;
														return RFIDResults.RFID_API_SUCCESS;
													} else {
														this.logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "RegulatoryConfig failed");
														return RFIDResults.RFID_API_UNKNOWN_ERROR;
													}
												} else {
													this.logError(lastResult, "GetMode failed");
													return lastResult;
												}
											} else {
												this.logError(lastResult, "GetGpoState failed");
												return RFIDResults.RFID_API_UNKNOWN_ERROR;
											}
										} else {
											this.logError(lastResult, "GetGpoState failed");
											return RFIDResults.RFID_API_UNKNOWN_ERROR;
										}
									} else {
										this.logError(lastResult, "GetGpiState failed");
										return lastResult;
									}
								} else {
									this.logError(lastResult, "GetReaderStatus failed");
									return lastResult;
								}
							} else {
								this.logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "GetNetworkStatus failed");
								return RFIDResults.RFID_API_UNKNOWN_ERROR;
							}
						} else {
							this.logError(lastResult, "GetSupportedLinkprofiles failed");
							return lastResult;
						}
					} else {
						this.logError(lastResult, "GetVersionInfo failed");
						return lastResult;
					}
				} else {
					this.logError(lastResult, "GetAllSupportedRegions failed");
					return lastResult;
				}
			} catch (IOException e) {
				lastResult = RFIDResults.RFID_COMM_SEND_ERROR;
			} catch (InterruptedException e) {
				lastResult = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				this.unLockApi();
			}

			return lastResult;
		} else {
			this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderCaps");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	/**
	 * Drains queued tag reports without waiting and returns null when none are queued. With
	 * accessSeqInProgress 1 each report becomes one TagData, up to maxCount; with a sequence in
	 * progress the queue is drained completely and each report expands into one TagData per access
	 * result it carries.
	 */
	@Override
	protected TagData[] GetReadTags(int timeout, TAG_DATA[] tagData, int maxCount, boolean resetToDefaults) {
		TagData[] tags = null;
		LOGGER.log(Level.INFO, "GetReadTags");

		if (!this.responseTagDataMessages.isEmpty()) {
			int ops = accessSeqInProgress;
			int size = responseTagDataMessages.size();
			// The count is fixed from one size sample: 25 queued with maxCount 10 takes 10 and
			// leaves 15.
			int capacity = ((size > maxCount) ? maxCount : size);

			if (ops == 1) {
				tags = new TagData[capacity];

				for (int i = 0; i < capacity; i++) {
					tags[i] = new TagData();

					try {
						ConvertTagDataToAPIType(responseTagDataMessages.take(), tags[i], 0, resetToDefaults);
					} catch (InterruptedException e) {
						LOGGER.log(Level.INFO, e.getMessage());
					}
				}
			} else if (ops > 1) {
				// In sequence mode maxCount does not limit the drain; a report carrying 3 access
				// results yields 3 entries.
				java.util.ArrayList<TagData> tagDatas = new ArrayList<>(1);
				Response_TagData response = null;
				int index = 0;

				do {
					try {
						if (!responseTagDataMessages.isEmpty())
							response = (Response_TagData) responseTagDataMessages.take();
						else
							response = null;
					} catch (InterruptedException e) {
						LOGGER.log(Level.INFO, e.getMessage());
					}

					// Reports without access results add nothing in sequence mode.
					if (response != null && (response.tagAcessOprations != null)) {
						for (int i = 0; i < response.tagAcessOprations.length; i++) {
							tagDatas.add(new TagData());
							// i selects which of the report's access results this TagData
							// receives.
							ConvertTagDataToAPIType(response, tagDatas.get(index), i, resetToDefaults);
							index++;
						}
					}
				} while (response != null);

				tags = tagDatas.toArray(new TagData[tagDatas.size()]);
			}
		}

		if (tags != null) {
			LOGGER.log(Level.INFO, "GetReadTags tagData : " + tags.length);
		}

		return tags;
	}

	/**
	 * Copies one parsed report into the API TagData, setting most fields only when the report
	 * carries them, so absent fields keep the TagData's earlier values. index picks which entry of
	 * tagAcessOprations to copy. A proximity report fills only location info. Numeric strings are
	 * parsed as they stand, so a malformed one throws NumberFormatException.
	 */
	private void ConvertTagDataToAPIType(ResponseMsg tagData, TagData apiTagData, int index, boolean resetToDefaults) {
		if (tagData instanceof Response_TagData) {
			Response_TagData zIoTC_tagData = (Response_TagData) tagData;

			apiTagData.m_sTagID = zIoTC_tagData.EPCId;
			if (zIoTC_tagData.response != null)
				apiTagData.m_ResponseData = zIoTC_tagData.response;
			if (zIoTC_tagData.result != null)
				apiTagData.m_eG2v2Status = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(zIoTC_tagData.result);
			if (zIoTC_tagData.PC != null)
				apiTagData.m_PC = Integer.parseInt(zIoTC_tagData.PC, 16);
			if (zIoTC_tagData.CRC != null)
				apiTagData.m_sCRC = zIoTC_tagData.CRC;
			// An antenna ID of 0 is treated as absent and leaves the earlier value.
			if (zIoTC_tagData.antennaId != 0)
				apiTagData.m_AntennaID = (short) zIoTC_tagData.antennaId;

			// When resetToDefaults is true the seen timestamps are left unchanged; the access
			// methods pass their own flag through this parameter.
			if (resetToDefaults != true) {
				if (zIoTC_tagData.Firstseentime != null) {
					apiTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = Long.parseLong(zIoTC_tagData.Firstseentime);
				}
				if (zIoTC_tagData.Lastseentime != null) {
					apiTagData.SeenTime.getUpTime().m_LastSeenTimeStamp = Long.parseLong(zIoTC_tagData.Lastseentime);
				}
			}

			// RSSI is parsed as a short, e.g. "-61" to -61; phase is parsed as a float and
			// truncated, so "123.7" becomes 123.
			if (zIoTC_tagData.RSSI != null)
				apiTagData.m_PeakRSSI = Short.parseShort(zIoTC_tagData.RSSI);
			if (zIoTC_tagData.Phase != null)
				apiTagData.m_PhaseInfo = (short) Float.parseFloat(zIoTC_tagData.Phase);
			if (zIoTC_tagData.Channel != null)
				apiTagData.m_Channel = zIoTC_tagData.Channel;
			if (zIoTC_tagData.TagSeenCount != null)
				apiTagData.m_TagSeenCount = Integer.parseInt(zIoTC_tagData.TagSeenCount);
			// TID and USER are copied even when null, replacing any earlier values.
			apiTagData.m_TID = zIoTC_tagData.TID;
			apiTagData.m_User = zIoTC_tagData.USER;
			// Only "true", in any letter case, gives a true brand ID status; any other text gives
			// false.
			if (zIoTC_tagData.BrandIdStatus != null)
				apiTagData.m_brandIDStatus = zIoTC_tagData.BrandIdStatus.equalsIgnoreCase("true") ? true : false;
			if ("untraceable".equals(zIoTC_tagData.g2v2Accessoperation))
				apiTagData.m_eG2v2OpCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;

			// The operation name string selects the op code; the per-operation fields below are
			// read from the same index.
			if (zIoTC_tagData.tagAcessOprations != null) {
				apiTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(zIoTC_tagData.tagAcessOprations[index].opration);

				if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
					apiTagData.m_PermaLockData = zIoTC_tagData.tagAcessOprations[index].BlockPermaLocakResult;

				// Words written are copied only for write, block write and block erase results.
				if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE
						|| apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE
						|| apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
					apiTagData.m_nNumWordsWritten = zIoTC_tagData.tagAcessOprations[index].wordsOperationSucceeded;
				}
				if (zIoTC_tagData.tagAcessOprations[index].operationStatus != null) {
					apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(zIoTC_tagData.tagAcessOprations[index].operationStatus);
				}
				if (zIoTC_tagData.tagAcessOprations[index].memoryBank != null) {
					apiTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(zIoTC_tagData.tagAcessOprations[index].memoryBank);
				}
				if (zIoTC_tagData.tagAcessOprations[index].memoryBankData != null) {
					apiTagData.m_MemoryBankData = zIoTC_tagData.tagAcessOprations[index].memoryBankData;
				}
			}
		} else if (tagData instanceof Response_TagProximityPercent) {
			// A proximity report carries only a percentage, parsed as a short into the relative
			// distance.
			apiTagData.m_bContainsLocationInfo = true;
			apiTagData.LocationInfo = new LocationInfo();
			apiTagData.LocationInfo.m_RelativeDistance =
					Short.parseShort(((Response_TagProximityPercent) tagData).Proximitypercent);
		}
	}

	/**
	 * Converts one queued report into tagData without waiting; an empty queue returns
	 * RFID_NO_READ_TAGS.
	 */
	@Override
	public RFIDResults GetReadTag(int timeout, TagData tagData, int maxCount, boolean resetToDefaults) {
		LOGGER.log(Level.INFO, "GetReadTag");
		if(!this.responseTagDataMessages.isEmpty()) {
			try {
				ConvertTagDataToAPIType(responseTagDataMessages.take(), tagData, 0, resetToDefaults);
			} catch (InterruptedException e) {
				LOGGER.log(Level.INFO, e.getMessage());
			}
			return RFIDResults.RFID_API_SUCCESS;
		}
		return RFIDResults.RFID_NO_READ_TAGS;
	}

	/**
	 * Fills caller-supplied TagData objects and returns how many were filled. removeOnRead must
	 * hold at least maxCount constructed objects; a shorter array returns 0 and takes nothing.
	 * E.g. 7 queued, maxCount 5 and an array of 5 fill 5 entries and leave 2 queued.
	 */
	@Override
	public int GetReadTags(int timeout, TAG_DATA[] pTagData, int maxCount, boolean resetToDefaults, TagData[] removeOnRead) {

		int numberOfTags = 0;
		LOGGER.log(Level.INFO, "GetReadTags");
		if(responseTagDataMessages.size() > maxCount){
			numberOfTags = maxCount;
		}else{
			numberOfTags = responseTagDataMessages.size();
		}

		if((numberOfTags == 0) || (removeOnRead.length < maxCount)) {
			return 0;
		}

		for(int index = 0; index < numberOfTags ; index++) {
			try {
				ConvertTagDataToAPIType(responseTagDataMessages.take(), removeOnRead[index], 0, resetToDefaults);
			} catch (InterruptedException e) {
				LOGGER.log(Level.INFO, e.getMessage());
			}
		}
		return numberOfTags;
	}

	/**
	 * Writes the given string straight to the transport; an IOException becomes an unchecked
	 * RuntimeException. The three-argument Connect calls this after a successful connect status.
	 */
	@Override
	public RFIDResults Connect(String ipAddress, int port) {
			try {
				API3TransportWrapper.WriteData(ipAddress);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		return RFIDResults.RFID_API_SUCCESS;
	}

	@Override
	public RFIDResults ConnectForCSP(String s, int i) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * Writes the connect command's own JSON without the SerializeData envelope, so no token is
	 * attached.
	 */
	private void sendCommand(Command_Connect command){
		try {
			API3TransportWrapper.WriteData(command.ToJsonString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Closes the transport under the lock; any exception from it is swallowed, and when the lock
	 * is held elsewhere only an error is recorded.
	 */
	@Override
	public void Disconnect() {
		if (lockApi()) {
			try {
				API3TransportWrapper.Disconnect();
			} catch (Exception ex) {

			} finally {
				unLockApi();
			}
		} else {
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in Disconnect");
		}
	}

	@Override
	public RFIDResults PerformTagLocationing(int timeout, String tagID, String tagMask, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults StopTagLocationing(int timeout) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

    /**
     * Reports tag fields from the cached tag metadata, not from the reader, in a fixed order; the
     * seen timestamps never appear because GetCommandTagStorageSettings doesn't record them. With
     * no report config cached, pTagStorageSettings is left unchanged and success is returned.
     */
    @Override
    public RFIDResults GetTagStorageSettings(TagStorageSettings pTagStorageSettings){
        if(lockApi()) {
            try{
                Response_ReportConfig r = Response_ReportConfig.FromJson(mSetModeCache.getTagMetaDataObject());
                if (r.ReportConfig != null) {
                    ArrayList<TAG_FIELD> tagFields = new ArrayList<TAG_FIELD>();
                    if (r.ReportConfig.isSeenCount())
                        tagFields.add(TAG_FIELD.TAG_SEEN_COUNT);
                    if (r.ReportConfig.isPC())
                        tagFields.add(TAG_FIELD.PC);
                    if (r.ReportConfig.isCRC())
                        tagFields.add(TAG_FIELD.CRC);
                    if (r.ReportConfig.isPhase())
                        tagFields.add(TAG_FIELD.PHASE_INFO);
                    if (r.ReportConfig.isRSSI())
                        tagFields.add(TAG_FIELD.PEAK_RSSI);
                    if (r.ReportConfig.isChannel())
                        tagFields.add(TAG_FIELD.CHANNEL_INDEX);
                    if (r.ReportConfig.isAntenna())
                        tagFields.add(TAG_FIELD.ANTENNA_ID);
                    if (r.ReportConfig.isTID())
                        tagFields.add(TAG_FIELD.TID);
                    if (r.ReportConfig.isUSER())
                        tagFields.add(TAG_FIELD.USER);
                    pTagStorageSettings.setTagFields(tagFields.toArray(new TAG_FIELD[tagFields.size()]));
                }
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;

        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Converts the fields into report-config JSON and caches its "tagMetaData" array; nothing is
     * sent until the next set-mode command. A JSONException is recorded and success is still
     * returned.
     */
    @Override
    public RFIDResults SetTagStorageSettings(int antennaID, TagStorageSettings pTagStorageSettings){
        if(lockApi()) {
            try {
                JSONObject jsonObject = new JSONObject(GetCommandTagStorageSettings(pTagStorageSettings).ToJsonString());
                mSetModeCache.setTagMetaDataObject(jsonObject.getJSONArray("tagMetaData"));

            } catch (JSONException ex) {
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ex.getMessage());
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Turns each requested field into a report-config flag; the seen timestamps are skipped and
     * ALL_TAG_FIELDS sets all nine flags, so [PC, ALL_TAG_FIELDS] gives the same result as
     * ALL_TAG_FIELDS alone. Repeated fields are harmless.
     */
    private Command_SetReportConfig GetCommandTagStorageSettings(TagStorageSettings pTagStorageSettings){
        Command_SetReportConfig command = new Command_SetReportConfig();

        command.ReportConfig = new Param_ReportConfig();
        TAG_FIELD[] tag_fields = pTagStorageSettings.getTagFields();
        for(int i = 0; i < tag_fields.length; i++){
            if(tag_fields[i] == TAG_FIELD.TAG_SEEN_COUNT){
                command.ReportConfig.setSeenCount(true);
            }else if(tag_fields[i] == TAG_FIELD.FIRST_SEEN_TIME_STAMP || tag_fields[i] == TAG_FIELD.LAST_SEEN_TIME_STAMP){
                continue;
            }else if(tag_fields[i] == TAG_FIELD.PEAK_RSSI){
                command.ReportConfig.setRSSI(true);
            }else if(tag_fields[i] == TAG_FIELD.PC){
                command.ReportConfig.setPC(true);
            }else if(tag_fields[i] == TAG_FIELD.ANTENNA_ID){
                command.ReportConfig.setAntenna(true);
            }else if(tag_fields[i] == TAG_FIELD.PHASE_INFO){
                command.ReportConfig.setPhase(true);
            }else if(tag_fields[i] == TAG_FIELD.CHANNEL_INDEX){
                command.ReportConfig.setChannel(true);
            }else if(tag_fields[i] == TAG_FIELD.CRC){
                command.ReportConfig.setCRC(true);
            }else if(tag_fields[i] == TAG_FIELD.TID){
                command.ReportConfig.setTID(true);
            }else if(tag_fields[i] == TAG_FIELD.USER){
                command.ReportConfig.setUSER(true);
            }else if(tag_fields[i] == TAG_FIELD.ALL_TAG_FIELDS) {
                command.ReportConfig.setSeenCount(true);
                command.ReportConfig.setRSSI(true);
                command.ReportConfig.setPC(true);
                command.ReportConfig.setPhase(true);
                command.ReportConfig.setCRC(true);
                command.ReportConfig.setChannel(true);
                command.ReportConfig.setAntenna(true);
                command.ReportConfig.setUSER(true);
                command.ReportConfig.setTID(true);
            }
        }
        return command;
    }

    /**
     * Reads the "query" object cached for setModeId and converts its session, tagPopulation,
     * target and sel values to the API enums through their integer values. A missing key throws
     * JSONException, which returns RFID_COMM_OPEN_ERROR; the lock is released in finally either
     * way.
     */
    @Override
    public RFIDResults GetSingulationControl(int antennaID, short setModeId, Antennas.SingulationControl singulationControl){
        if(lockApi()) {
            try {
                JSONObject mJsonObject = mSetModeCache.getSetModeObject(setModeId).getJSONObject();
                //get the value of "query"
                JSONObject query = mJsonObject.getJSONObject("query");
                //From enum "session" to single value
                String session = query.getString("session");
                int sessionIntVal = ENUM_SESSION.getIntValue(session);
                // Convert to android API
                SESSION sessionVal = SESSION.GetSession(sessionIntVal);
                singulationControl.setSession(sessionVal);
                //Integer value
                int tagPopulation = query.getInt("tagPopulation");
                singulationControl.setTagPopulation((short) tagPopulation);
                //From String "Target" value to INVENTORY STATE
                String target = query.getString("target");
                int target_int = ENUM_STATE.getIntValue(target);
                INVENTORY_STATE target_IS = INVENTORY_STATE.GetInventoryState(target_int);
                singulationControl.Action.setInventoryState(target_IS);
                //Get value of Sel and convert to SL_FLAG device/SDK
                String flag = query.getString("sel");
                int flag_iV = ENUM_SL_FLAG.getIntValue(flag);
                SL_FLAG flag_sl = SL_FLAG.GetSLFlag(flag_iV);
                singulationControl.Action.setSLFlag(flag_sl);
            } catch (JSONException ex) {
                logError(RFIDResults.RFID_COMM_OPEN_ERROR, "JSON Error occurred in sending GetSingulationControl");
                return RFIDResults.RFID_COMM_OPEN_ERROR;
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Builds the query JSON from the singulation control and caches the first element of its
     * "query" array for setModeId; the reader receives it with the next set-mode command.
     */
    @Override
    public RFIDResults SetSingulationControl(int antennaID, short setModeId, Antennas.SingulationControl singulationControl) {
        if(lockApi()) {
            try {
                Command_SetQueryParams command = GetCommandSingulationControl(singulationControl);
                JSONObject jsonObject = new JSONObject(command.ToJsonString());
                mSetModeCache.setQuery(setModeId, jsonObject.getJSONArray("query").getJSONObject(0));

            } catch (JSONException ex) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending SetSingulationControl");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Reads one tag's memory. When accessFilterHex names a tag and no AccessFilter is given, the
     * reader is first narrowed to that tag by a select prefilter or an access filter and an access
     * stop trigger is cached. Then the read is cached as the antennas' accesses, the merged
     * set-mode is sent with an AccessReqInfo queued, inventory is started and the method waits up
     * to 4 s for the tag report. Callers pass arguments by position, so strict is the conversion's
     * resetToDefaults flag and prefilterEnable chooses the select prefilter.
     */
    private RFIDResults C1G2AccessRead(int antennaID, String accessFilterHex, AccessOperationParams aOpsParams, AccessFilter accessFilter,
                                       AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA pTagData, int timeOut,
                                       boolean strict, RFIDResults err, boolean prefilterEnable, boolean tidAccess) {

        if(antennaInfo == null) {
            antennaInfo = new AntennaInfo();
            short[] antennas = {1};
            antennaInfo.setAntennaID(antennas);
        }

        // accessFilterHex must not be null; an empty string means no tag is named, and then no
        // filter, trigger or report wait is used.
        if (accessFilter == null && !accessFilterHex.isEmpty()) {
            err = ( prefilterEnable == true )? setAccessPrefilter(antennaInfo, accessFilterHex, true, false) :sendAccessFilter(accessFilterHex, false);
            // storeStopTrigger saves the cached stop trigger before the access trigger replaces
            // it; restoreStopTrigger puts it back after the report.
            mSetModeCache.storeStopTrigger();
            if (err == RFIDResults.RFID_API_SUCCESS) {
                // Internal accesses give 1000 to the first call; both calls only cache a stop
                // trigger, and the second one caches accessTimeout again, so the cached timeout
                // ends as accessTimeout.
                err = (internalAccessOperation == false) ? sendStartStopTriggerCommand(antennaInfo, false, accessTimeout) : sendStartStopTriggerCommand(antennaInfo, false, 1000);
                sendStopTriggerCommand( antennaInfo, false ,accessTimeout);
                syncReadWait = true;
            }

        }
        if (err == RFIDResults.RFID_API_SUCCESS) {
            Command_Read cmd_read = new Command_Read();
            if (aOpsParams.m_ReadAccessParams != null) {
                String sMemoryBankName = aOpsParams.m_ReadAccessParams.getMemoryBank().toString();
                // An unknown bank name yields null and the command keeps its default bank.
                ENUM_MEMORY_BANK bank = MemoryMatch(sMemoryBankName);
                if(bank != null) {
                    cmd_read.setBank(bank);
                }
                // Count and offset are cast to short, so only values up to 32767 arrive unchanged.
                short length = (short) aOpsParams.m_ReadAccessParams.getCount();
                cmd_read.setLength(length);
                short startAddress = (short) aOpsParams.m_ReadAccessParams.getOffset();
                cmd_read.setOffset(startAddress);
                cmd_read.setPassword(aOpsParams.m_ReadAccessParams.getAccessPassword());
                // Both queues are cleared before the read is cached, so a report or description
                // left by an earlier access cannot answer this one.
                singleAccesstagdataQ.clear();
                accessInfoQ.clear();
                cmd_read.AccessConfig = new Param_AccessConfig();
                setSendCommand(antennaInfo, cmd_read);
                Command_SetMode temp = new Command_SetMode();

                JSONObject setModeJsonObject = mSetModeCache.getMergedJSONObject(antennaInfo.getAntennaID());
                // Without a prefilter, the cached query and select records are removed from this
                // set-mode; the report filter from SetUniqueTagReport is removed in every case.
                if(!prefilterEnable) {
                    setModeJsonObject.remove("query");
                    setModeJsonObject.remove("selects");
                }
                // The cached filter is removed only when no tag is named and no AccessFilter is
                // given.
                if (accessFilter == null && accessFilterHex.equals(""))
                    if (setModeJsonObject.has("filter"))
                        setModeJsonObject.remove("filter");
                setModeJsonObject.remove("reportFilter");

                temp.setReaderMode(setModeJsonObject);
                ResponseMsg Msg = null;

                try {
                    // The queue was just cleared and holds 10, so this put does not block.
                    AccessReqInfo tempReq = new AccessReqInfo(1);
                    tempReq.set(0, "read", aOpsParams, accessFilterHex);
                    accessInfoQ.put(tempReq);
                    sendCommand(temp);
                    err = GetStatus("Setmode", null);
                } catch (IOException e) {
                    err = RFIDResults.RFID_API_COMMAND_TIMEOUT;
                } catch(InterruptedException e){
                    return RFIDResults.RFID_COMM_SEND_ERROR;
                }
                if (err != RFIDResults.RFID_API_SUCCESS){
                    syncReadWait = false;
                }
                if (err == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        sendCommand(new Command_Inventory());
                        // The inventory status is taken off the queue without being checked; the
                        // tag report below decides the outcome.
                        GetStatus("Inventory", null);
                    } catch (IOException e) {
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }

                    // Only a read that names a tag waits for a report; otherwise the result is the
                    // setmode status and inventory keeps running until the finally block in
                    // C1G2AccessOperation aborts it.
                    if (accessFilter == null && !accessFilterHex.isEmpty()) {
                        long Tstart = System.currentTimeMillis();
                        try {
                            // When no report arrives within 4 s, tagData is not touched, so its op
                            // status decides the result below; for a fresh TagData it is null and
                            // the read fails.
                            Msg = ProtocolZIOTC.singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
                        } catch(InterruptedException e){
                        }
                        if (Msg != null) {
                            ConvertTagDataToAPIType(Msg, tagData, 0, strict);
                            tagData.m_nMemoryBankDataOffset = aOpsParams.m_ReadAccessParams.getOffset();
                        }
                        syncReadWait = false;
                        // Any op status other than ACCESS_SUCCESS, or none at all, fails the read
                        // with RFID_ACCESS_TAG_READ_FAILED.
                        if (tagData.m_eOpStatus != null && tagData.m_eOpStatus != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                            err = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_READ_FAILED, tagData.m_eOpStatus.toString());
                        } else if (tagData.m_eOpStatus == null) {
                            err = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                        }
                        mSetModeCache.restoreStopTrigger();
                    }
                }
                else {
                    mSetModeCache.restoreStopTrigger();
                }
                // With a prefilter, setAccessPrefilter is called again with prefilterEnable false,
                // which only builds a set-mode command from the whole cache.
                if(prefilterEnable) {
                    setAccessPrefilter(antennaInfo, accessFilterHex, false, false);
                }
            }
        }
        LOGGER.log(Level.INFO,"C1G2AccessRead result : " + err);
        return err;
    }

    // Sends an abort to the reader and reads back its status.
    private void RestoreTriggers() {
        // The abort status is taken off the queue so it does not answer a later GetStatus, while
        // callers keep their own result; an IOException becomes an unchecked RuntimeException.
        Command_abort temp = new Command_abort();
        try {
            sendCommand(temp);
            GetStatus("abort",null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for WaitForEventNotification to report an inventory stop while restoreTriggers is set.
     * The loop re-checks the flag and the elapsed time after each wake; once 10000 ms have passed
     * it stops without the event, though a wait begun just before that point can run its full
     * 10000 ms.
     */
    private void waitForStopEvent() {
        String opStatus="";
        stopEventAccessWait = Boolean.parseBoolean(opStatus);
        long lStart = System.currentTimeMillis();
        synchronized(stopEventAccess) {
            // Blocking call to wait for stop_inventory or any other abnormal operation results
            while (!stopEventAccessWait) {
                long lTime = System.currentTimeMillis() - lStart;
                if ((lTime >= (SINGLE_ACCESS_TIMEOUT * 1000))) {
                    break;
                }

                try {
                    stopEventAccess.wait(SINGLE_ACCESS_TIMEOUT * 1000);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO,e.getMessage());
                }
            }

        }
    }

    /**
     * Maps API memory bank enum names to the reader's bank enum; any other name returns null, and
     * callers then leave the command's bank unset.
     */
    private ENUM_MEMORY_BANK MemoryMatch(String sMemoryBankName) {
        ENUM_MEMORY_BANK bank ;
        switch(sMemoryBankName) {
            case "MEMORY_BANK_EPC":
                bank = ENUM_MEMORY_BANK.EPC;
                break;
            case "MEMORY_BANK_RESERVED":
                bank = ENUM_MEMORY_BANK.RESV;
                break;
            case "MEMORY_BANK_USER":
                bank = ENUM_MEMORY_BANK.USER;
                break;
            case "MEMORY_BANK_TID":
                bank = ENUM_MEMORY_BANK.TID;
                break;
            default:
                bank = null;
                break;
        }
        LOGGER.log(Level.INFO,"MemoryMatch result : " + bank);
        return bank;
    }

    /**
     * Caches the access stop trigger through sendStopTriggerCommand and returns success; no start
     * trigger is set and the reader is not contacted.
     */
    private RFIDResults sendStartStopTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand, int timeout){
        RFIDResults err = RFIDResults.RFID_API_SUCCESS; // NO RFID_API_SUCCESS response from reader, only sending the information
        if(err == RFIDResults.RFID_API_SUCCESS) {
            sendStopTriggerCommand(antennaInfo, skipTriggerCommand, timeout);
        }
        return err;
    }

    /**
     * Builds a stop trigger that ends inventory after one access or after timeout seconds, caches
     * it through setSendCommand and raises restoreTriggers; skipTriggerCommand true does nothing.
     * setStopTimeout takes seconds, as SetStopTriggerSettings divides milliseconds by 1000 before
     * calling it, so accessTimeout 10 means 10 s.
     */
    private void sendStopTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand, int timeout){
        if(!skipTriggerCommand){
            Command_SetStopTrigger cmd = new Command_SetStopTrigger();
            cmd.setStopOnHandHeldTrigger( false );
            cmd.setEnableStopOntagcount( false );
            cmd.setDisableStopOntagcount( true );
            cmd.setStopTagCount( 0 );
            {
                cmd.setEnableStopOnTimeout( true );
                cmd.setDisableStopOnTimeout( false );
                cmd.setEnableStopOnInventoryCount( false );
                cmd.setDisableStoponInventoryCount( true );
                cmd.setStopTimeout(timeout);
                cmd.setStopInventoryCount( 0 );
            }
            cmd.setenableStopOnAccessCount( true );
            cmd.setStopAccessCount(1);
            cmd.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT );
            setSendCommand(antennaInfo, cmd);
            restoreTriggers = true;
        }
    }

    /**
     * Builds an immediate, non-repeating start trigger that ignores the handheld trigger, passes
     * it to setSendCommand and raises restoreTriggers.
     */
    private void sendStartTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand){
        if(!skipTriggerCommand){
            Command_SetStartTrigger cmd= new Command_SetStartTrigger();
            cmd.setStartDelay(0);
            cmd.setNoRepeat( true );
            cmd.setRepeat( false );
            cmd.setIgnoreHandHeldTrigger( true );
            cmd.setStartOnHandHeldTrigger( false );
            setSendCommand( antennaInfo, cmd );
            restoreTriggers = true;
        }

    }

    /**
     * With prefilterEnable, caches one select record matching the hex pattern and a query on
     * session S0 with target B; under Gen2 select rules the action moves matching tags to B and
     * the rest to A, so only the named tag answers the query. Without it, a set-mode command is
     * built from the whole cache. The result is always success.
     */
    private RFIDResults setAccessPrefilter(AntennaInfo antennaInfo,String tagEPCString, boolean prefilterEnable, boolean tidAccess) {
        LOGGER.log(Level.INFO,"setAccessPrefilter");
        RFIDResults err = RFIDResults.RFID_API_SUCCESS;
        err = RFIDResults.RFID_API_SUCCESS;
        if(prefilterEnable) {
            if(err == RFIDResults.RFID_API_SUCCESS) {
                if(err == RFIDResults.RFID_API_SUCCESS) {
                    Command_SetSelectRecords selRecords = new Command_SetSelectRecords();
                    selRecords.SelectRecord = new Param_SelectRecord[1];

                    if (err == RFIDResults.RFID_API_SUCCESS) {
                        if( err == RFIDResults.RFID_API_SUCCESS) {
                            Param_SelectRecord selectRecord = new Param_SelectRecord();
                            selectRecord.setMatchPattern((byte[]) Util.ParseArrayFromString(tagEPCString, "byteArray", "HEX"));
                            // Each hex digit is 4 bits, so a 24-digit EPC pattern gives a match
                            // length of 96 bits.
                            selectRecord.setMatchLength((short) (4 * tagEPCString.length()));
                            // Bit 32 of the EPC bank is where the EPC starts, after the 16-bit CRC
                            // and 16-bit PC words that Gen2 places first; a TID match starts at
                            // bit 0.
                            selectRecord.setMaskStartPos((short) 32);  // start address in EPC bank to mask
                            selectRecord.setMaskBank(ENUM_MEMORY_BANK.EPC);

                            if(tidAccess) {
                                selectRecord.setMaskStartPos((short) 0);
                                selectRecord.setMaskBank(ENUM_MEMORY_BANK.TID);
                            }
                            selectRecord.setTarget(ENUM_TARGET.SESSION_S0);
                            selectRecord.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                            selRecords.SelectRecord = new Param_SelectRecord[1];
                            selRecords.SelectRecord[0] = selectRecord;

                            setSendCommand(antennaInfo, selRecords);
                            // Marks that select records are now cached.
                            prefilterCheck = true;
                            Command_SetQueryParams mQueryParams = new Command_SetQueryParams();
                            mQueryParams.setQuerySession(ENUM_SESSION.SESSION_S0);
                            mQueryParams.setQueryTarget(ENUM_STATE.STATE_B);
                            setSendCommand(antennaInfo,mQueryParams);
                        }
                    }
                }
            }
        } else {
            Command_SetMode temp = new Command_SetMode();
            temp.setReaderMode(mSetModeCache.getSetModeObjectALL());
        }
        if(err == RFIDResults.RFID_API_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        }
        else{
            return err;
        }
    }

    /* In Access Operation mode to set new settings after saving user selected settings */
    private void setSendCommand(AntennaInfo antennas, Command command){
        // Routes each access-related command into its cache slot by command type: select records,
        // query, filter, radio stop trigger, or accesses for read, write, lock and kill. The
        // relevant part is cut from the command's own JSON; nothing is sent, and types not listed
        // leave the cache as it was. A JSONException becomes an unchecked RuntimeException.
        try{
            // Update cache object
            if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETSELECTRECORDS.toString())){
                Command_SetSelectRecords command_selectRecords = (Command_SetSelectRecords) command;
                JSONObject json = new JSONObject(command_selectRecords.ToJsonString());
                mSetModeCache.setSelectRecords(antennas, json.getJSONArray("selects"));
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETQUERYPARAMS.toString())){
                Command_SetQueryParams params = (Command_SetQueryParams) command;
                JSONObject json = new JSONObject(params.ToJsonString());
                mSetModeCache.setQuery(antennas, json.getJSONArray("query").getJSONObject(0));
            }           
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_READ.toString())){
                Command_Read command_Read = (Command_Read) command;
                JSONObject json = new JSONObject(command_Read.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }            
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETACCESSCRITERIA.toString())){
                Command_SetAccessCriteria command_setAccessCriteria = (Command_SetAccessCriteria) command;
                JSONObject json = new JSONObject(command_setAccessCriteria.ToJsonString());
                mSetModeCache.setFilter(antennas, json.getJSONObject("filter"));
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER.toString())){
                Command_SetStopTrigger command_setStopTrigger = (Command_SetStopTrigger) command;
                JSONObject json = new JSONObject(command_setStopTrigger.ToJsonString());
                mSetModeCache.setRadioStopTrigger(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_WRITE.toString())){
                Command_Write command_write = (Command_Write) command;
                JSONObject json = new JSONObject(command_write.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_LOCK.toString())){
                Command_Lock command_lock = (Command_Lock) command;
                JSONObject json = new JSONObject(command_lock.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_KILL.toString())){
                Command_Kill command_kill = (Command_Kill) command;
                JSONObject json = new JSONObject(command_kill.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    /* Matches the hex data against the EPC bank from position 2,
       or against the TID bank from position 0 when isTID is set */
    private RFIDResults sendAccessFilter(String accessFilterData, boolean isTID) {
        // Caches an access criteria record matching accessFilterData: one mask byte per hex digit
        // of the pattern, each 15, and a match length of digits / 4, so a 24-digit pattern gives
        // 24 mask bytes and length 6. Only the first of the four record slots is filled, and it is
        // cached with null antennas.
        LOGGER.log(Level.INFO, "sendAccessFilter");
        // Prepare access criteria
        Param_Accesscriteria[] accRecParams = new Param_Accesscriteria[4];
        Param_Accesscriteria tag_filter = new Param_Accesscriteria();

        // Get API filter criteria
        byte[] filterBits = (byte[]) Util.ParseArrayFromString(accessFilterData, "byteArray", "Hex");
        int filterLength = accessFilterData.length();
        byte[] mask = new byte[filterLength];

        tag_filter.setfilter1data(filterBits);
        tag_filter.setfilter1domatch(true);
        tag_filter.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        // Character.digit('F', 16) is 15.
        Arrays.fill(mask, (byte) Character.digit('F', 16));
        tag_filter.setfilter1mask(mask);
        tag_filter.setfilter1maskstartpos((short) 0x0002);

        if (isTID) {
            tag_filter.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            tag_filter.setfilter1maskstartpos((short) 0x0000);
        }

        tag_filter.setfilter1matchlength((short) (filterLength / 4));

        Command_SetAccessCriteria command = new Command_SetAccessCriteria();

        accRecParams[0] = tag_filter;
        command.AccessFilterRecord = accRecParams;

        setSendCommand(null, command);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Runs one single-tag access, or an access sequence when the params flag one, under the API
     * lock. User settings are snapshotted first and restored in finally, which also aborts any
     * inventory and sends a restoring set-mode before the lock is released. The callees receive
     * arguments by position, so tag_id is their hex tag pattern, reportTagTimeStamp reaches the
     * tag conversion flag, and enableInfoLogging becomes their prefilter or singulation flag.
     */
    @Override
    protected RFIDResults C1G2AccessOperation(int desiredCount, String tag_id, AccessOperationParams accessOperationParams, AccessFilter tagpattern, AntennaInfo antennas, TriggerInfo triggerInfo, TagData tagData, TAG_DATA mapString, int accessStartDelay, boolean reportTagTimeStamp, boolean enableInfoLogging, boolean parseDependantFields) {
        LOGGER.log(Level.INFO, "C1G2AccessOperation");
        // Get access lock for further API operation
        RFIDResults accessOperationResult = RFIDResults.RFID_API_SUCCESS;

        if (lockApi()) {
            // Flush error for new request
            logError(RFIDResults.RFID_API_SUCCESS, "");

            // Saving all the user selected preferences to cache
            saveUserSettings(antennas);

            try {
                // Recording success with an empty message replaces any earlier error, so
                // GetLastErrorInfo reports only what happens in this call.
                accessOperationResult = RFIDResults.RFID_API_SUCCESS;
                logError(RFIDResults.RFID_API_SUCCESS, "");
                // Reports are taken as one per tag until a sequence below sets the operation
                // count.
                accessSeqInProgress = 1;
                // Check special case of Access Filter that will be used for all cases
                // API select filter is translated in SetAccessCriteria operation for ZIOTC
                if (tagpattern != null) {
                    // This AccessFilter overload returns success without caching anything; each
                    // access method receives tagpattern as its own filter argument.
                    accessOperationResult = sendAccessFilter(tagpattern);
                }
                if (accessOperationResult == RFIDResults.RFID_API_SUCCESS && accessOperationParams != null) {
                    // The operation codes are exclusive, so at most one of these four calls runs;
                    // each receives the filter result so far.
                    if (accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                        accessOperationResult = C1G2AccessRead(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if (accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                        accessOperationResult = C1G2AccessWrite(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if ( accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                        accessOperationResult = C1G2AccessLock(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if ( accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                        accessOperationResult = C1G2AccessKill(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                }
                // A sequence runs whenever the params flag it, even after a single operation
                // above, and builds operations only while the incoming result is success.
                if(accessOperationParams != null && accessOperationParams.isPerformingAccessSequence){
                    accessOperationResult = C1G2AccessSequence(desiredCount,tag_id,accessOperationParams,tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp,accessOperationResult);
                }

                // After a DPO or unknown error, restoreTriggers is lowered; the call passes
                // skipTriggerCommand true, so it caches no trigger.
                if ( (accessOperationResult == RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR || accessOperationResult == RFIDResults.RFID_API_UNKNOWN_ERROR)&& restoreTriggers) {
                    restoreTriggers = false;
                    sendStartStopTriggerCommand(antennas, true, accessTimeout);
                }
                LOGGER.log(Level.INFO, "C1G2AccessOperation accessOperationResult : "+ accessOperationResult);
            } finally {
                restoreUserSettings(antennas);
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
            accessOperationResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        
        return accessOperationResult;
    }

    /* below function to restore user settings to reader*/
    private RFIDResults restoreUserSettings(AntennaInfo antennas){
        // Called from finally while C1G2AccessOperation holds the lock, so it uses only unlocked
        // helpers. A null antenna set falls back to antenna 1, and IOException or JSONException
        // return RFID_COMM_SEND_ERROR.
        try {
            if(antennas == null) {
                antennas = new AntennaInfo();
                antennas.setAntennaID(new short[]{1});
            }

        // The unlocked abort ends any inventory the access left running before the restoring
        // set-mode is sent.
        this.StopInventory();
        // The snapshot taken by saveUserSettings goes back into the cache: stop trigger, tag
        // metadata, environment and post filter.
        mSetModeCache.setRadioStopTrigger(radioStopObj);
        mSetModeCache.setTagMetaDataObject(tagStorageObject);
        mSetModeCache.setEnvironmentMode(environmentModeObject.getString("environment"));
        mSetModeCache.setPostFilter(postFilterObject);
        Command_SetMode cmdSetModeObj = new Command_SetMode();
        // Accesses and filter are dropped from the restoring set-mode so later inventories carry
        // no access commands.
        JSONObject r = mSetModeCache.getMergedJSONObject(antennas.getAntennaID());
        if(r.has("accesses")){
            r.remove("accesses");
        }
        if(r.has("filter")){
            r.remove("filter");
        }

            cmdSetModeObj.setReaderMode(r);
            sendCommand(cmdSetModeObj);
            // C1G2AccessOperation does not use this result, so a failed restore leaves the access
            // result unchanged.
            return GetStatus("Setmode", null);
        } catch (JSONException e){
            return  RFIDResults.RFID_COMM_SEND_ERROR;
        } catch (IOException e){
            return  RFIDResults.RFID_COMM_SEND_ERROR;
        }
    }

    /* below function to save user settings to cache*/
    private void saveUserSettings(AntennaInfo antennas){
        // The stop trigger and tag metadata are captured before any access method replaces them in
        // the cache.
        radioStopObj = mSetModeCache.getRadioStopTriggerObject();
        tagStorageObject = mSetModeCache.getTagMetaDataObject();
        // Access operations run with the HIGH_INTERFERENCE environment mode
        mSetModeCache.setEnvironmentMode("HIGH_INTERFERENCE");
        environmentModeObject = mSetModeCache.getEnvironmentMode();
        accessObject = mSetModeCache.getAccesses(antennas);
        postFilterObject = mSetModeCache.getPostFilterObject();
    }

    /**
     * Packs every listed operation into one "accesses" array, caches it for the antennas, and
     * sends set-mode and inventory; results arrive later through GetReadTags, not here. E.g.
     * [read, write]: at i = 0 the read's JSON becomes the container, at i = 1 the write is put at
     * index 1, giving [read, write]. Afterwards accessSeqInProgress becomes the operation count
     * and the list is cleared; the setmode and inventory statuses are read but not checked.
     */
    private RFIDResults C1G2AccessSequence(int desiredCount, String tag_id, AccessOperationParams accessOperationParams,AccessFilter tagpattern, AntennaInfo antennas, TriggerInfo triggerInfo, TagData tagData, TAG_DATA mapString, int accessStartDelay, boolean reportTagTimeStamp, RFIDResults accessOperationResult){
        JSONArray sequenceAccessArr = new JSONArray();
        JSONObject sequenceAccessOps = new JSONObject();
        JSONArray c1g2SequenceAccessRequestOps = new JSONArray();
        if(antennas == null){
            antennas = new AntennaInfo();
            antennas.setAntennaID(new short[]{1});
        }
        // One AccessReqInfo with a slot per operation, each filled at the operation's own index.
        AccessReqInfo ops = new AccessReqInfo(operationList.size());
        // The loop stops adding operations after the first failure, but the set-mode below is
        // still sent with what was added.
        for(int i = 0; i<operationList.size() && accessOperationResult == RFIDResults.RFID_API_SUCCESS; i++){
            try {

                if (!operationList.isEmpty()) {
                    com.zebra.rfid.api3.TagAccess.Sequence.Operation accops = operationList.get(i);
                    OP_CODE_PARAMS params = new OP_CODE_PARAMS();
                    params.opCode = accops.getAccessOperationCode();

                    if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                        if(accops.ReadAccessParams != null) {
                            Command_Read command_Read = new Command_Read();
                            ENUM_MEMORY_BANK membank = MemoryMatch(accops.ReadAccessParams.getMemoryBank().toString());
                            if(membank != null)command_Read.setBank(membank);
                            command_Read.setLength((short) accops.ReadAccessParams.getCount());
                            command_Read.setOffset((short) accops.ReadAccessParams.getOffset());
                            command_Read.setPassword(accops.ReadAccessParams.getAccessPassword());
                            JSONObject c1g2Read = new JSONObject();
                            JSONObject json = new JSONObject(command_Read.ToJsonString());
                            c1g2Read.put("accesses", json.getJSONArray("accesses"));
                            // sequenceAccessArr only marks whether a container exists yet; the
                            // first added operation's object becomes sequenceAccessOps, and later
                            // ones are put into its "accesses" array at their own index.
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2Read;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2Read.getJSONArray("accesses").get(0));
                            }
                            // This writes into the caller's AccessOperationParams, so after the
                            // loop its parameter fields hold those of the last operations that set
                            // them.
                            accessOperationParams.m_ReadAccessParams = accops.ReadAccessParams;
                            ops.set(i, "read", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                        if(accops.WriteAccessParams != null) {
                            Command_Write command_Write = new Command_Write();
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.WriteAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_Write.setBank(mem_bank);
                            command_Write.setData((byte[]) Util.ConvertArrayToNibbleArray(accops.WriteAccessParams.getWriteData()));
                            command_Write.setOffset((short) accops.WriteAccessParams.getOffset());
                            command_Write.setPassword(accops.WriteAccessParams.getAccessPassword());
                            JSONObject c1g2write = new JSONObject();
                            JSONObject json = new JSONObject(command_Write.ToJsonString());
                            c1g2write.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2write;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2write.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_WriteAccessParams = accops.WriteAccessParams;
                            ops.set(i, "write", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                        Command_Lock command_Lock = new Command_Lock();
                        if(accops.LockAccessParams != null) {
                            command_Lock.setPassword(accops.LockAccessParams.getAccessPassword());
                            LockMatch(command_Lock,accops.LockAccessParams);
                            JSONObject c1g2lock = new JSONObject();
                            JSONObject json = new JSONObject(command_Lock.ToJsonString());
                            c1g2lock.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2lock;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2lock.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_LockAccessParams = accops.LockAccessParams;
                            ops.set(i, "lock", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                        if(accops.KillAccessParams != null) {
                            Command_Kill command_kill = new Command_Kill();
                            command_kill.setPassword(accops.KillAccessParams.getKillPassword());
                            JSONObject c1g2kill = new JSONObject();
                            JSONObject json = new JSONObject(command_kill.ToJsonString());
                            c1g2kill.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2kill;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2kill.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_KillAccessParams = accops.KillAccessParams;
                            ops.set(i, "kill", accessOperationParams, tag_id);
                        }
                    }
                    if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                        if(accops.BlockWriteAccessParams != null) {
                            Command_Write command_Write = new Command_Write();
                            int offset = accops.BlockWriteAccessParams.getOffset();
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockWriteAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_Write.setBank(mem_bank);
                            command_Write.setData((byte[]) Util.ConvertArrayToNibbleArray(accops.BlockWriteAccessParams.getWriteData()));
                            command_Write.setOffset((short) offset);
                            command_Write.setPassword(accops.BlockWriteAccessParams.getAccessPassword());
                            // Block write reuses the write command with the block flag; criteria
                            // index 1 ties it to the access filter when a tag pattern is given.
                            command_Write.setDoBlockWrite(true);
                            if (tagpattern != null) {
                                command_Write.setCriteriaIndex((short) 1);
                            }
                            JSONObject c1g2write = new JSONObject();
                            JSONObject json = new JSONObject(command_Write.ToJsonString());
                            c1g2write.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2write;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2write.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_WriteAccessParams = accops.BlockWriteAccessParams;
                            ops.set(i, "write", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                        if(accops.BlockEraseAccessParams != null) {
                            Command_BlockErase command_BlockErase = new Command_BlockErase();
                            if (tagpattern != null) {
                                command_BlockErase.setCriteriaIndex((short) 1);
                            }
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockEraseAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_BlockErase.setBank(mem_bank);
                            command_BlockErase.setPassword(accops.BlockEraseAccessParams.getAccessPassword());
                            command_BlockErase.setOffset((short) accops.BlockEraseAccessParams.getOffset());
                            command_BlockErase.setLength((short) accops.BlockEraseAccessParams.getCount());
                            JSONObject c1g2erase = new JSONObject();
                            JSONObject json = new JSONObject(command_BlockErase.ToJsonString());
                            c1g2erase.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2erase;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2erase.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_BlockEraseAccessParams = accops.BlockEraseAccessParams;
                            ops.set(i, "blockerase", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                        if(accops.BlockPermaLockAccessParams != null) {
                            Command_BlockPermaLock command_BlockPermaLock = new Command_BlockPermaLock();
                            command_BlockPermaLock.setDoLock(accops.BlockPermaLockAccessParams.getReadLock());
                            if (tagpattern != null) {
                                command_BlockPermaLock.setCriteriaIndex((short) 1);
                            }
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockPermaLockAccessParams.getMemoryBank().toString());
                            if(mem_bank != null) command_BlockPermaLock.setBank(mem_bank);
                            command_BlockPermaLock.setBlockMask((byte[]) Util.ConvertArrayToNibbleArray(accops.BlockPermaLockAccessParams.getMask()));
                            command_BlockPermaLock.setBlockPtr((short) accops.BlockPermaLockAccessParams.getOffset());
                            command_BlockPermaLock.setBlockRange((short) accops.BlockPermaLockAccessParams.getCount());
                            command_BlockPermaLock.setPassword(accops.BlockPermaLockAccessParams.getAccessPassword());
                            JSONObject blocklock = new JSONObject();
                            JSONObject json = new JSONObject(command_BlockPermaLock.ToJsonString());
                            blocklock.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = blocklock;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, blocklock.getJSONArray("accesses").get(0));
                            }
                            // Block permalock results are recorded under the "lock" name.
                            ops.set(i, "lock", accessOperationParams, tag_id);
                        }
                    }
                }
            }catch (NullPointerException ne){
                // A NullPointerException while building an operation sets
                // RFID_ACCESS_SEQUENCE_ADDITION_FAILED and stops the loop; a JSONException returns
                // at once without sending anything.
                accessOperationResult = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                LOGGER.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", ne);
                LOGGER.log(Level.INFO, ne.getMessage());
            }catch (JSONException e){
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
        }

        try {
            // Building a new JSONObject from the text gives the cache its own copy of the
            // accesses.
            mSetModeCache.setAccesses(antennas, new JSONObject(sequenceAccessOps.toString()));
            Command_SetMode cmdSetModeObj = new Command_SetMode();
            JSONObject r = mSetModeCache.getMergedJSONObject(antennas.getAntennaID());
            r.remove("reportFilter");
            cmdSetModeObj.setReaderMode(r);
            // The description is queued before the set-mode is sent; the queue is not cleared
            // here, so put blocks if 10 descriptions are already waiting.
            accessInfoQ.put(ops);
            sendCommand(cmdSetModeObj);
            GetStatus("Setmode", null);
            Command_Inventory cmdInventory= new Command_Inventory();
            sendCommand(cmdInventory);
            GetStatus("Inventory", null);
        } catch (IOException e){
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }catch (JSONException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        catch (InterruptedException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        // GetReadTags now expands each report into this many entries until the next
        // C1G2AccessOperation resets it.
        accessSeqInProgress = operationList.size();
        clearSequenceOpList();
        LOGGER.log(Level.INFO, "C1G2AccessSequence result : "+ accessOperationResult);
        return accessOperationResult;
    }

	/**
	 * Add an operation to the access sequence, up to 10 operations
	 *
	 * @param antennaID int
	 * @param operation Access operation
	 * @return result of the operation
	 */
	@Override
	protected RFIDResults AddOperationToAccessSequence(int antennaID, TagAccess.Sequence.Operation operation){
		// Operations stay in memory until C1G2AccessSequence sends them; an 11th returns
		// RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and leaves the list unchanged. One list serves
		// every antenna ID.
		LOGGER.log(Level.INFO, "AddOperationToAccessSequence");
		RFIDResults results;
		if(lockApi()) {
			logError(RFIDResults.RFID_API_SUCCESS, "");
			results= RFIDResults.RFID_API_SUCCESS;
			try {
				if (operationList.size() < 10) {
					operationList.add(operation);
				} else {
					results = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
				}
				LOGGER.log(Level.INFO, "AddOperationToAccessSequence result : " + results);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "IO Error occurred in adding operation to access sequence operationlist",
						e);
				LOGGER.log(Level.INFO, e.getMessage());
				results = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddOperationToAccessSequence");
			results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}


		return results;
	}

	/**
	 * Delete Operation from access Sequence
	 *
	 * @param antennaID int
	 * @param operationIndex int, -1 clears the whole sequence
	 * @return result of the operation
	 */
	@Override
	protected RFIDResults DeleteOperationFromAccessSequence(int antennaID, int operationIndex){
		LOGGER.log(Level.INFO, "DeleteOperationFromAccessSequence");
		RFIDResults results;
		if(lockApi()) {
			logError(RFIDResults.RFID_API_SUCCESS, "");
			results= RFIDResults.RFID_API_SUCCESS;
			try {
				// -1 clears everything; other negative indexes change nothing and return success.
				// An index past the end throws IndexOutOfBoundsException, caught below as
				// RFID_COMM_SEND_ERROR.
				if (operationIndex == -1) {
					clearSequenceOpList();
				} else if (operationIndex >= 0) {
					// remove(int) is the index overload, so the operation at that position is
					// removed and later ones shift down by one.
					operationList.remove(operationIndex);
				}
				LOGGER.log(Level.INFO, "DeleteOperationFromAccessSequence result : " + results);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "IO Error occurred in deleting operation from access sequence operationlist",
						e);
				LOGGER.log(Level.INFO, e.getMessage());
				results = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
			results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		return results;
	}

	/**
	 * Clear Sequence operation list
	 *
	 */
	private void clearSequenceOpList(){
		// Removes from the end one by one, leaving the list empty.
		if(!operationList.isEmpty()) {
			for (int index = operationList.size() - 1; index >= 0; index--) {
				operationList.remove(index);
			}
		}
	}

	/**
	 * Access Kill
	 *
	 * @param antennaID int
	 * @param strPatternTagID String
	 * @param accessPara Access Operation Parameter
	 * @param filter	Access Filter
	 * @param antInfo Antenna Information
	 * @param rateInfo Trigger Information
	 * @param singulationCriteria TagData in Singulation Criteria
	 * @param selCriteria TagData in Selection Criteria
	 * @param p3Concurrent int
	 * @param useConfiguredSettings boolean
	 * @param sinResult RFIDResults
	 * @param singulationFlag boolean
	 * @param sequenceFlag boolean
	 * @return result of the kill operation
	 */
	private RFIDResults C1G2AccessKill(int antennaID, String strPatternTagID, AccessOperationParams accessPara,
									   AccessFilter filter, AntennaInfo antInfo, TriggerInfo rateInfo,
									   TagData singulationCriteria, TAG_DATA selCriteria,
									   int p3Concurrent, boolean useConfiguredSettings, RFIDResults sinResult,
									   boolean singulationFlag, boolean sequenceFlag)
	{
		// Kills one tag only when the incoming result is success. With a tag pattern and no
		// filter, the reader is first narrowed to that tag, by select prefilter when
		// singulationFlag is set and otherwise by access filter, and an access stop trigger is
		// cached. Success needs a report within 4 s whose EPC equals or starts with the pattern
		// and whose first access result is ACCESS_SUCCESS. Once the kill command is built,
		// triggers are reset with an abort whatever the outcome.
		RFIDResults results = sinResult;

		if (antInfo == null) {
			antInfo = new AntennaInfo();
			short antenId[] = {1};
			antInfo.setAntennaID(antenId);
		}

		// Set the access prefilter
		if(filter == null && !strPatternTagID.isEmpty())
		{
			// sinResult is the filter result from C1G2AccessOperation; a prefilter is used only
			// when that is success and singulationFlag is set.
			if(sinResult == RFIDResults.RFID_API_SUCCESS && singulationFlag)
				results = setAccessPrefilter(antInfo, strPatternTagID,true, false );
			else
				results = sendAccessFilter(strPatternTagID, false);
			if(results == RFIDResults.RFID_API_SUCCESS)
				results = sendStartStopTriggerCommand(antInfo,false, accessTimeout);
			syncKillWait = true;
		}

		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			Command_Kill cmdKill = new Command_Kill();
			if(accessPara.m_KillAccessParams != null)
			{
				cmdKill.setPassword(accessPara.m_KillAccessParams.getKillPassword());

				// Criteria index 1 ties the kill to the cached filter whenever a filter or pattern
				// exists.
				if(filter != null || !strPatternTagID.isEmpty())
					cmdKill.setCriteriaIndex((short)1);

				singleAccessResponseMsg.clear();
				singleAccesstagdataQ.clear();
				cmdKill.AccessConfig = new Param_AccessConfig();
				setSendCommand(antInfo,cmdKill);
				// accessInfoQ is cleared after the kill is cached, just before this kill's
				// description is queued.
				accessInfoQ.clear();

				Command_SetMode cmdSetMode = new Command_SetMode();
				JSONObject setModeJsonObject;
				setModeJsonObject = mSetModeCache.getMergedJSONObject(antInfo.getAntennaID());
				if(!singulationFlag) {
					setModeJsonObject.remove("query");
					setModeJsonObject.remove("selects");
				}
				setModeJsonObject.remove("reportFilter");
				cmdSetMode.setReaderMode(setModeJsonObject);

				try {
					AccessReqInfo accessInfo = new AccessReqInfo(1);
					accessInfo.set(0,"kill",accessPara,strPatternTagID);
					accessInfoQ.put(accessInfo);
					sendCommand(cmdSetMode);
					results = GetStatus("Setmode", null);
				} 
				catch (IOException e) {
					results = RFIDResults.RFID_API_COMMAND_TIMEOUT;
				}
				catch (InterruptedException e2) {
					syncKillWait = false;
					return RFIDResults.RFID_COMM_SEND_ERROR;
				}
				if(results == RFIDResults.RFID_API_SUCCESS )
				{
					ResponseMsg tagDataResponse = null;
					// Inventory is started and a report awaited only with a tag pattern and no
					// filter; otherwise the setmode status is the result.
					if(filter == null && !strPatternTagID.isEmpty())
					{
						System.currentTimeMillis();
						try {
							sendCommand(new Command_Inventory());
							GetStatus("Inventory", null);
						} catch (IOException ex) {
							results = RFIDResults.RFID_COMM_SEND_ERROR;
							syncKillWait = false;
							return results;
						}
						try {
							tagDataResponse = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							/* Do Nothing */
						}
						if (tagDataResponse == null) {
							results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
							logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED,"TIME OUT");
						}

						if(tagDataResponse != null)
						{
							Response_TagData res = (Response_TagData) tagDataResponse;
							// Example: pattern "E2001234" and report EPC "E2001234ABCD" match by
							// prefix.
							if((res.EPCId.equalsIgnoreCase(strPatternTagID) ||  res.EPCId.substring(0,strPatternTagID.length()).equalsIgnoreCase(strPatternTagID)) &&
									(res.tagAcessOprations != null && res.tagAcessOprations[0].operationStatus.equalsIgnoreCase(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.toString())) )
								results = RFIDResults.RFID_API_SUCCESS;
							else if(res.tagAcessOprations != null )
							{
								logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED,res.tagAcessOprations[0].operationStatus);
								results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
							}
							else
								results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
						}
					}
				}
				// The abort ends the access inventory; it runs after success and failure alike.
				RestoreTriggers();
			}
		}
		syncKillWait = false;
		LOGGER.log(Level.INFO, "C1G2AccessKill" + " result : " + results);
		return results;
	}

	/**
	 * Access Lock
	 *
	 * @param antennaID		int
	 * @param strPatternTagID	String
	 * @param accessPara      AccessOperationParams
	 * @param filter			AccessFilter
	 * @param antInfo         AntennaInfo
	 * @param rateInfo        TriggerInfo
	 * @param singulationCriteria TagData
	 * @param selCriteria		TAG_DATA
	 * @param p3Concurrent		int
	 * @param useConfiguredSettings	boolean
	 * @param sinResult 		RFIDResults
	 * @param singulationFlag 	boolean
	 * @param sequenceFlag		boolean
	 * @return result of the lock operation
	 */
	private RFIDResults C1G2AccessLock(int antennaID, String strPatternTagID, AccessOperationParams accessPara,
									   AccessFilter filter, AntennaInfo antInfo, TriggerInfo rateInfo,
									   TagData singulationCriteria, TAG_DATA selCriteria,
									   int p3Concurrent, boolean useConfiguredSettings,  RFIDResults sinResult,
									   boolean singulationFlag, boolean sequenceFlag)
	{
		// Locks one tag. Unlike kill, the filter step always runs and the incoming result is not
		// consulted: singulationFlag selects a select prefilter, otherwise an access filter built
		// from strPatternTagID or, when that is empty and a filter exists, from the filter's
		// pattern A. After caching the lock with its permissions, set-mode and inventory are sent,
		// and a report is awaited only when a pattern string is present. Success needs the first
		// access result to read "ACCESS_SUCCESS".
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;


		if (antInfo == null) {
			antInfo = new AntennaInfo();
			short antenId[] = {1};
			antInfo.setAntennaID(antenId);
		}


		if(singulationFlag)
		{
			results = setAccessPrefilter(antInfo, strPatternTagID,true, false );
		}
		else
		{
			// An empty pattern with an AccessFilter takes pattern A's string, so the report wait
			// below also runs in that case.
			if(filter != null && strPatternTagID.isEmpty())
				strPatternTagID = filter.TagPatternA.getStringTagPattern();
			results = sendAccessFilter(strPatternTagID, false);

		}
		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			// Internal accesses give 1000 to the first call; the second call caches accessTimeout
			// again.
			if(!internalAccessOperation)
				results = sendStartStopTriggerCommand(antInfo,false, accessTimeout);
			else 
				results = sendStartStopTriggerCommand(antInfo,false, 1000);

			sendStopTriggerCommand(antInfo,false, accessTimeout);
			syncLockWait = true;
		}

		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			Command_Lock cmdLock = new Command_Lock();
			if(accessPara.m_LockAccessParams != null)
			{
				cmdLock.setPassword(accessPara.m_LockAccessParams.getAccessPassword());
				// LockMatch fills the per-memory permissions from the lock privilege array.
				LockMatch(cmdLock, accessPara.m_LockAccessParams);		// passing Lock Permissions to cmdLock

				singleAccesstagdataQ.clear();
				cmdLock.AccessConfig = new Param_AccessConfig();
				setSendCommand(antInfo,cmdLock);

				ResponseMsg tagDataResponse = null;
				Command_SetMode cmdSetMode = new Command_SetMode();
				accessInfoQ.clear();
				JSONObject setModeJsonObject;
				setModeJsonObject = mSetModeCache.getMergedJSONObject(antInfo.getAntennaID());
				// Without a singulation prefilter, cached query and select records are left out of
				// this set-mode.
				if(!singulationFlag) {
					setModeJsonObject.remove("query");
					setModeJsonObject.remove("selects");
				}
				setModeJsonObject.remove("reportFilter");
				cmdSetMode.setReaderMode(setModeJsonObject);

				try {
					AccessReqInfo accessInfo = new AccessReqInfo(1);
					accessInfo.set(0,"lock",accessPara,strPatternTagID);
					accessInfoQ.put(accessInfo);
					sendCommand(cmdSetMode);
					results = GetStatus("Setmode", null);
				}
				catch (IOException ioe) {
					results = RFIDResults.RFID_API_COMMAND_TIMEOUT;
				}
				catch (InterruptedException e2) {
					return RFIDResults.RFID_COMM_SEND_ERROR;
				}

				if(results != RFIDResults.RFID_API_SUCCESS)
					syncLockWait =false;

				if(results == RFIDResults.RFID_API_SUCCESS )
				{
					try {
						sendCommand(new Command_Inventory());
						GetStatus("Inventory", null);
					} catch (IOException ex) {
						return RFIDResults.RFID_COMM_SEND_ERROR;
					}
					if(!strPatternTagID.isEmpty())
					{
						System.currentTimeMillis();
						try {
							tagDataResponse = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							/* Do Nothing */
						}
						if (tagDataResponse == null) {
							results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
							logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,"TIME OUT");
						}

						if(tagDataResponse != null)
						{
							Response_TagData res = (Response_TagData) tagDataResponse;
							// Only the first access result is checked; a report without access
							// results fails the lock.
							if(res.tagAcessOprations != null && res.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ACCESS_SUCCESS"))
								results = RFIDResults.RFID_API_SUCCESS;
							else if(res.tagAcessOprations != null )
							{
								logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,res.tagAcessOprations[0].operationStatus);
								results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
							}
							else
							{
								results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
								logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,"TAG ACCESS FAILED");
							}
						}
					}
				}
				// The abort ends the access inventory once the lock command has been built,
				// whatever the result.
				RestoreTriggers();
			}
		}
		syncLockWait = false;
		LOGGER.log(Level.INFO, "C1G2AccessLock result : "+results );
		return results;
	}

	/**
	 * Get Lock Permissions and passing to cmdLock
	 *
	 * @param cmdLock	Command_Lock
	 * @param accessOperation	LockAccessParams
	 */
	private void LockMatch(Command_Lock cmdLock, TagAccess.LockAccessParams accessOperation) {

		// Walks five privilege slots in fixed order: 0 kill password, 1 access password, 2 EPC, 3
		// TID, 4 user memory. Each maps READ_WRITE to SECURED_ACCESSIBLE, PERMA_LOCK to
		// ALWAYS_NOT_ACCESSIBLE, PERMA_UNLOCK to PERM_ACCESSIBLE and UNLOCK to ACCESSIBLE; e.g.
		// slot 3 PERMA_LOCK sets TID memory to ALWAYS_NOT_ACCESSIBLE. A null slot or other value
		// leaves that field unset, and the array must have at least five entries.
		int MEMBANK = 5;

		for (int i = 0; i < MEMBANK; i++) {
			if (accessOperation.getLockPrivilege()[i] != null) {
				if (i == 0) {
					// KillPwd lock privileges readWriteLock
					LOCK_PRIVILEGE kPrivilege = accessOperation.getLockPrivilege()[i];

					if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 1) {
					// AccessPwd lock privileges readWriteLock
					LOCK_PRIVILEGE aPrivilege = accessOperation.getLockPrivilege()[i];

					if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 2) {
					// EPC lock privileges readWriteLock
					LOCK_PRIVILEGE epcmempriv = accessOperation.getLockPrivilege()[i];

					if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 3) {
					// TID lock privileges readWriteLock
					LOCK_PRIVILEGE tidmempriv = accessOperation.getLockPrivilege()[i];

					if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setTidMem( ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);

				}
				else if (i == 4) {
					// User memory lock privileges readWriteLock
					LOCK_PRIVILEGE usermempriv = accessOperation.getLockPrivilege()[i];

					if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setUserMem( ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
			}
		}
	}

    /**
     * Caches the start trigger: IMMEDIATE stores null, GPI stores a GPI start condition built from
     * startTrigger.GPI, and other types leave the cached trigger as it was. A JSONException is
     * recorded while success is still returned.
     */
    @Override
    public RFIDResults SetStartTriggerSettings(int scannerID, StartTrigger startTrigger) {
        JSONObject setMode = new JSONObject();
        if (lockApi()) {
            try {
                if (startTrigger.getTriggerType().equals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)) {
                    mSetModeCache.setRadioStartTrigger(null);
                } else if (startTrigger.getTriggerType().equals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI)) {
                    Command_SetStartTrigger radioStartTrigger = new Command_SetStartTrigger();
                    radioStartTrigger.setRadioStartConditionsType("GPI");
                    radioStartTrigger.getGPI(startTrigger.GPI);
                    setMode = (new JSONObject(radioStartTrigger.ToJsonString()));
                    mSetModeCache.setRadioStartTrigger(setMode);
                }
            } catch (JSONException jsonException) {
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, jsonException.getMessage());
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetKeyLayoutType(int scannerID, ENUM_NEW_KEYLAYOUT_TYPE keyLayoutLef, ENUM_NEW_KEYLAYOUT_TYPE keyLayoutRight) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetUserDutyCycle(int scannerID, ENUM_DUTY_CYCLE enum_duty_cycle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * With no cached start trigger it reports a GPI trigger on port 1 with signal true. Otherwise
     * it decodes the cached JSON: no start condition, or one without a type, gives IMMEDIATE, and
     * type "GPI" gives GPI; any other type leaves startTrigger's type as it was.
     */
    @Override
    public RFIDResults GetStartTriggerSettings(int scannerID, StartTrigger startTrigger) {
        if (lockApi()) {
            try {
                JSONObject setMode = null;
                setMode = mSetModeCache.getRadioStartTriggerObject();
                if (setMode == null) {
                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI);
                    startTrigger.GPI = new GPITrigger[1];
                    startTrigger.GPI[0] = new GPITrigger();
                    startTrigger.GPI[0].setPortNumber(1);
                    startTrigger.GPI[0].setSignal(true);
                } else {
                    Response_StartTrigger radioStartTrigger = Response_StartTrigger.FromJson(setMode);
                    if (!radioStartTrigger.isRadioStartCondition()) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                    } else if (radioStartTrigger.getRadioStartConditionType() == null) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                    } else if (radioStartTrigger.getRadioStartConditionType().equals("GPI")) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI);
                    }
                }
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Decodes the cached stop trigger, converting its duration from seconds to milliseconds, e.g.
     * 5 to 5000. GPI signals read "HIGH" as true. No cached trigger, or a type not handled here,
     * including the access-count type, gives IMMEDIATE.
     */
    @Override
    public RFIDResults GetStopTriggerSettings(int scannerID, StopTrigger stopTrigger) {
        if (lockApi()) {
            try {
                if (mSetModeCache.getRadioStopTriggerObject() == null) {
                    stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                } else {
                    Response_StopTrigger radioStopTrigger = Response_StopTrigger.FromJson(mSetModeCache.getRadioStopTriggerObject());
                    if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                        stopTrigger.TagObservation.setTimeout(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                        stopTrigger.TagObservation.setN((short) radioStopTrigger.getRadioStopConditionTagCount());
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                        stopTrigger.NumAttempts.setTimeout(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                        stopTrigger.NumAttempts.setN((short)radioStopTrigger.getRadioStopConditionAntennaCycles());
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT);
                        GPITrigger[] gpisTriggerArray = new GPITrigger[radioStopTrigger.getGpisPort().length];
                        int[] gpisPortArray = radioStopTrigger.getGpisPort();
                        String[] gpisSignalArray = radioStopTrigger.getGpisSignal();
                        for (int i = 0; i < radioStopTrigger.getGpisPort().length; i++) {
                            GPITrigger gpiTrigger = new GPITrigger();
                            gpiTrigger.setPortNumber(gpisPortArray[i]);
                            gpiTrigger.setSignal("HIGH".equals(gpisSignalArray[i]));
                            gpisTriggerArray[i] = gpiTrigger;
                        }
                        stopTrigger.GPI = gpisTriggerArray;
                        stopTrigger.setDurationMilliSeconds(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                        stopTrigger.setDurationMilliSeconds(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                    } else {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                    }
                }
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in GetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Writes data to one tag. writeData is the target tag's EPC pattern, not the data, which comes
     * from m_WriteAccessParams. With a pattern and no AccessFilter, the tag is isolated by
     * prefilter or access filter and an access stop trigger is cached; otherwise filterRet decides
     * whether to go on. The write is cached, set-mode and inventory are sent, and a report within
     * 4 s is accepted only if its EPC and the pattern share a prefix and its op status is
     * ACCESS_SUCCESS.
     */
    private RFIDResults C1G2AccessWrite(int scannerID, String writeData, AccessOperationParams writeParams, AccessFilter AccessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDatatagData, int macCommand, boolean skip_resp, RFIDResults filterRet, boolean isSelectFilter, boolean stopTrigger_timeout)
    {
        int writeDataLength;
        int writeRetries;
        String stringWriteData;
        RFIDResults rfidStatusCode;
        AntennaInfo antennaInfo_local;
        boolean writeResponseReceived = false;

        // default to antenna 1 when none is given
        if (antennaInfo == null) {
            antennaInfo_local = new AntennaInfo();
            antennaInfo_local.setAntennaID(new short[]{1});
        } else {
            antennaInfo_local = antennaInfo;
        }

        // writeData must not be null; an empty pattern skips filtering and the report wait, and
        // the write then depends on filterRet from C1G2AccessOperation.
        if (AccessFilter == null && !writeData.isEmpty() ) {
            if(isSelectFilter)
                rfidStatusCode = setAccessPrefilter(antennaInfo_local, writeData, true, false);
            else
                rfidStatusCode = sendAccessFilter(writeData, false);

            if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {

                if (!internalAccessOperation) {
                    rfidStatusCode=sendStartStopTriggerCommand(antennaInfo_local, false,accessTimeout);
                }
                else
                {
                    rfidStatusCode = sendStartStopTriggerCommand(antennaInfo_local, false,1000);
                }
                mSetModeCache.storeStopTrigger();
                sendStopTriggerCommand(antennaInfo_local, false,accessTimeout);
                syncWriteWait = true;
            }
        } else {
            rfidStatusCode = filterRet;
        }

        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
            Command_Write commandWrite = new Command_Write();
            ENUM_MEMORY_BANK memBank_zio = MemoryMatch(writeParams.m_WriteAccessParams.getMemoryBank().toString());
            if (memBank_zio != null)
                commandWrite.setBank(memBank_zio);

            if (writeParams.m_WriteAccessParams != null) {
                int writeDataOffset = writeParams.m_WriteAccessParams.getOffset();
                stringWriteData = writeParams.m_WriteAccessParams.getStringWriteData();
                writeDataLength = writeParams.m_WriteAccessParams.getWriteDataLength();
                writeRetries = writeParams.m_WriteAccessParams.getWriteRetries();

                // A tag-targeted write with more than one retry, e.g. writeRetries 3, turns on
                // internal-access event filtering; WaitForEventNotification then passes only the
                // first start event until this method ends.
                if ((syncWriteWait == true) && (writeRetries > 1)) {
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }

                MEMORY_BANK memBank = writeParams.m_WriteAccessParams.getMemoryBank();
                memBank = MEMORY_BANK.MEMORY_BANK_EPC;

                singleAccesstagdataQ.clear();
                LOGGER.log(Level.INFO, "C1G2AccessWrite retry 0, tagId = "+writeData + ", accessTimeout = "+accessTimeout);
                commandWrite.setData((byte[])Util.ParseArrayFromString(stringWriteData.substring(0), "byteArray", "HEX"));
                commandWrite.setOffset((short) writeDataOffset);
                commandWrite.setPassword(writeParams.m_WriteAccessParams.getAccessPassword());

                ResponseMsg responseMsg = null;
                // The response and description queues are cleared before the write is cached so
                // stale entries cannot answer it.
                singleAccessResponseMsg.clear();
                accessInfoQ.clear();

                commandWrite.AccessConfig = new Param_AccessConfig();
                //sending setaccess config
                try {
                    setSendCommand(antennaInfo_local, commandWrite);
                    AccessReqInfo accReqInfo = new AccessReqInfo(1);
                    // The description carries the write data converted by
                    // Util.ConvertArrayToString, not the tag pattern.
                    String writeDataStr = (String) Util.ConvertArrayToString(writeParams.m_WriteAccessParams.getWriteData(), "byteArray", "Hex");
                    accReqInfo.set(0, "write", writeParams, writeDataStr);
                    accessInfoQ.put(accReqInfo);

                    Command_SetMode setMode = new Command_SetMode();

                    // Without a select prefilter, cached query and select records are left out;
                    // the cached filter is dropped only when no pattern or AccessFilter is given,
                    // and the report filter always.
                    JSONObject jObj = mSetModeCache.getMergedJSONObject(antennaInfo_local.getAntennaID());
                    if (!isSelectFilter) {
                        jObj.remove("query");
                        jObj.remove("selects");
                    }
                    if (AccessFilter == null && writeData.equals("")) {
                        jObj.remove("filter");
                    }
                    jObj.remove("reportFilter");

                    setMode.setReaderMode(jObj);
                    sendCommand(setMode);

                    responseMsg = null;
                    rfidStatusCode = GetStatus("Setmode", null);
                } catch (InterruptedException e) {
                    return RFIDResults.RFID_COMM_SEND_ERROR;

                } catch (IOException e) {
                    return RFIDResults.RFID_COMM_SEND_ERROR;
                }

                //sending inventory command
                if (rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        sendCommand(new Command_Inventory());
                        // The inventory status is taken off the queue without being checked; the
                        // report decides the outcome.
                        GetStatus("Inventory", null);
                    } catch (IOException e) {
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }

                    long startTimestamp;
                    if (AccessFilter == null && (!writeData.isEmpty())) {
                        startTimestamp = System.currentTimeMillis();
                        try {
                            responseMsg = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                        }
                        if (responseMsg == null) {
                            rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED,  "TIME OUT");
                        }
                        if (rfidStatusCode == RFIDResults.RFID_API_SUCCESS && responseMsg != null) {
                            ConvertTagDataToAPIType(responseMsg, tagData, 0, skip_resp);
                            tagData.m_nMemoryBankDataOffset = writeParams.m_WriteAccessParams.getOffset();

                            // Compares the shorter ID with the start of the longer: tag
                            // "E2801234AB" and pattern "E2801234" match because the tag's first 8
                            // characters equal the pattern.
                            boolean sameTagData = false;
                            if (tagData.getTagID().length() > writeData.length()) {
                                sameTagData = tagData.getTagID().equalsIgnoreCase(writeData);
                                if (!sameTagData) {
                                    sameTagData = tagData.getTagID().substring(0, writeData.length()).equalsIgnoreCase(writeData);
                                }
                            } else {
                                sameTagData = tagData.getTagID().equalsIgnoreCase(writeData);
                                if (!sameTagData) {
                                    sameTagData = writeData.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                }
                            }
                            if (sameTagData == true) {
                                writeResponseReceived = true;
                                Boolean matchTag = true;
                                if (writeData.length() >= tagData.getTagID().length()) {
                                    matchTag = writeData.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                } else {
                                    matchTag = tagData.getTagID().substring(0, writeData.length()).equalsIgnoreCase(writeData);
                                }
                                // The prefix test is repeated, and success also needs
                                // ACCESS_SUCCESS; otherwise the op status name is recorded in
                                // lower case with spaces for underscores.
                                if ((tagData.m_sTagID.equalsIgnoreCase(writeData) || matchTag) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
                                }
                                else
                                {
                                    rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                }
                            } else {
                                LOGGER.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + tagData.getTagID() + " " + writeData);
                                rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED,  "TIME OUT");
                            }
                        }
                    }
                }

                // Ending internal filtering puts an INVENTORY_STOP_EVENT on the event queue; with
                // the flag now lowered WaitForEventNotification passes it on, and it wakes
                // waitForStopEvent when restoreTriggers is set.
                if (AccessFilter == null && (!writeData.isEmpty())) {
                    if(internalAccessOperation)
                    {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (InterruptedException e) {
                            LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }
                    // With a tag pattern, no matching report means failure whatever the earlier
                    // status.
                    if (writeResponseReceived == false) {
                        LOGGER.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + rfidStatusCode);
                        rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    }

                }
            }

        }
        // The write flag is lowered and the saved stop trigger put back into the cache before the
        // result is returned.
        syncWriteWait = false;
        mSetModeCache.restoreStopTrigger();
        LOGGER.log(Level.INFO, "C1G2AccessWrite result : " + rfidStatusCode);
        return rfidStatusCode;
    }

    @Override
    protected RFIDResults G2V2UntraceableOperation(int scannerID, Gen2v2Params writeAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults G2V2ReadBufferOperation(int scannerID, Gen2v2Params readAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults G2V2AuthenticateOperation(int scannerID, Gen2v2Params writeAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults InitializeAccessSequence(int scannerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Drops the pending sequence operations, then aborts the reader's inventory and returns the
     * abort status.
     */
    @Override
    protected RFIDResults StopAccessSequence(int scannerID) {
        LOGGER.log(Level.INFO, "StopAccessSequence" );
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,  "");
            RFIDResults rfidStatusCode;
            try {
                clearSequenceOpList();
                Command_abort commandCustomAbortEvent = new Command_abort();
                sendCommand(commandCustomAbortEvent);
                rfidStatusCode = GetStatus("abort", null);
                return rfidStatusCode;
            } catch (IOException io) {
                LOGGER.log(Level.WARNING,"IO Error occurred in sending abort(stopaccess) command", io);
                LOGGER.log(Level.INFO, io.getMessage());
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in StopAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults DeinitializeAccessSequence(int scannerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Returns success without touching the cache; each access method receives the AccessFilter as
     * its own argument.
     */
    private RFIDResults sendAccessFilter(AccessFilter accessFilter)
    {
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;

        return rfidStatusCode;
    }

    private RFIDResults sendCustomsetConfig() {
        Command_SetMode commandCustomSetModeEvent = new Command_SetMode();

        return RFIDResults.RFID_API_SUCCESS;

    }

    /**
     * Caches a stop trigger for the next set-mode: IMMEDIATE stores null, the duration,
     * access-count, attempts, tag-observation and GPI types build a trigger JSON, and other types
     * leave the cache as it was. Milliseconds become whole seconds by integer division, so 2500
     * gives 2 and 999 gives 0. A JSONException is recorded while success is still returned.
     */
    @Override
    public RFIDResults SetStopTriggerSettings(int antennaId, StopTrigger stopTrigger) {

        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        if (!lockApi()) {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStopTriggerSettings");
            return RFIDStatus;
        }
        JSONObject command = null;

        try {
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE))
                mSetModeCache.setRadioStopTrigger(null);

            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                setStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds() / 1000);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setStopAccessCount(stopTrigger.AccessCount.getN());
                setStopTrigger.setStopTimeout(stopTrigger.AccessCount.getTimeout() / 1000);
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setStopInventoryCount(stopTrigger.NumAttempts.getN());
                setStopTrigger.setStopTimeout(stopTrigger.NumAttempts.getTimeout() / 1000);
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setStopTagCount(stopTrigger.TagObservation.getN());
                setStopTrigger.setStopTimeout(stopTrigger.TagObservation.getTimeout() / 1000);
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setGPI(stopTrigger.GPI);
                setStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds() / 1000);
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            if (command != null) {
                mSetModeCache.setRadioStopTrigger(command);
            }

        } catch (JSONException ex) {
            logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ex.getMessage());
        } finally {
            unLockApi();
        }
        return RFIDStatus;
    }

    @Override
    public RFIDResults GetTriggerStatus() {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    @Override
    public RFIDResults SetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION b) {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    @Override
    public RFIDResults GetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION[] b_out) {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    @Override
    public RFIDResults GetAttribute(int readerId, int attributeId, AttributeInfo info) {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    @Override
    public RFIDResults SetAttribute(int readerId, SetAttribute info) {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    @Override
    public RFIDResults SaveConfig(int readerId, CONFIG_MODE configMode) {
        RFIDResults results = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        return results;
    }

    /**
     * Queries the active region without the API lock, for GetReaderCaps. For region "NA", in any
     * letter case, only the region name is set; otherwise hopping, channels, LBT, standard name
     * and power limits are copied from the parsed reply.
     */
    private RFIDResults fetchRegulatoryConfig(int readerId, RegulatoryConfig regulatoryConfig)
    {
        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;

        try {
            Command_GetRegion getRegion = new Command_GetRegion();
            sendCommand(getRegion);

            RFIDStatus = GetStatus("GetRegion",null);
            if (!RFIDStatus.equals(RFIDResults.RFID_API_SUCCESS))
            {
                logError(RFIDStatus,"GetRegion failed");
                return RFIDStatus;
            }

            regulatoryConfig.setRegion(ZIOTCHelper.regulatoryConfigResponse.RegionName);
            if(!regulatoryConfig.getRegion().equalsIgnoreCase("NA"))
            {
                regulatoryConfig.setIsHoppingOn(ZIOTCHelper.regulatoryConfigResponse.HoppingConfigurable);
                regulatoryConfig.setEnabledChannels(ZIOTCHelper.regulatoryConfigResponse.SupportedChannels);
                regulatoryConfig.setChannelSelectable(ZIOTCHelper.regulatoryConfigResponse.isChannelSelectable);
                regulatoryConfig.setLBTConfigurable(ZIOTCHelper.regulatoryConfigResponse.isLBTConfigurable);
                regulatoryConfig.setStandardName(ZIOTCHelper.regulatoryConfigResponse.StandardName);

                regulatoryConfig.setMaxTransmitPowerLevelValue(ZIOTCHelper.regulatoryConfigResponse.maxTransmitPowerLevelValue);
                regulatoryConfig.setMinTransmitPowerLevelValue(ZIOTCHelper.regulatoryConfigResponse.minTransmitPowerLevelValue);
            }

        } catch (IOException ex) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }

        return RFIDStatus;
    }

    /**
     * Same query and copying as fetchRegulatoryConfig, but under the API lock for outside callers.
     */
    @Override
    public RFIDResults GetRegulatoryConfig(int readerId, RegulatoryConfig regulatoryConfig)
    {
        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        if (!lockApi()) {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegulatoryConfig");
            return RFIDStatus;
        }

        try {
            Command_GetRegion getRegion = new Command_GetRegion();
            sendCommand(getRegion);

            RFIDStatus = GetStatus("GetRegion", null);
            if (!RFIDStatus.equals(RFIDResults.RFID_API_SUCCESS))
            {
                logError(RFIDStatus,"GetRegion failed");
                return RFIDStatus;
            }

            regulatoryConfig.setRegion(ZIOTCHelper.regulatoryConfigResponse.RegionName);
            if(!regulatoryConfig.getRegion().equalsIgnoreCase("NA"))
            {

                regulatoryConfig.setIsHoppingOn(ZIOTCHelper.regulatoryConfigResponse.HoppingConfigurable);
                regulatoryConfig.setEnabledChannels(ZIOTCHelper.regulatoryConfigResponse.SupportedChannels);
                regulatoryConfig.setChannelSelectable(ZIOTCHelper.regulatoryConfigResponse.isChannelSelectable);
                regulatoryConfig.setLBTConfigurable(ZIOTCHelper.regulatoryConfigResponse.isLBTConfigurable);
                regulatoryConfig.setStandardName(ZIOTCHelper.regulatoryConfigResponse.StandardName);

                regulatoryConfig.setMaxTransmitPowerLevelValue(ZIOTCHelper.regulatoryConfigResponse.maxTransmitPowerLevelValue);
                regulatoryConfig.setMinTransmitPowerLevelValue(ZIOTCHelper.regulatoryConfigResponse.minTransmitPowerLevelValue);
            }

        } catch (IOException ex) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            unLockApi();
        }

        return RFIDStatus;
    }

    /**
     * Sent to the reader at once, unlike most setters; the reply must contain "SetRegion" in its
     * command name, ignoring case, and its status decides the result.
     */
    @Override
    public RFIDResults SetRegulatoryConfig(int readerId, RegulatoryConfig regulatoryConfig)
    {
        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        if (!lockApi())
        {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetRegulatoryConfig");
            return RFIDStatus;
        }

        try
        {
            Command_SetRegulatory setRegion = new Command_SetRegulatory();
            setRegion.setCountry(regulatoryConfig.getRegion());
            setRegion.setStandardName(regulatoryConfig.getStandardName());
            setRegion.setenabledchannels(regulatoryConfig.getEnabledchannels());
            sendCommand(setRegion);
            RFIDStatus = GetStatus("SetRegion",null);
        } catch (IOException ex) {
            RFIDStatus = RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            unLockApi();
        }

        return RFIDStatus;
    }

    /**
     * Reads antenna settings from the cache, not the reader. With nothing cached it reports a GPI
     * stop trigger on port 1, signal low, debounce 0, AUTO_DETECT environment and power index 27.
     * Otherwise the parsed per-antenna map replaces the static ZIOTCHelper map, and an antenna
     * missing from it leaves rfConfig unchanged. Any exception returns RFID_COMM_SEND_ERROR.
     */
    @Override
    public RFIDResults GetAntennaConfig(int readerId, short antennaId, com.zebra.rfid.api3.Antennas.Config config, com.zebra.rfid.api3.Antennas.AntennaRfConfig rfConfig, com.zebra.rfid.api3.Antennas.RFMode rfMode) {

        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        if (!lockApi()) {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetAntennaConfig");
            return RFIDStatus;
        }
        try {
            JSONObject objAntInfo = mSetModeCache.getSetModeObjectALL();
            Antennas.AntennaRfConfig.AntennaStopTrigger antennaStopTrigger = rfConfig.new AntennaStopTrigger();
            if (objAntInfo == null) {
                // Defaults when no configuration has been cached yet
                antennaStopTrigger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.GPI);
                GPITrigger gpiTrigger = new GPITrigger();
                gpiTrigger.setPortNumber(1);
                gpiTrigger.setDebounceTime(0);
                gpiTrigger.setGpi_signal(GPITrigger.GPI_SIGNAL.GPI_SIGNAL_LOW);
                antennaStopTrigger.setGpiTrigger(gpiTrigger);
                rfConfig.setAntennaStopTriggerConfig(antennaStopTrigger);

                rfConfig.setEnvironment_mode(ENVIRONMENT_MODE.AUTO_DETECT);
                rfConfig.setTransmitPowerIndex(27);
            } else {
                Response_AntennaRFConfig antennaRFConfig = Response_AntennaRFConfig.FromJson(objAntInfo, antennaId);
                ZIOTCHelper.antennaRfConfigHashMap = new HashMap<>(antennaRFConfig.mapAntennaRfConfig);
                if (ZIOTCHelper.antennaRfConfigHashMap.containsKey(antennaId)) {

                    antennaStopTrigger.setStopTriggerType((ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).antennaStopTrigger.stopTriggerType));

                    if (antennaStopTrigger.getStopTriggerType().equals(ANTENNA_STOP_TRIGGER_TYPE.GPI)) {
                        antennaStopTrigger.setGpiTrigger(ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).antennaStopTrigger.gpiTrigger);
                    } else {
                        // The stop condition value is copied only for stop triggers that are not
                        // GPI.
                        antennaStopTrigger.setAntennaStopConditionValue(ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).antennaStopTrigger.stopTriggerValue);
                    }
                    rfConfig.setAntennaStopTriggerConfig(antennaStopTrigger);
                    rfConfig.setTransmitPowerIndex((ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).transmitPowerIndex));
                    rfConfig.setEnvironment_mode(ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).environment_mode);
                }
            }
        } catch (Exception e) {
            RFIDStatus = RFIDResults.RFID_COMM_SEND_ERROR;
            logError(RFIDStatus, "IO Error occurred in sending GetAntennaConfig");
            return RFIDStatus;
        } finally {
            unLockApi();
        }

        return RFIDStatus;
    }

    /**
     * Converts rfConfig into command JSON and caches the first stop condition, the first transmit
     * power and the environment for the next set-mode. setEnvironmentMode takes no antenna, so the
     * last environment set applies to all antennas. A JSONException is recorded while success is
     * still returned.
     */
    @Override
    public RFIDResults SetAntennaConfig(int readerId, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig rfConfig, Antennas.RFMode rfMode) {

        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        JSONObject setAntennaConfig = new JSONObject();
        if (!lockApi()) {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetAntennaConfig");
            return RFIDStatus;
        }
        try {
            Command_SetAntennaConfiguration setAntennaStatus = new Command_SetAntennaConfiguration();

            if(rfConfig.getAntennaStopTriggerConfig() != null)
            {
                setAntennaStatus.setAntennaStopTrigger(rfConfig.getAntennaStopTriggerConfig());
            }
            if(rfConfig.getAntennaStopTriggerConfig() != null && rfConfig.getAntennaStopTriggerConfig().getGpiTrigger() != null)
            {
                setAntennaStatus.setGpiTrigger(rfConfig.getAntennaStopTriggerConfig().getGpiTrigger());
            }
            setAntennaStatus.setPower((short) rfConfig.getTransmitPowerIndex());
            if(rfConfig.getEnvironment_mode().toString() != null)
            {
                setAntennaStatus.setEnvironmentVariable(rfConfig.getEnvironment_mode().toString());
            }

            setAntennaConfig = new JSONObject(setAntennaStatus.ToJsonString());

            mSetModeCache.setAntennaStopCondition(antennaId, (setAntennaConfig.getJSONArray("antennaStopCondition")).getJSONObject(0));

            mSetModeCache.setTransmitPower(antennaId, (setAntennaConfig.getJSONArray("transmitPower")).getInt(0));
            mSetModeCache.setEnvironmentMode(setAntennaConfig.getString("environment"));
        }catch (JSONException ex)
        {
            logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ex.getMessage());
        }finally {
            unLockApi();
        }

        return RFIDStatus;
    }

    /**
     * Lists cached select records as PreFilter objects for antennas 1 to the reported count, e.g.
     * 4 antennas gives [1, 2, 3, 4], so GetReaderCaps must have succeeded first. Bank names,
     * targets and actions map to API enums, unknown values leaving defaults, and each filter's
     * index is its position. No cached records returns RFID_API_DATA_NOT_INITIALISED; any
     * exception returns RFID_COMM_SEND_ERROR.
     */
    @Override
    public RFIDResults getPreFilterList(ArrayList pre_filter) {
        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        if (!lockApi()) {
            RFIDStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in getPreFilterList");
            return RFIDStatus;
        }
        try {
            AntennaInfo antennaInfo = new AntennaInfo();
            // Antenna IDs are 1-based
            short[] arrayAntennaID = new short[reader_Caps.m_nNumAntennaSupported];
            for (int i = 0; i < reader_Caps.m_nNumAntennaSupported; i++) {
                arrayAntennaID[i] = (short) (i + 1);
            }
            antennaInfo.setAntennaID(arrayAntennaID);

            Response_SelectRecords responseSelectRecords = Response_SelectRecords.FromJson(mSetModeCache.getMergedJSONObject(antennaInfo.getAntennaID()));
            PreFilters.PreFilter preFilter_obj;
            if (responseSelectRecords.SelectRecord == null) {
                RFIDStatus = RFIDResults.RFID_API_DATA_NOT_INITIALISED;
                return RFIDStatus;
            }
            for (int i = 0; i < responseSelectRecords.SelectRecord.length; i++) {
                if (responseSelectRecords.SelectRecord[i] != null) {
                    preFilter_obj = new PreFilters().new PreFilter();
                    preFilter_obj.setTagPattern((ZIOTCUtil.ConvertArrayToString(responseSelectRecords.SelectRecord[i].getMatchPattern(), "byteArray", "HEX")).toString());
                    preFilter_obj.setBitOffset(responseSelectRecords.SelectRecord[i].getMaskStartPos());
                    preFilter_obj.setTagPatternBitCount(responseSelectRecords.SelectRecord[i].getMatchLength());
                    switch ((responseSelectRecords.SelectRecord[i].getMaskBank().getEnumValue())) {
                        case "epc":
                            preFilter_obj.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                            break;
                        case "tid":
                            preFilter_obj.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
                            break;
                        case "user":
                            preFilter_obj.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                            break;
                        case "reserved":
                            preFilter_obj.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                            break;
                    }
                    switch (responseSelectRecords.SelectRecord[i].getTarget().getEnumValue()) {
                        case 0:
                            preFilter_obj.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S0);
                            break;
                        case 1:
                            preFilter_obj.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);
                            break;
                        case 2:
                            preFilter_obj.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S2);
                            break;
                        case 3:
                            preFilter_obj.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S3);
                            break;
                        case 4:
                            preFilter_obj.StateAwareAction.setTarget(TARGET.TARGET_SL);
                            break;
                    }
                    switch (responseSelectRecords.SelectRecord[i].getAction().getEnumValue()) {
                        case 0:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A_NOT_INV_B);
                            break;
                        case 1:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A);
                            break;
                        case 2:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_B);
                            break;
                        case 3:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A);
                            break;
                        case 4:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B_NOT_INV_A);
                            break;
                        case 5:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B);
                            break;
                        case 6:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A);
                            break;
                        case 7:
                            preFilter_obj.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A2BB2A);
                            break;
                    }
                    if (responseSelectRecords.SelectRecord[i].getDoTruncate()) {
                        preFilter_obj.setTruncateAction(TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE);
                    } else {
                        preFilter_obj.setTruncateAction(TRUNCATE_ACTION.TRUNCATE_ACTION_DO_NOT_TRUNCATE);
                    }
                    preFilter_obj.setFilterIndex(i);
                    pre_filter.add(preFilter_obj);
                }
            }
        } catch (Exception e) {
            RFIDStatus = RFIDResults.RFID_COMM_SEND_ERROR;
            logError(RFIDStatus, "IO Error occurred in sending getPreFilterList");
            return RFIDStatus;
        } finally {
            unLockApi();
        }
        return RFIDStatus;
    }

    @Override
    protected RFIDResults GetDeviceStatus(int flags, boolean numAntenna, boolean connectionStatus, boolean Power) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Fills deviceStatus from a fresh reader status query; antenna states are read for 1 to the
     * reported count inclusive, and nothing is filled when the count key is absent, though success
     * is still returned.
     */
    @Override
    protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
        if (lockApi()) {
            ZIOTCHelper.readerStatus.clear();
            try {
                sendCommand(new Command_GetReaderStatus());
                RFIDResults res = GetStatus("GetStatus", null);
                if (res.equals(RFIDResults.RFID_API_SUCCESS)) {
                    if (ZIOTCHelper.readerStatus.containsKey("numAntennasSupported")) {
                        deviceStatus.numOfAntennas = Integer.parseInt(ZIOTCHelper.readerStatus.get("numAntennasSupported"));
                        for (int i = 1; i <= deviceStatus.numOfAntennas; i++) {
                            deviceStatus.antennaStatus.put(i, ZIOTCHelper.readerStatus.get("Antenna_"+i));
                        }
                        deviceStatus.radioActivity = ZIOTCHelper.readerStatus.get("radioActivity");
                        deviceStatus.temperature = ZIOTCHelper.readerStatus.get("temperature");
                        deviceStatus.powerNegotiation = ZIOTCHelper.readerStatus.get("powerNegotiation");
                        deviceStatus.powerSource = ZIOTCHelper.readerStatus.get("powerSource");
                        deviceStatus.radioConnection = ZIOTCHelper.readerStatus.get("radioConnection");
                        deviceStatus.systemTime = ZIOTCHelper.readerStatus.get("systemTime");
                        deviceStatus.uptime = ZIOTCHelper.readerStatus.get("uptime");
                    }
                    return RFIDResults.RFID_API_SUCCESS;
                } else {
                    logError(res, "GetDeviceStatus failed");
                    return res;
                }
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults GetDeviceStatus(int flags, boolean numAntenna, boolean antennasStatus, boolean connectionStatus, boolean Power) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Builds one select record from an API prefilter. Actions and targets map by ordinal, e.g.
     * target ordinal 1 becomes SESSION_S0; truncate ordinal 1 sets no-truncate and 2 sets
     * truncate. Any other ordinal or bank leaves that field unset.
     */
    private Param_SelectRecord createSelectRecord(PRE_FILTER preFilter) {
        Param_SelectRecord selectRecord = new Param_SelectRecord();
        // condition for pattern
        selectRecord.setMatchPattern((byte[]) Util.ConvertArrayToNibbleArray(preFilter.tagPattern));


        // condition for mask length
        selectRecord.setMatchLength(preFilter.tagPatternBitCount);


        // condition for memory Bank
        if (preFilter.memoryBank == MEMORY_BANK.MEMORY_BANK_EPC) {
            selectRecord.setMaskBank(ENUM_MEMORY_BANK.EPC);
        } else if (preFilter.memoryBank == MEMORY_BANK.MEMORY_BANK_USER) {
            selectRecord.setMaskBank(ENUM_MEMORY_BANK.USER);
        } else if (preFilter.memoryBank == MEMORY_BANK.MEMORY_BANK_TID) {
            selectRecord.setMaskBank(ENUM_MEMORY_BANK.TID);
        } else if (preFilter.memoryBank == MEMORY_BANK.MEMORY_BANK_RESERVED) {
            selectRecord.setMaskBank(ENUM_MEMORY_BANK.RESV);
        }

        //condition for mask position
        selectRecord.setMaskStartPos(preFilter.bitOffset);

        //Action Condition
        switch (preFilter.filterActionParams.stateAwareParams.stateAwareAction.ordinal) {
            case 0:
                selectRecord.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);
                break;
            case 1:
                selectRecord.setAction(ENUM_ACTION.INV_A_OR_ASRT_SL);
                break;
            case 2:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_B_OR_NOT_DSRT_SL);
                break;
            case 3:
                selectRecord.setAction(ENUM_ACTION.INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL);
                break;
            case 4:
                selectRecord.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);
                break;
            case 5:
                selectRecord.setAction(ENUM_ACTION.INV_B_OR_DSRT_SL);
                break;
            case 6:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_A_OR_NOT_ASRT_SL);
                break;
            case 7:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_A2BB2A_OR_NOT_NEG_SL);
                break;
            default:
                break;

        }

        switch (preFilter.filterActionParams.stateAwareParams.target.ordinal) {
            case 0:
                selectRecord.setTarget(ENUM_TARGET.SL_FLAG);
                break;
            case 1:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S0);
                break;
            case 2:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S1);
                break;
            case 3:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S2);
                break;
            case 4:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S3);
                break;
            default:
                break;

        }

        switch (preFilter.truncateAction.ordinal) {
            case 1:
                selectRecord.setNoTruncate(true);
                selectRecord.setDoTruncate(false);
                break;
            case 2:
                selectRecord.setNoTruncate(false);
                selectRecord.setDoTruncate(true);
                break;
            default:
                break;

        }

        return selectRecord;
    }

    /**
     * Appends one state-aware select record to the cache of antennaId alone and returns its index
     * through preFilterIndex[0]; nothing is sent until the next set-mode. State-unaware or unset
     * actions return RFID_API_PARAM_ERROR. A JSONException becomes an unchecked RuntimeException
     * after the lock is released.
     */
    @Override
    public int AddPreFilter(int readerID, short antennaId, PRE_FILTER preFilter, int[] preFilterIndex) {
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;

        if (!lockApi()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddPreFilter");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE.getValue();
        }

        logError(RFIDResults.RFID_API_SUCCESS, "");

        try {

            if (res != RFIDResults.RFID_API_SUCCESS) {
                return res.getValue();
            }

            if (preFilter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                Param_SelectRecord selectRecord = createSelectRecord(preFilter);
                // The records already cached for this antenna are counted as they are stored.
                JSONArray existing = mSetModeCache.getSetModeObject(antennaId).getJSONObject().optJSONArray("selects");
                int selectRecLen = existing == null ? 0 : existing.length();
                // Select Record can hold at most four records
                if(selectRecLen == 4) {
                    // With four records already cached for this antenna, the call records the
                    // error and returns without changing anything.
                    logError(RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED, "Exceeded maximum number of filters");
                    return RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED.getValue();
                }
                Command_SetSelectRecords prefilterData = new Command_SetSelectRecords();
                prefilterData.SelectRecord = new Param_SelectRecord[]{ selectRecord };

                // The new record is appended after the existing ones in the set-mode cache of this
                // antenna only, and the caller receives its index through the first element of
                // preFilterIndex.
                preFilterIndex[0] = mSetModeCache.addSelectRecords(antennaId, new JSONObject(prefilterData.ToJsonString()));
                prefilterCheck = true;

            } else if (preFilter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE) {
                res = RFIDResults.RFID_API_PARAM_ERROR;
                logError(RFIDResults.RFID_API_PARAM_ERROR, "StateUnAware filter action not supported");
                return res.getValue();
            } else {
                res = RFIDResults.RFID_API_PARAM_ERROR;
                logError(RFIDResults.RFID_API_PARAM_ERROR, "StateAware filter action not set");
                return res.getValue();
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        } finally {
            unLockApi();
        }

        return res.getValue();
    }

    private void sendCommand(COMMAND_TYPE command, CONFIG_TYPE operation_type) throws IOException {
        LOGGER.log(Level.INFO, "sendCommand");
        API3TransportWrapper.WriteData(SerializeData(command));
    }

    /**
     * Maps the API singulation control to a query command: SL flag 0 asserted, 1 deasserted, 2
     * all, other values leaving it unset. Session and target are looked up by their integer value
     * as text, e.g. session value 1 as "1".
     */
    private Command_SetQueryParams GetCommandSingulationControl(Antennas.SingulationControl singulationControl) {
        Command_SetQueryParams sChunk = new Command_SetQueryParams();
        sChunk.setPopulation(singulationControl.getTagPopulation());
        switch (singulationControl.Action.getSLFlag().getValue()) {
            case 0:
                sChunk.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_ASSERTED);
                break;

            case 1:
                sChunk.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_DEASSERTED);
                break;

            case 2:
                sChunk.setQuerySelect(ENUM_SL_FLAG.SL_ALL);
                break;
        }
        sChunk.setQuerySession(ENUM_SESSION.getEnum(singulationControl.getSession().getValue() + ""));
        sChunk.setQueryTarget(ENUM_STATE.getEnum(singulationControl.Action.getInventoryState().getValue() + ""));

        return sChunk;
    }

    /**
     * Caches select records for every antenna named in preFilters, plus an optional singulation
     * query, and returns an integer result code; nothing is sent until the next set-mode. A
     * JSONException returns the value of RFID_COMM_SEND_ERROR.
     */
    @Override
    public int AddPreFilter(int readerID, PRE_FILTER[] preFilters, Antennas.SingulationControl singulationControl) {

        // Groups the prefilters by antenna, counting records per antenna. The antennas array gets
        // an ID only at each antenna's first occurrence and 0 elsewhere, so antennas [1, 1, 2]
        // give counts {1: 2, 2: 1} and the array [1, 0, 2].
        AntennaInfo antennaInfo = new AntennaInfo();
        short[] antennas = new short[preFilters.length];
        Map<Short, Integer> antennaCountMap = new HashMap<>();
        for(int j = 0; j < preFilters.length; j++)
        {
            if (antennaCountMap.containsKey(preFilters[j].antennaID)) {
                // If antennaID exists in the map, increment its count
                int count = antennaCountMap.get(preFilters[j].antennaID);
                antennaCountMap.put(preFilters[j].antennaID, count + 1);
            } else {
                // If antennaID does not exist in the map, add it with count 1
                antennaCountMap.put(preFilters[j].antennaID, 1);
                antennas[j] = preFilters[j].antennaID;
            }
        }
        antennaInfo.setAntennaID(antennas);

        if (!lockApi()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddPreFilter");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE.getValue();
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");

        RFIDResults rfidResults = null;
        try {
            for (Map.Entry<Short, Integer> entry : antennaCountMap.entrySet()) {
                Command_SetSelectRecords command = new Command_SetSelectRecords();
                int count = entry.getValue();
                Log.d("Prefilter","No if prefilter "+ count);
                // Extract the antennaId and count from the HashMap entry.
                short antennaId = entry.getKey();
                // Each antenna's records replace its cached select records, unlike the single
                // AddPreFilter, which appends; records keep their order within the antenna.
                command.SelectRecord = new Param_SelectRecord[count];

                int preFilterIndex = 0;
                for (PRE_FILTER preFilter : preFilters) {
                    if (preFilter.antennaID == antennaId) {
                        command.SelectRecord[preFilterIndex++] = createSelectRecord(preFilter);
                    }
                }
            // Enable the Pre-Filter flag
                prefilterCheck = true;
                mSetModeCache.setSelectRecords(antennaId, new JSONObject(command.ToJsonString()));
            }
            // The singulation query is cached for every antenna in antennaInfo.
            if (singulationControl != null) {
                mSetModeCache.setQuery(antennaInfo, new JSONObject(GetCommandSingulationControl(singulationControl).ToJsonString()).getJSONArray("query").getJSONObject(0));
            }

        } catch (JSONException e) {
            rfidResults = RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            unLockApi();
        }
        return rfidResults == null ? RFIDResults.RFID_API_SUCCESS.getValue() : rfidResults.getValue();
    }

    /**
     * Removes one cached select record; prefilterCheck is lowered even if others remain.
     */
    @Override
    public int DeletePreFilter(int readerID, short antennaId, int preFilterIndex) {
        if (!lockApi()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeletePreFilter");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE.getValue();
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try {
            mSetModeCache.delPrefilter(antennaId, preFilterIndex);
            prefilterCheck = false;
        } finally {
            unLockApi();
        }
        return res.getValue();
    }

    public void getOperatingMode() {
        new Command_GetMode();
    }

    /**
     * Copies the last recorded error field by field into the caller's ERROR_INFO, whose
     * errorTimeStamp must already exist. Before any logError it returns RFID_API_UNKNOWN_ERROR.
     */
    @Override
    public RFIDResults GetLastErrorInfo(int readerID, ERROR_INFO errorInfo) {
        if (this.errorInfo == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        errorInfo.vendorMessage = this.errorInfo.vendorMessage;
        errorInfo.statusDesc = this.errorInfo.statusDesc;
        errorInfo.rfidStatusCode = this.errorInfo.rfidStatusCode;
        errorInfo.enumRfidStatusCode = this.errorInfo.enumRfidStatusCode;
        errorInfo.errorTimeStamp.Year = this.errorInfo.errorTimeStamp.Year;
        errorInfo.errorTimeStamp.Month = this.errorInfo.errorTimeStamp.Month;
        errorInfo.errorTimeStamp.Day = this.errorInfo.errorTimeStamp.Day;
        errorInfo.errorTimeStamp.DayOfWeek = this.errorInfo.errorTimeStamp.DayOfWeek;
        errorInfo.errorTimeStamp.Hour = this.errorInfo.errorTimeStamp.Hour;
        errorInfo.errorTimeStamp.Minute = this.errorInfo.errorTimeStamp.Minute;
        errorInfo.errorTimeStamp.Second = this.errorInfo.errorTimeStamp.Second;
        errorInfo.errorTimeStamp.Milliseconds = this.errorInfo.errorTimeStamp.Milliseconds;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public String GetErrorDescription(RFIDResults results) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.toString();
    }

    @Override
    public RFIDResults PurgeTags(int readerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetBatchedTags(int readerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * putAll adds the reader's version entries to the caller's map, replacing values under keys it
     * already holds.
     */
    @Override
    public RFIDResults GetDeviceVersionInfo(int readerID, HashMap<String, String> versionInfo) {
        if (lockApi()) {
            try {
                ZIOTCHelper.versionInfo.clear();
                sendCommand(new Command_GetVersionInfo());
                RFIDResults res = GetStatus("GetVersionInfo", null);
                if (res.equals(RFIDResults.RFID_API_SUCCESS)) {
                    versionInfo.putAll(ZIOTCHelper.versionInfo);
                } else {
                    logError(res, "GetDeviceVersionInfo failed");
                    return res;
                }
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending getVersion command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceVersionInfo");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults GetDllVersionInfo(VERSION_INFO versionInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ReConnect(String deviceName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * regionInfo must carry the region name to query; on success its hopping, channels, standard
     * and LBT fields are overwritten.
     */
    @Override
    public RFIDResults GetRegionInfo(int readerID, RegionInfo regionInfo) {
        if (lockApi()) {
            try {
                sendCommand(new Command_GetAllSupportedStandardList(regionInfo.getName()));
                RFIDResults res = GetStatus("GetAllSupportedStandardList", null);
                if (res.equals(RFIDResults.RFID_API_SUCCESS)) {
                    regionInfo.m_bHoppingConfigurable = ZIOTCHelper.regulatoryConfigResponse.HoppingConfigurable;
                    regionInfo.m_SupportedChannels = ZIOTCHelper.regulatoryConfigResponse.SupportedChannels;
                    regionInfo.isChannelSelectable = ZIOTCHelper.regulatoryConfigResponse.isChannelSelectable;
                    regionInfo.setStandardName(ZIOTCHelper.regulatoryConfigResponse.StandardName);
                    regionInfo.setLBTConfigurable(ZIOTCHelper.regulatoryConfigResponse.isLBTConfigurable);
                    return RFIDResults.RFID_API_SUCCESS;
                } else {
                    logError(res, "GetRegionInfo failed");
                    return res;
                }
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegionInfo");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetTraceLevel(int readerID, int al) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetLogLevel(int readerID, Level level) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderLog(String directoryPath, boolean valid) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderLog(String directoryPath, boolean valid) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE enumBluetoothMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults setFingerRestMode(boolean lockActive, int triggerOrSensorMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults wifi_power(boolean wifi_power) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE wifi_command_type, WifiProfile wifiProfile) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wifi_command_type, ArrayList<WifiProfile> wifiProfileList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wifi_command_type, HashMap<String, String> map) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults EnableWpaChannelBand(int channelBand) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE command, ArrayList<String> arrCert) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetStaticIP(Network_IPConfig NetConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Queries the network configuration without the API lock, so GetReaderCaps can call it while
     * holding the lock. A null type defaults to ENET; ENET reads the eth0 keys and WIFI the mlan0
     * keys, and a missing key leaves that field unchanged. Any other type returns success with
     * nothing filled.
     */
    @Override
    public RFIDResults GetNetworkStatus(Network_IPConfig NetStatus) {
        try {
            if (NetStatus.getType() == null) {            // Default type is ENET
                NetStatus.setType(NETWORK_CONFIG.ENET);
            }
            ZIOTCHelper.networkStatusResponse.clear();
            sendCommand(new Command_NetworkConfig());

            RFIDResults status = GetStatus("network", null);
            if(status.equals(RFIDResults.RFID_API_SUCCESS)) {
                if (ZIOTCHelper.networkStatusResponse != null) {
                    if (NetStatus.getType().equals(NETWORK_CONFIG.ENET)) {
                        if(ZIOTCHelper.networkStatusResponse.containsKey("eth0_ipaddr")) {
                            NetStatus.setipaddress(ZIOTCHelper.networkStatusResponse.get("eth0_ipaddr"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_gateway")) {
                            NetStatus.setgateway(ZIOTCHelper.networkStatusResponse.get("eth0_gateway"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_dns")) {
                            NetStatus.setdns(ZIOTCHelper.networkStatusResponse.get("eth0_dns"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_netmask")) {
                            NetStatus.setnetmask(ZIOTCHelper.networkStatusResponse.get("eth0_netmask"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("eth0_macaddr")) {
                            NetStatus.setMacAddress(ZIOTCHelper.networkStatusResponse.get("eth0_macaddr"));
                        }
                        return RFIDResults.RFID_API_SUCCESS;
                    } else if (NetStatus.getType().equals(NETWORK_CONFIG.WIFI)) {
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_ipaddr")) {
                            NetStatus.setipaddress(ZIOTCHelper.networkStatusResponse.get("mlan0_ipaddr"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_gateway")) {
                            NetStatus.setgateway(ZIOTCHelper.networkStatusResponse.get("mlan0_gateway"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_dns")) {
                            NetStatus.setdns(ZIOTCHelper.networkStatusResponse.get("mlan0_dns"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_netmask")) {
                            NetStatus.setnetmask(ZIOTCHelper.networkStatusResponse.get("mlan0_netmask"));
                        }
                        if (ZIOTCHelper.networkStatusResponse.containsKey("mlan0_macaddr")) {
                            NetStatus.setMacAddress(ZIOTCHelper.networkStatusResponse.get("mlan0_macaddr"));
                        }
                        return RFIDResults.RFID_API_SUCCESS;
                    }
                }
            } else {
                logError(status, "GetNetworkStatus failed");
                return status;
            }
        }
        catch (IOException e) {
            LOGGER.log(Level.WARNING, "IO Error occurred in sending GetNetworkStatus command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending GetNetworkStatus command");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetDHCPEnable() {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetDhcpStatus(DhcpStatus DhcpStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetWifiScanData(int ReaderID, WifiScanData WifiScanData) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE CertCommandType, String HostName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Caches a radio-wide report filter with duration 65555 when enabled and 0 otherwise; access
     * set-modes remove it, and GetUniqueTagReport recognises exactly these values.
     */
    @Override
    public RFIDResults SetUniqueTagReport(int readerID, boolean enable) {
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                JSONObject reportFt = new JSONObject();
                if (enable) {
                    reportFt.put("duration", 65555);
                } else {
                    reportFt.put("duration", 0);
                }
                reportFt.put("type", "RADIO_WIDE");
                mSetModeCache.setReportFilter(reportFt);
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetUniqueTagReport");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Reports ENABLE only for type "RADIO_WIDE" with duration 65555, the pair SetUniqueTagReport
     * stores; a missing key returns RFID_COMM_SEND_ERROR.
     */
    @Override
    public RFIDResults GetUniqueTagReport(int readerID, UNIQUE_TAG_REPORT_SETTING[] enable) {
        if (ProtocolZIOTC.this.lockApi()) {
            RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                JSONObject reportFt = mSetModeCache.getReportFilter();
                int duration = reportFt.getInt("duration");
                String type = reportFt.getString("type");
                if (type.equals("RADIO_WIDE") && duration == 65555) {
                    enable[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
                } else {
                    enable[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
                }
                LOGGER.log(Level.INFO, "GetUniqueTagReport result : " + returnVal);
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return returnVal;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetUniqueTagReport");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    //Not supported for ZIOTC protocol
    public RFIDResults SetTriggerMode(int ReaderID, ENUM_TRIGGER_MODE triggerMode){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Reset(int readerId) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ResetConfigToFactoryDefaults(int readerId) {
        // ZIOTC does not support this function
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Appends the reader's region names to regionList without clearing what it already holds.
     */
    @Override
    protected RFIDResults GetSupportedRegionList(int readerId,  ArrayList<String> regionList)
    {
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;

        if (ProtocolZIOTC.this.lockApi()) {
            try {
                ZIOTCHelper.supportedRegions.clear();
                sendCommand(new Command_GetAllSupportedRegions());
                returnVal = GetStatus("GetAllSupportedRegions",null);
                if (returnVal.equals(RFIDResults.RFID_API_SUCCESS)) {
                    regionList.addAll(ZIOTCHelper.supportedRegions);
                } else {
                    logError(returnVal, "GetSupportedRegionList failed");
                    return returnVal;
                }
            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSupportedRegionList");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return returnVal;
    }

    @Override
    public RFIDResults SetDefaultConfigurations(int readerId,
                                                Antennas.AntennaRfConfig antennaRfConfig,
                                                Antennas.SingulationControl singulationControl,
                                                TagStorageSettings tagStorageSettings,
                                                boolean d4,
                                                boolean d5,
                                                SetAttribute[] setAttributeList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetActiveRegion(String mRegion, String mStandardName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Clears the queued access descriptions as well as every cached select record; nothing is sent
     * until the next set-mode.
     */
    @Override
    public RFIDResults DeleteAllPreFilters(int readerID) {
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
        if (ProtocolZIOTC.this.lockApi()) {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                accessInfoQ.clear();
                mSetModeCache.delAllPrefilter();
                if (returnVal == RFIDResults.RFID_API_SUCCESS) {
                    prefilterCheck = false;
                }
            } finally {
                ProtocolZIOTC.this.unLockApi();
            }
            return returnVal;
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeleteAllPreFilters");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetAccessOperationWaitTimeout(int readerID, int timeout){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetProfileList(int readerID, String[] profileNamesList, int[] noOfProfiles){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetPhysicalAntennaProperties(int readerID, short AntennaID,  boolean[] sgtin_96, int[] config)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetActiveProfile(int readerId, String profileNamesList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetLocalTime(int readerID, SYSTEMTIME pSystemTime)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetLocalTime(int readerID, SYSTEMTIME pSystemTime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetNtpServer(int readerID, ArrayList<String> pNtpServers){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetNtpServer(int readerID, String ntpServer){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderInfo(int readerID, ReaderInfo pReaderInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderInfo(int readerID, ReaderInfo pReaderInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetTimeZone(int readerID,  short readerCount)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetTimeZoneList(int readerID, String[] pTimeZoneList, int[] pNoOfTimeZones){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults DeleteProfile(int readerID, String profileName){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReader(int readerID, String profileName, String fileName, boolean overWriteProfileIfExits){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Login(int[] readerID, LoginInfo loginInfo, READER_TYPE readerType)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ImportProfileFromReader(int readerID, String profileName, String fileName){
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Logout(int readerID)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Queries one region and appends its standard to the list. Channel indexes are 1-based and
     * frequencies are parsed from text, e.g. channels ["865700", "866300"] give indexes [1, 2] and
     * values [865700, 866300]; both are filled only when hopping is configurable and channels
     * exist.
     */
    @Override
    protected RFIDResults GetRegionStandardList(int readerID, String regionCode,
                                                ArrayList<CommunicationStandardInfo> StandardInfoList)
    {
        if (ProtocolZIOTC.this.lockApi()) {
            RFIDResults status = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetRegion cmd = new Command_GetRegion();
                cmd.setregion(regionCode);
                sendCommand(cmd);
                status = GetStatus("GetRegion", null);
                if(status.equals(RFIDResults.RFID_API_SUCCESS)) {
                    Response_RegulatoryConfig rc = ZIOTCHelper.regulatoryConfigResponse;
                    CommunicationStandardInfo comm = new CommunicationStandardInfo();
                    comm.m_sRregionName = regionCode;
                    comm.m_sStandardName = rc.StandardName;
                    comm.m_bIsHoppingConfigurable = rc.HoppingConfigurable;
                    String[] channels = rc.SupportedChannels;
                    if(comm.m_bIsHoppingConfigurable && channels.length > 0) {
                        comm.m_ChannelIndexList = new int[channels.length];
                        comm.m_ChannelFrequencyValueList = new int[channels.length];
                        // Channel indexes are 1-based
                        for(int i = 0; i < channels.length; i++) {
                            comm.m_ChannelIndexList[i] = i + 1;
                            comm.m_ChannelFrequencyValueList[i] = Integer.parseInt(channels[i]);
                        }
                    }
                    StandardInfoList.add(comm);
                } else {
                    logError(status, "GetRegionStandardList failed");
                    return status;
                }
            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegionStandardList");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults GetActiveRegionStandardInfo(int readerID, CommunicationStandardInfo CurrentStandardInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetGPIDebounceTime(int readerID, int[] gpi1,  int[] gpi2)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetGPIDebounceTime(int readerID, int gpiPort, int[] debounceValue)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetUserLED(int readerID, LedInfo userLedInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Sent to the reader at once, and the reply status is returned.
     */
    @Override
    protected RFIDResults SetCableLossCompensation(int readerID, CableLossCompensation[] pCcableLossCompensation)
    {
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                Command_SetCableCompensation cmd = new Command_SetCableCompensation();
                cmd.setCableLossCompensation(pCcableLossCompensation);
                sendCommand(cmd);
                return GetStatus("cableLossCompensation", null);

            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetCableLossCompensation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * readerID serves both as the antenna key into the parsed cable loss JSON, e.g. 2 reads key
     * "2", and as the antenna ID written back.
     */
    @Override
    protected RFIDResults GetCableLossCompensation(int readerID, CableLossCompensation cableLossCompensation)
    {
        Command_GetCableCompensation cmd = new Command_GetCableCompensation();
        RFIDResults returnVal = RFIDResults.RFID_API_SUCCESS;
        if (ProtocolZIOTC.this.lockApi()) {
            try {
                sendCommand(cmd);
                returnVal = GetStatus("cableLossCompensation",null);
                if (returnVal.equals(RFIDResults.RFID_API_SUCCESS)){
                    JSONObject cble = ZIOTCHelper.mCableLoss.getCableLoss().getJSONObject(Integer.toString(readerID));
                    cableLossCompensation.setAntennaID(readerID);
                    cableLossCompensation.setCableLengthInFeet(cble.getInt("cableLength"));
                    cableLossCompensation.setCableLossPer100Feet(cble.getInt("cableLossPerHundredFt"));
                } else {
                    logError(returnVal, "GetCableLossCompensation failed");
                    return returnVal;
                }

            } catch (IOException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } catch (JSONException ex) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }finally {
                ProtocolZIOTC.this.unLockApi();
            }
        } else {
            ProtocolZIOTC.this.logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetCableLossCompensation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return returnVal;
    }

    @Override
    protected RFIDResults Restart(int readerID)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetHealthStatus(int readerID, SERVICE_ID serviceID,
                                          HEALTH_STATUS[] healthStatus,  int[] healthStatusInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSystemInfo(int readerID, SystemInfo pSystemInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetLLRPConnectionConfig(int readerID, LLRPConnectionConfig llrpConnectionConfig)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetLLRPConnectionConfig(int readerID,LLRPConnectionConfig llrpConnectionConfig)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetReaderStats(int readerID,short cmdID, ReaderStatistics readerStats)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetUpdateStatus(int readerID, UpdateStatus updateStatusInfo)
    {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetFrequencySetting(int readerID, boolean isFccEnabled, int[] frequenciesInKhz)
    {/* This is unsupported in ZIOTC */
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    // Unsupported in IOT-C
    @Override
    public RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerID, String tagID, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams,
                                                              WRITE_FIELD_CODE writeFieldCode,
                                                              AntennaInfo targetAntennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Wires the helper to this object's status, event and tag queues plus the outgoing queue, and
     * returns null rather than a result code.
     */
    @Override
    public RFIDResults initProtocol(BlockingQueue<String> sendMessages) {
        mZIOTCHelper = new ZIOTCHelper(sendMessages, responseStatusMessages, responseEvent, responseTagDataMessages);
        return null;
    }

    /**
     * Connects the transport and waits for the connect status; success then calls the two-argument
     * Connect, and any other status, timeout included, returns RFID_HOST_SECURITY_KEY_ERROR.
     */
    @Override
    public RFIDResults Connect(String szHostName, int nPort, String szSecurityKey) {
        RFIDResults results = null;
        if (this.lockApi()) {
            try {
                API3TransportWrapper.Connect(szHostName, nPort, szSecurityKey);

                results = GetStatus("Connect",null);
                if(results == null)
                    return RFIDResults.RFID_COMM_SEND_ERROR;
                else if (results.equals(RFIDResults.RFID_API_SUCCESS)) {
                    try {
                        Connect(new URI("").toString(), 0);;
                    } catch (URISyntaxException e) {
                        throw new RuntimeException(e);
                    }
                    return RFIDResults.RFID_API_SUCCESS;
                } else {
                    logError(RFIDResults.RFID_HOST_SECURITY_KEY_ERROR, "");
                    return RFIDResults.RFID_HOST_SECURITY_KEY_ERROR;
                }
            } finally
            {
                unLockApi();
            }
        } else
        {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in " + "Connect");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected String GetRfidProfile() {
        return null;
    }

    @Override
    protected boolean SetRfidProfile(String RfidProfile) {
        return false;
    }

    @Override
    protected String GetDefaultProfile() {
        return null;
    }

    /**
     * These mode accessors only read or change the cache; the reader sees changes with the next
     * set-mode command.
     */
    @Override
    public JSONObject getMode() {
        return this.mSetModeCache.getSetModeObjectALL();
    }

    @Override
    public void setOperatingMode(ENUM_OPERATING_MODE mode) {
        this.mSetModeCache.setOperatingMode(mode);
    }

    @Override
    public void setInventoryModeSettings(String parameter, int value) {
        this.mSetModeCache.setInventoryModeSettings(parameter, value);
    }

    @Override
    public void setportalModeSettings(int antId, String parameter, int value) {
        this.mSetModeCache.setportalModeSettings(antId, parameter, value);
    }

    /**
     * Sends the firmware file path and reader IP and returns the command status; progress then
     * arrives as FIRMWARE_UPDATE_EVENT payloads read by WaitForEventNotification.
     */
    @Override
    public RFIDResults UpdateFirmware(String fileUri, String ip) {
        if (lockApi().booleanValue()) {
            try {
                Command_UpdateFirmware command = new Command_UpdateFirmware();
                command.setPath(fileUri);
                command.setIp(ip);
                sendCommand(command);
                return GetStatus("UpdateFirmware", null);
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in UpdateFirmware");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected String SetAccess(Object outData) {
        return null;
    }

    @Override
    protected RFIDResults StopAccess(int antennaID) {
        return null;
    }

    @Override
    protected RFIDResults GetLastAccessResult(int antennaID, int[] BytesWrittenOrRead, int[] PC) {
        return null;
    }

    @Override
    protected RFIDResults UpdateSoftware(int antennaID, SoftwareUpdateInfo softwareUpdateInfo, Context context, List<Uri> fileLocation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderPowerState(int antennaID, READER_POWER_STATE[] pwrState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderPowerState(int antennaID, READER_POWER_STATE pwrState) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected int DeregisterEventNotification(int antennaID, RFID_EVENT_TYPE eventType) {
        return 0;
    }

    @Override
    protected int RegisterEventNotification(int antennaID, RFID_EVENT_TYPE eventType, int pIEventHandler_In) {
        return 0;
    }

    @Override
    protected int GetCurrentUserAppRunStatus(int antennaID, String userAppName, RUN_STATUS runStatus) {
        return 0;
    }

    @Override
    public RFIDResults SetUserFeedback(int antennaID, int feedbackType) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected int InstallUserApp(int antennaID, String userAppPackageName) {
        return 0;
    }

    @Override
    protected int UninstallUserApp(int antennaID, String userappName) {
        return 0;
    }

    @Override
    protected int SetAutoStartUserApp(int antennaID, String userAppName, boolean autoStart) {
        return 0;
    }

    @Override
    protected int StartUserApp(int antennaID, String userAppName) {
        return 0;
    }

    @Override
    protected int StopUserApp(int antennaID, String userAppName) {
        return 0;
    }

    @Override
    protected RFIDResults GetBatteryStats(BatteryStatistics batteryStats) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public ENUM_DUTY_CYCLE GetUserDutyCycle(int antennaID) {
        return null;
    }

    @Override
    public RFIDResults SetFriendlyName(String name) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetFriendlyName(String[] name) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetCradleStatus(String statusAndCapabilities) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults EnableReadPoint(int antennaID, short readpointId, READPOINT_STATUS readpointStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetReadPointStatus(int antennaID, short readpointId, READPOINT_STATUS[] readpointStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetAntennaMode(int antennaID, int[] antennaMode) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public void NotificationsFromTransport(String notificationType, String notificationData) {
    }

    @Override
    public void DataFromTransport(String eventData) {
    }

    @Override
    public void LogErrorFromTransport(String errorLog) {
    }

    @Override
    public RFIDResults GetEndpointNames(ArrayList<String> endpoints) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetEndpointConfiguration(EndpointConfigurationInfo config) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetEndpointConfiguration(EndpointConfigurationInfo config, String Endponit) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReaderUri(int antennaID, Uri data, Context mContext, String fileType, boolean isEasyConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults importProfileFromUri(int antennaID, Context mContext, String profileFile) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults getwifi_config(String statusAndCapabilities) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults setChargeTerminalEnable(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults getChargeTerminalState(String[] state) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults setNGELogs(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults setNGEErrorLogs(boolean setNGEErrorLog) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults PerformMultiTagLocationing(int antennaID, TagPatternBase[] tagPattern, MultiLocateParams multiLocateParams, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetActiveEndpoints(IotConfigInfo config) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ActivateEndpoint(IotConfigInfo activeEndpoints) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetBatteryHealth(int antennaID, Integer[] batteryHealth) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults G2V2CryptoOperation(int antennaID, Gen2v2Params gen2Params, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return null;
    }

    /**
     * Checks the port against the GPI count from GetReaderCaps before locking, so ports 1 to that
     * count are accepted. The reply map is keyed by port number, and any value other than "HIGH",
     * or none, reports LOW.
     */
    @Override
    public RFIDResults GetGPIState(int antennaID, int port, boolean[] state, GPI_PORT_STATE[] gpiPortState) {

        LOGGER.log(java.util.logging.Level.INFO, "GetGPIState");
        int numGPIPins = reader_Caps.m_nNumGPIPorts;
        if (port <= 0 || port > numGPIPins) {
            LOGGER.log(java.util.logging.Level.WARNING, "port: " + port + " is out of range .numGPIPins =  " + numGPIPins);
            logError(RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, "port: " + port + " is out of range .numGPIPins =  " + numGPIPins);
            return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (lockApi()) {
            try {
                ZIOTCHelper.supportedRegions.clear();
                Command_GetGpiState command = new Command_GetGpiState();
                sendCommand(command);
                RFIDResults result = GetStatus("GetGpiState", null);
                if (result.equals(RFIDResults.RFID_API_SUCCESS)) {
                    if (Objects.equals(ZIOTCHelper.responseGpiState.GpiState.get(port), "HIGH"))
                        gpiPortState[0] = GPI_PORT_STATE.GPI_PORT_STATE_HIGH;
                    else {
                        gpiPortState[0] = GPI_PORT_STATE.GPI_PORT_STATE_LOW;
                    }
                    return RFIDResults.RFID_API_SUCCESS;
                }
                logError(result, "GetGPIState failed");
                return result;
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in " + "GetGPIState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * Same range check against the GPO count from GetReaderCaps; state[0] is true only when the
     * port reads "HIGH".
     */
    @Override
    public RFIDResults GetGPOState(int antennaID, int port, boolean[] state) {
        int numGPOPins = reader_Caps.m_nNumGPOPorts;
        if (port <= 0 || port > numGPOPins) {
            LOGGER.log(java.util.logging.Level.WARNING, "port: " + port + " is out of range .numGPOPins =  " + numGPOPins);
            logError(RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, "port: " + port + " is out of range .numGPOPins =  " + numGPOPins);
            return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }

        if (lockApi()) {
            try {
                Command_GetGpoState command = new Command_GetGpoState();
                sendCommand(command);
                RFIDResults result = GetStatus("GetGpoState", null);
                if (result.equals(RFIDResults.RFID_API_SUCCESS)) {

                    if (ZIOTCHelper.responseGpoState.GpoState.get(port).equals("HIGH")) {
                        state[0] = true;
                    } else
                        state[0] = false;

                    return RFIDResults.RFID_API_SUCCESS;
                }
                logError(result, "GetGPOState failed");
                return result;
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in " + "GetGPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * Sends the new GPO level straight to the reader without a range check and returns its status.
     */
    @Override
    public RFIDResults SetGPOState(int antennaID, int port, boolean state) {
        if (lockApi())
            try {
                Command_SetGpoState command = new Command_SetGpoState();

                command.setGpo_state(state);
                command.setPort(port);
                sendCommand(command);
                return GetStatus("SetGpoState", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending " + "SetGPOState");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {

                unLockApi();
            }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in " + "SetGPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults EnableGPIPort(int antennaID, int port, boolean enable) {
        logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "Function Not supported");
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfig(int antennaID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfigStatus(boolean status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Polls the status queue for up to 3000 ms; a timeout or interrupt returns null, which
     * GetStatus reports as RFID_API_COMMAND_TIMEOUT.
     */
    private IMsg GetResponseDataReceived(String vendorMessage) {
        IMsg respRcvd = null;

            try {
                respRcvd = this.responseStatusMessages.poll(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }

        return respRcvd;
    }

    private String ReadAccessTID(String tagID) {
        return null;
    }

    private void setAccessPrefilterRetry(String accessFilter, boolean retry) {
    }

    /**
     * Serializes the command with its token and writes it; synchronized so concurrent callers
     * write one envelope at a time.
     */
    private synchronized void sendCommand(Command cmd) throws IOException {
        LOGGER.log(Level.INFO, "sendCommand");

        JSONObject jsonObject = SerializeData(cmd);

        API3TransportWrapper.WriteData(jsonObject);
    }

    /**
     * Non-blocking: a caller that finds the flag held gets false at once and returns
     * RFID_API_LOCK_ACQUIRE_FAILURE rather than waiting. It is not reentrant, so a locked method
     * that calls another locked method gets a lock failure from it.
     */
    private synchronized Boolean lockApi() {
        if (APILock.compareAndSet(false, true)) {
            return true;
        }
        return false;

    }

    /**
     * Clears the flag whoever set it, so only the holder may call it; StopInventory(int) releases
     * only when it acquired.
     */
    private synchronized void unLockApi() {
        APILock.set(false);
    }

    /**
     * Replaces errorInfo with a fresh record of the result's code, name and vendor message and
     * logs it; callers record success with an empty message to clear an earlier error.
     */
    private void logError(RFIDResults rrsult, String vendorMessage) {
        LOGGER.log(Level.INFO, "logError " + rrsult + " " + vendorMessage);
        this.errorInfo = new ERROR_INFO();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        this.errorInfo.errorTimeStamp = new SYSTEMTIME((short) 1, (short) 2, (short) 5, (short) 7, (short) 10, (short) 12, (short) 13, (short) 14);
        this.errorInfo.enumRfidStatusCode = rrsult.getValue();
        this.errorInfo.rfidStatusCode = rrsult;
        this.errorInfo.statusDesc = rrsult.toString();
        this.errorInfo.vendorMessage = vendorMessage;
    }

    public static void statusLedBlink() {

    }

    @Override
    protected int AllocateTag(int i) {
        return 0;
    }

    @Override
    protected RFIDResults DeallocateTag(int i, int i1) {
        return null;
    }

    @Override
    protected RFIDResults C1G2AccessOperation(int i, AccessFilter filter, AccessOperationParams accessParams, AntennaInfo antennaInfo, TagData tag, TAG_DATA data, int offSet, boolean provideExecTime, boolean recommissionNextInv, int syncSession, boolean syncInventrory) {
        return null;
    }

    @Override
    protected Object ParseData(String jsonResponse) {
        return null;
    }
}
