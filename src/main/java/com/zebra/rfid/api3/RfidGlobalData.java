package com.zebra.rfid.api3;

import com.zebra.rfid.api3.common.UserNVM;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public  class RfidGlobalData {

	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger(RfidGlobalData.class.toString());

	ReaderCapabilities readerCapabilities = new ReaderCapabilities();
	protected UpdateStatus FirmwareUpdateStatus = new UpdateStatus();
	public ENUM_DUTY_CYCLE duty_cycle = ENUM_DUTY_CYCLE.MAX;
	TreeMap<Short, ANTENNA_RF_CONFIG> antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
	CommunicationStandardInfo activeCommunicationStandardInfo;
	ActiveRegionInfo activeRegionInfo;
	ANTENNA_RF_CONFIG rfidGlobalDataAntennaRFConfig;
	public Antennas.SingulationControl rfidGlobalDataSingulationControl;
	protected BATTERY_EVENT battery_event;
	private int ALL_ANTENNA_CONFIG = 0;
	public List<GPI>  gpiPorts;
	TreeMap<Short, com.zebra.rfid.api3.common.ANTENNA_EVENT_TYPE> AntennaState;
	TreeMap<Short, ANTENNA_EVENT_TYPE> antennaState = new TreeMap<Short, ANTENNA_EVENT_TYPE>();
	List<SingulationControlInfo> singulationInfoArray;
	List<TreeMap<Integer, PRE_FILTER>> preFilterList;
	protected int debounceTime;
	private int msgIDCounter;
	List<FILTER_ACTION> m_UserPreFilterAction;
	TagStorageSettings tagStorageSettings;
	protected HANDHELD_TRIGGER_EVENT_DATA handheld_trigger_event_data;
	protected HANDHELD_TRIGGER_TYPE handheld_trigger_type;
	AccessOperationParams currentAccessOpInfo;
	private UserNVM userNVM;
	private UserNVM userNVM2;
	private TriggerInfo triggerInfo;
	protected short[] AntennaOlioMap;
	boolean IsBrandIDCheckEnable;
	TagAccess.Sequence.Operation AddOperationToAccessSequence_operation;
	int AddOperationToAccessSequence_operationIndex;
	protected TreeMap<Integer, TagAccess.Sequence.Operation> OpSequence;

	/**
	 * Fetch the Value of OpSequence Treemap from RFID global data class
	 *
	 * @return Traversed through the Sequence operations
	 */
	public TreeMap<Integer, TagAccess.Sequence.Operation> getOpSequence() {
		return OpSequence;
	}

	/**
	 * Sets the value for OpSequence Treemap
	 *
	 * @param OpSequence is the value set for OpSequence
	 */
	public void getOpSequence(TreeMap<Integer, TagAccess.Sequence.Operation> OpSequence) {
		this.OpSequence = OpSequence;
	}

	/** 
	 * Returns the value for readerCapabilities
	 *
	 * @return the readerCapabilities instance
	 */
	public ReaderCapabilities getReaderCapabilities() {
		return readerCapabilities;
	}

	/**
	 * Sets the value for readerCapabilities
	 *
	 * @param  readerCapabilities represent the readerCapabilities
	 */
	public void setReaderCapabilities(ReaderCapabilities readerCapabilities) {
		this.readerCapabilities = readerCapabilities;
	}

	/**
	 * Gets the value for userNVM
	 *
	 * @return userNVM object
	 */
	public UserNVM getUserNVM() {
		return userNVM;
	}
	/**
	 * Sets the value for userNVM
	 *
	 * @param userNVM represent the  userNVM object
	 */
	public void setUserNVM(UserNVM userNVM) {
		this.userNVM = userNVM;
	}

	/**
	 * Obtain the value of userNVM2
	 *
	 * @return UserNVM2 object 
	 */
	public UserNVM getUserNVM2() {
		return userNVM2;
	}
	/**
	 * Sets the value for userNVM2
	 *
	 * @param userNVM2 represent the  userNVM2 object
	 */
	public void setUserNVM2(UserNVM userNVM2) {
		this.userNVM2 = userNVM2;
	}

	/**
	 * Gets the value of AntennaOlioMap
	 *
	 * @return shorted represents the AntennaOlioMap
	 */
	public short[] getAntennaOlioMap() {
		return AntennaOlioMap;
	}

	/**
	 * Checks whether value is set for IsBrandIDCheckEnable
	 *
	 * @return returns True if brand id is allowed and False if it is  not
	 */
	public boolean isBrandIDCheckEnable() {
		return IsBrandIDCheckEnable;
	}
	/**
	 * Enables or disables IsBrand ID check
	 *
	 * @param isBrandIDCheckEnable returns True if brand id is allowed and False if it is  not
	 */
	public void setBrandIDCheckEnable(boolean isBrandIDCheckEnable) {
		IsBrandIDCheckEnable = isBrandIDCheckEnable;
	}
	/**
	 * Sets the value for AntennaOlioMap
	 *
	 * @param antennaOlioMap represents the short antennaOlio map value
	 */
	public void setAntennaOlioMap(short[] antennaOlioMap) {
		this.AntennaOlioMap = antennaOlioMap;
	}

	/**
	 * Obtain the value of debounceTime
	 *
	 * @return returns the value of debounceTime
	 */
	public int getDebounceTime() {
		return debounceTime;
	}
	/**
	 * Sets the value for debounceTime
	 *
	 * @param debounceTime represents the integer debounceTime value
	 */
	public void setDebounceTime(int debounceTime) {
		this.debounceTime = debounceTime;
	}

	/**
	 * Gets the value of antennaState map
	 *
	 * @return Map of short antenna id and ANTENNA_EVENT_TYPE value
	 */
	public TreeMap<Short, ANTENNA_EVENT_TYPE> getAntennaState() {
		return antennaState;
	}

	/**
	 * The method is used to return value for activeCommunicationStandardInfo
	 *
	 * @return gets the activeCommunicationStandardInfo object
	 */
	public CommunicationStandardInfo getActiveCommunicationStandardInfo() {
		return activeCommunicationStandardInfo;
	}
	/**
	 * Sets the value for activeCommunicationStandardInfo
	 *
	 * @param activeCommunicationStandardInfo represents the value of activeCommunicationStandardInfo
	 */
	public void setActiveCommunicationStandardInfo(CommunicationStandardInfo activeCommunicationStandardInfo) {
		this.activeCommunicationStandardInfo = activeCommunicationStandardInfo;
	}

	/**
	 * The method is used to get value of activeRegionInfo from RFID global data
	 *
	 * @return value of activeRegionInfo from RFID global data
	 */
	public ActiveRegionInfo getActiveRegionInfo() {
		return activeRegionInfo;
	}
	/**
	 * Sets the value for activeRegionInfo
	 *
	 * @param activeRegionInfo represents the activeRegionInfo value
	 */
	public void setActiveRegionInfo(ActiveRegionInfo activeRegionInfo) {
		this.activeRegionInfo = activeRegionInfo;
	}

	/**
	 * Sets the value of antennaState treemap
	 *
	 * @param antennaState the new antennaState Treemap
	 */
	public void setAntennaState(TreeMap<Short, ANTENNA_EVENT_TYPE> antennaState) {
		this.antennaState = antennaState;
	}
	/**
	 * Obtain the value of singulationInfo Array
	 *
	 * @return singulationInfo Array
	 */
	public List<SingulationControlInfo> getSingulationInfoArray() {
		return singulationInfoArray;
	}
	/**
	 * Sets the value of singulationInfo Array
	 *
	 * @param singulationInfoArray represents the singulationInfoArray
	 */
	public void setSingulationInfoArray(List<SingulationControlInfo> singulationInfoArray) {
		this.singulationInfoArray = singulationInfoArray;
	}

	/**
	 * Gets the value of preFilterList
	 *
	 * @return preFilterList
	 */
	public List<TreeMap<Integer, PRE_FILTER>> getPreFilterList() {
		return preFilterList;
	}
	/**
	 * Sets the value of preFilterList
	 *
	 * @param preFilterList represents preFilterList
	 */
	public void setPreFilterList(List<TreeMap<Integer, PRE_FILTER>> preFilterList) {
		this.preFilterList = preFilterList;
	}

	/**
	 * Gets the value of userPreFilterAction
	 *
	 * @return list values of User pre filter action
	 */
	public List<FILTER_ACTION> getUserPreFilterAction() {
		return userPreFilterAction;
	}

	/**
	 * Sets the value for userPreFilterAction
	 *
	 * @param userPreFilterAction represents the List of FILTER_ACTION value 
	 * 
	 */
	public void setUserPreFilterAction(List<FILTER_ACTION> userPreFilterAction) {
		this.userPreFilterAction = userPreFilterAction;
	}

	List<FILTER_ACTION> userPreFilterAction;

	ReportFilterRssi reportFilterRssi;

	/**
	 * After this call, methods that read readerCapabilities or antennaRfConfigList need those set
	 * again, for example through setReaderCapabilities or addAntennaRfConfig.
	 */
	void Deinit()
	{
		antennaRfConfigList = null;
		readerCapabilities = null;

	}

	/**
	 * By default both start and stop triggers are immediate, debounce time is 0, and the operation
	 * sequence and singulation and filter-action lists start empty.
	 */
	public RfidGlobalData()
	{
		singulationInfoArray = new ArrayList<SingulationControlInfo>();
		userPreFilterAction = new ArrayList<FILTER_ACTION>();
		this.currentAccessOpInfo = new AccessOperationParams();
		triggerInfo = new TriggerInfo();
		triggerInfo.StartTrigger = new StartTrigger();
		triggerInfo.StopTrigger = new StopTrigger();
		triggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
		triggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
		setDebounceTime(0);
		OpSequence = new TreeMap<Integer, TagAccess.Sequence.Operation>();
	}

	public ReportFilterRssi getReportFilterRssi() {
		return reportFilterRssi;
	}
	public void setReportFilterRssi(ReportFilterRssi reportFilterRssi) {
		this.reportFilterRssi = reportFilterRssi;
	}


	protected RFIDResults AddOperationToAccessSequence(TagAccess.Sequence.Operation operation, int operationIndex)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		int currentSequenceLen = OpSequence.size();
		// Operations are refused once the sequence already holds as many entries as the reader
		// capabilities allow. With a limit of 8 and 8 stored operations, the ninth call returns
		// RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and nothing is stored.
		if (currentSequenceLen >= this.readerCapabilities.getMaxNumOperationsInAccessSequence())
		{
			result = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
		}
		else
		{
			// generate unique id for the access sequence
			operationIndex = GenerateUniqueID();
			operation.m_nOperationIndex = operationIndex;
			TreeMap<Integer, TagAccess.Sequence.Operation> _OpSequence = new TreeMap<Integer, TagAccess.Sequence.Operation>();
			OpSequence.put(operationIndex, operation);
		}
		// These fields record the last operation and index even when the add is refused. On
		// refusal the index is still the caller's value, not a generated one.
		this.AddOperationToAccessSequence_operation = operation;
		this.AddOperationToAccessSequence_operationIndex = operationIndex;
		return result;
	}

	protected RFIDResults DeleteOperationFromAccessSequence(int operationIndex)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		// Index 0 never comes from GenerateUniqueID, so it is used here to mean the whole
		// sequence. The map is replaced rather than cleared, so a map obtained earlier from
		// getOpSequence keeps its old entries.
		if (operationIndex == 0)
			OpSequence = new TreeMap<Integer, TagAccess.Sequence.Operation>();
		else if (OpSequence.remove(operationIndex) != null)
			System.out.println("Deleted access sequence " + operationIndex);
		else
		{
			result = RFIDResults.RFID_API_PARAM_ERROR;
			System.out.println("Invalid Index:" + operationIndex);
		}
		return result;
	}

	public RFIDResults setSingulationControl(short antennaId, Antennas.SingulationControl singulationCntrl)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		boolean tagStateAwareEnabled = readerCapabilities.isTagInventoryStateAwareSingulationSupported();
		// A state-aware singulation action is accepted only if the reader reports support for
		// tag-inventory-state-aware singulation. Otherwise any action is accepted.
		if (tagStateAwareEnabled || !singulationCntrl.Action.isPerformStateAwareSingulationActionSet())
		{
			// apply to all the antenna
			if (antennaId == 0)
			{
				// update the existing singulation info entries
				if (singulationInfoArray != null && singulationInfoArray.size() > 0)
				{
					for (short i = 0; i < this.readerCapabilities.getNumAntennaSupported(); ++i)
					{
						// Every antenna entry refers to the same singulationCntrl object, so a
						// later change to that object shows on all antennas.
						this.singulationInfoArray.get(i).readerDefaults = false;
						this.singulationInfoArray.get(i).singulationControl = singulationCntrl;
					}
				}
				else
				{
					// create a singulation info entry for every antenna
					for (short i = 0; i < this.readerCapabilities.getNumAntennaSupported(); ++i)
					{
						// Entries are created for antennas 1..getNumAntennaSupported() in order,
						// so index i always matches antenna i + 1.
						this.singulationInfoArray.add(i, new SingulationControlInfo());
						this.singulationInfoArray.get(i).readerDefaults = false;
						this.singulationInfoArray.get(i).singulationControl = singulationCntrl;
					}
				}
			}
			else
			{
				// A nonzero antenna ID requires that an entry already exists at antennaId - 1, for
				// example one created by an earlier call with ID 0.
				this.singulationInfoArray.get((int) (antennaId - 1)).readerDefaults = false;
				this.singulationInfoArray.get((int) (antennaId - 1)).singulationControl = singulationCntrl;
			}
		}
		else
			result = RFIDResults.RFID_API_PARAM_ERROR;
		return result;
	}

	RFIDResults getSingulationControl(short antennaID, Antennas.SingulationControl singulationControl)
	{
		// Stays RFID_API_UNKNOWN_ERROR when no singulation entries exist or the antenna has no
		// control set. In that case the caller's object is left untouched.
		RFIDResults result = RFIDResults.RFID_API_UNKNOWN_ERROR;
		if (singulationInfoArray != null && singulationInfoArray.size() != 0)
		{
			if (singulationInfoArray.get((int) (antennaID - 1)).singulationControl != null)
			{
				Antennas antennas = new Antennas(0, this.readerCapabilities.m_nNumAntennaSupported);
				result = RFIDResults.RFID_API_SUCCESS;
				// Values are copied field by field into the caller's object, so later edits to it
				// do not change the stored control.
				singulationControl.Action = new Antennas.SingulationControl().Action;
				singulationControl.Action.setInventoryState(this.singulationInfoArray.get(antennaID - 1).singulationControl.Action.getInventoryState());
				singulationControl.Action.setPerformStateAwareSingulationAction(this.singulationInfoArray.get(antennaID - 1).singulationControl.Action
						.isPerformStateAwareSingulationActionSet());
				singulationControl.Action.setSLFlag(this.singulationInfoArray.get(antennaID - 1).singulationControl.Action.getSLFlag());
				singulationControl.setSession(this.singulationInfoArray.get(antennaID - 1).singulationControl.getSession());
				singulationControl.setTagPopulation(this.singulationInfoArray.get(antennaID - 1).singulationControl.getTagPopulation());
				singulationControl.setTagTransitTime(this.singulationInfoArray.get(antennaID - 1).singulationControl.getTagTransitTime());
			}
		}
		return result;
	}

	/**
	 * Sums filters across all antennas, and null per-antenna maps count as zero. The max-filter
	 * check therefore compares this reader-wide total, not a per-antenna count.
	 */
	private int GetTotalPreFilterCount()
	{
		int totalPreFiltersCount = 0;
		if (preFilterList != null && preFilterList.size() > 0)
		{
			for (int i = 0; i < preFilterList.size(); i++)
			{
				if (preFilterList.get(i) != null)
					totalPreFiltersCount += preFilterList.get(i).size();
			}
		}
		return totalPreFiltersCount;
	}
	
	/**
	 * Counter runs 1..9999 and wraps. When it reaches 9999 it is reset to 0, so the next call
	 * returns 1 again. After a wrap a new ID can equal one still stored in OpSequence, and put
	 * would then replace that operation.
	 */
	private int GenerateUniqueID()
	{
		if (msgIDCounter == 9999)
			msgIDCounter = 0;
		return ++msgIDCounter;
	}

	public RFIDResults AddPrefilter(short antennaID, PRE_FILTER newPreFilter) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;

		// Antenna ID 0 means all antennas, and 1..numAntennaSupported selects one antenna. Filters
		// on the reserved memory bank are rejected.
		if (antennaID >= 0 && antennaID <= readerCapabilities.m_nNumAntennaSupported)
		{
			// check for pre-defined memory bank
			if (MEMORY_BANK.MEMORY_BANK_RESERVED == newPreFilter.memoryBank)
				result = RFIDResults.RFID_API_PARAM_ERROR;
			
		}
		else
		{
			result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
		}
		
		boolean tagInventoryStateAwareEnabled = readerCapabilities.m_bIsTagInventoryStateAwareSingulationSupported;
			// check if filter action supported 
		switch (newPreFilter.filterAction.getValue())
		{
			case 0:
				break;
			case 1:
				if (!tagInventoryStateAwareEnabled)
					result = RFIDResults.RFID_API_PARAM_ERROR;
				break;
			case 2:
				break;
			default:
				result = RFIDResults.RFID_API_PARAM_ERROR;
				break;
		}
			
		if (RFIDResults.RFID_API_SUCCESS == result)
		{
			// check for max pre filters
			int maxPreFilters = readerCapabilities.m_nMaxNumPreFilters;
			if (antennaID == 0)
			{
				// check every antenna 
				for (int pos = 0; pos < readerCapabilities.m_nNumAntennaSupported; pos++)
				{
					int totalPreFiltersCount = GetTotalPreFilterCount();
					if (totalPreFiltersCount >= maxPreFilters)
					{
						result = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
						break;
					}
				}
			}
			else
			{
				int totalPreFiltersCount = GetTotalPreFilterCount();
				if (totalPreFiltersCount >= maxPreFilters)
				{
					result = RFIDResults.RFID_FILTER_MAX_FILTERS_EXCEEDED;
				}
			}
		}

		if (RFIDResults.RFID_API_SUCCESS == result)
		{
			// generate unique filter ID
			int uniqueFilterID = GenerateUniqueID();
			// set the filter index
			newPreFilter.m_nFilterIndex = uniqueFilterID;
			if (antennaID != 0)
			{
				// store the filter in desired antena id
				result = InsertPrefilter(antennaID, uniqueFilterID, newPreFilter);
			}
			else
			{
				// antenna ids are 1-based
				for (int i = 0; i < readerCapabilities.m_nNumAntennaSupported; i++)
				{
					if (RFIDResults.RFID_API_SUCCESS != result) {
						break;
					}
					antennaID = (short) (i + 1);
					result = InsertPrefilter(antennaID, uniqueFilterID, newPreFilter);
				}
			}
		}
		return result;
	}


	private RFIDResults InsertPrefilter(short antennaID, int uniqueFilterID, PRE_FILTER newPreFilter)
	{

		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if (preFilterList != null)
		{
			if (preFilterList.get(antennaID - 1) != null && preFilterList.get(antennaID - 1).size() > 0)
			{
				// check if all filter action is same
				if (FILTER_ACTION.FILTER_ACTION_DEFAULT == m_UserPreFilterAction.get(antennaID - 1))
				{
					m_UserPreFilterAction.set(antennaID - 1, newPreFilter.filterAction);
				}
				else
				{
					if (m_UserPreFilterAction.get(antennaID - 1) != newPreFilter.filterAction)
						result = RFIDResults.RFID_API_PARAM_ERROR;
				}
			}
			else
			{
				// set the pre filie action (first filter)
				m_UserPreFilterAction.set(antennaID - 1, newPreFilter.filterAction);
			}
		}
		else
			// set the pre filie action
			m_UserPreFilterAction.set(antennaID - 1, newPreFilter.filterAction);
		if (RFIDResults.RFID_API_SUCCESS == result)
		{
			PreFilters.PreFilter new_filter = new PreFilters().new PreFilter();
			// do we have an existing filter (or) new filter in filter list
			if (preFilterList.get(antennaID - 1) == null)
			{
				TreeMap<Integer, PRE_FILTER> preFilters = new TreeMap<Integer, PRE_FILTER>();
				// set filter index
				preFilters.put(uniqueFilterID, newPreFilter);
				preFilterList.set(antennaID - 1, preFilters);
			}
			else
				// set filter index
				preFilterList.get(antennaID - 1).put(uniqueFilterID, newPreFilter);
			// add it to the list (global list of filter/ antenna id wise)
			// add the filter
			System.out.println("Added newFilterIndex " + uniqueFilterID + " to Antenna " + antennaID);
		}
		return result;
	}

	protected RFIDResults DeletePrefilters(short antennaID, int filterID) {
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if (preFilterList != null)
		{
			if (antennaID != 0)
			{
				if (antennaID < 0 || antennaID > readerCapabilities.getNumAntennaSupported())
				{
					result = RFIDResults.RFID_API_PARAM_OUT_OF_RANGE;
				}
			}
			else
			{
				if (antennaID != ALL_ANTENNA_CONFIG)
				{
					if (preFilterList.get(antennaID - 1) == null && preFilterList.get(antennaID - 1).size() == 0)
						result = RFIDResults.RFID_FILTER_NO_FILTER;
				}
			}
			// check for valid filter list
			if (RFIDResults.RFID_API_SUCCESS == result)
			{
				if (antennaID != ALL_ANTENNA_CONFIG)
				{
					// Filter ID 0 removes every filter on that antenna by nulling its slot.
					// Otherwise only the matching ID is removed, and an unknown ID gives
					// RFID_FILTER_INVALID_INDEX.
					if (filterID == 0 && (preFilterList.get(antennaID - 1) != null && preFilterList.get(antennaID - 1).size() > 0))
					{
						preFilterList.set(antennaID - 1, null);
					}
					else
					{
						// check for filter
						if (preFilterList.get(antennaID - 1) != null && preFilterList.get(antennaID - 1).containsKey(filterID))
						{
							preFilterList.get(antennaID - 1).remove(filterID);
						}
						else
							result = RFIDResults.RFID_FILTER_INVALID_INDEX;
					}
				}
				else
				{
					boolean isFilterDeleted = false;
					for (int i = 0; i < readerCapabilities.getNumAntennaSupported(); i++)
					{
						// When deleting from all antennas, an antenna holding exactly one filter
						// is cleared whatever filterID is given. The result is
						// RFID_FILTER_NO_FILTER unless some removal from a multi-filter antenna
						// succeeded.
						if (preFilterList.get(i) != null && preFilterList.get(i).size() == 1)
						{
							preFilterList.set(i, null);
						}
						else if (preFilterList.get(i) != null)
						{
							if (preFilterList.get(i).containsKey(filterID))
							{
								preFilterList.get(i).remove(filterID);
								isFilterDeleted = true;
							}
							else
								result = RFIDResults.RFID_FILTER_INVALID_INDEX;
						}
					}
					if (!isFilterDeleted)
						result = RFIDResults.RFID_FILTER_NO_FILTER;
				}
			}
		}
		else
			result = RFIDResults.RFID_FILTER_NO_FILTER;
		return result;
	}
	
	RFIDResults addAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG antennaRfCfg)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		// add RF config to the global List 
		if (antennaRfConfigList != null && antennaRfConfigList.size() > 0)
		{
			// check for existing RF config
			if (antennaRfConfigList.containsKey(antennaID))
			{
				// replace existing antenna config
				antennaRfConfigList.put(antennaID, antennaRfCfg);
			}
			else
				// new RF config - add it to the list
				antennaRfConfigList.put(antennaID, antennaRfCfg);
		}
		else
		{
			// add the config into list
			if (this.antennaRfConfigList == null)
				antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
			antennaRfConfigList.put(antennaID, antennaRfCfg);
		}
		return result;
	}

	RFIDResults GetAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG rfidGlobalDataAntennaRFConfig)
	{
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		if (antennaRfConfigList != null && antennaRfConfigList.size() > 0 && antennaRfConfigList.containsKey(antennaID))
		{
			// Reassigning the parameter does not reach the caller. The config found is only
			// visible through the rfidGlobalDataAntennaRFConfig field set below.
			rfidGlobalDataAntennaRFConfig = antennaRfConfigList.get(antennaID);
		}
		else
		{
			result = RFIDResults.RFID_CONFIG_GET_FAILED;
		}
		// On failure this field takes whatever config the caller passed in, not a looked-up value.
		this.rfidGlobalDataAntennaRFConfig = rfidGlobalDataAntennaRFConfig;
		return result;
	}

	public List<FILTER_ACTION> getM_UserPreFilterActionction() {
		return m_UserPreFilterAction;
	}
	
	public void setM_UserPreFilterActionction(List<FILTER_ACTION> m_UserPreFilterAction) {
		this.m_UserPreFilterAction = m_UserPreFilterAction;
	}


