// Stand-in for the Zebra ASCII SDK's Command_LocateTag: the "locatetag" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_LocateTag extends ParamCommand {
    public static final String commandName = "locatetag";

    public Command_LocateTag() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setMultiEnable(boolean value) {
        set("multienable", value);
    }

    public void setepc(byte[] value) {
        set("epc", value);
    }

    public void setepm(byte[] value) {
        set("epm", value);
    }
}
