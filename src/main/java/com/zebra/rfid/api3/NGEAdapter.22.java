package com.zebra.rfid.api3;
import com.zebra.rfid.api3.common.Channel;
import com.zebra.rfid.api3.common.HopLogic;
import com.zebra.rfid.api3.common.UserNVM;
import com.zebra.rfid.api3.common.regLBT;
import com.zebra.rfid.api3.common.regOnOff;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.Arrays;
import java.util.BitSet;
import java.util.logging.Level;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter between the RFID API and the underlying NGE interface layer.
 */
public class NGEAdapter implements EventListener
{
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");

	private NGEApi ngeApi;
	public RfidGlobalData rfidGlobalData;
	CommunicationStandardInfo ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo;


	/**
	 * Retrieves the active region standard information for the RFID reader.
	 * The retrieved information is kept in ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo.
	 *
	 * @param currentActiveRegionStandardInfo Must not be null.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_GetActiveRegionStandardInfo(CommunicationStandardInfo currentActiveRegionStandardInfo)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		try
		{
			// The error is recorded and the rest of the method is skipped; the argument itself is
			// never written to.
			if (currentActiveRegionStandardInfo == null)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "CurrentActiveRegionStandardInfo is NULL");
			}
			UserNVM userNVM = null;
			int nNVMValue = 0;
			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				userNVM = new UserNVM();
				try
				{
					ngeApi.NGE_getNVMParam((short) 1036, userNVM);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
				}
				// A zero NVM word means the region was never stored, and a failed read is reported
				// the same way.
				if(error != RFIDResults.RFID_API_SUCCESS || userNVM.value == 0 )
				{
					error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
				}
				else
				{
					nNVMValue = userNVM.value;
				}

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					// Communication standard in the top byte, regulatory code in the upper bits of the next byte
					byte commStd = (byte) ((nNVMValue & 0xFF000000) >> 24);
					// Bits 21-23 of the NVM word hold the regulatory code; the inner byte cast
					// sign-extends, so a top bit of 1 in that byte gives a negative code after the
					// shift, e.g. byte 0xE0 yields -1 rather than 7.
					byte regCode = (byte) ((byte) ((nNVMValue & 0x00FF0000) >> 16) >> 5);
					// The byte cast makes a top byte of 0x80 or above negative, so those values
					// are rejected here the same as zero.
					if (commStd < 1)
					{
						error = RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
					}
					if (error == RFIDResults.RFID_API_SUCCESS)
					{
						// On success this call refreshes the class field that callers read back,
						// not the object passed in.
						error = RFID_GetRegionStandardList(commStd, regCode);
					}
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_GetRegionStandardList: Failed to get active region standard List.");
			}
			catch (Exception ex){}
		}
		return error;

	}

	CommunicationStandardInfo[] ngeAdapter_GetRegionStandardList_StandardInfoList;

	/**
	 * Retrieves a list of communication standard information based on the specified communication standard code and regulatory code.
	 *
	 * @param m_CommSTDCode The communication standard code.
	 * @param m_RegulatoryCode The regulatory code.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_GetRegionStandardList(byte m_CommSTDCode, byte m_RegulatoryCode)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		CommunicationStandardInfo csi = new CommunicationStandardInfo();

		try
		{
			// The returned string is parsed as JSON text directly, so it must be the region
			// document itself and not a path.
			String fileName = fetchJsonRegFromCommStd(m_CommSTDCode);
			// Only slot 0 is ever filled; slot 1 stays null.
			CommunicationStandardInfo[] standardInfoList = new CommunicationStandardInfo[2];
			if (fileName != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(fileName);
					csi.m_CommSTDCode = m_CommSTDCode;
					csi.m_RegulatoryCode = m_RegulatoryCode;
					csi.m_sRregionName = jsonObject.getString("RegionName");
					csi.m_sCountry = jsonObject.getString("Country");
					csi.m_sStandardName = jsonObject.getString("StandardName");

					JSONObject channelTimingObject = jsonObject.getJSONObject("ChannelTiming");
					csi.m_msMaxOnTime = Short.parseShort(channelTimingObject.getString("ChannelOnTime"));
					csi.m_msMaxOffTime = Short.parseShort(channelTimingObject.getString("ChannelOffTime"));
					csi.m_NoHopChannelOffTime = Short.parseShort(channelTimingObject.getString("NoHopChannelOffTime"));
					csi.m_bIsHoppingConfigurable = jsonObject.getBoolean("HoppingConfigurable");
					// The channel count comes from the same array whose entries supply the
					// frequencies, so the index list and frequency list have equal length.
					int nChannelCount = jsonObject.getJSONArray("ChannelListWithPower").length();
					if(csi.m_bIsHoppingConfigurable)
					{
						csi.m_ChannelFrequencyValueList = new int[nChannelCount];
						csi.m_ChannelIndexList = new int[nChannelCount];

						ActiveRegionInfo activeRegionInfo = new ActiveRegionInfo();
						// This replaces the array allocated just above with one holding the parsed
						// frequencies in kHz.
						csi.m_ChannelFrequencyValueList = Arrays.stream(fetchChannelOnFreqBands(jsonObject.getJSONArray
								("ChannelListWithPower"), activeRegionInfo)).mapToInt(str -> Integer.parseInt(str)).toArray();
						csi.m_MaxPower = activeRegionInfo.m_MaxPower;

						for (int freq = 0; freq < nChannelCount; freq++)
						{
							// Channel indices are 1-based, e.g. three channels give {1, 2, 3};
							// callers subtract 1 to reach the frequency list.
							csi.m_ChannelIndexList[freq] = freq+1;
						}
					}
					standardInfoList[0] = csi;
					// The global data and both class fields are updated only after every JSON
					// field has parsed, so a malformed document leaves the previous values in
					// place.
					rfidGlobalData.setActiveCommunicationStandardInfo(csi);
					//Class level copy read back after RFID_GetActiveRegionStandardInfo().
					ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo = csi;
					ngeAdapter_GetRegionStandardList_StandardInfoList = standardInfoList;
				}
				catch (JSONException e)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
					LOGGER.log(Level.WARNING, "Invalid region configuration.");
					// The runtime exception is caught by the outer handler, so the method still
					// returns the parameter error instead of throwing.
					throw new RuntimeException(e);
				}
			}
			else
			{
				error = RFIDResults.RFID_CONFIG_GET_FAILED;
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_GetRegionStandardList: Failed to get region standard List for region:" + csi.m_sCountry);
			}
			catch (Exception ex){}
		}
		return error;

	}


	/**
	 * Sets the frequency settings for the RFID reader based on the provided channel index list.
	 *
	 * @param channelFrequencyList The 1-based channel indices to enable.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults RFID_SetFrequencySetting(int[] channelFrequencyList)
	{
		LOGGER.log(Level.INFO, "RFID_SetFrequencySetting");
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		CommunicationStandardInfo currentActiveRegionStandardInfo = null;

		try
		{
			if (channelFrequencyList == null || channelFrequencyList.length < 1)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "ChannelIndexList is empty");
			}

			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				currentActiveRegionStandardInfo = new CommunicationStandardInfo();
				// The returned info object is ignored; the region data is taken from the class
				// field set as a side effect of this call.
				error = RFID_GetActiveRegionStandardInfo(currentActiveRegionStandardInfo);
				currentActiveRegionStandardInfo = ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo;

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 1: " + error);
					// The hopping check comes before the count check because the index list is
					// only allocated for regions with configurable hopping.
					if (!currentActiveRegionStandardInfo.m_bIsHoppingConfigurable)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Hopping is not configurable");
					}
					else if (channelFrequencyList.length > currentActiveRegionStandardInfo.m_ChannelIndexList.length || channelFrequencyList.length == 0)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Number of channels selected exceeds the number of channels allowed.");
					}
					else
					{
						LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 2: " + currentActiveRegionStandardInfo.m_ChannelIndexList.length);
						int nChannelCount = currentActiveRegionStandardInfo.m_ChannelIndexList.length;
						for (int channel = 0; channel < channelFrequencyList.length; channel++)
						{
							int nRequestedChannelIndex = channelFrequencyList[channel];
							// Each index must lie in 1..channel count, e.g. with 4 channels the
							// values 0 and 5 are rejected.
							if (nRequestedChannelIndex > nChannelCount||nRequestedChannelIndex<=0)
							{
								error = RFIDResults.RFID_API_PARAM_ERROR;
								LOGGER.log(Level.WARNING, "Invalid channel index.");
								break;
							}
							// This inner break leaves only the duplicate scan, so the outer loop
							// keeps checking the remaining entries; the error value stays set
							// either way.
							for (int secondChannel = channel+1; secondChannel < channelFrequencyList.length; secondChannel++)
							{
								if (channelFrequencyList[channel] == channelFrequencyList[secondChannel])
								{
									error = RFIDResults.RFID_API_PARAM_ERROR;
									LOGGER.log(Level.WARNING, "Duplicate channel index.");
									break;
								}
							}
						}
					}

					if (error == RFIDResults.RFID_API_SUCCESS)
					{
						LOGGER.log(Level.INFO, "RFID_SetFrequencySetting - 4: " + error);
						ActiveRegionInfo activeRegionInfo = RFID_GetActiveRegionInfoNew();
						// Channels are written only when a region name is active; otherwise the
						// method still returns success without changing anything.
						if (activeRegionInfo != null && !(IsNullOrEmpty(activeRegionInfo.m_sRregionName)))
						{
							error = SetActiveRegionWithFreq(currentActiveRegionStandardInfo, channelFrequencyList);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				throw new Exception("RFID_SetFrequencySetting: Failed to set Frequency Setting.");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// Capabilities are reloaded only after a successful write so that they reflect the new
		// channel set.
		if(error == RFIDResults.RFID_API_SUCCESS)
		{
			InitAllCapabilities(true);
		}

		return error;
	}

	/**
	 * Sets the active region with the provided frequency setting.
	 *
	 * @param currentActiveRegionStandardInfo The object containing the current active region standard information.
	 * @param channelFrequencyList The 1-based channel indices to enable.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	private RFIDResults SetActiveRegionWithFreq(CommunicationStandardInfo currentActiveRegionStandardInfo, int[] channelFrequencyList)
	{
		LOGGER.log(Level.INFO, "SetActiveRegionNewF");
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		// The mask has one bit per channel position, with bit n set for channel index n+1.
		BitSet frequencyMask = new BitSet(21);
		int channelCount = 0;
		UserNVM userNVM = null;
		int nNVMValue = 0;
		Channel chan = null;
		short maxOnTime = 0, maxOffTime = 0;

		// Set the frequency regulator
		try
		{
			// The regulatory code is written before any channel so that the channel table is
			// programmed under the new regulation.
			ngeApi.NGE_setNVMParam((short) 1024, currentActiveRegionStandardInfo.m_RegulatoryCode);
		}
		catch(Exception ex)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting frequency regulator: " + ex);
		}

		try
		{
			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				//Disable All Channels from Index.0
				error = DisableChannels(0);

				rfidGlobalData.activeRegionInfo.m_MaxPower=currentActiveRegionStandardInfo.m_MaxPower;

				//Enable required channels
				short configIndex = (short) 0x801; // first entry of the channel table
				if(channelFrequencyList!=null||channelFrequencyList.length>0)
				{
					LOGGER.log(Level.INFO, "Set Active Region Freq Setting: 2: " + channelFrequencyList.length);
					for (int channel = 0; channel < channelFrequencyList.length; channel++)
					{
						int nIndex = channelFrequencyList[channel];

						chan = new Channel();
						try
						{
							chan.Enable = 1;
							chan.MaxPwrValue = GetMaxPowerSupported();
							// Callers pass 1-based indices, so index 1 maps to element 0 of the
							// frequency list.
							chan.FreqkHz = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList[nIndex-1];
							ngeApi.NGE_setParam(configIndex++, chan);
							frequencyMask.set(nIndex-1, true);
							channelCount++;
						}
						catch (Exception e)
						{
							error = RFIDResults.RFID_API_PARAM_ERROR;
							break;
						}
					}
				}
				else
				{
					for (int freqIndex = 0, freqCount = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList.length; freqIndex < freqCount; ++freqIndex)
					{
						int freq = currentActiveRegionStandardInfo.m_ChannelFrequencyValueList[freqIndex];
						chan = new Channel();
						try
						{
							ngeApi.NGE_getParam(configIndex, chan);
						}
						catch (Exception e)
						{
							LOGGER.log(Level.WARNING," Error in set channel");
						}
						try
						{
							chan.Enable = 1;
							chan.MaxPwrValue = GetMaxPowerSupported();
							chan.FreqkHz = freq;
							ngeApi.NGE_setParam(configIndex++, chan);
							channelCount++;
						}
						catch (Exception e)
						{
							error = RFIDResults.RFID_API_PARAM_ERROR;
							LOGGER.log(Level.WARNING," Error in set channel");
							break;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting channel(s): " + ex);
		}

		LOGGER.log(Level.INFO, "Set Active Region Freq Setting: 3: " + channelCount);

		if(error == RFIDResults.RFID_API_SUCCESS)
		{
			// Set LBT param
			regLBT LBT = new regLBT();
			// Listen-before-talk is turned on only for the region named Japan_LBT; all other
			// regions get type 0 with the same threshold, filter and timing values.
			if (currentActiveRegionStandardInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT"))
				LBT.typeLBT = 1;
			else
				LBT.typeLBT = 0;
			LBT.thrshldLBT = -74;
			LBT.filterBWIdx = 3;
			LBT.measurementTime_ms = 5;
			try
			{
				ngeApi.NGE_setParam((short) 2180, LBT);
			}
			catch(Exception ex)
			{
				error = RFIDResults.RFID_API_PARAM_ERROR;
				LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting JapanLBT: " + ex);
			}

			if (error == RFIDResults.RFID_API_SUCCESS)
			{
				HopLogic hoppinglogic = new HopLogic();
				// Set Hoping table as a rolling
				hoppinglogic.hopLogic = 0;
				try
				{
					ngeApi.NGE_setParam((short) 2181, hoppinglogic);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
					LOGGER.log(Level.WARNING, "SetActiveRegion: Error while setting HopLogic: " + ex);
				}

				// Fix the max on time to 1 sec when four channels are selected.
				maxOnTime = currentActiveRegionStandardInfo.m_msMaxOnTime;
				maxOffTime = currentActiveRegionStandardInfo.m_msMaxOffTime;
				// Under this regulation four channels raise the on-time to 1000 ms, and a single
				// channel switches to the no-hop off-time.
				if (currentActiveRegionStandardInfo.m_RegulatoryCode == REG_REGION_DOMAIN.REG_REGION_ETSI_302_208_STD.getValue())
				{
					if (channelCount == 4)
					{
						maxOnTime = 1000;
					}
					else if (channelCount == 1)
					{
						maxOffTime = currentActiveRegionStandardInfo.m_NoHopChannelOffTime;
					}
				}
				// This check runs after the ETSI rule, so for a single Japan_LBT channel the 4000
				// ms on-time applies regardless of that rule.
				if( currentActiveRegionStandardInfo.m_sRregionName.equalsIgnoreCase("Japan_LBT") && channelCount == 1)
				{
					maxOnTime = 4 * 1000;
				}

				try
				{
					regOnOff timingConfig = new regOnOff();
					timingConfig.msMaxOnTime = maxOnTime;
					timingConfig.msMinOffTime = maxOffTime;
					ngeApi.NGE_setParam((short) 2179, timingConfig);
				}
				catch(Exception ex)
				{
					error = RFIDResults.RFID_API_PARAM_ERROR;
				}

				if (error == RFIDResults.RFID_API_SUCCESS)
				{
					byte commStd = (byte) currentActiveRegionStandardInfo.m_CommSTDCode;
					// The regulatory code is shifted into bits 5-7 of its byte, the same place it
					// is read from when the region is loaded.
					byte RegCode = (byte) ((byte) currentActiveRegionStandardInfo.m_RegulatoryCode << 5);
					int frequencyMaskEpcc = (int) BitArrayToUint32(frequencyMask);
					// The masked zero leaves the word empty; the fields below are then ORed in:
					// standard in bits 24-31, regulatory code in bits 21-23, channel mask in the
					// low bits.
					nNVMValue = (0 & 0xFFE00000);
					// Since the code byte is signed, a value with bit 7 set sign-extends and also
					// sets bits 24-31 before the standard is ORed in.
					nNVMValue = nNVMValue | (RegCode << 16);
					nNVMValue = (nNVMValue | (commStd << 24)) | frequencyMaskEpcc;

					try
					{
						//store it to persistent storage.
						ngeApi.NGE_setNVMParam((short) 1036, nNVMValue);
						userNVM = new UserNVM();
						// The empty object is stored first, so the global copy is blank if the
						// read-back below fails.
						rfidGlobalData.setUserNVM(userNVM);

						try
						{
							userNVM = new UserNVM();
							//make sure it is successfully stored
							ngeApi.NGE_getNVMParam((short) 1036, userNVM);
							//update to SDK data base
							rfidGlobalData.setUserNVM(userNVM);
						}
						catch (Exception ex)
						{
							LOGGER.log(Level.WARNING, "Error while getting frequency configuration(NGE_getNVMParam): " + ex);
						}
					}
					catch (Exception ex)
					{
						error = RFIDResults.RFID_API_PARAM_ERROR;
						LOGGER.log(Level.WARNING, "Error while saving frequency configuration(NGE_setNVMParam): " + ex);
					}
				}
			}
		}
		return error;
	}

	/**
	 * Converts a BitSet array to a 16-bit value: the last non-zero byte of the first four bytes.
	 *
	 * @param array The bitset array to convert.
	 * @return The converted value, or 0 if the bitset does not fit in four bytes.
	 */
	private short BitMaskArrayToUInt16(BitSet array)
	{
		short result = 0;
		try
		{
			int Max = 4;
			byte[] temp = new byte[Max];
			// A bitset longer than four bytes makes the copy throw, and the method then returns 0.
			System.arraycopy(array.toByteArray(), 0, temp, 0, array.toByteArray().length);
			for (int n = 0; n < Max; n++)
			{
				// Later non-zero bytes overwrite earlier ones, so only the highest non-zero byte
				// survives, sign-extended into the short.
				if (temp[n] != 0)
				{
					result = temp[n];
				}
			}

		}
		catch (Exception e)
		{

		}
		return result;
	}

