package com.zebra.rfid.api3;
import android.util.Log;
import com.zebra.rfid.api3.common.Channel;
import com.zebra.rfid.api3.common.HopLogic;
import com.zebra.rfid.api3.common.UserNVM;
import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.logging.Level;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGEAdapter implements EventListener {


    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(NGEAdapter.class.getSimpleName());
    private IReaders mReaders;
    private NGEApi ngeApi;
    public RfidGlobalData rfidGlobalData;
    short maxNumberofGPI;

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
}
