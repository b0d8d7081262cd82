/*
 * Represents the start of an operation as a notification with no payload. FromJson and FromString
 * read nothing from their input and return a fresh instance tagged STARTOPERATION.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Notification_StartOperation extends Notification {
    public static Notification FromJson(Object in)
    {
        Notification_StartOperation op = new Notification_StartOperation();
        return op;
    }

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.STARTOPERATION;
    }

    public static Notification_StartOperation FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_StartOperation op = new Notification_StartOperation();

        return op;
    }
}