	/**
	 * Performs a QT read wait operation.
	 *
	 * @param tagId The tag ID to perform the QT read wait operation on.
	 * @param readAccessParams The read access parameters for the QT read wait operation.
	 * @param antennaInfo The antenna info for the QT read wait operation.
	 * @param tagData The tag data retrieved from the QT read wait operation.
	 * @return An enum value indicating the success or failure of the operation.
	 */
	public RFIDResults QTReadWait(String tagId, Impinj.QTReadAccessParams readAccessParams, AntennaInfo antennaInfo, TagData tagData)
	{
		RFIDResults error = RFIDResults.RFID_API_SUCCESS;
		BitSet bitMask = null;
		InvalidUsageException ex = null;
		int selFlags = 0;
		short configIndex = 0;
		int accessCriteria = 0;

		if (ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			error = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			return error;
		}
		// An odd-length hex tag ID cannot form whole bytes; an empty or null ID skips this check.
		if (!(IsNullOrEmpty(tagId)) && (tagId.length() % 2 != 0))
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			try
			{
				throw new InvalidUsageException("ReadWait - tagID is Invalid", " ERROR_PARAMETER_LENGTH_INVALID");
			}
			catch (InvalidUsageException e)
			{
				// The exception is only kept in a local and never thrown, so callers see just the
				// returned code.
				ex = e;

			}
			return error;
		}

