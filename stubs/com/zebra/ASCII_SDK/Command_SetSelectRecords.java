// Stand-in for the Zebra ASCII SDK's Command_SetSelectRecords: the "setselectrecords" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetSelectRecords extends ParamCommand {
    public static final String commandName = "setselectrecords";

    public Command_SetSelectRecords() {
        super(commandName, COMMAND_TYPE.COMMAND_SETSELECTRECORDS);
    }

    public void setGroupID(short value) {
        set("groupid", value);
    }

    public Param_SelectRecord[] SelectRecord;
}
