package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.ENUM_ACTION;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.ENUM_TARGET;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.ResponseMsg;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {
	
    private static boolean prefilterCheck = false;
    private ERROR_INFO errorInfo;
    /**
     * This queue is bounded at 120000 messages, and PurgeTags empties it.
     */
    private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(120000);
	public RFIDResults GetAntennaConfig(int antennaID, short powerLevelIndex, Antennas.Config antennaConfig, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode RFMODE)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        if (lockApi())
        {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try
            {

                sendCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration antennaConf = new Command_SetAntennaConfiguration();
                result = GetStatus("SetAntennaConfiguration", antennaConf);
                if (result == RFIDResults.RFID_API_SUCCESS)
                {
                    int j = 0;
                    int maxPowerDbm = 0;
                    int minPowerDbm = 0;
                    int powerStepsDbm = 0;
                    if (ASCIIHelper.capabilities.containsKey("MIN_POWER")) {
                        minPowerDbm = Integer.parseInt(ASCIIHelper.capabilities.get("MIN_POWER"));
                    }
                    if (ASCIIHelper.capabilities.containsKey("MAX_POWER")) {
                        maxPowerDbm = Integer.parseInt(ASCIIHelper.capabilities.get("MAX_POWER"));
                    }
                    if (ASCIIHelper.capabilities.containsKey("POWER_STEPS")) {
                        powerStepsDbm = Integer.parseInt(ASCIIHelper.capabilities.get("POWER_STEPS"));
                    }
                    // find the index of the current power in the power table
                    int tmp = minPowerDbm;
                    for (int i = 0; i < maxPowerDbm - minPowerDbm + 1; i++)
                    {
                        if (tmp == antennaConf.getPower())
                        {
                            j = i;
                            break;
                        }
                        tmp += powerStepsDbm;
                    }
                    // This writes to the parameter copy only; callers receive the index through
                    // the config objects below.
                    powerLevelIndex = (short)j;
                    // Only the first non-null target is filled, in the order antennaConfig,
                    // antennaRfConfig, RFMODE.
                    if (null != antennaConfig) {
                        antennaConfig.setTransmitPowerIndex(powerLevelIndex);
                    }
                    else if (null != antennaRfConfig)
                    {
                        antennaRfConfig.setTransmitPowerIndex(powerLevelIndex);
                        antennaRfConfig.setTari(antennaConf.getTari());
                        antennaRfConfig.setrfModeTableIndex(antennaConf.getLinkProfileIndex());
                    }
                    else if (null != RFMODE)
                    {
                        RFMODE.setTableIndex(antennaConf.getLinkProfileIndex());
                        RFMODE.setTari(antennaConf.getTari());
                    }
                }               

            }
            catch (IOException ex)
            {
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in fetching antennaconfiguration");
            }
            finally
            {
                unLockApi();
            }
        }
        else
        {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in GetAntennaConfig");
        }
        return result;
    }

    // maps a power index to its power value, indices above the maximum are clamped
    private synchronized short GetAntennaConfigurationPowerIndex(int powerLevelIndex)
    {
        int maxPowerDbm = 0;
        int minPowerDbm = 0;
        int powerStepsDbm = 0;
        if (ASCIIHelper.capabilities.containsKey("MIN_POWER")) {
            minPowerDbm = Integer.parseInt(ASCIIHelper.capabilities.get("MIN_POWER"));
        }
        if (ASCIIHelper.capabilities.containsKey("MAX_POWER")) {
            maxPowerDbm = Integer.parseInt(ASCIIHelper.capabilities.get("MAX_POWER"));
        }
        if (ASCIIHelper.capabilities.containsKey("POWER_STEPS")) {
            powerStepsDbm = Integer.parseInt(ASCIIHelper.capabilities.get("POWER_STEPS"));
        }
        // The table holds maxPowerDbm - minPowerDbm + 1 entries starting at the minimum and rising
        // by the step, so its size follows the power span, not the number of steps. A negative
        // index throws ArrayIndexOutOfBoundsException.
        int tmp = minPowerDbm;
        int[] nArray = new int[maxPowerDbm - minPowerDbm + 1];        
        for (int i = 0; i < nArray.length; i++)
        {
            nArray[i] = tmp;
            tmp = tmp + powerStepsDbm;
        }

        // The clamp compares the index against the maximum power value, not against the table
        // length. Example: MIN_POWER 100, MAX_POWER 300, POWER_STEPS 10 gives a 201-entry table
        // covering 100 to 2100; index 250 clamps to 250, index 301 clamps to 300, and both read
        // past the values the capabilities describe.
        return (short)nArray[powerLevelIndex > maxPowerDbm ? maxPowerDbm : powerLevelIndex];
    }

    //SetAntennaConfig
    public RFIDResults SetAntennaConfig(int antennaID, short powerLevelIndex, Antennas.Config antennaConfig, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode RFMODE)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        if (lockApi())
        {
            logError(RFIDResults.RFID_API_SUCCESS, "");  
            int maxPowerDbm = 0;
            if (ASCIIHelper.capabilities.containsKey("MAX_POWER")) {
                maxPowerDbm = Integer.parseInt(ASCIIHelper.capabilities.get("MAX_POWER"));
            }
            try
            {
                // The current configuration is read first, so any fields the caller does not set
                // are sent back unchanged.
                sendCommand(COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION, CONFIG_TYPE.CURRENT);
                Command_SetAntennaConfiguration antennaConf = new Command_SetAntennaConfiguration();
                result = GetStatus("SetAntennaConfiguration", antennaConf);
                if (result == RFIDResults.RFID_API_SUCCESS)
                {
                    if (null != antennaConfig) 
                    {
                        // The range check compares against the maximum power value, matching the
                        // clamp in GetAntennaConfigurationPowerIndex.
                        if (antennaConfig.getTransmitPowerIndex() <= maxPowerDbm)
                        {
                            antennaConf.setPower(GetAntennaConfigurationPowerIndex(antennaConfig.getTransmitPowerIndex()));
                        }
                        else                        
                            return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;                            
                        
                    }
                    else if (null != antennaRfConfig)
                    {
                        if (antennaRfConfig.getTransmitPowerIndex() <= maxPowerDbm)
                        {
                            antennaConf.setPower(GetAntennaConfigurationPowerIndex(antennaRfConfig.getTransmitPowerIndex()));
                            antennaConf.setTari((int)antennaRfConfig.getTari());
                            antennaConf.setLinkProfileIndex((short)antennaRfConfig.getrfModeTableIndex());
                        }
                        else
                        {
                            return RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
                        }
                    }
                    else if (null != RFMODE)
                    {
                        antennaConf.setLinkProfileIndex((short)RFMODE.getTableIndex());
                        antennaConf.setTari(RFMODE.getTari());
                    }
                    sendCommand(antennaConf);
                    result = GetStatus("SetAntennaConfiguration", null);
                }
            }
            catch (IOException ex)
            {
                // The finally block below also calls unLockApi, so an IO error unlocks twice.
                unLockApi();
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending antennaconfiguration command");

            }
            finally
            {
                unLockApi();
            }


        }
        else
        {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in SetAntennaConfig");

        }
        return result;
    }
	
	
	
	
    private Param_SelectRecord createSelectRecord(PRE_FILTER prefilter) {
    	Param_SelectRecord selectRecord = new Param_SelectRecord();
        // The match pattern is converted to nibble form before it is handed to the select record.
        selectRecord.setMatchPattern((byte[])(Object)ASCIIUtil.ConvertArrayToNibbleArray(prefilter.tagPattern));
        // The match length is given in bits.
        selectRecord.setMatchLength(prefilter.tagPatternBitCount);
        // Any memory bank other than these four leaves the mask bank unset.
        if (prefilter.memoryBank == MEMORY_BANK.MEMORY_BANK_EPC)
        {
        	selectRecord.setMaskBank(ENUM_MEMORY_BANK.EPC);
        }
        else if(prefilter.memoryBank == MEMORY_BANK.MEMORY_BANK_USER)
        {
        	selectRecord.setMaskBank(ENUM_MEMORY_BANK.USER);
        }
        else if(prefilter.memoryBank == MEMORY_BANK.MEMORY_BANK_TID)
        {
        	selectRecord.setMaskBank(ENUM_MEMORY_BANK.TID);
        }
        else if(prefilter.memoryBank == MEMORY_BANK.MEMORY_BANK_RESERVED)
        {
        	selectRecord.setMaskBank(ENUM_MEMORY_BANK.RESV);
        }        
        // The mask start position is prefilter.bitOffset.
        selectRecord.setMaskStartPos(prefilter.bitOffset);
        // Ordinals 0 to 7 map to the state-aware actions in order. Any other ordinal leaves the
        // action unset.
        switch (prefilter.filterActionParams.stateAwareParams.stateAwareAction.ordinal)
        {
            //State Aware inventory action
            case 0:
                selectRecord.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);                
                break;
            case 1:
                selectRecord.setAction(ENUM_ACTION.INV_A_OR_ASRT_SL);                
                break;
            case 2:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_B_OR_NOT_DSRT_SL);                
                break;
            case 3:
                selectRecord.setAction(ENUM_ACTION.INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL);                
                break;
            case 4:
                selectRecord.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);                
                break;
            case 5:
                selectRecord.setAction(ENUM_ACTION.INV_B_OR_DSRT_SL);                
                break;
            case 6:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_A_OR_NOT_ASRT_SL);                
                break;
            case 7:
                selectRecord.setAction(ENUM_ACTION.NOT_INV_A2BB2A_OR_NOT_NEG_SL);                
                break;
            default:                
                break;
        }
        // Ordinal 0 selects the SL flag and ordinals 1 to 4 select sessions S0 to S3. Other values
        // leave the target unset.
        switch (prefilter.filterActionParams.stateAwareParams.target.ordinal)
        {
            case 0:
                selectRecord.setTarget(ENUM_TARGET.SL_FLAG);
                break;
            case 1:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S0);
                break;
            case 2:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S1);
                break;
            case 3:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S2);
                break;
            case 4:
                selectRecord.setTarget(ENUM_TARGET.SESSION_S3);
                break;
        }
        // Truncation is set only for ordinals 1 and 2. Any other value leaves both truncate flags
        // at their defaults.
        switch (prefilter.truncateAction.ordinal)
        {
            case 1:
                selectRecord.setNoTruncate(true);
                selectRecord.setDoTruncate(false);
                break;
            case 2:
                selectRecord.setNoTruncate(false);
                selectRecord.setDoTruncate(true);
                break;
        }
        return selectRecord;
    }

    // AddPreFilter(int, short, PRE_FILTER, int[])
    public int AddPreFilter(int antennaID, short preFilterFlags, PRE_FILTER preFilter, int[] outIndex)
    {
    	RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // Check if the lock can be got
        if (lockApi()) {
            logError(result, "");
            try {
                // The reader's current records are fetched so the new filter can be appended to
                // them.
                sendCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords selectRecords = new Command_SetSelectRecords();
                result = GetStatus("SetSelectRecords", selectRecords);
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    if (preFilter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                        Param_SelectRecord selectRecord = createSelectRecord(preFilter);                      
                        Command_SetSelectRecords newSelectRecords = new Command_SetSelectRecords();                        
                        int temp = (null != selectRecords.SelectRecord) ? selectRecords.SelectRecord.length : 0;
                        // The reader holds at most four records here, so a fifth is refused before
                        // anything is sent.
                        if (temp == 4) {
                            logError(RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED, "Exceeded maximum number of filters");
                            return RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED.getValue();
                        }
                        newSelectRecords.SelectRecord = new Param_SelectRecord[temp + 1];
                        int i;
                        for (i = 0; i < temp; i++) {
                            newSelectRecords.SelectRecord[i] = selectRecords.SelectRecord[i];
                        }
                        newSelectRecords.SelectRecord[i] = selectRecord;
                        // The new filter's index is its position at the end of the list, which
                        // equals the old count.
                        outIndex[0] = temp;
                        // prefilterCheck is static, so it is shared by every instance and records
                        // that some filter was sent.
                        prefilterCheck = true;
                        sendCommand(newSelectRecords);
                        result = GetStatus("SetSelectRecords",null);
                    } else if (preFilter.filterAction != FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                        logError(RFIDResults.RFID_API_PARAM_ERROR, "StateAware filter action not set");
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        return result.getValue();
                    } else if (preFilter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE) {
                        logError(RFIDResults.RFID_API_PARAM_ERROR, "StateUnAware filter action not supported");
                        result = RFIDResults.RFID_API_PARAM_ERROR;
                        return result.getValue();
                    }
                }

            }
            catch (IOException ex) {
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in fetching setselectrecords settings");
                return result.getValue();

            } finally {
                unLockApi();
            }


        } else {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in AddPreFilter");

        }
        return result.getValue();
    }

    // AddPreFilter(int, PRE_FILTER[], SingulationControl)
    public int AddPreFilter(int antennaID, PRE_FILTER[] myprefilters, Antennas.SingulationControl singulationControl)
	
    {
    	
    	ASCIIProcessor.LOGGER.log(Level.INFO, "AddPreFilter Array");
        RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;

        // More than four filters are allowed only when the model name contains RFD40 or RFD90.
        if (ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD40")
        		|| ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD90") ||
                myprefilters.length <= 4)
        {
            if (lockApi()) {
                logError(RFIDResults.RFID_API_SUCCESS, "");
                try
                {
                    Command_SetSelectRecords selectRecords = new Command_SetSelectRecords();
                    int len = myprefilters.length;
                    PRE_FILTER[] tempprefilter ;
                    boolean flag_add_selecttyperecord = false;
                    // Filters are chunked only when there are more than four. A batch of four or
                    // fewer goes as a single record set without a group ID.
                    if (len > 4) {
                        flag_add_selecttyperecord = true;
                    }
                    if (flag_add_selecttyperecord) {
                        // more than four filters are sent in groups of four, one group ID each
                        int start_index = 0;
                        int end_index = 0;
                        while (start_index < len) {

                            end_index = start_index + 4;
                            tempprefilter = Arrays.copyOfRange(myprefilters, start_index, Math.min(len, end_index));
                            
                            // Example: start_index 8 gives 8 / 4 = 2 by integer division, so that
                            // chunk is group 2. Math.ceil has no effect because the division is
                            // already integral.
                            selectRecords.setGroupID((short) Math.ceil((start_index) / 4));
                            // Each group array is sized four, so a short final chunk leaves its
                            // trailing slots null.
                            selectRecords.SelectRecord = new Param_SelectRecord[4];

                            for (int ij = 0; ij < tempprefilter.length; ij++)
                            {
                                selectRecords.SelectRecord[ij] = createSelectRecord(tempprefilter[ij]);
                            }
                            prefilterCheck = true;
                            

                            sendCommand(selectRecords);
                            // Only the status of the last group survives, and earlier group
                            // failures are overwritten.
                            result = GetStatus("SetSelectRecords", null);
                            ASCIIProcessor.LOGGER.log(Level.INFO,  result.toString());
                            start_index = end_index;
                        }



                    }
                    else
                    {
                        // The array has one slot more than the filter count, so its last element
                        // stays null.
                        selectRecords.SelectRecord = new Param_SelectRecord[myprefilters.length + 1];

                        for (int i = 0; i < myprefilters.length; i++) {
                            selectRecords.SelectRecord[i] = createSelectRecord(myprefilters[i]);
                        }

                        prefilterCheck = true;
                       
                        sendCommand(selectRecords);
                        result = GetStatus("SetSelectRecords", null);
                        ASCIIProcessor.LOGGER.log(Level.INFO, result.toString());
                        
                    }


                    // The singulation command is sent after the filters. When it is sent, its
                    // status replaces the filter result.
                    if (singulationControl != null) {
                        sendCommand(GetCommandSingulationControl(singulationControl));

                    }
                    if(result == RFIDResults.RFID_API_SUCCESS){
                        result = RFIDResults.RFID_API_SUCCESS;
                    }
                    if (singulationControl != null) {
                        result = GetStatus("SetQueryParams", null);
                    }

                }
                catch (IOException ex) {
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in fetching setselectrecords settings", ex);
                    result = RFIDResults.RFID_COMM_SEND_ERROR;
                    logError(result, "IO Error occurred in fetching setselectrecords settings");
                    return result.getValue();

                }
                finally {
                    unLockApi();
                }


            }
            else {
                result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
                logError(result, "LOCK_ACQUIRE_FAILURE in AddPreFilter");

            }
            return result.getValue();
        }
        else {
            result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
            logError(result, "Device does not support 32 prefilters ");
            return result.ordinal;

        }
    }

    // DeleteAllPreFilters(int)
    public RFIDResults DeleteAllPreFilters(int antennaID) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // Check if the lock can be got
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                Command_SetSelectRecords selectRecords = new Command_SetSelectRecords();
                // Sending a single-slot array whose only element is null clears all filters.
                // prefilterCheck is reset only when the reader confirms the clear.
                selectRecords.SelectRecord = new Param_SelectRecord[1];
                sendCommand(selectRecords);
                result = GetStatus("SetSelectRecords", null);
                if(result == RFIDResults.RFID_API_SUCCESS){
                    prefilterCheck = false;
                }
            }
            catch (IOException ex) {
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending commands");

            }
            finally {
                unLockApi();
            }


        } else {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in DeleteAllPreFilters");

        }
        return result;
    }

    // DeletePreFilter(int, short, int)
    public int DeletePreFilter(int antennaID, short preFilterFlags, int preFilterID) {
        
    	RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // Check if the lock can be got
        if (lockApi()) {
            logError(result, "");
            try {
                sendCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords selectRecords = new Command_SetSelectRecords();
                result = GetStatus("SetSelectRecords", selectRecords);
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    // preFilterID must be below the current count. A negative value is not
                    // rejected here and throws from ArrayList.remove.
                    if (null != selectRecords.SelectRecord && preFilterID < selectRecords.SelectRecord.length) {
                        // Removing the only filter is done the same way as deleting all filters,
                        // so prefilterCheck is reset as well.
                        if (selectRecords.SelectRecord.length == 1) {
                        	Command_SetSelectRecords newselectRecords = new Command_SetSelectRecords();
                            newselectRecords.SelectRecord = new Param_SelectRecord[1];
                            sendCommand(newselectRecords);
                            result = GetStatus("SetSelectRecords",null);
                            if(result == RFIDResults.RFID_API_SUCCESS){
                                prefilterCheck = false;
                            }
                            return (result.getValue());
                        } else {
                        	Command_SetSelectRecords newselectRecords = new Command_SetSelectRecords();
                            ArrayList<Param_SelectRecord> records_list = new ArrayList<Param_SelectRecord>();
                            Collections.addAll(records_list, selectRecords.SelectRecord);
                            // remove(int) removes by position, so every later filter moves down
                            // one index and the indices returned earlier by AddPreFilter shift.
                            records_list.remove(preFilterID);
                            records_list.trimToSize();
                            // The destination array is sized to the remaining count, so toArray
                            // fills it in place.
                            newselectRecords.SelectRecord = new Param_SelectRecord[selectRecords.SelectRecord.length - 1];
                            records_list.toArray(newselectRecords.SelectRecord);
                            sendCommand(newselectRecords);
                            result = GetStatus("SetSelectRecords",null);
                            return (result.getValue());
                        }

                    } else {
                        result = RFIDResults.RFID_FILTER_INVALID_INDEX;
                        logError(result, "");
                        return (result.getValue());
                    }
                }

            } catch (IOException ex) {
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending commands");
                return (result.getValue());
            } finally {
                unLockApi();
            }


        } else {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in DeletePreFilter");

        }
        return (result.getValue());
    }

    // GetErrorDescription(RFIDResults)
    public String GetErrorDescription(RFIDResults err)
    {
        return err.toString();
    }

    // GetLastErrorInfo(int, ERROR_INFO)
    public RFIDResults GetLastErrorInfo(int TagHandle, ERROR_INFO LastErrInfo) {
        // No error has been recorded yet, so the caller's object is left untouched.
        if (this.errorInfo == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        else {
            // Fields are copied one by one, so LastErrInfo and its errorTimeStamp must already be
            // non-null.
            LastErrInfo.vendorMessage = this.errorInfo.vendorMessage;
            LastErrInfo.statusDesc = this.errorInfo.statusDesc;
            LastErrInfo.rfidStatusCode = this.errorInfo.rfidStatusCode;
            LastErrInfo.enumRfidStatusCode = this.errorInfo.enumRfidStatusCode;
            LastErrInfo.errorTimeStamp.Year = this.errorInfo.errorTimeStamp.Year;
            LastErrInfo.errorTimeStamp.Month = this.errorInfo.errorTimeStamp.Month;
            LastErrInfo.errorTimeStamp.Day = this.errorInfo.errorTimeStamp.Day;
            LastErrInfo.errorTimeStamp.DayOfWeek = this.errorInfo.errorTimeStamp.DayOfWeek;
            LastErrInfo.errorTimeStamp.Hour = this.errorInfo.errorTimeStamp.Hour;
            LastErrInfo.errorTimeStamp.Minute = this.errorInfo.errorTimeStamp.Minute;
            LastErrInfo.errorTimeStamp.Second = this.errorInfo.errorTimeStamp.Second;
            LastErrInfo.errorTimeStamp.Milliseconds = this.errorInfo.errorTimeStamp.Milliseconds;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }
    public RFIDResults PurgeTags(int antennaID)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (lockApi())
        {
            try
            { 
                // Queued tag data is dropped locally before the reader is told to purge, so tags
                // read before the purge are not delivered afterwards.
                responseTagDataMessages.clear();
                sendCommand(new Command_PurgeTags());
                result = GetStatus("PurgeTags", null);
            }
            catch (IOException ex)
            {
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending purgetag command");

            }
            finally
            {
                unLockApi();
            }
        }
        else
        {
            result = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(result, "LOCK_ACQUIRE_FAILURE in PurgeTags");
        }

        return result;
    }
	
	
}
