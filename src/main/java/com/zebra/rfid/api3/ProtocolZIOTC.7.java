package com.zebra.rfid.api3;
import com.zebra.rfid.ZIOTC_SDK.Command_GetRegion;
import com.zebra.rfid.ZIOTC_SDK.Command_SetAntennaConfiguration;
import com.zebra.rfid.ZIOTC_SDK.Command_SetRegulatory;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStopTrigger;
import com.zebra.rfid.ZIOTC_SDK.Response_AntennaRFConfig;
import com.zebra.rfid.ZIOTC_SDK.Response_SelectRecords;
import com.zebra.rfid.ZIOTC_SDK.ZIOTCUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most configuration here is not sent to the reader straight away. Stop trigger, antenna stop
 * condition, transmit power and environment are written into mSetModeCache, and the getters read
 * them back from that cache. Region calls are the exception: they go to the reader through
 * sendCommand and GetStatus.
 */
public class ProtocolZIOTC extends ProtocolAbstract {

    private ReaderCapabilities reader_Caps;

    /**
     * The cache is created with the value 8. Per-antenna entries are keyed by antennaId, and
     * getPreFilterList builds IDs from 1 up to reader_Caps.m_nNumAntennaSupported.
     */
    private SetModeCache mSetModeCache = new SetModeCache(8);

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
            // The getTriggerType() chain is a series of independent ifs, not else-ifs. At most one
            // of them matches because each compares against a different enum constant.
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE))
                mSetModeCache.setRadioStopTrigger(null);

            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                // Integer division turns milliseconds into whole seconds and drops the remainder:
                // 2500 ms becomes 2, and anything under 1000 ms becomes 0.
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
            // The GPI variant takes its timeout from getDurationMilliSeconds(), not from a nested
            // GPI object. That value is also cut to whole seconds by integer division.
            if (stopTrigger.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT)) {
                Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
                setStopTrigger.setGPI(stopTrigger.GPI);
                setStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds() / 1000);
                setStopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT);
                command = new JSONObject(setStopTrigger.ToJsonString());
            }
            // Only the five trigger types above build a command. IMMEDIATE clears the cached
            // trigger, and any other type leaves the cached trigger unchanged.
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
     * This does the same as GetRegulatoryConfig but without taking the API lock. The caller must
     * already hold the lock, or must accept the unlocked access. The fields are read from the
     * shared ZIOTCHelper.regulatoryConfigResponse, which GetStatus("GetRegion") is expected to
     * fill in.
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

            // The region name is always copied. The remaining fields are copied only when the
            // region is not "NA" (compared case-insensitively). For "NA", the caller's earlier
            // values for those fields stay as they were.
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
     * The lock is released in finally, so the early return after a failed GetRegion status still
     * unlocks.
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
     * Only the region, standard name and enabled channels are sent. Hopping, LBT and power limits
     * in regulatoryConfig are ignored here.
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
            // A null result means nothing has been cached yet. The caller then gets fixed
            // defaults: a GPI stop trigger on port 1, debounce 0, low signal, auto-detect
            // environment and power index 27.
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
                // This replaces the shared static map with a copy of the parsed response. Other
                // code that reads ZIOTCHelper.antennaRfConfigHashMap sees this antenna query's
                // result.
                ZIOTCHelper.antennaRfConfigHashMap = new HashMap<>(antennaRFConfig.mapAntennaRfConfig);
                // If the antenna has no entry, rfConfig is left untouched and the status is still
                // success.
                if (ZIOTCHelper.antennaRfConfigHashMap.containsKey(antennaId)) {

                    antennaStopTrigger.setStopTriggerType((ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).antennaStopTrigger.stopTriggerType));

                    // Only one of the two fields is filled in: the GPI trigger for GPI stops, and
                    // the numeric stop value for every other stop type.
                    if (antennaStopTrigger.getStopTriggerType().equals(ANTENNA_STOP_TRIGGER_TYPE.GPI)) {
                        antennaStopTrigger.setGpiTrigger(ZIOTCHelper.antennaRfConfigHashMap.get(antennaId).antennaStopTrigger.gpiTrigger);
                    } else {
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

    @Override
    public RFIDResults SetAntennaConfig(int readerId, short antennaId, Antennas.Config config, Antennas.AntennaRfConfig rfConfig, Antennas.RFMode rfMode) {

        RFIDResults RFIDStatus = RFIDResults.RFID_API_SUCCESS;
        // This is built inside the lock from the command's JSON, so the empty default here is
        // never read.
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
            // getEnvironment_mode() must not be null. Calling toString() on a null mode throws
            // before the check runs, and that exception is not a JSONException.
            if(rfConfig.getEnvironment_mode().toString() != null)
            {
                setAntennaStatus.setEnvironmentVariable(rfConfig.getEnvironment_mode().toString());
            }

            setAntennaConfig = new JSONObject(setAntennaStatus.ToJsonString());

            // Only element 0 of the "antennaStopCondition" and "transmitPower" arrays is cached,
            // and it is stored for this antennaId.
            mSetModeCache.setAntennaStopCondition(antennaId, (setAntennaConfig.getJSONArray("antennaStopCondition")).getJSONObject(0));

            mSetModeCache.setTransmitPower(antennaId, (setAntennaConfig.getJSONArray("transmitPower")).getInt(0));
            // The environment mode is cached without an antenna ID, so the last SetAntennaConfig
            // call decides it for all antennas.
            mSetModeCache.setEnvironmentMode(setAntennaConfig.getString("environment"));
        }catch (JSONException ex)
        {
            logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ex.getMessage());
        }finally {
            unLockApi();
        }

        return RFIDStatus;
    }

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
            // A null record array means no select records have been cached. The method returns
            // DATA_NOT_INITIALISED and adds nothing to pre_filter.
            if (responseSelectRecords.SelectRecord == null) {
                RFIDStatus = RFIDResults.RFID_API_DATA_NOT_INITIALISED;
                return RFIDStatus;
            }
            // Null slots are skipped, but the filter index stays at the slot position i. The
            // resulting indexes can therefore have gaps, such as 0 and 2.
            for (int i = 0; i < responseSelectRecords.SelectRecord.length; i++) {
                if (responseSelectRecords.SelectRecord[i] != null) {
                    preFilter_obj = new PreFilters().new PreFilter();
                    preFilter_obj.setTagPattern((ZIOTCUtil.ConvertArrayToString(responseSelectRecords.SelectRecord[i].getMatchPattern(), "byteArray", "HEX")).toString());
                    preFilter_obj.setBitOffset(responseSelectRecords.SelectRecord[i].getMaskStartPos());
                    preFilter_obj.setTagPatternBitCount(responseSelectRecords.SelectRecord[i].getMatchLength());
                    // Bank names other than the four listed leave the pre-filter's memory bank at
                    // its default value.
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
                    // Target codes 0 to 3 map to inventoried states S0 to S3, and 4 maps to SL.
                    // Any other code leaves the target at its default.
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
                    // Action codes 0 to 7 are mapped one-to-one onto the state-aware actions in
                    // the order shown. Codes outside that range leave the action unset.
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

}
