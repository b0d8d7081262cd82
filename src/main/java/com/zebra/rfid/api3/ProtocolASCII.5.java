package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_GetCapabilities;
import com.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.ASCII_SDK.Command_GetTags;
import com.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.ENUM_DEVIDE_RATIO;
import com.zebra.ASCII_SDK.ENUM_FORWARD_LINK_MODULATION;
import com.zebra.ASCII_SDK.ENUM_MODULATION;
import com.zebra.ASCII_SDK.ENUM_SPECTRAL_MASK_INDICATOR;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * ASCII protocol handler: batched tag retrieval, pre-filter list building,
 * event (un)registration and reader capability parsing.
 */
class ProtocolASCII extends ProtocolAbstract
{
	private static boolean prefilterCheck = false;


	/**
	 * API to get the batched tag info
	 * 
	 * @return RFIDResults .
	 */
	@Override
	public RFIDResults GetBatchedTags(int flags)
	{
		try
		{			
			// Sends the request and then waits for the GetTags status; the flags argument is not
			// used.
			sendCommand(new Command_GetTags());
			return GetStatus("GetTags", null);			
		}
		catch (IOException e)
		{
			// An IO failure is recorded as the last error and also returned, so callers see the
			// same code both ways.
			logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending getbatchedtag command");
			return RFIDResults.RFID_COMM_SEND_ERROR;
		}
	}
	
