// Stand-in for the Zebra ASCII SDK's Command_GetVersion: the "getversion" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetVersion extends ParamCommand {
    public static final String commandName = "getversion";

    public Command_GetVersion() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
