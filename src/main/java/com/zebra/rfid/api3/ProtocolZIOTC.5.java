package com.zebra.rfid.api3;
import com.zebra.rfid.ZIOTC_SDK.Command_Inventory;
import com.zebra.rfid.ZIOTC_SDK.Command_Kill;
import com.zebra.rfid.ZIOTC_SDK.Command_Lock;
import com.zebra.rfid.ZIOTC_SDK.Command_SetMode;
import com.zebra.rfid.ZIOTC_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.rfid.ZIOTC_SDK.Param_AccessConfig;
import com.zebra.rfid.ZIOTC_SDK.ResponseMsg;
import com.zebra.rfid.ZIOTC_SDK.Response_TagData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import org.json.JSONObject;

public class ProtocolZIOTC extends ProtocolAbstract{

	// Shared logger
	public final static IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDZIOTC");
	/**
	 * Set while a kill or lock is waiting for its tag report, and cleared on most exits.
	 */
	public static boolean syncKillWait = false;
	public static boolean syncLockWait = false;
	/**
	 * Shared by all instances. Each queue holds at most 10 messages.
	 */
	protected static BlockingQueue<ResponseMsg> singleAccessResponseMsg = new ArrayBlockingQueue<ResponseMsg>(10);
	protected static BlockingQueue<ResponseMsg> singleAccesstagdataQ = new ArrayBlockingQueue<ResponseMsg>(10);
	public static BlockingQueue<AccessReqInfo> accessInfoQ = new ArrayBlockingQueue<AccessReqInfo>(10);
	private ArrayList<TagAccess.Sequence.Operation> operationList = new  ArrayList<TagAccess.Sequence.Operation>();

	// internal access operation flag
	private boolean internalAccessOperation = false;
	/**
	 * Trigger timeout used for the access start/stop trigger commands.
	 */
	private int accessTimeout = 10;

	private SetModeCache mSetModeCache = new SetModeCache(8);

	/**
	 * Add an operation to the access sequence, up to 10 operations
	 *
	 * @param antennaID int
	 * @param operation Access operation
	 * @return result of the operation
	 */
	@Override
	protected RFIDResults AddOperationToAccessSequence(int antennaID, TagAccess.Sequence.Operation operation){
		LOGGER.log(Level.INFO, "AddOperationToAccessSequence");
		RFIDResults results;
		if(lockApi()) {
			logError(RFIDResults.RFID_API_SUCCESS, "");
			results= RFIDResults.RFID_API_SUCCESS;
			try {
				// Caps the sequence at 10 operations. The 11th add returns
				// RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED and leaves the list unchanged.
				if (operationList.size() < 10) {
					operationList.add(operation);
				} else {
					results = RFIDResults.RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED;
				}
				LOGGER.log(Level.INFO, "AddOperationToAccessSequence result : " + results);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "IO Error occurred in adding operation to access sequence operationlist",
						e);
				LOGGER.log(Level.INFO, e.getMessage());
				results = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				// Released in finally so an exception cannot leave the API lock held.
				unLockApi();
			}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in AddOperationToAccessSequence");
			results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}


