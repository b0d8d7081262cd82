package com.zebra.rfid.api3;

import com.zebra.rfid.ZIOTC_SDK.COMMAND_TYPE;
import com.zebra.rfid.ZIOTC_SDK.Command;
import com.zebra.rfid.ZIOTC_SDK.Command_BlockErase;
import com.zebra.rfid.ZIOTC_SDK.Command_BlockPermaLock;
import com.zebra.rfid.ZIOTC_SDK.Command_Inventory;
import com.zebra.rfid.ZIOTC_SDK.Command_Kill;
import com.zebra.rfid.ZIOTC_SDK.Command_Lock;
import com.zebra.rfid.ZIOTC_SDK.Command_Read;
import com.zebra.rfid.ZIOTC_SDK.Command_SetAccessCriteria;
import com.zebra.rfid.ZIOTC_SDK.Command_SetMode;
import com.zebra.rfid.ZIOTC_SDK.Command_SetQueryParams;
import com.zebra.rfid.ZIOTC_SDK.Command_SetSelectRecords;
import com.zebra.rfid.ZIOTC_SDK.Command_SetStopTrigger;
import com.zebra.rfid.ZIOTC_SDK.Command_Write;
import com.zebra.rfid.ZIOTC_SDK.ENUM_MEMORY_BANK;
import com.zebra.rfid.ZIOTC_SDK.Param_Accesscriteria;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolZIOTC extends ProtocolAbstract {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");

    public static BlockingQueue< AccessReqInfo > accessInfoQ = new ArrayBlockingQueue<>(10);
    private int accessSeqInProgress = 1;
    private SetModeCache mSetModeCache = new SetModeCache(8);
    private JSONArray tagStorageObject;
    private JSONObject postFilterObject;
    private JSONObject accessObject;
    private JSONObject radioStopObj;
    private JSONObject environmentModeObject;
    private boolean restoreTriggers = false;
    private int accessTimeout = 10;
    /* In Access Operation mode to set new settings after saving user selected settings */
    private void setSendCommand(AntennaInfo antennas, Command command){
        try{
            // Update cache object
            if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETSELECTRECORDS.toString())){
                Command_SetSelectRecords command_selectRecords = (Command_SetSelectRecords) command;
                JSONObject json = new JSONObject(command_selectRecords.ToJsonString());
                mSetModeCache.setSelectRecords(antennas, json.getJSONArray("selects"));
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETQUERYPARAMS.toString())){
                Command_SetQueryParams params = (Command_SetQueryParams) command;
                JSONObject json = new JSONObject(params.ToJsonString());
                mSetModeCache.setQuery(antennas, json.getJSONArray("query").getJSONObject(0));
            }           
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_READ.toString())){
                Command_Read command_Read = (Command_Read) command;
                JSONObject json = new JSONObject(command_Read.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }            
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETACCESSCRITERIA.toString())){
                Command_SetAccessCriteria command_setAccessCriteria = (Command_SetAccessCriteria) command;
                JSONObject json = new JSONObject(command_setAccessCriteria.ToJsonString());
                mSetModeCache.setFilter(antennas, json.getJSONObject("filter"));
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER.toString())){
                Command_SetStopTrigger command_setStopTrigger = (Command_SetStopTrigger) command;
                JSONObject json = new JSONObject(command_setStopTrigger.ToJsonString());
                mSetModeCache.setRadioStopTrigger(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_WRITE.toString())){
                Command_Write command_write = (Command_Write) command;
                JSONObject json = new JSONObject(command_write.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_LOCK.toString())){
                Command_Lock command_lock = (Command_Lock) command;
                JSONObject json = new JSONObject(command_lock.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
            else if (command.getCommandType().toString().equals(COMMAND_TYPE.COMMAND_KILL.toString())){
                Command_Kill command_kill = (Command_Kill) command;
                JSONObject json = new JSONObject(command_kill.ToJsonString());
                mSetModeCache.setAccesses(antennas, json);
            }
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
    }

    /* Matches the hex data against the EPC bank from position 2,
       or against the TID bank from position 0 when isTID is set */
    private RFIDResults sendAccessFilter(String accessFilterData, boolean isTID) {
        LOGGER.log(Level.INFO, "sendAccessFilter");
        // Prepare access criteria
        Param_Accesscriteria[] accRecParams = new Param_Accesscriteria[4];
        Param_Accesscriteria tag_filter = new Param_Accesscriteria();

        // Get API filter criteria
        byte[] filterBits = (byte[]) Util.ParseArrayFromString(accessFilterData, "byteArray", "Hex");
        // Mask and match length both come from the hex text length, not from the parsed byte
        // count.
        int filterLength = accessFilterData.length();
        byte[] mask = new byte[filterLength];

        tag_filter.setfilter1data(filterBits);
        tag_filter.setfilter1domatch(true);
        tag_filter.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        // Each mask byte is set to 15, the value of the hex digit F.
        Arrays.fill(mask, (byte) Character.digit('F', 16));
        tag_filter.setfilter1mask(mask);
        // EPC matching starts at position 2; the TID branch below resets it to 0.
        tag_filter.setfilter1maskstartpos((short) 0x0002);

        if (isTID) {
            tag_filter.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            tag_filter.setfilter1maskstartpos((short) 0x0000);
        }

        // Four hex characters count as one unit, so "E2801160" (8 characters) gives a match length
        // of 2. Lengths that are not a multiple of 4 are truncated.
        tag_filter.setfilter1matchlength((short) (filterLength / 4));

        Command_SetAccessCriteria command = new Command_SetAccessCriteria();

        accRecParams[0] = tag_filter;
        command.AccessFilterRecord = accRecParams;

        // Only the cache is updated here; nothing goes to the reader until a merged set mode is
        // sent.
        setSendCommand(null, command);
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    protected RFIDResults C1G2AccessOperation(int desiredCount, String tag_id, AccessOperationParams accessOperationParams, AccessFilter tagpattern, AntennaInfo antennas, TriggerInfo triggerInfo, TagData tagData, TAG_DATA mapString, int accessStartDelay, boolean reportTagTimeStamp, boolean enableInfoLogging, boolean parseDependantFields) {
        LOGGER.log(Level.INFO, "C1G2AccessOperation");
        // Get access lock for further API operation
        RFIDResults accessOperationResult = RFIDResults.RFID_API_SUCCESS;

        if (lockApi()) {
            // Flush error for new request
            logError(RFIDResults.RFID_API_SUCCESS, "");

            // Saving all the user selected preferences to cache
            saveUserSettings(antennas);

            try {
                accessOperationResult = RFIDResults.RFID_API_SUCCESS;
                logError(RFIDResults.RFID_API_SUCCESS, "");
                accessSeqInProgress = 1;
                // Check special case of Access Filter that will be used for all cases
                // API select filter is translated in SetAccessCriteria operation for ZIOTC
                if (tagpattern != null) {
                    // A non-null tag pattern becomes the access criteria for every operation that
                    // follows.
                    accessOperationResult = sendAccessFilter(tagpattern);
                }
                if (accessOperationResult == RFIDResults.RFID_API_SUCCESS && accessOperationParams != null) {
                    if (accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                        accessOperationResult = C1G2AccessRead(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if (accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                        accessOperationResult = C1G2AccessWrite(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if ( accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                        accessOperationResult = C1G2AccessLock(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                    if ( accessOperationParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                        accessOperationResult = C1G2AccessKill(desiredCount, tag_id, accessOperationParams, tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp, accessOperationResult, enableInfoLogging, parseDependantFields);
                    }
                }
                // The sequence runs after any single operation and receives its result. The
                // sequence loop only adds operations while that result is still success.
                if(accessOperationParams != null && accessOperationParams.isPerformingAccessSequence){
                    accessOperationResult = C1G2AccessSequence(desiredCount,tag_id,accessOperationParams,tagpattern, antennas, triggerInfo, tagData, mapString, accessStartDelay, reportTagTimeStamp,accessOperationResult);
                }

                // Triggers are restored only once, and only for these two error results; the flag
                // is cleared first so a later call does not repeat it.
                if ( (accessOperationResult == RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR || accessOperationResult == RFIDResults.RFID_API_UNKNOWN_ERROR)&& restoreTriggers) {
                    restoreTriggers = false;
                    sendStartStopTriggerCommand(antennas, true, accessTimeout);
                }
                LOGGER.log(Level.INFO, "C1G2AccessOperation accessOperationResult : "+ accessOperationResult);
            } finally {
                restoreUserSettings(antennas);
                unLockApi();
            }
        } else {
            // The settings are not saved or restored when the lock could not be taken.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
            accessOperationResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        
        return accessOperationResult;
    }

    /* below function to restore user settings to reader*/
    private RFIDResults restoreUserSettings(AntennaInfo antennas){
        try {
            if(antennas == null) {
                antennas = new AntennaInfo();
                antennas.setAntennaID(new short[]{1});
            }

        // Inventory is stopped before the mode is replaced.
        this.StopInventory();
        mSetModeCache.setRadioStopTrigger(radioStopObj);
        mSetModeCache.setTagMetaDataObject(tagStorageObject);
        mSetModeCache.setEnvironmentMode(environmentModeObject.getString("environment"));
        mSetModeCache.setPostFilter(postFilterObject);
        Command_SetMode cmdSetModeObj = new Command_SetMode();
        JSONObject r = mSetModeCache.getMergedJSONObject(antennas.getAntennaID());
        // Access operations and the access filter are taken out so the restored mode does not
        // carry this request's accesses.
        if(r.has("accesses")){
            r.remove("accesses");
        }
        if(r.has("filter")){
            r.remove("filter");
        }

            cmdSetModeObj.setReaderMode(r);
            sendCommand(cmdSetModeObj);
            return GetStatus("Setmode", null);
        } catch (JSONException e){
            return  RFIDResults.RFID_COMM_SEND_ERROR;
        } catch (IOException e){
            return  RFIDResults.RFID_COMM_SEND_ERROR;
        }
    }

    /* below function to save user settings to cache*/
    private void saveUserSettings(AntennaInfo antennas){
        radioStopObj = mSetModeCache.getRadioStopTriggerObject();
        tagStorageObject = mSetModeCache.getTagMetaDataObject();
        // Access operations run with the HIGH_INTERFERENCE environment mode
        mSetModeCache.setEnvironmentMode("HIGH_INTERFERENCE");
        environmentModeObject = mSetModeCache.getEnvironmentMode();
        accessObject = mSetModeCache.getAccesses(antennas);
        postFilterObject = mSetModeCache.getPostFilterObject();
    }
    /**
     * Pending sequence operations; the list is emptied by clearSequenceOpList after a successful
     * send.
     */
    private ArrayList< TagAccess.Sequence.Operation> operationList = new ArrayList<>();
    /**
     * Turns the pending operation list into one "accesses" array, merges it into the cached mode,
     * queues the request info, then sends set mode followed by inventory. A null antennas value is
     * treated as antenna 1.
     */
    private RFIDResults C1G2AccessSequence(int desiredCount, String tag_id, AccessOperationParams accessOperationParams,AccessFilter tagpattern, AntennaInfo antennas, TriggerInfo triggerInfo, TagData tagData, TAG_DATA mapString, int accessStartDelay, boolean reportTagTimeStamp, RFIDResults accessOperationResult){
        JSONArray sequenceAccessArr = new JSONArray();
        JSONObject sequenceAccessOps = new JSONObject();
        JSONArray c1g2SequenceAccessRequestOps = new JSONArray();
        if(antennas == null){
            antennas = new AntennaInfo();
            antennas.setAntennaID(new short[]{1});
        }
        // Sized to the full list; slots for skipped operations (those with null params) stay
        // unset.
        AccessReqInfo ops = new AccessReqInfo(operationList.size());
        // The loop stops at the first operation that sets a non-success result, so later
        // operations are not added.
        for(int i = 0; i<operationList.size() && accessOperationResult == RFIDResults.RFID_API_SUCCESS; i++){
            try {

                if (!operationList.isEmpty()) {
                    com.zebra.rfid.api3.TagAccess.Sequence.Operation accops = operationList.get(i);
                    OP_CODE_PARAMS params = new OP_CODE_PARAMS();
                    params.opCode = accops.getAccessOperationCode();

                    if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                        if(accops.ReadAccessParams != null) {
                            Command_Read command_Read = new Command_Read();
                            ENUM_MEMORY_BANK membank = MemoryMatch(accops.ReadAccessParams.getMemoryBank().toString());
                            if(membank != null)command_Read.setBank(membank);
                            command_Read.setLength((short) accops.ReadAccessParams.getCount());
                            command_Read.setOffset((short) accops.ReadAccessParams.getOffset());
                            command_Read.setPassword(accops.ReadAccessParams.getAccessPassword());
                            JSONObject c1g2Read = new JSONObject();
                            JSONObject json = new JSONObject(command_Read.ToJsonString());
                            c1g2Read.put("accesses", json.getJSONArray("accesses"));
                            // sequenceAccessArr only marks that the first operation has been seen.
                            // The first operation supplies the whole "accesses" object, and each
                            // later one is put at its own list index.
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2Read;
                            } else {
                                // JSONArray.put(index, ...) pads with nulls when index is past the
                                // end. For example, if operation 1 is skipped, operation 2 lands
                                // at index 2 with a null at 1.
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2Read.getJSONArray("accesses").get(0));
                            }
                            // The shared params object is overwritten on each step; ops.set
                            // records it per index.
                            accessOperationParams.m_ReadAccessParams = accops.ReadAccessParams;
                            ops.set(i, "read", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                        if(accops.WriteAccessParams != null) {
                            Command_Write command_Write = new Command_Write();
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.WriteAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_Write.setBank(mem_bank);
                            command_Write.setData((byte[]) Util.ConvertArrayToNibbleArray(accops.WriteAccessParams.getWriteData()));
                            command_Write.setOffset((short) accops.WriteAccessParams.getOffset());
                            command_Write.setPassword(accops.WriteAccessParams.getAccessPassword());
                            JSONObject c1g2write = new JSONObject();
                            JSONObject json = new JSONObject(command_Write.ToJsonString());
                            c1g2write.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2write;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2write.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_WriteAccessParams = accops.WriteAccessParams;
                            ops.set(i, "write", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                        Command_Lock command_Lock = new Command_Lock();
                        if(accops.LockAccessParams != null) {
                            command_Lock.setPassword(accops.LockAccessParams.getAccessPassword());
                            LockMatch(command_Lock,accops.LockAccessParams);
                            JSONObject c1g2lock = new JSONObject();
                            JSONObject json = new JSONObject(command_Lock.ToJsonString());
                            c1g2lock.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2lock;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2lock.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_LockAccessParams = accops.LockAccessParams;
                            ops.set(i, "lock", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                        if(accops.KillAccessParams != null) {
                            Command_Kill command_kill = new Command_Kill();
                            command_kill.setPassword(accops.KillAccessParams.getKillPassword());
                            JSONObject c1g2kill = new JSONObject();
                            JSONObject json = new JSONObject(command_kill.ToJsonString());
                            c1g2kill.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2kill;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2kill.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_KillAccessParams = accops.KillAccessParams;
                            ops.set(i, "kill", accessOperationParams, tag_id);
                        }
                    }
                    // This is a separate if, not an else-if. Any code that is none of read, write,
                    // lock or kill is tested here and in the chain below.
                    if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                        if(accops.BlockWriteAccessParams != null) {
                            Command_Write command_Write = new Command_Write();
                            int offset = accops.BlockWriteAccessParams.getOffset();
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockWriteAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_Write.setBank(mem_bank);
                            command_Write.setData((byte[]) Util.ConvertArrayToNibbleArray(accops.BlockWriteAccessParams.getWriteData()));
                            command_Write.setOffset((short) offset);
                            command_Write.setPassword(accops.BlockWriteAccessParams.getAccessPassword());
                            command_Write.setDoBlockWrite(true);
                            if (tagpattern != null) {
                                // When a tag pattern was given, the command refers to criteria
                                // index 1, the criteria built by sendAccessFilter.
                                command_Write.setCriteriaIndex((short) 1);
                            }
                            JSONObject c1g2write = new JSONObject();
                            JSONObject json = new JSONObject(command_Write.ToJsonString());
                            c1g2write.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2write;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2write.getJSONArray("accesses").get(0));
                            }
                            // A block write is recorded as "write" in the request info, using the
                            // same params field as a plain write.
                            accessOperationParams.m_WriteAccessParams = accops.BlockWriteAccessParams;
                            ops.set(i, "write", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                        if(accops.BlockEraseAccessParams != null) {
                            Command_BlockErase command_BlockErase = new Command_BlockErase();
                            if (tagpattern != null) {
                                command_BlockErase.setCriteriaIndex((short) 1);
                            }
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockEraseAccessParams.getMemoryBank().toString());
                            if(mem_bank != null)command_BlockErase.setBank(mem_bank);
                            command_BlockErase.setPassword(accops.BlockEraseAccessParams.getAccessPassword());
                            command_BlockErase.setOffset((short) accops.BlockEraseAccessParams.getOffset());
                            command_BlockErase.setLength((short) accops.BlockEraseAccessParams.getCount());
                            JSONObject c1g2erase = new JSONObject();
                            JSONObject json = new JSONObject(command_BlockErase.ToJsonString());
                            c1g2erase.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = c1g2erase;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, c1g2erase.getJSONArray("accesses").get(0));
                            }
                            accessOperationParams.m_BlockEraseAccessParams = accops.BlockEraseAccessParams;
                            ops.set(i, "blockerase", accessOperationParams, tag_id);
                        }
                    }
                    else if (accops.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                        if(accops.BlockPermaLockAccessParams != null) {
                            Command_BlockPermaLock command_BlockPermaLock = new Command_BlockPermaLock();
                            command_BlockPermaLock.setDoLock(accops.BlockPermaLockAccessParams.getReadLock());
                            if (tagpattern != null) {
                                command_BlockPermaLock.setCriteriaIndex((short) 1);
                            }
                            ENUM_MEMORY_BANK mem_bank = MemoryMatch(accops.BlockPermaLockAccessParams.getMemoryBank().toString());
                            if(mem_bank != null) command_BlockPermaLock.setBank(mem_bank);
                            command_BlockPermaLock.setBlockMask((byte[]) Util.ConvertArrayToNibbleArray(accops.BlockPermaLockAccessParams.getMask()));
                            command_BlockPermaLock.setBlockPtr((short) accops.BlockPermaLockAccessParams.getOffset());
                            command_BlockPermaLock.setBlockRange((short) accops.BlockPermaLockAccessParams.getCount());
                            command_BlockPermaLock.setPassword(accops.BlockPermaLockAccessParams.getAccessPassword());
                            JSONObject blocklock = new JSONObject();
                            JSONObject json = new JSONObject(command_BlockPermaLock.ToJsonString());
                            blocklock.put("accesses", json.getJSONArray("accesses"));
                            if (sequenceAccessArr.length() == 0) {
                                sequenceAccessArr.put(i, sequenceAccessOps);
                                sequenceAccessOps = blocklock;
                            } else {
                                sequenceAccessOps.getJSONArray("accesses").put(i, blocklock.getJSONArray("accesses").get(0));
                            }
                            // A block permalock is recorded as "lock", and none of the
                            // accessOperationParams fields are updated for it.
                            ops.set(i, "lock", accessOperationParams, tag_id);
                        }
                    }
                }
            }catch (NullPointerException ne){
                accessOperationResult = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                LOGGER.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", ne);
                LOGGER.log(Level.INFO, ne.getMessage());
            }catch (JSONException e){
                // A JSON error returns at once, before anything is sent and without clearing the
                // operation list.
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
        }

        try {
            // The merged accesses are stored through a fresh copy parsed from text.
            mSetModeCache.setAccesses(antennas, new JSONObject(sequenceAccessOps.toString()));
            Command_SetMode cmdSetModeObj = new Command_SetMode();
            JSONObject r = mSetModeCache.getMergedJSONObject(antennas.getAntennaID());
            // The report filter is left out of the mode sent for the sequence.
            r.remove("reportFilter");
            cmdSetModeObj.setReaderMode(r);
            // The request info is queued before the command goes out, so whatever reads the queue
            // finds it when results arrive. put blocks while the queue already holds 10 entries.
            accessInfoQ.put(ops);
            sendCommand(cmdSetModeObj);
            // The returned status is not checked; the sequence goes on to inventory either way.
            GetStatus("Setmode", null);
            Command_Inventory cmdInventory= new Command_Inventory();
            sendCommand(cmdInventory);
            GetStatus("Inventory", null);
        } catch (IOException e){
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }catch (JSONException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        catch (InterruptedException e) {
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        // Records how many operations were sent; the list is then cleared so the next sequence
        // starts empty.
        accessSeqInProgress = operationList.size();
        clearSequenceOpList();
        LOGGER.log(Level.INFO, "C1G2AccessSequence result : "+ accessOperationResult);
        return accessOperationResult;
    }

}
