// Stand-in for the Zebra RFID API3 SDK's IEvents: the event data objects a protocol fills for the
// application.
package com.zebra.rfid.api3;

public class IEvents {
    public static class FirmwareUpdateEvent {
        private String status;
        private int imageDownloadProgress;
        private int overallUpdateProgress;

        public void setStatus(String status) { this.status = status; }

        public String getStatus() { return status; }

        public void setImageDownloadProgress(int progress) { imageDownloadProgress = progress; }

        public int getImageDownloadProgress() { return imageDownloadProgress; }

        public void setOverallUpdateProgress(int progress) { overallUpdateProgress = progress; }

        public int getOverallUpdateProgress() { return overallUpdateProgress; }
            /** Sets the update status text and its progress (image and overall). */ public void SetWPAEventData(String status, int imageDownloadProgress, int overallUpdateProgress) { this.status = status; this.imageDownloadProgress = imageDownloadProgress; this.overallUpdateProgress = overallUpdateProgress; }
    }

    public static class HandheldTriggerEventData {
        private HANDHELD_TRIGGER_EVENT_TYPE eventData;
        private HANDHELD_TRIGGER_TYPE triggerType;

        public void SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE eventData) { this.eventData = eventData; }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() { return eventData; }

        public void SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE triggerType) { this.triggerType = triggerType; }

        public HANDHELD_TRIGGER_TYPE getHandheldTriggerType() { return triggerType; }
    }

    public static class BatchModeEventData {
        private BATCH_MODE batchMode;
        private boolean repeatTrigger;

        public void setBatchModeData(BATCH_MODE batchMode, boolean repeatTrigger) {
            this.batchMode = batchMode;
            this.repeatTrigger = repeatTrigger;
        }

        public BATCH_MODE getBatchMode() { return batchMode; }

        public boolean getRepeatTrigger() { return repeatTrigger; }
    }

    public static class OperationEndSummaryData {
        public long m_totalTimeuS;
        public int m_totalTags;
        public int m_totalRounds;

        public void setOperationEndSummaryData(long totalTimeuS, int totalTags, int totalRounds) {
            m_totalTimeuS = totalTimeuS;
            m_totalTags = totalTags;
            m_totalRounds = totalRounds;
        }

        public long getTotalTimeuS() { return m_totalTimeuS; }

        public int getTotalTags() { return m_totalTags; }

        public int getTotalRounds() { return m_totalRounds; }
    }

    public static class PowerData {
        private String cause;
        private float voltage;
        private float current;
        private float power;

        public void setPowerData(String cause, float voltage, float current, float power) {
            this.cause = cause;
            this.voltage = voltage;
            this.current = current;
            this.power = power;
        }

        public String getCause() { return cause; }

        public float getVoltage() { return voltage; }

        public float getCurrent() { return current; }

        public float getPower() { return power; }
    }

    public static class BatteryData {
        private String cause;
        private int level;
        private boolean charging;

        public void setBatteryData(String cause, int level, boolean charging) {
            this.cause = cause;
            this.level = level;
            this.charging = charging;
        }

        public String getCause() { return cause; }

        public int getLevel() { return level; }

        public boolean getCharging() { return charging; }
    }

    public static class TemperatureAlarmData {
        private String cause;
        private int ambientTemp;
        private int paTemp;

        public void setTemperatureAlarmData(String cause, int ambientTemp, int paTemp) {
            this.cause = cause;
            this.ambientTemp = ambientTemp;
            this.paTemp = paTemp;
        }

        public String getCause() { return cause; }

        public int getAmbientTemp() { return ambientTemp; }

        public int getPATemp() { return paTemp; }
    }

    public static class DisconnectionEventData {
        private DISCONNECTION_EVENT_DATA disconnectionEvent;

        public void setDisconnectionEvent(DISCONNECTION_EVENT_DATA disconnectionEvent) { this.disconnectionEvent = disconnectionEvent; }

        public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
            return disconnectionEvent == null ? null : disconnectionEvent.eventInfo;
        }
    }

    public static class InfoData {
        private String cause;

        public void setInfoData(String cause) { this.cause = cause; }

        public String getCause() { return cause; }
    }

    public static class CradleData {
        private String cause;
        private boolean onCradle;

        public void setCradleData(String cause, boolean onCradle) {
            this.cause = cause;
            this.onCradle = onCradle;
        }

        public String getCause() { return cause; }

        public boolean isOnCradle() { return onCradle; }
    }

    public static class WPAEventData {
        private String type;
        private String ssid;

        public void SetWPAEventData(String type, String ssid) {
            this.type = type;
            this.ssid = ssid;
        }

        public String getType() { return type; }

        public String getssid() { return ssid; }
    }
    public static class GPIEventData { private int m_nPortNumber; private boolean m_bGPIEvent; public void setGPIEventData(int nPortNumber, boolean bGPIEvent) { m_nPortNumber = nPortNumber; m_bGPIEvent = bGPIEvent; } public int getPortNumber() { return m_nPortNumber; } public boolean getGPIEvent() { return m_bGPIEvent; } }
    public static class AntennaEventData { private int m_nAntennaID; private ANTENNA_EVENT_TYPE m_eAntennaEvent; public void SetAntennaEventData(int nAntennaID, ANTENNA_EVENT_TYPE eAntennaEvent) { m_nAntennaID = nAntennaID; m_eAntennaEvent = eAntennaEvent; } public int getAntennaID() { return m_nAntennaID; } public ANTENNA_EVENT_TYPE getAntennaEvent() { return m_eAntennaEvent; } }
}
