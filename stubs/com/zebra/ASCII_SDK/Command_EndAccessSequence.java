// Stand-in for the Zebra ASCII SDK's Command_EndAccessSequence: the "endaccesssequence" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_EndAccessSequence extends ParamCommand {
    public static final String commandName = "endaccesssequence";

    public Command_EndAccessSequence() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