		if (readAccessParams == null)
		{
			error = RFIDResults.RFID_API_PARAM_ERROR;
			try
			{
				throw new InvalidUsageException("QTReadWait - readAccessParams", "ERROR_PARAMETER_NULL");
			}
			catch (InvalidUsageException e)
			{
				ex = e;

			}
			return error;
		}

		new TagAccess();

		//update tag mask data
		bitMask = new BitSet(64);
		accessCriteria = ConfigureAccessCriteria(tagId);

		boolean isAccessPasswordSetReqd = false;
		if (readAccessParams.getAccessPassword() != 0)
		{
			error = ConfigureAccessPasswordParams(readAccessParams.getAccessPassword());
			if (error != RFIDResults.RFID_API_SUCCESS)
			{
				return error;
			}
			isAccessPasswordSetReqd = true;
			// Mask bits are given in the order the access operations were configured: the password
			// op, when present, takes bit 0 and the read takes the next bit.
			bitMask.set(configIndex++, true);
		}

		error = ConfigureQTReadAccessParams(readAccessParams, isAccessPasswordSetReqd, accessCriteria, (short) 1);
		if (error != RFIDResults.RFID_API_SUCCESS)
		{
			return error;
		}
		bitMask.set(configIndex++, true);

		selFlags = ConfigureSelectFilters(tagId);

