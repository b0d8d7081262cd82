/*
 * Runs a background thread that takes raw reply strings from a queue, parses each one with
 * ASCIIProcessor.getReplyMsg using the most recent metadata message, and routes the result by its
 * message type. Command echoes update cached reader settings and are forwarded to
 * responseStatusMessages. Response messages fill static maps, lists and single-value fields, or go
 * to tag-data and Wi-Fi queues. Notifications become an RFID_EVENT_TYPE marker followed by their
 * payload values on responseEventMessages. A METADATA message must come before the reply it
 * describes, because every parse uses the stored metaData, and its status is held until an empty
 * string flushes it. The static caches are shared by all instances and are never cleared in this
 * class, so repeated replies accumulate.
 */
package com.zebra.rfid.api3;

import android.graphics.Color;
import android.os.Build;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.Command_EndpointConfig;
import com.zebra.ASCII_SDK.Command_IotConfig;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.IMsg;
import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.Notification;
import com.zebra.ASCII_SDK.Notification_BatchModeEvent;
import com.zebra.ASCII_SDK.Notification_BatteryEvent;
import com.zebra.ASCII_SDK.Notification_CradleEvent;
import com.zebra.ASCII_SDK.Notification_InfoEvent;
import com.zebra.ASCII_SDK.Notification_OperEndSummary;
import com.zebra.ASCII_SDK.Notification_PowerEvent;
import com.zebra.ASCII_SDK.Notification_StartOperation;
import com.zebra.ASCII_SDK.Notification_StopOperation;
import com.zebra.ASCII_SDK.Notification_TemperatureEvent;
import com.zebra.ASCII_SDK.Notification_TriggerEvent;
import com.zebra.ASCII_SDK.Notification_WPAEvent;
import com.zebra.ASCII_SDK.Param_ReportConfig;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.ASCII_SDK.Response_BatteryStats;
import com.zebra.ASCII_SDK.Response_Capabilities;
import com.zebra.ASCII_SDK.Response_CertificatesManagement;
import com.zebra.ASCII_SDK.Response_ChargeTerminal;
import com.zebra.ASCII_SDK.Response_CradleStatus;
import com.zebra.ASCII_SDK.Response_EndpointNames;
import com.zebra.ASCII_SDK.Response_NetworkStatus;
import com.zebra.ASCII_SDK.Response_ReaderBatteryHealth;
import com.zebra.ASCII_SDK.Response_ReaderFriendlyName;
import com.zebra.ASCII_SDK.Response_ReaderPowerState;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import com.zebra.ASCII_SDK.Response_VersionInfo;
import com.zebra.ASCII_SDK.Response_WPACertificates;
import com.zebra.ASCII_SDK.Response_WPAListBSS;
import com.zebra.ASCII_SDK.Response_WPAScan;
import com.zebra.ASCII_SDK.Response_WPAStatus;
import com.zebra.ASCII_SDK.Response_WifiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

/**
 * Each instance owns one consumer thread, started by the constructor, that feeds every string from
 * the input queue through GetReplyDetails.
 */
class ASCIIHelper implements Runnable {

    /**
     * Replaced by each METADATA message and passed to getReplyMsg on every later parse, so how a
     * reply is read depends on the metadata line that came before it.
     */
    private MetaData metaData;
    /**
     * Raw reply strings; run blocks on take() here, so this queue is the only input path.
     */
    private BlockingQueue<String> queue;
    /**
     * Receives every command echo and every status response through responseDataReceived, in
     * arrival order.
     */
    BlockingQueue<IMsg> responseStatusMessages;
    /**
     * Carries an event-type marker followed by a fixed number of payload values for that type, so
     * a consumer must take exactly that many values after each marker.
     */
    BlockingQueue<Object> responseEventMessages;
    /**
     * One entry is appended per SUPPORTEDLINKPROFILES reply, with no de-duplication.
     */
    static ArrayList<Response_SupportedLinkProfiles> linkedProfiles = new ArrayList<>();
    /**
     * Region code to region name, one put per SUPPORTEDREGIONS reply; a repeated code overwrites
     * its name.
     */
    static HashMap<String, String> supportedRegions = new HashMap<>();
    static HashMap<String, String> deviceVersionResponse = new HashMap<>();
    static HashMap<String, String> capabilities = new HashMap<>();
    /**
     * One WifiProfile is appended per BSS-list reply; earlier entries are kept.
     */
    static ArrayList<WifiProfile> wpaListProfileResponse = new ArrayList<>();
    static ArrayList<String> wpaCertificates = new ArrayList<>();
    /**
     * Name to Value from WPA status replies; a later reply with the same Name overwrites the
     * earlier value.
     */
    static HashMap<String, String> wifistatusmap = new HashMap<>();
    static HashMap<String, String> NetworkStatusResponse = new HashMap<>();
    static HashMap<String, String> batteryStatsResponse = new HashMap<>();
    static ArrayList<String> endpointNames = new ArrayList<>();

