/*
 * Adapts the generic ProtocolAbstract reader interface to one NGEAdapter. Most calls go straight
 * to the adapter, and caller-supplied output objects are filled from fields the adapter leaves
 * behind after each call. The adapter, the port key and the handler map are static, so every
 * instance shares the adapter that the latest constructor or Connect created. Inventory is the
 * richest path: PerformInventory reads numbered service-config values through
 * API3TransportWrapper, picks a profile or duty-cycle setting, turns it into a burst and a period,
 * and starts a plain or smart inventory under a non-blocking API lock. Failures are recorded by
 * logError so GetLastErrorInfo can return them; many reader features report unsupported or return
 * null.
 */
package com.zebra.rfid.api3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NGEAPIAccess extends ProtocolAbstract{

	/**
	 * Class-wide logger; it records connect steps, the user duty cycle chosen and every error
	 * passed to logError.
	 */
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("NGEAPIAccess");

	/**
	 * Static, so all instances share it. Each constructor replaces it and Disconnect sets it to
	 * null; only the two-argument Connect and ConnectForCSP recreate it when null. Methods that
	 * delegate to it dereference it without a null check.
	 */
	private static NGEAdapter nGEAdapter;
	/**
	 * Static key under which a successful connect stores the adapter in m_RFIDHandler, after
	 * trimming and lower-casing. Only the constructors set it, so an adapter recreated inside
	 * Connect is stored under the last constructor's value.
	 */
	private static String comPort;
	/**
	 * Holds whatever IReaders.getContext() returned when this class was initialised; nothing here
	 * refreshes it. Connects pass it to the adapter, and the permission helpers read it.
	 */
	protected static Context contextGlobal = IReaders.getContext();
	/**
	 * Static map shared by all instances; GetDeviceVersionInfo stores the firmware version under
	 * the key "NGE" and copies the whole map to the caller.
	 */
	static HashMap<String, String> versionInfo = new HashMap<>();
	/**
	 * Set by setConnectFromRM and reset to false by every three-argument Connect call, whether or
	 * not the connection opened.
	 */
	boolean IsConnectFromRM;
	public RfidConnectionState rfidConnectionState;
	/**
	 * mBurst and mPeriod hold the burst and the period from the last profile or duty-cycle
	 * calculation. They persist between calls, so an inventory that finds no matching profile
	 * reuses the previous values.
	 */
	private int mBurst;
	private int mPeriod;
	/**
	 * mRfidProfile keeps the last profile list text read from service config key 20. mProfileName
	 * keeps the profile_name of the last array entry examined.
	 */
	private String mRfidProfile,mProfileName;
	/**
	 * Request code passed to ActivityCompat.requestPermissions so the permission result can be
	 * matched to this request.
	 */
	private static final int PERMISSION_REQUEST_CODE = 100;
	/**
	 * Snapshot of the adapter's active region standard info, taken by GetActiveRegionStandardInfo
	 * and returned by getCommunicationStandardInfo.
	 */
	protected CommunicationStandardInfo communicationStandardInfoUpdated;

	/**
	 * The APILock lock is used to ensure Thread-Safe operations in the API
	 */
	private AtomicBoolean APILock = new AtomicBoolean(false);

	/**
	 * Static map from lower-cased port key to connected adapter. The first constructor creates it,
	 * and a successful Connect or ConnectForCSP adds to it.
	 */
	private static ConcurrentHashMap<String,NGEAdapter> m_RFIDHandler;

	/**
	 * Copy of the adapter's singulation control object, kept after the last GetSingulationControl
	 * call.
	 */
	Antennas.SingulationControl ngeAPIAccessgetSingulationControl;
	/** The last error */
	private ERROR_INFO errorInfo = null;
	Antennas.Config ngeApiAccess_antennaConfig;

	/**
	 * Returns the live static map itself, so callers see, and can change, the current entries.
	 */
	public static ConcurrentHashMap<String, NGEAdapter> getM_RFIDHandler() {
		return m_RFIDHandler;
	}

	/**
	 * Package-private constructor. It replaces the shared adapter with one built from fixed serial
	 * settings and sets the port key to an empty string.
	 */
	NGEAPIAccess(){
		LOGGER.log(Level.INFO, "NGEAPIAccess initialize");
		nGEAdapter = new NGEAdapter(1150,"","RE_SERIAL");
		comPort = "";

		// The map is static, so only the first instance creates it; later instances keep its
		// existing entries.
		if (m_RFIDHandler == null) {
			m_RFIDHandler = new ConcurrentHashMap<>();
		}
	}

	/**
	 * Replaces the shared adapter with one for the given port, baud rate and transport, and
	 * records the port as the key for m_RFIDHandler.
	 */
	public NGEAPIAccess(String comPort1, int baudRate, String transport){
		LOGGER.log(Level.INFO, " NGEAPIAccess initialize");
		nGEAdapter = new NGEAdapter(baudRate, comPort1, transport);
		LOGGER.log(Level.INFO, " NGEAPIAccess initialize = "+nGEAdapter);
		comPort = comPort1;
		if (m_RFIDHandler == null) {
			m_RFIDHandler = new ConcurrentHashMap<>();
		}
	}

	public void setConnectFromRM(boolean isConnectFromRMTemp){
		this.IsConnectFromRM = isConnectFromRMTemp;
	}

	public boolean isConnectFromRM(){
		return IsConnectFromRM;
	}

	/**
	 * Blocks inside the adapter until an event arrives and returns its event code; an interrupt of
	 * the waiting thread surfaces as InterruptedException.
	 */
	@Override
	protected int WaitForEventNotification() throws InterruptedException {
		return nGEAdapter.WaitForEventNotification();
	}

	/**
	 * Starts an inventory while holding the API lock, and returns RFID_API_LOCK_ACQUIRE_FAILURE at
	 * once if another call holds it. When key 22 reads "ON" and a handheld start trigger is in
	 * use, the default profile sets antenna and duty cycle before a plain inventory. Otherwise the
	 * value of key 8 chooses between smart and plain inventory. Any exception in the body becomes
	 * RFID_ACCESS_DPO_ENABLED_ERROR. Non-success results reach logError, except the out-of-range
	 * duty cycle, which returns from inside the try and skips the final logging.
	 */
	@Override
	protected RFIDResults PerformInventory(int readerID, PostFilter objPostFilter, AntennaInfo antennaInfo,
                                           TriggerInfo smartTriggerInfo){
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		// The finally block releases the lock on every exit from the try, including the early
		// returns for an out-of-range duty cycle.
		if (lockApi()) {
			try {
				// Grouping is (caller trigger is handheld) or (global trigger is handheld), so a
				// null or non-handheld caller trigger still qualifies when the trigger stored in
				// the adapter's global data is handheld.
				String ble_trigger_enable = API3TransportWrapper.getServiceConfig(String.valueOf(22));
				if(ble_trigger_enable!=null && ble_trigger_enable.equals("ON") && (smartTriggerInfo!=null && smartTriggerInfo.StartTrigger.getTriggerType()==START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD || nGEAdapter.rfidGlobalData.getTriggerInfo().StartTrigger.getTriggerType()==START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD)) {

					// Key 20 holds a JSON array of profiles and key 21 the name of the default
					// one. Every entry whose profile_name equals that name is applied, so with
					// duplicate names the last matching entry wins.
					mRfidProfile = API3TransportWrapper.getServiceConfig(String.valueOf(20));
					String defaultProfileName = GetDefaultProfile();
					// A malformed profile list throws JSONException, which the catch below turns
					// into the error result.
					JSONArray jsonArray = new JSONArray(mRfidProfile);
					for (int index = 0; index < jsonArray.length(); index++) {
						JSONObject jsonObject = jsonArray.getJSONObject(index);
						mProfileName = jsonObject.getString("profile_name");
						if (mProfileName.equals(defaultProfileName)) {
							// USER_DEFINED profiles take burst and period from isDutyCycleInRange
							// instead of from the entry.
							if (!mProfileName.equals("USER_DEFINED")) {

								// loop becomes the period and rf_burst the burst, which feed the
								// duty-cycle percentage computed below.
								mPeriod = jsonObject.getInt("loop");
								mBurst = jsonObject.getInt("rf_burst");
								String session1 = jsonObject.getString("session");
								// Only the last character of session is parsed, so "S2" yields
								// session 2; a non-digit last character throws
								// NumberFormatException.
								int sessionId = Integer.parseInt(session1.substring(session1.length() - 1));
								int tagPopulation = jsonObject.getInt("Tag_population");
								int link = jsonObject.getInt("link");
								int tx = jsonObject.getInt("tx");
								// tx is scaled by ten before reaching the adapter; for example, 27
								// becomes 270.
								tx = tx * 10;
								int inventoryState = jsonObject.getInt("inventory_state");
								nGEAdapter.updateAntennaConfigForInventory(tx, link, sessionId, tagPopulation, inventoryState);
							}
							else {
								if (!isDutyCycleInRange()) {
									results =  RFIDResults.RFID_INVENTORY_DUTY_CYCLE_API_PARAM_OUT_OF_RANGE;
									return  results;
								}
							}
						}
					}

					// Duty cycle as a rounded percentage of burst over period: burst 200 and
					// period 500 give 40. The loop calls RFID_SetDutyCycle with each index whose
					// capability value equals it, so the last of several equal values wins. When
					// nothing matches, no call is made.
					int perviousDutyCycle = (int) Math.round(((double) mBurst / mPeriod) * 100);
					for (short i = 0; i < nGEAdapter.rfidGlobalData.readerCapabilities.getDutyCycleValues().length; i++) {

						if (nGEAdapter.rfidGlobalData.readerCapabilities.getDutyCycleValues()[i] == perviousDutyCycle)
						{
							nGEAdapter.RFID_SetDutyCycle(i);
						}
					}

					// This path always runs a plain inventory, passing the caller's trigger
					// exactly as given.
					results = nGEAdapter.PerformInventory(objPostFilter, smartTriggerInfo, antennaInfo);
				}
				else {
				// A null value for key 8 makes the String switch throw NullPointerException, which
				// the catch below turns into the error result.
				String duty_cycle_enforcement = API3TransportWrapper.getServiceConfig(String.valueOf(8));
				switch (duty_cycle_enforcement){
					case "MANDATORY":{
						// With no caller trigger, burst and period come from the default profile,
						// as above. A caller-supplied trigger is passed through unchanged, but
						// MANDATORY always runs the smart kind of inventory.
						if(smartTriggerInfo==null){

							mRfidProfile = API3TransportWrapper.getServiceConfig(String.valueOf(20));
							String defaultProfileName = GetDefaultProfile();
							JSONArray jsonArray = new JSONArray(mRfidProfile);
							for (int index = 0; index < jsonArray.length(); index++) {
								JSONObject jsonObject = jsonArray.getJSONObject(index);
								mProfileName = jsonObject.getString("profile_name");
								if (mProfileName.equals(defaultProfileName)) {
									if (!mProfileName.equals("USER_DEFINED")) {
										mPeriod = jsonObject.getInt("loop");
										mBurst = jsonObject.getInt("rf_burst");
										String session1 = jsonObject.getString("session");
										int sessionId = Integer.parseInt(session1.substring(session1.length() - 1));
										int tagPopulation = jsonObject.getInt("Tag_population");
										int link = jsonObject.getInt("link");
										int tx = jsonObject.getInt("tx");
										tx = tx * 10;
										int inventoryState = jsonObject.getInt("inventory_state");
										nGEAdapter.updateAntennaConfigForInventory(tx, link, sessionId, tagPopulation, inventoryState);
									}
									else {
										if (!isDutyCycleInRange()) {
											results =  RFIDResults.RFID_INVENTORY_DUTY_CYCLE_API_PARAM_OUT_OF_RANGE;
											return  results;
										}
									}
								}
							}
							// The built trigger starts periodically with period mPeriod and stops
							// after mBurst milliseconds. It uses whatever those fields hold now,
							// which are the previous call's values if no profile entry matched.
							smartTriggerInfo = new TriggerInfo();
							smartTriggerInfo.StartTrigger = new StartTrigger();
							smartTriggerInfo.StopTrigger = new StopTrigger();
							smartTriggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY);
							smartTriggerInfo.StartTrigger.Periodic.setPeriod(mPeriod);
							smartTriggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
							smartTriggerInfo.StopTrigger.setDurationMilliSeconds(mBurst);
						}
						results = nGEAdapter.PerformSmartInventory(objPostFilter, smartTriggerInfo, antennaInfo);
						break;
					}

					case "OPTIONAL":{
						// OPTIONAL runs a plain inventory only for a caller trigger whose start
						// type is immediate. A null trigger gets the profile-derived smart
						// periodic trigger, and any other trigger goes to smart inventory
						// unchanged.
						if (smartTriggerInfo != null && smartTriggerInfo.StartTrigger.getTriggerType() != START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY
								&& smartTriggerInfo.StartTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE)
						{
							results = nGEAdapter.PerformInventory(objPostFilter, smartTriggerInfo, antennaInfo);
						}
						else {
							if (smartTriggerInfo == null) {

								mRfidProfile = API3TransportWrapper.getServiceConfig(String.valueOf(20));
								String defaultProfileName = GetDefaultProfile();
								JSONArray jsonArray = new JSONArray(mRfidProfile);
								for (int index = 0; index < jsonArray.length(); index++) {
									JSONObject jsonObject = jsonArray.getJSONObject(index);
									mProfileName = jsonObject.getString("profile_name");
									if (mProfileName.equals(defaultProfileName)) {
										if (!mProfileName.equals("USER_DEFINED")) {
											mPeriod = jsonObject.getInt("loop");
											mBurst = jsonObject.getInt("rf_burst");
											String session1 = jsonObject.getString("session");
											int sessionId = Integer.parseInt(session1.substring(session1.length() - 1));
											int tagPopulation = jsonObject.getInt("Tag_population");
											int link = jsonObject.getInt("link");
											int tx = jsonObject.getInt("tx");
											tx = tx * 10;
											int inventoryState = jsonObject.getInt("inventory_state");
											nGEAdapter.updateAntennaConfigForInventory(tx, link, sessionId, tagPopulation, inventoryState);
										}
										else {
											if (!isDutyCycleInRange()) {
												results = RFIDResults.RFID_INVENTORY_DUTY_CYCLE_API_PARAM_OUT_OF_RANGE;
												return results;
											}
										}
									}
								}
								smartTriggerInfo = new TriggerInfo();
								smartTriggerInfo.StartTrigger = new StartTrigger();
								smartTriggerInfo.StopTrigger = new StopTrigger();
								smartTriggerInfo.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY);
								smartTriggerInfo.StartTrigger.Periodic.setPeriod(mPeriod);
								smartTriggerInfo.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
								smartTriggerInfo.StopTrigger.setDurationMilliSeconds(mBurst);
							}

							results = nGEAdapter.PerformSmartInventory(objPostFilter, smartTriggerInfo, antennaInfo);
						}
						break;
					}
					// OFF always runs a plain inventory with the caller's trigger as given.
					case "OFF": {
						results = nGEAdapter.PerformInventory(objPostFilter, smartTriggerInfo, antennaInfo);
						break;
					}
					// Any other non-null value runs a smart inventory with the caller's trigger;
					// unlike MANDATORY and OPTIONAL, no trigger is built when it is null.
					default:{
						results = nGEAdapter.PerformSmartInventory(objPostFilter, smartTriggerInfo, antennaInfo);
						break;
					}
				}
				}
			} catch (Exception e) {
				// Every exception from the body, including JSON and number parsing errors, maps to
				// this single code.
				results = RFIDResults.RFID_ACCESS_DPO_ENABLED_ERROR;
			} finally {
				unLockApi();
			}
		}
		else {
			// The lock never waits, so a concurrent call fails immediately instead of queueing.
			results = RFIDResults.RFID_API_LOCK_ACQUIRE_FAILURE;
		}
		// The description is looked up for every result but logged and stored only when the result
		// is not success.
		String msg = nGEAdapter.RFID_GetErrorDescription(results);
		if(results != RFIDResults.RFID_API_SUCCESS)
		{
			logError(results, msg);
		}
		return results;
	}

	/**
	 * Sets mPeriod and mBurst for a USER_DEFINED profile from the user's duty-cycle choice and
	 * returns whether a usable value was found. With key 17 "ON", key 16 is a JSON array of tx/dc
	 * pairs scanned from last to first; with "OFF", key 9 gives the duty cycle directly. Any other
	 * value of key 17, a JSON error, or no matching table entry returns false; a null key 17
	 * throws on the equals call.
	 */
	private boolean isDutyCycleInRange() {
		String duty_cycle_service = API3TransportWrapper.getServiceConfig(String.valueOf(17));
		int duty_cycle_tx;
		// Fallback minimum, used when key 23 is missing or not a number.
		int minimumDutyCycle = 20;
		if(duty_cycle_service.equals("ON")) {
			try {
				duty_cycle_service = API3TransportWrapper.getServiceConfig(String.valueOf(16));
				JSONArray jsonArray2 = new JSONArray(duty_cycle_service);
				// Current power level, compared with the table's tx values after they are scaled
				// by ten.
				int power = nGEAdapter.getPowerLevel();
				int dutyCycle;
				int maxTxPower = 100;
				// An entry is accepted when power is at least the previous entry's scaled tx (100
				// before the first) and at most this entry's scaled tx. With entries tx "20"/dc
				// "80" then tx "30"/dc "50" and power 250, the last entry (300) is checked first:
				// 250 >= 100 and 300 >= 250, so dc 50 is chosen.
				for (int dutyCycleIndex = jsonArray2.length()-1; dutyCycleIndex >=0; dutyCycleIndex--) {
					JSONObject dutyCycleObject = jsonArray2.getJSONObject(dutyCycleIndex);
					duty_cycle_tx = Integer.parseInt(dutyCycleObject.getString("tx"));
					duty_cycle_tx = duty_cycle_tx * 10;
					if (power >= maxTxPower && duty_cycle_tx >= power) {

						dutyCycle = Integer.parseInt(dutyCycleObject.getString("dc"));
						try {
							minimumDutyCycle = Integer.parseInt(API3TransportWrapper.getServiceConfig(String.valueOf(23)));
						} catch (Exception ignored) {
						}

						// Integer average, so dc 50 and minimum 20 give 35. MAX keeps the table
						// value, MIN uses the minimum and MEDIUM the average; any other choice
						// keeps the table value.
						int averageDutyCycle = (dutyCycle+minimumDutyCycle)/2;
						switch (this.nGEAdapter.GetUserDutyCycle()) {
							case DUTY_CYCLE_MAX:
								dutyCycle = dutyCycle;
								break;
							case DUTY_CYCLE_MIN:
								dutyCycle = minimumDutyCycle;
								break;
							case DUTY_CYCLE_MEDIUM:
								dutyCycle = averageDutyCycle;
								break;
						}
                        LOGGER.log(Level.INFO, " DutyCycle set by user is = "+dutyCycle);
						// The period is fixed at 500 and the burst is that share of it: 35 percent
						// gives 35 * 500 / 100 = 175. A duty cycle of -1 is rejected before mBurst
						// changes, though mPeriod is already set.
						mPeriod = 500;
						if(dutyCycle==-1){
							return false;
						}
						mBurst = ((dutyCycle * mPeriod) / 100);
						return true;
					}
					// This entry's scaled tx becomes the lower bound for the next, earlier entry.
					maxTxPower = duty_cycle_tx;
				}
			} catch (JSONException ignored) {
			}
		}
		else if("OFF".equals(duty_cycle_service)){
			// Key 9 must parse as an integer; a NumberFormatException is not caught here and
			// reaches PerformInventory's catch.
			int dutyCycle = Integer.parseInt(API3TransportWrapper.getServiceConfig(String.valueOf(9)));
			try {
				minimumDutyCycle = Integer.parseInt(API3TransportWrapper.getServiceConfig(String.valueOf(23)));
			} catch (Exception ignored) {
			}

			// Same MAX, MIN and MEDIUM selection and 500-period burst calculation as the table
			// branch above.
			int averageDutyCycle = (dutyCycle+minimumDutyCycle)/2;
			switch (this.nGEAdapter.GetUserDutyCycle()) {
				case DUTY_CYCLE_MAX:
					dutyCycle = dutyCycle;
					break;
				case DUTY_CYCLE_MIN:
					dutyCycle = minimumDutyCycle;
					break;
				case DUTY_CYCLE_MEDIUM:
					dutyCycle = averageDutyCycle;
					break;
			}
			mPeriod = 500;
			if(dutyCycle==-1){
				return false;
			}
			mBurst = ((dutyCycle * mPeriod) / 100);
			return true;
		}
		return false;
	}

	/**
	 * Always stops through the adapter's smart-inventory stop, whichever kind of inventory was
	 * started.
	 */
	@Override
	protected RFIDResults StopInventory(int readerID) {
		return nGEAdapter.StopSmartInventory();
	}

	/**
	 * Access operations are stopped the same way as inventory.
	 */
	@Override
	protected RFIDResults StopAccess(int readerID) {
		LOGGER.log(Level.INFO, "StopAccess");
		return StopInventory(readerID);
	}

	/**
	 * sessionip is parsed as hexadecimal, so "1A" gives session 26; bad input throws before the
	 * try. Exceptions from the adapter are swallowed, and the method then reports the initial
	 * success value.
	 */
	@Override
	protected RFIDResults PerformBrandCheck(int readerID, String sessionip, int powerSettings) {
		RFIDResults ret=RFIDResults.RFID_API_SUCCESS;
		int session =  Integer.parseInt(sessionip, 16);  // For Hex
		try {
			ret = nGEAdapter.RFID_PerformNXPBrandCheck(null,null,null,(short) session);
		}
		catch (Exception ex)
		{
		}
		return ret;
	}

	/**
	 * Registration and deregistration go through static adapter methods, so they work whether or
	 * not the shared adapter instance exists.
	 */
	@Override
	protected int RegisterEventNotification(int readerID, RFID_EVENT_TYPE eventType, int eventValue) {
		return  NGEAdapter.RegisterEventNotification(eventType).getValue();
	}

	@Override
	protected int DeregisterEventNotification(int readerID, RFID_EVENT_TYPE eventType) {
		return  NGEAdapter.DeregisterEventNotification(eventType).getValue();
	}
	@Override
	protected RFIDResults GetEventData(int readerID, RFID_EVENT_TYPE eventType, Object Data) {
		return nGEAdapter.RFID_GetEventData(eventType, Data);
	}
	/**
	 * Refreshes the caller's capabilities object from the adapter but reports success whatever the
	 * adapter returns.
	 */
	@Override
	protected RFIDResults UpdateReaderCaps(int readerID, ReaderCapabilities rfidReaderCaps) {
		nGEAdapter.GetReaderCaps(rfidReaderCaps);
		return RFIDResults.RFID_API_SUCCESS;
	}

	@Override
	protected RFIDResults GetReaderCaps(int readerID, ReaderCapabilities rfidReaderCaps) {
		return nGEAdapter.GetReaderCaps(rfidReaderCaps);
	}
	/**
	 * Returns the array the adapter produces for maxtags and fCurrent.
	 */
	@Override
	protected TagData[] GetReadTags(int readerID,TAG_DATA[] c,int maxtags, boolean fCurrent) {

		return nGEAdapter.GetReadTags(maxtags, fCurrent);
	}

	@Override
	public RFIDResults GetReadTag(int readerID, TagData tagId, int maxtags, boolean fCurrent) {
		return nGEAdapter.GetReadTag(tagId, fCurrent);
	}

	/**
	 * Fills the caller's array and returns the number of tags copied. Nothing is fetched unless
	 * tags can hold maxtags entries, in which case 0 is returned; a null result from the adapter
	 * also gives 0.
	 */
	@Override
	public int GetReadTags(int readerID,TAG_DATA[] c,int maxtags, boolean fCurrent, TagData[] tags) {
		RFIDResults results = RFIDResults.RFID_API_BUFFER_TOO_SMALL;
		int[] size = new int[1];
		size[0]=0;

		if(tags.length >= maxtags) {
			TagData[] readTag = nGEAdapter.GetReadTags(maxtags, fCurrent);
			if( readTag !=null) {
				size[0] = readTag.length;

				if (size[0] != 0) {
					for (int i = 0; i < size[0]; i++) {
						tags[i] = readTag[i];
					}
				}
			}
		}
		return size[0];
	}
	/**
	 * Recreates the shared adapter with fixed NGE settings if Disconnect cleared it, then connects
	 * through the three-argument overload.
	 */
	@Override
	public RFIDResults Connect(String address, int port) {
		if (nGEAdapter == null) {
			nGEAdapter = new NGEAdapter(921600, "rfid", "NGE");
		}
		return Connect("",0,"NGE");
	}
	/**
	 * Opens the connection for CSP. On success it registers the adapter under the port key and
	 * runs post-connect initialisation, whose result is only logged; the caller receives the open
	 * result.
	 */
	@Override
	public RFIDResults ConnectForCSP(String address, int port) {
		if (nGEAdapter == null) {
			nGEAdapter = new NGEAdapter(921600,"rfid","NGE");
		}
		RFIDResults connectStatus = nGEAdapter.OpenConnectionForCSP(contextGlobal);
		if(connectStatus == RFIDResults.RFID_API_SUCCESS) {
			m_RFIDHandler.put(comPort.trim().toLowerCase(), nGEAdapter);
			RFIDResults launchStatus= nGEAdapter.PostConnectInitialize();
			LOGGER.log(Level.WARNING, "CSP Connect Post Initialize response -> "+launchStatus.toString());
		}
		return  connectStatus;
	}

	/**
	 * Opens the shared adapter with the global context and registers it under the port key on
	 * success. The adapter must already exist, since this overload does not recreate it after
	 * Disconnect.
	 */
	@Override
	public RFIDResults Connect(String address, int port,String transport) {
		LOGGER.log(Level.INFO, "NGEAPIAccess connect");
		RFIDResults ret = nGEAdapter.OpenConnection(contextGlobal);
		if(ret == RFIDResults.RFID_API_SUCCESS) {
			m_RFIDHandler.put(comPort.trim().toLowerCase(), nGEAdapter);
		}
		IsConnectFromRM = false;
		return ret;
	}

	/**
	 * Any exception from the adapter is reported as RFID_API_PARAM_ERROR.
	 */
	public RFIDResults StartRadio()
	{
		try {
			return nGEAdapter.StartRadio();
		}
		catch (Exception ex){
			return RFIDResults.RFID_API_PARAM_ERROR;
		}
	}
	/**
	 * Builds an update request from the host name alone and hands it to the adapter.
	 */
	@Override
	public RFIDResults UpdateFirmware(String hostname, String filePath) {
		SoftwareUpdateInfo softwareUpdateInfo = new SoftwareUpdateInfo(hostname, null, null,false);
		return nGEAdapter.UpdateSoftware(softwareUpdateInfo);
	}
	/**
	 * Endpoint, locationing, DPO, profile and similar features record
	 * RFID_READER_FUNCTION_UNSUPPORTED through logError, so GetLastErrorInfo reports it, and then
	 * return that code.
	 */
	@Override
	public RFIDResults SetEndpointConfiguration(EndpointConfigurationInfo endpointConfigurationInfo) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults GetEndpointConfiguration(EndpointConfigurationInfo configinfo, String endpointName) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults GetEndpointNames(ArrayList<String> endpointList) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults GetActiveEndpoints(IotConfigInfo iotConfigInfo) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults ActivateEndpoint(IotConfigInfo iotConfigInfo) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * Disconnects and drops the adapter that every instance shares. Afterwards only
	 * Connect(String, int) and ConnectForCSP recreate it before use.
	 */
	@Override
	public void Disconnect() {

		nGEAdapter.Disconnect();
		nGEAdapter=null;
	}
	@Override
	public RFIDResults PerformTagLocationing(int readerID, String sessionip, String srcCfg, AntennaInfo destCfg) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults StopTagLocationing(int readerID) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults GetTagStorageSettings(TagStorageSettings tagStorageSettings) {
		return nGEAdapter.RFID_GetTagStorageSettings(tagStorageSettings);
	}
	@Override
	public RFIDResults SetTagStorageSettings(int readerID, TagStorageSettings tagStorageSettings) {
		return nGEAdapter.RFID_SetTagStorageSettings(tagStorageSettings);
	}
	/**
	 * After the adapter fills the caller's object, the adapter's own copy is kept in
	 * ngeAPIAccessgetSingulationControl.
	 */
	@Override
	public RFIDResults GetSingulationControl(int readerID, short antennaID, Antennas.SingulationControl singulationControl) {
		LOGGER.log(Level.INFO, "GetSingulationControl: ");
		RFIDResults results = nGEAdapter.RFID_GetSingulationControl(antennaID, singulationControl);
		ngeAPIAccessgetSingulationControl = nGEAdapter.ngeAdapter_getSingulationControl_singulationControl;
		return results;
	}
	/**
	 * Applies the settings to every antenna from 1 to the supported count, whatever antennaID is.
	 * Each antenna gets a fresh copy with state-aware singulation forced on. Only the last
	 * antenna's result is returned, earlier results being overwritten; with no antennas the result
	 * is success.
	 */
	@Override
	public RFIDResults SetSingulationControl(int readerID, short antennaID, Antennas.SingulationControl singulationControl) {
		short iterator = 1;
		int numAntennaSupported = nGEAdapter.getNumAntennaSupported();
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		while (iterator <= numAntennaSupported) {
			Antennas.SingulationControl singulationControl1 = new Antennas.SingulationControl();
			singulationControl1.Action.setInventoryState(singulationControl.Action.getInventoryState());
			singulationControl1.Action.setSLFlag(singulationControl.Action.getSLFlag());
			singulationControl1.Action.setPerformStateAwareSingulationAction(true);
			singulationControl1.setSession(singulationControl.getSession());
			singulationControl1.setTagPopulation(singulationControl.getTagPopulation());
			singulationControl1.setTagTransitTime(singulationControl.getTagTransitTime());
			result = nGEAdapter.RFID_SetSingulationControl(iterator, singulationControl1);
			iterator++;
		}
		return result;
	}

	/**
	 * Runs one access operation chosen by the operation code, or the whole access sequence when
	 * isPerformingAccessSequence is set. A non-blank password selects the adapter's Wait variant,
	 * which takes the password; a blank one selects the variant that takes the access filter. The
	 * final result, success included, is stored by logError, so GetLastErrorInfo reflects the
	 * latest access.
	 */
	@Override
    protected RFIDResults C1G2AccessOperation(int handle, String accessPwd, AccessOperationParams accessParams, AccessFilter accessFilter,
                                              AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData,
                                              TAG_DATA tag_data, int timeOutMs, boolean enableAsyncOpStatusReporting,
                                              boolean closeNotificationPipeOnMatch, boolean removeOpSpecOnSuccess) {
		if(nGEAdapter.rfidConnectionState != RfidConnectionState.CONNECTED){
			try {
				throw new Exception("Connection lost due to device disconnection!");
			}
			catch(Exception ignored) {
			}
		}

		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		if (!accessParams.isPerformingAccessSequence) {
			// Codes map, going by the adapter methods called, as 0 read, 1 write, 2 lock, 3 kill,
			// 4 block write, 5 block erase, 7 block permalock, 20 QT write and 21 QT read; any
			// other code leaves the result as success.
			switch (accessParams.m_AccessOperationCode.getValue()) {
				case 2:
					// A failed password lock is logged here and again by the logError after the
					// switch.
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.LockWait(accessPwd, accessParams.m_LockAccessParams, antennaInfo, triggerInfo);
						if(results != RFIDResults.RFID_API_SUCCESS)
						{
							logError(results, results.toString());
						}
					}
					else{
						results = nGEAdapter.Lock(accessParams.m_LockAccessParams, accessFilter, antennaInfo, triggerInfo);
					}
					break;
				case 1:
					if(!IsNullOrEmpty(accessPwd)){
						LOGGER.log(Level.INFO, "Write Wait operation");
						results = nGEAdapter.WriteWait(accessPwd, accessParams.m_WriteAccessParams, antennaInfo, triggerInfo, tagData);
					}
					else{
						results = nGEAdapter.Write(accessParams.m_WriteAccessParams, accessFilter, antennaInfo, triggerInfo, tagData);
						TagData availableTagData = nGEAdapter.ngeAdapter_Write_TagData;
					}
					break;
				case 0:
					// Only the read case catches exceptions, turning them into
					// RFID_ACCESS_TAG_READ_FAILED; exceptions in the other cases propagate to the
					// caller.
					try{
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.ReadWait(accessPwd, accessParams.m_ReadAccessParams, antennaInfo, triggerInfo, tagData);
					}
					else{
						results = nGEAdapter.Read(accessParams.m_ReadAccessParams, accessFilter, antennaInfo, triggerInfo, tagData);
						TagData availableTagData = nGEAdapter.ngeAdapter_Read_tagData;
					}
					}
					catch(Exception ex){
						results = RFIDResults.RFID_ACCESS_TAG_READ_FAILED;
					}
					break;
				case 20:
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.QTWriteWait(accessPwd, accessParams.m_QTWriteParams, antennaInfo, tagData);
					}
					else{
						results = nGEAdapter.QTWriteEvent(accessParams.m_QTWriteParams, accessFilter, antennaInfo);
					}
					break;
				case 21:
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.QTReadWait(accessPwd, accessParams.m_QTReadParams, antennaInfo, tagData);
					}
					else{
						results = nGEAdapter.QTReadEvent(accessParams.m_QTReadParams, accessFilter, antennaInfo);
					}
					break;
				case 4:
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.BlockWriteWait(accessPwd, accessParams.m_WriteAccessParams, antennaInfo, triggerInfo, tagData);
					}
					else{
						results = nGEAdapter.BlockWrite(accessParams.m_WriteAccessParams, accessFilter, antennaInfo, triggerInfo, tagData);
					}
					break;
				case 5:
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.BlockEraseWait(accessPwd, accessParams.m_BlockEraseAccessParams, antennaInfo, triggerInfo);
					}
					else{
						results = nGEAdapter.BlockErase(accessParams.m_BlockEraseAccessParams, accessFilter, antennaInfo, triggerInfo);
					}
					break;
				case 3:
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.KillWait(accessPwd, accessParams.m_KillAccessParams, antennaInfo, triggerInfo);
					}
					else{
						results = nGEAdapter.Kill(accessParams.m_KillAccessParams, accessFilter, antennaInfo, triggerInfo);
					}
					break;
				case 7:{
					if(!IsNullOrEmpty(accessPwd)){
						results = nGEAdapter.BlockPermaLockWait(accessPwd, accessParams.m_BlockPermalockAccessParams,antennaInfo,triggerInfo, tagData);
					}
					else{
						results = nGEAdapter.BlockPermaLock(accessParams.m_BlockPermalockAccessParams,accessFilter,antennaInfo,triggerInfo, tagData);
					}
					break;
				}

				default:
					break;
			}
		} else {
			results = nGEAdapter.RFID_PerformSequence(accessFilter, triggerInfo, antennaInfo);
		}
		logError(results, results.toString());
		return results;
	}
	/**
	 * Null and whitespace-only strings both count as empty, so a password of spaces selects the
	 * filter-based access path.
	 */
	static public boolean IsNullOrEmpty(String str)
	{
		if (str == null || str.trim().length() == 0)
			return true;
		return false;
	}
	/**
	 * Gen2v2 operations return unsupported without recording an error, unlike the features that
	 * call logError.
	 */
	@Override
	protected RFIDResults G2V2AuthenticateOperation(int readerID, Gen2v2Params accessOpParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	protected RFIDResults G2V2ReadBufferOperation(int readerID, Gen2v2Params accessOpParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	protected RFIDResults G2V2UntraceableOperation(int readerID, Gen2v2Params accessOpParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	protected RFIDResults G2V2CryptoOperation(int readerID, Gen2v2Params accessOpParams, AccessFilter accessFilter, TagData tagData, AntennaInfo antennaInfo) {
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	/**
	 * After adding, the operation index stored in the adapter's operation object is overwritten
	 * with the adapter's operationSequence_ngeAdapter_addSequence value.
	 */
	@Override
	protected RFIDResults AddOperationToAccessSequence(int readerID, TagAccess.Sequence.Operation accessOperation) {
		RFIDResults result = nGEAdapter.RFID_AddOperationToAccessSequence(accessOperation, accessOperation.m_nOperationIndex);
		nGEAdapter.operation_ngeAdapter_addSequence.m_nOperationIndex = nGEAdapter.operationSequence_ngeAdapter_addSequence;
		return  result;
	}
	@Override
	protected RFIDResults DeleteOperationFromAccessSequence(int readerID, int OperationIndex) {
		return nGEAdapter.RFID_DeleteOperationFromAccessSequence(OperationIndex);
	}
	@Override
	protected RFIDResults StopAccessSequence(int readerID) {
		return nGEAdapter.RFID_StopAccessSequence();
	}

	@Override
	protected RFIDResults GetLastAccessResult(int readerID, int[] numAllTags, int[] numSuccuessTags)
	{
		return nGEAdapter.RFID_GetLastAccessResult(numAllTags,numSuccuessTags);
	}

	/**
	 * Only the trigger type is copied from the adapter's settings into the caller's object; the
	 * stop-trigger getter below works the same way.
	 */
	@Override
	public RFIDResults GetStartTriggerSettings(int readerID, StartTrigger startTrigger)
	{
		startTrigger.setTriggerType(nGEAdapter.GetStartTriggerSettings().getTriggerType());
		if (startTrigger != null)
			return RFIDResults.RFID_API_SUCCESS;
		else
			return RFIDResults.RFID_API_PARAM_ERROR;
	}
	/**
	 * Trigger changes are accepted only when key 22 reads "ON"; otherwise unsupported is returned
	 * without logging. An adapter failure is logged as RFID_API_PARAM_ERROR, but the adapter's own
	 * code is returned; SetStopTriggerSettings behaves the same way.
	 */
	@Override
	public RFIDResults SetStartTriggerSettings(int readerID, StartTrigger startTrigger)
	{
		String p_ble_trigger = API3TransportWrapper.getServiceConfig(String.valueOf(22));
		if(p_ble_trigger!=null && p_ble_trigger.equals("ON"))
		{
			RFIDResults res = nGEAdapter.SetStartTriggerSettings(startTrigger);
			if (res != RFIDResults.RFID_API_SUCCESS)
			{
				logError(RFIDResults.RFID_API_PARAM_ERROR, "Feature unsupported");
			}
			return res;
		}
		else
		{
			return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
		}
	}

	@Override
	public RFIDResults SetKeyLayoutType(int readerID, ENUM_NEW_KEYLAYOUT_TYPE layoutType_Primary, ENUM_NEW_KEYLAYOUT_TYPE layoutType_Secondary)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	/**
	 * Stores the choice that isDutyCycleInRange reads back through GetUserDutyCycle when it picks
	 * MAX, MIN or MEDIUM.
	 */
	@Override
	public RFIDResults SetUserDutyCycle(int readerID,ENUM_DUTY_CYCLE dutyCycle)
	{
		return nGEAdapter.SetUserDutyCycle(dutyCycle);
	}
	@Override
	public ENUM_DUTY_CYCLE GetUserDutyCycle(int readerID)
	{
		return nGEAdapter.GetUserDutyCycle();
	}
	@Override
	public RFIDResults GetStopTriggerSettings(int readerID, StopTrigger stopTrigger)
	{
		stopTrigger.setTriggerType(nGEAdapter.GetStopTriggerSettings().getTriggerType());
		if (stopTrigger != null)
			return RFIDResults.RFID_API_SUCCESS;
		else
			return RFIDResults.RFID_API_PARAM_ERROR;
	}
	@Override
	public RFIDResults SetStopTriggerSettings(int readerID, StopTrigger stopTrigger)
	{
		String p_ble_trigger = API3TransportWrapper.getServiceConfig(String.valueOf(22));
		if(p_ble_trigger!=null && p_ble_trigger.equals("ON"))
		{
			RFIDResults res = nGEAdapter.SetStopTriggerSettings(stopTrigger);
			if (res != RFIDResults.RFID_API_SUCCESS)
			{
				logError(RFIDResults.RFID_API_PARAM_ERROR, "Feature unsupported");
			}
			return res;
		}
		else
		{
			return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
		}
	}
	@Override
	public RFIDResults SetDPOState(int readerId, DYNAMIC_POWER_OPTIMIZATION dpoState)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	@Override
	public RFIDResults GetDPOState(int readerId, DYNAMIC_POWER_OPTIMIZATION[] dpoState)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	/**
	 * Reports the value of key 6 (read into p_buzzer) as "0" when it is "ON" and "3" otherwise. A
	 * missing value becomes the text "null" through String.valueOf, so it also gives "3".
	 */
	@Override
	public RFIDResults GetAttribute(int readerId,int attType, AttributeInfo attributeInfo){
		String p_buzzer = API3TransportWrapper.getServiceConfig(String.valueOf(6));

		if (String.valueOf(p_buzzer).equals("ON")) {
			attributeInfo.setValue(String.valueOf(0));
		} else {
			attributeInfo.setValue(String.valueOf(3));
		}
		return RFIDResults.RFID_API_SUCCESS;
	}
	/**
	 * Reverse of GetAttribute: the value 0 writes "ON" to key 6 and any other number writes "OFF";
	 * a non-numeric value throws NumberFormatException.
	 */
	@Override
	public RFIDResults SetAttribute(int readerId,SetAttribute setAttribute){
		int execValue = Integer.parseInt(setAttribute.getAttvalue());
		if(execValue == 0){
			API3TransportWrapper.setServiceConfig(String.valueOf(6), "ON");
		}
		else {
			API3TransportWrapper.setServiceConfig(String.valueOf(6), "OFF");
		}
		return RFIDResults.RFID_API_SUCCESS;
	}
	@Override
	public RFIDResults SaveConfig(int readerID, CONFIG_MODE configMode) {
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}
	/**
	 * Power limits are divided by 100 with integer division, so 2750 becomes 27. The adapter's
	 * hopping flag sets both the channel-selectable flag and the hopping flag.
	 */
	@Override
	public RFIDResults GetRegulatoryConfig(int readerID, RegulatoryConfig regulatoryConfig){
		regulatoryConfig.maxTransmitPowerLevelValue = nGEAdapter.powerMax/100;
		regulatoryConfig.minTransmitPowerLevelValue= nGEAdapter.powerMin/100;
		regulatoryConfig.setChannelSelectable(nGEAdapter.isHoppingEnabled);
		regulatoryConfig.setEnabledChannels(nGEAdapter.rfidGlobalData.activeRegionInfo.m_SelectedChannels);
		regulatoryConfig.setRegion(nGEAdapter.rfidGlobalData.activeRegionInfo.m_Country);
		regulatoryConfig.setStandardName(nGEAdapter.rfidGlobalData.activeRegionInfo.m_sRregionName);
		regulatoryConfig.setIsHoppingOn(nGEAdapter.isHoppingEnabled);
		return RFIDResults.RFID_API_SUCCESS;
	}
	/**
	 * Validates the channel list, writes the region into the adapter's active region info and
	 * activates it. On success it turns the enabled channel names into 1-based positions in the
	 * selected-channel list, then rebuilds the hop or fixed frequency tables from the supported
	 * channels. The region status map supplies the result and, for RFID_API_PARAM_ERROR, the
	 * message that is logged.
	 */
	@Override
	public RFIDResults SetRegulatoryConfig(int readerID, RegulatoryConfig regulatoryConfig){
		RFIDResults result=RFIDResults.RFID_API_SUCCESS;
		ArrayList<Integer> frequencyIndex = new ArrayList<Integer>();
		ArrayList<Integer> temp = new ArrayList<>();
		if(regulatoryConfig.isHoppingon() == true){
			if(regulatoryConfig.getEnabledchannels() != null){
				// With hopping on, an empty list or a single blank entry is rejected; the test
				// reads as length 0, or length 1 with a blank first entry.
				if((regulatoryConfig.getEnabledchannels().length == 0) || (regulatoryConfig.getEnabledchannels().length == 1) && (regulatoryConfig.getEnabledchannels()[0].equalsIgnoreCase(""))){
					LOGGER.log(Level.WARNING,"Atleast one Channel should be Enabled");
					logError(RFIDResults.RFID_API_UNKNOWN_ERROR, "Atleast one Channel should be Enabled");
					return RFIDResults.RFID_API_PARAM_ERROR;
				}
			}
		}
		nGEAdapter.rfidGlobalData.activeRegionInfo.m_Country = regulatoryConfig.getRegion();
		nGEAdapter.rfidGlobalData.activeRegionInfo.m_sRregionName = regulatoryConfig.getStandardName();
		nGEAdapter.isHoppingEnabled = regulatoryConfig.isHoppingon();
		// Both the region name and the standard name are taken from the request's standard name.
		nGEAdapter.rfidGlobalData.activeRegionInfo.m_sStandardName = regulatoryConfig.getStandardName();
		Map<String, Object> activeRegionStatus = nGEAdapter.RFID_SetActiveRegion(nGEAdapter.rfidGlobalData.activeRegionInfo.m_Country, nGEAdapter.rfidGlobalData.activeRegionInfo.m_sRregionName);
		result = (RFIDResults) activeRegionStatus.get("Status");

		if(result == RFIDResults.RFID_API_SUCCESS ){

			// Each match adds j + 1: selected channels {A, B, C} with enabled {C, A} give indices
			// [3, 1]. Comparison ignores case, and a channel listed twice adds its index twice.
			if(regulatoryConfig.isHoppingon() && regulatoryConfig.getEnabledchannels() != null){
				for (int i = 0; i < regulatoryConfig.getEnabledchannels().length; i++) {
					for(int j=0;j < nGEAdapter.rfidGlobalData.activeRegionInfo.m_SelectedChannels.length; j++ ){
						if(regulatoryConfig.getEnabledchannels()[i].equalsIgnoreCase(nGEAdapter.rfidGlobalData.activeRegionInfo.m_SelectedChannels[j])){
							frequencyIndex.add(j+1);
						}}
				}
			}
			if(frequencyIndex.size()>0){
				int[] fIndex = frequencyIndex.stream().mapToInt(Integer::intValue).toArray();
				result = nGEAdapter.RFID_SetFrequencySetting(fIndex);
			}
			else{//No enabled channel was matched
				// When nothing matched, the selected-channel list is replaced by an array of nulls
				// sized like the supported list.
				nGEAdapter.rfidGlobalData.activeRegionInfo.m_SelectedChannels = new String[nGEAdapter.rfidGlobalData.activeRegionInfo.m_SupportedChannels.length];
			}

			// Supported channel strings must parse as integers; one that does not throws
			// NumberFormatException.
			for (int i = 0; i < nGEAdapter.rfidGlobalData.activeRegionInfo.m_SupportedChannels.length ; i++) {
				temp.add(Integer.valueOf(nGEAdapter.rfidGlobalData.activeRegionInfo.m_SupportedChannels[i]));
			}
			// The table type follows m_bIsHoppingOn in the region info, not the isHoppingEnabled
			// flag set above. Hopping gets one table with ID 1 whose count comes from
			// numberOfChannels; otherwise a single fixed-frequency entry is made. Both use the
			// parsed supported-channel list and are built whatever RFID_SetFrequencySetting
			// returned.
			if(nGEAdapter.rfidGlobalData.activeRegionInfo.m_bIsHoppingOn){

				nGEAdapter.freqHopInfo.numTables =1;
				nGEAdapter.freqHopInfo.pFreqTables = new ArrayList<>();
				for(int i=0; i<nGEAdapter.freqHopInfo.numTables; i++){
					FREQUENCY_HOP_TABLE freqHopTable = new FREQUENCY_HOP_TABLE();
					freqHopTable.hopTableID = 1;
					freqHopTable.numFreq =(short) nGEAdapter.numberOfChannels;
					freqHopTable.freqList = new ArrayList<>();
					freqHopTable.freqList = temp;
					nGEAdapter.freqHopInfo.pFreqTables.add(freqHopTable);
				}
			}
			else {

				nGEAdapter.fixedFreqInfo = new fixedFreqInfoT();
				nGEAdapter.fixedFreqInfo.numFreq = 1;
				nGEAdapter.fixedFreqInfo.pFreqList = new ArrayList<>();
				nGEAdapter.fixedFreqInfo.pFreqList = temp;

			}
		}
		if(result == RFIDResults.RFID_API_PARAM_ERROR){
			logError(RFIDResults.RFID_API_PARAM_ERROR,(String)activeRegionStatus.get("Message"));
		}
		return result;
	}
	/**
	 * Maps enabled channel names to 1-based positions in the supported list in a single pass over
	 * both, so enabled names must follow supported order. Supported {A, B, C, D} with enabled {B,
	 * D} gives [2, 4], but enabled {D, B} gives [4, 0], because B was passed before D matched;
	 * unmatched slots stay 0.
	 */
	private void updateChannelIndex(String[] enabledChannels) {
		nGEAdapter.rfidGlobalData.activeRegionInfo.m_ChanneIndexList = new int[enabledChannels.length];
		for (int i = 0, k = 0; i < nGEAdapter.rfidGlobalData.activeRegionInfo.m_SupportedChannels.length && k < enabledChannels.length; i++) {
			if(nGEAdapter.rfidGlobalData.activeRegionInfo.m_SupportedChannels[i].equals(enabledChannels[k])) {
				nGEAdapter.rfidGlobalData.activeRegionInfo.m_ChanneIndexList[k++] = i+1;
			}
		}
	}
	/**
	 * Handles only the first non-null of rfMode, antennaRfConfig and antennaConfig, in that order,
	 * and returns RFID_API_PARAM_ERROR when all three are null. The adapter leaves its answer in
	 * its own fields; they are read after the call and copied into the caller's object only on
	 * success.
	 */
	@Override
	public RFIDResults GetAntennaConfig(int readerID, short antennaID, Antennas.Config antennaConfig, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode rfMode) {
		if (rfMode != null) {
			return nGEAdapter.RFID_GetRFMode(antennaID, rfMode);
		}
		if (antennaRfConfig != null) {
			ANTENNA_RF_CONFIG cfg = new ANTENNA_RF_CONFIG();
			RFIDResults results = nGEAdapter.RFID_GetAntennaRfConfig(antennaID, cfg);
			// The local cfg passed in is replaced by the adapter's stored config, and that stored
			// config is what gets copied out.
			cfg = nGEAdapter.NgeAdapterRFID_ANTENNA_RF_CONFIG;
			if(RFIDResults.RFID_API_SUCCESS == results) {
				antennaRfConfig.getAntennaStopTriggerConfig().setStopTriggerType(cfg.antennaStopTrigger.stopTriggerType);
				antennaRfConfig.getAntennaStopTriggerConfig().setAntennaStopConditionValue(cfg.antennaStopTrigger.stopTriggerValue);
				antennaRfConfig.setReceivePort(cfg.receivePort);
				antennaRfConfig.setReceiveSensitivityIndex(cfg.receiveSensitivityIndex);
				antennaRfConfig.setrfModeTableIndex(cfg.rfModeTableIndex);
				antennaRfConfig.setTari(cfg.tari);
				antennaRfConfig.setTransmitFrequencyIndex(cfg.transmitFrequencyIndex);
				antennaRfConfig.setTransmitPort(cfg.transmitPort);
				antennaRfConfig.setTransmitPowerIndex(cfg.transmitPowerIndex);
			}
			return results;
		}
		if (antennaConfig != null) {
			// The values come from the adapter's ngeAdapter_GetAntennaConfig fields read after the
			// call, not from the zero arguments passed in.
			RFIDResults results = nGEAdapter.RFID_GetAntennaConfig(antennaID,(short)0,(short)0,(short)0);
			short ngeAdapter_getAntennaConfig_receiveSensitivityIndex = nGEAdapter.ngeAdapter_GetAntennaConfig_ReceiveSensitivityIndex;
			short ngeAdapter_getAntennaConfig_transmitPowerIndex = nGEAdapter.ngeAdapter_GetAntennaConfig_TransmitPowerIndex;
			short ngeAdapter_getAntennaConfig_transmitFrequencyIndex = nGEAdapter.ngeAdapter_GetAntennaConfig_TransmitFrequencyIndex;
			if (results == RFIDResults.RFID_API_SUCCESS) {
				antennaConfig.setReceiveSensitivityIndex(ngeAdapter_getAntennaConfig_receiveSensitivityIndex);
				antennaConfig.setTransmitPowerIndex(ngeAdapter_getAntennaConfig_transmitPowerIndex);
				antennaConfig.setTransmitFrequencyIndex(ngeAdapter_getAntennaConfig_transmitFrequencyIndex);
			}
			return results;
		} else {
			return RFIDResults.RFID_API_PARAM_ERROR;
		}
	}

	/**
	 * Uses the same precedence as GetAntennaConfig. An RF config is copied field by field into an
	 * ANTENNA_RF_CONFIG with a new stop trigger and is set only if the adapter's validation
	 * succeeds; otherwise the validation result is returned.
	 */
	@Override
	public RFIDResults SetAntennaConfig(int readerID, short antennaID, Antennas.Config antennaConfig, Antennas.AntennaRfConfig antennaRfConfig, Antennas.RFMode rfMode) {
		if (rfMode != null)
			return nGEAdapter.RFID_SetRFMode(antennaID,rfMode.getTableIndex(), rfMode.getTari());
		if (antennaRfConfig != null) {
			LOGGER.log(Level.INFO, "Set Antenna Rf Config");
			ANTENNA_RF_CONFIG cfg = new ANTENNA_RF_CONFIG();
			cfg.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();
			cfg.antennaStopTrigger.stopTriggerType = antennaRfConfig.getAntennaStopTriggerConfig().getStopTriggerType();
			cfg.antennaStopTrigger.stopTriggerValue = antennaRfConfig.getAntennaStopTriggerConfig().getAntennaStopConditionValue();
			cfg.receivePort = antennaRfConfig.getReceivePort();
			cfg.receiveSensitivityIndex = antennaRfConfig.getReceiveSensitivityIndex();
			cfg.rfModeTableIndex = antennaRfConfig.getrfModeTableIndex();
			cfg.tari = antennaRfConfig.getTari();
			cfg.transmitFrequencyIndex = antennaRfConfig.getTransmitFrequencyIndex();
			cfg.transmitPort = antennaRfConfig.getTransmitPort();
			cfg.transmitPowerIndex = antennaRfConfig.getTransmitPowerIndex();
			LOGGER.log(Level.INFO, "Set Antenna Rf Config to NgeAdapter");
			RFIDResults results = nGEAdapter.validateAntennaRfConfig(antennaID,cfg);
			if (results == RFIDResults.RFID_API_SUCCESS) {
				results = nGEAdapter.RFID_SetAntennaRfConfig(antennaID, cfg);
			}
			LOGGER.log(Level.INFO, " Antenna Rf Config set with status: " + results.toString());
			return results;
		}
		if (antennaConfig != null)
			return nGEAdapter.SetAntennaConfig(antennaID,antennaConfig.getReceiveSensitivityIndex(),antennaConfig.getTransmitPowerIndex(),antennaConfig.getTransmitFrequencyIndex());
		return RFIDResults.RFID_API_PARAM_ERROR;
	}

	/**
	 * Only the GPI flag triggers a status request, and the method reports success whatever the
	 * adapter does.
	 */
	@Override
	protected RFIDResults GetDeviceStatus(int readerID, boolean IsGPiStatus, boolean IsAntennaStatus, boolean IsTempStatus){
		if(IsGPiStatus) {
			nGEAdapter.GetDeviceStatus();
		}
		return RFIDResults.RFID_API_SUCCESS;
	}
	/**
	 * Key 21 holds the default profile name that PerformInventory matches against each
	 * profile_name, while key 20 holds the profile list itself.
	 */
	@Override
	protected String GetDefaultProfile()
	{
		return API3TransportWrapper.getServiceConfig(String.valueOf(21));
	}
	@Override
	protected String GetRfidProfile()
	{
		return API3TransportWrapper.getServiceConfig(String.valueOf(20));
	}
	/**
	 * Writes key 21, so this changes which entry of the key 20 list the next PerformInventory
	 * applies.
	 */
	@Override
	protected boolean SetRfidProfile(String profile)
	{
		return API3TransportWrapper.setServiceConfig(String.valueOf(21),profile);
	}
	/**
	 * Adds the filter to every antenna from 1 to the supported count, whatever antennaID is,
	 * passing the same engineId array each time. Only the last antenna's result value is returned;
	 * with no antennas it returns 0.
	 */
	@Override
	public int AddPreFilter(int readerID, short antennaID, PRE_FILTER preFilter, int[] engineId)
	{
		short iterator = 1;
		int result = 0;
		int numAntennaSupported = nGEAdapter.getNumAntennaSupported();
		while (iterator <= numAntennaSupported) {
			result = nGEAdapter.RFID_AddPreFilter(iterator, preFilter, engineId).getValue();
			iterator++;
		}
		return result;
	}
	/**
	 * Unlike AddPreFilter, deletion targets only the given antenna.
	 */
	@Override
	public int DeletePreFilter(int readerID, short antennaID, int filterID)
	{
		return nGEAdapter.RFID_DeletePreFilter(antennaID, filterID).getValue();
	}

	/**
	 * Copies the last recorded error field by field into the caller's object, whose errorTimeStamp
	 * must already exist. With nothing recorded, or after LogErrorFromTransport cleared it, the
	 * result is RFID_API_UNKNOWN_ERROR.
	 */
	@Override
	public RFIDResults GetLastErrorInfo(int readerID, ERROR_INFO lastErrorInfo) {
		// If our error object is null, we haven't logged anything useful.
		if (errorInfo == null)
			return RFIDResults.RFID_API_UNKNOWN_ERROR;

		// Copy the contents of our error object into the passed-in object
		lastErrorInfo.vendorMessage = this.errorInfo.vendorMessage;
		lastErrorInfo.statusDesc = this.errorInfo.statusDesc;
		lastErrorInfo.rfidStatusCode = this.errorInfo.rfidStatusCode;
		lastErrorInfo.enumRfidStatusCode = this.errorInfo.enumRfidStatusCode;
		lastErrorInfo.errorTimeStamp.Year = this.errorInfo.errorTimeStamp.Year;
		lastErrorInfo.errorTimeStamp.Month = this.errorInfo.errorTimeStamp.Month;
		lastErrorInfo.errorTimeStamp.Day = this.errorInfo.errorTimeStamp.Day;
		lastErrorInfo.errorTimeStamp.DayOfWeek = this.errorInfo.errorTimeStamp.DayOfWeek;
		lastErrorInfo.errorTimeStamp.Hour = this.errorInfo.errorTimeStamp.Hour;
		lastErrorInfo.errorTimeStamp.Minute = this.errorInfo.errorTimeStamp.Minute;
		lastErrorInfo.errorTimeStamp.Second = this.errorInfo.errorTimeStamp.Second;
		lastErrorInfo.errorTimeStamp.Milliseconds = this.errorInfo.errorTimeStamp.Milliseconds;
		return RFIDResults.RFID_API_SUCCESS;
	}


	/**
	 * Replaces the stored error on each call, so only the latest is kept; C1G2AccessOperation
	 * calls it for successes as well.
	 */
	private void logError(RFIDResults errorCode, String vendorMessage) {
		LOGGER.log(Level.INFO, "logError "+errorCode+" "+vendorMessage);
		errorInfo = new ERROR_INFO();
		Calendar.getInstance().setTimeInMillis(System.currentTimeMillis());
		errorInfo.errorTimeStamp = new SYSTEMTIME((short) 1,
				(short) 2, (short) 5,(short) 7, (short) 10, (short) 12,
				(short) 13, (short) 14);
		errorInfo.enumRfidStatusCode = errorCode.getValue();
		errorInfo.rfidStatusCode = errorCode;
		errorInfo.statusDesc = errorCode.toString();
		errorInfo.vendorMessage = vendorMessage;
	}

	@Override
	public RFIDResults PurgeTags(int readerID){
		nGEAdapter.PurgeQueue();
		return RFIDResults.RFID_API_SUCCESS;
	}

	/**
	 * Refreshes the firmware version in the adapter first, then publishes it through the static
	 * shared map, which is copied whole into the caller's map.
	 */
	@Override
	public RFIDResults GetDeviceVersionInfo(int readerID, HashMap<String, String> info) {
		nGEAdapter.getFirmwareVersion();
		versionInfo.put("NGE",nGEAdapter.firmWareVersion);
		info.putAll(versionInfo);
		return RFIDResults.RFID_API_SUCCESS;
	}
	/**
	 * An empty version string from the adapter is reported as RFID_API_UNKNOWN_ERROR.
	 */
	@Override
	public RFIDResults GetDllVersionInfo(VERSION_INFO verInfo) {
		String dllVerInfo = nGEAdapter.RFID_GetVersionInfo();
		if(!"".equals(dllVerInfo)){
			verInfo.dllVersion = dllVerInfo;
			return RFIDResults.RFID_API_SUCCESS;
		}
		else return RFIDResults.RFID_API_UNKNOWN_ERROR;
	}

	/**
	 * Looks up the region JSON by the code and name already in regionInfo and overwrites its
	 * fields from it; Index and UserNVM arrive as strings and are parsed to ints. A null lookup
	 * leaves regionInfo unchanged and returns success; a JSON error is rethrown as
	 * RuntimeException rather than returned.
	 */
	@Override
	public RFIDResults GetRegionInfo(int readerId, RegionInfo regionInfo){
		LOGGER.log(Level.INFO, "GetRegionInfo");
		RFIDResults ret = RFIDResults.RFID_API_SUCCESS;
		String regionData=nGEAdapter.fetchJsonRegFromCountry(regionInfo.m_sRegionCode,regionInfo.m_sName);
		if(regionData!=null){
				try {
					JSONObject jsonObject = new JSONObject(regionData);
					regionInfo.m_index= Integer.parseInt(jsonObject.getString("Index"));
					regionInfo.m_sRegionCode=jsonObject.getString("Country");
					regionInfo.m_sName=jsonObject.getString("RegionName");
					regionInfo.standardName=jsonObject.getString("StandardName");
					regionInfo.m_userNVM=Integer.parseInt(jsonObject.getString("UserNVM"));
					regionInfo.m_bHoppingConfigurable= jsonObject.getBoolean("HoppingConfigurable");
					regionInfo.m_SupportedChannels = nGEAdapter.fetchChannelFreqList(jsonObject.getJSONArray("ChannelListWithPower"),new ActiveRegionInfo());
				} catch (JSONException e) {
					ret = RFIDResults.RFID_CONFIG_GET_FAILED;
					throw new RuntimeException(e);
				}
		}
		return ret;
	}

	/**
	 * The finger-rest, Wi-Fi and certificate methods that follow return unsupported without
	 * recording an error.
	 */
	@Override
	public RFIDResults setFingerRestMode(boolean isFingerRest, int activeTime)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public  RFIDResults wifi_power(boolean p)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE wpaSetCommand, WifiProfile wifiProfile)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE wpaBss, ArrayList<WifiProfile> wifiProfile)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE wpaStatus, HashMap<String, String> mapStatus)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults EnableWpaChannelBand(int rdrid)

	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE wpaCertificates, ArrayList<String> wifiProfile)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults GetWifiScanData(int readerId, WifiScanData singleScan)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults CertificateManagement(ENUM_CERTIFICATE_COMMAND_TYPE command,String filePath)
	{
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * Unique tag reporting passes straight to the adapter with the reader ID.
	 */
	@Override
	public RFIDResults SetUniqueTagReport(int ReaderID, boolean OnOff)
	{
		return nGEAdapter.SetUniqueTagReport(ReaderID, OnOff);
	}

	@Override
	public RFIDResults GetUniqueTagReport(int ReaderID, UNIQUE_TAG_REPORT_SETTING[] UniqueTagReportSetting)
	{
		return nGEAdapter.GetUniqueTagReport(ReaderID, UniqueTagReportSetting);
	}

	@Override
	public RFIDResults SetTriggerMode(int readerID, ENUM_TRIGGER_MODE trigger)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults Reset(int readerID)
	{
		return nGEAdapter.Reset();
	}

	@Override
	public RFIDResults setNGEErrorLogs(boolean isEnabled) {
		return nGEAdapter.setNGEErrorLogs(isEnabled);
	}

	@Override
	public RFIDResults setNGELogs(boolean isEnabled) {
		return nGEAdapter.setNGELogs(isEnabled);
	}

	/**
	 * A non-empty transport message is recorded as RFID_COMM_OPEN_ERROR; an empty or null one
	 * clears the stored error.
	 */
	@Override
	public void LogErrorFromTransport(String transportErrorMessage) {

		if (!TextUtils.isEmpty(transportErrorMessage))
			logError(RFIDResults.RFID_COMM_OPEN_ERROR, transportErrorMessage);
		else
			errorInfo = null;
	}

	@Override
	public RFIDResults ResetConfigToFactoryDefaults(int readerId) {
		return nGEAdapter.RFID_ResetConfigToFactoryDefaults();
	}

	@Override
	public RFIDResults DeleteAllPreFilters(int readerId)
	{
		return nGEAdapter.RFID_DeleteAllPreFilters();
	}

	@Override
	public RFIDResults GetPhysicalAntennaProperties(int readerID, short antennaID, boolean[] isConnected, int[] foldBackAngle)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults Login(int[] hrdrID, LoginInfo loginInfo, READER_TYPE readerType)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults SetTimeZone(int rdrid, short index)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults GetTimeZoneList(int rdrid, String[] strZoneTime, int[] count)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults SetActiveProfile(int handle, String profileName)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults DeleteProfile(int handle, String profileName)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults ExportProfileToReader(int rHandle, String profileName, String filePath, boolean overwrite)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	@Override
	public RFIDResults Logout(int handle)
	{
		logError(RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED, "This feature is Unsupported");
		return RFIDResults.RFID_READER_FUNCTION_UNSUPPORTED;
	}

	/**
	 * The adapter is queried with a throwaway object, and the list is then taken from its
	 * ngeAdapter_GetRegionStandardList_StandardInfoList field and appended to the caller's list.
	 */
	@Override
	protected RFIDResults GetRegionStandardList(int readerId ,String strCountry, ArrayList<CommunicationStandardInfo> standardInfolist){
		RFIDResults result;
		result = nGEAdapter.RFID_GetActiveRegionStandardInfo(new CommunicationStandardInfo());
		Collections.addAll(standardInfolist, nGEAdapter.ngeAdapter_GetRegionStandardList_StandardInfoList);
		return result;
	}
	/**
	 * Returns only the Status entry of the adapter's result map; the Message entry is not used
	 * here.
	 */
	@Override
	protected RFIDResults SetActiveRegion(String strCountry, String strRegion){
		Map<String, Object> activeRegionStatus;
		activeRegionStatus = nGEAdapter.RFID_SetActiveRegion(strCountry, strRegion);
		return (RFIDResults)activeRegionStatus.get("Status");

	}
	@Override
	public RFIDResults GetGPIState(int readerId, int port, boolean[] pEnable, GPI_PORT_STATE[] pState)
	{
		return nGEAdapter.RFID_GetGPIState(port,pEnable,pState);
	}
	@Override
	public RFIDResults GetGPOState(int readerId, int port, boolean[] pState)
	{
		return nGEAdapter.RFID_GetGPOState(port, pState);
	}

	/**
	 * Login with a context always reports success without contacting the reader.
	 */
	public RFIDResults Login(int[] readerId, LoginInfo lInfo, READER_TYPE rType, Context context)
	{
		return RFIDResults.RFID_API_SUCCESS;
	}

	/**
	 * Maps the boolean to byte 1 or 0 for the adapter.
	 */
	@Override
	public RFIDResults SetGPOState(int readerId, int port, boolean state)
	{
		if(state)
			return nGEAdapter.RFID_SetGPOState(port, (byte) 1);
		else
		return nGEAdapter.RFID_SetGPOState(port, (byte) 0);

	}

	@Override
	protected RFIDResults UpdateSoftware(int readerId,SoftwareUpdateInfo softwareUpdateInfo, Context context, List<Uri> uri) {
		return nGEAdapter.UpdateSoftware(softwareUpdateInfo);
	}

	/**
	 * Reads the battery status text, removes every backslash and drops the first and last
	 * characters before parsing: "{\"Level\":\"80\"}" wrapped in quotes becomes {"Level":"80"}.
	 * Numeric fields arrive as strings and are parsed to ints. A JSON error is only logged and
	 * still returns success, possibly with some fields already set; a null status returns
	 * RFID_API_UNKNOWN_ERROR.
	 */
	@Override
	protected RFIDResults GetBatteryStats(BatteryStatistics batteryStatistics) {
		RFIDResults results = RFIDResults.RFID_API_SUCCESS;
		String batteryStatus = API3TransportWrapper.getBatteryStatus();
		// The Java literal is the regex \\, which matches one backslash.
		String str = batteryStatus != null ? batteryStatus.replaceAll("\\\\","") : null;
		JSONObject jsonObject = null;
		if (batteryStatus!=null) {
			try {
				jsonObject = new JSONObject(str.substring(1,str.length()-1));
				batteryStatistics.setModelNumber(nGEAdapter.rfidGlobalData.readerCapabilities.getModelName());
				batteryStatistics.setManufactureDate(nGEAdapter.rfidGlobalData.readerCapabilities.m_sManufacturingDate);
				batteryStatistics.setHealthState(jsonObject.getString("Health"));
				batteryStatistics.setPercentage(Integer.parseInt(jsonObject.getString("Level")));
				batteryStatistics.setTemperature(Integer.parseInt(jsonObject.getString("Temperature")));
				batteryStatistics.setVoltage(Integer.parseInt(jsonObject.getString("Voltage")));
				batteryStatistics.setCriticalLevel(Integer.parseInt(jsonObject.getString("Battery Critical Level")));
				batteryStatistics.setFullChargeCapacity(Integer.parseInt(jsonObject.getString("Scale")));
				batteryStatistics.setPowerSourceType(jsonObject.getString("Plugged"));
				batteryStatistics.setCurrentState(jsonObject.getString("Status"));
			} catch (JSONException e) {
				LOGGER.log(Level.WARNING, "Battery status is not proper json string");
 			}

		}
		else{
			results= RFIDResults.RFID_API_UNKNOWN_ERROR;
				}
		return results;
	}

	/**
	 * Also keeps the adapter's current standard info so that getCommunicationStandardInfo can
	 * return it later.
	 */
	@Override
	public RFIDResults GetActiveRegionStandardInfo(int readerID, CommunicationStandardInfo standardInfo) {
		RFIDResults results = nGEAdapter.RFID_GetActiveRegionStandardInfo(standardInfo);
		communicationStandardInfoUpdated = nGEAdapter.ngeAdapter_currentActiveRegionStandardInfo_RFID_GetActiveRegionStandardInfo;
		return results;
	}

	/**
	 * LED requests are accepted and ignored.
	 */
	@Override
	protected RFIDResults SetUserLED(int readerID, LedInfo ledInfo) {
		return RFIDResults.RFID_API_SUCCESS;
	}

	public CommunicationStandardInfo getCommunicationStandardInfo(){
		return communicationStandardInfoUpdated;
	}

	public RFIDResults GetTemperatureStatus(int readerID, TemperatureStatus temperatureStatus){
		return nGEAdapter.RFID_GetTemperatureStatus(temperatureStatus);
	}

	/**
	 * Sleep, wake and power-management calls pass straight to the adapter.
	 */
	public RFIDResults sleepAfterStart(boolean isEnable)
	{
		LOGGER.log(Level.INFO, "sleep after start - nge api access ");
		return nGEAdapter.sleepAfterStart(isEnable);
	}

	public RFIDResults Sleep(){
		return nGEAdapter.Sleep();
	}
	public RFIDResults wakeUp(){
		return nGEAdapter.wakeUp();
	}

	public RFIDResults isPowerManagementEnabled(boolean powerManagement){
		return nGEAdapter.isPowerManagementEnabled(powerManagement);
	}
    public List<String> GetChannelsStatus(){
        return nGEAdapter.GetChannelsStatus();
    }

	/**
	 * A null or blank host name returns RFID_RM_NO_UPDATION_IN_PROGRESS without contacting the
	 * adapter. The trimmed name is only logged; the request is passed on unchanged.
	 */
	@Override
	public RFIDResults UpdateSoftware(int readerID, SoftwareUpdateInfo softwareUpdateInfo) {
		LOGGER.log(Level.INFO,"ngeaccess software update 1");
		if(IsNullOrEmpty(softwareUpdateInfo.getHostName())){
			return RFIDResults.RFID_RM_NO_UPDATION_IN_PROGRESS;
		}
		String hostname = softwareUpdateInfo.getHostName().trim();
		LOGGER.log(Level.INFO,"ngeaccess software update "+hostname);
			return nGEAdapter.UpdateSoftware(softwareUpdateInfo);
	}
	/**
	 * When Android reports that a rationale should be shown, only a log line is written. Otherwise
	 * READ_EXTERNAL_STORAGE is requested from the activity found by getActivity, tagged with
	 * PERMISSION_REQUEST_CODE.
	 */
	private void requestPermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) contextGlobal, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			LOGGER.log(Level.INFO,"ngeaccess request permission ");
		} else {
			ActivityCompat.requestPermissions(getActivity(contextGlobal),
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					PERMISSION_REQUEST_CODE);
		}
	}
	/**
	 * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity. It
	 * returns null for a null context or for a chain ending in a context that is not a wrapper.
	 */
	public Activity getActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof ContextWrapper) {
			// Activity is itself a ContextWrapper, so it is caught by this inner test.
			if (context instanceof Activity) {
				return (Activity) context;
			} else {
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}
		return null;
	}
	/**
	 * True only when the global context exists and holds READ_EXTERNAL_STORAGE.
	 */
	private boolean checkPermission() {
		LOGGER.log(Level.INFO,"ngeaccess checkPermission");
		int result=0;
		if(contextGlobal!=null){
			result = contextGlobal.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

			if (result == PackageManager.PERMISSION_GRANTED) {
				LOGGER.log(Level.INFO,"ngeaccess checkPermission PERMISSION_GRANTED: "+result);
				return true;
			} else {
				LOGGER.log(Level.INFO,"ngeaccess checkPermission PERMISSION NOT GRANTED: "+result);
				return false;
			}
		}
		else{
			LOGGER.log(Level.INFO,"context global value is null");
			return false;
		}

	}

	@Override
	public RFIDResults GetUpdateStatus(int readerID, UpdateStatus softwareUpdateStatus) {
		return nGEAdapter.GetUpdateStatus(softwareUpdateStatus);
	}
	/**
	 * Passes the channel array straight to the adapter whether fixedChannel is set or not.
	 */
	@Override
	protected RFIDResults SetFrequencySetting(int readerId, boolean fixedChannel, int[] fixedFrequencyChannel)
	{
		return nGEAdapter.RFID_SetFrequencySetting(fixedFrequencyChannel);
	}

	/**
	 * Obtains a lock on the API and returns a flag to the caller about whether the lock was successful.
	 * @return true if the lock was successfully acquired; false otherwise.
	 */
	private synchronized Boolean lockApi() {
		// compareAndSet makes the test and the set one atomic step. The method never waits, and
		// the lock is not reentrant, so a nested call on the same instance gets false.
		if(this.APILock.compareAndSet(false, true)) {
			return true; // Lock was acquired
		} else {
			return false; // Lock was not acquired
		}
	}

	/**
	 * Unlocks the API lock variable when a previous call to lockApi() succeeds.
	 */
	private synchronized void unLockApi() {
		// Clears the flag unconditionally, so it must only follow a successful lockApi;
		// PerformInventory does this in its finally block.
		this.APILock.set(false);
	}

	/**
	 * The overrides from here to the end do no work: they return 0 or null, or return without
	 * effect. Callers must therefore handle a null RFIDResults from them.
	 */
	@Override
	public int AddPreFilter(int readerID, PRE_FILTER[] ppreFilters, Antennas.SingulationControl singulationControl) {
		return 0;
	}

	@Override
	protected int AllocateTag(int readerID) {
		return 0;
	}

	/**
	 * This overload returns null; access operations are carried out by the other
	 * C1G2AccessOperation overload.
	 */
	@Override
	protected RFIDResults C1G2AccessOperation(int readerID, AccessFilter accessFilter, AccessOperationParams accessOperationParams, AntennaInfo antennaInfo, TagData tag, TAG_DATA rfidTagDataPtr, int timeout, boolean synchronize, boolean r, int operationIndex, boolean efficientRead) {
		return null;
	}

	@Override
	public RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerId, String newEpc, TagAccess.WriteSpecificFieldAccessParams writeSpecificFieldAccessParams, WRITE_FIELD_CODE writeFieldCode, AntennaInfo antennaInfo) {
		return null;
	}

	/**
	 * Data pushed from the transport is ignored here.
	 */
	@Override
	public void DataFromTransport(String data) {

	}

	@Override
	protected RFIDResults DeallocateTag(int readerID, int tagID) {
		return null;
	}

	@Override
	protected RFIDResults DeinitializeAccessSequence(int readerID) {
		return null;
	}

	@Override
	public RFIDResults EnableGPIPort(int readerID, int port, boolean enable) {
		return null;
	}

	@Override
	protected RFIDResults EnableReadPoint(int readerId, short point, READPOINT_STATUS status) {
		return null;
	}

	@Override
	public RFIDResults ExportProfileToReaderUri(int handle, Uri uri, Context context, String profileName, boolean overwrite) {
		return null;
	}

	@Override
	protected RFIDResults GetAntennaMode(int readerID, int[] arr) {
		return null;
	}

	@Override
	public RFIDResults GetBatchedTags(int readerID) {
		return null;
	}

	@Override
	public RFIDResults GetBatteryHealth(int readerID, Integer[] batteryhealth) {
		return null;
	}

	@Override
	protected RFIDResults GetCableLossCompensation(int readerID, CableLossCompensation cableLossCompensation) {
		return null;
	}

	@Override
	public RFIDResults GetCradleStatus(String activationState) {
		return null;
	}

	@Override
	protected int GetCurrentUserAppRunStatus(int readerID, String appname, RUN_STATUS status) {
		return 0;
	}

	@Override
	protected RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
		return null;
	}

	@Override
	protected RFIDResults GetDeviceStatus(int readerID, boolean IsGPiStatus, boolean IsAntennaStatus, boolean IsTempStatus, boolean IsBatteryStatus) {
		return null;
	}

	@Override
	public RFIDResults GetDhcpStatus(DhcpStatus dhcpStatus) {
		return null;
	}

	@Override
	public String GetErrorDescription(RFIDResults resultsCode) {
		return null;
	}

	@Override
	public RFIDResults GetFriendlyName(String[] strFriendlyName) {
		return null;
	}

	@Override
	protected RFIDResults GetGPIDebounceTime(int readerID, int[] port, int[] timeOutInMilliSeconds) {
		return null;
	}

	@Override
	protected RFIDResults GetHealthStatus(int readerID, SERVICE_ID serviceID, HEALTH_STATUS[] status, int[] errorCode) {
		return null;
	}

	@Override
	protected RFIDResults GetLLRPConnectionConfig(int readerID, LLRPConnectionConfig llrpConfiguration) {
		return null;
	}

	@Override
	public RFIDResults GetLocalTime(int readerID, SYSTEMTIME local) {
		return null;
	}

	@Override
	public RFIDResults GetNetworkStatus(Network_IPConfig iPConfig) {
		return null;
	}

	@Override
	protected RFIDResults GetNtpServer(int readerID, ArrayList<String> ntpServerNames) {
		return null;
	}

	@Override
	public RFIDResults GetProfileList(int readerID, String[] profileList, int[] size) {
		return null;
	}

	@Override
	protected RFIDResults GetReadPointStatus(int readerId, short point, READPOINT_STATUS[] status) {
		return null;
	}

	@Override
	public RFIDResults GetReaderInfo(int readerId, ReaderInfo readerInfo) {
		return null;
	}

	@Override
	public RFIDResults GetReaderLog(String s, boolean on) {
		return null;
	}

	@Override
	public RFIDResults GetReaderPowerState(int readerID, READER_POWER_STATE[] state) {
		return null;
	}

	@Override
	protected RFIDResults GetReaderStats(int readerID, short threadID, ReaderStatistics readerStatistics) {
		return null;
	}

	@Override
	protected RFIDResults GetStatus(String factor, Object statusdata) {
		return null;
	}

	@Override
	protected RFIDResults GetSupportedRegionList(int readerId, ArrayList<String> regionInfoList) {
		return null;
	}

	@Override
	protected RFIDResults GetSystemInfo(int readerID, SystemInfo systemInfo) {
		return null;
	}

	@Override
	public RFIDResults GetTriggerStatus() {
		return null;
	}

	@Override
	public RFIDResults ImportProfileFromReader(int readerID, String s, String s1) {
		return null;
	}

	@Override
	protected RFIDResults InitializeAccessSequence(int readerID) {
		return null;
	}

	@Override
	protected int InstallUserApp(int AppID, String Appname) {
		return 0;
	}

	/**
	 * Transport notifications are ignored here.
	 */
	@Override
	public void NotificationsFromTransport(String notifyType, String notifyValue) {

	}

	@Override
	protected Object ParseData(String data) {
		return null;
	}

	@Override
	public RFIDResults PerformMultiTagLocationing(int readerID, TagPatternBase[] tagPatterns, MultiLocateParams multiLocateParams, AntennaInfo antennaInfo) {
		return null;
	}

	@Override
	public RFIDResults ReConnect(String rmParams) {
		return null;
	}

	@Override
	protected RFIDResults Restart(int readerID) {
		return null;
	}

	@Override
	public RFIDResults SaveLlrpConfig(int readerID) {
		return null;
	}

	@Override
	public RFIDResults SaveLlrpConfigStatus(boolean status) {
		return null;
	}

	@Override
	protected JSONObject SerializeData(Object data) {
		return null;
	}

	@Override
	protected String SetAccess(Object ID) {
		return null;
	}

	@Override
	public RFIDResults SetAccessOperationWaitTimeout(int readerID, int threadWaitTimeout) {
		return null;
	}

	@Override
	protected int SetAutoStartUserApp(int AppID, String Appname, boolean f) {
		return 0;
	}

	@Override
	public RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE p) {
		return null;
	}

	@Override
	protected RFIDResults SetCableLossCompensation(int readerID, CableLossCompensation[] cableLossCompensation) {
		return null;
	}

	@Override
	public RFIDResults SetDHCPEnable() {
		return null;
	}

	@Override
	public RFIDResults SetDefaultConfigurations(int readerID, Antennas.AntennaRfConfig antennaRfConfig, Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean antennaConfig, boolean singulationSettings, SetAttribute[] setattribute) {
		return null;
	}

	@Override
	public RFIDResults SetFriendlyName(String strFriendlyName) {
		return null;
	}

	@Override
	protected RFIDResults SetGPIDebounceTime(int readerID, int port, int[] timeOutInMilliSeconds) {
		return null;
	}

	@Override
	protected RFIDResults SetLLRPConnectionConfig(int readerID, LLRPConnectionConfig llrpConfiguration) {
		return null;
	}

	@Override
	public RFIDResults SetLocalTime(int readerID, SYSTEMTIME local) {
		return null;
	}

	@Override
	public RFIDResults SetLogLevel(int readerID, Level level) {
		return null;
	}

	@Override
	protected RFIDResults SetNtpServer(int readerID, String ntpserver) {
		return null;
	}

	@Override
	public RFIDResults SetReaderInfo(int readerId, ReaderInfo readerInfo) {
		return null;
	}

	@Override
	public RFIDResults SetReaderLog(String s, boolean on) {
		return null;
	}

	@Override
	public RFIDResults SetReaderPowerState(int readerID, READER_POWER_STATE state) {
		return null;
	}

	@Override
	public RFIDResults SetStaticIP(Network_IPConfig staticIP) {
		return null;
	}

	@Override
	public RFIDResults SetTraceLevel(int traceWindow, int level) {
		return null;
	}

	@Override
	public RFIDResults SetUserFeedback(int readerID, int state) {
		return null;
	}

	@Override
	protected int StartUserApp(int AppID, String Appname) {
		return 0;
	}

	@Override
	protected int StopUserApp(int AppID, String Appname) {
		return 0;
	}

	@Override
	protected int UninstallUserApp(int AppID, String Appname) {
		return 0;
	}

	@Override
	protected RFIDResults getChargeTerminalState(String[] string) {
		return null;
	}

	@Override
	public JSONObject getMode() {
		return null;
	}

	@Override
	public RFIDResults getPreFilterList(ArrayList preFilters) {
		return null;
	}

	@Override
	protected RFIDResults getwifi_config(String wifiConfig) {
		return null;
	}

	@Override
	protected RFIDResults importProfileFromUri(int param1, Context activity, String param2) {
		return null;
	}

	/**
	 * No protocol is initialised from the data queue; the result is null.
	 */
	@Override
	protected RFIDResults initProtocol(BlockingQueue<String> dataQueue) {
		return null;
	}

	@Override
	public RFIDResults setChargeTerminalEnable(boolean p) {
		return null;
	}

	/**
	 * Inventory-mode, operating-mode and portal-mode settings have no effect here.
	 */
	@Override
	public void setInventoryModeSettings(String tagOperationMode, int nTagOperationCount) {

	}

	@Override
	public void setOperatingMode(ENUM_OPERATING_MODE enumOperatingMode) {

	}

	@Override
	public void setportalModeSettings(int inventoryDuration, String tagOperationMode, int nTagOperationCount) {

	}
}
