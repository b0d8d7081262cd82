/*
 * Represents an "admpassword" command with three optional string fields: new password, re-entered
 * password and old password. Each setter stores its value and raises a matching flag, and
 * FromString does the same for any node it finds. ToString then appends the flagged fields in a
 * fixed order: Password, ReEnter, OldPassword. ToJsonString and getCommand return null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admpassword     extends Command {
    public static final  String commandName  ="admpassword";
    /**
     * The constructor seeds all three keys with false, so every lookup in ToString unboxes a real
     * Boolean.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMPASSWORD;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    public Command_admpassword() {
        _paramPresentDict.put("Password",false);
        _paramPresentDict.put("ReEnter",false);
        _paramPresentDict.put("OldPassword",false);
    }
    private String Password;

    public String getPassword() {
        return Password;
    }
    public void setPassword(String password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }
    private String ReEnter;

    public String getReEnter() {
        return ReEnter;
    }
    public void setReEnter(String reEnter) {
        _paramPresentDict.put("ReEnter", true);
        this.ReEnter = reEnter;
    }
    private String OldPassword;

    public String getOldPassword() {
        return OldPassword;
    }
    public void setOldPassword(String oldPassword) {
        _paramPresentDict.put("OldPassword", true);
        this.OldPassword = oldPassword;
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
        // Only the text before the first comma is read, and each field is looked up by node name
        // among the dot-separated pieces. A value that ZIOTCUtil.isNullOrBlank rejects leaves that
        // field and its flag as they were, so parsing into a reused object keeps its earlier
        // values.
        String[] nodes=cmd.split("\\.");
        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Password");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Password=nodeValue;
                _paramPresentDict.put("Password",true);
            }
        }
        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"ReEnter");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                ReEnter=nodeValue;
                _paramPresentDict.put("ReEnter",true);
            }
        }
        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"OldPassword");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                OldPassword=nodeValue;
                _paramPresentDict.put("OldPassword",true);
            }
        }
    }

    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        // Example: with Password "n1", ReEnter "n1" and OldPassword "o1" set, the result is
        // "admpassword .password n1 .reenter n1 .oldpassword o1". Each value is copied in exactly
        // as stored.
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));
        {
            String autoopt =".Password";
            if(_paramPresentDict.get("Password")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(Password);
            }
        }

        {
            String autoopt =".ReEnter";
            if(_paramPresentDict.get("ReEnter")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(ReEnter);
            }
        }
        {
            String autoopt =".OldPassword";
            if(_paramPresentDict.get("OldPassword")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(OldPassword);
            }
        }
        return  cmd.toString();
    }
}
