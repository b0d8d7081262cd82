package com.zebra.rfid.api3;

import android.content.Context;
import com.zebra.rfid.api3.common.AntennaEventData;
import com.zebra.rfid.api3.common.DisconnectionEventData;
import com.zebra.rfid.api3.common.GPIEventData;
import com.zebra.rfid.api3.common.TemperatureAlarmData;
import com.zebra.rfid.api3.eventHandling.EventListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class NGEAdapter implements EventListener  {

	public static final IRFIDLogger LOGGER=IRFIDLogger.getLogger("NGEAdapter");

	Context contextGlobal;
	int baudRate;

	private Integer HHeventData = null;
	private Integer HHeventType = null;

	/*
	 * Events Handling Definitions
	 */

	private static List<EventRegistration> eventRegistrationStatus = new ArrayList<EventRegistration>();
	
	public RfidGlobalData rfidGlobalData;
	private final Object balanceLock;

	private NGEApi ngeApi = null;
	
	int retryCount = 0;
	

	// Retries the reconnection recursively while the retry count stays within three attempts
	private void TryReconnect(){
		try{
			LOGGER.log(Level.INFO, "trying to reconnect");
			++retryCount;
			if (contextGlobal == null) {
				LOGGER.log(Level.WARNING, "Context val = NULL");
			}else{
				LOGGER.log(Level.INFO, "trying to reconnect - 2");
				ngeApi.TryReconnect(contextGlobal, baudRate);
			}

		}
		catch(Exception ex){
			// retryCount is bumped before this check and never reset here. So at most four
			// attempts are made in all: the first call plus retries at counts 1, 2 and 3. After
			// that, the exception is dropped without a trace.
			if (retryCount <= 3){
				LOGGER.log(Level.INFO, "trying to reconnect - 3");
				TryReconnect();
			}
		}
	}



	
	/**
	 * Copies the latest pending event of the given type into the caller's eventData. It returns
	 * RFID_NO_REPORTED_EVENTS when nothing is pending. An unknown type code gives
	 * RFID_API_PARAM_ERROR. The caller must pass an eventData of the class that matches the type,
	 * or the cast throws ClassCastException.
	 */
	public RFIDResults RFID_GetEventData(RFID_EVENT_TYPE eventType, Object eventData) {
		LOGGER.log(Level.INFO, "RFID_GetEventData");
		RFIDResults result = RFIDResults.RFID_API_SUCCESS;
		// The case labels are raw values of RFID_EVENT_TYPE.getValue(). The same codes are used in
		// RegisterEventNotification and DeregisterEventNotification, so all three switches must
		// stay in step.
		switch (eventType.getValue()) {
		case 0: // GPI event
			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 1");
				IEvents.GPIEventData gpiData = (IEvents.GPIEventData) eventData;
				GPIEventData eventdata= ngeApi.getInventoryOperation().GetgpiEventData();
				if(eventdata == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 2");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No GPI event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 3");
					gpiData.setGPIEventData(eventdata.getPortNumber(), eventdata.getGPIEvent());
				}
			}
			break;
		case 3: // antenna event
			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 4");
				IEvents.AntennaEventData antennaData = (IEvents.AntennaEventData) eventData;
				AntennaEventData aantennaEventData = ngeApi.getInventoryOperation().GetAntennaEventData();
				if(aantennaEventData == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 5");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Antenna event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 6");
					antennaData.SetAntennaEventData(aantennaEventData.getAntennaID(), ConvertNGEAntennEventTypeToRFID4AntennaEventType( aantennaEventData.getAntennaEvent() ));
				}
			}
			break;
		case 14: // temperature alarm event

			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " RFID_GetEventData - 7");
				TemperatureAlarmData temperatureData = (TemperatureAlarmData) eventData;
				TemperatureAlarmData tempData = ngeApi.getInventoryOperation().GetTemperatureAlarmData();
				if(tempData == null){
					LOGGER.log(Level.INFO, " RFID_GetEventData - 8");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Temperature event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " RFID_GetEventData - 9");
					temperatureData.setAlarmLevel(tempData.getAlarmLevel());
					temperatureData.setSourceName(tempData.getSourceName());
					temperatureData.setCurrentTemperature(tempData.getCurrentTemperature());
				}
			}
			break;
			
		case 8: // disconnection event

			synchronized (balanceLock) {
				LOGGER.log(Level.INFO, " ngeAdapter DISCONNECTION_EVENT 1");
				IEvents.DisconnectionEventData disconnectEventData = ( IEvents.DisconnectionEventData) eventData;
				DisconnectionEventData data = ngeApi.getInventoryOperation().GetDisconnectEventData();
				
				// The reported type is always READER_INITIATED_DISCONNECTION. The fetched data is
				// only checked for null; its contents are not read.
				DISCONNECTION_EVENT_DATA disconnectEvent = new DISCONNECTION_EVENT_DATA();
				disconnectEvent.eventInfo = DISCONNECTION_EVENT_TYPE.READER_INITIATED_DISCONNECTION;
				
				if(data == null){
					LOGGER.log(Level.INFO, " DISCONNECTION_EVENT 2");
					result =  RFIDResults.RFID_NO_REPORTED_EVENTS;
					LOGGER.log(Level.INFO, "No Temperature event reported from Reader");
				}else{
					LOGGER.log(Level.INFO, " DISCONNECTION_EVENT 3");
					disconnectEventData.setDisconnectionEvent(disconnectEvent);
				}
			}
			break;

	 // Unlike the other cases, this one does not take balanceLock.
	 case 18: // battery event
		 if(rfidGlobalData.battery_event != null){
            IEvents.BatteryData batteryData = ( IEvents.BatteryData) eventData;
            batteryData.setBatteryData(rfidGlobalData.battery_event.getCause(),
                    rfidGlobalData.battery_event.getLevel(),
                    rfidGlobalData.battery_event.getCharging());
            // Clearing the stored event makes each battery event reach the caller only once. A
            // second call before the next event gets RFID_NO_REPORTED_EVENTS.
            rfidGlobalData.battery_event=null;
			}else{
			 result = RFIDResults.RFID_NO_REPORTED_EVENTS;
		 }
		 break;

	 // There is no pending check here, so this case always succeeds. It passes the current update
	 // status, with 100 as the fixed third argument.
	 case 23: // firmware update event
		 IEvents.FirmwareUpdateEvent firmwareUpdateEvent = ( IEvents.FirmwareUpdateEvent) eventData;
		 firmwareUpdateEvent.SetWPAEventData(rfidGlobalData.FirmwareUpdateStatus.m_sUpdateInfo, rfidGlobalData.FirmwareUpdateStatus.m_nPercentage, 100);
		 break;
		 
       case 12: // handheld trigger event
       	synchronized (balanceLock) {
			// This guard applies only to the if/else below. If the type code is 12 but is not the
			// HANDHELD_TRIGGER_EVENT constant, the result stays RFID_API_SUCCESS and eventData is
			// not filled.
			if(eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT)
				if(HHeventData != null){
					IEvents.HandheldTriggerEventData handheldTriggerEventData = ( IEvents.HandheldTriggerEventData) eventData;
					handheldTriggerEventData.SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(HHeventData));
					handheldTriggerEventData.SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE.GetHandleTriggerTypeValue(HHeventType));
					// Only HHeventData is cleared, and it alone marks a trigger as pending.
					// HHeventType keeps its last value until it is next set.
					HHeventData = null;
				}else{
					result = RFIDResults.RFID_NO_REPORTED_EVENTS;
				}
		}	
           break;
		
		case 15: // operation end summary event
			synchronized (balanceLock) {
				if(eventType == RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT){
					OPERATION_END_SUMMARY operationEndSummaryEvent = ngeApi.getInventoryOperation().GetOperationEndSummaryData();
					if(operationEndSummaryEvent != null){
						IEvents.OperationEndSummaryData opendata = (IEvents.OperationEndSummaryData)eventData;
						// The raw fields are assigned first. The setter call below then reads them
						// back through the getters.
						opendata.m_totalTags = operationEndSummaryEvent.getTotalTags();
						opendata.m_totalTimeuS = operationEndSummaryEvent.getTotalTimeuS();
						opendata.m_totalRounds = operationEndSummaryEvent.getTotalRounds();
						opendata.setOperationEndSummaryData(opendata.getTotalTimeuS(), opendata.getTotalTags(), opendata.getTotalRounds());
					}else{
						result = RFIDResults.RFID_NO_REPORTED_EVENTS;
					}
				}else{
					result = RFIDResults.RFID_NO_REPORTED_EVENTS;
				}
			}
			break;

		
		default:
			LOGGER.log(Level.INFO, "Invalid Event");
			result = RFIDResults.RFID_API_PARAM_ERROR;			
		}
		return result;
	} 


	/**
	 * Marks the matching entry in the shared static list as not registered. The entry stays in the
	 * list, so registering again reuses it. Codes that are unknown or have no entry are ignored,
	 * and SUCCESS is always returned.
	 */
	public static RFIDResults DeregisterEventNotification(RFID_EVENT_TYPE event) {		
		LOGGER.log(Level.INFO, "DeregisterEventNotification - Adapter");
		RFIDResults res = RFIDResults.RFID_API_SUCCESS;
		// reg is declared outside the switch, but each case searches from null and handles one
		// event type only.
		EventRegistration reg = null;
		switch(event.getValue()) {
		case 1:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 3:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 0:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 2:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 9:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 4:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 5:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 6:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 7:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 8:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
			
		case 12:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
		case 15:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;
		// Code 23, the firmware update event, has no case here. It can be registered but not
		// deregistered through this method.
		case 18:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(false);
			}
			break;

		default:
			break;
		}
		return res;
	}

	/**
	 * Sets the matching entry as registered, and adds a new entry for most types if none exists.
	 * The list is static, so registrations are shared by all adapter instances. Unknown codes are
	 * ignored, and SUCCESS is always returned.
	 */
	public static RFIDResults RegisterEventNotification(RFID_EVENT_TYPE event) {	
		LOGGER.log(Level.INFO, "RegisterEventNotification - Adapter");
		RFIDResults res = RFIDResults.RFID_API_SUCCESS;
		EventRegistration reg = null;
		switch(event.getValue()) {
		case 1:
			LOGGER.log(Level.INFO, "RegisterEventNotification - TAG_READ_EVENT");			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.TAG_READ_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				LOGGER.log(Level.INFO, "RegisterEventNotification - TAG_READ_EVENT - 2");
				reg.setIsRegistered(true);
			}else{
				 reg = new EventRegistration();
				 reg.setIsRegistered(true);
				 reg.setEVENT_TYPE(NGE_EVENT_TYPE.TAG_READ_EVENT);
				 eventRegistrationStatus.add(reg);
			}
			break;
			
		case 3:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ANTENNA_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ANTENNA_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 0:				
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.GPI_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.GPI_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		// For codes 2, 9 and 8, only an entry that is already in the list is updated. If no entry
		// exists yet, the call still reports SUCCESS.
		case 2:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 9:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BUFFER_FULL_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 4:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.INVENTORY_START_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 5:				
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.INVENTORY_STOP_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 6:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_START_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ACCESS_START_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 7:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.ACCESS_STOP_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.ACCESS_STOP_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 8:	
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.DISCONNECTION_EVENT )){
					LOGGER.log(Level.INFO, "Register event notification: Disconnect Event");
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}
			break;
			
		case 12:							
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
			
		case 15:			
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;

		case 18:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.BATTERY_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.BATTERY_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
		case 23:
			for(EventRegistration er:eventRegistrationStatus){
				if(er.EVENT_TYPE.equals(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT )){
					reg = er;
					break;
				}
			}
			if(reg != null){
				reg.setIsRegistered(true);
			}else{
				reg = new EventRegistration();
				reg.setIsRegistered(true);
				reg.setEVENT_TYPE(NGE_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
				eventRegistrationStatus.add(reg);
			}
			break;
		default:
			break;

		}
		return res;
	}

}
