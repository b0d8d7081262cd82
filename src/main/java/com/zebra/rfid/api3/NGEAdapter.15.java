package com.zebra.rfid.api3;

import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    private NGEApi ngeApi;
    public RFIDResults WriteWait (String tagID, TagAccess.WriteAccessParams writeAccessParams,
                                     AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData){
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // This check returns before the cleanup at the end of the method, so a running inventory
        // is left untouched and the reader action that ends the access is not sent.
        if(ngeApi.getInventoryOperation().IsInventoryOperation) {
            StringBuilder response = new StringBuilder();
            response.append("Failed to start Access Operation. Inventory is in progress.");
            LOGGER.log(Level.INFO, response.toString());
            // Inventory already in progress
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        boolean doContinue= true;
        // Each parameter error is thrown and caught on the spot, so no exception ever reaches the
        // caller; only the returned RFIDResults code reports the failure, and doContinue stops the
        // access from being set up.
        if (tagID == null) {
            result = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
                doContinue= false;
            }
        }else if (tagID.length() == 0) {
                try {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
                } catch (InvalidUsageException e) {
                    doContinue= false;
                }
            } else if (tagID.length() % 2 != 0) {
                    try {
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
                    } catch (InvalidUsageException e) {
                        doContinue = false;
                    }
                }
                // Every path that gets past this point, whether it succeeds or fails, ends in the
                // inventory-status reset and reader action at the bottom of the method. The two
                // early returns on configuration errors below are the exception and skip that
                // reset.
                if (doContinue) {
                    if (writeAccessParams != null) {
                        if (writeAccessParams.getWriteData() != null) {
                            if (writeAccessParams.getWriteDataLength() != 0) {
                                boolean enableAccPasFilter = false;
                                TagAccess tagAccess = new TagAccess();
                                // The new instance is replaced on the next line, so the shared
                                // access info ends up holding the caller's own writeAccessParams
                                // object.
                                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                                rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = writeAccessParams;
                                // Bit i marks access olio i as enabled. With a password, bits 0
                                // and 1 are set and the mask value is 3. Without one, only bit 0
                                // is set and the value is 1.
                                BitSet enabledOlioBitArray = new BitSet(64);
                                //set Access Criteria
                                int AccessCriteriaFilter = ConfigureAccessCriteria(tagID);
                                // configure Access password
                                int olioIdx = 0;
                                if (writeAccessParams.getAccessPassword() != 0) {
                                    enableAccPasFilter = true;
                                    result = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                                    if (result != RFIDResults.RFID_API_SUCCESS) {
                                        return result;
                                    }
                                    enabledOlioBitArray.set(olioIdx, true);
                                    // The write olio takes the slot after the password olio when
                                    // there is one, and slot 0 otherwise.
                                    olioIdx=1;
                                }
                                // set WriteAccessParams
                                result = ConfigureWriteAccessParams(writeAccessParams, enableAccPasFilter, AccessCriteriaFilter, (short) 1);
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    return result;
                                }
                                enabledOlioBitArray.set(olioIdx, true);
                                //Configure SelectFilters
                                // get enabled filters
                                int enabledFilters = ConfigureSelectFilters(tagID);
                                short invParamIdx = 0;

                                // Olios are disabled before the per-antenna inventory params and
                                // access events are set up.
                                ngeApi.DisableOlios();
                                invParamIdx = 0;
                                // If no antennas are given, every antenna from 1 up to the
                                // supported count is configured.
                                if (antennaInfo != null) {
                                    for (short antennaId : antennaInfo.getAntennaID()
                                    ) {
                                        invParamIdx = ConfigureInventoryParams(antennaId);
                                        UpdateAntennaConfigForAccessEvents(antennaId, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                                    }
                                } else {
                                    for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {
                                        invParamIdx = ConfigureInventoryParams((short) antenna);
                                        UpdateAntennaConfigForAccessEvents((short) antenna, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                                    }
                                }

                                // This result is overwritten by the stop-trigger update below, so
                                // a failure here does not end the access.
                                result = EnablePacketTypeForAccess();
                                // The caller's triggerInfo is replaced. The wait ends after one
                                // tag observation or when the 500 timeout runs out.
                                triggerInfo = new TriggerInfo();
                                triggerInfo.StopTrigger = new StopTrigger();
                                triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                                triggerInfo.StopTrigger.TagObservation.setN((short) 1);
                                triggerInfo.StopTrigger.TagObservation.setTimeout(500);
                                if (triggerInfo.StopTrigger != null) {
                                    // Call update Radio Stop Trigger
                                    result = UpdateRadioStopTrigger(triggerInfo.StopTrigger);
                                }
                                // The access flags are set before Start so that events raised
                                // during the inventory are handled as a write access on the chosen
                                // memory bank.
                                ngeApi.getInventoryOperation().setIsAccessOperation(true);
                                ngeApi.getInventoryOperation().setAccessOperationType(11);
                                ngeApi.getInventoryOperation().setSelectedMemoryBankAccessOperation(writeAccessParams.getMemoryBank().getValue());
                                ngeApi.setInventoryStatus(true);
                                API3TransportWrapper.performReaderAction(5);
                                // start inventory
                                result = Start(triggerInfo);
                                // If Start fails, the inventory never ran, so only the access flag
                                // has to be cleared.
                                if (result != RFIDResults.RFID_API_SUCCESS) {
                                    //stop not needed as the Inventory is not started
                                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                                } else {
                                    TagData localTagData = null;
                                    // If tagData is null, the tag result is filled into a local
                                    // object and the caller never sees it.
                                    if (tagData == null) {
                                        localTagData = new TagData();
                                    } else {
                                        localTagData = tagData;
                                    }

                                    TagData BMAccessCmdTagInfo = new TagData();
                                    result = GetAccessInfoTagData(tagID, BMAccessCmdTagInfo);
                                    if (result == RFIDResults.RFID_API_SUCCESS) {
                                        // The tag ID is compared without regard to case. A reply
                                        // from a different tag, or one without ACCESS_SUCCESS, is
                                        // turned into an error code from its op status.
                                        if (tagID.equalsIgnoreCase(BMAccessCmdTagInfo.getTagID()) && BMAccessCmdTagInfo.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                                            StringBuilder response = new StringBuilder();
                                            response.append("WRITE WAIT - 12");
                                            LOGGER.log(Level.INFO, response.toString());
                                            localTagData.m_sTagID = BMAccessCmdTagInfo.getTagID();
                                            localTagData.m_AntennaID = BMAccessCmdTagInfo.getAntennaID();
                                            localTagData.m_CRC = BMAccessCmdTagInfo.getCRC();
                                            localTagData.m_ChannelIndex = BMAccessCmdTagInfo.getChannelIndex();
                                            localTagData.m_eMemoryBank = BMAccessCmdTagInfo.getMemoryBank();
                                            localTagData.m_eOpCode = BMAccessCmdTagInfo.getOpCode();
                                            localTagData.m_eOpStatus = BMAccessCmdTagInfo.m_eOpStatus;
                                            localTagData.m_MemoryBankData = BMAccessCmdTagInfo.getMemoryBankData();
                                        } else {
                                            result = GetRFIDErrorFromAcessResult(BMAccessCmdTagInfo.m_eOpStatus);
                                        }
                                    }
                                }
                            } else {
                                result = RFIDResults.RFID_API_PARAM_ERROR;
                                try {
                                    throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
                                } catch (InvalidUsageException e) {
                                }
                            }
                        } else {
                            result = RFIDResults.RFID_API_PARAM_ERROR;
                            try {
                                throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
                            } catch (InvalidUsageException e) {
                            }
                        }
                    } else {
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        try {
                            throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
                        } catch (InvalidUsageException e) {
                        }
                    }
                }
        // Stop inventory
        ngeApi.setInventoryStatus(false);
        API3TransportWrapper.performReaderAction(6);
        return result;
    }

    TagData ngeAdapter_Write_TagData;
    /**
     * Unlike WriteWait, this method does not wait for a tag, does not clear the inventory status
     * when it finishes, and keeps the caller's tagData in ngeAdapter_Write_TagData.
     */
    public RFIDResults Write (TagAccess.WriteAccessParams writeAccessParams,
                      AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo , TagData tagData){
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        int olioIdx = 0;
        if(ngeApi.getInventoryOperation().isInventoryOperation()) {
            StringBuilder response = new StringBuilder();
            response.append("Faild to start Access Operation. Inventory is in progress.");
            LOGGER.log(Level.INFO, response.toString());
            // Inventory already in progress
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        if(writeAccessParams != null) {
            if(writeAccessParams.getWriteData() != null){
                if(writeAccessParams.getWriteDataLength() != 0) {
                    boolean enableAccPasFilter = false;
                    TagAccess tagAccess = new TagAccess();
                    rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = tagAccess.new WriteAccessParams();
                    rfidGlobalData.currentAccessOpInfo.m_WriteAccessParams = writeAccessParams;
                    BitSet enabledOlioBitArray = new BitSet(64);
                    //Configure Access Criteria
                    int AcessCriteriaFilter = ConfigureAccessCriteria(accessFilter);
                    // configure Access password
                    if (writeAccessParams.getAccessPassword() != 0) {
                        enableAccPasFilter = true;
                        result = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                        if (result != RFIDResults.RFID_API_SUCCESS) {
                            return result;
                        }
                        // The password olio uses bit 0, so the write olio moves to bit 1 when a
                        // password is set.
                        enabledOlioBitArray.set(olioIdx, true);
                        olioIdx++;
                    }
                    // Configure Write Access params
                    result = ConfigureWriteAccessParams(writeAccessParams, enableAccPasFilter, AcessCriteriaFilter, (short)0);
                    if (result != RFIDResults.RFID_API_SUCCESS) {
                        return result;
                    }
                    enabledOlioBitArray.set(olioIdx, true);

                    //Disable olios and Configure params
                    int enabledFilters = 0;
                    short invParamIdx = 0;
                    ngeApi.DisableOlios();
                    invParamIdx = 0;
                    if (antennaInfo != null) {
                        for (short antennaId : antennaInfo.getAntennaID()
                        ) {
                            invParamIdx = ConfigureInventoryParams(antennaId);
                            UpdateAntennaConfigForAccessEvents(antennaId, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                        }
                    } else {
                        for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++) {

                            invParamIdx = ConfigureInventoryParams((short) antenna);
                            UpdateAntennaConfigForAccessEvents((short) antenna, invParamIdx, enabledFilters, BitMaskArrayToULong(enabledOlioBitArray));
                        }
                    }
                    result = EnablePacketTypeForAccess();
                    TriggerInfo trgInfo;
                    // When triggerInfo is given, or the stored stop trigger is handheld with
                    // timeout, the stored report and stop triggers are sent to the reader.
                    // Otherwise an immediate stop trigger is used.
                    if ((triggerInfo != null) || (rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT)) {
                        // Update Report Trigger
                        UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
                        // Call update Radio Stop Trigger
                        UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
                        trgInfo = triggerInfo;
                    } else {
                        // Setting TRIGGER_TYPE_IMMEDIATE for everything but handheld trigger
                        trgInfo = new TriggerInfo();
                        trgInfo.StopTrigger = new StopTrigger();
                        trgInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                        // Update Radio Stop Trigger
                        if (trgInfo.StopTrigger != null) {
                            // Call update Radio Stop Trigger
                            result = UpdateRadioStopTrigger(trgInfo.StopTrigger);
                        }
                    }

                    ngeApi.getInventoryOperation().IsAccessOperation = true;
                    ngeApi.getInventoryOperation().AccessOperationType = 11;
                    ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
                    ngeApi.setInventoryStatus(true);

                    API3TransportWrapper.performReaderAction(5);

                    // start inventory
                    result = Start(trgInfo);
                    // The access flag is cleared right after Start returns, whether or not Start
                    // succeeded.
                    ngeApi.getInventoryOperation().IsAccessOperation = false;
                } else {
                    result = RFIDResults.RFID_API_PARAM_ERROR;
                    try {
                        throw new InvalidUsageException("WriteWait - writeAccessParams.Length",
                                "ERROR_PARAM_ZERO_LENGTH");
                    } catch (InvalidUsageException e) {
                    }
                }
            } else{
                result = RFIDResults.RFID_API_PARAM_ERROR;
                try {
                    throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData",
                            "ERROR_PARAMETER_NULL");
                } catch (InvalidUsageException e) {
                }
            }
        } else{
            result = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("WriteWait - writeAccessParams is null",
                        "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }
        ngeAdapter_Write_TagData = tagData;
        return result;
    }
    public int ngeAdapter_ConfigSelectFilters_filterParamIndex = 0;
    boolean setTargetFromFilter;
    protected Antennas.SingulationControl ngeAdapter_ConfigSelectFilters_singulationControl;
    /**
     * antenna is 1-based and indexes the pre-filter list. filterParamIndex is expected to start at
     * 1 because bit filterParamIndex - 1 is set in the mask. The final index and
     * singulationControl are kept in fields on every path that gets past the empty-list check.
     */
    public int ConfigSelectFilters(short antenna, int filterParamIndex, Antennas.SingulationControl singulationControl){
        SelectOPs ngeSelectOPs;
        BitSet selectMask = new BitSet(32);
        // Check if no pre-filters
        if (rfidGlobalData.getPreFilterList().size() == 0) {
            StringBuilder response = new StringBuilder();
            response.append("pre filter list is empty");
            LOGGER.log(Level.INFO, response.toString());
            return 0;
        } else if(rfidGlobalData.getPreFilterList().size() < antenna) {
            // Invalid prefilter index
            this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
            this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
            return 0;
        }
        // Pre-filters for the requested antenna
        TreeMap<Integer, PRE_FILTER> hashMap = (TreeMap<Integer, PRE_FILTER>) rfidGlobalData.getPreFilterList().get(antenna - 1);
        if(hashMap == null) {
            this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
            this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
            return 0;
        }
        // Filters are applied in ascending key order, because the map is a TreeMap.
        for (int idx: hashMap.keySet()){
            ngeSelectOPs = new SelectOPs();
            ngeSelectOPs.Enable = 1;

            // Check if standard filter
            if (hashMap.get(idx).filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                ngeSelectOPs.Target = (byte) ConvertRFIDAPI4ActionTargetToNGEActionTarget(hashMap.get(idx).filterActionParams.stateAwareParams.target);
                ngeSelectOPs.Action = (byte)hashMap.get(idx).filterActionParams.stateAwareParams.stateAwareAction.getValue();
                setTargetFromFilter = true;
            } else if (hashMap.get(idx).filterAction == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE) {
                int uValue =(hashMap.get(idx).filterActionParams.stateUnawareAction.getValue());
                byte commonBuffer[] = new byte[] { 0, 1, 2, 5, 4, 6 };
                ngeSelectOPs.Action = commonBuffer[uValue];//the action will be stateUnawareAction
                // For state-unaware filters, the session is used as the target, and singulation is
                // set to state A with all SL flags.
                ngeSelectOPs.Target = (byte)singulationControl.getSession().getValue();
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                singulationControl.Action.setPerformStateAwareSingulationAction(true);
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
            } else {
                singulationControl.Action.setInventoryState(INVENTORY_STATE.INVENTORY_STATE_A);
                singulationControl.Action.setPerformStateAwareSingulationAction(true);
                singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                ngeSelectOPs.Target = (byte) singulationControl.getSession().getValue();
                setTargetFromFilter = true;
                ngeSelectOPs.Action = 0;
            }
            ngeSelectOPs.Membank = (byte) hashMap.get(idx).memoryBank.getValue();

            ngeSelectOPs.Pointer = hashMap.get(idx).bitOffset;
            ngeSelectOPs.Mask = new ArrayList<>();
            // The pattern is copied in whole bytes, rounding the bit count up: 12 bits copy 2
            // bytes.
            for (int k = 0; k < (hashMap.get(idx).tagPatternBitCount + 7) / 8; k++)
            {
                ngeSelectOPs.Mask.add((byte) hashMap.get(idx).tagPattern[k]);
            }
            ngeSelectOPs.Length = (byte) hashMap.get(idx).tagPatternBitCount;
            if (hashMap.get(idx).truncateAction == TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE)
            {
                // Example with the default value: 0x30000000 & 0xF8000000 shifted right by 23
                // gives 96. With a Length of 8 and a bitOffset of 32, 96 - 8 = 88, so Truncate is
                // 21 + 88 = 109.
                int truncatedBits = 0x30000000;//for default TRUNCATE
                // Only patterns that start at or before bit 16 and reach past bit 21 take the
                // truncate bits from their own mask bytes, using at most 4 of them.
                if ((hashMap.get(idx).bitOffset <= 16) && (ngeSelectOPs.Length + hashMap.get(idx).bitOffset > 21))
                {
                    int selectMaskBits;
                    selectMaskBits = 0;
                    for (int i = 0; (i < 4) && (i < ngeSelectOPs.Length / 8); i++)
                    {
                        selectMaskBits |= (ngeSelectOPs.Mask.get(i) << ((3 - i) * 8));
                    }
                    selectMaskBits <<= (16 - ngeSelectOPs.Pointer);
                    truncatedBits = selectMaskBits;
                }

                // Calculate truncated bits
                int tempShift = (truncatedBits & 0xF8000000) >> 23;
                tempShift  -=   (int)(ngeSelectOPs.Length + hashMap.get(idx).bitOffset - 32);
                // A negative shift means truncation is not possible, and Truncate is set to 0.
                if (tempShift >= 0) {
                    ngeSelectOPs.Truncate = (short) (21 + tempShift);
                } else {
                    ngeSelectOPs.Truncate = 0;
                }
            } else {
                ngeSelectOPs.Truncate = 0;
            }

            // store select op param
            try {
                // Select op parameters are stored at 256 plus the index. If storing one fails, its
                // mask bit is not set and the index does not advance, so the next filter reuses
                // that slot.
                ngeApi.NGE_setParam((short) (filterParamIndex + 256), ngeSelectOPs);
                selectMask.set(filterParamIndex - 1, true);
                filterParamIndex++;
            }
            catch (Exception ex) {
            }
            // Stopping at 33 keeps the mask within 32 bits, one for each index from 1 to 32.
            if (filterParamIndex == 33)
                break;
        }
        this.ngeAdapter_ConfigSelectFilters_singulationControl = singulationControl;
        this.ngeAdapter_ConfigSelectFilters_filterParamIndex = filterParamIndex;
        // return select mask of the configured select ops
        return (int) BitArrayToUint32(selectMask);
    }

    private static List<Byte> convertBytesToList(byte[] bytes) {
        List<Byte> list = new ArrayList<>();
        for (byte b : bytes) {
            list.add(Byte.valueOf(b));
        }
        return list;
    }

    // Maps the API target ordinal to the NGE select target code
    private int ConvertRFIDAPI4ActionTargetToNGEActionTarget(TARGET target) {
        switch (target.ordinal) {
            case 0:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Bit i adds 2^i: bits 0 and 2 give 5. An empty BitSet gives 0. Bits above 31 would give a
     * value beyond 32 bits.
     */
    public long BitArrayToUint32(BitSet bits)
    {
        long value = 0;
        int i;

        for (i = 0; i < bits.length(); ++i) {
            value += bits.get(i) ? (1L << i) : 0L;
        }

        return value;
    }
    /**
     * Only the olio at BIN_PARAM_OLIO_PARAM_MIN is written with all fields zeroed. Errors are
     * swallowed, and the method always returns 0.
     */
    private int DisableOlios() {
        OLIO_s disableOLIOS;
        disableOLIOS = new OLIO_s();
        disableOLIOS.enabled = 0;
        disableOLIOS.virtTxAnt = 0;
        disableOLIOS.virtRxAnt = 0;
        disableOLIOS.stopCondType = 0;
        disableOLIOS.stopCondValue = 0;
        disableOLIOS.txPwr = 0;
        disableOLIOS.selectOpsBitMask = 0;
        disableOLIOS.invParamIdx = 0;
        disableOLIOS.accessOpsBitMask = 0;
        disableOLIOS.LPIdx = 0;
        try {
            this.ngeApi.NGE_setParam((short)Params.BIN_PARAM_OLIO_PARAM_MIN, disableOLIOS);
        }
        catch (Exception ex)
        {
        }
        return 0;
    }

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    public ANTENNA_RF_CONFIG NgeAdapterRFID_ANTENNA_RF_CONFIG;
    Antennas.RFMode NgeAdapterRFMode;
    public RfidGlobalData rfidGlobalData;

    /**
     * rfMode is filled from rfidGlobalDataAntennaRFConfig, not from the local antennaRFConfig. On
     * an invalid antenna it is left unchanged, but it is still stored in NgeAdapterRFMode.
     */
    public RFIDResults RFID_GetRFMode(short antennaID, Antennas.RFMode rfMode) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults rfidResults = IsValidAntenna(antennaID);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            rfidResults = rfidGlobalData.GetAntennaRfConfig(antennaID, antennaRFConfig);
            if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
                rfMode.setTableIndex((int) rfidGlobalData.rfidGlobalDataAntennaRFConfig.rfModeTableIndex);
                rfMode.setTari((int) rfidGlobalData.rfidGlobalDataAntennaRFConfig.tari);
            }
        }
        NgeAdapterRFMode = rfMode;
        return rfidResults;
    }
    /**
     * antennaID 0 applies the mode to every antenna. Only the first RF mode table is checked, and
     * a tari of 0 passes every tari check.
     */
    public RFIDResults RFID_SetRFMode(short antennaID, int tableIndex, int tari) {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        PopulateReaderCapabilityTables();
        PopulateReaderCapabilities();
        if (antennaID != 0) {
            results = IsValidAntenna(antennaID);
        }
        // A tableIndex out of range sets an error even when the antenna check has already failed.
        if (tableIndex >= rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0).length()) {
            results = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            RFModeTable rfModeTable = rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0);
            if (rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue == rfModeTable.getRFModeTableEntryInfo(tableIndex).maxTariValue) {
                // Mode has a single fixed Tari
                if (tari != 0 && tari != rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue) {
                    results = RFIDResults.RFID_API_PARAM_ERROR;
                }
            } else {
                // The tari range is inclusive at both ends.
                if (tari != 0 && (tari < rfModeTable.getRFModeTableEntryInfo(tableIndex).minTariValue ||
                        tari > rfModeTable.getRFModeTableEntryInfo(tableIndex).maxTariValue)) {
                    results = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                } else {
                    results = RFIDResults.RFID_API_SUCCESS;
                }
            }
        }
        // All checks passed, now update antenna rf config cache
        if (results == RFIDResults.RFID_API_SUCCESS) {
            ANTENNA_RF_CONFIG antennaRFConfig = new ANTENNA_RF_CONFIG();
            if (antennaID != 0) {
                results = RFID_GetAntennaRfConfig(antennaID, antennaRFConfig);
                // On success, the new values are written into the object held in
                // NgeAdapterRFID_ANTENNA_RF_CONFIG, which is then stored for this antenna.
                ANTENNA_RF_CONFIG storedConfig = NgeAdapterRFID_ANTENNA_RF_CONFIG;
                if (RFIDResults.RFID_API_SUCCESS == results) {
                    storedConfig.rfModeTableIndex = tableIndex;
                    storedConfig.tari = tari;
                    rfidGlobalData.AddAntennaRfConfig(antennaID, storedConfig);
                }
            } else {
                // The same antennaRFConfig object is passed for every antenna.
                for (int antenna = 1; antenna <= rfidGlobalData.readerCapabilities.m_nNumAntennaSupported; antenna++) {
                    antennaRFConfig.rfModeTableIndex = tableIndex;
                    antennaRFConfig.tari = tari;
                    rfidGlobalData.AddAntennaRfConfig((short)antenna, antennaRFConfig);
                }
            }
        }
        return results;
    }
}
