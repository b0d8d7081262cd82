// Stand-in for the Zebra ASCII SDK's Command_Reset: the "reset" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Reset extends ParamCommand {
    public static final String commandName = "reset";

    public Command_Reset() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
