/*
 * Runs a background thread that takes JSON reply strings from a queue, parses each one and
 * dispatches it by its "ziotccommand" and "command" fields to a handler. Command replies become
 * Response_Status objects on a status queue, and their parsed results are cached in fields, most
 * of them static and so shared by every instance. Notifications go onto an event queue as an
 * RFID_EVENT_TYPE marker followed by a fixed sequence of payload values, which a consumer must
 * take in the same order. Tag reads go either to ProtocolZIOTC's single-access queue, when one of
 * its sync-wait flags is set, or to the tag data queue with a TAG_READ_EVENT marker.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import com.zebra.rfid.ZIOTC_SDK.COMMAND_TYPE;
import com.zebra.rfid.ZIOTC_SDK.IMsg;
import com.zebra.rfid.ZIOTC_SDK.Notification;
import com.zebra.rfid.ZIOTC_SDK.NotificationFactory;
import com.zebra.rfid.ZIOTC_SDK.Notification_BatchModeEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_CradleEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_FirmwareUpdate;
import com.zebra.rfid.ZIOTC_SDK.Notification_Heartbeat;
import com.zebra.rfid.ZIOTC_SDK.Notification_InfoEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_OperEndSummary;
import com.zebra.rfid.ZIOTC_SDK.Notification_PowerEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_StartOperation;
import com.zebra.rfid.ZIOTC_SDK.Notification_StopOperation;
import com.zebra.rfid.ZIOTC_SDK.Notification_TemperatureEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_TriggerEvent;
import com.zebra.rfid.ZIOTC_SDK.Notification_WPAEvent;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_Connect;
import com.zebra.rfid.ZIOTC_SDK.Response_GetCableLoss;
import com.zebra.rfid.ZIOTC_SDK.Response_GpiState;
import com.zebra.rfid.ZIOTC_SDK.Response_GpoState;
import com.zebra.rfid.ZIOTC_SDK.Response_NetworkStatus;
import com.zebra.rfid.ZIOTC_SDK.Response_ReaderMode;
import com.zebra.rfid.ZIOTC_SDK.Response_ReaderStatus;
import com.zebra.rfid.ZIOTC_SDK.Response_RegulatoryConfig;
import com.zebra.rfid.ZIOTC_SDK.Response_Status;
import com.zebra.rfid.ZIOTC_SDK.Response_SupportedLinkProfiles;
import com.zebra.rfid.ZIOTC_SDK.Response_SupportedRegions;
import com.zebra.rfid.ZIOTC_SDK.Response_TagData;
import com.zebra.rfid.ZIOTC_SDK.Response_VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns one reader thread per instance, started by the constructor, which consumes responseData and
 * feeds the three output queues.
 */
public class ZIOTCHelper implements Runnable{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("ZIOTCHelper");
    /**
     * Input of raw JSON reply strings; run() blocks on take() until one arrives.
     */
    BlockingQueue<String> responseData;
    /**
     * Receives one Response_Status per handled command reply. run() clears it before each such
     * reply is parsed.
     */
    private final BlockingQueue<IMsg> responseStatusMessages;

    /**
     * Mixed-type event stream: a marker such as POWER_EVENT is followed by its values, so items
     * are only meaningful in sequence.
     */
    BlockingQueue<Object> responseEventMessages;
    /**
     * Tag reads are queued here when no synchronous access operation is waiting.
     */
    BlockingQueue<ResponseMsg> tagdataQ;
    /**
     * Written on the reader thread by every get-mode reply, whatever its status, and read through
     * getResponseReaderMode().
     */
    private Response_ReaderMode mResponseReaderMode;
    /**
     * Static, so the latest cable-loss reply is shared by all instances; it is set even when the
     * reply's status is not "200".
     */
    static Response_GetCableLoss mCableLoss;
    private Response_Connect mResponseConnect;

    /**
     * Replaced with a fresh list on each successful supported-regions reply. A failed reply leaves
     * the previous list in place.
     */
    static ArrayList<String> supportedRegions = new ArrayList<>();
    private Response_SupportedRegions mResponse_SupportedRegions;
    /**
     * Written by both the get-region and the standard-list handlers, so whichever successful reply
     * came last wins.
     */
    static Response_RegulatoryConfig regulatoryConfigResponse;
    static HashMap<String, String> versionInfo = new HashMap<>();
    /**
     * Each successful link-profile reply appends one entry rather than replacing the list.
     */
    static ArrayList<Response_SupportedLinkProfiles> linkedProfiles = new ArrayList<>();

