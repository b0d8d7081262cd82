// Stand-in for the Honeywell RFID service SDK's ReadTagListener: inventory and locate progress.
package com.honeywell.rfidservice.rfid;

public interface ReadTagListener {
    void onInventoryTag();

    void onLocateTagRead(int nRssi);

    void onStartLocateTag();

    void onStopLocateTag();
}
