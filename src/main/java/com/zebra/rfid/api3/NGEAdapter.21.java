package com.zebra.rfid.api3;

import android.text.TextUtils;
import com.zebra.rfid.api3.common.Channel;
import com.zebra.rfid.api3.common.HopLogic;
import com.zebra.rfid.api3.common.UserNVM;
import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NGEAdapter implements EventListener {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    public RfidGlobalData rfidGlobalData;
    private NGEApi ngeApi;
    String[] ngeAdapter_GetSupportedRegionList_regionNameList;

    public java.util.List<String> GetChannelsStatus() {
        java.util.List<String> statusList = new ArrayList<>();
        Channel ch = new Channel();

        // Channel slots 0x0801..0x0832 (50 entries) are polled with a 10 ms pause between reads. A
        // failed read is logged but still skipped over. The same Channel object is reused, so a
        // failure after an earlier success does not add an entry for that slot.
        for (int i = 0; i < 50; i++) {
            try {
                ngeApi.NGE_getParam((short) (0x0801 + i), ch);
                Thread.sleep(10);
                statusList.add(i + "  " + ch.FreqkHz + " : " + (ch.Enable == 1 ? "enable" : "Disable"));
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "Error in getting channel status loop: ");
            }
        }

        return statusList;
    }

    public Map<String, Object> RFID_SetActiveRegion(String regionName, String standardName) {
        LOGGER.log(Level.INFO, "RFID_SetActiveRegion");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        Map<String, Object> regionDisplayList = new HashMap<>();

        // Both name checks run. When both names are empty, the region-name message overwrites the
        // standard-name one.
        if (IsNullOrEmpty(standardName)) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            regionDisplayList.put("Status", rfidResult);
            regionDisplayList.put("Message", "Standard name is NULL");
            LOGGER.log(Level.WARNING, "Standard name is NULL");
        }
        if (IsNullOrEmpty(regionName)) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            regionDisplayList.put("Status", rfidResult);
            regionDisplayList.put("Message", "Region name is NULL.");
            LOGGER.log(Level.WARNING, "Region name is NULL");
        }
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            String region = fetchJsonRegFromCountry(regionName, standardName);
            if (region != null) {
                try {
                    JSONObject jsonRegulatoryConfig = new JSONObject(region);
                    rfidResult = SetActiveRegion(jsonRegulatoryConfig);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                regionDisplayList.put("Message", "Wrong region name or communication standard name given");
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                LOGGER.log(Level.WARNING, "Wrong region name or communication standard name given");
            }
            regionDisplayList.put("Status", rfidResult);
        }
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            // Capabilities are refreshed only after the region is fully applied.
            InitAllCapabilities(true);
        }
        return regionDisplayList;
    }

    private RFIDResults SetActiveRegion(JSONObject jsonRegulatoryConfig) {
        LOGGER.log(Level.INFO, "SetActiveRegionNew");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;

        int userNVMValue = 0;
        try {
            userNVMValue = Integer.parseInt(jsonRegulatoryConfig.getString("UserNVM"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Bits 31..24 of the UserNVM word hold the communication-standard code and the top three
        // bits of byte 2 (bits 23..21) hold the regulatory code. For 0x03A00000, commCode is 3 and
        // regCode is 0xA0 >> 5 = 5.
        byte commCode = (byte) (((userNVMValue & 0xFF000000) >> 24) & 0xFF);
        // The inner cast to byte sign-extends before the shift, so a byte of 0x80 or more gives a
        // negative regCode. For example, 0xE0 becomes -32 and then -1 after the shift. Comparisons
        // against REG_REGION_DOMAIN values see that signed result.
        byte regCode = (byte) ((byte) ((userNVMValue & 0x00FF0000) >> 16) >> 5);
        com.zebra.rfid.api3.common.RegulatorRegion reg_cfg_RegulatoryConfig = new com.zebra.rfid.api3.common.RegulatorRegion();
        reg_cfg_RegulatoryConfig.regionIdx = regCode;
        try {
            ngeApi.NGE_setNVMParam((short) 1024, reg_cfg_RegulatoryConfig);
        } catch (Exception ex) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting region regulator: " + ex.toString());
        }

        int channelIndex = 0;
        try {
            ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
            String[] allSupportedChannelsList = fetchChannelOnFreqBands(jsonRegulatoryConfig.getJSONArray("ChannelListWithPower"), activeRegionInfo);
            rfidGlobalData.activeRegionInfo.m_MaxPower = activeRegionInfo.m_MaxPower;

            // Frequencies are written to consecutive channel slots starting at param 0x0801.
            // channelIndex ends as the count actually written, and slots from that count onward
            // are then disabled. The first failure stops the loop, leaving earlier slots already
            // written.
            for (String freq : allSupportedChannelsList) {
                try {
                    Channel ch = new Channel();
                    try {
                        ch.Enable = 1;
                        ch.MaxPwrValue = GetMaxPowerSupported();
                        ch.FreqkHz = Integer.parseInt(freq);
                        // A single channel record carries both the frequency and the reader-wide
                        // maximum power.
                        ngeApi.NGE_setParam((short) (channelIndex + 0x0801), ch);
                        channelIndex++;
                    } catch (Exception e) {
                        rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel: " + ch.FreqkHz + " " + e.toString());
                        break;
                    }
                } catch (Exception ex) {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex.toString());
                    break;
                }
            }
        } catch (Exception ex) {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex.toString());
        }
        // The later steps run only if every earlier write succeeded, so a partial failure leaves
        // the reader with whatever had been applied up to that point.
        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
            rfidResult = DisableChannels(channelIndex);
            if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                try {
                    // LBT
                    regLBT reg_LBTThresholdConfig = new regLBT();
                    // Only the region named Japan_LBT enables LBT type 1. All other regions use
                    // type 0, with the same threshold and timing values.
                    if (jsonRegulatoryConfig.getString("RegionName").equalsIgnoreCase("Japan_LBT")) {
                        reg_LBTThresholdConfig.typeLBT = 1;
                    } else {
                        reg_LBTThresholdConfig.typeLBT = 0;
                    }
                    reg_LBTThresholdConfig.thrshldLBT = -74;
                    reg_LBTThresholdConfig.filterBWIdx = 3;
                    reg_LBTThresholdConfig.measurementTime_ms = 5;
                    try {
                        ngeApi.NGE_setParam((short) 0x0884, reg_LBTThresholdConfig);
                    } catch (Exception e) {
                        rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                        LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting RegLBT: " + e.toString());
                    }
                    if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                        // Hop logic
                        HopLogic hopLogic = new HopLogic();
                        hopLogic.hopLogic = 0;
                        try {
                            // A failure here sets the error but does not stop the on/off
                            // configuration below from being written.
                            ngeApi.NGE_setParam((short) 0x0885, hopLogic);
                        } catch (Exception e) {
                            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting HopLogic: " + e.toString());
                        }

                        // Channel On/Off Configuration
                        JSONObject channelTimingJSON = jsonRegulatoryConfig.getJSONObject("ChannelTiming");
                        // These throw NumberFormatException for values outside the short range,
                        // -32768..32767. The outer handler only catches JSONException, so that
                        // exception propagates to the caller.
                        short channelOnTime = Short.parseShort(channelTimingJSON.getString("ChannelOnTime"));
                        short channelOffTime = Short.parseShort(channelTimingJSON.getString("ChannelOffTime"));
                        // Under ETSI 302 208, four active channels get a fixed 1000 ms on-time. A
                        // single channel uses the NoHopChannelOffTime value from the JSON instead
                        // of ChannelOffTime.
                        if (regCode == REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue()) {
                            if (channelIndex == 4) {
                                channelOnTime = 1000;
                            } else if (channelIndex == 1) {
                                channelOffTime = Short.parseShort(channelTimingJSON.getString("NoHopChannelOffTime"));
                            }
                        }
                        if (jsonRegulatoryConfig.getString("RegionName").equalsIgnoreCase("Japan_LBT")) {
                            if (channelIndex == 1) {
                                channelOnTime = 4000; // Japan LBT with a single channel: on time 4 sec
                            }
                        }
                        try {
                            regOnOff reg_ChannelOnOffConfig = new regOnOff();
                            reg_ChannelOnOffConfig.msMaxOnTime = channelOnTime;
                            reg_ChannelOnOffConfig.msMinOffTime = channelOffTime;
                            ngeApi.NGE_setParam((short) 0x0883, reg_ChannelOnOffConfig);
                        } catch (Exception e) {
                            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                            LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting Channel On/Off Configuration: " + e.toString());
                        }
                        if (rfidResult == RFIDResults.RFID_API_SUCCESS) {
                            try {
                                //channelMapping
                                int channelMapping = 0;
                                try {
                                    // Every byte here is zero, so channelMask is 0 and switchLBT
                                    // takes the else branch. The saved word therefore carries no
                                    // channel mask, which RFID_GetActiveRegionInfoNew reads as
                                    // "all channels enabled".
                                    byte[] blen = {00, 00, 00};
                                    short channelMask = (short) ((blen[0] & 0xFF) | ((blen[1] & 0xFF) << 8));
                                    byte switchLBT = blen[2];
                                    if (switchLBT != 0) {
                                        switchLBT = (byte) (switchLBT & 0x1F);
                                        switchLBT |= commCode;
                                    } else {
                                        switchLBT = commCode;
                                    }
                                    commCode = switchLBT;
                                    // This rebuilds the same layout that was decoded above:
                                    // regCode goes back into bits 23..21 and commCode into bits
                                    // 31..24. With regCode 5 and commCode 3, the result is
                                    // 0x03A00000 before the mask is added.
                                    channelMapping = (regCode << 5) << 16;
                                    // commCode is a byte, so a value of 0x80 or more sign-extends
                                    // when promoted to int. The shift by 24 still leaves the high
                                    // byte correct, because the extended bits are pushed out.
                                    channelMapping |= (commCode << 24);
                                    channelMapping |= channelMask;
                                } catch (Exception ex) {
                                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                    LOGGER.log(Level.WARNING, "Error while saving region configuration: " + ex.toString());
                                    return rfidResult;
                                }
                                try {
                                    ngeApi.NGE_setNVMParam((short) 1036, channelMapping);
                                    // The cached UserNVM is reset right after the write. It is
                                    // then refreshed from the reader, so if the read-back fails
                                    // the cache keeps this empty object.
                                    rfidGlobalData.setUserNVM(new UserNVM());
                                } catch (Exception e) {
                                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                    LOGGER.log(Level.WARNING, "Error while saving region configuration: " + e.toString());
                                    return rfidResult;
                                }
                                UserNVM userNVM;
                                try {
                                    userNVM = new UserNVM();
                                    ngeApi.NGE_getNVMParam((short) 1036, userNVM);
                                    rfidGlobalData.setUserNVM(userNVM);
                                } catch (Exception ex) {
                                    // a failed read-back of the saved value is ignored
                                }

                            } catch (Exception e) {
                                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                                LOGGER.log(Level.WARNING, "Error while saving region configuration: " + e.toString());
                                return rfidResult;
                            }
                        }
                    }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return rfidResult;
    }

    public String fetchJsonRegFromCountry(String countryName, String standardName) {
        LOGGER.log(Level.INFO, "fetchJsonRegFromCountry");
        for (int index = 0; index < rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.size(); index++) {
            // The region code and standard name are matched case-insensitively, and the first
            // matching supported region wins.
            if ((rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_sRegionCode).equalsIgnoreCase(countryName) && (rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_sName).equalsIgnoreCase(standardName)) {
                return API3TransportWrapper.fetchRegulatoryRecord(rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_index);
            }
        }
        return null;
    }

    /**
     * Channel numbers are 1-based: channel n sets bit n-1, and only the first 15 entries count.
     * For {1,3}, the result is 0b101 = 5. A channel of 16 lands on the sign bit, and channel 0
     * gives a shift of -1, which Java masks to bit 31 and truncates away.
     */
    private short encodeChanMask(int[] chnArr, short val) {
        int chanCnt;
        if (chnArr.length <= 15) {
            chanCnt = chnArr.length;
        } else {
            chanCnt = 15;
        }
        short chMask = 0;
        for (int index = 0; index < chanCnt; index++) {
            chMask |= (short) (1 << (chnArr[index] - 1));
        }
        return chMask;
    }

    public RFIDResults RFID_GetSupportedRegionList(String[] regionNameList) {
        LOGGER.log(Level.INFO, "reader region: 3");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        RegionConfig regionConfig = new RegionConfig();
        if (!(regionConfig.NGERegionInfo.size() > 0)) {
            rfidResults = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        } else {
            // The first and last RegionConfig entries are excluded from the list, so a size of 1
            // gives a negative array size.
            regionNameList = new String[regionConfig.NGERegionInfo.size() - 2];
            LOGGER.log(Level.INFO, "reader region: 4: " + regionConfig.NGERegionInfo.size());
            for (int index = 1; index < regionConfig.NGERegionInfo.size() - 1; index++) {
                regionNameList[index - 1] = regionConfig.NGERegionInfo.get(index).RegionName;
            }
        }
        LOGGER.log(Level.INFO, "reader region: 5: ");
        // Java passes the array reference by value, so the caller's variable is never updated. The
        // result is only available through this field.
        this.ngeAdapter_GetSupportedRegionList_regionNameList = regionNameList;
        return rfidResults;
    }

    public ActiveRegionInfo RFID_GetActiveRegionInfoNew() {
        LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew");
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        ActiveRegionInfo ActiveRegionInfo = null;

        UserNVM nvmParam = new UserNVM();
        int regionNvmParam;
        if (GetUserNVM(nvmParam) == RFIDResults.RFID_API_SUCCESS) {
            regionNvmParam = nvmParam.value;
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew 1: " + regionNvmParam);
        } else {
            ActiveRegionInfo = new ActiveRegionInfo();
            RegionConfig reg_cfg_RegionInfo = new RegionConfig();
            regionNvmParam = 0;
            // get(0) throws if NGERegionInfo is empty.
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew 2: " + reg_cfg_RegionInfo.NGERegionInfo.get(0).RegionName);
            ActiveRegionInfo.m_sRregionName = reg_cfg_RegionInfo.NGERegionInfo.get(0).RegionName;
        }
        // A zero NVM word, or a failed read, means no region is configured. The zero case returns
        // null. When the read failed, the object built above with the first RegionConfig entry's
        // name is returned instead.
        if (regionNvmParam != 0) {
            ActiveRegionInfo = new ActiveRegionInfo();
            // This decodes the same layout that SetActiveRegion writes to NVM param 1036. A
            // commCode below 1 is only logged: execution still goes on to the lookup with that
            // code.
            byte commCode = (byte) (((regionNvmParam & 0xFF000000) >> 24) & 0xFF);
            if (commCode < 1) {
                rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                try {
                    throw new Exception("CommunicationsStandard_Unspecified: Region not configured.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ActiveRegionInfo.m_CommSTD = commCode;
            byte regCode = (byte) ((regionNvmParam & 0x00FF0000) >> 16);
            regCode = (byte) ((byte) (regCode) >> 5);
            ActiveRegionInfo.m_RegulatoryCode = regCode;
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew - commCode: " + commCode);
            LOGGER.log(Level.INFO, "RFID_GetActiveRegionInfoNew - regDomain: " + regCode);

            String region = fetchJsonRegFromCommStd(commCode);
            if (region != null) {
                try {
                    JSONObject jsonRegulatoryConfig = new JSONObject(region);
                    ActiveRegionInfo.m_sRregionName = jsonRegulatoryConfig.getString("RegionName");
                    ActiveRegionInfo.m_SupportedChannels = fetchChannelFreqList(jsonRegulatoryConfig.getJSONArray("ChannelListWithPower"), ActiveRegionInfo);
                    ActiveRegionInfo.m_NoOfChannels = jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length();
                    ActiveRegionInfo.m_sStandardName = jsonRegulatoryConfig.getString("StandardName");
                    ActiveRegionInfo.m_Country = jsonRegulatoryConfig.getString("Country");

                    List<Integer> activeIndexList = new ArrayList<>();
                    boolean hoppingConfigurable = jsonRegulatoryConfig.getBoolean("HoppingConfigurable");
                    if (hoppingConfigurable) {
                        // The low 21 bits are the channel-enable mask. Bit 0 is channel index 1,
                        // so a mask of 0b101 activates channels 1 and 3. Bits past the JSON
                        // channel count are ignored by the loop below.
                        int channelMaskVal = (0x001FFFFF & regionNvmParam);
                        LOGGER.log(Level.INFO, "channel mask val: " + channelMaskVal);

                        // A zero mask means every listed channel is active and hopping is on. A
                        // nonzero mask turns hopping on only when more than one bit is set.
                        if (channelMaskVal != 0) {
                            for (int i = 0; i < jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length(); i++) {
                                if ((channelMaskVal & 0x01) != 0) {
                                    activeIndexList.add(i + 1);
                                }
                                // Shift the mask to the right
                                channelMaskVal >>= 1;
                                LOGGER.log(Level.INFO, "channel mask val - 2: " + channelMaskVal);
                            }

                            LOGGER.log(Level.INFO, "activeIndexList1: " + activeIndexList);
                            int[] activeIndexArray = new int[activeIndexList.size()];
                            for (int i = 0; i < activeIndexList.size(); i++) {
                                activeIndexArray[i] = activeIndexList.get(i);
                            }
                            ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                            ActiveRegionInfo.m_bIsHoppingOn = activeIndexList.size() > 1;
                        } else {
                            for (int i = 0; i < jsonRegulatoryConfig.getJSONArray("ChannelListWithPower").length(); i++) {
                                activeIndexList.add(i + 1);
                            }

                            LOGGER.log(Level.INFO, "activeIndexList2: " + activeIndexList);
                            int[] activeIndexArray = new int[activeIndexList.size()];
                            for (int i = 0; i < activeIndexList.size(); i++) {
                                activeIndexArray[i] = activeIndexList.get(i);
                            }
                            ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                            ActiveRegionInfo.m_bIsHoppingOn = true;
                        }
                    } else {
                        LOGGER.log(Level.INFO, "activeIndexList3: " + activeIndexList);
                        int[] activeIndexArray = new int[activeIndexList.size()];
                        for (int i = 0; i < activeIndexList.size(); i++) {
                            activeIndexArray[i] = activeIndexList.get(i);
                        }
                        ActiveRegionInfo.m_ChanneIndexList = activeIndexArray;
                        ActiveRegionInfo.m_bIsHoppingOn = false;
                    }
                    LOGGER.log(Level.INFO, "Get Active Region Info: country name: " + ActiveRegionInfo.m_Country);
                    LOGGER.log(Level.INFO, "Get Active Region Info: region name: " + ActiveRegionInfo.m_sRregionName);
                    LOGGER.log(Level.INFO, "Get Active Region Info: standard name: " + ActiveRegionInfo.m_sStandardName);
                    LOGGER.log(Level.INFO, "Get Active Region Info: supported channels" + Arrays.toString(ActiveRegionInfo.m_SupportedChannels));
                    LOGGER.log(Level.INFO, "Get Active Region Info: channel index" + Arrays.toString(ActiveRegionInfo.m_ChanneIndexList));

                    // A fresh ActiveRegionInfo replaces the global one before its fields are
                    // copied in below. Any field not copied here reverts to its default.
                    rfidGlobalData.setActiveRegionInfo(new ActiveRegionInfo());
                    if (ActiveRegionInfo.m_ChanneIndexList.length > 0) {
                        String[] temp = new String[ActiveRegionInfo.m_ChanneIndexList.length];
                        for (int i = 0; i < ActiveRegionInfo.m_ChanneIndexList.length; i++) {
                            // The indices in m_ChanneIndexList are 1-based, hence the -1. An index
                            // larger than the supported-channel count would throw
                            // ArrayIndexOutOfBoundsException here.
                            temp[i] = ActiveRegionInfo.m_SupportedChannels[ActiveRegionInfo.m_ChanneIndexList[i] - 1];
                        }
                        ActiveRegionInfo.m_SelectedChannels = temp;
                        rfidGlobalData.activeRegionInfo.m_SelectedChannels = temp;
                    }
                    LOGGER.log(Level.INFO, "Get Active Region Info: selected channels" + Arrays.toString(ActiveRegionInfo.m_SelectedChannels));

                    rfidGlobalData.activeRegionInfo.m_SupportedChannels = ActiveRegionInfo.m_SupportedChannels;
                    rfidGlobalData.activeRegionInfo.m_ChanneIndexList = ActiveRegionInfo.getChannelIndexList();
                    rfidGlobalData.activeRegionInfo.m_bIsHoppingOn = ActiveRegionInfo.m_bIsHoppingOn;
                    rfidGlobalData.activeRegionInfo.m_sRregionName = ActiveRegionInfo.m_sRregionName;
                    rfidGlobalData.activeRegionInfo.m_sStandardName = ActiveRegionInfo.m_sStandardName;
                    rfidGlobalData.activeRegionInfo.m_Country = ActiveRegionInfo.m_Country;
                    rfidGlobalData.activeRegionInfo.m_CommSTD = ActiveRegionInfo.m_CommSTD;
                    rfidGlobalData.activeRegionInfo.m_RegulatoryCode = ActiveRegionInfo.m_RegulatoryCode;
                    rfidGlobalData.activeRegionInfo.m_MaxPower = ActiveRegionInfo.m_MaxPower;
                } catch (JSONException e) {
                    rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                    LOGGER.log(Level.WARNING, "Invalid region configuration.");
                    throw new RuntimeException(e);
                }
            } else {
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
                LOGGER.log(Level.WARNING, "Invalid region configuration.");
                try {
                    throw new Exception("Invalid region configuration.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            rfidResult = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
            try {
                throw new Exception("Error while getting saved region configuration from NVRAM or Region not configured.");
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, "Error while getting saved region configuration from NVRAM or Region not configured.");
            }
        }
        return ActiveRegionInfo;
    }

    public String[] fetchChannelFreqList(JSONArray channelListWithPower, ActiveRegionInfo ActiveRegionInfo) {
        List<String> freqList = new ArrayList<>();
        String[] freqArray = new String[]{};
        if (channelListWithPower != null) {
            for (int i = 0; i < channelListWithPower.length(); i++) {
                JSONObject channelListWithPowerJSON;
                try {
                    channelListWithPowerJSON = channelListWithPower.getJSONObject(i);
                    freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    // Every entry overwrites m_MaxPower, so the last channel's Power is the value
                    // kept.
                    ActiveRegionInfo.m_MaxPower = Short.parseShort(channelListWithPowerJSON.getString("Power"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
            freqArray = freqList.toArray(new String[freqList.size()]);
        }

        return freqArray;
    }

    public String[] fetchChannelOnFreqBands(JSONArray channelListWithPower, ActiveRegionInfo ActiveRegionInfo) {
        List<String> freqList = new ArrayList<>();
        String[] freqArray = new String[]{};
        String freq_band = API3TransportWrapper.getFrequencyBand();
        String FrequencyBandInfo = null;

        if (!TextUtils.isEmpty(freq_band)) {
            // Only the last character of the band string picks the frequency key: "5" selects
            // FrequencyBand5, "8" selects FrequencyBand8, and anything else selects Frequency.
            FrequencyBandInfo = freq_band.substring(freq_band.length() - 1);
        }
        LOGGER.log(Level.INFO, "Freq Band -> " + freq_band + ", Band Info -" + FrequencyBandInfo);

        if (channelListWithPower != null) {
            for (int i = 0; i < channelListWithPower.length(); i++) {
                JSONObject channelListWithPowerJSON;
                try {
                    channelListWithPowerJSON = channelListWithPower.getJSONObject(i);

                    if (TextUtils.isEmpty(FrequencyBandInfo)) {
                        freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    } else if (FrequencyBandInfo.equalsIgnoreCase("5")) {
                        freqList.add(channelListWithPowerJSON.getString("FrequencyBand5"));
                    } else if (FrequencyBandInfo.equalsIgnoreCase("8")) {
                        freqList.add(channelListWithPowerJSON.getString("FrequencyBand8"));
                    } else {
                        freqList.add(channelListWithPowerJSON.getString("Frequency"));
                    }

                    ActiveRegionInfo.m_MaxPower = Short.parseShort(channelListWithPowerJSON.getString("Power"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
            freqArray = freqList.toArray(new String[freqList.size()]);
        }

        return freqArray;
    }

    public String fetchJsonRegFromCommStd(byte commStd) {
        LOGGER.log(Level.INFO, "fetchJsonRegFromCommStd");
        for (int index = 0; index < rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.size(); index++) {
            // The first supported region whose communication-standard code matches is used.
            // Returning null means no region matches.
            if ((rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_communicationStandardCode == commStd)) {
                return API3TransportWrapper.fetchRegulatoryRecord(rfidGlobalData.readerCapabilities.SupportedRegions.m_SupportedRegions.get(index).m_index);
            }
        }
        return null;
    }

}
