package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.BitSet;
import java.util.logging.Level;

/**
 * Drives tag access operations through ngeApi. Each operation is written as an access config
 * entry, the antennas are enabled with a bitmask of those entries, and the reader is started once
 * under a stop trigger.
 */
public class NGEAdapter implements EventListener {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private NGEApi ngeApi;
    public RfidGlobalData rfidGlobalData;

    /**
     * Erases memory on the tag whose ID is tagID, then waits for that tag's access result. It
     * refuses to run while an inventory is active. Parameter errors are thrown inside the try, so
     * the caller only ever sees RFID_API_PARAM_ERROR for them.
     */
    public  RFIDResults BlockEraseWait(String tagID, TagAccess.BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
				if(tagID==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
				}
				else if(tagID.length()==0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
				}
				else if(tagID.length()%2 !=0) 
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
				}
					
				if(blockEraseAccessParams==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
				}
				else
				{
					TagAccess tagAccess = new TagAccess();
					rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams=tagAccess.new BlockEraseAccessParams();
					// The caller's params object replaces the new one assigned on the line before,
					// so currentAccessOpInfo refers to the caller's instance.
					rfidGlobalData.currentAccessOpInfo.m_BlockEraseAccessParams=blockEraseAccessParams;
					boolean bIsSerialisedConfigReq = false;
					int nIndex = 0;
					// Bit 0 marks the password step and bit nIndex marks the erase step. This
					// gives a mask of 3 with a password and 1 without, matching the config slots
					// written.
					BitSet nMaskValue = new BitSet(64);
					int nMaskCrtieriaIndex = ConfigureAccessCriteria(tagID);
					// A password of 0 means no password step, so the erase goes in the first slot.
					if (blockEraseAccessParams.getAccessPassword() != 0) {
						bIsSerialisedConfigReq = true;
						result = ConfigureAccessPasswordParams(blockEraseAccessParams.getAccessPassword());
						if (result != RFIDResults.RFID_API_SUCCESS) {
							return result;
						}
						nMaskValue.set(0, true);
						nIndex = 1;
					}
					result = ConfigureBlockEraseAccessParams(blockEraseAccessParams, bIsSerialisedConfigReq, nMaskCrtieriaIndex, (short) 1);
					if (result != RFIDResults.RFID_API_SUCCESS) {
						return result;
					}
					else
					{
						nMaskValue.set(nIndex, true);
					}

					//configure Select filter
					nMaskCrtieriaIndex = ConfigureSelectFilters(tagID);

					if(antennaInfo!=null)
					{
						///For Setting Specific Antenna for Access operation.

						for(short nAntenna : antennaInfo.getAntennaID())
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCrtieriaIndex,BitMaskArrayToULong(nMaskValue));
						}
					}
					else
					{
						// With no antenna list given, every antenna from 1 to the supported count
						// is enabled.
						for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							////Enable all the antenna for access
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCrtieriaIndex,BitMaskArrayToULong(nMaskValue));
						}
					}

					EnablePacketTypeForAccess();

					TriggerInfo triggerInfoEx = new TriggerInfo();
					triggerInfoEx.StopTrigger = new StopTrigger();
					// The stop trigger ends the run once one tag is seen, or after the 500
					// timeout.
					triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
					triggerInfoEx.StopTrigger.TagObservation.setN((short) 1);
					triggerInfoEx.StopTrigger.TagObservation.setTimeout(500);

					// This check is always true, because StopTrigger was assigned just above.
					if(triggerInfoEx.StopTrigger != null)
					{
						UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
					}
					// These flags have to be set before Start, so that the access result is stored
					// for GetAccessTagData.
					ngeApi.getInventoryOperation().IsAccessOperation = true;
					ngeApi.getInventoryOperation().AccessOperationType = 7;
					ngeApi.getInventoryOperation().SelectedMemoryBankAccessOperation = blockEraseAccessParams.getMemoryBank().getValue();
					ngeApi.setInventoryStatus(true);

					API3TransportWrapper.performReaderAction(5);
					result = this.Start(triggerInfoEx);
					if(result ==RFIDResults.RFID_API_SUCCESS)
					{
						TagData tagData = new TagData();
						result = GetAccessTagData(tagID, tagData);
						if(result ==RFIDResults.RFID_API_SUCCESS)
						{
							// A different tag answering, or any status other than ACCESS_SUCCESS,
							// is mapped to the matching error result.
							if(!tagID.equals(tagData.getTagID()) || !(tagData.m_eOpStatus== ACCESS_OPERATION_STATUS.ACCESS_SUCCESS))
							{
								result = GetRFIDErrorFromAcessResult(tagData.m_eOpStatus);
							}
						}
					}
					else
					{
						ngeApi.getInventoryOperation().IsAccessOperation = false;
					}
				}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		// Runs after both the success path and the exception path, clearing the inventory status
		// and sending reader action 6, which pairs with action 5 before Start.
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}
	
	/**
	 * Writes the block erase entry. It goes in config slot 769, or 770 when slot 769 holds the
	 * password step. The method adds to ExpectedAccessPackets without resetting it first, so the
	 * caller's earlier additions stay in the count.
	 */
	private RFIDResults ConfigureBlockEraseAccessParams(TagAccess.BlockEraseAccessParams BlockEraseAccessParams, boolean bIsSerializedTagOperation, int nMaskCrtieriaIndex, short nAccessStopCriteria)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		byte nConfigIndex = 1;

		if(bIsSerializedTagOperation )
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets++;
			nConfigIndex ++;
		}
		AccessOperations BlockEraseParms = new AccessOperations();
		
		BlockEraseParms.Enabled = 1;
		BlockEraseParms.AccessOpType = 7;
		BlockEraseParms.blockEraseStruct.membank=(byte) BlockEraseAccessParams.getMemoryBank().getValue();
		// The byte count is halved into 16-bit words. For example, a byte count of 7 gives 3
		// words, because integer division drops the odd byte.
		BlockEraseParms.blockEraseStruct.wordCount=(byte) (BlockEraseAccessParams.getByteCount()/2);
		// One to three words are expected to come back in a single access packet.
		if((BlockEraseParms.blockEraseStruct.wordCount >= 1) && (BlockEraseParms.blockEraseStruct.wordCount < 4))
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets + 1;
		}
		else
		{
			// one access packet per started group of four words
			if(BlockEraseParms.blockEraseStruct.wordCount % 4 != 0)
				ngeApi.getInventoryOperation().ExpectedAccessPackets=(ngeApi.getInventoryOperation().ExpectedAccessPackets)+ (byte) ((BlockEraseParms.blockEraseStruct.wordCount/4) + 1);
			else
				ngeApi.getInventoryOperation().ExpectedAccessPackets=(ngeApi.getInventoryOperation().ExpectedAccessPackets)+(byte) (BlockEraseParms.blockEraseStruct.wordCount/4);
		}
		BlockEraseParms.blockEraseStruct.wordPointer=(short)(BlockEraseAccessParams.getOffset());
		BlockEraseParms.AccessCriteriaIdx=(byte) nMaskCrtieriaIndex;
		BlockEraseParms.AccessStopCount=nAccessStopCriteria;
		try
		{
			// access operation config indices start at 768
			ngeApi.NGE_setParam((short) (768+(nConfigIndex)), BlockEraseParms);
		}
		catch(OperationFailureException e)
		{
		}
		catch(Exception e)
		{
			result = RFIDResults.RFID_API_PARAM_ERROR;
		}
		return result;
	}
