// Stand-in for the Zebra ASCII SDK's Command_BlockErase: the "blockerase" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_BlockErase extends ParamCommand {
    public static final String commandName = "blockerase";

    public Command_BlockErase() {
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

    public Param_AccessConfig AccessConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
