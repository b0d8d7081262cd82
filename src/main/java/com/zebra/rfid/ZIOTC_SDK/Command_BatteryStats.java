/*
 * Represents a non-configuration command with no parameters, whose text form is only its name.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_BatteryStats extends Command {

    public static final String commandName = "getgiftedbattattributes";
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Classed as NON_CONFIG, like BeginAccessSequence.
     */
    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

    @Override
    public String getCommandName() { return commandName; }

    /**
     * The name is already lowercase, so the output is exactly getgiftedbattattributes with nothing
     * appended.
     */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        return sb.toString();
    }

    public void FromString(String commandString) {
        String[] commandToken = commandString.split(",");
        String[] nodes = commandToken[0].split("\\.");

    }

    @Override
    public void FromJsonString(String value) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }

    @Override
    public String getCommand() {
        return null;
    }
}
