package com.zebra.rfid.api3;

import com.zebra.rfid.api3.accessOp.AccessOperations;
import com.zebra.rfid.api3.common.AccessCriteria;
import com.zebra.rfid.api3.common.CriteriaFilter;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener
{

	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAdapter");// Logger

	private NGEApi ngeApi;
	public RfidGlobalData rfidGlobalData;// contains all properties required for
											// reader management

	/**
	 * Returns the last non-zero byte of the first four bytes of the bit mask
	 * @param bitSet
	 * @return int
	 */
	private int BitMaskArrayToUInt32(BitSet bitSet)
	{
		int uintResult = 0;

		try
		{
			final byte[] EPC_Bytes = bitSet.toByteArray();
			final byte[] EPC_Bytes_UIntLength = new byte[4];
			// Copies as many bytes as toByteArray returns; a set bit at index 32 or above gives
			// five or more bytes and the copy throws, which the empty catch turns into a result of
			// 0.
			System.arraycopy(EPC_Bytes, 0, EPC_Bytes_UIntLength, 0, bitSet.toByteArray().length);

			byte last_value_is_non_zero = (byte) 0x00;
			int i;
			for (i = 0; i < 4; i++)
			{
				byte currentValue = (byte) 0x00;

				currentValue = EPC_Bytes_UIntLength[i];

				if (currentValue != 0)
					last_value_is_non_zero = currentValue;
			}
			// The result is the last non-zero byte among the first four, sign-extended, not a
			// packed 32-bit value. With only bit 0 set the bytes are 01 00 00 00 and the result is
			// 1.
			uintResult = last_value_is_non_zero;
		}
		catch (Exception e)
		{
		}

		return uintResult;
	}

	private void disablePerradio()
	{
		PER_RADIO_STOP_s perRadio = new PER_RADIO_STOP_s();

		perRadio.time = 0L;
		perRadio.olioLoops = 1;
		perRadio.tagCount = 0;
		perRadio.gpioBitMask = 0;
		perRadio.gpio1HoldTime = 0;
		perRadio.gpio2HoldTime = 0;

		try
		{
			ngeApi.NGE_setParam((short) 5, perRadio);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	public RFIDResults ReadWait(String tagID, TagAccess.ReadAccessParams m_ReadAccessParams, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo, TagData tagData)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		// Access operations share the inventory engine, so they are refused while an inventory is
		// running.
		if (ngeApi.getInventoryOperation().isInventoryOperation())
		{
			dwResult = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			LOGGER.log(Level.INFO, "Failed to start ReadWait Operation. Inventory is in progress.");
			return dwResult;
		}

		try
		{
			if (!IsNullOrEmpty(tagID))
			{
				if (tagID.length() % 2 != 0)
				{
					dwResult = RFIDResults.RFID_API_PARAM_ERROR;
					InvalidUsageException invaidusage = new InvalidUsageException(
							"ReadWait - tagID is Invalid", " ERROR_PARAMETER_LENGTH_INVALID");
					throw invaidusage;
				}
			}

			if (m_ReadAccessParams != null)
			{
				TagAccess tagAccess = new TagAccess();
				rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = tagAccess.new ReadAccessParams();
				rfidGlobalData.currentAccessOpInfo.m_ReadAccessParams = m_ReadAccessParams;

				BitSet dwAccessOperation = new BitSet(64);
				// Criteria must be written before the read operation, which refers to it by index.
				int accessCriteriaIndex = ConfigureAccessCriteria(tagID);

				int accessOperationIndex = 0;
				// A password of 0 means no password step. Bit 0 then holds the read itself instead
				// of the password.
				if (m_ReadAccessParams.getAccessPassword() != 0)
				{
					dwResult = ConfigureAccessPasswordParams(m_ReadAccessParams.getAccessPassword());
					if (dwResult != RFIDResults.RFID_API_SUCCESS)
						return dwResult;
					// set access operations bit mask - bit position 0
					dwAccessOperation.set(0, true);
					accessOperationIndex = 1;
				}

				if ((dwResult = ConfigureReadAccessParams(m_ReadAccessParams, accessOperationIndex != 0,
						accessCriteriaIndex, (short) 1)) != RFIDResults.RFID_API_SUCCESS)
				{
					return dwResult;
				}
				// set access operations bit mask - bit position as per
				// accessOperationIndex
				dwAccessOperation.set(accessOperationIndex, true);

				// Disable OLIOs
				ngeApi.DisableOlios();
				int uSelectCount;
				if (antennaInfo != null)
				{
					for (short antennaID : antennaInfo.getAntennaID())
					{
						short inventoryIndex = ConfigureInventoryParams(antennaID);
						uSelectCount = ConfigureSelectFilters(tagID);
						long accessOperationParams = BitMaskArrayToULong(dwAccessOperation);

						UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, uSelectCount,
								accessOperationParams);

					}
				}
				else
				{
					for (short nAntennaNo = 1; nAntennaNo <= rfidGlobalData.readerCapabilities
							.getNumAntennaSupported(); nAntennaNo++)
					{
						short currentIndex = ConfigureInventoryParams(nAntennaNo);
						uSelectCount = ConfigureSelectFilters(tagID);
						long dword = BitMaskArrayToULong(dwAccessOperation);

						UpdateAntennaConfigForAccessEvents(nAntennaNo, currentIndex, uSelectCount, dword);
					}
				}
				// Enable OIDs so the respective events are initiated
				EnablePacketTypeForAccess();

				// Start operation

				triggerInfo = new TriggerInfo();
				triggerInfo.StopTrigger = new StopTrigger();
				triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);

				// Stop after one tag observation or on timeout
				triggerInfo.StopTrigger.TagObservation.setN((short) 1);
				triggerInfo.StopTrigger.TagObservation.setTimeout(500);
				// Update the trigger if we have one
				if (triggerInfo != null && triggerInfo.StopTrigger != null)
				{
					UpdateRadioStopTrigger(triggerInfo.StopTrigger);
				}

				ngeApi.getInventoryOperation().IsAccessOperation = true;
				ngeApi.getInventoryOperation().AccessOperationType = 1;

				ngeApi.getInventoryOperation()
						.setSelectedMemoryBankAccessOperation((m_ReadAccessParams.getMemoryBank()).getValue());
				// The offset is in words, and the stored value is in bytes (2 per word).
				ngeApi.getInventoryOperation().MemoryBankOffSet = 2 * m_ReadAccessParams.getOffset();

				ngeApi.getInventoryOperation().clearAccessInfo();

				ngeApi.setInventoryStatus(true);
				// Actions 5 and 6 bracket the operation. Every exit after this point goes through
				// the reset at the end of the method, except the early returns above it.
				API3TransportWrapper.performReaderAction(5);
				if ((dwResult = Start(triggerInfo)) != RFIDResults.RFID_API_SUCCESS)
					ngeApi.getInventoryOperation().IsAccessOperation = false;

				TagData accessTagData = new TagData();
				dwResult = GetAccessInfoTagData(tagID, accessTagData);
				LOGGER.log(Level.INFO, "received get data");
				if (dwResult == RFIDResults.RFID_API_SUCCESS)
				{
					// A null tagID reaches here only when earlier steps do not throw, and calling
					// equalsIgnoreCase on it would then throw outside the caught types.
					if (tagID.equalsIgnoreCase(accessTagData.getTagID())
							&& accessTagData.m_eOpStatus == ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
					{

						tagData.m_sTagID = accessTagData.getTagID();
						tagData.m_AntennaID = accessTagData.getAntennaID();
						tagData.m_CRC = accessTagData.getCRC();
						tagData.m_ChannelIndex = accessTagData.getChannelIndex();
						tagData.m_eMemoryBank = m_ReadAccessParams.getMemoryBank();
						tagData.m_eOpCode = accessTagData.getOpCode();
						tagData.m_eOpStatus = accessTagData.m_eOpStatus;
						tagData.m_MemoryBankData = accessTagData.getMemoryBankData();
					}
					else
						dwResult = GetRFIDErrorFromAcessResult(accessTagData.m_eOpStatus);
				}
			}
			else
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("ReadWait - readAccessParams",
						"ERROR_PARAMETER_NULL");
				throw invaidusage;
			}

		}
		catch (InvalidUsageException exc)
		{
			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}

		// Runs on both success and parameter error so the inventory flag is always cleared.
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return dwResult;
	}

	/**
	 * Enables the relevant packet bits
	 * @return RFIDResults
	 */
	private RFIDResults EnablePacketTypeForAccess()
	{
		RFIDResults CommandResult = RFIDResults.RFID_API_SUCCESS;
		try
		{
			PACKET_TYPE_ENABLE_s packetType = new PACKET_TYPE_ENABLE_s();

			// Each packet type is enabled in its own call. The first exception stops the rest. An
			// operation failure is ignored, and any other exception enables only type 0x08
			// instead.
			packetType.enable = 1;
			packetType.packetRespType = 0x30c;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x308;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x386;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x385;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x387;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x291;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);

			packetType.enable = 1;
			packetType.packetRespType = 0x05;

			ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);
			ngeApi.NGE_setParam((short) 0x0009, 0xa671);

		}
		catch (OperationFailureException ofe)
		{
		}

		catch (Exception ofe)
		{
			PACKET_TYPE_ENABLE_s packetType = new PACKET_TYPE_ENABLE_s();

			packetType.enable = 1;
			packetType.packetRespType = 0x08;
			try
			{
				ngeApi.NGE_setParam((short) Params.BIN_PARAM_PACKET_TYPE_ENABLE, packetType);
			}
			catch (Exception e)
			{

			}
		}
		// This is always success, whatever the outcome above.
		return CommandResult;
	}

	/**
	 * Gets the relevant access RFIDResults from the Access Result
	 * @param accessResult
	 * @return RFIDResults
	 */
	private RFIDResults GetRFIDErrorFromAcessResult(ACCESS_OPERATION_STATUS accessResult)
	{
		RFIDResults Error = RFIDResults.RFID_API_SUCCESS;

		switch ((accessResult.getValue()))
		{
		case 1:
			Error = RFIDResults.RFID_ACCESS_TAG_NON_SPECIFIC_ERROR;
			break;

		case 2:
			Error = RFIDResults.RFID_ACCESS_READER_NON_SPECIFIC_ERROR;
			break;

		case 3: // NO_REPLY_FROM_TAG
			Error = RFIDResults.RFID_ACCESS_NO_RESPONSE_FROM_TAG;
			break;

		case 4:
			Error = RFIDResults.RFID_ACCESS_INSUFFIFICENT_POWER;
			break;

		case 5:
			Error = RFIDResults.RFID_ACCESS_TAG_MEMORY_LOCKED_ERROR;
			break;

		case 6:
			Error = RFIDResults.RFID_ACCESS_TAG_MEMORY_OVERRUN_ERROR;
			break;

		case 7:
			Error = RFIDResults.RFID_ACCESS_ZERO_KILL_PASSWORD_ERROR;
			break;

		case 9:// REGULATION_TIMEOUT_ERROR
			Error = RFIDResults.TAG_ACCESS_REGULATORY_TIMEOUT_ERROR;
			break;

		// Any status not listed, including 8, is reported as a tag non-specific error.
		default:
			Error = RFIDResults.RFID_ACCESS_TAG_NON_SPECIFIC_ERROR;
			break;
		}

		return Error;
	}

	/**
	 * Configures Access Read Parameters
	 * @param m_ReadAccessParams Access Operation Parameter
	 * @param hasPassword Has Password or not
	 * @param accessCriteriaIndex access criteria index
	 * @param stopCount access stop count
	 * @return RFIDResults
	 */
	private RFIDResults ConfigureReadAccessParams(TagAccess.ReadAccessParams m_ReadAccessParams, boolean hasPassword,
			int accessCriteriaIndex, short stopCount)
	{
		RFIDResults WriteResult = RFIDResults.RFID_API_SUCCESS;
		// The counter is reset here and then raised once per operation written: 1 for a read
		// alone, 2 for a password followed by a read.
		ngeApi.getInventoryOperation().ExpectedAccessPackets = 0;
		int accessIndex = 1;

		if (hasPassword == true)
		{
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation().ExpectedAccessPackets
					+ 1;
			// Password operation takes index 1, so the read goes to index 2
			accessIndex = 2;
		}

		AccessOperations AccessOperationsStruct = new AccessOperations();
		AccessOperationsStruct.Enabled = 1;
		AccessOperationsStruct.AccessOpType = 1;
		AccessOperationsStruct.ReadStruct.membank = (byte) m_ReadAccessParams.getMemoryBank().getValue();
		AccessOperationsStruct.ReadStruct.wordPointer = (short) m_ReadAccessParams.getOffset();
		// The count is cast to a byte, so word counts above 255 wrap.
		AccessOperationsStruct.ReadStruct.wordCount = (byte) m_ReadAccessParams.getCount();
		AccessOperationsStruct.ReadStruct.wordCountExpected = (byte) m_ReadAccessParams.getCount();
		AccessOperationsStruct.AccessCriteriaIdx = (byte) accessCriteriaIndex;
		AccessOperationsStruct.AccessStopCount = stopCount;
		AccessOperationsStruct.accessStruct.password = (int) (m_ReadAccessParams.getAccessPassword());

		try
		{
			// Set the access operation for the read operation
			ngeApi.NGE_setParam((short) (0x300 + accessIndex), AccessOperationsStruct);
			ngeApi.getInventoryOperation().ExpectedAccessPackets = ngeApi.getInventoryOperation()
					.ExpectedAccessPackets + 1;

		}
		catch (OperationFailureException ofe)
		{

		}
		catch (InvalidUsageException ex)
		{
			WriteResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		catch (Exception exc)
		{
			WriteResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		return WriteResult;

	}

	/**
	 * Converts BitMaskarray to UInt64
	 * @param bitMask Bitmask
	 * @return unsigned long
	 */
	private long BitMaskArrayToULong(BitSet bitMask)
	{
		// toLongArray returns an empty array when no bit is set, so callers must set at least one
		// bit first or this throws. Bits at 64 and above are dropped.
		long[] inputArray = bitMask.toLongArray();
		// Only the first 64 bits are used
		return (inputArray[0]);
	}

	protected void PurgeQueue()
	{
		ngeApi.getInventoryOperation().PurgeQueue();
	}

	/**
	 * Configures select filters
	 * @param tagID
	 * @return uint
	 */
	private int ConfigureSelectFilters(String tagID)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		if (!IsNullOrEmpty(tagID))
		{
			byte[] tagInfo;
			int dwTagLen;
			// This compares references, not contents. An empty string was already excluded by
			// IsNullOrEmpty above, so the else branch is reached only in that way.
			if (tagID != "")
			{
				dwTagLen = tagID.length() / 2;
				tagInfo = new byte[dwTagLen];

				int index;
				// Decodes four hex digits per step, so a tag ID whose length is a multiple of 2
				// but not 4 leaves its last byte as zero. For example, "AABBCC" fills bytes 0 and
				// 1 and leaves byte 2 at 0.
				for (index = 0; index < tagID.length() / 4; index++)
				// 4 hex digits give us back two bytes
				{
					// Process the input EPC and get the bytes
					int decodedValue = Integer.parseInt(tagID.substring(index * 4, index * 4 + 2), 16);
					tagInfo[index * 2] = (byte) decodedValue;
					decodedValue = Integer.parseInt(tagID.substring(index * 4 + 2, index * 4 + 4), 16);
					tagInfo[index * 2 + 1] = (byte) decodedValue;

				}

			}
			else
			{
				tagInfo = null;
				dwTagLen = 0;
			}

			SelectOPs Select = new SelectOPs();

			Select.Enable =(byte) 1;
			Select.Target = 0X00;
			Select.Action = 0x00;
			Select.Membank =(byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
			// The mask starts at EPC bit 0x20, the same place as word pointer 2 used by the access
			// criteria below.
			Select.Pointer = 0x20;
			// The byte cast wraps once the mask passes 255 bits, that is at tag IDs longer than 31
			// bytes (62 hex digits).
			Select.Length =(byte) (8 * dwTagLen);// Convert to bits
			List<Byte> selVal = new ArrayList<Byte>();

			// If tagInfo were null this loop would throw; only the non-empty branch above reaches
			// it.
			for (int rawIndx = 0; rawIndx < tagInfo.length; rawIndx++)
			{
				selVal.add(tagInfo[rawIndx]);
			}

			Select.Mask = selVal;

			final BitSet dwSelectOperation = new BitSet(32);
			// set the LSB bit for the select operations
			dwSelectOperation.set(0, true);
			// With only bit 0 set this always yields 1, the select count passed on for the antenna
			// configuration.
			int dwBitMaskArray = BitMaskArrayToUInt32(dwSelectOperation);

			try
			{

				// Set the select operations
				if (ngeApi.NGE_setParam((short) 257, Select) == NGE_API_STATUS.NGE_API_STATUS_SUCCESS)
				{
					LOGGER.log(Level.INFO, "Config Select Filter Write status is success");
				}
			}
			catch (InvalidUsageException exc)
			{
				exc.printStackTrace();
			}

			catch (OperationFailureException ex)
			{

				// A failed set still returns the select mask, so the caller configures antennas as
				// if the filter were in place.
				return dwBitMaskArray;
			}
			catch (Exception exc)
			{

			}
			return dwBitMaskArray;
		}
		// A null or empty tag ID configures no select filter and reports a count of 0.
		return 0;
	}

	/**
	 * Configures Access password
	 * @param accessPassword
	 * @return RFIDResults
	 */
	private RFIDResults ConfigureAccessPasswordParams(long accessPassword)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		AccessOperations selectStruct = new AccessOperations();
		selectStruct.Enabled =(byte) 1;
		selectStruct.AccessOpType = 0x05;
		selectStruct.accessStruct.password = accessPassword;
		selectStruct.AccessCriteriaIdx = 0x01;
		selectStruct.AccessStopCount = 0x01;
		try
		{
			// Set the access password operation
			ngeApi.NGE_setParam((short) 0x301, selectStruct);
			dwResult = RFIDResults.RFID_API_SUCCESS;
		}
		catch (Exception exc)
		{

		}
		return dwResult;
	}

	/**
	 * Gets Short data from pair of byte array
	 * @param byteData
	 * @param offset
	 * @param reAlign
	 * @return short
	 */
	private short GetUshortFromTwoByteArray(byte[] byteData, int offset, boolean reAlign)
	{
		byte MSB, LSB;
		MSB = byteData[offset + 0];
		if (byteData.length == 1)
			LSB = 0;
		else
			LSB = byteData[offset + 1];

		// Both branches build the same big-endian value, so reAlign has no effect. Bytes 0x12,
		// 0x34 give 0x1234. A one-byte array gives MSB << 8 with a zero low byte.
		return (short) (reAlign ? (LSB & 0xff) | (MSB << 8) : (LSB & 0xff) | (MSB << 8));

	}

	/**
	 * Converts a hex string to a byte array
	 * @param data
	 * @return byte array
	 */
	public byte[] hexStringToByteArray(String data)
	{
		int len = data.length();
		byte[] bytes = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			// The length must be even: an odd length reads one character past the end and throws.
			// Character.digit returns -1 for a non-hex character, which corrupts the byte but does
			// not throw.
			bytes[i / 2] = (byte) ((Character.digit(data.charAt(i), 16) << 4) + Character.digit(data.charAt(i + 1), 16));
		}
		return bytes;
	}

	/**
	 * Configures Access Criteria
	 * @param tagID
	 * @return uint
	 */
	private int ConfigureAccessCriteria(String tagID)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		try
		{
			if (!IsNullOrEmpty(tagID))
			{
				byte[] tagInfo;
				int dwTagLen;
				if (tagID.trim().length() != 0)
				{
					// This pre-sized array is replaced on the next line; the length is then taken
					// from the decoded bytes.
					dwTagLen = tagID.length() / 2;
					tagInfo = new byte[dwTagLen];

					tagInfo = hexStringToByteArray(tagID);
					dwTagLen = tagInfo.length;

				}
				else
				{
					tagInfo = null;
					dwTagLen = 0;
				}

				AccessCriteria accessCriteriaStruct = new AccessCriteria();
				accessCriteriaStruct.Filter1 = new CriteriaFilter();
				accessCriteriaStruct.Enabled =(byte) 1;
				accessCriteriaStruct.Filter1.Membank =(byte) MEMORY_BANK.MEMORY_BANK_EPC.getValue();
				// Word count is bytes divided by 2. A 12-byte EPC gives 6 words; an odd byte count
				// drops the last byte from the criteria.
				accessCriteriaStruct.Filter1.WordCount =(byte) (dwTagLen / 2);
				accessCriteriaStruct.Filter1.WordPointer =(short) 2;
				// Match entry
				accessCriteriaStruct.Filter1.Match_NonMatch =(byte) 1;

				// for mask
				int maskLen;
				// The mask is two bytes longer than the tag so that reading a pair at the last
				// even index stays in range.
				maskLen = dwTagLen + 2;
				byte[] maskArray = new byte[maskLen];

				for (int iIndex = 0; iIndex < maskLen; iIndex++)
				{
					maskArray[iIndex] = (byte) 0xff;
				}

				List<Short> selMask = new ArrayList<Short>();
				// With an odd dwTagLen the pattern loop below reads one byte past tagBytesCriteria
				// and throws, which is caught and ends in returning 1.
				for (int i = 0; i < dwTagLen; i += 2)
				{
					selMask.add(GetUshortFromTwoByteArray(maskArray, i, isLittleEndian()));

				}
				accessCriteriaStruct.Filter1.Mask = selMask;

				final byte[] tagBytesCriteria = new byte[dwTagLen];

				System.arraycopy(tagInfo, 0, tagBytesCriteria, 0, dwTagLen);

				List<Short> pattern = new ArrayList<Short>();
				for (int i = 0; i < dwTagLen; i = i + 2)
				{
					pattern.add(GetUshortFromTwoByteArray(tagBytesCriteria, i, isLittleEndian()));

				}

				accessCriteriaStruct.Filter1.BitPattern = pattern;

				// The second filter is zeroed, with one placeholder word in each list, so only
				// Filter1 matches.
				accessCriteriaStruct.Filter2 = new CriteriaFilter();
				accessCriteriaStruct.Filter2.Membank =(short) 0x00;
				final List<Short> tmpUShortArray = new ArrayList<Short>();
				tmpUShortArray.add((short) 0);
				accessCriteriaStruct.Filter2.Mask = tmpUShortArray;
				final List<Short> tmpshortArray = new ArrayList<Short>();
				tmpshortArray.add((short) 0);
				accessCriteriaStruct.Filter2.BitPattern = tmpshortArray;
				accessCriteriaStruct.Filter2.WordCount = (byte) 0x00;
				accessCriteriaStruct.Filter2.WordPointer = (short) 0;
				accessCriteriaStruct.Filter2.Match_NonMatch = (byte) 0x00;

				ngeApi.NGE_setParam((short) 0x0381, accessCriteriaStruct);
			}

		}
		catch (InvalidUsageException exc)
		{

			return 1;
		}
		catch (OperationFailureException exc)
		{

			return 1;
		}
		catch (Exception exc)
		{
			LOGGER.log(Level.WARNING, "Failed to configure access criteria " + exc.toString());
			return 1;
		}

		// Every path returns criteria index 1, including failures, matching the fixed index that
		// ConfigureAccessPasswordParams uses.
		return 1;
	}

	public RFIDResults KillWait(String tagID, TagAccess.KillAccessParams m_KillAccessParams, AntennaInfo antennaInfo,
			TriggerInfo triggerInfo)
	{
		RFIDResults dwResult = RFIDResults.RFID_API_SUCCESS;
		if (ngeApi.getInventoryOperation().IsInventoryOperation)
		{
			dwResult = RFIDResults.RFID_INVENTORY_IN_PROGRESS;
			LOGGER.log(Level.INFO, "Failed to start Access Operation. Inventory is in progress.");
			return dwResult;
		}

		try
		{
			if (tagID == null)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID", "ERROR_PARAMETER_NULL");
				throw invaidusage;
			}

			if (tagID.length() == 0)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is empty",
						"ERROR_PARAMETER_EMPTY");
				throw invaidusage;
			}

			if ((tagID.length() % 2) != 0)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is invalid",
						"ERROR_PARAMETER_LENGTH_INVALID");
				throw invaidusage;
			}
			// A null kill parameter is reported with the length-invalid message and code.
			if (m_KillAccessParams == null)
			{
				dwResult = RFIDResults.RFID_API_PARAM_ERROR;
				InvalidUsageException invaidusage = new InvalidUsageException("KillWait - tagID is invalid",
						"ERROR_PARAMETER_LENGTH_INVALID");
				throw invaidusage;
			}

			TagAccess tagAccess = new TagAccess();
			rfidGlobalData.currentAccessOpInfo.m_KillAccessParams = m_KillAccessParams;

			// Disable all OLIO events before configuring the antennas
			ngeApi.DisableOlios();
			int dwTagLen;

			if (antennaInfo != null)
			{
				for (short antennaID : antennaInfo.getAntennaID())
				{
					// Criteria, kill operation and select filter are all rewritten for every
					// antenna. Only the last antenna's UpdateAntennaConfigForAccessEvents result
					// is kept in dwResult.
					int accessFilterIndex = ConfigureAccessCriteria(tagID);

					long accessOperationParams = ConfigureKillAccessParams(m_KillAccessParams, false, accessFilterIndex,
							(short) 1);

					short inventoryIndex = ConfigureInventoryParams(antennaID);

					dwTagLen = ConfigureSelectFilters(tagID);

					dwResult = UpdateAntennaConfigForAccessEvents(antennaID, inventoryIndex, dwTagLen,
							accessOperationParams);

				}
			}
			else
			{
				for (short nAntennaNo = 1; nAntennaNo <= rfidGlobalData.readerCapabilities
						.getNumAntennaSupported(); nAntennaNo++)
				{
					int accessFilterIndex = ConfigureAccessCriteria(tagID);

					long accessOperationParams = ConfigureKillAccessParams(m_KillAccessParams, false, accessFilterIndex,
							(short) 1);

					short inventoryIndex = ConfigureInventoryParams(nAntennaNo);

					dwTagLen = ConfigureSelectFilters(tagID);

					dwResult = UpdateAntennaConfigForAccessEvents(nAntennaNo, inventoryIndex, dwTagLen,
							accessOperationParams);
				}
			}

			// Enable OIDs so the respective events are initiated
			dwResult = EnablePacketTypeForAccess();

			// Start operation

			triggerInfo = new TriggerInfo();
			triggerInfo.StopTrigger = new StopTrigger();
			triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);

			// Stop after one tag observation or on timeout
			triggerInfo.StopTrigger.TagObservation.setN((short) 1);
			triggerInfo.StopTrigger.TagObservation.setTimeout(500);
			// Update the trigger if we have one
			if (triggerInfo != null && triggerInfo.StopTrigger != null)
			{
				dwResult = UpdateRadioStopTrigger(triggerInfo.StopTrigger);
			}

			ngeApi.getInventoryOperation().setIsAccessOperation(true);

			ngeApi.getInventoryOperation().setAccessOperationType(3);

			// This repeats the setter on the previous line by direct field access.
			ngeApi.getInventoryOperation().IsAccessOperation = true;
			ngeApi.setInventoryStatus(true);
			API3TransportWrapper.performReaderAction(5);
			dwResult = Start(triggerInfo);
			if (dwResult == RFIDResults.RFID_API_SUCCESS)
			{
				TagData tagData = new TagData();
				dwResult = GetAccessInfoTagData(tagID, tagData);

				if (dwResult == RFIDResults.RFID_API_SUCCESS)
				{
					// A tag ID mismatch with a successful status maps to an access-success value,
					// which falls into the default case and becomes a tag non-specific error.
					if (!tagID.toLowerCase().equals(tagData.getTagID().toLowerCase())
							|| tagData.m_eOpStatus != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)
						dwResult = GetRFIDErrorFromAcessResult(tagData.m_eOpStatus);
				}
				else
				{
					// Reset the access
					ngeApi.getInventoryOperation().IsAccessOperation = false;
				}
			}
			else
			{
				// Reset the access
				ngeApi.getInventoryOperation().IsAccessOperation = false;
			}

		}
		catch (InvalidUsageException exc)
		{
			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		catch (Exception exc)
		{

			dwResult = RFIDResults.RFID_API_PARAM_ERROR;
		}
		ngeApi.setInventoryStatus(false);
		API3TransportWrapper.performReaderAction(6);
		return dwResult;
	}

}
