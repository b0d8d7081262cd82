package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_BluetoothConfig;
import com.zebra.ASCII_SDK.Command_Log;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.Command_authenticate;
import com.zebra.ASCII_SDK.Command_crypto;
import com.zebra.ASCII_SDK.Command_readbuffer;
import com.zebra.ASCII_SDK.Command_untraceable;
import com.zebra.ASCII_SDK.Param_UntraceableConfig;
import java.io.IOException;
import java.util.logging.Level;

/**
 * Reader-specific implementation of the protocol layer that talks to the reader through ASCII_SDK
 * command objects. Each command is sent and then its outcome is read back with GetStatus under the
 * same command name.
 */
class ProtocolASCII extends ProtocolAbstract
{
	private boolean fingerRestMode=false;
	private int fingerRestTime=0;

	// private variables
	private int accessTimeout = 5000;
	/**
	 * This is static, so one instance that clears the flag clears it for every ProtocolASCII in
	 * the process.
	 */
	private static Boolean restoreTriggers = false;
	private int accessSeqInProgress = 1;

	/**
	 * Runs a single C1G2 access operation, and optionally an access sequence, while holding the
	 * API lock. If the lock cannot be taken, it returns RFID_API_LOCK_ACQUIRE_FAILURE without
	 * sending anything.
	 */
	@Override
	protected RFIDResults C1G2AccessOperation (
			int antennaID,
			String memoryBank,
			AccessOperationParams accessControl,
			AccessFilter accessCriterea,
			AntennaInfo antennaRange,
			TriggerInfo filter,
			TagData tag,
			TAG_DATA tagData,
			int inventoryTimeout,
			boolean sendAbortCommand,
			boolean isSync,
			boolean isAsync)
	{

		ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessOperation");
		RFIDResults accessOperationResult = RFIDResults.RFID_API_SUCCESS;
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try
			{
				logError(RFIDResults.RFID_API_SUCCESS, "");
				// This is reset on every call, so state from an earlier sequence does not carry
				// over into this one.
				accessSeqInProgress = 1;

				// Generate filter command string
				if (accessCriterea != null)
				{
					// If the filter is rejected, no operation is sent. The filter's failure result
					// is what the caller gets back.
					accessOperationResult = sendAccessFilter(accessCriterea);
				}
				if (accessOperationResult == RFIDResults.RFID_API_SUCCESS) {
					if (accessControl != null) {
						// These checks are independent ifs rather than else-ifs. Because one op
						// code can match only one of them, exactly one operation runs, or none if
						// the code is unrecognised.
						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ)
							accessOperationResult = C1G2AccessRead(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE)
							accessOperationResult = C1G2AccessWrite(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK)
							accessOperationResult = C1G2AccessLock(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL)
							accessOperationResult = C1G2AccessKill(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
							accessOperationResult = C1G2AccessBlockErase(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE)
							accessOperationResult = C1G2AccessBlockWrite(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);

						if (accessControl.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK)
							accessOperationResult = C1G2AccessBlockPermalock(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult, isSync, isAsync);
					}
				}
				//Sequence is set
				if(accessControl != null && accessControl.isPerformingAccessSequence)
				{
					// The sequence result replaces the single-operation result. When both run,
					// only the sequence outcome is reported.
					accessOperationResult =  C1G2AccessSequence(antennaID, memoryBank, accessControl, accessCriterea, antennaRange, filter, tag, tagData, inventoryTimeout, sendAbortCommand, accessOperationResult);
				}
				// These two errors may have left the start/stop triggers changed. They are re-sent
				// only if the flag says they need restoring. The flag is cleared first so the
				// restore happens at most once.
				if (accessOperationResult == RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR || accessOperationResult == RFIDResults.RFID_API_UNKNOWN_ERROR) {
					if (restoreTriggers) {
						restoreTriggers = false;
						sendStartStopTriggerCommand(true, accessTimeout);
					}
				}

				ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessOperation accessOperationResult : " + accessOperationResult);
			}
			finally {
				// This always releases the lock, even if an operation throws an unchecked
				// exception.
				unLockApi();
			}
		}
		else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		return accessOperationResult;

	}

	/**
	 * Sends a Gen2v2 authenticate command, preceded by an access filter when one is given. This
	 * method assumes gen2v2Params and its m_authenticateParams are non-null.
	 */
	@Override
	protected RFIDResults G2V2AuthenticateOperation (
			int antennaID,
			Gen2v2Params gen2v2Params,
			AccessFilter accessCriterea,
			TagData tag,
			AntennaInfo antennaRange)
	{

		ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2AuthenticateOperation");
		RFIDResults AuthenticateOperationResult = RFIDResults.RFID_API_SUCCESS;
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try{

				logError(RFIDResults.RFID_API_SUCCESS, "");
				// Generate filter command string
				if (accessCriterea != null)
				{
					AuthenticateOperationResult = sendAccessFilter(accessCriterea);
				}
				// Build and send the authenticate command
				if (AuthenticateOperationResult == RFIDResults.RFID_API_SUCCESS) {
					Command_authenticate cmdAuthenticate = new Command_authenticate();
					cmdAuthenticate.setMsgData(gen2v2Params.m_authenticateParams.getMsgData());
					cmdAuthenticate.setMsgLen(gen2v2Params.m_authenticateParams.getMsgLen());
					cmdAuthenticate.setcsi(gen2v2Params.m_authenticateParams.getCS());
					cmdAuthenticate.setExcrespLen(gen2v2Params.m_authenticateParams.getExcrespLen());
					cmdAuthenticate.setIncrespLen(gen2v2Params.m_authenticateParams.getIncrespLen());
					cmdAuthenticate.setRespLength(gen2v2Params.m_authenticateParams.getRespLen());
					cmdAuthenticate.setSentResp(gen2v2Params.m_authenticateParams.getSentResp());
					cmdAuthenticate.setStoreResp(gen2v2Params.m_authenticateParams.getStoreResp());
					if (accessCriterea != null) {
						// Criteria index 1 points the command at the filter that sendAccessFilter
						// has just installed. Without a filter, the index is left at the command's
						// default.
						cmdAuthenticate.setCriteriaIndex((short) 1);
					}
					sendCommand(cmdAuthenticate);

					//get status
					AuthenticateOperationResult = GetStatus("authenticate", null);

				}
				ASCIIProcessor.LOGGER.log(Level.INFO,"G2V2AuthenticateOperation Result " + AuthenticateOperationResult);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending authenticate command", e);
				// Only this Gen2v2 path records the send error through logError. The other Gen2v2
				// methods only log it.
				logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending authenticate command");
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
				return RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
		}
		else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in G2V2AuthenticateOperation");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		return AuthenticateOperationResult;
	}

	/**
	 * Sends a Gen2v2 readbuffer command, following the same lock, filter and status pattern as
	 * authenticate.
	 */
	@Override
	protected RFIDResults G2V2ReadBufferOperation (
			int antennaID,
			Gen2v2Params gen2v2Params,
			AccessFilter accessCriterea,
			TagData tag,
			AntennaInfo antennaRange)
	{

		ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2ReadBufferOperation");
		RFIDResults readBufferresult = RFIDResults.RFID_API_SUCCESS;
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try
			{
				logError(RFIDResults.RFID_API_SUCCESS, "");

				// Generate filter command string
				if (accessCriterea != null)
				{
					readBufferresult = sendAccessFilter(accessCriterea);
				}
				// Build and send the readbuffer command
				if (readBufferresult == RFIDResults.RFID_API_SUCCESS) {
					Command_readbuffer cmdReadbuffer = new Command_readbuffer();
					cmdReadbuffer.setPassword(gen2v2Params.m_readBufferParams.getPassword());
					cmdReadbuffer.setbitcount(gen2v2Params.m_readBufferParams.getBitCount());
					cmdReadbuffer.setwordptr(gen2v2Params.m_readBufferParams.getWordPtr());
					if (accessCriterea != null) {
						cmdReadbuffer.setCriteriaIndex((short) 1);
					}
					sendCommand(cmdReadbuffer);

					//get status
					readBufferresult = GetStatus("readbuffer", null);

				}
				ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2ReadBufferOperation result : " + readBufferresult);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending readbuffer command", e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}finally {
				unLockApi();
			}
		}
		else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in G2V2ReadBufferOperation");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		return readBufferresult;
	}

	/**
	 * Sends a Gen2v2 untraceable command built from m_untraceableParams.
	 */
	@Override
	protected RFIDResults G2V2UntraceableOperation (
			int antennaID,
			Gen2v2Params gen2v2Params,
			AccessFilter accessCriterea,
			TagData tag,
			AntennaInfo antennaRange)
	{
		ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2UntraceableOperation");
		RFIDResults untracealbeResult = RFIDResults.RFID_API_SUCCESS;
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try
			{
				logError(RFIDResults.RFID_API_SUCCESS, "");

				// Generate filter command string
				if (accessCriterea != null)
				{
					untracealbeResult = sendAccessFilter(accessCriterea);
				}
				// Build and send the untraceable command
				if (untracealbeResult == RFIDResults.RFID_API_SUCCESS) {

					Param_UntraceableConfig UntraceableConfig = new Param_UntraceableConfig();

					// The TID and range choices are exclusive enum values, so at most one TID flag
					// and one range flag get set. Any other value leaves both groups unset.
					if(gen2v2Params.m_untraceableParams.getTid() == UNTRACEABLE_TID.SHOW_TID) {
						UntraceableConfig.setshowtid(true);
					}
					if(gen2v2Params.m_untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_SOME_TID) {
						UntraceableConfig.sethidesometid(true);
					}
					if(gen2v2Params.m_untraceableParams.getTid() == UNTRACEABLE_TID.HIDE_ALL_TID) {
						UntraceableConfig.sethidealltid(true);
					}
					if(gen2v2Params.m_untraceableParams.getRange()== UNTRACEABLE_RANGE.TOGGLE_RANGE) {
						UntraceableConfig.settogglerange(true);
					}
					if(gen2v2Params.m_untraceableParams.getRange()== UNTRACEABLE_RANGE.REDUCE_RANGE) {
						UntraceableConfig.setreducerange(true);
					}

					UntraceableConfig.setassertu(gen2v2Params.m_untraceableParams.getAssertu());

					UntraceableConfig.setshowepc(gen2v2Params.m_untraceableParams.getShowEpc());

					UntraceableConfig.sethideepc(gen2v2Params.m_untraceableParams.getHideEpc());

					UntraceableConfig.setshowuser(gen2v2Params.m_untraceableParams.getShowUser());

					UntraceableConfig.sethideuser(gen2v2Params.m_untraceableParams.getHideUser());

					UntraceableConfig.setepcLen(gen2v2Params.m_untraceableParams.getEpcLen());


					Command_untraceable cmdUntraceable = new Command_untraceable();
					cmdUntraceable.setPassword(gen2v2Params.m_untraceableParams.getPassword());
					cmdUntraceable.UntraceableConfig = UntraceableConfig;
					if (accessCriterea != null) {
					   cmdUntraceable.setCriteriaIndex((short) 1);
                    }
					sendCommand(cmdUntraceable);

					//get status
					untracealbeResult = GetStatus("untraceable", null);

				}
				ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2UntraceableOperation result : " + untracealbeResult);
				// The method returns from inside the try. The finally block still releases the
				// lock before the value reaches the caller.
				return untracealbeResult;
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending untraceable command", e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}finally {
				unLockApi();
			}
		}
		else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in G2V2UntraceableOperation");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	/**
	 * Sends a Gen2v2 crypto command built from m_cryptoParams, using the same filter and
	 * criteria-index handling as the other Gen2v2 operations.
	 */
	@Override
	protected RFIDResults G2V2CryptoOperation (
			int antennaID,
			Gen2v2Params gen2v2Params,
			AccessFilter accessCriterea,
			TagData tag,
			AntennaInfo antennaRange)
	{
		ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2CryptoOperation");
		RFIDResults cryptoResult = RFIDResults.RFID_API_SUCCESS;
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try
			{
				logError(RFIDResults.RFID_API_SUCCESS, "");

				// Generate filter command string
				if (accessCriterea != null)
				{
					cryptoResult = sendAccessFilter(accessCriterea);
				}
				// Build and send the crypto command
				if (cryptoResult == RFIDResults.RFID_API_SUCCESS) {
					Command_crypto cmdcrypto = new Command_crypto();
					cmdcrypto.setPassword(gen2v2Params.m_cryptoParams.getPassword());
					cmdcrypto.setbc(gen2v2Params.m_cryptoParams.getBlockCount());
					cmdcrypto.setChallenge(gen2v2Params.m_cryptoParams.getChallenge());
					cmdcrypto.setKeyId(gen2v2Params.m_cryptoParams.getKeyId());
					cmdcrypto.setProfile(gen2v2Params.m_cryptoParams.getProfile());
					cmdcrypto.setProtMode(gen2v2Params.m_cryptoParams.getProtMode());
					cmdcrypto.setOffset(gen2v2Params.m_cryptoParams.getOffset());
					cmdcrypto.setExcCustom(gen2v2Params.m_cryptoParams.getExcCustom());
					cmdcrypto.setIncCustom(gen2v2Params.m_cryptoParams.getIncCustom());
					if (accessCriterea != null) {
						cmdcrypto.setCriteriaIndex((short) 1);
					}
					sendCommand(cmdcrypto);

					//get status
					cryptoResult = GetStatus("crypto", null);

				}
				ASCIIProcessor.LOGGER.log(Level.INFO, "G2V2CryptoOperation result : " + cryptoResult);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending crypto command", e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}finally {
				unLockApi();
			}
		}
		else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in G2V2CryptoOperation");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}

		return cryptoResult;
	}

	/**
	 * Access sequences need no explicit initialisation or deinitialisation on this protocol, so
	 * both of those calls report that the function is unsupported.
	 */
	@Override
	protected RFIDResults InitializeAccessSequence (int antennaID)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * Stops a running access sequence by sending an abort command.
	 */
	@Override
	protected RFIDResults StopAccessSequence (int antennaID)
	{
		ASCIIProcessor.LOGGER.log(Level.INFO, "StopAccessSequence");
		if(lockApi()){
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try {
				// The queued sequence operations are cleared before the abort is sent. This way
				// nothing queued can be resubmitted after the reader stops, even if the send then
				// fails.
				clearSequenceOpList();
				Command_abort cmdAbort = new Command_abort();
				sendCommand(cmdAbort);
				return GetStatus("abort",null);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending abort(stopaccess) command", e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
				return RFIDResults.RFID_COMM_SEND_ERROR;

			}
			finally {
				unLockApi();
			}

		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in StopAccessSequence");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}

	}

	@Override
	protected RFIDResults DeinitializeAccessSequence (int antennaID)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * This always reports success and leaves pOpCode and pResult untouched, so callers get back
	 * whatever values they passed in.
	 */
	@Override
	protected RFIDResults GetLastAccessResult (int antennaID, int[] pOpCode, int[] pResult)
	{
		return RFIDResults.RFID_API_SUCCESS;
	}


	@Override
	public RFIDResults SetTraceLevel(int traceLevel, int trace)
	{
		return RFIDResults.RFID_API_SUCCESS;
	}

	/**
	 * Enables or disables a reader log category by name. It runs without taking the API lock.
	 * Logstates.valueOf throws IllegalArgumentException for a name not in Logstates, and
	 * NullPointerException for null.
	 */
	@Override
	public RFIDResults SetReaderLog(String sname , boolean enable)
	{
		String rawcommand=null;
		Logstates lgsttes=Logstates.valueOf(sname);

		try{
			Command_Log cmdLog= new Command_Log();
			// States with no case here, and the RAM and flash states, send a Command_Log with its
			// default option, choice and target.
			switch (lgsttes) {
				case REALTIMELOGGER_STATE:
					cmdLog.setOption((short) 1);
					cmdLog.setChoice((short) 2);
					if (enable)
						cmdLog.setTarget((short) 2);
					else
						cmdLog.setTarget((short) 0);
					break;
				case NGEERRORLOGSTATE:
					cmdLog.setOption((short) 3);
					cmdLog.setChoice((short) 2);
					if (enable)
						cmdLog.setTarget((short) 2);
					else
						cmdLog.setTarget((short) 0);
					break;
				case NGEEVENTLOGSTATE:
					cmdLog.setOption((short) 3);
					cmdLog.setChoice((short) 2);
					if (enable)
						cmdLog.setTarget((short) 3);
					else
						cmdLog.setTarget((short) 0);
					break;
				case INTERNALRAMLOGSTATE:
					break;
				case INTERNALFLASHLOGSTATE:
					break;
				case NGEPACKETLOGSTATE:
					// The packet log is switched by a raw text command instead of a Command_Log. A
					// non-null rawcommand takes precedence at the send below.
					if (enable)
						rawcommand = "tm .w <PASSWORD> .df 3\n";
					else
						rawcommand = "tm .w <PASSWORD> .df 1\n";
					break;

			}
			if (rawcommand != null)
				sendCommand(rawcommand);
			else
				sendCommand(cmdLog);

			RFIDResults result = GetStatus("Log",null);
			ASCIIProcessor.LOGGER.log(Level.INFO, "GetReaderLog result : " + result);
			return result;
		}catch (IOException e)
		{
			ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred while trying to set reader log", e);
			ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			return RFIDResults.RFID_COMM_SEND_ERROR;
		}
	}

	/**
	 * The constant names must match the strings callers pass to SetReaderLog and GetReaderLog,
	 * because the lookup is by exact name.
	 */
	private enum Logstates
	{
		REALTIMELOGGER_STATE,
		DEBUGLOGGER_STATE,
		BUFFEREDLOGS_STATE,
		NGEERRORLOGSTATE,
		NGEEVENTLOGSTATE,
		NGEPACKETLOGSTATE,
		INTERNALRAMLOGSTATE,
		INTERNALFLASHLOGSTATE

	}

	/**
	 * Fetches a log. Only the internal RAM and flash states set an option and choice. Every other
	 * state sends a Command_Log with its defaults. Like SetReaderLog, this runs without the API
	 * lock.
	 */
	@Override
	public RFIDResults GetReaderLog (String sname , boolean enable)
	{
		Logstates lgsttes=Logstates.valueOf(sname);
		try{
			Command_Log cmdLog= new Command_Log();

			switch (lgsttes) {
				case REALTIMELOGGER_STATE:
					break;
				case DEBUGLOGGER_STATE:
					break;
				case BUFFEREDLOGS_STATE:
					break;
				case NGEERRORLOGSTATE:
					break;
				case NGEEVENTLOGSTATE:
					break;
				case INTERNALRAMLOGSTATE:
					cmdLog.setOption((short) 2);
					cmdLog.setChoice((short) 3);
					break;
				case INTERNALFLASHLOGSTATE:
					cmdLog.setOption((short) 2);
					cmdLog.setChoice((short) 5);
					break;
			}
			sendCommand(cmdLog);
			RFIDResults result = GetStatus("Log",null);
			ASCIIProcessor.LOGGER.log(Level.INFO, "GetReaderLog result : " + result);
			return result;

		}catch (IOException e)
		{
			ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in get reader log", e);
			 ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			return RFIDResults.RFID_COMM_SEND_ERROR;
		}
	}

	/**
	 * Switches the Bluetooth profile the reader runs.
	 */
	public RFIDResults SetBluetoothMode(com.zebra.ASCII_SDK.ENUM_BLUETOOTH_MODE bluetoothmode) {
		ASCIIProcessor.LOGGER.log(Level.INFO, "SetBluetoothMode");
		if(lockApi()) {
			try {
				Command_BluetoothConfig command=new Command_BluetoothConfig();
				switch (bluetoothmode)
				{
					case BLUETOOTH_CDCMODE:
						command.setmode("spp_server");
						break;
					case BLUETOOTH_HIDMODE:
						command.setmode("hid_server");
						break;
					// Any other mode leaves the mode unset, but the command is still sent and its
					// status is returned.
					default:
						break;
				}
				sendCommand(command);
				return GetStatus("btconfig", null);
			}
			catch(IOException ioe) {
				ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
				logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in setting the bluetooth mode ");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {unLockApi();}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in SetBluetoothMode");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	/**
	 * This only records the values on this instance. No command is sent to the reader, so it
	 * always returns success.
	 */
	@Override
	public RFIDResults setFingerRestMode(boolean enable, int minthreshold) {

		fingerRestMode= enable;
		fingerRestTime=minthreshold;
		return RFIDResults.RFID_API_SUCCESS;
	}

	/**
	 * Requests the current Wi-Fi configuration from the reader.
	 */
	@Override
	public RFIDResults getwifi_config(String wificonfigString) {
		if (lockApi()) {
			String wifiInfo = "";
			try {

				sendCommand(COMMAND_TYPE.COMMAND_WIFICONFIG, CONFIG_TYPE.CURRENT);
				RFIDResults result = GetStatus("wificonfig", null);
				// A non-success status is returned as is. The finally block still releases the
				// lock.
				if (result != RFIDResults.RFID_API_SUCCESS) {
					return result;
				}
				// module status is read from the response but not evaluated here
				wifiInfo = ASCIIHelper.wifiConfigResponse.NxpModuleStatus;

			} catch (IOException e) {
				logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching antennaconfiguration");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}finally {
				unLockApi();
			}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in SetBluetoothMode");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		// This is reached only when the status succeeded and the response field was read without
		// an exception.
		return RFIDResults.RFID_API_SUCCESS;

	}

}
