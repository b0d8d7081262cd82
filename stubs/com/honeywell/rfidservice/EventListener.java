// Stand-in for the Honeywell RFID service SDK's EventListener: reader connection, trigger and locate notifications.
package com.honeywell.rfidservice;

import com.honeywell.rfidservice.rfid.RfidReader;

public interface EventListener {
    void onDeviceConnected(Object pData);

    void onDeviceDisconnected(Object pData);

    void onUsbDeviceAttached(Object pData);

    void onUsbDeviceDetached(Object pData);

    void onReaderCreated(boolean bSuccess, RfidReader pReader);

    void onTriggerModeSwitched(TriggerMode eMode);

    void onRfidTriggered(boolean bTriggerState);

    void onReceivedFindingTag(int nRssi);
}
