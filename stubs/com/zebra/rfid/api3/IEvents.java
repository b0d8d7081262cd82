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
    }
}
