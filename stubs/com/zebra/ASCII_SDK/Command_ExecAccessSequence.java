// Stand-in for the Zebra ASCII SDK's Command_ExecAccessSequence: the "execaccesssequence" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_ExecAccessSequence extends ParamCommand {
    public static final String commandName = "execaccesssequence";

    public Command_ExecAccessSequence() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setDoSelect(boolean value) {
        set("doselect", value);
    }
}
