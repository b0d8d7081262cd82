package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.zebra.ASCII_SDK.Command_GetBatteryHealth;
import com.zebra.ASCII_SDK.Command_GetCapabilities;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetPowerState;
import com.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.ASCII_SDK.Command_GetVersion;
import com.zebra.ASCII_SDK.Command_SetPowerState;
import com.zebra.ASCII_SDK.Command_UserFeedback;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_TagData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {
    private TAG_DATA tag_data;
    /**
     * Bounded queue of tag responses read by the GetReadTag/GetReadTags methods; its capacity is
     * the most responses held before they are read.
     */
    private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<>(120000);
    /**
     * Number of access operations expected per tag response; GetReadTags uses one entry per
     * response when it is 1 and one per operation when it is higher.
     */
    private int accessSeqInProgress = 1;

/////////////READER CONFIGURATION////////////////
    @Override
    public RFIDResults GetReaderPowerState(int readerID, READER_POWER_STATE[] reader_power_state) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState");
        // Every command method follows the same pattern: take the API lock, clear the last error,
        // send, wait for status, and release the lock in finally.
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                //Power State//
                Command_GetPowerState commandGetPowerState = new Command_GetPowerState();
                sendCommand(commandGetPowerState);
                result = GetStatus("GetPowerState", commandGetPowerState);
                // The out array is written only on success with a parsed response; in every other
                // case reader_power_state[0] keeps the caller's value.
                if (result == RFIDResults.RFID_API_SUCCESS && ASCIIHelper.responseReaderPowerState != null)
                    switch (ASCIIHelper.responseReaderPowerState.Power_State) {
                        case 0:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_OFF;
                            break;
                        case 1:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_STANDBY;
                            break;
                        case 2:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_ACTIVE;
                            break;
                        case 3:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_RF_ACTIVE;
                            break;
                        case 4:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_BT_OFF;
                            break;
                        default:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_UNKNOWN;
                            break;
                    }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState results : " + result);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetReaderPowerState command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetReaderPowerState command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderPowerState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetReaderPowerState(int readerID, final READER_POWER_STATE reader_power_state) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetReaderPowerState");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_SetPowerState setPowerState = new Command_SetPowerState();
                // The command is sent the enum ordinal, so the order of READER_POWER_STATE
                // constants is the value on the wire; reordering the enum changes what is sent.
                setPowerState.setstate(reader_power_state.ordinal());
                sendCommand(setPowerState);
                // A null command is passed, so only the status is checked and no response body is
                // read.
                result = GetStatus("SetPowerState", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetReaderPowerState results : " + result);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending SetReaderPowerState command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending SetReaderPowerState command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetReaderPowerState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults GetBatteryHealth(int readerID, Integer[] batteryHealthOut){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetBatteryHealth");
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try{
                Command_GetBatteryHealth commandGetBatteryHealth = new Command_GetBatteryHealth();
                sendCommand(commandGetBatteryHealth);
                result = GetStatus("GetBatteryHealth", commandGetBatteryHealth);
                // batteryHealthOut[0] is set only on success with a parsed response.
                if(result == RFIDResults.RFID_API_SUCCESS && ASCIIHelper.response_readerBatteryHealth != null){
                    batteryHealthOut[0] = ASCIIHelper.response_readerBatteryHealth.BatteryHealth;
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState results : " + result);
            }
            catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending  command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending  command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetBatteryHealth");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetUserFeedback(int readerID, int profile){
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetUserFeedback "+readerID);
        RFIDResults result;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try{

                Command_UserFeedback userFeedback = new Command_UserFeedback();
                //setting the user feedback profile
                userFeedback.setprofile(profile);
                sendCommand(userFeedback);
                result = GetStatus("UserFeedback", null);
            }
            catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending Reset command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending SetUserFeedback command");
            }
            finally {
                unLockApi();
            }
            ASCIIProcessor.LOGGER.log(Level.INFO,"SetUserFeedback result : " + result);
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetUserFeedback");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }


    @Override
    protected RFIDResults UpdateReaderCaps(int readerID, ReaderCapabilities reader_capabilities) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"UpdateReaderCaps");
        // Capabilities are refreshed without the API lock; the false argument is the only thing
        // that sets this apart from the call in GetReaderCaps.
        return getLinkProfilesCaps(reader_capabilities, false);
    }

    @Override
    protected RFIDResults GetReaderCaps(int readerID, ReaderCapabilities reader_capabilities) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderCaps");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                //Get list of supported regions//
                ASCIIHelper.supportedRegions.clear();
                Command_GetAllSupportedRegions getAllSupportedRegions = new Command_GetAllSupportedRegions();
                // The three queries are sent one after another and only one status is read for
                // them.
                sendCommand(getAllSupportedRegions);

                //Get Capabilities of reader//
                ASCIIHelper.capabilities.clear();
                Command_GetCapabilities getCapabilities = new Command_GetCapabilities();
                sendCommand(getCapabilities);

                //Get supported link profile//
                ASCIIHelper.linkedProfiles.clear();
                Command_GetSupportedLinkprofiles getLinkProfile = new Command_GetSupportedLinkprofiles();
                sendCommand(getLinkProfile);

                //get status of the Commands//
                result = GetStatus("GetAllSupportedRegions", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetAllSupportedRegions results : " + result);

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    reader_capabilities.SupportedRegions.m_SupportedRegions = new ArrayList<RegionInfo>();
                    // Regions are copied into a TreeMap so they are listed sorted by region code.
                    Map<String, String> treeMap = new TreeMap<String, String>(ASCIIHelper.supportedRegions);
                    for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                        RegionInfo regionInfo = new RegionInfo();
                        regionInfo.m_sRegionCode = entry.getKey();
                        regionInfo.m_sName = entry.getValue();
                        reader_capabilities.SupportedRegions.m_SupportedRegions.add(regionInfo);
                    }
                }
                // These values are fixed and do not come from the reader.
                reader_capabilities.m_nNumAntennaSupported = 1;
                reader_capabilities.m_bIsBlockEraseSupported = true;
                reader_capabilities.m_bIsBlockPermalockSupported = true;
                reader_capabilities.m_bIsBlockWriteSupported = true;
                reader_capabilities.m_bIsTagLocationingSupported = true;

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    result = getLinkProfilesCaps(reader_capabilities, true );
                    ASCIIProcessor.LOGGER.log(Level.INFO,"getLinkProfilesCaps results : " + result);

                }

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        Command_GetVersion getVersion = new Command_GetVersion();
                        ASCIIHelper.deviceVersionResponse.clear();
                        sendCommand(getVersion);
                        result = GetStatus("GetVersion", null);
                        if (result == RFIDResults.RFID_API_SUCCESS) {
                            Map<String, String> treeMap = new TreeMap<String, String>(ASCIIHelper.deviceVersionResponse);
                            // Entries are visited in key order, so when more than one device key
                            // is present, the one sorting last (RFID_DEVICE after GENX_DEVICE
                            // after CRIMAN_DEVICE) sets the firmware version.
                            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                                if (entry.getKey().equals("CRIMAN_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                } else if (entry.getKey().equals("GENX_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                } else if (entry.getKey().equals("RFID_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                }
                            }
                        }

                    } catch (IOException e) {
                        logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending getVersion command");
                        // Returning inside the outer try still runs the finally, so the lock is
                        // released on this path too.
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }
                    ASCIIProcessor.LOGGER.log(Level.INFO,"Command_GetVersion results : " + result);
                }
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetAllSupportedRegions command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetAllSupportedRegions command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderCaps");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected int AllocateTag(int readerID) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"AllocateTag");
        // Only one TAG_DATA is kept, and the returned handle is always 1.
        tag_data = new TAG_DATA();
        return 1;
    }

    @Override
    protected RFIDResults DeallocateTag(int readerID, int tagID) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"DeallocateTag");
        tag_data = null;
        // Returns null rather than a result code, so callers must not dereference the return
        // value.
        return null;
    }

    @Override
    public RFIDResults GetReadTag(int readerID, TagData tagData, int nTagSeenCount, boolean bStrict) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTag");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        ResponseMsg responseMsg = null;
            // The queue is checked before take() so this call does not block on an empty queue; an
            // empty queue returns RFID_NO_READ_TAGS.
            if(!responseTagDataMessages.isEmpty()) {
                try {
                    responseMsg = responseTagDataMessages.take();
                    ConvertTagDataToAPIType(responseMsg, tagData, 0, bStrict);
                }catch (InterruptedException e){
                    ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
                }
            }else{
                result = RFIDResults.RFID_NO_READ_TAGS;
                return result;
            }
        return result;
    }

    @Override
    protected TagData[] GetReadTags(int readerId, TAG_DATA[] pAccessSeq, int nTagCount, boolean bStrict) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags");
        TagData[] tagData = null;
        ResponseMsg responseMsg = null;
        int startIndex = 0;

        if(!responseTagDataMessages.isEmpty()) {
            // accessSeqInProgress is read once into a local, so a change during this call does not
            // switch which branch is taken partway through.
            int accessSeqCount = accessSeqInProgress;
            int size = responseTagDataMessages.size();
            // Returns at most nTagCount entries and never more than are queued; with 3 queued and
            // nTagCount 10 the array holds 3.
            int length = size > nTagCount ? nTagCount : size;
            // With a value of 1 each queued response becomes exactly one TagData, converted at
            // access index 0.
            if (accessSeqCount == 1) {
                tagData = new TagData[length];
                for (int i = 0; i < length; i++) {
                    tagData[i] = new TagData();
                    try {
                        responseMsg = responseTagDataMessages.take();
                        ConvertTagDataToAPIType(responseMsg, tagData[i], 0, bStrict);
                    } catch (InterruptedException e) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }
                }
            } else if (accessSeqCount > 1) {
                // drain the queue, one entry per access operation of each response
                ArrayList<TagData> tagDataArrayList = new ArrayList<>(1);
                do {
                    try {
                        if (!responseTagDataMessages.isEmpty()) {
                            responseMsg = responseTagDataMessages.take();
                        } else {
                            responseMsg = null;
                        }
                    } catch (InterruptedException e) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }

                    // A response with no access operations adds nothing; continue jumps to the
                    // loop test, which only stops on a null message.
                    if (responseMsg == null || ((Response_TagData) responseMsg).tagAcessOprations == null)
                        continue;
                    // Each access operation of one response becomes its own TagData, so a response
                    // with 3 operations adds 3 entries in order.
                    for (int i = 0; i < ((Response_TagData) responseMsg).tagAcessOprations.length; ++i) {
                        tagDataArrayList.add(new TagData());
                        // startIndex counts entries across all responses, which keeps it equal to
                        // the index of the element just added.
                        ConvertTagDataToAPIType(responseMsg, tagDataArrayList.get(startIndex), i, bStrict);
                        ++startIndex;
                    }
                } while (responseMsg != null);
                // If no response carried access operations, the result is an empty array rather
                // than null.
                tagData = tagDataArrayList.toArray(new TagData[tagDataArrayList.size()]);
            }
        }
        // tagData stays null when the queue was empty on entry or when accessSeqInProgress is
        // below 1.
        if(tagData!=null)
            ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags tagData : "+tagData.length);

        return tagData;
    }

    @Override
    public int GetReadTags(int readerID, TAG_DATA[] ptrAccessSequence, int nTagCount, boolean bStrict, TagData[] Tags) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags");
        int tagDataLength = 0;
        int i ;
        ResponseMsg responseMsg = null;

        // The count is capped at nTagCount so no more than the caller asked for are taken from the
        // queue.
        if(responseTagDataMessages.size() > nTagCount) {
            tagDataLength = nTagCount;
        } else {
            tagDataLength = responseTagDataMessages.size();
        }

        // Returns 0 without taking anything when nothing is queued or when Tags is shorter than
        // nTagCount, even if fewer than nTagCount are queued.
        if(tagDataLength == 0 || Tags.length < nTagCount) {
            return 0;
        } else {
            for (i = 0; i < tagDataLength; i++) {
                try {
                    responseMsg = responseTagDataMessages.take();
                    // Tags[i] must already hold an object; this method fills the caller's entries
                    // and does not create them.
                    ConvertTagDataToAPIType(responseMsg, Tags[i], 0, bStrict);
                }catch (InterruptedException e){
                    ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
                }
            }
        }
        return tagDataLength;
    }

    @Override
    protected RFIDResults GetDeviceStatus(int readerID, boolean parameter1, boolean parameter2, boolean parameter3){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDeviceStatus");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (parameter1)
                    getDeviceInfo.setbattery(parameter1);
                if (parameter2)
                    getDeviceInfo.setpower(parameter2);
                if (parameter3)
                    getDeviceInfo.settemperature(parameter3);

                // Only the send is checked here, and the result reports only whether the send
                // worked. The device status response is not read in this method.
                sendCommand(getDeviceInfo);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetDeviceInfo command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetDeviceInfo command");
            } finally {
                unLockApi();
            }
            return result;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus){
        // This overload always reports that the function is unsupported, and deviceStatus is not
        // touched.
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetDeviceStatus(int readerID, boolean parameter1, boolean parameter2, boolean parameter3, boolean parameter4){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDeviceStatus");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (parameter1)
                    getDeviceInfo.setbattery(parameter1);
                if (parameter2)
                    getDeviceInfo.setpower(parameter2);
                if (parameter3)
                    getDeviceInfo.settemperature(parameter3);
                // This overload differs from the four-argument form only by the extra cradle
                // status flag.
                if (parameter4)
                    getDeviceInfo.setCradleStatus(parameter4);

                sendCommand(getDeviceInfo);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetDeviceInfo command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetDeviceInfo command");
            } finally {
                unLockApi();
            }
            return result;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }


    @Override
    protected RFIDResults C1G2AccessOperation(int readerID, AccessFilter rfidFilter, AccessOperationParams rfidParams, AntennaInfo rfidAntennaInfo, TagData rfidTagData, TAG_DATA rfidTagDatas, int rfidTagDatas_length, boolean susbUntraceable, boolean Gen2Tari, int Rfu, boolean enableTrunc) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessOperation");
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
            logError(RFIDResults.RFID_API_SUCCESS, "");


            // Only write and kill are sent. Any other operation code does nothing and returns
            // success.
            if (rfidParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                result = C1G2AccessWrite(readerID, rfidFilter, rfidParams, rfidAntennaInfo, rfidTagData, rfidTagDatas, rfidTagDatas_length, susbUntraceable, Gen2Tari, Rfu, enableTrunc);

            } else if (rfidParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                // The kill result is dropped, so this path returns success no matter what the kill
                // returns.
                C1G2AccessKill(readerID, rfidParams, rfidFilter, rfidAntennaInfo, rfidTagData, rfidTagDatas, rfidTagDatas_length, susbUntraceable, Gen2Tari, Rfu);
            }

            }finally {
                unLockApi();
            }

            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

}
