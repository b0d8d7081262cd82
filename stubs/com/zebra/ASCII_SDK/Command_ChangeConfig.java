// Stand-in for the Zebra ASCII SDK's Command_ChangeConfig: the "changeconfig" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_ChangeConfig extends ParamCommand {
    public static final String commandName = "changeconfig";

    public Command_ChangeConfig() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setMode(ENUM_CHANGE_CONFIG_MODE value) {
        set("mode", value);
    }
}
