// Stand-in for the Zebra ASCII SDK's Command_Log: the "log" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Log extends ParamCommand {
    public static final String commandName = "log";

    public Command_Log() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setChoice(short value) {
        set("choice", value);
    }

    public void setOption(short value) {
        set("option", value);
    }

    public void setTarget(short value) {
        set("target", value);
    }
}
