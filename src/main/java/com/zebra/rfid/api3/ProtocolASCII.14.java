package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.Param_AccessConfig;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_TagData;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Command Interface using ASCII protocol
 * This class inherits the abstract ProtocolAbstract class using the ASCII protocol for communication.
 */

class ProtocolASCII extends ProtocolAbstract {

    /**
     * Single queue shared by every instance for the tag responses of one access command. It is
     * cleared before each command is sent and drained afterwards, and holds at most 10 messages.
     */
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(10);

    //The Synchronous tasks
    protected static boolean syncWriteWait = false;
    /**
     * Raised while a lock is in progress with a tag ID filter, and lowered on every exit path of
     * C1G2AccessLock.
     */
    protected static boolean syncLockWait = false;
    /**
     * Raised while a kill is in progress, and lowered on every exit path of both C1G2AccessKill
     * methods.
     */
    protected static boolean syncKillWait = false;

    //Accepts the timeout trigger value for the access operation.
    private int accessTimeout = 5000;
    /**
     * One shared stop trigger command object, static across all instances.
     */
    private static Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
    /**
     * Copied into the DoSelect flag of every write, lock and kill command sent from this class.
     */
    private static boolean prefilterCheck = false;
    //Response events
    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();
    //Obtains internal access operation status
    private boolean internalAccessOperation = false;
    /**
     * Set together with internalAccessOperation when a write will take more than one attempt.
     */
    private boolean firstStartEvent = false;
    private boolean lock;

    //Send the Write Command to the Reader
    private RFIDResults C1G2AccessWrite(int antenna, String accessPassword, AccessOperationParams accessOperationParams,
                                        AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                        TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                        RFIDResults retValue, boolean performSelect, boolean readFirst) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;
        // Stays 0 unless write parameters are present. After that it is the loop bound and can
        // grow by one during the EPC retry paths.
        int writeRetries = 0;