		//set tag mask data
		if (antennaInfo != null)
		{
			for (short antennaId : antennaInfo.getAntennaID())
			{
				UpdateAntennaConfigForAccessEvents(antennaId, ConfigureInventoryParams(antennaId), selFlags, BitMaskArrayToULong(bitMask));
			}
		}
		else
		{
			for (short index = 1; index <= rfidGlobalData.readerCapabilities.getNumAntennaSupported(); index++)
			{
				UpdateAntennaConfigForAccessEvents(index, ConfigureInventoryParams(index), selFlags, BitMaskArrayToULong(bitMask));
			}
		}

		EnablePacketTypeForAccess();



		TriggerInfo triggerInfo = new TriggerInfo();
		triggerInfo.StopTrigger = new StopTrigger();

		triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
		triggerInfo.StopTrigger.TagObservation.setN((short) 1);
		// The read stops after one tag is seen or after 500, whichever comes first.
		triggerInfo.StopTrigger.TagObservation.setTimeout(500);


		if (triggerInfo.StopTrigger != null)
		{
			UpdateRadioStopTrigger(triggerInfo.StopTrigger);
		}

		ngeApi.getInventoryOperation().IsAccessOperation = true;
		ngeApi.getInventoryOperation().AccessOperationType = 65;

		error = Start(triggerInfo);

