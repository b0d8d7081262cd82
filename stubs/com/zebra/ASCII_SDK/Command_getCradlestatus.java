// Stand-in for the Zebra ASCII SDK's Command_getCradlestatus: the "getcradlestatus" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_getCradlestatus extends ParamCommand {
    public static final String commandName = "getcradlestatus";

    public Command_getCradlestatus() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
