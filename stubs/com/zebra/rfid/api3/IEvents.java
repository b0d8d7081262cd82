// Stand-in for the Zebra RFID API3 SDK's IEvents: the event data objects a protocol fills for the
// application.
package com.zebra.rfid.api3;

/**
 * Gathers the event data holders that a protocol fills before passing an event on, and each nested
 * class only stores what its setter receives. Only OperationEndSummaryData has getters and public
 * fields, so in this stub the values stored in every other holder cannot be read back through any
 * member.
 */
public class IEvents {
    /**
     * SetWPAEventData sets the status and both progress values in one call, the same as calling
     * the three separate setters.
     */
    public static class FirmwareUpdateEvent {
        private String status;
        private int imageDownloadProgress;
        private int overallUpdateProgress;

        public void setStatus(String status) { this.status = status; }

        public void setImageDownloadProgress(int progress) { imageDownloadProgress = progress; }

        public void setOverallUpdateProgress(int progress) { overallUpdateProgress = progress; }

        /** Sets the update status text and its progress (image and overall). */
        public void SetWPAEventData(String status, int imageDownloadProgress, int overallUpdateProgress) { this.status = status; this.imageDownloadProgress = imageDownloadProgress; this.overallUpdateProgress = overallUpdateProgress; }
    }

    public static class HandheldTriggerEventData {
        private HANDHELD_TRIGGER_EVENT_TYPE eventData;
        private HANDHELD_TRIGGER_TYPE triggerType;

        public void SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE eventData) { this.eventData = eventData; }

        public void SetHandheldTriggerTypeData(HANDHELD_TRIGGER_TYPE triggerType) { this.triggerType = triggerType; }
    }

    public static class BatchModeEventData {
        private BATCH_MODE batchMode;
        private boolean repeatTrigger;

        public void setBatchModeData(BATCH_MODE batchMode, boolean repeatTrigger) {
            this.batchMode = batchMode;
            this.repeatTrigger = repeatTrigger;
        }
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
    }

    public static class DisconnectionEventData {
        private DISCONNECTION_EVENT_DATA disconnectionEvent;

        public void setDisconnectionEvent(DISCONNECTION_EVENT_DATA disconnectionEvent) { this.disconnectionEvent = disconnectionEvent; }
    }

    public static class InfoData {
        private String cause;

        public void setInfoData(String cause) { this.cause = cause; }
    }

    public static class CradleData {
        private String cause;
        private boolean onCradle;

        public void setCradleData(String cause, boolean onCradle) {
            this.cause = cause;
            this.onCradle = onCradle;
        }
    }

    public static class WPAEventData {
        private String type;
        private String ssid;

        public void SetWPAEventData(String type, String ssid) {
            this.type = type;
            this.ssid = ssid;
        }
    }
    public static class GPIEventData { private int m_nPortNumber; private boolean m_bGPIEvent; public void setGPIEventData(int nPortNumber, boolean bGPIEvent) { m_nPortNumber = nPortNumber; m_bGPIEvent = bGPIEvent; } }
    public static class AntennaEventData { private int m_nAntennaID; private ANTENNA_EVENT_TYPE m_eAntennaEvent; public void SetAntennaEventData(int nAntennaID, ANTENNA_EVENT_TYPE eAntennaEvent) { m_nAntennaID = nAntennaID; m_eAntennaEvent = eAntennaEvent; } }
}