        //Add the Filter to the operation, if any
        boolean tagSelected = false;
        // In this method accessPassword carries the tag ID used to select the tag, not a password.
        // tagIdTemp keeps it and is updated whenever a partial EPC write changes the tag's ID.
        String tagIdTemp = accessPassword;
        // A filter is built from the tag ID only when no AccessFilter was given and an ID is
        // present. With an empty ID the write goes out without selection.
        if (tagPattern == null && !accessPassword.isEmpty()) {

            // Held low while the filter and triggers are being set up. It is raised only after
            // that setup succeeds.
            syncWriteWait = false;
            String filterTagId = accessPassword;
            //Send the access filter to the reader
            if (accessOperationParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && performSelect && readFirst) {
                // For an EPC write with read-first, the tag is selected by its TID, which the
                // write does not change. If no TID is read, selection falls back to the EPC.
                String readtid = ReadAccessTID(accessPassword);
                if (readtid != null) {
                    tagSelected = true;
                    filterTagId = readtid;
                }
            }
            // tagSelected tells the filter whether filterTagId is a TID or an EPC.
            result = sendAccessFilter(filterTagId, tagSelected);

            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operations
                if (performSelect) {
                    // The true flag adds the prefilter for this operation. It is removed again
                    // with false after the write.
                    result = setAccessPrefilter(filterTagId, true, tagSelected);
                }

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    //Add the triggers
                    if (!internalAccessOperation)
                        result = sendStartStopTriggerCommand(false, accessTimeout);//Send the start trigger
                    else {
                        // During an internal multi-attempt write, only the stop trigger is resent
                        // and its status is read separately. A fresh start/stop pair is not sent.
                        sendStopTriggerCommand(false, accessTimeout);
                        result = GetStatus("SetStopTrigger", null);
                    }
                }
                // Marks the write as filtered. Only then are multiple retries allowed.
                syncWriteWait = true;
                // Cleared here and raised again below only if this write needs more than one
                // attempt.
                internalAccessOperation = false;
            }
        }

        // With no filter setup, result is still the caller's retValue. The write runs only if that
        // value is success.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Write Operation
            Command_Write write = new Command_Write();
            //Convert the datatype for Memory Bank
            ENUM_MEMORY_BANK bank = MemoryMatch(accessOperationParams.m_WriteAccessParams.getMemoryBank().toString());
            // A bank name MemoryMatch does not recognise leaves the command's bank at its default.
            if (bank != null) {
                write.setBank(bank);
            }

            //Initialization for write configuration
            boolean performInternalWriteRetry = false;
            // True for an EPC write with select but without read-first. The tag is then selected
            // by its EPC, which each partial write changes, so the filter must follow the new EPC.
            boolean immediateTidSelection = false;
            // m_WriteAccessParams is already dereferenced above, so this check only guards the
            // block below.
            if (accessOperationParams.m_WriteAccessParams != null) {
                //WRITE API initializations
                int wOffset = accessOperationParams.m_WriteAccessParams.getOffset();
                // Hex string, four characters per 16-bit word. byteIndex counts hex characters
                // into this string, not bytes.
                String wData = accessOperationParams.m_WriteAccessParams.getStringWriteData();
                // Words still expected. It is reduced as partial writes succeed.
                int wWords = accessOperationParams.m_WriteAccessParams.getWriteDataLength();
                // Forces at least one pass through the retry loop.
                result = RFIDResults.RFID_API_UNKNOWN_ERROR;
                //Initialize the total number of retries
                writeRetries = accessOperationParams.m_WriteAccessParams.getWriteRetries();

                // Without a filtered setup, only a single attempt is made, whatever the parameters
                // ask for.
                if (!syncWriteWait) {
                    writeRetries = 1;
                }
                // More than one attempt needs the internal start/stop handling, so the flags are
                // raised for the loop and the cleanup.
                if (writeRetries > 1) {
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }
                // A read-first write already selects by TID, so its filter never has to follow the
                // EPC.
                if (accessOperationParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && performSelect && !readFirst) {
                    immediateTidSelection = true;
                }

                // Number of hex characters of wData already written. For example, 3 words written
                // gives 12, and the next attempt sends wData from index 12.
                int byteIndex = 0;
                // Decides the final result in the filtered case. Without a matching response the
                // write fails even if a command status was success.
                boolean writeResponseReceived = false;
                // Limits the extra one-word "+1" retry to a single use per write.
                boolean p1RetriesExecuted = false;

                //Perform the write operation
                for (int i = 0; i < writeRetries && result != RFIDResults.RFID_API_SUCCESS; i++) {
                    // The log shows tagIdTemp, which can differ from the caller's ID after partial
                    // EPC writes.
                    ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite retry " + i + ", tagId = " + tagIdTemp + ", accessTimeout = " + accessTimeout);

                    //Add the data fragment and Offset - required for the retries
                    write.setData((byte[])
                            ASCIIUtil.ParseArrayFromString(wData.substring(byteIndex), "byteArray", "HEX"));

                    // Offset in words. It advances with each partial write so the remaining data
                    // lands after what was already written.
                    write.setOffset((short) wOffset);
                    //Add the password for write operation
                    write.setPassword(accessOperationParams.m_WriteAccessParams.getAccessPassword());

                    //If there is a tag selected, then mention the select flag
                    if (tagPattern != null || !tagIdTemp.isEmpty())
                        write.setCriteriaIndex((short) 1);

                    // Drops responses left from earlier commands, so only this attempt's tag data
                    // is read below.
                    singleAccessResponseMsg.clear();
                    //Send the write command to task
                    try {
                        // A new config is built per attempt. DoSelect follows the static
                        // prefilterCheck.
                        Param_AccessConfig paramAccessConfig = new Param_AccessConfig();

                        if(prefilterCheck){
                            paramAccessConfig.setDoSelect(true);
                        }else{
                            paramAccessConfig.setDoSelect(false);
                        }

                        write.AccessConfig = paramAccessConfig;
                        sendCommand(write);
                    } catch (IOException ex) {
                        // A failed send ends the filtered mode. GetStatus below still runs and
                        // decides the result.
                        syncWriteWait = false;
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending write command", ex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());

                    }
                    //Get the Response results
                    result = GetStatus("Write", null);
                    // A failed status also stops later retries from being treated as filtered.
                    if (result != RFIDResults.RFID_API_SUCCESS) {
                        syncWriteWait = false;
                    }


                    //Obtain the response if successfully sent.
                    if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !tagIdTemp.isEmpty()) {
                        // The return value is not used, so this call has no effect on the flow.
                        System.currentTimeMillis();
                        //Wait for the response to be obtained with certain timeout
                        waitForStopEvent();
                        // An empty queue after the stop event means no tag answered within the
                        // trigger timeout.
                        if (singleAccessResponseMsg.isEmpty()) {
                            result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, "TIME OUT");

                        }

                        // Every queued response is examined. The loop stops at the first one that
                        // fully matches.
                        if (result == RFIDResults.RFID_API_SUCCESS) {

                            //Convert the Received data to API type
                            writeResponseReceived = false;

                            // take() cannot block here because the queue was checked as non-empty,
                            // with this thread as the only reader in this method.
                            while (!singleAccessResponseMsg.isEmpty()) {
                                try {
                                    // Each conversion overwrites the same response object. The
                                    // last converted message is the one left to the caller and to
                                    // the offset math below.
                                    ConvertTagDataToAPIType(singleAccessResponseMsg.take(), response, 0, selectCriteriaUnknown);
                                    response.m_nMemoryBankDataOffset = accessOperationParams.m_WriteAccessParams.getOffset();
                                } catch (InterruptedException ex) {
                                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ex);
                                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                                }
                                // IDs match if they are equal or one is a prefix of the other,
                                // ignoring case. This lets a tag report a longer or shorter EPC
                                // than the filter.
                                if (response.getTagID().length() > tagIdTemp.length()) {
                                    writeResponseReceived = response.getTagID().equalsIgnoreCase(tagIdTemp)
                                            || response.getTagID().substring(0, tagIdTemp.length()).equalsIgnoreCase(tagIdTemp);
                                } else {
                                    writeResponseReceived = response.getTagID().equalsIgnoreCase(tagIdTemp)
                                            || tagIdTemp.substring(0, response.getTagID().length()).equalsIgnoreCase(response.getTagID());
                                }
                                // A response from another tag is skipped. The next queued message
                                // is tried with result left as failed.
                                if (!writeResponseReceived) {
                                    ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + response.getTagID() + " " + tagIdTemp);
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, "TIME OUT");
                                    continue;
                                }

                                // The same prefix test again, used in the success condition below.
                                Boolean partialTagLengthCheck = true;
                                if (tagIdTemp.length() >= response.getTagID().length()) {
                                    partialTagLengthCheck = tagIdTemp.substring(0, response.getTagID().length()).equalsIgnoreCase(response.getTagID());
                                } else {
                                    partialTagLengthCheck = response.getTagID().substring(0, tagIdTemp.length()).equalsIgnoreCase(tagIdTemp);
                                }

                                // Success needs all words written, a matching ID and an
                                // ACCESS_SUCCESS status. A partial write falls to the failure
                                // branch and drives the next retry.
                                if (response.m_nNumWordsWritten == wWords
                                        && (response.m_sTagID.equalsIgnoreCase(tagIdTemp) || partialTagLengthCheck)
                                        && response.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    result = RFIDResults.RFID_API_SUCCESS;
                                } else {
                                    // The status text is logged in readable form, for example
                                    // ACCESS_SUCCESS becomes "access success".
                                    if (response.m_eOpStatus != null)
                                        logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, response.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                }
                                if (result == RFIDResults.RFID_API_SUCCESS) {
                                    break;
                                }
                            }

                            // After a partial write, offset and data index skip the words the tag
                            // accepted. Each word is four hex characters, so 2 words add 2 to the
                            // offset and 8 to byteIndex.
                            if (result != RFIDResults.RFID_API_SUCCESS && writeRetries >= 1) {
                                wOffset = wOffset + response.m_nNumWordsWritten;
                                byteIndex = byteIndex + (response.m_nNumWordsWritten*4);
                                ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite EPC update, isEpcTag = " + immediateTidSelection + ", tagId = " + response.getTagID());

                                // Writing EPC words changes the tag's ID, so the filter must be
                                // rebuilt for the next attempt.
                                if ( immediateTidSelection) {
                                    // One extra attempt is granted, only once, for the
                                    // re-selection to take effect.
                                    if( !performInternalWriteRetry ) {
                                        ++writeRetries;
                                        performInternalWriteRetry = true;
                                    }

                                    // New expected EPC is the written part of the new data plus
                                    // the unwritten tail of the old ID. For example, if "1111" was
                                    // written over ID "AAAABBBB", the new ID is "1111BBBB".
                                    String epc = wData.substring(0, byteIndex);
                                    if (byteIndex < tagIdTemp.length()) {
                                        epc = epc.concat(tagIdTemp.substring(byteIndex, tagIdTemp.length()));
                                    }
                                    tagIdTemp = epc;

                                    //Send the access filter to the reader
                                    sendAccessFilter(tagIdTemp, false);
                                    // Filter and prefilter are resent with the new EPC, without
                                    // TID selection. Their results are not checked.
                                    setAccessPrefilterRetry(tagIdTemp, false);
                                }
                            }

                            // The remaining word count drops by what was written, so a later
                            // success is compared with only the rest.
                            if( writeRetries >= 1 ) {
                                wWords = wWords - response.m_nNumWordsWritten;
                            }
                            // Goes to the next attempt. The loop condition ends it on success.
                            continue;
                        }

                        //Retry once with the next word when the written EPC has moved the tag ID
                        if (result == RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED) {
                            // Reached when a response mismatched or failed. The tag may have taken
                            // one more word than reported, so its EPC may already differ.
                            ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite +1 Mode , p1RetriesEnable = " + performInternalWriteRetry
                                    + ", tagID = " + tagIdTemp + ", p1RetriesExecuted = " + p1RetriesExecuted);
                            // Assumes exactly one more word was written: offset and index move by
                            // one word (4 hex characters) and the filter is rebuilt. This is done
                            // at most once.
                            if (performInternalWriteRetry && immediateTidSelection && !p1RetriesExecuted) {
                                wOffset++;
                                byteIndex += 4;
                                String epc = wData.substring(0, byteIndex);
                                if (byteIndex < tagIdTemp.length()) {
                                    epc = epc.concat(tagIdTemp.substring(byteIndex, tagIdTemp.length()));
                                }
                                sendAccessFilter(epc, false);
                                setAccessPrefilterRetry(epc, false);
                                // Also extends the loop by one attempt.
                                if (++writeRetries >= 1) {
                                    wWords--;
                                }
                                p1RetriesExecuted = true;
                                tagIdTemp = epc;
                                writeResponseReceived = false;
                                continue;
                            }
                        }
                        // Any other outcome clears the match flag before the next attempt.
                        writeResponseReceived = false;
                    }
                }

                // Cleanup applies only to writes that set up their own filter and triggers.
                if (tagPattern == null && !tagIdTemp.isEmpty()) {

                    // Ends the internal multi-attempt operation by posting a stop event to
                    // responseEvent.
                    if (internalAccessOperation) {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (InterruptedException intex) {
                            ASCIIProcessor.LOGGER.log(Level.INFO, intex.getMessage());
                        }
                    }

                    // Triggers and the prefilter are undone after the write, in this order,
                    // whatever the result. The prefilter is removed using the latest tagIdTemp.
                    RestoreTriggers();

                    if (performSelect) {
                        setAccessPrefilter(tagIdTemp, false, false);
                    }

                    //Report error if no matching write response was received
                    if (!writeResponseReceived) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + result);
                        result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    }
                }
            }
        }
        // Always lowered on return, including the unfiltered and failed paths.
        syncWriteWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite result : " + result);
        return result;
    }

    /**
     * Lock on one tag. accessPassword carries the tag ID used for the filter, as in the write.
     */
    private RFIDResults C1G2AccessLock(int antenna, String accessPassword, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                       RFIDResults retValue, boolean performSelect, boolean readFirst) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;

        //Add the Filter to the operation, if any
        if (tagPattern == null && !accessPassword.isEmpty()) {
            //Send the access filter to the reader
            result = sendAccessFilter(accessPassword, false);
            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operation, if any
                if (performSelect) {
                    // Triggers are sent only when the filter and prefilter steps succeeded.
                    // Otherwise the earlier error is kept.
                    result = setAccessPrefilter(accessPassword, true, false);
                }
                result = (result == RFIDResults.RFID_API_SUCCESS) ? sendStartStopTriggerCommand(false, accessTimeout) : result;//Add the triggers
            }
            // Set even when the filter setup failed. It is cleared at the end of the method.
            syncLockWait = true;
        }

        // With no filter setup, result is the caller's retValue.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Lock Operation
            Command_Lock clock = new Command_Lock();

            //Lock API param_ requirements
            if (accessOperationParams.m_LockAccessParams != null) {
                clock.setPassword(accessOperationParams.m_LockAccessParams.getAccessPassword());

                //If there is a tag selected, then mention the select flag
                if (tagPattern != null || !accessPassword.isEmpty())
                    clock.setCriteriaIndex((short) 1);

                //Convert the lock parameters
                LockMatch(clock, accessOperationParams.m_LockAccessParams);

                // Old responses are dropped before the lock is sent.
                singleAccessResponseMsg.clear();
                //Send the lock command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    clock.AccessConfig = paramAccessConfig;
                    sendCommand(clock);
                } catch (IOException ex) {
                    syncLockWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending lock command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Lock", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncLockWait = false;
                }
                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !accessPassword.isEmpty()) {

                    // The return value is not used.
                    System.currentTimeMillis();

                    //Wait for the response to be obtained with certain timeout
                    waitForStopEvent();

                    // An empty queue after the stop event means a timeout.
                    if (singleAccessResponseMsg.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED, "TIME OUT");

                    }
                    // Responses are taken until one matches the tag by ID or prefix and its first
                    // access operation reports "ok". Other responses log their status and keep the
                    // failure.
                    Response_TagData data = null;
                    do {
                        if (singleAccessResponseMsg.isEmpty()) {
                            break;
                        }
                        try {
                            data = (Response_TagData) singleAccessResponseMsg.take();
                        } catch (InterruptedException ex) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching lock response data", ex);
                            ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                        }
                        // Only the first entry of tagAcessOprations is checked.
                        if ((data.EPCId.equalsIgnoreCase(accessPassword) || data.EPCId.substring(0, accessPassword.length()).equalsIgnoreCase(accessPassword))
                                && data.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok")) {
                            result = RFIDResults.RFID_API_SUCCESS;
                            break;
                        } else {
                            logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED, data.tagAcessOprations[0].operationStatus);
                            result = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                        }
                    } while (result != RFIDResults.RFID_API_SUCCESS);
                }
                //Send the abort command, if the response is not successful
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    // On any lock failure an abort is sent so the reader stops the operation. Its
                    // send error and status are ignored.
                    try {
                        Command_abort abort = new Command_abort();
                        sendCommand(abort);
                    } catch (IOException ex) {
                    }
                    GetStatus("abort", null);
                }

                // Triggers and the prefilter are undone after a lock attempt that sent a command.
                RestoreTriggers();
                if (performSelect) {
                    setAccessPrefilter(accessPassword, false, false);
                }

            }
        }
        // Always lowered on return.
        syncLockWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessLock result : " + result);
        return result;
    }

    /**
     * Kill operation
     * Insert the kill password into the commands for the operation
     */
    private RFIDResults C1G2AccessKill(int antenna, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory,
                                       boolean selectCriteriaUnknown, boolean performSelect, int timeOut) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        //Set the stop trigger for the timeout
        setStopTrigger(timeOut);
        // A stop trigger failure returns at once, before any filter or kill command is sent.
        result = GetStatus("SetStopTrigger", null);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }

        //Check the tag filter, update the filter to the task
        if (tagPattern != null) {
            // The kill is filtered only by an explicit AccessFilter. The select flag below follows
            // the same rule.
            setAccessfilter(tagPattern);
        }

        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Kill operation
            Command_Kill kill = new Command_Kill();

            //Kill API param requirements
            if (accessOperationParams.m_KillAccessParams != null) {
                kill.setPassword(accessOperationParams.m_KillAccessParams.getKillPassword());
                //If there is a tag selected, then mention the select flag
                if (tagPattern != null) {
                    kill.setCriteriaIndex((short) 1);
                }
                // Old responses are dropped before the kill is sent.
                singleAccessResponseMsg.clear();
                //Send the kill command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    kill.AccessConfig = paramAccessConfig;
                    // Raised before sending so it is already set when the reader answers.
                    syncKillWait = true;
                    sendCommand(kill);
                } catch (IOException ex) {
                    syncKillWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending kill command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Kill", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncKillWait = false;
                }
                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS) {

                    // Waits up to timeOut plus 100 ms for each response, a small margin over the
                    // reader's stop trigger.
                    ResponseMsg msg = null;

                    try {
                        //Wait for the response from timeout period
                        msg = singleAccessResponseMsg.poll(timeOut + 100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ex) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                    }
                    if (msg == null) {
                        result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, "TIME OUT");

                    }
                    // A "NOT FOUND" response ends the loop. Each tag response is converted into
                    // response, so the last one received is kept.
                    while (msg != null) {
                        if (msg instanceof Response_TagData) {
                            if ("NOT FOUND".equals(((Response_TagData) msg).response)) {
                                msg = null;
                                continue;
                            }
                            ConvertTagDataToAPIType(msg, response, 0, selectCriteriaUnknown);
                            try {
                                msg = singleAccessResponseMsg.poll(timeOut + 100, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                }
            }
        }
        // Always lowered on return.
        syncKillWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessKill result : " + result);
        return result;
    }


    /**
     * Kill selected by tag ID. killPassword carries the tag ID used for the filter and matching,
     * while the real kill password comes from m_KillAccessParams.
     */
    private RFIDResults C1G2AccessKill(int antenna, String killPassword, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                       RFIDResults retValue, boolean performSelect, boolean readFirst) {
        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;


        //Add the Filter to the operation, if any
        if (tagPattern == null && !killPassword.isEmpty()) {
            //Send the access filter to the reader
            result = sendAccessFilter(killPassword, false);
            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operation, if any
                if (performSelect) {
                    // Triggers are sent only when the earlier steps succeeded.
                    result = setAccessPrefilter(killPassword, true, false);
                }
                result = (result == RFIDResults.RFID_API_SUCCESS) ? sendStartStopTriggerCommand(false, accessTimeout) : result;//Add the triggers
            }
            // Set even when the filter setup failed. It is cleared at the end of the method.
            syncKillWait = true;
        }


        // With no filter setup, result is the caller's retValue.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Kill operation
            Command_Kill kill = new Command_Kill();

            //Kill API param requirements
            if (accessOperationParams.m_KillAccessParams != null) {
                kill.setPassword(accessOperationParams.m_KillAccessParams.getKillPassword());

                //If there is a tag selected, then mention the select flag
                if (tagPattern != null || !killPassword.isEmpty())
                    kill.setCriteriaIndex((short) 1);

                // Old responses are dropped before the kill is sent.
                singleAccessResponseMsg.clear();

                //Send the kill command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    kill.AccessConfig = paramAccessConfig;
                    sendCommand(kill);
                } catch (IOException ex) {
                    syncKillWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending kill command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Kill", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncKillWait = false;
                }

                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !killPassword.isEmpty()) {

                    // The return value is not used.
                    System.currentTimeMillis();
                    //Wait for the response to be obtained with certain timeout

                    waitForStopEvent();

                    // An empty queue after the stop event means a timeout.
                    if (singleAccessResponseMsg.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, "TIME OUT");

                    }
                    // The first response decides the result. A matching ID with "ok" succeeds, and
                    // a mismatch or failed status stops at once.
                    Response_TagData data = null;
                    do {
                        if (singleAccessResponseMsg.isEmpty()) {
                            break;
                        }
                        try {
                            data = (Response_TagData) singleAccessResponseMsg.take();
                        } catch (InterruptedException ex) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching killwait response data", ex);
                            ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                        }
                        // A response without an EPC counts as failed. The loop then tries the next
                        // queued response.
                        if (data.EPCId == null) {
                            result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        } else if ((data.EPCId.equalsIgnoreCase(killPassword) || data.EPCId.substring(0, killPassword.length()).equalsIgnoreCase(killPassword))
                                && data.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok")) {
                            result = RFIDResults.RFID_API_SUCCESS;
                            break;
                        } else {
                            logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, data.tagAcessOprations[0].operationStatus);
                            result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                            break;
                        }

                    } while (result != RFIDResults.RFID_API_SUCCESS);
                }
                // Triggers and the prefilter are undone after the kill attempt.
                RestoreTriggers();
                if (performSelect) {
                    setAccessPrefilter(killPassword, false, false);
                }

            }

        }
        // Always lowered on return.
        syncKillWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessKill result : " + result);
        return result;

    }

}
