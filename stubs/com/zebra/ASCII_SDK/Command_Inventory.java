// Stand-in for the Zebra ASCII SDK's Command_Inventory: the "inventory" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_Inventory extends ParamCommand {
    public static final String commandName = "inventory";

    public Command_Inventory() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public Param_AccessConfig AccessConfig;
}
