// Stand-in for the Zebra ASCII SDK's Command_admlistconnections: the "admlistconnections" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_admlistconnections extends ParamCommand {
    public static final String commandName = "admlistconnections";

    public Command_admlistconnections() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
