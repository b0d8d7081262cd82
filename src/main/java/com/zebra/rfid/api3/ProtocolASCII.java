package com.zebra.rfid.api3;
import com.zebra.ASCII_SDK.ASCIIUtil;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_BrandCheck;
import com.zebra.ASCII_SDK.Command_Inventory;
import com.zebra.ASCII_SDK.Command_LocateTag;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.IMsg;
import com.zebra.ASCII_SDK.Param_AccessConfig;
import com.zebra.ASCII_SDK.Param_ReportConfig;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_ReaderPowerState;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Talks to the reader through ASCII command objects. Every public operation takes the shared API
 * lock first and releases it in a finally block, then waits for the reader's status reply through
 * GetStatus. When the lock is already held, the call returns RFID_API_LOCK_ACQUIRE_FAILURE at once
 * instead of waiting.
 */
class ProtocolASCII extends ProtocolAbstract {

	private static final String TAG = "RFIDAPI3";
	private static final String CONNECTION_SUCCESS = "Connection Successful";
	private static final String CONNECT_PW_ERROR = "Password mismatch error";
	private static final String BATCH_MODE_STATUS = "Inventory Started in Batch Mode";
	private static final int TAG_DATA_CAPCITY_SINGLEQ = 10;
	private static final int TAG_DATA_CAPACITY = 120000;
	private int SINGLE_ACCESS_TIMEOUT = 500;
	private int accessTimeout=5000;
	private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<IMsg>();
	private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();
	private BlockingQueue<Object> wifiResponseMsgQueue = new LinkedBlockingQueue<Object>();
	/**
	 * This is bounded at 120000 entries. Because it is an ArrayBlockingQueue, the helper cannot
	 * grow it past that size while the entries wait to be consumed.
	 */
	private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPACITY);
	/**
	 * The static single-access queues are shared by every instance of this class and each holds at
	 * most 10 replies.
	 */
	protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
	protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
	private ASCIIHelper AsciiHelper;
	private ERROR_INFO errorInfo;
	private TAG_DATA tag_data;
	private ArrayList<TagAccess.Sequence.Operation> operationList = new ArrayList<TagAccess.Sequence.Operation>();
	private Integer HHeventData = null;
	private Integer HHeventType = null;
	private BATCH_MODE_EVENT BMeventData = null;
	private OPERATION_END_SUMMARY operation_end_summary = null;
	private POWER_EVENT power_event = null;
	private BATTERY_EVENT battery_event=null;
	private CRADLE_EVENT cradle_event=null;
	private DISCONNECTION_EVENT_DATA disconnect_event = null;
	private WPA_EVENT wpa_event=null;
	private TEMPERATURE_ALARM_DATA temperature_event=null;
	private int accessSeqInProgress = 1;
	private AtomicBoolean APILock = new AtomicBoolean(false);
	private Object lockEventData = new Object();
	private boolean internalAccessOperation = false;
	protected static boolean syncReadWait = false;
	protected static boolean  syncWriteWait = false;
	protected static boolean  syncFastWriteWait = false;
	protected static boolean  syncLockWait = false;
	protected static boolean  syncKillWait = false;
	protected static boolean  syncBlockWriteWait = false;
	protected static boolean  syncBlockEraseWait = false;
	protected static boolean  syncBlockPermaLockWait = false;
	private Boolean stopEventAccessWait = null;
	private Object stopEventAccess = new Object();
	private static Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
	private static Command_SetStartTrigger setStartTrigger = new Command_SetStartTrigger();
	/**
	 * Static fields such as the trigger commands and prefilterCheck are shared across all
	 * instances, not kept per connection.
	 */
	private static Boolean restoreTriggers = false;
	private static boolean prefilterCheck = false;
	private boolean fingerRestMode;
	private int fingerRestTime;
	private boolean multiLocate;
	private Command_SetQueryParams setAccessQueryParams;
	private Command_SetSelectRecords setAccessSelectRecords;
	private boolean firstStartEvent = false;
	static Response_ReaderPowerState responseReaderPowerState;
	private INFO_EVENT info_event=null;
	private final int MAX_EP_CONFIG_SET_LENGTH = 1024;
	private boolean lock = false;
	private long lastEventTime = 0;
	private long lastEventTimeUnlcok = 0;

	ProtocolASCII()
	{
	}

	ProtocolASCII(BlockingQueue<String> outDataQueue)
	{
		// Every queue the helper will fill must already exist when it is built. The field
		// initialisers above run before this constructor body, so that holds.
		AsciiHelper = new ASCIIHelper(outDataQueue, responseStatusMessages, responseEvent, responseTagDataMessages, wifiResponseMsgQueue);
	}

	@Override
	public RFIDResults initProtocol(BlockingQueue<String> outDataQueue)
	{
		// This replaces the helper but keeps the same response queues. Anything still queued from
		// an earlier session stays visible after the replacement.
		AsciiHelper = new ASCIIHelper(outDataQueue, responseStatusMessages, responseEvent, responseTagDataMessages, wifiResponseMsgQueue);
		return RFIDResults.RFID_API_SUCCESS;
	}

	@Override
	public RFIDResults Connect(String address, int port, String optionalConnectParam)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults UpdateFirmware(String fileNameAndPath,String optionalUpdateRequiredParam)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults setNGEErrorLogs(boolean enableDebugLog)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults setNGELogs(boolean enableDebugLog)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	protected RFIDResults PerformInventory(int readerID, PostFilter postFilter, AntennaInfo antennaInfo,TriggerInfo triggerInfo)
	{
		RFIDResults apiStatus = RFIDResults.RFID_API_UNKNOWN_ERROR;
		// The lock is released in finally, so a failed send or a failed status wait never leaves
		// it held.
		if (lockApi())
		{
			try
			{
				// Logging success with an empty message clears the previous error before the new
				// command runs.
				logError(RFIDResults.RFID_API_SUCCESS,"");
				// Each start operation resets the sequence counter to 1.
				accessSeqInProgress = 1;
				Command_Inventory inventoryCmd = new Command_Inventory();
				Param_AccessConfig AccessConfig = new Param_AccessConfig();
				// if prefilter is applied then set DoSelect flag to true
				if(prefilterCheck)
					AccessConfig.setDoSelect(true);
				else
					AccessConfig.setDoSelect(false);
				inventoryCmd.AccessConfig = AccessConfig;
				// Stale status replies are dropped before sending, so GetStatus reads the reply to
				// this inventory and not an older one.
				responseStatusMessages.clear();
				sendCommand(inventoryCmd);
				apiStatus = GetStatus("Inventory", null);
				if (apiStatus == RFIDResults.RFID_API_SUCCESS) {
					// The reader action runs only after the reader accepts the command; a failed
					// status skips it.
					API3TransportWrapper.performReaderAction(5);
				}
				return apiStatus;
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending inventory command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in PerformInventory");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	protected RFIDResults StopInventory(int readerID)
	{
		RFIDResults apiStatus = RFIDResults.RFID_API_UNKNOWN_ERROR;

		if (lockApi()) {
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try {
				sendCommand(new Command_abort());
				// Batch mode is marked as stopped as soon as the abort is sent, before the reader
				// confirms it. If GetStatus then fails, the flag stays false anyway.
				ASCIIHelper.BatchModeRunning = false;
				apiStatus = GetStatus("abort", null);
				if (apiStatus == RFIDResults.RFID_API_SUCCESS) {
					API3TransportWrapper.performReaderAction(6);
				}
			} catch (IOException e) {
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending stop command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
			return apiStatus;

		} else {
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in StopInventory");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	protected RFIDResults PerformBrandCheck(int readerID, String brandID, int maxEpcLength)
	{
		if (lockApi())
		{
			try
			{
				logError(RFIDResults.RFID_API_SUCCESS,"");
				accessSeqInProgress = 1;
				// brandID is parsed as hexadecimal, so "1A" becomes 26. Input that is not hex
				// returns RFID_API_PARAM_ERROR and is never sent.
				int brandId = Integer.parseInt(brandID, 16);
				Command_BrandCheck brandchkCmd = new Command_BrandCheck();
				brandchkCmd.setbrandid(brandId);
				// The length is narrowed to a short, so values above 32767 wrap.
				brandchkCmd.setepclength((short) maxEpcLength);
				sendCommand(brandchkCmd);
				return GetStatus("BrandCheck", null);
			}
			catch (NumberFormatException e)
			{
				logError(RFIDResults.RFID_API_PARAM_ERROR,"Number format exception occurred in sending brandcheck command");
				return RFIDResults.RFID_API_PARAM_ERROR;
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending brandcheck command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in PerformBrandCheck");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	protected RFIDResults StopAccess(int readerID)
	{
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				sendCommand(new Command_abort());
				return GetStatus("abort", null);
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending abort/stopAccess command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in StopAccess");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	public RFIDResults PerformTagLocationing(int readerID, String locateTagPattern, String tagMaskBitPos, AntennaInfo antennaInfo)
	{
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				accessSeqInProgress = 1;
				Command_LocateTag locatetagCmd = new Command_LocateTag();
				locatetagCmd.setepc((byte[]) ASCIIUtil.ParseArrayFromString(locateTagPattern, "byteArray", "HEX"));

				// The mask is optional. With null, only the pattern is sent.
				if (null != tagMaskBitPos)
				{
					locatetagCmd.setepm((byte[]) ASCIIUtil.ParseArrayFromString(tagMaskBitPos, "byteArray", "HEX"));
				}
				sendCommand(locatetagCmd);
				return GetStatus("LocateTag", null);
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending locateTag command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in PerformTagLocationing");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	public RFIDResults PerformMultiTagLocationing(int readerID,TagPatternBase[] locateTagPattern, MultiLocateParams multiLocateParams, AntennaInfo antennaInfo)
	{
		RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
		//Set multi locating special parameters
		if(multiLocateParams!=null){
			SetAttribute attrib = new SetAttribute();
			attrib.setAttnum(1952);
			attrib.setAtttype("B");
			attrib.setAttvalue(new Integer(multiLocateParams.lock_on).toString());
			SetAttribute(readerID,attrib);

			attrib.setAttnum(1953);
			attrib.setAttvalue(new Integer(multiLocateParams.lock_off).toString());
			SetAttribute(readerID,attrib);

			attrib.setAttnum(1954);
			attrib.setAttvalue(new Integer(multiLocateParams.lock_off_time).toString());
			result = SetAttribute(readerID,attrib);
			if(result != RFIDResults.RFID_API_SUCCESS)
				return result;
			//call SetAttribute() for each attribute in all profiles
			MultiLocateParams.Profile[] profiles = multiLocateParams.getProfiles();
			// Each profile attribute is sent on its own and its result is ignored.
			for(MultiLocateParams.Profile profile:profiles){
				SetAttribute[] setAttribArray= profile.getAttribute();
				for(SetAttribute attributeSet:setAttribArray){
					SetAttribute(readerID,attributeSet);
				}
			}
		}

		// This builds one state-aware prefilter per pattern. A null locateTagPattern throws here.
		// An empty array gives an empty filter list.
		PRE_FILTER[] pfArray = new PRE_FILTER[locateTagPattern.length];
		int i=0;
		for (TagPatternBase eachTag : locateTagPattern)
		{
			pfArray[i] = new PRE_FILTER();
			pfArray[i].bitOffset = (short) eachTag.getBitOffset();
			pfArray[i].tagPattern = eachTag.getTagPattern();
			// The bit count comes from the pattern's byte length, so a 12-byte pattern gives 96
			// bits.
			pfArray[i].tagPatternBitCount = (short)(eachTag.getTagPattern().length*8);
			pfArray[i].memoryBank = eachTag.getMemoryBank();
			pfArray[i].bitOffset = (short)eachTag.getBitOffset();
			pfArray[i].filterAction = FILTER_ACTION.FILTER_ACTION_STATE_AWARE;
			pfArray[i].filterActionParams =new FILTER_ACTION_PARAMS();
			pfArray[i].filterActionParams.stateAwareParams = new STATE_AWARE_ACTION_PARAMS();
			pfArray[i].filterActionParams.stateAwareParams.stateAwareAction = STATE_AWARE_ACTION.STATE_AWARE_ACTION_INV_B;
			pfArray[i].filterActionParams.stateAwareParams.target = TARGET.TARGET_INVENTORIED_STATE_S0;
			pfArray[i].truncateAction =TRUNCATE_ACTION.TRUNCATE_ACTION_UNSPECIFIED;
			i++;
		}
		// The prefilters are installed before the lock is taken. A failure returns the filter's
		// own status, and multiLocate is left unchanged in that case.
		int preFilterResult = AddPreFilter(readerID,pfArray,null);
		if(preFilterResult!=RFIDResults.RFID_API_SUCCESS.getValue())
			return RFIDResults.GetRfidStatusValue(preFilterResult);
		// multiLocate is set before the locate command is sent. StopTagLocationing uses it to
		// decide whether to clear the select records, and it will do so even if the send below
		// fails.
		multiLocate = true;
		prefilterCheck = false;
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				accessSeqInProgress = 1;
				Command_LocateTag locatetagCmd = new Command_LocateTag();
				locatetagCmd.setMultiEnable(true);
				sendCommand(locatetagCmd);
				return GetStatus("LocateTag", null);
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending locateTag command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in PerformMultiTagLocationing");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	public RFIDResults StopTagLocationing(int readerID)
	{
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				sendCommand(new Command_abort());
				RFIDResults rfidStatus  = GetStatus("abort", null);
				// The abort status is returned even if clearing the select records fails
				// afterwards. The status of the clearing step is ignored.
				if(multiLocate) {
					//clear all select records after multilocate stop
					Command_SetSelectRecords select = new Command_SetSelectRecords();
					// This sends a select command holding one null record slot, which is how the
					// records get cleared.
					Param_SelectRecord selectRecord[] = new Param_SelectRecord[1];
					select.SelectRecord = selectRecord;
					sendCommand(select);
					GetStatus("SetSelectRecords", null);
					multiLocate = false;
				}
				return rfidStatus;
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending abort/stoptagLocate command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in StopTagLocationing");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	@Override
	public RFIDResults GetTagStorageSettings(TagStorageSettings tagStorageSettings)
	{
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				// This asks for the current report config. The reply is parsed into
				// setReportCfgCmd by GetStatus, and on success its include flags are turned into
				// TAG_FIELD entries.
				sendCommand(COMMAND_TYPE.COMMAND_SETREPORTCONFIG, CONFIG_TYPE.CURRENT);
				Command_SetReportConfig setReportCfgCmd = new Command_SetReportConfig();
				RFIDResults rfidStatus = GetStatus("SetReportConfig", setReportCfgCmd);
				if (rfidStatus == RFIDResults.RFID_API_SUCCESS)
				{
					ArrayList<TAG_FIELD> TagFieldsList= new ArrayList<TAG_FIELD>();
					if(setReportCfgCmd.ReportConfig.getIncTagSeenCount())
						TagFieldsList.add(TAG_FIELD.TAG_SEEN_COUNT);
					if(setReportCfgCmd.ReportConfig.getIncFirstSeenTime())
						TagFieldsList.add(TAG_FIELD.FIRST_SEEN_TIME_STAMP);
					if(setReportCfgCmd.ReportConfig.getIncLastSeenTime())
						TagFieldsList.add(TAG_FIELD.LAST_SEEN_TIME_STAMP);
					if(setReportCfgCmd.ReportConfig.getIncPC())
						TagFieldsList.add(TAG_FIELD.PC);
					if(setReportCfgCmd.ReportConfig.getIncPhase())
						TagFieldsList.add(TAG_FIELD.PHASE_INFO);
					if(setReportCfgCmd.ReportConfig.getIncRSSI())
						TagFieldsList.add(TAG_FIELD.PEAK_RSSI);
					if(setReportCfgCmd.ReportConfig.getIncChannelIndex())
						TagFieldsList.add(TAG_FIELD.CHANNEL_INDEX);
					// The array is sized exactly, so toArray fills it in place. If nothing is
					// included, the result is an empty array.
					TAG_FIELD[] tagFields = new TAG_FIELD[TagFieldsList.size()];
					tagFields = TagFieldsList.toArray(tagFields);
					tagStorageSettings.setTagFields(tagFields);
				}
				return rfidStatus;
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching reportconfig");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetTagStorageSettings");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}

	/**
	 * Starts with every field excluded, then includes each requested field. ALL_TAG_FIELDS
	 * includes every field. Repeated entries have no further effect. Field types not listed here
	 * stay excluded. A null field array throws.
	 */
	private Command_SetReportConfig GetCommandTagStorageSettings(TagStorageSettings tagStorageSettings)
	{
		Command_SetReportConfig settings = new Command_SetReportConfig();
		settings.ReportConfig = new Param_ReportConfig();
		settings.ReportConfig.setExcChannelIndex(true);
		settings.ReportConfig.setExcFirstSeenTime(true);
		settings.ReportConfig.setExcLastseenTime(true);
		settings.ReportConfig.setExcPC(true);
		settings.ReportConfig.setExcPhase(true);
		settings.ReportConfig.setExcRSSI(true);
		settings.ReportConfig.setExcTagSeenCount(true);

		TAG_FIELD tagFields[] = tagStorageSettings.getTagFields();

		for(int i=0;i<tagFields.length;i++){
			if(tagFields[i] == TAG_FIELD.TAG_SEEN_COUNT){
				settings.ReportConfig.setIncTagSeenCount(true);
				settings.ReportConfig.setExcTagSeenCount(false);
			}
			else if(tagFields[i] == TAG_FIELD.FIRST_SEEN_TIME_STAMP){
				settings.ReportConfig.setIncFirstSeenTime(true);
				settings.ReportConfig.setExcFirstSeenTime(false);
			}
			else if(tagFields[i] == TAG_FIELD.LAST_SEEN_TIME_STAMP){
				settings.ReportConfig.setIncLastSeenTime(true);
				settings.ReportConfig.setExcLastseenTime(false);
			}
			else if(tagFields[i] == TAG_FIELD.PEAK_RSSI){
				settings.ReportConfig.setIncRSSI(true);
				settings.ReportConfig.setExcRSSI(false);
			}
			else if(tagFields[i] == TAG_FIELD.PC){
				settings.ReportConfig.setIncPC(true);
				settings.ReportConfig.setExcPC(false);
			}
			else if(tagFields[i] == TAG_FIELD.PHASE_INFO){
				settings.ReportConfig.setIncPhase(true);
				settings.ReportConfig.setExcPhase(false);
			}
			else if(tagFields[i] == TAG_FIELD.CHANNEL_INDEX){
				settings.ReportConfig.setIncChannelIndex(true);
				settings.ReportConfig.setExcChannelIndex(false);
			}
			else if (tagFields[i] == TAG_FIELD.ALL_TAG_FIELDS){
				settings.ReportConfig.setIncTagSeenCount(true);
				settings.ReportConfig.setExcTagSeenCount(false);
				settings.ReportConfig.setIncFirstSeenTime(true);
				settings.ReportConfig.setExcFirstSeenTime(false);
				settings.ReportConfig.setIncLastSeenTime(true);
				settings.ReportConfig.setExcLastseenTime(false);
				settings.ReportConfig.setIncRSSI(true);
				settings.ReportConfig.setExcRSSI(false);
				settings.ReportConfig.setIncPC(true);
				settings.ReportConfig.setExcPC(false);
				settings.ReportConfig.setIncPhase(true);
				settings.ReportConfig.setExcPhase(false);
				settings.ReportConfig.setIncChannelIndex(true);
				settings.ReportConfig.setExcChannelIndex(false);
			}
		}

		return settings;
	}

	@Override
	public RFIDResults SetTagStorageSettings(int readerID,TagStorageSettings tagStorageSettings)
	{
		if (lockApi())
		{
			logError(RFIDResults.RFID_API_SUCCESS,"");
			try
			{
				sendCommand(GetCommandTagStorageSettings(tagStorageSettings));
				return GetStatus("SetReportConfig", null);
			}
			catch (IOException e)
			{
				logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending reportconfig command");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			}
			finally
			{
				unLockApi();
			}
		}
		else
		{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in SetTagStorageSettings");
			return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
	}
}
