/*
 * Represents an "admlistconnections" command with no parameters. ToString returns only the
 * lowercase name. FromString splits its input without storing anything, and ToJsonString and
 * getCommand return null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admlistconnections  extends Command {
    public static final  String commandName ="admlistconnections";
    private Map<String, Boolean>_paramPresentDict = new HashMap<>();
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMLISTCONNECTIONS;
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
        // Splitting the first comma segment at dots does not change the object. A null input would
        // still throw from split.
        String[] args = str.split(",");
        String cmd = args[0];
        String[] nodes=cmd.split("\\.");


    }

    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));
        return  cmd.toString();
    }
}
