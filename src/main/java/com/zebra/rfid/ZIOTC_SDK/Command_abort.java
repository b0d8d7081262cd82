/*
 * Represents an "abort" command with no parameters. ToString always yields just "abort", and
 * FromString splits its input but keeps nothing. getCommand returns a fixed PUT path string, and
 * ToJsonString returns null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_abort extends Command {
    public  static final  String commandName ="abort";
    /**
     * This instance constant is what getCommand returns. Its path begins with a slash, unlike the
     * constant in Command_Write.
     */
    private final String cloudCommand ="PUT:/cloud/stop";
    private Map<String, Boolean>_paramPresentDict = new HashMap<String, Boolean>();

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ABORT;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }
    @Override
    public String getCommand() {
        return cloudCommand;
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

    public String ToString()  {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));

        return  cmd.toString();
    }
}
