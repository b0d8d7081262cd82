// Stand-in for the Zebra ASCII SDK's Command_untraceable: the "untraceable" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_untraceable extends ParamCommand {
    public static final String commandName = "untraceable";

    public Command_untraceable() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public Param_UntraceableConfig UntraceableConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
