// Stand-in for the Zebra ASCII SDK's Command_SetAccessCriteria: the "setaccesscriteria" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetAccessCriteria extends ParamCommand {
    public static final String commandName = "setaccesscriteria";

    public Command_SetAccessCriteria() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public Param_Accesscriteria[] AccessFilterRecord;
}
