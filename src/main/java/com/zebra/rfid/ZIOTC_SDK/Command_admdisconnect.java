/*
 * Represents an "admdisconnect" command with no parameters. ToString always returns the lowercase
 * name alone, and FromString splits its input but keeps nothing. ToJsonString and getCommand both
 * return null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admdisconnect  extends Command {
    public static final  String commandName ="admdisconnect";
    private Map<String, Boolean>_paramPresentDict = new HashMap<>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMDISCONNECT;
    }

    @Override
    public String getCommandName() {
        return commandName;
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
        String[] nodes=cmd.split("\\.");
    }

    /**
     * The name is already lowercase, so the result is exactly "admdisconnect" whatever state the
     * object is in.
     */
    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));

        return  cmd.toString();
    }
}
