package com.zebra.rfid.api3;
import com.zebra.rfid.api3.common.AccessCriteria;
import com.zebra.rfid.api3.common.CriteriaFilter;
import com.zebra.rfid.api3.eventHandling.EventListener;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");
    public int ngeAdapter_ConfigSelectFilters_filterParamIndex;
    public ANTENNA_RF_CONFIG NgeAdapterRFID_ANTENNA_RF_CONFIG;

    protected Antennas.SingulationControl ngeAdapter_ConfigSelectFilters_singulationControl;

    private NGEApi ngeApi;
 
    public RfidGlobalData rfidGlobalData;


    public RFIDResults RFID_GetAntennaRfConfig(short antennaID,ANTENNA_RF_CONFIG antennaRF_Config)
    {
        ANTENNA_RF_CONFIG NgeAdapter_ANTENNA_RF_CONFIG = antennaRF_Config;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        RFIDResults apiresult = result;
        result = IsValidAntenna(antennaID);
    	
        if(result ==  RFIDResults.RFID_API_SUCCESS)
        {
        	rfidGlobalData.GetAntennaRfConfig(antennaID,NgeAdapter_ANTENNA_RF_CONFIG);
            // GetAntennaRfConfig leaves its output in
            // rfidGlobalData.rfidGlobalDataAntennaRFConfig, so the config is read back from there
            // rather than from the argument passed in.
            NgeAdapter_ANTENNA_RF_CONFIG = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
        	
            // This branch falls back to antenna 0's transmit and receive ports only when result
            // equals RFID_CONFIG_GET_FAILED, and result here still holds the IsValidAntenna
            // outcome.
            if (result == RFIDResults.RFID_CONFIG_GET_FAILED)
            {
            	ANTENNA_RF_CONFIG t_antennaRF_Config = new ANTENNA_RF_CONFIG();
            
            	// using antenna 0 information
            	apiresult = rfidGlobalData.GetAntennaRfConfig((short)0, t_antennaRF_Config);
            	// As above, the antenna 0 config is taken from the shared global field, not from
            	// t_antennaRF_Config as filled by the call.
            	t_antennaRF_Config = rfidGlobalData.rfidGlobalDataAntennaRFConfig;
            	
            	if (apiresult == RFIDResults.RFID_API_SUCCESS)
                {
                    result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                    if (result == RFIDResults.RFID_API_SUCCESS)
                    {
                    	NgeAdapter_ANTENNA_RF_CONFIG.transmitPort = t_antennaRF_Config.transmitPort;
                    	NgeAdapter_ANTENNA_RF_CONFIG.receivePort = t_antennaRF_Config.receivePort;
                    }
                }
                else
                    result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
            }
        }

        // The outcome is published through this field, so callers read
        // NgeAdapterRFID_ANTENNA_RF_CONFIG after the call instead of relying on the argument
        // object.
        NgeAdapterRFID_ANTENNA_RF_CONFIG = NgeAdapter_ANTENNA_RF_CONFIG;

        return result;
    }

    public RFIDResults RFID_SetDutyCycle(short dutyCycleIndex)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        short ngeAdapter_SetDutyCycle_dutyCycleIndex = dutyCycleIndex;

        // A null or empty duty cycle table means the reader does not support duty cycles;
        // otherwise the index must lie in 0 through length minus 1.
        if(rfidGlobalData.readerCapabilities.getDutyCycleValues() == null || rfidGlobalData.readerCapabilities.getDutyCycleValues().length  == 0)
        {
        	result = RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
        }
        else if (dutyCycleIndex < 0 || dutyCycleIndex >= rfidGlobalData.readerCapabilities.getDutyCycleValues().length)
        {
        	result = RFIDResults.RFID_API_PARAM_ERROR;
        }
        
        if(result ==  RFIDResults.RFID_API_SUCCESS)
        {
			com.zebra.rfid.api3.common.DutyCycle dutyCycle = new com.zebra.rfid.api3.common.DutyCycle();
			
			// The capability value is narrowed to a byte, so values above 127 wrap negative; 100
			// stays 100.
			dutyCycle.Percentage = (byte) rfidGlobalData.readerCapabilities.getDutyCycleValues()[ngeAdapter_SetDutyCycle_dutyCycleIndex];
			
			try
			{
				// A failure to send is only logged, and the method still returns RFID_API_SUCCESS.
				ngeApi.NGE_setParam((short)8194, dutyCycle);
			}
			catch(Exception ex)
			{			
				LOGGER.log(Level.WARNING, "Failed to set duty cycle. Error: " + ex.toString());
			}		
		}

        return result;
    }

    private short ConfigureAccessEventInventoryParams( short invParamIdx)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        result = RFIDResults.RFID_API_SUCCESS;

		try
        {
            INVENTORY_OP_s InvParams = new INVENTORY_OP_s();
            InvParams.enable = 1;
            InvParams.protocol = 1;//GEN2
            InvParams.cg_info.sel = 1;//ALL
            InvParams.cg_info.session = 0;//S0
            InvParams.cg_info.target = 0;//A
            InvParams.cg_info.initQ = 6;
            // The inventory parameter id is the base id plus the index, so index 2 targets
            // BIN_PARAM_INV_PARAM_MIN + 2.
            short invParamId = (short)(Params.BIN_PARAM_INV_PARAM_MIN + invParamIdx);
            ngeApi.NGE_setParam(invParamId, InvParams);
            result = RFIDResults.RFID_API_SUCCESS;         
        }
        catch(Exception ep)
        {

        }

        // The given index is returned unchanged whether or not sending succeeded, and any
        // exception is swallowed.
        return invParamIdx;
    }

    private RFIDResults UpdateAntennaConfigForAccessEvents(short virtTxAnt, short invParamIdx, int selectOpsBitMask, long accessEventsBitMask)
    {
        RFIDResults retVal = RFIDResults.RFID_API_SUCCESS;
        ANTENNA_RF_CONFIG AntennaRFConfig    = new ANTENNA_RF_CONFIG();
           
        retVal = rfidGlobalData.GetAntennaRfConfig(virtTxAnt,AntennaRFConfig);
        if (retVal == RFIDResults.RFID_API_SUCCESS)
        {
            AntennaRFConfig  = rfidGlobalData.rfidGlobalDataAntennaRFConfig;

            ANTENNA_STOP_TRIGGER_TYPE stopTriggerType = AntennaRFConfig.antennaStopTrigger.stopTriggerType;
            int stopTriggerValue = AntennaRFConfig.antennaStopTrigger.stopTriggerValue;

            OLIO_s olioParams = new OLIO_s();
            // AntennaOlioMap is indexed by antenna ID minus one, so IDs are 1-based; an ID of 0
            // throws ArrayIndexOutOfBoundsException here.
            short curAntennaOlioIndex = rfidGlobalData.AntennaOlioMap[virtTxAnt - 1];
            // The OLIO parameter id is the base id plus the antenna's mapped OLIO slot, so slot 3
            // gives BIN_PARAM_OLIO_PARAM_MIN + 3.
            short oliotIdx = (short)(Params.BIN_PARAM_OLIO_PARAM_MIN + curAntennaOlioIndex);
            olioParams.enabled = 1;    //#ASK whether to enable or not
            olioParams.virtTxAnt = virtTxAnt;
            olioParams.virtRxAnt = virtTxAnt;            
            olioParams.stopCondType = 1;
            olioParams.stopCondValue = 1;
            // Power is sent as 100 plus the configured power index, so index 50 gives txPwr 150.
            olioParams.txPwr = (short)(100 + AntennaRFConfig.transmitPowerIndex);
            olioParams.selectOpsBitMask = selectOpsBitMask;
            olioParams.invParamIdx = invParamIdx;
            olioParams.accessOpsBitMask = accessEventsBitMask;
            olioParams.LPIdx = 202;
            try
            {
            	ngeApi.NGE_setParam(oliotIdx, olioParams);
            }
            catch(Exception ep)
            {

            }
           
        }
        else
        {
            OLIO_s olioParams = new OLIO_s();
            short curAntennaOlioIndex = rfidGlobalData.AntennaOlioMap[virtTxAnt - 1];
            short oliotIdx = (short)(Params.BIN_PARAM_OLIO_PARAM_MIN + curAntennaOlioIndex);

            olioParams.enabled = 1;    //#ASK if undefined which value to populate?

            olioParams.virtTxAnt = virtTxAnt;
            olioParams.virtRxAnt = virtTxAnt;
            olioParams.stopCondType = 1;
            olioParams.stopCondValue = 1;

            // When the antenna config cannot be read, a fixed txPwr of 270 is used in place of the
            // 100-plus-index value.
            olioParams.txPwr = 270;
            olioParams.selectOpsBitMask = selectOpsBitMask;
            olioParams.invParamIdx = invParamIdx;
            olioParams.accessOpsBitMask = accessEventsBitMask;
            olioParams.LPIdx = 202;
            try
            {
            	ngeApi.NGE_setParam(oliotIdx, olioParams);
            }
            catch(Exception ep)
            {

            }
        }

        // retVal reports only whether the antenna config lookup succeeded; a failure in
        // NGE_setParam is swallowed in both branches and never changes it.
        return retVal;
    }

    public RFIDResults RFID_GetLastAccessResult(int[] nSuccessCount, int[] nFailureCount)
    {
    	 InventoryOperations ObjAccess = ngeApi.getInventoryOperation();       
       // The success and failure counts come from static fields on InventoryOperations, not from
       // the instance that getInventoryOperation returns.
       nSuccessCount[0] = InventoryOperations.SuccessCount;
    	 ObjAccess = ngeApi.getInventoryOperation();
       nFailureCount[0] = InventoryOperations.FailureCount;

        return RFIDResults.RFID_API_SUCCESS;
    }

    public RFIDResults Read(TagAccess.ReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData ngeApi_tagdata)
    {
        RFIDResults result;       

        // A read access is refused while an inventory is running.
        if (ngeApi.getInventoryOperation().isInventoryOperation())
        {
            LOGGER.log(Level.INFO, "Faild to start Access Operation. Inventory is in progress.");
            return RFIDResults.RFID_INVENTORY_IN_PROGRESS;
        }
        if (readAccessParams == null)
        {
        	result =  RFIDResults.RFID_API_PARAM_ERROR;
            try
            {
                // The exception is thrown and caught at once; the caller sees only
                // RFID_API_PARAM_ERROR.
                throw new InvalidUsageException("ReadWait - readAccessParams", "ERROR_PARAMETER_NULL");
            }
            catch (InvalidUsageException e)
            {

            }

            return result;
        }
        int AccessOperationParamCount = 0;

        // Set the ReadAccessParams
        TagAccess  access = new TagAccess();
        rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = access.new ReadAccessParams();


        rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = readAccessParams;

        //Updating librfid accessmap with usage of configured parameters
        BitSet accessOperationMap = new BitSet(64);
        int selectOperationBitMask = 0;

        int isAccessCriteriaConfigurationRequired = 0;

        if (accessFilter != null)
        {
            isAccessCriteriaConfigurationRequired = ConfigureAccessCriteria(accessFilter);
        }

        // On Antenna or All Antenna ?
        short curTxAntenna = 0;
        short invParamIndex = 0;

        // Access operation slots are numbered in the order they are configured. With a password,
        // bit 0 is the password and bit 1 is the read, and the count ends at 2. Without one, the
        // read takes bit 0 and the count is 1.
        if (readAccessParams.getAccessPassword() != 0)
        {
            accessOperationMap.set(AccessOperationParamCount++, true);
            result = ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                return result;
            }
        }


        result = ConfigureReadAccessParams(readAccessParams, AccessOperationParamCount != 0, isAccessCriteriaConfigurationRequired, (short)0);
        if (result != RFIDResults.RFID_API_SUCCESS)
        {
            return result;
        }
        // This marks the read operation's slot; AccessOperationParamCount now equals the number of
        // access operations passed to UpdateAntennaConfig.
        accessOperationMap.set(AccessOperationParamCount++, true);

        // Disable all Access operations for previously enabled olios
        this.ngeApi.DisableOlios();

        if (antennaInfo == null) // all antennas
        {
            int antennaIndex = 1;
            // Antenna IDs run from 1 up to and including the supported count, matching the 1-based
            // AntennaOlioMap lookup.
            for (int cnt = antennaIndex; cnt <= this.rfidGlobalData.readerCapabilities.getNumAntennaSupported(); cnt++, cnt = (short)cnt)
            {
                RFIDResults selectResult = RFIDResults.RFID_API_SUCCESS;
                curTxAntenna = (short)cnt;

                Antennas ObjAntennas = new Antennas(0, this.rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl ObjSingulationControl = null;
                ObjSingulationControl = new Antennas.SingulationControl();
                this.rfidGlobalData.getSingulationControl((short)cnt, ObjSingulationControl);

                if (!this.rfidGlobalData.IsBrandIDCheckEnable)
                {
                	
                    // ConfigSelectFilters returns the select bitmask and leaves the next filter
                    // index and the updated singulation control in fields, so both must be read
                    // right after this call and before any other call can overwrite them.
                    selectOperationBitMask = ConfigSelectFilters(curTxAntenna, antennaIndex, ObjSingulationControl);

                    antennaIndex = ngeAdapter_ConfigSelectFilters_filterParamIndex;

                    ObjSingulationControl = ngeAdapter_ConfigSelectFilters_singulationControl;
                }
                else
                {
                    // With the brand ID check enabled, the select filters are not configured and a
                    // fixed select mask of 1 is used.
                    selectOperationBitMask = 1;
                }

                invParamIndex = UpdateConfigQueryParams((short)cnt, ObjSingulationControl);
                selectResult = UpdateAntennaConfig(curTxAntenna, invParamIndex, ObjSingulationControl.Action.getInventoryState(), selectOperationBitMask, AccessOperationParamCount, this.rfidGlobalData.readerCapabilities.getNumAntennaSupported());
            }
           
        }
        else  // Perticular antennas
        {
            int antennaIndex = 1;
            // Only the listed antennas are configured, and the list length is passed as the
            // antenna count.
            for(short antIndx:antennaInfo.getAntennaID())
            {              
                Antennas ObjAntennas = new Antennas(0, this.rfidGlobalData.readerCapabilities.m_nNumAntennaSupported);
                Antennas.SingulationControl ObjSingulationControl = null;
                ObjSingulationControl = new Antennas.SingulationControl();
                this.rfidGlobalData.getSingulationControl(antIndx, ObjSingulationControl);
                RFIDResults selectResult = RFIDResults.RFID_API_SUCCESS;
                if (!this.rfidGlobalData.IsBrandIDCheckEnable)
                {
                    selectOperationBitMask = ConfigSelectFilters(antIndx, antennaIndex, ObjSingulationControl);
                    antennaIndex = ngeAdapter_ConfigSelectFilters_filterParamIndex;
                    ObjSingulationControl = ngeAdapter_ConfigSelectFilters_singulationControl;
                }
                else
                {
                    selectOperationBitMask = 1;
                }
                curTxAntenna = antIndx;
                invParamIndex = UpdateConfigQueryParams(antIndx, ObjSingulationControl);                             
                selectResult = UpdateAntennaConfig(curTxAntenna, invParamIndex, ObjSingulationControl.Action.getInventoryState(), selectOperationBitMask, AccessOperationParamCount, antennaInfo.getAntennaID().length);
            }

        }

        EnablePacketTypeForAccess();

        TriggerInfo t_triggerInfo = null;

        result = RFIDResults.RFID_API_SUCCESS;

        // When no trigger is given and the stored stop trigger is not handheld-with-timeout, the
        // read stops immediately instead of using the stored triggers.
        if((triggerInfo == null)&&( rfidGlobalData.getTriggerInfo().StopTrigger.getTriggerType() != STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT))
        {
            t_triggerInfo = new TriggerInfo();
            t_triggerInfo.StopTrigger = new StopTrigger();
            t_triggerInfo.StopTrigger.setTriggerType( STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE );
            if (t_triggerInfo.StopTrigger != null)
            {
                result = this.UpdateRadioStopTrigger(t_triggerInfo.StopTrigger);
            }
        }
        else
        {
            result = this.UpdateReportTrigger(rfidGlobalData.getTriggerInfo().ReportTriggers);
            // This assignment overwrites the report trigger result, so only the stop trigger
            // outcome remains in result, and that is then overwritten at 358.
            result = this.UpdateRadioStopTrigger(rfidGlobalData.getTriggerInfo().StopTrigger);
            t_triggerInfo = triggerInfo;
        }

        // The access flags, type and memory bank are set before Start so the operation is handled
        // as a read access rather than an inventory.
        ngeApi.getInventoryOperation().setIsAccessOperation(true);
        ngeApi.getInventoryOperation().setAccessOperationType(1);
        ngeApi.getInventoryOperation().setSelectedMemoryBankAccessOperation(readAccessParams.getMemoryBank().getValue());
        ngeApi.getInventoryOperation().MemoryBankOffSet = readAccessParams.getByteOffset();
        ngeApi.setInventoryStatus(true);
        API3TransportWrapper.performReaderAction(5);

        result = Start(t_triggerInfo);
        // IsAccessOperation is cleared once Start returns, so later operations are treated as
        // plain inventory again.
        ngeApi.getInventoryOperation().IsAccessOperation = false;

        

        return result;
    }

    /**
     * Only the JVM's native byte order decides the result; the os.name value is read but never
     * used.
     */
    private boolean isLittleEndian()
    {
    	String os = System.getProperty("os.name").toLowerCase();
    	ByteOrder nativeByteOrder = ByteOrder.nativeOrder();
    	
        return !(nativeByteOrder.equals(ByteOrder.BIG_ENDIAN));
    }
    
    /**
     * Returns 0 for a null filter and 1 for any non-null filter. The 1 is also returned when an
     * exception occurs after the count has been set, so it does not signal success.
     */
    private int ConfigureAccessCriteria(AccessFilter objAccessFilter)
    {
        // 0 while no filter has been given, 1 once a filter is being configured
        int AccessCriteriaCount = 0;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        try
        {
            AccessCriteria t_accessCriteria = new AccessCriteria();
            t_accessCriteria.Enabled = 1;

            // Even with no filter, a default criteria block is sent: Filter1 on the reserved bank
            // matching an all-zero word, and Filter2 zeroed.
            if (objAccessFilter == null)
            {
                //pack the structure
                t_accessCriteria.Filter1 = new CriteriaFilter();
                t_accessCriteria.Filter1.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter1.WordCount = 0x01;
                t_accessCriteria.Filter1.WordPointer = 0x00;
                t_accessCriteria.Filter1.Match_NonMatch = 1;

                String t_macString = "0000";
                // "0000" gives 4 / 2 = 2 zero bytes; the loop steps by 2 over a 2-byte buffer, so
                // it runs once and yields a single zero word.
                byte[] t_accessFilter1Mask = new byte[t_macString.length() / 2];//Accessfilter1 mask pointer initialization

                //getting values in mask
                byte[] b1 = new byte[2];
                List<Short> t_lWord = new ArrayList<Short>();                   
                for (int t_counter = 0; t_counter < b1.length; t_counter = t_counter + 2)
                {
                    t_lWord.add(GetUshortFromTwoByteArray(t_accessFilter1Mask, t_counter,
                            isLittleEndian()));
                }
                t_accessCriteria.Filter1.Mask = t_lWord;
                

                t_macString = "0000";
                byte[] t_accessFilter1BitPattern = new byte[t_macString.length() / 2];//Accessfilter1 bitpattern pointer initialization

                b1 = new byte[2];
                t_lWord = new ArrayList<Short>();
                for (int i = 0; i < b1.length; i = i + 2)
                {
                    t_lWord.add(GetUshortFromTwoByteArray(t_accessFilter1BitPattern, i,
                            isLittleEndian()));
                }
                t_accessCriteria.Filter1.BitPattern = t_lWord;
                // setting complete for Accessfilter1

                //Accessfilter2 setting start here
                t_accessCriteria.Filter2 = new CriteriaFilter();
                t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.WordCount = 0x00;
                t_accessCriteria.Filter2.WordPointer = 0x00;
                t_accessCriteria.Filter2.Match_NonMatch = 0x00;

                //To set access criteria
                ngeApi.NGE_setParam((short)897, t_accessCriteria);
                return AccessCriteriaCount;
            }

            AccessCriteriaCount = 1;

            if (objAccessFilter.TagPatternA != null)
            {
                t_accessCriteria.Filter1 = new CriteriaFilter();
                t_accessCriteria.Filter1.Membank = (byte)objAccessFilter.TagPatternA.getMemoryBank().getValue();

                if ((objAccessFilter.TagPatternA != null))
                {
                    if ((objAccessFilter.TagPatternA.getTagPattern() != null) && (objAccessFilter.TagPatternA.getTagPattern().length > 1))
                    {
                        // WordCount is the pattern length in bytes divided by 2, so 4 bytes give 2
                        // words. WordPointer is the bit offset divided by 16, so offset 32 gives
                        // word 2.
                        t_accessCriteria.Filter1.WordCount = (byte)(objAccessFilter.TagPatternA.getTagPattern().length / 2);
                        t_accessCriteria.Filter1.WordPointer = (short)(objAccessFilter.TagPatternA.getBitOffset() / 8 / 2);
                    }

                    else
                    {
                        // A pattern that is null or a single byte falls back to one word at word
                        // pointer 2.
                        t_accessCriteria.Filter1.WordCount = 0x01;
                        t_accessCriteria.Filter1.WordPointer = (short)2;
                    }
                }
                // Filter1 is set to match for the A, A_AND_B and A_AND_NOTB patterns and to
                // non-match for every other pattern.
                if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_NOTB)
                {
                    t_accessCriteria.Filter1.Match_NonMatch = 1;
                }
                else
                    t_accessCriteria.Filter1.Match_NonMatch = 0;

                List<Short> Mask = new ArrayList<Short>();
                List<Short> BitPattern = new ArrayList<Short>();
                if (objAccessFilter.TagPatternA != null)
                {
                    if (objAccessFilter.TagPatternA.getTagMask() != null && objAccessFilter.TagPatternA.getTagMask().length > 0)
                    {
                        // Each pair of mask bytes becomes one word in native byte order, so a
                        // 4-byte mask gives 2 words.
                        for (int cnt = 0; cnt < objAccessFilter.TagPatternA.getTagMask().length; cnt = cnt + 2)
                        {
                            Mask.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternA.getTagMask(), cnt,
                                    isLittleEndian()));
                        }
                    }
                    else
                    {
                        // A missing or empty mask becomes a single zero word; the same rule
                        // applies to the pattern at 496.
                        for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                        {
                            Mask.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                    isLittleEndian()));
                        }
                    }
                    t_accessCriteria.Filter1.Mask = Mask;

                    if (objAccessFilter.TagPatternA.getTagPattern() != null && objAccessFilter.TagPatternA.getTagPattern().length > 0)
                    {
                        for (int cnt = 0; cnt < objAccessFilter.TagPatternA.getTagPattern().length; cnt = cnt + 2)
                        {
                            BitPattern.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternA.getTagPattern(), cnt,
                                    isLittleEndian()));
                        }
                    }
                    else
                    {
                        for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                        {
                            BitPattern.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                    isLittleEndian()));
                        }
                    }
                    t_accessCriteria.Filter1.BitPattern = BitPattern;                           
                }                       
            }
            //Filter 2 check
            if (objAccessFilter.TagPatternB != null)
            {
                // Check if valid match pattern is used for two filters
                if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A) //<--- Invalid Match Pattern Selection for two filters A
                {
                    //Pack the structure with dummy values
                    t_accessCriteria.Filter2 = new CriteriaFilter();
                    t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                    t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                    t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                    t_accessCriteria.Filter2.WordCount = 0x00;
                    t_accessCriteria.Filter2.WordPointer = 0x00;
                    t_accessCriteria.Filter2.Match_NonMatch = 0x00;
                }
                else
                {
                    t_accessCriteria.Filter2 = new CriteriaFilter();
                    t_accessCriteria.Filter2.Membank = (byte)objAccessFilter.TagPatternB.getMemoryBank().getValue();

                    if ((objAccessFilter.TagPatternB != null))
                    {
                        // Unlike Filter1, any non-empty pattern counts here, and WordPointer is
                        // always derived from the bit offset, even when WordCount falls back to 1.
                        if ((objAccessFilter.TagPatternB.getTagPattern() != null) && (objAccessFilter.TagPatternB.getTagPattern().length > 0))
                        {
                            t_accessCriteria.Filter2.WordCount = (byte)(objAccessFilter.TagPatternB.getTagPattern().length / 2);
                        }

                        else
                        {
                            t_accessCriteria.Filter2.WordCount = 0x01;
                        }
                        t_accessCriteria.Filter2.WordPointer = (short)(objAccessFilter.TagPatternB.getBitOffset() / 8 / 2);
                    }
                    // Filter2 is set to match for the A_AND_B and NOTA_AND_B patterns and to
                    // non-match otherwise.
                    if (objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.A_AND_B
                   || objAccessFilter.getAccessFilterMatchPattern() == FILTER_MATCH_PATTERN.NOTA_AND_B)
                    {
                        t_accessCriteria.Filter2.Match_NonMatch = 1;
                    }
                    else
                        t_accessCriteria.Filter2.Match_NonMatch = 0;

                    List<Short> Mask = new ArrayList<Short>();
                    List<Short> BitPattern = new ArrayList<Short>();
                    if (objAccessFilter.TagPatternB != null)
                    {
                        if (objAccessFilter.TagPatternB.getTagMask() != null && objAccessFilter.TagPatternB.getTagMask().length > 0)
                        {
                            for (int cnt = 0; cnt < objAccessFilter.TagPatternB.getTagMask().length; cnt = cnt + 2)
                            {
                                Mask.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternB.getTagMask(), cnt,
                                        isLittleEndian()));
                            }
                        }
                        else
                        {
                            for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                            {
                                Mask.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                        isLittleEndian()));
                            }
                        }
                        t_accessCriteria.Filter2.Mask = Mask;

                        if (objAccessFilter.TagPatternB.getTagPattern() != null && objAccessFilter.TagPatternB.getTagPattern().length > 0)
                        {
                            for (int cnt = 0; cnt < objAccessFilter.TagPatternB.getTagPattern().length; cnt = cnt + 2)
                            {
                                BitPattern.add(GetUshortFromTwoByteArray(objAccessFilter.TagPatternB.getTagPattern(), cnt,
                                        isLittleEndian()));
                            }
                        }
                        else
                        {
                            for (int t_counter = 0; t_counter < 2; t_counter = t_counter + 2)
                            {
                                BitPattern.add(GetUshortFromTwoByteArray(new byte[] { 0x00, 0x00 }, t_counter,
                                        isLittleEndian()));
                            }
                        }
                        t_accessCriteria.Filter2.BitPattern = BitPattern;
                    }
                }
            }
            else
            {
                // Filter B is null hence send dummy values.
                t_accessCriteria.Filter2 = new CriteriaFilter();
                t_accessCriteria.Filter2.Membank = (byte)MEMORY_BANK.MEMORY_BANK_RESERVED.getValue();
                t_accessCriteria.Filter2.Mask = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.BitPattern = new ArrayList<Short>(Arrays.asList((short)0x00));
                t_accessCriteria.Filter2.WordCount = 0x00;
                t_accessCriteria.Filter2.WordPointer = 0x00;
                t_accessCriteria.Filter2.Match_NonMatch = 0x00;
            }
            // The criteria are sent under the same parameter id as the null-filter path, so either
            // path replaces the previously sent criteria.
            ngeApi.NGE_setParam((short)897, t_accessCriteria);
        }

        catch (InvalidUsageException Ex)
        {
            return AccessCriteriaCount;
        }
        catch (OperationFailureException Ex)
        {
            return AccessCriteriaCount;
        }

        catch (Exception ex)
        {
            return AccessCriteriaCount;
        }
        return AccessCriteriaCount;
    }

    
    /**
     * A string holding only whitespace counts as empty.
     */
    public static boolean IsNullOrEmpty(String value)
    {
        return (value == null || value.trim().length() == 0);
    }

    private short ConfigureInventoryParams( short invParamIdx)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        result = RFIDResults.RFID_API_SUCCESS;

        try
        {
            INVENTORY_OP_s InvParams = new INVENTORY_OP_s();
            InvParams.enable = 1;
            InvParams.protocol = 1;//GEN2
            InvParams.cg_info.sel = 1;//ALL
            InvParams.cg_info.session = 0;//S0
            InvParams.cg_info.target = 0;//A
            InvParams.cg_info.initQ = 6;
            // This sends the same fixed Gen2 settings as ConfigureAccessEventInventoryParams and,
            // like it, returns the given index even if sending fails.
            ngeApi.NGE_setParam((short)(Params.BIN_PARAM_INV_PARAM_MIN + invParamIdx), InvParams);

            result = RFIDResults.RFID_API_SUCCESS;
        }
        catch(Exception ep)
        {

        }

        return invParamIdx;
    }

}
