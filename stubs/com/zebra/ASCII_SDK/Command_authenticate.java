// Stand-in for the Zebra ASCII SDK's Command_authenticate: the "authenticate" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_authenticate extends ParamCommand {
    public static final String commandName = "authenticate";

    public Command_authenticate() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }
}
