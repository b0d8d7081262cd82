/*
 * Represents the end of an operation as a notification with no payload. FromJson and FromString
 * read nothing from their input and return a fresh instance tagged STOPOPERATION.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_StopOperation  extends Notification {

    public static Notification FromJson(Object in)
    {
        Notification_StopOperation op = new Notification_StopOperation();
        return op;
    }

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.STOPOPERATION;
    }

    public static Notification_StopOperation FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_StopOperation op = new Notification_StopOperation();

        return op;
    }

}
