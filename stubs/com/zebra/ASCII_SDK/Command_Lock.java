// Stand-in for the Zebra ASCII SDK's Command_Lock: the "lock" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Lock extends ParamCommand {
    public static final String commandName = "lock";

    public Command_Lock() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setAccessPwd(ENUM_ACCESS_PERMISSIONS value) {
        set("accesspwd", value);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setEpcMem(ENUM_ACCESS_PERMISSIONS value) {
        set("epcmem", value);
    }

    public void setKillPwd(ENUM_ACCESS_PERMISSIONS value) {
        set("killpwd", value);
    }

    public void setTidMem(ENUM_ACCESS_PERMISSIONS value) {
        set("tidmem", value);
    }

    public void setUserMem(ENUM_ACCESS_PERMISSIONS value) {
        set("usermem", value);
    }

    public Param_AccessConfig AccessConfig;

    public void setPassword(long value) {
        set("password", value);
    }
}