/**
 * Returns a bitmask of the slots that were written. Bit 0 is the password step and bit
 * nConfigIndex-1 is the kill step. With a password the result is 3; without one it is 1.
 */
private long ConfigureKillAccessParams(TagAccess.KillAccessParams killAccessParams, boolean bIsSerializedTagOperation, int nMaskCriteriaIndex, short nAccessStopCriteria )
{

    RFIDResults result = RFIDResults.RFID_API_SUCCESS;

    // The packet count restarts here, so any count set before this call is discarded.
    ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
    BitSet nconfigIndex =new BitSet(64);
    int nConfigIndex=1;
    if(bIsSerializedTagOperation)
    {
        nconfigIndex.set(0,true);
        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        nConfigIndex ++;
    }
		/* Configure Access Operation 1 */
    AccessOperations NGE_KillAccessParms = new AccessOperations();

    NGE_KillAccessParms.Enabled = 1;
    NGE_KillAccessParms.AccessOpType = 3;
    NGE_KillAccessParms.killStruct.password = killAccessParams.getKillPassword();
    NGE_KillAccessParms.killStruct.recom = 0;
    NGE_KillAccessParms.AccessCriteriaIdx = (byte)nMaskCriteriaIndex;
    NGE_KillAccessParms.AccessStopCount = nAccessStopCriteria;

    try{
        // The kill packet and the kill bit are recorded only after the write succeeds. A failed
        // write leaves them out of the count and the mask.
        ngeApi.NGE_setParam((short)(nConfigIndex + 768), NGE_KillAccessParms);
        ngeApi.getInventoryOperation().ExpectedAccessPackets ++;
        nconfigIndex.set(nConfigIndex-1,true);
    } catch (InvalidUsageException | OperationFailureException e)
    {

    } catch(Exception e)
    {
        LOGGER.log(Level.WARNING, "Failed to set ConfigureKillAccessParams. " + e.toString());
    }

    return (BitMaskArrayToULong(nconfigIndex));
	}