		if (error != RFIDResults.RFID_API_SUCCESS)
		{
			// The access flag is cleared here only because Start failed; on success it stays set
			// for the code that handles the access result.
			ngeApi.getInventoryOperation().IsAccessOperation = false;
			return error;
		}

		TagData tagInfo = new TagData();
		error = GetAccessTagData(tagId, tagInfo);
		if (error == RFIDResults.RFID_API_SUCCESS)
		{
			// A result from a different tag, or a failed status, is turned into an error instead
			// of being copied out.
			if (tagId.equals(tagInfo.getTagID()) && tagInfo.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
			{
				tagData.m_sTagID = tagInfo.getTagID();
				tagData.m_AntennaID = tagInfo.getAntennaID();
				tagData.m_CRC = tagInfo.getCRC();
				tagData.m_ChannelIndex = tagInfo.getChannelIndex();
				tagData.AccessOperationResult = new AccessOperationResult();
				tagData.AccessOperationResult.ImpinjQTData = tagInfo.AccessOperationResult.ImpinjQTData;
				tagData.m_eOpCode = tagInfo.getOpCode();
				tagData.m_eOpStatus = tagInfo.m_eOpStatus;
				tagData.m_MemoryBankData = tagInfo.getMemoryBankData();
			}
			else
			{
				error = GetRFIDErrorFromAcessResult(tagInfo.m_eOpStatus);
			}
		}
		return error;
	}
}
