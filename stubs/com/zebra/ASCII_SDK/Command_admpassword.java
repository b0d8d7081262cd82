// Stand-in for the Zebra ASCII SDK's Command_admpassword: the "admpassword" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_admpassword extends ParamCommand {
    public static final String commandName = "admpassword";

    public Command_admpassword() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
