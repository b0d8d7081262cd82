package com.zebra.rfid.api3;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {
    
    private NGEApi ngeApi;
    public RfidGlobalData rfidGlobalData;
    public TagStorageSettings ngeAdapter_TagStorageSettings;
    List<String> channels;
    private Date date;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    
    
    
    
    /**
     * Converts the tag reports held for this handle into the adapter's TagData form, copying only
     * the fields enabled in the tag storage settings. When useStoredDate is set, the first and
     * last seen times come from the stored date instead of the current clock.
     */
    public TagData[] GetReadTags(int handle, boolean useStoredDate) {
        List<TagData> tagData = ngeApi.getInventoryOperation().GetTagData(handle) ;
        TagData adapterTagData[] =  null;
        short segrantenna = 0;
        
        try {
            if(!(tagData != null && tagData.size()>0))
            {
                // An empty or null result returns null rather than an empty array, so callers must
                // check for null.
                return null ;
            }
            
            // Refreshes the stored tag storage settings before the mask is read, so this batch
            // follows the current settings rather than ones cached from an earlier call.
            RFID_GetTagStorageSettings(new TagStorageSettings());
            int countadptagdata = 0;
            
            // With no stored settings the mask stays 0 and no optional field is copied. Tag ID,
            // channel frequency, brand data, memory bank data, opcode, status and the error code
            // are still copied.
            if (ngeAdapter_TagStorageSettings != null){
                // The tag field mask is a bit set of TAG_FIELD values. Each optional field below
                // is copied only when its bit is set; fields whose bit is clear keep the defaults
                // of a new TagData.
                segrantenna = (short) ngeAdapter_TagStorageSettings.getTag_field().getValue();
            }
            
            // The array is sized to the source list, and each converted tag fills the next slot in
            // list order.
            adapterTagData = new TagData[tagData.size()];
            
            // Iterate from the list of tag data that came from the API sdk.
            TAG_FIELD tag_field;
            for(Iterator<TagData> ngeTagData = tagData.iterator() ; ngeTagData.hasNext() ;){
                TagData acTagData = ngeTagData.next();
                TagData AdapterTagData = new TagData();
                AdapterTagData.m_sTagID = acTagData.getTagID();
                try{
                    
                    // Channel indexes from the reader are 1-based, so index 1 reads the first
                    // entry of channels. A zero or out-of-range index, or a null channel list,
                    // throws here and is only logged, leaving the frequency unset for this tag
                    // while the loop continues.
                    AdapterTagData.setChannelFreq(channels.get((int) acTagData.getChannelIndex()-1));
                }catch (Exception e){
                    LOGGER.log(Level.WARNING,"error in channel frequency");
                }
                
                // Phase is copied only when the reader reports phase support and the phase bit is
                // set in the mask.
                if (rfidGlobalData.readerCapabilities.getIsTagPhaseReportingSupported()) {
                    tag_field = TAG_FIELD.PHASE_INFO;
                    if((tag_field.getValue() & segrantenna)!= 0 )
                        AdapterTagData.m_PhaseInfo = acTagData.getM_PhaseInfo();
                }
                
                // Brand check results are copied only while brand ID checking is enabled in the
                // global data.
                if (rfidGlobalData.IsBrandIDCheckEnable){
                    AdapterTagData.m_brandValid = acTagData.getM_brandValid();
                    AdapterTagData.m_brandIDStatus = acTagData.m_brandIDStatus;
                }
                
                tag_field = TAG_FIELD.ANTENNA_ID;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_AntennaID = GetMappedAntenna(acTagData.getAntennaID());
                
                tag_field = TAG_FIELD.PC;
                if((tag_field.getValue() & segrantenna)!= 0 ||
                        (TAG_FIELD.CRC.getValue() & segrantenna)!= 0) {
                    AdapterTagData.m_PC = acTagData.getPC();
                    AdapterTagData.m_CRC = acTagData.getCRC();
                }
                
                tag_field = TAG_FIELD.CHANNEL_INDEX;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_ChannelIndex = acTagData.getChannelIndex();
                
                tag_field = TAG_FIELD.PEAK_RSSI;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_PeakRSSI = acTagData.getPeakRSSI();
                
                
                
                tag_field = TAG_FIELD.FIRST_SEEN_TIME_STAMP;
                if((tag_field.getValue() & segrantenna)!= 0 ){
                    if(!useStoredDate) {
                        // Without a stored date, the timestamp is the moment this conversion runs,
                        // not the moment the reader saw the tag.
                        Calendar _timestamp = Calendar.getInstance();
                        // Calendar.MONTH is zero-based (January is 0) and DAY_OF_WEEK runs from 1
                        // (Sunday) to 7. The values are passed unchanged, so the receiving time
                        // fields use those same ranges.
                        AdapterTagData.SeenTime.getUTCTime().setFirstSeenTimeStamp((short) _timestamp.get(Calendar.YEAR),
                                (short) _timestamp.get(Calendar.MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_WEEK),
                                (short) _timestamp.get(Calendar.HOUR_OF_DAY),
                                (short) _timestamp.get(Calendar.MINUTE),
                                (short) _timestamp.get(Calendar.SECOND),
                                (short) _timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }
                    else {
                        Calendar _timestamp = Calendar.getInstance();
                        // A stored-date request reads the date field. Both the UTC fields and the
                        // up-time millis then carry that stored instant instead of the current
                        // time.
                        _timestamp.setTime(date);
                        AdapterTagData.SeenTime.getUTCTime().setFirstSeenTimeStamp((short)_timestamp.get(Calendar.YEAR),
                                (short)_timestamp.get(Calendar.MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_WEEK),
                                (short)_timestamp.get(Calendar.HOUR_OF_DAY),
                                (short)_timestamp.get(Calendar.MINUTE),
                                (short)_timestamp.get(Calendar.SECOND),
                                (short)_timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }//end else
                    
                }
                tag_field = TAG_FIELD.LAST_SEEN_TIME_STAMP;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    if(!useStoredDate) {
                        Calendar _timestamp = Calendar.getInstance();
                        AdapterTagData.SeenTime.getUTCTime().setLastSeenTimeStamp((short) _timestamp.get(Calendar.YEAR),
                                (short) _timestamp.get(Calendar.MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_MONTH),
                                (short) _timestamp.get(Calendar.DAY_OF_WEEK),
                                (short) _timestamp.get(Calendar.HOUR_OF_DAY),
                                (short) _timestamp.get(Calendar.MINUTE),
                                (short) _timestamp.get(Calendar.SECOND),
                                (short) _timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                    }
                    else {
                        Calendar _timestamp = Calendar.getInstance();
                        _timestamp.setTime(date);
                        AdapterTagData.SeenTime.getUTCTime().setLastSeenTimeStamp((short)_timestamp.get(Calendar.YEAR),
                                (short)_timestamp.get(Calendar.MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_MONTH),
                                (short)_timestamp.get(Calendar.DAY_OF_WEEK),
                                (short)_timestamp.get(Calendar.HOUR_OF_DAY),
                                (short)_timestamp.get(Calendar.MINUTE),
                                (short)_timestamp.get(Calendar.SECOND),
                                (short)_timestamp.get(Calendar.MILLISECOND));
                        AdapterTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = _timestamp.getTimeInMillis();
                        
                    }
                
                tag_field = TAG_FIELD.TAG_SEEN_COUNT;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_TagSeenCount = acTagData.getTagSeenCount();
                
                AdapterTagData.setMemoryBankData(acTagData.getMemoryBankData());
                tag_field = TAG_FIELD.XPC;
                if((tag_field.getValue() & segrantenna)!= 0 )
                    AdapterTagData.m_XPC = acTagData.getXPCW1();
                
                
                if(acTagData.getMemoryBank() != null){
                    // Raw bank numbers 0 to 3 map to reserved, EPC, TID and user. Any other number
                    // leaves m_eMemoryBank at its default.
                    switch (acTagData.getMemoryBank().getValue()) {
                        case 0:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_RESERVED.getValue());
                            break;
                        case 1:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_EPC.getValue());
                            break;
                        case 2:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_TID.getValue());
                            break;
                        case 3:
                            AdapterTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(MEMORY_BANK.MEMORY_BANK_USER.getValue());
                            break;
                    }
                }
                
                
                if(acTagData.getOpCode() != null){
                    // Only the listed raw opcodes are mapped; 6 and any other unlisted value leave
                    // m_eOpCode at its default. The access status below is still mapped whenever
                    // an opcode object is present.
                    switch (acTagData.getOpCode().getValue()) {
                        case 0:
                            AdapterTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ.getValue());
                            break;
                        case 1:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE.getValue());
                            break;
                        case 2:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK.getValue());
                            break;
                        case 3:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL.getValue());
                            break;
                        case 4:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE.getValue());
                            break;
                        case 5:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE.getValue());
                            break;
                        case 7:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK.getValue());
                            break;
                        // The QT write and QT read results also carry the tag's QT control data,
                        // so these two cases create an access result holder that no other opcode
                        // gets.
                        case 20:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE.getValue());
                            AdapterTagData.AccessOperationResult = new AccessOperationResult();
                            AdapterTagData.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                            AdapterTagData.AccessOperationResult.ImpinjQTData.m_QTControlData = acTagData.getTagControlData();
                            break;
                        case 21:
                            AdapterTagData.m_eOpCode =  ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue());
                            AdapterTagData.AccessOperationResult = new AccessOperationResult();
                            AdapterTagData.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
                            AdapterTagData.AccessOperationResult.ImpinjQTData.m_QTControlData = acTagData.getTagControlData();
                            break;
                    }
                    if (acTagData.getAccessOperationStatus() != null){
                        
                        // Statuses other than the eight listed leave m_eOpStatus at its default.
                        if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_READER_NON_SPECIFIC_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_INSUFFICIENT_POWER.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR.getValue());
                        }else if(acTagData.getAccessOperationStatus().getValue() == ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue()){
                            AdapterTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(ACCESS_OPERATION_STATUS.ACCESS_ZERO_KILL_PASSWORD_ERROR.getValue());
                        }
                    } //end acTagData.getAccessOperationStatus
                }
                
                // The error code is copied whether or not an opcode is present.
                AdapterTagData.AccessOptErrorCode = acTagData.AccessOptErrorCode;
                
                adapterTagData[countadptagdata] = AdapterTagData;
                countadptagdata++;
                
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING,ex.toString());
        }
        return adapterTagData;
    }
    
}
