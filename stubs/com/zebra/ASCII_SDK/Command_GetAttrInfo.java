// Stand-in for the Zebra ASCII SDK's Command_GetAttrInfo: the "getattrinfo" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetAttrInfo extends ParamCommand {
    public static final String commandName = "getattrinfo";

    public Command_GetAttrInfo() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setattnum(int value) {
        set("attnum", value);
    }
}
