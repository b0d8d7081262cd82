// Stand-in for the Zebra ZIOTC SDK's ResponseFactory: parses a data reply with the Response_* class of
// the metadata that announced it. Without metadata there is nothing to parse by, and the result is null.
package com.zebra.rfid.ZIOTC_SDK;

public class ResponseFactory {
    public static IMsg getResponseInstance(String message, MetaData metadata) {
        if (metadata == null) return null;
        switch (metadata.getResponseType()) {
            case ATTRIBUTEINFO:
                return Response_AttributeInfo.FromString(message, metadata);
            case BATTERYSTATS:
                return Response_BatteryStats.FromString(message, metadata);
            case CHARGETERMINAL:
                return Response_ChargeTerminal.FromString(message, metadata);
            case CRADLESTATUS:
                return Response_CradleStatus.FromString(message, metadata);
            case LISTCONNECTIONSRESPONSE:
                return Response_ListConnectionsResponse.FromString(message, metadata);
            case READERBATTERYHEALTH:
                return Response_ReaderBatteryHealth.FromString(message, metadata);
            case READERFRIENDLYNAME:
                return Response_ReaderFriendlyName.FromString(message, metadata);
            case READERPOWERSTATE:
                return Response_ReaderPowerState.FromString(message, metadata);
            case TAGPROXIMITYPERCENT:
                return Response_TagProximityPercent.FromString(message, metadata);
            case WPACONFIG_BSSLIST:
                return Response_WPAListBSS.FromString(message, metadata);
            case WPACONFIG_SCAN:
                return Response_WPAScan.FromString(message, metadata);
            case WPACONFIG_STATUS:
                return Response_WPAStatus.FromString(message, metadata);
            case WIFICONFIG:
                return Response_WifiConfig.FromString(message, metadata);
            // TAGDATA gives null while Response_TagData is left out of the build (it reads
            // ProtocolZIOTC's access queue, and ProtocolZIOTC is left out too).
            default:
                return null;
        }
    }
}
