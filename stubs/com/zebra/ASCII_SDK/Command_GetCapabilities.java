// Stand-in for the Zebra ASCII SDK's Command_GetCapabilities: the "getcapabilities" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetCapabilities extends ParamCommand {
    public static final String commandName = "getcapabilities";

    public Command_GetCapabilities() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