    /**
     * Holds only the latest regulatory reply; each new one replaces it.
     */
    static Response_RegulatoryConfig regulatoryConfigResponse;

    /**
     * Inventory tag reads and locate-proximity replies; a TAG_READ_EVENT on responseEventMessages
     * signals that entries are waiting here.
     */
    BlockingQueue<ResponseMsg> tagdataQ;

    /**
     * Receives WPA scan results, signalled by SCAN_DATA_EVENT.
     */
    BlockingQueue<Object> wifiResponseQueue;
    static Command_EndpointConfig endpointConfigResponse;
    static Command_IotConfig iotConfigResponse;
    static Response_ChargeTerminal chargerTerminalResponse;
    static Response_WifiConfig wifiConfigResponse;
    static Response_ReaderFriendlyName response_readerFriendlyName;
    static Response_CradleStatus response_cradleStatus;
    static Response_ReaderPowerState responseReaderPowerState;
    static Response_ReaderBatteryHealth response_readerBatteryHealth ;
    /**
     * Set to true by a batch-mode notification; nothing in this class sets it back to false.
     */
    static Boolean BatchModeRunning = false;

    static Response_AttributeInfo attrInfo;

    /**
     * Status built from the last METADATA line and held until an empty input string flushes it,
     * unless its response type is forwarded at once.
     */
    private Response_Status lastResponse;

    static Command_SetStartTrigger command_setStartTrigger;

    static Command_SetStopTrigger command_setStopTrigger;

    static Param_ReportConfig reportConfig;

    /**
     * Settings cached from the reader's command echoes; ints start at -1 and strings at empty
     * until a matching echo arrives.
     */
    private volatile static String antennaPowerLevel = "";
    private volatile static int antennaLinkProfileIndex = -1;
    private volatile static int singlSession = -1;
    private volatile static int singlTag = -1;
    private volatile static int singlInvState = -1;
    private volatile static int singlSLFlag = -1;
    private volatile static String startTrigger = "";
    private volatile static String stopTrigger = "";
    private volatile static String beeperVolume = "0";
    private volatile static boolean beeperEnabled;
    private static String enabled_Channels;
    private static String selected_Region;
    private static String accessControlTag;
    /**
     * Four pre-filter slots, reset whenever a select-records echo is processed.
     */
    private static PreFilters[] preFilters = new PreFilters[4];



    /**
     * All fields are assigned before the thread starts, so the new thread sees every queue set;
     * each constructed instance adds one more thread that never exits.
     */
    public ASCIIHelper(BlockingQueue<String> queue, BlockingQueue<IMsg> responseStatusMessages, BlockingQueue<Object> responseEventMessages, BlockingQueue<ResponseMsg> tagdataQ, BlockingQueue<Object> wifiResponseQueue) {
        this.queue = queue;
        this.responseStatusMessages = responseStatusMessages;
        this.responseEventMessages = responseEventMessages;
        this.tagdataQ = tagdataQ;
        this.wifiResponseQueue = wifiResponseQueue;
        new Thread(this).start();
    }

    /**
     * Always returns null; results leave only through the queues and static fields. A parse that
     * throws a RuntimeException or yields null drops the string silently.
     */
    public Object GetReplyDetails(String data) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ASCIIHelper: GetReplyDetails =" + data + "lastResponse = " + lastResponse);

