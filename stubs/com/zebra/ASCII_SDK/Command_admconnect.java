// Stand-in for the Zebra ASCII SDK's Command_admconnect: the "admconnect" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_admconnect extends ParamCommand {
    public static final String commandName = "admconnect";

    public Command_admconnect() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
