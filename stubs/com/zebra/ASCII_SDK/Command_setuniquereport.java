// Stand-in for the Zebra ASCII SDK's Command_setuniquereport: the "setuniquereport" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_setuniquereport extends ParamCommand {
    public static final String commandName = "setuniquereport";

    public Command_setuniquereport() {
        super(commandName, COMMAND_TYPE.COMMAND_SETUNIQUEREPORT);
    }

    public void setenable(boolean value) {
        set("enable", value);
    }

    public void setdisable(boolean value) {
        set("disable", value);
    }

    public boolean getenable() {
        return getBool("enable");
    }

    public boolean getdisable() {
        return getBool("disable");
    }
}
