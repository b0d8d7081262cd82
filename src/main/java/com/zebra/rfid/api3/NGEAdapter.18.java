package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class NGEAdapter implements EventListener {
    // ***********************************************************************************
    // ***********************************************************************************
    //                             Member variables
    // ***********************************************************************************
    // ***********************************************************************************
    private NGEApi ngeApi;

    public RfidGlobalData rfidGlobalData;

    public RFIDResults Kill(TagAccess.KillAccessParams m_KillAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // An access operation is refused while an inventory is running, before any global state is
        // touched.
        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_KillAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    // The exception is thrown and caught at once, so the caller sees only
                    // RFID_API_PARAM_ERROR and no exception leaves this method.
                    throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else {
                //Step 1 : save the kill access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = tagAccess.new KillAccessParams();
                // The freshly created KillAccessParams is replaced at once by the caller's object,
                // so the global data holds a reference to the argument itself.
                rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = m_KillAccessParams;


                short inventoryIndex = 0;

                // Olios are disabled before the per-antenna access configuration is written.
                ngeApi.DisableOlios();

                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 2 : Configure Access access criteria associated with access Operation
                        //We will associate the corresponding Index value to AccessInfo structure
                        int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                        //Step 3 : Finally configure the access parameters
                        long accessOpsBitMask = ConfigureKillAccessParams(m_KillAccessParams, false, accessCriteriaTableIndex, (short) 0);
                        //Step 4 : Now for the necessary antennas update the
                        //the Access tag operation
                        inventoryIndex = ConfigureAccessEventInventoryParams(antennaID);

                        //Step 5: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, accessOpsBitMask);
                    }
                } else {
                    // Without antenna info every antenna from 1 to the reader's supported count is
                    // configured; antenna numbering starts at 1.
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 2 : Configure Access access criteria associated with access Operation
                        //We will associate the corresponding Index value to AccessInfo structure
                        int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                        //Step 3 : Finally configure the access parameters
                        long accessOpsBitMask = ConfigureKillAccessParams(m_KillAccessParams, false, accessCriteriaTableIndex, (short) 0);
                        //Step 4 : Now for the necessary antennas update the
                        //the Access tag operation
                        inventoryIndex = ConfigureAccessEventInventoryParams(antennaID);

                        //Step 5: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, accessOpsBitMask);
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                stopTrigger.StopTrigger.TagObservation.setN((short) 1);

                // The null check always passes because StopTrigger was just assigned.
                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type
                ngeApi.getInventoryOperation().setIsAccessOperation(true);
                ngeApi.getInventoryOperation().setAccessOperationType(3);
                // The flag is set both through the setter and directly on the field.
                ngeApi.getInventoryOperation().IsAccessOperation = true;

                // Inventory status and reader action 5 are switched on just before Start, and the
                // matching reset with action 6 at the end of the method runs on every path that
                // reaches the try block.
                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);
                // The access flag is cleared only on failure; on success it stays set for the
                // running access operation.
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                }
            }
        } catch (Exception ex) {
            // Any unexpected exception during configuration or start is reported as a parameter
            // error.
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        // This runs after both success and failure, including the null-parameter path, so the
        // inventory status is always cleared before returning.
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    public RFIDResults BlockWrite(TagAccess.WriteAccessParams m_WriteAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo, TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_WriteAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else if (m_WriteAccessParams.getWriteData() == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }

            } else if (m_WriteAccessParams.getWriteDataLength() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
                } catch (InvalidUsageException ex) {
                    // the error is reported through the return value
                }
            } else {
                //Step 1 : save the write access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = m_WriteAccessParams;

                short inventoryIndex = 0;
                // Bit positions in this 64-bit mask select entries in the access parameter table
                // for each antenna.
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_WriteAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_WriteAccessParams.getAccessPassword());
                    // This early return skips the closing reset of inventory status and reader
                    // action 6, which is safe only because neither has been set yet at this point.
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block write access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockWriteAccessParams(m_WriteAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 0);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                // With a password the write occupies bit 1 of the access operation mask, otherwise
                // bit 0, matching the table order where the password entry comes first.
                accOpBitMask.set(nStatus);

                //Step 5 : Now for the necessary antennas update the
                //the Access tag operation
                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                // The trigger type is N attempts with timeout, and the count is set through
                // NumAttempts to 1 with no explicit timeout.
                stopTrigger.StopTrigger.NumAttempts.setN((short) 1);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                ngeApi.getInventoryOperation().AccessOperationType = 6;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_WriteAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);

                //Reset the access operation flag
                ngeApi.getInventoryOperation().IsAccessOperation = false;
            }
        } catch (Exception ex) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    public RFIDResults BlockWriteWait(String tagID, TagAccess.WriteAccessParams m_WriteAccessParams, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo, TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        try {
            if (ngeApi.getInventoryOperation().IsInventoryOperation)
                return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
            // Unlike the other methods, validation errors here are thrown into the outer catch,
            // which keeps the already-set RFID_API_PARAM_ERROR and still runs the final status
            // reset.
            if (tagID == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
            } else if (tagID.length() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
            } else if (tagID.length() % 2 != 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
            } else if (m_WriteAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
            } else if (m_WriteAccessParams.getWriteData() == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
            } else if (m_WriteAccessParams.getWriteDataLength() == 0) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
            } else {
                //Step 1 : save the write access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = m_WriteAccessParams;

                short inventoryIndex = 0;
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(tagID);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_WriteAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_WriteAccessParams.getAccessPassword());
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block write access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockWriteAccessParams(m_WriteAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 1);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                accOpBitMask.set(nStatus);

                //Step 5 : Configure Select Filters for the tag ID
                ConfigureSelectFilters(tagID);

                if (antennaInfo == null) {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);
                        // ConfigureSelectFilters is called again for each antenna and its result
                        // is used as the select filter value for that antenna's access
                        // configuration.
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, ConfigureSelectFilters(tagID), BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, ConfigureSelectFilters(tagID), BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with tag observation count = 1 and timeout = 500ms
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                // The wait variant stops after one observation of the tag or after 500 ms,
                // whichever comes first.
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                stopTrigger.StopTrigger.TagObservation.setN((short) 1);
                stopTrigger.StopTrigger.TagObservation.setTimeout(500);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                ngeApi.getInventoryOperation().AccessOperationType = 6;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_WriteAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model and look for only this tag.
                ret = Start(stopTrigger);
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                } else {
                    TagData accessResult = new TagData();
                    TagData tagSelected;
                    // When the caller passes no TagData, the result is copied into a local object
                    // and the caller does not see it.
                    if (tagData == null) tagSelected = new TagData();
                    else tagSelected = tagData;

                    ret = GetAccessTagData(tagID, accessResult);
                    //Step 9: Update the final status of the write to the tag data
                    if (ret == RFIDResults.RFID_API_SUCCESS) {
                        // Results are copied only if the reported tag matches the requested ID and
                        // the operation succeeded; otherwise the access status is turned into an
                        // RFID error code.
                        if (tagID.equals(accessResult.getTagID()) && (accessResult.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                            tagSelected.m_sTagID = accessResult.getTagID();
                            tagSelected.m_AntennaID = accessResult.getAntennaID();
                            tagSelected.m_CRC = accessResult.getCRC();
                            tagSelected.m_ChannelIndex = accessResult.getChannelIndex();
                            tagSelected.m_eMemoryBank = accessResult.getMemoryBank();
                            tagSelected.m_eOpCode = accessResult.getOpCode();
                            tagSelected.m_eOpStatus = accessResult.m_eOpStatus;
                            tagSelected.m_MemoryBankData = accessResult.getMemoryBankData();
                        } else {
                            ret = GetRFIDErrorFromAcessResult(accessResult.m_eOpStatus);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }

    /**
     * Method to configure Block write access structure with access operation parameters
     * @param m_WriteAccessParams write access parameters
     * @param isAccessPwdPresent whether an access password operation precedes the write
     * @param accessCriteriaIdx access criteria table index
     * @param cmdCnt access stop count
     * @return result of the configuration
     */
    private RFIDResults ConfigureBlockWriteAccessParams(TagAccess.WriteAccessParams m_WriteAccessParams, boolean isAccessPwdPresent, int accessCriteriaIdx, short cmdCnt)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        //Set default value of expected number of access packets.
        ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
        int nIndex = 0;

        //Add 1 more access operation.
        if(isAccessPwdPresent)
        {
            // A password operation adds one access packet to the count the inventory expects back.
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
            nIndex = 2;
        }
        else
        {
            nIndex = 1;
        }

        //Build the NGE data structure and populate with data from the write access parameters
        AccessOperations accOps = new AccessOperations();
        accOps.Enabled = 1;
        // The operation is stored at table index 768 plus its slot: slot 1 without a password,
        // slot 2 when a password operation precedes it.
        short NgeTableIndex = (short)(768 + nIndex);
        accOps.AccessOpType = 6;
        accOps.blockWriteStruct.membank =(byte)m_WriteAccessParams.getMemoryBank().getValue();
        accOps.accessStruct.password = (int)m_WriteAccessParams.getAccessPassword();

        byte[] m_WriteData = m_WriteAccessParams.getWriteData();
        int m_WriteDataLength = m_WriteAccessParams.getWriteDataLength();

        // The array is sized by getWriteDataLength() and the loop below fills one slot per two
        // bytes of getWriteData(), so write data longer than twice that length overflows the array
        // and is reported as RFID_API_PARAM_ERROR by the generic catch.
        short[] uiDataWrite = new short[m_WriteDataLength];
        int index = 0,k=0;
        try {
            while (index < (m_WriteData.length))
            {
                // Each entry packs two consecutive bytes into one 16-bit word, in the byte order
                // given by isLittleEndian(); for example 6 bytes produce 3 words at indices 0, 1
                // and 2.
                uiDataWrite[k] = GetUshortFromTwoByteArray(m_WriteData, index, isLittleEndian());
                index= index+2;
                k++;
            }

            // The word count is cast to a byte, so a length above 127 wraps to a negative value
            // and a length of 256 or more keeps only its low eight bits.
            accOps.blockWriteStruct.wordCount = (byte)m_WriteAccessParams.getWriteDataLength();

            // Expected access packets are half the word count, rounded up, added to the password
            // packet if one was counted: 5 words give 3 packets, 4 words give 2, and with a
            // password 5 words give 4.
            if(accOps.blockWriteStruct.wordCount % 2!=0)
            {
                ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + (byte)(accOps.blockWriteStruct.wordCount/2+1);
            }
            else{
                ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + (byte)(accOps.blockWriteStruct.wordCount / 2);
            }

            accOps.blockWriteStruct.wordPointer = (short) m_WriteAccessParams.getOffset();

            List<Short> netData = new ArrayList<Short>();
            // Only the first getWriteDataLength() words are passed on; if the data holds fewer
            // bytes, the remaining words stay zero.
            for (int j=0;j<m_WriteDataLength;j++) {
                netData.add(uiDataWrite[j]);
            }
            accOps.blockWriteStruct.data = netData;

            accOps.AccessCriteriaIdx = (byte)accessCriteriaIdx;
            accOps.AccessStopCount = cmdCnt;

            ngeApi.NGE_setParam(NgeTableIndex, accOps);
        } catch (OperationFailureException e) {
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }

    public RFIDResults BlockErase(TagAccess.BlockEraseAccessParams m_BlockEraseAccessParams, AccessFilter m_AccessFilter, AntennaInfo antennaInfo, TriggerInfo m_TriggerInfo)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        try {
            if (m_BlockEraseAccessParams == null) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    // The message text names a lock operation although this method performs a
                    // block erase.
                    throw new InvalidUsageException("LockWait - lockAccessParams", "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException ex) {
                    ex.printStackTrace();
                }
            } else {
                //Step 1 : save the block erase access parameters in global variable
                TagAccess tagAccess = new TagAccess();
                rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams = tagAccess.new BlockEraseAccessParams();
                rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams = m_BlockEraseAccessParams;

                short inventoryIndex = 0;
                BitSet accOpBitMask = new BitSet(64);

                //Step 2 : Configure Access access criteria associated with access Operation
                //We will associate the corresponding Index value to AccessInfo structure
                int accessCriteriaTableIndex = ConfigureAccessCriteria(m_AccessFilter);

                int nStatus = 0;
                //Step 3 : First Configure Access Password parameters
                //This has to be the Index 0 entry in the Access parameters table
                if (m_BlockEraseAccessParams.getAccessPassword() != 0) {
                    ret = ConfigureAccessPasswordParams(m_BlockEraseAccessParams.getAccessPassword());
                    if (ret != RFIDResults.RFID_API_SUCCESS)
                        return ret;
                    nStatus = 1;
                    //Password is configured at Index 0
                    accOpBitMask.set(0);
                }

                //Step 4 : Then configure the block erase access parameters
                //Its bit in the access operation bit mask follows the password bit
                ret = ConfigureBlockEraseAccessParams(m_BlockEraseAccessParams, nStatus != 0, accessCriteriaTableIndex, (short) 0);
                if (ret != RFIDResults.RFID_API_SUCCESS)
                    return ret;

                // As with the write, the erase occupies bit 1 when a password is configured and
                // bit 0 otherwise.
                accOpBitMask.set(nStatus);

                //Step 5 : Now for the necessary antennas update the
                //the Access tag operation
                if (antennaInfo != null) {
                    for (short antennaID : antennaInfo.getAntennaID()) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                } else {
                    for (short antennaID = 1; antennaID <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antennaID++) {
                        //Step 5a: Update corresponding Inventory config DB
                        inventoryIndex = ConfigureInventoryParams(antennaID);

                        //Step 5b: Update Antenna Config DB
                        UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, 0x00000000, BitMaskArrayToULong(accOpBitMask));
                    }
                }

                //Step 6: Issue the command to enable event packet type
                EnablePacketTypeForAccess();

                //Step 7:
                //Build the stop trigger info with number of attempts = 1 and timeout = 500ms
                TriggerInfo stopTrigger = new TriggerInfo();
                stopTrigger.StopTrigger = new StopTrigger();
                stopTrigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                stopTrigger.StopTrigger.NumAttempts.setN((short) 1);
                // The block erase stops after one attempt or after 500 ms.
                stopTrigger.StopTrigger.NumAttempts.setTimeout(500);

                if (stopTrigger.StopTrigger != null)
                    UpdateRadioStopTrigger(stopTrigger.StopTrigger);

                //Set the access operation type and the selected memory bank
                ngeApi.getInventoryOperation().IsAccessOperation = true;
                // Operation type 7 marks a block erase, compared with 6 for a block write and 3
                // for a kill.
                ngeApi.getInventoryOperation().AccessOperationType = 7;
                ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = m_BlockEraseAccessParams.getMemoryBank().getValue();

                ngeApi.setInventoryStatus(true);
                API3TransportWrapper.performReaderAction(5);

                //Step 8:Start the NGE trigger model
                ret = Start(stopTrigger);
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    //Reset the IsAccessOperation to false, if command failed
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                }
            }
        } catch (Exception ex) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return ret;
    }
}