    /**
     * Replaced as a whole copy on each successful network reply.
     */
    static HashMap<String, String> networkStatusResponse = new HashMap<>();

    /**
     * Replaced as a whole copy on each successful reader-status reply.
     */
    static HashMap<String, String> readerStatus = new HashMap<>();
    static HashMap<Short, ANTENNA_RF_CONFIG> antennaRfConfigHashMap = new HashMap<>();
    static Response_GpiState responseGpiState;
    static Response_GpoState responseGpoState;

    /**
     * Starts consuming immediately. Each construction starts another endless thread, so one
     * instance per reply stream is expected.
     */
    public ZIOTCHelper(BlockingQueue<String> responseData, BlockingQueue<IMsg> responseStatusMessages,
                       BlockingQueue<Object> responseEventMessages,
                       BlockingQueue<ResponseMsg> tagdataQ) {
        this.responseData = responseData;
        this.responseStatusMessages = responseStatusMessages;
        this.responseEventMessages = responseEventMessages;
        this.tagdataQ = tagdataQ;
        // The fields are assigned above, and Thread.start() makes those writes visible to the new
        // thread before run() begins.
        new Thread((Runnable) this).start();
    }
    @Override
    public void run() {
        // The loop has no exit. An interrupt or a malformed reply is swallowed, and the thread
        // goes on to the next string.
        while (true) {
            try {
                String data = responseData.take();
                // A string that is not a JSON object throws JSONException here, and that reply is
                // dropped without any status being queued.
                JSONObject jsonObject = new JSONObject(data);
                // Any status left from an earlier reply is dropped before a new reply is parsed, so
                // a waiter reading the status queue only ever sees the status of the latest reply,
                // never a stale one. Tag data and notifications carry no status and keep it.
                String command = jsonObject.optString("command");
                // The exact-case "Inventory" and the case-insensitive "notification" tests match
                // the ones in parseziotcresp, so the status queue is cleared for exactly the
                // replies that put a status.
                if (!command.equals("Inventory") && !command.equalsIgnoreCase("notification"))
                    responseStatusMessages.clear();
                parseziotcresp(jsonObject);
            } catch (InterruptedException | JSONException ignored) {

            }
        }
    }

