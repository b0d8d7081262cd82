// Stand-in for the Zebra ZIOTC SDK's NotificationFactory: parses a "Notification:<Name>,..." reply with
// the Notification_* class of that name. The name is matched to NOTIFICATION_TYPE ignoring case and
// underscores ("CradleEvent" is CRADLE_EVENT). Unknown names give null.
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

import org.json.JSONObject;

public class NotificationFactory {
    public static IMsg getNotificationInstance(String command, String message) {
        NOTIFICATION_TYPE type = typeOf(command);
        if (type == null) return null;
        switch (type) {
            case BATCHMODEEVENT:
                return Notification_BatchModeEvent.FromString(message);
            case BATTERYEVENT:
                return Notification_BatteryEvent.FromString(message);
            case CRADLE_EVENT:
                return Notification_CradleEvent.FromString(message);
            case DATABASEEVENT:
                return Notification_DatabaseEvent.FromString(message);
            case FIRMWAREUPDATE:
                return Notification_FirmwareUpdate.FromString(message);
            case HEARTBEAT:
                return Notification_Heartbeat.FromString(message);
            case INFOEVENT:
                return Notification_InfoEvent.FromString(message);
            case OPERENDSUMMARY:
                return Notification_OperEndSummary.FromString(message);
            case POWEREVENT:
                return Notification_PowerEvent.FromString(message);
            case RADIOERROREVENT:
                return Notification_RadioErrorEvent.FromString(message);
            case STARTOPERATION:
                return Notification_StartOperation.FromString(message);
            case STOPOPERATION:
                return Notification_StopOperation.FromString(message);
            case TEMPERATUREEVENT:
                return Notification_TemperatureEvent.FromString(message);
            case TRIGGEREVENT:
                return Notification_TriggerEvent.FromString(message);
            case WPAEVENT:
                return Notification_WPAEvent.FromString(message);
            default:
                return null;
        }
    }

    /**
     * A notification as a ZIOTC reader sends it: {"type": name, "data": {...}}. Firmware update and
     * heartbeat read their data object, start and stop operation carry none; other types are parsed
     * from the data's text as above.
     */
    public static Notification getNotificationInstance(JSONObject notification) {
        NOTIFICATION_TYPE type = typeOf(notification.optString("type", null));
        if (type == null) return null;
        JSONObject data = notification.optJSONObject("data");
        if (data == null) data = new JSONObject();
        switch (type) {
            case FIRMWAREUPDATE:
                return Notification_FirmwareUpdate.FromJson(data);
            case HEARTBEAT:
                return Notification_Heartbeat.FromJson(data);
            case STARTOPERATION:
                return Notification_StartOperation.FromJson(data);
            case STOPOPERATION:
                return Notification_StopOperation.FromJson(data);
            default:
                return (Notification) getNotificationInstance(type.name(), data.toString());
        }
    }

    private static NOTIFICATION_TYPE typeOf(String command) {
        if (command == null) return null;
        String key = command.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ENGLISH);
        for (NOTIFICATION_TYPE type : NOTIFICATION_TYPE.values()) {
            if (type.name().replace("_", "").equals(key)) return type;
        }
        return null;
    }
}
