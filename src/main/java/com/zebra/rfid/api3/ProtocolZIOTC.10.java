package com.zebra.rfid.api3;

import android.content.Context;
import android.net.Uri;
import com.zebra.rfid.ZIOTC_SDK.Command;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpiState;
import com.zebra.rfid.ZIOTC_SDK.Command_GetGpoState;
import com.zebra.rfid.ZIOTC_SDK.Command_SetGpoState;
import com.zebra.rfid.ZIOTC_SDK.Command_UpdateFirmware;
import com.zebra.rfid.ZIOTC_SDK.IMsg;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import org.json.JSONObject;

/**
 * Reader protocol that drives the device through Command objects serialized to JSON and written
 * with API3TransportWrapper. Replies are read back from responseStatusMessages. Most capabilities
 * of the base protocol are answered with RFID_READER_FUNCTION_UNSUPPORTED, null or 0 here.
 */
public class ProtocolZIOTC extends ProtocolAbstract {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");

    private ZIOTCHelper mZIOTCHelper;

    @Override
    public RFIDResults initProtocol(BlockingQueue<String> sendMessages) {
        // The helper gets the outgoing queue plus this object's three response queues. The queues
        // are created at field initialization, so they already exist when this runs.
        mZIOTCHelper = new ZIOTCHelper(sendMessages, responseStatusMessages, responseEvent, responseTagDataMessages);
        // Returns null rather than a result code, so callers must not read a null here as failure.
        return null;
    }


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
                        // Runs only after the reader accepted the handshake. The argument is the
                        // string form of an empty URI with port 0.
                        Connect(new URI("").toString(), 0);;
                    } catch (URISyntaxException e) {
                        // The checked URISyntaxException is rethrown unchecked. The finally block
                        // still releases the lock.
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

    @Override
    public JSONObject getMode() {
        // Returns the cached settings as JSON. Nothing is read from the device.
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
                // Clears the shared static list of supported regions before the GPI query.
                ZIOTCHelper.supportedRegions.clear();
                Command_GetGpiState command = new Command_GetGpiState();
                sendCommand(command);
                RFIDResults result = GetStatus("GetGpiState", null);
                // GetStatus may return null when no reply arrives. The equals call is made on that
                // value.
                if (result.equals(RFIDResults.RFID_API_SUCCESS)) {
                    // The state is looked up by the 1-based port number. Any value other than the
                    // exact string "HIGH", including a missing entry, is reported as LOW. Only
                    // index 0 of gpiPortState is written.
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

                    // Unlike the GPI path, this calls equals on the looked-up value directly, so a
                    // missing entry for the port throws instead of reading as LOW. The result goes
                    // into state[0].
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
                // Only this I/O failure path records an error. A failing status from the reader is
                // returned without a logError call.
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
     * Waits up to 3000 ms for the next status reply. It returns null on timeout or interrupt, and
     * callers must treat null as no response. The interrupt is logged but the thread's interrupt
     * flag is not restored.
     */
    private IMsg GetResponseDataReceived(String vendorMessage) {
        IMsg respRcvd = null;

            try {
                // Takes whichever reply is first in the queue. A late reply left over from an
                // earlier command would be read as the answer to the current one.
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
     * Synchronized so two commands are never serialized and written at the same time, even outside
     * the API lock.
     */
    private synchronized void sendCommand(Command cmd) throws IOException {
        LOGGER.log(Level.INFO, "sendCommand");

        JSONObject jsonObject = SerializeData(cmd);

        API3TransportWrapper.WriteData(jsonObject);
    }

    /**
     * Non-blocking try-lock: returns false at once if another call holds the API instead of
     * waiting. Every public operation that talks to the reader must pair a true result with
     * unLockApi in a finally block, or all later calls fail with RFID_API_LOCK_ACQUIRE_FAILURE.
     */
    private synchronized Boolean lockApi() {
        if (APILock.compareAndSet(false, true)) {
            return true;
        }
        return false;

    }

    /**
     * Clears the flag unconditionally, so it must only be called by the caller that got true from
     * lockApi.
     */
    private synchronized void unLockApi() {
        APILock.set(false);
    }

    /**
     * Single flag shared by Connect, UpdateFirmware and the GPI/GPO calls, so at most one of them
     * talks to the reader at a time.
     */
    private AtomicBoolean APILock = new AtomicBoolean(false);
    private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<>();

    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<>();

    /**
     * Bounded to 1000 tag-data replies. Producers that use put block when it is full, and
     * producers that use offer drop entries.
     */
    private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue(1000);


    /**
     * Replaces errorInfo on every call, so only the most recent error is kept.
     */
    private void logError(RFIDResults rrsult, String vendorMessage) {
        LOGGER.log(Level.INFO, "logError " + rrsult + " " + vendorMessage);
        this.errorInfo = new ERROR_INFO();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The timestamp is built from fixed constants, not from calendar. Every recorded error
        // carries the same time value.
        this.errorInfo.errorTimeStamp = new SYSTEMTIME((short) 1, (short) 2, (short) 5, (short) 7, (short) 10, (short) 12, (short) 13, (short) 14);
        this.errorInfo.enumRfidStatusCode = rrsult.getValue();
        this.errorInfo.rfidStatusCode = rrsult;
        this.errorInfo.statusDesc = rrsult.toString();
        this.errorInfo.vendorMessage = vendorMessage;
    }

    public static void statusLedBlink() {

    }

    private ReaderCapabilities reader_Caps;
    /**
     * Mode settings are only cached here. The setters and getMode never send a command to the
     * reader.
     */
    private SetModeCache mSetModeCache = new SetModeCache(8);
    private ERROR_INFO errorInfo;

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