    /**
     * Reads fields with get(), which throws JSONException when "ziotccommand" or "command" is
     * missing, and run() then drops the reply. The login check on ziotccommand comes first, so a
     * login reply is handled whatever its command says. The other tests compare case-insensitively
     * against COMMAND_TYPE text, except the exact "Inventory" test. A command matching no branch
     * is ignored, and any waiter gets no status for it.
     */
    private void parseziotcresp(JSONObject jsonObject) throws JSONException {
        LOGGER.log(Level.INFO, jsonObject.get("ziotccommand").toString());
        if (jsonObject.get("ziotccommand").toString().equals("cloud/localRestLogin")){
            handleConnectResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETALLSUPPORTEDREGIONS.toString())) {
            handleGetAllSupportedRegionsResponse(jsonObject);
            return;
        } else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETVERSIONINFO.toString())){
            handleGetVersionResponse(jsonObject);
        } else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETSUPPORTEDLINKPROFILES.toString())){
            handleGetSupportedLinkprofilesResponse(jsonObject);
        } else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_NETWORK.toString())) {
            handleGetNetworkConfigResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETSTATUS.toString())) {
            handleGetReaderStatusResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equals("Inventory")) {
            handleTagDataResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETMODE.toString())) {
            handleGetModeRespose(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_SETMODE.toString())) {
            handleSetModeRespose(jsonObject);
        } else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_CUSTOMINIT.toString())) {
            handleCustomInitRespose(jsonObject);
        } else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETREGION.toString())){
            handleGetRegionResponse(jsonObject);
        } else if (jsonObject.get("command").toString().equalsIgnoreCase("notification")) {
            handleNotification(jsonObject);
        } else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_UPDATEFIRMWARE.toString())){
            handleUpdateFirmware(jsonObject);
        }else if(jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETALLSUPPORTEDSTANDARDLIST.toString())){
            handleGetSupportedStandardList(jsonObject);
        }  else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETGPISTATE.toString())) {
            handleGpiStateResponse(jsonObject);
        }
        else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETGPOSTATE.toString())) {
            handleGetGpoStateResponse(jsonObject);
        } else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_SETGPOSTATE.toString())) {
            handleSetGpoStateResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_GETCABLELOSSCOMPENSATION.toString())) {
            handleGetCableLossCompensation(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_SETREGION.toString())) {
            handleSetRegulatoryResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_INVENTORY.toString())) {
            handleStartInventoryResponse(jsonObject);
        }else if (jsonObject.get("command").toString().equalsIgnoreCase(COMMAND_TYPE.COMMAND_ABORT.toString())) {
            handleAbortResponse(jsonObject);
        }
    }

    /**
     * Builds a typed notification through NotificationFactory and turns it into queue items. The
     * number of items per type is fixed for most types: for example, a trigger notification puts
     * three items, TRIGGER marker then TriggerValue then TriggerType. put() blocks if the event
     * queue is bounded and full.
     */
    private void handleNotification(JSONObject jsonObject) {
        Notification obj = NotificationFactory.getNotificationInstance(jsonObject);
        if (obj instanceof Notification_StartOperation) {
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (obj instanceof Notification_FirmwareUpdate) {
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
                // Firmware progress is four items: the marker, status, image download progress and
                // overall progress.
                responseEventMessages.put(((Notification_FirmwareUpdate) obj).status);
                responseEventMessages.put(((Notification_FirmwareUpdate) obj).imageDownloadProgress);
                responseEventMessages.put(((Notification_FirmwareUpdate) obj).overallUpdateProgress);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (obj instanceof Notification_Heartbeat) {
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.HEARTBEAT_EVENT);
                // Queues the static Notification_Heartbeat.heartBeatObject rather than a field of
                // obj.
                responseEventMessages.put(Notification_Heartbeat.heartBeatObject);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (obj instanceof Notification_StopOperation) {
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (obj instanceof Notification_TriggerEvent) {
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                responseEventMessages.put(((Notification_TriggerEvent) obj).TriggerValue);
                responseEventMessages.put(((Notification_TriggerEvent) obj).TriggerType);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (obj instanceof Notification_OperEndSummary) {
            // The operation-end summary is logged, then queued as four items: the marker,
            // TotalRounds, TotalTags and TotalTimeuS.
            LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalRounds: " +
                    ((Notification_OperEndSummary) obj).TotalRounds);
            LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalTags: " +
                    ((Notification_OperEndSummary) obj).TotalTags);
            LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalTimeuS: " +
                    ((Notification_OperEndSummary) obj).TotalTimeuS);

            try {
                responseEventMessages.put(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                responseEventMessages.put(((Notification_OperEndSummary) obj).TotalRounds);
                responseEventMessages.put(((Notification_OperEndSummary) obj).TotalTags);
                responseEventMessages.put(((Notification_OperEndSummary) obj).TotalTimeuS);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }

        } else if (obj instanceof Notification_BatchModeEvent) {

        } else if (obj instanceof Notification_PowerEvent) {
            // Power notifications become five items: the marker, Cause, Voltage, Current and
            // Power.
            LOGGER.log(Level.INFO, "Notification_PowerEvent Cause " + ((Notification_PowerEvent) obj).Cause);
            LOGGER.log(Level.INFO, "Notification_PowerEvent Voltage " + ((Notification_PowerEvent) obj).Voltage);
            LOGGER.log(Level.INFO, "Notification_PowerEvent Current " + ((Notification_PowerEvent) obj).Current);
            LOGGER.log(Level.INFO, "Notification_PowerEvent Power " + ((Notification_PowerEvent) obj).Power);
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.POWER_EVENT);
                responseEventMessages.put(((Notification_PowerEvent) obj).Cause);
                responseEventMessages.put(((Notification_PowerEvent) obj).Voltage);
                responseEventMessages.put(((Notification_PowerEvent) obj).Current);
                responseEventMessages.put(((Notification_PowerEvent) obj).Power);
            } catch (InterruptedException ignored) {
            }

        } else if (obj instanceof Notification_TemperatureEvent) {
            // Temperature alarms become four items: the marker, Cause, STM32Temp and RadioPATemp.
            LOGGER.log(Level.INFO, "Notification_TemperatureEvent Cause " + ((Notification_TemperatureEvent) obj).Cause);
            LOGGER.log(Level.INFO, "Notification_TemperatureEvent STM32Temp " + ((Notification_TemperatureEvent) obj).STM32Temp);
            LOGGER.log(Level.INFO, "Notification_TemperatureEvent RadioPATemp " + ((Notification_TemperatureEvent) obj).RadioPATemp);
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                responseEventMessages.put(((Notification_TemperatureEvent) obj).Cause);
                responseEventMessages.put(((Notification_TemperatureEvent) obj).STM32Temp);
                responseEventMessages.put(((Notification_TemperatureEvent) obj).RadioPATemp);
            } catch (InterruptedException ignored) {
            }


        } else if (obj instanceof Notification_WPAEvent) {
            LOGGER.log(Level.INFO, "Notification_WPAEvent" + ((Notification_WPAEvent) obj).Type);
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.WPA_EVENT);
                // BlockingQueue.put rejects null with NullPointerException, hence the guards. As a
                // result a WPA event has one to three items, and a consumer cannot tell from the
                // count alone which field was absent.
                if (((Notification_WPAEvent) obj).Type != null)
                    responseEventMessages.put(((Notification_WPAEvent) obj).Type);
                if (((Notification_WPAEvent) obj).ssid != null)
                    responseEventMessages.put(((Notification_WPAEvent) obj).ssid);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }

        } else if (obj instanceof Notification_InfoEvent) {
            LOGGER.log(Level.INFO, "Notification_InfoEvent" + ((Notification_InfoEvent) obj).Cause);
            try {
                // Info events are two items, the marker and Cause.
                responseEventMessages.put(RFID_EVENT_TYPE.INFO_EVENT);
                responseEventMessages.put(((Notification_InfoEvent) obj).Cause);
            } catch (InterruptedException ignored) {
            }
        } else if (obj instanceof Notification_CradleEvent) {
            // The log shows onCradle only, but three items are queued: the marker, Cause and
            // onCradle.
            LOGGER.log(Level.INFO, "Notification_CradleEvent" + ((Notification_CradleEvent) obj).onCradle);
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.CRADLE_EVENT);
                responseEventMessages.put(((Notification_CradleEvent) obj).Cause);
                responseEventMessages.put(((Notification_CradleEvent) obj).onCradle);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        }

    }

    /**
     * Set-mode replies carry only a status. An InterruptedException is rethrown as
     * RuntimeException, which run()'s catch does not cover, so it would end the reader thread; the
     * same holds in every handler below that rethrows.
     */
    private void handleSetModeRespose(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The inventory-start acknowledgement queues only its status; tag data itself arrives as
     * "Inventory" replies.
     */
    private void handleStartInventoryResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An abort reply queues only its status.
     */
    private void handleAbortResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A set-region reply queues only its status; the cached regulatory config is not refreshed
     * here.
     */
    private void handleSetRegulatoryResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The mode is cached before its status is checked, so a failed reply still replaces
     * mResponseReaderMode with whatever FromJson builds.
     */
    private void handleGetModeRespose(JSONObject jsonObject) {
        mResponseReaderMode = Response_ReaderMode.FromJson(jsonObject);
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Like the mode handler, this caches the parsed cable loss regardless of status, then queues
     * the status.
     */
    private void handleGetCableLossCompensation(JSONObject jsonObject) {
        mCableLoss = Response_GetCableLoss.FromJson(jsonObject);
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    private void handleCustomInitRespose(JSONObject jsonObject) {

    }

    /**
     * A firmware update command reply queues only its status; progress comes separately as
     * notifications.
     */
    private void handleUpdateFirmware(JSONObject jsonObject){
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the last cached mode, which is null until the first get-mode reply has been handled.
     */
    public Response_ReaderMode getResponseReaderMode() {
        return mResponseReaderMode;
    }

    /**
     * Blinks the status LED when the read has no access operations, or when the first access
     * operation succeeded; later operations are not checked. It then routes the tag: any sync-wait
     * flag in ProtocolZIOTC sends it to the single-access queue for a blocking caller. Otherwise
     * it goes to tagdataQ.
     */
    private void handleTagDataResponse(JSONObject jsonObject) {
        Response_TagData object = Response_TagData.FromJson(jsonObject);
        if(object.tagAcessOprations != null) {
            if(ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue
                    (object.tagAcessOprations[0].operationStatus)==ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                ProtocolZIOTC.statusLedBlink();
            }
        } else {
            ProtocolZIOTC.statusLedBlink();
        }
        try {
            // Read and the other access waits take the same path; both branches feed
            // singleAccesstagdataQ.
            if(ProtocolZIOTC.syncReadWait) {
                ProtocolZIOTC.singleAccesstagdataQ.put(object);
            } else if(ProtocolZIOTC.syncWriteWait || ProtocolZIOTC.syncLockWait || ProtocolZIOTC.syncKillWait ||
                    ProtocolZIOTC.syncBlockWriteWait || ProtocolZIOTC.syncBlockEraseWait || ProtocolZIOTC.syncBlockPermaLockWait  ) {
                ProtocolZIOTC.singleAccesstagdataQ.put(object);
            } else {
                tagdataQ.put(object);
                // Only one TAG_READ_EVENT is queued while one is already pending, so a burst of
                // tags wakes the consumer once. For example, three tags arriving before the
                // consumer runs leave three entries in tagdataQ but one marker, and the consumer
                // is expected to drain tagdataQ.
                if(!responseEventMessages.contains(RFID_EVENT_TYPE.TAG_READ_EVENT)) {
                    responseEventMessages.put(RFID_EVENT_TYPE.TAG_READ_EVENT);
                }
            }
        } catch (InterruptedException e) {
            IRFIDLogger logger = IRFIDLogger.getLogger("ZIOTCHelper");
            logger.log(Level.WARNING, "ASCIIHelper: Interrupted Exception occurred in handleTagData", e);
            logger.log(Level.INFO, e.getMessage());
        }
    }

    /**
     * Success is the string "200" in Status, which must be non-null. On success the region list is
     * replaced, and the status is queued either way, so the waiter learns the outcome even when
     * the cache is kept.
     */
    private void handleGetAllSupportedRegionsResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            supportedRegions = new ArrayList<String>(
                    Response_SupportedRegions.FromJson(jsonObject).supportedRegion);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Caches the full regulatory config only on "200", then queues the status.
     */
    private void handleGetRegionResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            regulatoryConfigResponse = Response_RegulatoryConfig.FromJson(jsonObject);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Overwrites the same regulatoryConfigResponse as the get-region handler, using the
     * standard-list parser instead.
     */
    private void handleGetSupportedStandardList(JSONObject jsonObject) {

        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            regulatoryConfigResponse = Response_RegulatoryConfig.StandardFromJson(jsonObject);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the parsed reader-status map on success, so later changes to the parser's map do not
     * reach the static field.
     */
    private void handleGetReaderStatusResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            readerStatus = new HashMap<>(
                    Response_ReaderStatus.FromJson(jsonObject).readerStatus);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Network status follows the same pattern: a copied map on "200", and the status is always
     * queued.
     */
    private void handleGetNetworkConfigResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            networkStatusResponse = new HashMap<String, String>(
                    Response_NetworkStatus.FromJson(jsonObject).networkStatus);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the other success caches, this adds to linkedProfiles; two successful requests leave
     * two entries.
     */
    private void handleGetSupportedLinkprofilesResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            Response_SupportedLinkProfiles profiles =
                    Response_SupportedLinkProfiles.FromJson(jsonObject);
            linkedProfiles.add(profiles);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The version map is copied into the static versionInfo on "200".
     */
    private void handleGetVersionResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            versionInfo = new HashMap<String, String>(Response_VersionInfo.FromJson(jsonObject).versionInfo);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Matched by ziotccommand, not command. The connect details are kept only on "200", but the
     * status is always queued so the login waiter unblocks.
     */
    private void handleConnectResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            mResponseConnect = Response_Connect.FromJson(jsonObject);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * GPI state is cached before and regardless of the status check, unlike the GPO handler below.
     */
    private void handleGpiStateResponse(JSONObject jsonObject) {
        responseGpiState = Response_GpiState.FromJson(jsonObject);
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * GPO state is cached only on "200"; otherwise the previous responseGpoState stays.
     */
    private void handleGetGpoStateResponse(JSONObject jsonObject) {

        Log.d("ZIOTCHelper", "handleGetGpoStateResponse");
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        if (responseStatus.Status.equals("200")) {
            responseGpoState = Response_GpoState.FromJson(jsonObject);
        }
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Setting a GPO returns only a status; responseGpoState is not updated until a later get.
     */
    private void handleSetGpoStateResponse(JSONObject jsonObject) {
        Response_Status responseStatus = Response_Status.FromJSON(jsonObject);
        try {
            responseStatusMessages.put(responseStatus);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
