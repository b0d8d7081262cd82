// Stand-in for the Zebra ASCII SDK's Command_readbuffer: the "readbuffer" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_readbuffer extends ParamCommand {
    public static final String commandName = "readbuffer";

    public Command_readbuffer() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setPassword(long value) {
        set("password", value);
    }

    public void setwordptr(int value) {
        set("wordptr", value);
    }

    public void setbitcount(int value) {
        set("bitcount", value);
    }
}
