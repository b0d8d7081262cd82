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
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.ENUM_SESSION;
import com.zebra.ASCII_SDK.ENUM_SL_FLAG;
import com.zebra.ASCII_SDK.ENUM_STATE;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.Command_ChangeConfig;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetRegion;
import com.zebra.ASCII_SDK.Command_GetVersion;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.ENUM_CHANGE_CONFIG_MODE;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.ENUM_ACTION;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.ENUM_TARGET;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Level;
import com.zebra.ASCII_SDK.Command_GetCapabilities;
import com.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.ASCII_SDK.Command_GetTags;
import com.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.zebra.ASCII_SDK.ENUM_DEVIDE_RATIO;
import com.zebra.ASCII_SDK.ENUM_FORWARD_LINK_MODULATION;
import com.zebra.ASCII_SDK.ENUM_MODULATION;
import com.zebra.ASCII_SDK.ENUM_SPECTRAL_MASK_INDICATOR;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.zebra.ASCII_SDK.Command_GetBatteryHealth;
import com.zebra.ASCII_SDK.Command_GetPowerState;
import com.zebra.ASCII_SDK.Command_SetPowerState;
import com.zebra.ASCII_SDK.Command_UserFeedback;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Command_BluetoothConfig;
import com.zebra.ASCII_SDK.Command_Log;
import com.zebra.ASCII_SDK.Command_authenticate;
import com.zebra.ASCII_SDK.Command_crypto;
import com.zebra.ASCII_SDK.Command_readbuffer;
import com.zebra.ASCII_SDK.Command_untraceable;
import com.zebra.ASCII_SDK.Param_UntraceableConfig;
import android.os.Build;
import com.zebra.ASCII_SDK.Command_WifiConfig;
import com.zebra.ASCII_SDK.Command_Wpaconfig;
import com.zebra.ASCII_SDK.Response_WPAScan;
import java.util.List;
import com.zebra.ASCII_SDK.Command_CertificateConfig;
import com.zebra.ASCII_SDK.Command_FriendlyName;
import com.zebra.ASCII_SDK.Command_NetworkConfig;
import com.zebra.ASCII_SDK.Command_getCradlestatus;
import com.zebra.ASCII_SDK.Command_setuniquereport;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.ASCII_SDK.Param_Accesscriteria;
import android.os.SystemClock;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_TYPE;
import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_Connect;
import com.zebra.ASCII_SDK.Command_Reset;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import com.zebra.ASCII_SDK.Command_Read;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_BlockErase;
import com.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.zebra.ASCII_SDK.Command_BeginAccessSequence;
import com.zebra.ASCII_SDK.Command_EndAccessSequence;
import com.zebra.ASCII_SDK.Command_EndpointConfig;
import com.zebra.ASCII_SDK.Command_ExecAccessSequence;
import java.util.Locale;
import android.content.Context;
import android.net.Uri;
import com.zebra.ASCII_SDK.Command_BatteryStats;
import com.zebra.ASCII_SDK.Command_ChargeTerminal;
import com.zebra.ASCII_SDK.Command_GetEndpointNames;
import com.zebra.ASCII_SDK.Command_IotConfig;
import java.util.Objects;
import org.json.JSONObject;

/**
 * Reader protocol that maps the API's singulation, start-trigger and stop-trigger settings to
 * ASCII_SDK command objects and back. Every public call takes the API lock first and returns
 * RFID_API_LOCK_ACQUIRE_FAILURE without touching the reader if the lock is not acquired.
 */
/**
 * Every device call takes the API lock first, releases it in a finally or before each return, and
 * reports RFID_API_LOCK_ACQUIRE_FAILURE when the lock is not obtained.
 */
/**
 * ASCII protocol handler: batched tag retrieval, pre-filter list building,
 * event (un)registration and reader capability parsing.
 */
/**
 * Reader-specific implementation of the protocol layer that talks to the reader through ASCII_SDK
 * command objects. Each command is sent and then its outcome is read back with GetStatus under the
 * same command name.
 */
/**
 * Single tag read and write over the ASCII reader protocol. The two response queues and the wait
 * flags are static, so they are shared by every instance. Only one access operation should run at
 * a time.
 */
/**
 * Command Interface using ASCII protocol
 * This class inherits the abstract ProtocolAbstract class using the ASCII protocol for communication.
 */
