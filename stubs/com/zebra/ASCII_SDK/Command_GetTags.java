// Stand-in for the Zebra ASCII SDK's Command_GetTags: the "gettags" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetTags extends ParamCommand {
    public static final String commandName = "gettags";

    public Command_GetTags() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