	/**
	 * API to get the Pre-Filter List
	 * 
	 * @param preFilterList
	 *            arraylist to store Pre-Filter details
	 * 
	 * @return RFIDResults
	 */
	@Override
	public RFIDResults getPreFilterList(ArrayList preFilterList)
	{
	    // The API lock is held for the whole send and parse, and the finally block releases it on
	    // success, failure and IO error alike.
	    if (lockApi())
		{
	    	// The last error is reset to success at the start so a stale error from an earlier
	    	// call is not reported.
	    	logError(RFIDResults.RFID_API_SUCCESS, "");
			
			try
			{
			    // The query is sent for the CURRENT configuration, and the reply is parsed into
			    // the empty command object passed to GetStatus.
			    sendCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                Command_SetSelectRecords cmdSetSelectRecords = new Command_SetSelectRecords();
                RFIDResults result = GetStatus("SetSelectRecords", cmdSetSelectRecords);

                if (result == RFIDResults.RFID_API_SUCCESS)
                {
                    // A successful reply with no records adds nothing to the list and still
                    // returns success.
                    if (cmdSetSelectRecords.SelectRecord != null)
                    {
                        // This static flag is shared by every instance and is set once any record
                        // list comes back; nothing here resets it.
                        prefilterCheck = true;
                        
                        for (int i = 0; i < cmdSetSelectRecords.SelectRecord.length; i++)
                        {
                        	// Records are appended to the caller's list without clearing it, so
                        	// repeated calls accumulate entries.
                        	PreFilters.PreFilter preFilter = new PreFilters().new PreFilter();
                            
                            //Set Tag Pattern value
                            preFilter.setTagPattern(ASCIIUtil.ConvertArrayToString(cmdSetSelectRecords.SelectRecord[i].getMatchPattern(), "byteArray", "HEX").toString());
                            preFilter.setBitOffset(cmdSetSelectRecords.SelectRecord[i].getMaskStartPos());
                            preFilter.setTagPatternBitCount(cmdSetSelectRecords.SelectRecord[i].getMatchLength());

                            // Bank, target and action values outside these cases leave the
                            // corresponding field unset on the filter rather than failing.
                            switch (cmdSetSelectRecords.SelectRecord[i].getMaskBank().getEnumValue())
                            {
                                case "epc":
                                    preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_EPC);
                                    break;
                                case "tid":
                                    preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
                                    break;
                                case "reserved":
                                    preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
                                    break;
                                case "user":
                                    preFilter.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
                                    break;
                            }

                            switch (cmdSetSelectRecords.SelectRecord[i].getTarget().getEnumValue())
                            {
                                case 0:
                                    preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S0);
                                    break;
                                case 1:
                                    preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S1);
                                    break;
                                case 2:
                                    preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S2);
                                    break;
                                case 3:
                                    preFilter.StateAwareAction.setTarget(TARGET.TARGET_INVENTORIED_STATE_S3);
                                    break;
                                case 4:
                                    preFilter.StateAwareAction.setTarget(TARGET.TARGET_SL);
                                    break;
                            }

                            //action element
                            switch (cmdSetSelectRecords.SelectRecord[i].getAction().getEnumValue())
                            {
                                case 0:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A_NOT_INV_B);
                                    break;
                                case 1:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A);
                                    break;
                                case 2:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_B);
                                    break;
                                case 3:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A);
                                    break;
                                case 4:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B_NOT_INV_A);
                                    break;
                                case 5:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B);
                                    break;
                                case 6:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A);
                                    break;
                                case 7:
                                    preFilter.StateAwareAction.setStateAwareAction(STATE_AWARE_ACTION.STATE_AWARE_ACTION_NOT_INV_A2BB2A);
                                    break;
                            }

                            //Set Truncate Action according to bDoTruncate element
                            if (cmdSetSelectRecords.SelectRecord[i].getDoTruncate())
                            {
                            	preFilter.setTruncateAction(TRUNCATE_ACTION.TRUNCATE_ACTION_TRUNCATE);
                            }
                            else
                            {
                            	preFilter.setTruncateAction(TRUNCATE_ACTION.TRUNCATE_ACTION_DO_NOT_TRUNCATE);
                            }
                            
                            // The filter index is the record's position in the reader's reply,
                            // starting at 0.
                            preFilter.setFilterIndex(i);
                            preFilterList.add(preFilter);
                        }
                    }
                }
                return result;
			} catch (IOException e)
            {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching selectrecords settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally 
			{
		        unLockApi();
            }
			
		} else
        {
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in getPreFilterList");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
	}

	@Override
	protected String SetAccess(Object pAccessImpl)
	{
		// Access operations are not supported over this protocol; the result code is returned as
		// its string form.
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.toString();
	}

	@Override
	protected int RegisterEventNotification(int notificationID, RFID_EVENT_TYPE eventType, int port) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"RegisterEventNotification");
        Command_ProtocolConfig cobj = new Command_ProtocolConfig();
        // Echo is turned off so the reader's reply to this configuration command is not mixed with
        // an echoed copy.
        cobj.setEchoOff(true);

        // Event codes that return success straight away send nothing to the reader; only the codes
        // that set a flag and break fall through to the ProtocolConfig command below, and any
        // unlisted code is a parameter error.
        switch (eventType.getValue()) {

            case 1:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 4:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 5:
            	return RFIDResults.RFID_API_SUCCESS.getValue();  
            case 8:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 9:
                cobj.setIncDatabaseEventNotify(true);
                break;
            case 11:
            	cobj.setIncRadioerrorEventNotify(true);
                break;
            case 12:
            	// Trigger events are included for models whose MODEL_NAME contains one of these
            	// names and excluded for every other model, including when no MODEL_NAME has been
            	// cached yet, so registering trigger events depends on capabilities having been
            	// read first.
            	if ((ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD8500"))
                        || (ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD40"))
                        || (ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("TC22"))
                        || (ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("TC27"))
                        || (ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD90"))) {
                	cobj.setInctriggereventnotify(true);
                    cobj.setExctriggereventnotify(false);
                }
                else
                {
                    cobj.setInctriggereventnotify(false);
                    cobj.setExctriggereventnotify(true);               	
                }
                break;
            case 14:
            	cobj.setIncTemperatureEventNotify(true);
                break;
            case 15:
            	cobj.setIncOperEndSummaryNotify(true);
                break;
            case 16:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 17:
            	cobj.setIncPowerEventNotify(true);
                break;
            case 18:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 19:
            	cobj.setIncWpaEventNotify(true);
                break;
            case 20:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 21:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            case 22:
            	return RFIDResults.RFID_API_SUCCESS.getValue();
            default:
                return RFIDResults.RFID_API_PARAM_ERROR.getValue();
        }
        try {
            sendCommand(cobj);

            return GetStatus("ProtocolConfig", null).getValue();
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in protocolconfig command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in protocolconfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR.getValue();
        }
    }

    @Override
    protected int DeregisterEventNotification(int notificationID, RFID_EVENT_TYPE eventType) {
    	ASCIIProcessor.LOGGER.log(Level.INFO,"DeregisterEventNotification");
        // Unlike registration, echo-off is not set on this command.
        Command_ProtocolConfig cobj = new Command_ProtocolConfig();        
        
        // Code 20 is accepted on registration but has no case here, so deregistering it returns a
        // parameter error instead of success.
        switch (eventType.getValue()) {
        
	        case 1:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 4:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 5:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();  
	        case 8:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 9:
                cobj.setExcDatabaseEventNotify(true);
	            break;
	        case 11:
	        	cobj.setExcRadioerrorEventNotify(true);
	            break;
	        case 12:
	        	cobj.setExctriggereventnotify(true);
	            break;
	        case 14:
	        	cobj.setExcTemperatureEventNotify(true);
	            break;
	        case 15:
	        	cobj.setExcOperEndSummaryNotify(true);
	            break;
	        case 16:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 17:
	        	cobj.setExcPowerEventNotify(true);
	            break;
	        case 18:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 19:
	        	cobj.setExcWpaEventNotify(true);
	            break;
	        case 21:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
	        case 22:
	        	return RFIDResults.RFID_API_SUCCESS.getValue();
            default:
                return RFIDResults.RFID_API_PARAM_ERROR.getValue();
        }

        try {
            sendCommand(cobj);
            return GetStatus("ProtocolConfig", null).getValue();
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in protocolconfig command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in protocolconfig command");
            return RFIDResults.RFID_COMM_SEND_ERROR.getValue();
        }
    }
    
	
	
	private RFIDResults getLinkProfilesCaps(ReaderCapabilities readerCapabilities, boolean fromControl)
	{
		ASCIIProcessor.LOGGER.log(Level.INFO, "getLinkProfilesCaps");
		
		// When fromControl is true no command is sent and the cache is not cleared; the status and
		// the cached capabilities read below are taken from a GetCapabilities exchange already in
		// progress.
		if (fromControl == false)
		{	
			try {
				// The shared capability cache is cleared before sending so that keys from an
				// earlier reader or query cannot survive into this result.
				ASCIIHelper.capabilities.clear();
				sendCommand(new Command_GetCapabilities());
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetCapabilities command", e);
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
		}
		RFIDResults result = GetStatus("GetCapabilities", null);
		if (result == RFIDResults.RFID_API_SUCCESS) 
		{
			//READER DETAILS
			if (ASCIIHelper.capabilities.containsKey("SERIAL_NUMBER")) 
			{
				readerCapabilities.m_sSerialNumber = ASCIIHelper.capabilities.get("SERIAL_NUMBER");
			}
			if (ASCIIHelper.capabilities.containsKey("MODEL_NAME")) {
				readerCapabilities.m_sModelName = ASCIIHelper.capabilities.get("MODEL_NAME");
			}
			if (ASCIIHelper.capabilities.containsKey("MANUFACTURER_NAME")) {
				readerCapabilities.m_sManufacturerName = ASCIIHelper.capabilities.get("MANUFACTURER_NAME");
			}
			if (ASCIIHelper.capabilities.containsKey("MANUFACTURING_DATE")) {
				readerCapabilities.m_sManufacturingDate = ASCIIHelper.capabilities.get("MANUFACTURING_DATE");
			}
			if (ASCIIHelper.capabilities.containsKey("SCANNER_NAME")) 
			{
				readerCapabilities.m_sScannerName = ASCIIHelper.capabilities.get("SCANNER_NAME");
			}
			
			//ASCII VERSION
			if (ASCIIHelper.capabilities.containsKey("ASCII_VERSION")){
				readerCapabilities.m_sAsciiVersion = ASCIIHelper.capabilities.get("ASCII_VERSION");	
			}
			
			//PREFILTER DETAILS
			if (ASCIIHelper.capabilities.containsKey("SELECT_FILTERS")) 
			{
			    // Integer.parseInt throws NumberFormatException on a non-numeric value; it is not
			    // caught here, so it reaches the caller.
			    readerCapabilities.m_nMaxNumPreFilters = Integer.parseInt(ASCIIHelper.capabilities.get("SELECT_FILTERS"));
				
			}
			
			// Each power bound defaults to 0 when its key is absent, so a missing POWER_STEPS
			// gives a table where every entry equals MIN_POWER.
			int minPower = 0;
			int maxPower = 0;
			int stepPower = 0;
			
			//ANTENNA DETAILS
			if (ASCIIHelper.capabilities.containsKey("MIN_POWER")) 
			{
				minPower = Integer.parseInt(ASCIIHelper.capabilities.get("MIN_POWER"));
			}
			if (ASCIIHelper.capabilities.containsKey("MAX_POWER")) 
			{
				maxPower = Integer.parseInt(ASCIIHelper.capabilities.get("MAX_POWER"));
			}
			if (ASCIIHelper.capabilities.containsKey("POWER_STEPS")) 
			{
				stepPower = Integer.parseInt(ASCIIHelper.capabilities.get("POWER_STEPS"));
			}
			
			// The power table has one slot per unit between MIN_POWER and MAX_POWER, not per step,
			// so with min 0, max 300, step 10 it holds 301 entries running 0, 10, ... 3000; if all
			// three keys are missing it holds a single 0, and a max below min minus one throws
			// NegativeArraySizeException.
			readerCapabilities.m_TransmitPowerLevelValues = new int[maxPower - minPower + 1];
			for (int i = 0; i < readerCapabilities.m_TransmitPowerLevelValues.length; i++)
			{
				readerCapabilities.m_TransmitPowerLevelValues[i] = minPower;
				minPower = minPower + stepPower;
			}
			
			//RADIO DETAILS
			if (ASCIIHelper.capabilities.containsKey("AIR_PROTOCOL_VERSION"))
			{
				readerCapabilities.m_sAirProtocolVersion = ASCIIHelper.capabilities.get("AIR_PROTOCOL_VERSION");
			} 
			
			//MAX OPERATIONS IN ACCESS SEQUENCE
			if (ASCIIHelper.capabilities.containsKey("MAX_ACCESS_SEQUENCE"))
			{
				readerCapabilities.m_nMaxNumOperationsInAccessSequence = Integer.parseInt(ASCIIHelper.capabilities.get("MAX_ACCESS_SEQUENCE"));
				
			}
			//BLE
			if (ASCIIHelper.capabilities.containsKey("BD_ADDRESS"))
			{
				readerCapabilities.m_sBDAddress = ASCIIHelper.capabilities.get("BD_ADDRESS");
			}
			
			// The link profiles are fetched only after capabilities succeed; a failed
			// GetCapabilities returns that failure without touching RFModes.
			if (fromControl == false)
			{
				try {
					ASCIIHelper.linkedProfiles.clear();
					sendCommand(new Command_GetSupportedLinkprofiles());
				} catch (IOException e) {
					ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetSupportedLinkprofiles command", e);
					return RFIDResults.RFID_COMM_SEND_ERROR;
				}			
			}
			
			result = GetStatus("GetSupportedLinkprofiles", null);
			if (result == RFIDResults.RFID_API_SUCCESS)
			{
				RFModeTable rfModeTbl;
				RFModeTableEntry rfModeTblEntry;

				// Existing mode tables are dropped and replaced by exactly one table built from
				// the cached link profiles; an empty profile list still adds one empty table.
				readerCapabilities.RFModes.m_RFModeTables.clear();
				rfModeTbl = new RFModeTable();

				for (Response_SupportedLinkProfiles linkprof : ASCIIHelper.linkedProfiles)
				{
					rfModeTblEntry = new RFModeTableEntry();
					
					rfModeTblEntry.bdrValue = linkprof.BDR;
					rfModeTblEntry.epcHAGTCConformance = linkprof.EPCHAGTCConformance;
					rfModeTblEntry.minTariValue = linkprof.MinTari;
					rfModeTblEntry.maxTariValue = linkprof.MaxTari;
					rfModeTblEntry.stepTariValue = linkprof.StepTari;
					rfModeTblEntry.pieValue = linkprof.PIE;
					rfModeTblEntry.modeIdentifer = linkprof.RFModeIndex;
					
					// An enum value not matched by these chains leaves the entry field at its
					// default.
					if(linkprof.M == ENUM_MODULATION.MV_2)
                    {
						rfModeTblEntry.modulation = MODULATION.MV_2;
                    }
					else if(linkprof.M == ENUM_MODULATION.MV_4)
                    {
						rfModeTblEntry.modulation = MODULATION.MV_4;
                    }
					else if(linkprof.M == ENUM_MODULATION.MV_8)
                    {
						rfModeTblEntry.modulation = MODULATION.MV_8;
                    }
					else if(linkprof.M == ENUM_MODULATION.MV_FM0)
                    {
						rfModeTblEntry.modulation = MODULATION.MV_FM0;
                    }
					
					if (linkprof.DivideRatio == ENUM_DEVIDE_RATIO.DR_8)
                    {
						rfModeTblEntry.divideRatio = DIVIDE_RATIO.DR_8;
                    }
					else if (linkprof.DivideRatio == ENUM_DEVIDE_RATIO.DR_64_3)
                    {
						rfModeTblEntry.divideRatio = DIVIDE_RATIO.DR_64_3;
                    }
					
					if(linkprof.FLM == ENUM_FORWARD_LINK_MODULATION.DSB_ASK)
                    {
						rfModeTblEntry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_DSB_ASK;
                    }
					else if(linkprof.FLM == ENUM_FORWARD_LINK_MODULATION.PR_ASK)
                    {
						rfModeTblEntry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_PR_ASK;
                    }
					else if(linkprof.FLM == ENUM_FORWARD_LINK_MODULATION.SSB_ASK)
                    {
						rfModeTblEntry.forwardLinkModulationType = FORWARD_LINK_MODULATION.FORWARD_LINK_MODULATION_SSB_ASK;
                    }
					
					
					if(linkprof.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_DI)
                    {
						rfModeTblEntry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_DI;
                    }
					else if(linkprof.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_MI)
                    {
						rfModeTblEntry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_MI;
                    }
					else if(linkprof.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_SI)
                    {
						rfModeTblEntry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_SI;
                    }
					else if(linkprof.SpectralMaskIndicator == ENUM_SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN)
                    {
						rfModeTblEntry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.SMI_UNKNOWN;
                    }

					rfModeTbl.m_RFModeTableEntries.add(rfModeTblEntry);	

				}
				readerCapabilities.RFModes.m_RFModeTables.add(rfModeTbl);

			}
			
		}
		ASCIIProcessor.LOGGER.log(Level.INFO, "getLinkProfilesCaps results : " + result);
		return result;
	}

}
