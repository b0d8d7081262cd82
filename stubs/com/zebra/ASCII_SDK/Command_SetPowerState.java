// Stand-in for the Zebra ASCII SDK's Command_SetPowerState: the "setpowerstate" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetPowerState extends ParamCommand {
    public static final String commandName = "setpowerstate";

    public Command_SetPowerState() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setstate(int value) {
        set("state", value);
    }
}