RFIDResults AddAntennaRfConfig(short antennaID, ANTENNA_RF_CONFIG config) {
	RFIDResults result = RFIDResults.RFID_API_SUCCESS;
	// add RF config to the global List 
	if (antennaRfConfigList != null && antennaRfConfigList.size() > 0)
	{
		// check for existing RF config
		if (antennaRfConfigList.containsKey(antennaID))
		{
			// replace existing antenna config
			antennaRfConfigList.put(antennaID, config);
		}
		else
			// new RF config - add it to the list
			antennaRfConfigList.put(antennaID, config);
	}
	else
	{
		// add the config into list
		if (this.antennaRfConfigList == null)
			antennaRfConfigList = new TreeMap<Short, ANTENNA_RF_CONFIG>();
		antennaRfConfigList.put(antennaID, config);
	}
	return result;
}


	//Gpi list
	public List<GPI> getGpiPorts() {
		return gpiPorts;
	}

	public void setGpiPorts(List<GPI> gpiPorts) {
		this.gpiPorts = gpiPorts;
	}

	public TagStorageSettings GetTagStorageSettings()
	{
		return tagStorageSettings;
	}

	public void SetTagStorageSettings(TagStorageSettings tagStorageSettings)
	{
		this.tagStorageSettings = tagStorageSettings;
	}


	public TriggerInfo getTriggerInfo() {
		return triggerInfo;
	}

	public void setTriggerInfo(TriggerInfo triggerInfo) {
		this.triggerInfo = triggerInfo;
	}

	// Get user dutyCycle
	public ENUM_DUTY_CYCLE getUserDutyCycle()
	{
		return this.duty_cycle;
	}

	// set user dutyCycle	
	public RFIDResults setUserDutyCycle(ENUM_DUTY_CYCLE dutyCycle)
	{
		// A null duty cycle is rejected and the previous value is kept.
		if (dutyCycle == null) {
			return RFIDResults.RFID_API_PARAM_ERROR;
		}
		this.duty_cycle =  dutyCycle;
		return RFIDResults.RFID_API_SUCCESS;
	}

	public String getVersionInfo() {
		return "2.0.4.192";
	}

}
