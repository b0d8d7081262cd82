package com.zebra.rfid.api3;
import com.zebra.rfid.ZIOTC_SDK.Command_Inventory;
import com.zebra.rfid.ZIOTC_SDK.Command_SetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStartTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_Write;
import com.zebra.rfid.ZIOTC_SDK.Command_abort;
import com.zebra.rfid.ZIOTC_SDK.ENUM_MEMORY_BANK;
import com.zebra.rfid.ZIOTC_SDK.Param_AccessConfig;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_StartTrigger;
import com.zebra.rfid.ZIOTC_SDK.Response_StopTrigger;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolZIOTC extends ProtocolAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");

    /**
     * These queues are static, so all instances share them. Each holds up to 10 messages.
     */
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(10);
    protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(10);
    public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<>(10);
    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<>();
    private boolean internalAccessOperation = false;
    private boolean firstStartEvent = false;
    private int accessTimeout = 10;

    /**
     * Shared by all instances and set only while a filtered write is in progress.
     */
    public static boolean syncWriteWait = false;

    private SetModeCache mSetModeCache = new SetModeCache(8);

    @Override
    public RFIDResults SetStartTriggerSettings(int scannerID, StartTrigger startTrigger) {
        JSONObject setMode = new JSONObject();
        if (lockApi()) {
            try {
                // IMMEDIATE clears the cached start trigger and GPI replaces it. Any other type
                // leaves the cache as it was and still returns success.
                if (startTrigger.getTriggerType().equals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)) {
                    mSetModeCache.setRadioStartTrigger(null);
                } else if (startTrigger.getTriggerType().equals(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI)) {
                    Command_SetStartTrigger radioStartTrigger = new Command_SetStartTrigger();
                    radioStartTrigger.setRadioStartConditionsType("GPI");
                    // Copies the caller's GPI settings into the command before it is turned into
                    // JSON for the cache.
                    radioStartTrigger.getGPI(startTrigger.GPI);
                    setMode = (new JSONObject(radioStartTrigger.ToJsonString()));
                    mSetModeCache.setRadioStartTrigger(setMode);
                }
            } catch (JSONException jsonException) {
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, jsonException.getMessage());
            } finally {
                // The API lock is released on every path once it has been taken.
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetKeyLayoutType(int scannerID, ENUM_NEW_KEYLAYOUT_TYPE keyLayoutLef, ENUM_NEW_KEYLAYOUT_TYPE keyLayoutRight) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetUserDutyCycle(int scannerID, ENUM_DUTY_CYCLE enum_duty_cycle) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetStartTriggerSettings(int scannerID, StartTrigger startTrigger) {
        if (lockApi()) {
            try {
                JSONObject setMode = null;
                setMode = mSetModeCache.getRadioStartTriggerObject();
                if (setMode == null) {
                    // With no cached start trigger, a GPI trigger on port 1 with a high signal is
                    // reported.
                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI);
                    startTrigger.GPI = new GPITrigger[1];
                    startTrigger.GPI[0] = new GPITrigger();
                    startTrigger.GPI[0].setPortNumber(1);
                    startTrigger.GPI[0].setSignal(true);
                } else {
                    Response_StartTrigger radioStartTrigger = Response_StartTrigger.FromJson(setMode);
                    // A start condition that is off, or has no type, reads as IMMEDIATE. A type
                    // other than "GPI" leaves the caller's trigger type unchanged.
                    if (!radioStartTrigger.isRadioStartCondition()) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                    } else if (radioStartTrigger.getRadioStartConditionType() == null) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                    } else if (radioStartTrigger.getRadioStartConditionType().equals("GPI")) {
                        startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI);
                    }
                }
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults GetStopTriggerSettings(int scannerID, StopTrigger stopTrigger) {
        if (lockApi()) {
            try {
                // With no cached stop trigger, IMMEDIATE is reported.
                if (mSetModeCache.getRadioStopTriggerObject() == null) {
                    stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                } else {
                    Response_StopTrigger radioStopTrigger = Response_StopTrigger.FromJson(mSetModeCache.getRadioStopTriggerObject());
                    if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                        // Cached durations are in seconds and the API uses milliseconds, so a
                        // duration of 5 becomes 5000.
                        stopTrigger.TagObservation.setTimeout(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                        // The tag count is narrowed to short, so values above 32767 wrap.
                        stopTrigger.TagObservation.setN((short) radioStopTrigger.getRadioStopConditionTagCount());
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                        stopTrigger.NumAttempts.setTimeout(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                        stopTrigger.NumAttempts.setN((short)radioStopTrigger.getRadioStopConditionAntennaCycles());
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT);
                        // Port and signal arrays are read in pairs by index, so the signal array
                        // must be at least as long as the port array.
                        GPITrigger[] gpisTriggerArray = new GPITrigger[radioStopTrigger.getGpisPort().length];
                        int[] gpisPortArray = radioStopTrigger.getGpisPort();
                        String[] gpisSignalArray = radioStopTrigger.getGpisSignal();
                        for (int i = 0; i < radioStopTrigger.getGpisPort().length; i++) {
                            GPITrigger gpiTrigger = new GPITrigger();
                            gpiTrigger.setPortNumber(gpisPortArray[i]);
                            // Only the exact string "HIGH" gives a high signal. Any other value,
                            // including lowercase, gives low.
                            gpiTrigger.setSignal("HIGH".equals(gpisSignalArray[i]));
                            gpisTriggerArray[i] = gpiTrigger;
                        }
                        stopTrigger.GPI = gpisTriggerArray;
                        stopTrigger.setDurationMilliSeconds(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                    } else if (radioStopTrigger.getType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                        stopTrigger.setDurationMilliSeconds(radioStopTrigger.getRadioStopConditionDuration() * 1000);
                    } else {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                    }
                }
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in GetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    private RFIDResults C1G2AccessWrite(int scannerID, String writeData, AccessOperationParams writeParams, AccessFilter AccessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDatatagData, int macCommand, boolean skip_resp, RFIDResults filterRet, boolean isSelectFilter, boolean stopTrigger_timeout)
    {
        int writeDataLength;
        int writeRetries;
        String stringWriteData;
        RFIDResults rfidStatusCode;
        AntennaInfo antennaInfo_local;
        boolean writeResponseReceived = false;

        // default to antenna 1 when none is given
        if (antennaInfo == null) {
            antennaInfo_local = new AntennaInfo();
            antennaInfo_local.setAntennaID(new short[]{1});
        } else {
            antennaInfo_local = antennaInfo;
        }

        // The write path that sets its own filter and triggers runs only when no AccessFilter is
        // given and writeData is not empty. writeData is then treated as the tag ID to select and
        // to check the reply against. Otherwise the caller's filter result in filterRet is used as
        // it stands.
        if (AccessFilter == null && !writeData.isEmpty() ) {
            if(isSelectFilter)
                rfidStatusCode = setAccessPrefilter(antennaInfo_local, writeData, true, false);
            else
                rfidStatusCode = sendAccessFilter(writeData, false);

            if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {

                if (!internalAccessOperation) {
                    rfidStatusCode=sendStartStopTriggerCommand(antennaInfo_local, false,accessTimeout);
                }
                else
                {
                    // An internal access operation uses 1000 as the start and stop timeout in
                    // place of accessTimeout.
                    rfidStatusCode = sendStartStopTriggerCommand(antennaInfo_local, false,1000);
                }
                // The current stop trigger is saved before the access stop trigger replaces it.
                // restoreStopTrigger at the end puts it back, so later inventories keep the
                // caller's settings.
                mSetModeCache.storeStopTrigger();
                sendStopTriggerCommand(antennaInfo_local, false,accessTimeout);
                syncWriteWait = true;
            }
        } else {
            rfidStatusCode = filterRet;
        }

        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
            Command_Write commandWrite = new Command_Write();
            ENUM_MEMORY_BANK memBank_zio = MemoryMatch(writeParams.m_WriteAccessParams.getMemoryBank().toString());
            if (memBank_zio != null)
                commandWrite.setBank(memBank_zio);

            if (writeParams.m_WriteAccessParams != null) {
                int writeDataOffset = writeParams.m_WriteAccessParams.getOffset();
                stringWriteData = writeParams.m_WriteAccessParams.getStringWriteData();
                writeDataLength = writeParams.m_WriteAccessParams.getWriteDataLength();
                writeRetries = writeParams.m_WriteAccessParams.getWriteRetries();

                // With the write path active and more than one retry, the operation is marked
                // internal. From then on, start and stop events belong to this write and not to
                // the caller.
                if ((syncWriteWait == true) && (writeRetries > 1)) {
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }

                MEMORY_BANK memBank = writeParams.m_WriteAccessParams.getMemoryBank();
                memBank = MEMORY_BANK.MEMORY_BANK_EPC;

                // The tag data queue is emptied before the command goes out, so a report left from
                // an earlier operation cannot be taken as this write's reply.
                singleAccesstagdataQ.clear();
                LOGGER.log(Level.INFO, "C1G2AccessWrite retry 0, tagId = "+writeData + ", accessTimeout = "+accessTimeout);
                // The write data is parsed as a hex string into bytes. Its offset is narrowed to
                // short.
                commandWrite.setData((byte[])Util.ParseArrayFromString(stringWriteData.substring(0), "byteArray", "HEX"));
                commandWrite.setOffset((short) writeDataOffset);
                commandWrite.setPassword(writeParams.m_WriteAccessParams.getAccessPassword());

                ResponseMsg responseMsg = null;
                // The response and access info queues are cleared for the same reason. The write
                // request is queued only after this.
                singleAccessResponseMsg.clear();
                accessInfoQ.clear();

                commandWrite.AccessConfig = new Param_AccessConfig();
                //sending setaccess config
                try {
                    setSendCommand(antennaInfo_local, commandWrite);
                    AccessReqInfo accReqInfo = new AccessReqInfo(1);
                    String writeDataStr = (String) Util.ConvertArrayToString(writeParams.m_WriteAccessParams.getWriteData(), "byteArray", "Hex");
                    accReqInfo.set(0, "write", writeParams, writeDataStr);
                    // The queue holds at most 10 entries and put blocks when it is full. An
                    // interrupt here returns a send error.
                    accessInfoQ.put(accReqInfo);

                    Command_SetMode setMode = new Command_SetMode();

                    // Starts from the cached mode for the chosen antennas. It drops select and
                    // query settings unless a select filter is used, and drops filter when there
                    // is no tag ID to match. reportFilter is always removed.
                    JSONObject jObj = mSetModeCache.getMergedJSONObject(antennaInfo_local.getAntennaID());
                    if (!isSelectFilter) {
                        jObj.remove("query");
                        jObj.remove("selects");
                    }
                    if (AccessFilter == null && writeData.equals("")) {
                        jObj.remove("filter");
                    }
                    jObj.remove("reportFilter");

                    setMode.setReaderMode(jObj);
                    sendCommand(setMode);

                    responseMsg = null;
                    // Only a successful Setmode status lets the inventory start. Otherwise the
                    // failing status falls through to the end.
                    rfidStatusCode = GetStatus("Setmode", null);
                } catch (InterruptedException e) {
                    return RFIDResults.RFID_COMM_SEND_ERROR;

                } catch (IOException e) {
                    return RFIDResults.RFID_COMM_SEND_ERROR;
                }

                //sending inventory command
                if (rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        sendCommand(new Command_Inventory());
                        GetStatus("Inventory", null);
                    } catch (IOException e) {
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }

                    long startTimestamp;
                    if (AccessFilter == null && (!writeData.isEmpty())) {
                        startTimestamp = System.currentTimeMillis();
                        try {
                            // Waits at most 4000 ms for one tag report. If none arrives, the write
                            // is reported as failed with a timeout.
                            responseMsg = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                        }
                        if (responseMsg == null) {
                            rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED,  "TIME OUT");
                        }
                        if (rfidStatusCode == RFIDResults.RFID_API_SUCCESS && responseMsg != null) {
                            ConvertTagDataToAPIType(responseMsg, tagData, 0, skip_resp);
                            tagData.m_nMemoryBankDataOffset = writeParams.m_WriteAccessParams.getOffset();

                            boolean sameTagData = false;
                            // The reply counts as the same tag when either ID is a prefix of the
                            // other, ignoring case. For example, tag ID "ABCD1234" with writeData
                            // "abcd" matches, and so does tag ID "AB" with writeData "ABCD". This
                            // lets a short writeData select a longer EPC.
                            if (tagData.getTagID().length() > writeData.length()) {
                                sameTagData = tagData.getTagID().equalsIgnoreCase(writeData);
                                if (!sameTagData) {
                                    sameTagData = tagData.getTagID().substring(0, writeData.length()).equalsIgnoreCase(writeData);
                                }
                            } else {
                                sameTagData = tagData.getTagID().equalsIgnoreCase(writeData);
                                if (!sameTagData) {
                                    sameTagData = writeData.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                }
                            }
                            if (sameTagData == true) {
                                writeResponseReceived = true;
                                Boolean matchTag = true;
                                // Recomputes the prefix match in the other direction so the status
                                // check below accepts both exact and partial IDs. Only
                                // ACCESS_SUCCESS from the tag turns this into success.
                                if (writeData.length() >= tagData.getTagID().length()) {
                                    matchTag = writeData.substring(0, tagData.getTagID().length()).equalsIgnoreCase(tagData.getTagID());
                                } else {
                                    matchTag = tagData.getTagID().substring(0, writeData.length()).equalsIgnoreCase(writeData);
                                }
                                if ((tagData.m_sTagID.equalsIgnoreCase(writeData) || matchTag) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
                                }
                                else
                                {
                                    rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                }
                            } else {
                                LOGGER.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + tagData.getTagID() + " " + writeData);
                                rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED,  "TIME OUT");
                            }
                        }
                    }
                }

                if (AccessFilter == null && (!writeData.isEmpty())) {
                    if(internalAccessOperation)
                    {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            // Ends the internal operation by queuing a synthetic stop event for
                            // whatever is waiting on responseEvent. Both flags are cleared first,
                            // so that event is not treated as internal.
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (InterruptedException e) {
                            LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }
                    // A missing or non-matching tag reply always ends as a write failure, whatever
                    // status the steps above left.
                    if (writeResponseReceived == false) {
                        LOGGER.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + rfidStatusCode);
                        rfidStatusCode = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    }

                }
            }

        }
        // Reset on every path that reaches the end, so the next call starts with syncWriteWait
        // false unless it sets it again.
        syncWriteWait = false;
        mSetModeCache.restoreStopTrigger();
        LOGGER.log(Level.INFO, "C1G2AccessWrite result : " + rfidStatusCode);
        return rfidStatusCode;
    }

    @Override
    protected RFIDResults G2V2UntraceableOperation(int scannerID, Gen2v2Params writeAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults G2V2ReadBufferOperation(int scannerID, Gen2v2Params readAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults G2V2AuthenticateOperation(int scannerID, Gen2v2Params writeAccessParams, AccessFilter AccessFilter, TagData tagData, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults InitializeAccessSequence(int scannerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults StopAccessSequence(int scannerID) {
        LOGGER.log(Level.INFO, "StopAccessSequence" );
        if (lockApi()) {
            // Clears the last logged error before the abort is sent.
            logError(RFIDResults.RFID_API_SUCCESS,  "");
            RFIDResults rfidStatusCode;
            try {
                // Pending sequence operations are dropped before the abort, so none of them run
                // after it.
                clearSequenceOpList();
                Command_abort commandCustomAbortEvent = new Command_abort();
                sendCommand(commandCustomAbortEvent);
                rfidStatusCode = GetStatus("abort", null);
                return rfidStatusCode;
            } catch (IOException io) {
                LOGGER.log(Level.WARNING,"IO Error occurred in sending abort(stopaccess) command", io);
                LOGGER.log(Level.INFO, io.getMessage());
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,  "LOCK_ACQUIRE_FAILURE in StopAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults DeinitializeAccessSequence(int scannerID) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    private RFIDResults sendAccessFilter(AccessFilter accessFilter)
    {
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;

        return rfidStatusCode;
    }

    private RFIDResults sendCustomsetConfig() {
        Command_SetMode commandCustomSetModeEvent = new Command_SetMode();

        return RFIDResults.RFID_API_SUCCESS;

    }

}