		return results;
	}

	/**
	 * Delete Operation from access Sequence
	 *
	 * @param antennaID int
	 * @param operationIndex int, -1 clears the whole sequence
	 * @return result of the operation
	 */
	@Override
	protected RFIDResults DeleteOperationFromAccessSequence(int antennaID, int operationIndex){
		LOGGER.log(Level.INFO, "DeleteOperationFromAccessSequence");
		RFIDResults results;
		if(lockApi()) {
			logError(RFIDResults.RFID_API_SUCCESS, "");
			results= RFIDResults.RFID_API_SUCCESS;
			try {
				// -1 clears all. Other negative indexes are ignored and still return success. An
				// index past the end throws, which is reported as RFID_COMM_SEND_ERROR.
				if (operationIndex == -1) {
					clearSequenceOpList();
				} else if (operationIndex >= 0) {
					operationList.remove(operationIndex);
				}
				LOGGER.log(Level.INFO, "DeleteOperationFromAccessSequence result : " + results);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "IO Error occurred in deleting operation from access sequence operationlist",
						e);
				LOGGER.log(Level.INFO, e.getMessage());
				results = RFIDResults.RFID_COMM_SEND_ERROR;
			} finally {
				unLockApi();
			}
		}else{
			logError(RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE, "LOCK_ACQUIRE_FAILURE in DeleteOperationFromAccessSequence");
			results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		return results;
	}

	/**
	 * Clear Sequence operation list
	 *
	 */
	private void clearSequenceOpList(){
		// Removes from the end so no elements shift while clearing. An empty list is left as is.
		if(!operationList.isEmpty()) {
			for (int index = operationList.size() - 1; index >= 0; index--) {
				operationList.remove(index);
			}
		}
	}

	/**
	 * Access Kill
	 *
	 * @param antennaID int
	 * @param strPatternTagID String
	 * @param accessPara Access Operation Parameter
	 * @param filter	Access Filter
	 * @param antInfo Antenna Information
	 * @param rateInfo Trigger Information
	 * @param singulationCriteria TagData in Singulation Criteria
	 * @param selCriteria TagData in Selection Criteria
	 * @param p3Concurrent int
	 * @param useConfiguredSettings boolean
	 * @param sinResult RFIDResults
	 * @param singulationFlag boolean
	 * @param sequenceFlag boolean
	 * @return result of the kill operation
	 */
	private RFIDResults C1G2AccessKill(int antennaID, String strPatternTagID, AccessOperationParams accessPara,
									   AccessFilter filter, AntennaInfo antInfo, TriggerInfo rateInfo,
									   TagData singulationCriteria, TAG_DATA selCriteria,
									   int p3Concurrent, boolean useConfiguredSettings, RFIDResults sinResult,
									   boolean singulationFlag, boolean sequenceFlag)
	{
		// Starts from the caller's singulation result. With a filter or an empty pattern no filter
		// is sent, so this value alone decides whether the kill is attempted.
		RFIDResults results = sinResult;

		if (antInfo == null) {
			antInfo = new AntennaInfo();
			short antenId[] = {1};
			antInfo.setAntennaID(antenId);
		}

		// Set the access prefilter
		if(filter == null && !strPatternTagID.isEmpty())
		{
			// The prefilter path is used only when singulation succeeded and was requested.
			// Otherwise a plain access filter is sent for the pattern.
			if(sinResult == RFIDResults.RFID_API_SUCCESS && singulationFlag)
				results = setAccessPrefilter(antInfo, strPatternTagID,true, false );
			else
				results = sendAccessFilter(strPatternTagID, false);
			if(results == RFIDResults.RFID_API_SUCCESS)
				results = sendStartStopTriggerCommand(antInfo,false, accessTimeout);
			// Set even if the filter or trigger step failed. Every return path below clears it
			// again.
			syncKillWait = true;
		}

		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			Command_Kill cmdKill = new Command_Kill();
			if(accessPara.m_KillAccessParams != null)
			{
				cmdKill.setPassword(accessPara.m_KillAccessParams.getKillPassword());

				// Criteria index 1 ties the kill to the access filter just sent, and is set only
				// when a filter or pattern exists.
				if(filter != null || !strPatternTagID.isEmpty())
					cmdKill.setCriteriaIndex((short)1);

				// Stale responses are dropped before the command goes out so an old reply cannot
				// be taken for this one.
				singleAccessResponseMsg.clear();
				cmdKill.AccessConfig = new Param_AccessConfig();
				setSendCommand(antInfo,cmdKill);
				// The queue holds one pending request at a time. It is cleared before the new
				// AccessReqInfo is put, so put does not block on a full queue.
				accessInfoQ.clear();

				Command_SetMode cmdSetMode = new Command_SetMode();
				JSONObject setModeJsonObject;
				// The SetMode JSON comes from the per-antenna cache. "query" and "selects" are
				// kept only for singulated access, and "reportFilter" is always removed.
				setModeJsonObject = mSetModeCache.getMergedJSONObject(antInfo.getAntennaID());
				if(!singulationFlag) {
					setModeJsonObject.remove("query");
					setModeJsonObject.remove("selects");
				}
				setModeJsonObject.remove("reportFilter");
				cmdSetMode.setReaderMode(setModeJsonObject);

				try {
					AccessReqInfo accessInfo = new AccessReqInfo(1);
					accessInfo.set(0,"kill",accessPara,strPatternTagID);
					accessInfoQ.put(accessInfo);
					sendCommand(cmdSetMode);
					results = GetStatus("Setmode", null);
				} 
				catch (IOException e) {
					// An IOException from SetMode is reported as a command timeout, not a send
					// error. Triggers are still restored below.
					results = RFIDResults.RFID_API_COMMAND_TIMEOUT;
				}
				catch (InterruptedException e2) {
					syncKillWait = false;
					// Returns without RestoreTriggers, so triggers changed above stay in place.
					return RFIDResults.RFID_COMM_SEND_ERROR;
				}
				if(results == RFIDResults.RFID_API_SUCCESS )
				{
					ResponseMsg tagDataResponse = null;
					if(filter == null && !strPatternTagID.isEmpty())
					{
						// The return value is discarded.
						System.currentTimeMillis();
						try {
							sendCommand(new Command_Inventory());
							// The Inventory status is not checked. Success is judged only from the
							// tag report.
							GetStatus("Inventory", null);
						} catch (IOException ex) {
							results = RFIDResults.RFID_COMM_SEND_ERROR;
							syncKillWait = false;
							return results;
						}
						try {
							// Waits at most 4000 ms for the tag report. An interrupt is swallowed
							// and leaves the response null, so it is reported as a kill failure
							// with "TIME OUT".
							tagDataResponse = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							/* Do Nothing */
						}
						if (tagDataResponse == null) {
							results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
							logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED,"TIME OUT");
						}

						if(tagDataResponse != null)
						{
							Response_TagData res = (Response_TagData) tagDataResponse;
							// A pattern match is either the whole EPC or a prefix of it, compared
							// case-insensitively. Only the first access operation's status decides
							// success. substring throws if the reported EPC is shorter than the
							// pattern.
							if((res.EPCId.equalsIgnoreCase(strPatternTagID) ||  res.EPCId.substring(0,strPatternTagID.length()).equalsIgnoreCase(strPatternTagID)) &&
									(res.tagAcessOprations != null && res.tagAcessOprations[0].operationStatus.equalsIgnoreCase(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS.toString())) )
								results = RFIDResults.RFID_API_SUCCESS;
							else if(res.tagAcessOprations != null )
							{
								logError(RFIDResults.RFID_ACCESS_TAG_KILL_FAILED,res.tagAcessOprations[0].operationStatus);
								results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
							}
							else
								results = RFIDResults.RFID_ACCESS_TAG_KILL_FAILED;
						}
					}
				}
				// Runs after every outcome of SetMode and inventory except the early returns.
				RestoreTriggers();
			}
		}
		syncKillWait = false;
		LOGGER.log(Level.INFO, "C1G2AccessKill" + " result : " + results);
		return results;
	}

	/**
	 * Access Lock
	 *
	 * @param antennaID		int
	 * @param strPatternTagID	String
	 * @param accessPara      AccessOperationParams
	 * @param filter			AccessFilter
	 * @param antInfo         AntennaInfo
	 * @param rateInfo        TriggerInfo
	 * @param singulationCriteria TagData
	 * @param selCriteria		TAG_DATA
	 * @param p3Concurrent		int
	 * @param useConfiguredSettings	boolean
	 * @param sinResult 		RFIDResults
	 * @param singulationFlag 	boolean
	 * @param sequenceFlag		boolean
	 * @return result of the lock operation
	 */
	private RFIDResults C1G2AccessLock(int antennaID, String strPatternTagID, AccessOperationParams accessPara,
									   AccessFilter filter, AntennaInfo antInfo, TriggerInfo rateInfo,
									   TagData singulationCriteria, TAG_DATA selCriteria,
									   int p3Concurrent, boolean useConfiguredSettings,  RFIDResults sinResult,
									   boolean singulationFlag, boolean sequenceFlag)
	{
		// Unlike kill, the singulation result passed in is ignored and overwritten by the filter
		// step.
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;


		if (antInfo == null) {
			antInfo = new AntennaInfo();
			short antenId[] = {1};
			antInfo.setAntennaID(antenId);
		}


		if(singulationFlag)
		{
			results = setAccessPrefilter(antInfo, strPatternTagID,true, false );
		}
		else
		{
			// With no explicit pattern, the pattern comes from the filter's TagPatternA, so the
			// tag report wait below still applies.
			if(filter != null && strPatternTagID.isEmpty())
				strPatternTagID = filter.TagPatternA.getStringTagPattern();
			results = sendAccessFilter(strPatternTagID, false);

		}
		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			// Internal access operations use a fixed trigger value of 1000 instead of
			// accessTimeout.
			if(!internalAccessOperation)
				results = sendStartStopTriggerCommand(antInfo,false, accessTimeout);
			else 
				results = sendStartStopTriggerCommand(antInfo,false, 1000);

			// The stop trigger's result is not checked, so only the start/stop result gates the
			// lock.
			sendStopTriggerCommand(antInfo,false, accessTimeout);
			syncLockWait = true;
		}

		if(results == RFIDResults.RFID_API_SUCCESS)
		{
			Command_Lock cmdLock = new Command_Lock();
			if(accessPara.m_LockAccessParams != null)
			{
				cmdLock.setPassword(accessPara.m_LockAccessParams.getAccessPassword());
				LockMatch(cmdLock, accessPara.m_LockAccessParams);		// passing Lock Permissions to cmdLock

				// Unlike kill, this clears the tag data queue rather than the response queue, so a
				// leftover tag report cannot satisfy the poll below.
				singleAccesstagdataQ.clear();
				cmdLock.AccessConfig = new Param_AccessConfig();
				setSendCommand(antInfo,cmdLock);

				ResponseMsg tagDataResponse = null;
				Command_SetMode cmdSetMode = new Command_SetMode();
				accessInfoQ.clear();
				JSONObject setModeJsonObject;
				setModeJsonObject = mSetModeCache.getMergedJSONObject(antInfo.getAntennaID());
				if(!singulationFlag) {
					setModeJsonObject.remove("query");
					setModeJsonObject.remove("selects");
				}
				setModeJsonObject.remove("reportFilter");
				cmdSetMode.setReaderMode(setModeJsonObject);

				try {
					AccessReqInfo accessInfo = new AccessReqInfo(1);
					accessInfo.set(0,"lock",accessPara,strPatternTagID);
					accessInfoQ.put(accessInfo);
					sendCommand(cmdSetMode);
					results = GetStatus("Setmode", null);
				}
				catch (IOException ioe) {
					results = RFIDResults.RFID_API_COMMAND_TIMEOUT;
				}
				catch (InterruptedException e2) {
					// Returns with syncLockWait still true and without RestoreTriggers.
					return RFIDResults.RFID_COMM_SEND_ERROR;
				}

				if(results != RFIDResults.RFID_API_SUCCESS)
					syncLockWait =false;

				if(results == RFIDResults.RFID_API_SUCCESS )
				{
					try {
						sendCommand(new Command_Inventory());
						GetStatus("Inventory", null);
					} catch (IOException ex) {
						// Early return skips RestoreTriggers and leaves syncLockWait set.
						return RFIDResults.RFID_COMM_SEND_ERROR;
					}
					// With an empty pattern the inventory is still started, but no tag report is
					// awaited, so the result stays the SetMode status.
					if(!strPatternTagID.isEmpty())
					{
						System.currentTimeMillis();
						try {
							// Same 4000 ms wait as the kill path. An interrupt or timeout both
							// yield RFID_ACCESS_TAG_LOCK_FAILED with "TIME OUT".
							tagDataResponse = singleAccesstagdataQ.poll(4000, TimeUnit.MILLISECONDS);
						} catch (InterruptedException e) {
							/* Do Nothing */
						}
						if (tagDataResponse == null) {
							results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
							logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,"TIME OUT");
						}

						if(tagDataResponse != null)
						{
							Response_TagData res = (Response_TagData) tagDataResponse;
							// The EPC is not checked here. The first operation status alone
							// decides the lock result.
							if(res.tagAcessOprations != null && res.tagAcessOprations[0].operationStatus.equalsIgnoreCase("ACCESS_SUCCESS"))
								results = RFIDResults.RFID_API_SUCCESS;
							else if(res.tagAcessOprations != null )
							{
								logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,res.tagAcessOprations[0].operationStatus);
								results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
							}
							else
							{
								results = RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED;
								logError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED,"TAG ACCESS FAILED");
							}
						}
					}
				}
				RestoreTriggers();
			}
		}
		// Cleared on the normal exit. The early returns above skip this.
		syncLockWait = false;
		LOGGER.log(Level.INFO, "C1G2AccessLock result : "+results );
		return results;
	}





	/**
	 * Get Lock Permissions and passing to cmdLock
	 *
	 * @param cmdLock	Command_Lock
	 * @param accessOperation	LockAccessParams
	 */
	private void LockMatch(Command_Lock cmdLock, TagAccess.LockAccessParams accessOperation) {

		// Index order of getLockPrivilege: 0 kill password, 1 access password, 2 EPC, 3 TID, 4
		// user memory. A null entry leaves that bank unchanged in the command.
		int MEMBANK = 5;

		for (int i = 0; i < MEMBANK; i++) {
			if (accessOperation.getLockPrivilege()[i] != null) {
				if (i == 0) {
					// KillPwd lock privileges readWriteLock
					LOCK_PRIVILEGE kPrivilege = accessOperation.getLockPrivilege()[i];

					// The same mapping is used for every bank: READ_WRITE to SECURED_ACCESSIBLE,
					// PERMA_LOCK to ALWAYS_NOT_ACCESSIBLE, PERMA_UNLOCK to PERM_ACCESSIBLE, UNLOCK
					// to ACCESSIBLE. Any other privilege sets nothing.
					if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (kPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setKillPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 1) {
					// AccessPwd lock privileges readWriteLock
					LOCK_PRIVILEGE aPrivilege = accessOperation.getLockPrivilege()[i];

					if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (aPrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setAccessPwd(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 2) {
					// EPC lock privileges readWriteLock
					LOCK_PRIVILEGE epcmempriv = accessOperation.getLockPrivilege()[i];

					if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (epcmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setEpcMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
				else if (i == 3) {
					// TID lock privileges readWriteLock
					LOCK_PRIVILEGE tidmempriv = accessOperation.getLockPrivilege()[i];

					if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setTidMem( ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (tidmempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setTidMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);

				}
				else if (i == 4) {
					// User memory lock privileges readWriteLock
					LOCK_PRIVILEGE usermempriv = accessOperation.getLockPrivilege()[i];

					if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE)
						cmdLock.setUserMem( ENUM_ACCESS_PERMISSIONS.SECURED_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ALWAYS_NOT_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_UNLOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.PERM_ACCESSIBLE);

					else if (usermempriv == LOCK_PRIVILEGE.LOCK_PRIVILEGE_UNLOCK)
						cmdLock.setUserMem(ENUM_ACCESS_PERMISSIONS.ACCESSIBLE);
				}
			}
		}
	}

}
