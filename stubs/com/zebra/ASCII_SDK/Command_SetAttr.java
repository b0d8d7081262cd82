// Stand-in for the Zebra ASCII SDK's Command_SetAttr: the "setattr" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetAttr extends ParamCommand {
    public static final String commandName = "setattr";

    public Command_SetAttr() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setattnum(int value) {
        set("attnum", value);
    }

    public void setatttype(String value) {
        set("atttype", value);
    }

    public void setattvalue(String value) {
        set("attvalue", value);
    }

    public void setoffset(int value) {
        set("offset", value);
    }
}
