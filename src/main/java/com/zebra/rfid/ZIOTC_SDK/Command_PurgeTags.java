/*
 * Models a purge-tags command that takes no parameters. ToString yields just the lowercased name
 * "purgetags", FromString sets nothing, and neither JSON nor a cloud request string is produced.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_PurgeTags extends Command
{
    public final static String commandName = "PurgeTags";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    public Command_PurgeTags() {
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
     * Accepts any input. Only the part before the first comma is split, and no field is filled
     * from it.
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
