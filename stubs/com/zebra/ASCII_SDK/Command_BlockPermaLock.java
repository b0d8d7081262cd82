// Stand-in for the Zebra ASCII SDK's Command_BlockPermaLock: the "blockpermalock" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_BlockPermaLock extends ParamCommand {
    public static final String commandName = "blockpermalock";

    public Command_BlockPermaLock() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setBank(ENUM_MEMORY_BANK value) {
        set("bank", value);
    }

    public void setBlockMask(byte[] value) {
        set("blockmask", value);
    }

    public void setBlockPtr(short value) {
        set("blockptr", value);
    }

    public void setBlockRange(short value) {
        set("blockrange", value);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setDoLock(boolean value) {
        set("dolock", value);
    }

    public Param_AccessConfig AccessConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
