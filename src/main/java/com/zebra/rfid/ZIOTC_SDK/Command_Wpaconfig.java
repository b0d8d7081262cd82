/*
 * Assembles a "wpaconfig" command line from an option word, an SSID, a password and an optional
 * nested Param_WifiConfig. set_wpaconfigCommand turns an ENUM_WIFI_COMMAND_TYPE into its option
 * word through wifi_cmdmap. Each setter, and FromString for the first three fields, also raises a
 * flag in _paramPresentDict. ToString then appends a token for each raised flag in a fixed order:
 * option, ssid, password, config.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Wpaconfig  extends Command {

    public static final  String commandName ="wpaconfig";
    /**
     * Each key ends in a space. The constructor seeds all four keys with false, so every lookup in
     * ToString finds a Boolean to unbox.
     */
    private Map<String, Boolean> _paramPresentDict = null;
    /**
     * The constructor fills this once. The option word is copied into Command when
     * set_wpaconfigCommand runs, so changing this map later does not alter an option that is
     * already stored.
     */
    public EnumMap<ENUM_WIFI_COMMAND_TYPE,String>wifi_cmdmap;
    private EnumMap<ENUM_WIFI_PROTOCOL_TYPE,String> wifi_protocolmap;
    private String Command;
    private String ssid;
    private String password;

    public Param_WifiConfig  Paramwificonfig=null;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WPACONFIG;
    }

    public Command_Wpaconfig() {
        _paramPresentDict = new HashMap();
        _paramPresentDict.put("Command ",false);
        _paramPresentDict.put("ssid ",false);
        _paramPresentDict.put("password ",false);
        _paramPresentDict.put("config ",false);
        wifi_cmdmap=new EnumMap<ENUM_WIFI_COMMAND_TYPE, String>(ENUM_WIFI_COMMAND_TYPE.class);
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SETCONFIG, "set");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, "status");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ENABLE, "enable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISABLE, "disable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS, "add");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS, "delete");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS, "list");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, "save");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN, "scan");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, "connect");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT, "disconnect");

        wifi_protocolmap=new EnumMap<ENUM_WIFI_PROTOCOL_TYPE, String>(ENUM_WIFI_PROTOCOL_TYPE.class);
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.WPAPSK, "WPA-PSK");
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.IEEE8021X, "IEE8021X");


    }


    public String get_wpaconfigCommand() { return Command; }
    /**
     * An enum value with no entry in wifi_cmdmap stores null but still raises the flag. ToString
     * then appends the text "null" after the option token.
     */
    public void set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE command ) {
            _paramPresentDict.put("Command ", true);
            if(wifi_cmdmap.size()>0&&wifi_cmdmap!=null)
            {
                this.Command = wifi_cmdmap.get(command);
            }

    }


    public String get_wifissid() { return ssid; }
    public void set_wifissid(String ssid) {
        _paramPresentDict.put("ssid ", true);
        this.ssid = ssid;
    }
    public String get_wifipassword() { return password; }
    public void set_wifipassword(String password) {
        _paramPresentDict.put("password ", true);
        this.password = password;
    }
    public Param_WifiConfig get_paramwificonfig() { return Paramwificonfig; }
    public void set_paramwificonfig(Param_WifiConfig paramwificonfig) {
        _paramPresentDict.put("config ", true);
        Paramwificonfig = paramwificonfig;
    }



    @Override
    public void FromJsonString(String jsonString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }

    public void FromString(String str) {
        // Only the text before the first comma is examined, and it is cut at each dot. A value
        // that ZIOTCUtil.isNullOrBlank rejects leaves the field and its flag as they were. The
        // config flag is never set here.
        String[] args = str.split(",");
        String cmd = args[0];
        String[] nodes=cmd.split("\\.");

        {
            // These blocks store flags under the same spaced keys that ToString looks up.
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Command");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Command=nodeValue;
                _paramPresentDict.put("Command ",true);
            }
        }

        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"ssid");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                ssid=nodeValue;
                _paramPresentDict.put("ssid ",true);
            }
        }

        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"password");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                password=nodeValue;
                _paramPresentDict.put("password ",true);
            }

        }
    }

    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));
        {
            String autoopt =".option ";
            // Example: after set_wpaconfigCommand(WIFI_SCAN) and set_wifissid("lab"), the result
            // is "wpaconfig .option scan .ssid lab". Each option token already ends in a space,
            // and the value follows it directly.
            if(_paramPresentDict.get("Command ")) {

                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH));
                cmd.append(Command);
            }
        }

        {
            String autoopt =".ssid ";
            if(_paramPresentDict.get("ssid ")) {

                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH));
                cmd.append(ssid);
            }
        }

        {
            String autoopt =".password ";
            if(_paramPresentDict.get("password ")) {

                // This token adds one more space than the others, so two spaces come before the
                // password.
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(password);
            }
        }

        {
            // The nested configuration's text is appended with no separator, so any leading space
            // must come from Param_WifiConfig.ToString. A raised flag with a null object adds
            // nothing.
            if(_paramPresentDict.get("config ")&& Paramwificonfig !=null) {

                cmd.append(Paramwificonfig.ToString());
            }
        }

        return  cmd.toString();
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return null;
    }
}
