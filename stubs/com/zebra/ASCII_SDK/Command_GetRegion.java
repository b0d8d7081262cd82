// Stand-in for the Zebra ASCII SDK's Command_GetRegion: the "getregion" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetRegion extends ParamCommand {
    public static final String commandName = "getregion";

    public Command_GetRegion() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setregion(String value) {
        set("region", value);
    }
}
