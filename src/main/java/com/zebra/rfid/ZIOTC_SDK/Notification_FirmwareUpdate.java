/*
 * Builds firmware-update progress notifications, from a JSON object through FromJson or from text
 * through FromString; both are typed FIRMWAREUPDATE.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification_FirmwareUpdate extends Notification {

    public String status ;
    public int    imageDownloadProgress ;
    public int    overallUpdateProgress ;

    public static Notification FromJson(JSONObject json)
    {
        Notification_FirmwareUpdate fw = new  Notification_FirmwareUpdate();
        // The reads run in order, and a missing or mistyped key raises JSONException, which skips
        // every later read while the partly filled object is still returned. For example, a
        // missing "imageDownloadProgress" leaves both progress values at 0.
        try {
            fw.status = json.getString("status");
            fw.imageDownloadProgress = json.getInt("imageDownloadProgress");
            fw.overallUpdateProgress = json.getInt("overallUpdateProgress");
        }catch (JSONException e){}
        return fw;

    }
    @Override
    public NOTIFICATION_TYPE getNotificationType() {
        return NOTIFICATION_TYPE.FIRMWAREUPDATE;
    }
    /**
     * The text form sets no fields, so status stays null and both progress values stay 0.
     */
    public static Notification_FirmwareUpdate FromString(String strNotification)
    {
        String[] args = strNotification.split(",",-1);

        Notification_FirmwareUpdate op = new Notification_FirmwareUpdate();

        return op;
    }
}
