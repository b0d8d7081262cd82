// Stand-in for the Zebra ASCII SDK's Command_BeginAccessSequence: the "beginaccesssequence" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_BeginAccessSequence extends ParamCommand {
    public static final String commandName = "beginaccesssequence";

    public Command_BeginAccessSequence() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
