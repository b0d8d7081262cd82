// Stand-in for the Zebra ASCII SDK's Command_Kill: the "kill" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Kill extends ParamCommand {
    public static final String commandName = "kill";

    public Command_Kill() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public Param_AccessConfig AccessConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
