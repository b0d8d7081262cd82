// Stand-in for the Zebra ZIOTC SDK's Notification: the base of every Notification_* class.
package com.zebra.rfid.ZIOTC_SDK;

public abstract class Notification implements IMsg {
    public abstract NOTIFICATION_TYPE getNotificationType();
}
