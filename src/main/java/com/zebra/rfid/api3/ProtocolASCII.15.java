package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.Command_BlockErase;
import com.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.Param_AccessConfig;
import com.zebra.ASCII_SDK.ResponseMsg;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {

    /**
     * Shared by all instances and bounded to 10 responses from single access operations.
     */
    protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<>(10);

    protected static boolean syncBlockWriteWait = false;

    protected static boolean syncBlockEraseWait = false;

    protected static boolean syncBlockPermaLockWait = false;

    /**
     * Timeout in milliseconds passed to the trigger commands sent during access setup.
     */
    private int accessTimeout = 5000;

    private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<>();

    private boolean internalAccessOperation = false;

    private boolean firstStartEvent = false;

    private boolean lock;
    private static boolean prefilterCheck = false;

    /**
     * Erases a block range on one tag. If no AccessFilter is given but a tag ID is, it sets a
     * filter, an optional prefilter and triggers for that ID, waits for the tag's reply, and then
     * restores the triggers.
     */
    private RFIDResults C1G2AccessBlockErase(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                             AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagdata, int timeOutMS, boolean accessOperation, RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        boolean responseWait = true;
        boolean tagDataAdded = false;
        if (accessFilter == null && !tagID.isEmpty()) {
            results = sendAccessFilter(tagID, false);

            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter) {
                    results = setAccessPrefilter(tagID, true, false);
                }
            }
            //if prefilter success, then perform start,stop trigger success,
            if (results == RFIDResults.RFID_API_SUCCESS) {
                results = sendStartStopTriggerCommand(false, accessTimeout);
            }
            // Set after the filter and trigger setup whatever its result; line 138 clears it on
            // every path out.
            syncBlockEraseWait = true;
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_BlockErase blockEraseCommand = new Command_BlockErase();
            if (opParams.m_BlockEraseAccessParams != null) {
                ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_BlockEraseAccessParams.getMemoryBank().toString());
                if (bank != null) {
                    blockEraseCommand.setBank(bank);
                }
                blockEraseCommand.setPassword(opParams.m_BlockEraseAccessParams.getAccessPassword());
                blockEraseCommand.setOffset((short) opParams.m_BlockEraseAccessParams.getOffset());
                blockEraseCommand.setLength((short) opParams.m_BlockEraseAccessParams.getCount());

                if ((accessFilter != null) || (!tagID.isEmpty())) {
                    // Criteria index 1 selects the access filter set up above, or the one the
                    // caller supplied.
                    blockEraseCommand.setCriteriaIndex((short) 1);
                }

                // Clears old responses before sending so that only replies to this command are
                // examined.
                singleAccessResponseMsg.clear();

                try {
                    Param_AccessConfig access = new Param_AccessConfig();
                    // The select flag follows the static prefilterCheck setting for every access
                    // command in this class.
                    if (prefilterCheck) access.setDoSelect(true);
                    else access.setDoSelect(false);
                    blockEraseCommand.AccessConfig = access;
                    sendCommand(blockEraseCommand);

                } catch (IOException e) {
                    syncBlockEraseWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockerase command", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                // Status is read even after an IO exception, so the result comes from the reader's
                // reply and not from the exception.
                results = GetStatus("BlockErase", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    syncBlockEraseWait = false;
                }
                if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                    long timeStart = System.currentTimeMillis();
                    waitForStopEvent();
                    // After the stop event, an empty queue means no tag answered within the
                    // trigger window.
                    if (singleAccessResponseMsg.isEmpty()) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, "TIME OUT");
                    }
                    if (results == RFIDResults.RFID_API_SUCCESS) {
                        while (responseWait) {
                            if (!singleAccessResponseMsg.isEmpty()) {
                                try {
                                    ResponseMsg responseMsg = singleAccessResponseMsg.take();
                                    ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                    tagData.m_nMemoryBankDataOffset = opParams.m_BlockEraseAccessParams.getOffset();
                                } catch (InterruptedException e) {
                                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching block erase response data", e);
                                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                                }
                                // A response counts for this tag if its ID equals tagID or starts
                                // with it, so a shorter tagID acts as a prefix match.
                                if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {
                                    if (tagData.m_nNumWordsWritten == opParams.m_BlockEraseAccessParams.getCount() && (tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                        results = RFIDResults.RFID_API_SUCCESS;
                                    } else {
                                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                        if (tagData.m_eOpStatus != null)
                                            logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                    }
                                    tagDataAdded = true;
                                    // On a mismatch or a failed status, the loop keeps draining
                                    // queued responses. It stops on the first success, or when the
                                    // queue is empty, in which case the last failure result stays.
                                    if (results == RFIDResults.RFID_API_SUCCESS) responseWait = false;
                                }
                            } else {
                                // The queue is empty. A timeout is reported only if no response
                                // for this tag was seen.
                                responseWait = false;
                                //time out only when no response of the tag was received
                                if (!tagDataAdded) {
                                    results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, "TIME OUT");
                                }
                            }
                        }
                    }
                    // Triggers and prefilters are restored only on the path where this method set
                    // them up itself, after a successful status.
                    RestoreTriggers();
                    //reset prefilters
                    if (accessPrefilter) {
                        // Removes the prefilter added for this tag so later operations are not
                        // restricted to it.
                        setAccessPrefilter(tagID, false, false);
                    }
                }
            }
        }
            syncBlockEraseWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockErase result : " + results);
        return results;
    }

    /**
     * Writes a block to one tag with optional retries. Each retry resumes after the words already
     * written.
     */
    private RFIDResults C1G2AccessBlockWrite(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                             AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagdata, int timeOutMS, boolean accessOperation, RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        int mbDataOffset;
        int mbDataLength;
        int tempDataOffset;
        boolean responseWait = true;
        boolean tagDataAdded = false;

        if ((accessFilter == null) && (!tagID.isEmpty())) {
            syncBlockWriteWait = false;
            String sMask;
            boolean bUseTagIDFilter = false;
            // When writing the EPC bank with a TID prefilter, the tag is selected by its TID,
            // because the write changes the EPC being matched. If the TID cannot be read, the code
            // falls back to the tag ID.
            if ((opParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC) && accessPrefilter && readTIDFilter) {
                sMask = ReadAccessTID(tagID);
                if (sMask != null)
                    bUseTagIDFilter = true;
                else
                    sMask = tagID;
            } else {
                sMask = tagID;
            }
            results = sendAccessFilter(sMask, bUseTagIDFilter);
            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter)
                    results = setAccessPrefilter(sMask, true, bUseTagIDFilter);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // For an internal retry operation, only the stop trigger is replaced and its
                    // status is read separately.
                    if (!internalAccessOperation) {
                        results = sendStartStopTriggerCommand(false, accessTimeout);
                    } else {
                        sendStopTriggerCommand(false, accessTimeout);
                        results = GetStatus("SetStopTrigger", null);
                    }
                }
                // Marks that a synchronous block write is in progress. It is cleared on send or
                // status failure and always at exit.
                syncBlockWriteWait = true;
                internalAccessOperation = false;
            }
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_Write blockWriteCommand = new Command_Write();
            ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_WriteAccessParams.getMemoryBank().toString());
            if (bank != null) {
                blockWriteCommand.setBank(bank);
            }
            if (opParams.m_WriteAccessParams != null) {
                mbDataOffset = opParams.m_WriteAccessParams.getOffset();
                String writeData = opParams.m_WriteAccessParams.getStringWriteData();
                mbDataLength = opParams.m_WriteAccessParams.getWriteDataLength();
                results = RFIDResults.RFID_API_UNKNOWN_ERROR;
                int writeTimes = opParams.m_WriteAccessParams.getWriteRetries();
                tempDataOffset = 0;
                // Retries apply only when this call set up its own filter and triggers; otherwise
                // exactly one attempt is made.
                if (!syncBlockWriteWait) writeTimes = 1;
                //for retry mechanism

                if (writeTimes > 1) {
                    // With retries, the operation is marked internal, so a later filter setup
                    // sends only a stop trigger instead of start and stop triggers.
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }

                // The loop ends on the first attempt that reports success or when the retry count
                // runs out.
                for (int wTimes = 0; ((wTimes < writeTimes) && (results != RFIDResults.RFID_API_SUCCESS)); wTimes++) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "ProtocolASCII: C1G2AccessBlockWrite " + wTimes);
                    // The data is parsed again on every attempt from tempDataOffset, so each retry
                    // carries only what is still pending.
                    byte[] temp = (byte[]) ASCIIUtil.ParseArrayFromString(writeData.substring(tempDataOffset), "byteArray", "HEX");
                    blockWriteCommand.setData(temp);
                    blockWriteCommand.setOffset((short) mbDataOffset);
                    blockWriteCommand.setPassword(opParams.m_WriteAccessParams.getAccessPassword());
                    blockWriteCommand.setDoBlockWrite(true);
                    if ((accessFilter != null) || (!tagID.isEmpty())) {
                        blockWriteCommand.setCriteriaIndex((short) 1);
                    }
                    // Drops responses left from a previous attempt before this one is sent.
                    singleAccessResponseMsg.clear();

                    try {
                        Param_AccessConfig access = new Param_AccessConfig();
                        if (prefilterCheck) access.setDoSelect(true);
                        else access.setDoSelect(false);
                        blockWriteCommand.AccessConfig = access;
                        sendCommand(blockWriteCommand);

                    } catch (IOException e) {
                        syncBlockWriteWait = false;
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockwrite command", e);
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }
                    // The write status is read even if sending failed; a failure clears the
                    // synchronous-wait flag below.
                    results = GetStatus("Write", null);
                    if (results != RFIDResults.RFID_API_SUCCESS) {
                        syncBlockWriteWait = false;
                    }
                    if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                        long timeStart = System.currentTimeMillis();
                        waitForStopEvent();
                        if (singleAccessResponseMsg.isEmpty()) {
                            results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, "TIME OUT");
                        }
                        if (results == RFIDResults.RFID_API_SUCCESS) {
                            tagDataAdded = false;
                            while (responseWait) {
                                if (!singleAccessResponseMsg.isEmpty()) {
                                    try {

                                        ResponseMsg responseMsg = singleAccessResponseMsg.take();
                                        ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                        tagData.m_nMemoryBankDataOffset = opParams.m_WriteAccessParams.getOffset();
                                    } catch (InterruptedException e) {
                                        ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching blockwrite response data", e);
                                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                                    }
                                    if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {

                                        // Success needs the word count to equal mbDataLength,
                                        // which during retries is the remaining length, not the
                                        // original one.
                                        if (tagData.m_nNumWordsWritten == mbDataLength && (tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS
                                                .ACCESS_SUCCESS)) {
                                            results = RFIDResults.RFID_API_SUCCESS;
                                        } else {
                                            results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                                            if (tagData.m_eOpStatus != null)
                                                logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                        }
                                        tagDataAdded = true;
                                        if (results == RFIDResults.RFID_API_SUCCESS) {
                                            responseWait = false;
                                        }
                                    }
                                } else {
                                    responseWait = false;
                                }
                            }

                            if (results != RFIDResults.RFID_API_SUCCESS && writeTimes > 1) {
                                // After a partial write during retries, the next attempt starts at
                                // the first word the tag did not accept instead of rewriting from
                                // the start.
                                mbDataOffset = mbDataOffset + tagData.m_nNumWordsWritten;
                                // A word is 16 bits, which is four hex characters of writeData, so
                                // the string cursor moves four characters per word. For example,
                                // if 3 words were written, the memory offset moves up by 3 and the
                                // string cursor by 12, so the next attempt sends only the
                                // unwritten tail.
                                tempDataOffset = tempDataOffset + (4 * tagData.m_nNumWordsWritten);
                            }
                            if (writeTimes > 1) {
                                // mbDataLength becomes the number of words still unwritten, and
                                // m_nNumWordsWritten is set to the running total across attempts.
                                // For example, with 8 words, a first attempt that writes 3 leaves
                                // 5. A second attempt that writes those 5 matches mbDataLength and
                                // succeeds, leaving 0 unwritten and a reported total of 8.
                                mbDataLength -= tagData.m_nNumWordsWritten;
                                tagData.m_nNumWordsWritten = opParams.m_WriteAccessParams.getWriteDataLength() - mbDataLength;
                            }
                            // Re-arms the response loop for the next retry attempt.
                            responseWait = true;
                        } else {
                            tagDataAdded = false;
                        }
                    }
                }

                if ((accessFilter == null) && (!tagID.isEmpty())) {
                    if (internalAccessOperation) {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            // Clears the internal-operation state and queues an inventory stop
                            // event on responseEvent, so anything waiting on that queue is
                            // released after the retries end.
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (
                                InterruptedException e) {
                            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }
                    RestoreTriggers();
                    //reset prefilters
                    if (accessPrefilter) setAccessPrefilter(tagID, false, false);
                    //time out
                    if (!tagDataAdded) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, "TIME OUT");
                    }

                }
            }
        }
        syncBlockWriteWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockWrite result : " + results);
        return results;
    }

    /**
     * Block-permalocks a range on one tag, using the same filter, trigger and response handling as
     * the erase path.
     */
    private RFIDResults C1G2AccessBlockPermalock(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                                 AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDATA, int timeOutMS, boolean accessOperation,
                                                 RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        boolean responseWait = true;
        boolean tagDataAdded = false;
        if (accessFilter == null && !tagID.isEmpty()) {
            results = sendAccessFilter(tagID, false);
            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter) {
                    results = setAccessPrefilter(tagID, true, false);
                }
            }
            if (results == RFIDResults.RFID_API_SUCCESS) {
                results = sendStartStopTriggerCommand(false, accessTimeout);
            }
            syncBlockPermaLockWait = true;
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_BlockPermaLock blockPermaLockCommand = new Command_BlockPermaLock();
            if (opParams.m_BlockPermalockAccessParams != null) {
                // The read-lock flag maps directly to the command's lock flag.
                if (opParams.m_BlockPermalockAccessParams.getReadLock()) {
                    blockPermaLockCommand.setDoLock(true);
                } else {
                    blockPermaLockCommand.setDoLock(false);
                }
                ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_BlockPermalockAccessParams.getMemoryBank().toString());
                if (bank != null) {
                    blockPermaLockCommand.setBank(bank);
                }
                // The block mask is converted to a nibble array before it is given to the command.
                byte[] tempMask = (byte[]) ASCIIUtil.ConvertArrayToNibbleArray(opParams.m_BlockPermalockAccessParams.getMask());
                blockPermaLockCommand.setBlockMask(tempMask);
                blockPermaLockCommand.setBlockPtr((short) opParams.m_BlockPermalockAccessParams.getOffset());
                blockPermaLockCommand.setBlockRange((short) opParams.m_BlockPermalockAccessParams.getCount());
                blockPermaLockCommand.setPassword(opParams.m_BlockPermalockAccessParams.getAccessPassword());

                if ((accessFilter != null) || (!tagID.isEmpty())) {
                    blockPermaLockCommand.setCriteriaIndex((short) 1);
                }
                try {
                    Param_AccessConfig access = new Param_AccessConfig();
                    if (prefilterCheck) access.setDoSelect(true);
                    else access.setDoSelect(false);
                    blockPermaLockCommand.AccessConfig = access;
                    sendCommand(blockPermaLockCommand);

                } catch (IOException e) {
                    syncBlockPermaLockWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockpermalock command", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                results = GetStatus("BlockPermaLock", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    syncBlockPermaLockWait = false;
                }
                if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                    long timeStart = System.currentTimeMillis();
                    waitForStopEvent();
                    if (singleAccessResponseMsg.isEmpty()) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, "TIME OUT");
                    }
                    // Runs even after a timeout was logged. An empty queue ends the loop at once,
                    // keeping the failure result.
                    while (responseWait) {
                        if (!singleAccessResponseMsg.isEmpty()) {
                            try {
                                ResponseMsg responseMsg = singleAccessResponseMsg.take();

                                ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                tagData.m_nMemoryBankDataOffset = opParams.m_BlockPermalockAccessParams.getOffset();
                            } catch (InterruptedException e) {
                                ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching blockpermalock response data", e);
                                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                            }
                            if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {
                                // Permalock success checks only the tag ID and the operation
                                // status, not a word count.
                                if ((tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus
                                        .equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    results = RFIDResults.RFID_API_SUCCESS;
                                } else {
                                    results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                                    if (tagData.m_eOpStatus != null)
                                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                }
                                tagDataAdded = true;
                                if (results == RFIDResults.RFID_API_SUCCESS) {
                                    responseWait = false;
                                }
                            }
                        } else {
                            responseWait = false;
                            //time out only when no response of the tag was received
                            if (!tagDataAdded) {
                                results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                                logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, "TIME OUT");
                            }
                        }
                    }

                }
                // Unlike erase and write, permalock restores triggers whenever its parameters are
                // present, even when no filter was set up here.
                RestoreTriggers();
                //reset prefilters
                if (accessPrefilter) {
                    setAccessPrefilter(tagID, false, false);
                }
            }
        }
            syncBlockPermaLockWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockPermalock result : " + results);
        return results;
    }

}
