/*
 * Builds the parameterless getendpointnames request, typed NON_CONFIG; ToString emits the name
 * alone, and FromString splits its input without storing anything.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetEndpointNames extends Command {
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    public static final String commandName = "getendpointnames";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    @Override
    public String ToString() {
        StringBuilder sb = new StringBuilder();

        // Add attribute name
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Output is exactly "getendpointnames" with no trailing space or parameters, since the
        // name is already lowercase.
        return sb.toString();
    }


    /**
     * Parsing command; this command carries no parameters
     *
     * @param inputString
     */
    @Override
    public void FromString(String inputString) {
        String[] tempCommand = inputString.split(",");
        String[] nodeArray = tempCommand[0].split("\\.");

    }
}
