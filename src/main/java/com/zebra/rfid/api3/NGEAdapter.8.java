package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener
{
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
	short ngeAdapter_GetAntennaConfig_ReceiveSensitivityIndex;
	short ngeAdapter_GetAntennaConfig_TransmitFrequencyIndex;
	short ngeAdapter_GetAntennaConfig_TransmitPowerIndex;
	private NGEApi ngeApi;
	public RfidGlobalData rfidGlobalData;

    public RFIDResults GetAntennaRfConfig(int nativeReaderId, short nativeAntennaId, ANTENNA_RF_CONFIG antennaRfConfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		rfidStatus = IsValidAntenna(nativeAntennaId);
		if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
		{
			rfidStatus = rfidGlobalData.GetAntennaRfConfig(nativeAntennaId, antennaRfConfig);
			if(rfidStatus == RFIDResults.RFID_CONFIG_GET_FAILED)
			{
				//if antenna related parameters requirement is not defined per antenna, check with provision per reader
				ANTENNA_RF_CONFIG readerAntennaRfConfig = new ANTENNA_RF_CONFIG();
				// Antenna 0 holds the reader-wide configuration used when no per-antenna entry
				// exists.
				rfidStatus = rfidGlobalData.GetAntennaRfConfig((short)0, readerAntennaRfConfig);
				if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
				{
					// Even when the reader-wide entry is found, the result is forced to
					// unsupported, so the port copy below never runs.
					rfidStatus = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
					if(rfidStatus == RFIDResults.RFID_API_SUCCESS)
					{
						antennaRfConfig.transmitPort = readerAntennaRfConfig.transmitPort;
						antennaRfConfig.receivePort = readerAntennaRfConfig.receivePort;
					}				
				}
				else
				{
					rfidStatus = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
				}
			}
		}
		return rfidStatus;
	}

    public RFIDResults RFID_GetAntennaConfig(short antennaID, short receiveSensitivityIndex, short transmitPowerIndex,
            short transmitFreqIndex)
    {
        RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
        short nativeAntennaId = antennaID;
        rfidStatus = IsValidAntenna(nativeAntennaId);
        ANTENNA_RF_CONFIG antennaConfig = new ANTENNA_RF_CONFIG();
        if (RFIDResults.RFID_API_SUCCESS == rfidStatus)
        {
            LOGGER.log(Level.INFO, "(short) IsValidAntenna rfidStatus:" + rfidStatus.toString());
            rfidStatus = rfidGlobalData.GetAntennaRfConfig(nativeAntennaId, antennaConfig);
            // The output comes from the shared rfidGlobalDataAntennaRFConfig field rather than the
            // local object passed in, so it reflects whatever the last lookup stored there.
            antennaConfig = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
        }
        if (RFIDResults.RFID_API_SUCCESS == rfidStatus)
        {
            LOGGER.log(Level.INFO, "(short) antennaConfig rfidStatus:" + rfidStatus.toString());
            ANTENNA_RF_CONFIG antennaRFConfig = antennaConfig;
            receiveSensitivityIndex = (short) antennaRFConfig.receiveSensitivityIndex;
            LOGGER.log(Level.INFO,
                    "(short) antennaRFConfig.receiveSensitivityIndex: " + receiveSensitivityIndex);
            transmitPowerIndex = (short) antennaRFConfig.transmitPowerIndex;
            LOGGER.log(Level.INFO, "(short) antennaRFConfig.transmitPowerIndex: " + transmitPowerIndex);
            transmitFreqIndex = (short) antennaRFConfig.transmitFrequencyIndex;
            LOGGER.log(Level.INFO,
                    "(short) antennaRFConfig.transmitFrequencyIndex: " + transmitFreqIndex);
        }

        // The parameters are passed by value, so the looked-up indexes are only visible to callers
        // through these fields; on failure the caller's input values are stored instead.
        this.ngeAdapter_GetAntennaConfig_ReceiveSensitivityIndex = receiveSensitivityIndex;
        this.ngeAdapter_GetAntennaConfig_TransmitPowerIndex = transmitPowerIndex;
        this.ngeAdapter_GetAntennaConfig_TransmitFrequencyIndex = transmitFreqIndex;
        return rfidStatus;
    }

    public RFIDResults RFID_SetAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaRFconfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{ 
			if(0 != antennaID)
			{
				rfidStatus = rfidGlobalData.addAntennaRfConfig(antennaID, antennaRFconfig);
			}
			else 
			{
				// antenna 0 applies the configuration to every supported antenna
				short nativeAntennaId = 0;
				// Antenna IDs run from 1 to the supported count inclusive; rfidStatus keeps only
				// the result of the last antenna.
				for(nativeAntennaId = 1; nativeAntennaId <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); nativeAntennaId++)
				{
					rfidStatus = rfidGlobalData.AddAntennaRfConfig(nativeAntennaId, antennaRFconfig);
				}
			}
		}
		return rfidStatus;
	}

    public String RFID_GetVersionInfo()
    {
        return rfidGlobalData.getVersionInfo();
    }

    public RFIDResults validateAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaRFConfig)
	{
		RFIDResults rfidStatus = RFIDResults.RFID_API_SUCCESS;
		rfidStatus =  IsValidAntenna(antennaID);
		// Capabilities are refreshed before the range checks, since every later check reads
		// readerCapabilities.
		PopulateReaderCapabilities();
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if((antennaRFConfig.receiveSensitivityIndex < 0) || 
					(antennaRFConfig.receiveSensitivityIndex >= rfidGlobalData.readerCapabilities.getReceiveSensitivityValues().length))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if((antennaRFConfig.transmitPowerIndex < 0) || 
					(antennaRFConfig.transmitPowerIndex >= rfidGlobalData.readerCapabilities.getTransmitPowerLevelValues().length))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			if(rfidGlobalData.readerCapabilities.isHoppingEnabled())
			{
				// With hopping on, the frequency index must match one of the hop table IDs rather
				// than fall in a 0-based range; no match leaves the status as out of range.
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				for(int index = 0; index < rfidGlobalData.readerCapabilities.FrequencyHopInfo.Length(); index++)
				{
					if(antennaRFConfig.transmitFrequencyIndex == ((FrequencyHopTable)rfidGlobalData.readerCapabilities.FrequencyHopInfo.m_FrepuencyHopTables.get(index)).getHopTableID())
					{
						rfidStatus = RFIDResults.RFID_API_SUCCESS;
						break;
					}
				}
			}
			else
			{
				// fixed frequency indexes are 1-based
				if((antennaRFConfig.transmitFrequencyIndex < 1) || 
						(antennaRFConfig.transmitFrequencyIndex > rfidGlobalData.readerCapabilities.getFixedFreqValues().length))
				{
					rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				}
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			// Only the first RF mode table is consulted for both the range check and the tari
			// check.
			if(antennaRFConfig.rfModeTableIndex >= rfidGlobalData.readerCapabilities.RFModes.getRFModeTableInfo(0).length())
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
		}
		if(RFIDResults.RFID_API_SUCCESS == rfidStatus)
		{
			RFModeTable modeTable = (RFModeTable)rfidGlobalData.readerCapabilities.RFModes.m_RFModeTables.get(0);
			// When the mode's min and max tari are equal, any nonzero tari must equal that exact
			// value; a tari of 0 is accepted in every mode.
			if((modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue == modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).maxTariValue) &&
					antennaRFConfig.tari != 0 && antennaRFConfig.tari != modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue)
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_ERROR;
			}
			else if(antennaRFConfig.tari != 0 && (antennaRFConfig.tari < modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).minTariValue ||
					antennaRFConfig.tari > modeTable.getRFModeTableEntryInfo((int)antennaRFConfig.rfModeTableIndex).maxTariValue))
			{
				rfidStatus = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
			}
			else
			{
				rfidStatus = RFIDResults.RFID_API_SUCCESS;
			}
		}

		return rfidStatus;
	}

    public RFIDResults BlockPermaLockWait(String memoryBankData,
            TagAccess.BlockPermalockAccessParams writeAccessParams, AntennaInfo antennas,
            TriggerInfo triggerhandler, TagData tagID)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		// Access operations are refused while an inventory is running, before any parameter is
		// checked.
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		if(null == memoryBankData)
		{
			rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
			try {
				throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
			} 
			catch(InvalidUsageException exception)
			{
				return rfidstatus;
			}
		}
		else
		{
			if(0 == memoryBankData.length())
			{
				rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
				try {
					throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
				} 
				catch(InvalidUsageException exception)
				{
					return rfidstatus;
				}
			}
			else
			{
				// The tag ID is a hex string, so it must have an even number of characters, two
				// per byte.
				if(0 != (memoryBankData.length() % 2))
				{
					rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					try {
						throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
					} 
					catch(InvalidUsageException exception)
					{
						return rfidstatus;
					}
				}
				else
				{
					if(null == writeAccessParams)
					{
						rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
						try {
							throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
						}
						catch(InvalidUsageException exception)
						{
							return rfidstatus;
						}
					}
					else
					{
						if(null == writeAccessParams.getMask())
						{
							rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
							try {
								throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
							}
							catch(InvalidUsageException exception)
							{
								return rfidstatus;
							}
						}
						else
						{
							if(0 == writeAccessParams.getMaskLength())
							{
								rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
								try {
									throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
								}
								catch(InvalidUsageException exception)
								{
									return rfidstatus;
								}
							}
							else
							{
								try
								{
									TagAccess tagAccess = new TagAccess();
									rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = tagAccess.new BlockPermalockAccessParams();  
									rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = writeAccessParams;
									// Bit 0 marks the password operation when one is set.
									BitSet accessMask = new BitSet(64);
									int accessCriteriaIndex = ConfigureAccessCriteria(memoryBankData);
									boolean isAccessPasswordSet = false;
									// A zero access password means no password operation is
									// configured.
									if(0L != writeAccessParams.getAccessPassword())
									{
										if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword())))
										{
											LOGGER.log(Level.INFO, "BlockPermalock: Failed to ConfigureAccessPasswordParams :" + rfidstatus.toString());
											return rfidstatus;
										}
										accessMask.set(0, true);
										isAccessPasswordSet = true;
									}
									// A stop count of 1 ends the operation after one tag;
									// BlockPermaLock passes 0 instead.
									if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureBlockPermaLockAccessParams(writeAccessParams, isAccessPasswordSet, accessCriteriaIndex, (short)1)))
									{
										return rfidstatus;
									}
									// The block permalock bit goes to position 1 when the password
									// operation holds bit 0, otherwise to bit 0; the mask value is
									// 1 or 3.
									accessMask.set(isAccessPasswordSet ? 1 : 0, true);
									int filterId = ConfigureSelectFilters(memoryBankData);
									if(null != antennas)
									{
										short[] antennaIDs = antennas.getAntennaID();
										for(short antenna : antennaIDs)
										{
											// The filter returned for this tag ID is applied on
											// each antenna so only the matching tag is accessed.
											UpdateAntennaConfigForAccessEvents(antenna, ConfigureInventoryParams(antenna), filterId, BitMaskArrayToULong(accessMask));
										}
									}
									else
									{
										// A null antenna list means all supported antennas, 1
										// through the supported count.
										for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++)
										{
											UpdateAntennaConfigForAccessEvents(antenna, ConfigureInventoryParams(antenna), filterId, BitMaskArrayToULong(accessMask));
										}
									}
									EnablePacketTypeForAccess();
									TriggerInfo trigger = new TriggerInfo();
									trigger.StopTrigger = new StopTrigger();
									// The stop trigger ends after one tag is observed or 500 ms
									// pass.
									trigger.StopTrigger.setDurationMilliSeconds(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT.getValue());
									trigger.StopTrigger.TagObservation.setN((short)1);
									trigger.StopTrigger.TagObservation.setTimeout(500);
									if(null != trigger.StopTrigger)
									{
										UpdateRadioStopTrigger(trigger.StopTrigger);
									}
									ngeApi.getInventoryOperation().IsAccessOperation = true;
									// block permalock access operation
									ngeApi.getInventoryOperation().AccessOperationType = 8;
									ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
									if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = Start(trigger)))
									{
										// The access flag is cleared when the start fails so later
										// calls are not treated as being inside an access
										// operation.
										ngeApi.getInventoryOperation().IsAccessOperation = false;
									}
									else
									{
										TagData accessTagData = new TagData();
										if((rfidstatus = GetAccessTagData(memoryBankData, accessTagData)) == RFIDResults.RFID_API_SUCCESS)
										{
											// The reported tag must equal the requested ID and
											// report ACCESS_SUCCESS; otherwise the status is
											// mapped from the tag's operation status.
											if(!memoryBankData.equals(accessTagData.getTagID()) || 
													ACCESS_OPERATION_STATUS.ACCESS_SUCCESS != accessTagData.m_eOpStatus)
											{
												rfidstatus = GetRFIDErrorFromAcessResult(accessTagData.m_eOpStatus);
											}
											else
											{
												accessTagData.m_sTagID = accessTagData.getTagID();
												accessTagData.m_AntennaID = accessTagData.getAntennaID();
												accessTagData.m_CRC = accessTagData.getCRC();
												accessTagData.m_ChannelIndex = accessTagData.getChannelIndex();
												accessTagData.m_eMemoryBank = accessTagData.getMemoryBank();
												accessTagData.m_eOpCode = accessTagData.getOpCode();
												accessTagData.m_MemoryBankData = accessTagData.getMemoryBankData();
											}
										}
									}
								}
								catch(Exception ee)
								{
									// Any exception during setup or the run is reported as a
									// parameter error.
									rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
								}
							}
						}
					}
				}
			}
		}
		return rfidstatus;
	}

    private RFIDResults ConfigureBlockPermaLockAccessParams(TagAccess.BlockPermalockAccessParams blockPermalockAccessParams,
            boolean isAccessPasswordSet, int accessCriteriaIndex, short accessStopCount)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		// ExpectedAccessPackets is reset here and counts one packet per configured operation, so
		// it ends at 2 with a password and 1 without, unless the setParam call throws.
		ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
		// slot of this operation, after the password operation when there is one
		int accessOperationSlot;
		if(isAccessPasswordSet)
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
			accessOperationSlot = 2;
		}
		else
		{
			accessOperationSlot = 1;
		}
		AccessOperations accessOperations = new AccessOperations();
		accessOperations.Enabled = 1;
		accessOperations.AccessOpType = 8;
		accessOperations.blockPermaLockStruct.membank = (byte) blockPermalockAccessParams.getMemoryBank().getValue();
		accessOperations.blockPermaLockStruct.blockPointer = (short) blockPermalockAccessParams.getByteOffset();
		accessOperations.blockPermaLockStruct.blockRange = (byte) blockPermalockAccessParams.getByteCount();
		if(blockPermalockAccessParams.getReadLock())
		{
			accessOperations.blockPermaLockStruct.readLock = 1;
		}
		else
		{
			accessOperations.blockPermaLockStruct.readLock = 0;
		}
		accessOperations.accessStruct.password = (int) blockPermalockAccessParams.getAccessPassword();
		// The mask is read two bytes per word; with an odd mask length the loop reads one byte
		// past getMaskLength() on its last step, e.g. length 5 gives two words but a third read.
		int maskWordCount = blockPermalockAccessParams.getMaskLength() / 2;
		short[] maskWords = new short[maskWordCount];
		int byteIndex = 0;
		int wordIndex = 0;
		// Any exception while packing or sending is swallowed, so this method always returns
		// RFID_API_SUCCESS to its callers.
		try
		{
			// the mask bytes are packed into 16-bit words
			while(byteIndex < blockPermalockAccessParams.getMaskLength())
			{
				maskWords[wordIndex] = GetUshortFromTwoByteArray(blockPermalockAccessParams.getMask(), byteIndex, isLittleEndian());
				byteIndex += 2;
				wordIndex++;
			}
			List<Short> maskList = new ArrayList<>();
			for(int index = 0; index < maskWordCount; index++)
			{
				maskList.add(Short.valueOf(maskWords[index]));
			}
			accessOperations.blockPermaLockStruct.mask = maskList;
			accessOperations.AccessCriteriaIdx = (byte) accessCriteriaIndex;
			accessOperations.AccessStopCount = accessStopCount;
			// The slot number is offset by 768, giving 769 for the operation alone and 770 when a
			// password operation takes the first slot.
			accessOperationSlot += 768;
			ngeApi.NGE_setParam((short) accessOperationSlot, accessOperations);
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
		}
		catch(Exception e)
		{
		}
		return rfidstatus;
	}

    public RFIDResults BlockPermaLock(TagAccess.BlockPermalockAccessParams writeAccessParams, AccessFilter accessFilter,
            AntennaInfo antennas, TriggerInfo triggerhandler, TagData tagID)
	{
		RFIDResults rfidstatus = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		if(null == writeAccessParams)
		{
			rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
			try {
				throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
			}
			catch(InvalidUsageException exception)
			{
				return rfidstatus;
			}
		}
		else
		{
			if(null == writeAccessParams.getMask())
			{
				rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
				try {
					throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
				}
				catch(InvalidUsageException exception)
				{
					return rfidstatus;
				}
			}
			else
			{
				if(0 == writeAccessParams.getMaskLength())
				{
					rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					try {
						throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
					}
					catch(InvalidUsageException exception)
					{
						return rfidstatus;
					}
				}
				else
				{
					try
					{
						TagAccess tagAccess = new TagAccess();
						rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = tagAccess.new BlockPermalockAccessParams();
						rfidGlobalData.currentAccessOpInfo.m_BlockPermalockAccessParams = writeAccessParams;
						BitSet accessMask = new BitSet(64);
						// Unlike BlockPermaLockWait, the access criteria come from the caller's
						// filter instead of a tag ID, and filter ID 1 is used on every antenna.
						int accessCriteriaIndex = ConfigureAccessCriteria(accessFilter);
						boolean isAccessPasswordSet = false;
						if(0L != writeAccessParams.getAccessPassword())
						{
							if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword())))
							{
								return rfidstatus;
							}
							accessMask.set(0, true);
							isAccessPasswordSet = true;
						}
						if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = ConfigureBlockPermaLockAccessParams(writeAccessParams, isAccessPasswordSet, accessCriteriaIndex, (short)0)))
						{
							return rfidstatus;
						}
						// The block permalock bit goes to position 1 when the password operation
						// holds bit 0, otherwise to bit 0; the mask value is 1 or 3.
						accessMask.set(isAccessPasswordSet ? 1 : 0, true);
						if(null != antennas)
						{
							short[] antennaIDs = antennas.getAntennaID();
							for(short antenna : antennaIDs)
							{
								UpdateAntennaConfigForAccessEvents(antenna, ConfigureAccessEventInventoryParams(antenna), 1, BitMaskArrayToULong(accessMask));
							}
						}
						else
						{
							for(short antenna = 1; antenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antenna++)
							{
								UpdateAntennaConfigForAccessEvents(antenna, ConfigureAccessEventInventoryParams(antenna), 1, BitMaskArrayToULong(accessMask));
							}
						}
						EnablePacketTypeForAccess();
						TriggerInfo trigger = new TriggerInfo();
						trigger.StopTrigger = new StopTrigger();
						// The stop trigger ends after one attempt or 500 ms.
						trigger.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
						trigger.StopTrigger.NumAttempts.setTimeout(500);
						trigger.StopTrigger.NumAttempts.setN((short)1);
						if(null != trigger.StopTrigger)
						{
							UpdateRadioStopTrigger(trigger.StopTrigger);
						}
						ngeApi.getInventoryOperation().IsAccessOperation = true;
						// block permalock access operation
						ngeApi.getInventoryOperation().AccessOperationType = 8;
						ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = writeAccessParams.getMemoryBank().getValue();
						if(RFIDResults.RFID_API_SUCCESS != (rfidstatus = Start(trigger)))
						{
							ngeApi.getInventoryOperation().IsAccessOperation = false;
						}
					}
					catch(Exception ee)
					{
						rfidstatus = RFIDResults.RFID_API_PARAM_ERROR;
					}
				}
			}
		}
		return rfidstatus;
	}
}
