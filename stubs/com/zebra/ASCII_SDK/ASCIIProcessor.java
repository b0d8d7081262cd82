// Stand-in for the Zebra ASCII SDK's ASCIIProcessor: writes commands as ASCII lines and reads reply lines
// back into messages. Reply lines of the stand-in: "cs: <command line>" echoes a command (its settings),
// "me: <command> <status>" is the header of a reply (MetaData; its status is read by
// Response_Status.FromString), "no: <event> Name:value,..." is a notification, and any other line is a
// data line "Name:value,..." of the response type the last header announced.
package com.zebra.ASCII_SDK;

import java.util.Locale;
import java.util.logging.Logger;

public class ASCIIProcessor {
    public static final Logger LOGGER = Logger.getLogger("ASCII_SDK");

    public static String getCommandString(Command command) {
        return command.ToString();
    }

    /** The query for a configurable command's settings: its "set" word turned into "get". */
    public static String getCommandConfig(COMMAND_TYPE commandType, CONFIG_TYPE configType) {
        String word = commandType.name().replaceFirst("^COMMAND_", "").toLowerCase(Locale.ENGLISH);
        String query = word.startsWith("set") ? "get" + word.substring(3) : word + " .get";
        return configType == CONFIG_TYPE.DEFAULT ? query + " .default" : query;
    }

    public static IMsg getReplyMsg(String data, MetaData metaData) {
        String line = data.trim();
        if (line.isEmpty()) return null;
        if (line.startsWith("cs:")) {
            String cmdLine = line.substring(3).trim();
            Command command = CommandFactory.getCommandInstance(cmdLine.split(" ")[0].toLowerCase(Locale.ENGLISH));
            if (command != null) command.FromString(cmdLine);
            return command;
        }
        if (line.startsWith("me:")) {
            String command = line.substring(3).trim().split(" ")[0].toLowerCase(Locale.ENGLISH);
            return new MetaData(command, responseTypeOf(command));
        }
        if (line.startsWith("no:")) {
            String rest = line.substring(3).trim();
            int space = rest.indexOf(' ');
            String event = space < 0 ? rest : rest.substring(0, space);
            Notification n = notificationOf(event.toLowerCase(Locale.ENGLISH));
            return n == null ? null : ResponseMsg.fill(n, space < 0 ? "" : rest.substring(space + 1));
        }
        if (metaData == null) return null;
        ResponseMsg msg = responseOf(metaData.getResponseType());
        return msg == null ? null : ResponseMsg.fill(msg, line);
    }

    static RESPONSE_TYPE responseTypeOf(String command) {
        switch (command) {
            case "locatetag": return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
            case "getallsupportedregions": return RESPONSE_TYPE.SUPPORTEDREGIONS;
            case "getregulatory": return RESPONSE_TYPE.REGULATORYCONFIG;
            case "getsupportedlinkprofiles": return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
            case "getversion": return RESPONSE_TYPE.VERSIONINFO;
            case "getcapabilities": return RESPONSE_TYPE.CAPABILITIES;
            case "getattrinfo": return RESPONSE_TYPE.ATTRIBUTEINFO;
            case "getcradlestatus": return RESPONSE_TYPE.CRADLESTATUS;
            case "getpowerstate": return RESPONSE_TYPE.READERPOWERSTATE;
            case "getbatteryhealth": return RESPONSE_TYPE.READERBATTERYHEALTH;
            case "cmfriendlyname": return RESPONSE_TYPE.READERFRIENDLYNAME;
            case "chargeterminal": return RESPONSE_TYPE.CHARGETERMINAL;
            case "wifi": return RESPONSE_TYPE.WIFICONFIG;
            case "listbss": return RESPONSE_TYPE.WPACONFIG_BSSLIST;
            case "scan": return RESPONSE_TYPE.WPACONFIG_SCAN;
            case "getstatus": return RESPONSE_TYPE.WPACONFIG_STATUS;
            case "getcertificates": return RESPONSE_TYPE.WPA_CERTIFICATES;
            case "networkconfig": return RESPONSE_TYPE.NETWORKSTATUS;
            case "certificateconfig": return RESPONSE_TYPE.CERTIFICATE_MANAGEMENT;
            case "getendpointnames": return RESPONSE_TYPE.ENDPOINTNAMES;
            case Command_BatteryStats.commandName: return RESPONSE_TYPE.BATTERYSTATS;
            default: return RESPONSE_TYPE.TAGDATA;
        }
    }

    static ResponseMsg responseOf(RESPONSE_TYPE type) {
        switch (type) {
            case STATUS: return new Response_Status();
            case TAGDATA: return new Response_TagData();
            case SUPPORTEDREGIONS: return new Response_SupportedRegions();
            case REGULATORYCONFIG: return new Response_RegulatoryConfig();
            case SUPPORTEDLINKPROFILES: return new Response_SupportedLinkProfiles();
            case VERSIONINFO: return new Response_VersionInfo();
            case TAGPROXIMITYPERCENT: return new Response_TagProximityPercent();
            case CAPABILITIES: return new Response_Capabilities();
            case ATTRIBUTEINFO: return new Response_AttributeInfo();
            case WPACONFIG_BSSLIST: return new Response_WPAListBSS();
            case WPACONFIG_STATUS: return new Response_WPAStatus();
            case WPACONFIG_SCAN: return new Response_WPAScan();
            case WPA_CERTIFICATES: return new Response_WPACertificates();
            case NETWORKSTATUS: return new Response_NetworkStatus();
            case WIFICONFIG: return new Response_WifiConfig();
            case CHARGETERMINAL: return new Response_ChargeTerminal();
            case READERFRIENDLYNAME: return new Response_ReaderFriendlyName();
            case CRADLESTATUS: return new Response_CradleStatus();
            case READERPOWERSTATE: return new Response_ReaderPowerState();
            case READERBATTERYHEALTH: return new Response_ReaderBatteryHealth();
            case BATTERYSTATS: return new Response_BatteryStats();
            case CERTIFICATE_MANAGEMENT: return new Response_CertificatesManagement();
            case ENDPOINTNAMES: return new Response_EndpointNames();
            default: return null;
        }
    }

    static Notification notificationOf(String event) {
        switch (event) {
            case "startoperation": return new Notification_StartOperation();
            case "stopoperation": return new Notification_StopOperation();
            case "triggerevent": return new Notification_TriggerEvent();
            case "operendsummary": return new Notification_OperEndSummary();
            case "batchmodeevent": return new Notification_BatchModeEvent();
            case "powerevent": return new Notification_PowerEvent();
            case "temperatureevent": return new Notification_TemperatureEvent();
            case "batteryevent": return new Notification_BatteryEvent();
            case "wpaevent": return new Notification_WPAEvent();
            case "infoevent": return new Notification_InfoEvent();
            case "cradleevent": return new Notification_CradleEvent();
            default: return null;
        }
    }
}
