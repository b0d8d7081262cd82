// Stand-in for the Zebra ASCII SDK's Command_Connect: the "connect" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Connect extends ParamCommand {
    public static final String commandName = "connect";

    public Command_Connect() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setpassword(String value) {
        set("password", value);
    }
}
