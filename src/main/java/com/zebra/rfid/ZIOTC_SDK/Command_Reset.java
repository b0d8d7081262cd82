/*
 * Models a reset command with no parameters. ToString yields the lowercased name "reset", the
 * cloud request string and JSON form are null, and FromJsonString does nothing.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Reset extends Command
{
    public final static String commandName = "Reset";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    public Command_Reset() {
    }

    private Map<String,Boolean> _paramPresentDict = new HashMap<String,Boolean>();

    public String ToString(){
        StringBuilder sb = new StringBuilder();

        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        return sb.toString();
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return null;
    }

    /**
     * Splits the text before the first comma into dotted nodes but reads none of them, so this
     * call never changes the command's state.
     */
    public void FromString(String command) {
        String[] nodes = command.split(",")[0].split("\\.");

    }

    @Override
    public void FromJsonString(String commandString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }
}
