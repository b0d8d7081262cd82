/*
 * Builds the text of a "wificonfig" command that can carry power-on and power-off options. The
 * setters raise flags in a string-to-Boolean map, and ToString reads those flags to choose which
 * option tokens follow the lowercase command name. FromString splits its input but stores nothing,
 * and ToJsonString and getCommand return null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_WifiConfig  extends Command {

    public static final  String commandName ="wificonfig";
    /**
     * The constructor seeds both keys with false, so each lookup in ToString unboxes a real
     * Boolean and never a null.
     */
    private Map<String, Boolean>_paramPresentDict = new HashMap();
    private  boolean wifion;
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WIFICONFIG;
    }

    public Command_WifiConfig() {
        _paramPresentDict.put("wifion",false);
        _paramPresentDict.put("wifioff",false);
    }

    public void setwifion(){
        _paramPresentDict.put("wifion", true);
        wifion=true;
    }

    public boolean getWifiOn(){
        return wifion;
    }

    public void setwifioff(){
        _paramPresentDict.put("wifioff", true);

    }


    @Override
    public void FromJsonString(String jsonString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }

    public void FromString(String str) {
        String[] args = str.split(",");
        String cmd = args[0];
        String[] nodes=cmd.split("\\.");
    }

    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));
        {
            String autoopt =".power_on";
            // Example: with only setwifion called, the result is "wificonfig .power_on " with a
            // trailing space. With both setters called, the two tokens are separated by two
            // spaces.
            if(_paramPresentDict.get("wifion")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
            }
        }

        {
            String autoopt =".power_off";
            if(_paramPresentDict.get("wifioff")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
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
