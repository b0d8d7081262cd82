package com.zebra.rfid.api3;
import android.util.Log;

import com.zebra.rfid.ZIOTC_SDK.COMMAND_TYPE;
import com.zebra.rfid.ZIOTC_SDK.CONFIG_TYPE;
import com.zebra.rfid.ZIOTC_SDK.Command_GetAllSupportedStandardList;
import com.zebra.rfid.ZIOTC_SDK.Command_GetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_GetReaderStatus;
import com.zebra.rfid.ZIOTC_SDK.Command_GetVersionInfo;
import com.zebra.rfid.ZIOTC_SDK.Command_SetQueryParams;
import com.zebra.rfid.ZIOTC_SDK.Command_SetSelectRecords;
import com.zebra.rfid.ZIOTC_SDK.ENUM_ACTION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_MEMORY_BANK;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SESSION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SL_FLAG;
import com.zebra.rfid.ZIOTC_SDK.ENUM_STATE;
import com.zebra.rfid.ZIOTC_SDK.ENUM_TARGET;
import com.zebra.rfid.ZIOTC_SDK.Param_SelectRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolZIOTC extends ProtocolAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");
    /**
     * This flag is static, so it is shared by every instance of this protocol.
     */
    private static boolean prefilterCheck = false;
    private ERROR_INFO errorInfo;
    /**
     * The set-mode cache is created with a capacity argument of 8.
     */
    private SetModeCache mSetModeCache = new SetModeCache(8);

    /**
     * This overload is not supported by this protocol and always returns the unsupported result.
     */
    @Override
    protected RFIDResults GetDeviceStatus(int flags, boolean numAntenna, boolean connectionStatus, boolean Power) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
        if (lockApi()) {
            // Clearing the shared status map before sending means only keys received after this
            // command can be copied out.
            ZIOTCHelper.readerStatus.clear();
            try {
                sendCommand(new Command_GetReaderStatus());
                RFIDResults res = GetStatus("GetStatus", null);
                if (res.equals(RFIDResults.RFID_API_SUCCESS)) {
                    // If the reply lacks an antenna count, deviceStatus is left untouched but
                    // success is still returned.
                    if (ZIOTCHelper.readerStatus.containsKey("numAntennasSupported")) {
                        // parseInt throws NumberFormatException if the reported count is not a
                        // decimal integer.
                        deviceStatus.numOfAntennas = Integer.parseInt(ZIOTCHelper.readerStatus.get("numAntennasSupported"));
                        // Antennas are numbered from 1, so keys run from "Antenna_1" to
                        // "Antenna_n".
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
                // A send failure returns an error code instead of throwing, and the lock is
                // released in finally.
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
     * Builds one select record from a pre-filter. The truncate flags are set only for truncate
     * ordinals 1 and 2.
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

        // Ordinal 0 targets the SL flag and 1 to 4 target sessions S0 to S3. Other values leave
        // the target unset.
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

        // Only ordinals 1 and 2 set the truncate flags, and they always set them as an opposite
        // pair. Any other value leaves both flags at their defaults.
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

    @Override
    public int AddPreFilter(int readerID, short antennaId, PRE_FILTER preFilter, int[] preFilterIndex) {
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;

        if (!lockApi()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddPreFilter");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE.getValue();
        }

        // A success status is logged at the start of the operation, before any work is done.
        logError(RFIDResults.RFID_API_SUCCESS, "");

        try {
            Command_SetSelectRecords selectParams = new Command_SetSelectRecords();

            if (res != RFIDResults.RFID_API_SUCCESS) {
                return res.getValue();
            }

            // Only state-aware filters are accepted. State-unaware or unset actions return a
            // parameter error without touching the cache.
            if (preFilter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                Param_SelectRecord selectRecord = createSelectRecord(preFilter);
                int selectRecLen = 0;
                selectParams = new Command_SetSelectRecords();
                if (selectParams.SelectRecord != null)
                    selectRecLen = selectParams.SelectRecord.length;
                // Select Record can hold at most four records
                if(selectRecLen == 4) {
                    logError(RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED, "Exceeded maximum number of filters");
                    return RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED.getValue();
                }
                Command_SetSelectRecords prefilterData = new Command_SetSelectRecords();
                // The new record is appended after the existing ones, so its index is the previous
                // record count.
                prefilterData.SelectRecord = new Param_SelectRecord[selectRecLen + 1];
                int count;
                for (count = 0; count < selectRecLen; count++)
                    prefilterData.SelectRecord[count] = selectParams.SelectRecord[count];

                prefilterData.SelectRecord[count] = selectRecord;


                // The caller receives the index of the new record through the first element of
                // preFilterIndex.
                preFilterIndex[0] = selectRecLen;
                prefilterCheck = true;
                // The record set is cached for this antenna only and is applied later through the
                // set-mode cache.
                mSetModeCache.setSelectRecords( antennaId, new JSONObject(prefilterData.ToJsonString()));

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
            // A JSON failure escapes as an unchecked exception. The finally block still releases
            // the lock.
            throw new RuntimeException(e);
        } finally {
            unLockApi();
        }

        return res.getValue();
    }

    /**
     * The command is serialized and written through the transport wrapper. An IOException from the
     * write reaches the caller.
     */
    private void sendCommand(COMMAND_TYPE command, CONFIG_TYPE operation_type) throws IOException {
        LOGGER.log(Level.INFO, "sendCommand");
        API3TransportWrapper.WriteData(SerializeData(command));
    }

    /**
     * Converts singulation control into query parameters: tag population, SL selection, session
     * and target state.
     */
    private Command_SetQueryParams GetCommandSingulationControl(Antennas.SingulationControl singulationControl) {
        Command_SetQueryParams sChunk = new Command_SetQueryParams();
        sChunk.setPopulation(singulationControl.getTagPopulation());
        // SL flag values 0, 1 and 2 map to asserted, deasserted and all. Any other value leaves
        // querySelect unset.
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
        // Session and inventory-state enums are looked up by the decimal string of their numeric
        // value, for example session 1 becomes "1".
        sChunk.setQuerySession(ENUM_SESSION.getEnum(singulationControl.getSession().getValue() + ""));
        sChunk.setQueryTarget(ENUM_STATE.getEnum(singulationControl.Action.getInventoryState().getValue() + ""));

        return sChunk;
    }


    @Override
    public int AddPreFilter(int readerID, PRE_FILTER[] preFilters, Antennas.SingulationControl singulationControl) {

        AntennaInfo antennaInfo = new AntennaInfo();
        // The array is sized for one entry per filter, but a slot is filled only on the first
        // filter for each antenna ID. For example, filters on antennas 1, 1 and 2 give {1, 0, 2}.
        short[] antennas = new short[preFilters.length];
        Map<Short, Integer> antennaCountMap = new HashMap<>();
        for(int j = 0; j < preFilters.length; j++)
        {
            // Counts the filters per antenna. The count later sizes that antenna's SelectRecord
            // array exactly.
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
                // The array length equals the number of filters on this antenna. The inner loop
                // fills every slot and never runs past the end.
                command.SelectRecord = new Param_SelectRecord[count];

                int preFilterIndex = 0;
                // Filters keep their order within the array, so a filter's position among
                // same-antenna filters becomes its record index.
                for (PRE_FILTER preFilter : preFilters) {
                    if (preFilter.antennaID == antennaId) {
                        command.SelectRecord[preFilterIndex++] = createSelectRecord(preFilter);
                    }
                }
            // Enable the Pre-Filter flag
                prefilterCheck = true;
                // Records are stored in the set-mode cache per antenna as JSON, replacing anything
                // cached for that antenna. Nothing is sent to the reader here.
                mSetModeCache.setSelectRecords(antennaId, new JSONObject(command.ToJsonString()));
            }
            // The query parameters are cached only when singulation control is given, keyed by the
            // collected antenna IDs.
            if (singulationControl != null) {
                mSetModeCache.setQuery(antennaInfo, new JSONObject(GetCommandSingulationControl(singulationControl).ToJsonString()));
            }

        } catch (JSONException e) {
            // A JSON failure is reported as a send error. The finally block still releases the
            // lock.
            rfidResults = RFIDResults.RFID_COMM_SEND_ERROR;
        } finally {
            unLockApi();
        }
        // A null result means every antenna entry was cached without a JSON failure.
        return rfidResults == null ? RFIDResults.RFID_API_SUCCESS.getValue() : rfidResults.getValue();
    }

    @Override
    public int DeletePreFilter(int readerID, short antennaId, int preFilterIndex) {
        if (!lockApi()) {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeletePreFilter");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE.getValue();
        }
        logError(RFIDResults.RFID_API_SUCCESS, "");
        RFIDResults res = RFIDResults.RFID_API_SUCCESS;
        try {
            // The cache removes the filter by antenna and index. The pre-filter flag is then
            // cleared, even if other filters remain.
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

    @Override
    public RFIDResults GetLastErrorInfo(int readerID, ERROR_INFO errorInfo) {
        // Without stored error information there is nothing to copy, so an unknown error is
        // returned.
        if (this.errorInfo == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        // Fields are copied one by one into the caller's object, including each timestamp part, so
        // the caller keeps its own instance.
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

    @Override
    public RFIDResults GetDeviceVersionInfo(int readerID, HashMap<String, String> versionInfo) {
        if (lockApi()) {
            try {
                // The shared version map is cleared first, so entries from an earlier request are
                // not merged into the caller's map.
                ZIOTCHelper.versionInfo.clear();
                sendCommand(new Command_GetVersionInfo());
                RFIDResults res = GetStatus("GetVersionInfo", null);
                if (res.equals(RFIDResults.RFID_API_SUCCESS)) {
                    // The caller's map is added to, not replaced, so its existing keys stay unless
                    // the reply overwrites them.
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

    @Override
    public RFIDResults GetRegionInfo(int readerID, RegionInfo regionInfo) {
        if (lockApi()) {
            try {
                // The request carries the region name from regionInfo. On success the reply fields
                // are copied back into the same object.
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
}
