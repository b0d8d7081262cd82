// Stand-in for the Zebra ASCII SDK's Command_PurgeTags: the "purgetags" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_PurgeTags extends ParamCommand {
    public static final String commandName = "purgetags";

    public Command_PurgeTags() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
