// Stand-in for the Zebra ASCII SDK's Command_GetAllSupportedRegions: the "getallsupportedregions" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_GetAllSupportedRegions extends ParamCommand {
    public static final String commandName = "getallsupportedregions";

    public Command_GetAllSupportedRegions() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }
}
