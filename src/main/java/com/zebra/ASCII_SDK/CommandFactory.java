/*
 * Maps a command name string to a new instance of the matching Command subclass, creating a fresh
 * object on every call. Matching uses exact string equality, so a name must arrive lowercase,
 * exactly as written in the case labels. Any other name leaves the result null. Two labels reuse
 * the commandName constants of Command_FriendlyName and Command_IotConfig instead of literals.
 */
package com.zebra.ASCII_SDK;

class CommandFactory {

    // Create Command object from command name
    public static Command getCommandInstance(String cmdName) {
        // Stays null when no case matches, for example "GetDeviceInfo" or "getdeviceinfo " with a
        // trailing space, so callers get null rather than an exception.
        Command retCmd = null;

        // A String switch compares with equals and throws NullPointerException when cmdName is
        // null, before any case is tried.
        switch (cmdName) {
            // Each label creates one instance of the class beside it. Adding a command means
            // adding a label and its class here, and a duplicate label fails to compile.
            case "admlistconnections":
                retCmd = new Command_admlistconnections();
                break;
            case "admdisconnect":
                retCmd = new Command_admdisconnect();
                break;
            case "admpassword":
                retCmd = new Command_admpassword();
                break;
            case "admconnect":
                retCmd = new Command_admconnect();
                break;
            case "setattr":
                retCmd = new Command_SetAttr();
                break;
            case "brandcheck":
                retCmd = new Command_BrandCheck();
                break;
            case "crypto":
                retCmd = new Command_crypto();
                break;
            case "getattrinfo":
                retCmd = new Command_GetAttrInfo();
                break;
            case "getdeviceinfo":
                retCmd = new Command_GetDeviceInfo();
                break;
            case "getcradlestatus":
                retCmd = new Command_getCradlestatus();
                break;
            case "kill":
                retCmd = new Command_Kill();
                break;
            case "write":
                retCmd = new Command_Write();
                break;
            case "userfeedback":
                retCmd = new Command_UserFeedback();
                break;
            // Case labels must be compile-time constants, so commandName has to stay a static
            // final String set from a literal; here it matches "cmfriendlyname".
            case Command_FriendlyName.commandName:
                retCmd = new Command_FriendlyName();
                break;
            case "endpointconfig":
                retCmd = new Command_EndpointConfig();
                break;
            case "protocolconfig":
                retCmd = new Command_ProtocolConfig();
                break;
            case "connect":
                retCmd = new Command_Connect();
                break;
            case "untraceable":
                retCmd = new Command_untraceable();
                break;
            case "blockerase":
                retCmd = new Command_BlockErase();
                break;
            case "lock":
                retCmd = new Command_Lock();
                break;
            case "blockpermalock":
                retCmd = new Command_BlockPermaLock();
                break;
            case "authenticate":
                retCmd = new Command_authenticate();
                break;
            case "setaccesscriteria":
                retCmd = new Command_SetAccessCriteria();
                break;
            case "read":
                retCmd = new Command_Read();
                break;
            case "gettags":
                retCmd = new Command_GetTags();
                break;
            case "inventory":
                retCmd = new Command_Inventory();
                break;
            case "readbuffer":
                retCmd = new Command_readbuffer();
                break;
            case "setuniquereport":
                retCmd = new Command_setuniquereport();
                break;
            case "setselectrecords":
                retCmd = new Command_SetSelectRecords();
                break;
            // The same constant rule applies; this label matches "iotconfig".
            case Command_IotConfig.commandName:
                retCmd = new Command_IotConfig();
                break;
            case "setreportconfig":
                retCmd = new Command_SetReportConfig();
                break;
            case "setstarttrigger":
                retCmd = new Command_SetStartTrigger();
                break;
            case "setstoptrigger":
                retCmd = new Command_SetStopTrigger();
                break;
            case "setqueryparams":
                retCmd = new Command_SetQueryParams();
                break;
            case "setantennaconfiguration":
                retCmd = new Command_SetAntennaConfiguration();
                break;
            case "setregulatory":
                retCmd = new Command_SetRegulatory();
                break;
            case "setdynamicpower":
                retCmd = new Command_SetDynamicPower();
                break;
            // The key "wifi" differs from the class name, so looking up "wificonfig" returns null.
            case "wifi":
                retCmd = new Command_WifiConfig();
                break;
        }
        return retCmd;
    }
}
