/*
 * Produces heartbeat notifications. FromJson stores the incoming JSON in the shared static
 * heartBeatObject under the key "heartbeat", while the returned instance itself carries no data.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification_Heartbeat extends Notification
{
    /**
     * Shared by all instances and replaced on each FromJson call, so readers see only the most
     * recent heartbeat.
     */
    public  static JSONObject heartBeatObject;
    public static Notification FromJson(JSONObject in)
    {
        Notification_Heartbeat op = new Notification_Heartbeat();
        try {
            heartBeatObject =  new JSONObject();
            heartBeatObject.put("heartbeat", in);
        }catch (JSONException e){}

        return op;
    }

    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.HEARTBEAT;
    }

    public static Notification_Heartbeat FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_Heartbeat op = new Notification_Heartbeat();

        return op;
    }
}
