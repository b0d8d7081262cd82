// Stand-in for the Zebra ZIOTC SDK's CommandFactory: a fresh, empty Command for the command word of a
// settings reply (".noexec"). The word is the COMMAND_TYPE name after its first underscore, lower-cased,
// as ZIOTCProcessor.getCommandConfig writes it. Unknown words give null.
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

public class CommandFactory {
    public static Command getCommandInstance(String command) {
        if (command == null) return null;
        String word = command.trim().toLowerCase(Locale.ENGLISH);
        for (COMMAND_TYPE type : COMMAND_TYPE.values()) {
            String name = type.toString();
            if (type != COMMAND_TYPE.NON_CONFIG && name.substring(name.indexOf("_") + 1).toLowerCase(Locale.ENGLISH).equals(word)) {
                return newCommand(type);
            }
        }
        return null;
    }

    private static Command newCommand(COMMAND_TYPE type) {
        switch (type) {
            case COMMAND_ABORT:
                return new Command_abort();
            case COMMAND_ADMCONNECT:
                return new Command_admconnect();
            case COMMAND_ADMDISCONNECT:
                return new Command_admdisconnect();
            case COMMAND_ADMLISTCONNECTIONS:
                return new Command_admlistconnections();
            case COMMAND_ADMPASSWORD:
                return new Command_admpassword();
            case COMMAND_AUTHENTICATE:
                return new Command_authenticate();
            case COMMAND_BLOCKERASE:
                return new Command_BlockErase();
            case COMMAND_CRYPTO:
                return new Command_crypto();
            case COMMAND_GETALLSUPPORTEDREGIONS:
                return new Command_GetAllSupportedRegions();
            case COMMAND_GETALLSUPPORTEDSTANDARDLIST:
                return new Command_GetAllSupportedStandardList();
            case COMMAND_GETATTRINFO:
                return new Command_GetAttrInfo();
            case COMMAND_GETCABLELOSSCOMPENSATION:
                return new Command_GetCableCompensation();
            case COMMAND_GETDEVICEINFO:
                return new Command_GetDeviceInfo();
            case COMMAND_GETGPISTATE:
                return new Command_GetGpiState();
            case COMMAND_GETGPOSTATE:
                return new Command_GetGpoState();
            case COMMAND_GETMODE:
                return new Command_GetMode();
            case COMMAND_GETREGION:
                return new Command_GetRegion();
            case COMMAND_GETSTATUS:
                return new Command_GetReaderStatus();
            case COMMAND_GETSUPPORTEDLINKPROFILES:
                return new Command_GetSupportedLinkprofiles();
            case COMMAND_GETTAGS:
                return new Command_GetTags();
            case COMMAND_GETVERSIONINFO:
                return new Command_GetVersionInfo();
            case COMMAND_INVENTORY:
                return new Command_Inventory();
            case COMMAND_KEYMAP:
                return new Command_SetKeyMap();
            case COMMAND_KILL:
                return new Command_Kill();
            case COMMAND_LOCK:
                return new Command_Lock();
            case COMMAND_NETWORK:
                return new Command_NetworkConfig();
            case COMMAND_PROTOCOLCONFIG:
                return new Command_ProtocolConfig();
            case COMMAND_READ:
                return new Command_Read();
            case COMMAND_READBUFFER:
                return new Command_readbuffer();
            case COMMAND_SETACCESSCRITERIA:
                return new Command_SetAccessCriteria();
            case COMMAND_SETANTENNACONFIGURATION:
                return new Command_SetAntennaConfiguration();
            case COMMAND_SETATTR:
                return new Command_SetAttr();
            case COMMAND_SETCABLELOSSCOMPENSATION:
                return new Command_SetCableCompensation();
            case COMMAND_SETDYNAMICPOWER:
                return new Command_SetDynamicPower();
            case COMMAND_SETGPOSTATE:
                return new Command_SetGpoState();
            case COMMAND_SETMODE:
                return new Command_SetMode();
            case COMMAND_SETQUERYPARAMS:
                return new Command_SetQueryParams();
            case COMMAND_SETREGION:
                return new Command_SetRegulatory();
            case COMMAND_SETREPORTCONFIG:
                return new Command_SetReportConfig();
            case COMMAND_SETSELECTRECORDS:
                return new Command_SetSelectRecords();
            case COMMAND_SETSTARTTRIGGER:
                return new Command_SetStartTrigger();
            case COMMAND_SETSTOPTRIGGER:
                return new Command_SetStopTrigger();
            case COMMAND_SETUNIQUEREPORT:
                return new Command_setuniquereport();
            case COMMAND_UNTRACEABLE:
                return new Command_untraceable();
            case COMMAND_UPDATEFIRMWARE:
                return new Command_UpdateFirmware();
            case COMMAND_USERFEEDBACK:
                return new Command_UserFeedback();
            case COMMAND_WIFICONFIG:
                return new Command_WifiConfig();
            case COMMAND_WPACONFIG:
                return new Command_Wpaconfig();
            case COMMAND_WRITE:
                return new Command_Write();
            case CRADLE_STATUS:
                return new Command_getCradlestatus();
            default:
                return null;
        }
    }
}