/**
 * Writes the lock entry, with slot numbering as for block erase. The packet count is reset first,
 * then incremented for the password step and again once the lock write succeeds.
 */
private RFIDResults ConfigureLockAccessParams(TagAccess.LockAccessParams lockAccessParams, boolean m_bIsSerializedTagConfigRequired,int nAccessCriteriaIdx,short accessStopCount)
{
    RFIDResults result = RFIDResults.RFID_API_SUCCESS;
    ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
    int nConfigIndex=1;
    if(m_bIsSerializedTagConfigRequired)
    {
        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        nConfigIndex ++;
    }


    AccessOperations ngeLockAccessParms = new AccessOperations();

    ngeLockAccessParms.Enabled = 1;
    ngeLockAccessParms.AccessOpType = 4;
    ngeLockAccessParms.AccessCriteriaIdx = (byte)nAccessCriteriaIdx;
    ngeLockAccessParms.AccessStopCount = accessStopCount;
    ngeLockAccessParms.killStruct.password = (int)lockAccessParams.getAccessPassword();
    int maskAction = 0;
    try
    {
        // Exactly five privileges are read, in the order kill, access, EPC, TID, user. The array
        // from getLockPrivilege must have at least five entries.
        for(int i = 0; i < 5; i++)
            maskAction = GetMaskAction(maskAction, i, lockAccessParams.getLockPrivilege()[i]);

        ngeLockAccessParms.lockStruct.maskAction = maskAction;

        ngeApi.NGE_setParam((short) (nConfigIndex + 768), ngeLockAccessParms);

        ngeApi.getInventoryOperation().ExpectedAccessPackets++;
    } catch (InvalidUsageException | OperationFailureException e)
    {

    } catch (Exception e)
    {
        result = RFIDResults.RFID_API_PARAM_ERROR;
    }

    return result;
	}
    // adds the lock mask and action bits of one memory field
    private int GetMaskAction(int maskAction, int i, LOCK_PRIVILEGE lockPriviledge)
    {
        switch(i)
        {
            case 0: // KIll Access
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x80200);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xC0300);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xC0100);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x80000);
                        break;
                }

                break;

            case 1: // Access
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x20080);
                        break;
                    case 2:
                        maskAction = (maskAction | 0x300C0);
                        break;
                    case 3:
                        maskAction = (maskAction | 0x30040);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x20000);
                        break;
                }

                break;
            case 2: // EPC
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x8020);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xC030);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xC010);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x8000);
                        break;
                }

                break;
            case 3: // TID
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x2008);
                        break;
                    case 2:
                        maskAction = (maskAction | 0x300c);
                        break;
                    case 3:
                        maskAction = (maskAction | 0x3004);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x2000);
                        break;


                }
                break;
            case 4: // User
                switch (lockPriviledge.getValue()) {
                    case 1:
                        maskAction = (maskAction | 0x802);
                        break;
                    case 2:
                        maskAction = (maskAction | 0xc03);
                        break;
                    case 3:
                        maskAction = (maskAction | 0xc01);
                        break;
                    case 4:
                        maskAction = (maskAction | 0x800);
                        break;


                }
                break;
        }
        return maskAction;
    }
	/**
	 * Same sequence as BlockEraseWait, but with a lock entry, access type 4, and the olios
	 * disabled before the antennas are set up.
	 */
	public RFIDResults LockWait(String tagID, TagAccess.LockAccessParams m_LockAccessParams, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
				if(tagID==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
				}
				else if(tagID.length()==0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_EMPTY");
				}
				else if(tagID.length()%2 !=0)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_LENGTH_INVALID");
				}

				if(m_LockAccessParams==null)
				{
					result= RFIDResults.RFID_API_PARAM_ERROR;
					throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
				}
				else
				{
					TagAccess tagAccess = new TagAccess();
					// Only the reference is stored, so later changes the caller makes to the
					// params object are visible through currentAccessOpInfo.
					rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=m_LockAccessParams;

					boolean bIsSerialisedConfigReq = false;
					//set AccessMask
					BitSet nMask = new BitSet(64);
					int nMaskCIndex = ConfigureAccessCriteria(tagID);

					int nIndex = 0;
					//check if pwd is provided and add required configuration in NGE_Config
					if(m_LockAccessParams.getAccessPassword()!=0)
					{
						bIsSerialisedConfigReq = true;
						RFIDResults result1 = ConfigureAccessPasswordParams(m_LockAccessParams.getAccessPassword());
						if(result1 != RFIDResults.RFID_API_SUCCESS)
						{
							LOGGER.log(Level.INFO, "LockWait: Faild to ConfigureAccessPasswordParams :"+result1.toString());
							return result1;
						}
						nMask.set(0, true);
						nIndex = 1;
					}
					result= ConfigureLockAccessParams(m_LockAccessParams, bIsSerialisedConfigReq, nMaskCIndex,(short)1);
					if( result != RFIDResults.RFID_API_SUCCESS)
					{
						return result;
					}
					else
					{
						nMask.set(nIndex, true);
					}
					//configure Select filter
					nMaskCIndex = ConfigureSelectFilters(tagID);

					ngeApi.DisableOlios();

					if(antennaInfo!=null)
					{
						///For Setting Specific Antenna for Access operation.

						for(short nAntenna : antennaInfo.getAntennaID())
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							UpdateAntennaConfigForAccessEvents(nAntenna, inventoryIndex ,nMaskCIndex, BitMaskArrayToULong(nMask));
						}
					}
					else
					{
						for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
						{
							short inventoryIndex =  ConfigureInventoryParams(nAntenna);
							////Enable all the antenna for access
							UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex ,nMaskCIndex,BitMaskArrayToULong(nMask));
						}
					}

					EnablePacketTypeForAccess();

					TriggerInfo triggerInfoEx = new TriggerInfo();
					triggerInfoEx.StopTrigger = new StopTrigger();
					triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
					triggerInfoEx.StopTrigger.TagObservation.setN((short) 1);
					triggerInfoEx.StopTrigger.TagObservation.setTimeout(500);

					if(triggerInfoEx.StopTrigger != null)
					{
						UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
					}

					ngeApi.getInventoryOperation().setIsAccessOperation(true);
					ngeApi.getInventoryOperation().setAccessOperationType(4);
					ngeApi.setInventoryStatus(true);

					API3TransportWrapper.performReaderAction(5);
					result = this.Start(triggerInfoEx);
					if(result ==RFIDResults.RFID_API_SUCCESS)
					{
						TagData tagData = new TagData();
						result = GetAccessInfoTagData(tagID, tagData);
						if(result ==RFIDResults.RFID_API_SUCCESS)
						{
							// The tag ID is compared ignoring case, so hex IDs in upper or lower
							// case match.
							if(!tagID.toLowerCase().equals(tagData.getTagID().toLowerCase()) || !(tagData.getOpStatus()==ACCESS_OPERATION_STATUS.ACCESS_SUCCESS))
							{
								result = GetRFIDErrorFromAcessResult(tagData.getOpStatus());
							}
						}
					}
					else
					{
						ngeApi.getInventoryOperation().IsAccessOperation = false;
					}
				}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}

	/**
	 * Locks every tag that passes accessFilter, rather than one tag ID. It uses a stop count of 0
	 * and access criteria index 0 on the antennas. It returns only the Start result, without
	 * checking per-tag status.
	 */
	public RFIDResults Lock(TagAccess.LockAccessParams lockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if(ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		try
		{
			if(lockAccessParams==null)
			{
				result= RFIDResults.RFID_API_PARAM_ERROR;
				throw new InvalidUsageException("LockWait - lockAccessParams","ERROR_PARAMETER_NULL");
			}
			else
			{
				TagAccess tagAccess = new TagAccess();
				rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=tagAccess.new LockAccessParams();
				rfidGlobalData.currentAccessOpInfo.m_LockAccessParams=lockAccessParams;
				boolean bIsSerialisedConfigReq = false;
				//set AccessMask
				BitSet nMask = new BitSet(64);
				int nMaskCIndex = ConfigureAccessCriteria(accessFilter);
				int nIndex = 0;
				//check if pwd is provided and add required configuration in NGE_Config
				if(lockAccessParams.getAccessPassword()!=0)
				{
					bIsSerialisedConfigReq = true;
					RFIDResults result1 = ConfigureAccessPasswordParams(lockAccessParams.getAccessPassword());
					if(result1 != RFIDResults.RFID_API_SUCCESS)
					{
						return result1;
					}
					nMask.set(0, true);
					nIndex = 1;
				}

				//configure Lock Access Param
				result = ConfigureLockAccessParams(lockAccessParams, bIsSerialisedConfigReq, nMaskCIndex, (short) 0);
				if( result != RFIDResults.RFID_API_SUCCESS)
				{
					return result;
				}
				else
				{
					nMask.set(nIndex, true);
				}

				ngeApi.DisableOlios();

				if(antennaInfo!=null)
				{
					///For Setting Specific Antenna for Access operation.
					for(short nAntenna : antennaInfo.getAntennaID())
					{
						short inventoryIndex =  ConfigureAccessEventInventoryParams(nAntenna);
						UpdateAntennaConfigForAccessEvents(nAntenna, inventoryIndex ,0, BitMaskArrayToULong(nMask));
					}
				}
				else
				{
					for(short nAntenna = 1;
							nAntenna <= rfidGlobalData.readerCapabilities.getNumAntennaSupported();
							nAntenna++)
					{
						short inventoryIndex =  ConfigureAccessEventInventoryParams(nAntenna);
						////Enable all the antenna for access
						UpdateAntennaConfigForAccessEvents(nAntenna,inventoryIndex , 0, BitMaskArrayToULong(nMask));

					}
				}
				EnablePacketTypeForAccess();
				TriggerInfo triggerInfoEx = new TriggerInfo();
				triggerInfoEx.StopTrigger = new StopTrigger();
				// Unlike the wait variants, this stops after N attempts or the 5000 timeout.
				triggerInfoEx.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
				triggerInfoEx.StopTrigger.TagObservation.setN((short) 1);
				triggerInfoEx.StopTrigger.TagObservation.setTimeout(5000);
				if(triggerInfoEx.StopTrigger != null)
				{
					UpdateRadioStopTrigger(triggerInfoEx.StopTrigger);
				}
				ngeApi.getInventoryOperation().setIsAccessOperation(true);
				ngeApi.getInventoryOperation().setAccessOperationType(4);
				ngeApi.getInventoryOperation().IsAccessOperation = true;
				ngeApi.setInventoryStatus(true);

				API3TransportWrapper.performReaderAction(5);
				result = this.Start(triggerInfoEx);
					
				// The access flag is cleared whatever Start returned.
				ngeApi.getInventoryOperation().IsAccessOperation = false;
			}
		}
		catch(Exception e)
		{
			result= RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return result;
	}

	/**
	 * Copies the stored access tag into tagData. It returns RFID_ACCESS_TAG_NOT_FOUND when no
	 * access operation is flagged or no tag was stored.
	 */
	private RFIDResults GetAccessInfoTagData (String tagID, TagData tagData)
	{
		RFIDResults result = RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
        if (ngeApi.getInventoryOperation().IsAccessOperation)
        {
        	TagData accessTagData =ngeApi.getInventoryOperation().getAcccessInfoTag();
			if(accessTagData!=null)
			{
				tagData.m_sTagID = accessTagData.getTagID();
				tagData.m_AntennaID = accessTagData.getAntennaID();
				tagData.m_CRC = accessTagData.getCRC();
				tagData.m_ChannelIndex = accessTagData.getChannelIndex();
				tagData.m_eOpCode = accessTagData.m_eOpCode;
				tagData.setAccessOperationStatus(accessTagData.getAccessOperationStatus()); 
				tagData.m_eOpStatus=accessTagData.m_eOpStatus;
				tagData.m_MemoryBankData = accessTagData.getMemoryBankData();
				result = RFIDResults.RFID_API_SUCCESS;
			}
        }

        return result;

    }
}