        // An empty string acts as a flush: a status held from an earlier METADATA line is
        // dispatched by its response type and cleared. With nothing held, the empty string goes on
        // to the parser like any other input.
        if (data.isEmpty() && lastResponse != null) {
            HandleResponseMessages(lastResponse);
            lastResponse = null;
            return null;
        }

        IMsg msg;
        try {
            msg = ASCIIProcessor.getReplyMsg(data, metaData);
            if (msg == null)
                return null;
        } catch (RuntimeException re) {
            return null;
        }

        ASCIIProcessor.LOGGER.log(Level.INFO, "GetReplyDetails " + data + " msg.getMsgType " + msg.getMsgType());
        switch (msg.getMsgType()) {
            case COMMAND:
                configurationsFromReader(msg);
                break;
            case METADATA:
                metaData = (MetaData) msg;
                // The status comes from the metadata line itself, so the data that follows can
                // later be paired with it.
                lastResponse = Response_Status.FromString(data);
                // For TAGDATA, TAGPROXIMITYPERCENT and WPACONFIG_SCAN the status is forwarded at
                // once and not held, so a later empty string does not send it again. For other
                // types it stays pending, and a newer METADATA line overwrites it if it was never
                // flushed.
                if (metaData.getResponseType() == RESPONSE_TYPE.TAGDATA || metaData.getResponseType() == RESPONSE_TYPE.TAGPROXIMITYPERCENT) {
                    handleStatusResponse(lastResponse);
                    lastResponse = null;
                }
                else if(metaData.getResponseType() == RESPONSE_TYPE.WPACONFIG_SCAN){
                    handleStatusResponse(lastResponse);
                    lastResponse = null;
                }
                break;
            case RESPONSE_MSG:
                HandleResponseMessages((ResponseMsg) msg);
                break;
            case NOTIFICATION:
                HandleNotifications((Notification) msg);
                break;

        }

