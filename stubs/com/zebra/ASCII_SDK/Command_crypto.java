// Stand-in for the Zebra ASCII SDK's Command_crypto: the "crypto" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_crypto extends ParamCommand {
    public static final String commandName = "crypto";

    public Command_crypto() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }
}
