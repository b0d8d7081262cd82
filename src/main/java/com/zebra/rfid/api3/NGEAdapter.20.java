package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

/***
 * Adapter that builds the reader access operations used to run the
 * access sequence, based on the data held in rfidGlobalData.
 */
public class NGEAdapter implements EventListener {
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
	private NGEApi ngeApi;
	public RfidGlobalData rfidGlobalData;
    public TagData ngeAdapterGetAccessTagData_tagData;
    int operationSequence_ngeAdapter_addSequence;
    TagAccess.Sequence.Operation operation_ngeAdapter_addSequence;

	/**
	 * Polls the read-tag queue until the first tag of a poll has the ID tagId, then copies its
	 * fields into tagData. It gives up with RFID_ACCESS_TAG_NOT_FOUND after 10 s or as soon as the
	 * access operation is no longer running. Either way, tagData is also kept in
	 * ngeAdapterGetAccessTagData_tagData.
	 */
	private RFIDResults GetAccessTagData(String tagId, TagData tagData) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		Date currentDate = new Date();
		long startupTime = currentDate.getTime();
		do {
			if (ngeApi.getInventoryOperation().IsAccessOperation) {
				// Only one tag is taken per pass, so a matching tag that sits behind a
				// non-matching one is found only on a later pass.
				TagData[] tag = GetReadTags(1, false);
				if (tag != null && tag.length > 0) {
					if (tag != null && tag[0].getTagID().equals(tagId)) {
						tagData.m_sTagID = tag[0].getTagID();
						tagData.m_AntennaID = tag[0].getAntennaID();
						tagData.m_CRC = tag[0].getCRC();
						tagData.m_ChannelIndex = tag[0].getChannelIndex();
						tagData.m_eMemoryBank = tag[0].getMemoryBank();
						tagData.m_eOpCode = tag[0].getOpCode();
						tagData.m_eOpStatus = tag[0].m_eOpStatus;
						tagData.m_MemoryBankData = tag[0].getMemoryBankData();
						tagData.m_nMemoryBankDataOffset = tag[0].m_nMemoryBankDataOffset;
						tagData.AccessOperationResult = tag[0].AccessOperationResult;
						result = RFIDResults.RFID_API_SUCCESS;
						break;
					}
				}
			}
			Date date = new Date();
			
			long currentTime = date.getTime();
			long timeDiff = currentTime - startupTime;
			// The time is checked after every pass. A match breaks out earlier, so the timeout
			// never overwrites a success result.
			if (timeDiff >= 10000 || !ngeApi.getInventoryOperation().IsAccessOperation)// 10 Sec delay
			{
				result = RFIDResults.RFID_ACCESS_TAG_NOT_FOUND;
				break;
			}

		}
		while (true);
		// This is stored on every exit path, including a timeout, so the field may hold a tagData
		// that was never filled.
		ngeAdapterGetAccessTagData_tagData = tagData;
		return result;
	}


    
	/**
	 * Ends an access run by stopping the inventory and returning that result unchanged.
	 */
	public RFIDResults RFID_StopAccessSequence() {

		return (StopInventory());

	}

	/**
	 * Builds the entry that sends an access password ahead of an operation. It always uses
	 * criteria index 1 and stop count 1, not the index returned by ConfigureAccessCriteria.
	 */
	private AccessOperations AddAccessPassword(long accesspassword) {
		AccessOperations tempAccessOpration = new AccessOperations();
		tempAccessOpration.Enabled =(byte) 0x01;
		tempAccessOpration.AccessOpType = 0x05;
		tempAccessOpration.accessStruct.password = accesspassword;
		tempAccessOpration.AccessCriteriaIdx =(byte) 0x1;
		tempAccessOpration.AccessStopCount = 0x1;
		return tempAccessOpration;
	}

	/**
	 * Turns each stored sequence operation into one or more AccessOperations entries, sends them
	 * to the reader and starts the access run. The order of AccessOptInfo, the bits of bitMask_m
	 * and the parameter numbers all share the same index m. For example, a read with a nonzero
	 * password followed by a kill gives three entries: the password, the read and the kill. Bits 0
	 * to 2 are set and the parameters are 769, 770 and 771.
	 */
	public RFIDResults RFID_PerformSequence(AccessFilter filter, TriggerInfo triggerInfo, AntennaInfo antennas) {
		// The queue is purged before the inventory check, so it is emptied even when the call
		// returns RFID_INVENTORY_IN_PROGRESS.
		PurgeQueue();
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;

		if (ngeApi.getInventoryOperation().IsInventoryOperation) {
			return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
		}
		// A new list replaces the entries built by any earlier call. Only the current sequence is
		// sent.
		ngeApi.getInventoryOperation().AccessOptInfo = new ArrayList< >();
		int m = 0;
        BitSet bitMask_m = new BitSet(64);

 	   // A null triggerInfo keeps the trigger already stored in rfidGlobalData, and that stored
 	   // trigger is what gets used at the start.
 	   if (triggerInfo != null)
	    {
			rfidGlobalData.setTriggerInfo(triggerInfo);
        }
        if ((rfidGlobalData.OpSequence == null) || (rfidGlobalData.OpSequence.size() == 0)) {
            results = RFIDResults.RFID_ACCESS_SEQUENCE_EMPTY;
        }
       
        if (results == RFIDResults.RFID_API_SUCCESS) {
            int criteriaIndex = ConfigureAccessCriteria(filter);
            // The map's key order decides the order of the operations and of their bitmask bits.
            for (Integer opSequenceIterator:rfidGlobalData.OpSequence.keySet()) {
            	int opSeqIdx=opSequenceIterator;
            	switch(rfidGlobalData.OpSequence.get(opSeqIdx).getAccessOperationCode().getValue())
                {
                    case 0: //ACCESS_OPERATION_READ
                        // A nonzero password adds its own entry just before the operation. That
                        // entry uses up a bit and a parameter number of its own.
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long) rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);                            
                            bitMask_m.set(m, true);
                            m++;
                        }
    	                AccessOperations ngeAccessOp =    new AccessOperations();
                        ngeAccessOp.Enabled = (byte)0x01;
                        ngeAccessOp.AccessOpType = 1;
                        ngeAccessOp.ReadStruct.membank = (byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getMemoryBank().getValue());
                        LOGGER.log(Level.INFO, "byte offset deprecated method");
                        ngeAccessOp.ReadStruct.wordPointer = (short)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getOffset());
                        // This is true only when the count is zero. The default word count is
                        // written back into the stored params, so later calls see it as a
                        // user-supplied count.
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount() *2 == 0)
                        {
                            // no count given: use a default word count for the memory bank
                            switch(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getMemoryBank().getValue())
                            {
                                case 0:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(4);
                                    break;
                                case 1:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(8);
                                    break;
                                case 2:
                                case 3:
                                    rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(6);
                                    break;
                                default:
                                	rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.setCount(0);
                            }

                        }
                        // The word count is narrowed to a byte, so only its low 8 bits reach the
                        // reader.
                        ngeAccessOp.ReadStruct.wordCount =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount());
                        ngeAccessOp.ReadStruct.wordCountExpected =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getCount());
                        ngeAccessOp.AccessCriteriaIdx = (byte)criteriaIndex;
                        ngeAccessOp.AccessStopCount = 0;
                        ngeAccessOp.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).ReadAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(ngeAccessOp);
                        break;                      
                    
                    case 1: //ACCESS_OPERATION_WRITE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations multiWordWrite  = new AccessOperations();
                        multiWordWrite.Enabled = 0x01;
                        multiWordWrite.AccessOpType = 0x0B;
                        multiWordWrite.writeStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getMemoryBank().getValue();
                        multiWordWrite.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getAccessPassword();
                        short[] dataWriteArrayWord;
                        // Two data bytes form one word. For example, 6 bytes of write data give 3
                        // words, a word count of 3, and a loop that reads offsets 0, 2 and 4. The
                        // write data length is expected to be even.
                        dataWriteArrayWord = new short[rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength() / 2];
                        int dataCounter1 = 0, wordCounter1 = 0;
                        while (dataCounter1 < (int) rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength())
                        {
                            // isLittleEndian() decides the byte order in which each pair of bytes
                            // is combined into a word.
                            dataWriteArrayWord[wordCounter1++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteData(), dataCounter1, isLittleEndian());
                            dataCounter1 += 2; //2 Bytes make one word of data written
                        }
                        multiWordWrite.multiWordWriteStruct.wordCount = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getWriteDataLength()/2);//2 Bytes make 1 word
                        multiWordWrite.multiWordWriteStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).WriteAccessParams.getOffset());
                        List<Short> storeDataArray = new ArrayList<>();
                        for(int i = 0; i<dataWriteArrayWord.length;i++)
                        {
                            storeDataArray.add(dataWriteArrayWord[i]);
                        }
                        multiWordWrite.multiWordWriteStruct.data = storeDataArray;
                        multiWordWrite.AccessCriteriaIdx =(byte) criteriaIndex;
                        multiWordWrite.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        ngeApi.getInventoryOperation().AccessOptInfo.add(multiWordWrite);
                        m++;
                        break;
                    
                    case 2: //ACCESS_OPERATION_LOCK
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getAccessPassword());                            
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);                            
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations lockOp  = new AccessOperations();
                        lockOp.Enabled = 0x01;
                        lockOp.AccessOpType = 0x4;
                        lockOp.AccessCriteriaIdx =(byte) criteriaIndex;
                        lockOp.AccessStopCount = 0;
                        int lockBitMaskAction = 0;
                        // The five lock privileges are folded one by one into a single mask-action
                        // value, and each step builds on the previous result.
                        for(int i = 0; i < 5; i++)
                        {
                            lockBitMaskAction = GetMaskAction(lockBitMaskAction, i, rfidGlobalData.OpSequence.get(opSeqIdx).LockAccessParams.getLockPrivilege()[i]);
                        }
                        bitMask_m.set(m, true);
                        m++;
                        lockOp.lockStruct.maskAction = lockBitMaskAction;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(lockOp);
                        break;
                    
                    case 3: //ACCESS_OPERATION_KILL
                        // Kill takes no separate password entry; its kill password goes straight
                        // into killStruct.
                        AccessOperations killOp  = new AccessOperations();
                        killOp.Enabled = 0x01;
                        killOp.AccessOpType = 0x3;
                        killOp.killStruct.password = (int) (rfidGlobalData.OpSequence.get(opSeqIdx).KillAccessParams.getKillPassword());
                        // Zero is always sent here; the kill parameters give no way to set it.
                        killOp.killStruct.recom = 0;
                        killOp.AccessCriteriaIdx =(byte) criteriaIndex;
                        killOp.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(killOp);
                        break;
                    
                    case 4: //ACCESS_OPERATION_BLOCK_WRITE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponent  = new AccessOperations();
                        accessOpComponent.Enabled = 0x01;
                        accessOpComponent.AccessOpType = 0x06;
                        accessOpComponent.blockWriteStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getMemoryBank().getValue();
                        accessOpComponent.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getAccessPassword();
                        short[] dataWriteArray;
                        dataWriteArray = new short[rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength()/2];
                        int dataCounter =0, wordCounter=0;
                        while (dataCounter < (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength())
                        {
                            dataWriteArray[wordCounter++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteData(), dataCounter, isLittleEndian());
                            dataCounter += 2; //2 Bytes make one word of data written
                        }
                        accessOpComponent.blockWriteStruct.wordCount = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getWriteDataLength()/2);//2 Bytes make 1 word
                        accessOpComponent.blockWriteStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockWriteAccessParams.getOffset());
                        List<Short> dataArrayList = new ArrayList<>();
                        for(int i = 0; i<dataWriteArray.length;i++)
                        {
                            dataArrayList.add(dataWriteArray[i]);
                        }
                        accessOpComponent.blockWriteStruct.data = dataArrayList;
                        accessOpComponent.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponent.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponent);
                        break;
                    
                    case 5: //ACCESS_OPERATION_BLOCK_ERASE
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations BlockErase = new AccessOperations();
                        BlockErase.Enabled =(byte) 0x01;
                        BlockErase.AccessOpType = 0x07;
                        BlockErase.blockEraseStruct.membank = (byte)rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getMemoryBank().getValue();
                        BlockErase.blockEraseStruct.wordCount =(byte) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getCount());
                        // The erase offset is doubled before it is sent. For example, an offset of
                        // 3 becomes a pointer of 6, while the count is sent unchanged.
                        BlockErase.blockEraseStruct.wordPointer = (short) (rfidGlobalData.OpSequence.get(opSeqIdx).BlockEraseAccessParams.getOffset()*2);
                        BlockErase.AccessCriteriaIdx =(byte) criteriaIndex;
                        BlockErase.AccessStopCount = 0;                        
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(BlockErase);
                        break;   
                    
                    case 7: //ACCESS_OPERATION_BLOCK_PERMALOCK
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponentTemp  = new AccessOperations();
                        accessOpComponentTemp.Enabled =(byte) 0x01;
                        accessOpComponentTemp.AccessOpType = 0x08;
                        accessOpComponentTemp.blockPermaLockStruct.membank =(byte) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMemoryBank().getValue();
                        // Both the pointer and the range are doubled. For example, an offset of 2
                        // and a count of 4 give a blockPointer of 4 and a blockRange of 8.
                        accessOpComponentTemp.blockPermaLockStruct.blockPointer =(short)(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getOffset()*2);
                        accessOpComponentTemp.blockPermaLockStruct.blockRange =(byte)(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getCount()*2);
                        if(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getReadLock())
                        {
                            accessOpComponentTemp.blockPermaLockStruct.readLock = 0x01;
                        }
                        else
                        {
                            accessOpComponentTemp.blockPermaLockStruct.readLock = 0x00;
                        }
                        accessOpComponentTemp.accessStruct.password = (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getAccessPassword();
                        short[] maskBuffer;
                        // The mask is packed two bytes per word, in the same way as the write
                        // data.
                        maskBuffer = new short[rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMaskLength()/2];
                        int dataCounter2 =0, wordCounter2=0;
                        while (dataCounter2 < (int) rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMaskLength())
                        {
                            maskBuffer[wordCounter2++] = GetUshortFromTwoByteArray(rfidGlobalData.OpSequence.get(opSeqIdx).BlockPermaLockAccessParams.getMask(), dataCounter2, isLittleEndian());
                            dataCounter2 += 2; //2 Bytes make one word of mask
                        }
                        List<Short> maskDataList = new ArrayList<>();
                        for(int i = 0; i<maskBuffer.length;i++)
                        {
                            maskDataList.add(maskBuffer[i]);
                        }
                        accessOpComponentTemp.blockPermaLockStruct.mask = maskDataList;
                        accessOpComponentTemp.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponentTemp.AccessStopCount = 0;
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponentTemp);
                        break;   

                    case 20: //QT write
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOpComponentQT  = new AccessOperations();
                        accessOpComponentQT.Enabled =(byte) 0x01;
                        accessOpComponentQT.AccessOpType = 0x41;
                        // readWrite 1 marks a write, which uses the caller's persistence flag and
                        // control data.
                        accessOpComponentQT.ImpinjQTStruct.readWrite =(byte) 0x01;
                        accessOpComponentQT.ImpinjQTStruct.persistence = (byte) (rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.m_bQTPersist ? 0x01 : 0x00);
                        accessOpComponentQT.ImpinjQTStruct.qtControl = rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.m_QTControlData;
                        accessOpComponentQT.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOpComponentQT.AccessStopCount = 0;
                        accessOpComponentQT.accessStruct.password = rfidGlobalData.OpSequence.get(opSeqIdx).QTWriteAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOpComponentQT);
                        break;
                    case 21: //QT read
                        if (rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword() != 0)
                        {
                            AccessOperations accessPassword = AddAccessPassword((long)rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword());
                            ngeApi.getInventoryOperation().AccessOptInfo.add(accessPassword);
                            bitMask_m.set(m, true);
                            m++;
                        }
                        AccessOperations accessOptQT  = new AccessOperations();
                        accessOptQT.Enabled =(byte) 0x01;
                        accessOptQT.AccessOpType = 0x41;
                        // A read sends zero for both persistence and control; only the password
                        // comes from the params.
                        accessOptQT.ImpinjQTStruct.readWrite =(byte) 0x00;
                        accessOptQT.ImpinjQTStruct.persistence =(byte) 0x00;
                        accessOptQT.ImpinjQTStruct.qtControl =(byte) 0x00;
                        accessOptQT.AccessCriteriaIdx =(byte) criteriaIndex;
                        accessOptQT.AccessStopCount = 0;
                        accessOptQT.accessStruct.password = rfidGlobalData.OpSequence.get(opSeqIdx).QTReadAccessParams.getAccessPassword();
                        bitMask_m.set(m, true);
                        m++;
                        ngeApi.getInventoryOperation().AccessOptInfo.add(accessOptQT);
                        break;                      
                }
            }
            // This is reached even with a non-empty sequence when none of its operation codes
            // matched a case. That outcome is reported as an empty sequence.
            if (ngeApi.getInventoryOperation().AccessOptInfo.size() > 0)
            {
                int l = 0;
                for (AccessOperations accessOpComponent :ngeApi. getInventoryOperation().AccessOptInfo) {

                    // access operation params are numbered from 769
                    short paramnumber = (short)(769 + l++);
                    // A failed setParam is only printed. The remaining entries are still sent, and
                    // the access run still starts.
                    try {
                    	ngeApi.NGE_setParam(paramnumber, accessOpComponent);
    				} catch (Exception e1) {
    					e1.printStackTrace();
                    }
                }

            	// A null antennas applies the same access bitmask to every antenna from 1 to the
            	// supported count.
            	if (antennas == null) {
            		for (short antennaID=1;antennaID<=rfidGlobalData.readerCapabilities.getNumAntennaSupported();antennaID++) {
            			UpdateAntennaConfigForAccessEvents(antennaID, ConfigureInventoryParams(antennaID), 0, (long) BitMaskArrayToULong(bitMask_m));
            		}
            	} else {
            		for (short antennaID:antennas.getAntennaID()) {
            			UpdateAntennaConfigForAccessEvents(antennaID, ConfigureInventoryParams(antennaID), 0, (long) BitMaskArrayToULong(bitMask_m));
            		}
            	}
                // The packet types and the access flag are set before the start, so access results
                // are handled from the first event.
                EnablePacketTypeForAccess();
                ngeApi.getInventoryOperation().IsAccessOperation = true;

                // The stop trigger is applied before the start, and the start runs only if that
                // succeeds.
                results = UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    results = Start(rfidGlobalData.getTriggerInfo());
                    // The flag is cleared on a failed start, so GetAccessTagData stops waiting at
                    // once.
                    if (results != RFIDResults.RFID_API_SUCCESS) {
                        ngeApi.getInventoryOperation().IsAccessOperation = false;
                    }
                }
            }
            else
            {
                results = RFIDResults.RFID_ACCESS_SEQUENCE_EMPTY;
            }
        }

        return results;
	}

	/**
	 * A null operation returns RFID_API_PARAM_ERROR without touching the sequence. The two fields
	 * are still copied from rfidGlobalData, so they may hold values from an earlier add.
	 */
	protected RFIDResults RFID_AddOperationToAccessSequence(TagAccess.Sequence.Operation operation, int operationSequence) {
		RFIDResults result = operation != null ? rfidGlobalData.AddOperationToAccessSequence(operation, operationSequence) : RFIDResults.RFID_API_PARAM_ERROR;
	    operation_ngeAdapter_addSequence = rfidGlobalData.AddOperationToAccessSequence_operation;
	    operationSequence_ngeAdapter_addSequence = rfidGlobalData.AddOperationToAccessSequence_operationIndex;
		return result;
	}

	/**
	 * Always returns success; the outcome of the delete is not checked.
	 */
	protected RFIDResults RFID_DeleteOperationFromAccessSequence(int operationSequence) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		rfidGlobalData.DeleteOperationFromAccessSequence(operationSequence);
		return results;
	}

}
