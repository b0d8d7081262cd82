// Stand-in for the Zebra ASCII SDK's Command_abort: the "abort" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_abort extends ParamCommand {
    public static final String commandName = "abort";

    public Command_abort() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
