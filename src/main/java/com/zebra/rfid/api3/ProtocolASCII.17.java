package com.zebra.rfid.api3;

import android.content.Context;
import android.net.Uri;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_BatteryStats;
import com.zebra.ASCII_SDK.Command_ChargeTerminal;
import com.zebra.ASCII_SDK.Command_GetEndpointNames;
import com.zebra.ASCII_SDK.Command_IotConfig;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.json.JSONObject;

// ASCII protocol implementation for the reader; many reader-control operations report that they are unsupported.
class ProtocolASCII extends ProtocolAbstract {

    private AtomicBoolean APILock = new AtomicBoolean(false);

    /**
     * Asks the reader for its endpoint names and copies them into the caller's list. An IO failure
     * while sending returns RFID_COMM_SEND_ERROR.
     */
    @Override
    public RFIDResults GetEndpointNames(ArrayList<String> endpointNames) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "GetEndpointNames");
        try {

            // Clears the shared endpoint list before the command is sent, so names from an earlier
            // call are not copied into this result.
            ASCIIHelper.endpointNames.clear();
            sendCommand(new Command_GetEndpointNames());
            RFIDResults rfidResults = this.GetStatus("getendpointnames", null);

            if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                // Appends to the caller's list without clearing it, so entries already in
                // endpointNames are kept.
                endpointNames.addAll(ASCIIHelper.endpointNames);
                return RFIDResults.RFID_API_SUCCESS;
            }

        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in GetEndpointNames");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Sends the active and backup endpoints in one iotconfig command.
     */
    @Override
    public RFIDResults ActivateEndpoint(IotConfigInfo iotConfigInfo) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ActivateEndpoint");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            // A null iotConfigInfo sends nothing and returns RFID_API_SUCCESS.
            if (null != iotConfigInfo) {
                // Copies all five active and all five backup endpoint fields. A field not copied
                // here is not included in the command.
                Command_IotConfig iotConfig = new Command_IotConfig();
                iotConfig.setActivemgmtep(iotConfigInfo.getActivemgmtep());
                iotConfig.setActivemgmtevtep(iotConfigInfo.getActivemgmtevtep());
                iotConfig.setActivectrlep(iotConfigInfo.getActivectrlep());
                iotConfig.setActivedat1ep(iotConfigInfo.getActivedat1ep());
                iotConfig.setActivedat2ep(iotConfigInfo.getActivedat2ep());
                iotConfig.setBackupmgmtep(iotConfigInfo.getBackupmgmtep());
                iotConfig.setBackupmgmtevtep(iotConfigInfo.getBackupmgmtevtep());
                iotConfig.setBackupctrlep(iotConfigInfo.getBackupctrlep());
                iotConfig.setBackupdat1ep(iotConfigInfo.getBackupdat1ep());
                iotConfig.setBackupdat2ep(iotConfigInfo.getBackupdat2ep());
                sendCommand(iotConfig);
                rfidResults = this.GetStatus("iotconfig", null);
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in ActivateEndpoint");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return rfidResults;
    }

    /**
     * Reads the current IoT configuration into iotConfigInfo, which must not be null once the
     * status is success and a response is present.
     */
    @Override
    public RFIDResults GetActiveEndpoints(IotConfigInfo iotConfigInfo) {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            sendCommand(COMMAND_TYPE.COMMAND_IOTCONFIG, CONFIG_TYPE.CURRENT);
            // Passes a fresh Command_IotConfig along with the status request for the iotconfig
            // reply.
            rfidResults = this.GetStatus("iotconfig", new Command_IotConfig());

            // iotConfigInfo is left untouched unless the status is success and a response was
            // stored.
            if (rfidResults == RFIDResults.RFID_API_SUCCESS && null != ASCIIHelper.iotConfigResponse) {
                Command_IotConfig iotConfig = ASCIIHelper.iotConfigResponse;
                iotConfigInfo.setActivemgmtep(iotConfig.getActivemgmtep());
                iotConfigInfo.setActivemgmtevtep(iotConfig.getActivemgmtevtep());
                iotConfigInfo.setActivectrlep(iotConfig.getActivectrlep());
                iotConfigInfo.setActivedat1ep(iotConfig.getActivedat1ep());
                iotConfigInfo.setActivedat2ep(iotConfig.getActivedat2ep());
                iotConfigInfo.setBackupmgmtep(iotConfig.getBackupmgmtep());
                iotConfigInfo.setBackupmgmtevtep(iotConfig.getBackupmgmtevtep());
                iotConfigInfo.setBackupctrlep(iotConfig.getBackupctrlep());
                iotConfigInfo.setBackupdat1ep(iotConfig.getBackupdat1ep());
                iotConfigInfo.setBackupdat2ep(iotConfig.getBackupdat2ep());
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in GetActiveEndpoints");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return rfidResults;
    }

    /**
     * The operations from here on are not offered over this protocol. Each one returns
     * RFID_READER_FUNCTION_UNSUPPORTED without touching its arguments.
     */
    @Override
    public RFIDResults GetProfileList(int i, String[] strings, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }


    @Override
    public RFIDResults GetLocalTime(int i, SYSTEMTIME systemtime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetLocalTime(int i, SYSTEMTIME systemtime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderInfo(int i, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderInfo(int i, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Logout(int i) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetRegionStandardList(int i, String s, ArrayList<CommunicationStandardInfo> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSupportedRegionList(int i, ArrayList<String> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetActiveRegion(String s, String s1) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetNtpServer(int i, ArrayList<String> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetNtpServer(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetActiveRegionStandardInfo(int i, CommunicationStandardInfo communicationStandardInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetGPIDebounceTime(int i, int[] ints, int[] ints1) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetGPIDebounceTime(int i, int i1, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetUserLED(int i, LedInfo ledInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetCableLossCompensation(int i, CableLossCompensation[] cableLossCompensations) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetCableLossCompensation(int i, CableLossCompensation cableLossCompensation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults Restart(int i) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetHealthStatus(int i, SERVICE_ID service_id, HEALTH_STATUS[] health_statuses, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSystemInfo(int i, SystemInfo systemInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetLLRPConnectionConfig(int readerID, LLRPConnectionConfig LLRPconConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetLLRPConnectionConfig(int readerID, LLRPConnectionConfig LLRPconConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }


    @Override
    protected RFIDResults GetReaderStats(int i, short s, ReaderStatistics readerStatistics) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetUpdateStatus(int readerID, UpdateStatus updateStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetFrequencySetting(int i, boolean b, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults C1G2SpecificFieldWriteAccessOperation(int i, String s, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, WRITE_FIELD_CODE write_field_code, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetGPIState(int i, int i1, boolean[] booleans, GPI_PORT_STATE[] gpi_port_states) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetGPOState(int i, int i1, boolean[] booleans) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetGPOState(int i, int i1, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults EnableGPIPort(int i, int i1, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfig(int readerId) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfigStatus(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The user-app operations return the numeric value of RFID_READER_FUNCTION_UNSUPPORTED,
     * because their signatures return int rather than RFIDResults.
     */
    @Override
    protected int InstallUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int UninstallUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int StartUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int StopUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int GetCurrentUserAppRunStatus(int i, String s, RUN_STATUS run_status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int SetAutoStartUserApp(int i, String s, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected RFIDResults GetReadPointStatus(int i, short i1, READPOINT_STATUS[] readpoint_statuses) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults EnableReadPoint(int i, short i1, READPOINT_STATUS readpoint_status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetAntennaMode(int i, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Non-blocking try-lock: compareAndSet succeeds only when the flag is false, so exactly one
     * caller wins. The others get false right away and never queue.
     */
    private synchronized Boolean lockApi() {
        if (APILock.compareAndSet(false, true)) return true;
        return false;
    }

    /**
     * Clears the flag without checking who set it. Call this only from the finally block of a
     * method whose lockApi() call returned true.
     */
    private synchronized void unLockApi() {
        APILock.set(false);
    }

    /**
     * Static, so the status LED can be blinked without a protocol instance.
     */
    public static void statusLedBlink() {
        API3TransportWrapper.LedBlink();
    }

    @Override
    public RFIDResults GetPhysicalAntennaProperties(int i, short i1, boolean[] booleans, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReaderUri(int i, Uri uri, Context context, String s, boolean b) {

        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults importProfileFromUri(int i, Context context, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo, Context context, List<Uri> uri) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }


    /**
     * Holds the API lock for the whole send-and-status exchange. A second caller that arrives
     * meanwhile gets RFID_API_LOCK_ACQUIRE_FAILURE at once and does not wait.
     */
    @Override
    public RFIDResults setChargeTerminalEnable(boolean enable) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "setChargeTerminalEnable");
        Boolean lock = lockApi();
        if (lock) {
            try {
                Command_ChargeTerminal commandChargeTerminal = new Command_ChargeTerminal();
                if (enable) {
                    commandChargeTerminal.setEnable();
                } else {
                    commandChargeTerminal.setDisable();
                }
                sendCommand(commandChargeTerminal);
                // The reader's status for the chargeterminal reply is returned unchanged to the
                // caller.
                RFIDResults response = this.GetStatus("chargeterminal", null);
                return response;
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in setChargeTerminal", e);
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                // Runs on every exit from the try block, including the early returns, so the lock
                // is always released after it was taken.
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in setChargeTerminal");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * state must have at least one element. Only state[0] is written, and only on success.
     */
    @Override
    public RFIDResults getChargeTerminalState(String[] state) {
        Boolean lock = lockApi();
        if (lock) {
            try {
                sendCommand(COMMAND_TYPE.COMMAND_CHARGETERMINAL, CONFIG_TYPE.CURRENT);
                RFIDResults rfidResults = this.GetStatus("chargeterminal", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    // Reads the shared charger response that was stored for this exchange. This is
                    // done while the API lock is still held.
                    state[0] = ASCIIHelper.chargerTerminalResponse.ChargeTerminalStatus;
                } else {
                    return rfidResults;
                }
                return rfidResults;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching ChargeTerminalState");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere. state is not written.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in ChargeTerminalState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Runs under the API lock. The caller's stats object is filled only when the status is success
     * and a battery response map is present.
     */
    @Override
    public RFIDResults GetBatteryStats(BatteryStatistics stats) {
        Boolean lock = lockApi();
        if (lock) {
            try {
                sendCommand(new Command_BatteryStats());
                // The status key "getgiftedbattattributes" has to match the reply that the battery
                // stats command produces.
                RFIDResults rfidResults = this.GetStatus("getgiftedbattattributes", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS && null != ASCIIHelper.batteryStatsResponse) {
                    try{
                        // Every field is required. A missing key makes requireNonNull throw, which
                        // turns the whole call into RFID_API_UNKNOWN_ERROR. Fields set before the
                        // missing key stay written in stats, so the caller must not trust partial
                        // contents after that result.
                        stats.setStatus(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_STATUS"))));
                        stats.setVoltage(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_VOLTAGE"))));
                        stats.setCurrent(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CURRENT"))));
                        stats.setPercentage(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_PERCENTAGE"))));
                        stats.setHealth(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_STATE_OF_HEALTH"))));
                        stats.setTemperature(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_PACK_TEMPERATURE"))));
                        // Model number, manufacture date and battery id are kept as strings. The
                        // other fields are parsed as decimal integers.
                        stats.setModelNumber(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_MODEL_NUMBER")));
                        stats.setManufactureDate(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_MANUFACTURE_DATE")));
                        stats.setFullChargeCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_FULL_CHARGE_CAPACITY"))));
                        stats.setCycleCount(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CYCLE_COUNT"))));
                        stats.setSerialNumber(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_SERIAL_NUMBER"))));
                        stats.setTimeToFullCharge(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_TIME_TO_FULL_CHARGE"))));
                        stats.setCharging(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CHARGING_Y_N"))));
                        stats.setRemainingCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_REMAINING_CAPACITY"))));
                        stats.setChargeStatus(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CHARGE_STATUS"))));
                        stats.setDesignCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_DESIGN_CAPACITY"))));
                        stats.setBatteryId(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_ID")));
                    }
                    catch (NullPointerException e){
                        return RFIDResults.RFID_API_UNKNOWN_ERROR;

                    }
                }

                return rfidResults;

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching Battery Stats");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere. stats is not written.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in Battery Stats");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Maps a grid position to a flat key value, five columns per row, starting at 4. For example,
     * row 2 and col 1 give 4 + 10 + 1 = 15.
     */
    private int getKeymapval(int row, int col) {
        return 4 + (row * 5) + col;
    }

    private enum Logstates {
        REALTIMELOGGER_STATE,
        DEBUGLOGGER_STATE,
        BUFFEREDLOGS_STATE,
        NGEERRORLOGSTATE,
        NGEEVENTLOGSTATE,
        NGEPACKETLOGSTATE,
        INTERNALRAMLOGSTATE,
        INTERNALFLASHLOGSTATE
    }

    /**
     * Returns null for every response.
     */
    @Override
    protected RFIDResults GetStatus(String resp, Object command) {
        // Callers in this class compare this result against RFID_API_SUCCESS, and a null result
        // never equals it.
        return null;
    }

    @Override
    protected JSONObject SerializeData(Object Hostcmd) {
        return null;
    }

    @Override
    protected boolean SetRfidProfile(String Profile) {
        return false;
    }

    @Override
    protected String GetDefaultProfile() {
        return null;
    }

    @Override
    protected String GetRfidProfile() {
        return null;
    }

    @Override
    public JSONObject getMode() {
        return null;
    }

    /**
     * Has no effect over this protocol.
     */
    @Override
    public void setOperatingMode(ENUM_OPERATING_MODE operatingMode) {

    }

    @Override
    public void setInventoryModeSettings(String modeValue, int counterOp) {
    }

    @Override
    public void setportalModeSettings(int presenceTi, String inventoryRptMode, int fieldWaitTi) {
    }

    @Override
    public ENUM_DUTY_CYCLE GetUserDutyCycle(int readerID) {
        return null;
    }

    @Override
    public RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE mode) {
        return null;
    }

    /**
     * Transport messages passed here are dropped.
     */
    @Override
    public void LogErrorFromTransport(String message) {

    }
}
