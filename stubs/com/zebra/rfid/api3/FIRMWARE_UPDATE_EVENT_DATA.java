// Stand-in for the Zebra RFID API3 SDK's FIRMWARE_UPDATE_EVENT_DATA: the data of a firmware-update event.
package com.zebra.rfid.api3;

/**
 * Stores a firmware update's status text and download and overall progress.
 */
public class FIRMWARE_UPDATE_EVENT_DATA {
    private String status;
    private int imageDownloadProgress;
    private int overallUpdateProgress;

    public void setStatus(String status) { this.status = status; }

    public String getStatus() { return status; }

    public void setImageDownloadProgress(int imageDownloadProgress) { this.imageDownloadProgress = imageDownloadProgress; }

    public int getImageDownloadProgress() { return imageDownloadProgress; }

    public void setOverallUpdateProgress(int overallUpdateProgress) { this.overallUpdateProgress = overallUpdateProgress; }

    public int getOverallUpdateProgress() { return overallUpdateProgress; }
}