// ASCII protocol implementation for the reader; many reader-control operations report that they are unsupported.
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
	// private variables
    //Accepts the timeout trigger value for the access operation.
    /**
     * Timeout in milliseconds passed to the trigger commands sent during access setup.
     */
	private int accessTimeout=5000;
	/* store the API3 responses here */
	private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<IMsg>();
	/* store the API3 responses for events here like HH , Batchmode etc */
    //Response events
	private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();
	private BlockingQueue<Object> wifiResponseMsgQueue = new LinkedBlockingQueue<Object>();
    /**
     * This queue is bounded at 120000 messages, and PurgeTags empties it.
     */
    /**
     * Bounded queue of tag responses read by the GetReadTag/GetReadTags methods; its capacity is
     * the most responses held before they are read.
     */
	/* store the API3 responses for asyncReads here */
	/**
	 * This is bounded at 120000 entries. Because it is an ArrayBlockingQueue, the helper cannot
	 * grow it past that size while the entries wait to be consumed.
	 */
	private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPACITY);
        // Each queue holds at most 10 responses. Every operation clears its queue before it sends
        // a command, so responses left over from an earlier access are dropped rather than read.
    /**
     * Single queue shared by every instance for the tag responses of one access command. It is
     * cleared before each command is sent and drained afterwards, and holds at most 10 messages.
     */
    /**
     * Shared by all instances and bounded to 10 responses from single access operations.
     */
	/**
	 * The static single-access queues are shared by every instance of this class and each holds at
	 * most 10 replies.
	 */
	protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
	protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(TAG_DATA_CAPCITY_SINGLEQ);
	private ASCIIHelper AsciiHelper;
	private ERROR_INFO errorInfo;
	private TAG_DATA tag_data;
    /**
     * Tag operations added to the access sequence.
     */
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
    /**
     * Number of access operations expected per tag response; GetReadTags uses one entry per
     * response when it is 1 and one per operation when it is higher.
     */
	private int accessSeqInProgress = 1;
	private AtomicBoolean APILock = new AtomicBoolean(false);
	private Object lockEventData = new Object();
    //Obtains internal access operation status
	private boolean internalAccessOperation = false;
	protected static boolean syncReadWait = false;
    //The Synchronous tasks
	protected static boolean  syncWriteWait = false;
	protected static boolean  syncFastWriteWait = false;
    /**
     * Raised while a lock is in progress with a tag ID filter, and lowered on every exit path of
     * C1G2AccessLock.
     */
	protected static boolean  syncLockWait = false;
    /**
     * Raised while a kill is in progress, and lowered on every exit path of both C1G2AccessKill
     * methods.
     */
	protected static boolean  syncKillWait = false;
	protected static boolean  syncBlockWriteWait = false;
	protected static boolean  syncBlockEraseWait = false;
	protected static boolean  syncBlockPermaLockWait = false;
	private Boolean stopEventAccessWait = null;
	private Object stopEventAccess = new Object();
    /**
     * One shared stop trigger command object, static across all instances.
     */
	private static Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
	private static Command_SetStartTrigger setStartTrigger = new Command_SetStartTrigger();
	/**
	 * This is static, so one instance that clears the flag clears it for every ProtocolASCII in
	 * the process.
	 */
	/**
	 * Static fields such as the trigger commands and prefilterCheck are shared across all
	 * instances, not kept per connection.
	 */
	private static Boolean restoreTriggers = false;
    /**
     * Copied into the DoSelect flag of every write, lock and kill command sent from this class.
     */
    // -----------------------------------------------------
    // C1G2AccessSequence
    //------------------------------------------------------
	private static boolean prefilterCheck = false;
	private boolean fingerRestMode;
	private int fingerRestTime;
	private boolean multiLocate;
	private Command_SetQueryParams setAccessQueryParams;
	private Command_SetSelectRecords setAccessSelectRecords;
    /**
     * Set together with internalAccessOperation when a write will take more than one attempt.
     */
	private boolean firstStartEvent = false;
	static Response_ReaderPowerState responseReaderPowerState;
	private INFO_EVENT info_event=null;
	private final int MAX_EP_CONFIG_SET_LENGTH = 1024;
	private boolean lock = false;
	private long lastEventTime = 0;
	private long lastEventTimeUnlcok = 0;
	/**
	 * Fixed capacity of the tag data queue; it is used in a static initializer order-independent
	 * way because it is a compile-time constant.
	 */
	private static final int RFID_BUFFSIZE = 120000;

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

    @Override
    public RFIDResults GetSingulationControl(int antennaId, short tagGroup, Antennas.SingulationControl singulationControl) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // Asks for the CURRENT query parameters, then GetStatus fills the fresh command
                // object from the reply. Reversing these two steps would parse a reply that was
                // never requested.
                sendCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);

                Command_SetQueryParams commandSetQueryParams=new Command_SetQueryParams();
                result = GetStatus("SetQueryParams",commandSetQueryParams);
                if (result == RFIDResults.RFID_API_SUCCESS) {
                    // The population is narrowed to short, so a reader value above 32767 wraps to
                    // a negative number.
                    singulationControl.setTagPopulation((short)commandSetQueryParams.getPopulation());
                    singulationControl.setSession(SESSION.GetSession((commandSetQueryParams.getQuerySession()).getEnumValue()));
                    singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState((commandSetQueryParams.getQueryTarget()).getEnumValue()));
                    // Select values 0 and 1 both read back as SL_ALL. Any other value leaves the
                    // caller's SL flag as it was, so the object can carry a stale value from an
                    // earlier call.
                    switch (commandSetQueryParams.getQuerySelect().getEnumValue()) {
                        case 0:
                        case 1:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_ALL);
                            break;
                        case 2:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_DEASSERTED);
                            break;
                        case 3:
                            singulationControl.Action.setSLFlag(SL_FLAG.SL_FLAG_ASSERTED);
                            break;
                    }
                }

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching queryparams settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
           logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        // Reached only after the lock was held and no IOException was thrown. The fields above are
        // copied only when GetStatus reports RFID_API_SUCCESS.
        return result;
    }

    /**
     * Builds a query-params command from the caller's settings. This is the reverse of the mapping
     * in GetSingulationControl, but the numbering differs on this side: flag value 0 is sent as
     * asserted, 1 as deasserted and 2 as all. A read-back of select 0 or 1 gives SL_ALL, so a flag
     * that is set and then read again need not come back unchanged.
     */
    private Command_SetQueryParams GetCommandSingulationControl(Antennas.SingulationControl singulationControl){
        Command_SetQueryParams commandSetQueryParams=new Command_SetQueryParams();
        commandSetQueryParams.setPopulation(singulationControl.getTagPopulation());
        // A flag value outside 0..2 leaves the query select unset on the command.
        switch (singulationControl.Action.getSLFlag().getValue()) {
            case 0:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_ASSERTED);
                break;
            case 1:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_FLAG_DEASSERTED);
                break;
            case 2:
                commandSetQueryParams.setQuerySelect(ENUM_SL_FLAG.SL_ALL);
                break;
        }

        // Session and target are looked up by the decimal text of their numeric value; for
        // example, session value 2 is looked up as "2".
        commandSetQueryParams.setQuerySession(ENUM_SESSION.getEnum(""+singulationControl.getSession().getValue()));
        commandSetQueryParams.setQueryTarget(ENUM_STATE.getEnum(""+singulationControl.Action.getInventoryState().getValue()));
        return commandSetQueryParams;
    }

    @Override
    public RFIDResults SetSingulationControl(int antennaId, short tagGroup, Antennas.SingulationControl singulationControl) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_SetQueryParams commandSetQueryparams = GetCommandSingulationControl(singulationControl);
                // The command is built before the lock is released in finally. GetStatus is passed
                // null because only the status is wanted, not a reply body.
                sendCommand(commandSetQueryparams);
                result = GetStatus("SetQueryParams", null);

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,
                        "IO Error occurred in sending queryparams");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetSingulationControl");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults GetStartTriggerSettings(int antenna, StartTrigger startTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                    // Same pattern as the other getters: request the CURRENT start trigger, then
                    // let GetStatus parse the reply into the new object.
                    sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER, CONFIG_TYPE.CURRENT);
                    Command_SetStartTrigger commandSetStartTrigger = new Command_SetStartTrigger();
                    result = GetStatus("SetStartTrigger", commandSetStartTrigger);
                    if (result == RFIDResults.RFID_API_SUCCESS ) {
                        // The flags are tested in a fixed order: start-on-handheld first, then
                        // ignore-handheld with repeat (periodic) or no-repeat (immediate). If none
                        // of these match, the caller's trigger type is left unchanged.
                        if(commandSetStartTrigger.getStartOnHandHeldTrigger() == true)
                        {
                            startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
                            if(commandSetStartTrigger.getTriggerType().getEnumValue() == 0)
                                startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                            else if(commandSetStartTrigger.getTriggerType().getEnumValue() == 1)
                                startTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);

                            // The start delay is cast to int, so a reader value outside the int
                            // range is truncated.
                            startTrigger.Handheld.setHandheldTriggerTimeout((int) commandSetStartTrigger.getStartDelay());
                        }
                        else if(commandSetStartTrigger.getIgnoreHandHeldTrigger() == true)
                        {
                               if(commandSetStartTrigger.getRepeat() == true)
                                {
                                    startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC);
                                    // For a periodic trigger the period travels in the start-delay
                                    // field. GetCommandStartTrigger writes it the same way, so the
                                    // two must stay in step.
                                    startTrigger.Periodic.setPeriod((int)commandSetStartTrigger.getStartDelay());
                                }
                            else if(commandSetStartTrigger.getNoRepeat() == true)
                            {
                                startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
                            }
                        }
                    }
                }
             catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching starttrigger settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    /**
     * Turns a StartTrigger into the repeat, ignore and start flags plus a start delay. An unknown
     * trigger type returns a command with no fields set.
     */
    private Command_SetStartTrigger GetCommandStartTrigger(StartTrigger startTrigger){
        Command_SetStartTrigger commandSetStartTrigger =new Command_SetStartTrigger();
        if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
            commandSetStartTrigger.setNoRepeat(false);
            commandSetStartTrigger.setRepeat(true);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(false);
            commandSetStartTrigger.setStartOnHandHeldTrigger(true);
            // The handheld mode always sends a 5000 start delay and repeat=true, whatever the
            // caller's handheld timeout is. GetStartTriggerSettings reads that delay back as the
            // handheld timeout, so a set followed by a get reports 5000.
            commandSetStartTrigger.setStartDelay(5000);
            if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
                commandSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            else if (startTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
                commandSetStartTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
        } else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
            commandSetStartTrigger.setNoRepeat(false);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStartTrigger.setStartOnHandHeldTrigger(false);
            commandSetStartTrigger.setRepeat(true);
            commandSetStartTrigger.setStartDelay(startTrigger.Periodic.getPeriod());
        } else if (startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE) {
            // Immediate start: no delay and no repeat, and the handheld trigger is ignored.
            // GetStartTriggerSettings recognises this mode from ignore plus no-repeat.
            commandSetStartTrigger.setStartDelay(0);
            commandSetStartTrigger.setNoRepeat(true);
            commandSetStartTrigger.setRepeat(false);
            commandSetStartTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStartTrigger.setStartOnHandHeldTrigger(false);
        }

        return commandSetStartTrigger;
    }

    @Override
    public RFIDResults SetStartTriggerSettings(int antennaId, StartTrigger startTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_SetStartTrigger command_setTagGroup = GetCommandStartTrigger(startTrigger);
                sendCommand(command_setTagGroup);
                result = GetStatus("SetStartTrigger", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending starttrigger command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults SetKeyLayoutType(int antennaId, ENUM_NEW_KEYLAYOUT_TYPE key1, ENUM_NEW_KEYLAYOUT_TYPE key2) {
        RFIDResults result ;
        // The key map value is computed before the lock is taken, so a failure in getKeymapval
        // happens without the lock held.
        int retval=getKeymapval(key1.getEnumValue(),key2.getEnumValue());
        if (lockApi()) {
            try {
                Command_SetAttr commandSetKeymap = new Command_SetAttr();
                // The key layout is written as a generic attribute set: attribute 2269, type "B",
                // offset 0, with the value sent as decimal text. Unlike the other setters, this
                // one does not clear the logged error first.
                commandSetKeymap.setattnum(2269);
                commandSetKeymap.setattvalue(""+retval);
                commandSetKeymap.setatttype("B");
                commandSetKeymap.setoffset(0);
                sendCommand(commandSetKeymap);
                result = GetStatus("SetAttr", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending keymap command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // The log text names SetStartTriggerSettings although this is the key layout call.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStartTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    @Override
    public RFIDResults SetUserDutyCycle(int antennaID, ENUM_DUTY_CYCLE DutyCycle) {
        // This protocol never sends a duty cycle; callers always get
        // RFID_READER_FUNCTION_UNSUPPORTED.
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetStopTriggerSettings(int antenna, StopTrigger stopTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER, CONFIG_TYPE.CURRENT);
                Command_SetStopTrigger commandSetStopTrigger =new Command_SetStopTrigger();
                result = GetStatus("SetStopTrigger", commandSetStopTrigger);
                if (result == RFIDResults.RFID_API_SUCCESS ) {
                    // Modes are decoded in priority order: handheld, then inventory count, tag
                    // count, access count, and timeout alone. If ignore-handheld is set and no
                    // enable flag is set, the mode is immediate. If neither handheld flag is set,
                    // the caller's object is left untouched.
                    if(commandSetStopTrigger.getStopOnHandHeldTrigger() == true)
                    {
                        stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
                        if(commandSetStopTrigger.getTriggerType().getEnumValue() == 0)
                            stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
                        else if(commandSetStopTrigger.getTriggerType().getEnumValue() == 1)
                            stopTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);

                        stopTrigger.Handheld.setHandheldTriggerTimeout((int)commandSetStopTrigger.getStopTimeout());
                    }
                    else if(commandSetStopTrigger.getIgnoreHandHeldTrigger() == true)
                    {
                        if(commandSetStopTrigger.getEnableStopOnInventoryCount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
                            // The counts go through int and then short, so a count above 32767
                            // wraps negative. The access count is cast to short directly.
                            stopTrigger.NumAttempts.setN((short)(int)commandSetStopTrigger.getStopInventoryCount());
                            stopTrigger.NumAttempts.setTimeout((int)commandSetStopTrigger.getStopTimeout());
                        }
                        else if(commandSetStopTrigger.getEnableStopOntagcount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
                            stopTrigger.TagObservation.setN((short)(int)commandSetStopTrigger.getStopTagCount());
                            stopTrigger.TagObservation.setTimeout((int)commandSetStopTrigger.getStopTimeout());

                        }
                        else if(commandSetStopTrigger.getenableStopOnAccessCount() == true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT);
                            stopTrigger.AccessCount.setN((short)commandSetStopTrigger.getStopAccessCount());
                            stopTrigger.AccessCount.setTimeout((int)commandSetStopTrigger.getStopTimeout());

                        }
                        else if(commandSetStopTrigger.getEnableStopOnTimeout()==true)
                        {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
                            // A timeout with no count enabled is reported as a duration in
                            // milliseconds, which matches how GetCommandStopTrigger encodes
                            // DURATION.
                            stopTrigger.setDurationMilliSeconds((int)commandSetStopTrigger.getStopTimeout());
                        }
                        else {
                            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
                        }
                    }
                }
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching stoptrigger settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    /**
     * Each stop mode sets every enable/disable pair explicitly so that the reader gets no stale
     * criteria. Every mode except immediate enables the timeout, which is why the getter treats
     * "timeout enabled and no count enabled" as a duration. An unknown type returns a command with
     * no fields set.
     */
    private Command_SetStopTrigger GetCommandStopTrigger(StopTrigger stopTrigger){
        Command_SetStopTrigger commandSetStopTrigger =new Command_SetStopTrigger();
        if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(true);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(false);
            if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED) {
                commandSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_PRESS);
            } else if (stopTrigger.Handheld.getHandheldTriggerEvent() == HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED)
                commandSetStopTrigger.setTriggerType(ENUM_TRIGGER_ID.TRIGGER_RELEASE);
            // Handheld-with-timeout sends the handheld timeout as the stop timeout and disables
            // all count criteria.
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.Handheld.getHandheldTriggerTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.getDurationMilliSeconds());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.NumAttempts.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(true);
            commandSetStopTrigger.setDisableStoponInventoryCount(false);
            commandSetStopTrigger.setStopInventoryCount(stopTrigger.NumAttempts.getN());
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT) {
            // Unlike the other modes, this branch does not zero the tag count or the inventory
            // count; it only disables them.
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setenableStopOnAccessCount(true);
            commandSetStopTrigger.setDisableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(stopTrigger.AccessCount.getN());
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.AccessCount.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setDisableStopOntagcount(true);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setEnableStopOntagcount(true);
            commandSetStopTrigger.setDisableStopOntagcount(false);
            commandSetStopTrigger.setStopTagCount(stopTrigger.TagObservation.getN());
            commandSetStopTrigger.setEnableStopOnTimeout(true);
            commandSetStopTrigger.setDisableStopOnTimeout(false);
            commandSetStopTrigger.setStopTimeout(stopTrigger.TagObservation.getTimeout());
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        } else if (stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE) {
            // Immediate disables every criterion and zeroes every count and the timeout. This
            // gives the "no enable flag" case that the getter maps back to immediate.
            commandSetStopTrigger.setIgnoreHandHeldTrigger(true);
            commandSetStopTrigger.setDisableStoponInventoryCount(true);
            commandSetStopTrigger.setDisableStopOntagcount(true);
            commandSetStopTrigger.setEnableStopOnInventoryCount(false);
            commandSetStopTrigger.setEnableStopOntagcount(false);
            commandSetStopTrigger.setEnableStopOnTimeout(false);
            commandSetStopTrigger.setDisableStopOnTimeout(true);
            commandSetStopTrigger.setStopInventoryCount(0);
            commandSetStopTrigger.setStopOnHandHeldTrigger(false);
            commandSetStopTrigger.setStopTagCount(0);
            commandSetStopTrigger.setStopTimeout(0);
            commandSetStopTrigger.setDisableStopOnAccessCount(true);
            commandSetStopTrigger.setenableStopOnAccessCount(false);
            commandSetStopTrigger.setStopAccessCount(0);
        }
        return commandSetStopTrigger;
    }

    @Override
    public RFIDResults SetStopTriggerSettings(int antennaId, StopTrigger stopTrigger) {
        RFIDResults result ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // As with the other setters, GetStatus is given null because only the reader's
                // status result is returned.
                Command_SetStopTrigger commnadSetStopTrigger = GetCommandStopTrigger(stopTrigger);
                sendCommand(commnadSetStopTrigger);
                result = GetStatus("SetStopTrigger", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending stoptrigger command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetStopTriggerSettings");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return result;
    }

    /**
     * This returns success once the request is sent; no trigger status response is read in this
     * method.
     */
    @Override
    public RFIDResults GetTriggerStatus() {
        if (lockApi()) {
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                getDeviceInfo.setTrigger(true);
                sendCommand(getDeviceInfo);
                return RFIDResults.RFID_API_SUCCESS;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending command GetTriggerStatus");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetTriggerStatus");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults SetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION dpoState) {

        if (lockApi()) {
            try {
                // Records a success result with an empty message before the command runs.
                logError(RFIDResults.RFID_API_SUCCESS,"");
                Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();
                // Any state other than ENABLE or DISABLE sends the command without calling either
                // setter.
                if(dpoState.equals(DYNAMIC_POWER_OPTIMIZATION.ENABLE)){
                    dynamicPower.setEnable();
                }
                else if(dpoState.equals(DYNAMIC_POWER_OPTIMIZATION.DISABLE)) {
                    dynamicPower.setDisable();
                }
                sendCommand(dynamicPower);
                return GetStatus("setdynamicpower", null );
            } catch (IOException e) {
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetDPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * pDpoState needs at least one element. A device status of 1 gives ENABLE and 0 gives DISABLE,
     * while any other status leaves pDpoState[0] as it was.
     */
    @Override
    public RFIDResults GetDPOState(int antennaId, DYNAMIC_POWER_OPTIMIZATION[] pDpoState) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // This asks for the current dynamic power setting; GetStatus then fills
                // dynamicPower from the reply.
                sendCommand(COMMAND_TYPE.COMMAND_SETDYNAMICPOWER, CONFIG_TYPE.CURRENT);
                Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();
                RFIDResults results =  GetStatus("setdynamicpower", dynamicPower);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    if(dynamicPower.getStatus() == 1)
                        pDpoState[0] = DYNAMIC_POWER_OPTIMIZATION.ENABLE;
                    else if(dynamicPower.getStatus() == 0)
                        pDpoState[0] = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching dynamic power settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDPOState");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults GetDeviceVersionInfo(int noOfItems, HashMap<String, String> pVersionInfo) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_GetVersion getVersion = new Command_GetVersion();
                // The shared response map is cleared before sending, so entries from an earlier
                // call cannot mix into this result.
                ASCIIHelper.deviceVersionResponse.clear();
                sendCommand(getVersion);
                RFIDResults results = GetStatus("GetVersion", null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // Copying into a TreeMap makes the entries go into pVersionInfo in key order.
                    // Keys that already exist are replaced and all other entries are kept.
                    Map<String, String> sortedVersionMap = new TreeMap<String, String>(ASCIIHelper.deviceVersionResponse);
                    for (Map.Entry<String, String> entry : sortedVersionMap.entrySet()) {
                        if(pVersionInfo.containsKey(entry.getKey())){
                            pVersionInfo.remove(entry.getKey());
                        }
                        pVersionInfo.put(entry.getKey(), entry.getValue());
                    }
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending getVersion command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceVersionInfo");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;    }

    /**
     * This reads only the SDK version constant. It needs no lock and sends nothing to the device.
     */
    @Override
    public RFIDResults GetDllVersionInfo(VERSION_INFO pVersionInfo) {
        pVersionInfo.dllVersion = SdkVersion.sdk_version;
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Presets the output value from service config "6" before querying the device. "ON" maps to 0,
     * "OFF" maps to 3, and any other value leaves it untouched. A successful device reply then
     * overwrites the value.
     */
    @Override
    public RFIDResults GetAttribute(int index, int attributeNumber, AttributeInfo pOutAttrInf) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                // The config value is passed through String.valueOf, so a null from the service
                // config becomes "null" and matches neither "ON" nor "OFF".
                String iotConnectstatus = String.valueOf(API3TransportWrapper.getServiceConfig(String.valueOf(6)));
                if (iotConnectstatus.equals("ON") || iotConnectstatus.equals("OFF")) {
                    if (iotConnectstatus.equals("ON")) {
                        pOutAttrInf.setValue(String.valueOf(0));
                    } else {
                        pOutAttrInf.setValue(String.valueOf(3));
                    }
                }

                Command_GetAttrInfo getAttrInfo = new Command_GetAttrInfo();
                getAttrInfo.setattnum(attributeNumber);
                sendCommand(getAttrInfo);
                RFIDResults results = GetStatus("GetAttrInfo", null);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    Response_AttributeInfo info = ASCIIHelper.attrInfo;
                    pOutAttrInf.setAttNum(info.AttNum);
                    pOutAttrInf.setLength(info.Length);
                    pOutAttrInf.setOffset(info.Offset);
                    pOutAttrInf.setPropertyVal(info.propertyVal);
                    pOutAttrInf.setType(info.Type);
                    pOutAttrInf.setValue(info.Value);
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending getAttrInfo command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetAttribute");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * The service config "6" follows the attribute value. 0 sets it to "ON" and any other integer
     * sets it to "OFF", mirroring the mapping in GetAttribute. The value must parse as an int
     * before anything is sent.
     */
    @Override
    public RFIDResults SetAttribute(int index, SetAttribute SetAtt) {

        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                int attributeValue = Integer.parseInt(SetAtt.getAttvalue());
                if (attributeValue == 0) {
                    API3TransportWrapper.setServiceConfig(String.valueOf(6), "ON");
                } else {
                    API3TransportWrapper.setServiceConfig(String.valueOf(6), "OFF");
                }

                Command_SetAttr setAttr = new Command_SetAttr();
                setAttr.setattnum(SetAtt.getAttnum());
                setAttr.setattvalue(SetAtt.getAttvalue());
                setAttr.setatttype(SetAtt.getAtttype());
                setAttr.setoffset(SetAtt.getOffset());
                sendCommand(setAttr);
                return GetStatus("SetAttr", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending setAttrInfo command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }

        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetAttribute");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults SaveConfig(int antennaId, CONFIG_MODE configMode) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_ChangeConfig changeConfig = new Command_ChangeConfig();
                // Modes other than SAVE_CONFIG and FACTORY_RESET send the command with its mode
                // left as constructed.
                switch (configMode) {
                    case SAVE_CONFIG:
                        changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.SAVE_CONFIG);
                        break;
                    case FACTORY_RESET:
                        changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS);
                        break;
                }
                sendCommand(changeConfig);
                return GetStatus("ChangeConfig", null);
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending changeConfig command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SaveConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * This returns success as soon as the command is sent, without reading the device response.
     */
    @Override
    public RFIDResults ResetConfigToFactoryDefaults(int antennaId) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                Command_ChangeConfig changeConfig = new Command_ChangeConfig();
                changeConfig.setMode(ENUM_CHANGE_CONFIG_MODE.RESTORE_FACTORY_DEFAULTS);
                sendCommand(changeConfig);
                return RFIDResults.RFID_API_SUCCESS;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending changeConfig RESTORE_FACTORY_DEFAULTS command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            finally{
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in ResetConfigToFactoryDefaults");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * Sends every configured command in one batch, then reads their responses in the same order;
     * the response reads below must stay in step with the send order here.
     */
    @Override
    public RFIDResults SetDefaultConfigurations(int antennaId, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean enableTagEventReport, boolean enableDpo, SetAttribute[] selectcriteria) {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        RFIDResults internalResult = RFIDResults.RFID_API_SUCCESS;

        if (lockApi()) {
            Command_SetAntennaConfiguration setAntennaConfiguration = new Command_SetAntennaConfiguration();
            if (antennaRfConfig != null) {
                setAntennaConfiguration.setPower(GetAntennaConfigurationPowerIndex(antennaRfConfig.getTransmitPowerIndex()) );
                setAntennaConfiguration.setTari((int) antennaRfConfig.getTari());
                setAntennaConfiguration.setLinkProfileIndex((short) antennaRfConfig.getrfModeTableIndex());
            }
            Command_SetSelectRecords setSelectRecords = new Command_SetSelectRecords();
            // This single-slot array is sent with its element left null.
            Param_SelectRecord[] records = new Param_SelectRecord[1];
            setSelectRecords.SelectRecord = records;

            Command_SetDynamicPower dynamicPower = new Command_SetDynamicPower();

            if (enableDpo)
                dynamicPower.setEnable();
            else
                dynamicPower.setDisable();

            StartTrigger startTrigger = new StartTrigger();
            startTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);

            StopTrigger stopTrigger = new StopTrigger();
            stopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);

            // Collects the command strings of everything sent, in send order.
            StringBuilder commandsList = new StringBuilder();

            // send all commands first, then collect each response in the same order
            try {
                if (antennaRfConfig != null) {
                    sendCommand(setAntennaConfiguration);
                    commandsList.append(ASCIIProcessor.getCommandString(setAntennaConfiguration));
                }
                if (singulationControl != null) {
                    // The singulation command is built twice, once to send it and once for its
                    // string; both builds must give the same command.
                    sendCommand(GetCommandSingulationControl(singulationControl));
                    commandsList.append(ASCIIProcessor.getCommandString(GetCommandSingulationControl(singulationControl)));
                }
                if (tagStorageSettings != null) {
                    sendCommand(GetCommandTagStorageSettings(tagStorageSettings));
                    commandsList.append(ASCIIProcessor.getCommandString(GetCommandTagStorageSettings(tagStorageSettings)));
                }
                if (enableTagEventReport) {
                    sendCommand(setSelectRecords);
                    commandsList.append(ASCIIProcessor.getCommandString(setSelectRecords));
                }

                sendCommand(dynamicPower);
                commandsList.append(ASCIIProcessor.getCommandString(dynamicPower));

                sendCommand(GetCommandStartTrigger(startTrigger));
                commandsList.append(ASCIIProcessor.getCommandString(GetCommandStartTrigger(startTrigger)));

                sendCommand(GetCommandStopTrigger(stopTrigger));
                commandsList.append(ASCIIProcessor.getCommandString(GetCommandStopTrigger(stopTrigger)));


                if (selectcriteria != null) {
                    for (SetAttribute pAttr : selectcriteria) {
                        Command_SetAttr setAttr = new Command_SetAttr();
                        setAttr.setattnum(pAttr.getAttnum());
                        setAttr.setattvalue(pAttr.getAttvalue());
                        setAttr.setatttype(pAttr.getAtttype());
                        setAttr.setoffset(pAttr.getOffset());
                        sendCommand(setAttr);
                        commandsList.append(ASCIIProcessor.getCommandString(setAttr));
                    }
                }
            } catch (IOException e) {
                // This path has no finally, so the lock is released here and again after the
                // response loop; every new early return must also unlock.
                unLockApi();
                return RFIDResults.RFID_COMM_SEND_ERROR;
            }
            // Each GetStatus below pairs with one send above, and a step is read only when it was
            // sent. internalResult keeps the first non-success, so later failures never replace
            // it. For example, if SetQueryParams fails and then SetStopTrigger fails, the
            // SetQueryParams result is returned.
            if (antennaRfConfig != null) {
                result = GetStatus("SetAntennaConfiguration", null);
            }
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (singulationControl != null) {
                result = GetStatus("SetQueryParams", null);
            }
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (tagStorageSettings != null)
                result = GetStatus("SetReportConfig", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            if (enableTagEventReport)
                result = GetStatus("SetSelectRecords", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            // The dynamic power, start trigger and stop trigger commands are always sent, so their
            // responses are always read.
            result = GetStatus("setdynamicpower", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            result = GetStatus("SetStartTrigger", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            result = GetStatus("SetStopTrigger", null);
            if (result != RFIDResults.RFID_API_SUCCESS)
            {
                if(internalResult == RFIDResults.RFID_API_SUCCESS)
                {
                    internalResult = result;
                }
            }

            // There is one SetAttr response per element of selectcriteria, matching the send
            // loop's count.
            if (selectcriteria != null) {
                for (SetAttribute pAttr : selectcriteria) {
                    result = GetStatus("SetAttr", null);
                    if (result != RFIDResults.RFID_API_SUCCESS)
                    {
                        if(internalResult == RFIDResults.RFID_API_SUCCESS)
                        {
                            internalResult = result;
                        }
                    }
                }
            }

            unLockApi();

        }
        else
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        return internalResult;
    }

    @Override
    public RFIDResults GetRegulatoryConfig(int antennaId, RegulatoryConfig ptrRegulatoryConfig) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            RFIDResults results;
            try {
                // This reads the current regulatory settings into setRegulatory through GetStatus.
                sendCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                results = GetStatus("SetRegulatory", setRegulatory);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    ptrRegulatoryConfig.setRegion(setRegulatory.getregion());
                    // When the region is "NA" only the region is copied, and hopping and channels
                    // stay as they were. Channels come back space separated, so "1 2 3" becomes
                    // ["1","2","3"].
                    if (! setRegulatory.getregion().equalsIgnoreCase("NA")) {
                        ptrRegulatoryConfig.setIsHoppingOn(setRegulatory.gethoppingon());
                        ptrRegulatoryConfig.setEnabledChannels(setRegulatory.getenabledchannels().trim().split(" "));
                    }
                }
                return results;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching regulatory settings");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegulatoryConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    /**
     * This queries the region first, because whether hopping and channels may be sent depends on
     * its HoppingConfigurable flag. If that query fails, its status is returned and SetRegulatory
     * is never sent.
     */
    @Override
    public RFIDResults SetRegulatoryConfig(int antennaId, RegulatoryConfig regulatoryConfig) {

        if (lockApi()) {
            RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
            logError(rfidResults,"");
            try {
                Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
                setRegulatory.setregion(regulatoryConfig.getRegion());

                Command_GetRegion getRegion = new Command_GetRegion();
                getRegion.setregion(regulatoryConfig.getRegion());
                sendCommand(getRegion);
                rfidResults = GetStatus("GetRegion", null);

                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    if (ASCIIHelper.regulatoryConfigResponse.HoppingConfigurable) {
                        // Exactly one of hoppingon and hoppingoff is set true.
                        if (regulatoryConfig.isHoppingon()) {
                            setRegulatory.sethoppingon(true);
                            setRegulatory.sethoppingoff(false);
                        } else {
                            setRegulatory.sethoppingon(false);
                            setRegulatory.sethoppingoff(true);
                        }
                        // Channels are joined with spaces and then turned into commas. For
                        // example, ["1","2"] becomes "1 2 ", then "1 2", then "1,2". An empty
                        // array gives "".
                        String enableChannels = "";
                        if (regulatoryConfig.getEnabledchannels() != null) {
                            for(int i = 0; i < regulatoryConfig.getEnabledchannels().length; i++){
                                enableChannels = enableChannels + regulatoryConfig.getEnabledchannels()[i] + " ";
                            }
                            setRegulatory.setenabledchannels(enableChannels.trim().replaceAll(" ", ","));
                        }
                    }

                    sendCommand(setRegulatory);
                    rfidResults = GetStatus("SetRegulatory", null);
                }
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending commands");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
            return rfidResults;
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetRegulatoryConfig");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

    @Override
    public RFIDResults GetRegionInfo(int i, RegionInfo r) {
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS,"");
            try {
                RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
                Command_GetRegion getRegion = new Command_GetRegion();
                // The region code to query comes from the caller's RegionInfo, and the reply
                // fields are written back into that same object.
                getRegion.setregion(r.m_sRegionCode);
                sendCommand(getRegion);
                rfidResults = GetStatus("GetRegion", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    Response_RegulatoryConfig response = ASCIIHelper.regulatoryConfigResponse;
                    r.m_bHoppingConfigurable = response.HoppingConfigurable;
                    // Supported channels arrive space separated and are split after trimming, so "
                    // 5 6 " becomes ["5","6"].
                    r.m_SupportedChannels = response.SupportedChannels.trim().split(" ");
                }
                return rfidResults;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in sending GetRegion command");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        }
        logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetRegionInfo");
        return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
    }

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

/////////////READER CONFIGURATION////////////////
    @Override
    public RFIDResults GetReaderPowerState(int readerID, READER_POWER_STATE[] reader_power_state) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState");
        // Every command method follows the same pattern: take the API lock, clear the last error,
        // send, wait for status, and release the lock in finally.
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                //Power State//
                Command_GetPowerState commandGetPowerState = new Command_GetPowerState();
                sendCommand(commandGetPowerState);
                result = GetStatus("GetPowerState", commandGetPowerState);
                // The out array is written only on success with a parsed response; in every other
                // case reader_power_state[0] keeps the caller's value.
                if (result == RFIDResults.RFID_API_SUCCESS && ASCIIHelper.responseReaderPowerState != null)
                    switch (ASCIIHelper.responseReaderPowerState.Power_State) {
                        case 0:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_OFF;
                            break;
                        case 1:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_STANDBY;
                            break;
                        case 2:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_ACTIVE;
                            break;
                        case 3:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_RF_ACTIVE;
                            break;
                        case 4:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_BT_OFF;
                            break;
                        default:
                            reader_power_state[0] = READER_POWER_STATE.POWER_STATE_UNKNOWN;
                            break;
                    }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState results : " + result);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetReaderPowerState command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetReaderPowerState command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderPowerState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetReaderPowerState(int readerID, final READER_POWER_STATE reader_power_state) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetReaderPowerState");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_SetPowerState setPowerState = new Command_SetPowerState();
                // The command is sent the enum ordinal, so the order of READER_POWER_STATE
                // constants is the value on the wire; reordering the enum changes what is sent.
                setPowerState.setstate(reader_power_state.ordinal());
                sendCommand(setPowerState);
                // A null command is passed, so only the status is checked and no response body is
                // read.
                result = GetStatus("SetPowerState", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetReaderPowerState results : " + result);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending SetReaderPowerState command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending SetReaderPowerState command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetReaderPowerState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults GetBatteryHealth(int readerID, Integer[] batteryHealthOut){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetBatteryHealth");
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try{
                Command_GetBatteryHealth commandGetBatteryHealth = new Command_GetBatteryHealth();
                sendCommand(commandGetBatteryHealth);
                result = GetStatus("GetBatteryHealth", commandGetBatteryHealth);
                // batteryHealthOut[0] is set only on success with a parsed response.
                if(result == RFIDResults.RFID_API_SUCCESS && ASCIIHelper.response_readerBatteryHealth != null){
                    batteryHealthOut[0] = ASCIIHelper.response_readerBatteryHealth.BatteryHealth;
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderPowerState results : " + result);
            }
            catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending  command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending  command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetBatteryHealth");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    public RFIDResults SetUserFeedback(int readerID, int profile){
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetUserFeedback "+readerID);
        RFIDResults result;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try{

                Command_UserFeedback userFeedback = new Command_UserFeedback();
                //setting the user feedback profile
                userFeedback.setprofile(profile);
                sendCommand(userFeedback);
                result = GetStatus("UserFeedback", null);
            }
            catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending Reset command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending SetUserFeedback command");
            }
            finally {
                unLockApi();
            }
            ASCIIProcessor.LOGGER.log(Level.INFO,"SetUserFeedback result : " + result);
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in SetUserFeedback");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults UpdateReaderCaps(int readerID, ReaderCapabilities reader_capabilities) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"UpdateReaderCaps");
        // Capabilities are refreshed without the API lock; the false argument is the only thing
        // that sets this apart from the call in GetReaderCaps.
        return getLinkProfilesCaps(reader_capabilities, false);
    }

    @Override
    protected RFIDResults GetReaderCaps(int readerID, ReaderCapabilities reader_capabilities) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReaderCaps");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                //Get list of supported regions//
                ASCIIHelper.supportedRegions.clear();
                Command_GetAllSupportedRegions getAllSupportedRegions = new Command_GetAllSupportedRegions();
                // The three queries are sent one after another and only one status is read for
                // them.
                sendCommand(getAllSupportedRegions);

                //Get Capabilities of reader//
                ASCIIHelper.capabilities.clear();
                Command_GetCapabilities getCapabilities = new Command_GetCapabilities();
                sendCommand(getCapabilities);

                //Get supported link profile//
                ASCIIHelper.linkedProfiles.clear();
                Command_GetSupportedLinkprofiles getLinkProfile = new Command_GetSupportedLinkprofiles();
                sendCommand(getLinkProfile);

                //get status of the Commands//
                result = GetStatus("GetAllSupportedRegions", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetAllSupportedRegions results : " + result);

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    reader_capabilities.SupportedRegions.m_SupportedRegions = new ArrayList<RegionInfo>();
                    // Regions are copied into a TreeMap so they are listed sorted by region code.
                    Map<String, String> treeMap = new TreeMap<String, String>(ASCIIHelper.supportedRegions);
                    for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                        RegionInfo regionInfo = new RegionInfo();
                        regionInfo.m_sRegionCode = entry.getKey();
                        regionInfo.m_sName = entry.getValue();
                        reader_capabilities.SupportedRegions.m_SupportedRegions.add(regionInfo);
                    }
                }
                // These values are fixed and do not come from the reader.
                reader_capabilities.m_nNumAntennaSupported = 1;
                reader_capabilities.m_bIsBlockEraseSupported = true;
                reader_capabilities.m_bIsBlockPermalockSupported = true;
                reader_capabilities.m_bIsBlockWriteSupported = true;
                reader_capabilities.m_bIsTagLocationingSupported = true;

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    result = getLinkProfilesCaps(reader_capabilities, true );
                    ASCIIProcessor.LOGGER.log(Level.INFO,"getLinkProfilesCaps results : " + result);

                }

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    try {
                        Command_GetVersion getVersion = new Command_GetVersion();
                        ASCIIHelper.deviceVersionResponse.clear();
                        sendCommand(getVersion);
                        result = GetStatus("GetVersion", null);
                        if (result == RFIDResults.RFID_API_SUCCESS) {
                            Map<String, String> treeMap = new TreeMap<String, String>(ASCIIHelper.deviceVersionResponse);
                            // Entries are visited in key order, so when more than one device key
                            // is present, the one sorting last (RFID_DEVICE after GENX_DEVICE
                            // after CRIMAN_DEVICE) sets the firmware version.
                            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                                if (entry.getKey().equals("CRIMAN_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                } else if (entry.getKey().equals("GENX_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                } else if (entry.getKey().equals("RFID_DEVICE")) {
                                    reader_capabilities.m_sFirwareVersion = entry.getValue();
                                }
                            }
                        }

                    } catch (IOException e) {
                        logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending getVersion command");
                        // Returning inside the outer try still runs the finally, so the lock is
                        // released on this path too.
                        return RFIDResults.RFID_COMM_SEND_ERROR;
                    }
                    ASCIIProcessor.LOGGER.log(Level.INFO,"Command_GetVersion results : " + result);
                }
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetAllSupportedRegions command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetAllSupportedRegions command");
            }
            finally {
                unLockApi();
            }
            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetReaderCaps");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected int AllocateTag(int readerID) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"AllocateTag");
        // Only one TAG_DATA is kept, and the returned handle is always 1.
        tag_data = new TAG_DATA();
        return 1;
    }

    @Override
    protected RFIDResults DeallocateTag(int readerID, int tagID) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"DeallocateTag");
        tag_data = null;
        // Returns null rather than a result code, so callers must not dereference the return
        // value.
        return null;
    }

    @Override
    public RFIDResults GetReadTag(int readerID, TagData tagData, int nTagSeenCount, boolean bStrict) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTag");
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        ResponseMsg responseMsg = null;
            // The queue is checked before take() so this call does not block on an empty queue; an
            // empty queue returns RFID_NO_READ_TAGS.
            if(!responseTagDataMessages.isEmpty()) {
                try {
                    responseMsg = responseTagDataMessages.take();
                    ConvertTagDataToAPIType(responseMsg, tagData, 0, bStrict);
                }catch (InterruptedException e){
                    ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
                }
            }else{
                result = RFIDResults.RFID_NO_READ_TAGS;
                return result;
            }
        return result;
    }

    @Override
    protected TagData[] GetReadTags(int readerId, TAG_DATA[] pAccessSeq, int nTagCount, boolean bStrict) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags");
        TagData[] tagData = null;
        ResponseMsg responseMsg = null;
        int startIndex = 0;

        if(!responseTagDataMessages.isEmpty()) {
            // accessSeqInProgress is read once into a local, so a change during this call does not
            // switch which branch is taken partway through.
            int accessSeqCount = accessSeqInProgress;
            int size = responseTagDataMessages.size();
            // Returns at most nTagCount entries and never more than are queued; with 3 queued and
            // nTagCount 10 the array holds 3.
            int length = size > nTagCount ? nTagCount : size;
            // With a value of 1 each queued response becomes exactly one TagData, converted at
            // access index 0.
            if (accessSeqCount == 1) {
                tagData = new TagData[length];
                for (int i = 0; i < length; i++) {
                    tagData[i] = new TagData();
                    try {
                        responseMsg = responseTagDataMessages.take();
                        ConvertTagDataToAPIType(responseMsg, tagData[i], 0, bStrict);
                    } catch (InterruptedException e) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }
                }
            } else if (accessSeqCount > 1) {
                // drain the queue, one entry per access operation of each response
                ArrayList<TagData> tagDataArrayList = new ArrayList<>(1);
                do {
                    try {
                        if (!responseTagDataMessages.isEmpty()) {
                            responseMsg = responseTagDataMessages.take();
                        } else {
                            responseMsg = null;
                        }
                    } catch (InterruptedException e) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }

                    // A response with no access operations adds nothing; continue jumps to the
                    // loop test, which only stops on a null message.
                    if (responseMsg == null || ((Response_TagData) responseMsg).tagAcessOprations == null)
                        continue;
                    // Each access operation of one response becomes its own TagData, so a response
                    // with 3 operations adds 3 entries in order.
                    for (int i = 0; i < ((Response_TagData) responseMsg).tagAcessOprations.length; ++i) {
                        tagDataArrayList.add(new TagData());
                        // startIndex counts entries across all responses, which keeps it equal to
                        // the index of the element just added.
                        ConvertTagDataToAPIType(responseMsg, tagDataArrayList.get(startIndex), i, bStrict);
                        ++startIndex;
                    }
                } while (responseMsg != null);
                // If no response carried access operations, the result is an empty array rather
                // than null.
                tagData = tagDataArrayList.toArray(new TagData[tagDataArrayList.size()]);
            }
        }
        // tagData stays null when the queue was empty on entry or when accessSeqInProgress is
        // below 1.
        if(tagData!=null)
            ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags tagData : "+tagData.length);

        return tagData;
    }

    @Override
    public int GetReadTags(int readerID, TAG_DATA[] ptrAccessSequence, int nTagCount, boolean bStrict, TagData[] Tags) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetReadTags");
        int tagDataLength = 0;
        int i ;
        ResponseMsg responseMsg = null;

        // The count is capped at nTagCount so no more than the caller asked for are taken from the
        // queue.
        if(responseTagDataMessages.size() > nTagCount) {
            tagDataLength = nTagCount;
        } else {
            tagDataLength = responseTagDataMessages.size();
        }

        // Returns 0 without taking anything when nothing is queued or when Tags is shorter than
        // nTagCount, even if fewer than nTagCount are queued.
        if(tagDataLength == 0 || Tags.length < nTagCount) {
            return 0;
        } else {
            for (i = 0; i < tagDataLength; i++) {
                try {
                    responseMsg = responseTagDataMessages.take();
                    // Tags[i] must already hold an object; this method fills the caller's entries
                    // and does not create them.
                    ConvertTagDataToAPIType(responseMsg, Tags[i], 0, bStrict);
                }catch (InterruptedException e){
                    ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
                }
            }
        }
        return tagDataLength;
    }

    @Override
    protected RFIDResults GetDeviceStatus(int readerID, boolean parameter1, boolean parameter2, boolean parameter3){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDeviceStatus");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (parameter1)
                    getDeviceInfo.setbattery(parameter1);
                if (parameter2)
                    getDeviceInfo.setpower(parameter2);
                if (parameter3)
                    getDeviceInfo.settemperature(parameter3);

                // Only the send is checked here, and the result reports only whether the send
                // worked. The device status response is not read in this method.
                sendCommand(getDeviceInfo);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetDeviceInfo command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetDeviceInfo command");
            } finally {
                unLockApi();
            }
            return result;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus){
        // This overload always reports that the function is unsupported, and deviceStatus is not
        // touched.
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetDeviceStatus(int readerID, boolean parameter1, boolean parameter2, boolean parameter3, boolean parameter4){
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDeviceStatus");
        if(lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
                Command_GetDeviceInfo getDeviceInfo = new Command_GetDeviceInfo();
                if (parameter1)
                    getDeviceInfo.setbattery(parameter1);
                if (parameter2)
                    getDeviceInfo.setpower(parameter2);
                if (parameter3)
                    getDeviceInfo.settemperature(parameter3);
                // This overload differs from the four-argument form only by the extra cradle
                // status flag.
                if (parameter4)
                    getDeviceInfo.setCradleStatus(parameter4);

                sendCommand(getDeviceInfo);
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetDeviceInfo command", e);
                result = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(result, "IO Error occurred in sending GetDeviceInfo command");
            } finally {
                unLockApi();
            }
            return result;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in GetDeviceStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    @Override
    protected RFIDResults C1G2AccessOperation(int readerID, AccessFilter rfidFilter, AccessOperationParams rfidParams, AntennaInfo rfidAntennaInfo, TagData rfidTagData, TAG_DATA rfidTagDatas, int rfidTagDatas_length, boolean susbUntraceable, boolean Gen2Tari, int Rfu, boolean enableTrunc) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessOperation");
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS, "");
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            try {
            logError(RFIDResults.RFID_API_SUCCESS, "");


            // Only write and kill are sent. Any other operation code does nothing and returns
            // success.
            if (rfidParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                result = C1G2AccessWrite(readerID, rfidFilter, rfidParams, rfidAntennaInfo, rfidTagData, rfidTagDatas, rfidTagDatas_length, susbUntraceable, Gen2Tari, Rfu, enableTrunc);

            } else if (rfidParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                // The kill result is dropped, so this path returns success no matter what the kill
                // returns.
                C1G2AccessKill(readerID, rfidParams, rfidFilter, rfidAntennaInfo, rfidTagData, rfidTagDatas, rfidTagDatas_length, susbUntraceable, Gen2Tari, Rfu);
            }

            }finally {
                unLockApi();
            }

            return result;
        }
        else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in C1G2AccessOperation");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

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

        @Override
        public RFIDResults wifi_power(boolean flag) {
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            ASCIIProcessor.LOGGER.log(Level.INFO, "wifi_power");
            Command_WifiConfig wifiConfig;
            Boolean isLocked = false;
            if (lockApi()) {
                isLocked = true;
            }
            else {
                logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in wifi_power");
                return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            }
            try {
                wifiConfig = new  Command_WifiConfig();
                if(flag)
                {
                    wifiConfig.setwifion();
                }
                else
                {
                    wifiConfig.setwifioff();
                }

                sendCommand(wifiConfig);

                result =  GetStatus("wificonfig",null);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in wifi_power", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
            return RFIDResults.RFID_COMM_SEND_ERROR;
       } finally {
            if (isLocked) {
                unLockApi();
              }
        }

        return result;

    }

    @Override
    public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, ArrayList<WifiProfile> list) {
        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
                logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetListBss");
                return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            // The shared response list is cleared before the command goes out, so after a
            // successful status only entries from this reply are copied into the caller's list.
            ASCIIHelper.wpaListProfileResponse.clear();
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS);
            sendCommand(wifiCommand);

            // The status key is looked up from the caller's command type, while the command sent
            // is always WIFI_lISTBSS; the caller must pass the type whose response name matches
            // that command.
            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                return  result;
            }

            // Entries are appended, so any existing contents of the caller's list are kept.
            list.addAll(ASCIIHelper.wpaListProfileResponse);
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetListBss");
                return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
            return  result;
    }

    @Override
    public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, HashMap<String,String> map){

        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            // Cleared under the lock before sending, so the map holds only keys from this status
            // reply.
            ASCIIHelper.wifistatusmap.clear();

            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                // On MC33 and RFD8500 models any failed status query is reported as an unsupported
                // function rather than the reader's own result.
                if (Build.MODEL.contains("MC33") || Build.MODEL.contains("RFD8500")){
                    return  RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                }
                return  result;
            }

            // The caller's map receives every raw key, including those skipped by the loop below,
            // before the derived ChannelListEnum entry is added.
            map.putAll(ASCIIHelper.wifistatusmap);

            List<String> iterateKeys = new ArrayList<>(ASCIIHelper.wifistatusmap.keySet());
            String chnList = "";

            for (int i =0 ; i<iterateKeys.size();i++) {
                String key = iterateKeys.get(i);
                if (key.equals("PreferredSSID") || key.equals("wifi")|| key.equals("WifiRegion")|| key.equals("STATE")) {
                    continue;
                }else if(key.equals("ChannelListMask")){
                    // Only the text from index 2 onward is passed on, so the stored value must be
                    // at least 2 characters long or substring throws
                    // StringIndexOutOfBoundsException, which this method does not catch.
                    chnList = ASCIIHelper.wifistatusmap.get(key).substring(2);
                }else if(key.equals("2_4GHzAllowedChannelListMask")){
                    // The 2.4 GHz mask keeps only what follows index 14, while the two 5 GHz masks
                    // below take indexes 2 to 14; each stored value must be long enough for its
                    // own slice, or the call throws before the lock is released by the finally
                    // block.
                    wifiCommand.set_channelMask2_4Gz((ASCIIHelper.wifistatusmap.get(key).substring(14)));
                }else if(key.equals("5GHzNonDFSAllowedChannelListMask")){
                    wifiCommand.set_channelMask5GzNoDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
                }else if(key.equals("5GHzDFSAllowedChannelListMask")){
                    wifiCommand.set_channelMask5GzDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
                }else{
                    continue;
                }
            }

            // chnList stays empty when the status map has no ChannelListMask entry, so
            // Get_channelListMaskEnum can be called with an empty string.
            map.put("ChannelListEnum",String.valueOf(wifiCommand.Get_channelListMaskEnum(chnList)));

        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetStatus");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
            return  result;

    }

    @Override
    public RFIDResults EnableWpaChannelBand(int flag){
        ENUM_WIFI_CHANNELBAND_TYPE chnlMask = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        // Flag values 1 to 7 choose a band combination; any other value returns a parameter error
        // before anything is sent.
        switch (flag){
            case  1:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ;
                break;
            case  2:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_NODFS;
                break;
            case  3:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_NODFS;
                break;
            case  4:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS;
                break;
            case  5:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS;
                break;
            case  6:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA5GZ_DFS_NODFS;
                break;
            case  7:
                chnlMask = ENUM_WIFI_CHANNELBAND_TYPE.WIFI_WPA2_4GZ_5GZ_DFS_NODFS;
                break;
            default:
                return RFIDResults.RFID_API_PARAM_ERROR;
        }

        // Unlike the other commands, this method never takes the API lock, so this send and status
        // read are not serialized with the locked wifi calls.
        Command_Wpaconfig wifiCommand = new Command_Wpaconfig();
        // This reads whatever WpaGetStatus last left in the shared ASCIIHelper.wifistatusmap, so
        // the mask values sent here come from the most recent status query; if no status was
        // fetched, the map may be empty and no masks are set on the command.
        List<String> iterateKeys = new ArrayList<>(ASCIIHelper.wifistatusmap.keySet());
        for (int i =0 ; i<iterateKeys.size();i++) {
            String key = iterateKeys.get(i);
            if (key.equals("PreferredSSID") || key.equals("wifi")|| key.equals("WifiRegion")|| key.equals("STATE")) {
                continue;
            }else if(key.equals("2_4GHzAllowedChannelListMask")){
                wifiCommand.set_channelMask2_4Gz((ASCIIHelper.wifistatusmap.get(key).substring(14)));
            }else if(key.equals("5GHzNonDFSAllowedChannelListMask")){
                wifiCommand.set_channelMask5GzNoDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
            }else if(key.equals("5GHzDFSAllowedChannelListMask")){
                wifiCommand.set_channelMask5GzDFS((ASCIIHelper.wifistatusmap.get(key).substring(2,14)));
            }else{
                continue;
            }
        }
        try {
            wifiCommand.set_wpachannelband(chnlMask);
            sendCommand(wifiCommand);

            result = GetStatus("wpaconfig", null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                // Same model mapping as in WpaGetStatus: on MC33 and RFD8500 any failure turns
                // into an unsupported function result.
                if (Build.MODEL.contains("MC33") || Build.MODEL.contains("RFD8500")){
                    return  RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
                }
                return  result;
            }
        }catch(IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching EnableWpaChannelBand");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return  result;
    }

    @Override
    public RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, ArrayList<String>list){

        Command_Wpaconfig wifiCommand = null;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetCertificates");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            ASCIIHelper.wpaCertificates.clear();

            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES);
            sendCommand(wifiCommand);

            // Certificate listing is matched against the fixed response name "upload" instead of
            // the command map.
            String commandResponseMsg = "upload";
            result = GetStatus(commandResponseMsg,null);
            if(result != RFIDResults.RFID_API_SUCCESS){
                return  result;
            }
            // Entries are appended to the caller's list and are not cleared first.
            list.addAll(ASCIIHelper.wpaCertificates);

        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetCertificates");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
        return  result;

    }

    @Override
    public RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE wifiCmdtype, WifiProfile profile) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"WpaSet");

        Command_Wpaconfig wifiCommand;
        Boolean isLocked = false;
        // The command and its parameters are built before the lock is taken, so a null profile or
        // a profile without an SSID still leads to a send with no SSID set.
        com.zebra.ASCII_SDK.Param_WifiConfig param_wifiConfig = new com.zebra.ASCII_SDK.Param_WifiConfig();
        wifiCommand = new Command_Wpaconfig();
        if(profile!= null)
        {
            if(profile.getssid()!= null)
                wifiCommand.set_wifissid("\"" + profile.getssid() + "\"");

                if(profile.getpassword()!= null)
                {
                    // A plain password is set here only when the profile has no enterprise config
                    // and the command is not WIFI_PREFERRED.
                    if(profile.getconfig() == null && (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED))
                        wifiCommand.set_wifipassword(profile.getpassword());
                }
                // Hidden-profile flags and protocol settings are also left out for WIFI_PREFERRED.
                if(profile.getHiddenProfile() && (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED))
                    wifiCommand.enableWifiHiddenProfileStatus();
                if(profile.getprotocol()!= null)
                {
                    if (wifiCmdtype != ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED) {
                        switch (profile.getprotocol()) {
                            case UNSUPPORTED:
                            case WPA3_Enterprise_GCMP_256_SHA256:
                            case WPA3_Enterprise_GCMP_256_SUITEB_192:
                            case WPA3_Enterprise_CCMP_256:
                            case WPA3_Enterprise_CCMP:
                            case WPA3_Enterprise_GCMP_128:
                            case WPA2_Enterprise_CCMP:
                                // Enterprise protocols send settings only when a config is
                                // present; otherwise the command goes out with no protocol
                                // parameters.
                                if (profile.getconfig() != null) {
                                    param_wifiConfig.setProtocol(profile.getprotocol());
                                    param_wifiConfig.setEap(profile.getconfig().geteap());
                                    param_wifiConfig.setCaCert(profile.getconfig().getcacert());
                                    param_wifiConfig.setIdentity(profile.getconfig().getidentity());
                                    // geteap() must not be null here, or equals throws a
                                    // NullPointerException that is not caught.
                                    if (profile.getconfig().geteap().equals("TLS")) {
                                        param_wifiConfig.setClientCert(profile.getconfig().getclientcert());
                                        param_wifiConfig.setPrivateKey(profile.getconfig().getPrivateKey());
                                        param_wifiConfig.setPrivatePassword(profile.getconfig().getPrivatePassword());
                                    } else {
                                        param_wifiConfig.setAnonymousIdentity(profile.getconfig().getAnonymousIdentity());
                                        param_wifiConfig.setPassword(profile.getconfig().getPassword());
                                    }
                                    wifiCommand.set_paramwificonfig(param_wifiConfig);
                                }
                                break;
                            case WPA2_Personal_CCMP:
                            case WPA3_Personal_SAE:
                            case WPA_Personal_TKIP:
                                param_wifiConfig.setProtocol(profile.getprotocol());
                                // Personal protocols set the profile password again, this time
                                // even when an enterprise config exists.
                                wifiCommand.set_wifipassword(profile.getpassword());
                                wifiCommand.set_paramwificonfig(param_wifiConfig);
                                break;
                        }
                    }
                }
        }
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaSet");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try{
            // A command type missing from this switch leaves the command type unset and still
            // sends it.
            switch (wifiCmdtype) {
                case WIFI_SETCONFIG:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SETCONFIG);
                    break;
                case WIFI_ADDBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS);
                    break;
                case WIFI_DELETEBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS);
                    break;
                case WIFI_SAVEBSS:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS);
                    break;
                case WIFI_CONNECT:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT);
                    break;
                case WIFI_DISCONNECT:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT);
                    break;
                case WIFI_SCAN:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN);
                    break;
                case WIFI_PREFERRED:
                    wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_PREFERRED);
                    break;
                // These types return before sending; the finally block still releases the lock.
                case WIFI_ENABLE:
                case WIFI_DISABLE:
                    return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
            }

            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            return  GetStatus(commandResponseMsg,null);

        }
        catch(IOException e){
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in WpaSet");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if(isLocked){
                unLockApi();
            }
        }
    }

    /**
     * This overload runs the same list command but does not read or copy the response data.
     */
    public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wifiCmdtype)
    {
        Command_Wpaconfig wifiCommand;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetListBss");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if( result == RFIDResults.RFID_API_SUCCESS)
            {
                return  result;
            }
            else
                return  result;
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetListBss");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
    }

    /**
     * This overload only reports the status result and leaves the shared status map uncopied.
     */
    public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wifiCmdtype){

        Command_Wpaconfig wifiCommand;
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        Boolean isLocked = false;
        if (lockApi()) {
            isLocked = true;
        }
        else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in WpaGetStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        try {
            wifiCommand = new Command_Wpaconfig();
            wifiCommand.set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS);
            sendCommand(wifiCommand);

            String commandResponseMsg = wifiCommand.wifi_cmdmap.get(wifiCmdtype);
            result = GetStatus(commandResponseMsg,null);
            if( result == RFIDResults.RFID_API_SUCCESS)
            {
                return  result;
            }
            else
                return  result;
        } catch (IOException e){
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in fetching WpaGetStatus");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }finally {
            if (isLocked) {
                unLockApi();
            }
        }
    }

    @Override
    public RFIDResults GetWifiScanData(int index, WifiScanData wifiScanData) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetWifiScanData");
        ResponseMsg responseMsg;
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // The isEmpty check and take are separate calls, so if another thread drains the queue in
        // between, take blocks until a new message arrives.
        if (!wifiResponseMsgQueue.isEmpty()) {
            try {
                // Every queued item is cast to Response_WPAScan; any other message type throws
                // ClassCastException, which is not caught here.
                responseMsg = (ResponseMsg) wifiResponseMsgQueue.take();
                if (responseMsg != null)
                {
                    final Response_WPAScan responseWPAScan;
                    responseWPAScan = (Response_WPAScan) responseMsg;
                    wifiScanData.setssid(responseWPAScan.ssid);
                    wifiScanData.setMacaddress(responseWPAScan.macaddress);
                    wifiScanData.setProtocol(responseWPAScan.Protocol);
                    wifiScanData.setLevel(responseWPAScan.Level);

                }
            }
            catch (InterruptedException e) {
                // An interrupt is logged and swallowed, and the method still reports success with
                // wifiScanData left unfilled.
                ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
            }

        }
        else
        {
            // An empty queue is reported as an unknown error, so callers can stop reading scan
            // results when they get it.
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        return results;
    }

    /**
     * Performs set of operations on the certificates contained in host.
     * @param cmdType Command to be performed on certificate in the host.
     * @param certFilePath Certificate file path for add, certificate name for remove.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE cmdType, String certFilePath){
        ASCIIProcessor.LOGGER.log(Level.INFO,"CertificateManagement" + cmdType);
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        Command_CertificateConfig Cmd = new Command_CertificateConfig();
        // Every command in this method runs while holding the API lock, and the finally block
        // releases it on every path, including exceptions. If the lock cannot be acquired, no
        // command is sent.
        if(lockApi()) {
            String certCmd = "";
            try {
                // Any command type not listed here falls through the switch without sending
                // anything, and the method returns RFID_API_SUCCESS.
                switch (cmdType) {
                    case CERTIFICATE_LIST:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_LIST);
                        sendCommand(Cmd);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        rfidStatusCode = GetStatus(certCmd, null);
                        break;
                    case CERTIFICATE_ADD:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_ADD);
                        // The reader is given only the file name, with no directory. Adding two
                        // files with the same name from different folders therefore targets the
                        // same certificate name.
                        String name = new File(certFilePath).getName();
                        Cmd.set_paramCertConfig(name);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        // The whole file is read before anything is sent. If the path is missing
                        // or unreadable, the IOException is raised here, no add command reaches
                        // the reader, and the result is RFID_COMM_SEND_ERROR.
                        byte[] fileBytes = Files.readAllBytes(Paths.get(certFilePath));
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);

                        if (rfidStatusCode == RFIDResults.RFID_API_COMMAND_TIMEOUT) {
                            // When the add command times out, the reader is taken to be waiting
                            // for the certificate body, so the file is streamed raw over the
                            // transport and the status is read again afterwards. For example, a
                            // 1000-byte file goes out in three writes of 480, 480 and 40 bytes.
                            int size = 480;
                           //iterate through the certificate and send chunk by chunk
                           for (int i = 0; i < fileBytes.length; i+=size)
                           {
                               // The last chunk is clamped to the file length, so a file whose
                               // size is not a multiple of 480 never reads past the end of the
                               // array. An empty file sends no chunks at all.
                               int end = Math.min((i+size), fileBytes.length);
                               byte[] fileByte = Arrays.copyOfRange(fileBytes, i, end);
                               // Each chunk is decoded as UTF-8 before writing, so the certificate
                               // file is expected to be text. A multi-byte character split across
                               // a 480-byte boundary would not decode to its original bytes.
                               API3TransportWrapper.WriteData(new String(fileByte, StandardCharsets.UTF_8));
                               // There is a 200 ms pause after every chunk, including the last
                               // one, so streaming takes about 200 ms for each 480 bytes before
                               // the final status is read.
                               Thread.sleep(200);
                           }
                           rfidStatusCode = GetStatus(certCmd, null);
                        }
                        // The save command follows only a successful add, so a failed or timed-out
                        // add leaves the reader's stored certificates unchanged. The returned
                        // status is the save result, not the add result.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                    case CERTIFICATE_REMOVE:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE);
                        // For removal the argument is passed through as the certificate name, not
                        // as a file path.
                        Cmd.set_paramCertConfig(certFilePath);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);
                        // The removal is persisted with a separate save command, and only after
                        // the removal itself succeeds.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                    case CERTIFICATE_REMOVE_ALL:
                        Cmd.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_REMOVE_ALL);
                        certCmd = Cmd.cert_cmdmap.get(cmdType);
                        sendCommand(Cmd);
                        rfidStatusCode = GetStatus(certCmd, null);
                        // As with single removal, the remove-all is persisted only if its own
                        // status is success.
                        if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                            Command_CertificateConfig Certcmd_save = new Command_CertificateConfig();
                            Certcmd_save.set_certConfigCommand(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            certCmd = Certcmd_save.cert_cmdmap.get(ENUM_CERTIFICATE_COMMAND_TYPE.CERTIFICATE_SAVE);
                            sendCommand(Certcmd_save);
                            rfidStatusCode = GetStatus(certCmd, null);
                        }
                        break;
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in CertificateManagement");
            } catch (InterruptedException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "Interrupted Error occurred in CertificateManagement");
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
            }finally{
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in CertificateManagement");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;

    }

    /**
     * Performs DHCP Mode by Disabling static IP.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults SetDHCPEnable() {
        ASCIIProcessor.LOGGER.log(Level.INFO,"setDHCPEnable");
        if(lockApi()) {
            RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try  {
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setipaddress("0.0.0.0");
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in setDHCPEnables",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in setDHCPEnable");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Performs Static IP Mode by sending user defined Network_IPConfig parameters.
     * @param networkSettings Static IP Configuration parameters.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults SetStaticIP(Network_IPConfig networkSettings){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setstaticIP");
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        // A null argument is rejected before the lock is taken, so no lock is held and no command
        // is sent.
        if (null == networkSettings) {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        if(lockApi()) {
            try  {
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                // Only the fields that are non-null are set on the command. Null fields are simply
                // left out of the command.
                if (null != networkSettings.getipaddress()) {
                    networkCommand.setipaddress(networkSettings.getipaddress());
                }
                if (null != networkSettings.getdns()) {
                    networkCommand.setdns(networkSettings.getdns());
                }
                if (null != networkSettings.getgateway()) {
                    networkCommand.setgateway(networkSettings.getgateway());
                }
                if (null != networkSettings.getnetmask()) {
                    networkCommand.setnetmask(networkSettings.getnetmask());
                }
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in setstaticIP",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in setstaticIP");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    /**
     * provides the current advanced network settings.
     * @param networkSettings Network Configuration response.
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults GetNetworkStatus(Network_IPConfig networkSettings) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"getNetworkStatus");
        RFIDResults rfidStatusCode ;
        if(null == networkSettings) {
            return RFIDResults.RFID_API_PARAM_ERROR;
        }
        if (lockApi()) {
            try {
                // The shared response map is cleared before the query is sent, so keys left over
                // from an earlier query cannot be copied into this result.
                ASCIIHelper.NetworkStatusResponse.clear();
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setstatus(true);
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    // The map is copied before it is read, so later updates to the shared response
                    // map do not affect the fields set below. Keys that are absent leave the
                    // caller's fields untouched.
                    HashMap<String,String> networkstatusMap = new HashMap<String, String>(ASCIIHelper.NetworkStatusResponse);
                    if (networkstatusMap.containsKey("ipaddr")) {
                        networkSettings.setipaddress(networkstatusMap.get("ipaddr"));
                    }
                    if (networkstatusMap.containsKey("gateway")) {
                        networkSettings.setgateway(networkstatusMap.get("gateway"));
                    }
                    if (networkstatusMap.containsKey("dns")) {
                        networkSettings.setdns(networkstatusMap.get("dns"));
                    }
                    if (networkstatusMap.containsKey("netmask")) {
                        networkSettings.setnetmask(networkstatusMap.get("netmask"));
                    }
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in getNetworkStatus",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in getNetworkStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Performs GetDhcpStatus Network by getting current status of DHCP
     * whether Disabled/ Enabled.
     * @param dhcpstatus parameter True/False is returned 
     * @return RFIDResults Result status code indicating success or the kind of error that occurred.
     */
    @Override
    public RFIDResults GetDhcpStatus(DhcpStatus dhcpstatus) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetDhcpStatus");
        RFIDResults rfidStatusCode;
        if (lockApi()) {
            try {
                // Unlike GetNetworkStatus, this method does not clear the shared response map
                // first. A "dhcp" value from an earlier response may therefore still be present
                // here.
                Command_NetworkConfig networkCommand = new Command_NetworkConfig();
                networkCommand.setstatus(true);
                sendCommand(networkCommand);
                rfidStatusCode = GetStatus("network",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                    // dhcpstatus is written only on success and must be non-null at that point.
                    HashMap<String, String> networkstatusMap = new HashMap<String, String>(ASCIIHelper.NetworkStatusResponse);
                    if (networkstatusMap.containsKey("dhcp")) {
                        // Only the exact values "enable" and "disable" change the flag. Any other
                        // value leaves the caller's object as it was.
                        if(networkstatusMap.get("dhcp").equals("enable")){
                            dhcpstatus.dhcpstatus = true;
                        }
                        if(networkstatusMap.get("dhcp").equals("disable")){
                            dhcpstatus.dhcpstatus = false;
                        }
                    }
                }
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in GetDhcpStatus",ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetDhcpStatus");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Always reports success and sends nothing to the reader.
     */
    @Override
    public RFIDResults SetLogLevel(int readerID, Level eLogLevel) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults SetFriendlyName(String newFriendlyName){
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetFriendlyName");
        RFIDResults rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
        if(lockApi()) {
            logError(rfidStatusCode, "");
            try {
                Command_FriendlyName setFriendlyName = new Command_FriendlyName();
                setFriendlyName.setFriendlyName(newFriendlyName);
                sendCommand(setFriendlyName);

                // The status is read under the "cmfriendlyname" key, the same key used by
                // GetFriendlyName.
                rfidStatusCode = GetStatus("cmfriendlyname", null);
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetFriendlyName results : "+rfidStatusCode);
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending SetFriendlyName command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending SetFriendlyName command");
            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in SetFriendlyNname");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    @Override
    public  RFIDResults GetFriendlyName(String[] friendlyName){
        ASCIIProcessor.LOGGER.log(Level.INFO,"");
        RFIDResults rfidStatusCode;
        if(lockApi()) {
            try {
                Command_FriendlyName getFriendlyname = new Command_FriendlyName();
                sendCommand(getFriendlyname);
                rfidStatusCode = GetStatus("cmfriendlyname", null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS ) {
                    if (null != ASCIIHelper.response_readerFriendlyName) {
                        friendlyName[0] = ASCIIHelper.response_readerFriendlyName.FriendlyName;
                    }
                }
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetFriendlyName command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending GetFriendlyName command");

            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetFriendlyname");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    @Override
    public RFIDResults GetCradleStatus(String cradleStatus){
        ASCIIProcessor.LOGGER.log(Level.INFO,"");
        RFIDResults rfidStatusCode;
        if(lockApi()) {
            try{
                Command_getCradlestatus getcradleStatus = new Command_getCradlestatus();
                sendCommand(getcradleStatus);
                rfidStatusCode = GetStatus("getcradlestatus",null);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                    // This assignment changes only the local parameter, so the caller's String is
                    // not updated. Only the returned status reaches the caller.
                    cradleStatus = ASCIIHelper.response_cradleStatus.cradleStatus;
                }
            } catch (IOException io) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending GetCradleStatus command", io);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                logError(rfidStatusCode, "IO Error occurred in sending GetCradleStatus command");
            } finally {
                unLockApi();
            }
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetCradleStatus");
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    @Override
    public RFIDResults GetUniqueTagReport(int readerID, UNIQUE_TAG_REPORT_SETTING[]uniqueTagSetting) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"GetUniqueTagReport");
        RFIDResults rfidStatusCode ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                // The query is sent as a command type with the CURRENT configuration, and the
                // reply is parsed into uniqueTagReport by GetStatus.
                sendCommand(COMMAND_TYPE.COMMAND_SETUNIQUEREPORT, CONFIG_TYPE.CURRENT);
                Command_setuniquereport uniqueTagReport = new Command_setuniquereport();
                rfidStatusCode = GetStatus("setuniquereport", uniqueTagReport);
                if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS){
                    // Enable is checked first. If neither flag is set, element 0 of the caller's
                    // array is left unchanged.
                    if(uniqueTagReport.getenable()){
                        uniqueTagSetting[0] = UNIQUE_TAG_REPORT_SETTING.ENABLE;
                    }else if(uniqueTagReport.getdisable()){
                        uniqueTagSetting[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
                    }
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"GetUniqueTagReport result : "+rfidStatusCode);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in fetching uniqueReport settings", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally{
                unLockApi();
            }
        } else {
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in GetUniqueTagReport");
            rfidStatusCode =  RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return rfidStatusCode;
    }

    @Override
    public RFIDResults SetTriggerMode(int readerID, ENUM_TRIGGER_MODE enum_trigger_mode) {
        // Only readers whose MODEL_NAME contains "RFD8500" get the attribute write. Every other
        // model, or one with no MODEL_NAME capability, returns success without sending anything.
        if(ASCIIHelper.capabilities.containsKey("MODEL_NAME") && ASCIIHelper.capabilities.get("MODEL_NAME").contains("RFD8500")) {
            SetAttribute settrigger = new SetAttribute();
            // The trigger mode is written as a single byte-type attribute: "1" selects barcode and
            // every other mode selects "0".
            settrigger.setAttnum(1664); //setting attnum value for SetAttribute command
            settrigger.setAtttype("B"); //setting attType value for SetAttribute command
            if (enum_trigger_mode == ENUM_TRIGGER_MODE.BARCODE_MODE) {
                settrigger.setAttvalue("1"); // if barcode change trigger to barcode
            } else {
                settrigger.setAttvalue("0"); // if rfid change trigger to rfid mode
            }
            settrigger.setOffset(0);
            return SetAttribute(readerID, settrigger);
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public  RFIDResults SetUniqueTagReport(int readerID, boolean enable) {
        ASCIIProcessor.LOGGER.log(Level.INFO,"SetUniqueTagReport");
        RFIDResults rfidStatusCode ;
        if (lockApi()) {
            logError(RFIDResults.RFID_API_SUCCESS, "");
            try {
                if (enable) {
                    Command_setuniquereport uniqueTagReportCommand = new Command_setuniquereport();
                    uniqueTagReportCommand.setenable(true);
                    sendCommand(uniqueTagReportCommand);
                    rfidStatusCode = GetStatus("setuniquereport", null);
                } else {
                    Command_setuniquereport uniqueTagReportCommand = new Command_setuniquereport();
                    // Disabling also purges tags, but only if the disable command succeeded, and
                    // the result returned is the purge status. Enabling sends no purge.
                    uniqueTagReportCommand.setdisable(true);
                    sendCommand(uniqueTagReportCommand);
                    rfidStatusCode = GetStatus("setuniquereport", null);
                    if(rfidStatusCode == RFIDResults.RFID_API_SUCCESS) {
                        Command_PurgeTags purgetags = new Command_PurgeTags();
                        sendCommand(purgetags);
                        rfidStatusCode = GetStatus("PurgeTags", null);
                    }
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"SetUniqueTagReport result : "+rfidStatusCode);
            } catch (IOException ioe) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending command", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally {
                unLockApi();
            }
        }else{
            rfidStatusCode = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
            logError(rfidStatusCode,"LOCK_ACQUIRE_FAILURE in SetUniqueTagReport");
        }
        return rfidStatusCode;
    }

    @Override
    protected RFIDResults AddOperationToAccessSequence(int antenna, TagAccess.Sequence.Operation op){
        ASCIIProcessor.LOGGER.log(Level.INFO,"AddOperationToAccessSequence");
        RFIDResults rfidStatusCode ;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS,"");
            rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try {
                // The list holds at most 10 operations. An eleventh is refused with
                // RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and the list is not changed.
                if(operationList.size() < 10) {
                    operationList.add(op);
                }else{
                    rfidStatusCode = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"AddOperationToAccessSequence result : "+rfidStatusCode);
            }catch (Exception ioe){
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in adding operation to access sequence operationlist", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            } finally {
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in AddOperationToAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }

    }

    @Override
    protected RFIDResults DeleteOperationFromAccessSequence(int antenna, int opIndex){
        ASCIIProcessor.LOGGER.log(Level.INFO,"DeleteOperationFromAccessSequence");
        RFIDResults rfidStatusCode ;
        if(lockApi()){
            logError(RFIDResults.RFID_API_SUCCESS,"");
            rfidStatusCode = RFIDResults.RFID_API_SUCCESS;
            try {
                // An index of -1 clears the whole list. Any other negative index is ignored and
                // still reports success.
                if(opIndex == -1) {
                    clearSequenceOpList();
                }else if(opIndex >= 0){
                    // An index at or past the list size throws, and the catch turns that into
                    // RFID_COMM_SEND_ERROR.
                    operationList.remove(opIndex);
                }
                ASCIIProcessor.LOGGER.log(Level.INFO,"DeleteOperationFromAccessSequence result : "+rfidStatusCode);
            }catch (Exception ioe){
                ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in deleting operation from access sequence operationlist", ioe);
                rfidStatusCode = RFIDResults.RFID_COMM_SEND_ERROR;
                ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
            }finally {
                unLockApi();
            }
            return rfidStatusCode;
        }else{
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,"LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Clears all items in the list.
     */
    private void clearSequenceOpList(){
        if(!operationList.isEmpty()) {
            // Removing from the end keeps the remaining indices valid and avoids shifting elements
            // on each removal.
            for (int i = operationList.size() - 1; i >= 0; i--) {
                operationList.remove(i);
            }
        }
    }

    /**
     * This builds a single match-only access criterion on a hex EPC, or on a hex TID when
     * useTidBank is set. Only slot 0 of the four records is filled, and the status is read even if
     * sending failed.
     */
    private RFIDResults sendAccessFilter(String str, boolean useTidBank)
    {
        ASCIIProcessor.LOGGER.log(Level.INFO,"sendAccessFilter");
        Command_SetAccessCriteria cmd_SetAccessCriteria;
        Param_Accesscriteria param_accessCriteria;
        byte[] mask;

        //maximum 4  accessfilter record is supported
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];

        param_accessCriteria = new Param_Accesscriteria();
        //match and no match record
        param_accessCriteria.setfilter1data((byte[]) ASCIIUtil.ParseArrayFromString(str,"byteArray","Hex"));					//pattern
        // The mask has one byte per hex character, each set to 0x0F. This appears to be one nibble
        // per character, which matches every nibble of the pattern.
        int len =str.length();
        mask = new byte[len];
        param_accessCriteria.setfilter1domatch(true);

        // Using EPC Bank
        param_accessCriteria.setfilter1maskbank(ENUM_MEMORY_BANK.EPC);
        Arrays.fill(mask, (byte) Character.digit('F', 16));
        param_accessCriteria.setfilter1mask(mask);
        // This start position is in 16-bit words. Word 2 of the EPC bank skips the CRC and PC,
        // matching the 0x20 bit offset used for select records.
        param_accessCriteria.setfilter1maskstartpos((short) 2);

        if(useTidBank)
        {
            // Using TID Bank
            param_accessCriteria.setfilter1maskbank(ENUM_MEMORY_BANK.TID);
            param_accessCriteria.setfilter1maskstartpos((short) 0);
        }
        // The match length is in words, at four hex characters per word: a 24-character string
        // gives 6. Any remainder from a length that is not a multiple of 4 is dropped.
        param_accessCriteria.setfilter1matchlength((short) (len/4));
        cmd_SetAccessCriteria = new Command_SetAccessCriteria();
        AccessFilterRecord[0] = param_accessCriteria;

        cmd_SetAccessCriteria.AccessFilterRecord=AccessFilterRecord;
        try {
            sendCommand(cmd_SetAccessCriteria);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (synchronous op's)", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return GetStatus("SetAccessCriteria",null);
    }

    private String ReadAccessTID(String tagId)
    {
        TagData tagData = new TagData();
        TagAccess.ReadAccessParams accessPrarms = new TagAccess().new ReadAccessParams();
        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessOperationParams.m_ReadAccessParams = accessPrarms;
        accessPrarms.setCount(0);
        accessPrarms.setOffset(0);
        accessPrarms.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);

        // The flag is set before the read so that C1G2AccessRead treats this read as an internal
        // operation. The TID is then returned from tagData.
        internalAccessOperation=true;
        C1G2AccessRead(1,tagId,accessOperationParams,null,null,null,tagData,null,0,false,null,true,false );
        return tagData.getMemoryBankData();
    }

    /**
     * This does the same select-record swap as the enable path of setAccessPrefilter. It does not
     * save the original settings or resend query parameters, so a later disable restores what the
     * last enable saved.
     */
    private RFIDResults setAccessPrefilterRetry(String selectMask, boolean useTidBank){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilterRetry");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
        Command_SetSelectRecords cmdSetSelectRecords_Enable=null;
        try{
            if((results==RFIDResults.RFID_API_SUCCESS)){
                cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                if((results==RFIDResults.RFID_API_SUCCESS)){
                    Param_SelectRecord param_select_record = new Param_SelectRecord();
                    param_select_record.setMatchPattern((byte[])ASCIIUtil.ParseArrayFromString(selectMask,"byteArray","HEX"));
                    // The match length is in bits, at four bits per hex character: a 24-character
                    // mask gives 96 bits.
                    param_select_record.setMatchLength((short)(selectMask.length() * 4));
                    // 0x20 is bit 32 of the EPC bank, the start of the EPC after the two 16-bit
                    // CRC and PC words. The TID bank below starts at bit 0 instead.
                    param_select_record.setMaskStartPos((short) 0x20);
                    // Set active bank from which match mask info will be read.

                    param_select_record.setMaskBank(ENUM_MEMORY_BANK.EPC);
                    if(useTidBank){
                        param_select_record.setMaskStartPos((short) 0);
                        param_select_record.setMaskBank(ENUM_MEMORY_BANK.TID);
                    }

                    param_select_record.setTarget(ENUM_TARGET.SESSION_S0);
                    param_select_record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                    cmdSetSelectRecords_Enable=new Command_SetSelectRecords();
                    cmdSetSelectRecords_Enable.SelectRecord = new Param_SelectRecord[1];
                    cmdSetSelectRecords_Enable.SelectRecord[0] = param_select_record;

                    sendCommand(cmdSetSelectRecords_Disable);
                    prefilterCheck=true;
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }

                    sendCommand(cmdSetSelectRecords_Enable);
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }
                }
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }

        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilterRetry, results = " + results+", resultsError = "+resultsError);
        return resultsError;
    }

    private RFIDResults setAccessPrefilter(String selectMask, boolean enablePrefilter, boolean useTidBank){
        ASCIIProcessor.LOGGER.log(Level.INFO,"setAccessPrefilter");
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        RFIDResults resultsError = RFIDResults.RFID_API_SUCCESS;
        // Only the first non-success status is kept in resultsError and returned. Later statuses
        // are still read so their replies are consumed. An IOException is only logged, and
        // whatever resultsError holds so far is returned.
        try{
            if(enablePrefilter){
                //Store the original select record and query parameter
                sendCommand(COMMAND_TYPE.COMMAND_SETSELECTRECORDS, CONFIG_TYPE.CURRENT);
                setAccessSelectRecords = new Command_SetSelectRecords();

                sendCommand(COMMAND_TYPE.COMMAND_SETQUERYPARAMS, CONFIG_TYPE.CURRENT);
                setAccessQueryParams = new Command_SetQueryParams();

                //GetStatus of origional settigns
                results = GetStatus("SetSelectRecords",setAccessSelectRecords);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }
                results = GetStatus("SetQueryParams",setAccessQueryParams);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }

                // Both checks read only the SetQueryParams status. A failure in the
                // SetSelectRecords status is still kept in resultsError but does not stop the
                // prefilter from being sent.
                if((results==RFIDResults.RFID_API_SUCCESS)&&(results==RFIDResults.RFID_API_SUCCESS)){
                    //disable pre filter from SDK
                    Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
                    cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                    if((results==RFIDResults.RFID_API_SUCCESS)&&(results==RFIDResults.RFID_API_SUCCESS)){

                        //create the patterns and send it
                        Param_SelectRecord param_select_record = new Param_SelectRecord();
                        param_select_record.setMatchPattern((byte[])ASCIIUtil.ParseArrayFromString(selectMask,"byteArray","HEX"));
                        param_select_record.setMatchLength((short)(selectMask.length() * 4));
                        param_select_record.setMaskStartPos((short) 0x20);
                        // Set active bank from which match mask info will be read.
                        param_select_record.setMaskBank(ENUM_MEMORY_BANK.EPC);

                        // Using TID Bank
                        if(useTidBank){
                            param_select_record.setMaskStartPos((short) 0);
                            param_select_record.setMaskBank(ENUM_MEMORY_BANK.TID);
                        }

                        param_select_record.setTarget(ENUM_TARGET.SESSION_S0);
                        // With this action, tags matching the mask go to state B in session S0 and
                        // the others go to A. The query below targets B in S0, so only matching
                        // tags are inventoried. The action, the query session and the query target
                        // must change together.
                        param_select_record.setAction(ENUM_ACTION.INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL);

                        Command_SetSelectRecords cmdSetSelectRecords_Enable=new Command_SetSelectRecords();
                        cmdSetSelectRecords_Enable.SelectRecord = new Param_SelectRecord[1];
                        cmdSetSelectRecords_Enable.SelectRecord[0] = param_select_record;

                        // The empty one-slot record goes first to clear the reader's select
                        // records, then the new record is sent. Keep this order so only the new
                        // prefilter stays active.
                        sendCommand(cmdSetSelectRecords_Disable);
                        prefilterCheck=true;
                        sendCommand(cmdSetSelectRecords_Enable);

                        Command_SetQueryParams cmdSetQueryParams = new Command_SetQueryParams();

                        cmdSetQueryParams.setQuerySession(ENUM_SESSION.SESSION_S0);
                        cmdSetQueryParams.setQueryTarget(ENUM_STATE.STATE_B);

                        sendCommand(cmdSetQueryParams);

                        // One status is read per command sent, in send order: two SetSelectRecords
                        // statuses for the two select sends, then one for SetQueryParams. Dropping
                        // or reordering a read would pair a reply with the wrong command.
                        results = GetStatus("SetSelectRecords",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }
                        results = GetStatus("SetSelectRecords",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }

                        results = GetStatus("SetQueryParams",null);
                        if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                            resultsError=results;
                        }
                    }
                }
            } else {
                // This branch reads setAccessSelectRecords and setAccessQueryParams, which only
                // the enabling call assigns. A disable must therefore come after an enable on the
                // same instance.
                Command_SetSelectRecords cmdSetSelectRecords_Disable = new Command_SetSelectRecords();
                //disable pre filter from SDK
                cmdSetSelectRecords_Disable.SelectRecord = new Param_SelectRecord[1];
                sendCommand(cmdSetSelectRecords_Disable);
                //restore the original select records
                if(setAccessSelectRecords.SelectRecord!=null) {
                    sendCommand(setAccessSelectRecords);
                } else {
                    prefilterCheck=false;

                }
                sendCommand(setAccessQueryParams);
                results = GetStatus("SetSelectRecords",null);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }

                // The extra SetSelectRecords status is read only when the saved records were
                // re-sent. This keeps one status read per command sent.
                if(setAccessSelectRecords.SelectRecord!=null) {
                    results = GetStatus("SetSelectRecords",null);
                    if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                        resultsError=results;
                    }
                }
                results = GetStatus("SetQueryParams",null);
                if((results!=RFIDResults.RFID_API_SUCCESS)&&(resultsError==RFIDResults.RFID_API_SUCCESS)){
                    resultsError=results;
                }
            }

        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return resultsError;
    }

    /**
     * This fills only the first of the four access filter records. A pattern whose getTagPattern()
     * is null is left out.
     */
    private RFIDResults sendAccessFilter(AccessFilter accessFilter){
        ASCIIProcessor.LOGGER.log(Level.INFO,"sendAccessFilter");
        Command_SetAccessCriteria cmd_SetAccessCriteria;
        Param_Accesscriteria param_accesscriteria;


        //maximum 4  accessfilter record is supported
        Param_Accesscriteria[] AccessFilterRecord = new Param_Accesscriteria[4];

        param_accesscriteria = new Param_Accesscriteria();



        if(accessFilter.TagPatternA.getTagPattern()!=null) {
            param_accesscriteria.setfilter1data((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagPattern()));
            param_accesscriteria.setfilter1maskbank(MemoryMatch(accessFilter.TagPatternA.getMemoryBank().toString()));
            param_accesscriteria.setfilter1mask((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternA.getTagMask()));
            // Bit offsets and bit counts are turned into 16-bit words: an offset of 32 bits
            // becomes 2. Any part of a word left over is dropped.
            param_accesscriteria.setfilter1maskstartpos((short)(accessFilter.TagPatternA.getBitOffset()/16));
            param_accesscriteria.setfilter1matchlength((short)(accessFilter.TagPatternA.getTagPatternBitCount()/16));
        }

        if(accessFilter.TagPatternB.getTagPattern()!=null) {
            param_accesscriteria.setfilter2data((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagPattern()));
            param_accesscriteria.setfilter2maskbank(MemoryMatch(accessFilter.TagPatternB.getMemoryBank().toString()));
            param_accesscriteria.setfilter2mask((byte[])ASCIIUtil.ConvertArrayToNibbleArray(accessFilter.TagPatternB.getTagMask()));
            param_accesscriteria.setfilter2maskstartpos((short)(accessFilter.TagPatternB.getBitOffset()/16));
            param_accesscriteria.setfilter2matchlength((short)(accessFilter.TagPatternB.getTagPatternBitCount()/16));

            // Match flags are set only when pattern B is present. Codes 0 to 3 choose match or
            // no-match for A and B. Code 4 sets only filter 1 to match and leaves filter 2's flags
            // unset. Any other code sets no flags.
            if(accessFilter.getAccessFilterMatchPattern().equals(0)){
                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

                param_accesscriteria.setfilter2domatch(true);
                param_accesscriteria.setfilter2nomatch(false);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(1)){

                param_accesscriteria.setfilter1domatch(false);
                param_accesscriteria.setfilter1nomatch(true);

                param_accesscriteria.setfilter2domatch(true);
                param_accesscriteria.setfilter2nomatch(false);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(2)){

                param_accesscriteria.setfilter1domatch(false);
                param_accesscriteria.setfilter1nomatch(true);

                param_accesscriteria.setfilter2domatch(false);
                param_accesscriteria.setfilter2nomatch(true);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(3)){

                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

                param_accesscriteria.setfilter2domatch(false);
                param_accesscriteria.setfilter2nomatch(true);
            }else if(accessFilter.getAccessFilterMatchPattern().equals(4)){

                param_accesscriteria.setfilter1domatch(true);
                param_accesscriteria.setfilter1nomatch(false);

            }

        } else if(accessFilter.TagPatternA.getTagPattern()!=null) {
            param_accesscriteria.setfilter1domatch(true);
        }


        cmd_SetAccessCriteria = new Command_SetAccessCriteria();
        AccessFilterRecord[0] = param_accesscriteria;

        cmd_SetAccessCriteria.AccessFilterRecord=AccessFilterRecord;
        try {
            sendCommand(cmd_SetAccessCriteria);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING,"IO Error occurred in sending SetAccessCriteria command (async op's)", e);
            ASCIIProcessor.LOGGER.log(Level.INFO,e.getMessage());
        }
        return GetStatus("SetAccessCriteria",null);
    }

    /**
     * This maps memory-bank names to reader banks by their enum names. Any other name returns
     * null, and that null is then passed on to the filter setter.
     */
    private ENUM_MEMORY_BANK MemoryMatch(String memoryBank){

        ENUM_MEMORY_BANK enum_memory_bank=null;
        switch (memoryBank){
            case "MEMORY_BANK_EPC":
                enum_memory_bank=ENUM_MEMORY_BANK.EPC;
                break;
            case "MEMORY_BANK_TID":
                enum_memory_bank=ENUM_MEMORY_BANK.TID;
                break;
            case "MEMORY_BANK_USER":
                enum_memory_bank=ENUM_MEMORY_BANK.USER;
                break;
            case "MEMORY_BANK_RESERVED":
                enum_memory_bank=ENUM_MEMORY_BANK.RESV;
                break;
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"MemoryMatch result : "+enum_memory_bank);
        return enum_memory_bank;
    }

    /**
     * Index 0 is the kill password, 1 the access password, 2 EPC memory, 3 TID memory and 4 user
     * memory. The privilege array must have at least five entries. A null entry leaves that field
     * of cmdLock unchanged.
     */
    private void LockMatch(Command_Lock cmdLock, TagAccess.LockAccessParams params){

        for(int pr=0;pr<5;pr++){
            if(params.getLockPrivilege()[pr]!=null){
                if(pr==0) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    // READ_WRITE maps to SECURED_ACCESSIBLE, PERMA_LOCK to ALWAYS_NOT_ACCESSIBLE,
                    // PERMA_UNLOCK to PERM_ACCESSIBLE and UNLOCK to ACCESSIBLE. The same mapping
                    // is used for every index below, and any other privilege sets nothing.
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if(pr==1) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==2) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==3) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                } else if (pr==4) {

                    LOCK_PRIVILEGE lock_privilege=params.getLockPrivilege()[pr];
                    if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);
                    }
                    else if(lock_privilege==LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
                    {
                        cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
                    }

                }
            }

        }
    }

    /**
     * In asynchronous mode the original trigger settings are stored first. Each later step runs
     * only if everything before it succeeded, so the first failing status is the one returned.
     */
    private RFIDResults sendStartStopTriggerCommand(boolean isSynchronousMode, int duration){
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        if(isSynchronousMode==false){
            //store the original trigger settings first
            results = storeOrignalTriggerSettings();
        }
        if(results==RFIDResults.RFID_API_SUCCESS){
            sendStartTriggerCommand(isSynchronousMode);
            results = GetStatus("SetStartTrigger",null);
        }
        if(results==RFIDResults.RFID_API_SUCCESS){
            sendStopTriggerCommand(isSynchronousMode, duration);
            results = GetStatus("SetStopTrigger",null);
        }
        return results;
    }

	/**
	 * Asks the reader for its current start and stop triggers and parses the replies into the
	 * shared static commands, so they can be sent back later. Both replies are always read, even
	 * when the first fails, so the second reply is not left queued for the next caller.
	 */
	private RFIDResults storeOrignalTriggerSettings() {
		try {
			sendCommand(COMMAND_TYPE.COMMAND_SETSTARTTRIGGER,
					CONFIG_TYPE.CURRENT);
			sendCommand(COMMAND_TYPE.COMMAND_SETSTOPTRIGGER,
					CONFIG_TYPE.CURRENT);
		} catch (IOException e) {
			ASCIIProcessor.LOGGER.log(Level.WARNING,
					"IO Error occurred in fetching starttrigger settings", e);
			return RFIDResults.RFID_COMM_SEND_ERROR;
		}
		// The first failure is returned, and a failure from the stop trigger read only shows when
		// the start trigger read succeeded.
		RFIDResults rfidResults = GetStatus("SetStartTrigger", setStartTrigger);
		if (rfidResults == RFIDResults.RFID_API_SUCCESS)
			rfidResults = GetStatus("SetStopTrigger", setStopTrigger);
		else
			GetStatus("SetStopTrigger", setStopTrigger);
		return rfidResults;
	}

	/**
	 * With check false, sends a start trigger that starts at once, does not repeat and ignores the
	 * handheld trigger, then marks the triggers as needing a restore. With check true, sends back
	 * the saved start trigger.
	 */
	private void sendStartTriggerCommand(boolean check) {
		if (!check) {
			Command_SetStartTrigger stop = new Command_SetStartTrigger();
			stop.setStartDelay(0);
			stop.setNoRepeat(true);
			stop.setRepeat(false);
			stop.setIgnoreHandHeldTrigger(true);
			stop.setStartOnHandHeldTrigger(false);
			try {
				sendCommand(stop);
				// Set only after a successful send, so a failed send leaves nothing to restore.
				restoreTriggers = true;
			} catch (IOException e) {
				ASCIIProcessor.LOGGER
						.log(Level.WARNING,
								"IO Error occurred in sending starttrigger command",
								e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			}
		} else {
			try {
				sendCommand(setStartTrigger);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			}
		}
	}

	/**
	 * With check false, sends a stop trigger that stops on the given timeout or after one access,
	 * and never on tag count, inventory count or the handheld trigger. With check true, sends back
	 * the saved stop trigger.
	 */
	private void sendStopTriggerCommand(boolean check, int duration) {
		if (!check) {
			Command_SetStopTrigger stop = new Command_SetStopTrigger();
			stop.setStopOnHandHeldTrigger(false);
			stop.setEnableStopOntagcount(false);
			stop.setDisableStopOntagcount(true);
			stop.setStopTagCount(0);
			stop.setEnableStopOnTimeout(true);
			stop.setDisableStopOnTimeout(false);
			stop.setEnableStopOnInventoryCount(false);
			stop.setDisableStoponInventoryCount(true);
			stop.setStopTimeout(duration);
			stop.setStopInventoryCount(0);
			stop.setenableStopOnAccessCount(true);
			stop.setStopAccessCount(1);
			try {
				sendCommand(stop);
				restoreTriggers = true;
			} catch (IOException e) {
				ASCIIProcessor.LOGGER
						.log(Level.WARNING,
								"IO Error occurred in sending stoptrigger command",
								e);
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			}
		} else {
			try {
				sendCommand(setStopTrigger);
			} catch (IOException e) {
				ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
			}
		}
	}

	/**
	 * Clears every queue and the static wait and restore flags, so replies or events from a
	 * previous session are not read as answers in this one.
	 */
	@Override
	public RFIDResults Connect(String connectionInfo, int portNumber) {
		ASCIIProcessor.LOGGER.log(Level.INFO, "Connect");
		responseEvent.clear();
		responseStatusMessages.clear();
		responseTagDataMessages.clear();
		wifiResponseMsgQueue.clear();
		ASCIIHelper.BatchModeRunning = false;
		ASCIIHelper.capabilities.clear();
		syncReadWait = false;
		syncWriteWait = false;
		syncLockWait = false;
		syncKillWait = false;
		syncBlockWriteWait = false;
		syncBlockEraseWait = false;
		syncBlockPermaLockWait = false;
		restoreTriggers = false;
		prefilterCheck = false;
		unLockApi();
		return ReaderConnected(connectionInfo);
	}

	/**
	 * Resets the protocol state and connects to the reader.
	 * @param connectionInfo - reader connection information
	 * @param portNumber - connnection port number
	 * @return returns reader connection status.
	 */
	@Override
	public RFIDResults ConnectForCSP(String connectionInfo, int portNumber) {
		ASCIIProcessor.LOGGER.log(Level.INFO, "Connect");
		responseEvent.clear();
		responseStatusMessages.clear();
		responseTagDataMessages.clear();
		wifiResponseMsgQueue.clear();
		ASCIIHelper.BatchModeRunning = false;
		ASCIIHelper.capabilities.clear();
		syncReadWait = false;
		syncWriteWait = false;
		syncLockWait = false;
		syncKillWait = false;
		syncBlockWriteWait = false;
		syncBlockEraseWait = false;
		syncBlockPermaLockWait = false;
		restoreTriggers = false;
		prefilterCheck = false;
		unLockApi();
		return ReaderConnected(connectionInfo);
	}

	@Override
	public void Disconnect() {
		this.unLockApi();
	}

	/**
	 * Unlike Connect, this keeps the capabilities and the sync wait flags. After connecting it
	 * checks the regulatory region and reports an unconfigured region when the reader returns
	 * "NA".
	 */
	@Override
	public RFIDResults ReConnect(String connectionInfo) {
		ASCIIProcessor.LOGGER.log(Level.INFO, "ReConnect");
		RFIDResults apiStatus = RFIDResults.RFID_API_SUCCESS;
		responseEvent.clear();
		responseStatusMessages.clear();
		responseTagDataMessages.clear();
		wifiResponseMsgQueue.clear();
		ASCIIHelper.BatchModeRunning = false ;
		apiStatus = ReaderConnected(connectionInfo);
		if (apiStatus == RFIDResults.RFID_API_SUCCESS) {
			// The API lock is taken only for the regulatory query, and the finally block releases
			// it on every path, including the early region return.
			if (!lockApi()) {
				apiStatus = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
				logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE,
						"LOCK_ACQUIRE_FAILURE in ReConnect");
				return apiStatus;
			}
			logError(RFIDResults.RFID_API_SUCCESS, "");
			try {
				sendCommand(COMMAND_TYPE.COMMAND_SETREGULATORY, CONFIG_TYPE.CURRENT);
				Command_SetRegulatory setRegulatory = new Command_SetRegulatory();
				apiStatus = GetStatus("SetRegulatory", setRegulatory);
				// An "NA" region counts as a failure only when the query itself succeeded.
				if ((apiStatus == RFIDResults.RFID_API_SUCCESS) && (setRegulatory.getregion().equalsIgnoreCase("NA"))) {
					return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
				}
			} catch (IOException ex) {
				ASCIIProcessor.LOGGER.log(Level.WARNING,
						"Exception occurred to reconnect", ex);
				logError(RFIDResults.RFID_COMM_SEND_ERROR,
						"Exception occurred to reconnect");
				return RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
		}
		ASCIIProcessor.LOGGER.log(Level.INFO, "ReConnect result : "
				+ apiStatus);
		return apiStatus;
	}

	@Override
	protected int WaitForEventNotification() throws InterruptedException {
		ASCIIProcessor.LOGGER.log(Level.INFO, "WaitForEventNotification");
		try {
			// Each event is a type marker followed by its payload values on the same queue; every
			// branch must take exactly as many values, in the same order, as the producer put, or
			// later events read the wrong items.
			RFID_EVENT_TYPE eventType = (RFID_EVENT_TYPE) responseEvent.take();
			// Event fields are written under the same lock that GetEventData reads them with, so a
			// reader never sees a half-filled event.
			synchronized (lockEventData) {
				if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
					if (fingerRestMode) {
						if (responseEvent.take() == ENUM_TRIGGER_ID.TRIGGER_PRESS) {
							fingerRest(true);
						} else {
							fingerRest(false);
						}
					} else {
						if (responseEvent.take() == ENUM_TRIGGER_ID.TRIGGER_PRESS) {
							HHeventData = new Integer(1);
						} else {
							HHeventData = new Integer(0);
						}
					}
					ENUM_TRIGGER_TYPE triggerType = (ENUM_TRIGGER_TYPE) responseEvent
							.take();
					// An unknown trigger type leaves HHeventType at its previous value.
					if (triggerType == ENUM_TRIGGER_TYPE.TRIGGER_RFID) {
						HHeventType = new Integer(0);
					} else if (triggerType == ENUM_TRIGGER_TYPE.TRIGGER_SCAN) {
						HHeventType = new Integer(1);
					} else if (triggerType == ENUM_TRIGGER_TYPE.TRIGGER_DUAL) {
						HHeventType = new Integer(2);
					}
				} else if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
					BMeventData = new BATCH_MODE_EVENT();
					BMeventData.setBATCH_MODE(0);
					if (((Integer) responseEvent.take()).intValue() == 1)
						BMeventData.setRepeatTrigger(true);
					else
						BMeventData.setRepeatTrigger(false);
				} else if (eventType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
					operation_end_summary = new OPERATION_END_SUMMARY();
					operation_end_summary
							.setTotalRounds((Integer) responseEvent.take());
					operation_end_summary.setTotalTags((Integer) responseEvent
							.take());
					operation_end_summary
							.setTotalTimeuS((Long) responseEvent.take());
				} else if (eventType == RFID_EVENT_TYPE.POWER_EVENT) {
					power_event = new POWER_EVENT();
					power_event.setCause((String) responseEvent.take());
					power_event.setVoltage((Float) responseEvent.take());
					power_event.setCurrent((Float) responseEvent.take());
					power_event.setPower((Float) responseEvent.take());
				}

				else if (eventType == RFID_EVENT_TYPE.BATTERY_EVENT) {
					battery_event = new BATTERY_EVENT();
					battery_event.setCause((String) responseEvent.take());
					battery_event.setLevel((Integer) responseEvent.take());
					battery_event.setCharging((Boolean) responseEvent.take());
				}

				else if (eventType == RFID_EVENT_TYPE.CRADLE_EVENT) {
					cradle_event = new CRADLE_EVENT();
					cradle_event.setCause((String) responseEvent.take());
					cradle_event.setOnCradle((Boolean) responseEvent.take());
				}

				else if (eventType == RFID_EVENT_TYPE.WPA_EVENT) {
					wpa_event = new WPA_EVENT();
					wpa_event.setType((String) responseEvent.take());
					// The SSID is optional for WPA events. This check reads whatever is next on
					// the queue, so it relies on no other event being queued behind the type.
					if (!responseEvent.isEmpty()) {
						wpa_event.setssid((String) responseEvent.take());
					}
				}

				else if (eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
					temperature_event = new TEMPERATURE_ALARM_DATA();
					temperature_event.setCause((String) responseEvent.take());
					temperature_event.setAmbientTemp((Integer) responseEvent.take());
					temperature_event.setPATemp((Integer) responseEvent.take());
				}
				else if (eventType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT) {
					// A waiter on stopEventAccess is only woken when temporary triggers were sent;
					// otherwise nothing waits on this stop event.
					if (restoreTriggers) {
						synchronized (stopEventAccess) {
							stopEventAccessWait = true;
							stopEventAccess.notify();
						}
					}
				}
				else if (eventType == RFID_EVENT_TYPE.INFO_EVENT) {
					info_event = new INFO_EVENT();
					info_event.setCause((String) responseEvent.take());
				}
				else if (eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
					disconnect_event = new DISCONNECTION_EVENT_DATA();
					disconnect_event.setreadername((String) responseEvent.take());
				}
				// during an internal access operation only the first start event is passed on
				if (internalAccessOperation
						&& ((eventType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT) || (eventType == RFID_EVENT_TYPE.INVENTORY_START_EVENT))) {
					if (!firstStartEvent
							|| (eventType != RFID_EVENT_TYPE.INVENTORY_START_EVENT)) {
						return RFID_EVENT_TYPE.INVALID_NO_EVENT.getValue();
					} else {
						firstStartEvent = false;
					}
				}
			}
			ASCIIProcessor.LOGGER.log(Level.INFO, "eventType value : "
					+ eventType.getValue());
			return eventType.getValue();
		} catch (InterruptedException e) {
			ASCIIProcessor.LOGGER.log(Level.WARNING,
					"Interrupted Exception occurred in fetching eventtype");
			throw e;
		}
	}

	/**
	 * Runs a two-state lock on the handheld trigger. While unlocked, a release that comes more
	 * than fingerRestTime seconds after the last press locks it. While locked, a release within
	 * that time of the last press unlocks it. HHeventData becomes 1 for a press, 0 for a short
	 * release, 2 when the unlock timeout passes, and 3 while locked.
	 */
	private  void fingerRest(boolean check) {
		boolean startEvent = false;
		boolean statEvent = false;
		boolean timeout = false;
		long currentSysTime = SystemClock.elapsedRealtime();
		if (!lock) {
			statEvent = check;
			if (statEvent) {
				lastEventTime = currentSysTime;
			} else {
				long currTime = currentSysTime;
				// The finger rest time is in seconds while elapsedRealtime is in milliseconds. For
				// example, a rest time of 3 and a release 3500 ms after the press gives 3500 >
				// 3000, so the trigger locks.
				timeout = (currTime - lastEventTime) > (fingerRestTime * 1000);
				lock = timeout;
			}
		}

		else {
			startEvent = check;
			if (!startEvent) {
				long currTime = currentSysTime;
				// A press while locked only records its time. The next release ends the lock only
				// if it comes within fingerRestTime seconds of that press.
				timeout = (currTime - lastEventTimeUnlcok) > (fingerRestTime * 1000);
				lock = !timeout;
			} else {
				lastEventTimeUnlcok = currentSysTime;
			}

		}
		// The lock and timeout checks below run after these, so they overwrite the press or
		// release value.
		if (statEvent && !lock)
			HHeventData = new Integer(1);
		else if (!statEvent && !lock && !timeout)
			HHeventData = new Integer(0);

		if (lock)
			HHeventData = new Integer(3);
		else if (timeout) {
			HHeventData = new Integer(2);
		}
	}

	/**
	 * Hands the most recent stored event of the given type to the caller's object and clears it,
	 * so each event is delivered at most once. When nothing is stored for that type, the result
	 * stays RFID_API_UNKNOWN_ERROR.
	 */
	@Override
	protected RFIDResults GetEventData(int handle, RFID_EVENT_TYPE eventType,
			Object eventData) {
		RFIDResults apiStatus = RFIDResults.RFID_API_UNKNOWN_ERROR;
		synchronized (lockEventData) {
			if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
				if (HHeventData != null) {
					IEvents.HandheldTriggerEventData HHTriggerData = (IEvents.HandheldTriggerEventData) eventData;
					HHTriggerData
							.SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE
									.GetHandleTriggerEventTypeValue(HHeventData));
					HHTriggerData
							.SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE
									.GetHandleTriggerTypeValue(HHeventType));
					HHeventData = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.BATCH_MODE_EVENT) {
				if (BMeventData != null) {
					IEvents.BatchModeEventData BMEventData = (IEvents.BatchModeEventData) eventData;
					BMEventData.setBatchModeData(
							(BATCH_MODE) (BATCH_MODE.GetBatchModeCodeValue((int) BMeventData
									.getBATCH_MODE())),
							BMeventData.getRepeatTrigger());
					BMeventData = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
				if (operation_end_summary != null) {
					IEvents.OperationEndSummaryData operationEndSummaryData = (IEvents.OperationEndSummaryData) eventData;
					operationEndSummaryData.setOperationEndSummaryData(
							operation_end_summary.getTotalTimeuS(),
							operation_end_summary.getTotalTags(),
							operation_end_summary.getTotalRounds());
					operation_end_summary = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.POWER_EVENT) {
				if (power_event != null) {
					IEvents.PowerData powerEventData = (IEvents.PowerData) eventData;
					powerEventData.setPowerData(power_event.getCause(),
							power_event.getVoltage(), power_event.getCurrent(),
							power_event.getPower());
					power_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.BATTERY_EVENT) {
				if (battery_event != null) {
					IEvents.BatteryData batteryEventData = (IEvents.BatteryData) eventData;
					batteryEventData.setBatteryData(battery_event.getCause(),
							battery_event.getLevel(),
							battery_event.getCharging());
					battery_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
				if (temperature_event != null) {
					IEvents.TemperatureAlarmData temperatureEventData = (IEvents.TemperatureAlarmData) eventData;
					temperatureEventData.setTemperatureAlarmData(temperature_event.getCause(),
							temperature_event.getAmbientTemp(),
							temperature_event.getPATemp());
					temperature_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
				if (disconnect_event != null) {
					IEvents.DisconnectionEventData disconnectionEventData = (IEvents.DisconnectionEventData) eventData;
					// The cause is always set here to reader initiated, whatever came with the
					// event.
					disconnect_event.eventInfo = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
					disconnectionEventData.setDisconnectionEvent(disconnect_event);
					disconnect_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.INFO_EVENT) {
				if (info_event != null) {
					IEvents.InfoData infoData = (IEvents.InfoData) eventData;
					infoData.setInfoData(info_event.getCause());
					info_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.CRADLE_EVENT) {
				if (cradle_event != null) {
					IEvents.CradleData cradleData = (IEvents.CradleData) eventData;
					cradleData.setCradleData(cradle_event.getCause(),
							cradle_event.isOnCradle());
					cradle_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			} else if (eventType == RFID_EVENT_TYPE.WPA_EVENT) {
				if (wpa_event != null) {
					IEvents.WPAEventData wpaData = (IEvents.WPAEventData) eventData;
					wpaData.SetWPAEventData(wpa_event.getType(), wpa_event.getssid());
					wpa_event = null;
					apiStatus = RFIDResults.RFID_API_SUCCESS;
				}
			}
		} // end of lockEventData
		ASCIIProcessor.LOGGER.log(Level.INFO, "GetEventData result : "
				+ apiStatus + " eventType " + eventType);
		return apiStatus;
	}

//Message response queue

    //region GetStatus
    protected RFIDResults GetStatus(String command, Command cmd) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus " + command + " " + cmd);

        // The first reply on the status queue is taken as the answer to this command. A null here
        // means nothing arrived within the per-command wait set in GetResponseDataReceived.
        Object LECResponse = GetResponseDataReceived(command);
        if (LECResponse == null) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "RFIDPROTOAscii: GetStatus: RFID_API_COMMAND_TIMEOUT" + command + " size " + responseStatusMessages.size());
            logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
            return RFIDResults.RFID_API_COMMAND_TIMEOUT;
        } else {
            if (LECResponse instanceof Response_Status) {
                ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus:" + command + " status " + ((Response_Status) LECResponse).Status);
                // On a command mismatch, the stale reply is thrown away and one more reply is
                // waited for. There is only one retry; if that reply also mismatches, it falls
                // through to the unknown-error or disconnection branches below.
                if (!command.equalsIgnoreCase(((Response_Status) LECResponse).command.trim())) {

                    ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: Command mismatch " + command + " size " + responseStatusMessages.size()  + " status command " + ((Response_Status) LECResponse).command.trim());
                    LECResponse = GetResponseDataReceived(command);

                    if (LECResponse == null) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "RFIDPROTOAscii: GetStatus: RFID_API_COMMAND_TIMEOUT " + command + " size " + responseStatusMessages.size());
                        logError(RFIDResults.RFID_API_COMMAND_TIMEOUT, "Response timeout");
                        return RFIDResults.RFID_API_COMMAND_TIMEOUT;
                    }
                    else if (LECResponse instanceof Response_Status){
                        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus 2nd attempt:" + command + " status 2nd attempt " + ((Response_Status) LECResponse).Status  + " status command " + ((Response_Status) LECResponse).command.trim());
                    }
                    else if(LECResponse instanceof Command){
                        ASCIIProcessor.LOGGER.log(Level.INFO, "RFIDPROTOAscii: GetStatus 2nd attempt:" + command + " status 2nd attempt " + LECResponse.toString());
                    }
                }
            }


            // A status counts only when its echoed command matches the request, ignoring case and
            // surrounding spaces. A reply left over from an earlier command falls through to the
            // branches below and is not read as this command's result.
            if (LECResponse instanceof Response_Status && command.equalsIgnoreCase(((Response_Status) LECResponse).command.trim())) {
                Response_Status res = (Response_Status) LECResponse;

                if (res.Status.equalsIgnoreCase("OK")) {
                    return RFIDResults.RFID_API_SUCCESS;
                } else if (command.equals("abort") && res.Status.equalsIgnoreCase("No Radio Operation in Progress")) {
                    logError(RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
                } else if (res.Status.equalsIgnoreCase("Command Not Allowed- Region Not Set")) {
                    logError(RFIDResults.RFID_READER_REGION_NOT_CONFIGURED, res.Status);
                    return RFIDResults.RFID_READER_REGION_NOT_CONFIGURED;
                } else if (command.equals("Inventory") && res.Status.equalsIgnoreCase("Inventory Started in Batch Mode")) {
                    logError(RFIDResults.RFID_BATCHMODE_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                } else if (command.equals("Connect") && res.Status.equalsIgnoreCase("Connection Successful")) {
                    return RFIDResults.RFID_API_SUCCESS;
                } else if (command.equals("Connect") && res.Status.equalsIgnoreCase("Password mismatch error")) {
                    logError(RFIDResults.RFID_CONNECTION_PASSWORD_ERROR, res.Status);
                    return RFIDResults.RFID_CONNECTION_PASSWORD_ERROR;
                } else if (res.Status.equalsIgnoreCase("Command Not Allowed if Dynamic Power is Enabled")) {
                    logError(RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR, res.Status);
                    return RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR;
                } else if (res.Status.equalsIgnoreCase("Operation in progress-command not allowed")) {
                    logError(RFIDResults.RFID_OPERATION_IN_PROGRESS, res.Status);
                    return RFIDResults.RFID_OPERATION_IN_PROGRESS;
                } else if (res.Status.equalsIgnoreCase("Max Limit reached for Access Sequence")) {
                    logError(RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED, res.Status);
                    return RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
                } else if (res.Status.equalsIgnoreCase("Charging in Progress-Command Not allowed")) {
                    logError(RFIDResults.RFID_CHARGING_COMMAND_NOT_ALLOWED, res.Status);
                    return RFIDResults.RFID_CHARGING_COMMAND_NOT_ALLOWED;
                } else if (res.Status.equalsIgnoreCase("Option Not Allowed for this Command")) {
                    logError(RFIDResults.RFID_API_OPTION_NOT_ALLOWED, res.Status);
                    return RFIDResults.RFID_API_OPTION_NOT_ALLOWED;
                }
                else if (res.Status.contains("Max Allowed Size Excceded Max characters")) {
                    logError(RFIDResults.RFID_MAX_CHARS_EXCEEDED, res.Status);
                    return RFIDResults.RFID_MAX_CHARS_EXCEEDED;
                }
                else if (res.Status.contains("WIFI Error - SSID count overflow")) {
                    logError(RFIDResults.RFID_WPA_MAX_SAVED_PROFILE_EXCEEDED, res.Status);
                    return RFIDResults.RFID_WPA_MAX_SAVED_PROFILE_EXCEEDED;
                }
                else {
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + res.Status);
                    logError(RFIDResults.RFID_API_UNKNOWN_ERROR, res.Status);
                    return RFIDResults.RFID_API_UNKNOWN_ERROR;
                }
            } else if (LECResponse instanceof Response_Status && (((Response_Status) LECResponse).Status.equalsIgnoreCase("READER_DISCONNECTION"))) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_COMM_NO_CONNECTION ");
                logError(RFIDResults.RFID_COMM_NO_CONNECTION, "Reader disconnected");
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            } else if (LECResponse instanceof Command) {
                // With a null cmd, the caller expects no payload, so any Command reply counts as
                // success and its contents are not copied.
                if (cmd == null) {
                    return RFIDResults.RFID_API_SUCCESS;
                }
                if (cmd.getCommandType() == ((Command) LECResponse).getCommandType()) {
                    // A SetSelectRecords reply is copied into cmd only when it carries a
                    // SelectRecord. The call still reports success without one, and cmd is left as
                    // it was sent.
                    if (command.equals("SetSelectRecords") && ((Command_SetSelectRecords) LECResponse).SelectRecord != null) {
                        cmd.FromString(((Command) LECResponse).ToString());
                    } else if (!command.equals("SetSelectRecords") && cmd.getCommandType() == ((Command) LECResponse).getCommandType()) {
                        cmd.FromString(((Command) LECResponse).ToString());
                    }
                    return RFIDResults.RFID_API_SUCCESS;
                } else {
                    Command p_LECResponse = (Command) LECResponse;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + p_LECResponse.ToString());
                    // Both earlier branches have failed here, so LECResponse is a Command. Casting
                    // it to Response_Status would throw ClassCastException, unless the reader's
                    // classes make a Command also a Response_Status.
                    logError(RFIDResults.RFID_API_UNKNOWN_ERROR, ((Response_Status) LECResponse).Status);
                    // The queue is emptied after an unexpected reply so that leftover messages do
                    // not get matched to the next command.
                    responseStatusMessages.clear();
                    return RFIDResults.RFID_API_UNKNOWN_ERROR;
                }
            } else {
                if (LECResponse instanceof Response_Status) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "RFID_API_UNKNOWN_ERROR " + command + " res " + ((Response_Status) LECResponse).Status  + " size " + responseStatusMessages.size());
                }
                logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "Unknown error");
                ASCIIProcessor.LOGGER.log(Level.WARNING, "GetStatus " + command + " RFID_API_UNKNOWN_ERROR " + cmd);
                // This is the same clearing step for a reply of an unrecognised type, or for a
                // status that neither matched nor signalled disconnection.
                responseStatusMessages.clear();
                return RFIDResults.RFID_API_UNKNOWN_ERROR;
            }
        }
    }

    //endregion

    //region Reset
    @Override
    public RFIDResults Reset(int antennaId) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "Reset " + antennaId);

        RFIDResults apiResult = RFIDResults.RFID_API_SUCCESS;
        try {
            Command_Reset LECreinitializeReaderCmd = new Command_Reset();
            sendCommand(LECreinitializeReaderCmd);
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in sending Reset command", e);
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in sending Reset command");
            apiResult = RFIDResults.RFID_COMM_SEND_ERROR;
            return apiResult;
        }

        ASCIIProcessor.LOGGER.log(Level.INFO, "Reset result : " + apiResult);
        return apiResult;
    }

    //endregion

    //region logError
    private void logError(RFIDResults rfidResults, String vendorMsg) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "logError " + rfidResults + " " + vendorMsg);
        errorInfo = new ERROR_INFO();
        Calendar errorTimestamp = Calendar.getInstance();
        errorTimestamp.setTimeInMillis(System.currentTimeMillis());

        // The timestamp is built from fixed constants; the Calendar value above is not used here.
        errorInfo.errorTimeStamp = new SYSTEMTIME(((short) 1),
                ((short) 2),
                ((short) 5),
                ((short) 7),
                ((short) 10),
                ((short) 12),
                ((short) 13),
                ((short) 14));
        errorInfo.enumRfidStatusCode = rfidResults.getValue();
        errorInfo.rfidStatusCode = rfidResults;
        errorInfo.statusDesc = rfidResults.toString();
        errorInfo.vendorMessage = vendorMsg;
    }

    //endregion

    //region ParseData
    @Override
    public Object ParseData(String data) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    //endregion

    //region DataFromTransport
    @Override
    public void DataFromTransport(String data) {
        if (data != null && !data.isEmpty()) {

        }
    }

    //endregion

    //region NotificationsFromTransport
    @Override
    public void NotificationsFromTransport(final String code, String reason) {
        // "connection.failed" and "disconnected" are handled the same way. Other codes are only
        // logged.
        ASCIIProcessor.LOGGER.log(Level.INFO, "NotificationsFromTransport: ", code + " " + reason);
        switch (code) {
            case "connection.failed":
                // fall through
            case "disconnected":
                try {
                    if (responseEvent != null) {
                        // A disconnection is queued as two entries, the event type and then the
                        // reason, which readers of responseEvent take in that order. put on this
                        // unbounded queue does not block.
                        responseEvent.put(RFID_EVENT_TYPE.DISCONNECTION_EVENT);
                        responseEvent.put(reason);
                    }
                } catch (InterruptedException e) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                } catch (NullPointerException e) {
                    //ignore
                }
        }
    }

    //endregion

    //region Send Command
    private String SerializeData(Command command) {
        String myresult = ASCIIProcessor.getCommandString(command);
        ASCIIProcessor.LOGGER.log(Level.INFO, "SerializeData result : " + myresult);
        return myresult;
    }

    private String SerializeData(COMMAND_TYPE command_type, CONFIG_TYPE config_type) {
        String myresult = ASCIIProcessor.getCommandConfig(command_type, config_type);
        ASCIIProcessor.LOGGER.log(Level.INFO, "SerializeData result : " + myresult);
        return myresult;
    }

    /**
     * The sendCommand overloads are synchronized so that writes from different threads do not
     * interleave on the transport. A write failure is recorded as RFID_COMM_SEND_ERROR and then
     * rethrown to the caller.
     */
    private synchronized void sendCommand(Command command) throws IOException {
        ASCIIProcessor.LOGGER.log(Level.INFO, "sendCommand");
        try {
            API3TransportWrapper.WriteData(SerializeData(command));
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    private synchronized void sendCommand(String data) throws IOException {
        try {
            API3TransportWrapper.WriteData(data);
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    private synchronized void sendCommand(COMMAND_TYPE type, CONFIG_TYPE config_type) throws IOException {
        ASCIIProcessor.LOGGER.log(Level.INFO, "sendCommand command_type= " + type + " config_type" + config_type);
        String dataToSend = SerializeData(type, config_type);
        try {
            API3TransportWrapper.WriteData(dataToSend);
        } catch (IOException e) {
            logError(RFIDResults.RFID_COMM_SEND_ERROR, e.getMessage());
            throw (e);
        }
    }

    //endregion
    private RFIDResults ReaderConnected(String password) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ReaderConnected");
        RFIDResults apiResult = RFIDResults.RFID_API_SUCCESS;
        // When the lock cannot be taken, nothing is sent and RFID_API_LOCK_ACQUIRE_FAILURE is
        // returned.
        if (lockApi()) {

            // Clear previous errors if any
            logError(RFIDResults.RFID_API_SUCCESS, "");

            try {
                Command_Connect LECconnection_cmd = new Command_Connect();
                // A null password leaves the Connect command without one.
                if (password != null) {
                    LECconnection_cmd.setpassword(password);
                }
                sendCommand(LECconnection_cmd);
                apiResult = GetStatus("Connect", null);
                ASCIIProcessor.LOGGER.log(Level.INFO, "ProtocolASCII: ReaderConnected result = " + apiResult);
                if (apiResult == RFIDResults.RFID_API_SUCCESS) {
                    // Every model except MC33 pauses 200 ms after a successful connect, before the
                    // abort is sent.
                    if (!Build.MODEL.equals("MC33"))
                    {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in connect", e);
                            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }

                    // Stop any running operation, then turn echo off and enable event notifications
                    if (!ASCIIHelper.BatchModeRunning) {
                        sendCommand(new Command_abort());
                        apiResult = GetStatus("abort", null);
                    } else {
                        unLockApi();
                        return RFIDResults.RFID_BATCHMODE_IN_PROGRESS;
                    }

                    // RFID_NO_INVENTORY_IN_PROGRESS only means nothing needed stopping, so
                    // configuration goes ahead as if the abort had succeeded.
                    if (apiResult == RFIDResults.RFID_API_SUCCESS || apiResult == RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS) {
                        Command_ProtocolConfig LECprotocolConfig = new Command_ProtocolConfig();
                        // Echo is turned off so that the reader's replies are not mixed with
                        // copies of the commands sent.
                        LECprotocolConfig.setEchoOff(true);
                        LECprotocolConfig.setIncBatchmodeEventNotify(true);
                        LECprotocolConfig.setIncStartOperationNotify(true);
                        LECprotocolConfig.setIncStopOperationNotify(true);
                        LECprotocolConfig.setIncBatteryEventNotify(true);
                        LECprotocolConfig.setExcOperEndSummaryNotify(true);
                        sendCommand(LECprotocolConfig);
                        apiResult = GetStatus("ProtocolConfig", null);
                    } else {
                        return apiResult;
                    }
                } else {
                    return apiResult;
                }
            } catch (IOException e) {
                // unLockApi runs here and again in finally, so it is called twice on an IO
                // failure.
                unLockApi();
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in processing reader connect", e);
                apiResult = RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }

        } else {
            apiResult = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
        return apiResult;
    }

    /**
     * This waits on the status queue for the next reply and returns null on timeout or interrupt.
     * The wait is 2000 ms by default, 4000 ms for ".operation new" and 15000 ms for
     * "ChangeConfig". The switch compares case-sensitively.
     */
    private Object GetResponseDataReceived(String inputCmdValue) {
        int responseWaitTimeout = 2000;
        Object receivedValue = null;

        switch (inputCmdValue) {
            case ".operation new":
                responseWaitTimeout = 4000;
                break;
            case "ChangeConfig":
                responseWaitTimeout = 15000;
                break;
            default:
                break;
        }
        try {
            ASCIIProcessor.LOGGER.log(Level.INFO, "GetResponseDataReceived " + inputCmdValue + " tm " + responseWaitTimeout);

            // poll removes the reply it returns, so each reply can be consumed by only one caller.
            receivedValue = responseStatusMessages.poll(responseWaitTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
        return receivedValue;
    }

    /**
     * This copies one reader tag or proximity message into apiTagData. Fields that are null in the
     * message leave the target unchanged. Numeric fields are parsed without a guard, so malformed
     * text throws NumberFormatException.
     */
    private void ConvertTagDataToAPIType(ResponseMsg message, TagData apiTagData, int tagAcessOprations_index, boolean dima) {
        // Convert to local type
        if (message instanceof Response_TagData) {
            Response_TagData LECapiTagData = (Response_TagData) message;
            apiTagData.m_sTagID = LECapiTagData.EPCId;
            if (LECapiTagData.response != null)
                apiTagData.m_ResponseData = LECapiTagData.response;
            if (LECapiTagData.result != null)
                apiTagData.m_eG2v2Status = GEN2V2_OPERATION_STATUS.GetAccessOperationStatusValue(LECapiTagData.result);
            // PC arrives as hexadecimal text; for example, "3000" parses to 12288.
            if (LECapiTagData.PC != null)
                apiTagData.m_PC = Integer.parseInt(LECapiTagData.PC, 16);
            // The antenna ID is always set to 1, whatever the message contains.
            apiTagData.m_AntennaID = 1;
            // When dima is true, first-seen and last-seen times are not copied.
            if (!dima) {
                if (LECapiTagData.Firstseentime != null)
                    apiTagData.SeenTime.getUpTime().m_FirstSeenTimeStamp = Long.parseLong(LECapiTagData.Firstseentime);
                if (LECapiTagData.Lastseentime != null)
                    apiTagData.SeenTime.getUpTime().m_LastSeenTimeStamp = Long.parseLong(LECapiTagData.Lastseentime);
            }
            if (LECapiTagData.RSSI != null)
                apiTagData.m_PeakRSSI = Short.parseShort(LECapiTagData.RSSI);
            if (LECapiTagData.Phase != null)
                apiTagData.m_PhaseInfo = Short.parseShort(LECapiTagData.Phase);
            if (LECapiTagData.ChannelIndex != null)
                apiTagData.m_ChannelIndex = Short.parseShort(LECapiTagData.ChannelIndex);
            if (LECapiTagData.TagSeenCount != null)
                apiTagData.m_TagSeenCount = Integer.parseInt(LECapiTagData.TagSeenCount);
            if (LECapiTagData.BrandIdStatus != null) {
                apiTagData.m_brandIDStatus = LECapiTagData.BrandIdStatus.equalsIgnoreCase("true");
            }
            if ("untraceable".equals(LECapiTagData.g2v2Accessoperation)) {
                apiTagData.m_eG2v2OpCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;
            }
            // tagAcessOprations_index must be within the array's bounds, or
            // ArrayIndexOutOfBoundsException is thrown. Only that one entry is converted.
            if (LECapiTagData.tagAcessOprations != null) {
                apiTagData.m_eOpCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].opration);
                if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                    apiTagData.m_PermaLockData = LECapiTagData.tagAcessOprations[tagAcessOprations_index].BlockPermaLocakResult;
                }
                if (apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE || apiTagData.m_eOpCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE)
                    apiTagData.m_nNumWordsWritten = LECapiTagData.tagAcessOprations[tagAcessOprations_index].wordsOperationSucceeded;
                // A missing operation status is reported as ACCESS_CAUSE_UNKNOWN_ERROR rather than
                // left unset.
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].operationStatus != null)
                    apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].operationStatus);
                else
                    apiTagData.m_eOpStatus = ACCESS_OPERATION_STATUS.ACCESS_CAUSE_UNKNOWN_ERROR;
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBank != null)
                    apiTagData.m_eMemoryBank = MEMORY_BANK.GetMemoryBankValue(LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBank);
                if (LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBankData != null)
                    apiTagData.m_MemoryBankData = LECapiTagData.tagAcessOprations[tagAcessOprations_index].memoryBankData;
            }
        } else if (message instanceof Response_TagProximityPercent) {
            apiTagData.m_bContainsLocationInfo = true;
            apiTagData.LocationInfo = new LocationInfo();
            // Proximitypercent must be non-null and fit in a short, or parseShort throws.
            apiTagData.LocationInfo.m_RelativeDistance = Short.parseShort(((Response_TagProximityPercent) message).Proximitypercent);
        }

    }

    @Override
    public RFIDResults SetAccessOperationWaitTimeout(int antennaID, int waitTimeout) {
        // The new timeout is stored for all antennas; antennaID is not used.
        accessTimeout = waitTimeout;
        return RFIDResults.RFID_API_SUCCESS;
    }

    @Override
    public RFIDResults Login(int[] profile, LoginInfo loginInfo, READER_TYPE readerType) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetTimeZone(int profile, short timeZone) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetTimeZoneList(int profile, String[] arrOfWeekdays, int[] arrOfTimeZoneCodes) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetActiveProfile(int antennaid, String ProfileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults DeleteProfile(int antennaid, String ProfileName) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReader(int antennaid, String ProfileName, String ExportPasword, boolean Encrypt) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ImportProfileFromReader(int antennaid, String ProfileName, String ImportPasword) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The lpwd argument is used as the EPC ID to match, not as a password. When no accessFilter is
     * given and this ID is non-empty, the method builds its own filter and trigger, then waits for
     * the stop event. An empty ID with no filter sends the read with no criteria index and returns
     * as soon as the command status arrives.
     */
    private RFIDResults C1G2AccessRead(int tagBank, String lpwd, AccessOperationParams accessParams, AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagdata, TAG_DATA tagMemoryByteArray, int tagMemoryByteCount, boolean includeSeenCount, RFIDResults statusCode,
                                boolean usePrefilter , boolean enable) {
        RFIDResults status = statusCode;
        String epcID = lpwd;
        if (accessFilter == null && !epcID.isEmpty())
        {
           status = sendAccessFilter(epcID,false);
           if( status == RFIDResults.RFID_API_SUCCESS) {
              if( usePrefilter == true)
              {
                 status = setAccessPrefilter(epcID,true,false);
              }

              if( status == RFIDResults.RFID_API_SUCCESS) {
                 // An internally issued access uses a 1000 ms stop trigger instead of
                 // accessTimeout (5000 ms by default).
                 status = internalAccessOperation == false
                         ? sendStartStopTriggerCommand(false, accessTimeout)
                         : sendStartStopTriggerCommand(false, 1000);
                 // This is set before the read is sent and cleared on every exit path below. The
                 // flag is static, so an early return placed between here and the clears would
                 // leave it set for later reads.
                 syncReadWait = true;
              }
           }
        }
        if (status == RFIDResults.RFID_API_SUCCESS) {
            Command_Read read = new Command_Read();

            if (accessParams.m_ReadAccessParams != null) {

               ENUM_MEMORY_BANK mbRead = MemoryMatch(accessParams.m_ReadAccessParams.getMemoryBank().toString());
               if (null != mbRead) {
                  read.setBank(mbRead);
               }

               // Count and offset are narrowed to short. Values above 32767 wrap around before
               // they reach the command.
               read.setLength((short) accessParams.m_ReadAccessParams.getCount());
               read.setOffset((short) accessParams.m_ReadAccessParams.getOffset());
               read.setPassword(accessParams.m_ReadAccessParams.getAccessPassword());

               if (null != accessFilter || !epcID.isEmpty())
               {
                  // Criteria index 1 points at the single select record installed by the filter
                  // call, either by this method or by the caller's accessFilter.
                  short criteria = 1;
                  read.setCriteriaIndex(criteria);
               }

               singleAccesstagdataQ.clear();

               // Send Read Command ...

               try {

                  Param_AccessConfig accesscfg = new Param_AccessConfig();
                  // The select step is turned on only if setPrefilter has run at some point.
                  // prefilterCheck is static and nothing shown ever resets it to false, so once
                  // set, every later read performs select.
                  if( prefilterCheck == true) {
                     accesscfg.setDoSelect(true);
                  }
                  else{
                     accesscfg.setDoSelect(false);
                  }
                  read.AccessConfig = accesscfg;

                  // If sending fails, the status is still taken from GetStatus below. The IO error
                  // itself is only logged.
                  sendCommand(read);
               } catch (IOException e) {
                  syncReadWait=false;
                  ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending read command", e);
                  ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
               }

                // Wait for Success or error response
               status = GetStatus("Read", null);
               if (status != RFIDResults.RFID_API_SUCCESS){
                  syncReadWait = false;
               }
               if (status == RFIDResults.RFID_API_SUCCESS) {
                   // Wait For Tag Response; If internally issuing read;
                   // wait for a notification (stop event)
                   if (accessFilter == null && !epcID.isEmpty()) {

                      boolean matched = false;
                      // This waits up to SINGLE_ACCESS_TIMEOUT (500 ms) for the stop event. After
                      // that it drains whatever tag data has arrived, even if the stop event never
                      // came.
                      waitForStopEvent();

                      while (!singleAccesstagdataQ.isEmpty()) {
                            try {
                               // Each queued tag overwrites tagdata. If nothing matches, tagdata
                               // is left holding the last tag taken, not empty.
                               ConvertTagDataToAPIType(singleAccesstagdataQ.take(), tagdata, 0, includeSeenCount);
                               tagdata.m_nMemoryBankDataOffset = accessParams.m_ReadAccessParams.getOffset();
                            } catch (InterruptedException e) {
                               ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching read response data", e);
                                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                            }

                            // check that the tag read matches the prefilter mask used for the access operation
                            if(tagdata.getTagID().length() > epcID.length()){
                               if (tagdata.getTagID().equalsIgnoreCase(epcID) || tagdata.getTagID().substring(0,epcID.length()).equalsIgnoreCase(epcID))
                                  matched = true;
                            }
                            else{
                               if (tagdata.getTagID().equalsIgnoreCase(epcID) || epcID.substring(0,tagdata.getTagID().length()).equalsIgnoreCase(tagdata.getTagID()))
                                  matched = true;
                            }
                            if (matched) {
                                break;
                            }
                        }

                        if (!matched) {
                            status = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
                            logError(status,"TIME OUT");
                            syncReadWait = false;

                           try {
                              // Abort the access that is still running on the reader. An IO
                              // failure while aborting is ignored, so the status already set,
                              // RFID_ACCESS_TAG_READ_FAILED, is what gets returned.
                              sendCommand(new Command_abort());
                              RFIDResults abortStatus = GetStatus("abort",null);
                              ASCIIProcessor.LOGGER.log(Level.INFO,"Abort Error - " + abortStatus.toString());
                           } catch (IOException ie) {
                           }
                        }
                        syncReadWait = false;
                    }
                }
                // Restore stop triggers if required
                RestoreTriggers();
                if( usePrefilter == true)
                {
                    // The prefilter is switched off again even when the read failed. The result of
                    // that call is discarded.
                    setAccessPrefilter(epcID,false,false);
                }
            }
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessRead result : " + status);
        return status;
    }

    /**
     * The user's start and stop triggers are sent back only when restoreTriggers is set and this
     * is not an internal access. The flag is then cleared so the restore happens once.
     */
    private void RestoreTriggers()
    {
        // Restore stop triggers if required
        if (restoreTriggers && !internalAccessOperation)
        {
            sendStartStopTriggerCommand(true, accessTimeout);
            restoreTriggers = false;
        }

    }

    /**
     * stopEventAccessWait is cleared, then the method waits until another thread sets it or until
     * 500 ms has passed in total. The elapsed-time check stops spurious wakeups and interrupts
     * from making the wait longer than that.
     */
    private void waitForStopEvent() {
        final long startTime = System.currentTimeMillis();
        stopEventAccessWait = null;
        synchronized (stopEventAccess) {
	        while (stopEventAccessWait == null) {
	            if ((System.currentTimeMillis() - startTime) >= SINGLE_ACCESS_TIMEOUT) break;
	            try {
	                stopEventAccess.wait(SINGLE_ACCESS_TIMEOUT);
	            } catch (InterruptedException e) {
	                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
	            }
	        }
        }
    }

    private void waitSleep(int waitTimeMillis)
    {
       try {
          Thread.sleep(waitTimeMillis);
       } catch (InterruptedException e) {
          ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
       }    }

    /**
     * The log text says setAccessPrefilter, but the code sets a single select record. That record
     * matches the hex string against the EPC bank starting at bit 32 and applies the action to the
     * SL flag. TotalStatus keeps the first failure; an IOException is only logged and still
     * returns success.
     */
    private RFIDResults setPrefilter(String accessFilter,boolean enable) {
       ASCIIProcessor.LOGGER.log(Level.INFO, "setAccessPrefilter");
       RFIDResults result = RFIDResults.RFID_API_SUCCESS;
       RFIDResults TotalStatus = RFIDResults.RFID_API_SUCCESS;
       try {
          if (result == RFIDResults.RFID_API_SUCCESS) {
             if (result == RFIDResults.RFID_API_SUCCESS) {
                if (result == RFIDResults.RFID_API_SUCCESS) {
                   if (result == RFIDResults.RFID_API_SUCCESS) {
                      // Construct SetSelectCritiria command

                      Param_SelectRecord selectcriteria = new Param_SelectRecord();

                      selectcriteria.setMatchPattern((byte[]) ASCIIUtil.ParseArrayFromString(accessFilter, "byteArray", "HEX"));
                      // The match length is counted in bits, four per hex character. For example,
                      // "3000AB" gives a length of 24.
                      selectcriteria.setMatchLength((short) (accessFilter.length() * 4));
                      // Bit 32 is where matching starts in the EPC bank, which skips the first 32
                      // bits of that bank.
                      selectcriteria.setMaskStartPos((short) 32);
                      selectcriteria.setMaskBank(ENUM_MEMORY_BANK.EPC);
                      selectcriteria.setTarget(ENUM_TARGET.SL_FLAG);
                      selectcriteria.setAction(ENUM_ACTION.INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL);

                      Command_SetSelectRecords cmdSelectCriteria = new Command_SetSelectRecords();

                      cmdSelectCriteria.SelectRecord = new Param_SelectRecord[1];
                      cmdSelectCriteria.SelectRecord[0] = selectcriteria;
                      // This is set before sending, so reads will use select even if the command
                      // then fails.
                      prefilterCheck = true;
                      sendCommand(cmdSelectCriteria);
                      // set result
                      result = GetStatus("SetSelectRecords", null);
                      if (result != RFIDResults.RFID_API_SUCCESS) {
                         if (TotalStatus == RFIDResults.RFID_API_SUCCESS) {
                            TotalStatus = result;
                         }
                      }
                   }
                }
             }
          }
       } catch (IOException ex) {
          ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
       }
       return TotalStatus;
    }

    /**
     * Sets the stop trigger, applies the optional filter, sends the write, and then collects tag
     * responses. The trigger value in ms also sets the response wait to trigger + 100 ms.
     */
    private RFIDResults C1G2AccessWrite(final int tagBank, final AccessFilter accessFilter, final AccessOperationParams accessParams, final AntennaInfo antennaInfo, TagData tagdata, TAG_DATA tagMemoryByteArray, int tagMemoryByteCount, boolean includeSeenCount, boolean enable, int trigger, boolean blockwrite)
    {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        // A trigger of 0 sends no command. GetStatus is still read below, so the result depends on
        // whatever status is pending next.
        setStopTrigger(trigger);

        result = GetStatus("SetStopTrigger", null);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }

        // Set Access Filter
        if (null != accessFilter)  setAccessfilter(accessFilter);

        Command_Write objWrite = new Command_Write();

        // This dereferences m_WriteAccessParams before the null check below, so a null value
        // throws here rather than skipping the write.
        ENUM_MEMORY_BANK mbRead = MemoryMatch(accessParams.m_WriteAccessParams.getMemoryBank().toString());
        if (null != mbRead) {
            objWrite.setBank(mbRead);
        }

        if (accessParams.m_WriteAccessParams != null) {

            int offset = accessParams.m_WriteAccessParams.getOffset();
            String dataStr = accessParams.m_WriteAccessParams.getStringWriteData();

            objWrite.setData((byte[]) ASCIIUtil.ParseArrayFromString(dataStr.substring(0), "byteArray", "HEX"));
            objWrite.setOffset((short) offset);
            objWrite.setPassword(accessParams.m_WriteAccessParams.getAccessPassword());
            if (blockwrite == true){
               objWrite.setDoBlockWrite(true);
            }
            singleAccessResponseMsg.clear();

            // Send Write Command

            try {
                Param_AccessConfig accesscfg = new Param_AccessConfig();
                if (enable) {
                    accesscfg.setDoSelect(true);
                    objWrite.AccessConfig = accesscfg;
                }
                else{
                    accesscfg.setDoSelect(false);
                    objWrite.AccessConfig = accesscfg;
                }
                if (null != accessFilter)
                {
                    short criteria = 1;
                    objWrite.setCriteriaIndex(criteria);
                }

                sendCommand(objWrite);
                syncFastWriteWait = true;

            } catch (IOException e) {
                syncFastWriteWait = false;
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending write command", e);
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            }
            // Write Command sent; Wait for success/failure response!
            result = GetStatus("Write", null);
            if (result != RFIDResults.RFID_API_SUCCESS){
                syncFastWriteWait = false;
            }
            if (result == RFIDResults.RFID_API_SUCCESS) {
                // Wait for success tag response;
                ResponseMsg resp = null;
                try {
                    // A null result here means no tag answered within trigger + 100 ms. For
                    // example, a trigger of 0 waits 100 ms.
                    resp = singleAccessResponseMsg.poll(trigger + 100,TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }

                if (resp == null) {
                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    logError(result,"TIME OUT");
                }

                // Responses are drained until a poll times out or the reader reports NOT FOUND.
                // Each tag response overwrites tagdata.
                while (resp != null) {
                    if (resp instanceof Response_TagData) {
                        if    ("NOT FOUND".equals(((Response_TagData) resp).response)) {
                            // Something to note if we get NOT FOUND response
                            // from the reader
                            resp = null;
                        } else {
                            ConvertTagDataToAPIType(resp, tagdata, 0, includeSeenCount);
                            try {
                                // Keep checking for responses;
                                resp = singleAccessResponseMsg.poll(trigger + 100,TimeUnit.MILLISECONDS);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            }
        }
        ASCIIProcessor.LOGGER.log(Level.INFO,"C1G2AccessWrite result : " + result);
        // The flag is cleared on every path that reaches this point, so the next write starts
        // without it set.
        syncFastWriteWait = false;
        return result;
    }

    private void setStopTrigger(int value) {
        if (value == 0) {
            return;
        }
        sendStopTriggerCommand(false , value);
    }

    private RFIDResults setAccessfilter(AccessFilter filter){
       return sendAccessFilter(filter);
    }

    //Send the Write Command to the Reader
    private RFIDResults C1G2AccessWrite(int antenna, String accessPassword, AccessOperationParams accessOperationParams,
                                        AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                        TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                        RFIDResults retValue, boolean performSelect, boolean readFirst) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;
        // Stays 0 unless write parameters are present. After that it is the loop bound and can
        // grow by one during the EPC retry paths.
        int writeRetries = 0;

        //Add the Filter to the operation, if any
        boolean tagSelected = false;
        // In this method accessPassword carries the tag ID used to select the tag, not a password.
        // tagIdTemp keeps it and is updated whenever a partial EPC write changes the tag's ID.
        String tagIdTemp = accessPassword;
        // A filter is built from the tag ID only when no AccessFilter was given and an ID is
        // present. With an empty ID the write goes out without selection.
        if (tagPattern == null && !accessPassword.isEmpty()) {

            // Held low while the filter and triggers are being set up. It is raised only after
            // that setup succeeds.
            syncWriteWait = false;
            String filterTagId = accessPassword;
            //Send the access filter to the reader
            if (accessOperationParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && performSelect && readFirst) {
                // For an EPC write with read-first, the tag is selected by its TID, which the
                // write does not change. If no TID is read, selection falls back to the EPC.
                String readtid = ReadAccessTID(accessPassword);
                if (readtid != null) {
                    tagSelected = true;
                    filterTagId = readtid;
                }
            }
            // tagSelected tells the filter whether filterTagId is a TID or an EPC.
            result = sendAccessFilter(filterTagId, tagSelected);

            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operations
                if (performSelect) {
                    // The true flag adds the prefilter for this operation. It is removed again
                    // with false after the write.
                    result = setAccessPrefilter(filterTagId, true, tagSelected);
                }

                if (result == RFIDResults.RFID_API_SUCCESS) {
                    //Add the triggers
                    if (!internalAccessOperation)
                        result = sendStartStopTriggerCommand(false, accessTimeout);//Send the start trigger
                    else {
                        // During an internal multi-attempt write, only the stop trigger is resent
                        // and its status is read separately. A fresh start/stop pair is not sent.
                        sendStopTriggerCommand(false, accessTimeout);
                        result = GetStatus("SetStopTrigger", null);
                    }
                }
                // Marks the write as filtered. Only then are multiple retries allowed.
                syncWriteWait = true;
                // Cleared here and raised again below only if this write needs more than one
                // attempt.
                internalAccessOperation = false;
            }
        }

        // With no filter setup, result is still the caller's retValue. The write runs only if that
        // value is success.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Write Operation
            Command_Write write = new Command_Write();
            //Convert the datatype for Memory Bank
            ENUM_MEMORY_BANK bank = MemoryMatch(accessOperationParams.m_WriteAccessParams.getMemoryBank().toString());
            // A bank name MemoryMatch does not recognise leaves the command's bank at its default.
            if (bank != null) {
                write.setBank(bank);
            }

            //Initialization for write configuration
            boolean performInternalWriteRetry = false;
            // True for an EPC write with select but without read-first. The tag is then selected
            // by its EPC, which each partial write changes, so the filter must follow the new EPC.
            boolean immediateTidSelection = false;
            // m_WriteAccessParams is already dereferenced above, so this check only guards the
            // block below.
            if (accessOperationParams.m_WriteAccessParams != null) {
                //WRITE API initializations
                int wOffset = accessOperationParams.m_WriteAccessParams.getOffset();
                // Hex string, four characters per 16-bit word. byteIndex counts hex characters
                // into this string, not bytes.
                String wData = accessOperationParams.m_WriteAccessParams.getStringWriteData();
                // Words still expected. It is reduced as partial writes succeed.
                int wWords = accessOperationParams.m_WriteAccessParams.getWriteDataLength();
                // Forces at least one pass through the retry loop.
                result = RFIDResults.RFID_API_UNKNOWN_ERROR;
                //Initialize the total number of retries
                writeRetries = accessOperationParams.m_WriteAccessParams.getWriteRetries();

                // Without a filtered setup, only a single attempt is made, whatever the parameters
                // ask for.
                if (!syncWriteWait) {
                    writeRetries = 1;
                }
                // More than one attempt needs the internal start/stop handling, so the flags are
                // raised for the loop and the cleanup.
                if (writeRetries > 1) {
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }
                // A read-first write already selects by TID, so its filter never has to follow the
                // EPC.
                if (accessOperationParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC && performSelect && !readFirst) {
                    immediateTidSelection = true;
                }

                // Number of hex characters of wData already written. For example, 3 words written
                // gives 12, and the next attempt sends wData from index 12.
                int byteIndex = 0;
                // Decides the final result in the filtered case. Without a matching response the
                // write fails even if a command status was success.
                boolean writeResponseReceived = false;
                // Limits the extra one-word "+1" retry to a single use per write.
                boolean p1RetriesExecuted = false;

                //Perform the write operation
                for (int i = 0; i < writeRetries && result != RFIDResults.RFID_API_SUCCESS; i++) {
                    // The log shows tagIdTemp, which can differ from the caller's ID after partial
                    // EPC writes.
                    ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite retry " + i + ", tagId = " + tagIdTemp + ", accessTimeout = " + accessTimeout);

                    //Add the data fragment and Offset - required for the retries
                    write.setData((byte[])
                            ASCIIUtil.ParseArrayFromString(wData.substring(byteIndex), "byteArray", "HEX"));

                    // Offset in words. It advances with each partial write so the remaining data
                    // lands after what was already written.
                    write.setOffset((short) wOffset);
                    //Add the password for write operation
                    write.setPassword(accessOperationParams.m_WriteAccessParams.getAccessPassword());

                    //If there is a tag selected, then mention the select flag
                    if (tagPattern != null || !tagIdTemp.isEmpty())
                        write.setCriteriaIndex((short) 1);

                    // Drops responses left from earlier commands, so only this attempt's tag data
                    // is read below.
                    singleAccessResponseMsg.clear();
                    //Send the write command to task
                    try {
                        // A new config is built per attempt. DoSelect follows the static
                        // prefilterCheck.
                        Param_AccessConfig paramAccessConfig = new Param_AccessConfig();

                        if(prefilterCheck){
                            paramAccessConfig.setDoSelect(true);
                        }else{
                            paramAccessConfig.setDoSelect(false);
                        }

                        write.AccessConfig = paramAccessConfig;
                        sendCommand(write);
                    } catch (IOException ex) {
                        // A failed send ends the filtered mode. GetStatus below still runs and
                        // decides the result.
                        syncWriteWait = false;
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending write command", ex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());

                    }
                    //Get the Response results
                    result = GetStatus("Write", null);
                    // A failed status also stops later retries from being treated as filtered.
                    if (result != RFIDResults.RFID_API_SUCCESS) {
                        syncWriteWait = false;
                    }


                    //Obtain the response if successfully sent.
                    if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !tagIdTemp.isEmpty()) {
                        // The return value is not used, so this call has no effect on the flow.
                        System.currentTimeMillis();
                        //Wait for the response to be obtained with certain timeout
                        waitForStopEvent();
                        // An empty queue after the stop event means no tag answered within the
                        // trigger timeout.
                        if (singleAccessResponseMsg.isEmpty()) {
                            result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, "TIME OUT");

                        }

                        // Every queued response is examined. The loop stops at the first one that
                        // fully matches.
                        if (result == RFIDResults.RFID_API_SUCCESS) {

                            //Convert the Received data to API type
                            writeResponseReceived = false;

                            // take() cannot block here because the queue was checked as non-empty,
                            // with this thread as the only reader in this method.
                            while (!singleAccessResponseMsg.isEmpty()) {
                                try {
                                    // Each conversion overwrites the same response object. The
                                    // last converted message is the one left to the caller and to
                                    // the offset math below.
                                    ConvertTagDataToAPIType(singleAccessResponseMsg.take(), response, 0, selectCriteriaUnknown);
                                    response.m_nMemoryBankDataOffset = accessOperationParams.m_WriteAccessParams.getOffset();
                                } catch (InterruptedException ex) {
                                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ex);
                                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                                }
                                // IDs match if they are equal or one is a prefix of the other,
                                // ignoring case. This lets a tag report a longer or shorter EPC
                                // than the filter.
                                if (response.getTagID().length() > tagIdTemp.length()) {
                                    writeResponseReceived = response.getTagID().equalsIgnoreCase(tagIdTemp)
                                            || response.getTagID().substring(0, tagIdTemp.length()).equalsIgnoreCase(tagIdTemp);
                                } else {
                                    writeResponseReceived = response.getTagID().equalsIgnoreCase(tagIdTemp)
                                            || tagIdTemp.substring(0, response.getTagID().length()).equalsIgnoreCase(response.getTagID());
                                }
                                // A response from another tag is skipped. The next queued message
                                // is tried with result left as failed.
                                if (!writeResponseReceived) {
                                    ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite tag ID mismatch : " + response.getTagID() + " " + tagIdTemp);
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, "TIME OUT");
                                    continue;
                                }

                                // The same prefix test again, used in the success condition below.
                                Boolean partialTagLengthCheck = true;
                                if (tagIdTemp.length() >= response.getTagID().length()) {
                                    partialTagLengthCheck = tagIdTemp.substring(0, response.getTagID().length()).equalsIgnoreCase(response.getTagID());
                                } else {
                                    partialTagLengthCheck = response.getTagID().substring(0, tagIdTemp.length()).equalsIgnoreCase(tagIdTemp);
                                }

                                // Success needs all words written, a matching ID and an
                                // ACCESS_SUCCESS status. A partial write falls to the failure
                                // branch and drives the next retry.
                                if (response.m_nNumWordsWritten == wWords
                                        && (response.m_sTagID.equalsIgnoreCase(tagIdTemp) || partialTagLengthCheck)
                                        && response.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    result = RFIDResults.RFID_API_SUCCESS;
                                } else {
                                    // The status text is logged in readable form, for example
                                    // ACCESS_SUCCESS becomes "access success".
                                    if (response.m_eOpStatus != null)
                                        logError(RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED, response.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                    result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                                }
                                if (result == RFIDResults.RFID_API_SUCCESS) {
                                    break;
                                }
                            }

                            // After a partial write, offset and data index skip the words the tag
                            // accepted. Each word is four hex characters, so 2 words add 2 to the
                            // offset and 8 to byteIndex.
                            if (result != RFIDResults.RFID_API_SUCCESS && writeRetries >= 1) {
                                wOffset = wOffset + response.m_nNumWordsWritten;
                                byteIndex = byteIndex + (response.m_nNumWordsWritten*4);
                                ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite EPC update, isEpcTag = " + immediateTidSelection + ", tagId = " + response.getTagID());

                                // Writing EPC words changes the tag's ID, so the filter must be
                                // rebuilt for the next attempt.
                                if ( immediateTidSelection) {
                                    // One extra attempt is granted, only once, for the
                                    // re-selection to take effect.
                                    if( !performInternalWriteRetry ) {
                                        ++writeRetries;
                                        performInternalWriteRetry = true;
                                    }

                                    // New expected EPC is the written part of the new data plus
                                    // the unwritten tail of the old ID. For example, if "1111" was
                                    // written over ID "AAAABBBB", the new ID is "1111BBBB".
                                    String epc = wData.substring(0, byteIndex);
                                    if (byteIndex < tagIdTemp.length()) {
                                        epc = epc.concat(tagIdTemp.substring(byteIndex, tagIdTemp.length()));
                                    }
                                    tagIdTemp = epc;

                                    //Send the access filter to the reader
                                    sendAccessFilter(tagIdTemp, false);
                                    // Filter and prefilter are resent with the new EPC, without
                                    // TID selection. Their results are not checked.
                                    setAccessPrefilterRetry(tagIdTemp, false);
                                }
                            }

                            // The remaining word count drops by what was written, so a later
                            // success is compared with only the rest.
                            if( writeRetries >= 1 ) {
                                wWords = wWords - response.m_nNumWordsWritten;
                            }
                            // Goes to the next attempt. The loop condition ends it on success.
                            continue;
                        }

                        //Retry once with the next word when the written EPC has moved the tag ID
                        if (result == RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED) {
                            // Reached when a response mismatched or failed. The tag may have taken
                            // one more word than reported, so its EPC may already differ.
                            ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite +1 Mode , p1RetriesEnable = " + performInternalWriteRetry
                                    + ", tagID = " + tagIdTemp + ", p1RetriesExecuted = " + p1RetriesExecuted);
                            // Assumes exactly one more word was written: offset and index move by
                            // one word (4 hex characters) and the filter is rebuilt. This is done
                            // at most once.
                            if (performInternalWriteRetry && immediateTidSelection && !p1RetriesExecuted) {
                                wOffset++;
                                byteIndex += 4;
                                String epc = wData.substring(0, byteIndex);
                                if (byteIndex < tagIdTemp.length()) {
                                    epc = epc.concat(tagIdTemp.substring(byteIndex, tagIdTemp.length()));
                                }
                                sendAccessFilter(epc, false);
                                setAccessPrefilterRetry(epc, false);
                                // Also extends the loop by one attempt.
                                if (++writeRetries >= 1) {
                                    wWords--;
                                }
                                p1RetriesExecuted = true;
                                tagIdTemp = epc;
                                writeResponseReceived = false;
                                continue;
                            }
                        }
                        // Any other outcome clears the match flag before the next attempt.
                        writeResponseReceived = false;
                    }
                }

                // Cleanup applies only to writes that set up their own filter and triggers.
                if (tagPattern == null && !tagIdTemp.isEmpty()) {

                    // Ends the internal multi-attempt operation by posting a stop event to
                    // responseEvent.
                    if (internalAccessOperation) {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (InterruptedException intex) {
                            ASCIIProcessor.LOGGER.log(Level.INFO, intex.getMessage());
                        }
                    }

                    // Triggers and the prefilter are undone after the write, in this order,
                    // whatever the result. The prefilter is removed using the latest tagIdTemp.
                    RestoreTriggers();

                    if (performSelect) {
                        setAccessPrefilter(tagIdTemp, false, false);
                    }

                    //Report error if no matching write response was received
                    if (!writeResponseReceived) {
                        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite !writeResponseReceived : " + result);
                        result = RFIDResults.RFID_ACCESS_TAG_WRITE_FAILED;
                    }
                }
            }
        }
        // Always lowered on return, including the unfiltered and failed paths.
        syncWriteWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessWrite result : " + result);
        return result;
    }

    /**
     * Lock on one tag. accessPassword carries the tag ID used for the filter, as in the write.
     */
    private RFIDResults C1G2AccessLock(int antenna, String accessPassword, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                       RFIDResults retValue, boolean performSelect, boolean readFirst) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;

        //Add the Filter to the operation, if any
        if (tagPattern == null && !accessPassword.isEmpty()) {
            //Send the access filter to the reader
            result = sendAccessFilter(accessPassword, false);
            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operation, if any
                if (performSelect) {
                    // Triggers are sent only when the filter and prefilter steps succeeded.
                    // Otherwise the earlier error is kept.
                    result = setAccessPrefilter(accessPassword, true, false);
                }
                result = (result == RFIDResults.RFID_API_SUCCESS) ? sendStartStopTriggerCommand(false, accessTimeout) : result;//Add the triggers
            }
            // Set even when the filter setup failed. It is cleared at the end of the method.
            syncLockWait = true;
        }

        // With no filter setup, result is the caller's retValue.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Lock Operation
            Command_Lock clock = new Command_Lock();

            //Lock API param_ requirements
            if (accessOperationParams.m_LockAccessParams != null) {
                clock.setPassword(accessOperationParams.m_LockAccessParams.getAccessPassword());

                //If there is a tag selected, then mention the select flag
                if (tagPattern != null || !accessPassword.isEmpty())
                    clock.setCriteriaIndex((short) 1);

                //Convert the lock parameters
                LockMatch(clock, accessOperationParams.m_LockAccessParams);

                // Old responses are dropped before the lock is sent.
                singleAccessResponseMsg.clear();
                //Send the lock command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    clock.AccessConfig = paramAccessConfig;
                    sendCommand(clock);
                } catch (IOException ex) {
                    syncLockWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending lock command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Lock", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncLockWait = false;
                }
                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !accessPassword.isEmpty()) {

                    // The return value is not used.
                    System.currentTimeMillis();

                    //Wait for the response to be obtained with certain timeout
                    waitForStopEvent();

                    // An empty queue after the stop event means a timeout.
                    if (singleAccessResponseMsg.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED, "TIME OUT");

                    }
                    // Responses are taken until one matches the tag by ID or prefix and its first
                    // access operation reports "ok". Other responses log their status and keep the
                    // failure.
                    Response_TagData data = null;
                    do {
                        if (singleAccessResponseMsg.isEmpty()) {
                            break;
                        }
                        try {
                            data = (Response_TagData) singleAccessResponseMsg.take();
                        } catch (InterruptedException ex) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching lock response data", ex);
                            ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                        }
                        // Only the first entry of tagAcessOprations is checked.
                        if ((data.EPCId.equalsIgnoreCase(accessPassword) || data.EPCId.substring(0, accessPassword.length()).equalsIgnoreCase(accessPassword))
                                && data.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok")) {
                            result = RFIDResults.RFID_API_SUCCESS;
                            break;
                        } else {
                            logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED, data.tagAcessOprations[0].operationStatus);
                            result = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
                        }
                    } while (result != RFIDResults.RFID_API_SUCCESS);
                }
                //Send the abort command, if the response is not successful
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    // On any lock failure an abort is sent so the reader stops the operation. Its
                    // send error and status are ignored.
                    try {
                        Command_abort abort = new Command_abort();
                        sendCommand(abort);
                    } catch (IOException ex) {
                    }
                    GetStatus("abort", null);
                }

                // Triggers and the prefilter are undone after a lock attempt that sent a command.
                RestoreTriggers();
                if (performSelect) {
                    setAccessPrefilter(accessPassword, false, false);
                }

            }
        }
        // Always lowered on return.
        syncLockWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessLock result : " + result);
        return result;
    }

    /**
     * Kill operation
     * Insert the kill password into the commands for the operation
     */
    private RFIDResults C1G2AccessKill(int antenna, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory,
                                       boolean selectCriteriaUnknown, boolean performSelect, int timeOut) {

        //LOCAL_VARIABLES to update the object states
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;

        //Set the stop trigger for the timeout
        setStopTrigger(timeOut);
        // A stop trigger failure returns at once, before any filter or kill command is sent.
        result = GetStatus("SetStopTrigger", null);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }

        //Check the tag filter, update the filter to the task
        if (tagPattern != null) {
            // The kill is filtered only by an explicit AccessFilter. The select flag below follows
            // the same rule.
            setAccessfilter(tagPattern);
        }

        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Kill operation
            Command_Kill kill = new Command_Kill();

            //Kill API param requirements
            if (accessOperationParams.m_KillAccessParams != null) {
                kill.setPassword(accessOperationParams.m_KillAccessParams.getKillPassword());
                //If there is a tag selected, then mention the select flag
                if (tagPattern != null) {
                    kill.setCriteriaIndex((short) 1);
                }
                // Old responses are dropped before the kill is sent.
                singleAccessResponseMsg.clear();
                //Send the kill command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    kill.AccessConfig = paramAccessConfig;
                    // Raised before sending so it is already set when the reader answers.
                    syncKillWait = true;
                    sendCommand(kill);
                } catch (IOException ex) {
                    syncKillWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending kill command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Kill", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncKillWait = false;
                }
                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS) {

                    // Waits up to timeOut plus 100 ms for each response, a small margin over the
                    // reader's stop trigger.
                    ResponseMsg msg = null;

                    try {
                        //Wait for the response from timeout period
                        msg = singleAccessResponseMsg.poll(timeOut + 100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ex) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching write response data", ex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                    }
                    if (msg == null) {
                        result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, "TIME OUT");

                    }
                    // A "NOT FOUND" response ends the loop. Each tag response is converted into
                    // response, so the last one received is kept.
                    while (msg != null) {
                        if (msg instanceof Response_TagData) {
                            if ("NOT FOUND".equals(((Response_TagData) msg).response)) {
                                msg = null;
                                continue;
                            }
                            ConvertTagDataToAPIType(msg, response, 0, selectCriteriaUnknown);
                            try {
                                msg = singleAccessResponseMsg.poll(timeOut + 100, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                }
            }
        }
        // Always lowered on return.
        syncKillWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessKill result : " + result);
        return result;
    }

    /**
     * Kill selected by tag ID. killPassword carries the tag ID used for the filter and matching,
     * while the real kill password comes from m_KillAccessParams.
     */
    private RFIDResults C1G2AccessKill(int antenna, String killPassword, AccessOperationParams accessOperationParams,
                                       AccessFilter tagPattern, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                       TagData response, com.zebra.rfid.api3.TAG_DATA tagData, int performInventory, boolean selectCriteriaUnknown,
                                       RFIDResults retValue, boolean performSelect, boolean readFirst) {
        //LOCAL_VARIABLES to update the object states
        RFIDResults result = retValue;


        //Add the Filter to the operation, if any
        if (tagPattern == null && !killPassword.isEmpty()) {
            //Send the access filter to the reader
            result = sendAccessFilter(killPassword, false);
            //Set Sl-Flag based on the tag Selected
            if (result == RFIDResults.RFID_API_SUCCESS) {
                //Add the prefilter operation, if any
                if (performSelect) {
                    // Triggers are sent only when the earlier steps succeeded.
                    result = setAccessPrefilter(killPassword, true, false);
                }
                result = (result == RFIDResults.RFID_API_SUCCESS) ? sendStartStopTriggerCommand(false, accessTimeout) : result;//Add the triggers
            }
            // Set even when the filter setup failed. It is cleared at the end of the method.
            syncKillWait = true;
        }


        // With no filter setup, result is the caller's retValue.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            //Kill operation
            Command_Kill kill = new Command_Kill();

            //Kill API param requirements
            if (accessOperationParams.m_KillAccessParams != null) {
                kill.setPassword(accessOperationParams.m_KillAccessParams.getKillPassword());

                //If there is a tag selected, then mention the select flag
                if (tagPattern != null || !killPassword.isEmpty())
                    kill.setCriteriaIndex((short) 1);

                // Old responses are dropped before the kill is sent.
                singleAccessResponseMsg.clear();

                //Send the kill command to task
                try {
                    Param_AccessConfig paramAccessConfig = new Param_AccessConfig();
                    if(prefilterCheck){
                        paramAccessConfig.setDoSelect(true);
                    }else{
                        paramAccessConfig.setDoSelect(false);
                    }
                    kill.AccessConfig = paramAccessConfig;
                    sendCommand(kill);
                } catch (IOException ex) {
                    syncKillWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending kill command", ex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                }
                //Get the Response results if any
                result = GetStatus("Kill", null);
                if (result != RFIDResults.RFID_API_SUCCESS) {
                    syncKillWait = false;
                }

                //Obtain the response if successfully sent.
                if (result == RFIDResults.RFID_API_SUCCESS && tagPattern == null && !killPassword.isEmpty()) {

                    // The return value is not used.
                    System.currentTimeMillis();
                    //Wait for the response to be obtained with certain timeout

                    waitForStopEvent();

                    // An empty queue after the stop event means a timeout.
                    if (singleAccessResponseMsg.isEmpty()) {
                        result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, "TIME OUT");

                    }
                    // The first response decides the result. A matching ID with "ok" succeeds, and
                    // a mismatch or failed status stops at once.
                    Response_TagData data = null;
                    do {
                        if (singleAccessResponseMsg.isEmpty()) {
                            break;
                        }
                        try {
                            data = (Response_TagData) singleAccessResponseMsg.take();
                        } catch (InterruptedException ex) {
                            ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching killwait response data", ex);
                            ASCIIProcessor.LOGGER.log(Level.INFO, ex.getMessage());
                        }
                        // A response without an EPC counts as failed. The loop then tries the next
                        // queued response.
                        if (data.EPCId == null) {
                            result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                        } else if ((data.EPCId.equalsIgnoreCase(killPassword) || data.EPCId.substring(0, killPassword.length()).equalsIgnoreCase(killPassword))
                                && data.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ok")) {
                            result = RFIDResults.RFID_API_SUCCESS;
                            break;
                        } else {
                            logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED, data.tagAcessOprations[0].operationStatus);
                            result = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
                            break;
                        }

                    } while (result != RFIDResults.RFID_API_SUCCESS);
                }
                // Triggers and the prefilter are undone after the kill attempt.
                RestoreTriggers();
                if (performSelect) {
                    setAccessPrefilter(killPassword, false, false);
                }

            }

        }
        // Always lowered on return.
        syncKillWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessKill result : " + result);
        return result;

    }

    /**
     * Erases a block range on one tag. If no AccessFilter is given but a tag ID is, it sets a
     * filter, an optional prefilter and triggers for that ID, waits for the tag's reply, and then
     * restores the triggers.
     */
    private RFIDResults C1G2AccessBlockErase(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                             AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagdata, int timeOutMS, boolean accessOperation, RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        boolean responseWait = true;
        boolean tagDataAdded = false;
        if (accessFilter == null && !tagID.isEmpty()) {
            results = sendAccessFilter(tagID, false);

            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter) {
                    results = setAccessPrefilter(tagID, true, false);
                }
            }
            //if prefilter success, then perform start,stop trigger success,
            if (results == RFIDResults.RFID_API_SUCCESS) {
                results = sendStartStopTriggerCommand(false, accessTimeout);
            }
            // Set after the filter and trigger setup whatever its result; line 138 clears it on
            // every path out.
            syncBlockEraseWait = true;
        }

        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_BlockErase blockEraseCommand = new Command_BlockErase();
            if (opParams.m_BlockEraseAccessParams != null) {
                ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_BlockEraseAccessParams.getMemoryBank().toString());
                if (bank != null) {
                    blockEraseCommand.setBank(bank);
                }
                blockEraseCommand.setPassword(opParams.m_BlockEraseAccessParams.getAccessPassword());
                blockEraseCommand.setOffset((short) opParams.m_BlockEraseAccessParams.getOffset());
                blockEraseCommand.setLength((short) opParams.m_BlockEraseAccessParams.getCount());

                if ((accessFilter != null) || (!tagID.isEmpty())) {
                    // Criteria index 1 selects the access filter set up above, or the one the
                    // caller supplied.
                    blockEraseCommand.setCriteriaIndex((short) 1);
                }

                // Clears old responses before sending so that only replies to this command are
                // examined.
                singleAccessResponseMsg.clear();

                try {
                    Param_AccessConfig access = new Param_AccessConfig();
                    // The select flag follows the static prefilterCheck setting for every access
                    // command in this class.
                    if (prefilterCheck) access.setDoSelect(true);
                    else access.setDoSelect(false);
                    blockEraseCommand.AccessConfig = access;
                    sendCommand(blockEraseCommand);

                } catch (IOException e) {
                    syncBlockEraseWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockerase command", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                // Status is read even after an IO exception, so the result comes from the reader's
                // reply and not from the exception.
                results = GetStatus("BlockErase", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    syncBlockEraseWait = false;
                }
                if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                    long timeStart = System.currentTimeMillis();
                    waitForStopEvent();
                    // After the stop event, an empty queue means no tag answered within the
                    // trigger window.
                    if (singleAccessResponseMsg.isEmpty()) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, "TIME OUT");
                    }
                    if (results == RFIDResults.RFID_API_SUCCESS) {
                        while (responseWait) {
                            if (!singleAccessResponseMsg.isEmpty()) {
                                try {
                                    ResponseMsg responseMsg = singleAccessResponseMsg.take();
                                    ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                    tagData.m_nMemoryBankDataOffset = opParams.m_BlockEraseAccessParams.getOffset();
                                } catch (InterruptedException e) {
                                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching block erase response data", e);
                                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                                }
                                // A response counts for this tag if its ID equals tagID or starts
                                // with it, so a shorter tagID acts as a prefix match.
                                if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {
                                    if (tagData.m_nNumWordsWritten == opParams.m_BlockEraseAccessParams.getCount() && (tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                        results = RFIDResults.RFID_API_SUCCESS;
                                    } else {
                                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                        if (tagData.m_eOpStatus != null)
                                            logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                    }
                                    tagDataAdded = true;
                                    // On a mismatch or a failed status, the loop keeps draining
                                    // queued responses. It stops on the first success, or when the
                                    // queue is empty, in which case the last failure result stays.
                                    if (results == RFIDResults.RFID_API_SUCCESS) responseWait = false;
                                }
                            } else {
                                // The queue is empty. A timeout is reported only if no response
                                // for this tag was seen.
                                responseWait = false;
                                //time out only when no response of the tag was received
                                if (!tagDataAdded) {
                                    results = RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED;
                                    logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_ERASE_FAILED, "TIME OUT");
                                }
                            }
                        }
                    }
                    // Triggers and prefilters are restored only on the path where this method set
                    // them up itself, after a successful status.
                    RestoreTriggers();
                    //reset prefilters
                    if (accessPrefilter) {
                        // Removes the prefilter added for this tag so later operations are not
                        // restricted to it.
                        setAccessPrefilter(tagID, false, false);
                    }
                }
            }
        }
            syncBlockEraseWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockErase result : " + results);
        return results;
    }

    /**
     * Writes a block to one tag with optional retries. Each retry resumes after the words already
     * written.
     */
    private RFIDResults C1G2AccessBlockWrite(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                             AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagdata, int timeOutMS, boolean accessOperation, RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        int mbDataOffset;
        int mbDataLength;
        int tempDataOffset;
        boolean responseWait = true;
        boolean tagDataAdded = false;

        if ((accessFilter == null) && (!tagID.isEmpty())) {
            syncBlockWriteWait = false;
            String sMask;
            boolean bUseTagIDFilter = false;
            // When writing the EPC bank with a TID prefilter, the tag is selected by its TID,
            // because the write changes the EPC being matched. If the TID cannot be read, the code
            // falls back to the tag ID.
            if ((opParams.m_WriteAccessParams.getMemoryBank() == MEMORY_BANK.MEMORY_BANK_EPC) && accessPrefilter && readTIDFilter) {
                sMask = ReadAccessTID(tagID);
                if (sMask != null)
                    bUseTagIDFilter = true;
                else
                    sMask = tagID;
            } else {
                sMask = tagID;
            }
            results = sendAccessFilter(sMask, bUseTagIDFilter);
            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter)
                    results = setAccessPrefilter(sMask, true, bUseTagIDFilter);
                if (results == RFIDResults.RFID_API_SUCCESS) {
                    // For an internal retry operation, only the stop trigger is replaced and its
                    // status is read separately.
                    if (!internalAccessOperation) {
                        results = sendStartStopTriggerCommand(false, accessTimeout);
                    } else {
                        sendStopTriggerCommand(false, accessTimeout);
                        results = GetStatus("SetStopTrigger", null);
                    }
                }
                // Marks that a synchronous block write is in progress. It is cleared on send or
                // status failure and always at exit.
                syncBlockWriteWait = true;
                internalAccessOperation = false;
            }
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_Write blockWriteCommand = new Command_Write();
            ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_WriteAccessParams.getMemoryBank().toString());
            if (bank != null) {
                blockWriteCommand.setBank(bank);
            }
            if (opParams.m_WriteAccessParams != null) {
                mbDataOffset = opParams.m_WriteAccessParams.getOffset();
                String writeData = opParams.m_WriteAccessParams.getStringWriteData();
                mbDataLength = opParams.m_WriteAccessParams.getWriteDataLength();
                results = RFIDResults.RFID_API_UNKNOWN_ERROR;
                int writeTimes = opParams.m_WriteAccessParams.getWriteRetries();
                tempDataOffset = 0;
                // Retries apply only when this call set up its own filter and triggers; otherwise
                // exactly one attempt is made.
                if (!syncBlockWriteWait) writeTimes = 1;
                //for retry mechanism

                if (writeTimes > 1) {
                    // With retries, the operation is marked internal, so a later filter setup
                    // sends only a stop trigger instead of start and stop triggers.
                    internalAccessOperation = true;
                    firstStartEvent = true;
                }

                // The loop ends on the first attempt that reports success or when the retry count
                // runs out.
                for (int wTimes = 0; ((wTimes < writeTimes) && (results != RFIDResults.RFID_API_SUCCESS)); wTimes++) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "ProtocolASCII: C1G2AccessBlockWrite " + wTimes);
                    // The data is parsed again on every attempt from tempDataOffset, so each retry
                    // carries only what is still pending.
                    byte[] temp = (byte[]) ASCIIUtil.ParseArrayFromString(writeData.substring(tempDataOffset), "byteArray", "HEX");
                    blockWriteCommand.setData(temp);
                    blockWriteCommand.setOffset((short) mbDataOffset);
                    blockWriteCommand.setPassword(opParams.m_WriteAccessParams.getAccessPassword());
                    blockWriteCommand.setDoBlockWrite(true);
                    if ((accessFilter != null) || (!tagID.isEmpty())) {
                        blockWriteCommand.setCriteriaIndex((short) 1);
                    }
                    // Drops responses left from a previous attempt before this one is sent.
                    singleAccessResponseMsg.clear();

                    try {
                        Param_AccessConfig access = new Param_AccessConfig();
                        if (prefilterCheck) access.setDoSelect(true);
                        else access.setDoSelect(false);
                        blockWriteCommand.AccessConfig = access;
                        sendCommand(blockWriteCommand);

                    } catch (IOException e) {
                        syncBlockWriteWait = false;
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockwrite command", e);
                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                    }
                    // The write status is read even if sending failed; a failure clears the
                    // synchronous-wait flag below.
                    results = GetStatus("Write", null);
                    if (results != RFIDResults.RFID_API_SUCCESS) {
                        syncBlockWriteWait = false;
                    }
                    if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                        long timeStart = System.currentTimeMillis();
                        waitForStopEvent();
                        if (singleAccessResponseMsg.isEmpty()) {
                            results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                            logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, "TIME OUT");
                        }
                        if (results == RFIDResults.RFID_API_SUCCESS) {
                            tagDataAdded = false;
                            while (responseWait) {
                                if (!singleAccessResponseMsg.isEmpty()) {
                                    try {

                                        ResponseMsg responseMsg = singleAccessResponseMsg.take();
                                        ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                        tagData.m_nMemoryBankDataOffset = opParams.m_WriteAccessParams.getOffset();
                                    } catch (InterruptedException e) {
                                        ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching blockwrite response data", e);
                                        ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                                    }
                                    if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {

                                        // Success needs the word count to equal mbDataLength,
                                        // which during retries is the remaining length, not the
                                        // original one.
                                        if (tagData.m_nNumWordsWritten == mbDataLength && (tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus.equals(ACCESS_OPERATION_STATUS
                                                .ACCESS_SUCCESS)) {
                                            results = RFIDResults.RFID_API_SUCCESS;
                                        } else {
                                            results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                                            if (tagData.m_eOpStatus != null)
                                                logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                        }
                                        tagDataAdded = true;
                                        if (results == RFIDResults.RFID_API_SUCCESS) {
                                            responseWait = false;
                                        }
                                    }
                                } else {
                                    responseWait = false;
                                }
                            }

                            if (results != RFIDResults.RFID_API_SUCCESS && writeTimes > 1) {
                                // After a partial write during retries, the next attempt starts at
                                // the first word the tag did not accept instead of rewriting from
                                // the start.
                                mbDataOffset = mbDataOffset + tagData.m_nNumWordsWritten;
                                // A word is 16 bits, which is four hex characters of writeData, so
                                // the string cursor moves four characters per word. For example,
                                // if 3 words were written, the memory offset moves up by 3 and the
                                // string cursor by 12, so the next attempt sends only the
                                // unwritten tail.
                                tempDataOffset = tempDataOffset + (4 * tagData.m_nNumWordsWritten);
                            }
                            if (writeTimes > 1) {
                                // mbDataLength becomes the number of words still unwritten, and
                                // m_nNumWordsWritten is set to the running total across attempts.
                                // For example, with 8 words, a first attempt that writes 3 leaves
                                // 5. A second attempt that writes those 5 matches mbDataLength and
                                // succeeds, leaving 0 unwritten and a reported total of 8.
                                mbDataLength -= tagData.m_nNumWordsWritten;
                                tagData.m_nNumWordsWritten = opParams.m_WriteAccessParams.getWriteDataLength() - mbDataLength;
                            }
                            // Re-arms the response loop for the next retry attempt.
                            responseWait = true;
                        } else {
                            tagDataAdded = false;
                        }
                    }
                }

                if ((accessFilter == null) && (!tagID.isEmpty())) {
                    if (internalAccessOperation) {
                        internalAccessOperation = false;
                        firstStartEvent = false;
                        try {
                            // Clears the internal-operation state and queues an inventory stop
                            // event on responseEvent, so anything waiting on that queue is
                            // released after the retries end.
                            responseEvent.put(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT);
                        } catch (
                                InterruptedException e) {
                            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                        }
                    }
                    RestoreTriggers();
                    //reset prefilters
                    if (accessPrefilter) setAccessPrefilter(tagID, false, false);
                    //time out
                    if (!tagDataAdded) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_WRITE_FAILED, "TIME OUT");
                    }

                }
            }
        }
        syncBlockWriteWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockWrite result : " + results);
        return results;
    }

    /**
     * Block-permalocks a range on one tag, using the same filter, trigger and response handling as
     * the erase path.
     */
    private RFIDResults C1G2AccessBlockPermalock(int antennaID, String tagID, AccessOperationParams opParams, AccessFilter accessFilter,
                                                 AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDATA, int timeOutMS, boolean accessOperation,
                                                 RFIDResults results, boolean accessPrefilter, boolean readTIDFilter) {
        boolean responseWait = true;
        boolean tagDataAdded = false;
        if (accessFilter == null && !tagID.isEmpty()) {
            results = sendAccessFilter(tagID, false);
            if (results == RFIDResults.RFID_API_SUCCESS) {
                if (accessPrefilter) {
                    results = setAccessPrefilter(tagID, true, false);
                }
            }
            if (results == RFIDResults.RFID_API_SUCCESS) {
                results = sendStartStopTriggerCommand(false, accessTimeout);
            }
            syncBlockPermaLockWait = true;
        }
        if (results == RFIDResults.RFID_API_SUCCESS) {
            Command_BlockPermaLock blockPermaLockCommand = new Command_BlockPermaLock();
            if (opParams.m_BlockPermalockAccessParams != null) {
                // The read-lock flag maps directly to the command's lock flag.
                if (opParams.m_BlockPermalockAccessParams.getReadLock()) {
                    blockPermaLockCommand.setDoLock(true);
                } else {
                    blockPermaLockCommand.setDoLock(false);
                }
                ENUM_MEMORY_BANK bank = MemoryMatch(opParams.m_BlockPermalockAccessParams.getMemoryBank().toString());
                if (bank != null) {
                    blockPermaLockCommand.setBank(bank);
                }
                // The block mask is converted to a nibble array before it is given to the command.
                byte[] tempMask = (byte[]) ASCIIUtil.ConvertArrayToNibbleArray(opParams.m_BlockPermalockAccessParams.getMask());
                blockPermaLockCommand.setBlockMask(tempMask);
                blockPermaLockCommand.setBlockPtr((short) opParams.m_BlockPermalockAccessParams.getOffset());
                blockPermaLockCommand.setBlockRange((short) opParams.m_BlockPermalockAccessParams.getCount());
                blockPermaLockCommand.setPassword(opParams.m_BlockPermalockAccessParams.getAccessPassword());

                if ((accessFilter != null) || (!tagID.isEmpty())) {
                    blockPermaLockCommand.setCriteriaIndex((short) 1);
                }
                try {
                    Param_AccessConfig access = new Param_AccessConfig();
                    if (prefilterCheck) access.setDoSelect(true);
                    else access.setDoSelect(false);
                    blockPermaLockCommand.AccessConfig = access;
                    sendCommand(blockPermaLockCommand);

                } catch (IOException e) {
                    syncBlockPermaLockWait = false;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending blockpermalock command", e);
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                results = GetStatus("BlockPermaLock", null);
                if (results != RFIDResults.RFID_API_SUCCESS) {
                    syncBlockPermaLockWait = false;
                }
                if (results == RFIDResults.RFID_API_SUCCESS && accessFilter == null && !tagID.isEmpty()) {
                    long timeStart = System.currentTimeMillis();
                    waitForStopEvent();
                    if (singleAccessResponseMsg.isEmpty()) {
                        results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, "TIME OUT");
                    }
                    // Runs even after a timeout was logged. An empty queue ends the loop at once,
                    // keeping the failure result.
                    while (responseWait) {
                        if (!singleAccessResponseMsg.isEmpty()) {
                            try {
                                ResponseMsg responseMsg = singleAccessResponseMsg.take();

                                ConvertTagDataToAPIType(responseMsg, tagData, 0, accessOperation);
                                tagData.m_nMemoryBankDataOffset = opParams.m_BlockPermalockAccessParams.getOffset();
                            } catch (InterruptedException e) {
                                ASCIIProcessor.LOGGER.log(Level.WARNING, "Interrupted Exception occurred in fetching blockpermalock response data", e);
                                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                            }
                            if ((tagData.getTagID().equalsIgnoreCase(tagID)) || (tagData.getTagID().substring(0, tagID.length()).equalsIgnoreCase(tagID))) {
                                // Permalock success checks only the tag ID and the operation
                                // status, not a word count.
                                if ((tagData.m_sTagID.equalsIgnoreCase(tagID) || tagData.m_sTagID.substring(0, tagID.length()).equalsIgnoreCase(tagID)) && tagData.m_eOpStatus
                                        .equals(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS)) {
                                    results = RFIDResults.RFID_API_SUCCESS;
                                } else {
                                    results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                                    if (tagData.m_eOpStatus != null)
                                        logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, tagData.m_eOpStatus.toString().replaceAll("_", " ").toLowerCase());
                                }
                                tagDataAdded = true;
                                if (results == RFIDResults.RFID_API_SUCCESS) {
                                    responseWait = false;
                                }
                            }
                        } else {
                            responseWait = false;
                            //time out only when no response of the tag was received
                            if (!tagDataAdded) {
                                results = RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED;
                                logError(RFIDResults.RFID_ACCESS_TAG_BLOCK_PERMALOCK_FAILED, "TIME OUT");
                            }
                        }
                    }

                }
                // Unlike erase and write, permalock restores triggers whenever its parameters are
                // present, even when no filter was set up here.
                RestoreTriggers();
                //reset prefilters
                if (accessPrefilter) {
                    setAccessPrefilter(tagID, false, false);
                }
            }
        }
            syncBlockPermaLockWait = false;
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessBlockPermalock result : " + results);
        return results;
    }

    /**
     * Runs the queued operations as one reader-side sequence: begin, add each operation, end, then
     * execute. The queue is cleared on every return path after the begin status is read, so a
     * failed call never leaves operations for the next one.
     */
    private RFIDResults C1G2AccessSequence(int antennaCount, String epc, AccessOperationParams AccessParams, AccessFilter AccessFilter, AntennaInfo Action, TriggerInfo triggerInfo, TagData tagdata, TAG_DATA tagDataFlags, int timeout_in_ms, boolean bBlocking, RFIDResults Results)
    {
        Command_BeginAccessSequence beginAccessSequence = new Command_BeginAccessSequence();
        try
        {
            // An IOException here is only logged; the outcome is decided by the status read next,
            // and anything but success skips the whole sequence.
            sendCommand(beginAccessSequence);
        }
        catch (IOException e)
        {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
        }
        Results = GetStatus("BeginAccessSequence", null);

        if(Results == RFIDResults.RFID_API_SUCCESS){

            // Adding sequence operations into ASCII layer
            for(int accessindex  = 0; accessindex  < operationList.size () && Results == RFIDResults.RFID_API_SUCCESS; accessindex++ )
            {
                try {
                    // An operation with null parameters for its code sends nothing and leaves
                    // Results unchanged, so it is skipped without failing the sequence.
                    if (!operationList.isEmpty()) {
                        TagAccess.Sequence.Operation ops_entity = operationList.get(accessindex);
                        OP_CODE_PARAMS op_params = new OP_CODE_PARAMS();
                        op_params.opCode = ops_entity.getAccessOperationCode();

                        //Populates read command for ASCII protocol
                        if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                            if (ops_entity.ReadAccessParams != null) {
                                Command_Read c = new Command_Read();
                                // The bank is looked up by the enum's name; if MemoryMatch finds
                                // no match the command is sent without a bank.
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.ReadAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    c.setBank(memoryBank);
                                }
                                // Count and offset are narrowed to short, so values above 32767
                                // wrap before they reach the command.
                                c.setLength((short) ops_entity.ReadAccessParams.getCount());
                                c.setOffset((short) ops_entity.ReadAccessParams.getOffset());
                                c.setPassword(ops_entity.ReadAccessParams.getAccessPassword());

                                // Sending read message to ASCII layer
                                sendCommand(c);
                                Results = GetStatus("Read", null);
                            }
                        }

                        //Populates write command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
                            if (ops_entity.WriteAccessParams != null) {
                                Command_Write w = new Command_Write();
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.WriteAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    w.setBank(memoryBank);
                                }
                                // The write data is sent as a nibble array, not as the raw bytes.
                                w.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.WriteAccessParams.getWriteData()));
                                w.setOffset((short) ops_entity.WriteAccessParams.getOffset());
                                w.setPassword(ops_entity.WriteAccessParams.getAccessPassword());

                                // Sending write message to ASCII layer
                                sendCommand(w);
                                Results = GetStatus("Write", null);
                            }
                        }

                        //Populates lock command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
                            // The lock command is built before the null check; with null
                            // parameters it is dropped unsent.
                            Command_Lock command_Lock = new Command_Lock();
                            if (ops_entity.LockAccessParams != null) {
                                command_Lock.setPassword(ops_entity.LockAccessParams.getAccessPassword());
                                // LockMatch fills the lock privileges and fields on the command
                                // from the parameters.
                                LockMatch(command_Lock, ops_entity.LockAccessParams);

                                // Sending lock message to ASCII layer
                                sendCommand(command_Lock);
                                Results = GetStatus("Lock", null);
                            }
                        }

                        //Populates kill command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
                            if (ops_entity.KillAccessParams != null) {
                                Command_Kill command_Kill = new Command_Kill();
                                command_Kill.setPassword(ops_entity.KillAccessParams.getKillPassword());

                                // Sending kill message to ASCII layer
                                sendCommand(command_Kill);
                                Results = GetStatus("Kill", null);
                            }
                        }

                        //Populates blockwrite command for ASCII protocol
                        if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                            if (ops_entity.BlockWriteAccessParams != null) {
                                Command_Write c = new Command_Write();
                                int offset = ops_entity.BlockWriteAccessParams.getOffset();
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockWriteAccessParams.getMemoryBank().toString());
                                if (memoryBank != null) {
                                    c.setBank(memoryBank);

                                }
                                c.setData((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.BlockWriteAccessParams.getWriteData()));
                                c.setOffset((short) offset);
                                c.setPassword(ops_entity.BlockWriteAccessParams.getAccessPassword());
                                // A block write is a write command with the block flag, so its
                                // status is read under the "Write" name.
                                c.setDoBlockWrite(true);
                                // Criteria index 1 is set only when an access filter was given,
                                // linking the command to that filter's selection.
                                if (AccessFilter != null) {
                                    c.setCriteriaIndex((short) 1);
                                }
                                // Sending blockwrite message to ASCII layer
                                sendCommand(c);
                                Results = GetStatus("Write", null);
                            }
                        }
                        //Populates blockerase command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                            if (ops_entity.BlockEraseAccessParams != null) {
                                Command_BlockErase c = new Command_BlockErase();
                                if (AccessFilter != null) {
                                    c.setCriteriaIndex((short) 1);
                                }
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockEraseAccessParams.getMemoryBank().toString());

                                if (memoryBank != null) {
                                    c.setBank(memoryBank);
                                }
                                c.setPassword(ops_entity.BlockEraseAccessParams.getAccessPassword());
                                c.setOffset((short) ops_entity.BlockEraseAccessParams.getOffset());
                                c.setLength((short) ops_entity.BlockEraseAccessParams.getCount());

                                sendCommand(c);
                                Results = GetStatus("BlockErase", null);
                            }
                        }
                        //Populates blockpermalock command for ASCII protocol
                        else if (ops_entity.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
                            if (ops_entity.BlockPermaLockAccessParams != null) {
                                Command_BlockPermaLock cmd_bpl = new Command_BlockPermaLock();
                                // The lock or unlock choice comes from getReadLock, and the block
                                // mask is sent as a nibble array like the write data.
                                cmd_bpl.setDoLock(ops_entity.BlockPermaLockAccessParams.getReadLock());
                                if (AccessFilter != null) {
                                    cmd_bpl.setCriteriaIndex((short) 1);
                                }
                                ENUM_MEMORY_BANK memoryBank = MemoryMatch(ops_entity.BlockPermaLockAccessParams.getMemoryBank().toString());

                                if (memoryBank != null) {
                                    cmd_bpl.setBank(memoryBank);
                                }
                                cmd_bpl.setBlockMask((byte[]) ASCIIUtil.ConvertArrayToNibbleArray(ops_entity.BlockPermaLockAccessParams.getMask()));
                                cmd_bpl.setBlockPtr((short)ops_entity.BlockPermaLockAccessParams.getOffset());
                                cmd_bpl.setBlockRange((short) ops_entity.BlockPermaLockAccessParams.getCount());
                                cmd_bpl.setPassword(ops_entity.BlockPermaLockAccessParams.getAccessPassword());

                                // Sending blockpermalock message to ASCII layer
                                sendCommand(cmd_bpl);
                                Results = GetStatus("BlockPermaLock", null);
                            }
                        }
                    }
                } catch (IOException ioex) {
                    // A send failure or a null field while adding marks the sequence as failed and
                    // ends the loop; the sequence is then closed below.
                    Results = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in access sequence addition command", ioex);
                    ASCIIProcessor.LOGGER.log(Level.INFO, ioex.getMessage());

                } catch (NullPointerException npe) {
                    Results = RFIDResults.RFID_ACCESS_SEQUENCE_ADDITION_FAILED;
                    ASCIIProcessor.LOGGER.log(Level.WARNING, "Null Pointer Exception occurred in access sequence addition command", npe);
                    ASCIIProcessor.LOGGER.log(Level.INFO, npe.getMessage());
                }
            }

            // On any failure other than max-operations-exceeded, the sequence is closed and not
            // executed. The value returned is then the status of EndAccessSequence, replacing the
            // earlier error.
            if(Results != RFIDResults.RFID_API_SUCCESS && Results != RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED)
            {
                Command_EndAccessSequence endAccessSeq = new Command_EndAccessSequence();
                try
                {
                    sendCommand(endAccessSeq);
                }
                catch (IOException e)
                {
                    ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                }
                Results = GetStatus("EndAccessSequence", null);
            }
            else {
                // Max-operations-exceeded still ends and runs the operations already added. It is
                // kept here so it is returned even when end and execute both succeed.
                RFIDResults OutResults = RFIDResults.RFID_API_SUCCESS;
                if (Results == RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED)
                    OutResults = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;

                Command_EndAccessSequence senddCommandASLPcp = new Command_EndAccessSequence();
                try
                {
                    sendCommand(senddCommandASLPcp);
                }
                catch (IOException ioe)
                {
                    ASCIIProcessor.LOGGER.log(Level.INFO, ioe.getMessage());
                }
                Results = GetStatus("EndAccessSequence", null);


                // Execute is sent only if the reader accepted the end of the sequence.
                if (Results == RFIDResults.RFID_API_SUCCESS) {
                    Command_ExecAccessSequence command = new Command_ExecAccessSequence();
                    if (AccessFilter != null) {
                        command.setCriteriaIndex((short) 1);
                    }
                    try {
                        // prefilterCheck is static, so its value is shared by every instance of
                        // this class.
                        if(prefilterCheck) {
                            command.setDoSelect(true);
                        } else {
                            command.setDoSelect(false);
                        }

                        sendCommand(command);
                    } catch (IOException ioex) {
                        ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Exception occurred in sending execute sequence command", ioex);
                        ASCIIProcessor.LOGGER.log(Level.INFO, ioex.getMessage());
                    }
                    Results = GetStatus("ExecAccessSequence", null);
                }
                // Only a fully successful execute gives the saved result; an end or execute error
                // is returned as is.
                if(Results == RFIDResults.RFID_API_SUCCESS)
                    Results = OutResults;
            }

        }

        // The count is recorded before the queue is cleared, since clearing would make it zero.
        accessSeqInProgress = operationList.size();
        clearSequenceOpList();
        ASCIIProcessor.LOGGER.log(Level.INFO, "C1G2AccessSequence result : " + Results);
        return Results;
    }

    // --------------------------------------------
    // SetEndpointConfiguration
    //---------------------------------------------

    @Override
    public RFIDResults SetEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo) {
        // Builds one endpointconfig command from every field of the info object and sends it,
        // split into parts if it is long. With null info nothing is sent and RFID_COMM_SEND_ERROR
        // is returned.
        ASCIIProcessor.LOGGER.log(Level.INFO, "SetEndpointConfiguration");
        String sendCommandString = "";
        RFIDResults CommandResults = RFIDResults.RFID_COMM_SEND_ERROR;
        if(endpointConfigurationInfo != null){
            Command_EndpointConfig endpointConfig = new Command_EndpointConfig();
            // The endpoint name is sent for every type except SOTI, or for any type when the
            // operation is delete, update or new.
            if(endpointConfigurationInfo.getType() != null && !endpointConfigurationInfo.getType().equals(ENUM_EP_TYPE.SOTI) )
                endpointConfig.setEpname(endpointConfigurationInfo.getEpname());
            if(endpointConfigurationInfo.getOperation() != null && (endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.DELETE) || endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.UPDATE) || endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.NEW)))
                endpointConfig.setEpname(endpointConfigurationInfo.getEpname());

            // An activate operation is remembered so that continuation chunks can repeat the
            // endpoint name.
            boolean activate = endpointConfigurationInfo.getOperation().equals(ENUM_EP_OPERATION.ACTIVATE);
            endpointConfig.setOperation(endpointConfigurationInfo.getOperation());
            endpointConfig.setType(endpointConfigurationInfo.getType());
            endpointConfig.setProtocol(endpointConfigurationInfo.getProtocol());
            endpointConfig.setUrl(endpointConfigurationInfo.getUrl());
            // Port, keepalive, reconnect delays and heartbeat interval are set only when non-null;
            // the other fields are passed through even when null.
            if(endpointConfigurationInfo.getPort() != null) { endpointConfig.setPort(endpointConfigurationInfo.getPort()); }
            if(endpointConfigurationInfo.getKeepalive() != null) { endpointConfig.setKeepalive(endpointConfigurationInfo.getKeepalive()); }
            endpointConfig.setTenantid(endpointConfigurationInfo.getTenantid());
            endpointConfig.setEncleanss(endpointConfigurationInfo.getEncleanss());
            endpointConfig.setDscleanss(endpointConfigurationInfo.getDscleanss());
            if(endpointConfigurationInfo.getRcdelaymin() != null) { endpointConfig.setRcdelaymin(endpointConfigurationInfo.getRcdelaymin());}
            if(endpointConfigurationInfo.getRcdelaymax() != null) { endpointConfig.setRcdelaymax(endpointConfigurationInfo.getRcdelaymax()); }
            endpointConfig.setHostvfy(endpointConfigurationInfo.getHostvfy());
            endpointConfig.setUsername(endpointConfigurationInfo.getUsername());
            endpointConfig.setPassword(endpointConfigurationInfo.getPassword());
            endpointConfig.setClientid(endpointConfigurationInfo.getClientid());
            endpointConfig.setQossub(endpointConfigurationInfo.getQossub());
            endpointConfig.setEnretsub(endpointConfigurationInfo.getEnretsub());
            endpointConfig.setDsretsub(endpointConfigurationInfo.getDsretsub());
            endpointConfig.setSubname(endpointConfigurationInfo.getSubname());
            endpointConfig.setQospub1(endpointConfigurationInfo.getQospub1());
            endpointConfig.setEnretpub1(endpointConfigurationInfo.getEnretpub1());
            endpointConfig.setDsretpub1(endpointConfigurationInfo.getDsretpub1());
            endpointConfig.setPub1name(endpointConfigurationInfo.getPub1name());
            endpointConfig.setQospub2(endpointConfigurationInfo.getQospub2());
            endpointConfig.setEnretpub2(endpointConfigurationInfo.getEnretpub2());
            endpointConfig.setDsretpub2(endpointConfigurationInfo.getDsretpub2());
            endpointConfig.setPub2name(endpointConfigurationInfo.getPub2name());
            endpointConfig.setQoslw(endpointConfigurationInfo.getQoslw());
            endpointConfig.setEnretlw(endpointConfigurationInfo.getEnretlw());
            endpointConfig.setDsretlw(endpointConfigurationInfo.getDsretlw());
            endpointConfig.setLwname(endpointConfigurationInfo.getLwname());
            endpointConfig.setEntermstevt(endpointConfigurationInfo.getEntermstevt());
            endpointConfig.setDstermstevt(endpointConfigurationInfo.getDstermstevt());
            endpointConfig.setEnfwupevt(endpointConfigurationInfo.getEnfwupevt());
            endpointConfig.setDsfwupevt(endpointConfigurationInfo.getDsfwupevt());
            endpointConfig.setEnntwevt(endpointConfigurationInfo.getEnntwevt());
            endpointConfig.setDsntwevt(endpointConfigurationInfo.getDsntwevt());
            endpointConfig.setEnexceptevt(endpointConfigurationInfo.getEnexceptevt());
            endpointConfig.setDsexceptevt(endpointConfigurationInfo.getDsexceptevt());
            endpointConfig.setEnntpevt(endpointConfigurationInfo.getEnntpevt());
            endpointConfig.setDsntpevt(endpointConfigurationInfo.getDsntpevt());
            endpointConfig.setEnpwrevt(endpointConfigurationInfo.getEnpwrevt());
            endpointConfig.setDspwrevt(endpointConfigurationInfo.getDspwrevt());
            endpointConfig.setEnbatstevt(endpointConfigurationInfo.getEnbatstevt());
            endpointConfig.setDsbatstevt(endpointConfigurationInfo.getDsbatstevt());
            endpointConfig.setEntmpevt(endpointConfigurationInfo.getEntmpevt());
            endpointConfig.setDstmpevt(endpointConfigurationInfo.getDstmpevt());
            endpointConfig.setEnfiledlevt(endpointConfigurationInfo.getEnfiledlevt());
            endpointConfig.setDsfiledlevt(endpointConfigurationInfo.getDsfiledlevt());
            endpointConfig.setEnhrtbtevt(endpointConfigurationInfo.getEnhrtbtevt());
            endpointConfig.setDshrtbtevt(endpointConfigurationInfo.getDshrtbtevt());
            if(endpointConfigurationInfo.getHbinterval() != null) { endpointConfig.setHbinterval(endpointConfigurationInfo.getHbinterval()); }
            endpointConfig.setEnhbbtstatevt(endpointConfigurationInfo.getEnhbbtstatevt());
            endpointConfig.setDshbbtstatevt(endpointConfigurationInfo.getDshbbtstatevt());
            endpointConfig.setKeyalg(endpointConfigurationInfo.getKeyalg());
            endpointConfig.setCertname(endpointConfigurationInfo.getCertname());
            endpointConfig.setKeyname(endpointConfigurationInfo.getKeyname());
            endpointConfig.setCacertname(endpointConfigurationInfo.getCacertname());
            sendCommandString = SerializeData(endpointConfig);
            // Long commands are split there, so the size limit is not checked here.
            CommandResults = splitCommandIfNeeded(sendCommandString, activate, endpointConfigurationInfo.getEpname());
        }


        return CommandResults;
    }

    // Sends the serialized command in chunks of at most 1024 characters, split at parameter
    // boundaries; every chunk after the first is sent as an update of the same endpoint.
    private RFIDResults splitCommandIfNeeded(String sendCommandString, boolean activate, String epName) {
        StringBuilder commandBuilder = new StringBuilder();
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // Splits at each space that comes before a dot, so each piece is one ".name value"
        // parameter and the command word stays first. For example, "endpointconfig .operation new
        // .epname a" gives "endpointconfig", ".operation new" and ".epname a".
        String[] split = sendCommandString.split(" (?=\\.)");
        try {
            for(String command : split) {
                // The +1 counts the joining space. A builder at 1000 characters with a
                // 30-character piece would reach 1031 and is sent first.
                if(commandBuilder.length() + command.length() + 1 > 1024) {
                    ASCIIProcessor.LOGGER.log(Level.INFO, "Endpoint configuration command length more than 1024");
                    sendCommand(commandBuilder.toString() + "\n");
                    // Only the status of the most recent chunk is kept in results, which decides
                    // whether the final chunk is sent.
                    results = GetStatus("endpointconfig",null);
                    commandBuilder.setLength(0);
                    // Each continuation starts as a fresh endpointconfig update, so the reader
                    // applies the remaining parameters to the same endpoint rather than creating
                    // one.
                    commandBuilder.append("endpointconfig");
                    commandBuilder.append(" " + ".operation".toLowerCase(Locale.ENGLISH) + " ");
                    commandBuilder.append("update");
                    if(activate) {
                        // For activate, the continuation names the endpoint explicitly, falling
                        // back to SOTI_ACTIVE when no name was given.
                        commandBuilder.append(" "+".epname".toLowerCase(Locale.ENGLISH) + " ");
                        if (epName != null) {
                            commandBuilder.append(epName);
                        } else {
                            commandBuilder.append("SOTI_ACTIVE");
                        }
                    }
                }
                // A space is added only when the builder holds text, so the first piece is not
                // preceded by a space.
                if(commandBuilder.length() > 0)
                    commandBuilder.append(" ");
                commandBuilder.append(command);
            }
            if(results == RFIDResults.RFID_API_SUCCESS) {
                // The last chunk is sent only if the previous status was success, and it ends with
                // a newline like the others.
                sendCommand(commandBuilder.toString() + "\n");
                results = GetStatus("endpointconfig",null);
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            // Any send failure ends the remaining chunks and returns RFID_COMM_SEND_ERROR,
            // whatever earlier chunks reported.
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in SetEndpointConfiguration");
            results = RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return results;
    }

    // ---------------------------------------
    // GetEndpointConfiguration
    //----------------------------------------
    @Override
    public RFIDResults GetEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo,String name) {
        // With no name the reader's current configuration is requested. With a name a noexec
        // endpointconfig asks for that endpoint only, without applying changes.
        RFIDResults CommandResults = RFIDResults.RFID_API_SUCCESS;
        try{
            if(name == null){
                sendCommand(COMMAND_TYPE.COMMAND_ENDPOINTCONFIG, CONFIG_TYPE.CURRENT);
                CommandResults = GetStatus("endpointconfig",null);
            }
            else
            {
                Command_EndpointConfig endpointConfig = new Command_EndpointConfig();
                endpointConfig.setNoexec(true);
                endpointConfig.setEpname(name);
                sendCommand(endpointConfig);
                CommandResults = GetStatus("endpointconfig",null);
            }
            // The reply is read from the shared ASCIIHelper.endpointConfigResponse, so the info
            // object is filled only on success and when that response exists. Otherwise the object
            // is left untouched.
            if(CommandResults ==  RFIDResults.RFID_API_SUCCESS && ASCIIHelper.endpointConfigResponse != null) {
                Command_EndpointConfig responseEndPoint = ASCIIHelper.endpointConfigResponse;
                endpointConfigurationInfo.setOperation(responseEndPoint.getOperation());
                endpointConfigurationInfo.setEpname(responseEndPoint.getEpname());
                endpointConfigurationInfo.setType(responseEndPoint.getType());
                endpointConfigurationInfo.setProtocol(responseEndPoint.getProtocol());
                endpointConfigurationInfo.setUrl(responseEndPoint.getUrl());
                endpointConfigurationInfo.setPort(responseEndPoint.getPort());
                endpointConfigurationInfo.setKeepalive(responseEndPoint.getKeepalive());
                endpointConfigurationInfo.setClientid(responseEndPoint.getClientid());
                endpointConfigurationInfo.setTenantid(responseEndPoint.getTenantid());
                endpointConfigurationInfo.setEncleanss(responseEndPoint.getEncleanss());
                endpointConfigurationInfo.setDscleanss(responseEndPoint.getDscleanss());
                endpointConfigurationInfo.setRcdelaymin(responseEndPoint.getRcdelaymin());
                endpointConfigurationInfo.setRcdelaymax(responseEndPoint.getRcdelaymax());
                endpointConfigurationInfo.setHostvfy(responseEndPoint.getHostvfy());
                endpointConfigurationInfo.setUsername(responseEndPoint.getUsername());
                endpointConfigurationInfo.setPassword(responseEndPoint.getPassword());

                endpointConfigurationInfo.setQossub(responseEndPoint.getQossub());
                endpointConfigurationInfo.setEnretsub(responseEndPoint.getEnretsub());
                endpointConfigurationInfo.setDsretsub(responseEndPoint.getDsretsub());
                endpointConfigurationInfo.setSubname(responseEndPoint.getSubname());

                endpointConfigurationInfo.setQospub1(responseEndPoint.getQospub1());
                endpointConfigurationInfo.setEnretpub1(responseEndPoint.getEnretpub1());
                endpointConfigurationInfo.setDsretpub1(responseEndPoint.getDsretpub1());
                endpointConfigurationInfo.setPub1name(responseEndPoint.getPub1name());

                endpointConfigurationInfo.setQospub2(responseEndPoint.getQospub2());
                endpointConfigurationInfo.setEnretpub2(responseEndPoint.getEnretpub2());
                endpointConfigurationInfo.setDsretpub2(responseEndPoint.getDsretpub2());
                endpointConfigurationInfo.setPub2name(responseEndPoint.getPub2name());

                endpointConfigurationInfo.setQoslw(responseEndPoint.getQoslw());
                endpointConfigurationInfo.setEnretlw(responseEndPoint.getEnretlw());
                endpointConfigurationInfo.setDsretlw(responseEndPoint.getDsretlw());
                endpointConfigurationInfo.setLwname(responseEndPoint.getLwname());

                endpointConfigurationInfo.setEntermstevt(responseEndPoint.getEntermstevt());
                endpointConfigurationInfo.setDstermstevt(responseEndPoint.getDstermstevt());
                endpointConfigurationInfo.setEnfwupevt(responseEndPoint.getEnfwupevt());
                endpointConfigurationInfo.setDsfwupevt(responseEndPoint.getDsfwupevt());
                endpointConfigurationInfo.setEnntwevt(responseEndPoint.getEnntwevt());
                endpointConfigurationInfo.setDsntwevt(responseEndPoint.getDsntwevt());
                endpointConfigurationInfo.setEnexceptevt(responseEndPoint.getEnexceptevt());
                endpointConfigurationInfo.setDsexceptevt(responseEndPoint.getDsexceptevt());
                endpointConfigurationInfo.setEnntpevt(responseEndPoint.getEnntpevt());
                endpointConfigurationInfo.setDsntpevt(responseEndPoint.getDsntpevt());
                endpointConfigurationInfo.setEnpwrevt(responseEndPoint.getEnpwrevt());
                endpointConfigurationInfo.setDspwrevt(responseEndPoint.getDspwrevt());
                endpointConfigurationInfo.setEnbatstevt(responseEndPoint.getEnbatstevt());
                endpointConfigurationInfo.setDsbatstevt(responseEndPoint.getDsbatstevt());
                endpointConfigurationInfo.setEntmpevt(responseEndPoint.getEntmpevt());
                endpointConfigurationInfo.setDstmpevt(responseEndPoint.getDstmpevt());
                endpointConfigurationInfo.setEnfiledlevt(responseEndPoint.getEnfiledlevt());
                endpointConfigurationInfo.setDsfiledlevt(responseEndPoint.getDsfiledlevt());
                endpointConfigurationInfo.setEnhrtbtevt(responseEndPoint.getEnhrtbtevt());
                endpointConfigurationInfo.setDshrtbtevt(responseEndPoint.getDshrtbtevt());
                endpointConfigurationInfo.setHbinterval(responseEndPoint.getHbinterval());
                endpointConfigurationInfo.setEnhbbtstatevt(responseEndPoint.getEnhbbtstatevt());
                endpointConfigurationInfo.setDshbbtstatevt(responseEndPoint.getDshbbtstatevt());

                endpointConfigurationInfo.setKeyalg(responseEndPoint.getKeyalg());
                endpointConfigurationInfo.setCertname(responseEndPoint.getCertname());
                endpointConfigurationInfo.setKeyname(responseEndPoint.getKeyname());
                endpointConfigurationInfo.setCacertname(responseEndPoint.getCacertname());
            }


        }
        catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR,"IO Error occurred in GetEndpointConfiguration");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        // Only an IOException gives an error here; a non-success status from the reader still
        // returns RFID_API_SUCCESS.
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Asks the reader for its endpoint names and copies them into the caller's list. An IO failure
     * while sending returns RFID_COMM_SEND_ERROR.
     */
    @Override
    public RFIDResults GetEndpointNames(ArrayList<String> endpointNames) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "GetEndpointNames");
        try {

            // Clears the shared endpoint list before the command is sent, so names from an earlier
            // call are not copied into this result.
            ASCIIHelper.endpointNames.clear();
            sendCommand(new Command_GetEndpointNames());
            RFIDResults rfidResults = this.GetStatus("getendpointnames", null);

            if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                // Appends to the caller's list without clearing it, so entries already in
                // endpointNames are kept.
                endpointNames.addAll(ASCIIHelper.endpointNames);
                return RFIDResults.RFID_API_SUCCESS;
            }

        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in GetEndpointNames");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Sends the active and backup endpoints in one iotconfig command.
     */
    @Override
    public RFIDResults ActivateEndpoint(IotConfigInfo iotConfigInfo) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "ActivateEndpoint");
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            // A null iotConfigInfo sends nothing and returns RFID_API_SUCCESS.
            if (null != iotConfigInfo) {
                // Copies all five active and all five backup endpoint fields. A field not copied
                // here is not included in the command.
                Command_IotConfig iotConfig = new Command_IotConfig();
                iotConfig.setActivemgmtep(iotConfigInfo.getActivemgmtep());
                iotConfig.setActivemgmtevtep(iotConfigInfo.getActivemgmtevtep());
                iotConfig.setActivectrlep(iotConfigInfo.getActivectrlep());
                iotConfig.setActivedat1ep(iotConfigInfo.getActivedat1ep());
                iotConfig.setActivedat2ep(iotConfigInfo.getActivedat2ep());
                iotConfig.setBackupmgmtep(iotConfigInfo.getBackupmgmtep());
                iotConfig.setBackupmgmtevtep(iotConfigInfo.getBackupmgmtevtep());
                iotConfig.setBackupctrlep(iotConfigInfo.getBackupctrlep());
                iotConfig.setBackupdat1ep(iotConfigInfo.getBackupdat1ep());
                iotConfig.setBackupdat2ep(iotConfigInfo.getBackupdat2ep());
                sendCommand(iotConfig);
                rfidResults = this.GetStatus("iotconfig", null);
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in ActivateEndpoint");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return rfidResults;
    }

    /**
     * Reads the current IoT configuration into iotConfigInfo, which must not be null once the
     * status is success and a response is present.
     */
    @Override
    public RFIDResults GetActiveEndpoints(IotConfigInfo iotConfigInfo) {
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
        try {
            sendCommand(COMMAND_TYPE.COMMAND_IOTCONFIG, CONFIG_TYPE.CURRENT);
            // Passes a fresh Command_IotConfig along with the status request for the iotconfig
            // reply.
            rfidResults = this.GetStatus("iotconfig", new Command_IotConfig());

            // iotConfigInfo is left untouched unless the status is success and a response was
            // stored.
            if (rfidResults == RFIDResults.RFID_API_SUCCESS && null != ASCIIHelper.iotConfigResponse) {
                Command_IotConfig iotConfig = ASCIIHelper.iotConfigResponse;
                iotConfigInfo.setActivemgmtep(iotConfig.getActivemgmtep());
                iotConfigInfo.setActivemgmtevtep(iotConfig.getActivemgmtevtep());
                iotConfigInfo.setActivectrlep(iotConfig.getActivectrlep());
                iotConfigInfo.setActivedat1ep(iotConfig.getActivedat1ep());
                iotConfigInfo.setActivedat2ep(iotConfig.getActivedat2ep());
                iotConfigInfo.setBackupmgmtep(iotConfig.getBackupmgmtep());
                iotConfigInfo.setBackupmgmtevtep(iotConfig.getBackupmgmtevtep());
                iotConfigInfo.setBackupctrlep(iotConfig.getBackupctrlep());
                iotConfigInfo.setBackupdat1ep(iotConfig.getBackupdat1ep());
                iotConfigInfo.setBackupdat2ep(iotConfig.getBackupdat2ep());
            }
        } catch (IOException e) {
            ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
            logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in GetActiveEndpoints");
            return RFIDResults.RFID_COMM_SEND_ERROR;
        }
        return rfidResults;
    }

    /**
     * The operations from here on are not offered over this protocol. Each one returns
     * RFID_READER_FUNCTION_UNSUPPORTED without touching its arguments.
     */
    @Override
    public RFIDResults GetProfileList(int i, String[] strings, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetLocalTime(int i, SYSTEMTIME systemtime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetLocalTime(int i, SYSTEMTIME systemtime) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetReaderInfo(int i, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetReaderInfo(int i, ReaderInfo readerInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults Logout(int i) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetRegionStandardList(int i, String s, ArrayList<CommunicationStandardInfo> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSupportedRegionList(int i, ArrayList<String> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetActiveRegion(String s, String s1) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetNtpServer(int i, ArrayList<String> arrayList) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetNtpServer(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetActiveRegionStandardInfo(int i, CommunicationStandardInfo communicationStandardInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetGPIDebounceTime(int i, int[] ints, int[] ints1) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetGPIDebounceTime(int i, int i1, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetUserLED(int i, LedInfo ledInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetCableLossCompensation(int i, CableLossCompensation[] cableLossCompensations) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetCableLossCompensation(int i, CableLossCompensation cableLossCompensation) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults Restart(int i) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetHealthStatus(int i, SERVICE_ID service_id, HEALTH_STATUS[] health_statuses, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetSystemInfo(int i, SystemInfo systemInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetLLRPConnectionConfig(int readerID, LLRPConnectionConfig LLRPconConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetLLRPConnectionConfig(int readerID, LLRPConnectionConfig LLRPconConfig) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetReaderStats(int i, short s, ReaderStatistics readerStatistics) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetUpdateStatus(int readerID, UpdateStatus updateStatus) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults SetFrequencySetting(int i, boolean b, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults C1G2SpecificFieldWriteAccessOperation(int i, String s, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, WRITE_FIELD_CODE write_field_code, AntennaInfo antennaInfo) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetGPIState(int i, int i1, boolean[] booleans, GPI_PORT_STATE[] gpi_port_states) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults GetGPOState(int i, int i1, boolean[] booleans) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SetGPOState(int i, int i1, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults EnableGPIPort(int i, int i1, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfig(int readerId) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults SaveLlrpConfigStatus(boolean enable) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * The user-app operations return the numeric value of RFID_READER_FUNCTION_UNSUPPORTED,
     * because their signatures return int rather than RFIDResults.
     */
    @Override
    protected int InstallUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int UninstallUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int StartUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int StopUserApp(int i, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int GetCurrentUserAppRunStatus(int i, String s, RUN_STATUS run_status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected int SetAutoStartUserApp(int i, String s, boolean b) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED.getValue();
    }

    @Override
    protected RFIDResults GetReadPointStatus(int i, short i1, READPOINT_STATUS[] readpoint_statuses) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults EnableReadPoint(int i, short i1, READPOINT_STATUS readpoint_status) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults GetAntennaMode(int i, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Non-blocking try-lock: compareAndSet succeeds only when the flag is false, so exactly one
     * caller wins. The others get false right away and never queue.
     */
    private synchronized Boolean lockApi() {
        if (APILock.compareAndSet(false, true)) return true;
        return false;
    }

    /**
     * Clears the flag without checking who set it. Call this only from the finally block of a
     * method whose lockApi() call returned true.
     */
    private synchronized void unLockApi() {
        APILock.set(false);
    }

    /**
     * Static, so the status LED can be blinked without a protocol instance.
     */
    public static void statusLedBlink() {
        API3TransportWrapper.LedBlink();
    }

    @Override
    public RFIDResults GetPhysicalAntennaProperties(int i, short i1, boolean[] booleans, int[] ints) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    public RFIDResults ExportProfileToReaderUri(int i, Uri uri, Context context, String s, boolean b) {

        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults importProfileFromUri(int i, Context context, String s) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo, Context context, List<Uri> uri) {
        return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
    }

    /**
     * Holds the API lock for the whole send-and-status exchange. A second caller that arrives
     * meanwhile gets RFID_API_LOCK_ACQUIRE_FAILURE at once and does not wait.
     */
    @Override
    public RFIDResults setChargeTerminalEnable(boolean enable) {
        ASCIIProcessor.LOGGER.log(Level.INFO, "setChargeTerminalEnable");
        Boolean lock = lockApi();
        if (lock) {
            try {
                Command_ChargeTerminal commandChargeTerminal = new Command_ChargeTerminal();
                if (enable) {
                    commandChargeTerminal.setEnable();
                } else {
                    commandChargeTerminal.setDisable();
                }
                sendCommand(commandChargeTerminal);
                // The reader's status for the chargeterminal reply is returned unchanged to the
                // caller.
                RFIDResults response = this.GetStatus("chargeterminal", null);
                return response;
            } catch (IOException e) {
                ASCIIProcessor.LOGGER.log(Level.WARNING, "IO Error occurred in setChargeTerminal", e);
                ASCIIProcessor.LOGGER.log(Level.INFO, e.getMessage());
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                // Runs on every exit from the try block, including the early returns, so the lock
                // is always released after it was taken.
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in setChargeTerminal");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * state must have at least one element. Only state[0] is written, and only on success.
     */
    @Override
    public RFIDResults getChargeTerminalState(String[] state) {
        Boolean lock = lockApi();
        if (lock) {
            try {
                sendCommand(COMMAND_TYPE.COMMAND_CHARGETERMINAL, CONFIG_TYPE.CURRENT);
                RFIDResults rfidResults = this.GetStatus("chargeterminal", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
                    // Reads the shared charger response that was stored for this exchange. This is
                    // done while the API lock is still held.
                    state[0] = ASCIIHelper.chargerTerminalResponse.ChargeTerminalStatus;
                } else {
                    return rfidResults;
                }
                return rfidResults;
            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching ChargeTerminalState");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere. state is not written.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in ChargeTerminalState");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Runs under the API lock. The caller's stats object is filled only when the status is success
     * and a battery response map is present.
     */
    @Override
    public RFIDResults GetBatteryStats(BatteryStatistics stats) {
        Boolean lock = lockApi();
        if (lock) {
            try {
                sendCommand(new Command_BatteryStats());
                // The status key "getgiftedbattattributes" has to match the reply that the battery
                // stats command produces.
                RFIDResults rfidResults = this.GetStatus("getgiftedbattattributes", null);
                if (rfidResults == RFIDResults.RFID_API_SUCCESS && null != ASCIIHelper.batteryStatsResponse) {
                    try{
                        // Every field is required. A missing key makes requireNonNull throw, which
                        // turns the whole call into RFID_API_UNKNOWN_ERROR. Fields set before the
                        // missing key stay written in stats, so the caller must not trust partial
                        // contents after that result.
                        stats.setStatus(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_STATUS"))));
                        stats.setVoltage(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_VOLTAGE"))));
                        stats.setCurrent(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CURRENT"))));
                        stats.setPercentage(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_PERCENTAGE"))));
                        stats.setHealth(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_STATE_OF_HEALTH"))));
                        stats.setTemperature(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_PACK_TEMPERATURE"))));
                        // Model number, manufacture date and battery id are kept as strings. The
                        // other fields are parsed as decimal integers.
                        stats.setModelNumber(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_MODEL_NUMBER")));
                        stats.setManufactureDate(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_MANUFACTURE_DATE")));
                        stats.setFullChargeCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_FULL_CHARGE_CAPACITY"))));
                        stats.setCycleCount(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CYCLE_COUNT"))));
                        stats.setSerialNumber(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_SERIAL_NUMBER"))));
                        stats.setTimeToFullCharge(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_TIME_TO_FULL_CHARGE"))));
                        stats.setCharging(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CHARGING_Y_N"))));
                        stats.setRemainingCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_REMAINING_CAPACITY"))));
                        stats.setChargeStatus(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_CHARGE_STATUS"))));
                        stats.setDesignCapacity(Integer.parseInt(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_DESIGN_CAPACITY"))));
                        stats.setBatteryId(Objects.requireNonNull(ASCIIHelper.batteryStatsResponse.get("GIFTED_BATTERY_ID")));
                    }
                    catch (NullPointerException e){
                        return RFIDResults.RFID_API_UNKNOWN_ERROR;

                    }
                }

                return rfidResults;

            } catch (IOException e) {
                logError(RFIDResults.RFID_COMM_SEND_ERROR, "IO Error occurred in fetching Battery Stats");
                return RFIDResults.RFID_COMM_SEND_ERROR;
            } finally {
                unLockApi();
            }
        } else {
            // Nothing is sent when the lock is held elsewhere. stats is not written.
            logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in Battery Stats");
            return RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
        }
    }

    /**
     * Maps a grid position to a flat key value, five columns per row, starting at 4. For example,
     * row 2 and col 1 give 4 + 10 + 1 = 15.
     */
    private int getKeymapval(int row, int col) {
        return 4 + (row * 5) + col;
    }

    /**
     * Returns null for every response.
     */
    @Override
    protected RFIDResults GetStatus(String resp, Object command) {
        // Callers in this class compare this result against RFID_API_SUCCESS, and a null result
        // never equals it.
        return null;
    }

    @Override
    protected JSONObject SerializeData(Object Hostcmd) {
        return null;
    }

    @Override
    protected boolean SetRfidProfile(String Profile) {
        return false;
    }

    @Override
    protected String GetDefaultProfile() {
        return null;
    }

    @Override
    protected String GetRfidProfile() {
        return null;
    }

    @Override
    public JSONObject getMode() {
        return null;
    }

    /**
     * Has no effect over this protocol.
     */
    @Override
    public void setOperatingMode(ENUM_OPERATING_MODE operatingMode) {

    }

    @Override
    public void setInventoryModeSettings(String modeValue, int counterOp) {
    }

    @Override
    public void setportalModeSettings(int presenceTi, String inventoryRptMode, int fieldWaitTi) {
    }

    @Override
    public ENUM_DUTY_CYCLE GetUserDutyCycle(int readerID) {
        return null;
    }

    @Override
    public RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE mode) {
        return null;
    }

    /**
     * Transport messages passed here are dropped.
     */
    @Override
    public void LogErrorFromTransport(String message) {

    }
}
