// Stand-in for the Zebra ZIOTC SDK's ResponseMetaDataFactory: parses the metadata reply that announces
// the field layout of the data replies to a command. The command word picks the METADATA_* class;
// for wpaconfig option replies ZIOTCProcessor passes the option instead (listbss, scan, status).
// Other commands announce tag data.
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

public class ResponseMetaDataFactory {
    public static IMsg getMetaDataInstance(String command, String message) {
        String word = command == null ? "" : command.trim().toLowerCase(Locale.ENGLISH);
        switch (word) {
            case "getattrinfo":
                return METADATA_AttributeInfo.FromString(message);
            case Command_BatteryStats.commandName:
                return METADATA_BatteryStats.FromString(message);
            case "chargeterminal":
                return METADATA_ChargeTerminal.FromString(message);
            case "getcradlestatus":
                return METADATA_CradleStatus.FromString(message);
            case "admlistconnections":
                return METADATA_ListConnectionsResponse.FromString(message);
            case "getbatteryhealth":
                return METADATA_ReaderBatteryHealth.FromString(message);
            case "cmfriendlyname":
                return METADATA_ReaderFriendlyName.FromString(message);
            case "getpowerstate":
                return METADATA_ReaderPowerState.FromString(message);
            case "locatetag":
                return METADATA_TagProximityPercent.FromString(message);
            case "wificonfig":
                return METADATA_WifiConfig.FromString(message);
            case "listbss":
                return METADATA_WPAListBSS.FromString(message);
            case "scan":
                return METADATA_WPAScan.FromString(message);
            case "status":
                return METADATA_WPASTATUS.FromString(message);
            default:
                return METADATA_TagData.FromString(message);
        }
    }
}
