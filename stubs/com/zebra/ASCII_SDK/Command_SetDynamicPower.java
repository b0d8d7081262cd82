// Stand-in for the Zebra ASCII SDK's Command_SetDynamicPower: the "setdynamicpower" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetDynamicPower extends ParamCommand {
    public static final String commandName = "setdynamicpower";

    public Command_SetDynamicPower() {
        super(commandName, COMMAND_TYPE.COMMAND_SETDYNAMICPOWER);
    }

    public void setEnable() {
        set("status", 1);
    }

    public void setDisable() {
        set("status", 0);
    }

    /** 1 when enabled, 0 when disabled (or never set). */
    public int getStatus() {
        return getInt("status");
    }
}
