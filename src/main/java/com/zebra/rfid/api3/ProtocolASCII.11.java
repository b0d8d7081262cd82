package com.zebra.rfid.api3;
import android.os.SystemClock;

import com.zebra.ASCII_SDK.ASCIIProcessor;
import com.zebra.ASCII_SDK.COMMAND_TYPE;
import com.zebra.ASCII_SDK.CONFIG_TYPE;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_TYPE;
import com.zebra.ASCII_SDK.IMsg;
import com.zebra.ASCII_SDK.ResponseMsg;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

class ProtocolASCII extends ProtocolAbstract {

	protected static boolean syncReadWait = false;
	protected static boolean syncWriteWait = false;
	protected static boolean syncLockWait = false;
	protected static boolean syncKillWait = false;
	protected static boolean syncBlockWriteWait = false;
	protected static boolean syncBlockEraseWait = false;
	protected static boolean syncBlockPermaLockWait = false;
	private static Command_SetStopTrigger setStopTrigger = new Command_SetStopTrigger();
	private static Command_SetStartTrigger setStartTrigger = new Command_SetStartTrigger();
	private static Boolean restoreTriggers = false;
	private static boolean prefilterCheck = false;
	/* store the API3 responses here */
	private BlockingQueue<IMsg> responseStatusMessages = new LinkedBlockingQueue<IMsg>();
	/* store the API3 responses for events here like HH , Batchmode etc */
	private BlockingQueue<Object> responseEvent = new LinkedBlockingQueue<Object>();
	private BlockingQueue<Object> wifiResponseMsgQueue = new LinkedBlockingQueue<Object>();
	/* store the API3 responses for asyncReads here */
	private BlockingQueue<ResponseMsg> responseTagDataMessages = new ArrayBlockingQueue<ResponseMsg>(
			RFID_BUFFSIZE);
	private Integer HHeventData = null;
	private Integer HHeventType = null;
	private BATCH_MODE_EVENT BMeventData = null;
	private OPERATION_END_SUMMARY operation_end_summary = null;
	private POWER_EVENT power_event = null;
	private BATTERY_EVENT battery_event = null;
	private CRADLE_EVENT cradle_event = null;
	private DISCONNECTION_EVENT_DATA disconnect_event = null;
	private WPA_EVENT wpa_event = null;
	private TEMPERATURE_ALARM_DATA temperature_event = null;
	private Object lockEventData = new Object();
	private boolean internalAccessOperation = false;
	private Boolean stopEventAccessWait = null;
	private Object stopEventAccess = new Object();
	private boolean firstStartEvent = false;
	/**
	 * Fixed capacity of the tag data queue; it is used in a static initializer order-independent
	 * way because it is a compile-time constant.
	 */
	private static final int RFID_BUFFSIZE = 120000;
	private INFO_EVENT info_event = null;
	private boolean fingerRestMode;
	private int fingerRestTime;
	private boolean lock;
	private long lastEventTime;
	private long lastEventTimeUnlcok;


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

}
