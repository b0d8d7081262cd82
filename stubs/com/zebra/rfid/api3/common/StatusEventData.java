// Stand-in for the Zebra RFID API3 SDK's common.StatusEventData: the data of one SDK-internal status event (its type, and for a firmware update event the update's kind of report and message).
package com.zebra.rfid.api3.common;

public class StatusEventData {
    private STATUS_EVENT_TYPE m_eStatusEventType;
    public final FirmwareUpdateData FirmwareUpdateEventData = new FirmwareUpdateData();
    public final DisconnectionEventData disconnectionEventData = new DisconnectionEventData();
    public final AntennaEventData AntennaEventData = new AntennaEventData();
    public final GPIEventData GPIEventData = new GPIEventData();
    public TemperatureAlarmData temperatureAlarmData;
    public com.zebra.rfid.api3.OPERATION_END_SUMMARY operationEndSummary;

    public static class FirmwareUpdateData {
        private FIRMWARE_UPDATE_EVENT_TYPE m_eType;
        private String m_sMessage;

        public void SetFirmwareUpdateEventData(FIRMWARE_UPDATE_EVENT_TYPE eType, String sMessage) {
            m_eType = eType;
            m_sMessage = sMessage;
        }

        public FIRMWARE_UPDATE_EVENT_TYPE getFirmwareUpdateEventType() { return m_eType; }

        public String getMessage() { return m_sMessage; }
    }

    public void setStatusEventType(STATUS_EVENT_TYPE eType) { m_eStatusEventType = eType; }

    public STATUS_EVENT_TYPE getStatusEventType() { return m_eStatusEventType; }
    public static class HandheldTriggerData { private com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE m_eHandheldEvent; public com.zebra.rfid.api3.HANDHELD_TRIGGER_TYPE m_eHandheldTriggerType; public com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() { return m_eHandheldEvent; } }
    public final HandheldTriggerData handheldTriggerEventData = new HandheldTriggerData();
}
