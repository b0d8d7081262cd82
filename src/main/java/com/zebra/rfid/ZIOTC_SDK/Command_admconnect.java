/*
 * Represents an "admconnect" command that carries one optional password string. setPassword or
 * FromString stores the value and raises the "Password" flag. ToString appends the password token
 * only when that flag is set. getCommand and ToJsonString return null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admconnect  extends Command {

    public static final  String commandName ="admconnect";
    /**
     * The constructor seeds this map with "Password" set to false, so ToString can unbox the
     * lookup without meeting a null.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMCONNECT;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    public Command_admconnect() {
        _paramPresentDict.put("Password",false);
    }

    private String Password;

    public String getPassword() {
        return Password;
    }
    public void setPassword(String password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }

    @Override
    public void FromJsonString(String jsonString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }

    @Override
    public String getCommand() {
        return null;
    }

    public void FromString(String str) {
        String[] args = str.split(",");
        String cmd = args[0];
        // Only the first comma-separated segment is split at dots. A node value that
        // ZIOTCUtil.isNullOrBlank rejects leaves the earlier password and its flag unchanged.
        String[] nodes=cmd.split("\\.");
        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Password");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Password=nodeValue;
                _paramPresentDict.put("Password",true);
            }
        }


    }

    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));
        {
            String autoopt =".Password";
            // Example: after setPassword("abc"), the result is "admconnect .password abc".
            if(_paramPresentDict.get("Password")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(Password);
            }
        }
        return  cmd.toString();
    }
}
