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

/**
 * Protocol adapter for a ZIOTC-style reader: commands are sent as JSON, status replies are matched
 * by command name, and event details arrive as an ordered sequence of objects on one queue.
 */
public class ProtocolZIOTC extends ProtocolAbstract {
    private static final String RESPONSE_OK = "200";
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");

    private static final long POLL_TIMEOUT = 4000;
    private static final int TAG_DATA_CAPACITY = 1000;
    private static final int TAG_DATA_CAPCITY_SINGLEQ = 10;

    // Queues
    private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<IMsg>();
    private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPACITY);
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
    protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
    public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<AccessReqInfo>(TAG_DATA_CAPCITY_SINGLEQ);
    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();

    private AtomicBoolean APILock = new AtomicBoolean(false);

    private ERROR_INFO errorInfo;


    private static boolean prefilterCheck = false;

    public static boolean syncReadWait = false;
    public static boolean syncWriteWait = false;
    public static boolean syncKillWait = false;
    public static boolean syncLockWait = false;
    public static boolean syncBlockWriteWait = false;
    public static boolean syncBlockEraseWait = false;
    public static boolean syncBlockPermaLockWait = false;

    private ZIOTCHelper mZIOTCHelper;

    private JSONObject accessObject;
    private JSONObject environmentModeObject;
    private JSONObject postFilterObject;
    private JSONObject radioStopObj;
    private ReaderCapabilities reader_Caps;
    private JSONArray tagStorageObject;
    private int accessSeqInProgress = 1;
    private boolean restoreTriggers = false;
    private Object stopEventAccess = new Object();
    private boolean stopEventAccessWait = false;
    private INFO_EVENT info_event = null;
    private DISCONNECTION_EVENT_DATA disconnect_event = null;
    private boolean storeRestore = false;
    private int accessTimeout = 10;
    private int SINGLE_ACCESS_TIMEOUT = 10;
    private ArrayList<TagAccess.Sequence.Operation> operationList = new ArrayList<>();
    private SetModeCache mSetModeCache = new SetModeCache(8);
    private SetConfigCache mSetConfigCache = new SetConfigCache();

    @Override
    protected JSONObject SerializeData(Object Data) {
        JSONObject requestJsonData = new JSONObject();
        Command cmd = (Command) Data;

        try {
            // Each request has four fields: the command type, the raw command, the command's own
            // JSON payload and the session token held in Response_Connect. JSON errors are
            // rethrown unchecked.
            requestJsonData.put("command", cmd.getCommandType().toString());
            requestJsonData.put("ziotc-command", cmd.getCommand());
            requestJsonData.put("payload", cmd.ToJsonString());
            requestJsonData.put("token", Response_Connect.token);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return requestJsonData;
    }

    @Override
    protected RFIDResults GetStatus(String command, Object data) {
        // If the wait for a reply times out, resp is null. The cast on the next line still
        // succeeds, and the null check returns a timeout before any field is read.
        IMsg resp = GetResponseDataReceived(command);
        Response_Status status = (Response_Status) resp;
        if (resp==null){
             logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
             return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        }
        // The reply must name the expected command (a case-insensitive substring match). A stale
        // reply from a different command is treated as a timeout rather than a success.
        if(!status.command.toLowerCase().contains(command.toLowerCase())){
            LOGGER.log(Level.INFO,"RFIDPROTOZiotc: Command mismatch " + command +
                    " size " + responseStatusMessages.size() +
                    " status command " + status.command);
            logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        }
        else {
            // Only GETMODE, SETMODE, READ and SETREGION replies have their status code checked.
            // Any other matched command counts as success.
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
    private RFIDResults decodeZiotcStatus(Response_Status status) {
        // Any status other than "200" is copied into errorInfo. The numeric code is parsed from
        // the status string, so a non-numeric status throws NumberFormatException.
        if (status.Status.equals(RESPONSE_OK)) {
            return RFIDResults.RFID_API_SUCCESS;
        }
        errorInfo.vendorMessage = status.message;
        errorInfo.statusDesc = status.message;
        errorInfo.rfidStatusCode = RFIDResults.RFID_API_OPTION_NOT_ALLOWED;
        errorInfo.enumRfidStatusCode = Integer.parseInt(status.Status);

        return RFIDResults.RFID_API_UNKNOWN_ERROR;
    }

    /////////////////////////    Event and Inventory Related   //////////////////////////////////////////

    private Integer HHeventData = null;
    private Integer HHeventType = null;
    private BATCH_MODE_EVENT BMeventData = null;
    private OPERATION_END_SUMMARY operation_end_summary = null;
    private POWER_EVENT power_event = null;
    private BATTERY_EVENT battery_event = null;
    private CRADLE_EVENT cradle_event = null;
    private WPA_EVENT wpa_event = null;
    private FIRMWARE_UPDATE_EVENT_DATA firmwareupdate_event;
    private HEARTBEAT_EVENT_DATA heartbeat_event;
    private TEMPERATURE_ALARM_DATA temperature_event = null;
    private Object lockEventData = new Object();

    @Override
    protected int WaitForEventNotification() throws InterruptedException {
        LOGGER.log(Level.INFO,"WaitForEventNotification");

        try {

            // Event producers put the event type on responseEvent first, then its fields in a
            // fixed order. Every branch below must take exactly as many items as were queued for
            // that type, or later events will read leftover values and fail their casts.
            RFID_EVENT_TYPE evtType = (RFID_EVENT_TYPE)responseEvent.take();
            // Event fields are written under lockEventData so that GetEventData never copies a
            // half-filled event.
            synchronized (lockEventData) {

                if (evtType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
                    // A handheld trigger event queues three items in order: the type, the
                    // press/release id, then the trigger kind. A kind that is not RFID, SCAN or
                    // DUAL leaves HHeventType unchanged.
                    Object trigCtrl = responseEvent.take();
                    if(trigCtrl == ENUM_TRIGGER_ID.TRIGGER_PRESS)
                        HHeventData = new Integer(1);
                    else
                        HHeventData = new Integer(0);

                    ENUM_TRIGGER_TYPE type = (ENUM_TRIGGER_TYPE) responseEvent.take();
                    if(type == ENUM_TRIGGER_TYPE.TRIGGER_RFID)
                        HHeventType = new Integer(0);
                    else if(type == ENUM_TRIGGER_TYPE.TRIGGER_SCAN)
                        HHeventType = new Integer(1);
                    else if (type == ENUM_TRIGGER_TYPE.TRIGGER_DUAL)
                        HHeventType = new Integer(2);

                } else if (evtType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
                    BMeventData = new BATCH_MODE_EVENT();
                    int bmEventType = 0;
                    BMeventData.setBATCH_MODE(bmEventType);
                    // Only a mode value of 1 counts as repeat trigger; any other value turns it
                    // off.
                    int mode = (int) responseEvent.take();
                    if(mode == 1) {
                        BMeventData.setRepeatTrigger(true);
                    } else {
                        BMeventData.setRepeatTrigger(false);
                    }
                }
                else if (evtType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
                    operation_end_summary = new OPERATION_END_SUMMARY();
                    int total_rounds = (int)responseEvent.take();
                    operation_end_summary.setTotalRounds(total_rounds);
                    int total_tags = (int) responseEvent.take();
                    operation_end_summary.setTotalTags(total_tags);
                    // The total time is queued as a long. A queued Integer would throw
                    // ClassCastException here.
                    long timeuS = (long) responseEvent.take();
                    operation_end_summary.setTotalTimeuS(timeuS);
                }

                else if (evtType == RFID_EVENT_TYPE.POWER_EVENT) {
                    power_event = new POWER_EVENT();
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
                    // The ssid is optional, so it is taken only if something is already waiting.
                    // If another event's type is queued right behind, it would be read as the
                    // ssid.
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
                    // The stop event is forwarded to the stopEventAccess waiter only while
                    // triggers are being restored. Otherwise the notification is dropped.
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
                    JSONObject status = (JSONObject) responseEvent.take();
                    heartbeat_event.setStatus(status);
                }
                // During internal access operations, only the first start event is passed on
                if (internalAccessOperation && (evtType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT || evtType == RFID_EVENT_TYPE.INVENTORY_START_EVENT)) {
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

    @Override
    protected RFIDResults PerformInventory(int antennaId, PostFilter filter, AntennaInfo antennaInfo,  TriggerInfo triggerInfo ) {
       RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if (lockApi()) {
            try {
                // With no antenna given, the inventory defaults to antenna 1.
                if (antennaInfo == null ||  antennaInfo.getAntennaID() == null){
                    antennaInfo = new AntennaInfo();
                    antennaInfo.setAntennaID(new short[]{1});
                }
                // Pending access requests are cleared so that a plain inventory does not carry
                // over queued access work.
                accessInfoQ.clear();
                short antennaIds[] = antennaInfo.getAntennaID();
                mSetModeCache.setPostFilter(filter);
                mSetModeCache.setTriggerInfo(triggerInfo);
                JSONObject request_json;
                // antennaInfo was replaced above if it was null, so the merged per-antenna object
                // is always used here.
                if(antennaInfo != null ) {
                    request_json = mSetModeCache.getMergedJSONObject(antennaIds);
                }else {
                    request_json = mSetModeCache.getSetModeObject(1).getJSONObject();
                }
                // Filter and access sections are stripped from the cached mode, so this SetMode
                // runs a plain inventory.
                request_json.remove("filter");
                request_json.remove("accesses");



                Command_SetMode cmdSetMode = new Command_SetMode();
                cmdSetMode.setReaderMode(request_json);
                sendCommand(cmdSetMode);
                // The inventory is started only after SetMode is acknowledged. A failed SetMode
                // result is returned as is.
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
                // The API lock is released on every path once it has been acquired, including on a
                // send failure.
                unLockApi();
            }
        }else {
            // If another API call holds the lock, this one fails immediately instead of waiting.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in performInventory");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * This overload sends an abort and ignores both the status and any send failure. Unlike
     * StopInventory(int), it does not release the API lock.
     */
    protected void StopInventory() {
        try {
            Command_abort cmdAbort = new Command_abort();
            sendCommand(cmdAbort);
            GetStatus("abort", null);

        } catch (IOException e) {

        }
    }

    @Override
    protected RFIDResults StopInventory(int antenna) {
        try {

            Command_abort cmdAbort = new Command_abort();
            sendCommand(cmdAbort);
            return GetStatus("abort", null);
        }
        catch (IOException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        finally {
            // The API lock is released even though this method never acquired it, so a stop can
            // free a lock taken by an inventory call that is still running.
            unLockApi();
        }
    }

    private boolean internalAccessOperation = false;

    @Override
    protected RFIDResults PerformBrandCheck(int readerIndex, String breand, int timeout) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    private boolean firstStartEvent = false;


    @Override
    protected RFIDResults GetEventData(int readerIndex, RFID_EVENT_TYPE eventType, Object eventData) {
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
        synchronized (lockEventData) {
            // Only firmware update event data is served here. Every other event type returns
            // RFID_API_UNKNOWN_ERROR, as does the case where no firmware event has been received
            // yet.
            if (eventType == RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT) {

                if (firmwareupdate_event != null) {
                    ((IEvents.FirmwareUpdateEvent) eventData).setStatus(firmwareupdate_event.getStatus());
                    ((IEvents.FirmwareUpdateEvent) eventData).setImageDownloadProgress(firmwareupdate_event.getImageDownloadProgress());
                    ((IEvents.FirmwareUpdateEvent) eventData).setOverallUpdateProgress(firmwareupdate_event.getOverallUpdateProgress());
                    // wpa_event is cleared, not firmwareupdate_event, so the same firmware data is
                    // returned again on later calls.
                    wpa_event=null;
                    result = RFIDResults.RFID_API_SUCCESS;
                }
            }
        }

        LOGGER.log(Level.INFO, "GetEventData result : " + result + " eventType " + eventType);
        return result;
    }

    @Override
    protected RFIDResults UpdateReaderCaps(int readerID, ReaderCapabilities reader_Caps) {
        // Reader capabilities are refreshed by fetching them again from the reader.
        return  GetReaderCaps(readerID,reader_Caps);
    }
}
