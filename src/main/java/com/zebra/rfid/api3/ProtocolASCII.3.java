package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_ChangeConfig;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetRegion;
import com.zebra.ASCII_SDK.Command_GetVersion;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every device call takes the API lock first, releases it in a finally or before each return, and
 * reports RFID_API_LOCK_ACQUIRE_FAILURE when the lock is not obtained.
 */
class ProtocolASCII extends ProtocolAbstract {

    /**
     * This returns success once the request is sent; no trigger status response is read in this
     * method.
     */
    @Override
    public RFIDResults GetTriggerStatus() {
        if (lockApi()) {
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                getDeviceInfo.setTrigger(true);
                sendCommand(getDeviceInfo);
                return RFIDResults.RFID_API_SUCCESS;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending command GetTriggerStatus");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetTriggerStatus");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults SetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION dpoState) {

        if (lockApi()) {
            try {
                // Records a success result with an empty message before the command runs.
                logError(RFIDResults.RFID_API_SUCCESS,"");
                Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();
                // Any state other than ENABLE or DISABLE sends the command without calling either
                // setter.
                if(dpoState.equals(DYNAMIC_POWER_OPTIMIZATION.ENABLE)){
                    dynamicPower.setEnable();
                }
                else if(dpoState.equals(DYNAMIC_POWER_OPTIMIZATION.DISABLE)) {
                    dynamicPower.setDisable();
                }
                sendCommand(dynamicPower);
                return GetStatus("setdynamicpower", null );
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetDPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * pDpoState needs at least one element. A device status of 1 gives ENABLE and 0 gives DISABLE,
     * while any other status leaves pDpoState[0] as it was.
     */
    @Override
    public RFIDResults GetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION[] pDpoState) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // This asks for the current dynamic power setting; GetStatus then fills
                // dynamicPower from the reply.
                sendCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();
                RFIDResults results =  GetStatus("setdynamicpower", dynamicPower);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    if(dynamicPower.getStatus() == 1)
                        pDpoState[0] = DYNAMIC_POWER_OPTIMIZATION.ENABLE;
                    else if(dynamicPower.getStatus() == 0)
                        pDpoState[0] = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching dynamic power settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }


    @Override
    public RFIDResults GetDeviceVersionInfo(int noOfItems, HashMap<String, String> pVersionInfo) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_GetVersion getVersion = new Command_GetVersion();
                // The shared response map is cleared before sending, so entries from an earlier
                // call cannot mix into this result.
                ASCIIHelper.deviceVersionResponse.clear();
                sendCommand(getVersion);
                RFIDResults results = GetStatus("GetVersion", null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // Copying into a TreeMap makes the entries go into pVersionInfo in key order.
                    // Keys that already exist are replaced and all other entries are kept.
                    Map<String, String> sortedVersionMap = new TreeMap<String, String>(ASCIIHelper.deviceVersionResponse);
                    for (Map.Entry<String, String> entry : sortedVersionMap.entrySet()) {
                        if(pVersionInfo.containsKey(entry.getKey())){
                            pVersionInfo.remove(entry.getKey());
                        }
                        pVersionInfo.put(entry.getKey(), entry.getValue());
                    }
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending getVersion command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceVersionInfo");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;    }

    /**
     * This reads only the SDK version constant. It needs no lock and sends nothing to the device.
     */
    @Override
    public RFIDResults GetDllVersionInfo(VERSION_INFO pVersionInfo) {
        pVersionInfo.dllVersion = SdkVersion.sdk_version;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Presets the output value from service config "6" before querying the device. "ON" maps to 0,
     * "OFF" maps to 3, and any other value leaves it untouched. A successful device reply then
     * overwrites the value.
     */
    @Override
    public RFIDResults GetAttribute(int index, int attributeNumber, AttributeInfo pOutAttrInf) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // The config value is passed through String.valueOf, so a null from the service
                // config becomes "null" and matches neither "ON" nor "OFF".
                String iotConnectstatus = String.valueOf(API3TransportWrapper.getServiceConfig(String.valueOf(6)));
                if (iotConnectstatus.equals("ON") || iotConnectstatus.equals("OFF")) {
                    if (iotConnectstatus.equals("ON")) {
                        pOutAttrInf.setValue(String.valueOf(0));
                    } else {
                        pOutAttrInf.setValue(String.valueOf(3));
                    }
                }

                Command_GetAttrInfo getAttrInfo = new Command_GetAttrInfo();
                getAttrInfo.setattnum(attributeNumber);
                sendCommand(getAttrInfo);
                RFIDResults results = GetStatus("GetAttrInfo", null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Response_AttributeInfo info = ASCIIHelper.attrInfo;
                    pOutAttrInf.setAttNum(info.AttNum);
                    pOutAttrInf.setLength(info.Length);
                    pOutAttrInf.setOffset(info.Offset);
                    pOutAttrInf.setPropertyVal(info.propertyVal);
                    pOutAttrInf.setType(info.Type);
                    pOutAttrInf.setValue(info.Value);
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending getAttrInfo command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetAttribute");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * The service config "6" follows the attribute value. 0 sets it to "ON" and any other integer
     * sets it to "OFF", mirroring the mapping in GetAttribute. The value must parse as an int
     * before anything is sent.
     */
    @Override
    public RFIDResults SetAttribute(int index, SetAttribute SetAtt) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                int attributeValue = Integer.parseInt(SetAtt.getAttvalue());
                if (attributeValue == 0) {
                    API3TransportWrapper.setServiceConfig(String.valueOf(6), "ON");
                } else {
                    API3TransportWrapper.setServiceConfig(String.valueOf(6), "OFF");
                }

                Command_SetAttr setAttr = new Command_SetAttr();
                setAttr.setattnum(SetAtt.getAttnum());
                setAttr.setattvalue(SetAtt.getAttvalue());
                setAttr.setatttype(SetAtt.getAtttype());
                setAttr.setoffset(SetAtt.getOffset());
                sendCommand(setAttr);
                return GetStatus("SetAttr", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending setAttrInfo command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }

        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetAttribute");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults SaveConfig(int antennaId, CONFIG_MODE configMode) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_ChangeConfig changeConfig = new Command_ChangeConfig();
                // Modes other than SAVE_CONFIG and FACTORY_RESET send the command with its mode
                // left as constructed.
                switch (configMode) {
                    case SAVE_CONFIG:
                        changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG);
                        break;
                    case FACTORY_RESET:
                        changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS);
                        break;
                }
                sendCommand(changeConfig);
                return GetStatus("ChangeConfig", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending changeConfig command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SaveConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * This returns success as soon as the command is sent, without reading the device response.
     */
    @Override
    public RFIDResults ResetConfigToFactoryDefaults(int antennaId) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_ChangeConfig changeConfig = new Command_ChangeConfig();
                changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS);
                sendCommand(changeConfig);
                return RFIDResults.RFID_API_SUCCESS;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in ResetConfigToFactoryDefaults");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * Sends every configured command in one batch, then reads their responses in the same order;
     * the response reads below must stay in step with the send order here.
     */
    @Override
    public RFIDResults SetDefaultConfigurations(int antennaId, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean enableTagEventReport, boolean enableDpo, SetAttribute[] selectcriteria) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        RFIDResults internalResult = RFIDResults.RFID_API_SUCCESS;

        if (lockApi()) {
            Command_SetAntennaConfiguration setAntennaConfiguration = new Command_SetAntennaConfiguration();
            if (antennaRfConfig != null) {
                setAntennaConfiguration.setPower(GetAntennaConfigurationPowerIndex(antennaRfConfig.getTransmitPowerIndex()) );
                setAntennaConfiguration.setTari((int) antennaRfConfig.getTari());
                setAntennaConfiguration.setLinkProfileIndex((short) antennaRfConfig.getrfModeTableIndex());
            }
            Command_SetSelectRecords setSelectRecords = new Command_SetSelectRecords();
            // This single-slot array is sent with its element left null.
            Param_SelectRecord[] records = new Param_SelectRecord[1];
            setSelectRecords.SelectRecord = records;

            Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();

            if (enableDpo)
                dynamicPower.setEnable();
            else
                dynamicPower.setDisable();

            StartTrigger startTrigger = new StartTrigger();
            startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);

            StopTrigger stopTrigger = new StopTrigger();
            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);

            // Collects the command strings of everything sent, in send order.
            StringBuilder commandsList = new StringBuilder();

            // send all commands first, then collect each response in the same order
            try {
                if (antennaRfConfig != null) {
                    sendCommand(setAntennaConfiguration);
                    commandsList.append(ASCIIProcessor.getCommandString(setAntennaConfiguration));
                }
                if (singulationControl != null) {
                    // The singulation command is built twice, once to send it and once for its
                    // string; both builds must give the same command.
                    sendCommand(GetCommandSingulationControl(singulationControl));
                    commandsList.append(ASCIIProcessor.getCommandString(GetCommandSingulationControl(singulationControl)));
                }
                if (tagStorageSettings != null) {
                    sendCommand(GetCommandTagStorageSettings(tagStorageSettings));
                    commandsList.append(ASCIIProcessor.getCommandString(GetCommandTagStorageSettings(tagStorageSettings)));
                }
                if (enableTagEventReport) {
                    sendCommand(setSelectRecords);
                    commandsList.append(ASCIIProcessor.getCommandString(setSelectRecords));
                }

                sendCommand(dynamicPower);
                commandsList.append(ASCIIProcessor.getCommandString(dynamicPower));

                sendCommand(GetCommandStartTrigger(startTrigger));
                commandsList.append(ASCIIProcessor.getCommandString(GetCommandStartTrigger(startTrigger)));

                sendCommand(GetCommandStopTrigger(stopTrigger));
                commandsList.append(ASCIIProcessor.getCommandString(GetCommandStopTrigger(stopTrigger)));


                if (selectcriteria != null) {
                    for (SetAttribute pAttr : selectcriteria) {
                        Command_SetAttr setAttr = new Command_SetAttr();
                        setAttr.setattnum(pAttr.getAttnum());
                        setAttr.setattvalue(pAttr.getAttvalue());
                        setAttr.setatttype(pAttr.getAtttype());
                        setAttr.setoffset(pAttr.getOffset());
                        sendCommand(setAttr);
                        commandsList.append(ASCIIProcessor.getCommandString(setAttr));
                    }
                }
            } catch (IOException e) {
                // This path has no finally, so the lock is released here and again after the
                // response loop; every new early return must also unlock.
                unLockApi();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            // Each GetStatus below pairs with one send above, and a step is read only when it was
            // sent. internalResult keeps the first non-success, so later failures never replace
            // it. For example, if SetQueryParams fails and then SetStopTrigger fails, the
            // SetQueryParams result is returned.
            if (antennaRfConfig != null) {
                result = GetStatus("SetAntennaConfiguration", null);
            }
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (singulationControl != null) {
                result = GetStatus("SetQueryParams", null);
            }
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (tagStorageSettings != null)
                result = GetStatus("SetReportConfig", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (enableTagEventReport)
                result = GetStatus("SetSelectRecords", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            // The dynamic power, start trigger and stop trigger commands are always sent, so their
            // responses are always read.
            result = GetStatus("setdynamicpower", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            result = GetStatus("SetStartTrigger", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            result = GetStatus("SetStopTrigger", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            // There is one SetAttr response per element of selectcriteria, matching the send
            // loop's count.
            if (selectcriteria != null) {
                for (SetAttribute pAttr : selectcriteria) {
                    result = GetStatus("SetAttr", null);
                    if (result != RFIDResults.RFID_API_SUCCESS)
                    {
                        if(internalResult == RFIDResults.RFID_API_SUCCESS)
                        {
                            internalResult = result;
                        }
                    }
                }
            }

            unLockApi();

        }
        else
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        return internalResult;
    }

    @Override
    public RFIDResults GetRegulatoryConfig(int antennaId, RegulatoryConfig ptrRegulatoryConfig) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            RFIDResults results;
            try {
                // This reads the current regulatory settings into setRegulatory through GetStatus.
                sendCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                results = GetStatus("SetRegulatory", setRegulatory);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    ptrRegulatoryConfig.setRegion(setRegulatory.getregion());
                    // When the region is "NA" only the region is copied, and hopping and channels
                    // stay as they were. Channels come back space separated, so "1 2 3" becomes
                    // ["1","2","3"].
                    if (! setRegulatory.getregion().equalsIgnoreCase("NA")) {
                        ptrRegulatoryConfig.setIsHoppingOn(setRegulatory.gethoppingon());
                        ptrRegulatoryConfig.setEnabledChannels(setRegulatory.getenabledchannels().trim().split(" "));
                    }
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching regulatory settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegulatoryConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * This queries the region first, because whether hopping and channels may be sent depends on
     * its HoppingConfigurable flag. If that query fails, its status is returned and SetRegulatory
     * is never sent.
     */
    @Override
    public RFIDResults SetRegulatoryConfig(int antennaId, RegulatoryConfig regulatoryConfig) {

        if (lockApi()) {
            RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
            logError(rfidResults,"");
            try {
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                setRegulatory.setregion(regulatoryConfig.getRegion());

                Command_GetRegion getRegion = new Command_GetRegion();
                getRegion.setregion(regulatoryConfig.getRegion());
                sendCommand(getRegion);
                rfidResults = GetStatus("GetRegion", null);

                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    if (ASCIIHelper.regulatoryConfigResponse.HoppingConfigurable) {
                        // Exactly one of hoppingon and hoppingoff is set true.
                        if (regulatoryConfig.isHoppingon()) {
                            setRegulatory.sethoppingon(true);
                            setRegulatory.sethoppingoff(false);
                        } else {
                            setRegulatory.sethoppingon(false);
                            setRegulatory.sethoppingoff(true);
                        }
                        // Channels are joined with spaces and then turned into commas. For
                        // example, ["1","2"] becomes "1 2 ", then "1 2", then "1,2". An empty
                        // array gives "".
                        String enableChannels = "";
                        for(int i = 0; i < regulatoryConfig.getEnabledchannels().length; i++){
                            enableChannels = enableChannels + regulatoryConfig.getEnabledchannels()[i] + " ";
                        }
                        setRegulatory.setenabledchannels(enableChannels.trim().replaceAll(" ", ","));
                    }

                    sendCommand(setRegulatory);
                    rfidResults = GetStatus("SetRegulatory", null);
                }
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending commands");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
            return rfidResults;
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetRegulatoryConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults GetRegionInfo(int i, RegionInfo r) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
                Command_GetRegion getRegion = new Command_GetRegion();
                // The region code to query comes from the caller's RegionInfo, and the reply
                // fields are written back into that same object.
                getRegion.setregion(r.m_sRegionCode);
                sendCommand(getRegion);
                rfidResults = GetStatus("GetRegion", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    Response_RegulatoryConfig response = ASCIIHelper.regulatoryConfigResponse;
                    r.m_bHoppingConfigurable = response.HoppingConfigurable;
                    // Supported channels arrive space separated and are split after trimming, so "
                    // 5 6 " becomes ["5","6"].
                    r.m_SupportedChannels = response.SupportedChannels.trim().split(" ");
                }
                return rfidResults;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending GetRegion command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegionInfo");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

}
