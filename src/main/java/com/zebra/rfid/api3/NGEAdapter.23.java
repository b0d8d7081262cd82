package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.accessOp.ImpinjQts;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.BitSet;
import java.util.logging.Level;

public class NGEAdapter implements EventListener {

    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    private static final boolean DEBUG = com.zebra.rfidhostlib.BuildConfig.DEBUG;

    protected boolean isPowerManagementEnabled;
    private NGEApi ngeApi;
    int baudRate;
    public RfidGlobalData rfidGlobalData;

    /**
     * Starts an asynchronous QT read on the given antennas, or on every supported antenna when
     * antennaInfo is null. Results arrive as events, not as a return value. It is refused while an
     * inventory is running.
     */
    public RFIDResults QTReadEvent(Impinj.QTReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo){
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if(ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        if (readAccessParams != null) {

            new TagAccess();

            // Bit positions follow the access-step order. Bit 0 is the password step when a
            // non-zero password is given, and the QT step takes the next position. With a password
            // bits 0 and 1 are set; without one only bit 0 is set.
            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            AccessFilterIndex = ConfigureAccessCriteria(accessFilter);

            // A zero password means no password step, so the QT step becomes step 0.
            if (readAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                //Set Bit Array
                BitArray.set(0,true);
            }

            // The read uses a stop count of 0, while QTWriteWait passes 1.
            ret = ConfigureQTReadAccessParams(readAccessParams, (i == 1) ? true : false, AccessFilterIndex, (short) 0);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    // No select-filter mask is applied here; only the access criteria from
                    // accessFilter narrow the tags.
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            }
            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            // The radio stops after one attempt or at its timeout, so the operation runs a single
            // pass.
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
            triggerInfo.StopTrigger.NumAttempts.setN((short) 1);

            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }

            // The access flags must be set before Start so that incoming packets are treated as
            // access results. They are cleared again if Start fails, so a later operation is not
            // blocked.
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType= 65;

            ret = Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }

        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTReadEvent - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }

        return ret;
    }


    /**
     * Runs a QT write and waits for its result for the given tag. The stop trigger ends it after
     * one observation of the tag or after 500 ms. Results are copied into tagData, or into a fresh
     * object when tagData is null.
     */
    public RFIDResults QTWriteWait(String TagId,Impinj.QTWriteAccessParams writeAccessParams, AntennaInfo antennaInfo,TagData tagData)
    {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if(ngeApi.getInventoryOperation().IsInventoryOperation)
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;

        // A non-empty tag ID must have an even number of characters. A null or empty ID passes
        // this check.
        if(!IsNullOrEmpty(TagId) && TagId.length() % 2 !=0) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("ReadWait - tagID is Invalid"," ERROR_PARAMETER_LENGTH_INVALID");
            } catch (InvalidUsageException e) {
                ret = RFIDResults.RFID_API_PARAM_ERROR;
            }
        }
        else if (writeAccessParams != null) {

            new TagAccess();

            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            // Unlike the event variants, both the access criteria and the select filters are built
            // from the tag ID.
            AccessFilterIndex = ConfigureAccessCriteria(TagId);

            if (writeAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(writeAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                BitArray.set(0,true);
            }

            ret = ConfigureQTWriteAccessParams(writeAccessParams,(i == 1) ? true : false, AccessFilterIndex, (short)1);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            int selectFilterOpsBitMask = ConfigureSelectFilters(TagId);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), selectFilterOpsBitMask, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), selectFilterOpsBitMask, BitMaskArrayToULong(BitArray));
                }
            }

            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            // Stops after one tag observation or a 500 ms timeout, whichever comes first.
            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
            triggerInfo.StopTrigger.TagObservation.setN((short) 1);
            triggerInfo.StopTrigger.TagObservation.setTimeout(500);


            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType=65;

            TagData mtagdata=null;

            if(tagData!=null)
            {
                mtagdata=tagData;
            }
            else
            {
                mtagdata=new TagData();
            }

            ret=Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }else{

                TagData lTagData = new TagData();
                // The result is copied only when the returned tag matches TagId and the operation
                // reported success. Any other status is turned into an RFIDResults error, and the
                // caller's tagData is left untouched.
                ret = GetAccessTagData(TagId,lTagData);
                if(ret==RFIDResults.RFID_API_SUCCESS) {
                    if (TagId.equals(lTagData.getTagID()) && lTagData.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                        mtagdata.m_sTagID = lTagData.getTagID();
                        mtagdata.m_AntennaID = lTagData.getAntennaID();
                        mtagdata.m_CRC = lTagData.getCRC();
                        mtagdata.m_ChannelIndex = lTagData.getChannelIndex();
                        mtagdata.AccessOperationResult=new AccessOperationResult();
                        // The QT data object is shared with lTagData, not copied.
                        mtagdata.AccessOperationResult.ImpinjQTData=lTagData.AccessOperationResult.ImpinjQTData;
                        mtagdata.m_eOpCode=lTagData.getOpCode();
                        mtagdata.m_eOpStatus=lTagData.m_eOpStatus;

                    } else {
                        ret = GetRFIDErrorFromAcessResult(lTagData.m_eOpStatus);
                    }

                }
            }
        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTWriteWait - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }
        return ret;
    }


    /**
     * Asynchronous QT write; it mirrors QTReadEvent but sends the caller's QT control and
     * persistence values.
     */
    public RFIDResults QTWriteEvent(Impinj.QTWriteAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo) {
        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        if (readAccessParams != null) {

            new TagAccess();

            BitSet BitArray = new BitSet(64);

            int i=0;

            int AccessFilterIndex;
            AccessFilterIndex = ConfigureAccessCriteria(accessFilter);

            if (readAccessParams.getAccessPassword() != 0) {

                ret=ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
                if (ret != RFIDResults.RFID_API_SUCCESS) {
                    return ret;
                }
                i++;
                //Set Bit Array
                BitArray.set(0,true);
            }

            ret = ConfigureQTWriteAccessParams(readAccessParams,(i == 1) ? true : false, AccessFilterIndex, (short)0);

            if(ret!=RFIDResults.RFID_API_SUCCESS)
            {
                return ret;
            }

            BitArray.set(i,true);

            if (antennaInfo != null) {
                for (short antInfo : antennaInfo.getAntennaID()) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            } else {
                for (short antInfo = 1; antInfo <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); antInfo++) {
                    UpdateAntennaConfigForAccessEvents(antInfo, ConfigureInventoryParams(antInfo), 0, BitMaskArrayToULong(BitArray));
                }
            }
            EnablePacketTypeForAccess();



            TriggerInfo triggerInfo = new TriggerInfo();
            triggerInfo.StopTrigger = new StopTrigger();

            triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
            triggerInfo.StopTrigger.NumAttempts.setN((short) 1);


            if (triggerInfo.StopTrigger != null) {
                UpdateRadioStopTrigger(triggerInfo.StopTrigger);
            }
            ngeApi.getInventoryOperation().IsAccessOperation=true;
            ngeApi.getInventoryOperation().AccessOperationType=65;

            ret = Start(triggerInfo);
            if (ret != RFIDResults.RFID_API_SUCCESS) {
                ngeApi.getInventoryOperation().IsAccessOperation=false;
            }

        } else {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
            try {
                throw new InvalidUsageException("QTWriteWait - readAccessParams", "ERROR_PARAMETER_NULL");
            } catch (InvalidUsageException e) {
            }
        }

        return ret;
    }


    /**
     * Writes the QT read operation into the reader's access-operation packet slots and records how
     * many access packets to expect. Slots start at 768: without a password the QT operation goes
     * to 769, and with a password it goes to 770 after the password slot at 769.
     * ExpectedAccessPackets is reset to 0 here, so it ends at 1 or 2 and counts only the steps
     * that were configured.
     */
    private RFIDResults ConfigureQTReadAccessParams(Impinj.QTReadAccessParams readAccessParams, boolean AccessPasswordEnabled, int accessFilterIndex, short accessStopCount) {

        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // access operation packets are numbered from 768
        int packetIndex = 768;

        ngeApi.getInventoryOperation().ExpectedAccessPackets=0;
        // This flag marks the pending QT operation as a read. The write path clears it, so
        // whichever configuration ran last decides it.
        ngeApi.getInventoryOperation().ImpinjQTRead=true;

        BitSet BitArray = new BitSet(64);

        if (AccessPasswordEnabled) {
            // The password step takes a slot and an expected packet even though it is not written
            // here; ConfigureAccessPasswordParams is called for it before this method.
            packetIndex++;
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        }
        packetIndex++;
        AccessOperations accessopers = new AccessOperations();

        accessopers.Enabled = (byte)1;
        accessopers.AccessOpType = 65;
        //QTReadWrite
        accessopers.ImpinjQTStruct = new ImpinjQts();
        // A read carries no persistence or control data, so readWrite, persistence and qtControl
        // are all zero.
        accessopers.ImpinjQTStruct.readWrite = 0;
        accessopers.ImpinjQTStruct.persistence = 0 ;
        accessopers.ImpinjQTStruct.qtControl = 0;

        accessopers.AccessCriteriaIdx = (byte) accessFilterIndex;
        accessopers.AccessStopCount = accessStopCount;

        //Tag Access Struct
        accessopers.accessStruct.password = readAccessParams.getAccessPassword();

        short shortpacketIndex= (short) packetIndex;
        try {
            ngeApi.NGE_setParam(shortpacketIndex, accessopers);

            // The QT packet is counted only when the parameter write returns normally. An
            // OperationFailureException leaves the count unchanged but still returns success.
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        } catch (OperationFailureException e) {

        } catch (InvalidUsageException e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }


    /**
     * Write counterpart of ConfigureQTReadAccessParams. It uses the same slot numbering and packet
     * counting, but sets readWrite to 1 and takes persistence and control data from the caller.
     */
    private RFIDResults ConfigureQTWriteAccessParams(Impinj.QTWriteAccessParams readAccessParams, boolean AccessPasswordEnabled, int accessFilterIndex, short accessStopCount) {

        RFIDResults ret = RFIDResults.RFID_API_SUCCESS;

        // access operation packets are numbered from 768
        int packetIndex = 768;

        ngeApi.getInventoryOperation().ExpectedAccessPackets=0;
        ngeApi.getInventoryOperation().ImpinjQTRead=false;

        BitSet BitArray = new BitSet(64);

        if (AccessPasswordEnabled) {
            packetIndex++;
            ngeApi.getInventoryOperation().ExpectedAccessPackets++;
        }
        packetIndex++;

        AccessOperations accessopers = new AccessOperations();

        accessopers.Enabled = (byte)1;
        accessopers.AccessOpType = 65;
        //QTReadWrite
        accessopers.ImpinjQTStruct.readWrite = 1;
        // The persist flag maps to 1 or 0 in the packet byte.
        accessopers.ImpinjQTStruct.persistence = (byte) (readAccessParams.m_bQTPersist ? 1 : 0);
        accessopers.ImpinjQTStruct.qtControl = readAccessParams.m_QTControlData;

        accessopers.AccessCriteriaIdx = (byte) accessFilterIndex;
        accessopers.AccessStopCount = accessStopCount;

        //Tag Access Struct
        accessopers.accessStruct.password = readAccessParams.getAccessPassword();

        short shortpacketIndex= (short) packetIndex;
        try {
            ngeApi.NGE_setParam(shortpacketIndex, accessopers);

            ngeApi.getInventoryOperation().ExpectedAccessPackets++;

        } catch (OperationFailureException e) {

        } catch (InvalidUsageException e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        } catch (Exception e) {
            ret = RFIDResults.RFID_API_PARAM_ERROR;
        }
        return ret;
    }



    /**
     * Sends the sleep-after-start enable flag as a one-byte value. Any exception, like any
     * non-success status, is reported as RFID_API_PARAM_ERROR.
     */
    public RFIDResults sleepAfterStart(boolean param) {
        NGE_API_STATUS nge_api_status;
        SleepAfterStart sleepAfterStart = new SleepAfterStart();
        sleepAfterStart.enable = param == true?(byte) 1:(byte) 0;
        if(DEBUG) {
            LOGGER.log(Level.INFO, " Sleep after start: enable="+ sleepAfterStart.enable);
        }
        try {
            nge_api_status = ngeApi.NGE_setParam((short) 0x10F7, sleepAfterStart);
        } catch (Exception e) {
            nge_api_status = null;
            LOGGER.log(Level.WARNING, e.getMessage());
        }
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    public RFIDResults Sleep() {
        NGE_API_STATUS nge_api_status = ngeApi.Sleep();
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS)
            return RFIDResults.RFID_API_SUCCESS;
        else
            return RFIDResults.RFID_API_PARAM_ERROR;
    }

    public RFIDResults wakeUp() {
        // Wakes the reader at the baud rate stored in this adapter, so baudRate must be set before
        // this call.
        NGE_API_STATUS nge_api_status = ngeApi.wakeUp(baudRate);
        if (nge_api_status == NGE_API_STATUS.NGE_API_STATUS_SUCCESS){
            return RFIDResults.RFID_API_SUCCESS;
        } else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * Only records the setting; nothing is sent to the reader here.
     */
    public RFIDResults isPowerManagementEnabled(boolean param) {
        this.isPowerManagementEnabled = param;
        return RFIDResults.RFID_API_SUCCESS;
    }



    /**
     * Stores the trigger in the shared global trigger info, replacing the previous one. A null
     * trigger is rejected and the stored trigger is kept.
     */
    public RFIDResults SetStartTriggerSettings(StartTrigger startTrigger){
        if(startTrigger!=null) {
            rfidGlobalData.getTriggerInfo().StartTrigger = startTrigger;
            return RFIDResults.RFID_API_SUCCESS;
        }
        else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }


    public RFIDResults SetStopTriggerSettings(StopTrigger stopTrigger){
        if(stopTrigger!=null) {

            rfidGlobalData.getTriggerInfo().StopTrigger = stopTrigger;
            return RFIDResults.RFID_API_SUCCESS;
        }
        else {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
    }

    /**
     * Returns the stored object itself, so changes made to it affect later operations.
     */
    public StartTrigger GetStartTriggerSettings(){

        return rfidGlobalData.getTriggerInfo().StartTrigger;
    }


    public StopTrigger GetStopTriggerSettings(){
        return rfidGlobalData.getTriggerInfo().StopTrigger;
    }
}