        return null;
    }

    /**
     * Caches reader settings from the echoed command by its concrete class, then forwards the
     * message to responseStatusMessages whatever its class.
     */
    public void configurationsFromReader(IMsg msg) {
        if (msg instanceof Command_SetAntennaConfiguration) {
            Command_SetAntennaConfiguration antennaConfiguration = (Command_SetAntennaConfiguration) msg;
            antennaLinkProfileIndex = antennaConfiguration.getLinkProfileIndex();
            // The power is truncated by the int cast before the unit is appended, so a power of
            // 27.5 is stored as "27 dbm".
            antennaPowerLevel = (int) antennaConfiguration.getPower() + " dbm";
        } else if (msg instanceof Command_SetQueryParams) {
            Command_SetQueryParams setQueryParams = (Command_SetQueryParams) msg;
            // Query settings are kept as their enum ordinal-style values through getEnumValue, not
            // as enum objects.
            singlSession = setQueryParams.getQuerySession().getEnumValue();
            singlTag = setQueryParams.getPopulation();
            singlInvState = setQueryParams.getQueryTarget().getEnumValue();
            singlSLFlag = setQueryParams.getQuerySelect().getEnumValue();
        } else if (msg instanceof Command_SetStartTrigger) {
            command_setStartTrigger = (Command_SetStartTrigger) msg;
        } else if (msg instanceof Command_SetStopTrigger) {
            command_setStopTrigger = (Command_SetStopTrigger) msg;
        } else if (msg instanceof Command_SetReportConfig) {
            Command_SetReportConfig setReportConfig = (Command_SetReportConfig) msg;
            reportConfig = setReportConfig.ReportConfig;
        } else if (msg instanceof Command_SetRegulatory) {
            Command_SetRegulatory regulatory = (Command_SetRegulatory) msg;
            selected_Region = regulatory.getregion();
            enabled_Channels = regulatory.getenabledchannels();
        } else if (msg instanceof Command_SetSelectRecords) {

            // All four slots are cleared before each select-records echo is read. Records whose
            // match pattern is null or empty then have their slot set to null, by index.
            preFilters[0] = null;
            preFilters[1] = null;
            preFilters[2] = null;
            preFilters[3] = null;
            Command_SetSelectRecords selectRecords = (Command_SetSelectRecords) msg;
            if(selectRecords.SelectRecord != null) {
                for (int i = 0; i < selectRecords.SelectRecord.length; i++) {
                    Param_SelectRecord SelectRecord = selectRecords.SelectRecord[i];
                    if (SelectRecord.getMatchPattern() == null || SelectRecord.getMatchPattern().length == 0) {
                        preFilters[i] = null;
                    }
                }
            }
        }
        else if(msg instanceof Command_EndpointConfig)
            handleEndpointConfig((Command_EndpointConfig) msg);
        else if(msg instanceof Command_IotConfig)
            handleIotConfig((Command_IotConfig)msg);



        // Reached for every command echo, including classes not matched above, so callers waiting
        // on responseStatusMessages see each echo.
        responseDataReceived(msg);
    }

    /**
     * Each recognised notification puts its event marker and then its fields in a fixed order;
     * notification classes not listed are ignored. An interrupt is logged and the rest of that
     * sequence is skipped.
     */
    private void HandleNotifications(Notification msg) {
        if (msg instanceof Notification_StartOperation) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_StartOperation");
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.INVENTORY_START_EVENT);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_StopOperation) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_StopOperation");
            // When a fast-write or kill operation is waiting synchronously, a stop with no
            // matching tag is reported as tag data reading "NOT FOUND". That way the taker of
            // singleAccessResponseMsg gets a result for the ended operation.
            if (ProtocolASCII.syncFastWriteWait || ProtocolASCII.syncKillWait) {
                Response_TagData tagData = new Response_TagData();
                tagData.response = "NOT FOUND";
                try {
                    ProtocolASCII.singleAccessResponseMsg.put(tagData);
                } catch (InterruptedException e) {
                }
            }
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_TriggerEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_TriggerEvent " + ((Notification_TriggerEvent) msg).TriggerValue);
            try {
                // Three items in total: the marker, the trigger value and the trigger type.
                responseEventMessages.put(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
                responseEventMessages.put(((Notification_TriggerEvent) msg).TriggerValue);
                responseEventMessages.put(((Notification_TriggerEvent) msg).TriggerType);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_OperEndSummary) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalRounds: " + ((Notification_OperEndSummary) msg).TotalRounds);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalTags: " + ((Notification_OperEndSummary) msg).TotalTags);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_OperEndSummary TotalTimeuS: " + ((Notification_OperEndSummary) msg).TotalTimeuS);
            try {
                // Five items: the marker, then total rounds, total tags and total time in that
                // order.
                responseEventMessages.put(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
                responseEventMessages.put(((Notification_OperEndSummary) msg).TotalRounds);
                responseEventMessages.put(((Notification_OperEndSummary) msg).TotalTags);
                responseEventMessages.put(((Notification_OperEndSummary) msg).TotalTimeuS);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_BatchModeEvent) {
            // The flag is set before the event is queued, so a consumer that reacts to
            // BATCH_MODE_EVENT already sees it as true.
            BatchModeRunning = true;
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_BatchModeEvent" + ((Notification_BatchModeEvent) msg).Repeat);
            try {
                responseEventMessages.put(RFID_EVENT_TYPE.BATCH_MODE_EVENT);
                responseEventMessages.put(((Notification_BatchModeEvent) msg).Repeat);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_PowerEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_PowerEvent Cause " + ((Notification_PowerEvent) msg).Cause);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_PowerEvent Voltage " + ((Notification_PowerEvent) msg).Voltage);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_PowerEvent Current " + ((Notification_PowerEvent) msg).Current);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_PowerEvent Power " + ((Notification_PowerEvent) msg).Power);
            try {
                // Five items: the marker, then cause, voltage, current and power.
                responseEventMessages.put(RFID_EVENT_TYPE.POWER_EVENT);
                responseEventMessages.put(((Notification_PowerEvent) msg).Cause);
                responseEventMessages.put(((Notification_PowerEvent) msg).Voltage);
                responseEventMessages.put(((Notification_PowerEvent) msg).Current);
                responseEventMessages.put(((Notification_PowerEvent) msg).Power);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_TemperatureEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_TemperatureEvent Cause " + ((Notification_TemperatureEvent) msg).Cause);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_TemperatureEvent STM32Temp " + ((Notification_TemperatureEvent) msg).STM32Temp);
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_TemperatureEvent RadioPATemp " + ((Notification_TemperatureEvent) msg).RadioPATemp);
            try {
                // Four items: the marker, then cause and the two temperatures.
                responseEventMessages.put(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT);
                responseEventMessages.put(((Notification_TemperatureEvent) msg).Cause);
                responseEventMessages.put(((Notification_TemperatureEvent) msg).STM32Temp);
                responseEventMessages.put(((Notification_TemperatureEvent) msg).RadioPATemp);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_BatteryEvent) {
            try {
                // Four items: the marker, then cause, level and charging state.
                responseEventMessages.put(RFID_EVENT_TYPE.BATTERY_EVENT);
                responseEventMessages.put(((Notification_BatteryEvent) msg).Cause);
                responseEventMessages.put(((Notification_BatteryEvent) msg).Level);
                responseEventMessages.put(((Notification_BatteryEvent) msg).Charging);
            } catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        }
        else if (msg instanceof Notification_WPAEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_WPAEvent" + ((Notification_WPAEvent) msg).Type);
            try {
                // The marker is always queued, but type and SSID are added only when non-null. A
                // WPA event can therefore carry zero, one or two values, and a consumer cannot
                // rely on a fixed count.
                responseEventMessages.put(RFID_EVENT_TYPE.WPA_EVENT);
                if(((Notification_WPAEvent) msg).Type != null) {
                        responseEventMessages.put(((Notification_WPAEvent) msg).Type);
                }
                if(((Notification_WPAEvent) msg).ssid != null) {
                    responseEventMessages.put(((Notification_WPAEvent) msg).ssid);
                }
            }catch (InterruptedException e) {
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
        } else if (msg instanceof Notification_InfoEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_InfoEvent" + ((Notification_InfoEvent) msg).Cause);
            try {
                // Two items: the marker and the cause. An interrupt here is swallowed without
                // logging.
                responseEventMessages.put(RFID_EVENT_TYPE.INFO_EVENT);
                responseEventMessages.put(((Notification_InfoEvent) msg).Cause);
            }catch (InterruptedException e){
            }
        } else if (msg instanceof Notification_CradleEvent) {
            ASCIIProcessor.LOGGER.log(Level.INFO, "Notification_CradleEvent" + ((Notification_CradleEvent) msg).onCradle);
            try {
                // Three items: the marker, the cause and the on-cradle flag.
                responseEventMessages.put(RFID_EVENT_TYPE.CRADLE_EVENT);
                responseEventMessages.put(((Notification_CradleEvent) msg).Cause);
                responseEventMessages.put(((Notification_CradleEvent) msg).onCradle);
            }
            catch (InterruptedException e){
                ASCIIProcessor.LOGGER.log(Level.INFO,  e.getMessage());
            }
        }

    }

    /**
     * Dispatches on the reported response type and casts to the matching class, so the type and
     * the concrete class must agree. Types with no case are ignored.
     */
    public void HandleResponseMessages(ResponseMsg msg) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ASCIIHelper: HandleResponseMessages + " + msg.getResponseType());

        switch (msg.getResponseType()) {
            case STATUS:
                handleStatusResponse((Response_Status) msg);
                break;
            case TAGDATA:
                handleTagData((Response_TagData) msg);
                break;
            case SUPPORTEDREGIONS:
                handleSupportedregionsResponse(msg);
                break;
            case REGULATORYCONFIG:
                handleRegulatoryConfigResponse((Response_RegulatoryConfig) msg);
                break;
            case SUPPORTEDLINKPROFILES:
                handleLinkProfilesResponse(msg);
                break;
            case VERSIONINFO:
                handleVersionInfoResponse((Response_VersionInfo) msg);
                break;
            case TAGPROXIMITYPERCENT:
                handleLocateTagResponse((Response_TagProximityPercent) msg);
                break;
            case CAPABILITIES:
                handleCapabilitiesResponse((Response_Capabilities) msg);
                break;
            case ATTRIBUTEINFO: {
                handleAttributeInfoResponse((Response_AttributeInfo) msg);
                break;
            }
            case WPACONFIG_BSSLIST:
                handleWpaBssListResponse((Response_WPAListBSS) msg);
                break;
            case WPACONFIG_STATUS:
                handleWpaWifiStatusResponse((Response_WPAStatus) msg);
                break;
            case WPACONFIG_SCAN:
                handleWPAScanResponse((Response_WPAScan) msg);
                break;
            case WPA_CERTIFICATES:
                handleWPACertificatesResponse((Response_WPACertificates) msg);
                break;
            case NETWORKSTATUS:
                handleNetworkStatusResponse((Response_NetworkStatus) msg);
                break;
            case WIFICONFIG: {
                handleWifiConfigStatusResponse((Response_WifiConfig) msg);
                break;
            }
            case CHARGETERMINAL: {
                handleChargeTerminalStatusResponse((Response_ChargeTerminal) msg);
                break;
            }
            case READERFRIENDLYNAME:
                handleReaderFriendlyName((Response_ReaderFriendlyName) msg);
                break;
            case CRADLESTATUS:
                handleCradleStatus((Response_CradleStatus) msg);
                break;
            case READERPOWERSTATE:
                handleReaderPowerStateResponse((Response_ReaderPowerState) msg);
                break;
            case READERBATTERYHEALTH:
                handleReaderBatteryHealth((Response_ReaderBatteryHealth) msg);
                break;
            case BATTERYSTATS:
                handleBatteryStatsResponse((Response_BatteryStats) msg);
                break;
            case CERTIFICATE_MANAGEMENT:
                handleCertificateManagementResponse((Response_CertificatesManagement) msg);
                break;
            case ENDPOINTNAMES:
                handleEndpointNames((Response_EndpointNames) msg);
                break;

        }

    }

    /**
     * Certificate-management replies are accepted and discarded; nothing is stored or queued.
     */
    private void handleCertificateManagementResponse(Response_CertificatesManagement msg) {
    }

    private void handleReaderBatteryHealth(Response_ReaderBatteryHealth msg) {
        // Single-value cache: only the latest battery-health reply is kept.
        response_readerBatteryHealth=msg;
    }

    private void handleWifiConfigStatusResponse(Response_WifiConfig msg) {
        wifiConfigResponse = msg;

    }

    private void handleReaderPowerStateResponse(Response_ReaderPowerState msg) {
        // Only the latest power-state reply is kept.
        responseReaderPowerState=msg;
    }

    private void handleChargeTerminalStatusResponse(Response_ChargeTerminal msg) {
        chargerTerminalResponse = msg;
    }

    private void handleAttributeInfoResponse(Response_AttributeInfo msg) {
        attrInfo = msg;
    }

    /**
     * Every scan result is queued for the Wi-Fi consumer. SCAN_DATA_EVENT is added only when none
     * is already pending, so many results can share one event, and the consumer should drain
     * wifiResponseQueue on each one.
     */
    private void handleWPAScanResponse( Response_WPAScan scanresponse) {

       try{
           wifiResponseQueue.put(scanresponse);
           if (!responseEventMessages.contains(RFID_EVENT_TYPE.SCAN_DATA_EVENT))
            responseEventMessages.put(RFID_EVENT_TYPE.SCAN_DATA_EVENT);
        }
           catch(InterruptedException e)
           {
               ASCIIProcessor.LOGGER.log(Level.WARNING, "ASCIIHelper: Interrupted Exception occurred in handleBssListResponse", e);
               ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
           }
        }


    private void handleWpaBssListResponse( Response_WPAListBSS bssListResponse) {



        WifiProfile profilelist = new WifiProfile();

        profilelist.setssid(bssListResponse.ssid);
        profilelist.setpassword(bssListResponse.password);

        // Only "connect" and "disconnect" set a state; any other string leaves the profile's state
        // as WifiProfile initialised it. A null state throws NullPointerException from the string
        // switch, which run catches and logs, and the profile is not added.
        switch (bssListResponse.state)
        {
            case "connect":
                profilelist.setstate(ENUM_WIFI_STATE.STATE_CONNECTED);
                break;
            case "disconnect":
                profilelist.setstate(ENUM_WIFI_STATE.STATE_DISCONNECTED);
                break;
        }

        profilelist.setssid(bssListResponse.ssid);
        profilelist.setpassword(bssListResponse.password);
        wpaListProfileResponse.add(profilelist);
    }
    private void handleWpaWifiStatusResponse(Response_WPAStatus msg)
    {
        wifistatusmap.put(msg.Name, msg.Value);
    }

    private void handleWPACertificatesResponse(Response_WPACertificates msg)
    {
        // Certificates are appended, so the same name reported twice appears twice.
        wpaCertificates.addAll(msg.wpaCertificates);
    }

    private void handleCapabilitiesResponse(Response_Capabilities msg) {
        // Name to Value; a repeated capability name keeps only its last value.
        capabilities.put(msg.Name, msg.Value);
    }

    /**
     * First gives feedback, then routes the tag. A successful first access operation, or a tag
     * with no access operations, blinks the status LED. A synchronous read wait gets the tag on
     * singleAccesstagdataQ and other synchronous access waits get it on singleAccessResponseMsg;
     * otherwise it goes to inventory.
     */
    private void handleTagData(Response_TagData msg) {

        if (msg.tagAcessOprations != null) {
            // Only the first access operation's status decides the feedback; later operations in
            // the array are not checked.
            if (ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(msg.tagAcessOprations[0].operationStatus) == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                ProtocolASCII.statusLedBlink();
                // On the matched devices a successful access also beeps and flashes green here,
                // and the inventory branch below does so again, so such a tag gives two beeps.
                if (isCharmanderDevice()) {
                    API3TransportWrapper.beep(5, 5,1);
                    API3TransportWrapper.LedBlink(30, 30, Color.GREEN, 1);
                }
            }
        } else
            ProtocolASCII.statusLedBlink();

        try {
            // The read wait is checked before the write, lock, kill and block waits, so if several
            // flags were set the tag goes to the read queue.
            if (ProtocolASCII.syncReadWait) {
                ProtocolASCII.singleAccesstagdataQ.put(msg);
            } else if (ProtocolASCII.syncFastWriteWait || ProtocolASCII.syncWriteWait || ProtocolASCII.syncLockWait || ProtocolASCII.syncKillWait || ProtocolASCII.syncBlockWriteWait || ProtocolASCII.syncBlockEraseWait || ProtocolASCII.syncBlockPermaLockWait) {
                ProtocolASCII.singleAccessResponseMsg.put(msg);
            } else {
                    if (isCharmanderDevice()) {
                        API3TransportWrapper.beep(5, 5,1);
                        API3TransportWrapper.LedBlink(30, 30, Color.GREEN, 1);
                    }
                    tagdataQ.put(msg);
                    // The event is added only when none is pending, so one TAG_READ_EVENT can
                    // cover many queued tags, and the consumer should drain tagdataQ each time.
                    if(!responseEventMessages.contains(RFID_EVENT_TYPE.TAG_READ_EVENT))
                        responseEventMessages.put(RFID_EVENT_TYPE.TAG_READ_EVENT);

                // Triggering response event for handle handleTagReportEvent

            }
        } catch (InterruptedException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "ASCIIHelper: Interrupted Exception occurred in handleTagData", e);
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }


    }

    /**
     * Proximity replies share tagdataQ with tag reads. Unlike handleTagData, TAG_READ_EVENT is put
     * on every reply, so several events can be pending at once.
     */
    private void handleLocateTagResponse(Response_TagProximityPercent msg) {
        try {
            tagdataQ.put(msg);
            responseEventMessages.put(RFID_EVENT_TYPE.TAG_READ_EVENT);
            if (isCharmanderDevice()){
                API3TransportWrapper.beep(5,5,1);
                API3TransportWrapper.LedBlink(30, 30, Color.GREEN, 1);
            }
        } catch (InterruptedException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "ASCIIHelper: PERInterrupted Exception occurred in handleLocateTagResponse", e);
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    /**
     * True only when Build.PRODUCT is exactly TC27R or TC22R; the beep and green LED feedback is
     * limited to these.
     */
    private boolean isCharmanderDevice() {
        return (Build.PRODUCT.equals("TC27R") || Build.PRODUCT.equals("TC22R")) ? true : false;
    }

    private void handleVersionInfoResponse(Response_VersionInfo msg) {
        // Device name to version; a later reply for the same device replaces its version.
        deviceVersionResponse.put(msg.Device, msg.Version);
    }

    private void handleNetworkStatusResponse(Response_NetworkStatus msg)
    {
        NetworkStatusResponse.put(msg.Name, msg.Value);
    }
    private void handleRegulatoryConfigResponse(Response_RegulatoryConfig msg) {
        regulatoryConfigResponse = msg;
    }

    private void handleSupportedregionsResponse(ResponseMsg msg) {
        Response_SupportedRegions supportedRegionsResponse = ((Response_SupportedRegions) msg);
        supportedRegions.put(supportedRegionsResponse.RegionCode, supportedRegionsResponse.Name);
    }

    /**
     * Status replies go into the same queue as command echoes, in arrival order.
     */
    public void handleStatusResponse(Response_Status reponseMsg) {
        responseDataReceived(reponseMsg);
    }

    public void handleLinkProfilesResponse(ResponseMsg msg) {
        Response_SupportedLinkProfiles responseSda = ((Response_SupportedLinkProfiles) msg);
        linkedProfiles.add(responseSda);
    }


    private void handleReaderFriendlyName(Response_ReaderFriendlyName response_readerFriendlyName) {
        // The parameter shadows the static field, so the class name qualifies the assignment;
        // without it the parameter would be assigned to itself.
        ASCIIHelper.response_readerFriendlyName=response_readerFriendlyName;
    }

    private void handleCradleStatus(Response_CradleStatus response_cradleStatus) {
        ASCIIHelper.response_cradleStatus=response_cradleStatus;
    }

    private void handleBatteryStatsResponse(Response_BatteryStats response_batteryStats) {
        // Name to Value from battery-stats replies; repeated names keep the last value.
        batteryStatsResponse.put(response_batteryStats.Name, response_batteryStats.Value);
    }

    private void handleEndpointConfig(Command_EndpointConfig msg) {
        endpointConfigResponse=msg;
    }


    private void handleEndpointNames(Response_EndpointNames msg) {
        // Duplicates are skipped here, unlike linkedProfiles and wpaCertificates.
        if(!endpointNames.contains(msg.Endpointnames))
            endpointNames.add(msg.Endpointnames);
    }

    private void handleIotConfig( Command_IotConfig msg){
        iotConfigResponse=msg;
    }


    /**
     * Blocking put; if the thread is interrupted while waiting, the message is dropped and only a
     * log entry remains.
     */
    private void responseDataReceived(IMsg msg) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ASCIIHelper: responseDataReceived = " + msg.toString());

        try {
        responseStatusMessages.put(msg);

        } catch (InterruptedException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in responseDataReceived", e);
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    /**
     * Loops forever with no exit condition. An interrupt is logged and the loop carries on, so
     * interrupting the thread does not stop it. A NullPointerException from processing one string
     * is logged and the next string is taken; other unchecked exceptions are not caught here.
     */
    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                GetReplyDetails(queue.take());
            }
            catch (InterruptedException ie)
            {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in ASCII Helper receive thread", ie);
                ASCIIProcessor.LOGGER.log(Level.INFO, ie.getMessage());
            }
            catch (NullPointerException ie)
            {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "NullPointerException Exception occurred in ASCII Helper receive thread", ie);
                ASCIIProcessor.LOGGER.log(Level.INFO, ie.getMessage());
            }

        }
    }

}
