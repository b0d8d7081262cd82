/*
 * Represents the begin-access-sequence command: a non-configuration command with no parameters,
 * whose text form is its lowercased name.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_BeginAccessSequence extends Command {
    // Constants
    public static final String commandName = "BeginAccessSequence";

    // Instance variables
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    // Constructor
    public Command_BeginAccessSequence() {
    }

    // Properties

    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

    @Override
    public String getCommandName() { return commandName; }

    // Custom function
    public String ToString() {
        // Lowercasing with Locale.ENGLISH turns BeginAccessSequence into beginaccesssequence
        // whatever the device locale is, so locale-specific case rules such as the Turkish dotted
        // i never change the text.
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
