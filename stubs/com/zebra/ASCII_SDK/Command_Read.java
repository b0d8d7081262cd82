// Stand-in for the Zebra ASCII SDK's Command_Read: the "read" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Read extends ParamCommand {
    public static final String commandName = "read";

    public Command_Read() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setBank(ENUM_MEMORY_BANK value) {
        set("bank", value);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setLength(short value) {
        set("length", value);
    }

    public void setOffset(short value) {
        set("offset", value);
    }

    public void setPassword(long value) {
        set("password", value);
    }

    public Param_AccessConfig AccessConfig;
}
