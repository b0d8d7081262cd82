// Stand-in for the Zebra ASCII SDK's Command_admdisconnect: the "admdisconnect" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_admdisconnect extends ParamCommand {
    public static final String commandName = "admdisconnect";

    public Command_admdisconnect() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
