package com.zebra.rfid.api3;
import com.zebra.rfid.api3.common.StatusEventData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import com.zebra.rfid.api3.eventHandling.StatusEvents;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

public class NGEAdapter implements EventListener
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    public RfidConnectionState rfidConnectionState;
    public RfidGlobalData rfidGlobalData;
    public long RFTIME_MIN_VALUE;
    public long RFTIME_MAX_VALUE;
    public long LOOP_TIME_MIN_VALUE;
    public long LOOP_TIME_MAX_VALUE;
    private boolean enableNGEErrorLogs;
    private boolean enableNGELogs;
    private com.zebra.rfid.api3.eventHandling.Events events;
    private NGEApi ngeApi;
    /**
     * Static, so every adapter instance feeds the same queue of events.
     */
    private static BlockingQueue<NGEEvents> eventsQueue = new LinkedBlockingQueue<>();
    public int ngeAdapter_ConfigSelectFilters_filterParamIndex;
    List<String> channels;
    ArrayList<Integer> frequenciesOfChannels;

    /**
     * Starts an inventory run. The checks run in order, so a call made while inventory is running
     * reports that before any region or access check. Throws only when the reader is not
     * connected; every other refusal comes back as a result code.
     */
    public RFIDResults PerformInventory(PostFilter postFilter,  TriggerInfo trigInfo, AntennaInfo antennaInfo) throws Exception {

        int nFilterCount = 0;
        long PostfilterOpsBitmask = 0;

        if (rfidConnectionState != RfidConnectionState.CONNECTED)
            throw new Exception("Connection lost due to device disconnection!");

        if(ngeApi.getInventoryOperation().isInventoryOperation())
        {
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        // A missing or zero user NVM value means the region was never set, so no radio setting is
        // touched.
        if((rfidGlobalData.getUserNVM() == null) || (rfidGlobalData.getUserNVM().value == 0))
        {
            return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
        }
        if(ngeApi.getInventoryOperation().IsAccessOperation)
        {
            return RFIDResults.RFID_ACCESS_IN_PROGRESS;
        }

        TriggerInfo currentInfo = trigInfo;
        // A missing trigger or a missing start or stop part falls back to immediate start and
        // stop. This does not apply when the stored start trigger is handheld; then currentInfo
        // can stay null and the stored trigger info stays in force.
        if( currentInfo == null || (currentInfo.StartTrigger == null ) || ( currentInfo.StopTrigger  == null)){
            if(rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType()!= START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
                currentInfo = new TriggerInfo();
                currentInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                currentInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
            }
        }

        ngeApi.getInventoryOperation().setIsGpiStart(false);
        if(!rfidGlobalData.IsBrandIDCheckEnable)
            ngeApi.DisableSelectParams();

        if (currentInfo != null)
            rfidGlobalData.setTriggerInfo(currentInfo);


        if(postFilter != null)
        {
            ngeApi.getInventoryOperation().IsPostFilterEnabled = true;
            // The post-filter bitmask is computed once and passed to every antenna below.
            PostfilterOpsBitmask = ConfigurePostFilter(postFilter);
            ngeApi.getInventoryOperation().AccessOperationType = 1;
        }
        else
        {
            ngeApi.getInventoryOperation().IsPostFilterEnabled = false;
            ngeApi.getInventoryOperation().AccessOperationType = 0;
            PostfilterOpsBitmask = 0;
        }
        ngeApi.DisableOlios();
        ngeApi.DisableInvHandler();

        if (antennaInfo != null ) {
            short[] AntennaListTemp;

            AntennaListTemp = antennaInfo.getAntennaID();
            // The filter index starts at 1 and carries over between antennas. Each
            // ConfigSelectFilters call leaves the next free index in
            // ngeAdapter_ConfigSelectFilters_filterParamIndex, so filters from different antennas
            // do not overwrite each other.
            nFilterCount = 1;

            for (int nAntennaCount = 0; nAntennaCount < AntennaListTemp.length; nAntennaCount++) {
                short mAntennaID = AntennaListTemp[nAntennaCount];
                Antennas antennas = new Antennas((short) 0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl singulationCtrl = new Antennas.SingulationControl();

                rfidGlobalData.getSingulationControl(mAntennaID, singulationCtrl);

                int SelectOpsBitMask = 1;
                if(!rfidGlobalData.IsBrandIDCheckEnable)
                {
                    SelectOpsBitMask = ConfigSelectFilters(mAntennaID, nFilterCount, singulationCtrl);
                    nFilterCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                }

                // The last argument is the number of requested antennas. The all-antennas branch
                // below passes 0 instead.
                UpdateAntennaConfig(mAntennaID, UpdateConfigQueryParams(mAntennaID,singulationCtrl), singulationCtrl.Action.getInventoryState(), SelectOpsBitMask, PostfilterOpsBitmask, antennaInfo.getAntennaID().length);
            }
        }
        else
        {
            nFilterCount = 1;

            // Antenna IDs are 1-based here, from 1 up to the supported count.
            for(short nAntennaCount = 1 ; nAntennaCount <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); nAntennaCount++)
            {
                int SelectOpsBitMask = 1;

                Antennas antennas = new Antennas((short) 0, rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl singulationCtrl = new Antennas.SingulationControl();
                rfidGlobalData.getSingulationControl((short) nAntennaCount, singulationCtrl);

                if(!rfidGlobalData.IsBrandIDCheckEnable)
                {
                    SelectOpsBitMask = ConfigSelectFilters((short) nAntennaCount, nFilterCount, singulationCtrl);
                    nFilterCount = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                }

                UpdateAntennaConfig((short) nAntennaCount, UpdateConfigQueryParams((short) nAntennaCount,singulationCtrl), singulationCtrl.Action.getInventoryState(), SelectOpsBitMask, PostfilterOpsBitmask, 0);
            }
        }

        try {
            PACKET_TYPE_ENABLE_s pkt = new PACKET_TYPE_ENABLE_s();
            pkt.enable = 1;
            pkt.packetRespType = 5;
            ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, pkt);
            // inventory feature flags; the brand ID check adds its own flag
            int enficsel = rfidGlobalData.IsBrandIDCheckEnable ? 304753 : 42609;

            ngeApi.NGE_setParam((short) 9, enficsel);

        }catch (OperationFailureException ofe)
        {
            ofe.printStackTrace();
        }
        catch (Exception ex)
        {
            // For any failure other than OperationFailureException, it retries with response type
            // 8 instead of 5. A failure in this retry is not caught and leaves the method.
            PACKET_TYPE_ENABLE_s pkt = new PACKET_TYPE_ENABLE_s();
            pkt.enable = 1;
            pkt.packetRespType = 8;
            ngeApi.NGE_setParam((short)Params.BIN_PARAM_PACKET_TYPE_ENABLE,pkt);
        }


        // The start and stop triggers are applied only if the report trigger succeeded, and the
        // first failing result is returned.
        RFIDResults results = UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
        if( RFIDResults.RFID_API_SUCCESS == results)
        {
            UpdateRadioStartTrigger(rfidGlobalData.getTriggerInfo().StartTrigger);
            results = UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
        }

        if( RFIDResults.RFID_API_SUCCESS != results)
            return results;

        ngeApi.getInventoryOperation().IsInventoryOperation = true;

        // The channel frequencies are kept as strings in channels, one entry per value in
        // frequenciesOfChannels.
        List<String> freqlist = new ArrayList<>();
        for(int freq : frequenciesOfChannels){
            freqlist.add(String.valueOf(freq));
        }
        channels = freqlist;
        try {
            LOGGER.log(Level.INFO, "Inventory Start");
            ngeApi.NGE_start();
            ngeApi.setInventoryStatus(true);
            API3TransportWrapper.performReaderAction(5);
            // The start event is queued only when neither the given trigger nor the stored trigger
            // is handheld.
            if(currentInfo != null && (currentInfo.StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD && rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD )) {
                StatusEventData eventData = new StatusEventData();
                eventData.setStatusEventType(com.zebra.rfid.api3.common.STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
                StatusEvents statusEvents = new StatusEvents(this);
                statusEvents.setStatusEventData(eventData);
                eventsQueue.add(new NGEEvents(NGE_EVENT_TYPE.INVENTORY_START_EVENT, statusEvents));
            }
        }catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "Inventory Start exception " + ex.getMessage());
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Stops inventory. When disconnected it skips NGE_stop but still wakes the device and clears
     * the inventory status.
     */
    public RFIDResults StopInventory()
    {
        try {
            if(rfidConnectionState == RfidConnectionState.CONNECTED) {
                LOGGER.log(Level.INFO, "Inventory method entered: Stop");
                ngeApi.NGE_stop();
            }
            else
                LOGGER.log(Level.WARNING, "Connection lost due to device disconnection");

            ngeApi.wakeUp(0);
            API3TransportWrapper.performReaderAction(6);
            ngeApi.setInventoryStatus(false);
        }catch(Exception ex)
        {
            LOGGER.log(Level.INFO, "INVENTORY Stop exception " + ex.getMessage());
            // Wakes the device on failure as well, so it is not left asleep after a failed stop.
            ngeApi.wakeUp(0);
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    public int getNumAntennaSupported() {
        return rfidGlobalData.readerCapabilities.getNumAntennaSupported();
    }

    /**
     * Reads four numeric limits from service config keys 11, 12, 14 and 15. Long.parseLong throws
     * NumberFormatException if a value is absent or not numeric.
     */
    public void fetchRfidConfigValue(){
        RFTIME_MIN_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(11)));
        RFTIME_MAX_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(12)));
        LOOP_TIME_MIN_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(14)));
        LOOP_TIME_MAX_VALUE = Long.parseLong(
                API3TransportWrapper.getServiceConfig(
                        String.valueOf(15)));
    }

    public RFIDResults setNGEErrorLogs(boolean enable){
        enableNGEErrorLogs=enable;
        return RFIDResults.RFID_API_SUCCESS;
    }
    public RFIDResults setNGELogs(boolean enable){
        enableNGELogs=enable;
        return RFIDResults.RFID_API_SUCCESS;
    }
    public RFIDResults SetUserDutyCycle(ENUM_DUTY_CYCLE eDutyCycle)
    {
        return rfidGlobalData.setUserDutyCycle(eDutyCycle);
    }
    public ENUM_DUTY_CYCLE GetUserDutyCycle()
    {
        return rfidGlobalData.getUserDutyCycle();
    }

    // Q value from a tag count: index of the highest set bit
    private byte TagCount2QValue(int nTagCount)
    {
        // Halves the search window in steps of 16, 8, 4, 2 and 1 bits. For example, 300 gives 8,
        // because its highest set bit is 256. Both 1 and 0 give 0.
        int mask = 0;

        if(nTagCount == 1)
        {
            return 0;
        }

        if((nTagCount & (~0xFFFF)) != 0)
            mask += 16;

        if( (nTagCount & (0xFF << (mask + 8))) != 0 )
            mask += 8;

        if ( (nTagCount & (0x0F << (mask + 4))) != 0 )
            mask += 4;

        if( (nTagCount & ( 0x03 << (mask + 2))) != 0 )
            mask += 2;

        if( (nTagCount & ( 0x01 << (mask + 1))) != 0 )
            mask += 1;

        return (byte)mask;

    }

    /**
     * Valid only when the value is positive and its top byte is at least 1. Since the value is
     * positive, that byte falls in 0..127. For example, 0x01000000 passes and 0x00FFFFFF fails.
     */
    private boolean isvalidRegion(int nRegion)
    {
        byte nFirstByte;

        if(nRegion <= 0)
            return false;

        nFirstByte = (byte)((nRegion & 0xFF000000) >>  24);

        if(nFirstByte < 1)
            return false;

        return true;

    }

    protected short GetMinPowerSupported()
    {
        return 0;
    }
    public int GgetHardwareID()
    {
        return 13;
    }

}
