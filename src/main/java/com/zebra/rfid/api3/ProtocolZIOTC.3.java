package com.zebra.rfid.api3;
import com.zebra.rfid.ZIOTC_SDK.Command_Inventory;
import com.zebra.rfid.ZIOTC_SDK.Command_Read;
import com.zebra.rfid.ZIOTC_SDK.Command_SetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_SetQueryParams;
import com.zebra.rfid.ZIOTC_SDK.Command_SetReportConfig;
import com.zebra.rfid.ZIOTC_SDK.Command_SetSelectRecords;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStartTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStopTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_abort;
import com.zebra.rfid.ZIOTC_SDK.ENUM_ACTION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_MEMORY_BANK;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SESSION;
import com.zebra.rfid.ZIOTC_SDK.ENUM_SL_FLAG;
import com.zebra.rfid.ZIOTC_SDK.ENUM_STATE;
import com.zebra.rfid.ZIOTC_SDK.ENUM_TARGET;
import com.zebra.rfid.ZIOTC_SDK.Param_AccessConfig;
import com.zebra.rfid.ZIOTC_SDK.Param_ReportConfig;
import com.zebra.rfid.ZIOTC_SDK.Param_SelectRecord;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_ReportConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolZIOTC extends ProtocolAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");
    protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<>(10);
    public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<>(10);
    private boolean restoreTriggers = false;
    private static boolean prefilterCheck = false ;
    private Object stopEventAccess = new Object();
    private boolean stopEventAccessWait = false;
    private boolean internalAccessOperation = false;
    private int accessTimeout = 10;
    private int SINGLE_ACCESS_TIMEOUT = 10; // in seconds.
    private SetModeCache mSetModeCache = new SetModeCache(8);
    public static boolean syncReadWait = false ;
    @Override
    public RFIDResults GetTagStorageSettings(TagStorageSettings pTagStorageSettings){
        if(lockApi()) {
            try{
                Response_ReportConfig r = Response_ReportConfig.FromJson(mSetModeCache.getTagMetaDataObject());
                if (r.ReportConfig != null) {
                    ArrayList<TAG_FIELD> tagFields = new ArrayList<TAG_FIELD>();
                    if (r.ReportConfig.isSeenCount())
                        tagFields.add(TAG_FIELD.TAG_SEEN_COUNT);
                    if (r.ReportConfig.isPC())
                        tagFields.add(TAG_FIELD.PC);
                    if (r.ReportConfig.isCRC())
                        tagFields.add(TAG_FIELD.CRC);
                    if (r.ReportConfig.isPhase())
                        tagFields.add(TAG_FIELD.PHASE_INFO);
                    if (r.ReportConfig.isRSSI())
                        tagFields.add(TAG_FIELD.PEAK_RSSI);
                    if (r.ReportConfig.isChannel())
                        tagFields.add(TAG_FIELD.CHANNEL_INDEX);
                    if (r.ReportConfig.isAntenna())
                        tagFields.add(TAG_FIELD.ANTENNA_ID);
                    if (r.ReportConfig.isTID())
                        tagFields.add(TAG_FIELD.TID);
                    if (r.ReportConfig.isUSER())
                        tagFields.add(TAG_FIELD.USER);
                    pTagStorageSettings.setTagFields(tagFields.toArray(new TAG_FIELD[tagFields.size()]));
                }
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;

        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetTagStorageSettings(int antennaID, TagStorageSettings pTagStorageSettings){
        if(lockApi()) {
            try {
                // Only the cache is updated here, and antennaID is unused. A JSON failure is
                // logged but success is still returned.
                JSONObject jsonObject = new JSONObject(GetCommandTagStorageSettings(pTagStorageSettings).ToJsonString());
                mSetModeCache.setTagMetaDataObject(jsonObject.getJSONArray("tagMetaData"));

            } catch (JSONException ex) {
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ex.getMessage());
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetTagStorageSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * First and last seen timestamps are ignored because the report config has no flag for them.
     * ALL_TAG_FIELDS sets every supported flag.
     */
    private Command_SetReportConfig GetCommandTagStorageSettings(TagStorageSettings pTagStorageSettings){
        Command_SetReportConfig command = new Command_SetReportConfig();

        command.ReportConfig = new Param_ReportConfig();
        TAG_FIELD[] tag_fields = pTagStorageSettings.getTagFields();
        for(int i = 0; i < tag_fields.length; i++){
            if(tag_fields[i] == TAG_FIELD.TAG_SEEN_COUNT){
                command.ReportConfig.setSeenCount(true);
            }else if(tag_fields[i] == TAG_FIELD.FIRST_SEEN_TIME_STAMP || tag_fields[i] == TAG_FIELD.LAST_SEEN_TIME_STAMP){
                continue;
            }else if(tag_fields[i] == TAG_FIELD.PEAK_RSSI){
                command.ReportConfig.setRSSI(true);
            }else if(tag_fields[i] == TAG_FIELD.PC){
                command.ReportConfig.setPC(true);
            }else if(tag_fields[i] == TAG_FIELD.ANTENNA_ID){
                command.ReportConfig.setAntenna(true);
            }else if(tag_fields[i] == TAG_FIELD.PHASE_INFO){
                command.ReportConfig.setPhase(true);
            }else if(tag_fields[i] == TAG_FIELD.CHANNEL_INDEX){
                command.ReportConfig.setChannel(true);
            }else if(tag_fields[i] == TAG_FIELD.CRC){
                command.ReportConfig.setCRC(true);
            }else if(tag_fields[i] == TAG_FIELD.TID){
                command.ReportConfig.setTID(true);
            }else if(tag_fields[i] == TAG_FIELD.USER){
                command.ReportConfig.setUSER(true);
            }else if(tag_fields[i] == TAG_FIELD.ALL_TAG_FIELDS) {
                command.ReportConfig.setSeenCount(true);
                command.ReportConfig.setRSSI(true);
                command.ReportConfig.setPC(true);
                command.ReportConfig.setPhase(true);
                command.ReportConfig.setCRC(true);
                command.ReportConfig.setChannel(true);
                command.ReportConfig.setAntenna(true);
                command.ReportConfig.setUSER(true);
                command.ReportConfig.setTID(true);
            }
        }
        return command;
    }

    @Override
    public RFIDResults GetSingulationControl(int antennaID, short setModeId, Antennas.SingulationControl singulationControl){
        if(lockApi()) {
            try {
                JSONObject mJsonObject = mSetModeCache.getSetModeObject(setModeId).getJSONObject();
                //get the value of "query"
                JSONObject query = mJsonObject.getJSONObject("query");
                //From enum "session" to single value
                String session = query.getString("session");
                int sessionIntVal = ENUM_SESSION.getIntValue(session);
                // Convert to android API
                SESSION sessionVal = SESSION.GetSession(sessionIntVal);
                singulationControl.setSession(sessionVal);
                //Integer value
                int tagPopulation = query.getInt("tagPopulation");
                // The reader value is an int and is narrowed to short for the API.
                singulationControl.setTagPopulation((short) tagPopulation);
                //From String "Target" value to INVENTORY STATE
                String target = query.getString("target");
                int target_int = ENUM_STATE.getIntValue(target);
                INVENTORY_STATE target_IS = INVENTORY_STATE.GetInventoryState(target_int);
                singulationControl.Action.setInventoryState(target_IS);
                //Get value of Sel and convert to SL_FLAG device/SDK
                String flag = query.getString("sel");
                int flag_iV = ENUM_SL_FLAG.getIntValue(flag);
                SL_FLAG flag_sl = SL_FLAG.GetSLFlag(flag_iV);
                singulationControl.Action.setSLFlag(flag_sl);
            } catch (JSONException ex) {
                logError(RFIDResults.RFID_COMM_OPEN_ERROR, "JSON Error occurred in sending GetSingulationControl");
                return RFIDResults.RFID_COMM_OPEN_ERROR;
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetSingulationControl(int antennaID, short setModeId, Antennas.SingulationControl singulationControl) {
        if(lockApi()) {
            try {
                Command_SetQueryParams command = GetCommandSingulationControl(singulationControl);
                JSONObject jsonObject = new JSONObject(command.ToJsonString());
                // The cache stores only the first element of the query array produced by the
                // command.
                mSetModeCache.setQuery(setModeId, jsonObject.getJSONArray("query").getJSONObject(0));

            } catch (JSONException ex) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending SetSingulationControl");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
            return RFIDResults.RFID_API_SUCCESS;
        }else{//Lock acquire failed
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }
    private RFIDResults C1G2AccessRead(int antennaID, String accessFilterHex, AccessOperationParams aOpsParams, AccessFilter accessFilter,
                                       AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA pTagData, int timeOut,
                                       boolean strict, RFIDResults err, boolean prefilterEnable, boolean tidAccess) {

        // A read with no antenna info targets antenna 1 only.
        if(antennaInfo == null) {
            antennaInfo = new AntennaInfo();
            short[] antennas = {1};
            antennaInfo.setAntennaID(antennas);
        }

        if (accessFilter == null && !accessFilterHex.isEmpty()) {
            // With prefiltering, the EPC is matched through a select record plus session S0 query
            // params; otherwise it is sent as an access filter. Either way the stop trigger is
            // saved first so it can be restored after the read.
            err = ( prefilterEnable == true )? setAccessPrefilter(antennaInfo, accessFilterHex, true, false) :sendAccessFilter(accessFilterHex, false);
            mSetModeCache.storeStopTrigger();
            if (err == RFIDResults.RFID_API_SUCCESS) {
                // An internal access operation uses a fixed 1000 stop timeout in place of
                // accessTimeout, which sendStopTriggerCommand passes straight to setStopTimeout.
                err = (internalAccessOperation == false) ? sendStartStopTriggerCommand(antennaInfo, false, accessTimeout) : sendStartStopTriggerCommand(antennaInfo, false, 1000);
                sendStopTriggerCommand( antennaInfo, false ,accessTimeout);
                // syncReadWait is cleared again when set-mode fails and after the tag-data poll,
                // so a caller sees it true only while a filtered single read is in flight.
                syncReadWait = true;
            }

        }
        if (err == RFIDResults.RFID_API_SUCCESS) {
            Command_Read cmd_read = new Command_Read();
            if (aOpsParams.m_ReadAccessParams != null) {
                String sMemoryBankName = aOpsParams.m_ReadAccessParams.getMemoryBank().toString();
                ENUM_MEMORY_BANK bank = MemoryMatch(sMemoryBankName);
                if(bank != null) {
                    cmd_read.setBank(bank);
                }
                // Count and offset are narrowed to short, so values above 32767 wrap around.
                short length = (short) aOpsParams.m_ReadAccessParams.getCount();
                cmd_read.setLength(length);
                short startAddress = (short) aOpsParams.m_ReadAccessParams.getOffset();
                cmd_read.setOffset(startAddress);
                cmd_read.setPassword(aOpsParams.m_ReadAccessParams.getAccessPassword());
                // Both queues are cleared before the request is queued so that a stale response or
                // request from an earlier access cannot be matched to this read.
                singleAccesstagdataQ.clear();
                accessInfoQ.clear();
                cmd_read.AccessConfig = new Param_AccessConfig();
                setSendCommand(antennaInfo, cmd_read);
                Command_SetMode temp = new Command_SetMode();

                JSONObject setModeJsonObject = mSetModeCache.getMergedJSONObject(antennaInfo.getAntennaID());
                // Without prefiltering, the cached query and select records are removed so they do
                // not narrow the reader mode sent for this read.
                if(!prefilterEnable) {
                    setModeJsonObject.remove("query");
                    setModeJsonObject.remove("selects");
                }
                // With no filter of either kind, any cached filter is removed and the read applies
                // to whatever tag answers.
                if (accessFilter == null && accessFilterHex.equals(""))
                    if (setModeJsonObject.has("filter"))
                        setModeJsonObject.remove("filter");
                // The report filter is always removed from the mode sent for a single access.
                setModeJsonObject.remove("reportFilter");

                temp.setReaderMode(setModeJsonObject);
                ResponseMsg Msg = null;

                try {
                    // The request is queued before the set-mode command is sent, so it is already
                    // waiting when the reader's tag data arrives.
                    AccessReqInfo tempReq = new AccessReqInfo(1);
                    tempReq.set(0, "read", aOpsParams, accessFilterHex);
                    accessInfoQ.put(tempReq);
                    sendCommand(temp);
                    err = GetStatus("Setmode", null);
                } catch (IOException e) {
                    err = RFIDResults.RFID_API_COMMAND_TIMEOUT;
                } catch(InterruptedException e){
                    return RFIDResults.RFID_COMM_SEND_ERROR;
                }
                if (err != RFIDResults.RFID_API_SUCCESS){
                    syncReadWait = false;
                }
                if (err == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        sendCommand(new Command_Inventory());
                        GetStatus("Inventory", null);
                    } catch (IOException e) {
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }

                    if (accessFilter == null && !accessFilterHex.isEmpty()) {
                        long Tstart = System.currentTimeMillis();
                        try {
                            // Waits at most 4 seconds for the tag response. If none arrives,
                            // tagData keeps its previous op status, and a null status is reported
                            // as a read failure.
                            Msg = ProtocolZIOTC.singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
                        } catch(InterruptedException e){
                        }
                        if (Msg != null) {
                            ConvertTagDataToAPIType(Msg, tagData, 0, strict);
                            // The response does not fill in the memory bank offset, so it is
                            // copied from the request.
                            tagData.m_nMemoryBankDataOffset = aOpsParams.m_ReadAccessParams.getOffset();
                        }
                        syncReadWait = false;
                        if (tagData.m_eOpStatus != null && tagData.m_eOpStatus != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                            err = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_READ_FAILED, tagData.m_eOpStatus.toString());
                        } else if (tagData.m_eOpStatus == null) {
                            err = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                        }
                        // The saved stop trigger is restored on both the success and failure paths
                        // of the filtered read.
                        mSetModeCache.restoreStopTrigger();
                    }
                }
                else {
                    mSetModeCache.restoreStopTrigger();
                }
                // A prefiltered read is followed by a call with prefilterEnable false to rebuild
                // the reader mode from the full cached set-mode object.
                if(prefilterEnable) {
                    setAccessPrefilter(antennaInfo, accessFilterHex, false, false);
                }
            }
        }
        LOGGER.log(Level.INFO,"C1G2AccessRead result : " + err);
        return err;
    }
    // Sends an abort to the reader and reads back its status.
    private void RestoreTriggers() {
        Command_abort temp = new Command_abort();
        try {
            sendCommand(temp);
            GetStatus("abort",null);
        } catch (IOException e) {
            // An I/O failure during abort is rethrown unchecked, so callers get no RFIDResults for
            // it.
            throw new RuntimeException(e);
        }
    }
    private void waitForStopEvent() {
        String opStatus="";
        // Parsing the empty string gives false, so each call starts by waiting for a fresh stop
        // event.
        stopEventAccessWait = Boolean.parseBoolean(opStatus);
        long lStart = System.currentTimeMillis();
        synchronized(stopEventAccess) {
            // Blocking call to wait for stop_inventory or any other abnormal operation results
            while (!stopEventAccessWait) {
                long lTime = System.currentTimeMillis() - lStart;
                // The loop ends after SINGLE_ACCESS_TIMEOUT seconds in total even if no stop event
                // sets stopEventAccessWait. A spurious wakeup only re-enters the wait.
                if ((lTime >= (SINGLE_ACCESS_TIMEOUT * 1000))) {
                    break;
                }

                try {
                    stopEventAccess.wait(SINGLE_ACCESS_TIMEOUT * 1000);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO,e.getMessage());
                }
            }

        }
    }
    private ENUM_MEMORY_BANK MemoryMatch(String sMemoryBankName) {
        ENUM_MEMORY_BANK bank ;
        // Matching uses the enum constant names. An unknown bank returns null, and the read
        // command then keeps its default bank.
        switch(sMemoryBankName) {
            case "MEMORY_BANK_EPC":
                bank = ENUM_MEMORY_BANK.EPC;
                break;
            case "MEMORY_BANK_RESERVED":
                bank = ENUM_MEMORY_BANK.RESV;
                break;
            case "MEMORY_BANK_USER":
                bank = ENUM_MEMORY_BANK.USER;
                break;
            case "MEMORY_BANK_TID":
                bank = ENUM_MEMORY_BANK.TID;
                break;
            default:
                bank = null;
                break;
        }
        LOGGER.log(Level.INFO,"MemoryMatch result : " + bank);
        return bank;
    }
    private RFIDResults sendStartStopTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand, int timeout){
        // The reader gives no success response to trigger commands, so this always reports success
        // once the command has been sent.
        RFIDResults err = RFIDResults.RFID_API_SUCCESS; // NO RFID_API_SUCCESS response from reader, only sending the information
        if(err == RFIDResults.RFID_API_SUCCESS) {
            sendStopTriggerCommand(antennaInfo, skipTriggerCommand, timeout);
        }
        return err;
    }
    private void sendStopTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand, int timeout){
        if(!skipTriggerCommand){
            Command_SetStopTrigger cmd = new Command_SetStopTrigger();
            cmd.setStopOnHandHeldTrigger( false );
            cmd.setEnableStopOntagcount( false );
            cmd.setDisableStopOntagcount( true );
            cmd.setStopTagCount( 0 );
            {
                cmd.setEnableStopOnTimeout( true );
                cmd.setDisableStopOnTimeout( false );
                cmd.setEnableStopOnInventoryCount( false );
                cmd.setDisableStoponInventoryCount( true );
                cmd.setStopTimeout(timeout);
                cmd.setStopInventoryCount( 0 );
            }
            // The inventory stops after one access attempt or when the timeout expires, whichever
            // comes first, and it does not stop on tag count or inventory count.
            cmd.setenableStopOnAccessCount( true );
            cmd.setStopAccessCount(1);
            cmd.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT );
            setSendCommand(antennaInfo, cmd);
            // restoreTriggers records that trigger settings were overwritten and need to be
            // restored later.
            restoreTriggers = true;
        }
    }

    private void sendStartTriggerCommand(AntennaInfo antennaInfo, boolean skipTriggerCommand){
        if(!skipTriggerCommand){
            Command_SetStartTrigger cmd= new Command_SetStartTrigger();
            cmd.setStartDelay(0);
            // The inventory starts at once, runs a single time without repeating, and ignores the
            // handheld trigger.
            cmd.setNoRepeat( true );
            cmd.setRepeat( false );
            cmd.setIgnoreHandHeldTrigger( true );
            cmd.setStartOnHandHeldTrigger( false );
            setSendCommand( antennaInfo, cmd );
            restoreTriggers = true;
        }

    }
    private RFIDResults setAccessPrefilter(AntennaInfo antennaInfo,String tagEPCString, boolean prefilterEnable, boolean tidAccess) {
        LOGGER.log(Level.INFO,"setAccessPrefilter");
        RFIDResults err = RFIDResults.RFID_API_SUCCESS;
        err = RFIDResults.RFID_API_SUCCESS;
        if(prefilterEnable) {
            if(err == RFIDResults.RFID_API_SUCCESS) {
                if(err == RFIDResults.RFID_API_SUCCESS) {
                    Command_SetSelectRecords selRecords = new Command_SetSelectRecords();
                    selRecords.SelectRecord = new Param_SelectRecord[1];

                    if (err == RFIDResults.RFID_API_SUCCESS) {
                        if( err == RFIDResults.RFID_API_SUCCESS) {
                            Param_SelectRecord selectRecord = new Param_SelectRecord();
                            selectRecord.setMatchPattern((byte[]) Util.ParseArrayFromString(tagEPCString, "byteArray", "HEX"));
                            // Match length is in bits and each hex character carries 4 bits, so a
                            // 24-character EPC string gives a 96-bit match.
                            selectRecord.setMatchLength((short) (4 * tagEPCString.length()));
                            // The pattern is matched from bit 32 of the EPC bank, past the CRC and
                            // PC words. A TID access instead matches from bit 0 of the TID bank.
                            selectRecord.setMaskStartPos((short) 32);  // start address in EPC bank to mask
                            selectRecord.setMaskBank(ENUM_MEMORY_BANK.EPC);

                            if(tidAccess) {
                                selectRecord.setMaskStartPos((short) 0);
                                selectRecord.setMaskBank(ENUM_MEMORY_BANK.TID);
                            }
                            selectRecord.setTarget(ENUM_TARGET.SESSION_S0);
                            // Tags that match are moved to state B and the rest to state A, so the
                            // query on S0 with target B singulates only the matching tag.
                            selectRecord.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                            selRecords.SelectRecord = new Param_SelectRecord[1];
                            selRecords.SelectRecord[0] = selectRecord;

                            setSendCommand(antennaInfo, selRecords);
                            prefilterCheck = true;
                            Command_SetQueryParams mQueryParams = new Command_SetQueryParams();
                            mQueryParams.setQuerySession(ENUM_SESSION.SESSION_S0);
                            mQueryParams.setQueryTarget(ENUM_STATE.STATE_B);
                            setSendCommand(antennaInfo,mQueryParams);
                        }
                    }
                }
            }
        } else {
            Command_SetMode temp = new Command_SetMode();
            temp.setReaderMode(mSetModeCache.getSetModeObjectALL());
        }
        if(err == RFIDResults.RFID_API_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        }
        else{
            return err;
        }
    }



}
