// Stand-in for the Zebra ASCII SDK's Command_Write: the "write" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Write extends ParamCommand {
    public static final String commandName = "write";

    public Command_Write() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setBank(ENUM_MEMORY_BANK value) {
        set("bank", value);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setData(byte[] value) {
        set("data", value);
    }

    public void setDoBlockWrite(boolean value) {
        set("doblockwrite", value);
    }

    public void setOffset(short value) {
        set("offset", value);
    }

    public Param_AccessConfig AccessConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
